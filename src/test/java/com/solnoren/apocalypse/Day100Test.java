/*
 * Drives the day-100 Total Outbreak event from start to end. Commands set the day to 100 and force
 * night, ticks let the progression check start the event and its trial, and killInfected supplies
 * the kills that count toward the quota. Hordes are switched off and the quota is set to 2 before
 * the first tick, so two kills finish the trial. Client-side state is checked only after a 40-tick
 * sync interval has passed.
 */
package com.solnoren.apocalypse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;
import com.solnoren.network.ClientEventVisualState;
import com.solnoren.night.NightEventManager;
import com.solnoren.night.NightEventType;
import com.solnoren.registry.ModEntities;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Zombie;

import org.junit.jupiter.api.Test;

/** On the night of day 100 Total Outbreak starts; its trial ends it when the player kills the quota of infected. */
class Day100Test {
    /**
     * Spawns an evolved infected at a fixed spot and deals it 10,000 damage from a source built
     * from the player, so the kill is credited to the player.
     */
    static void killInfected(TestGame game) {
        ServerLevel level = game.overworld();
        ServerPlayer player = game.player();
        Zombie infected = ModEntities.EVOLVED_INFECTED.get().m_20615_(level);
        infected.m_7678_(0.5D, 64.0D, 40.5D, 0.0F, 0.0F);
        level.m_7967_(infected);
        infected.m_6469_(player.m_269291_().m_269075_(player), 10_000.0F);
    }

    @Test
    void totalOutbreakHoldsTheNightUntilTheTrialQuotaIsKilled() {
        TestGame game = TestGame.start();
        ServerLevel level = game.overworld();
        CommonConfig.ENABLE_HORDES.set(false);
        // The quota of 2 is set before the event starts; the trial_start and trial_counter
        // messages below carry this number.
        CommonConfig.DAY100_NETHER_TRIAL_BASE_KILLS.set(2);
        game.tick(1);
        game.say("/nm dias fijar 100");
        game.say("/nm dias noche");
        // Progression checks come every 100 ticks, visual syncs every 40.
        game.tick(140);
        assertTrue(game.player().receivedMessages.contains(Component.m_237115_("message.noches_muertas.apocalypse.day100.start").getString()));
        assertTrue(game.player().receivedMessages.contains(
                Component.m_237110_("message.noches_muertas.apocalypse.day100.trial_start", 2).getString()));
        assertTrue(ClientEventVisualState.isDay100EventActive());
        assertEquals(1, ClientEventVisualState.getDay100Phase());
        assertTrue(ClientEventVisualState.isDay100NetherTrialActive());
        assertEquals(2, ClientEventVisualState.getDay100NetherTrialTarget());

        // No other world event may start, and the morning does not come.
        game.say("/nm eventos activar luna_sangrienta");
        // The blood moon command above must leave the active night event at NONE while the
        // outbreak runs.
        assertEquals(NightEventType.NONE, NightEventManager.getActiveNightEvent(level));
        // Sets the time to 1,000 ticks into the next day (100 * 24,000 + 1,000); after 100 more
        // ticks the level must still report night.
        level.m_8615_(100 * 24_000L + 1_000L);
        game.tick(100);
        assertTrue(NightEventManager.isNight(level));

        // First kill: the counter message reads 1 of 2, and the client only sees the count after
        // the next 40-tick sync.
        killInfected(game);
        assertTrue(game.player().receivedMessages.contains(
                Component.m_237110_("message.noches_muertas.apocalypse.day100.trial_counter", 1, 2).getString()));
        game.tick(40);
        assertEquals(1, ClientEventVisualState.getDay100NetherTrialKills());
        // The second kill meets the quota, so the end message is sent at once and the saved data
        // marks the event as completed rather than active.
        killInfected(game);
        assertTrue(game.player().receivedMessages.contains(Component.m_237115_("message.noches_muertas.apocalypse.day100.end").getString()));
        ApocalypseProgressionSavedData data = ApocalypseProgressionSavedData.get(level);
        assertFalse(data.isDay100EventActive());
        assertTrue(data.isDay100EventCompleted());
        // Waits one more sync interval so that the client state reflects the ended event.
        game.tick(40);
        assertFalse(ClientEventVisualState.isDay100EventActive());
        assertTrue(ClientEventVisualState.isDay100EventCompleted());
        game.stop();
    }
}
