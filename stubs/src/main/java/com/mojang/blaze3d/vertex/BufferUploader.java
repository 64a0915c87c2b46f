// Stand-in for Blaze3D's BufferUploader: uploads are counted, nothing reaches a GPU.
package com.mojang.blaze3d.vertex;

public class BufferUploader {
    /** Stand-in: vertices "drawn" so far. */
    public static long drawnVertices;

    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
        drawnVertices += buffer.vertexCount();
    }

    public static void m_231209_(BufferBuilder.RenderedBuffer buffer) {
        drawnVertices += buffer.vertexCount();
    }

    public static void m_166835_() {
    }
}
