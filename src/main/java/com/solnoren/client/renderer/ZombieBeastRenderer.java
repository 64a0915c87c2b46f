/*
 * Renders the zombie beast through GeckoLib, taking its geometry, texture and animations from
 * ZombieBeastGeoModel instead of from a vanilla model layer.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.ZombieBeastGeoModel;
import com.solnoren.entity.ZombieBeastEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ZombieBeastRenderer extends GeoEntityRenderer<ZombieBeastEntity> {

    public ZombieBeastRenderer(EntityRendererProvider.Context context) {
        // Unlike most GeckoLib renderers here, this one adds no auto-glowing layer.
        super(context, new ZombieBeastGeoModel());
        this.f_114477_ = 0.8F;
    }
}
