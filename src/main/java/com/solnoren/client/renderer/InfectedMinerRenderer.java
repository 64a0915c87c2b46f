/*
 * Draws InfectedMinerEntity with GeckoLib's GeoEntityRenderer and a new InfectedMinerGeoModel.
 * After the parent constructor runs, it stores 0.5F in the inherited f_114477_.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.InfectedMinerGeoModel;
import com.solnoren.entity.InfectedMinerEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class InfectedMinerRenderer extends GeoEntityRenderer<InfectedMinerEntity> {
    public InfectedMinerRenderer(EntityRendererProvider.Context context) {
        super(context, new InfectedMinerGeoModel());
        f_114477_ = 0.5F;
    }
}
