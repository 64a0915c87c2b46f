/*
 * Paints a red moon texture into the overworld sky right after the sky stage while the client
 * reports an active blood moon. onRenderLevelStage checks the AFTER_SKY stage, the config toggle,
 * ClientEventVisualState, the level's dimension and a combined alpha, then passes the pose stack
 * and partial tick to renderRedMoonOverlay. That method rotates the pose by the level's m_46942_
 * value times 360 degrees and draws a single textured quad at y -100 in the rotated frame.
 * Afterwards it restores the blend, depth-mask and pose state.
 */
package com.solnoren.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;
import com.solnoren.config.CommonConfig;
import com.solnoren.network.ClientEventVisualState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "noches_muertas", value = Dist.CLIENT)
public final class BloodMoonSkyRenderer {
    private static final ResourceLocation MOON_LOCATION = new ResourceLocation("noches_muertas", "textures/effects/blood_moon_overlay.png");
    /**
     * Half the quad's side: corners run from -7.5 to 7.5, which gives a 15-unit square.
     */
    private static final float MOON_SIZE = 7.5F;

    private BloodMoonSkyRenderer() {
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_SKY) {
            return;
        }
        if (!CommonConfig.ENABLE_BLOOD_MOON_RED_MOON.get() || !ClientEventVisualState.isBloodMoonActive()) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        if (level == null || level.m_46472_() != Level.f_46428_) {
            return;
        }

        float configuredIntensity = CommonConfig.BLOOD_MOON_RED_MOON_INTENSITY.get().floatValue();
        float effectMultiplier = CommonConfig.VISUAL_EFFECT_INTENSITY.get().alphaMultiplier();
        // The alpha is the product of the two settings clamped to 0..1. An intensity of 0.8 with a
        // multiplier of 0.5 gives 0.4, or 102 of 255 per vertex. A product of 2.0 is clamped to 1.
        float alpha = Math.max(0.0F, Math.min(1.0F, configuredIntensity * effectMultiplier));
        // A zero product, or a negative one clamped to zero, returns before any render state is
        // changed.
        if (alpha <= 0.0F) {
            return;
        }

        renderRedMoonOverlay(event.getPoseStack(), level, event.getPartialTick(), alpha);
    }

    private static void renderRedMoonOverlay(PoseStack poseStack, ClientLevel level, float partialTick, float alpha) {
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-90.0F));
        // The first rotation is a fixed -90 degrees; the second follows the level's m_46942_ value
        // for this partialTick, scaled to a full turn, so the quad moves as that value changes
        // from frame to frame.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(level.m_46942_(partialTick) * 360.0F));

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Depth writes are off while the quad is drawn. depthMask(true) and disableBlend below put
        // the state back; without them, later rendering would run with blending on and no depth
        // writes.
        RenderSystem.depthMask(false);
        RenderSystem.setShader(GameRenderer::m_172820_);
        RenderSystem.setShaderTexture(0, MOON_LOCATION);

        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);
        // The corners go around the square in order (-,+), (+,+), (+,-), (-,-) at y -100, forming
        // one QUADS primitive. Each corner carries the same alpha, rounded from 0..1 to 0..255.
        buffer.m_252986_(matrix, -MOON_SIZE, -100.0F, MOON_SIZE).m_7421_(1.0F, 1.0F).m_6122_(255, 255, 255, Math.round(alpha * 255.0F)).m_5752_();
        buffer.m_252986_(matrix, MOON_SIZE, -100.0F, MOON_SIZE).m_7421_(0.0F, 1.0F).m_6122_(255, 255, 255, Math.round(alpha * 255.0F)).m_5752_();
        buffer.m_252986_(matrix, MOON_SIZE, -100.0F, -MOON_SIZE).m_7421_(0.0F, 0.0F).m_6122_(255, 255, 255, Math.round(alpha * 255.0F)).m_5752_();
        buffer.m_252986_(matrix, -MOON_SIZE, -100.0F, -MOON_SIZE).m_7421_(1.0F, 0.0F).m_6122_(255, 255, 255, Math.round(alpha * 255.0F)).m_5752_();
        BufferUploader.m_231202_(buffer.m_231175_());

        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
        poseStack.m_85849_();
    }
}
