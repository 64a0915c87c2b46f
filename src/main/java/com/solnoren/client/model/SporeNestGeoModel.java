/*
 * Maps every spore nest to one fixed set of GeckoLib geometry, texture and animation files.
 */
package com.solnoren.client.model;

import com.solnoren.entity.SporeNestEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SporeNestGeoModel extends GeoModel<SporeNestEntity> {
    /**
     * The texture lives under zombie_variants like the other mutants. Because the animatable
     * argument is ignored, giving nests different looks would need changes here.
     */
    private static final ResourceLocation MODEL = new ResourceLocation("noches_muertas", "geo/entity/spore_nest.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombie_variants/spore_nest.png");
    private static final ResourceLocation ANIMATIONS = new ResourceLocation("noches_muertas", "animations/entity/spore_nest.animation.json");

    @Override
    public ResourceLocation getModelResource(SporeNestEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(SporeNestEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(SporeNestEntity animatable) {
        return ANIMATIONS;
    }
}
