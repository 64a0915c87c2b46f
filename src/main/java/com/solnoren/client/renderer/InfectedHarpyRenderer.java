/*
 * Draws InfectedHarpyEntity with GeckoLib's GeoEntityRenderer and a new InfectedHarpyGeoModel.
 * After the parent constructor runs, it stores 0.45F in the inherited f_114477_.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.InfectedHarpyGeoModel;
import com.solnoren.entity.InfectedHarpyEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class InfectedHarpyRenderer extends GeoEntityRenderer<InfectedHarpyEntity> {
    public InfectedHarpyRenderer(EntityRendererProvider.Context context) {
        super(context, new InfectedHarpyGeoModel());
        f_114477_ = 0.45F;
    }
}
