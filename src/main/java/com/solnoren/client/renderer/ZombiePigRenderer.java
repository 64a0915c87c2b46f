/*
 * Renders the zombie pig through GeckoLib with ZombiePigGeoModel, adding the auto-glowing layer so
 * glowmask areas render at full brightness.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.ZombiePigGeoModel;
import com.solnoren.entity.fauna.ZombiePigEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class ZombiePigRenderer extends GeoEntityRenderer<ZombiePigEntity> {

    public ZombiePigRenderer(EntityRendererProvider.Context context) {
        super(context, new ZombiePigGeoModel());
        // The layer is attached once at construction and applies to every pig this renderer draws.
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
        this.f_114477_ = 0.45F;
    }
}
