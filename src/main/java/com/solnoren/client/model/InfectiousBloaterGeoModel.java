/*
 * Gives GeckoLib fixed geometry, texture and animation files for the infectious bloater, and
 * adjusts four body bones on every animation pass. handleAnimations first runs GeckoLib's own
 * animation handling. It then makes gas sacs, abdomen, shoulder bubbles and rib cage visible. Only
 * when f_20919_ is positive or m_21224_ returns true does it hide them in three stages as f_20919_
 * grows.
 */
package com.solnoren.client.model;

import com.solnoren.entity.InfectiousBloaterEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

/**
 * Modelo GeckoLib del Hinchado Infeccioso.
 *
 * Textura: textures/entity/zombie_variants/infectious_bloater.png
 */
public class InfectiousBloaterGeoModel extends GeoModel<InfectiousBloaterEntity> {

    private static final ResourceLocation MODEL =
            new ResourceLocation("noches_muertas", "geo/entity/infectious_bloater.geo.json");
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("noches_muertas", "textures/entity/zombie_variants/infectious_bloater.png");
    private static final ResourceLocation ANIMATIONS =
            new ResourceLocation("noches_muertas", "animations/entity/infectious_bloater.animation.json");

    @Override public ResourceLocation getModelResource(InfectiousBloaterEntity animatable) { return MODEL; }
    @Override public ResourceLocation getTextureResource(InfectiousBloaterEntity animatable) { return TEXTURE; }
    @Override public ResourceLocation getAnimationResource(InfectiousBloaterEntity animatable) { return ANIMATIONS; }

    @Override
    public void handleAnimations(InfectiousBloaterEntity animatable, long instanceId,
            AnimationState<InfectiousBloaterEntity> animationState) {
        super.handleAnimations(animatable, instanceId, animationState);

        // Visibility lives on the model's bones, so all four are reset each pass to stop hiding
        // from an earlier pass from carrying over.
        setBoneHidden("gas_sacs", false);
        setBoneHidden("danger_abdomen", false);
        setBoneHidden("shoulder_bubbles", false);
        setBoneHidden("rib_cage", false);

        // In the usual case neither condition holds, so the method returns with every bone
        // visible.
        if (animatable.f_20919_ <= 0 && !animatable.m_21224_()) {
            return;
        }

        // Al morir, las piezas se van ocultando según avanza el tiempo de muerte.
        if (animatable.f_20919_ >= 6) {
            // For example, at f_20919_ = 20 the gas sacs, shoulder bubbles and abdomen are hidden,
            // while the rib cage stays visible until 34.
            setBoneHidden("gas_sacs", true);
        }
        if (animatable.f_20919_ >= 18) {
            setBoneHidden("shoulder_bubbles", true);
            setBoneHidden("danger_abdomen", true);
        }
        if (animatable.f_20919_ >= 34) {
            setBoneHidden("rib_cage", true);
        }
    }

    /**
     * getBone yields an Optional, so a name absent from the geometry file is silently ignored.
     */
    private void setBoneHidden(String boneName, boolean hidden) {
        getBone(boneName).ifPresent(gb -> gb.setHidden(hidden));
    }
}
