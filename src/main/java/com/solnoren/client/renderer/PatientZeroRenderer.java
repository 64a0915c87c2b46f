/*
 * Draws PatientZeroEntity with GeckoLib's GeoEntityRenderer and a PatientZeroGeoModel, adding no
 * layers or overrides.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.PatientZeroGeoModel;
import com.solnoren.entity.PatientZeroEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class PatientZeroRenderer extends GeoEntityRenderer<PatientZeroEntity> {

    public PatientZeroRenderer(EntityRendererProvider.Context context) {
        super(context, new PatientZeroGeoModel());
        // Sets the inherited f_114477_ to 0.9, matching NetherFissureWardenRenderer.
        this.f_114477_ = 0.9f;
    }
}
