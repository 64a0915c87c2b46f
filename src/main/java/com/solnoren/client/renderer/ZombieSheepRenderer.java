/*
 * Renders the zombie sheep through GeckoLib from ZombieSheepGeoModel and stacks an auto-glowing
 * layer over the base model for its glowmask areas.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.ZombieSheepGeoModel;
import com.solnoren.entity.fauna.ZombieSheepEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class ZombieSheepRenderer extends GeoEntityRenderer<ZombieSheepEntity> {

    public ZombieSheepRenderer(EntityRendererProvider.Context context) {
        super(context, new ZombieSheepGeoModel());
        // The layer is registered once in the constructor, so it is shared by every sheep this
        // renderer draws.
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
        this.f_114477_ = 0.6F;
    }
}
