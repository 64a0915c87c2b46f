/*
 * Gives GeckoLib a single fixed model, texture and animation resource for InfectedEndermanEntity
 * in the noches_muertas namespace.
 */
package com.solnoren.client.model;

import com.solnoren.entity.InfectedEndermanEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class InfectedEndermanGeoModel extends GeoModel<InfectedEndermanEntity> {
    /**
     * The getters never read the entity passed in, so every InfectedEndermanEntity draws from
     * these same files. The texture path alone runs through zombie_variants.
     */
    private static final ResourceLocation MODEL = new ResourceLocation("noches_muertas", "geo/entity/infected_enderman.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombie_variants/infected_enderman.png");
    private static final ResourceLocation ANIMATIONS = new ResourceLocation("noches_muertas", "animations/entity/infected_enderman.animation.json");

    @Override
    public ResourceLocation getModelResource(InfectedEndermanEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(InfectedEndermanEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(InfectedEndermanEntity animatable) {
        return ANIMATIONS;
    }
}
