// Stand-in for Minecraft's MultiBufferSource: hands out a buffer per render type and records which were asked for.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        /** Stand-in: every render type requested since the last endBatch. */
        public final List<RenderType> requested = new ArrayList<>();
        private long vertices;

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            requested.add(renderType);
            return new CountingConsumer();
        }

        public void m_109911_() {
            requested.clear();
        }

        private final class CountingConsumer implements VertexConsumer {
            @Override public VertexConsumer m_5483_(double x, double y, double z) { return this; }
            @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
            @Override public VertexConsumer m_7421_(float u, float v) { return this; }
            @Override public void m_5752_() { vertices++; }
        }
    }
}
