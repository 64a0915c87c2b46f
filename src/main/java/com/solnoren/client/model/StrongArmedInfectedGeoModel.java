/*
 * Gives GeckoLib one fixed geometry, texture and animation file for every strong-armed infected,
 * all in the noches_muertas namespace.
 */
package com.solnoren.client.model;

import com.solnoren.entity.StrongArmedInfectedEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class StrongArmedInfectedGeoModel extends GeoModel<StrongArmedInfectedEntity> {
    /**
     * Built once at class load. The getters below return these same instances without reading the
     * entity, so each strong-armed infected looks alike.
     */
    private static final ResourceLocation MODEL = new ResourceLocation("noches_muertas", "geo/entity/strong_armed_infected.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombie_variants/strong_armed_infected.png");
    private static final ResourceLocation ANIMATIONS = new ResourceLocation("noches_muertas", "animations/entity/strong_armed_infected.animation.json");

    @Override
    public ResourceLocation getModelResource(StrongArmedInfectedEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(StrongArmedInfectedEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(StrongArmedInfectedEntity animatable) {
        return ANIMATIONS;
    }
}
