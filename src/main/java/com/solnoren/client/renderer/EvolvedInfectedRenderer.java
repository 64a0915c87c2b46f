/*
 * Draws EvolvedInfectedEntity with GeckoLib's GeoEntityRenderer and a new EvolvedInfectedGeoModel.
 * After the parent constructor runs, it stores 0.5F in the inherited f_114477_.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.EvolvedInfectedGeoModel;
import com.solnoren.entity.EvolvedInfectedEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class EvolvedInfectedRenderer extends GeoEntityRenderer<EvolvedInfectedEntity> {
    public EvolvedInfectedRenderer(EntityRendererProvider.Context context) {
        super(context, new EvolvedInfectedGeoModel());
        f_114477_ = 0.5F;
    }
}
