/*
 * Gives GeckoLib the geometry, texture and animation files for the infected harpy, all in the
 * noches_muertas namespace. The three locations are built once as static constants. Each getter
 * returns the same instance whatever entity it is passed, so every harpy shares one model, skin
 * and animation set.
 */
package com.solnoren.client.model;

import com.solnoren.entity.InfectedHarpyEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Modelo GeckoLib de la Harpía infectada.
 *
 * Textura: textures/entity/zombie_variants/infected_harpy.png
 */
public class InfectedHarpyGeoModel extends GeoModel<InfectedHarpyEntity> {

    private static final ResourceLocation MODEL = new ResourceLocation("noches_muertas", "geo/entity/infected_harpy.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombie_variants/infected_harpy.png");
    private static final ResourceLocation ANIMATIONS = new ResourceLocation("noches_muertas", "animations/entity/infected_harpy.animation.json");

    /**
     * The animatable argument is not read, so no per-entity variation is possible here.
     */
    @Override public ResourceLocation getModelResource(InfectedHarpyEntity animatable) { return MODEL; }
    @Override public ResourceLocation getTextureResource(InfectedHarpyEntity animatable) { return TEXTURE; }
    @Override public ResourceLocation getAnimationResource(InfectedHarpyEntity animatable) { return ANIMATIONS; }
}
