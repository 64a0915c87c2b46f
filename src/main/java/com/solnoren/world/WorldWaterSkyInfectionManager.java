/*
 * Every 120 server ticks, walks the players of the level whose dimension key is Level.f_46428_ and
 * emits ambient particles and sounds near them, chosen by the current day and config flags. Water
 * omens, at nearby surface water, start on day 25, and sky omens, above the player, start on day
 * 70. Both paths scale their chances, counts and volumes by a pressure value in 0..1 from
 * getWorldPressure. The only mutable state is the static tick counter, which is shared by all
 * levels.
 */
package com.solnoren.world;

import com.solnoren.apocalypse.Day100EventManager;
import com.solnoren.config.CommonConfig;
import com.solnoren.night.NightEventManager;
import com.solnoren.night.NightEventType;
import com.solnoren.scaling.DayScalingManager;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class WorldWaterSkyInfectionManager {
    /**
     * Day thresholds: each omen starts at its minimum day, and its pressure ramps up from that day
     * until TOTAL_OUTBREAK_DAY.
     */
    private static final int WATER_OMEN_MIN_DAY = 25;
    private static final int WATER_COMPROMISED_DAY = 50;
    private static final int SKY_OMEN_MIN_DAY = 70;
    private static final int TOTAL_OUTBREAK_DAY = 100;
    private static final int PULSE_INTERVAL_TICKS = 120;
    private static final int WATER_SEARCH_RADIUS = 20;

    /**
     * Counts END-phase server ticks across all levels; only multiples of PULSE_INTERVAL_TICKS do
     * work.
     */
    private static int tickCounter;

    private WorldWaterSkyInfectionManager() {
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Counting only the END phase makes the counter advance once per server tick rather than
        // twice.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        tickCounter++;
        if (tickCounter % PULSE_INTERVAL_TICKS != 0) {
            return;
        }

        MinecraftServer server = event.getServer();
        for (ServerLevel level : server.m_129785_()) {
            // Levels other than Level.f_46428_ are skipped, as are levels with no players, so
            // nothing runs in other dimensions.
            if (level.m_46472_() != Level.f_46428_ || level.m_6907_().isEmpty()) {
                continue;
            }

            for (ServerPlayer player : level.m_6907_()) {
                // Players for which m_5833_() is true or m_6084_() is false get no omens.
                if (player.m_5833_() || !player.m_6084_()) {
                    continue;
                }

                long currentDay = DayScalingManager.getCurrentDay(level);
                // Both omen rolls and the particle spreads draw from the level's own random
                // source.
                RandomSource random = level.f_46441_;

                // Each omen needs its day threshold and its own config flag, so either can be
                // switched off on its own.
                if (currentDay >= WATER_OMEN_MIN_DAY && CommonConfig.ENABLE_WATER_DECAY_PARTICLES.get()) {
                    tryEmitWaterOmen(level, player, currentDay, random);
                }

                if (currentDay >= SKY_OMEN_MIN_DAY && CommonConfig.ENABLE_AMBIENT_DECAY_PARTICLES.get()) {
                    tryEmitSkyOmen(level, player, currentDay, random);
                }
            }
        }
    }

    /**
     * Emits nothing unless surface water is found near the player and a pressure-weighted roll
     * passes; later layers are added by day and by event.
     */
    private static void tryEmitWaterOmen(ServerLevel level,
                                         ServerPlayer player,
                                         long currentDay,
                                         RandomSource random) {
        BlockPos waterPos = findNearbySurfaceWater(level, player.m_20183_(), random);
        if (waterPos == null) {
            return;
        }

        double pressure = getWorldPressure(level, currentDay, WATER_OMEN_MIN_DAY);
        // The roll continues when the draw is at most 0.35 + 0.45 × pressure, e.g. 0.35 at
        // pressure 0, 0.575 at 0.5 and 0.80 at 1.
        if (random.m_188500_() > 0.35D + (pressure * 0.45D)) {
            return;
        }

        // Centers the effect on the block's middle, just above its base.
        double x = waterPos.m_123341_() + 0.5D;
        double y = waterPos.m_123342_() + 0.12D;
        double z = waterPos.m_123343_() + 0.5D;
        // At pressure 0.5 this gives 5 + 5 = 10 bubbles and 2 + 2 = 4 splashes; the ranges are
        // 5..15 and 2..6.
        int bubbles = 5 + (int) Math.round(pressure * 10.0D);
        int splashes = 2 + (int) Math.round(pressure * 4.0D);

        level.m_8767_(ParticleTypes.f_123795_, x, y, z,
                bubbles,
                2.8D,
                0.10D,
                2.8D,
                0.025D);
        level.m_8767_(ParticleTypes.f_123769_, x, y + 0.05D, z,
                splashes,
                1.8D,
                0.05D,
                1.8D,
                0.015D);

        // The spore layer appears from day 50 on, or earlier while a contaminated day is active;
        // its count runs from 2 to 7.
        if (currentDay >= WATER_COMPROMISED_DAY || NightEventManager.isContaminatedDayActive(level)) {
            int spores = 2 + (int) Math.round(pressure * 5.0D);
            level.m_8767_(ParticleTypes.f_175833_, x, y + 0.35D, z,
                    spores,
                    2.4D,
                    0.20D,
                    2.4D,
                    0.004D);
        }

        // The late threshold comes from config and is not tied to the fixed day constants; the Day
        // 100 event also triggers this layer.
        if (currentDay >= CommonConfig.AMBIENT_WORLD_CONTAMINATION_LATE_DAY.get() || Day100EventManager.isActive(level)) {
            level.m_8767_(ParticleTypes.f_123749_, x, y + 0.18D, z,
                    2,
                    1.6D,
                    0.08D,
                    1.6D,
                    0.020D);
        }

        // The sound plays with a chance of 18% to 36%, switches sound event at day 50, has a
        // volume from 0.35 to 0.70 and a pitch from 0.58 to 0.76.
        if (random.m_188500_() < 0.18D + (pressure * 0.18D)) {
            level.m_5594_(null,
                    waterPos,
                    currentDay >= WATER_COMPROMISED_DAY ? SoundEvents.f_11816_ : SoundEvents.f_11774_,
                    SoundSource.AMBIENT,
                    0.35F + (float) (pressure * 0.35D),
                    0.58F + (random.m_188501_() * 0.18F));
        }
    }

    /**
     * Searches the player's own column first, then up to 24 random columns, and returns the first
     * water found, or null.
     */
    private static BlockPos findNearbySurfaceWater(ServerLevel level,
                                                   BlockPos center,
                                                   RandomSource random) {
        // The player's column is scanned from 5 blocks above the feet down to 8 below.
        BlockPos direct = findSurfaceWaterColumn(level,
                center.m_123341_(),
                center.m_123343_(),
                center.m_123342_() + 5,
                center.m_123342_() - 8);
        if (direct != null) {
            return direct;
        }

        for (int attempt = 0; attempt < 24; attempt++) {
            // The bound is (20 × 2) + 1 = 41, so after subtracting the radius each offset spans
            // -20..20 around the player.
            int x = center.m_123341_() + random.m_188503_((WATER_SEARCH_RADIUS * 2) + 1) - WATER_SEARCH_RADIUS;
            int z = center.m_123343_() + random.m_188503_((WATER_SEARCH_RADIUS * 2) + 1) - WATER_SEARCH_RADIUS;
            int surfaceY = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
            // The scan top is capped at 12 above the player and the bottom is kept above the
            // level's minimum; if maxY falls below minY, the column is skipped.
            int maxY = Math.min(surfaceY + 1, center.m_123342_() + 12);
            int minY = Math.max(level.m_141937_() + 1, center.m_123342_() - 16);
            BlockPos water = findSurfaceWaterColumn(level, x, z, maxY, minY);

            if (water != null) {
                return water;
            }
        }

        return null;
    }

    /**
     * Scans downward, so the highest matching position wins. A match is a loaded position whose
     * fluid has FluidTags.f_13131_ and whose block above is air or holds no fluid.
     */
    private static BlockPos findSurfaceWaterColumn(ServerLevel level,
                                                   int x,
                                                   int z,
                                                   int maxY,
                                                   int minY) {
        for (int y = maxY; y >= minY; y--) {
            BlockPos pos = new BlockPos(x, y, z);
            if (!level.m_46749_(pos) || !level.m_6425_(pos).m_205070_(FluidTags.f_13131_)) {
                continue;
            }

            BlockState above = level.m_8055_(pos.m_7494_());
            if (above.m_60795_() || level.m_6425_(pos.m_7494_()).m_76178_()) {
                return pos;
            }
        }

        return null;
    }

    /**
     * Runs only when the position above the player passes level.m_45527_; then it places ash high
     * above a random point around the player.
     */
    private static void tryEmitSkyOmen(ServerLevel level,
                                       ServerPlayer player,
                                       long currentDay,
                                       RandomSource random) {
        if (!level.m_45527_(player.m_20183_().m_7494_())) {
            return;
        }

        double pressure = getWorldPressure(level, currentDay, SKY_OMEN_MIN_DAY);
        // The roll continues when the draw is at most 0.28 + 0.35 × pressure, so between 28% and
        // 63% of pulses.
        if (random.m_188500_() > 0.28D + (pressure * 0.35D)) {
            return;
        }

        // The horizontal spread widens from 16 to 26 blocks; randomOffset gives up to ±radius on
        // each axis.
        double radius = 16.0D + (pressure * 10.0D);
        double x = player.m_20185_() + randomOffset(random, radius);
        // The height is 10 to 23 blocks above the player, kept 2 below m_151558_ so particles stay
        // inside the level.
        double y = Math.min(level.m_151558_() - 2.0D, player.m_20186_() + 10.0D + (random.m_188500_() * 13.0D));
        double z = player.m_20189_() + randomOffset(random, radius);
        int ashCount = 3 + (int) Math.round(pressure * 7.0D);

        level.m_8767_(ParticleTypes.f_123783_, x, y, z,
                ashCount,
                5.0D,
                1.8D,
                5.0D,
                0.012D);

        // The second layer has 2 to 6 particles and is shown after the late config day or during
        // any escalated sky event.
        if (currentDay >= CommonConfig.AMBIENT_WORLD_CONTAMINATION_LATE_DAY.get() || isEscalatedSky(level)) {
            level.m_8767_(ParticleTypes.f_123790_, x, y + 1.0D, z,
                    2 + (int) Math.round(pressure * 4.0D),
                    4.0D,
                    1.4D,
                    4.0D,
                    0.010D);
        }

        // A fixed cluster of 3 spores, 2 blocks lower, is added from day 100 or during the Day 100
        // event.
        if (currentDay >= TOTAL_OUTBREAK_DAY || Day100EventManager.isActive(level)) {
            level.m_8767_(ParticleTypes.f_175833_, x, y - 2.0D, z,
                    3,
                    4.0D,
                    1.0D,
                    4.0D,
                    0.004D);
        }

        // A sound plays with a chance of 10% to 22%; a coin flip picks between two events, with
        // volume from 0.22 to 0.50.
        if (random.m_188500_() < 0.10D + (pressure * 0.12D)) {
            level.m_5594_(null,
                    player.m_20183_(),
                    random.m_188499_() ? SoundEvents.f_12227_ : SoundEvents.f_12230_,
                    SoundSource.AMBIENT,
                    0.22F + (float) (pressure * 0.28D),
                    0.62F + (random.m_188501_() * 0.20F));
        }
    }

    /**
     * True during a blood moon, a screaming night, a contaminated day or the Day 100 event.
     */
    private static boolean isEscalatedSky(ServerLevel level) {
        NightEventType activeEvent = NightEventManager.getActiveNightEvent(level);
        return NightEventManager.isBloodMoonActive(level)
                || activeEvent == NightEventType.SCREAMING_NIGHT
                || activeEvent == NightEventType.CONTAMINATED_DAY
                || Day100EventManager.isActive(level);
    }

    /**
     * Linear ramp from minDay to day 100 plus event bonuses, clamped to 0..1. For example, for
     * water (minDay 25) on day 50 the ramp is 25/75 ≈ 0.333; a contaminated day makes it 0.513 and
     * a blood moon 0.673.
     */
    private static double getWorldPressure(ServerLevel level, long currentDay, int minDay) {
        // Math.max(1, …) keeps the divisor positive if minDay reaches 100 or more; days before
        // minDay clamp to 0.
        double pressure = clamp((currentDay - minDay) / (double) Math.max(1, TOTAL_OUTBREAK_DAY - minDay));

        if (NightEventManager.isContaminatedDayActive(level)) {
            pressure += 0.18D;
        }
        // The blood moon and the Day 100 event share one +0.16 bonus and are not added twice.
        if (NightEventManager.isBloodMoonActive(level) || Day100EventManager.isActive(level)) {
            pressure += 0.16D;
        }

        return clamp(pressure);
    }

    /**
     * Maps a draw in 0..1 to an offset from -radius up to +radius.
     */
    private static double randomOffset(RandomSource random, double radius) {
        return (random.m_188500_() - 0.5D) * radius * 2.0D;
    }

    private static double clamp(double value) {
        return Math.max(0.0D, Math.min(1.0D, value));
    }
}
