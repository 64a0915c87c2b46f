/*
 * Drives the /nm eventos command through a TestGame and checks the state held by
 * NightEventManager, Day100EventManager and DayScalingManager after each call. Each test starts
 * its own game and stops it at the end. The first test runs a night event, a day event and then
 * Brote Total, and checks that each one resets after its clear command. The second test shows that
 * an unknown id, ending or clearing with nothing active, and starting the same event twice leave
 * the state as it was and answer with a message.
 */
package com.solnoren.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.apocalypse.Day100EventManager;
import com.solnoren.night.NightEventManager;
import com.solnoren.night.NightEventType;
import com.solnoren.scaling.DayScalingManager;

import java.util.List;

import net.minecraft.server.level.ServerLevel;

import org.junit.jupiter.api.Test;

/** /nm eventos starts, shows, ends and clears the world events and Brote Total. */
class NightEventCommandTest {
    @Test
    void operatorStartsShowsEndsAndClearsEvents() {
        TestGame game = TestGame.start();
        ServerLevel level = game.overworld();
        game.say("/nm eventos activar luna");
        // The alias luna resolves to BLOOD_MOON, and starting this night event also puts the level
        // into night.
        assertEquals(NightEventType.BLOOD_MOON, NightEventManager.getActiveNightEvent(level));
        assertTrue(NightEventManager.isNight(level));
        // sayJoined joins the reply lines into one string, so startsWith checks only the head; the
        // start tick that follows is not asserted.
        assertTrue(game.sayJoined("/nm eventos estado").startsWith("Noches Muertas: evento mundial activo: Luna Sangrienta | activo desde tick"));
        // say returns every reply line in order, and the confirmation is the second one (index 1).
        assertEquals("Noches Muertas: evento finalizado manualmente.", game.say("/nm eventos finalizar").get(1));
        assertEquals(NightEventType.NONE, NightEventManager.getActiveNightEvent(level));

        // A day event moves the clock to the morning.
        game.say("/nm eventos spawnear dia_contaminado");
        assertEquals(NightEventType.CONTAMINATED_DAY, NightEventManager.getActiveNightEvent(level));
        assertFalse(NightEventManager.isNight(level));
        game.say("/nm eventos limpiar");
        assertEquals(NightEventType.NONE, NightEventManager.getActiveNightEvent(level));

        // Brote Total raises the day to 100 and moves to night.
        game.say("/nm eventos activar brote_total");
        assertTrue(Day100EventManager.isActive(level));
        assertEquals(100, DayScalingManager.getCurrentDay(level));
        assertTrue(NightEventManager.isNight(level));
        // With Brote Total running, the bare command prints a single line: no world event (Sin
        // evento) and the Brote Total phase.
        assertEquals(List.of("Noches Muertas: evento mundial activo: Sin evento | Brote Total: activo fase 1."), game.say("/nm eventos"));
        // No world event starts while it runs, and the refusal names it.
        assertEquals(List.of("No se puede activar Niebla Infecciosa durante el Brote Total."), game.say("/nm eventos activar niebla"));
        // clear is used here where limpiar was used above, and it ends Brote Total too.
        game.say("/nm eventos clear");
        assertFalse(Day100EventManager.isActive(level));
        game.stop();
    }

    @Test
    void unknownRepeatedOrMissingEventsChangeNothing() {
        TestGame game = TestGame.start();
        ServerLevel level = game.overworld();
        // xyz is no event id; only the state is checked, not the reply.
        game.say("/nm eventos activar xyz");
        assertEquals(NightEventType.NONE, NightEventManager.getActiveNightEvent(level));
        assertEquals(List.of("No hay evento nocturno activo."), game.say("/nm eventos finalizar"));
        assertEquals(List.of("Noches Muertas: no habia eventos activos o trabados que limpiar."), game.say("/nm eventos limpiar"));

        game.say("/nm eventos activar niebla");
        // niebla and niebla_infecciosa name the same event, so the second start reports it as
        // already active.
        assertEquals(List.of("Noches Muertas: Niebla Infecciosa ya estaba activo."), game.say("/nm eventos activar niebla_infecciosa"));
        game.say("/nm eventos limpiar");
        game.stop();
    }
}
