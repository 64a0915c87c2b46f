/*
 * Gives GeckoLib the geometry, texture and animation files for the infected witch in the
 * noches_muertas namespace. The locations are static constants built once. Each override returns
 * its constant without reading the entity, so every instance of this entity shares the same model,
 * skin and animations.
 */
package com.solnoren.client.model;

import com.solnoren.entity.InfectedWitchEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Modelo GeckoLib del Brujo infectado.
 *
 * Textura: textures/entity/zombie_variants/infected_witch.png
 */
public class InfectedWitchGeoModel extends GeoModel<InfectedWitchEntity> {

    private static final ResourceLocation MODEL =
            new ResourceLocation("noches_muertas", "geo/entity/infected_witch.geo.json");
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("noches_muertas", "textures/entity/zombie_variants/infected_witch.png");
    private static final ResourceLocation ANIMATIONS =
            new ResourceLocation("noches_muertas", "animations/entity/infected_witch.animation.json");

    /**
     * These getters are plain lookups with no branching, so any variant skin would have to be
     * chosen here.
     */
    @Override public ResourceLocation getModelResource(InfectedWitchEntity animatable) { return MODEL; }
    @Override public ResourceLocation getTextureResource(InfectedWitchEntity animatable) { return TEXTURE; }
    @Override public ResourceLocation getAnimationResource(InfectedWitchEntity animatable) { return ANIMATIONS; }
}
