/*
 * Spreads ambient contamination by swapping natural blocks for mod blocks, or placing mod blocks,
 * at random spots in the level whose key equals Level.f_46428_. There are two paths. New chunks
 * are queued on load, and a few are drained on each interval tick; each one is primed with a
 * random seeded from the world, chunk and day. Separately, every player who fails m_5833_ gets a
 * batch of attempts around them, drawn from the level's own random. Both paths run an ordered
 * chain of try* placers, gated by the current day against config thresholds, and stop at the first
 * success. Candidates are rejected when m_7232_ fails for their chunk or when a block entity lies
 * nearby.
 */
package com.solnoren.world;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;
import com.solnoren.night.NightEventManager;
import com.solnoren.registry.ModBlocks;
import com.solnoren.scaling.DayScalingManager;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Contaminacion ambiental lenta del mundo.
 *
 * Cerca de los jugadores y en chunks nuevos se generan o sustituyen detalles puntuales
 * (plantas muertas, hongos, suelo seco) con probabilidad baja y límite local.
 */
public final class WorldContaminationGrowthManager {
    /**
     * Horizontal half-width of the box that isProtectedPlayerArea scans. The vertical span is
     * fixed at -2..+3, so each check looks at 11 x 6 x 11 = 726 positions.
     */
    private static final int PLAYER_BUILD_PROTECTION_RADIUS = 5;
    /**
     * Compared in squared form, 64, against m_123331_ distances from the player. The search radii
     * are floored at this value plus one, which is 9, so some offsets can still land outside the
     * rejected zone.
     */
    private static final int MIN_DISTANCE_FROM_PLAYER = 8;
    /**
     * Not a per-tree count: countNearbyContaminatedLeaves counts contaminated leaves in a 9x9x9
     * cube around the candidate leaf and stops once it reaches this value.
     */
    private static final int MAX_CONTAMINATED_LEAVES_PER_TREE = 18;
    /**
     * Days past the configured late day at which flesh growth unlocks without a contaminated day.
     * With a late day of 40, it unlocks from day 55.
     */
    private static final int FLESH_OUTBREAK_DAY_OFFSET = 15;
    /**
     * Absolute day from which chunk attempts, placement caps and per-effect chances jump.
     * getStageChance also applies a smaller boost from ten days before it, which is day 90.
     */
    private static final int TOTAL_OUTBREAK_DAY = 100;
    /**
     * Counts only chunks that actually reach processNewChunk. Entries dropped for failing m_7232_
     * don't count against it.
     */
    private static final int MAX_DEFERRED_CHUNKS_PER_TICK = 2;
    /**
     * When the queue is full, a newly loaded chunk is simply not queued, and nothing retries it
     * later.
     */
    private static final int MAX_QUEUED_CHUNKS = 4096;
    /**
     * FIFO of chunks awaiting priming, drained by processQueuedNewChunks. QUEUED_NEW_CHUNKS holds
     * the same entries as packed keys, so a duplicate load can be rejected without scanning the
     * queue.
     */
    private static final Queue<PendingContaminationChunk> PENDING_NEW_CHUNKS = new ArrayDeque<>();
    private static final Set<Long> QUEUED_NEW_CHUNKS = new HashSet<>();
    /**
     * Counts END-phase ticks while the feature is enabled. The modulo in onServerTick turns it
     * into an interval trigger.
     */
    private static int tickCounter;

    /**
     * All behavior is static event handling plus helpers; this constructor only blocks
     * instantiation.
     */
    private WorldContaminationGrowthManager() {
    }

    /**
     * Only the pending queue and its key set are reset here. tickCounter keeps counting into the
     * next server.
     */
    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // Queued chunk positions belong to the world that just closed.
        PENDING_NEW_CHUNKS.clear();
        QUEUED_NEW_CHUNKS.clear();
    }

    /**
     * Only queues the chunk. Reading and writing blocks is deferred to the tick handler, which
     * drains at most MAX_DEFERRED_CHUNKS_PER_TICK chunks each interval.
     */
    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        // Both config switches must be on, and the event must report a new chunk. The chunk must
        // also be a LevelChunk in a ServerLevel whose m_46472_ is Level.f_46428_.
        if (!CommonConfig.ENABLE_AMBIENT_WORLD_CONTAMINATION.get()
                || !CommonConfig.AMBIENT_WORLD_CONTAMINATION_GENERATE_ON_NEW_CHUNKS.get()
                || !event.isNewChunk()
                || !(event.getLevel() instanceof ServerLevel level)
                || level.m_46472_() != Level.f_46428_
                || !(event.getChunk() instanceof LevelChunk chunk)) {
            return;
        }

        queueNewChunk(chunk.m_7697_());
    }

    private static void queueNewChunk(ChunkPos chunkPos) {
        // The set key comes from m_45588_ here, but removal later uses packed(), which is built
        // with m_45589_ from the same x and z. The two must produce equal values, or keys would
        // linger in the set and block requeueing.
        long packed = chunkPos.m_45588_();
        if (QUEUED_NEW_CHUNKS.contains(packed) || PENDING_NEW_CHUNKS.size() >= MAX_QUEUED_CHUNKS) {
            return;
        }
        QUEUED_NEW_CHUNKS.add(packed);
        PENDING_NEW_CHUNKS.add(new PendingContaminationChunk(chunkPos.f_45578_, chunkPos.f_45579_));
    }

    /**
     * Looks the level up again by key, because the queue stores only coordinates. If that level is
     * absent the queue is left untouched until a later interval.
     */
    private static void processQueuedNewChunks(MinecraftServer server) {
        ServerLevel level = server.m_129880_(Level.f_46428_);
        if (level == null || PENDING_NEW_CHUNKS.isEmpty()) {
            return;
        }

        int processed = 0;
        // The limit counts processed chunks, not polls, so one call can discard many stale entries
        // before it finds two chunks to prime.
        while (processed < MAX_DEFERRED_CHUNKS_PER_TICK && !PENDING_NEW_CHUNKS.isEmpty()) {
            PendingContaminationChunk pending = PENDING_NEW_CHUNKS.poll();
            // The key is removed before the m_7232_ check. A skipped chunk leaves the queue for
            // good, and it can be queued again only if a later load event marks it as new.
            QUEUED_NEW_CHUNKS.remove(pending.packed());
            if (!level.m_7232_(pending.x(), pending.z())) {
                continue;
            }
            processNewChunk(level, new ChunkPos(pending.x(), pending.z()));
            processed++;
        }
    }

    /**
     * Chunks that drain before the minimum day are not marked primed. They are just lost from the
     * queue and are never revisited by this path.
     */
    private static void processNewChunk(ServerLevel level, ChunkPos chunkPos) {
        long currentDay = DayScalingManager.getCurrentDay(level);
        if (currentDay < CommonConfig.AMBIENT_WORLD_CONTAMINATION_MIN_DAY.get()) {
            return;
        }

        WorldContaminationSavedData savedData = WorldContaminationSavedData.get(level);
        long packedChunk = WorldContaminationSavedData.pack(chunkPos.f_45578_, chunkPos.f_45579_);
        // WorldContaminationSavedData persists which chunks were primed, so a chunk seen again
        // after a restart is not primed twice.
        if (savedData.wasPrimed(packedChunk)) {
            return;
        }
        // Marked before priming, so a chunk that gets zero placements still counts as done and is
        // not retried.
        savedData.markPrimed(packedChunk, currentDay);

        int placed = primeNewChunk(level, chunkPos, currentDay);
        if (placed > 0 && CommonConfig.AMBIENT_WORLD_CONTAMINATION_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info("Decadencia ambiental: chunk nuevo {},{} primado con {} detalle(s) segun dia {}.",
                    chunkPos.f_45578_, chunkPos.f_45579_, placed, currentDay);
        }
    }

    /**
     * Runs only in the END phase. Once tickCounter hits the interval, it primes queued chunks
     * first and then does the per-player attempts.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !CommonConfig.ENABLE_AMBIENT_WORLD_CONTAMINATION.get()) {
            return;
        }

        tickCounter++;
        // The config value is floored at 100. A setting of 40 still means work happens only every
        // 100th tick; a setting of 200 means every 200th.
        int interval = Math.max(100, CommonConfig.AMBIENT_WORLD_CONTAMINATION_INTERVAL_TICKS.get());
        if (tickCounter % interval != 0) {
            return;
        }

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return;
        }

        if (CommonConfig.AMBIENT_WORLD_CONTAMINATION_GENERATE_ON_NEW_CHUNKS.get()) {
            processQueuedNewChunks(server);
        }

        for (ServerLevel level : server.m_129785_()) {
            // Levels other than the one keyed Level.f_46428_ are skipped, as are levels whose
            // m_6907_ player list is empty.
            if (level.m_46472_() != Level.f_46428_ || level.m_6907_().isEmpty()) {
                continue;
            }

            for (ServerPlayer player : level.m_6907_()) {
                if (!player.m_5833_()) {
                    attemptNearPlayer(level, player);
                }
            }
        }
    }

    /**
     * Returns how many placements succeeded. The loop ends early once maxPlacements is reached, so
     * leftover attempts are not rolled.
     */
    private static int primeNewChunk(ServerLevel level, ChunkPos chunkPos, long currentDay) {
        // The seed mixes m_7328_, the chunk key and the day times 31 with a fixed constant. The
        // same chunk primed on the same day replays the same sequence, and a different day gives a
        // different one.
        long seed = level.m_7328_()
                ^ chunkPos.m_45588_()
                ^ (currentDay * 31L)
                ^ 0x4e4d5f494e464543L;
        RandomSource random = RandomSource.m_216335_(seed);
        int attempts = scaledChunkAttempts(currentDay);
        int maxPlacements = scaledChunkMaxPlacements(currentDay);
        int placed = 0;

        for (int attempt = 0; attempt < attempts && placed < maxPlacements; attempt++) {
            // The priming chance is recomputed on every attempt because it depends on the
            // contaminated-day state. An attempt proceeds only when the m_188500_ roll does not
            // exceed it.
            if (random.m_188500_() > getChunkPrimingChance(level, currentDay)) {
                continue;
            }

            if (tryContaminateOneInChunk(level, chunkPos, currentDay, random)) {
                placed++;
            }
        }

        return placed;
    }

    /**
     * Adds stage bonuses to the configured base, floored at 1, and caps the total at 96. With a
     * base of 4 and every threshold passed, including day 100, the total is 4+3+4+6+6+24 = 47.
     */
    private static int scaledChunkAttempts(long currentDay) {
        int attempts = Math.max(1, CommonConfig.AMBIENT_WORLD_CONTAMINATION_CHUNK_ATTEMPTS.get());
        if (currentDay >= CommonConfig.AMBIENT_WORLD_CONTAMINATION_FUNGAL_DAY.get()) {
            attempts += 3;
        }
        if (currentDay >= CommonConfig.AMBIENT_WORLD_CONTAMINATION_LEAF_DAY.get()) {
            attempts += 4;
        }
        if (currentDay >= CommonConfig.AMBIENT_WORLD_CONTAMINATION_LATE_DAY.get()) {
            attempts += 6;
        }
        if (currentDay >= CommonConfig.AMBIENT_WORLD_CONTAMINATION_LATE_DAY.get() + 20L) {
            attempts += 6;
        }
        if (currentDay >= TOTAL_OUTBREAK_DAY) {
            attempts += 24;
        }
        return Math.min(96, attempts);
    }

    /**
     * With a base of 6 past the late day, the total is 6 + max(2, 2) = 8; at day 100 it becomes 8
     * + max(8, 8) = 16. With a base of 3 the steps are 3+2 = 5, then 5+8 = 13. The result is
     * capped at 128.
     */
    private static int scaledChunkMaxPlacements(long currentDay) {
        int maxPlacements = Math.max(1, CommonConfig.AMBIENT_WORLD_CONTAMINATION_CHUNK_MAX_PLACEMENTS.get());
        if (currentDay >= CommonConfig.AMBIENT_WORLD_CONTAMINATION_LATE_DAY.get()) {
            maxPlacements += Math.max(2, maxPlacements / 3);
        }
        if (currentDay >= TOTAL_OUTBREAK_DAY) {
            maxPlacements += Math.max(8, maxPlacements);
        }
        return Math.min(128, maxPlacements);
    }

    /**
     * Scales the chunk chance by the stage chance, which is already capped, then boosts by 15% on
     * a contaminated day. For example, 0.5 x 0.4 = 0.20 becomes 0.23, and the result is capped
     * again at 0.98.
     */
    private static double getChunkPrimingChance(ServerLevel level, long currentDay) {
        double chance = CommonConfig.AMBIENT_WORLD_CONTAMINATION_CHUNK_CHANCE.get() * getStageChance(currentDay);
        if (NightEventManager.isContaminatedDayActive(level)) {
            chance *= 1.15;
        }
        return Math.min(0.98, chance);
    }

    /**
     * Picks one random column inside the chunk and places at most one block. The branches run in a
     * fixed priority and return on the first success. Every try* consumes values from the seeded
     * random even when it fails, so reordering branches changes what a given chunk receives.
     */
    private static boolean tryContaminateOneInChunk(ServerLevel level, ChunkPos chunkPos, long currentDay, RandomSource random) {
        // Shifting the chunk coordinate left by 4 gives the chunk's first block coordinate, and
        // m_188503_(16) adds the offset within it.
        int x = (chunkPos.f_45578_ << 4) + random.m_188503_(16);
        int z = (chunkPos.f_45579_ << 4) + random.m_188503_(16);
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        BlockPos surface = new BlockPos(x, y, z);
        if (!canRead(level, surface) || isProtectedPlayerArea(level, surface)) {
            return false;
        }

        // Tree wood, then vines, then leaves; each draws its own gate roll before sampling nearby
        // blocks.
        if (currentDay >= CommonConfig.AMBIENT_WORLD_CONTAMINATION_LEAF_DAY.get()
                && (tryContaminateTreeWood(level, surface, currentDay, random)
                || tryContaminateVines(level, surface, currentDay, random)
                || tryContaminateLeaves(level, surface, currentDay, random))) {
            return true;
        }

        // Unlike the near-player path, priming calls the flesh patch and veins placers directly,
        // with no extra outbreak roll and no ceiling growth, because there is no player position
        // to search around.
        if (isFleshOutbreakUnlocked(level, currentDay)
                && (tryPlaceFleshPatch(level, surface, random)
                || tryPlaceInfectedVeins(level, surface, random))) {
            return true;
        }

        // tryPlaceInfectedVeins can run a second time here after failing in the flesh branch, each
        // time with a fresh roll. Cave stone is sampled inside this chunk rather than around a
        // player.
        if (currentDay >= CommonConfig.AMBIENT_WORLD_CONTAMINATION_LATE_DAY.get()
                && (tryPlaceInfectedRoots(level, surface, random)
                || tryPlaceInfectedVeins(level, surface, random)
                || tryStainSurfaceStone(level, surface, currentDay, random)
                || tryStainCaveStoneInChunk(level, chunkPos, currentDay, random))) {
            return true;
        }

        if (tryWitherVegetation(level, surface, currentDay, random)) {
            return true;
        }

        if (currentDay >= CommonConfig.AMBIENT_WORLD_CONTAMINATION_FUNGAL_DAY.get()
                && (tryPlaceFungalGrowth(level, surface, random)
                || tryPlaceSporeCrust(level, surface, random))) {
            return true;
        }

        if (tryDecaySoil(level, surface, currentDay, random)) {
            return true;
        }

        // Last fallback: it succeeds only on an empty spot above natural soil, and only half the
        // time.
        return tryPlaceSickGrassPatch(level, surface, random);
    }

    /**
     * Attempts use the level's shared random rather than a seeded one, so results are not
     * reproducible. The whole batch is skipped once enough contamination already surrounds the
     * player.
     */
    private static void attemptNearPlayer(ServerLevel level, ServerPlayer player) {
        long currentDay = DayScalingManager.getCurrentDay(level);
        if (currentDay < CommonConfig.AMBIENT_WORLD_CONTAMINATION_MIN_DAY.get()) {
            return;
        }

        BlockPos center = player.m_20183_();
        // When the configured cap is 0 or lower, countNearbyContamination returns
        // Integer.MAX_VALUE, so this return always fires and the player path does nothing.
        if (countNearbyContamination(level, center) >= CommonConfig.AMBIENT_WORLD_CONTAMINATION_MAX_NEARBY_BLOCKS.get()) {
            return;
        }

        RandomSource random = level.f_46441_;
        int attempts = Math.max(1, CommonConfig.AMBIENT_WORLD_CONTAMINATION_ATTEMPTS_PER_PLAYER.get());
        if (NightEventManager.isContaminatedDayActive(level)) {
            // On a contaminated day attempts grow by half, with at least 2 added, and are capped
            // at 64. For example, 6 becomes 9 and 2 becomes 4.
            attempts = Math.min(64, attempts + Math.max(2, attempts / 2));
        }

        // This per-call cap is separate from the nearby cap. One call can place up to maxPlaced
        // blocks even if that takes the area past MAX_NEARBY_BLOCKS.
        int maxPlaced = getMaxPlacementsForDay(currentDay, attempts);
        int placed = 0;
        for (int attempt = 0; attempt < attempts && placed < maxPlaced; attempt++) {
            if (random.m_188500_() > getStageChance(currentDay)) {
                continue;
            }

            if (tryContaminateOne(level, center, currentDay, random)) {
                placed++;
            }
        }

        if (placed > 0 && CommonConfig.AMBIENT_WORLD_CONTAMINATION_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info("Decadencia ambiental: {} detalle(s) contaminados cerca de {} en dia {}.",
                    placed, center, currentDay);
        }
    }

    /**
     * The base is a third of the attempts, at least 1; past the late day it rises to half. For 9
     * attempts that is 3, rising to max(3, 4) = 4.
     */
    private static int getMaxPlacementsForDay(long currentDay, int attempts) {
        int base = Math.max(1, attempts / 3);
        if (currentDay >= CommonConfig.AMBIENT_WORLD_CONTAMINATION_LATE_DAY.get()) {
            return Math.max(base, attempts / 2);
        }
        return base;
    }

    /**
     * The two multipliers stack. With a base of 0.4 and a late day of 40, day 100 gives 0.4 x 1.45
     * x 1.35 ≈ 0.78. With a late day of 80, day 92 gives 0.4 x 1.25 x 1.18 = 0.59. The result is
     * capped at 0.98.
     */
    private static double getStageChance(long currentDay) {
        double chance = CommonConfig.AMBIENT_WORLD_CONTAMINATION_CHANCE.get();
        if (currentDay >= TOTAL_OUTBREAK_DAY) {
            chance *= 1.45;
        } else if (currentDay >= TOTAL_OUTBREAK_DAY - 10L) {
            chance *= 1.25;
        }
        if (currentDay >= CommonConfig.AMBIENT_WORLD_CONTAMINATION_LATE_DAY.get() + 20L) {
            chance *= 1.35;
        } else if (currentDay >= CommonConfig.AMBIENT_WORLD_CONTAMINATION_LATE_DAY.get()) {
            chance *= 1.18;
        }
        return Math.min(0.98, chance);
    }

    /**
     * Samples a surface column up to radius blocks from the player on each axis, then runs the
     * same priority chain as chunk priming. The differences are that flesh goes through the extra
     * tryPlaceFleshOutbreak roll and that the late stage also tries cave stone and ceiling growth
     * around the player.
     */
    private static boolean tryContaminateOne(ServerLevel level, BlockPos center, long currentDay, RandomSource random) {
        int radius = Math.max(MIN_DISTANCE_FROM_PLAYER + 1, CommonConfig.AMBIENT_WORLD_CONTAMINATION_SEARCH_RADIUS.get());
        int x = center.m_123341_() + random.m_188503_(radius * 2 + 1) - radius;
        int z = center.m_123343_() + random.m_188503_(radius * 2 + 1) - radius;
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        BlockPos surface = new BlockPos(x, y, z);

        // The distance test uses the surface y, so height difference counts too. A player standing
        // high above a column can pass it even at small horizontal offsets.
        if (!canRead(level, surface) || surface.m_123331_(center) < MIN_DISTANCE_FROM_PLAYER * MIN_DISTANCE_FROM_PLAYER) {
            return false;
        }
        if (isProtectedPlayerArea(level, surface)) {
            return false;
        }

        if (currentDay >= CommonConfig.AMBIENT_WORLD_CONTAMINATION_LEAF_DAY.get()
                && (tryContaminateTreeWood(level, surface, currentDay, random)
                || tryContaminateVines(level, surface, currentDay, random)
                || tryContaminateLeaves(level, surface, currentDay, random))) {
            return true;
        }

        // tryPlaceFleshOutbreak can also place ceiling growth, so that placer can be reached twice
        // in one attempt, here and in the late-day branch.
        if (isFleshOutbreakUnlocked(level, currentDay)
                && tryPlaceFleshOutbreak(level, surface, center, random)) {
            return true;
        }

        if (currentDay >= CommonConfig.AMBIENT_WORLD_CONTAMINATION_LATE_DAY.get()
                && (tryPlaceInfectedRoots(level, surface, random)
                || tryPlaceInfectedVeins(level, surface, random)
                || tryStainSurfaceStone(level, surface, currentDay, random)
                || tryStainCaveStone(level, center, currentDay, random)
                || tryPlaceCaveCeilingGrowth(level, center, random))) {
            return true;
        }

        if (tryWitherVegetation(level, surface, currentDay, random)) {
            return true;
        }

        if (currentDay >= CommonConfig.AMBIENT_WORLD_CONTAMINATION_FUNGAL_DAY.get()
                && (tryPlaceFungalGrowth(level, surface, random)
                || tryPlaceSporeCrust(level, surface, random))) {
            return true;
        }

        if (tryDecaySoil(level, surface, currentDay, random)) {
            return true;
        }

        return tryPlaceSickGrassPatch(level, surface, random);
    }

    /**
     * With a late day of 40, flesh is allowed every day from 55. On days 40 to 54 it is allowed
     * only while NightEventManager reports a contaminated day; before day 40 it is not allowed.
     */
    private static boolean isFleshOutbreakUnlocked(ServerLevel level, long currentDay) {
        long lateDay = CommonConfig.AMBIENT_WORLD_CONTAMINATION_LATE_DAY.get();
        return currentDay >= lateDay + FLESH_OUTBREAK_DAY_OFFSET
                || (currentDay >= lateDay && NightEventManager.isContaminatedDayActive(level));
    }

    /**
     * Checks the block above the surface, then the surface, then the block below, taking the first
     * that counts as replaceable vegetation. If that one fails the soil check, the method returns
     * false without trying the rest.
     */
    private static boolean tryWitherVegetation(ServerLevel level, BlockPos surface, long currentDay, RandomSource random) {
        for (int dy = 1; dy >= -1; dy--) {
            BlockPos pos = surface.m_7918_(0, dy, 0);
            BlockState state = level.m_8055_(pos);
            if (!isReplaceableVegetation(state)) {
                continue;
            }

            // When the same block is stacked below, the lower one becomes the base, so a two-block
            // plant is handled from its bottom half.
            BlockPos base = level.m_8055_(pos.m_7495_()).m_60713_(state.m_60734_()) ? pos.m_7495_() : pos;
            BlockState floor = level.m_8055_(base.m_7495_());
            // The floor under the base must be natural soil, and the base must not pass m_155947_.
            if (!isNaturalSoil(floor) || level.m_8055_(base).m_155947_()) {
                return false;
            }

            if (level.m_8055_(base.m_7494_()).m_60713_(state.m_60734_())) {
                // Clears the upper of two stacked same blocks with Blocks.f_50016_ before the base
                // is swapped. Flag 3 is used for all writes here, which both updates neighbors and
                // sends the change to clients.
                level.m_7731_(base.m_7494_(), Blocks.f_50016_.m_49966_(), 3);
            }

            BlockState replacement = chooseVegetationReplacement(state, currentDay, random);
            level.m_7731_(base, replacement, 3);
            return true;
        }

        return false;
    }

    /**
     * Flowers past the flower day become contaminated wildflowers 65% of the time, and withered
     * flowers otherwise. Mushrooms become infected mushrooms only from the fungal day; before that
     * they fall through to the generic 35% dead crop bundle or infected grass patch.
     */
    private static BlockState chooseVegetationReplacement(BlockState state, long currentDay, RandomSource random) {
        if (isVanillaSmallFlower(state)) {
            if (currentDay >= CommonConfig.AMBIENT_WORLD_CONTAMINATION_FLOWER_DAY.get() && random.m_188500_() < 0.65) {
                return ModBlocks.CONTAMINATED_WILDFLOWER.get().m_49966_();
            }
            return ModBlocks.WITHERED_FLOWER.get().m_49966_();
        }
        if (isVanillaMushroom(state) && currentDay >= CommonConfig.AMBIENT_WORLD_CONTAMINATION_FUNGAL_DAY.get()) {
            return ModBlocks.INFECTED_MUSHROOM.get().m_49966_();
        }
        if (random.m_188500_() < 0.35) {
            return ModBlocks.DEAD_CROP_BUNDLE.get().m_49966_();
        }
        return ModBlocks.INFECTED_GRASS_PATCH.get().m_49966_();
    }

    /**
     * The 50% roll comes last, so it is drawn only when the surface passes m_60795_ and the floor
     * is natural soil.
     */
    private static boolean tryPlaceSickGrassPatch(ServerLevel level, BlockPos surface, RandomSource random) {
        BlockState floor = level.m_8055_(surface.m_7495_());
        if (!level.m_8055_(surface).m_60795_() || !isNaturalSoil(floor) || random.m_188500_() > 0.50) {
            return false;
        }
        level.m_7731_(surface, ModBlocks.INFECTED_GRASS_PATCH.get().m_49966_(), 3);
        return true;
    }

    /**
     * The chance is 0.78 from TOTAL_OUTBREAK_DAY, 0.52 from the late day, and 0.28 otherwise. The
     * roll is short-circuited, drawn only after the ground and above-block checks pass.
     */
    private static boolean tryDecaySoil(ServerLevel level, BlockPos surface, long currentDay, RandomSource random) {
        BlockPos groundPos = surface.m_7495_();
        BlockState ground = level.m_8055_(groundPos);
        BlockState above = level.m_8055_(surface);
        double chance = currentDay >= TOTAL_OUTBREAK_DAY
                ? 0.78
                : currentDay >= CommonConfig.AMBIENT_WORLD_CONTAMINATION_LATE_DAY.get() ? 0.52 : 0.28;
        if (!isNaturalSoil(ground) || (!above.m_60795_() && !isReplaceableVegetation(above)) || random.m_188500_() > chance) {
            return false;
        }

        boolean humidStage = currentDay >= CommonConfig.AMBIENT_WORLD_CONTAMINATION_FUNGAL_DAY.get();
        // Wet soil needs the fungal stage plus one of three conditions: ground already
        // Blocks.f_220864_, a matching fluid nearby, or a 22% roll. The 147-block fluid scan runs
        // only when the first test fails.
        boolean wetPatch = humidStage && (ground.m_60713_(Blocks.f_220864_) || isNearWater(level, groundPos) || random.m_188500_() < 0.22);
        BlockState replacement = wetPatch
                ? ModBlocks.CONTAMINATED_MUD.get().m_49966_()
                : ModBlocks.DEAD_FIELD_SOIL.get().m_49966_();
        level.m_7731_(groundPos, replacement, 3);
        // Vegetation above the decayed ground is cleared. An empty spot gets a grass patch 45% of
        // the time, so one success can change two blocks.
        if (isReplaceableVegetation(above)) {
            level.m_7731_(surface, Blocks.f_50016_.m_49966_(), 3);
        } else if (above.m_60795_() && random.m_188500_() < 0.45) {
            level.m_7731_(surface, ModBlocks.INFECTED_GRASS_PATCH.get().m_49966_(), 3);
        }
        return true;
    }

    /**
     * The floor may be natural soil or one of three stone entries shared with
     * isNaturalStoneOrMoss. The 22% roll is drawn last.
     */
    private static boolean tryPlaceFungalGrowth(ServerLevel level, BlockPos surface, RandomSource random) {
        BlockState floor = level.m_8055_(surface.m_7495_());
        if (!level.m_8055_(surface).m_60795_() || !isFungalFloor(floor) || random.m_188500_() > 0.22) {
            return false;
        }
        level.m_7731_(surface, ModBlocks.INFECTED_MUSHROOM.get().m_49966_(), 3);
        return true;
    }

    /**
     * Uses the stone or moss floor list only, with a 26% roll drawn after the block checks.
     */
    private static boolean tryPlaceSporeCrust(ServerLevel level, BlockPos surface, RandomSource random) {
        BlockState floor = level.m_8055_(surface.m_7495_());
        if (!level.m_8055_(surface).m_60795_() || !isNaturalStoneOrMoss(floor) || random.m_188500_() > 0.26) {
            return false;
        }
        level.m_7731_(surface, ModBlocks.SPORE_CRUST.get().m_49966_(), 3);
        return true;
    }

    /**
     * The gate is 34% on a contaminated day and 18% otherwise. Each placer then applies its own
     * roll, so ceiling growth, for example, needs 0.18 x 0.22 ≈ 4% after both earlier placers
     * fail.
     */
    private static boolean tryPlaceFleshOutbreak(ServerLevel level, BlockPos surface, BlockPos center, RandomSource random) {
        if (random.m_188500_() > (NightEventManager.isContaminatedDayActive(level) ? 0.34 : 0.18)) {
            return false;
        }
        return tryPlaceFleshPatch(level, surface, random)
                || tryPlaceInfectedVeins(level, surface, random)
                || tryPlaceCaveCeilingGrowth(level, center, random);
    }

    /**
     * Accepts either floor family, soil or stone and moss; the 42% roll is checked after the block
     * tests.
     */
    private static boolean tryPlaceFleshPatch(ServerLevel level, BlockPos surface, RandomSource random) {
        BlockState floor = level.m_8055_(surface.m_7495_());
        if (!level.m_8055_(surface).m_60795_() || (!isNaturalSoil(floor) && !isNaturalStoneOrMoss(floor))
                || random.m_188500_() > 0.42) {
            return false;
        }
        level.m_7731_(surface, ModBlocks.FLESH_PATCH.get().m_49966_(), 3);
        return true;
    }

    /**
     * Stained stone and stained deepslate also count as floors, so veins can grow on ground that
     * tryStainSurfaceStone already converted.
     */
    private static boolean tryPlaceInfectedVeins(ServerLevel level, BlockPos surface, RandomSource random) {
        BlockState floor = level.m_8055_(surface.m_7495_());
        if (!level.m_8055_(surface).m_60795_()
                || (!isNaturalStoneOrMoss(floor)
                && !floor.m_60713_(ModBlocks.STAINED_STONE.get())
                && !floor.m_60713_(ModBlocks.STAINED_DEEPSLATE.get()))
                || random.m_188500_() > 0.32) {
            return false;
        }
        level.m_7731_(surface, ModBlocks.INFECTED_VEINS.get().m_49966_(), 3);
        return true;
    }

    /**
     * Ignores the surface spot it was given and chooses its own column around the player. It then
     * places only if the chosen spot passes m_60795_ and the block above passes m_60804_.
     */
    private static boolean tryPlaceCaveCeilingGrowth(ServerLevel level, BlockPos center, RandomSource random) {
        if (random.m_188500_() > 0.22) {
            return false;
        }

        int radius = Math.max(MIN_DISTANCE_FROM_PLAYER + 1, CommonConfig.AMBIENT_WORLD_CONTAMINATION_SEARCH_RADIUS.get());
        int x = center.m_123341_() + random.m_188503_(radius * 2 + 1) - radius;
        int z = center.m_123343_() + random.m_188503_(radius * 2 + 1) - radius;
        int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        // Window example: with the player at y 64, the column surface at 70 and m_141937_ at -64,
        // minY is max(-56, 22) = 22 and maxY is min(65, 82) = 65. A player high above a shallow
        // surface collapses the window, and the call returns false.
        int minY = Math.max(level.m_141937_() + 8, center.m_123342_() - 42);
        int maxY = Math.min(surfaceY - 5, center.m_123342_() + 18);
        if (maxY <= minY) {
            return false;
        }

        BlockPos pos = new BlockPos(x, minY + random.m_188503_(maxY - minY + 1), z);
        // Besides the m_7232_ check done by canRead, the spot must pass m_46749_. It must also be
        // outside the 8-block zone and clear of the block entity box.
        if (!level.m_46749_(pos)
                || pos.m_123331_(center) < MIN_DISTANCE_FROM_PLAYER * MIN_DISTANCE_FROM_PLAYER
                || isProtectedPlayerArea(level, pos)
                || !canRead(level, pos)
                || !level.m_8055_(pos).m_60795_()
                || !level.m_8055_(pos.m_7494_()).m_60804_(level, pos.m_7494_())) {
            return false;
        }

        level.m_7731_(pos, ModBlocks.INFECTED_CEILING_GROWTH.get().m_49966_(), 3);
        return true;
    }

    /**
     * Takes up to 14 samples in a box around the surface and converts the first matching log. The
     * box is ±3 horizontally and up to 9 upward before day 100, then ±5 and 14.
     */
    private static boolean tryContaminateTreeWood(ServerLevel level, BlockPos surface, long currentDay, RandomSource random) {
        double chance = currentDay >= TOTAL_OUTBREAK_DAY ? 0.48 : 0.18;
        if (random.m_188500_() > chance) {
            return false;
        }

        int vertical = currentDay >= TOTAL_OUTBREAK_DAY ? 14 : 9;
        int horizontal = currentDay >= TOTAL_OUTBREAK_DAY ? 5 : 3;
        for (int attempt = 0; attempt < 14; attempt++) {
            // The vertical offset starts at -2, so logs just below the heightmap surface can be
            // hit as well. For a vertical of 9, m_188503_(12) - 2 spans -2..9.
            BlockPos pos = surface.m_7918_(
                    random.m_188503_(horizontal * 2 + 1) - horizontal,
                    random.m_188503_(vertical + 3) - 2,
                    random.m_188503_(horizontal * 2 + 1) - horizontal);
            if (!canRead(level, pos) || isProtectedPlayerArea(level, pos)) {
                continue;
            }

            BlockState state = level.m_8055_(pos);
            if (!isVanillaTreeLog(state)) {
                continue;
            }

            BlockState replacement = ModBlocks.INFECTED_LOG.get().m_49966_();
            // Copies the RotatedPillarBlock.f_55923_ value only when the source state has that
            // property, so the infected log keeps it.
            if (state.m_61138_(RotatedPillarBlock.f_55923_)) {
                replacement = replacement.m_61124_(RotatedPillarBlock.f_55923_, state.m_61143_(RotatedPillarBlock.f_55923_));
            }
            level.m_7731_(pos, replacement, 3);
            return true;
        }

        return false;
    }

    /**
     * Converts the first Blocks.f_50191_ found among 12 samples, ±4 horizontally. All five
     * VineBlock property values are copied onto the infected vines state.
     */
    private static boolean tryContaminateVines(ServerLevel level, BlockPos surface, long currentDay, RandomSource random) {
        double chance = currentDay >= TOTAL_OUTBREAK_DAY ? 0.44 : 0.16;
        if (random.m_188500_() > chance) {
            return false;
        }

        int vertical = currentDay >= TOTAL_OUTBREAK_DAY ? 16 : 10;
        for (int attempt = 0; attempt < 12; attempt++) {
            BlockPos pos = surface.m_7918_(
                    random.m_188503_(9) - 4,
                    random.m_188503_(vertical + 3) - 2,
                    random.m_188503_(9) - 4);
            if (!canRead(level, pos) || isProtectedPlayerArea(level, pos)) {
                continue;
            }

            BlockState state = level.m_8055_(pos);
            if (!state.m_60713_(Blocks.f_50191_)) {
                continue;
            }

            BlockState replacement = ModBlocks.INFECTED_VINES.get().m_49966_()
                    .m_61124_(VineBlock.f_57833_, state.m_61143_(VineBlock.f_57833_))
                    .m_61124_(VineBlock.f_57834_, state.m_61143_(VineBlock.f_57834_))
                    .m_61124_(VineBlock.f_57835_, state.m_61143_(VineBlock.f_57835_))
                    .m_61124_(VineBlock.f_57836_, state.m_61143_(VineBlock.f_57836_))
                    .m_61124_(VineBlock.f_57837_, state.m_61143_(VineBlock.f_57837_));
            level.m_7731_(pos, replacement, 3);
            return true;
        }

        return false;
    }

    /**
     * Offsets start 2 blocks above the surface, so leaves level with the heightmap column are
     * never sampled. Post-outbreak, the search widens to 18 samples, ±5 horizontally and 12
     * vertically.
     */
    private static boolean tryContaminateLeaves(ServerLevel level, BlockPos surface, long currentDay, RandomSource random) {
        double chance = currentDay >= TOTAL_OUTBREAK_DAY ? 0.34 : 0.14;
        if (random.m_188500_() > chance) {
            return false;
        }

        int attempts = currentDay >= TOTAL_OUTBREAK_DAY ? 18 : 10;
        int horizontal = currentDay >= TOTAL_OUTBREAK_DAY ? 5 : 3;
        int vertical = currentDay >= TOTAL_OUTBREAK_DAY ? 12 : 8;
        for (int attempt = 0; attempt < attempts; attempt++) {
            BlockPos pos = surface.m_7918_(
                    random.m_188503_(horizontal * 2 + 1) - horizontal,
                    2 + random.m_188503_(vertical),
                    random.m_188503_(horizontal * 2 + 1) - horizontal);
            if (!canRead(level, pos) || isProtectedPlayerArea(level, pos)) {
                continue;
            }

            BlockState state = level.m_8055_(pos);
            // The cheap leaf-type check runs first, so the 729-position count only happens for
            // actual leaf candidates.
            if (!isVanillaTreeLeaf(state) || countNearbyContaminatedLeaves(level, pos) >= MAX_CONTAMINATED_LEAVES_PER_TREE) {
                continue;
            }

            BlockState replacement = ModBlocks.CONTAMINATED_LEAVES.get().m_49966_();
            // Each of the three LeavesBlock property values is copied only when the source state
            // has that property.
            if (state.m_61138_(LeavesBlock.f_54418_)) {
                replacement = replacement.m_61124_(LeavesBlock.f_54418_, state.m_61143_(LeavesBlock.f_54418_));
            }
            if (state.m_61138_(LeavesBlock.f_54419_)) {
                replacement = replacement.m_61124_(LeavesBlock.f_54419_, state.m_61143_(LeavesBlock.f_54419_));
            }
            if (state.m_61138_(LeavesBlock.f_221367_)) {
                replacement = replacement.m_61124_(LeavesBlock.f_221367_, state.m_61143_(LeavesBlock.f_221367_));
            }
            level.m_7731_(pos, replacement, 3);
            return true;
        }

        return false;
    }

    /**
     * Places infected roots on an empty spot over soil or stone, 25% of the time.
     */
    private static boolean tryPlaceInfectedRoots(ServerLevel level, BlockPos surface, RandomSource random) {
        BlockState floor = level.m_8055_(surface.m_7495_());
        if (!level.m_8055_(surface).m_60795_() || (!isNaturalSoil(floor) && !isNaturalStoneOrMoss(floor)) || random.m_188500_() > 0.25) {
            return false;
        }
        level.m_7731_(surface, ModBlocks.INFECTED_ROOTS.get().m_49966_(), 3);
        return true;
    }

    /**
     * Stains the block under the surface, not the surface itself, and requires the surface spot to
     * pass m_60795_. Ground types with no stained mapping yield null and leave the block
     * unchanged.
     */
    private static boolean tryStainSurfaceStone(ServerLevel level, BlockPos surface, long currentDay, RandomSource random) {
        double chance = currentDay >= TOTAL_OUTBREAK_DAY ? 0.45 : 0.18;
        if (random.m_188500_() > chance || !level.m_8055_(surface).m_60795_()) {
            return false;
        }

        BlockPos groundPos = surface.m_7495_();
        BlockState replacement = getStainedStoneReplacement(level.m_8055_(groundPos));
        if (replacement == null) {
            return false;
        }

        level.m_7731_(groundPos, replacement, 3);
        return true;
    }

    /**
     * Uses the same y window as tryPlaceCaveCeilingGrowth, from 42 below to 18 above the player.
     * It requires an exposed face, checked through hasAirNeighbor, so buried stone is left alone.
     */
    private static boolean tryStainCaveStone(ServerLevel level, BlockPos center, long currentDay, RandomSource random) {
        double chance = currentDay >= TOTAL_OUTBREAK_DAY ? 0.42 : 0.24;
        if (random.m_188500_() > chance) {
            return false;
        }

        int radius = Math.max(MIN_DISTANCE_FROM_PLAYER + 1, CommonConfig.AMBIENT_WORLD_CONTAMINATION_SEARCH_RADIUS.get());
        int x = center.m_123341_() + random.m_188503_(radius * 2 + 1) - radius;
        int z = center.m_123343_() + random.m_188503_(radius * 2 + 1) - radius;
        int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        int minY = Math.max(level.m_141937_() + 8, center.m_123342_() - 42);
        int maxY = Math.min(surfaceY - 5, center.m_123342_() + 18);
        if (maxY <= minY) {
            return false;
        }

        BlockPos pos = new BlockPos(x, minY + random.m_188503_(maxY - minY + 1), z);
        if (!canRead(level, pos)
                || pos.m_123331_(center) < MIN_DISTANCE_FROM_PLAYER * MIN_DISTANCE_FROM_PLAYER
                || isProtectedPlayerArea(level, pos)
                || !hasAirNeighbor(level, pos)) {
            return false;
        }

        BlockState replacement = getStainedStoneReplacement(level.m_8055_(pos));
        if (replacement == null) {
            return false;
        }

        level.m_7731_(pos, replacement, 3);
        return true;
    }

    /**
     * With no player to anchor it, the window follows the column: from 54 to 5 blocks below the
     * surface, clipped by m_141937_ + 8 and m_151558_ - 8. A surface at 70 with bounds -64 and 320
     * gives y 16..65. No distance check applies.
     */
    private static boolean tryStainCaveStoneInChunk(ServerLevel level, ChunkPos chunkPos, long currentDay, RandomSource random) {
        double chance = currentDay >= TOTAL_OUTBREAK_DAY ? 0.40 : 0.22;
        if (random.m_188500_() > chance) {
            return false;
        }

        int x = (chunkPos.f_45578_ << 4) + random.m_188503_(16);
        int z = (chunkPos.f_45579_ << 4) + random.m_188503_(16);
        int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        int minY = Math.max(level.m_141937_() + 8, surfaceY - 54);
        int maxY = Math.min(surfaceY - 5, level.m_151558_() - 8);
        if (maxY <= minY) {
            return false;
        }

        BlockPos pos = new BlockPos(x, minY + random.m_188503_(maxY - minY + 1), z);
        if (!canRead(level, pos) || isProtectedPlayerArea(level, pos) || !hasAirNeighbor(level, pos)) {
            return false;
        }

        BlockState replacement = getStainedStoneReplacement(level.m_8055_(pos));
        if (replacement == null) {
            return false;
        }

        level.m_7731_(pos, replacement, 3);
        return true;
    }

    /**
     * Any BushBlock counts unless it carries tag BlockTags.f_13104_ or is one of the listed mod
     * plants. Excluding the mod's own withered, wildflower and infected mushroom outputs stops
     * them from being replaced again.
     */
    private static boolean isReplaceableVegetation(BlockState state) {
        return state.m_60734_() instanceof BushBlock
                && !state.m_204336_(BlockTags.f_13104_)
                && !state.m_60713_(ModBlocks.CLEARBLOOD_PLANT.get())
                && !state.m_60713_(ModBlocks.BITTER_ROOT_PLANT.get())
                && !state.m_60713_(ModBlocks.PURIFYING_FUNGUS.get())
                && !state.m_60713_(ModBlocks.FIREFLY_BUSH.get())
                && !state.m_60713_(ModBlocks.WITHERED_FLOWER.get())
                && !state.m_60713_(ModBlocks.CONTAMINATED_WILDFLOWER.get())
                && !state.m_60713_(ModBlocks.INFECTED_MUSHROOM.get());
    }

    /**
     * Fixed membership test against twelve Blocks fields. A match sends
     * chooseVegetationReplacement into its flower branch.
     */
    private static boolean isVanillaSmallFlower(BlockState state) {
        return state.m_60713_(Blocks.f_50111_)
                || state.m_60713_(Blocks.f_50112_)
                || state.m_60713_(Blocks.f_50113_)
                || state.m_60713_(Blocks.f_50114_)
                || state.m_60713_(Blocks.f_50115_)
                || state.m_60713_(Blocks.f_50116_)
                || state.m_60713_(Blocks.f_50117_)
                || state.m_60713_(Blocks.f_50118_)
                || state.m_60713_(Blocks.f_50119_)
                || state.m_60713_(Blocks.f_50120_)
                || state.m_60713_(Blocks.f_50121_)
                || state.m_60713_(Blocks.f_50071_);
    }

    /**
     * A match here lets chooseVegetationReplacement produce an infected mushroom once the fungal
     * day is reached.
     */
    private static boolean isVanillaMushroom(BlockState state) {
        return state.m_60713_(Blocks.f_50072_) || state.m_60713_(Blocks.f_50073_);
    }

    /**
     * Ten Blocks fields qualify as convertible leaves. Anything else is skipped by
     * tryContaminateLeaves.
     */
    private static boolean isVanillaTreeLeaf(BlockState state) {
        return state.m_60713_(Blocks.f_50050_)
                || state.m_60713_(Blocks.f_50051_)
                || state.m_60713_(Blocks.f_50052_)
                || state.m_60713_(Blocks.f_50053_)
                || state.m_60713_(Blocks.f_50054_)
                || state.m_60713_(Blocks.f_50055_)
                || state.m_60713_(Blocks.f_220838_)
                || state.m_60713_(Blocks.f_152470_)
                || state.m_60713_(Blocks.f_152471_)
                || state.m_60713_(Blocks.f_271115_);
    }

    /**
     * Sixteen Blocks fields qualify as convertible logs for tryContaminateTreeWood.
     */
    private static boolean isVanillaTreeLog(BlockState state) {
        return state.m_60713_(Blocks.f_49999_)
                || state.m_60713_(Blocks.f_50000_)
                || state.m_60713_(Blocks.f_50001_)
                || state.m_60713_(Blocks.f_50002_)
                || state.m_60713_(Blocks.f_50003_)
                || state.m_60713_(Blocks.f_50004_)
                || state.m_60713_(Blocks.f_220832_)
                || state.m_60713_(Blocks.f_271170_)
                || state.m_60713_(Blocks.f_50011_)
                || state.m_60713_(Blocks.f_50012_)
                || state.m_60713_(Blocks.f_50013_)
                || state.m_60713_(Blocks.f_50014_)
                || state.m_60713_(Blocks.f_50015_)
                || state.m_60713_(Blocks.f_50043_)
                || state.m_60713_(Blocks.f_220836_)
                || state.m_60713_(Blocks.f_271348_);
    }

    /**
     * Eight entries. Blocks.f_220864_ here is also the wet-soil signal in tryDecaySoil, and
     * Blocks.f_152544_ appears in the stone or moss list as well, so it satisfies both floor
     * tests.
     */
    private static boolean isNaturalSoil(BlockState state) {
        return state.m_60713_(Blocks.f_50440_)
                || state.m_60713_(Blocks.f_50493_)
                || state.m_60713_(Blocks.f_50546_)
                || state.m_60713_(Blocks.f_152549_)
                || state.m_60713_(Blocks.f_50599_)
                || state.m_60713_(Blocks.f_220864_)
                || state.m_60713_(Blocks.f_152544_)
                || state.m_60713_(Blocks.f_50195_);
    }

    /**
     * Natural soil plus the first three entries of isNaturalStoneOrMoss.
     */
    private static boolean isFungalFloor(BlockState state) {
        return isNaturalSoil(state)
                || state.m_60713_(Blocks.f_50069_)
                || state.m_60713_(Blocks.f_152550_)
                || state.m_60713_(Blocks.f_152496_);
    }

    /**
     * Eight entries used as floor tests for spore crust, flesh, roots and veins. f_152544_ is here
     * but not in getStainedStoneReplacement, so it qualifies as a floor yet is never stained.
     */
    private static boolean isNaturalStoneOrMoss(BlockState state) {
        return state.m_60713_(Blocks.f_50069_)
                || state.m_60713_(Blocks.f_152550_)
                || state.m_60713_(Blocks.f_152496_)
                || state.m_60713_(Blocks.f_50334_)
                || state.m_60713_(Blocks.f_50228_)
                || state.m_60713_(Blocks.f_50122_)
                || state.m_60713_(Blocks.f_152497_)
                || state.m_60713_(Blocks.f_152544_);
    }

    /**
     * Blocks.f_152550_ maps to stained deepslate and six other stones map to stained stone.
     * Anything else returns null, which every caller treats as nothing to do.
     */
    private static BlockState getStainedStoneReplacement(BlockState state) {
        if (state.m_60713_(Blocks.f_152550_)) {
            return ModBlocks.STAINED_DEEPSLATE.get().m_49966_();
        }
        if (state.m_60713_(Blocks.f_50069_)
                || state.m_60713_(Blocks.f_152496_)
                || state.m_60713_(Blocks.f_50334_)
                || state.m_60713_(Blocks.f_50228_)
                || state.m_60713_(Blocks.f_50122_)
                || state.m_60713_(Blocks.f_152497_)) {
            return ModBlocks.STAINED_STONE.get().m_49966_();
        }
        return null;
    }

    /**
     * Scans a 7 x 3 x 7 box, 147 positions, for a fluid in FluidTags.f_13131_, returning on the
     * first hit. Positions whose chunk fails canRead are skipped rather than treated as a match.
     */
    private static boolean isNearWater(ServerLevel level, BlockPos center) {
        BlockPos min = center.m_7918_(-3, -1, -3);
        BlockPos max = center.m_7918_(3, 1, 3);
        for (BlockPos pos : BlockPos.m_121940_(min, max)) {
            if (canRead(level, pos) && level.m_6425_(pos).m_205070_(FluidTags.f_13131_)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks all six face neighbors from Direction.values(). Unreadable neighbors don't count as
     * open.
     */
    private static boolean hasAirNeighbor(ServerLevel level, BlockPos center) {
        for (Direction direction : Direction.values()) {
            BlockPos pos = center.m_121945_(direction);
            if (canRead(level, pos) && level.m_8055_(pos).m_60795_()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if any position in the 726-block box has a non-null m_7702_ result. The leaf,
     * log and vine samplers call this for every sample, so one try can scan the box up to 18
     * times.
     */
    private static boolean isProtectedPlayerArea(ServerLevel level, BlockPos center) {
        BlockPos min = center.m_7918_(-PLAYER_BUILD_PROTECTION_RADIUS, -2, -PLAYER_BUILD_PROTECTION_RADIUS);
        BlockPos max = center.m_7918_(PLAYER_BUILD_PROTECTION_RADIUS, 3, PLAYER_BUILD_PROTECTION_RADIUS);
        for (BlockPos pos : BlockPos.m_121940_(min, max)) {
            if (canRead(level, pos) && level.m_7702_(pos) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Covers a 9x9x9 cube, 729 positions, and returns early once the count reaches
     * MAX_CONTAMINATED_LEAVES_PER_TREE, since callers only compare against that value.
     */
    private static int countNearbyContaminatedLeaves(ServerLevel level, BlockPos center) {
        int count = 0;
        BlockPos min = center.m_7918_(-4, -4, -4);
        BlockPos max = center.m_7918_(4, 4, 4);
        for (BlockPos pos : BlockPos.m_121940_(min, max)) {
            if (!canRead(level, pos)) {
                continue;
            }
            BlockState state = level.m_8055_(pos);
            if (state.m_60713_(ModBlocks.CONTAMINATED_LEAVES.get())) {
                count++;
                if (count >= MAX_CONTAMINATED_LEAVES_PER_TREE) {
                    return count;
                }
            }
        }
        return count;
    }

    /**
     * The radius is half the search radius, clamped to 8..18, with a fixed ±4 in height. A search
     * radius of 24 gives 12, so 25 x 9 x 25 = 5625 positions. The scan stops as soon as the
     * configured cap is reached.
     */
    private static int countNearbyContamination(ServerLevel level, BlockPos center) {
        int maxAllowed = CommonConfig.AMBIENT_WORLD_CONTAMINATION_MAX_NEARBY_BLOCKS.get();
        if (maxAllowed <= 0) {
            return Integer.MAX_VALUE;
        }

        int radius = Math.min(18, Math.max(8, CommonConfig.AMBIENT_WORLD_CONTAMINATION_SEARCH_RADIUS.get() / 2));
        int count = 0;
        BlockPos min = center.m_7918_(-radius, -4, -radius);
        BlockPos max = center.m_7918_(radius, 4, radius);
        for (BlockPos pos : BlockPos.m_121940_(min, max)) {
            if (!canRead(level, pos)) {
                continue;
            }
            BlockState state = level.m_8055_(pos);
            if (isAmbientContamination(state)) {
                count++;
                if (count >= maxAllowed) {
                    return count;
                }
            }
        }
        return count;
    }

    /**
     * Sixteen mod blocks count toward the nearby cap in countNearbyContamination.
     */
    private static boolean isAmbientContamination(BlockState state) {
        return state.m_60713_(ModBlocks.INFECTED_GRASS_PATCH.get())
                || state.m_60713_(ModBlocks.DEAD_CROP_BUNDLE.get())
                || state.m_60713_(ModBlocks.DEAD_FIELD_SOIL.get())
                || state.m_60713_(ModBlocks.CONTAMINATED_MUD.get())
                || state.m_60713_(ModBlocks.WITHERED_FLOWER.get())
                || state.m_60713_(ModBlocks.CONTAMINATED_WILDFLOWER.get())
                || state.m_60713_(ModBlocks.INFECTED_MUSHROOM.get())
                || state.m_60713_(ModBlocks.CONTAMINATED_LEAVES.get())
                || state.m_60713_(ModBlocks.INFECTED_LOG.get())
                || state.m_60713_(ModBlocks.INFECTED_VINES.get())
                || state.m_60713_(ModBlocks.INFECTED_ROOTS.get())
                || state.m_60713_(ModBlocks.STAINED_STONE.get())
                || state.m_60713_(ModBlocks.STAINED_DEEPSLATE.get())
                || state.m_60713_(ModBlocks.SPORE_CRUST.get())
                || state.m_60713_(ModBlocks.FLESH_PATCH.get())
                || state.m_60713_(ModBlocks.INFECTED_VEINS.get());
    }

    /**
     * An arithmetic right shift by 4 turns block coordinates into chunk coordinates and floors
     * negatives: x = -1 maps to chunk -1, and x = -17 to chunk -2.
     */
    private static boolean canRead(ServerLevel level, BlockPos pos) {
        return level.m_7232_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    /**
     * Holds only the chunk coordinates. The key for QUEUED_NEW_CHUNKS is rebuilt on demand by
     * packed().
     */
    private record PendingContaminationChunk(int x, int z) {
        private long packed() {
            return ChunkPos.m_45589_(x, z);
        }
    }
}
