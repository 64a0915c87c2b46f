// Stand-in for Minecraft's ParticleOptions: what a particle emission is.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> m_6012_(); // getType
}
