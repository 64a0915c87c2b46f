/*
 * Resolves the spore whelp's GeckoLib assets per entity. Geometry and animation come from the
 * entity's visual profile, while the texture is the same for all.
 */
package com.solnoren.client.model;

import com.solnoren.entity.SporeWhelpEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SporeWhelpGeoModel extends GeoModel<SporeWhelpEntity> {

    @Override
    public ResourceLocation getModelResource(SporeWhelpEntity animatable) {
        // Looked up on each call, so a change of profile on the entity is picked up at the next
        // lookup.
        return animatable.getVisualProfile().getModelResource();
    }

    @Override
    public ResourceLocation getTextureResource(SporeWhelpEntity animatable) {
        // A new location is built on each call, with the same path for every profile.
        return new ResourceLocation("noches_muertas", "textures/entity/zombie_variants/spore_whelp.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SporeWhelpEntity animatable) {
        return animatable.getVisualProfile().getAnimationResource();
    }
}
