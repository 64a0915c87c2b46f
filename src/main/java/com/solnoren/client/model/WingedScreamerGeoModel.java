/*
 * Returns one fixed geometry, texture and animation file under noches_muertas for every winged
 * screamer rendered through GeckoLib.
 */
package com.solnoren.client.model;

import com.solnoren.entity.WingedScreamerEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class WingedScreamerGeoModel extends GeoModel<WingedScreamerEntity> {
    /**
     * Shared constants created at class load. Since the animatable is ignored by every getter,
     * each winged screamer uses these exact paths.
     */
    private static final ResourceLocation MODEL = new ResourceLocation("noches_muertas", "geo/entity/winged_screamer.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombie_variants/winged_screamer.png");
    private static final ResourceLocation ANIMATIONS = new ResourceLocation("noches_muertas", "animations/entity/winged_screamer.animation.json");

    @Override
    public ResourceLocation getModelResource(WingedScreamerEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(WingedScreamerEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(WingedScreamerEntity animatable) {
        return ANIMATIONS;
    }
}
