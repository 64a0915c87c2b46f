/*
 * Draws MagmaBruteEntity with GeckoLib's GeoEntityRenderer and a MagmaBruteGeoModel, and enlarges
 * the model uniformly before the parent renderer draws it.
 */
package com.solnoren.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.solnoren.client.model.MagmaBruteGeoModel;
import com.solnoren.entity.MagmaBruteEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class MagmaBruteRenderer extends GeoEntityRenderer<MagmaBruteEntity> {

    public MagmaBruteRenderer(EntityRendererProvider.Context context) {
        super(context, new MagmaBruteGeoModel());
        this.f_114477_ = 0.8F;
    }

    /**
     * Calls m_85836_ on the pose stack, then m_85841_ with the scale on all three axes, then the
     * parent m_7392_, then m_85849_. The scale only affects the parent draw because it happens
     * between the m_85836_ and m_85849_ calls.
     */
    @Override
    public void m_7392_(MagmaBruteEntity entity, float entityYaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        // The factor 1.22 applies equally to x, y and z, so a 1-unit part of the model is drawn
        // 1.22 units long.
        float scale = 1.22F;

        poseStack.m_85841_(scale, scale, scale);
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}
