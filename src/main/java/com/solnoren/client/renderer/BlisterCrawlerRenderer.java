/*
 * Draws BlisterCrawlerEntity with GeckoLib and a new BlisterCrawlerGeoModel. Every render call is
 * wrapped so that per-axis factors reach poseStack before the parent draws the model.
 */
package com.solnoren.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.solnoren.client.model.BlisterCrawlerGeoModel;
import com.solnoren.entity.BlisterCrawlerEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class BlisterCrawlerRenderer extends GeoEntityRenderer<BlisterCrawlerEntity> {
    public BlisterCrawlerRenderer(EntityRendererProvider.Context context) {
        super(context, new BlisterCrawlerGeoModel());
        f_114477_ = 0.42F;
    }

    @Override
    public void m_7392_(BlisterCrawlerEntity entity, float entityYaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        // The first and third factors are equal and the second is smaller, so the axis passed
        // second shrinks the most: 0.62 against 0.86.
        poseStack.m_85841_(0.86F, 0.62F, 0.86F);
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        // Pairs with the earlier m_85836_ call, so poseStack goes back to the caller balanced.
        poseStack.m_85849_();
    }
}
