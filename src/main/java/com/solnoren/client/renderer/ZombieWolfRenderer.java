/*
 * Renders the zombie wolf through GeckoLib with ZombieWolfGeoModel, adding the auto-glowing layer
 * so glowmask regions draw at full brightness over the base model.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.ZombieWolfGeoModel;
import com.solnoren.entity.fauna.ZombieWolfEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class ZombieWolfRenderer extends GeoEntityRenderer<ZombieWolfEntity> {

    public ZombieWolfRenderer(EntityRendererProvider.Context context) {
        super(context, new ZombieWolfGeoModel());
        // The layer is given this renderer so it reuses the same model, and it is added once for
        // all wolves.
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
        this.f_114477_ = 0.55F;
    }
}
