/*
 * Renders the zombie chicken through GeckoLib from ZombieChickenGeoModel and stacks GeckoLib's
 * auto-glowing layer on top, which draws the model's glowmask texture at full brightness.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.ZombieChickenGeoModel;
import com.solnoren.entity.fauna.ZombieChickenEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class ZombieChickenRenderer extends GeoEntityRenderer<ZombieChickenEntity> {

    public ZombieChickenRenderer(EntityRendererProvider.Context context) {
        super(context, new ZombieChickenGeoModel());
        // The layer is added once here, so it applies to every chicken this renderer draws.
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
        this.f_114477_ = 0.28F;
    }
}
