/*
 * Tells GeckoLib which geometry, texture and animation files draw the screamer zombie, all in the
 * noches_muertas namespace.
 */
package com.solnoren.client.model;

import com.solnoren.entity.ScreamerZombieEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ScreamerZombieGeoModel extends GeoModel<ScreamerZombieEntity> {
    /**
     * The three locations are built once when the class loads and are returned for every entity.
     * The animatable argument is never read, so every screamer shares the same assets.
     */
    private static final ResourceLocation MODEL = new ResourceLocation("noches_muertas", "geo/entity/screamer_zombie.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombie_variants/screamer.png");
    private static final ResourceLocation ANIMATION = new ResourceLocation("noches_muertas", "animations/entity/screamer_zombie.animation.json");

    @Override
    public ResourceLocation getModelResource(ScreamerZombieEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(ScreamerZombieEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(ScreamerZombieEntity animatable) {
        return ANIMATION;
    }
}
