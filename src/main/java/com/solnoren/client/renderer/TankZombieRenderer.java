/*
 * Draws TankZombieEntity with GeckoLib's GeoEntityRenderer and a TankZombieGeoModel, adding no
 * layers or overrides of its own.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.TankZombieGeoModel;
import com.solnoren.entity.TankZombieEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class TankZombieRenderer extends GeoEntityRenderer<TankZombieEntity> {

    public TankZombieRenderer(EntityRendererProvider.Context context) {
        super(context, new TankZombieGeoModel());
        // Sets the inherited f_114477_ to 0.75 for this entity.
        this.f_114477_ = 0.75F;
    }
}
