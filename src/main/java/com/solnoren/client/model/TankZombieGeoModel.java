/*
 * Supplies the tank zombie's fixed GeckoLib assets. After the library's own animation handling, it
 * shows or hides four bones depending on how far f_20919_ has advanced. All four are made visible
 * on each call, then hidden in stages at 4, 10 and 18.
 */
package com.solnoren.client.model;

import com.solnoren.entity.TankZombieEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class TankZombieGeoModel extends GeoModel<TankZombieEntity> {
    private static final ResourceLocation MODEL = new ResourceLocation("noches_muertas", "geo/entity/tank_zombie.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombie_variants/tank.png");
    private static final ResourceLocation ANIMATIONS = new ResourceLocation("noches_muertas", "animations/entity/tank_zombie.animation.json");

    @Override
    public ResourceLocation getModelResource(TankZombieEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(TankZombieEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(TankZombieEntity animatable) {
        return ANIMATIONS;
    }

    @Override
    public void handleAnimations(TankZombieEntity animatable, long instanceId, AnimationState<TankZombieEntity> animationState) {
        super.handleAnimations(animatable, instanceId, animationState);
        // The steps below only ever hide bones, so without this reset a bone hidden once would
        // stay hidden on every later call.
        setBoneHidden("bone_plating", false);
        setBoneHidden("shoulder_growths", false);
        setBoneHidden("back_spikes", false);
        setBoneHidden("dark_chest_core", false);

        // Zero or less keeps all four visible. If m_21224_() is true while the value is still
        // zero, no threshold is met, so the result is the same. At 12, shoulder_growths and
        // bone_plating are hidden while back_spikes and dark_chest_core still show.
        if (animatable.f_20919_ <= 0 && !animatable.m_21224_()) {
            return;
        }

        // Las piezas se desprenden progresivamente durante la animacion de muerte
        if (animatable.f_20919_ >= 4) {
            setBoneHidden("shoulder_growths", true);
        }
        if (animatable.f_20919_ >= 10) {
            setBoneHidden("bone_plating", true);
        }
        if (animatable.f_20919_ >= 18) {
            setBoneHidden("back_spikes", true);
            setBoneHidden("dark_chest_core", true);
        }
    }

    private void setBoneHidden(String boneName, boolean hidden) {
        // getBone yields an Optional, so a bone name missing from the geometry file is skipped
        // silently.
        getBone(boneName).ifPresent(bone -> bone.setHidden(hidden));
    }
}
