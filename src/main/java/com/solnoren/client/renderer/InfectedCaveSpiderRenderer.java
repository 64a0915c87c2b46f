/*
 * Draws InfectedCaveSpiderEntity with GeckoLib, an InfectedCaveSpiderGeoModel and an
 * AutoGlowingGeoLayer. Each render call applies one uniform factor to poseStack before the parent
 * draws, and that factor also reaches the glow layer.
 */
package com.solnoren.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.solnoren.client.model.InfectedCaveSpiderGeoModel;
import com.solnoren.entity.InfectedCaveSpiderEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class InfectedCaveSpiderRenderer extends GeoEntityRenderer<InfectedCaveSpiderEntity> {
    /**
     * Used for all three axes, so proportions are kept and the model shrinks to 46 percent. It has
     * no link to the f_114477_ value set below.
     */
    private static final float VISUAL_SCALE = 0.46F;

    public InfectedCaveSpiderRenderer(EntityRendererProvider.Context context) {
        super(context, new InfectedCaveSpiderGeoModel());
        // Added once at construction. The layer draws within the same call to super.m_7392_, under
        // the factor applied below.
        addRenderLayer(new AutoGlowingGeoLayer<>(this));
        f_114477_ = 0.28F;
    }

    @Override
    public void m_7392_(InfectedCaveSpiderEntity entity, float entityYaw, float partialTick,
            PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Pairs with m_85849_ after the super call, so the caller gets poseStack back balanced.
        poseStack.m_85836_();
        poseStack.m_85841_(VISUAL_SCALE, VISUAL_SCALE, VISUAL_SCALE);
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}
