/*
 * Draws SporeNestEntity with GeckoLib's GeoEntityRenderer and a SporeNestGeoModel, adding no
 * layers or overrides of its own.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.SporeNestGeoModel;
import com.solnoren.entity.SporeNestEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SporeNestRenderer extends GeoEntityRenderer<SporeNestEntity> {

    public SporeNestRenderer(EntityRendererProvider.Context context) {
        super(context, new SporeNestGeoModel());
        // Sets the inherited f_114477_ to 0.74 for this entity.
        this.f_114477_ = 0.74F;
    }
}
