/*
 * Gives GeckoLib the geometry, texture and animation files for the infected looter, all in the
 * noches_muertas namespace. The locations are created once as static constants. Each getter hands
 * back the same object regardless of the entity passed, so every looter renders identically.
 */
package com.solnoren.client.model;

import com.solnoren.entity.InfectedLooterEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Modelo GeckoLib del Saqueador infectado.
 *
 * Textura: textures/entity/zombie_variants/infected_looter.png
 */
public class InfectedLooterGeoModel extends GeoModel<InfectedLooterEntity> {

    private static final ResourceLocation MODEL = new ResourceLocation("noches_muertas", "geo/entity/infected_looter.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombie_variants/infected_looter.png");
    private static final ResourceLocation ANIMATIONS = new ResourceLocation("noches_muertas", "animations/entity/infected_looter.animation.json");

    /**
     * Ignoring animatable means a texture variant would need a lookup on the entity here.
     */
    @Override public ResourceLocation getModelResource(InfectedLooterEntity animatable) { return MODEL; }
    @Override public ResourceLocation getTextureResource(InfectedLooterEntity animatable) { return TEXTURE; }
    @Override public ResourceLocation getAnimationResource(InfectedLooterEntity animatable) { return ANIMATIONS; }
}
