/*
 * Gives short accessors for the mod's custom particle types. Each one returns the matching
 * ModParticleTypes entry through get() on every call, with no caching.
 * InfectedProfileDismembermentManager passes these results straight to its send helpers. Because
 * each accessor is a one-line lookup, renaming a registry entry only means changing the matching
 * method here.
 */
package com.solnoren.visual;

import com.solnoren.registry.ModParticleTypes;

import net.minecraft.core.particles.SimpleParticleType;

/** Atajos de lectura para partículas del cluster visual. */
public final class ModVisualParticles {
    private ModVisualParticles() {
    }

    public static SimpleParticleType bloodMist() {
        return ModParticleTypes.INFECTED_BLOOD_MIST.get();
    }

    public static SimpleParticleType bloodDrop() {
        return ModParticleTypes.INFECTED_BLOOD_DROP.get();
    }

    public static SimpleParticleType fleshChunk() {
        return ModParticleTypes.INFECTED_FLESH_CHUNK.get();
    }

    public static SimpleParticleType boneSplinter() {
        return ModParticleTypes.INFECTED_BONE_SPLINTER.get();
    }

    public static SimpleParticleType infectedSpore() {
        return ModParticleTypes.INFECTED_SPORE.get();
    }

    public static SimpleParticleType toxicMist() {
        return ModParticleTypes.TOXIC_MIST.get();
    }

    public static SimpleParticleType blackAsh() {
        return ModParticleTypes.BLACK_ASH.get();
    }

    public static SimpleParticleType netherEmber() {
        return ModParticleTypes.NETHER_EMBER.get();
    }

    public static SimpleParticleType mutationSpark() {
        return ModParticleTypes.MUTATION_SPARK.get();
    }

    public static SimpleParticleType bloodMoonMote() {
        return ModParticleTypes.BLOOD_MOON_MOTE.get();
    }
}
