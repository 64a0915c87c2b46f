/*
 * Draws InfectedParamedicEntity with GeckoLib's GeoEntityRenderer and a new
 * InfectedParamedicGeoModel. After the parent constructor runs, it stores 0.46F in the inherited
 * f_114477_.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.InfectedParamedicGeoModel;
import com.solnoren.entity.InfectedParamedicEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class InfectedParamedicRenderer extends GeoEntityRenderer<InfectedParamedicEntity> {
    public InfectedParamedicRenderer(EntityRendererProvider.Context context) {
        super(context, new InfectedParamedicGeoModel());
        f_114477_ = 0.46F;
    }
}
