// Stand-in for Blaze3D's RenderSystem: render state is kept in fields; nothing is drawn.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.shaders.FogShape;
import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    public static boolean blend;
    public static boolean depthMask = true;
    public static boolean cull = true;
    public static ShaderInstance shader;
    public static final ResourceLocation[] shaderTextures = new ResourceLocation[12];
    public static float fogStart;
    public static float fogEnd = 192.0F;
    public static FogShape fogShape = FogShape.SPHERE;
    public static final float[] fogColor = {0.0F, 0.0F, 0.0F, 0.0F};

    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    /**
     * An empty body: Minecraft sets the standard alpha blend function here.
     */
    public static void defaultBlendFunc() { }
    public static void depthMask(boolean mask) { depthMask = mask; }
    public static void enableCull() { cull = true; }
    public static void disableCull() { cull = false; }

    /**
     * Runs the supplier at once on any thread; Minecraft defers the call when it comes from off
     * the render thread.
     */
    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier.get();
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        if (unit >= 0 && unit < shaderTextures.length) shaderTextures[unit] = texture;
    }

    public static void setShaderFogStart(float start) { fogStart = start; }
    public static void setShaderFogEnd(float end) { fogEnd = end; }
    public static void setShaderFogShape(FogShape shape) { fogShape = shape; }

    public static void setShaderFogColor(float r, float g, float b, float a) {
        fogColor[0] = r; fogColor[1] = g; fogColor[2] = b; fogColor[3] = a;
    }

    public static void setShaderFogColor(float r, float g, float b) {
        setShaderFogColor(r, g, b, 1.0F);
    }

    public static float getShaderFogEnd() { return fogEnd; }
}
