/*
 * Draws InfectedDrownedEntity with GeckoLib's GeoEntityRenderer and a new InfectedDrownedGeoModel.
 * After the parent constructor runs, it stores 0.4F in the inherited f_114477_.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.InfectedDrownedGeoModel;
import com.solnoren.entity.InfectedDrownedEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class InfectedDrownedRenderer extends GeoEntityRenderer<InfectedDrownedEntity> {
    public InfectedDrownedRenderer(EntityRendererProvider.Context context) {
        super(context, new InfectedDrownedGeoModel());
        f_114477_ = 0.4F;
    }
}
