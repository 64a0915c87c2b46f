/*
 * Gives GeckoLib the geometry, texture and animation files for the infected tracker in the
 * noches_muertas namespace. Each location is a static constant created once. The overrides return
 * those constants and ignore the entity passed in, so all trackers share one model, skin and
 * animation set.
 */
package com.solnoren.client.model;

import com.solnoren.entity.InfectedTrackerEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Modelo GeckoLib del Trackeador infectado.
 *
 * Textura: textures/entity/zombie_variants/infected_tracker.png
 */
public class InfectedTrackerGeoModel extends GeoModel<InfectedTrackerEntity> {

    private static final ResourceLocation MODEL = new ResourceLocation("noches_muertas", "geo/entity/infected_tracker.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombie_variants/infected_tracker.png");
    private static final ResourceLocation ANIMATIONS = new ResourceLocation("noches_muertas", "animations/entity/infected_tracker.animation.json");

    /**
     * Because animatable is unused, these results never change during the entity's life.
     */
    @Override public ResourceLocation getModelResource(InfectedTrackerEntity animatable) { return MODEL; }
    @Override public ResourceLocation getTextureResource(InfectedTrackerEntity animatable) { return TEXTURE; }
    @Override public ResourceLocation getAnimationResource(InfectedTrackerEntity animatable) { return ANIMATIONS; }
}
