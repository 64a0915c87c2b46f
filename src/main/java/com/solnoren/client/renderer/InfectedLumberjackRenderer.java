/*
 * Draws InfectedLumberjackEntity with GeckoLib's GeoEntityRenderer and a new
 * InfectedLumberjackGeoModel. After the parent constructor runs, it stores 0.58F in the inherited
 * f_114477_.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.InfectedLumberjackGeoModel;
import com.solnoren.entity.InfectedLumberjackEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class InfectedLumberjackRenderer extends GeoEntityRenderer<InfectedLumberjackEntity> {
    public InfectedLumberjackRenderer(EntityRendererProvider.Context context) {
        super(context, new InfectedLumberjackGeoModel());
        f_114477_ = 0.58F;
    }
}
