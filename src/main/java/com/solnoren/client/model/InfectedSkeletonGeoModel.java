/*
 * Gives GeckoLib the geometry, texture and animation files for the infected skeleton in the
 * noches_muertas namespace. The locations are built once as static constants. Each getter returns
 * the same instance whatever entity it is passed, so every infected skeleton uses one shared
 * model, skin and animation file.
 */
package com.solnoren.client.model;

import com.solnoren.entity.InfectedSkeletonEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Modelo GeckoLib del Esqueleto infectado.
 *
 * Textura: textures/entity/zombie_variants/infected_skeleton.png
 */
public class InfectedSkeletonGeoModel extends GeoModel<InfectedSkeletonEntity> {

    private static final ResourceLocation MODEL = new ResourceLocation("noches_muertas", "geo/entity/infected_skeleton.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombie_variants/infected_skeleton.png");
    private static final ResourceLocation ANIMATIONS = new ResourceLocation("noches_muertas", "animations/entity/infected_skeleton.animation.json");

    /**
     * No state is read from animatable, so per-instance visuals would require changes here.
     */
    @Override public ResourceLocation getModelResource(InfectedSkeletonEntity animatable) { return MODEL; }
    @Override public ResourceLocation getTextureResource(InfectedSkeletonEntity animatable) { return TEXTURE; }
    @Override public ResourceLocation getAnimationResource(InfectedSkeletonEntity animatable) { return ANIMATIONS; }
}
