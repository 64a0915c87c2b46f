/*
 * Points GeckoLib at one fixed model, texture and animation file for InfectedFarmerEntity, all
 * under noches_muertas.
 */
package com.solnoren.client.model;

import com.solnoren.entity.InfectedFarmerEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class InfectedFarmerGeoModel extends GeoModel<InfectedFarmerEntity> {
    /**
     * Because the animatable argument goes unused, each farmer shares these resources. Moving a
     * file means editing only the matching constant.
     */
    private static final ResourceLocation MODEL = new ResourceLocation("noches_muertas", "geo/entity/infected_farmer.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombie_variants/infected_farmer.png");
    private static final ResourceLocation ANIMATIONS = new ResourceLocation("noches_muertas", "animations/entity/infected_farmer.animation.json");

    @Override
    public ResourceLocation getModelResource(InfectedFarmerEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(InfectedFarmerEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(InfectedFarmerEntity animatable) {
        return ANIMATIONS;
    }
}
