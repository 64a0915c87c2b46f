/*
 * Checks that medicinal plants grow in patches near the player and that seven plants already
 * standing in the area stop any new patch. Counting scans y 64 over x and z from -41 to 41, and
 * all three rarity values are set to 1 so each species roll succeeds.
 */
package com.solnoren.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.Test;

/** Medicinal plants grow in patches around players, up to a local cap. */
class MedicinalPlantGrowthTest {
    /**
     * Scans 83 by 83 columns, 6889 positions, at y 64 only, so plants at other heights are not
     * counted.
     */
    private static int count(ServerLevel level, Block block) {
        int found = 0;
        for (int x = -41; x <= 41; x++) {
            for (int z = -41; z <= 41; z++) {
                if (level.m_8055_(new BlockPos(x, 64, z)).m_60713_(block)) found++;
            }
        }
        return found;
    }

    private static TestGame startWithSureRolls() {
        TestGame game = TestGame.start();
        CommonConfig.CLEARBLOOD_PLANT_RARITY.set(1.0D);
        CommonConfig.BITTER_ROOT_RARITY.set(1.0D);
        CommonConfig.PURIFYING_FUNGUS_RARITY.set(1.0D);
        return game;
    }

    @Test
    void patchesOfEachSpeciesGrowNearThePlayer() {
        TestGame game = startWithSureRolls();
        game.tick(200);
        ServerLevel level = game.overworld();
        assertTrue(count(level, ModBlocks.CLEARBLOOD_PLANT.get()) >= 1);
        assertTrue(count(level, ModBlocks.BITTER_ROOT_PLANT.get()) >= 1);
        // Exactly one purifying fungus is expected, while the other two species only need at least
        // one.
        assertEquals(1, count(level, ModBlocks.PURIFYING_FUNGUS.get()));
        game.stop();
    }

    @Test
    void noPatchGrowsWhereSevenPlantsAlreadyStand() {
        TestGame game = startWithSureRolls();
        ServerLevel level = game.overworld();
        // Places seven clearblood plants in a row at x -3 to 3, z 3, inside the counted area.
        for (int i = 0; i < 7; i++) {
            level.m_46597_(new BlockPos(-3 + i, 64, 3), ModBlocks.CLEARBLOOD_PLANT.get().m_49966_());
        }
        game.tick(200);
        // The count stays at seven after 200 ticks, so no clearblood was added, and the next line
        // shows no other species was added either.
        assertEquals(7, count(level, ModBlocks.CLEARBLOOD_PLANT.get()));
        assertEquals(0, count(level, ModBlocks.BITTER_ROOT_PLANT.get()) + count(level, ModBlocks.PURIFYING_FUNGUS.get()));
        game.stop();
    }
}
