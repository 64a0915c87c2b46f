/*
 * Keeps an evolved infected and an infected drowned under water, with no AI so neither can leave.
 * The land infected takes its first drowning damage on the 520th tick of one unbroken stay and is
 * dead 100 ticks later; a single tick out of water restarts that count. The aquatic infected are
 * sealed in water columns for 1000 ticks and must still be alive.
 */
package com.solnoren.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.solnoren.TestGame;
import com.solnoren.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** Land infected kept under water drown after 26 seconds; aquatic infected do not. */
class UnderwaterInfectedTest {
    /**
     * Sets the block at the mob's feet and the one above it to water, or back to air, so its whole
     * body is in or out of water together.
     */
    private static void water(TestGame game, Mob mob, boolean on) {
        BlockPos feet = mob.m_20183_();
        var state = on ? Blocks.f_49990_.m_49966_() : Blocks.f_50016_.m_49966_();
        game.overworld().m_46597_(feet, state);
        game.overworld().m_46597_(feet.m_7494_(), state);
    }

    @Test
    void landInfectedDrownUnderWaterAndTheCountRestartsOnLeaving() {
        TestGame game = TestGame.start();
        Quiet.night(game);
        EvolvedInfectedEntity land = game.spawn(ModEntities.EVOLVED_INFECTED.get(), 6.0D, 0.0D, 0.0D);
        InfectedDrownedEntity aquatic = game.spawn(ModEntities.INFECTED_DROWNED.get(), 10.0D, 0.0D, 0.0D);
        land.m_21557_(true);
        aquatic.m_21557_(true);
        water(game, land, true);
        water(game, aquatic, true);

        // 300 ticks under water, then one tick out; if the count carried on, the later 519 ticks
        // would pass the threshold.
        game.tick(300);
        water(game, land, false);
        game.tick(1);
        water(game, land, true);
        game.tick(519);
        // After 519 ticks since going back under, the mob is still at full health.
        assertEquals(land.m_21233_(), land.m_21223_(), "leaving the water restarted the count");
        game.tick(1);
        // On tick 520 after going back under (26 seconds at 20 ticks a second), one hit takes at
        // least 12 health.
        assertTrue(land.m_21223_() <= land.m_21233_() - 12.0F);
        game.tick(100);
        assertFalse(land.m_6084_(), "drowned for good 5 s later");
        // The infected drowned spent the whole stretch under water and took no damage.
        assertEquals(aquatic.m_21233_(), aquatic.m_21223_());
        game.stop();
    }

    @Test
    void aquaticInfectedKeptUnderWaterStayThemselves() {
        TestGame game = TestGame.start();
        Quiet.night(game);
        Mob drowned = game.spawn(ModEntities.INFECTED_DROWNED.get(), 6.0D, 0.0D, 0.0D);
        Mob hunter = game.spawn(ModEntities.ADVANCED_AQUATIC_INFECTED.get(), 10.0D, 0.0D, 0.0D);
        for (Mob mob : new Mob[] {drowned, hunter}) {
            // A water column up to the eyes, walled in and capped with stone, so the mob cannot leave it.
            BlockPos feet = mob.m_20183_();
            // The water's height above the feet, in whole blocks: for feet at y 64 and eyes at
            // 65.7, top is 65 - 64 = 1.
            int top = (int) Math.floor(mob.m_20188_()) - feet.m_123342_();
            // Fills a 3 by 3 box from the feet up to top + 1. With top = 1 that is y 64 to 66:
            // water in the centre at y 64 and 65, and stone everywhere else, including the cap at
            // 66.
            for (BlockPos pos : BlockPos.m_121940_(feet.m_7918_(-1, 0, -1), feet.m_7918_(1, top + 1, 1))) {
                boolean column = pos.m_123341_() == feet.m_123341_() && pos.m_123343_() == feet.m_123343_() && pos.m_123342_() <= feet.m_123342_() + top;
                game.overworld().m_46597_(pos, column ? Blocks.f_49990_.m_49966_() : Blocks.f_50069_.m_49966_());
            }
        }
        // A land zombie would turn into a drowned after 900 ticks.
        game.tick(1000);
        // Both mobs are still alive after 1000 ticks sealed in water.
        assertTrue(drowned.m_6084_() && hunter.m_6084_());
        game.stop();
    }
}
