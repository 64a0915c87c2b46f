// Stand-in for Blaze3D's BufferBuilder: counts vertices between begin and end, draws nothing.
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
    private boolean building;
    private VertexFormat.Mode mode;
    private VertexFormat format;
    private int vertices;

    public BufferBuilder(int capacity) {
    }

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (building) throw new IllegalStateException("Already building!");
        this.building = true;
        this.mode = mode;
        this.format = format;
        this.vertices = 0;
    }

    public RenderedBuffer m_231175_() {
        if (!building) throw new IllegalStateException("Not building!");
        building = false;
        return new RenderedBuffer(mode, format, vertices);
    }

    /**
     * Position, color and texture arguments are ignored and only m_5752_ counts a vertex, where
     * Minecraft writes each element into its byte buffer.
     */
    @Override public VertexConsumer m_5483_(double x, double y, double z) { return this; }
    @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
    @Override public VertexConsumer m_7421_(float u, float v) { return this; }

    @Override
    public void m_5752_() {
        if (!building) throw new IllegalStateException("Not building!");
        vertices++;
    }

    public static final class RenderedBuffer {
        private final VertexFormat.Mode mode;
        private final VertexFormat format;
        private final int vertexCount;

        RenderedBuffer(VertexFormat.Mode mode, VertexFormat format, int vertexCount) {
            this.mode = mode;
            this.format = format;
            this.vertexCount = vertexCount;
        }

        public int vertexCount() {
            return vertexCount;
        }
    }
}
