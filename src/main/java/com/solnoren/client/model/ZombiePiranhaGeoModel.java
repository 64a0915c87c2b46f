/*
 * Supplies the zombie piranha's fixed geometry, texture and animation locations and, after the
 * normal animation pass, hides fin and tail bones as the f_20919_ counter climbs. Each call first
 * makes all three bones visible again, then hides one fin from 3 and the tail from 9, so the
 * pieces come off in two steps.
 */
package com.solnoren.client.model;

import com.solnoren.entity.fauna.ZombiePiranhaEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class ZombiePiranhaGeoModel extends GeoModel<ZombiePiranhaEntity> {

    private static final ResourceLocation MODEL = new ResourceLocation("noches_muertas", "geo/entity/zombie_piranha.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/fauna/zombie_piranha.png");
    private static final ResourceLocation ANIMATIONS = new ResourceLocation("noches_muertas", "animations/entity/zombie_piranha.animation.json");

    @Override
    public ResourceLocation getModelResource(ZombiePiranhaEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(ZombiePiranhaEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(ZombiePiranhaEntity animatable) {
        return ANIMATIONS;
    }

    @Override
    public void handleAnimations(ZombiePiranhaEntity animatable, long instanceId, AnimationState<ZombiePiranhaEntity> animationState) {
        super.handleAnimations(animatable, instanceId, animationState);

        // Hidden flags stay on the bones between calls, so they are cleared first; otherwise a
        // part hidden once would never reappear.
        setBoneHidden("fin_top", false);
        setBoneHidden("fin_bottom", false);
        setBoneHidden("tail", false);
        // With m_21224_() true but f_20919_ still 0 the method carries on, yet hides nothing until
        // the counter reaches 3.
        if (animatable.f_20919_ <= 0 && !animatable.m_21224_()) {
            return;
        }

        // Parts fall off progressively while the death animation runs
        if (animatable.f_20919_ >= 3) {
            // The parity of m_19879_() picks the single fin that drops: 7 gives floorMod 1, so
            // fin_bottom hides and fin_top stays.
            setBoneHidden(Math.floorMod(animatable.m_19879_(), 2) == 0 ? "fin_top" : "fin_bottom", true);
        }
        if (animatable.f_20919_ >= 9) {
            setBoneHidden("tail", true);
        }
    }

    /**
     * A bone name missing from the geometry is skipped by ifPresent instead of failing.
     */
    private void setBoneHidden(String boneName, boolean hidden) {
        getBone(boneName).ifPresent(bone -> bone.setHidden(hidden));
    }
}
