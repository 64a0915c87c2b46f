/*
 * Gives GeckoLib the zombie cow's fixed geometry, texture and animation files from noches_muertas.
 */
package com.solnoren.client.model;

import com.solnoren.entity.fauna.ZombieCowEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ZombieCowGeoModel extends GeoModel<ZombieCowEntity> {
    private static final ResourceLocation MODEL = new ResourceLocation("noches_muertas", "geo/entity/zombie_cow.geo.json");
    /**
     * The texture comes from zombified_fauna, and every cow shares it because getTextureResource
     * ignores its argument.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombified_fauna/zombie_cow.png");
    private static final ResourceLocation ANIMATIONS = new ResourceLocation("noches_muertas", "animations/entity/zombie_cow.animation.json");

    @Override
    public ResourceLocation getModelResource(ZombieCowEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(ZombieCowEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(ZombieCowEntity animatable) {
        return ANIMATIONS;
    }
}
