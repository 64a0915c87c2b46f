/*
 * Draws InfectedFirefighterEntity with GeckoLib's GeoEntityRenderer and a new
 * InfectedFirefighterGeoModel. After the parent constructor runs, it stores 0.58F in the inherited
 * f_114477_.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.InfectedFirefighterGeoModel;
import com.solnoren.entity.InfectedFirefighterEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class InfectedFirefighterRenderer extends GeoEntityRenderer<InfectedFirefighterEntity> {
    public InfectedFirefighterRenderer(EntityRendererProvider.Context context) {
        super(context, new InfectedFirefighterGeoModel());
        f_114477_ = 0.58F;
    }
}
