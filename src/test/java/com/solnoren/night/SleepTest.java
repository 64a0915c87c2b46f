/*
 * Places a bed next to the player in the overworld, uses it through the player's game-mode
 * handler, and checks sleep, pose, the bed's occupied property and the time. A full sleep of 100
 * ticks jumps the clock to 24,000. An event started mid-sleep wakes the player, and the bed is
 * refused afterwards. On day 100 the bed is refused outright. placeBed must run before useBed,
 * because both work on the fixed HEAD and FOOT positions.
 */
package com.solnoren.night;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.locale.Language;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** A bed at night puts the player to sleep and skips the night, unless a world event or the day-100 night refuses it. */
class SleepTest {
    /**
     * FOOT lies one block south of HEAD. This matches a bed facing north, whose head is north of
     * its foot.
     */
    static final BlockPos HEAD = new BlockPos(1, 64, 0);
    static final BlockPos FOOT = HEAD.m_121945_(Direction.SOUTH);

    static void placeBed(TestGame game) {
        // The bed state comes from a new BedBlock instance. The head half is the same state with
        // its part set to HEAD.
        BlockState foot = new BedBlock(BlockBehaviour.Properties.m_284310_()).m_49966_().m_61124_(BedBlock.f_54117_, Direction.NORTH);
        game.overworld().m_46597_(FOOT, foot);
        game.overworld().m_46597_(HEAD, foot.m_61124_(BedBlock.f_49440_, BedPart.HEAD));
    }

    static void useBed(ServerPlayer player) {
        // Simulates a click on the top face at the centre of FOOT, using the player's main-hand
        // item.
        player.f_8941_.useItemOn(player, player.m_9236_(), player.m_21205_(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(FOOT), Direction.UP, FOOT, false));
    }

    static boolean saw(ServerPlayer player, String key) {
        return player.receivedMessages.contains(Language.m_128107_().m_6834_(key));
    }

    @Test
    void theNightIsSleptThroughUnlessAWorldEventRefusesIt() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        CommonConfig.ENABLE_HORDES.set(false);
        placeBed(game);
        // Hordes are off and the time is 18,000 before the bed is used, so the player falls asleep
        // at night.
        game.overworld().m_8615_(18_000L);
        useBed(player);
        assertTrue(player.m_5803_());
        assertEquals(Pose.SLEEPING, player.m_20089_());
        assertTrue(game.overworld().m_8055_(HEAD).m_61143_(BedBlock.f_49441_));
        game.tick(100);
        // Sleeping does not move time by itself: 18,000 + 100 = 18,100.
        assertEquals(18_100L, game.overworld().m_46468_());
        // After 100 ticks asleep, the next tick starts at morning (24000) and runs its own tick.
        game.tick(1);
        assertEquals(24_001L, game.overworld().m_46468_());
        assertFalse(player.m_5803_());
        assertFalse(game.overworld().m_8055_(HEAD).m_61143_(BedBlock.f_49441_));

        // The next night a world event starts while the player sleeps: the time check wakes them, and the bed is refused.
        game.overworld().m_8615_(24_000L + 14_000L);
        useBed(player);
        game.tick(20);
        assertTrue(player.m_5803_());
        game.say("/nm eventos activar niebla_infecciosa");
        game.tick(1);
        assertFalse(player.m_5803_());
        assertTrue(saw(player, "message.noches_muertas.night.infectious_fog.no_sleep"));
        // The messages are cleared so that the check after the second bed use proves a fresh
        // refusal.
        player.receivedMessages.clear();
        useBed(player);
        assertFalse(player.m_5803_());
        assertTrue(saw(player, "message.noches_muertas.night.infectious_fog.no_sleep"));
        game.stop();
    }

    @Test
    void theNightOfDay100RefusesSleep() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        CommonConfig.ENABLE_HORDES.set(false);
        placeBed(game);
        // Day 100 is set, and the noche command runs before the bed is used.
        game.say("/nm dias fijar 100");
        game.say("/nm dias noche");
        useBed(player);
        assertFalse(player.m_5803_());
        assertTrue(saw(player, "message.noches_muertas.apocalypse.day100.no_sleep"));
        game.stop();
    }
}
