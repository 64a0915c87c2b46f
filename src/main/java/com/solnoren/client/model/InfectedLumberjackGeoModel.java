/*
 * Gives GeckoLib the geometry, texture and animation files for the infected lumberjack in the
 * noches_muertas namespace. Each location is a static constant built once. The three overrides
 * return those constants without reading the entity, so every lumberjack instance uses the same
 * model, skin and animation file.
 */
package com.solnoren.client.model;

import com.solnoren.entity.InfectedLumberjackEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Modelo GeckoLib del Leñador infectado.
 *
 * Textura: textures/entity/zombie_variants/infected_lumberjack.png
 */
public class InfectedLumberjackGeoModel extends GeoModel<InfectedLumberjackEntity> {

    private static final ResourceLocation MODEL = new ResourceLocation("noches_muertas", "geo/entity/infected_lumberjack.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombie_variants/infected_lumberjack.png");
    private static final ResourceLocation ANIMATIONS = new ResourceLocation("noches_muertas", "animations/entity/infected_lumberjack.animation.json");

    /**
     * A renamed or moved asset file must be matched in the constants above, or GeckoLib cannot
     * load it.
     */
    @Override public ResourceLocation getModelResource(InfectedLumberjackEntity animatable) { return MODEL; }
    @Override public ResourceLocation getTextureResource(InfectedLumberjackEntity animatable) { return TEXTURE; }
    @Override public ResourceLocation getAnimationResource(InfectedLumberjackEntity animatable) { return ANIMATIONS; }
}
