/*
 * Points GeckoLib at one fixed set of geometry, texture and animation files for the zombie fox.
 */
package com.solnoren.client.model;

import com.solnoren.entity.fauna.ZombieFoxEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ZombieFoxGeoModel extends GeoModel<ZombieFoxEntity> {
    private static final ResourceLocation MODEL = new ResourceLocation("noches_muertas", "geo/entity/zombie_fox.geo.json");
    /**
     * The texture is kept with the other fauna under zombified_fauna. These constants are returned
     * unchanged for every fox.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombified_fauna/zombie_fox.png");
    private static final ResourceLocation ANIMATIONS = new ResourceLocation("noches_muertas", "animations/entity/zombie_fox.animation.json");

    @Override
    public ResourceLocation getModelResource(ZombieFoxEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(ZombieFoxEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(ZombieFoxEntity animatable) {
        return ANIMATIONS;
    }
}
