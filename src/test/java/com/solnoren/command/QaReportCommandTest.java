/*
 * Checks the /nm beta2 reports by their exact text. The first test sets the day and an event and
 * reads them back through estado. It then checks compat lines for a loaded mod and an absent one,
 * the pack summary, one hitbox line, and the preset listing against Beta2Preset.HARDCORE. Last, it
 * runs a report with the source set to the Nether level through the server's dispatcher. The
 * second test shows that an unknown preset id prints no preset, and that the bare preset command
 * lists the ids.
 */
package com.solnoren.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.qa.Beta2Preset;

import java.util.Arrays;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

/** /nm beta2 reports read the world's day and event, the loaded mods, the player's dimension and the presets. */
class QaReportCommandTest {
    @Test
    void reportsShowTheWorldStateLoadedModsAndPresets() {
        TestGame game = TestGame.start();
        game.say("/nm dias fijar 10");
        game.say("/nm eventos activar luna");
        List<String> status = game.say("/nm beta2 estado");
        // Day 10 and the blood moon set just before are read back; Brote Total is inactive.
        assertEquals("Beta 2.0 RC | dia=10 | evento=Luna Sangrienta | Brote Total=inactivo", status.get(0));
        game.say("/nm eventos limpiar");

        List<String> compat = game.say("/nm beta2 compat");
        // Passing compat.toString() as the failure message shows the whole reply if the GeckoLib
        // line differs.
        assertTrue(compat.contains("[OK][Core] GeckoLib 4.2.4 - requerido para mobs animados"), compat.toString());
        assertTrue(compat.contains("[--][Integracion] Create no cargado - probar hordas cerca de contraptions y farms"));
        assertTrue(game.say("/nm beta2 pack").contains("Resumen: integracion=0/2 | hud=0/2 | mapas=0/3 | rendimiento=0/7"));
        assertTrue(game.say("/nm beta2 hitboxes").contains(
                "- Infectado evolucionado | hitbox=0.6x2.0 | revisar: base adulto; cabeza/torso/piernas"));

        List<String> hardcore = game.say("/nm beta2 preset hardcore");
        // The preset reply is a header, then one setting per line indented by two spaces, then a
        // footer; subList(1, size - 1) drops the header and footer.
        assertEquals(Arrays.stream(Beta2Preset.HARDCORE.settings()).map(setting -> "  " + setting).toList(),
                hardcore.subList(1, hardcore.size() - 1));

        // Run from the Nether (as /execute in the_nether does) the report says so and drops the tip.
        ServerPlayer player = game.player();
        // The reply reaches only the player's receivedMessages, not a return value as with
        // game.say.
        game.game.server.m_129892_().performPrefixedCommand(
                player.m_20203_().m_81327_(game.game.server.m_129880_(Level.f_46429_)), "/nm beta2 nether");
        List<String> all = player.receivedMessages;
        // The Nether report is taken to be exactly the last 10 messages, so any change in its line
        // count shifts this window.
        List<String> nether = all.subList(all.size() - 10, all.size());
        assertTrue(nether.get(0).endsWith("| ubicacion=Nether"), nether.get(0));
        // Only the last line is checked, and it must not be the Tip QA line.
        assertFalse(nether.get(nether.size() - 1).startsWith("Tip QA"));
        game.stop();
    }

    @Test
    void anUnknownPresetShowsNoPreset() {
        TestGame game = TestGame.start();
        assertFalse(game.sayJoined("/nm beta2 preset extremo").contains("Preset Beta 2.0 RC"));
        // With no id, the command lists the four preset ids and a usage hint.
        assertEquals(List.of("Presets RC disponibles: normal, pareja_lan, pack_real, hardcore.",
                "Usa /nm beta2 preset <id> para ver overrides recomendados."), game.say("/nm beta2 preset"));
        game.stop();
    }
}
