/*
 * Gives GeckoLib the geometry, texture and animation files for the infected paramedic in the
 * noches_muertas namespace. The locations are static constants created once. Each getter returns
 * its constant without looking at the entity, so every paramedic shares one model, skin and
 * animation set.
 */
package com.solnoren.client.model;

import com.solnoren.entity.InfectedParamedicEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Modelo GeckoLib del Paramédico Infectado.
 *
 * Textura: textures/entity/zombie_variants/infected_paramedic.png
 */
public class InfectedParamedicGeoModel extends GeoModel<InfectedParamedicEntity> {

    private static final ResourceLocation MODEL = new ResourceLocation("noches_muertas", "geo/entity/infected_paramedic.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombie_variants/infected_paramedic.png");
    private static final ResourceLocation ANIMATIONS = new ResourceLocation("noches_muertas", "animations/entity/infected_paramedic.animation.json");

    /**
     * A file missing at these paths only shows up when GeckoLib tries to load it.
     */
    @Override public ResourceLocation getModelResource(InfectedParamedicEntity animatable) { return MODEL; }
    @Override public ResourceLocation getTextureResource(InfectedParamedicEntity animatable) { return TEXTURE; }
    @Override public ResourceLocation getAnimationResource(InfectedParamedicEntity animatable) { return ANIMATIONS; }
}
