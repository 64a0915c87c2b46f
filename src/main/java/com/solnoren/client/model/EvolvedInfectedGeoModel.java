/*
 * Drives the evolved infected's GeckoLib rendering from entity state. Model and animation come
 * from its visual profile, and the texture comes from that profile at the current evolution stage.
 * After the normal animation pass, handleAnimations makes head, arms and drag_parts visible again.
 * It then either poses bones for the entity's state or, when f_20919_ is above zero or m_21224_()
 * is true, hides parts according to getDeathVisualType(). State poses 1 to 3 replace bone
 * rotations; when isIdle holds, one of five idle variations is added on top of the animated
 * rotation.
 */
package com.solnoren.client.model;

import com.solnoren.entity.CommonInfectedDeathVisualType;
import com.solnoren.entity.EvolvedInfectedEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class EvolvedInfectedGeoModel extends GeoModel<EvolvedInfectedEntity> {

    @Override
    public ResourceLocation getModelResource(EvolvedInfectedEntity animatable) {
        return animatable.getVisualProfile().getModelResource();
    }

    @Override
    public ResourceLocation getTextureResource(EvolvedInfectedEntity animatable) {
        return animatable.getVisualProfile().getTextureResource(animatable.getEvolutionStage());
    }

    @Override
    public ResourceLocation getAnimationResource(EvolvedInfectedEntity animatable) {
        return animatable.getVisualProfile().getAnimationResource();
    }

    @Override
    public void handleAnimations(
            EvolvedInfectedEntity animatable,
            long instanceId,
            AnimationState<EvolvedInfectedEntity> animationState
    ) {
        super.handleAnimations(animatable, instanceId, animationState);
        // Resetting first makes the hide flags reflect only this call's entity and state, not an
        // earlier call.
        resetDeathBones();
        if (animatable.f_20919_ <= 0 && !animatable.m_21224_()) {
            applyStateVisual(animatable);
            return;
        }
        applyDeathVisual(animatable);
    }

    private void resetDeathBones() {
        setBoneHidden("head", false);
        setBoneHidden("left_arm", false);
        setBoneHidden("right_arm", false);
        setBoneHidden("drag_parts", false);
    }

    private void applyDeathVisual(EvolvedInfectedEntity animatable) {
        CommonInfectedDeathVisualType type = animatable.getDeathVisualType();
        // selector is 0 to 3 even for a negative m_19879_(), because floorMod follows the
        // divisor's sign. LIGHT_DISMEMBER hides one part: 0 the head, 1 the left arm, 2 or 3 the
        // right arm.
        int selector = Math.floorMod(animatable.m_19879_(), 4);
        switch (type) {
            case LIGHT_DISMEMBER -> {
                if (selector == 0) {
                    setBoneHidden("head", true);
                } else if (selector == 1) {
                    setBoneHidden("left_arm", true);
                } else {
                    setBoneHidden("right_arm", true);
                }
            }
            // Example: selector 3 hides the right arm, the head and drag_parts, while selector 1
            // hides the left arm and drag_parts but keeps the head.
            case HEAVY_BREAK -> {
                setBoneHidden(selector <= 1 ? "left_arm" : "right_arm", true);
                if (selector == 0 || selector == 3) {
                    setBoneHidden("head", true);
                }
                setBoneHidden("drag_parts", true);
            }
            case EXPLOSIVE_BREAK -> {
                setBoneHidden("head", true);
                setBoneHidden("left_arm", true);
                setBoneHidden("right_arm", true);
                setBoneHidden("drag_parts", true);
            }
            // Any other death type leaves every part visible.
            default -> {
            }
        }
    }

    private void applyStateVisual(EvolvedInfectedEntity animatable) {
        // Poses 1 to 3 use setBoneRot, which overwrites the animated rotation, and return so that
        // no idle variation is added. In pose 1 the head's second angle is 0.18 for an even
        // m_19879_() and -0.18 for an odd one.
        int statePose = animatable.getStatePoseId();
        if (statePose == 1) {
            setBoneRot("head", -0.28F, Math.floorMod(animatable.m_19879_(), 2) == 0 ? 0.18F : -0.18F, 0.0F);
            setBoneRot("body", -0.08F, 0.0F, 0.0F);
            return;
        }
        if (statePose == 2) {
            setBoneRot("body", 0.16F, 0.0F, 0.0F);
            setBoneRot("head", -0.10F, 0.0F, 0.0F);
            setBoneRot("left_arm", -0.22F, 0.0F, 0.08F);
            setBoneRot("right_arm", -0.22F, 0.0F, -0.08F);
            return;
        }
        if (statePose == 3) {
            setBoneRot("body", 0.10F, 0.0F, 0.0F);
            setBoneRot("head", -0.12F, 0.0F, 0.0F);
            setBoneRot("left_arm", -0.85F, 0.0F, 0.20F);
            setBoneRot("right_arm", -0.85F, 0.0F, -0.20F);
            return;
        }
        // Any other pose id, such as 4, matches no branch and also fails isIdle's pose-0 check, so
        // it leaves the bones as animated.
        if (isIdle(animatable)) {
            applyIdlePoseVariation(animatable);
        }
    }

    private boolean isIdle(EvolvedInfectedEntity animatable) {
        return animatable.m_20184_().m_165925_() < 0.00002D
                && !animatable.f_20911_
                && animatable.getStatePoseId() == 0;
    }

    private void applyIdlePoseVariation(EvolvedInfectedEntity animatable) {
        // The variant, 0 to 4, depends only on m_20148_().hashCode(), so an entity keeps one
        // variation while that hash stays the same; floorMod maps a hash of -7 to 3. Variant 0
        // falls into the default branch, which changes only body and head.
        int variant = Math.floorMod(animatable.m_20148_().hashCode(), 5);
        switch (variant) {
            case 1 -> {
                addBoneRot("body", 0.08F, -0.03F, -0.12F);
                addBoneRot("head", 0.02F, -0.18F, 0.10F);
                addBoneRot("left_arm", 0.14F, 0.0F, -0.10F);
                addBoneRot("right_arm", -0.04F, 0.0F, -0.04F);
            }
            case 2 -> {
                addBoneRot("body", 0.16F, 0.04F, 0.08F);
                addBoneRot("head", -0.10F, 0.16F, -0.08F);
                addBoneRot("left_arm", -0.08F, 0.0F, 0.06F);
                addBoneRot("right_arm", 0.18F, 0.0F, 0.10F);
            }
            case 3 -> {
                addBoneRot("body", -0.06F, 0.0F, -0.16F);
                addBoneRot("head", 0.16F, -0.10F, 0.04F);
                addBoneRot("left_arm", 0.22F, 0.0F, -0.18F);
                addBoneRot("right_arm", 0.10F, 0.0F, -0.02F);
            }
            case 4 -> {
                addBoneRot("body", 0.10F, -0.05F, 0.15F);
                addBoneRot("head", -0.04F, 0.22F, -0.12F);
                addBoneRot("left_arm", 0.02F, 0.0F, 0.12F);
                addBoneRot("right_arm", 0.24F, 0.0F, 0.18F);
            }
            default -> {
                addBoneRot("body", 0.04F, 0.0F, -0.04F);
                addBoneRot("head", 0.0F, -0.06F, 0.03F);
            }
        }
    }

    private void setBoneHidden(String boneName, boolean hidden) {
        getBone(boneName).ifPresent(bone -> bone.setHidden(hidden));
    }

    /**
     * setBoneRot replaces all three angles and discards what the animation set. addBoneRot below
     * instead offsets them, which lets the idle variation layer on the running animation.
     */
    private void setBoneRot(String boneName, float rotX, float rotY, float rotZ) {
        getBone(boneName).ifPresent(bone -> {
            bone.setRotX(rotX);
            bone.setRotY(rotY);
            bone.setRotZ(rotZ);
        });
    }

    private void addBoneRot(String boneName, float rotX, float rotY, float rotZ) {
        getBone(boneName).ifPresent(bone -> {
            bone.setRotX(bone.getRotX() + rotX);
            bone.setRotY(bone.getRotY() + rotY);
            bone.setRotZ(bone.getRotZ() + rotZ);
        });
    }
}
