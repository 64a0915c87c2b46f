package com.solnoren.client.model;

import com.solnoren.entity.DraggingInfectedEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Fixed resources kept as constants, so every render call returns the same ResourceLocation
 * instances rather than building new ones per call.
 */
public class DraggingInfectedGeoModel extends GeoModel<DraggingInfectedEntity> {

    private static final ResourceLocation MODEL =
            new ResourceLocation("noches_muertas", "geo/entity/dragging_infected.geo.json");
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("noches_muertas", "textures/entity/zombie_variants/dragging_infected.png");
    private static final ResourceLocation ANIMATIONS =
            new ResourceLocation("noches_muertas", "animations/entity/dragging_infected.animation.json");

    @Override
    public ResourceLocation getModelResource(DraggingInfectedEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(DraggingInfectedEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(DraggingInfectedEntity animatable) {
        return ANIMATIONS;
    }
}
