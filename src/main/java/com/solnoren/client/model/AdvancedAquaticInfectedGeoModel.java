/*
 * Gives GeckoLib fixed model, texture and animation files for this entity, and after the normal
 * animation pass hides bones in stages as f_20919_ rises. Six bones are made visible on every call
 * and stay so unless f_20919_ is above zero or m_21224_() is true; then the algae crown, the jaw
 * tendons and one side's shoulder algae and forearm fin drop out at 5, 13 and 22.
 */
package com.solnoren.client.model;

import com.solnoren.entity.AdvancedAquaticInfectedEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class AdvancedAquaticInfectedGeoModel extends GeoModel<AdvancedAquaticInfectedEntity> {

    private static final ResourceLocation MODEL =
            new ResourceLocation("noches_muertas", "geo/entity/advanced_aquatic_infected.geo.json");
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("noches_muertas", "textures/entity/zombie_variants/advanced_aquatic_infected.png");
    private static final ResourceLocation ANIMATIONS =
            new ResourceLocation("noches_muertas", "animations/entity/advanced_aquatic_infected.animation.json");

    @Override
    public ResourceLocation getModelResource(AdvancedAquaticInfectedEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(AdvancedAquaticInfectedEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(AdvancedAquaticInfectedEntity animatable) {
        return ANIMATIONS;
    }

    /**
     * The inherited animation pass runs before any visibility change, so the hide flags below are
     * set on top of whatever it produced.
     */
    @Override
    public void handleAnimations(
            AdvancedAquaticInfectedEntity animatable,
            long instanceId,
            AnimationState<AdvancedAquaticInfectedEntity> animationState
    ) {
        super.handleAnimations(animatable, instanceId, animationState);
        // Resetting first makes the result depend only on the current f_20919_, not on what an
        // earlier call hid.
        setBoneHidden("advanced_jaw_tendons", false);
        setBoneHidden("advanced_head_algae_crown", false);
        setBoneHidden("advanced_left_shoulder_algae", false);
        setBoneHidden("advanced_right_shoulder_algae", false);
        setBoneHidden("left_forearm_swim_fin", false);
        setBoneHidden("right_forearm_swim_fin", false);
        if (animatable.f_20919_ <= 0 && !animatable.m_21224_()) {
            return;
        }
        // Example: f_20919_ = 15 hides the crown and the jaw tendons but keeps the shoulder algae
        // and fin until 22.
        if (animatable.f_20919_ >= 5) {
            setBoneHidden("advanced_head_algae_crown", true);
        }
        if (animatable.f_20919_ >= 13) {
            setBoneHidden("advanced_jaw_tendons", true);
        }
        if (animatable.f_20919_ >= 22) {
            // floorMod keeps the parity at 0 or 1 even for a negative m_19879_(), so -3 gives 1,
            // the right side; both calls use the same parity, so the shoulder and the fin always
            // go from the same side.
            setBoneHidden(Math.floorMod(animatable.m_19879_(), 2) == 0
                    ? "advanced_left_shoulder_algae"
                    : "advanced_right_shoulder_algae", true);
            setBoneHidden(Math.floorMod(animatable.m_19879_(), 2) == 0
                    ? "left_forearm_swim_fin"
                    : "right_forearm_swim_fin", true);
        }
    }

    /**
     * A bone name absent from the geo file yields an empty Optional and is skipped without error.
     */
    private void setBoneHidden(String boneName, boolean hidden) {
        getBone(boneName).ifPresent(bone -> bone.setHidden(hidden));
    }
}
