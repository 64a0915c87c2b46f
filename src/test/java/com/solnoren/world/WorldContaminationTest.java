/*
 * Checks that from day 5 ambient contamination turns land near the player into decay blocks and
 * primes newly queued chunks, which are tracked in saved data. decayed counts columns within a
 * squared-distance ring around the origin, checking y 63 and 64, and primedSpawnChunks checks
 * chunk positions from -8 to 8 on both axes. The chance is set to 1 so that each run acts.
 */
package com.solnoren.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

/** From day 5 the land around players and in new chunks slowly decays. */
class WorldContaminationTest {
    /**
     * Any of the five decay blocks counts, whether the change replaced ground or a plant.
     */
    private static boolean isDecay(BlockState state) {
        return state.m_60713_(ModBlocks.INFECTED_GRASS_PATCH.get()) || state.m_60713_(ModBlocks.DEAD_FIELD_SOIL.get())
                || state.m_60713_(ModBlocks.WITHERED_FLOWER.get()) || state.m_60713_(ModBlocks.CONTAMINATED_WILDFLOWER.get())
                || state.m_60713_(ModBlocks.DEAD_CROP_BUNDLE.get());
    }

    /** Decayed columns around the origin, by squared horizontal distance bound. */
    private static int decayed(ServerLevel level, int minDistSqr, int maxDistSqr) {
        int found = 0;
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                int d = x * x + z * z;
                // Keeps columns inside the ring; a bound of 16 * 16 * 2 = 512 reaches the corners
                // at plus or minus 16, since 256 + 256 = 512.
                if (d < minDistSqr || d > maxDistSqr) continue;
                // Checks y 63 for changed ground and y 64 for the plant layer above it.
                if (isDecay(level.m_8055_(new BlockPos(x, 63, z))) || isDecay(level.m_8055_(new BlockPos(x, 64, z)))) found++;
            }
        }
        return found;
    }

    private static int primedSpawnChunks(ServerLevel level) {
        WorldContaminationSavedData data = WorldContaminationSavedData.get(level);
        int primed = 0;
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                // Chunk coordinates are packed into one key before the saved data is asked.
                if (data.wasPrimed(WorldContaminationSavedData.pack(x, z))) primed++;
            }
        }
        return primed;
    }

    @Test
    void landAroundThePlayerDecaysAndNewChunksArePrimed() {
        TestGame game = TestGame.start();
        CommonConfig.AMBIENT_WORLD_CONTAMINATION_CHANCE.set(1.0D);
        game.say("/nm dias fijar 10");
        game.tick(600); // three runs, one every 200 ticks
        ServerLevel level = game.overworld();
        assertTrue(decayed(level, 0, 16 * 16 * 2) >= 1);
        // A bound of 7 * 7 = 49 takes every column within seven blocks of the origin.
        assertEquals(0, decayed(level, 0, 7 * 7), "nothing decays within 8 blocks of the player");
        // Three runs at two chunks each give six primed chunks.
        assertEquals(6, primedSpawnChunks(level), "two queued new chunks are primed per run");
        game.stop();
    }

    @Test
    void nothingDecaysBeforeDay5AndFlowersWitherAfterIt() {
        TestGame game = TestGame.start();
        CommonConfig.AMBIENT_WORLD_CONTAMINATION_CHANCE.set(1.0D);
        game.say("/nm dias fijar 4");
        ServerLevel level = game.overworld();
        game.tick(200);
        // At day 4 a run changes nothing and primes no chunk.
        assertEquals(0, decayed(level, 0, 16 * 16 * 2));
        assertEquals(0, primedSpawnChunks(level));

        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                // Fills the 33 by 33 area at y 64 with one flower block, which is expected to
                // wither after the day is moved past 5.
                level.m_46597_(new BlockPos(x, 64, z), Blocks.f_50112_.m_49966_());
            }
        }
        game.say("/nm dias fijar 12");
        game.tick(200);
        int withered = 0;
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                BlockState state = level.m_8055_(new BlockPos(x, 64, z));
                if (state.m_60713_(ModBlocks.WITHERED_FLOWER.get()) || state.m_60713_(ModBlocks.CONTAMINATED_WILDFLOWER.get())) withered++;
            }
        }
        assertTrue(withered >= 1);
        game.stop();
    }
}
