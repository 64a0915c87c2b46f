/*
 * Ticks a client test game and checks which strings the HUD drew in the latest frame, first for
 * the difficulty readout and then for the day-100 trial. The frame helper always ticks before it
 * reads, so each check sees only the last frame of those ticks. Pressing E opens a screen and
 * Escape closes it, and the HUD's visibility is tested on both sides of that. Config switches
 * changed here are set back before the game stops.
 */
package com.solnoren.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModEntities;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Difficulty HUD and day-100 trial HUD. */
class HudTest {
    private static final Minecraft MC = ClientKit.MC;

    /**
     * Only the strings of the final frame are returned, so a label shown in an earlier tick and
     * gone by the last one counts as absent.
     */
    static List<String> frame(TestGame game, int ticks) {
        game.tick(ticks);
        return MC.lastFrame.drawnStrings;
    }

    @Test
    void difficultyHudShowsTheSyncedDayAndTierAndHidesUnderScreensOrWhenSwitchedOff() {
        TestGame game = ClientKit.start();
        List<String> start = frame(game, 1);
        assertTrue(start.contains("Amenaza: Inicial") && start.contains("Dia 1 | Nivel zombi 1"), String.join("|", start));
        game.say("/nm dias fijar 12");
        // The server's day reaches the client with the next day sync.
        List<String> day12 = frame(game, 41);
        assertTrue(day12.contains("Amenaza: Peligrosa") && day12.contains("Dia 12 | Nivel zombi 12"), String.join("|", day12));
        game.say("/nm dias fijar 100");
        // Day 100 moves the threat label to its top tier; only the tier text is checked here.
        assertTrue(frame(game, 41).contains("Amenaza: Apocalipsis"));

        // E opens a screen, and under a screen the HUD is not drawn, so one tick later the label
        // is missing.
        MC.pressKey(GLFW.GLFW_KEY_E);
        assertFalse(frame(game, 1).contains("Amenaza: Apocalipsis"));
        MC.pressKey(GLFW.GLFW_KEY_ESCAPE);
        // Turning the always-on HUD off hides it even with no screen open; the switch is set back
        // to true before the game stops.
        CommonConfig.ENABLE_ALWAYS_ON_DIFFICULTY_HUD.set(false);
        assertFalse(frame(game, 1).contains("Amenaza: Apocalipsis"));
        CommonConfig.ENABLE_ALWAYS_ON_DIFFICULTY_HUD.set(true);
        game.stop();
    }

    @Test
    void trialHudTracksKillsHidesUnderScreensAndShowsTheCompletionBanner() {
        TestGame game = ClientKit.start();
        // A base of 2 means two kills finish the trial, so the HUD starts at 0/2.
        CommonConfig.DAY100_NETHER_TRIAL_BASE_KILLS.set(2);
        ServerPlayer player = game.player();
        game.say("/nm eventos activar brote_total");
        List<String> started = frame(game, 1);
        assertTrue(started.contains("Brote Total: prueba del Nether") && started.contains("0/2"), String.join("|", started));
        // The intro fades in from the frame that first sees the trial, so that frame shows none of it.
        assertFalse(started.contains("BROTE TOTAL"));
        assertTrue(frame(game, 1).contains("BROTE TOTAL"), "intro banner");
        // The intro first showed one frame after the trial appeared; 139 more ticks reach 140
        // ticks from the frame that first saw the trial, and by then it is gone.
        assertFalse(frame(game, 139).contains("BROTE TOTAL"), "the intro lasts 140 ticks");

        kill(game, player);
        // The same 41-tick wait used for the day checks passes before the kill count is read.
        List<String> one = frame(game, 41);
        assertTrue(one.contains("1/2") && one.contains("Faltan 1"), String.join("|", one));

        // The last kill ends the trial while a screen hides the HUD; the banner shows once it closes.
        MC.pressKey(GLFW.GLFW_KEY_E);
        kill(game, player);
        // Even after 41 ticks the completion banner stays hidden while the screen is still open.
        assertFalse(frame(game, 41).contains("PRUEBA SUPERADA"));
        MC.pressKey(GLFW.GLFW_KEY_ESCAPE);
        List<String> done = frame(game, 1);
        assertTrue(done.contains("PRUEBA SUPERADA"), String.join("|", done));
        // In the frame where the banner appears, the trial title has already left the HUD.
        assertFalse(done.contains("Brote Total: prueba del Nether"));
        assertFalse(frame(game, 160).contains("PRUEBA SUPERADA"), "the banner lasts 160 ticks");
        game.stop();
    }

    /**
     * Spawns an evolved infected at offset (0, 0, 3) and calls m_6469_ on it with a source built
     * from the player and an amount of 10000, so that death is the player's kill for the trial.
     */
    private static void kill(TestGame game, ServerPlayer player) {
        LivingEntity infected = game.spawn(ModEntities.EVOLVED_INFECTED.get(), 0, 0, 3);
        infected.m_6469_(player.m_269291_().m_269075_(player), 10000.0F);
    }
}
