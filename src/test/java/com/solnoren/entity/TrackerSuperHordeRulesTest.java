package com.solnoren.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.solnoren.TestGame;
import com.solnoren.registry.ModEntities;

import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;

/** Super horde rules: none before its day, and a crowded area spends the call (own JVM: the cooldown is per player). */
class TrackerSuperHordeRulesTest {
    @Test
    void noHordeBeforeItsDayNorWhenTheAreaIsCrowded() {
        TestGame game = TestGame.start();
        Quiet.night(game);
        InfectedTrackerEntity early = game.spawn(ModEntities.INFECTED_TRACKER.get(), 8.0D, 0.0D, 0.0D);
        game.tick(41);
        assertTrue(game.entities(Zombie.class).isEmpty());
        assertFalse(early.getPersistentData().m_128471_("noches_muertas.tracker_super_horde_called"));

        game.say("/nm dias fijar 10");
        for (int i = 0; i < 5; i++) {
            game.spawn(ModEntities.EVOLVED_INFECTED.get(), -10.0D, 0.0D, 3.0D * i).m_21557_(true);
        }
        for (int i = 0; i < 100 && !early.getPersistentData().m_128471_("noches_muertas.tracker_super_horde_called"); i++) {
            game.tick(1);
        }
        // Crowded: the call is spent but nobody comes.
        assertTrue(early.getPersistentData().m_128471_("noches_muertas.tracker_super_horde_called"));
        assertEquals(5, game.entities(Zombie.class).size());
        game.stop();
    }
}
