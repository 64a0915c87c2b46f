// Stand-in for Blaze3D's BufferUploader: uploads are counted, nothing reaches a GPU.
package com.mojang.blaze3d.vertex;

public class BufferUploader {
    /** Stand-in: vertices "drawn" so far. */
    public static long drawnVertices;

    /** Stand-in: the shader texture (unit 0) bound at each immediate draw, one entry per draw. */
    public static final java.util.List<net.minecraft.resources.ResourceLocation> drawnTextures = new java.util.ArrayList<>();

    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
        drawnVertices += buffer.vertexCount();
        drawnTextures.add(com.mojang.blaze3d.systems.RenderSystem.shaderTextures[0]);
    }
}
