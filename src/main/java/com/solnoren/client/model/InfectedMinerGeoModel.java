/*
 * Gives GeckoLib fixed geometry, texture and animation files for the infected miner, and adjusts
 * four equipment bones on each animation pass. handleAnimations first runs GeckoLib's own
 * animation handling. It then makes lamp, helmet, pickaxe head and pickaxe handle visible. Only
 * when f_20919_ is positive or m_21224_ returns true does it hide them in stages as f_20919_
 * grows.
 */
package com.solnoren.client.model;

import com.solnoren.entity.InfectedMinerEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

/**
 * Modelo GeckoLib del Minero infectado.
 *
 * Textura: textures/entity/zombie_variants/infected_miner.png
 */
public class InfectedMinerGeoModel extends GeoModel<InfectedMinerEntity> {

    private static final ResourceLocation MODEL = new ResourceLocation("noches_muertas", "geo/entity/infected_miner.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombie_variants/infected_miner.png");
    private static final ResourceLocation ANIMATIONS = new ResourceLocation("noches_muertas", "animations/entity/infected_miner.animation.json");

    @Override public ResourceLocation getModelResource(InfectedMinerEntity animatable) { return MODEL; }
    @Override public ResourceLocation getTextureResource(InfectedMinerEntity animatable) { return TEXTURE; }
    @Override public ResourceLocation getAnimationResource(InfectedMinerEntity animatable) { return ANIMATIONS; }

    @Override
    public void handleAnimations(InfectedMinerEntity animatable, long instanceId, AnimationState<InfectedMinerEntity> animationState) {
        super.handleAnimations(animatable, instanceId, animationState);
        // Bone visibility is stored on the model's bones, so resetting it each pass keeps hidden
        // bones from an earlier pass from carrying over.
        setBoneHidden("lamp", false);
        setBoneHidden("helmet", false);
        setBoneHidden("pickaxe_head", false);
        setBoneHidden("pickaxe_handle", false);

        // In the common case neither condition holds, and the method returns with all four bones
        // left visible by the reset above.
        if (animatable.f_20919_ <= 0 && !animatable.m_21224_()) {
            return;
        }

        // Al morir, las piezas se van ocultando según avanza el tiempo de muerte.
        if (animatable.f_20919_ >= 5) setBoneHidden("lamp", true);
        if (animatable.f_20919_ >= 14) setBoneHidden("pickaxe_head", true);
        if (animatable.f_20919_ >= 24) {
            setBoneHidden("helmet", true);
            setBoneHidden("pickaxe_handle", true);
        }
    }

    /**
     * getBone returns an Optional, so a bone name missing from the loaded geometry is skipped
     * without error.
     */
    private void setBoneHidden(String boneName, boolean hidden) {
        getBone(boneName).ifPresent(gb -> gb.setHidden(hidden));
    }
}
