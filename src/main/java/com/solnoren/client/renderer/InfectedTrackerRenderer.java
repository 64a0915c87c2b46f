/*
 * Draws InfectedTrackerEntity with GeckoLib's GeoEntityRenderer and a new InfectedTrackerGeoModel.
 * After the parent constructor runs, it stores 0.45F in the inherited f_114477_.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.InfectedTrackerGeoModel;
import com.solnoren.entity.InfectedTrackerEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class InfectedTrackerRenderer extends GeoEntityRenderer<InfectedTrackerEntity> {
    public InfectedTrackerRenderer(EntityRendererProvider.Context context) {
        super(context, new InfectedTrackerGeoModel());
        f_114477_ = 0.45F;
    }
}
