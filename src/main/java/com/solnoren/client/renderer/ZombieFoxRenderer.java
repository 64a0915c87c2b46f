/*
 * Renders the zombie fox through GeckoLib with ZombieFoxGeoModel, and registers one auto-glowing
 * layer for emissive parts of the texture.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.ZombieFoxGeoModel;
import com.solnoren.entity.fauna.ZombieFoxEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class ZombieFoxRenderer extends GeoEntityRenderer<ZombieFoxEntity> {

    public ZombieFoxRenderer(EntityRendererProvider.Context context) {
        super(context, new ZombieFoxGeoModel());
        // The layer is registered in the constructor, so every fox drawn by this renderer shares
        // it.
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
        this.f_114477_ = 0.35F;
    }
}
