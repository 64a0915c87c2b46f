/*
 * Puts the player in a pocket at y 30 and then on the surface at y 64 at night, and checks which
 * ambient sounds the client recorded in each 200-tick window. heardOver clears the shared HEARD
 * list first, so each window counts only its own sounds. It also fails if any matching sound
 * played 12 or more blocks from the player. Chances are forced to 1 and distances to 6 to 8
 * blocks, so each window yields exactly one sound inside that range.
 */
package com.solnoren.audio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;

import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Growls far off in caves and, on the surface at night, moans, breaths and creaks. */
class AmbientSoundscapeTest {
    /**
     * The client sound manager's record of played sounds lasts across windows, which is why
     * heardOver clears it before ticking.
     */
    private static final List<SoundManager.Heard> HEARD = Minecraft.m_91087_().m_91106_().heard;

    /**
     * Any one of these three paths is accepted as the surface sound.
     */
    private static final Set<String> STINGERS = Set.of("night_distant_moan", "night_wind_breath", "night_metal_creak");

    /** The soundscape's sounds the client heard over the ticks, each less than 12 blocks from the player. */
    private static List<String> heardOver(TestGame game, int ticks) {
        HEARD.clear();
        game.tick(ticks);
        ServerPlayer player = game.player();
        // Only AMBIENT sounds whose path is the growl or a stinger count; the m_20275_ value is
        // checked against 12 squared, 144.
        return HEARD.stream().filter(s -> s.source() == SoundSource.AMBIENT)
                .filter(s -> s.sound().m_135815_().equals("cave_distant_growl") || STINGERS.contains(s.sound().m_135815_()))
                .peek(s -> assertTrue(player.m_20275_(s.x(), s.y(), s.z()) < 12.0D * 12.0D, s.toString()))
                .map(s -> s.sound().m_135815_()).toList();
    }

    @Test
    void aPlayerHearsGrowlsInACaveAndStingersOnTheSurfaceAtNight() {
        TestGame game = TestGame.start();
        // Heard only when placed inside hearing range: the defaults (16 to 48 blocks out) are beyond it.
        CommonConfig.CAVE_DISTANT_GROWLS_CHANCE.set(1.0D);
        CommonConfig.CAVE_DISTANT_GROWLS_MIN_DISTANCE.set(6.0D);
        CommonConfig.CAVE_DISTANT_GROWLS_MAX_DISTANCE.set(8.0D);
        CommonConfig.NIGHT_SURFACE_STINGERS_CHANCE.set(1.0D);
        // The 200-tick interval matches the window length, so one stinger falls inside the surface
        // window.
        CommonConfig.NIGHT_SURFACE_STINGERS_INTERVAL_TICKS.set(200);
        CommonConfig.NIGHT_SURFACE_STINGERS_MIN_DISTANCE.set(6.0D);
        CommonConfig.NIGHT_SURFACE_STINGERS_MAX_DISTANCE.set(8.0D);
        game.say("/nm dias fijar 10");
        // 14,000 ticks into the day is night, which the surface stingers need.
        game.overworld().m_8615_(14000L);
        // The blocks at y 30 and 31 are replaced so the player moved to y 30 has room to stand.
        game.overworld().m_46597_(new BlockPos(0, 30, 0), Blocks.f_50016_.m_49966_());
        game.overworld().m_46597_(new BlockPos(0, 31, 0), Blocks.f_50016_.m_49966_());
        game.player().m_6021_(0.5, 30, 0.5);
        assertEquals(List.of("cave_distant_growl"), heardOver(game, 200));

        game.player().m_6021_(0.5, 64, 0.5);
        List<String> night = heardOver(game, 200);
        assertEquals(1, night.size());
        assertTrue(STINGERS.contains(night.get(0)), night.toString());
        game.stop();
    }
}
