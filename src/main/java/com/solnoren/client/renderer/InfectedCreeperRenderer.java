/*
 * Draws InfectedCreeperEntity with GeckoLib, an InfectedCreeperGeoModel and an
 * AutoGlowingGeoLayer. On each call it works out per-axis factors from the entity's m_32320_ value
 * at partialTick and applies them around the parent render.
 */
package com.solnoren.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.solnoren.client.model.InfectedCreeperGeoModel;
import com.solnoren.entity.InfectedCreeperEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.util.Mth;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class InfectedCreeperRenderer extends GeoEntityRenderer<InfectedCreeperEntity> {
    public InfectedCreeperRenderer(EntityRendererProvider.Context context) {
        super(context, new InfectedCreeperGeoModel());
        addRenderLayer(new AutoGlowingGeoLayer<>(this));
        f_114477_ = 0.48F;
    }

    @Override
    public void m_7392_(InfectedCreeperEntity entity, float entityYaw, float partialTick,
            PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Bulge sideways and squash vertically as the fuse swells, with a slight pulse
        float swelling = Mth.m_14036_(entity.m_32320_(partialTick), 0.0F, 1.0F);
        // The pulse uses the bounded value before the squaring below. At swelling 0 the product is
        // 0, so pulse is exactly 1 whatever m_14031_ returns.
        float pulse = 1.0F + Mth.m_14031_(swelling * 100.0F) * swelling * 0.01F;
        // Squaring twice gives the fourth power, so growth starts late: 0.5 becomes 0.0625 and 1
        // stays 1.
        swelling *= swelling;
        swelling *= swelling;
        // At 0.5 this is 1.02375×pulse wide against 1.0075/pulse tall. At 1 it is 1.38×pulse
        // against 1.12/pulse, since pulse multiplies XZ and divides Y.
        float scaleXZ = (1.0F + swelling * 0.38F) * pulse;
        float scaleY = (1.0F + swelling * 0.12F) / pulse;

        // Pairs with m_85849_ so the factors reach only this entity's draw, glow layer included.
        poseStack.m_85836_();
        poseStack.m_85841_(scaleXZ, scaleY, scaleXZ);
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}
