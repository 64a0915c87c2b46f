/*
 * Draws InfectedWitchEntity through GeckoLib's GeoEntityRenderer using an InfectedWitchGeoModel,
 * and adds GeckoLib's AutoGlowingGeoLayer on top of the base model.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.InfectedWitchGeoModel;
import com.solnoren.entity.InfectedWitchEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class InfectedWitchRenderer extends GeoEntityRenderer<InfectedWitchEntity> {

    public InfectedWitchRenderer(EntityRendererProvider.Context context) {
        super(context, new InfectedWitchGeoModel());
        // The layer is added once, in the constructor, so it stays attached to this renderer
        // instance for as long as the renderer is used.
        this.addRenderLayer(new AutoGlowingGeoLayer<InfectedWitchEntity>(this));
        // Sets the inherited f_114477_ to 0.44 for this entity.
        this.f_114477_ = 0.44F;
    }
}
