/*
 * Decides each day whether a blood moon starts and applies the modifiers that hordes, zombies and
 * screamers use while it lasts. Gating and chances come from CommonConfig. The chance is a linear
 * ramp from the minimum day, further adjusted by ApocalypseProgressionManager. onStart and onEnd
 * send messages, sounds and particles to the players that isOverworldPlayer accepts. The class
 * keeps no state of its own, so every call re-reads the current config values.
 */
package com.solnoren.night;

import com.solnoren.apocalypse.ApocalypseProgressionManager;
import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModSounds;
import com.solnoren.visual.ModVisualParticles;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

public final class BloodMoonEvent {
    /**
     * Lower bound applied after scaling, so a small cooldown multiplier cannot shrink the gap
     * between horde waves below this many ticks.
     */
    private static final int MIN_BLOOD_MOON_HORDE_COOLDOWN_TICKS = 1_200;

    private BloodMoonEvent() {
    }

    /**
     * canStart is checked first, so the random value is only drawn and the roll only logged once
     * every config gate passes. The event starts when that value is below the adjusted chance.
     */
    public static boolean shouldStart(ServerLevel level, long currentDay) {
        if (!canStart(currentDay)) {
            return false;
        }

        double chance = ApocalypseProgressionManager.modifyBloodMoonChance(level, calculateChance(currentDay));
        boolean started = level.f_46441_.m_188500_() < chance;
        NightEventDebugHelper.logBloodMoonRoll(currentDay, chance, started);
        return started;
    }

    public static boolean canStart(long currentDay) {
        return CommonConfig.ENABLE_NIGHT_EVENTS.get()
            && CommonConfig.ENABLE_BLOOD_MOON.get()
            && currentDay >= CommonConfig.BLOOD_MOON_MIN_DAY.get();
    }

    /**
     * Worked example with base 0.1, per-day 0.05, max 0.5 and minimum day 5: day 9 gives 0.1 + 4 ×
     * 0.05 = 0.3, while day 20 gives 0.85, which is capped to 0.5. Any day before the minimum
     * gives 0.
     */
    public static double calculateChance(long currentDay) {
        if (currentDay < CommonConfig.BLOOD_MOON_MIN_DAY.get()) {
            return 0.0D;
        }

        long daysAfterStart = currentDay - CommonConfig.BLOOD_MOON_MIN_DAY.get();
        double chance = CommonConfig.BLOOD_MOON_BASE_CHANCE.get() + daysAfterStart * CommonConfig.BLOOD_MOON_CHANCE_PER_DAY.get();
        return Math.min(CommonConfig.BLOOD_MOON_MAX_CHANCE.get(), chance);
    }

    public static int modifyWaveSize(int normalWaveSize) {
        // The result never drops below the normal size, but the per-player cap wins over that
        // floor. Example: normal 5 at ×1.5 gives ceil(7.5) = 8, and a cap of 6 returns 6.
        int scaled = (int) Math.ceil(normalWaveSize * CommonConfig.BLOOD_MOON_WAVE_SIZE_MULTIPLIER.get());
        return Math.min(CommonConfig.BLOOD_MOON_MAX_HORDE_ZOMBIES_PER_PLAYER.get(), Math.max(normalWaveSize, scaled));
    }

    public static int modifyCooldownTicks(int normalCooldownTicks) {
        // Example: 2000 ticks at ×0.5 rounds to 1000, and the floor then raises it to 1200.
        int scaled = (int) Math.round(normalCooldownTicks * CommonConfig.BLOOD_MOON_COOLDOWN_MULTIPLIER.get());
        return Math.max(MIN_BLOOD_MOON_HORDE_COOLDOWN_TICKS, scaled);
    }

    public static double modifyHordeChance(double normalChance) {
        // Reuses the wave-size multiplier, floored at 1 so the chance never drops below normal,
        // and caps the result at 1. Example: 0.4 × 1.5 = 0.6.
        double scaled = normalChance * Math.max(1.0D, CommonConfig.BLOOD_MOON_WAVE_SIZE_MULTIPLIER.get());
        return Math.min(1.0D, scaled);
    }

    public static double modifyZombieHealth(double health) {
        // The health, damage and speed modifiers scale by their config multiplier with no clamp.
        return health * CommonConfig.BLOOD_MOON_ZOMBIE_HEALTH_MULTIPLIER.get();
    }

    public static double modifyZombieDamage(double damage) {
        return damage * CommonConfig.BLOOD_MOON_ZOMBIE_DAMAGE_MULTIPLIER.get();
    }

    public static double modifyZombieSpeed(double speed) {
        return speed * CommonConfig.BLOOD_MOON_ZOMBIE_SPEED_MULTIPLIER.get();
    }

    public static double modifyScreamerSearchRadius(double baseRadius) {
        // Fixed factor that is not read from config.
        return baseRadius * 1.25D;
    }

    public static int modifyScreamerMinionCount(int normalCount) {
        // A zero or negative count stays 0, so a screamer that would summon nothing still summons
        // nothing.
        if (normalCount <= 0) {
            return 0;
        }

        // Adds one minion, capped at the configured maximum plus 2. Example: with a maximum of 4,
        // a count of 6 becomes min(6, 7) = 6.
        int softCap = CommonConfig.SCREAMER_MINION_COUNT_MAX.get() + 2;
        return Math.min(softCap, normalCount + 1);
    }

    public static void onStart(ServerLevel level, long currentDay) {
        NightEventDebugHelper.logBloodMoonStarted(currentDay);
        // Feedback goes only to the players that isOverworldPlayer accepts among those this chain
        // yields.
        for (ServerPlayer player : level.m_7654_().m_6846_().m_11314_()) {
            if (isOverworldPlayer(player)) {
                sendStartFeedback(level, player);
            }
        }
    }

    public static void onEnd(ServerLevel level, long currentDay) {
        NightEventDebugHelper.logBloodMoonEnded(currentDay);
        for (ServerPlayer player : level.m_7654_().m_6846_().m_11314_()) {
            if (isOverworldPlayer(player)) {
                sendEndFeedback(level, player);
            }
        }
    }

    public static void tick(ServerLevel level, NightEventState state) {
        // The blood moon has no per-tick behavior.
    }

    /**
     * Only particles are sent here; messages and sounds belong to the start and end feedback.
     */
    public static void emitHordeFeedback(ServerLevel level, ServerPlayer player) {
        if (!CommonConfig.BLOOD_MOON_ENABLE_PARTICLES.get()) {
            return;
        }

        level.m_8767_(ModVisualParticles.bloodMoonMote(), player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(), 8, 2.5D, 0.5D, 2.5D, 0.02D);
    }

    private static void sendStartFeedback(ServerLevel level, ServerPlayer player) {
        // Message, sound and particles each check their own config flag, so any of them can be
        // turned off alone.
        if (CommonConfig.BLOOD_MOON_ENABLE_MESSAGES.get()) {
            player.m_5661_(Component.m_237113_("La Luna Sangrienta se alza... los muertos estan inquietos."), false);
        }

        if (CommonConfig.BLOOD_MOON_ENABLE_SOUNDS.get()) {
            level.m_5594_(null, player.m_20183_(), ModSounds.BLOOD_MOON_START.get(), SoundSource.HOSTILE, 0.95F, 1.0F);
        }

        if (CommonConfig.BLOOD_MOON_ENABLE_PARTICLES.get()) {
            level.m_8767_(ModVisualParticles.bloodMoonMote(), player.m_20185_(), player.m_20186_() + 1.2D, player.m_20189_(), 14, 2.5D, 0.75D, 2.5D, 0.03D);
        }
    }

    /**
     * The end feedback has no particle step, only a message and a sound.
     */
    private static void sendEndFeedback(ServerLevel level, ServerPlayer player) {
        if (CommonConfig.BLOOD_MOON_ENABLE_MESSAGES.get()) {
            player.m_5661_(Component.m_237113_("La luz del amanecer calma a los muertos... por ahora."), false);
        }

        if (CommonConfig.BLOOD_MOON_ENABLE_SOUNDS.get()) {
            level.m_5594_(null, player.m_20183_(), ModSounds.BLOOD_MOON_END.get(), SoundSource.HOSTILE, 0.45F, 0.8F);
        }
    }

    private static boolean isOverworldPlayer(ServerPlayer player) {
        // The key is compared by reference with ==, against Level.f_46428_.
        return player.m_6084_() && !player.m_5833_() && player.m_9236_().m_46472_() == Level.f_46428_;
    }
}
