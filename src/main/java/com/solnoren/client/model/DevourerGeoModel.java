/*
 * Supplies fixed GeckoLib resources for the devourer. Once f_20919_ is above zero or m_21224_() is
 * true, it hides parts in three stages as f_20919_ grows: the drool at 8, the lower jaw and gut at
 * 18, and the back spines at 34.
 */
package com.solnoren.client.model;

import com.solnoren.entity.DevourerEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class DevourerGeoModel extends GeoModel<DevourerEntity> {

    private static final ResourceLocation MODEL =
            new ResourceLocation("noches_muertas", "geo/entity/devourer.geo.json");

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("noches_muertas", "textures/entity/zombie_variants/devourer.png");

    private static final ResourceLocation ANIMATIONS =
            new ResourceLocation("noches_muertas", "animations/entity/devourer.animation.json");

    @Override
    public ResourceLocation getModelResource(DevourerEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(DevourerEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(DevourerEntity animatable) {
        return ANIMATIONS;
    }

    /**
     * The inherited pass runs first and the four bones are then forced visible, so the thresholds
     * are re-evaluated from scratch on each call. Example: f_20919_ = 20 hides jaw_drool,
     * lower_jaw and infected_gut but leaves back_spines shown.
     */
    @Override
    public void handleAnimations(DevourerEntity animatable, long instanceId, AnimationState<DevourerEntity> animationState) {
        super.handleAnimations(animatable, instanceId, animationState);
        setBoneHidden("lower_jaw", false);
        setBoneHidden("jaw_drool", false);
        setBoneHidden("infected_gut", false);
        setBoneHidden("back_spines", false);
        // If m_21224_() is true but f_20919_ is still 0, the code goes on, but no threshold is met
        // and nothing is hidden.
        if (animatable.f_20919_ <= 0 && !animatable.m_21224_()) {
            return;
        }
        if (animatable.f_20919_ >= 8) {
            setBoneHidden("jaw_drool", true);
        }
        if (animatable.f_20919_ >= 18) {
            setBoneHidden("lower_jaw", true);
            setBoneHidden("infected_gut", true);
        }
        if (animatable.f_20919_ >= 34) {
            setBoneHidden("back_spines", true);
        }
    }

    /**
     * Missing bones are ignored, because getBone yields an Optional.
     */
    private void setBoneHidden(String boneName, boolean hidden) {
        getBone(boneName).ifPresent(bone -> bone.setHidden(hidden));
    }
}
