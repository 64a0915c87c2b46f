// Stand-in for Minecraft's FogRenderer: fog colour and distances per frame, passed through Forge's ViewportEvents.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FogType;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;

public class FogRenderer {
    private static float fogRed;
    private static float fogGreen;
    private static float fogBlue;

    /**
     * The game blends biome fog and sky colours, rain, thunder, blindness and eye depth into this
     * colour and has lava and powder snow cases. Here each case is a fixed colour, and only the
     * overworld one varies, with time of day.
     */
    public static void m_109018_(Camera camera, float partialTick, ClientLevel level, int renderDistance, float darkenWorldAmount) {
        FogType type = camera.m_167685_();
        if (type == FogType.WATER) {
            fogRed = 0.247F;
            fogGreen = 0.463F;
            fogBlue = 0.894F;
        } else if (level.m_46472_() == Level.f_46429_) {
            fogRed = 0.2F;
            fogGreen = 0.03F;
            fogBlue = 0.03F;
        } else if (level.m_46472_() == Level.f_46430_) {
            fogRed = 0.094F;
            fogGreen = 0.075F;
            fogBlue = 0.094F;
        } else {
            float angle = level.m_46942_(partialTick) * ((float) Math.PI * 2F);
            float brightness = Math.max(0.0F, Math.min(1.0F, (float) Math.cos(angle) * 2.0F + 0.5F));
            fogRed = 0.7529412F * (brightness * 0.94F + 0.06F);
            fogGreen = 0.84705883F * (brightness * 0.94F + 0.06F);
            fogBlue = 1.0F * (brightness * 0.91F + 0.09F);
        }
        ViewportEvent.ComputeFogColor event = new ViewportEvent.ComputeFogColor(camera, partialTick, fogRed, fogGreen, fogBlue);
        MinecraftForge.EVENT_BUS.post(event);
        fogRed = event.getRed();
        fogGreen = event.getGreen();
        fogBlue = event.getBlue();
    }

    public static void m_109017_() {
        RenderSystem.setShaderFogColor(fogRed, fogGreen, fogBlue);
    }

    public static void m_234172_(Camera camera, FogMode mode, float renderDistance, boolean thickFog, float partialTick) {
        FogType type = camera.m_167685_();
        float start;
        float end;
        FogShape shape = FogShape.SPHERE;
        // Water fog here is a fixed -8 to 96, while the game scales its end by underwater vision
        // and biome and has its own cases for lava, powder snow, blindness and darkness.
        if (type == FogType.WATER) {
            start = -8.0F;
            end = 96.0F;
        } else if (thickFog) {
            start = renderDistance * 0.05F;
            end = Math.min(renderDistance, 192.0F) * 0.5F;
        } else if (mode == FogMode.FOG_SKY) {
            start = 0.0F;
            end = renderDistance;
            shape = FogShape.CYLINDER;
        } else {
            float margin = Math.max(4.0F, Math.min(64.0F, renderDistance / 10.0F));
            start = renderDistance - margin;
            end = renderDistance;
            shape = FogShape.CYLINDER;
        }
        RenderSystem.setShaderFogStart(start);
        RenderSystem.setShaderFogEnd(end);
        RenderSystem.setShaderFogShape(shape);
        ViewportEvent.RenderFog event = new ViewportEvent.RenderFog(mode, type, camera, partialTick, start, end, shape);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            RenderSystem.setShaderFogStart(event.getNearPlaneDistance());
            RenderSystem.setShaderFogEnd(event.getFarPlaneDistance());
            RenderSystem.setShaderFogShape(event.getFogShape());
        }
    }

    /** Stand-in: the fog colour of the last frame (red, green, blue). */
    public static float[] fogColor() {
        return new float[]{fogRed, fogGreen, fogBlue};
    }

    public enum FogMode { FOG_SKY, FOG_TERRAIN }
}
