/*
 * Renders the zombie cow through GeckoLib using ZombieCowGeoModel, with an auto-glowing layer
 * added over the base render.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.ZombieCowGeoModel;
import com.solnoren.entity.fauna.ZombieCowEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class ZombieCowRenderer extends GeoEntityRenderer<ZombieCowEntity> {

    public ZombieCowRenderer(EntityRendererProvider.Context context) {
        super(context, new ZombieCowGeoModel());
        // The layer is given this renderer so it draws with the same model and texture source as
        // the base pass.
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
        this.f_114477_ = 0.75F;
    }
}
