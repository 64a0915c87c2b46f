/*
 * Draws InfectedVindicatorEntity with GeckoLib's GeoEntityRenderer and a new
 * InfectedVindicatorGeoModel, adds an AutoGlowingGeoLayer drawn with the base model, and then sets
 * f_114477_ to 0.45F.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.InfectedVindicatorGeoModel;
import com.solnoren.entity.InfectedVindicatorEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class InfectedVindicatorRenderer extends GeoEntityRenderer<InfectedVindicatorEntity> {
    public InfectedVindicatorRenderer(EntityRendererProvider.Context context) {
        super(context, new InfectedVindicatorGeoModel());
        addRenderLayer(new AutoGlowingGeoLayer<>(this));
        f_114477_ = 0.45F;
    }
}
