/*
 * Tells GeckoLib where to load the zombie pig's geometry, texture and animation files, all in the
 * noches_muertas namespace. Each getter ignores the entity it is given and returns a constant, so
 * every zombie pig renders from the same three resources.
 */
package com.solnoren.client.model;

import com.solnoren.entity.fauna.ZombiePigEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ZombiePigGeoModel extends GeoModel<ZombiePigEntity> {

    /**
     * Built once as static constants, so repeated getter calls create no new locations.
     */
    private static final ResourceLocation MODEL = new ResourceLocation("noches_muertas", "geo/entity/zombie_pig.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombified_fauna/zombie_pig.png");
    private static final ResourceLocation ANIMATIONS = new ResourceLocation("noches_muertas", "animations/entity/zombie_pig.animation.json");

    @Override
    public ResourceLocation getModelResource(ZombiePigEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(ZombiePigEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(ZombiePigEntity animatable) {
        return ANIMATIONS;
    }
}
