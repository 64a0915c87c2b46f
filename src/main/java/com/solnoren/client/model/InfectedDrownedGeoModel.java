/*
 * Supplies GeckoLib with fixed files for InfectedDrownedEntity and, on each handleAnimations call,
 * hides up to three of four named bones as its f_20919_ counter rises.
 */
package com.solnoren.client.model;

import com.solnoren.entity.InfectedDrownedEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class InfectedDrownedGeoModel extends GeoModel<InfectedDrownedEntity> {
    private static final ResourceLocation MODEL = new ResourceLocation("noches_muertas", "geo/entity/infected_drowned.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombie_variants/infected_drowned.png");
    private static final ResourceLocation ANIMATIONS = new ResourceLocation("noches_muertas", "animations/entity/infected_drowned.animation.json");

    @Override
    public ResourceLocation getModelResource(InfectedDrownedEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(InfectedDrownedEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(InfectedDrownedEntity animatable) {
        return ANIMATIONS;
    }

    @Override
    public void handleAnimations(InfectedDrownedEntity animatable, long instanceId, AnimationState<InfectedDrownedEntity> animationState) {
        super.handleAnimations(animatable, instanceId, animationState);

        // All four bones are made visible first because the hidden flag stays on the bone between
        // calls. Without this, parts hidden in one call would stay hidden in later ones.
        setBoneHidden("jaw_hanging_tendons", false);
        setBoneHidden("head_algae_strands", false);
        setBoneHidden("right_aquatic_claws", false);
        setBoneHidden("left_aquatic_claws", false);

        // The method returns with everything visible unless f_20919_ is positive or m_21224_ is
        // true.
        if (animatable.f_20919_ <= 0 && !animatable.m_21224_()) {
            return;
        }

        // Parts fall off progressively as the death animation advances
        if (animatable.f_20919_ >= 4) {
            setBoneHidden("head_algae_strands", true);
        }
        // The thresholds add up: at f_20919_ 15, both the algae strands and the tendons are
        // hidden.
        if (animatable.f_20919_ >= 12) {
            setBoneHidden("jaw_hanging_tendons", true);
        }
        if (animatable.f_20919_ >= 22) {
            // floorMod keeps the parity at 0 or 1 even for a negative m_19879_. For example, -3
            // gives 1 and hides the left claws, so a given entity always loses the same side.
            setBoneHidden(Math.floorMod(animatable.m_19879_(), 2) == 0 ? "right_aquatic_claws" : "left_aquatic_claws", true);
        }
    }

    private void setBoneHidden(String boneName, boolean hidden) {
        // A bone name that is missing from the model is skipped silently through ifPresent.
        getBone(boneName).ifPresent(bone -> bone.setHidden(hidden));
    }
}
