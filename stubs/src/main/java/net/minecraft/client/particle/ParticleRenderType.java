// Stand-in for Minecraft's ParticleRenderType: how a group of particles would be drawn (begin/end are no-ops).
package net.minecraft.client.particle;

public interface ParticleRenderType {
    ParticleRenderType f_107431_ = Named.of("PARTICLE_SHEET_TRANSLUCENT");

    final class Named implements ParticleRenderType {
        private final String name;

        private Named(String name) {
            this.name = name;
        }

        static ParticleRenderType of(String name) {
            return new Named(name);
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
