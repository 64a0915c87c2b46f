/*
 * Supplies GeckoLib with fixed model, texture and animation locations for
 * InfectedFirefighterEntity in the noches_muertas namespace.
 */
package com.solnoren.client.model;

import com.solnoren.entity.InfectedFirefighterEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class InfectedFirefighterGeoModel extends GeoModel<InfectedFirefighterEntity> {
    /**
     * The three getters return these constants regardless of the entity given, so every
     * firefighter instance shares them. Only the texture sits under zombie_variants.
     */
    private static final ResourceLocation MODEL = new ResourceLocation("noches_muertas", "geo/entity/infected_firefighter.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombie_variants/infected_firefighter.png");
    private static final ResourceLocation ANIMATIONS = new ResourceLocation("noches_muertas", "animations/entity/infected_firefighter.animation.json");

    @Override
    public ResourceLocation getModelResource(InfectedFirefighterEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(InfectedFirefighterEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(InfectedFirefighterEntity animatable) {
        return ANIMATIONS;
    }
}
