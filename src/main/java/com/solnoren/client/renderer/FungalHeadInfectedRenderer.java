/*
 * Draws FungalHeadInfectedEntity with GeckoLib's GeoEntityRenderer and a new
 * FungalHeadInfectedGeoModel. The constructor then stores 0.55F in the inherited f_114477_.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.FungalHeadInfectedGeoModel;
import com.solnoren.entity.FungalHeadInfectedEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class FungalHeadInfectedRenderer extends GeoEntityRenderer<FungalHeadInfectedEntity> {
    public FungalHeadInfectedRenderer(EntityRendererProvider.Context context) {
        super(context, new FungalHeadInfectedGeoModel());
        f_114477_ = 0.55F;
    }
}
