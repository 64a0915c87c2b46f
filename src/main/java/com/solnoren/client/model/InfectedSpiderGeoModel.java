/*
 * Gives GeckoLib the geometry, texture and animation files for the infected spider, all in the
 * noches_muertas namespace. The three locations are static constants built once. Each getter
 * returns its constant without reading the entity, so every spider shares the same model, skin and
 * animation set.
 */
package com.solnoren.client.model;

import com.solnoren.entity.InfectedSpiderEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Modelo GeckoLib de la Araña infectada.
 *
 * Textura: textures/entity/zombie_variants/infected_spider.png
 */
public class InfectedSpiderGeoModel extends GeoModel<InfectedSpiderEntity> {

    private static final ResourceLocation MODEL = new ResourceLocation("noches_muertas", "geo/entity/infected_spider.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombie_variants/infected_spider.png");
    private static final ResourceLocation ANIMATIONS = new ResourceLocation("noches_muertas", "animations/entity/infected_spider.animation.json");

    /**
     * The shared constants keep these per-frame calls from allocating new locations.
     */
    @Override public ResourceLocation getModelResource(InfectedSpiderEntity animatable) { return MODEL; }
    @Override public ResourceLocation getTextureResource(InfectedSpiderEntity animatable) { return TEXTURE; }
    @Override public ResourceLocation getAnimationResource(InfectedSpiderEntity animatable) { return ANIMATIONS; }
}
