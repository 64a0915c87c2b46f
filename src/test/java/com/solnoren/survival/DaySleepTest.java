package com.solnoren.survival;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.junit.jupiter.api.Test;

/** A bed used by day skips to nightfall, by majority vote, unless an event blocks sleep. */
class DaySleepTest {
    @Test
    void bedByDaySkipsToNightOnceHalfThePlayersVote() {
        TestGame game = TestGame.start();
        ServerPlayer second = game.join("Ana");
        game.join("Beto");
        BlockPos bed = new BlockPos(1, 64, 0);
        game.overworld().m_46597_(bed, new BedBlock(BlockBehaviour.Properties.m_284310_()).m_49966_());
        game.overworld().m_8615_(24000L + 1000L);

        PlayerKit.use(game.player(), bed);
        // One vote of the two needed among three players: still day.
        assertEquals(25000L, game.overworld().m_46468_());
        assertTrue(PlayerKit.saw(second, "message.noches_muertas.day_sleep_to_night_vote"));
        PlayerKit.use(second, bed);
        assertEquals(24000L + 13000L, game.overworld().m_46468_());
        assertTrue(PlayerKit.saw(game.player(), "message.noches_muertas.day_sleep_to_night"));

        // At night the bed is left to the game.
        PlayerKit.use(game.player(), bed);
        assertEquals(37000L, game.overworld().m_46468_());
        game.stop();
    }

    @Test
    void aNightEventBlocksTheSkip() {
        TestGame game = TestGame.start();
        BlockPos bed = new BlockPos(1, 64, 0);
        game.overworld().m_46597_(bed, new BedBlock(BlockBehaviour.Properties.m_284310_()).m_49966_());
        // The command moves the clock to night; the bed is clicked back in the day, before the event ends.
        game.say("/nm eventos activar blood_moon");
        game.overworld().m_8615_(2000L);
        PlayerKit.use(game.player(), bed);
        assertEquals(2000L, game.overworld().m_46468_() % 24000L);
        assertTrue(PlayerKit.saw(game.player(), "message.noches_muertas.day_sleep_to_night_blocked"));
        game.stop();
    }
}
