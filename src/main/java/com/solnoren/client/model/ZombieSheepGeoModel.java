/*
 * Tells GeckoLib where to load the zombie sheep's geometry, texture and animation files under the
 * noches_muertas namespace. Every getter disregards the entity passed in and hands back one
 * constant, so all zombie sheep share exactly the same model, skin and animations.
 */
package com.solnoren.client.model;

import com.solnoren.entity.fauna.ZombieSheepEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ZombieSheepGeoModel extends GeoModel<ZombieSheepEntity> {

    /**
     * Held as static constants, so each getter call returns the same location without building a
     * new one.
     */
    private static final ResourceLocation MODEL = new ResourceLocation("noches_muertas", "geo/entity/zombie_sheep.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombified_fauna/zombie_sheep.png");
    private static final ResourceLocation ANIMATIONS = new ResourceLocation("noches_muertas", "animations/entity/zombie_sheep.animation.json");

    @Override
    public ResourceLocation getModelResource(ZombieSheepEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(ZombieSheepEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(ZombieSheepEntity animatable) {
        return ANIMATIONS;
    }
}
