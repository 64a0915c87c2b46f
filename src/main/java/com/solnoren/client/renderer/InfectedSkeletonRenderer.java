/*
 * Draws InfectedSkeletonEntity with GeckoLib's GeoEntityRenderer and a new
 * InfectedSkeletonGeoModel, adds an AutoGlowingGeoLayer drawn with the base model, and then sets
 * f_114477_ to 0.46F.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.InfectedSkeletonGeoModel;
import com.solnoren.entity.InfectedSkeletonEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class InfectedSkeletonRenderer extends GeoEntityRenderer<InfectedSkeletonEntity> {
    public InfectedSkeletonRenderer(EntityRendererProvider.Context context) {
        super(context, new InfectedSkeletonGeoModel());
        addRenderLayer(new AutoGlowingGeoLayer<>(this));
        f_114477_ = 0.46F;
    }
}
