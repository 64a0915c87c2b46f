/*
 * Draws SporeWhelpEntity with GeckoLib's GeoEntityRenderer and a SporeWhelpGeoModel, shrinking the
 * model uniformly before the parent renderer draws it.
 */
package com.solnoren.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.solnoren.client.model.SporeWhelpGeoModel;
import com.solnoren.entity.SporeWhelpEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SporeWhelpRenderer extends GeoEntityRenderer<SporeWhelpEntity> {

    public SporeWhelpRenderer(EntityRendererProvider.Context context) {
        super(context, new SporeWhelpGeoModel());
        this.f_114477_ = 0.35F;
    }

    /**
     * Same bracket as the other scaling renderers: m_85836_, then scale, then the parent m_7392_,
     * then m_85849_. This keeps the shrink from affecting anything drawn after this entity.
     */
    @Override
    public void m_7392_(SporeWhelpEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        // 0.78 on all three axes, so a 1-unit part is drawn 0.78 units long. This is the only
        // factor below 1 among these renderers.
        float scale = 0.78F;
        poseStack.m_85841_(scale, scale, scale);

        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}
