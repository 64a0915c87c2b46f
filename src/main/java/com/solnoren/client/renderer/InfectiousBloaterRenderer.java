/*
 * Draws InfectiousBloaterEntity with GeckoLib's GeoEntityRenderer and an
 * InfectiousBloaterGeoModel, adding no layers or overrides of its own.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.InfectiousBloaterGeoModel;
import com.solnoren.entity.InfectiousBloaterEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class InfectiousBloaterRenderer extends GeoEntityRenderer<InfectiousBloaterEntity> {

    public InfectiousBloaterRenderer(EntityRendererProvider.Context context) {
        super(context, new InfectiousBloaterGeoModel());
        // Sets the inherited f_114477_ to 0.8, the same value that MagmaBruteRenderer uses.
        this.f_114477_ = 0.8F;
    }
}
