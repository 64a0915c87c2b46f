/*
 * Draws InfectedEndermanEntity with GeckoLib's GeoEntityRenderer and a new
 * InfectedEndermanGeoModel, stacks an AutoGlowingGeoLayer on the base model pass, and sets
 * f_114477_ to 0.55F.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.InfectedEndermanGeoModel;
import com.solnoren.entity.InfectedEndermanEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class InfectedEndermanRenderer extends GeoEntityRenderer<InfectedEndermanEntity> {
    public InfectedEndermanRenderer(EntityRendererProvider.Context context) {
        super(context, new InfectedEndermanGeoModel());
        addRenderLayer(new AutoGlowingGeoLayer<>(this));
        f_114477_ = 0.55F;
    }
}
