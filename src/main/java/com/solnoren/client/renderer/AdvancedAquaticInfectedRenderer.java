/*
 * Draws AdvancedAquaticInfectedEntity with GeckoLib's GeoEntityRenderer, using a new
 * AdvancedAquaticInfectedGeoModel, and adds no render overrides of its own.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.AdvancedAquaticInfectedGeoModel;
import com.solnoren.entity.AdvancedAquaticInfectedEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class AdvancedAquaticInfectedRenderer extends GeoEntityRenderer<AdvancedAquaticInfectedEntity> {
    public AdvancedAquaticInfectedRenderer(EntityRendererProvider.Context context) {
        super(context, new AdvancedAquaticInfectedGeoModel());
        // Assigned after super returns, so it replaces any value the parent constructor left in
        // f_114477_.
        f_114477_ = 0.42F;
    }
}
