/*
 * Draws InfectedSpiderEntity with GeckoLib's GeoEntityRenderer and a new InfectedSpiderGeoModel,
 * adds an AutoGlowingGeoLayer drawn with the base model, and then sets f_114477_ to 0.72F.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.InfectedSpiderGeoModel;
import com.solnoren.entity.InfectedSpiderEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class InfectedSpiderRenderer extends GeoEntityRenderer<InfectedSpiderEntity> {
    public InfectedSpiderRenderer(EntityRendererProvider.Context context) {
        super(context, new InfectedSpiderGeoModel());
        addRenderLayer(new AutoGlowingGeoLayer<>(this));
        f_114477_ = 0.72F;
    }
}
