/*
 * Draws SporeCarrierEntity with GeckoLib's GeoEntityRenderer and a SporeCarrierGeoModel, adding no
 * layers or overrides of its own.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.SporeCarrierGeoModel;
import com.solnoren.entity.SporeCarrierEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SporeCarrierRenderer extends GeoEntityRenderer<SporeCarrierEntity> {

    public SporeCarrierRenderer(EntityRendererProvider.Context context) {
        super(context, new SporeCarrierGeoModel());
        // Sets the inherited f_114477_ to 0.55, the same value that LavaInfectedRenderer uses.
        this.f_114477_ = 0.55f;
    }
}
