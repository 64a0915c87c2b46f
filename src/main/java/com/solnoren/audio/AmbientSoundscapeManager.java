/*
 * Plays occasional ambient sounds near players on the server. At the end of each server tick a
 * shared counter advances, and when it reaches a multiple of a feature's interval, every player in
 * the level keyed Level.f_46428_ gets one roll for that feature. Cave growls and night surface
 * stingers follow the same path: an eligibility check, a minimum-day gate read through
 * DayScalingManager, a chance roll, and then a sound placed at a random horizontal offset from the
 * player. All randomness comes from the level's own f_46441_ source.
 */
package com.solnoren.audio;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModSounds;
import com.solnoren.scaling.DayScalingManager;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class AmbientSoundscapeManager {
    /**
     * Counts only ticks on which at least one feature is enabled, so it stands still while both
     * are off; it is static, shared by both features and never reset.
     */
    private static long tickCounter;

    private AmbientSoundscapeManager() {
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Work runs once per tick, in the END phase only.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        boolean tryCaveGrowls = CommonConfig.ENABLE_CAVE_DISTANT_GROWLS.get();
        boolean tryNightStingers = CommonConfig.ENABLE_NIGHT_SURFACE_STINGERS.get();
        if (!tryCaveGrowls && !tryNightStingers) {
            return;
        }

        tickCounter++;
        // Intervals below 200 are raised to 200, so a configured 100 rolls when the counter is
        // 200, 400, 600 and so on; when both intervals are equal, both features roll on the same
        // tick.
        boolean shouldRollCaveGrowls = tryCaveGrowls && tickCounter % Math.max(200, CommonConfig.CAVE_DISTANT_GROWLS_INTERVAL_TICKS.get()) == 0L;
        boolean shouldRollNightStingers = tryNightStingers && tickCounter % Math.max(200, CommonConfig.NIGHT_SURFACE_STINGERS_INTERVAL_TICKS.get()) == 0L;
        if (!shouldRollCaveGrowls && !shouldRollNightStingers) {
            return;
        }

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return;
        }

        // Levels other than Level.f_46428_ and levels whose m_6907_ list is empty are skipped;
        // each player gets separate rolls.
        for (ServerLevel level : server.m_129785_()) {
            if (level.m_46472_() != Level.f_46428_ || level.m_6907_().isEmpty()) {
                continue;
            }

            for (ServerPlayer player : level.m_6907_()) {
                if (shouldRollCaveGrowls) {
                    tryPlayCaveGrowl(level, player);
                }
                if (shouldRollNightStingers) {
                    tryPlayNightSurfaceStinger(level, player);
                }
            }
        }
    }

    /**
     * Gates run in order: eligibility, then day, then one random draw compared with the chance. A
     * draw above the chance ends the attempt, while a draw equal to it still plays.
     */
    private static void tryPlayCaveGrowl(ServerLevel level, ServerPlayer player) {
        if (!isEligibleCavePlayer(level, player)) {
            return;
        }

        long currentDay = DayScalingManager.getCurrentDay(level);
        if (currentDay < CommonConfig.CAVE_DISTANT_GROWLS_MIN_DAY.get()) {
            return;
        }

        RandomSource random = level.f_46441_;
        if (random.m_188500_() > CommonConfig.CAVE_DISTANT_GROWLS_CHANCE.get()) {
            return;
        }

        // Minimum distance is at least 4 and maximum is never below the minimum; with 16 and 48
        // and a draw of 0.5, the sound lands 32 away in the direction given by the angle draw.
        double minDistance = Math.max(4.0D, CommonConfig.CAVE_DISTANT_GROWLS_MIN_DISTANCE.get());
        double maxDistance = Math.max(minDistance, CommonConfig.CAVE_DISTANT_GROWLS_MAX_DISTANCE.get());
        double distance = minDistance + (maxDistance - minDistance) * random.m_188500_();
        double angle = random.m_188500_() * Math.PI * 2.0D;
        double soundX = player.m_20185_() + Math.cos(angle) * distance;
        double soundZ = player.m_20189_() + Math.sin(angle) * distance;
        // The vertical offset is m_188503_(13) shifted down by 6, so a draw of 6 places the sound
        // at the player's height.
        double soundY = player.m_20186_() + random.m_188503_(13) - 6.0D;
        // Volume and pitch get small random spreads; a draw of 0.5 gives volume 0.47 and pitch
        // 0.86.
        float volume = 0.38F + random.m_188501_() * 0.18F;
        float pitch = 0.78F + random.m_188501_() * 0.16F;

        level.m_6263_(null, soundX, soundY, soundZ, ModSounds.CAVE_DISTANT_GROWL.get(), SoundSource.AMBIENT, volume, pitch);

        if (CommonConfig.CAVE_DISTANT_GROWLS_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info("Ambiente de cueva: grunido lejano cerca de {} en dia {}.", player.m_20183_(), currentDay);
        }
    }

    /**
     * Mirrors tryPlayCaveGrowl with its own config keys, a narrower vertical spread (m_188503_(9)
     * less 2) and one extra draw that picks among three sounds.
     */
    private static void tryPlayNightSurfaceStinger(ServerLevel level, ServerPlayer player) {
        if (!isEligibleNightSurfacePlayer(level, player)) {
            return;
        }

        long currentDay = DayScalingManager.getCurrentDay(level);
        if (currentDay < CommonConfig.NIGHT_SURFACE_STINGERS_MIN_DAY.get()) {
            return;
        }

        RandomSource random = level.f_46441_;
        if (random.m_188500_() > CommonConfig.NIGHT_SURFACE_STINGERS_CHANCE.get()) {
            return;
        }

        double minDistance = Math.max(4.0D, CommonConfig.NIGHT_SURFACE_STINGERS_MIN_DISTANCE.get());
        double maxDistance = Math.max(minDistance, CommonConfig.NIGHT_SURFACE_STINGERS_MAX_DISTANCE.get());
        double distance = minDistance + (maxDistance - minDistance) * random.m_188500_();
        double angle = random.m_188500_() * Math.PI * 2.0D;
        double soundX = player.m_20185_() + Math.cos(angle) * distance;
        double soundZ = player.m_20189_() + Math.sin(angle) * distance;
        double soundY = player.m_20186_() + random.m_188503_(9) - 2.0D;
        // With a draw of 0.5, volume is 0.35 and pitch 0.91.
        float volume = 0.26F + random.m_188501_() * 0.18F;
        float pitch = 0.82F + random.m_188501_() * 0.18F;
        net.minecraft.sounds.SoundEvent sound = pickNightSurfaceSound(random);

        level.m_6263_(null, soundX, soundY, soundZ, sound, SoundSource.AMBIENT, volume, pitch);

        if (CommonConfig.NIGHT_SURFACE_STINGERS_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info("Ambiente nocturno: sonido lejano {} cerca de {} en dia {}.", sound.m_11660_(), player.m_20183_(), currentDay);
        }
    }

    /**
     * Requires m_6084_ true and m_5833_ false, a block Y at or below CAVE_DISTANT_GROWLS_MAX_Y,
     * m_45527_ false on the player's position and m_5842_ false.
     */
    private static boolean isEligibleCavePlayer(ServerLevel level, ServerPlayer player) {
        if (!player.m_6084_() || player.m_5833_()) {
            return false;
        }

        BlockPos pos = player.m_20183_();
        return pos.m_123342_() <= CommonConfig.CAVE_DISTANT_GROWLS_MAX_Y.get()
                && !level.m_45527_(pos)
                && !player.m_5842_();
    }

    private static boolean isEligibleNightSurfacePlayer(ServerLevel level, ServerPlayer player) {
        if (!player.m_6084_() || player.m_5833_() || player.m_5842_()) {
            return false;
        }

        BlockPos pos = player.m_20183_();
        // Unlike the cave check, m_45527_ is asked about the block above the player's position,
        // and it must pass rather than fail.
        return isNight(level) && level.m_45527_(pos.m_7494_());
    }

    private static net.minecraft.sounds.SoundEvent pickNightSurfaceSound(RandomSource random) {
        // Draws below 30 give the moan, 30 through 59 give the wind breath, and every higher draw
        // gives the metal creak.
        int roll = random.m_188503_(100);
        if (roll < 30) {
            return ModSounds.NIGHT_DISTANT_MOAN.get();
        }
        if (roll < 60) {
            return ModSounds.NIGHT_WIND_BREATH.get();
        }
        return ModSounds.NIGHT_METAL_CREAK.get();
    }

    private static boolean isNight(ServerLevel level) {
        // Time is folded into a 24000-tick cycle with both bounds inclusive; 37000 folds to 13000
        // and counts as night, while 23001 does not.
        long dayTime = level.m_46468_() % 24000L;
        return dayTime >= 13000L && dayTime <= 23000L;
    }
}
