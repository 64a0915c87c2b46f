/*
 * Supplies GeckoLib with a fixed model, texture and animation file for FungalHeadInfectedEntity,
 * all in the noches_muertas namespace.
 */
package com.solnoren.client.model;

import com.solnoren.entity.FungalHeadInfectedEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class FungalHeadInfectedGeoModel extends GeoModel<FungalHeadInfectedEntity> {
    /**
     * The getters ignore their animatable argument, so every FungalHeadInfectedEntity shares these
     * three files. Only the texture path goes through zombie_variants.
     */
    private static final ResourceLocation MODEL = new ResourceLocation("noches_muertas", "geo/entity/fungal_head_infected.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombie_variants/fungal_head_infected.png");
    private static final ResourceLocation ANIMATIONS = new ResourceLocation("noches_muertas", "animations/entity/fungal_head_infected.animation.json");

    @Override
    public ResourceLocation getModelResource(FungalHeadInfectedEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(FungalHeadInfectedEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(FungalHeadInfectedEntity animatable) {
        return ANIMATIONS;
    }
}
