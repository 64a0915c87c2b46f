/*
 * Sends the day command through TestGame and checks both the chat replies and the day stored by
 * DayScalingManager. Refused, out-of-range or config-disabled commands must leave the day at 1.
 */
package com.solnoren.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;
import com.solnoren.scaling.DayScalingManager;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** /nm dias (and /noches_muertas dias), operators only, shows, sets and advances the infection day and moves to night. */
class InfectionDayCommandTest {
    @Test
    void operatorSetsAdvancesAndShowsTheDayAndMovesToNight() {
        TestGame game = TestGame.start();
        assertEquals(List.of("Noches Muertas: dia de infeccion fijado en 20."), game.say("/nm dias fijar 20"));
        assertEquals(20, DayScalingManager.getCurrentDay(game.overworld()));
        assertEquals(List.of("Noches Muertas: dia avanzado de 20 a 23 (+3)."), game.say("/noches_muertas dias avanzar 3"));
        // With no count, the advance goes from 23 to 28, a step of 5.
        game.say("/nm dias avanzar");
        assertEquals(28, DayScalingManager.getCurrentDay(game.overworld()));
        // The reply keeps the infection day (28) apart from the vanilla day (1).
        assertEquals(List.of("Noches Muertas: dia de infeccion 28 | dia vanilla 1."), game.say("/nm dias ver"));

        // Worked example: 77000 is day 3 plus 5000. The noche command moves it to 85000, which is
        // day 3 plus 13000, so it stays on the same vanilla day and the infection day is
        // unchanged.
        game.overworld().m_8615_(24000L * 3 + 5000L);
        game.say("/nm dias noche");
        assertEquals(24000L * 3 + 13000L, game.overworld().m_46468_());
        assertEquals(28, DayScalingManager.getCurrentDay(game.overworld()));
        game.stop();
    }

    @Test
    void nonOperatorsOutOfRangeDaysAndTheConfigSwitchLeaveTheDayAlone() {
        TestGame game = TestGame.start();
        ServerPlayer ana = game.join("Ana");
        // For a non-operator the command returns 0, and the alias sent by sayAs is refused too, so
        // the day is still 1.
        assertEquals(0, game.game.server.m_129892_().performPrefixedCommand(ana.m_20203_(), "/nm dias fijar 50"));
        game.sayAs(ana, "/noches_muertas dias avanzar");
        assertEquals(1, DayScalingManager.getCurrentDay(game.overworld()));

        // Set and advance accept only 1 to 1000; values outside that range are rejected with these
        // range messages and leave the day unchanged.
        assertTrue(game.sayJoined("/nm dias fijar 0").contains("must not be less than 1"));
        assertTrue(game.sayJoined("/nm dias avanzar 1001").contains("must not be more than 1000"));
        assertEquals(1, DayScalingManager.getCurrentDay(game.overworld()));

        // With strict progression off, the command only replies with the disabled message. The
        // flag is set back to true before the day is checked.
        CommonConfig.ENABLE_STRICT_DAY_PROGRESSION.set(false);
        assertEquals(List.of("El contador estricto de dias esta desactivado en la config."), game.say("/nm dias fijar 30"));
        CommonConfig.ENABLE_STRICT_DAY_PROGRESSION.set(true);
        assertEquals(1, DayScalingManager.getCurrentDay(game.overworld()));
        game.stop();
    }
}
