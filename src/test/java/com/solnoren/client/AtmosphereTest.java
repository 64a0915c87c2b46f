/*
 * Checks the client's visual effects of infection progress: full-screen tints, fog distance and
 * colour, blood-moon sky textures and ambient particles. Tests set the day and events through chat
 * commands and wait for the sync. They then read the last frame's fills or strings, the render
 * system's fog end, the textures uploaded, or the particles requested from the particle engine.
 * Config switches turned off within a test are turned back on before it ends, so later tests see
 * the defaults. The last test shows a new game starting without the previous game's tint and day.
 */
package com.solnoren.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Atmosphere tints, decay fog, blood-moon sky and sky omens, ambient particles, reset on world change. */
class AtmosphereTest {
    private static final Minecraft MC = ClientKit.MC;
    private static final ResourceLocation RED_MOON = new ResourceLocation("noches_muertas", "textures/effects/blood_moon_overlay.png");
    private static final ResourceLocation OMEN = new ResourceLocation("noches_muertas", "textures/effects/sky_omen_harpy.png");

    /** The full-screen tints of the next frame: colour (rgb) to alpha (0..255), in drawing order. */
    static Map<Integer, Integer> tints(TestGame game) {
        // One tick renders a fresh frame. Only fills covering exactly (0,0) to the window size
        // count as tints.
        game.tick(1);
        int width = MC.m_91268_().m_85445_();
        int height = MC.m_91268_().m_85446_();
        Map<Integer, Integer> tints = new LinkedHashMap<>();
        for (int[] fill : MC.lastFrame.drawnFills) {
            // fill[4] is ARGB: the low 24 bits give the colour and the top byte, shifted unsigned,
            // the alpha. A later fill of the same colour replaces the alpha but keeps its first
            // place in the map.
            if (fill[0] == 0 && fill[1] == 0 && fill[2] == width && fill[3] == height) tints.put(fill[4] & 0xFFFFFF, fill[4] >>> 24);
        }
        return tints;
    }

    /** Sets the infection day and lets the day and event syncs reach the client. */
    static void day(TestGame game, int day) {
        game.say("/nm dias fijar " + day);
        // The 101-tick wait lets the day and event syncs reach the client before the next read.
        game.tick(101);
    }

    @Test
    void tintsFollowTheDayAndTheBloodMoonAndShareOneBudget() {
        TestGame game = ClientKit.start();
        assertTrue(tints(game).isEmpty());
        game.say("/nm eventos activar luna_sangrienta");
        // The blood-moon tint asks for 0.35 but the whole overlay is held to 0.24 (61 of 255).
        assertEquals(Map.of(0x5F0E12, 61), tints(game));
        game.say("/nm eventos limpiar");
        day(game, 60);
        // From day 60 the decay tint, drawn first, spends the whole budget, so a blood moon adds nothing.
        assertEquals(Map.of(0x232620, 61), tints(game));
        game.say("/nm eventos activar luna_sangrienta");
        assertEquals(Map.of(0x232620, 61), tints(game));
        // With tints disabled nothing full-screen is drawn, even with day 60 and a blood moon
        // active.
        CommonConfig.ENABLE_VISUAL_TINTS.set(false);
        assertTrue(tints(game).isEmpty());
        CommonConfig.ENABLE_VISUAL_TINTS.set(true);
        game.stop();
    }

    @Test
    void decayFogClosesInFromDay25OrWithAFogEventAndTintsItsColour() {
        TestGame game = ClientKit.start();
        // 192 is the fog end with no decay fog, the baseline for every comparison below.
        assertEquals(192.0F, RenderSystem.getShaderFogEnd());
        day(game, 20);
        assertEquals(192.0F, RenderSystem.getShaderFogEnd(), "no decay fog before day 25");
        game.say("/nm eventos activar niebla_infecciosa");
        // A tick lets the event's fog show in a rendered frame.
        game.tick(1);
        float eventFog = RenderSystem.getShaderFogEnd();
        assertTrue(eventFog < 192.0F, "the infectious fog event brings fog before day 25: " + eventFog);
        game.say("/nm eventos limpiar");
        day(game, 60);
        float decayFog = RenderSystem.getShaderFogEnd();
        // The day-60 fog must lie between the configured minimum far distance and the 192
        // baseline.
        assertTrue(decayFog < 192.0F && decayFog >= CommonConfig.PROGRESSIVE_DECAY_FOG_MIN_FAR_DISTANCE.get(), "day 60: " + decayFog);
        float[] tinted = FogRenderer.fogColor();

        CommonConfig.ENABLE_PROGRESSIVE_DECAY_FOG.set(false);
        // A frame is rendered directly so the fog is recomputed with decay fog off, giving the
        // unmodified fog end and colour to compare.
        MC.renderFrame();
        assertEquals(192.0F, RenderSystem.getShaderFogEnd());
        float[] vanilla = FogRenderer.fogColor();
        // Index 2 is the blue channel.
        assertTrue(tinted[2] < vanilla[2], "the decay colour pulls the sky-blue fog toward grey-green");
        CommonConfig.ENABLE_PROGRESSIVE_DECAY_FOG.set(true);
        game.stop();
    }

    @Test
    void bloodMoonDrawsTheRedMoonAndAnOmenFlockThatFliesOff() {
        TestGame game = ClientKit.start();
        day(game, 80);
        // Switches to night so the sky can draw the moon and omens.
        game.say("/nm dias noche");
        // Uploaded textures are cleared before each observed tick so only that tick's draws are
        // checked.
        BufferUploader.drawnTextures.clear();
        game.tick(1);
        assertTrue(BufferUploader.drawnTextures.isEmpty(), "omens outside a blood moon are off by default");

        // A zero extra chance keeps random omens out, so any flock seen comes from the blood moon
        // alone.
        CommonConfig.SKY_OMEN_RANDOM_EXTRA_CHANCE.set(0.0D);
        game.say("/nm eventos activar luna_sangrienta");
        game.tick(1);
        assertTrue(BufferUploader.drawnTextures.contains(RED_MOON));
        // The blood moon's first window (13000 to 15500) sends one flock across the sky; it is gone 500 ticks later.
        assertTrue(BufferUploader.drawnTextures.contains(OMEN));
        game.tick(500);
        BufferUploader.drawnTextures.clear();
        game.tick(1);
        // Once the flock has left, the red moon is the only texture drawn.
        assertEquals(java.util.List.of(RED_MOON), BufferUploader.drawnTextures);
        CommonConfig.ENABLE_BLOOD_MOON_RED_MOON.set(false);
        BufferUploader.drawnTextures.clear();
        game.tick(1);
        // With the red moon disabled nothing is drawn at all.
        assertTrue(BufferUploader.drawnTextures.isEmpty());
        CommonConfig.ENABLE_BLOOD_MOON_RED_MOON.set(true);
        game.stop();
    }

    /** Ambient decay particles asked of the client's particle engine over the ticks: smoke or spore dust rising straight up, 5 to 12 blocks out. */
    static long ash(TestGame game, int ticks) {
        MC.f_91061_.requested.clear();
        game.tick(ticks);
        // Counts only smoke or spore particles with no horizontal speed and a positive upward
        // speed, at 5 or more blocks horizontally from the client player. Any other particle
        // requested in the same ticks is ignored.
        return MC.f_91061_.requested.stream()
                .filter(p -> p.options() == ParticleTypes.f_123762_ || p.options() == ParticleTypes.f_175833_)
                .filter(p -> p.xd() == 0.0D && p.zd() == 0.0D && p.yd() > 0.0D)
                .filter(p -> Math.hypot(p.x() - MC.f_91074_.m_20185_(), p.z() - MC.f_91074_.m_20189_()) >= 5.0D)
                .count();
    }

    @Test
    void ambientAshFallsAroundThePlayerFromDay50MoreFromDay100AndNotUnderAScreen() {
        TestGame game = ClientKit.start();
        day(game, 40);
        // Before day 50 no ash is requested over 200 ticks.
        assertEquals(0, ash(game, 200));
        day(game, 60);
        // One particle each burst before day 80, at least 100 ticks apart.
        assertEquals(1, ash(game, 100));
        day(game, 100);
        // From day 100 the same 100 ticks yield 3.
        assertEquals(3, ash(game, 100));
        // With the inventory screen open, no ash is requested over 200 ticks.
        MC.pressKey(GLFW.GLFW_KEY_E);
        assertEquals(0, ash(game, 200));
        game.stop();
    }

    @Test
    void aNewWorldStartsFromCleanVisualStateAndNotThePreviousWorlds() {
        TestGame first = ClientKit.start();
        // Day 60 sets the decay tint and the HUD day line in the first game. The second game must
        // show day 1 and no tint.
        day(first, 60);
        assertEquals(Map.of(0x232620, 61), tints(first));
        assertTrue(MC.lastFrame.drawnStrings.contains("Dia 60 | Nivel zombi 60"));
        first.stop();

        TestGame second = ClientKit.start();
        assertTrue(tints(second).isEmpty());
        assertTrue(MC.lastFrame.drawnStrings.contains("Dia 1 | Nivel zombi 1"), String.join("|", MC.lastFrame.drawnStrings));
        second.stop();
    }
}
