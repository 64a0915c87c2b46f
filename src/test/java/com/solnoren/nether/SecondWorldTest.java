/*
 * Runs two TestGame instances back to back to show that state from the first does not carry into
 * the second. The first raises a blood moon and a certain horde, then runs 400 ticks. The second
 * must start with no active event, roll its own screaming night and horde within 21 ticks, and
 * then reach spread, lava-infected and lineage checks within 100 ticks each in its nether.
 */
package com.solnoren.nether;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.apocalypse.ApocalypseProgressionSavedData;
import com.solnoren.config.CommonConfig;
import com.solnoren.entity.LavaInfectedEntity;
import com.solnoren.night.NightEventManager;
import com.solnoren.night.NightEventType;
import com.solnoren.registry.ModBlocks;
import com.solnoren.registry.ModEntities;

import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.Test;

/** A world left and a second one opened in the same game: the second keeps no event of the first and checks on its own clock. */
class SecondWorldTest {
    @Test
    void aSecondWorldCarriesNoEventAndChecksNightsHordesAndTheNetherOnItsOwnClock() {
        TestGame first = TestGame.start();
        // Setting both horde chances to 1 makes the horde certain as soon as checks run.
        CommonConfig.BASE_HORDE_CHANCE.set(1.0D);
        CommonConfig.MAX_HORDE_CHANCE.set(1.0D);
        first.say("/nm eventos activar luna_sangrienta");
        // A horde came at its tick 1; the first world's checks and the player's horde cooldown now lie past its tick 400.
        first.tick(400);
        assertEquals(NightEventType.BLOOD_MOON, NightEventManager.getActiveNightEvent(first.overworld()));
        first.stop();

        TestGame second = TestGame.start();
        ServerLevel level = second.overworld();
        // Before any tick, the new overworld reports NONE even though the first game ended during
        // a blood moon.
        assertEquals(NightEventType.NONE, NightEventManager.getActiveNightEvent(level));
        Nether.quiet();
        // The day is set to 20 first, and the chances after it. Blood moon and fog are disabled so
        // the night roll can only give the screaming night.
        second.say("/nm dias fijar 20");
        CommonConfig.BASE_HORDE_CHANCE.set(1.0D);
        CommonConfig.MAX_HORDE_CHANCE.set(1.0D);
        CommonConfig.ENABLE_BLOOD_MOON.set(false);
        CommonConfig.ENABLE_INFECTIOUS_FOG.set(false);
        CommonConfig.SCREAMING_NIGHT_BASE_CHANCE.set(1.0D);
        CommonConfig.SCREAMING_NIGHT_MAX_CHANCE.set(1.0D);
        CommonConfig.WORLD_EVENT_NIGHT_CHANCE_CAP.set(1.0D);
        // Time 13,500 plus 21 ticks is enough for the second world's night check to run.
        level.m_8615_(13_500L);
        second.tick(21);
        assertEquals(NightEventType.SCREAMING_NIGHT, NightEventManager.getActiveNightEvent(level));
        // The horde chance of 1 makes the second world record exactly one visual horde wave.
        assertEquals(1, ApocalypseProgressionSavedData.get(level).getVisualHordeWaveCount());

        // Spread, lava-infected and hostile-lineage checks each come within 100 ticks, long before the first world's next ones.
        Nether.unlock(second, 105);
        Nether.enter(second);
        second.player().m_150110_().f_35934_ = true;
        ServerLevel nether = Nether.level(second);
        Set<Block> patches = Set.of(ModBlocks.INFECTED_VEINS.get(), ModBlocks.FLESH_PATCH.get(), ModBlocks.ASH_PILE.get(), ModBlocks.BONE_DEBRIS.get());
        CommonConfig.ENABLE_NETHER_INFECTION_SPREAD.set(true);
        CommonConfig.NETHER_INFECTION_SPREAD_RADIUS.set(8);
        assertTrue(Nether.tickUntil(second, 100, () -> Nether.countBlocks(nether, second.player().m_20183_(), 8, s -> patches.contains(s.m_60734_())) > 0));
        CommonConfig.ENABLE_LAVA_INFECTED_NETHER_SPAWNS.set(true);
        CommonConfig.LAVA_INFECTED_SPAWN_CHANCE.set(1.0D);
        CommonConfig.LAVA_INFECTED_SPAWN_CHECK_INTERVAL_TICKS.set(0);
        assertTrue(Nether.tickUntil(second, 100, () -> !Nether.entities(nether, LavaInfectedEntity.class).isEmpty()));
        // Lava spawns are turned off first, so a LavaInfectedEntity whose type is not
        // LAVA_INFECTED can only come from the lineage check.
        CommonConfig.ENABLE_LAVA_INFECTED_NETHER_SPAWNS.set(false);
        CommonConfig.ENABLE_NETHER_HOSTILE_LINEAGE.set(true);
        CommonConfig.NETHER_HOSTILE_LINEAGE_CHECK_INTERVAL_TICKS.set(0);
        assertTrue(Nether.tickUntil(second, 100, () -> Nether.entities(nether, LavaInfectedEntity.class).stream()
                .anyMatch(mob -> mob.m_6095_() != ModEntities.LAVA_INFECTED.get())));
        second.stop();
    }
}
