package com.solnoren.scaling;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solnoren.TestGame;
import com.solnoren.network.ClientInfectionDayState;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The infection day is set and advanced by command, grows by one each night passed, is saved, and reaches the client. */
class InfectionDayTest {
    @Test
    void dayIsSetAdvancedEachNightSavedAndSentToTheClient() {
        TestGame game = TestGame.start();
        game.tick(1);
        assertEquals(List.of("Noches Muertas: dia de infeccion fijado en 12."), game.say("/nm dias fijar 12"));
        assertEquals(12, ClientInfectionDayState.getSyncedInfectionDay());
        assertEquals(List.of("Noches Muertas: dia avanzado de 12 a 15 (+3)."), game.say("/nm dias avanzar 3"));
        assertEquals(15, ClientInfectionDayState.getSyncedInfectionDay());

        // A check sees the night, the next one the dawn: one more day.
        game.overworld().m_8615_(20_000L);
        game.tick(21);
        game.overworld().m_8615_(23_500L);
        game.tick(21);
        assertEquals("Noches Muertas: dia de infeccion 16 | dia vanilla 1.", game.sayJoined("/nm dias"));
        // Turning the clock back never lowers the day.
        game.overworld().m_8615_(0L);
        game.tick(21);
        assertEquals("Noches Muertas: dia de infeccion 16 | dia vanilla 1.", game.sayJoined("/nm dias ver"));
        game.stop();

        TestGame again = TestGame.start(game.runDir);
        assertEquals("Noches Muertas: dia de infeccion 16 | dia vanilla 1.", again.sayJoined("/nm dias"));
        again.stop();
    }

    @Test
    void aCalendarJumpCarriesTheDayAlongAndCountsItsNightOnce() {
        TestGame game = TestGame.start();
        game.say("/nm dias fijar 3");
        game.overworld().m_8615_(20_000L);
        game.say("/nm dias");
        // From the night of day 1 straight to the morning of calendar day 6: the day becomes 6, not 7.
        game.overworld().m_8615_(5 * 24_000L + 1_000L);
        assertEquals("Noches Muertas: dia de infeccion 6 | dia vanilla 6.", game.sayJoined("/nm dias"));
        // fijar never goes below the calendar.
        assertEquals(List.of("Noches Muertas: dia de infeccion fijado en 6."), game.say("/nm dias fijar 2"));
        game.stop();
    }
}
