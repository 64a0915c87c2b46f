/*
 * Draws InfectedLooterEntity with GeckoLib's GeoEntityRenderer and a new InfectedLooterGeoModel.
 * After the parent constructor runs, it stores 0.5F in the inherited f_114477_.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.InfectedLooterGeoModel;
import com.solnoren.entity.InfectedLooterEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class InfectedLooterRenderer extends GeoEntityRenderer<InfectedLooterEntity> {
    public InfectedLooterRenderer(EntityRendererProvider.Context context) {
        super(context, new InfectedLooterGeoModel());
        f_114477_ = 0.5F;
    }
}
