/*
 * Decides on the server whether a basalt barrier block nearby stops Nether spread at a position. A
 * config switch, a Nether-only check and a random roll gate a scan of a flattened cylinder around
 * the center.
 */
package com.solnoren.world;

import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public final class NetherDefenseHelper {
    private NetherDefenseHelper() {
    }

    public static boolean blocksNetherSpread(ServerLevel level, BlockPos center, RandomSource random) {
        // Any failed gate returns false without scanning; with a chance of 0.3, rolls of 0.3 or
        // above skip the check, so only about 30% of calls can block.
        if (!CommonConfig.ENABLE_NETHER_DEFENSIVE_STRUCTURES.get()
                || level.dimension() != Level.NETHER
                || random.nextDouble() >= CommonConfig.NETHER_BASALT_BARRIER_BLOCK_CHANCE.get()) {
            return false;
        }

        int radius = CommonConfig.NETHER_BASALT_BARRIER_RADIUS.get();
        int radiusSquared = radius * radius;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                // Columns outside the circle are skipped: with radius 2, x=2, z=1 gives 5 > 4.
                if ((x * x) + (z * z) > radiusSquared) {
                    continue;
                }
                for (int y = -4; y <= 4; y++) {
                    cursor.set(center.getX() + x, center.getY() + y, center.getZ() + z);
                    // Positions in unloaded chunks are not read, and the first barrier found ends
                    // the search.
                    if (level.hasChunkAt(cursor) && level.getBlockState(cursor).is(ModBlocks.BASALT_BARRIER.get())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
