/*
 * Periodically grows small patches of three medicinal plants around players in the Level.f_46428_
 * dimension. A static counter advances on each END server tick that passes three config switches,
 * and fires every interval ticks. Each firing rolls every plant kind per player, using that kind's
 * rarity chance and patch size. A roll is dropped if seven medicinal plants already stand in a
 * 25×9×25 box around the player. Otherwise each plant is placed at a heightmap column sampled up
 * to 40 blocks away.
 */
package com.solnoren.world;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class MedicinalPlantGrowthManager {

    /**
     * Horizontal offsets run from -40 to +40 inclusive, 81 values on each axis.
     */
    private static final int SEARCH_RADIUS = 40;
    /**
     * The cap is checked only inside the ±12 box of countNearbyPlants, while placements can land
     * up to 40 blocks out, so plants placed farther away do not count toward it.
     */
    private static final int MAX_NEARBY_PLANTS = 7;
    /**
     * Shared by every level. It only advances on ticks that pass the config gate, so time with the
     * features off does not move it.
     */
    private static int tickCounter;

    private MedicinalPlantGrowthManager() {
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END
                || !CommonConfig.ENABLE_NATURAL_MEDICINE.get()
                || !CommonConfig.ENABLE_MEDICINAL_PLANTS.get()
                || !CommonConfig.ENABLE_MEDICINAL_PLANT_WORLDGEN.get()) {
            return;
        }

        tickCounter++;
        // A configured 60 is raised to 100. With 1200, growth runs when the counter reaches 1200,
        // 2400, and so on.
        int interval = Math.max(100, CommonConfig.MEDICINAL_PLANT_GROWTH_INTERVAL_TICKS.get());
        if (tickCounter % interval != 0) {
            return;
        }

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return;
        }

        for (ServerLevel level : server.m_129785_()) {
            if (level.m_46472_() != Level.f_46428_ || level.m_6907_().isEmpty()) {
                continue;
            }

            for (ServerPlayer player : level.m_6907_()) {
                // Players failing the m_5833_ check or with the f_35937_ ability flag set get no
                // growth attempt.
                if (!player.m_5833_() && !player.m_150110_().f_35937_) {
                    attemptNearPlayer(level, player);
                }
            }
        }
    }

    /**
     * The three rolls share one center and random source. The nearby count is re-read for each
     * roll, so plants from the first roll count against the later ones.
     */
    private static void attemptNearPlayer(ServerLevel level, ServerPlayer player) {
        RandomSource random = level.f_46441_;
        tryPlacePatch(level, player.m_20183_(), ModBlocks.CLEARBLOOD_PLANT.get(),
                CommonConfig.CLEARBLOOD_PLANT_RARITY.get(), 1, 3, random);
        tryPlacePatch(level, player.m_20183_(), ModBlocks.BITTER_ROOT_PLANT.get(),
                CommonConfig.BITTER_ROOT_RARITY.get(), 1, 2, random);
        tryPlacePatch(level, player.m_20183_(), ModBlocks.PURIFYING_FUNGUS.get(),
                CommonConfig.PURIFYING_FUNGUS_RARITY.get(), 1, 1, random);
    }

    private static void tryPlacePatch(ServerLevel level, BlockPos center, Block block, double chance,
            int minCount, int maxCount, RandomSource random) {
        // A chance of 0 or less disables the kind. A draw greater than the chance rejects the
        // roll. The box scan runs last because of short-circuiting, so it is skipped when the roll
        // already failed.
        if (chance <= 0.0 || random.m_188500_() > chance || countNearbyPlants(level, center) >= MAX_NEARBY_PLANTS) {
            return;
        }

        // When maxCount is not above minCount, the count is exactly minCount and nothing is drawn;
        // for the fungus (1, 1) that is one plant. Otherwise it is minCount plus
        // m_188503_(maxCount - minCount + 1).
        int count = minCount + (maxCount <= minCount ? 0 : random.m_188503_(maxCount - minCount + 1));
        int placed = 0;
        // The cap is not rechecked inside this loop, so with 6 plants nearby a patch of 3 can
        // bring the box to 9.
        for (int i = 0; i < count; i++) {
            if (placeOne(level, center, block, random)) {
                placed++;
            }
        }

        if (placed > 0 && CommonConfig.NATURAL_MEDICINE_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info("Parche medicinal colocado: {} plantas cerca de {}.", placed, center);
        }
    }

    private static boolean placeOne(ServerLevel level, BlockPos center, Block block, RandomSource random) {
        // Up to 12 random columns are tried, and the first that passes all three checks gets the
        // plant.
        for (int attempt = 0; attempt < 12; attempt++) {
            int x = center.m_123341_() + random.m_188503_(SEARCH_RADIUS * 2 + 1) - SEARCH_RADIUS;
            int z = center.m_123343_() + random.m_188503_(SEARCH_RADIUS * 2 + 1) - SEARCH_RADIUS;
            // y is the MOTION_BLOCKING_NO_LEAVES heightmap value of the column, so the plant goes
            // on top of the highest such block, ignoring leaves.
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = block.m_49966_();
            if (level.m_46749_(pos)
                    && level.m_8055_(pos).m_60795_()
                    && state.m_60710_(level, pos)) {
                level.m_7731_(pos, state, 3);
                return true;
            }
        }

        return false;
    }

    /**
     * Scans a 25×9×25 box (5625 positions) and returns as soon as MAX_NEARBY_PLANTS is reached, so
     * the result never exceeds 7.
     */
    private static int countNearbyPlants(ServerLevel level, BlockPos center) {
        int count = 0;
        BlockPos min = center.m_7918_(-12, -4, -12);
        BlockPos max = center.m_7918_(12, 4, 12);
        for (BlockPos pos : BlockPos.m_121940_(min, max)) {
            if (isMedicinalPlant(level.m_8055_(pos))) {
                count++;
                if (count >= MAX_NEARBY_PLANTS) {
                    return count;
                }
            }
        }
        return count;
    }

    private static boolean isMedicinalPlant(BlockState state) {
        return state.m_60713_(ModBlocks.CLEARBLOOD_PLANT.get())
                || state.m_60713_(ModBlocks.BITTER_ROOT_PLANT.get())
                || state.m_60713_(ModBlocks.PURIFYING_FUNGUS.get());
    }
}
