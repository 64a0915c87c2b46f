/*
 * Broadcasts apocalypse progression feedback to players as chat messages from translation keys,
 * positional sounds and particle bursts. Every public method first checks the atmosphere-messages
 * config flag and returns silently when it is off, so callers need no guard of their own. The
 * broadcast methods loop over players and filter them through isOverworldPlayer, so dead players,
 * spectators and players in other dimensions get nothing. emitDay100HordeFeedback is the
 * exception: it targets the single player passed in and does no alive or dimension check.
 */
package com.solnoren.apocalypse;

import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModSounds;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

public final class ApocalypseAtmosphereManager {
    private ApocalypseAtmosphereManager() {
    }

    /**
     * Stages with a blank milestone key, such as INITIAL_OUTBREAK, are skipped so no empty chat
     * line is sent. The sound plays at each player's position on the given level, and the
     * progression manager passes the overworld, which matches the player filter.
     */
    public static void sendMilestone(ServerLevel level, ApocalypseDecadeStage stage) {
        if (!CommonConfig.ENABLE_ATMOSPHERE_MESSAGES.get() || !stage.hasMilestoneMessage()) {
            return;
        }

        for (ServerPlayer player : level.m_7654_().m_6846_().m_11314_()) {
            if (!isOverworldPlayer(player)) {
                continue;
            }

            player.m_5661_(Component.m_237115_(stage.milestoneMessageKey()), false);
            level.m_5594_(
                    null,
                    player.m_20183_(),
                    ModSounds.APOCALYPSE_MILESTONE.get(),
                    SoundSource.AMBIENT,
                    0.42F,
                    0.92F
            );
        }
    }

    /**
     * Announces the start of the Day 100 event with a chat message, a louder hostile-category
     * sound and a particle cloud raised 1.2 above each player's position.
     */
    public static void sendDay100Started(ServerLevel level) {
        if (!CommonConfig.ENABLE_ATMOSPHERE_MESSAGES.get()) {
            return;
        }

        for (ServerPlayer player : level.m_7654_().m_6846_().m_11314_()) {
            if (!isOverworldPlayer(player)) {
                continue;
            }

            player.m_5661_(Component.m_237115_("message.noches_muertas.apocalypse.day100.start"), false);
            level.m_5594_(
                    null,
                    player.m_20183_(),
                    ModSounds.TOTAL_OUTBREAK_START.get(),
                    SoundSource.HOSTILE,
                    0.95F,
                    0.92F
            );
            level.m_8767_(
                    ParticleTypes.f_123792_,
                    player.m_20185_(),
                    player.m_20186_() + 1.2D,
                    player.m_20189_(),
                    18,
                    3.5D,
                    0.8D,
                    3.5D,
                    0.03D
            );
        }
    }

    /**
     * Ending announcement with the same filtering as the start, but a quieter sound (0.72 against
     * 0.95) and no particles.
     */
    public static void sendDay100Completed(ServerLevel level) {
        if (!CommonConfig.ENABLE_ATMOSPHERE_MESSAGES.get()) {
            return;
        }

        for (ServerPlayer player : level.m_7654_().m_6846_().m_11314_()) {
            if (!isOverworldPlayer(player)) {
                continue;
            }

            player.m_5661_(Component.m_237115_("message.noches_muertas.apocalypse.day100.end"), false);
            level.m_5594_(
                    null,
                    player.m_20183_(),
                    ModSounds.TOTAL_OUTBREAK_END.get(),
                    SoundSource.HOSTILE,
                    0.72F,
                    0.86F
            );
        }
    }

    /**
     * Emits particles around one player only, so the caller decides who qualifies.
     */
    public static void emitDay100HordeFeedback(ServerLevel level, ServerPlayer player) {
        if (!CommonConfig.ENABLE_ATMOSPHERE_MESSAGES.get()) {
            return;
        }

        level.m_8767_(
                ParticleTypes.f_123762_,
                player.m_20185_(),
                player.m_20186_() + 1.0D,
                player.m_20189_(),
                12,
                3.0D,
                0.6D,
                3.0D,
                0.02D
        );
    }

    /**
     * Players come from the level passed in rather than from the server's player list. The spread
     * is sparser and wider than the horde feedback: 8 particles over 5.0 against 12 over 3.0.
     */
    public static void emitDay100Pulse(ServerLevel level) {
        if (!CommonConfig.ENABLE_ATMOSPHERE_MESSAGES.get()) {
            return;
        }

        for (ServerPlayer player : level.m_6907_()) {
            if (!isOverworldPlayer(player)) {
                continue;
            }

            level.m_8767_(
                    ParticleTypes.f_123762_,
                    player.m_20185_(),
                    player.m_20186_() + 1.0D,
                    player.m_20189_(),
                    8,
                    5.0D,
                    0.7D,
                    5.0D,
                    0.01D
            );
        }
    }

    // Only living, non-spectator players standing in the overworld receive the effects.
    private static boolean isOverworldPlayer(ServerPlayer player) {
        return player.m_6084_()
                && !player.m_5833_()
                && player.m_9236_().m_46472_() == Level.f_46428_;
    }
}
