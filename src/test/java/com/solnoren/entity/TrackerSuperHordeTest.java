/*
 * Checks that a tracker seeing the player on day 10 calls one super horde of six zombies on him.
 * Every zombie in the horde targets the player and appears at least 23 blocks away, the player is
 * told, and the tracker is flagged as having called. A second tracker spawned afterwards brings no
 * further zombies.
 */
package com.solnoren.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.solnoren.TestGame;
import com.solnoren.registry.ModEntities;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;

/** A tracker that has the player in sight calls one super horde on him. */
class TrackerSuperHordeTest {
    /**
     * The message key for the horde warning, sent to the player when the horde is called.
     */
    private static final String MESSAGE = "message.noches_muertas.tracker_super_horde";

    @Test
    void trackerCallsOneSuperHordeOnThePlayer() {
        TestGame game = TestGame.start();
        var player = game.player();
        game.say("/nm dias fijar 10");
        Quiet.night(game);
        InfectedTrackerEntity tracker = game.spawn(ModEntities.INFECTED_TRACKER.get(), 8.0D, 0.0D, 0.0D);
        // Ticks until the first zombie appears, for at most 100 ticks.
        for (int i = 0; i < 100 && game.entities(Zombie.class).isEmpty(); i++) {
            game.tick(1);
        }

        var horde = game.entities(Zombie.class);
        // Quiet.night turned hordes and night events off, so all six zombies came from the
        // tracker.
        assertEquals(6, horde.size());
        for (Zombie zombie : horde) {
            assertSame(player, zombie.m_5448_());
            // Each zombie appears at least 23 blocks from the player.
            assertTrue(zombie.m_20270_(player) >= 23.0F);
        }
        assertTrue(player.receivedMessages.contains(Component.m_237115_(MESSAGE).getString()));
        // This persistent flag marks the tracker as having used its one call.
        assertTrue(tracker.getPersistentData().m_128471_("noches_muertas.tracker_super_horde_called"));

        // Once per tracker, and the player then has a cooldown against every other tracker.
        game.spawn(ModEntities.INFECTED_TRACKER.get(), -8.0D, 0.0D, 0.0D);
        game.tick(60);
        // Sixty ticks with a fresh tracker in sight still leave exactly the first six zombies.
        assertEquals(6, game.entities(Zombie.class).size());
        game.stop();
    }
}
