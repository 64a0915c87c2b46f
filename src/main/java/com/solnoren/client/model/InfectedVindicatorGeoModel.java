/*
 * Gives GeckoLib the geometry, texture and animation files for the infected vindicator, all in the
 * noches_muertas namespace. The three locations are built once as static constants. Each getter
 * returns the same instance regardless of the entity passed, so every vindicator renders with one
 * shared model, skin and animation set.
 */
package com.solnoren.client.model;

import com.solnoren.entity.InfectedVindicatorEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Modelo GeckoLib del Vindicador infectado.
 *
 * Textura: textures/entity/zombie_variants/infected_vindicator.png.
 */
public class InfectedVindicatorGeoModel extends GeoModel<InfectedVindicatorEntity> {

    private static final ResourceLocation MODEL = new ResourceLocation("noches_muertas", "geo/entity/infected_vindicator.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombie_variants/infected_vindicator.png");
    private static final ResourceLocation ANIMATIONS = new ResourceLocation("noches_muertas", "animations/entity/infected_vindicator.animation.json");

    /**
     * The texture path must match the file under zombie_variants exactly, including the infected_
     * prefix.
     */
    @Override public ResourceLocation getModelResource(InfectedVindicatorEntity animatable) { return MODEL; }
    @Override public ResourceLocation getTextureResource(InfectedVindicatorEntity animatable) { return TEXTURE; }
    @Override public ResourceLocation getAnimationResource(InfectedVindicatorEntity animatable) { return ANIMATIONS; }
}
