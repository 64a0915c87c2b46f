/*
 * Supplies fixed GeckoLib model, texture and animation locations for InfectedCreeperEntity within
 * the noches_muertas namespace.
 */
package com.solnoren.client.model;

import com.solnoren.entity.InfectedCreeperEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class InfectedCreeperGeoModel extends GeoModel<InfectedCreeperEntity> {
    /**
     * Each getter returns one of these constants whatever entity it is given, so every
     * InfectedCreeperEntity uses identical files. Changing a path takes only its constant.
     */
    private static final ResourceLocation MODEL = new ResourceLocation("noches_muertas", "geo/entity/infected_creeper.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombie_variants/infected_creeper.png");
    private static final ResourceLocation ANIMATIONS = new ResourceLocation("noches_muertas", "animations/entity/infected_creeper.animation.json");

    @Override
    public ResourceLocation getModelResource(InfectedCreeperEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(InfectedCreeperEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(InfectedCreeperEntity animatable) {
        return ANIMATIONS;
    }
}
