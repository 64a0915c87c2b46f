/*
 * Gives GeckoLib one fixed set of model, texture and animation resources for
 * InfectedBurrowerEntity in the noches_muertas namespace.
 */
package com.solnoren.client.model;

import com.solnoren.entity.InfectedBurrowerEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class InfectedBurrowerGeoModel extends GeoModel<InfectedBurrowerEntity> {
    /**
     * No getter reads its argument, so each InfectedBurrowerEntity renders from the same files.
     * Renaming a file means changing only its constant here.
     */
    private static final ResourceLocation MODEL = new ResourceLocation("noches_muertas", "geo/entity/infected_burrower.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombie_variants/infected_burrower.png");
    private static final ResourceLocation ANIMATIONS = new ResourceLocation("noches_muertas", "animations/entity/infected_burrower.animation.json");

    @Override
    public ResourceLocation getModelResource(InfectedBurrowerEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(InfectedBurrowerEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(InfectedBurrowerEntity animatable) {
        return ANIMATIONS;
    }
}
