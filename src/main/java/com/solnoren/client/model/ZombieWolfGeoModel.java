/*
 * Tells GeckoLib which geometry, texture and animation files to use for the zombie wolf, all in
 * the noches_muertas namespace. The three getters take no account of the entity argument and
 * return fixed constants, so every zombie wolf is drawn from identical resources.
 */
package com.solnoren.client.model;

import com.solnoren.entity.fauna.ZombieWolfEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ZombieWolfGeoModel extends GeoModel<ZombieWolfEntity> {

    /**
     * Created once as static constants, so the getters allocate nothing however often they are
     * called.
     */
    private static final ResourceLocation MODEL = new ResourceLocation("noches_muertas", "geo/entity/zombie_wolf.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombified_fauna/zombie_wolf.png");
    private static final ResourceLocation ANIMATIONS = new ResourceLocation("noches_muertas", "animations/entity/zombie_wolf.animation.json");

    @Override
    public ResourceLocation getModelResource(ZombieWolfEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(ZombieWolfEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(ZombieWolfEntity animatable) {
        return ANIMATIONS;
    }
}
