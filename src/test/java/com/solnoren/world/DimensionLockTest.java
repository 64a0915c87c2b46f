/*
 * Checks that a player cannot travel to the Nether or the End until the world's progression
 * unlocks them, that a chat message gives the reason, and that other entities pass freely. A
 * refused change returns null and leaves the player in the overworld. Messages are compared with
 * the translated text of their keys, and because feedback is rate-limited, the test ticks 61
 * before each attempt whose message it checks.
 */
package com.solnoren.world;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.apocalypse.ApocalypseProgressionSavedData;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

/** Travel to the Nether and the End is refused until the world unlocks it. */
class DimensionLockTest {
    /**
     * Turns a translation key into its displayed text, the form in which the player's received
     * messages are compared.
     */
    private static String text(String key) {
        return Component.m_237115_(key).getString();
    }

    @Test
    void earlyPlayerIsKeptOutOfTheNetherAndTheEnd() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        ServerLevel nether = game.game.server.m_129880_(Level.f_46429_);
        ServerLevel end = game.game.server.m_129880_(Level.f_46430_);
        game.tick(61); // feedback is rate-limited to one message per 60 game ticks

        // A null result means the travel was refused.
        assertNull(player.m_5489_(nether));
        assertSame(game.overworld(), player.m_9236_());
        assertTrue(player.receivedMessages.contains(text("message.noches_muertas.dimension_lock.nether")));

        // Another 61 ticks so the End message is not held back by the limit after the Nether
        // message.
        game.tick(61);
        assertNull(player.m_5489_(end));
        assertTrue(player.receivedMessages.contains(text("message.noches_muertas.dimension_lock.end.day")));
        assertSame(game.overworld(), player.m_9236_());

        // Other entities are never held back.
        Zombie zombie = EntityType.f_20501_.m_20615_(game.overworld());
        zombie.m_6034_(0.5, 64, 0.5);
        game.overworld().m_7967_(zombie);
        // A zombie given the same change is not refused.
        assertNotNull(zombie.m_5489_(nether));
        game.stop();
    }

    @Test
    void netherOpensOnlyAfterDay100IsCompletedAndTheEndNamesTheMissingStep() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        ServerLevel nether = game.game.server.m_129880_(Level.f_46429_);
        game.say("/nm dias fijar 100");
        // Reaching day 100 alone does not open the Nether.
        assertNull(player.m_5489_(nether)); // day reached, event not completed

        ApocalypseProgressionSavedData.get(game.overworld()).setDay100EventCompleted(true);
        // Marks the day-100 event done, then jumps to day 120 so the End's day requirement is met
        // and only a campaign step is missing.
        game.say("/nm dias fijar 120");
        game.tick(61);
        // Notes the message count so that only messages from this attempt are searched.
        int before = player.receivedMessages.size();
        // End day reached but no seal: the message names the first missing campaign step.
        assertNull(player.m_5489_(game.game.server.m_129880_(Level.f_46430_)));
        assertTrue(player.receivedMessages.subList(before, player.receivedMessages.size())
                .contains(text("message.noches_muertas.dimension_lock.end.custodian")), player.receivedMessages.toString());

        // Once the event is complete, the Nether change succeeds and the player ends up in that
        // level.
        assertNotNull(player.m_5489_(nether));
        assertSame(nether, player.m_9236_());
        game.stop();
    }
}
