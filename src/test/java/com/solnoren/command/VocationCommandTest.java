/*
 * Checks /nm vocacion against PlayerVocationData. The first test chooses a vocation for free on
 * day 1, pays infected cells for a change on day 30, and then clears it. The second test shows
 * that a repeated choice, an unknown id, an unpaid change and a respec with no specialization keep
 * the active vocation. The Spanish ids map to SurvivalVocation values: medico to MEDIC, tirador to
 * MARKSMAN and guardian to GUARDIAN.
 */
package com.solnoren.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.registry.ModItems;
import com.solnoren.vocation.PlayerVocationData;
import com.solnoren.vocation.SurvivalVocation;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** /nm vocacion shows, chooses (free early, then paid in infected cells), respecs and clears the player's vocation. */
class VocationCommandTest {
    private static String text(String key, Object... args) {
        return Component.m_237110_(key, args).getString();
    }

    @Test
    void operatorChoosesShowsAndClearsAVocation() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        // On day 1 the choice costs nothing.
        game.say("/nm vocacion elegir medico");
        assertEquals(Optional.of(SurvivalVocation.MEDIC), PlayerVocationData.getActiveVocation(player));
        // ultimo cambio dia=1 records the day the choice was made.
        assertTrue(game.sayJoined("/nm vocacion").startsWith("Noches Muertas: vocacion activa=medic | ultimo cambio dia=1 | rama maximizada=ninguna"));

        // After the free days a change costs infected cells, taken from the inventory.
        game.say("/nm dias fijar 30");
        player.m_150109_().m_36054_(new ItemStack(ModItems.INFECTED_CELLS.get(), 10));
        game.say("/nm vocacion elegir tirador");
        assertEquals(Optional.of(SurvivalVocation.MARKSMAN), PlayerVocationData.getActiveVocation(player));
        // Worked cost: 10 cells were given and 5 are left, so this change cost 5.
        assertEquals(5, player.m_150109_().m_18947_(ModItems.INFECTED_CELLS.get()));

        game.say("/nm vocacion limpiar");
        assertEquals(Optional.empty(), PlayerVocationData.getActiveVocation(player));
        game.stop();
    }

    @Test
    void repeatedUnpaidOrUnknownChoicesAndAnEmptyRespecChangeNothing() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        game.say("/nm vocacion elegir guardian");
        assertEquals(List.of(text("message.noches_muertas.vocation_already_active")), game.say("/nm vocacion elegir guardian"));
        // xyz is no vocation; the assertion below shows that it changed nothing.
        game.say("/nm vocacion elegir xyz");
        game.say("/nm dias fijar 30");
        // On day 30 with no cells in the inventory, the change to cazador is refused and GUARDIAN
        // stays.
        game.say("/nm vocacion elegir cazador");
        assertEquals(Optional.of(SurvivalVocation.GUARDIAN), PlayerVocationData.getActiveVocation(player));
        // A respec needs a specialization; with none, the command answers with this message.
        assertEquals(List.of(text("message.noches_muertas.vocation_respec_no_specialization")), game.say("/nm vocacion respec confirmar"));
        game.stop();
    }
}
