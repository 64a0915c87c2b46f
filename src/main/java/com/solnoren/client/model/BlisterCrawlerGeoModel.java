/*
 * Resolves GeckoLib resources for the blister crawler, taking model and animation from
 * getVisualProfile() on each call, while every instance shares one fixed texture path.
 */
package com.solnoren.client.model;

import com.solnoren.entity.BlisterCrawlerEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class BlisterCrawlerGeoModel extends GeoModel<BlisterCrawlerEntity> {

    @Override
    public ResourceLocation getModelResource(BlisterCrawlerEntity animatable) {
        return animatable.getVisualProfile().getModelResource();
    }

    /**
     * Unlike the other two methods this ignores animatable, so a profile change never swaps the
     * texture.
     */
    @Override
    public ResourceLocation getTextureResource(BlisterCrawlerEntity animatable) {
        return new ResourceLocation("noches_muertas", "textures/entity/zombie_variants/blister_crawler.png");
    }

    @Override
    public ResourceLocation getAnimationResource(BlisterCrawlerEntity animatable) {
        return animatable.getVisualProfile().getAnimationResource();
    }
}
