// Stand-in for Minecraft's ParticleRenderType: how a group of particles would be drawn (begin/end are no-ops).
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.Tesselator;
import net.minecraft.client.renderer.texture.TextureManager;

public interface ParticleRenderType {
    ParticleRenderType f_107429_ = Named.of("TERRAIN_SHEET");
    ParticleRenderType f_107430_ = Named.of("PARTICLE_SHEET_OPAQUE");
    ParticleRenderType f_107431_ = Named.of("PARTICLE_SHEET_TRANSLUCENT");
    ParticleRenderType f_107432_ = Named.of("PARTICLE_SHEET_LIT");
    ParticleRenderType f_107433_ = Named.of("CUSTOM");
    ParticleRenderType f_107434_ = Named.of("NO_RENDER");

    void m_6505_(BufferBuilder builder, TextureManager textureManager);

    void m_6294_(Tesselator tesselator);

    final class Named implements ParticleRenderType {
        private final String name;

        private Named(String name) {
            this.name = name;
        }

        static ParticleRenderType of(String name) {
            return new Named(name);
        }

        @Override public void m_6505_(BufferBuilder builder, TextureManager textureManager) { }
        @Override public void m_6294_(Tesselator tesselator) { }

        @Override
        public String toString() {
            return name;
        }
    }
}
