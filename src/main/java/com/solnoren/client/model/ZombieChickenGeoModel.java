/*
 * Names the zombie chicken's GeckoLib geometry, texture and animation files in the noches_muertas
 * namespace.
 */
package com.solnoren.client.model;

import com.solnoren.entity.fauna.ZombieChickenEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ZombieChickenGeoModel extends GeoModel<ZombieChickenEntity> {
    private static final ResourceLocation MODEL = new ResourceLocation("noches_muertas", "geo/entity/zombie_chicken.geo.json");
    /**
     * Unlike the zombie variants, the texture sits in the zombified_fauna folder. The geometry and
     * animation paths use the shared geo/entity and animations/entity folders.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombified_fauna/zombie_chicken.png");
    private static final ResourceLocation ANIMATIONS = new ResourceLocation("noches_muertas", "animations/entity/zombie_chicken.animation.json");

    @Override
    public ResourceLocation getModelResource(ZombieChickenEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(ZombieChickenEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(ZombieChickenEntity animatable) {
        return ANIMATIONS;
    }
}
