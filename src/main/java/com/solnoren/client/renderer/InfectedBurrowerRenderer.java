/*
 * Draws InfectedBurrowerEntity with GeckoLib's GeoEntityRenderer and a new
 * InfectedBurrowerGeoModel. After the parent constructor runs, it stores 0.58F in the inherited
 * f_114477_.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.InfectedBurrowerGeoModel;
import com.solnoren.entity.InfectedBurrowerEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class InfectedBurrowerRenderer extends GeoEntityRenderer<InfectedBurrowerEntity> {
    public InfectedBurrowerRenderer(EntityRendererProvider.Context context) {
        super(context, new InfectedBurrowerGeoModel());
        f_114477_ = 0.58F;
    }
}
