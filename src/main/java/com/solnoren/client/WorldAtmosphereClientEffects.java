/*
 * Spawns client-side decay particles around the local player in three independent groups: ambient
 * bursts, underground dust, and bursts while the player is in the fluid tagged FluidTags.f_13131_.
 * On each client tick, onClientTick checks the shared gates. For each group whose config flag, day
 * threshold and timer all allow it, onClientTick reschedules that group's timer and then calls its
 * spawn method. The three next-tick fields are the only shared state and hold absolute game times.
 * While a stored value is above the current game time, that group stays silent. resetClientState
 * zeroes all three so that the next eligible tick fires at once.
 */
package com.solnoren.client;

import com.solnoren.config.CommonConfig;
import com.solnoren.network.ClientEventVisualState;
import com.solnoren.network.ClientInfectionDayState;
import com.solnoren.scaling.DayScalingManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "noches_muertas", value = Dist.CLIENT)
public final class WorldAtmosphereClientEffects {
    /**
     * Absolute game tick at or after which the next ambient burst may fire; the two fields below
     * work the same way for their groups, and 0 lets the first eligible tick fire.
     */
    private static long nextAmbientParticleTick;
    private static long nextCaveDustParticleTick;
    private static long nextWaterParticleTick;

    private WorldAtmosphereClientEffects() {
    }

    public static void resetClientState() {
        nextAmbientParticleTick = 0L;
        nextCaveDustParticleTick = 0L;
        nextWaterParticleTick = 0L;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Acts only in the END phase, so each tick is handled once rather than once per phase.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        LocalPlayer player = minecraft.f_91074_;
        // Skips while no level or player is loaded, while minecraft.f_91080_ is set, or while the
        // f_92063_ option flag is on; no timer advances on those ticks.
        if (level == null || player == null || minecraft.f_91080_ != null || minecraft.f_91066_.f_92063_) {
            return;
        }

        // Effects run only in the dimension given by Level.f_46428_.
        if (level.m_46472_() != Level.f_46428_) {
            return;
        }

        // Takes the larger of the locally computed day and the synced infection day, so either
        // source can advance effects; local 40 and synced 55 gives 55, which passes the ambient
        // threshold of 50.
        long currentDay = Math.max(DayScalingManager.getCurrentDay(level), ClientInfectionDayState.getSyncedInfectionDay());
        long gameTime = level.m_46467_();
        if (CommonConfig.ENABLE_AMBIENT_DECAY_PARTICLES.get()
                && currentDay >= 50L
                && gameTime >= nextAmbientParticleTick) {
            // The timer is set from this tick before spawning, so the spacing holds regardless of
            // what the burst produces.
            nextAmbientParticleTick = gameTime + getAmbientParticleInterval();
            spawnAmbientParticles(level, player, currentDay);
        }

        // The cave group requires the player not to be in the tagged fluid and the fluid group
        // requires it, so the two never fire on the same tick; isUnderground is evaluated only
        // after the cheaper config and timer tests pass.
        if (CommonConfig.ENABLE_CAVE_DUST_PARTICLES.get()
                && currentDay >= CommonConfig.CAVE_DECAY_MIN_DAY.get()
                && gameTime >= nextCaveDustParticleTick
                && isUnderground(level, player)
                && !player.m_204029_(FluidTags.f_13131_)) {
            nextCaveDustParticleTick = gameTime + getCaveDustParticleInterval();
            spawnCaveDustParticles(level, player, currentDay);
        }

        if (CommonConfig.ENABLE_WATER_DECAY_PARTICLES.get()
                && currentDay >= CommonConfig.WATER_DECAY_MIN_DAY.get()
                && gameTime >= nextWaterParticleTick
                && player.m_204029_(FluidTags.f_13131_)) {
            nextWaterParticleTick = gameTime + getWaterParticleInterval();
            spawnWaterDecayParticles(level, player);
        }
    }

    private static void spawnAmbientParticles(ClientLevel level, LocalPlayer player, long currentDay) {
        RandomSource random = player.m_217043_();
        int count = getAmbientParticleCount(currentDay);
        for (int i = 0; i < count; i++) {
            // Places each particle on a ring 5 to 12 blocks from the player at a random angle, 0.4
            // to 2.6 above the player's Y, drifting straight up at 0.005 to 0.02.
            double angle = random.m_188500_() * Math.PI * 2.0D;
            double distance = 5.0D + random.m_188500_() * 7.0D;
            double x = player.m_20185_() + Math.cos(angle) * distance;
            double y = player.m_20186_() + 0.4D + random.m_188500_() * 2.2D;
            double z = player.m_20189_() + Math.sin(angle) * distance;
            double ySpeed = 0.005D + random.m_188500_() * 0.015D;

            level.m_7106_(getAmbientParticle(random, currentDay), x, y, z, 0.0D, ySpeed, 0.0D);
        }
    }

    private static ParticleOptions getAmbientParticle(RandomSource random, long currentDay) {
        // From day 80, about 35% of ambient particles use the alternate type; before that, all use
        // ParticleTypes.f_123762_.
        if (currentDay >= 80L && random.m_188501_() < 0.35F) {
            return ParticleTypes.f_175833_;
        }
        return ParticleTypes.f_123762_;
    }

    private static long getAmbientParticleInterval() {
        float multiplier = CommonConfig.VISUAL_EFFECT_INTENSITY.get().intervalMultiplier();
        // The configured interval is scaled by the intensity multiplier and floored at 80 ticks;
        // 200 × 0.5 stays 100, while 100 × 0.5 = 50 becomes 80.
        return Math.max(80L, Math.round(CommonConfig.AMBIENT_DECAY_PARTICLE_INTERVAL_TICKS.get() * multiplier));
    }

    private static int getAmbientParticleCount(long currentDay) {
        int configuredMax = Math.max(1, CommonConfig.AMBIENT_DECAY_PARTICLE_MAX_PER_BURST.get()
                + CommonConfig.VISUAL_EFFECT_INTENSITY.get().particleBonus());
        // The day gives 1, 2 or 3 particles (days 50–79, 80–99, 100 and later), capped by the
        // configured max plus the intensity bonus; max 2 with bonus 0 on day 120 gives 2.
        int dayCount = currentDay >= 100L ? 3 : (currentDay >= 80L ? 2 : 1);
        return Math.max(1, Math.min(configuredMax, dayCount));
    }

    private static void spawnCaveDustParticles(ClientLevel level, LocalPlayer player, long currentDay) {
        RandomSource random = player.m_217043_();
        // Uses two particles from day 100 or while the day-100 event is active, otherwise one,
        // then adds the bonus and floors the result at 1; a bonus of -1 before day 100 still
        // yields 1.
        int count = currentDay < 100L && !ClientEventVisualState.isDay100EventActive() ? 1 : 2;
        count = Math.max(1, count + CommonConfig.VISUAL_EFFECT_INTENSITY.get().particleBonus());
        for (int i = 0; i < count; i++) {
            // Scatters particles over a 5.5-block square centred on the player, with slight
            // sideways drift and a slow rise.
            double x = player.m_20185_() + (random.m_188500_() - 0.5D) * 5.5D;
            double y = player.m_20186_() + 0.4D + random.m_188500_() * 2.2D;
            double z = player.m_20189_() + (random.m_188500_() - 0.5D) * 5.5D;

            double xSpeed = (random.m_188500_() - 0.5D) * 0.004D;
            double ySpeed = 0.002D + random.m_188500_() * 0.006D;
            double zSpeed = (random.m_188500_() - 0.5D) * 0.004D;

            level.m_7106_(ParticleTypes.f_123762_, x, y, z, xSpeed, ySpeed, zSpeed);
        }
    }

    private static void spawnWaterDecayParticles(ClientLevel level, LocalPlayer player) {
        RandomSource random = player.m_217043_();
        int count = Math.max(1, 1 + CommonConfig.VISUAL_EFFECT_INTENSITY.get().particleBonus());
        for (int i = 0; i < count; i++) {
            double x = player.m_20185_() + (random.m_188500_() - 0.5D) * 3.5D;
            // Centres height 0.6 below player.m_20188_() with ±0.9 spread, within a 3.5-block
            // square, rising faster than the cave dust.
            double y = player.m_20188_() - 0.6D + (random.m_188500_() - 0.5D) * 1.8D;
            double z = player.m_20189_() + (random.m_188500_() - 0.5D) * 3.5D;

            double xSpeed = (random.m_188500_() - 0.5D) * 0.006D;
            double ySpeed = 0.015D + random.m_188500_() * 0.018D;
            double zSpeed = (random.m_188500_() - 0.5D) * 0.006D;

            level.m_7106_(ParticleTypes.f_123795_, x, y, z, xSpeed, ySpeed, zSpeed);
        }
    }

    private static long getCaveDustParticleInterval() {
        float multiplier = CommonConfig.VISUAL_EFFECT_INTENSITY.get().intervalMultiplier();
        // Scales the same way as the ambient interval but with a 160-tick floor; the fluid
        // interval below shares this floor.
        return Math.max(160L, Math.round(CommonConfig.CAVE_DUST_PARTICLE_INTERVAL_TICKS.get() * multiplier));
    }

    private static long getWaterParticleInterval() {
        float multiplier = CommonConfig.VISUAL_EFFECT_INTENSITY.get().intervalMultiplier();
        return Math.max(160L, Math.round(CommonConfig.WATER_DECAY_PARTICLE_INTERVAL_TICKS.get() * multiplier));
    }

    private static boolean isUnderground(ClientLevel level, LocalPlayer player) {
        // Underground means m_45527_ is false at the player's block position and the player's Y is
        // below level.m_5736_() plus 12; with m_5736_ at 60, Y 71 passes and Y 72 fails.
        return !level.m_45527_(player.m_20183_()) && player.m_20186_() < level.m_5736_() + 12.0D;
    }
}
