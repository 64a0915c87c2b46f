/*
 * Resolves GeckoLib resources for the ash stalker: model and animation come from the entity's
 * getVisualProfile(), so they can differ per entity, while the texture is one fixed file.
 */
package com.solnoren.client.model;

import com.solnoren.entity.AshStalkerEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AshStalkerGeoModel extends GeoModel<AshStalkerEntity> {

    @Override
    public ResourceLocation getModelResource(AshStalkerEntity animatable) {
        return animatable.getVisualProfile().getModelResource();
    }

    /**
     * A new ResourceLocation is built on each call, but it always names the same path.
     */
    @Override
    public ResourceLocation getTextureResource(AshStalkerEntity animatable) {
        return new ResourceLocation("noches_muertas", "textures/entity/zombie_variants/ash_stalker.png");
    }

    @Override
    public ResourceLocation getAnimationResource(AshStalkerEntity animatable) {
        return animatable.getVisualProfile().getAnimationResource();
    }
}
