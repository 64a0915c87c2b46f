/*
 * Draws NetherFissureWardenEntity with GeckoLib's GeoEntityRenderer and a
 * NetherFissureWardenGeoModel, and scales the model before the parent renderer draws it.
 */
package com.solnoren.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.solnoren.client.model.NetherFissureWardenGeoModel;
import com.solnoren.entity.NetherFissureWardenEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class NetherFissureWardenRenderer extends GeoEntityRenderer<NetherFissureWardenEntity> {

    public NetherFissureWardenRenderer(EntityRendererProvider.Context context) {
        super(context, new NetherFissureWardenGeoModel());
        this.f_114477_ = 0.9F;
    }

    /**
     * Same sequence as in MagmaBruteRenderer: m_85836_, then scale, then the parent m_7392_, then
     * m_85849_. Keeping the scale between m_85836_ and m_85849_ limits it to this draw.
     */
    @Override
    public void m_7392_(NetherFissureWardenEntity entity, float entityYaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        float scale = 1.16F;

        // The scale is not uniform. The middle argument, 1.18, is larger than the 1.16 used for
        // the first and third, so a 1×1×1 unit of the model comes out 1.16 × 1.18 × 1.16.
        poseStack.m_85841_(scale, 1.18F, scale);
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}
