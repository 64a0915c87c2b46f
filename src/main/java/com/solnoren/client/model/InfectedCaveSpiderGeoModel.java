/*
 * Hands GeckoLib a fixed model, texture and animation location for InfectedCaveSpiderEntity under
 * the noches_muertas namespace.
 */
package com.solnoren.client.model;

import com.solnoren.entity.InfectedCaveSpiderEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class InfectedCaveSpiderGeoModel extends GeoModel<InfectedCaveSpiderEntity> {
    /**
     * The animatable parameter is never consulted, so all cave spider instances share these paths.
     * The texture alone is kept in the zombie_variants folder.
     */
    private static final ResourceLocation MODEL = new ResourceLocation("noches_muertas", "geo/entity/infected_cave_spider.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombie_variants/infected_cave_spider.png");
    private static final ResourceLocation ANIMATIONS = new ResourceLocation("noches_muertas", "animations/entity/infected_cave_spider.animation.json");

    @Override
    public ResourceLocation getModelResource(InfectedCaveSpiderEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(InfectedCaveSpiderEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(InfectedCaveSpiderEntity animatable) {
        return ANIMATIONS;
    }
}
