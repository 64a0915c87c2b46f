/*
 * Spawns variant-themed particle bursts around zombies on the server, all gated by the
 * ENABLE_VARIANT_PARTICLES config flag. Spawn and tank-hurt bursts also pass canEmit, a per-entity
 * cooldown kept as a tick in the zombie's persistent data. The scream, bloater death cloud and
 * fungal cloud bursts skip that cooldown and fire on every call. Every burst goes through send.
 */
package com.solnoren.variant;

import com.solnoren.config.CommonConfig;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.Zombie;

public final class ZombieVariantParticleManager {
    private ZombieVariantParticleManager() {
    }

    /**
     * Does nothing unless the zombie's level is a ServerLevel. canEmit runs before the switch, so
     * a COMMON_INFECTED zombie, which only reaches the empty default, still records the cooldown
     * tick.
     */
    public static void emitSpawnParticles(Zombie zombie, ZombieVariantType variantType) {
        if (!CommonConfig.ENABLE_VARIANT_PARTICLES.get() || !(zombie.m_9236_() instanceof ServerLevel serverLevel) || !canEmit(zombie, serverLevel)) {
            return;
        }

        // After each particle type come the count, the three spread values and the speed, in the
        // order send takes them.
        switch (variantType) {
            case RUNNER -> send(serverLevel, zombie, ParticleTypes.f_123796_, 4, 0.25D, 0.05D, 0.25D, 0.015D);
            case TANK -> send(serverLevel, zombie, ParticleTypes.f_123759_, 8, 0.45D, 0.15D, 0.45D, 0.02D);
            case SCREAMER -> send(serverLevel, zombie, ParticleTypes.f_123792_, 4, 0.35D, 0.25D, 0.35D, 0.02D);
            case INFECTIOUS_BLOATER -> send(serverLevel, zombie, ParticleTypes.f_175833_, 8, 0.55D, 0.25D, 0.55D, 0.02D);
            case FUNGAL_HEAD_INFECTED -> send(serverLevel, zombie, ParticleTypes.f_175833_, 7, 0.40D, 0.35D, 0.40D, 0.018D);
            case STRONG_ARMED_INFECTED -> send(serverLevel, zombie, ParticleTypes.f_123759_, 7, 0.45D, 0.18D, 0.45D, 0.018D);
            case INFECTED_DROWNED -> send(serverLevel, zombie, ParticleTypes.f_123795_, 8, 0.38D, 0.28D, 0.38D, 0.020D);
            case ADVANCED_AQUATIC_INFECTED -> send(serverLevel, zombie, ParticleTypes.f_123795_, 12, 0.45D, 0.32D, 0.45D, 0.025D);
            case INFECTED_HARPY -> send(serverLevel, zombie, ParticleTypes.f_123796_, 8, 0.55D, 0.55D, 0.55D, 0.020D);
            case SPORE_CARRIER -> send(serverLevel, zombie, ParticleTypes.f_175833_, 10, 0.70D, 0.60D, 0.70D, 0.020D);
            case WINGED_SCREAMER -> send(serverLevel, zombie, ParticleTypes.f_123792_, 6, 0.55D, 0.55D, 0.55D, 0.025D);
            default -> {
            }
        }
    }

    /**
     * No cooldown check, so every scream produces both bursts.
     */
    public static void emitScreamerScreamParticles(ServerLevel serverLevel, Zombie zombie) {
        if (!CommonConfig.ENABLE_VARIANT_PARTICLES.get()) {
            return;
        }

        send(serverLevel, zombie, ParticleTypes.f_123792_, 8, 0.55D, 0.35D, 0.55D, 0.03D);
        send(serverLevel, zombie, ParticleTypes.f_235902_, 1, 0.15D, 0.05D, 0.15D, 0.0D);
    }

    /**
     * Two layered bursts, 24 then 12 particles, with no cooldown.
     */
    public static void emitBloaterDeathCloudParticles(ServerLevel serverLevel, Zombie zombie) {
        if (!CommonConfig.ENABLE_VARIANT_PARTICLES.get()) {
            return;
        }

        send(serverLevel, zombie, ParticleTypes.f_175833_, 24, 0.75D, 0.45D, 0.75D, 0.03D);
        send(serverLevel, zombie, ParticleTypes.f_123762_, 12, 0.55D, 0.25D, 0.55D, 0.015D);
    }

    public static void emitFungalSporeCloudParticles(ServerLevel serverLevel, Zombie zombie) {
        if (!CommonConfig.ENABLE_VARIANT_PARTICLES.get()) {
            return;
        }

        send(serverLevel, zombie, ParticleTypes.f_175833_, 16, 0.55D, 0.35D, 0.55D, 0.025D);
    }

    /**
     * Shares the cooldown key with spawn particles, so a hurt within PARTICLE_COOLDOWN_TICKS of
     * the spawn burst or of an earlier hurt burst shows nothing.
     */
    public static void emitTankHurtParticles(ServerLevel serverLevel, Zombie zombie) {
        if (!CommonConfig.ENABLE_VARIANT_PARTICLES.get() || !canEmit(zombie, serverLevel)) {
            return;
        }

        send(serverLevel, zombie, ParticleTypes.f_123759_, 5, 0.35D, 0.15D, 0.35D, 0.015D);
    }

    private static boolean canEmit(Zombie zombie, ServerLevel serverLevel) {
        long currentTick = serverLevel.m_7654_().m_129921_();
        long lastParticleTick = zombie.getPersistentData().m_128454_("noches_muertas.last_variant_particle_tick");
        // With a cooldown of 20 and a stored tick of 100, tick 110 is suppressed (10 < 20) while
        // tick 120 is allowed. A stored tick larger than the current one never blocks emission.
        if (currentTick >= lastParticleTick && currentTick - lastParticleTick < CommonConfig.PARTICLE_COOLDOWN_TICKS.get()) {
            return false;
        }

        // Recorded only when emission is allowed, so suppressed calls don't extend the cooldown.
        zombie.getPersistentData().m_128356_("noches_muertas.last_variant_particle_tick", currentTick);
        return true;
    }

    private static void send(
            ServerLevel serverLevel,
            Zombie zombie,
            ParticleOptions particle,
            int amount,
            double deltaX,
            double deltaY,
            double deltaZ,
            double speed
    ) {
        // The origin uses the zombie's three coordinates with 1.0 added to the second; spread and
        // speed pass through unchanged.
        serverLevel.m_8767_(
                particle,
                zombie.m_20185_(),
                zombie.m_20186_() + 1.0D,
                zombie.m_20189_(),
                amount,
                deltaX,
                deltaY,
                deltaZ,
                speed
        );
    }
}
