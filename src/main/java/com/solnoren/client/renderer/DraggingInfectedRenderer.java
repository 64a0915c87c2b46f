/*
 * Draws DraggingInfectedEntity with GeckoLib's GeoEntityRenderer and a new
 * DraggingInfectedGeoModel. After the parent constructor runs, it stores 0.45F in the inherited
 * f_114477_.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.DraggingInfectedGeoModel;
import com.solnoren.entity.DraggingInfectedEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class DraggingInfectedRenderer extends GeoEntityRenderer<DraggingInfectedEntity> {
    public DraggingInfectedRenderer(EntityRendererProvider.Context context) {
        super(context, new DraggingInfectedGeoModel());
        f_114477_ = 0.45F;
    }
}
