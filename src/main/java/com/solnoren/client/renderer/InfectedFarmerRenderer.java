/*
 * Draws InfectedFarmerEntity with GeckoLib's GeoEntityRenderer and a new InfectedFarmerGeoModel.
 * After the parent constructor runs, it stores 0.48F in the inherited f_114477_.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.InfectedFarmerGeoModel;
import com.solnoren.entity.InfectedFarmerEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class InfectedFarmerRenderer extends GeoEntityRenderer<InfectedFarmerEntity> {
    public InfectedFarmerRenderer(EntityRendererProvider.Context context) {
        super(context, new InfectedFarmerGeoModel());
        f_114477_ = 0.48F;
    }
}
