/*
 * Attaches one InfectedVisualLayerGeoLayer to a GeckoLib entity renderer and returns that same
 * renderer, so the call can wrap the renderer's construction inline.
 */
package com.solnoren.client.renderer.layer;

import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class InfectedVisualLayerInstaller {

    private InfectedVisualLayerInstaller() {
    }

    public static <T extends LivingEntity & GeoAnimatable, R extends GeoEntityRenderer<T>> R install(R renderer) {
        renderer.addRenderLayer(new InfectedVisualLayerGeoLayer<>(renderer));
        return renderer;
    }
}
