/*
 * Points GeckoLib at the spore carrier's geometry, texture and animation files under the
 * noches_muertas namespace.
 */
package com.solnoren.client.model;

import com.solnoren.entity.SporeCarrierEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SporeCarrierGeoModel extends GeoModel<SporeCarrierEntity> {
    /**
     * Each getter returns one of these shared constants whatever entity is passed in, so changing
     * an asset means editing only these paths.
     */
    private static final ResourceLocation MODEL = new ResourceLocation("noches_muertas", "geo/entity/spore_carrier.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombie_variants/spore_carrier.png");
    private static final ResourceLocation ANIMATIONS = new ResourceLocation("noches_muertas", "animations/entity/spore_carrier.animation.json");

    @Override
    public ResourceLocation getModelResource(SporeCarrierEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(SporeCarrierEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(SporeCarrierEntity animatable) {
        return ANIMATIONS;
    }
}
