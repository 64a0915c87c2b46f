/*
 * Drives one overworld through an event's full cycle. A command starts a blood moon, and the tests
 * check its messages, the time jump to 13,000 and the client-side visual state. Dawn ends the
 * event on the server and, 40 ticks later, on the client. A forced night roll then gives a
 * screaming night, and the following dawn rolls a contaminated day. text resolves a translation
 * key through the current Language so message text can be compared with what the player received.
 */
package com.solnoren.night;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;
import com.solnoren.network.ClientEventVisualState;

import java.util.List;

import net.minecraft.locale.Language;
import net.minecraft.server.level.ServerLevel;

import org.junit.jupiter.api.Test;

/** World events start by command or by the night's roll, are told to the player, shown by the client, and end at dawn. */
class NightEventsTest {
    static String text(String key) {
        return Language.m_128107_().m_6834_(key);
    }

    @Test
    void eventsRiseWithTheNightAndEndAtDawn() {
        TestGame game = TestGame.start();
        ServerLevel level = game.overworld();
        // Hordes are off so horde messages cannot mix with the event messages checked here.
        CommonConfig.ENABLE_HORDES.set(false);
        game.tick(1);
        // The command returns two lines: the event's announcement, followed by the notice that it
        // was started manually.
        assertEquals(List.of("La Luna Sangrienta se alza... los muertos estan inquietos.",
                "Noches Muertas: Luna Sangrienta activado manualmente. La hora se movio a la noche si era necesario."),
                game.say("/nm eventos activar luna_sangrienta"));
        assertEquals(13_000L, level.m_46468_());
        assertEquals(NightEventType.BLOOD_MOON, ClientEventVisualState.getActiveNightEvent());
        assertTrue(ClientEventVisualState.isBloodMoonActive());

        // Time is set to 23,500 and ticked 21 times, so the dawn check sees morning.
        level.m_8615_(23_500L);
        game.tick(21);
        assertTrue(game.player().receivedMessages.contains("La luz del amanecer calma a los muertos... por ahora."));
        assertEquals(NightEventType.NONE, NightEventManager.getActiveNightEvent(level));
        // The client state clears only after 40 more ticks, later than the server-side check
        // above.
        game.tick(40);
        assertEquals(NightEventType.NONE, ClientEventVisualState.getActiveNightEvent());

        // The night's roll: only the screaming night can come, and it surely does.
        game.say("/nm dias fijar 20");
        CommonConfig.ENABLE_BLOOD_MOON.set(false);
        CommonConfig.ENABLE_INFECTIOUS_FOG.set(false);
        CommonConfig.SCREAMING_NIGHT_BASE_CHANCE.set(1.0D);
        CommonConfig.SCREAMING_NIGHT_MAX_CHANCE.set(1.0D);
        CommonConfig.WORLD_EVENT_NIGHT_CHANCE_CAP.set(1.0D);
        level.m_8615_(24_000L + 13_500L);
        game.tick(21);
        assertEquals(NightEventType.SCREAMING_NIGHT, NightEventManager.getActiveNightEvent(level));
        assertTrue(game.player().receivedMessages.contains(text("message.noches_muertas.night.screaming_night.start")));

        // Its dawn ends it and rolls the contaminated day.
        CommonConfig.CONTAMINATED_DAY_BASE_CHANCE.set(1.0D);
        CommonConfig.CONTAMINATED_DAY_MAX_CHANCE.set(1.0D);
        level.m_8615_(24_000L + 23_500L);
        game.tick(21);
        assertTrue(game.player().receivedMessages.contains(text("message.noches_muertas.night.screaming_night.end")));
        assertEquals(NightEventType.CONTAMINATED_DAY, NightEventManager.getActiveNightEvent(level));
        assertTrue(game.player().receivedMessages.contains(text("message.noches_muertas.day.contaminated_day.start")));
        game.stop();
    }
}
