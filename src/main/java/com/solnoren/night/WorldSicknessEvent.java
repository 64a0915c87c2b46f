/*
 * Decides whether three world-sickness event types (infectious fog, screaming night, contaminated
 * day) may start and how likely they are, and plays their effects for players. canStart and
 * calculateChance read per-type settings from CommonConfig, and the chance grows linearly with
 * days past a minimum day, up to a cap. onStart and onEnd send one-off messages, sounds and
 * particles. tick reads the active event from a NightEventState and releases timed particle, sound
 * and spawn pulses. The class keeps no state of its own, and every player loop skips players that
 * isOverworldPlayer rejects.
 */
package com.solnoren.night;

import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModSounds;
import com.solnoren.scaling.DayScalingManager;
import com.solnoren.world.EventSpawnProfileManager;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

public final class WorldSicknessEvent {
    /**
     * Interval in ticks between ambient particle bursts; tick fires a burst when the elapsed time
     * modulo this value is below the check spacing.
     */
    private static final long AMBIENT_PARTICLE_INTERVAL_TICKS = 220L;
    private static final long AMBIENT_SOUND_INTERVAL_TICKS = 1320L;
    private static final long AMBIENT_IDENTITY_SPAWN_INTERVAL_TICKS = 1760L;

    private WorldSicknessEvent() {
    }

    /**
     * Both conditions must hold. For types outside the three handled here, isEnabled is false and
     * the minimum day is Integer.MAX_VALUE, so this returns false on every path.
     */
    public static boolean canStart(NightEventType eventType, long currentDay) {
        return isEnabled(eventType) && currentDay >= getMinDay(eventType);
    }

    public static boolean isEnabled(NightEventType eventType) {
        return switch (eventType) {
            case INFECTIOUS_FOG -> CommonConfig.ENABLE_INFECTIOUS_FOG.get();
            case SCREAMING_NIGHT -> CommonConfig.ENABLE_SCREAMING_NIGHT.get();
            case CONTAMINATED_DAY -> CommonConfig.ENABLE_CONTAMINATED_DAY.get();
            default -> false;
        };
    }

    /**
     * Worked example with min day 10, base 0.05, per-day 0.01 and max 0.3: day 9 gives 0.0, day 15
     * gives 0.05 + 5 × 0.01 = 0.10, and day 40 gives 0.35, which is capped to 0.3.
     */
    public static double calculateChance(NightEventType eventType, long currentDay) {
        int minDay = getMinDay(eventType);
        if (currentDay < minDay) {
            return 0.0;
        }

        // The early return above ensures currentDay is at least minDay, so this difference is
        // never negative.
        long daysAfterStart = currentDay - minDay;
        double chance = getBaseChance(eventType) + (daysAfterStart * getChancePerDay(eventType));
        return Math.min(getMaxChance(eventType), chance);
    }

    /**
     * Screaming night and all other types fall to 1.0, which leaves contamination exposure
     * unchanged when the caller multiplies by it.
     */
    public static double getContaminationExposureMultiplier(NightEventType eventType) {
        return switch (eventType) {
            case INFECTIOUS_FOG -> CommonConfig.INFECTIOUS_FOG_CONTAMINATION_MULTIPLIER.get();
            case CONTAMINATED_DAY -> CommonConfig.CONTAMINATED_DAY_CONTAMINATION_MULTIPLIER.get();
            default -> 1.0;
        };
    }

    /**
     * Sends start feedback to each listed player that isOverworldPlayer accepts.
     */
    public static void onStart(ServerLevel level, NightEventType eventType, long currentDay) {
        for (ServerPlayer player : level.m_7654_().m_6846_().m_11314_()) {
            if (!isOverworldPlayer(player)) {
                continue;
            }
            sendStartFeedback(level, player, eventType);
        }
    }

    /**
     * Mirrors onStart, but sends end feedback.
     */
    public static void onEnd(ServerLevel level, NightEventType eventType, long currentDay) {
        for (ServerPlayer player : level.m_7654_().m_6846_().m_11314_()) {
            if (!isOverworldPlayer(player)) {
                continue;
            }
            sendEndFeedback(level, player, eventType);
        }
    }

    public static void tick(ServerLevel level, NightEventState state) {
        NightEventType eventType = state.getActiveEvent();
        // Only the sickness types get ambient pulses here; NONE and BLOOD_MOON return before any
        // timing work.
        if (eventType == NightEventType.NONE || eventType == NightEventType.BLOOD_MOON) {
            return;
        }

        // The clamp keeps elapsed from going negative if the start tick lies ahead of the current
        // one. A negative value would still pass the remainder checks below.
        long elapsed = Math.max(0L, level.m_7654_().m_129921_() - state.getActiveSinceServerTick());
        // This is called only on NightEventManager's checks, 20 ticks apart, so each pulse fires on
        // the first check at or after a multiple of its interval, whatever tick the event started
        // on. Particles pulse on the first check as well; sound and spawn pulses first fire at
        // 1320 and 1760 or the check just after.
        long check = NightEventManager.NIGHT_EVENT_CHECK_INTERVAL_TICKS;
        // Example: with a 20-tick check, particles fire for elapsed values 0–19, 220–239, 440–459
        // and so on, so exactly one check in each window matches.
        boolean particlePulse = CommonConfig.WORLD_EVENT_ENABLE_PARTICLES.get() && elapsed % AMBIENT_PARTICLE_INTERVAL_TICKS < check;
        // The elapsed >= 1320 guard matters because 0 % 1320 is 0, which is below the check
        // spacing; without it, an ambient sound would play on the first check, right on top of the
        // start sound.
        boolean soundPulse = CommonConfig.WORLD_EVENT_ENABLE_SOUNDS.get() && elapsed >= AMBIENT_SOUND_INTERVAL_TICKS && elapsed % AMBIENT_SOUND_INTERVAL_TICKS < check;
        // Uses the same guard as the sound pulse, so no ambient spawn is attempted in the first
        // 1760 ticks of an event.
        boolean identitySpawnPulse = elapsed >= AMBIENT_IDENTITY_SPAWN_INTERVAL_TICKS && elapsed % AMBIENT_IDENTITY_SPAWN_INTERVAL_TICKS < check;
        // Most checks match no pulse, and this return skips the day lookup and the player loop for
        // them.
        if (!particlePulse && !soundPulse && !identitySpawnPulse) {
            return;
        }

        // The day is read once per pulse and passed to every spawn attempt in the loop below.
        long currentDay = DayScalingManager.getCurrentDay(level);
        // One player can receive all three pulses on the same check when their windows overlap.
        for (ServerPlayer player : level.m_6907_()) {
            if (!isOverworldPlayer(player)) {
                continue;
            }
            if (particlePulse) {
                sendAmbientParticles(level, player, eventType);
            }
            if (soundPulse) {
                playAmbientSound(level, player, eventType);
            }
            if (identitySpawnPulse) {
                EventSpawnProfileManager.trySpawnAmbientIdentity(level, player, currentDay, eventType);
            }
        }
    }

    /**
     * Integer.MAX_VALUE for unhandled types makes calculateChance return 0.0 for any realistic
     * day.
     */
    private static int getMinDay(NightEventType eventType) {
        return switch (eventType) {
            case INFECTIOUS_FOG -> CommonConfig.INFECTIOUS_FOG_MIN_DAY.get();
            case SCREAMING_NIGHT -> CommonConfig.SCREAMING_NIGHT_MIN_DAY.get();
            case CONTAMINATED_DAY -> CommonConfig.CONTAMINATED_DAY_MIN_DAY.get();
            default -> Integer.MAX_VALUE;
        };
    }

    private static double getBaseChance(NightEventType eventType) {
        return switch (eventType) {
            case INFECTIOUS_FOG -> CommonConfig.INFECTIOUS_FOG_BASE_CHANCE.get();
            case SCREAMING_NIGHT -> CommonConfig.SCREAMING_NIGHT_BASE_CHANCE.get();
            case CONTAMINATED_DAY -> CommonConfig.CONTAMINATED_DAY_BASE_CHANCE.get();
            default -> 0.0;
        };
    }

    private static double getChancePerDay(NightEventType eventType) {
        return switch (eventType) {
            case INFECTIOUS_FOG -> CommonConfig.INFECTIOUS_FOG_CHANCE_PER_DAY.get();
            case SCREAMING_NIGHT -> CommonConfig.SCREAMING_NIGHT_CHANCE_PER_DAY.get();
            case CONTAMINATED_DAY -> CommonConfig.CONTAMINATED_DAY_CHANCE_PER_DAY.get();
            default -> 0.0;
        };
    }

    /**
     * The cap is the upper bound in calculateChance; a configured max below the base chance makes
     * the chance equal the max from the first eligible day.
     */
    private static double getMaxChance(NightEventType eventType) {
        return switch (eventType) {
            case INFECTIOUS_FOG -> CommonConfig.INFECTIOUS_FOG_MAX_CHANCE.get();
            case SCREAMING_NIGHT -> CommonConfig.SCREAMING_NIGHT_MAX_CHANCE.get();
            case CONTAMINATED_DAY -> CommonConfig.CONTAMINATED_DAY_MAX_CHANCE.get();
            default -> 0.0;
        };
    }

    /**
     * Messages, sounds and particles are each switched on or off by their own config flag, so any
     * mix can be active.
     */
    private static void sendStartFeedback(ServerLevel level, ServerPlayer player, NightEventType eventType) {
        if (CommonConfig.WORLD_EVENT_ENABLE_MESSAGES.get()) {
            player.m_5661_(Component.m_237115_(getStartMessageKey(eventType)), false);
        }
        if (CommonConfig.WORLD_EVENT_ENABLE_SOUNDS.get()) {
            SoundEvent sound = getStartSound(eventType);
            // getStartSound returns null for unhandled types, so those get no start sound.
            if (sound != null) {
                level.m_5594_(null, player.m_20183_(), sound, getSoundSource(eventType), getStartVolume(eventType), getStartPitch(eventType));
            }
        }
        if (CommonConfig.WORLD_EVENT_ENABLE_PARTICLES.get()) {
            // The start particles are the same burst the tick pulses use.
            sendAmbientParticles(level, player, eventType);
        }
    }

    /**
     * No particles are sent when an event ends, only a message and a sound.
     */
    private static void sendEndFeedback(ServerLevel level, ServerPlayer player, NightEventType eventType) {
        if (CommonConfig.WORLD_EVENT_ENABLE_MESSAGES.get()) {
            player.m_5661_(Component.m_237115_(getEndMessageKey(eventType)), false);
        }
        if (CommonConfig.WORLD_EVENT_ENABLE_SOUNDS.get()) {
            SoundEvent sound = getEndSound(eventType);
            if (sound != null) {
                // Unlike the start sound, the end sound uses one fixed volume and pitch for every
                // type.
                level.m_5594_(null, player.m_20183_(), sound, getSoundSource(eventType), 0.36F, 0.92F);
            }
        }
    }

    /**
     * Each call passes a particle type, a centre above the player's feet, a count, x/y/z spread
     * and speed. Fog sends bursts of 18 and 8, screaming night one of 10, contaminated day bursts
     * of 10 and 5, and other types nothing.
     */
    private static void sendAmbientParticles(ServerLevel level, ServerPlayer player, NightEventType eventType) {
        switch (eventType) {
            case INFECTIOUS_FOG -> {
                level.m_8767_(ParticleTypes.f_175833_, player.m_20185_(), player.m_20186_() + 1.1D, player.m_20189_(), 18, 4.0D, 0.7D, 4.0D, 0.01D);
                level.m_8767_(ParticleTypes.f_123762_, player.m_20185_(), player.m_20186_() + 0.6D, player.m_20189_(), 8, 3.0D, 0.25D, 3.0D, 0.01D);
            }
            case SCREAMING_NIGHT -> {
                level.m_8767_(ParticleTypes.f_123792_, player.m_20185_(), player.m_20186_() + 1.25D, player.m_20189_(), 10, 3.5D, 0.65D, 3.5D, 0.025D);
            }
            case CONTAMINATED_DAY -> {
                level.m_8767_(ParticleTypes.f_175833_, player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(), 10, 3.2D, 0.55D, 3.2D, 0.012D);
                level.m_8767_(ParticleTypes.f_123759_, player.m_20185_(), player.m_20186_() + 0.35D, player.m_20189_(), 5, 2.2D, 0.2D, 2.2D, 0.015D);
            }
            default -> {
            }
        }
    }

    /**
     * Returns without sound for types with no loop sound.
     */
    private static void playAmbientSound(ServerLevel level, ServerPlayer player, NightEventType eventType) {
        SoundEvent sound = getAmbientSound(eventType);
        if (sound == null) {
            return;
        }
        level.m_5594_(null, player.m_20183_(), sound, getSoundSource(eventType), getAmbientVolume(eventType), getAmbientPitch(eventType));
    }

    private static SoundEvent getStartSound(NightEventType eventType) {
        return switch (eventType) {
            case INFECTIOUS_FOG -> ModSounds.INFECTIOUS_FOG_START.get();
            case SCREAMING_NIGHT -> ModSounds.SCREAMING_NIGHT_START.get();
            case CONTAMINATED_DAY -> ModSounds.CONTAMINATED_DAY_START.get();
            default -> null;
        };
    }

    private static SoundEvent getAmbientSound(NightEventType eventType) {
        return switch (eventType) {
            case INFECTIOUS_FOG -> ModSounds.INFECTIOUS_FOG_LOOP.get();
            case SCREAMING_NIGHT -> ModSounds.SCREAMING_NIGHT_LOOP.get();
            case CONTAMINATED_DAY -> ModSounds.CONTAMINATED_DAY_LOOP.get();
            default -> null;
        };
    }

    private static SoundEvent getEndSound(NightEventType eventType) {
        return switch (eventType) {
            case INFECTIOUS_FOG -> ModSounds.INFECTIOUS_FOG_END.get();
            case SCREAMING_NIGHT -> ModSounds.SCREAMING_NIGHT_END.get();
            case CONTAMINATED_DAY -> ModSounds.CONTAMINATED_DAY_END.get();
            default -> null;
        };
    }

    /**
     * Infectious fog plays under the ambient category and every other type under hostile, so each
     * follows a different client volume slider.
     */
    private static SoundSource getSoundSource(NightEventType eventType) {
        return eventType == NightEventType.INFECTIOUS_FOG ? SoundSource.AMBIENT : SoundSource.HOSTILE;
    }

    /**
     * The default values apply only to types outside the three handled ones; getStartSound gives
     * those types no sound, so the defaults are not heard through the start feedback.
     */
    private static float getStartVolume(NightEventType eventType) {
        return switch (eventType) {
            case INFECTIOUS_FOG -> 0.48F;
            case SCREAMING_NIGHT -> 0.62F;
            case CONTAMINATED_DAY -> 0.55F;
            default -> 0.40F;
        };
    }

    private static float getStartPitch(NightEventType eventType) {
        return switch (eventType) {
            case INFECTIOUS_FOG -> 0.62F;
            case SCREAMING_NIGHT -> 0.72F;
            case CONTAMINATED_DAY -> 0.68F;
            default -> 0.80F;
        };
    }

    private static float getAmbientVolume(NightEventType eventType) {
        return switch (eventType) {
            case INFECTIOUS_FOG -> 0.24F;
            case SCREAMING_NIGHT -> 0.34F;
            case CONTAMINATED_DAY -> 0.26F;
            default -> 0.25F;
        };
    }

    private static float getAmbientPitch(NightEventType eventType) {
        return switch (eventType) {
            case INFECTIOUS_FOG -> 0.52F;
            case SCREAMING_NIGHT -> 0.64F;
            case CONTAMINATED_DAY -> 0.60F;
            default -> 0.70F;
        };
    }

    /**
     * The keys are translation keys resolved on the client; contaminated day uses a day prefix
     * instead of a night prefix, and other types get a generic key.
     */
    private static String getStartMessageKey(NightEventType eventType) {
        return switch (eventType) {
            case INFECTIOUS_FOG -> "message.noches_muertas.night.infectious_fog.start";
            case SCREAMING_NIGHT -> "message.noches_muertas.night.screaming_night.start";
            case CONTAMINATED_DAY -> "message.noches_muertas.day.contaminated_day.start";
            default -> "message.noches_muertas.night.event.start";
        };
    }

    /**
     * Follows the same key pattern as getStartMessageKey, with an end suffix.
     */
    private static String getEndMessageKey(NightEventType eventType) {
        return switch (eventType) {
            case INFECTIOUS_FOG -> "message.noches_muertas.night.infectious_fog.end";
            case SCREAMING_NIGHT -> "message.noches_muertas.night.screaming_night.end";
            case CONTAMINATED_DAY -> "message.noches_muertas.day.contaminated_day.end";
            default -> "message.noches_muertas.night.event.end";
        };
    }

    /**
     * All three checks must pass, and the last one compares the player's dimension key with a
     * constant on Level; any player who fails is skipped by onStart, onEnd and tick.
     */
    private static boolean isOverworldPlayer(ServerPlayer player) {
        return player.m_6084_() && !player.m_5833_() && player.m_9236_().m_46472_() == Level.f_46428_;
    }
}
