/*
 * Draws StrongArmedInfectedEntity with GeckoLib's GeoEntityRenderer and a
 * StrongArmedInfectedGeoModel, adding no layers or overrides of its own.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.StrongArmedInfectedGeoModel;
import com.solnoren.entity.StrongArmedInfectedEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class StrongArmedInfectedRenderer extends GeoEntityRenderer<StrongArmedInfectedEntity> {

    public StrongArmedInfectedRenderer(EntityRendererProvider.Context context) {
        super(context, new StrongArmedInfectedGeoModel());
        // Sets the inherited f_114477_ to 0.7 for this entity.
        this.f_114477_ = 0.7F;
    }
}
