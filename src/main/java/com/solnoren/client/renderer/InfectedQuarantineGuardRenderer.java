/*
 * Draws InfectedQuarantineGuardEntity with GeckoLib's GeoEntityRenderer and a new
 * InfectedQuarantineGuardGeoModel. After the parent constructor runs, it stores 0.5F in the
 * inherited f_114477_.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.InfectedQuarantineGuardGeoModel;
import com.solnoren.entity.InfectedQuarantineGuardEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class InfectedQuarantineGuardRenderer extends GeoEntityRenderer<InfectedQuarantineGuardEntity> {
    public InfectedQuarantineGuardRenderer(EntityRendererProvider.Context context) {
        super(context, new InfectedQuarantineGuardGeoModel());
        f_114477_ = 0.5F;
    }
}
