/*
 * Draws LavaInfectedEntity with GeckoLib's GeoEntityRenderer and a LavaInfectedGeoModel, with no
 * extra layers.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.LavaInfectedGeoModel;
import com.solnoren.entity.LavaInfectedEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class LavaInfectedRenderer extends GeoEntityRenderer<LavaInfectedEntity> {

    public LavaInfectedRenderer(EntityRendererProvider.Context context) {
        super(context, new LavaInfectedGeoModel());
        // Sets the inherited f_114477_ to 0.55, the same value SporeCarrierRenderer uses.
        this.f_114477_ = 0.55F;
    }
}
