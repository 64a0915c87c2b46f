/*
 * Draws the zombie piranha through GeckoLib with ZombiePiranhaGeoModel. Each render call applies a
 * fixed offset and a uniform scale to the pose stack, then delegates to GeckoLib. Unlike the other
 * GeckoLib fauna renderers, this one adds no glowing layer.
 */
package com.solnoren.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.solnoren.client.model.ZombiePiranhaGeoModel;
import com.solnoren.entity.fauna.ZombiePiranhaEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ZombiePiranhaRenderer extends GeoEntityRenderer<ZombiePiranhaEntity> {

    /**
     * This factor is applied equally to all three axes, so the model is drawn 1.45 times its
     * modelled size.
     */
    private static final float VISUAL_SCALE = 1.45F;

    public ZombiePiranhaRenderer(EntityRendererProvider.Context context) {
        super(context, new ZombiePiranhaGeoModel());
        this.f_114477_ = 0.32F;
    }

    @Override
    public void m_7392_(ZombiePiranhaEntity entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        // Bajamos un poco el modelo sin cambiar la hitbox real de Minecraft.
        poseStack.m_85837_(0.0D, -0.5D, 0.0D);
        // The offset comes before this call, so under pose-stack convention it is not itself
        // scaled. Reversing the two calls would lower the model by 0.5 × 1.45 = 0.725 instead of
        // 0.5.
        poseStack.m_85841_(VISUAL_SCALE, VISUAL_SCALE, VISUAL_SCALE);
        // The inherited render runs with the offset and scale already applied, and all original
        // arguments pass through unchanged.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}
