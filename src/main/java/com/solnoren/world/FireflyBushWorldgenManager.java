/*
 * Adds firefly bushes to newly generated overworld chunks, doing the work on later server ticks
 * instead of during chunk load. onChunkLoad queues each new chunk's position, with duplicates
 * blocked by a set of packed coordinates and the queue size capped. onServerTick then drains a few
 * still-loaded chunks each tick. Each chunk makes a seeded chance roll scaled by its biome, then
 * tries random surface spots, and each success may add a small cluster nearby. A spot must pass
 * density, soil and water checks and then either a random roll or a leaves-or-water test; the
 * queue and set are static state shared across ticks and cleared when the server stops.
 */
package com.solnoren.world;

import com.solnoren.SolnoRenMod;
import com.solnoren.block.FireflyBushBlock;
import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModBlocks;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Optional;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class FireflyBushWorldgenManager {
    /**
     * Caps per-tick work so a burst of new chunks is spread over many ticks.
     */
    private static final int MAX_DEFERRED_CHUNKS_PER_TICK = 2;
    /**
     * Once this many chunks are pending, newly loaded chunks are dropped and never get bushes.
     */
    private static final int MAX_QUEUED_CHUNKS = 4_096;
    private static final Queue<PendingFireflyChunk> PENDING_CHUNKS = new ArrayDeque<>();
    /**
     * Holds the same chunks as the queue, as packed coordinates, for fast duplicate checks; the
     * two must always be changed together.
     */
    private static final Set<Long> QUEUED_CHUNKS = new HashSet<>();

    private FireflyBushWorldgenManager() {
    }

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        if (!CommonConfig.ENABLE_FIREFLY_BUSH_WORLDGEN.get()) {
            return;
        }

        // Only freshly generated chunks qualify, so reloading a saved chunk never adds bushes
        // again.
        if (!event.isNewChunk() || !(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        if (level.m_46472_() != Level.f_46428_ || !(event.getChunk() instanceof LevelChunk chunk)) {
            return;
        }

        // Only the position is queued; the chunk is looked up again by coordinates when it is
        // processed.
        queueChunk(chunk.m_7697_());
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // Queued chunk positions belong to the world that just closed.
        PENDING_CHUNKS.clear();
        QUEUED_CHUNKS.clear();
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !CommonConfig.ENABLE_FIREFLY_BUSH_WORLDGEN.get()) {
            return;
        }

        ServerLevel level = event.getServer().m_129880_(Level.f_46428_);
        if (level == null || PENDING_CHUNKS.isEmpty()) {
            return;
        }

        int processed = 0;
        while (processed < MAX_DEFERRED_CHUNKS_PER_TICK && !PENDING_CHUNKS.isEmpty()) {
            PendingFireflyChunk pending = PENDING_CHUNKS.poll();
            // Removed from the set as soon as it is polled, whether or not it gets processed,
            // which keeps the set in step with the queue.
            QUEUED_CHUNKS.remove(pending.packed());
            // An unloaded chunk is dropped without counting toward the per-tick limit, so a single
            // tick may discard many chunks.
            if (!level.m_7232_(pending.x(), pending.z())) {
                continue;
            }

            processChunk(level, new ChunkPos(pending.x(), pending.z()));
            processed++;
        }
    }

    private static void queueChunk(ChunkPos chunkPos) {
        long packed = chunkPos.m_45588_();
        // A full queue silently drops the chunk.
        if (QUEUED_CHUNKS.contains(packed) || PENDING_CHUNKS.size() >= MAX_QUEUED_CHUNKS) {
            return;
        }

        QUEUED_CHUNKS.add(packed);
        PENDING_CHUNKS.add(new PendingFireflyChunk(chunkPos.f_45578_, chunkPos.f_45579_));
    }

    private static void processChunk(ServerLevel level, ChunkPos chunkPos) {
        // Seeding from the level value and the packed chunk position fixes each chunk's rolls, so
        // processing the same chunk again repeats the same decisions.
        long seed = level.m_7328_() ^ chunkPos.m_45588_() ^ 0x4E4D5F4649524546L;
        RandomSource random = RandomSource.m_216335_(seed);

        double chunkChance = CommonConfig.FIREFLY_BUSH_CHUNK_CHANCE.get();
        // The chunk is skipped when the roll exceeds chance times the biome factor: with a chance
        // of 0.2 in a swamp, the threshold is 0.2 × 1.35 = 0.27, and factors above 1 can push the
        // threshold past 1.
        if (random.m_188500_() > chunkChance * biomeChanceMultiplier(level, chunkPos)) {
            return;
        }

        int placed = placeInChunk(level, chunkPos, random);
        if (placed > 0 && CommonConfig.FIREFLY_BUSH_WORLDGEN_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info("Luciernagas naturales: chunk {},{} recibio {} arbusto(s).", chunkPos.f_45578_, chunkPos.f_45579_, placed);
        }
    }

    private static int placeInChunk(ServerLevel level, ChunkPos chunkPos, RandomSource random) {
        // At least one attempt is made, but a maximum of zero or less stops the loop before the
        // first attempt.
        int attempts = Math.max(1, CommonConfig.FIREFLY_BUSH_CHUNK_ATTEMPTS.get());
        int maxPlaced = Math.max(0, CommonConfig.FIREFLY_BUSH_MAX_PER_CHUNK.get());
        int placed = 0;

        for (int attempt = 0; attempt < attempts && placed < maxPlaced; attempt++) {
            // Shifting left by 4 turns chunk coordinates into block coordinates; the random offset
            // then picks a column inside the chunk.
            int x = (chunkPos.f_45578_ << 4) + random.m_188503_(16);
            int z = (chunkPos.f_45579_ << 4) + random.m_188503_(16);
            // The heightmap that ignores leaves puts the bush on the ground under tree canopies
            // instead of on top of them.
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos pos = new BlockPos(x, y, z);

            if (tryPlace(level, pos, random)) {
                placed++;
                // The cluster is limited to the room left, so the per-chunk maximum still holds.
                placed += tryPlaceSmallCluster(level, pos, random, maxPlaced - placed);
            }
        }

        return placed;
    }

    private static int tryPlaceSmallCluster(ServerLevel level, BlockPos origin, RandomSource random, int remaining) {
        int placed = 0;
        int clusterAttempts = random.m_188503_(3);
        for (int i = 0; i < clusterAttempts && placed < remaining; i++) {
            BlockPos nearby = origin.m_7918_(random.m_188503_(5) - 2, 0, random.m_188503_(5) - 2);
            // Cluster spots can fall in a neighbouring chunk, so they are skipped unless that
            // chunk is loaded.
            if (!level.m_7232_(nearby.m_123341_() >> 4, nearby.m_123343_() >> 4)) {
                continue;
            }
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, nearby.m_123341_(), nearby.m_123343_());
            if (tryPlace(level, new BlockPos(nearby.m_123341_(), y, nearby.m_123343_()), random)) {
                placed++;
            }
        }
        return placed;
    }

    private static boolean tryPlace(ServerLevel level, BlockPos pos, RandomSource random) {
        // The quick position checks run first, so the wide density scan only runs for spots that
        // pass them.
        if (!level.m_46749_(pos) || !level.m_8055_(pos).m_60795_() || hasTooManyNearby(level, pos)) {
            return false;
        }

        if (!isGoodSurface(level, pos, random)) {
            return false;
        }

        // The lit state is taken from the current time, so bushes placed at night start glowing
        // straight away.
        BlockState state = ModBlocks.FIREFLY_BUSH.get().m_49966_().m_61124_(FireflyBushBlock.LIT, shouldGlow(level));
        if (!state.m_60710_(level, pos)) {
            return false;
        }

        level.m_7731_(pos, state, 3);
        level.m_186460_(pos, ModBlocks.FIREFLY_BUSH.get(), 80 + random.m_188503_(40));
        return true;
    }

    private static boolean isGoodSurface(ServerLevel level, BlockPos pos, RandomSource random) {
        BlockState below = level.m_8055_(pos.m_7495_());
        // Only these six blocks count as soil; anything else below rejects the spot.
        if (!below.m_60713_(Blocks.f_50440_) && !below.m_60713_(Blocks.f_50493_) && !below.m_60713_(Blocks.f_50546_)
            && !below.m_60713_(Blocks.f_152549_) && !below.m_60713_(Blocks.f_50599_) && !below.m_60713_(Blocks.f_152544_)) {
            return false;
        }

        // Water at the spot or directly below it rules the spot out.
        if (level.m_6425_(pos).m_205070_(FluidTags.f_13131_) || level.m_6425_(pos.m_7495_()).m_205070_(FluidTags.f_13131_)) {
            return false;
        }

        // The roll is checked first, so the leaf and water scans only run when the roll fails.
        return random.m_188500_() < 0.55 || hasLeavesNearby(level, pos) || hasWaterNearby(level, pos);
    }

    private static boolean hasLeavesNearby(ServerLevel level, BlockPos pos) {
        // Scans a 9×6×9 box that starts one block above the spot, which is the canopy space over
        // it.
        for (BlockPos nearby : BlockPos.m_121940_(pos.m_7918_(-4, 1, -4), pos.m_7918_(4, 6, 4))) {
            if (!canRead(level, nearby)) continue;
            if (level.m_8055_(nearby).m_60734_() instanceof LeavesBlock) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasWaterNearby(ServerLevel level, BlockPos pos) {
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            for (int distance = 1; distance <= 5; distance++) {
                // Checks one block below each point 1 to 5 steps out in the four horizontal
                // directions, which is where ground-level water sits.
                BlockPos nearby = pos.m_5484_(direction, distance).m_7495_();
                if (canRead(level, nearby) && level.m_6425_(nearby).m_205070_(FluidTags.f_13131_)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean hasTooManyNearby(ServerLevel level, BlockPos pos) {
        int found = 0;
        // Scans a 21×9×21 box, and finding a fifth existing bush ends the scan early.
        for (BlockPos nearby : BlockPos.m_121940_(pos.m_7918_(-10, -3, -10), pos.m_7918_(10, 5, 10))) {
            if (!canRead(level, nearby)) continue;
            if (level.m_8055_(nearby).m_60713_(ModBlocks.FIREFLY_BUSH.get()) && ++found >= 5) {
                return true;
            }
        }
        return false;
    }

    private static boolean canRead(ServerLevel level, BlockPos pos) {
        // A right shift by 4 turns block coordinates into chunk coordinates; positions in unloaded
        // chunks are skipped, not read.
        return level.m_7232_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    private static double biomeChanceMultiplier(ServerLevel level, ChunkPos chunkPos) {
        // Only the biome at the chunk's centre column is sampled, so a chunk that straddles biomes
        // takes the centre's factor.
        BlockPos center = new BlockPos((chunkPos.f_45578_ << 4) + 8, level.m_5736_(), (chunkPos.f_45579_ << 4) + 8);
        Optional<ResourceKey<Biome>> biomeKey = level.m_9598_()
            .m_175515_(Registries.f_256952_)
            .m_7854_(level.m_204166_(center).m_203334_());

        // A biome with no registry key gets a middling factor of 0.7.
        if (biomeKey.isEmpty()) return 0.7D;
        String name = biomeKey.get().m_135782_().m_135815_();
        // Rules are checked in order and the first match wins: "snowy_taiga" gets 0.15 from the
        // snowy rule before the taiga rule is reached.
        if (name.contains("desert") || name.contains("badlands")) return 0.15D;
        if (name.contains("snowy") || name.contains("frozen") || name.contains("ice")) return 0.15D;
        if (name.contains("swamp") || name.contains("mangrove")) return 1.35D;
        if (name.contains("forest") || name.contains("jungle") || name.contains("taiga") || name.contains("grove") || name.contains("meadow")) return 1.15D;
        if (name.contains("plains") || name.contains("river")) return 0.75D;
        return 0.45D;
    }

    private static boolean shouldGlow(Level level) {
        // When the dimension-type flag tested here is set, the bush is always lit.
        if (level.m_6042_().m_63967_()) return true;
        // Otherwise the bush glows from 12,500 to 23,500 inclusive in each 24,000-tick cycle; for
        // example, time 36,600 wraps to 12,600 and glows.
        long time = level.m_46468_() % 24_000L;
        return time >= 12_500L && time <= 23_500L;
    }

    /**
     * Keeps raw coordinates and packs them on demand; the packed value must equal the set key that
     * queueChunk added.
     */
    private record PendingFireflyChunk(int x, int z) {
        private long packed() {
            return ChunkPos.m_45589_(x, z);
        }
    }
}
