/*
 * Hands GeckoLib the zombie beast's geometry, texture and animation files, the same set for every
 * entity.
 */
package com.solnoren.client.model;

import com.solnoren.entity.ZombieBeastEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ZombieBeastGeoModel extends GeoModel<ZombieBeastEntity> {
    /**
     * Built once at class load. Every getter returns one of these without looking at the entity it
     * receives.
     */
    private static final ResourceLocation MODEL = new ResourceLocation("noches_muertas", "geo/entity/zombie_beast.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombie_variants/zombie_beast.png");
    private static final ResourceLocation ANIMATIONS = new ResourceLocation("noches_muertas", "animations/entity/zombie_beast.animation.json");

    @Override
    public ResourceLocation getModelResource(ZombieBeastEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(ZombieBeastEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(ZombieBeastEntity animatable) {
        return ANIMATIONS;
    }
}
