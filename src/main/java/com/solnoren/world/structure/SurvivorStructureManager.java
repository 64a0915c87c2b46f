/*
 * Runs on the server tick and, for each eligible player in the level whose key equals
 * Level.f_46428_, picks random chunks near that player and may build one survivor structure there.
 * Control runs from onServerTick through tickLevel to a land attempt, then a marine attempt, then
 * a sky attempt. Each attempt checks a candidate chunk, finds an origin, rolls rarity and places
 * either an NBT template or a block-by-block layout. Each build then adds a loot chest, medicinal
 * plants, survivors, traders, zombies or zombified animals. Shared state is the static tick
 * counter, a per-player next-scan tick in persistent NBT, and the per-level
 * SurvivorStructureSavedData of attempted and generated chunks.
 */
package com.solnoren.world.structure;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;
import com.solnoren.entity.ZombieEntityFactory;
import com.solnoren.entity.fauna.ZombifiedAnimal;
import com.solnoren.registry.ModBlocks;
import com.solnoren.registry.ModEntities;
import com.solnoren.scaling.DayScalingManager;
import com.solnoren.scaling.ZombieScalingManager;
import com.solnoren.survivor.SurvivorClass;
import com.solnoren.survivor.SurvivorEntity;
import com.solnoren.survivor.SurvivorTraderEntity;
import com.solnoren.variant.ZombieVariantSpawnContext;
import com.solnoren.variant.ZombieVariantType;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Holds only static members; the private constructor blocks instances. onServerTick is reached
 * only if this class is registered on an event bus that posts TickEvent.ServerTickEvent.
 */
public final class SurvivorStructureManager {
    /**
     * Lower bound on land candidate chunks per scan. With scan radius 2 the formula gives min(16,
     * 4) = 4, which this floor raises to 6.
     */
    private static final int MIN_CANDIDATE_ATTEMPTS_PER_CHECK = 6;
    /**
     * Upper bound on land candidate chunks per scan. Radius 5 gives 10, while radius 12 gives 24,
     * which is capped to 16. The marine and sky attempts use half of the capped value.
     */
    private static final int MAX_CANDIDATE_ATTEMPTS_PER_CHECK = 16;
    /**
     * Template ids, all in one namespace, are looked up through the level's template manager in
     * placeTemplate. An id that is not found makes that method return false, and most generators
     * then build the layout in code instead.
     */
    private static final ResourceLocation SUPPLY_CACHE_NBT_TEMPLATE = new ResourceLocation("noches_muertas", "survivor_supply_cache_pilot");
    private static final ResourceLocation FORTIFIED_HOUSE_NBT_TEMPLATE = new ResourceLocation("noches_muertas", "fortified_house");
    private static final ResourceLocation DESTROYED_FARM_NBT_TEMPLATE = new ResourceLocation("noches_muertas", "destroyed_farm");
    private static final ResourceLocation CONTAMINATED_MEDICAL_POST_NBT_TEMPLATE = new ResourceLocation("noches_muertas", "contaminated_medical_post");
    private static final ResourceLocation WOUNDED_SURVIVOR_RESCUE_NBT_TEMPLATE = new ResourceLocation("noches_muertas", "wounded_survivor_rescue");
    private static final ResourceLocation MINOR_INFECTED_LAB_NBT_TEMPLATE = new ResourceLocation("noches_muertas", "minor_infected_lab");
    private static final ResourceLocation HOSPITAL_ABANDONADO_NBT_TEMPLATE = new ResourceLocation("noches_muertas", "hospital_abandonado");
    private static final ResourceLocation SURVIVOR_WATCHTOWER_NBT_TEMPLATE = new ResourceLocation("noches_muertas", "survivor_watchtower");
    private static final ResourceLocation SURVIVOR_TRADER_OUTPOST_NBT_TEMPLATE = new ResourceLocation("noches_muertas", "survivor_trader_outpost");
    private static final ResourceLocation QUARANTINE_BARGE_NBT_TEMPLATE = new ResourceLocation("noches_muertas", "quarantine_barge");
    private static final ResourceLocation SKY_WARNING_RELAY_NBT_TEMPLATE = new ResourceLocation("noches_muertas", "sky_warning_relay");
    /**
     * Half footprint of the barge. These values are passed negated as the placement offset, so the
     * template's corner lands 9 blocks west and 8 blocks north of the origin, and one block down.
     */
    private static final int QUARANTINE_BARGE_HALF_X = 9;
    private static final int QUARANTINE_BARGE_HALF_Z = 8;
    /**
     * Number of consecutive blocks below each sampled surface point that must carry the
     * FluidTags.f_13131_ fluid for a barge site to be accepted.
     */
    private static final int QUARANTINE_BARGE_MIN_WATER_DEPTH = 4;
    /**
     * Relay volume checked around the origin: x and z each run from -7 to 7 (15 blocks) and y from
     * 0 to 18 (19 blocks).
     */
    private static final int SKY_WARNING_RELAY_HALF_X = 7;
    private static final int SKY_WARNING_RELAY_HALF_Z = 7;
    private static final int SKY_WARNING_RELAY_HEIGHT = 19;
    /**
     * Vertical gap between the ground column found for a relay and the relay's origin. Ground at y
     * 70 puts the origin at y 94, and the checked volume then reaches y 112.
     */
    private static final int SKY_WARNING_RELAY_HEIGHT_ABOVE_SURFACE = 24;
    /**
     * Horizontal reach of the container search in ensureTemplateLoreNote. Together with y from -4
     * to 16 this gives 33 x 21 x 33 = 22869 positions at most.
     */
    private static final int TEMPLATE_LORE_SCAN_RADIUS = 16;

    /**
     * Counts END-phase server ticks while the feature is enabled. It is static, not saved, and
     * shared by every level, so the check cadence restarts whenever the class is loaded again.
     */
    private static int tickCounter;

    private SurvivorStructureManager() {
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase counts, so the counter moves once per server tick. While structures
        // are disabled in config the counter stops as well.
        if (event.phase != TickEvent.Phase.END || !CommonConfig.ENABLE_SURVIVOR_STRUCTURES.get()) return;
        tickCounter++;
        // Check interval with a floor of 20 ticks. A config value of 10 still means checks happen
        // only on every 20th counted tick.
        int interval = Math.max(20, CommonConfig.SURVIVOR_STRUCTURE_CHECK_INTERVAL_TICKS.get());
        if (tickCounter % interval != 0) return;

        // ServerLifecycleHooks may hand back null when no server is running; in that case the
        // check does nothing.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        // Loops over every level of the server, but only the one whose key equals Level.f_46428_
        // is processed.
        for (ServerLevel level : server.m_129785_()) {
            if (level.m_46472_() == Level.f_46428_) {
                tickLevel(level);
            }
        }
    }

    /**
     * Handles one check for one level. It skips empty levels and the warmup period, then gives
     * each eligible player at most one generation attempt chain, stopping new generations once the
     * per-check cap is reached. The saved data and the current day are read once and shared across
     * all players in the loop.
     */
    private static void tickLevel(ServerLevel level) {
        // With no players there is nothing to scan around, so the saved data is not even loaded.
        if (level.m_6907_().isEmpty()) return;
        long gameTime = level.m_46467_();
        // Warmup is compared against level game time, not against the tick counter, so it is
        // measured from the world's age.
        if (gameTime < CommonConfig.SURVIVOR_STRUCTURE_INITIAL_WARMUP_TICKS.get()) return;

        SurvivorStructureSavedData savedData = SurvivorStructureSavedData.get(level);
        long currentDay = DayScalingManager.getCurrentDay(level);
        int generatedThisCheck = 0;
        // Cap on structures built across all players of this level in one check. A value of 0 or
        // less stops every build, but visited chunks are still marked.
        int maxGenerations = Math.max(0, CommonConfig.SURVIVOR_STRUCTURE_MAX_GENERATIONS_PER_CHECK.get());
        for (ServerPlayer player : level.m_6907_()) {
            if (!canRunStructureScanForPlayer(player, gameTime)) {
                continue;
            }
            // The next scan is scheduled before any attempt, so a player's cooldown starts whether
            // or not a structure is built. The cooldown also applies when the cap skips the
            // attempt.
            scheduleNextStructureScan(level, player, gameTime);
            boolean generated = false;
            if (generatedThisCheck < maxGenerations) {
                // Short-circuit order: a marine attempt runs only if the land attempt failed, and
                // a sky attempt only if both others failed. This gives at most one structure per
                // player per scan.
                generated = attemptNearPlayer(level, player, savedData, currentDay)
                    || attemptMarineNearPlayer(level, player, savedData, currentDay)
                    || attemptSkyNearPlayer(level, player, savedData, currentDay);
                if (generated) {
                    generatedThisCheck++;
                }
            }
            // Runs for every eligible player even when no attempt was made. Chunks the player
            // stands near are consumed before they can become candidates in a later scan.
            markVisitedChunksNearPlayer(level, player, savedData);
        }
    }

    /**
     * Returns false when m_5833_ reports true, or when the creative-skip option is on and the
     * m_150110_().f_35937_ flag is set. Otherwise the player is eligible once game time reaches
     * the stored next-scan tick.
     */
    private static boolean canRunStructureScanForPlayer(ServerPlayer player, long gameTime) {
        if (player.m_5833_()) return false;
        if (CommonConfig.SURVIVOR_STRUCTURES_SKIP_CREATIVE_PLAYERS.get() && player.m_150110_().f_35937_) return false;
        return gameTime >= player.getPersistentData().m_128454_("noches_muertas.survivor_structure_next_scan_tick");
    }

    /**
     * Cooldown has a floor of 100 ticks, and jitter is a roll below a third of it. With cooldown
     * 600, jitter is 0 to 199, so the next scan falls 600 to 799 ticks later; this spreads players
     * across different checks.
     */
    private static void scheduleNextStructureScan(ServerLevel level, ServerPlayer player, long gameTime) {
        int cooldown = Math.max(100, CommonConfig.SURVIVOR_STRUCTURE_PLAYER_SCAN_COOLDOWN_TICKS.get());
        int jitter = level.f_46441_.m_188503_(Math.max(1, cooldown / 3));
        player.getPersistentData().m_128356_("noches_muertas.survivor_structure_next_scan_tick", gameTime + cooldown + jitter);
    }

    /**
     * Marks a (2r+1) by (2r+1) square of chunks centred on the player. Radius 2 covers 25 chunks,
     * and only those passing level.m_7232_ are marked. A radius of 0 marks just the player's own
     * chunk.
     */
    private static void markVisitedChunksNearPlayer(ServerLevel level, ServerPlayer player, SurvivorStructureSavedData savedData) {
        int radius = Math.max(0, CommonConfig.SURVIVOR_STRUCTURE_VISITED_CHUNK_RADIUS.get());
        ChunkPos playerChunk = player.m_146902_();
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                int chunkX = playerChunk.f_45578_ + dx;
                int chunkZ = playerChunk.f_45579_ + dz;
                if (level.m_7232_(chunkX, chunkZ)) {
                    savedData.markAttempted(SurvivorStructureSavedData.pack(chunkX, chunkZ));
                }
            }
        }
    }

    /**
     * Chebyshev distance test matching the square marked above. With radius 2, a chunk at offset
     * (2, -2) is inside and one at (3, 0) is outside.
     */
    private static boolean isInsideVisitedChunkRadius(int chunkX, int chunkZ, ChunkPos playerChunk) {
        int radius = Math.max(0, CommonConfig.SURVIVOR_STRUCTURE_VISITED_CHUNK_RADIUS.get());
        return Math.abs(chunkX - playerChunk.f_45578_) <= radius
            && Math.abs(chunkZ - playerChunk.f_45579_) <= radius;
    }

    /**
     * Tries up to candidateAttempts random chunks around the player and stops at the first one
     * that produces a structure. All draws come from the level's shared random source, so attempts
     * also advance the randomness used by other level code.
     */
    private static boolean attemptNearPlayer(ServerLevel level, ServerPlayer player, SurvivorStructureSavedData savedData, long currentDay) {
        RandomSource random = level.f_46441_;
        ChunkPos playerChunk = player.m_146902_();
        int scanRadius = Math.max(1, CommonConfig.SURVIVOR_STRUCTURE_SCAN_CHUNK_RADIUS.get());
        int candidateAttempts = Math.max(MIN_CANDIDATE_ATTEMPTS_PER_CHECK,
            Math.min(MAX_CANDIDATE_ATTEMPTS_PER_CHECK, scanRadius * 2));
        for (int attempt = 0; attempt < candidateAttempts; attempt++) {
            if (attemptCandidateNearPlayer(level, playerChunk, savedData, currentDay, random, scanRadius)) {
                return true;
            }
        }
        return false;
    }

    private static boolean attemptCandidateNearPlayer(ServerLevel level, ChunkPos playerChunk,
                                                      SurvivorStructureSavedData savedData, long currentDay,
                                                      RandomSource random, int scanRadius) {
        // Offsets fall in [-scanRadius, scanRadius]. With radius 4 the roll is 0 to 8, and
        // subtracting 4 gives -4 to 4, so the candidate can also be the player's own chunk.
        int chunkX = playerChunk.f_45578_ + random.m_188503_(scanRadius * 2 + 1) - scanRadius;
        int chunkZ = playerChunk.f_45579_ + random.m_188503_(scanRadius * 2 + 1) - scanRadius;
        long packed = SurvivorStructureSavedData.pack(chunkX, chunkZ);
        if (!level.m_7232_(chunkX, chunkZ)) return false;
        // A chunk marked once is never a candidate again, for any of the three structure kinds,
        // because they share one saved data set.
        if (savedData.wasAttempted(packed)) return false;
        // Candidates near the player are consumed without building anything. Structures therefore
        // appear only in chunks beyond the visited radius, which needs a scan radius larger than
        // the visited radius.
        if (isInsideVisitedChunkRadius(chunkX, chunkZ, playerChunk)) {
            savedData.markAttempted(packed);
            return false;
        }
        int minChunkDistance = Math.max(1, CommonConfig.SURVIVOR_STRUCTURE_MIN_CHUNK_DISTANCE.get());
        // Spacing failures are not marked, so such a chunk stays available to later checks rather
        // than being consumed.
        if (savedData.isTooCloseToGenerated(chunkX, chunkZ, minChunkDistance)) {
            return false;
        }

        BlockPos origin = findSurfaceOrigin(level, chunkX, chunkZ, random);
        // When no usable surface is found the chunk is also left unmarked and may be tried again
        // on a later scan.
        if (origin == null) return false;
        // Marking happens before the rarity roll, so a failed roll consumes the chunk for good.
        // Each chunk gets at most one rarity roll.
        savedData.markAttempted(packed);
        // The chunk passes only when the roll is at or below the configured rarity. A rarity of
        // 0.1 passes roughly one fresh chunk in ten; 0 passes essentially none and 1 passes all.
        if (random.m_188500_() > CommonConfig.SURVIVOR_STRUCTURE_RARITY.get()) {
            return false;
        }

        SurvivorStructureType type = selectType(level, currentDay, random);
        // A null type (nothing enabled and due) still leaves the chunk consumed, since it was
        // marked above.
        if (type == null) return false;
        // generateStructure returns true for every type, so a chunk reaching this point is
        // recorded as generated. That record feeds the spacing check for later candidates of all
        // three kinds.
        boolean generated = generateStructure(level, origin, type, currentDay, random);
        if (generated) {
            savedData.markGenerated(packed);
            if (CommonConfig.SURVIVOR_STRUCTURES_DEBUG_LOGS.get()) {
                SolnoRenMod.LOGGER.info("Estructura de supervivientes generada: {} en {} dia {}.", type.getId(), origin, currentDay);
            }
        }
        return generated;
    }

    private static boolean attemptMarineNearPlayer(ServerLevel level, ServerPlayer player,
                                                   SurvivorStructureSavedData savedData, long currentDay) {
        // Both switches are required: barges have no code-built fallback, so they depend on
        // template placement being enabled.
        if (!CommonConfig.ENABLE_QUARANTINE_BARGES.get() || !CommonConfig.ENABLE_SURVIVOR_STRUCTURE_NBT_TEMPLATES.get()) {
            return false;
        }
        RandomSource random = level.f_46441_;
        ChunkPos playerChunk = player.m_146902_();
        int scanRadius = Math.max(1, CommonConfig.SURVIVOR_STRUCTURE_SCAN_CHUNK_RADIUS.get());
        // Marine attempts use half the capped land count, with a floor of 2. Scan radius 3 gives
        // min(16, 6) / 2 = 3, while radius 1 gives 2 / 2 = 1, which is raised to 2.
        int candidateAttempts = Math.max(2,
            Math.min(MAX_CANDIDATE_ATTEMPTS_PER_CHECK, scanRadius * 2) / 2);
        for (int attempt = 0; attempt < candidateAttempts; attempt++) {
            if (attemptQuarantineBargeNearPlayer(level, playerChunk, savedData, currentDay, random, scanRadius)) {
                return true;
            }
        }
        return false;
    }

    private static boolean attemptQuarantineBargeNearPlayer(ServerLevel level, ChunkPos playerChunk,
                                                            SurvivorStructureSavedData savedData, long currentDay,
                                                            RandomSource random, int scanRadius) {
        // Same candidate pick and consume rules as the land path, so land, marine and sky attempts
        // compete for the same unattempted chunks.
        int chunkX = playerChunk.f_45578_ + random.m_188503_(scanRadius * 2 + 1) - scanRadius;
        int chunkZ = playerChunk.f_45579_ + random.m_188503_(scanRadius * 2 + 1) - scanRadius;
        long packed = SurvivorStructureSavedData.pack(chunkX, chunkZ);
        if (!level.m_7232_(chunkX, chunkZ)) return false;
        if (savedData.wasAttempted(packed)) return false;
        if (isInsideVisitedChunkRadius(chunkX, chunkZ, playerChunk)) {
            savedData.markAttempted(packed);
            return false;
        }
        int minChunkDistance = Math.max(1, CommonConfig.SURVIVOR_STRUCTURE_MIN_CHUNK_DISTANCE.get());
        if (savedData.isTooCloseToGenerated(chunkX, chunkZ, minChunkDistance)) {
            return false;
        }

        BlockPos origin = findQuarantineBargeOrigin(level, chunkX, chunkZ, random);
        if (origin == null) return false;
        savedData.markAttempted(packed);
        // Barges roll against their own rarity setting, not the land structure rarity.
        if (random.m_188500_() > CommonConfig.QUARANTINE_BARGE_RARITY.get()) {
            return false;
        }

        // The y offset of -1 starts the template one block below the origin found above the water.
        boolean generated = placeTemplate(level, origin, QUARANTINE_BARGE_NBT_TEMPLATE,
            -QUARANTINE_BARGE_HALF_X, -1, -QUARANTINE_BARGE_HALF_Z, random);
        if (generated) {
            // The lore note goes into the first container the template placed, or into a new chest
            // one block above the origin if none is found.
            ensureTemplateLoreNote(level, origin, "quarantine_barge", origin.m_7918_(0, 1, 0), random);
            // Only a successful template placement records the chunk as generated. A placement
            // that returns false leaves the chunk attempted but not generated.
            savedData.markGenerated(packed);
            if (CommonConfig.SURVIVOR_STRUCTURES_DEBUG_LOGS.get()) {
                SolnoRenMod.LOGGER.info("Estructura marina generada: quarantine_barge en {} dia {}.", origin, currentDay);
            }
        }
        return generated;
    }

    private static boolean attemptSkyNearPlayer(ServerLevel level, ServerPlayer player,
                                                SurvivorStructureSavedData savedData, long currentDay) {
        if (!CommonConfig.ENABLE_SKY_WARNING_RELAYS.get() || !CommonConfig.ENABLE_SURVIVOR_STRUCTURE_NBT_TEMPLATES.get()) {
            return false;
        }
        RandomSource random = level.f_46441_;
        ChunkPos playerChunk = player.m_146902_();
        int scanRadius = Math.max(1, CommonConfig.SURVIVOR_STRUCTURE_SCAN_CHUNK_RADIUS.get());
        // Same count as the marine attempts: half the capped land count, never below 2.
        int candidateAttempts = Math.max(2,
            Math.min(MAX_CANDIDATE_ATTEMPTS_PER_CHECK, scanRadius * 2) / 2);
        for (int attempt = 0; attempt < candidateAttempts; attempt++) {
            if (attemptSkyWarningRelayNearPlayer(level, playerChunk, savedData, currentDay, random, scanRadius)) {
                return true;
            }
        }
        return false;
    }

    private static boolean attemptSkyWarningRelayNearPlayer(ServerLevel level, ChunkPos playerChunk,
                                                            SurvivorStructureSavedData savedData, long currentDay,
                                                            RandomSource random, int scanRadius) {
        int chunkX = playerChunk.f_45578_ + random.m_188503_(scanRadius * 2 + 1) - scanRadius;
        int chunkZ = playerChunk.f_45579_ + random.m_188503_(scanRadius * 2 + 1) - scanRadius;
        long packed = SurvivorStructureSavedData.pack(chunkX, chunkZ);
        if (!level.m_7232_(chunkX, chunkZ)) return false;
        if (savedData.wasAttempted(packed)) return false;
        if (isInsideVisitedChunkRadius(chunkX, chunkZ, playerChunk)) {
            savedData.markAttempted(packed);
            return false;
        }
        int minChunkDistance = Math.max(1, CommonConfig.SURVIVOR_STRUCTURE_MIN_CHUNK_DISTANCE.get());
        if (savedData.isTooCloseToGenerated(chunkX, chunkZ, minChunkDistance)) {
            return false;
        }

        // The origin returned here is already lifted above the ground, so the template is placed
        // in open space over the terrain.
        BlockPos origin = findSkyWarningRelayOrigin(level, chunkX, chunkZ, random);
        if (origin == null) return false;
        savedData.markAttempted(packed);
        if (random.m_188500_() > CommonConfig.SKY_WARNING_RELAY_RARITY.get()) {
            return false;
        }

        // The y offset is 0, so the template's lowest layer sits at the lifted origin. The x and z
        // offsets centre the 15 by 15 footprint on it.
        boolean generated = placeTemplate(level, origin, SKY_WARNING_RELAY_NBT_TEMPLATE,
            -SKY_WARNING_RELAY_HALF_X, 0, -SKY_WARNING_RELAY_HALF_Z, random);
        if (generated) {
            // The fallback chest sits one block above the lifted origin, inside the volume that
            // was checked by isValidSkyWarningRelayAir.
            ensureTemplateLoreNote(level, origin, "sky_warning_relay", origin.m_7918_(0, 1, 0), random);
            savedData.markGenerated(packed);
            if (CommonConfig.SURVIVOR_STRUCTURES_DEBUG_LOGS.get()) {
                SolnoRenMod.LOGGER.info("Estructura aerea generada: sky_warning_relay en {} dia {}.", origin, currentDay);
            }
        }
        return generated;
    }

    /**
     * Weighted pick over due enabled types. With weights 5, 3, 2 the total is 10. Rolls 0-4 pick the
     * first type, 5-7 the second and 8-9 the third. A type with weight 0 stays in the list but can
     * never be picked.
     */
    private static SurvivorStructureType selectType(ServerLevel level, long currentDay, RandomSource random) {
        // Candidates keep the enum order of SurvivorStructureType.values(), and that order decides
        // which roll range maps to which type.
        List<SurvivorStructureType> candidates = new ArrayList<>();
        int totalWeight = 0;
        for (SurvivorStructureType type : SurvivorStructureType.values()) {
            // A type is a candidate only when its config switch is on and the current day has
            // reached its minimum day. Types due from day 10 are excluded on days 0 to 9.
            if (!isEnabled(type) || currentDay < type.getMinDay()) continue;
            candidates.add(type);
            totalWeight += type.getWeight();
        }
        // Returns null when no type is enabled and due or all weights sum to zero. The caller has already
        // marked the chunk, so it is still consumed.
        if (candidates.isEmpty() || totalWeight <= 0) return null;

        int roll = random.m_188503_(totalWeight);
        for (SurvivorStructureType type : candidates) {
            roll -= type.getWeight();
            if (roll < 0) return type;
        }
        return candidates.get(candidates.size() - 1);
    }

    /**
     * The switch expression has no default, so every SurvivorStructureType constant needs a case
     * here or the code will not compile. HOSPITAL_ABANDONADO is controlled by the same switch as
     * CONTAMINATED_MEDICAL_POST.
     */
    private static boolean isEnabled(SurvivorStructureType type) {
        return switch (type) {
            case ABANDONED_SURVIVOR_CAMP -> CommonConfig.ENABLE_SURVIVOR_CAMPS.get();
            case SURVIVOR_SUPPLY_CACHE -> CommonConfig.ENABLE_SUPPLY_CACHES.get();
            case IMPROVISED_SHELTER -> CommonConfig.ENABLE_IMPROVISED_SHELTERS.get();
            case FORTIFIED_HOUSE -> CommonConfig.ENABLE_FORTIFIED_HOUSES.get();
            case DESTROYED_FARM -> CommonConfig.ENABLE_DESTROYED_FARMS.get();
            case CONTAMINATED_MEDICAL_POST -> CommonConfig.ENABLE_MEDICAL_POSTS.get();
            case WOUNDED_SURVIVOR_RESCUE -> CommonConfig.ENABLE_WOUNDED_SURVIVOR_RESCUES.get();
            case MINOR_INFECTED_LAB -> CommonConfig.ENABLE_MINOR_INFECTED_LABS.get();
            case HOSPITAL_ABANDONADO -> CommonConfig.ENABLE_MEDICAL_POSTS.get();
            case SURVIVOR_WATCHTOWER -> CommonConfig.ENABLE_WATCHTOWERS.get();
            case SURVIVOR_TRADER_OUTPOST -> CommonConfig.ENABLE_TRADER_OUTPOSTS.get();
        };
    }

    /**
     * Up to 8 random columns inside the chunk, each kept 3 blocks in from the chunk's lower edges.
     * For chunk x 5 the block base is 5 << 4 = 80, so x ranges over 83 to 92.
     */
    private static BlockPos findSurfaceOrigin(ServerLevel level, int chunkX, int chunkZ, RandomSource random) {
        for (int attempt = 0; attempt < 8; attempt++) {
            int x = (chunkX << 4) + 3 + random.m_188503_(10);
            int z = (chunkZ << 4) + 3 + random.m_188503_(10);
            // The heightmap height over MOTION_BLOCKING_NO_LEAVES gives the first position above
            // the top matching block. The structure origin therefore sits on the ground, and
            // pos.m_7495_() is the floor.
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos pos = new BlockPos(x, y, z);
            if (isUsableSurface(level, pos)) return pos;
        }
        return null;
    }

    private static boolean isUsableSurface(ServerLevel level, BlockPos pos) {
        // The y value must lie strictly between level.m_141937_() + 2 and level.m_151558_() - 8,
        // which keeps room for the few blocks of vertical layout above most origins.
        if (!level.m_46749_(pos) || pos.m_123342_() <= level.m_141937_() + 2 || pos.m_123342_() >= level.m_151558_() - 8) {
            return false;
        }
        // Both the origin and the floor must pass m_76178_ on their fluid state, and the floor
        // must not carry the FluidTags.f_13132_ fluid.
        if (!level.m_6425_(pos).m_76178_() || !level.m_6425_(pos.m_7495_()).m_76178_()) return false;
        if (level.m_6425_(pos.m_7495_()).m_205070_(FluidTags.f_13132_)) return false;
        BlockState floor = level.m_8055_(pos.m_7495_());
        // The final test is the floor state's m_60783_ check on its upward face. Land structures,
        // zombie spawns and relay ground columns all share this surface rule.
        return floor.m_60783_(level, pos.m_7495_(), Direction.UP);
    }

    private static BlockPos findQuarantineBargeOrigin(ServerLevel level, int chunkX, int chunkZ, RandomSource random) {
        // Barges try 10 columns inside the chunk with the same 3-to-12 block inset, and use the
        // WORLD_SURFACE heightmap for the height.
        for (int attempt = 0; attempt < 10; attempt++) {
            int x = (chunkX << 4) + 3 + random.m_188503_(10);
            int z = (chunkZ << 4) + 3 + random.m_188503_(10);
            int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
            BlockPos pos = new BlockPos(x, y, z);
            if (isValidQuarantineBargeWater(level, pos)) return pos;
        }
        return null;
    }

    private static boolean isValidQuarantineBargeWater(ServerLevel level, BlockPos origin) {
        // The origin needs a margin of 4 above level.m_141937_() and 10 below level.m_151558_().
        // It must pass m_60795_ and lie in a biome whose path contains "ocean".
        if (origin.m_123342_() <= level.m_141937_() + 4
            || origin.m_123342_() >= level.m_151558_() - 10
            || !level.m_46749_(origin)
            || !level.m_8055_(origin).m_60795_()
            || !isOceanLikeBiome(level, origin)) {
            return false;
        }
        // Centre, edge midpoints and corners of the barge footprint
        int[][] samples = new int[][]{
            {0, 0},
            {-8, 0},
            {8, 0},
            {0, -7},
            {0, 7},
            {-8, -7},
            {8, -7},
            {-8, 7},
            {8, 7}
        };
        // For every sample the surface block must pass the same m_60795_ and biome tests as the
        // origin. Below it there must be 4 blocks of the f_13131_ fluid. Nine samples over a 17 by
        // 15 area cost at most 45 fluid checks.
        for (int[] sample : samples) {
            BlockPos surface = origin.m_7918_(sample[0], 0, sample[1]);
            if (!level.m_46749_(surface)
                || !level.m_8055_(surface).m_60795_()
                || !isOceanLikeBiome(level, surface)) {
                return false;
            }
            for (int depth = 1; depth <= QUARANTINE_BARGE_MIN_WATER_DEPTH; depth++) {
                if (!level.m_6425_(surface.m_6625_(depth)).m_205070_(FluidTags.f_13131_)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Matches on the biome key's path, so names such as deep_ocean or warm_ocean, and any other
     * biome with "ocean" in its path, count. A biome holder with no key gives false.
     */
    private static boolean isOceanLikeBiome(ServerLevel level, BlockPos pos) {
        return level.m_204166_(pos).m_203543_()
            .map(key -> key.m_135782_().m_135815_().contains("ocean"))
            .orElse(false);
    }

    /**
     * A column is accepted only if its ground passes isUsableSurface and the volume 24 blocks
     * higher passes the clearance checks. A column that fails either check moves on to the next of
     * the 10 tries.
     */
    private static BlockPos findSkyWarningRelayOrigin(ServerLevel level, int chunkX, int chunkZ, RandomSource random) {
        for (int attempt = 0; attempt < 10; attempt++) {
            int x = (chunkX << 4) + 3 + random.m_188503_(10);
            int z = (chunkZ << 4) + 3 + random.m_188503_(10);
            int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos surface = new BlockPos(x, surfaceY, z);
            if (!isUsableSurface(level, surface)) continue;
            BlockPos origin = new BlockPos(x, surfaceY + SKY_WARNING_RELAY_HEIGHT_ABOVE_SURFACE, z);
            if (isValidSkyWarningRelayAir(level, origin)) return origin;
        }
        return null;
    }

    private static boolean isValidSkyWarningRelayAir(ServerLevel level, BlockPos origin) {
        // The top of the relay, origin y plus 19, must stay below level.m_151558_() - 4. The
        // position at that height must also pass m_45527_.
        if (origin.m_123342_() <= level.m_141937_() + 8
            || origin.m_123342_() + SKY_WARNING_RELAY_HEIGHT >= level.m_151558_() - 4
            || !level.m_46749_(origin)
            || !level.m_45527_(origin.m_6630_(SKY_WARNING_RELAY_HEIGHT))) {
            return false;
        }
        // Every block of the 15 x 19 x 15 volume must pass m_46749_ and m_60795_, which is 4275
        // checks for a candidate that fully passes. Any single failure rejects the column.
        for (int x = -SKY_WARNING_RELAY_HALF_X; x <= SKY_WARNING_RELAY_HALF_X; x++) {
            for (int y = 0; y < SKY_WARNING_RELAY_HEIGHT; y++) {
                for (int z = -SKY_WARNING_RELAY_HALF_Z; z <= SKY_WARNING_RELAY_HALF_Z; z++) {
                    BlockPos pos = origin.m_7918_(x, y, z);
                    if (!level.m_46749_(pos) || !level.m_8055_(pos).m_60795_()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Dispatches to one generator per type and reports true for every type. Each generator decides
     * by itself between a template and its code-built layout.
     */
    private static boolean generateStructure(ServerLevel level, BlockPos origin, SurvivorStructureType type,
                                             long currentDay, RandomSource random) {
        switch (type) {
            case ABANDONED_SURVIVOR_CAMP -> generateCamp(level, origin, type, currentDay, random);
            case SURVIVOR_SUPPLY_CACHE -> generateSupplyCache(level, origin, type, currentDay, random);
            case IMPROVISED_SHELTER -> generateShelter(level, origin, type, currentDay, random);
            case FORTIFIED_HOUSE -> generateFortifiedHouse(level, origin, type, currentDay, random);
            case DESTROYED_FARM -> generateDestroyedFarm(level, origin, type, currentDay, random);
            case CONTAMINATED_MEDICAL_POST -> generateMedicalPost(level, origin, type, currentDay, random);
            case WOUNDED_SURVIVOR_RESCUE -> generateWoundedSurvivorRescue(level, origin, type, currentDay, random);
            case MINOR_INFECTED_LAB -> generateMinorInfectedLab(level, origin, type, currentDay, random);
            case HOSPITAL_ABANDONADO -> generateHospitalAbandonado(level, origin, type, currentDay, random);
            case SURVIVOR_WATCHTOWER -> generateWatchtower(level, origin, type, currentDay, random);
            case SURVIVOR_TRADER_OUTPOST -> generateTraderOutpost(level, origin, type, currentDay, random);
        }
        return true;
    }

    /**
     * Builds the camp flat at origin height. The cleared 7 x 4 x 7 volume starts at the origin, so
     * the floor block below remains.
     */
    private static void generateCamp(ServerLevel level, BlockPos origin, SurvivorStructureType type,
                                     long currentDay, RandomSource random) {
        // Clearing first removes grass, snow or props from the area so that the props placed next
        // are not blocked.
        clearVolume(level, origin, -3, 0, -3, 3, 3, 3);
        placeBlock(level, origin.m_7918_(-1, 0, 0), ModBlocks.BURNED_CAMPFIRE_RING.get().m_49966_());
        placeBlock(level, origin.m_7918_(1, 0, 0), ModBlocks.TORN_SLEEPING_BAG.get().m_49966_());
        placeBlock(level, origin.m_7918_(2, 0, 0), ModBlocks.ROLLED_TARP.get().m_49966_());
        placeBlock(level, origin.m_7918_(-2, 0, -1), ModBlocks.IMPROVISED_BARRICADE.get().m_49966_());
        placeBlock(level, origin.m_7918_(0, 0, -2), ModBlocks.SURVIVOR_NOTICE_BOARD.get().m_49966_());
        placeBlock(level, origin.m_7918_(-2, 0, 1), ModBlocks.CHARRED_LOG_PILE.get().m_49966_());
        placeBlock(level, origin.m_7918_(-1, 0, 1), ModBlocks.ASH_PILE.get().m_49966_());
        placeBlock(level, origin.m_7918_(2, 0, 1), ModBlocks.EMPTY_BOTTLE_CRATE.get().m_49966_());
        placeBlock(level, origin.m_7918_(1, 0, -1), ModBlocks.SPENT_CANDLE_CLUSTER.get().m_49966_());
        // The chest is placed at (0, 0, 2), inside the cleared area. Plants, one possible machete
        // survivor at 45% and 1 to 2 common infected follow.
        placeLootChest(level, origin.m_7918_(0, 0, 2), type, currentDay, random);
        placeMedicinalPlants(level, origin, random, 2, 0, 0);
        maybeSpawnSurvivor(level, origin.m_7918_(2, 0, 2), random, SurvivorClass.MACHETE, 0.45D);
        spawnStructureZombies(level, origin, currentDay, random, 1, 2, ZombieVariantType.COMMON_INFECTED);
    }

    /**
     * Unlike most generators, this one clears its 5 x 3 x 5 area before trying the template. The
     * template therefore always lands on a cleared site.
     */
    private static void generateSupplyCache(ServerLevel level, BlockPos origin, SurvivorStructureType type,
                                            long currentDay, RandomSource random) {
        clearVolume(level, origin, -2, 0, -2, 2, 2, 2);
        if (!placeTemplate(level, origin, SUPPLY_CACHE_NBT_TEMPLATE, -2, 0, -2, random)) {
            placeSupplyCacheByCode(level, origin);
        }
        // The chest goes at the origin itself, after either layout, so it replaces whatever block
        // the template or code put there.
        placeLootChest(level, origin, type, currentDay, random);
        placeMedicinalPlants(level, origin, random, 1, 0, 0);
        spawnStructureZombies(level, origin, currentDay, random, 0, 1, ZombieVariantType.COMMON_INFECTED);
    }

    /**
     * Code-built ring of blocks around the origin at ground level, used only when the supply cache
     * template cannot be placed. The centre block is left for the chest.
     */
    private static void placeSupplyCacheByCode(ServerLevel level, BlockPos origin) {
        placeBlock(level, origin.m_7918_(-1, 0, -1), Blocks.f_50546_.m_49966_());
        placeBlock(level, origin.m_7918_(0, 0, -1), Blocks.f_49994_.m_49966_());
        placeBlock(level, origin.m_7918_(1, 0, -1), Blocks.f_50705_.m_49966_());
        placeBlock(level, origin.m_7918_(-1, 0, 0), Blocks.f_50033_.m_49966_());
        placeBlock(level, origin.m_7918_(1, 0, 0), ModBlocks.INFECTED_RUBBLE.get().m_49966_());
        placeBlock(level, origin.m_7918_(-1, 0, 1), ModBlocks.INFECTED_SPIKE_TRAP.get().m_49966_());
        placeBlock(level, origin.m_7918_(0, 0, 1), Blocks.f_50409_.m_49966_());
        placeBlock(level, origin.m_7918_(-2, 0, 0), ModBlocks.COVERED_SUPPLY_CACHE.get().m_49966_());
        placeBlock(level, origin.m_7918_(2, 0, 0), ModBlocks.SUPPLY_PALLET.get().m_49966_());
        placeBlock(level, origin.m_7918_(1, 0, 1), ModBlocks.ABANDONED_TOOLBOX.get().m_49966_());
    }

    /**
     * Builds a 7 x 7 hut: a floor at origin height, walls at y 1 and 2 around the edge, and a roof
     * at y 3 over all 49 columns.
     */
    private static void generateShelter(ServerLevel level, BlockPos origin, SurvivorStructureType type,
                                        long currentDay, RandomSource random) {
        clearVolume(level, origin, -3, 0, -3, 3, 4, 3);
        fillFloor(level, origin, -3, -3, 3, 3, Blocks.f_50652_.m_49966_());
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                boolean wall = x == -3 || x == 3 || z == -3 || z == 3;
                // Leaves a two-block doorway at x 0 and 1 on the z = -3 wall. The barricade and
                // trap are then placed one block outside it at z = -4.
                boolean doorway = z == -3 && (x == 0 || x == 1);
                if (wall && !doorway) {
                    placeBlock(level, origin.m_7918_(x, 1, z), Blocks.f_50741_.m_49966_());
                    placeBlock(level, origin.m_7918_(x, 2, z), Blocks.f_50705_.m_49966_());
                }
                placeBlock(level, origin.m_7918_(x, 3, z), Blocks.f_50741_.m_49966_());
            }
        }
        placeBlock(level, origin.m_7918_(0, 1, -4), ModBlocks.IMPROVISED_BARRICADE.get().m_49966_());
        placeBlock(level, origin.m_7918_(2, 1, -4), ModBlocks.INFECTED_SPIKE_TRAP.get().m_49966_());
        placeBlock(level, origin.m_7918_(-2, 1, -2), ModBlocks.EMPTY_SUPPLY_SHELF.get().m_49966_());
        placeBlock(level, origin.m_7918_(1, 1, -2), ModBlocks.MAKESHIFT_WORKBENCH.get().m_49966_());
        placeBlock(level, origin.m_7918_(2, 1, 2), ModBlocks.RUSTED_WATER_BARREL.get().m_49966_());
        placeBlock(level, origin.m_7918_(-1, 1, 2), ModBlocks.DIRTY_BEDDING.get().m_49966_());
        placeBlock(level, origin.m_7918_(0, 1, 2), ModBlocks.PATCHED_BLANKET.get().m_49966_());
        placeBlock(level, origin.m_7918_(0, 1, 0), ModBlocks.SURVIVOR_MAP_TABLE.get().m_49966_());
        placeBlock(level, origin.m_7918_(-1, 1, -1), ModBlocks.STACKED_CANNED_GOODS.get().m_49966_());
        placeBlock(level, origin.m_7918_(2, 1, -1), ModBlocks.RATION_STORAGE_BOX.get().m_49966_());
        placeLootChest(level, origin.m_7918_(-2, 1, 2), type, currentDay, random);
        placeMedicinalPlants(level, origin, random, 2, 1, 0);
        maybeSpawnSurvivor(level, origin.m_7918_(1, 1, 1), random, SurvivorClass.AXE, 0.38D);
        maybeSpawnTrader(level, origin.m_7918_(2, 1, 1), random, 0.12D);
        // Spawns 2 to 4 zombies. From day 5 the first one is a runner, unless
        // spawnStructureZombies downgrades it because the variant's own minimum day is later.
        spawnStructureZombies(level, origin, currentDay, random, 2, 4,
            currentDay >= 5 ? ZombieVariantType.RUNNER : ZombieVariantType.COMMON_INFECTED);
    }

    private static void generateFortifiedHouse(ServerLevel level, BlockPos origin, SurvivorStructureType type,
                                               long currentDay, RandomSource random) {
        // The template is placed without clearing the area first. The code layout below is built
        // only when placement fails.
        if (!placeTemplate(level, origin, FORTIFIED_HOUSE_NBT_TEMPLATE, -10, 0, -9, random)) {
            clearVolume(level, origin, -4, 0, -4, 4, 5, 4);
            fillFloor(level, origin, -4, -4, 4, 4, Blocks.f_50652_.m_49966_());
            for (int x = -4; x <= 4; x++) {
                for (int z = -4; z <= 4; z++) {
                    boolean wall = x == -4 || x == 4 || z == -4 || z == 4;
                    boolean doorway = z == -4 && x == 0;
                    if (wall && !doorway) {
                        boolean boardedWindow = (z == 4 && (x == -2 || x == 2)) || (Math.abs(x) == 4 && z == 0);
                        // (x + z) & 1 tests the parity of the sum, and it also works for
                        // negatives. At (-4, 1) the sum is -3, whose lowest bit is 1, so the
                        // second block is chosen. At (-4, 0) the sum is -4, so the first block is
                        // chosen.
                        placeBlock(level, origin.m_7918_(x, 1, z), ((x + z) & 1) == 0 ? Blocks.f_50652_.m_49966_() : Blocks.f_50705_.m_49966_());
                        // Boarded windows sit at x = -2 and 2 on the z = 4 wall and at the middle
                        // of both side walls (x = ±4, z = 0); all other second-layer wall blocks
                        // are the plain block.
                        placeBlock(level, origin.m_7918_(x, 2, z), boardedWindow
                            ? ModBlocks.REINFORCED_WINDOW_VARIANT.get().m_49966_()
                            : Blocks.f_50741_.m_49966_());
                    }
                    placeBlock(level, origin.m_7918_(x, 3, z), Blocks.f_50741_.m_49966_());
                }
            }
            placeBlock(level, origin.m_7918_(0, 1, -5), ModBlocks.REINFORCED_BARRICADE.get().m_49966_());
            placeBlock(level, origin.m_7918_(-1, 1, -5), ModBlocks.SANDBAG_CORNER.get().m_49966_());
            placeBlock(level, origin.m_7918_(1, 1, -5), ModBlocks.SANDBAG_WALL.get().m_49966_());
            placeBlock(level, origin.m_7918_(-2, 1, -3), ModBlocks.IMPROVISED_BARRICADE.get().m_49966_());
            placeBlock(level, origin.m_7918_(2, 1, 3), ModBlocks.IMPROVISED_BARRICADE.get().m_49966_());
            placeBlock(level, origin.m_7918_(1, 1, -3), Blocks.f_50091_.m_49966_());
            placeBlock(level, origin.m_7918_(2, 1, -3), Blocks.f_50094_.m_49966_());
            placeBlock(level, origin.m_7918_(-2, 1, 2), ModBlocks.DIRTY_BEDDING.get().m_49966_());
            placeBlock(level, origin.m_7918_(-1, 1, 2), ModBlocks.PATCHED_BLANKET.get().m_49966_());
            placeBlock(level, origin.m_7918_(0, 1, 1), ModBlocks.SURVIVOR_MAP_TABLE.get().m_49966_());
            placeBlock(level, origin.m_7918_(1, 1, 2), ModBlocks.RATION_STORAGE_BOX.get().m_49966_());
            placeBlock(level, origin.m_7918_(-4, 2, 1), ModBlocks.CRACKED_WALL_PLASTER.get().m_49966_());
            placeBlock(level, origin.m_7918_(4, 2, -1), ModBlocks.BURNED_PLANKS.get().m_49966_());
            placeBlock(level, origin.m_7918_(0, 1, 2), Blocks.f_50081_.m_49966_());
        }
        // The chest and the spawns follow either layout, so the chest at (2, 1, 2) can replace a
        // block placed by the template.
        placeLootChest(level, origin.m_7918_(2, 1, 2), type, currentDay, random);
        placeMedicinalPlants(level, origin, random, 1, 1, 0);
        maybeSpawnSurvivor(level, origin.m_7918_(-1, 1, 0), random, SurvivorClass.AXE, 0.35D);
        spawnStructureZombies(level, origin, currentDay, random, 1, 3,
            currentDay >= 8 ? ZombieVariantType.RUNNER : ZombieVariantType.COMMON_INFECTED);
    }

    private static void generateDestroyedFarm(ServerLevel level, BlockPos origin, SurvivorStructureType type,
                                              long currentDay, RandomSource random) {
        // The fallback farm splits the area in two: a crop field for x from -5 to 0 and an animal
        // pen for x from 1 to 5.
        if (!placeTemplate(level, origin, DESTROYED_FARM_NBT_TEMPLATE, -16, 0, -13, random)) {
            clearVolume(level, origin, -5, 0, -5, 5, 3, 5);
            for (int x = -5; x <= 0; x++) {
                for (int z = -4; z <= 3; z++) {
                    BlockPos soilPos = origin.m_7918_(x, 0, z);
                    // Each of the 48 field columns is ruined with chance 0.45. Intact soil gets a
                    // crop 55% of the time, with the CropBlock.f_52244_ property rolled from 0 to
                    // 3. Ruined soil gets debris 20% of the time, split evenly between two blocks.
                    boolean ruined = random.m_188500_() < 0.45D;
                    placeBlock(level, soilPos, ruined ? Blocks.f_50546_.m_49966_() : Blocks.f_50093_.m_49966_());
                    if (!ruined && random.m_188500_() < 0.55D) {
                        placeBlock(level, soilPos.m_7494_(), Blocks.f_50092_.m_49966_()
                            .m_61124_(CropBlock.f_52244_, random.m_188503_(4)));
                    } else if (ruined && random.m_188500_() < 0.20D) {
                        placeBlock(level, soilPos.m_7494_(), random.m_188499_()
                            ? ModBlocks.DEAD_CROP_BUNDLE.get().m_49966_()
                            : Blocks.f_50036_.m_49966_());
                    }
                }
            }
            for (int x = 1; x <= 5; x++) {
                for (int z = -4; z <= 2; z++) {
                    // Pen edge fence blocks each survive with chance 0.78. The gap at x 3 and 4 on
                    // the z = -4 side is always left open.
                    boolean edge = x == 1 || x == 5 || z == -4 || z == 2;
                    boolean brokenGate = z == -4 && (x == 3 || x == 4);
                    if (edge && !brokenGate && random.m_188500_() > 0.22D) {
                        placeBlock(level, origin.m_7918_(x, 1, z), Blocks.f_50132_.m_49966_());
                    }
                }
            }
            placeBlock(level, origin.m_7918_(-5, 1, 4), Blocks.f_49999_.m_49966_());
            placeBlock(level, origin.m_7918_(-4, 1, 4), Blocks.f_50741_.m_49966_());
            placeBlock(level, origin.m_7918_(-3, 1, 4), Blocks.f_50741_.m_49966_());
            placeBlock(level, origin.m_7918_(-5, 2, 4), Blocks.f_50741_.m_49966_());
            placeBlock(level, origin.m_7918_(-4, 2, 4), Blocks.f_50398_.m_49966_());
            placeBlock(level, origin.m_7918_(-3, 2, 4), Blocks.f_50398_.m_49966_());
            placeBlock(level, origin.m_7918_(-2, 1, 4), ModBlocks.COLLAPSED_ROOF_DEBRIS.get().m_49966_());
            placeBlock(level, origin.m_7918_(3, 1, 1), Blocks.f_50335_.m_49966_());
            placeBlock(level, origin.m_7918_(4, 1, 1), ModBlocks.BLOODIED_HAY_BALE.get().m_49966_());
            placeBlock(level, origin.m_7918_(5, 1, 3), ModBlocks.BROKEN_CONCRETE_PIPE.get().m_49966_());
            placeBlock(level, origin.m_7918_(2, 1, -3), ModBlocks.INFECTED_RUBBLE.get().m_49966_());
            placeBlock(level, origin.m_7918_(2, 1, -4), ModBlocks.BROKEN_ANIMAL_PEN.get().m_49966_());
            placeBlock(level, origin.m_7918_(4, 1, 0), ModBlocks.INFECTED_FEEDING_TROUGH.get().m_49966_());
            placeBlock(level, origin.m_7918_(2, 1, 1), ModBlocks.ROTTING_FEED_SACK.get().m_49966_());
            placeBlock(level, origin.m_7918_(4, 1, -2), ModBlocks.FARM_BONE_PILE.get().m_49966_());
            placeBlock(level, origin.m_7918_(5, 1, -1), ModBlocks.TORN_FENCE_BUNDLE.get().m_49966_());
            placeBlock(level, origin.m_7918_(3, 0, -2), ModBlocks.CONTAMINATED_MUD.get().m_49966_());
            placeBlock(level, origin.m_7918_(3, 1, -2), ModBlocks.MUDDY_ANIMAL_TRACKS.get().m_49966_());
            placeBlock(level, origin.m_7918_(-4, 0, -3), ModBlocks.DEAD_FIELD_SOIL.get().m_49966_());
            placeBlock(level, origin.m_7918_(-3, 1, -3), ModBlocks.DEAD_CROP_BUNDLE.get().m_49966_());
        }
        placeLootChest(level, origin.m_7918_(-4, 1, 4), type, currentDay, random);
        placeMedicinalPlants(level, origin, random, 1, 1, 0);
        // Zombified animals spawn before zombies and take their own config checks, day gate and
        // nearby limit.
        maybeSpawnZombifiedFarmAnimals(level, origin, currentDay, random);
        spawnStructureZombies(level, origin, currentDay, random, 1, 2,
            currentDay >= 12 ? ZombieVariantType.RUNNER : ZombieVariantType.COMMON_INFECTED);
    }

    private static void generateMedicalPost(ServerLevel level, BlockPos origin, SurvivorStructureType type,
                                            long currentDay, RandomSource random) {
        // The fallback builds a 7 x 7 room without a roof. It has a one-block doorway at x 0 on
        // the z = -3 side and a different second-layer block on the x = 3 and z = 3 walls.
        if (!placeTemplate(level, origin, CONTAMINATED_MEDICAL_POST_NBT_TEMPLATE, -9, 0, -8, random)) {
            clearVolume(level, origin, -3, 0, -3, 3, 4, 3);
            fillFloor(level, origin, -3, -3, 3, 3, Blocks.f_50222_.m_49966_());
            for (int x = -3; x <= 3; x++) {
                for (int z = -3; z <= 3; z++) {
                    boolean wall = x == -3 || x == 3 || z == -3 || z == 3;
                    boolean doorway = z == -3 && x == 0;
                    if (wall && !doorway) {
                        placeBlock(level, origin.m_7918_(x, 1, z), Blocks.f_50041_.m_49966_());
                        placeBlock(level, origin.m_7918_(x, 2, z), (x == 3 || z == 3)
                            ? Blocks.f_50108_.m_49966_() : Blocks.f_50041_.m_49966_());
                    }
                }
            }
            placeBlock(level, origin.m_7918_(-3, 2, 0), ModBlocks.CRACKED_WALL_PLASTER.get().m_49966_());
            placeBlock(level, origin.m_7918_(3, 2, 1), ModBlocks.PEELING_QUARANTINE_PAINT.get().m_49966_());
            placeBlock(level, origin.m_7918_(0, 1, 0), Blocks.f_50108_.m_49966_());
            placeBlock(level, origin.m_7918_(1, 1, 0), ModBlocks.INFECTED_RUBBLE.get().m_49966_());
            placeBlock(level, origin.m_7918_(0, 1, -4), ModBlocks.QUARANTINE_BARRIER.get().m_49966_());
            placeBlock(level, origin.m_7918_(-1, 1, -4), ModBlocks.QUARANTINE_TAPE_BLOCK.get().m_49966_());
            placeBlock(level, origin.m_7918_(-1, 1, 1), ModBlocks.FIELD_MEDICAL_BOX.get().m_49966_());
            placeBlock(level, origin.m_7918_(2, 1, -1), ModBlocks.MEDICAL_WASTE_BAG.get().m_49966_());
            placeBlock(level, origin.m_7918_(-2, 1, -1), ModBlocks.SEALED_BODY_BAG.get().m_49966_());
        }
        placeLootChest(level, origin.m_7918_(-2, 1, 2), type, currentDay, random);
        // This calls for the most plants of any code-built site except the hospital: 3 clearblood,
        // 2 bitter root and 1 fungus, each placed only where a spot is found.
        placeMedicinalPlants(level, origin, random, 3, 2, 1);
        maybeSpawnSurvivor(level, origin.m_7918_(2, 1, 1), random, SurvivorClass.KNIFE, 0.25D);
        maybeSpawnTrader(level, origin.m_7918_(1, 1, 2), random, 0.35D);
        // From day 18, 45% of medical posts make their first zombie an infectious bloater. The
        // roll is skipped before day 18 because && short-circuits.
        ZombieVariantType special = currentDay >= 18 && random.m_188500_() < 0.45D
            ? ZombieVariantType.INFECTIOUS_BLOATER : ZombieVariantType.COMMON_INFECTED;
        spawnStructureZombies(level, origin, currentDay, random, 2, 5, special);
    }

    private static void generateWoundedSurvivorRescue(ServerLevel level, BlockPos origin, SurvivorStructureType type,
                                                      long currentDay, RandomSource random) {
        // The fallback builds a 5 x 5 fence cage around the origin. It has an opening at x 0 on
        // the z = -2 side, and each upper fence block is kept with chance 0.75.
        if (!placeTemplate(level, origin, WOUNDED_SURVIVOR_RESCUE_NBT_TEMPLATE, -8, 0, -8, random)) {
            clearVolume(level, origin, -3, 0, -3, 3, 4, 3);
            fillFloor(level, origin, -3, -3, 3, 3, Blocks.f_50546_.m_49966_());
            for (int x = -2; x <= 2; x++) {
                for (int z = -2; z <= 2; z++) {
                    boolean cageWall = x == -2 || x == 2 || z == -2 || z == 2;
                    boolean brokenEntry = z == -2 && x == 0;
                    if (cageWall && !brokenEntry) {
                        placeBlock(level, origin.m_7918_(x, 1, z), Blocks.f_50132_.m_49966_());
                        if (random.m_188500_() > 0.25D) {
                            placeBlock(level, origin.m_7918_(x, 2, z), Blocks.f_50132_.m_49966_());
                        }
                    }
                }
            }
            placeBlock(level, origin.m_7918_(0, 1, -3), ModBlocks.IMPROVISED_BARRICADE.get().m_49966_());
            placeBlock(level, origin.m_7918_(-1, 1, -3), ModBlocks.INFECTED_RUBBLE.get().m_49966_());
            placeBlock(level, origin.m_7918_(1, 1, -3), Blocks.f_50033_.m_49966_());
            placeBlock(level, origin.m_7918_(-1, 1, 0), Blocks.f_50041_.m_49966_());
            placeBlock(level, origin.m_7918_(0, 1, 0), Blocks.f_50108_.m_49966_());
            placeBlock(level, origin.m_7918_(1, 1, 0), Blocks.f_50041_.m_49966_());
            placeBlock(level, origin.m_7918_(2, 1, -1), ModBlocks.FIELD_MEDICAL_BOX.get().m_49966_());
            placeBlock(level, origin.m_7918_(-2, 1, 1), ModBlocks.MEDICAL_WASTE_BAG.get().m_49966_());
            placeBlock(level, origin.m_7918_(-2, 1, -3), ModBlocks.QUARANTINE_TAPE_BLOCK.get().m_49966_());
            // The campfire is set with CampfireBlock.f_51227_ false.
            placeBlock(level, origin.m_7918_(-3, 1, 2), Blocks.f_50683_.m_49966_()
                .m_61124_(CampfireBlock.f_51227_, false));
            placeBlock(level, origin.m_7918_(-3, 1, 1), ModBlocks.SPENT_CANDLE_CLUSTER.get().m_49966_());
            placeBlock(level, origin.m_7918_(2, 1, 1), ModBlocks.DIRTY_BEDDING.get().m_49966_());
        }
        placeLootChest(level, origin.m_7918_(3, 1, 2), type, currentDay, random);
        placeMedicinalPlants(level, origin, random, 1, 1, 0);
        // The wounded survivor is placed inside the cage at (0, 1, 1) with an 80% chance, subject
        // to the survivor config switches.
        maybeSpawnWoundedSurvivor(level, origin.m_7918_(0, 1, 1), random, SurvivorClass.KNIFE, 0.80D);
        spawnStructureZombies(level, origin, currentDay, random, 2, 4,
            currentDay >= 15 ? ZombieVariantType.RUNNER : ZombieVariantType.COMMON_INFECTED);
    }

    private static void generateMinorInfectedLab(ServerLevel level, BlockPos origin, SurvivorStructureType type,
                                                 long currentDay, RandomSource random) {
        // The fallback lab has a 9 x 9 tiled floor and walls that alternate by parity at y 1, with
        // an 18% chance per block of a growth block at y 2. Each of the 81 columns also has an 18%
        // chance of a y 3 block, so the roof is sparse.
        if (!placeTemplate(level, origin, MINOR_INFECTED_LAB_NBT_TEMPLATE, -10, 0, -10, random)) {
            clearVolume(level, origin, -4, 0, -4, 4, 4, 4);
            fillFloor(level, origin, -4, -4, 4, 4, ModBlocks.BLOOD_SPLATTERED_TILES.get().m_49966_());
            for (int x = -4; x <= 4; x++) {
                for (int z = -4; z <= 4; z++) {
                    boolean wall = x == -4 || x == 4 || z == -4 || z == 4;
                    boolean brokenDoor = z == -4 && (x == 0 || x == 1);
                    if (wall && !brokenDoor) {
                        placeBlock(level, origin.m_7918_(x, 1, z), ((x + z) & 1) == 0
                            ? ModBlocks.INFECTED_WALL_PANEL.get().m_49966_()
                            : Blocks.f_50498_.m_49966_());
                        placeBlock(level, origin.m_7918_(x, 2, z), random.m_188500_() < 0.18D
                            ? ModBlocks.FLESHY_GROWTH_BLOCK.get().m_49966_()
                            : Blocks.f_50542_.m_49966_());
                    }
                    if (random.m_188500_() < 0.18D) {
                        placeBlock(level, origin.m_7918_(x, 3, z), Blocks.f_50183_.m_49966_());
                    }
                }
            }
            placeBlock(level, origin.m_7918_(-3, 1, -3), ModBlocks.BROKEN_LAB_TABLE.get().m_49966_());
            placeBlock(level, origin.m_7918_(-2, 1, -3), ModBlocks.BROKEN_MONITOR.get().m_49966_());
            placeBlock(level, origin.m_7918_(0, 1, -4), ModBlocks.SEALED_LAB_DOOR_DECOR.get().m_49966_());
            placeBlock(level, origin.m_7918_(0, 1, -3), ModBlocks.DECONTAMINATION_SHOWER.get().m_49966_());
            placeBlock(level, origin.m_7918_(0, 1, -2), ModBlocks.BIOHAZARD_FLOOR_MARKER.get().m_49966_());
            placeBlock(level, origin.m_7918_(2, 1, -3), ModBlocks.SAMPLE_FREEZER.get().m_49966_());
            placeBlock(level, origin.m_7918_(3, 1, -2), ModBlocks.BLOODY_MEDICAL_CABINET.get().m_49966_());
            placeBlock(level, origin.m_7918_(-3, 1, -1), ModBlocks.BROKEN_INCUBATOR.get().m_49966_());
            placeBlock(level, origin.m_7918_(-3, 1, 0), ModBlocks.PATIENT_RESTRAINT_BED.get().m_49966_());
            placeBlock(level, origin.m_7918_(-2, 1, 0), ModBlocks.AUTOPSY_TABLE.get().m_49966_());
            placeBlock(level, origin.m_7918_(3, 1, 2), ModBlocks.SPECIMEN_WALL_RACK.get().m_49966_());
            placeBlock(level, origin.m_7918_(3, 1, 0), ModBlocks.LAB_SAMPLE_TANK.get().m_49966_());
            placeBlock(level, origin.m_7918_(2, 1, 2), ModBlocks.SEALED_SPECIMEN_CASE.get().m_49966_());
            placeBlock(level, origin.m_7918_(-3, 1, 2), ModBlocks.BIOHAZARD_CRATE.get().m_49966_());
            placeBlock(level, origin.m_7918_(-2, 1, 2), ModBlocks.WARNING_LAB_SIGN.get().m_49966_());
            placeBlock(level, origin.m_7918_(0, 1, 0), ModBlocks.FLESH_PATCH.get().m_49966_());
            placeBlock(level, origin.m_7918_(1, 1, 0), ModBlocks.INFECTED_VEINS.get().m_49966_());
            placeBlock(level, origin.m_7918_(-1, 1, 1), ModBlocks.DRY_BLOOD_SPLATTER.get().m_49966_());
            placeBlock(level, origin.m_7918_(1, 1, 1), ModBlocks.FAILED_SAMPLE_PILE.get().m_49966_());
            placeBlock(level, origin.m_7918_(0, 3, 0), ModBlocks.INFECTED_CEILING_GROWTH.get().m_49966_());
            placeBlock(level, origin.m_7918_(1, 3, -1), ModBlocks.HANGING_CABLES.get().m_49966_());
        }
        placeLootChest(level, origin.m_7918_(-3, 1, 3), type, currentDay, random);
        placeMedicinalPlants(level, origin, random, 0, 1, 1);
        // The rolls are made in order. From day 25, strong-armed wins at 35%; otherwise, from day
        // 20, fungal-head wins at 55% of what remains. On day 25 that is 0.35 strong-armed, about
        // 0.36 fungal-head (0.65 x 0.55) and about 0.29 common.
        ZombieVariantType special = currentDay >= 25 && random.m_188500_() < 0.35D
            ? ZombieVariantType.STRONG_ARMED_INFECTED
            : currentDay >= 20 && random.m_188500_() < 0.55D
            ? ZombieVariantType.FUNGAL_HEAD_INFECTED : ZombieVariantType.COMMON_INFECTED;
        spawnStructureZombies(level, origin, currentDay, random, 3, 5, special);
    }

    private static void generateHospitalAbandonado(ServerLevel level, BlockPos origin, SurvivorStructureType type,
                                                   long currentDay, RandomSource random) {
        // The hospital template starts 4 blocks below the origin and extends to 16 and 12 blocks
        // on its negative sides.
        if (!placeTemplate(level, origin, HOSPITAL_ABANDONADO_NBT_TEMPLATE, -16, -4, -12, random)) {
            // If the template is missing, a full medical post is built in its place using the
            // medical post type, so its loot and spawns follow that type. The early return skips
            // the hospital's own chest and spawns.
            generateMedicalPost(level, origin, SurvivorStructureType.CONTAMINATED_MEDICAL_POST, currentDay, random);
            return;
        }
        // Only the template path reaches here, so the lore note is searched for among the
        // template's own containers first.
        ensureTemplateLoreNote(level, origin, type.getId(), origin.m_7918_(0, 1, 0), random);
        placeLootChest(level, origin.m_7918_(-5, 1, 4), type, currentDay, random);
        placeMedicinalPlants(level, origin, random, 4, 3, 2);
        maybeSpawnTrader(level, origin.m_7918_(2, 1, 2), random, 0.20D);
        ZombieVariantType special = currentDay >= 25 && random.m_188500_() < 0.40D
            ? ZombieVariantType.INFECTIOUS_BLOATER : ZombieVariantType.COMMON_INFECTED;
        // Spawns 4 to 7 zombies, the most of any land type. From day 25 the first is a bloater
        // with chance 0.40.
        spawnStructureZombies(level, origin, currentDay, random, 4, 7, special);
    }

    private static void generateWatchtower(ServerLevel level, BlockPos origin, SurvivorStructureType type,
                                           long currentDay, RandomSource random) {
        if (!placeTemplate(level, origin, SURVIVOR_WATCHTOWER_NBT_TEMPLATE, -6, 0, -6, random)) {
            // The fallback tower stands on four corner posts at (±2, ±2) from y 0 to 5. It has a 5
            // x 5 platform at y 4 and a fence ring on the platform edge at y 5.
            clearVolume(level, origin, -3, 0, -3, 3, 7, 3);
            for (int x : new int[]{-2, 2}) {
                for (int z : new int[]{-2, 2}) {
                    for (int y = 0; y <= 5; y++) {
                        placeBlock(level, origin.m_7918_(x, y, z), Blocks.f_49999_.m_49966_());
                    }
                }
            }
            for (int x = -2; x <= 2; x++) {
                for (int z = -2; z <= 2; z++) {
                    placeBlock(level, origin.m_7918_(x, 4, z), Blocks.f_50741_.m_49966_());
                    if ((Math.abs(x) == 2 || Math.abs(z) == 2)) {
                        placeBlock(level, origin.m_7918_(x, 5, z), Blocks.f_50132_.m_49966_());
                    }
                }
            }
        }
        // The chest sits in the middle of the platform at y 5. The spear survivor, spawned with
        // chance 0.50, stands next to it at (1, 5, 1).
        placeLootChest(level, origin.m_7918_(0, 5, 0), type, currentDay, random);
        placeMedicinalPlants(level, origin, random, 1, 0, 0);
        maybeSpawnSurvivor(level, origin.m_7918_(1, 5, 1), random, SurvivorClass.SPEAR, 0.50D);
        spawnStructureZombies(level, origin, currentDay, random, 1, 3,
            currentDay >= 5 ? ZombieVariantType.RUNNER : ZombieVariantType.COMMON_INFECTED);
    }

    private static void generateTraderOutpost(ServerLevel level, BlockPos origin, SurvivorStructureType type,
                                              long currentDay, RandomSource random) {
        if (!placeTemplate(level, origin, SURVIVOR_TRADER_OUTPOST_NBT_TEMPLATE, -6, 0, -6, random)) {
            clearVolume(level, origin, -3, 0, -3, 3, 4, 3);
            // The fallback is an open stall: a 5 x 5 floor, fence posts two high at the four
            // corners, and a 5 x 5 roof at y 3.
            fillFloor(level, origin, -2, -2, 2, 2, Blocks.f_50741_.m_49966_());
            for (int x : new int[]{-2, 2}) {
                for (int z : new int[]{-2, 2}) {
                    placeBlock(level, origin.m_7918_(x, 1, z), Blocks.f_50132_.m_49966_());
                    placeBlock(level, origin.m_7918_(x, 2, z), Blocks.f_50132_.m_49966_());
                }
            }
            for (int x = -2; x <= 2; x++) {
                for (int z = -2; z <= 2; z++) {
                    placeBlock(level, origin.m_7918_(x, 3, z), Blocks.f_50106_.m_49966_());
                }
            }
        }
        placeLootChest(level, origin.m_7918_(-2, 1, 0), type, currentDay, random);
        placeMedicinalPlants(level, origin, random, 1, 1, 0);
        // The outpost's trader skips the MAX_TRADERS_PER_STRUCTURE check and the chance roll used
        // by maybeSpawnTrader. It still needs ENABLE_SURVIVOR_TRADERS.
        spawnTrader(level, origin.m_7918_(0, 1, 0));
        maybeSpawnSurvivor(level, origin.m_7918_(2, 1, 0), random, SurvivorClass.MACHETE, 0.20D);
        spawnStructureZombies(level, origin, currentDay, random, 0, 1, ZombieVariantType.COMMON_INFECTED);
    }

    /**
     * Sets every position in the inclusive box to the Blocks.f_50016_ default state, skipping
     * positions that fail m_46749_. A box from -3 to 3 on x and z and 0 to 3 on y covers 7 x 4 x 7
     * = 196 blocks.
     */
    private static void clearVolume(ServerLevel level, BlockPos origin, int minX, int minY, int minZ,
                                    int maxX, int maxY, int maxZ) {
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    BlockPos pos = origin.m_7918_(x, y, z);
                    if (level.m_46749_(pos)) {
                        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                    }
                }
            }
        }
    }

    /**
     * Fills the inclusive x/z rectangle at the origin's own y, replacing the ground-level layer of
     * the structure's footprint.
     */
    private static void fillFloor(ServerLevel level, BlockPos origin, int minX, int minZ, int maxX, int maxZ,
                                  BlockState state) {
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                placeBlock(level, origin.m_7918_(x, 0, z), state);
            }
        }
    }

    /**
     * Every block write in the code-built layouts goes through this m_46749_ guard, so positions
     * that fail it are skipped silently.
     */
    private static void placeBlock(ServerLevel level, BlockPos pos, BlockState state) {
        if (level.m_46749_(pos)) {
            level.m_7731_(pos, state, 3);
        }
    }

    /**
     * Returns false when template use is disabled or the id cannot be found, which lets callers
     * build in code instead. The offset moves the placement corner away from the origin, and the
     * result of m_230328_ is passed back unchanged.
     */
    private static boolean placeTemplate(ServerLevel level, BlockPos origin, ResourceLocation templateId,
                                         int offsetX, int offsetY, int offsetZ, RandomSource random) {
        if (!CommonConfig.ENABLE_SURVIVOR_STRUCTURE_NBT_TEMPLATES.get()) {
            return false;
        }
        Optional<StructureTemplate> template = level.m_215082_().m_230407_(templateId);
        if (template.isEmpty()) {
            if (CommonConfig.SURVIVOR_STRUCTURES_DEBUG_LOGS.get()) {
                SolnoRenMod.LOGGER.warn("Plantilla NBT de estructura no encontrada: {}", templateId);
            }
            return false;
        }
        BlockPos placementOrigin = origin.m_7918_(offsetX, offsetY, offsetZ);
        // The placement settings are built fresh for each call, with m_74392_(true),
        // m_163782_(false) and m_74402_(true).
        StructurePlaceSettings settings = new StructurePlaceSettings()
            .m_74392_(true)
            .m_163782_(false)
            .m_74402_(true);
        return template.get().m_230328_(level, placementOrigin, placementOrigin, settings, random, 3);
    }

    /**
     * Writes a Blocks.f_50087_ chest over whatever is at the position. It then gives the chest a
     * loot table chosen by StructureLootProfileManager for this type and day, along with a seed
     * from the random source.
     */
    private static void placeLootChest(ServerLevel level, BlockPos pos, SurvivorStructureType type,
                                       long currentDay, RandomSource random) {
        if (!CommonConfig.ENABLE_SURVIVOR_STRUCTURE_LOOT.get() || !level.m_46749_(pos)) return;
        level.m_7731_(pos, Blocks.f_50087_.m_49966_(), 3);
        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity instanceof RandomizableContainerBlockEntity container) {
            container.m_59626_(StructureLootProfileManager.selectLootTable(level, type, currentDay, random), random.m_188505_());
            // Fill the chest from its loot table now so the note can be added alongside the loot
            container.m_59640_(null);
            // The note goes in after the loot, into the first empty slot, or into the last slot if
            // the loot filled every one.
            insertLoreNote(container, StructureLoreNoteManager.createNote(type));
        }
    }

    /**
     * Gives a template-built structure its lore note. When the loot option is off, nothing is
     * done, and no fallback chest is placed either.
     */
    private static void ensureTemplateLoreNote(ServerLevel level, BlockPos origin, String structureId,
                                               BlockPos fallbackChestPos, RandomSource random) {
        if (!CommonConfig.ENABLE_SURVIVOR_STRUCTURE_LOOT.get()) return;
        ItemStack note = StructureLoreNoteManager.createNote(structureId);
        // Put the note into the first container found in the template; otherwise place a chest for it
        for (int x = -TEMPLATE_LORE_SCAN_RADIUS; x <= TEMPLATE_LORE_SCAN_RADIUS; x++) {
            // The scan runs x outermost, then y from -4 to 16, then z. The first container found
            // from the (-16, -4, -16) corner onward takes the note, even if it lies outside the
            // structure.
            for (int y = -4; y <= 16; y++) {
                for (int z = -TEMPLATE_LORE_SCAN_RADIUS; z <= TEMPLATE_LORE_SCAN_RADIUS; z++) {
                    BlockPos pos = origin.m_7918_(x, y, z);
                    if (!level.m_46749_(pos)) continue;
                    BlockEntity blockEntity = level.m_7702_(pos);
                    if (blockEntity instanceof RandomizableContainerBlockEntity container) {
                        // The container's loot is generated before the note is added, so the note
                        // competes with the loot for a free slot, as in placeLootChest. A fresh
                        // copy of the note is inserted.
                        container.m_59640_(null);
                        insertLoreNote(container, note.m_41777_());
                        return;
                    }
                }
            }
        }
        // If no container is found, a fallback chest is placed. It gets the note but no loot
        // table.
        if (!level.m_46749_(fallbackChestPos)) return;
        level.m_7731_(fallbackChestPos, Blocks.f_50087_.m_49966_(), 3);
        BlockEntity blockEntity = level.m_7702_(fallbackChestPos);
        if (blockEntity instanceof RandomizableContainerBlockEntity container) {
            insertLoreNote(container, note);
        }
    }

    /**
     * Skips a note that fails m_41619_. Otherwise it uses the first slot that passes m_41619_ and
     * marks the container with m_6596_. In a full 27-slot container, slot 26 is overwritten.
     */
    private static void insertLoreNote(RandomizableContainerBlockEntity container, ItemStack note) {
        if (note.m_41619_()) return;
        int fallbackSlot = Math.max(0, container.m_6643_() - 1);
        for (int slot = 0; slot < container.m_6643_(); slot++) {
            if (container.m_8020_(slot).m_41619_()) {
                container.m_6836_(slot, note);
                container.m_6596_();
                return;
            }
        }
        container.m_6836_(fallbackSlot, note);
        container.m_6596_();
    }

    /**
     * Requires both medicine switches. Each count is a number of placement tries for that plant,
     * and every try may fail, so fewer plants than asked can appear.
     */
    private static void placeMedicinalPlants(ServerLevel level, BlockPos origin, RandomSource random,
                                             int clearbloodCount, int bitterRootCount, int fungusCount) {
        if (!CommonConfig.ENABLE_NATURAL_MEDICINE.get() || !CommonConfig.ENABLE_MEDICINAL_PLANTS.get()) return;
        for (int i = 0; i < clearbloodCount; i++) {
            placePlantNear(level, origin, random, ModBlocks.CLEARBLOOD_PLANT.get(), 6);
        }
        for (int i = 0; i < bitterRootCount; i++) {
            placePlantNear(level, origin, random, ModBlocks.BITTER_ROOT_PLANT.get(), 6);
        }
        for (int i = 0; i < fungusCount; i++) {
            placePlantNear(level, origin, random, ModBlocks.PURIFYING_FUNGUS.get(), 6);
        }
    }

    /**
     * Up to 10 random columns in a 13 x 13 square around the origin for radius 6. The plant goes
     * on the heightmap top, which may be a structure roof, where the spot passes m_60795_ and the
     * plant state's m_60710_ check.
     */
    private static void placePlantNear(ServerLevel level, BlockPos origin, RandomSource random, Block block, int radius) {
        for (int attempt = 0; attempt < 10; attempt++) {
            int x = origin.m_123341_() + random.m_188503_(radius * 2 + 1) - radius;
            int z = origin.m_123343_() + random.m_188503_(radius * 2 + 1) - radius;
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = block.m_49966_();
            if (level.m_46749_(pos) && level.m_8055_(pos).m_60795_() && state.m_60710_(level, pos)) {
                level.m_7731_(pos, state, 3);
                return;
            }
        }
    }

    /**
     * At most one survivor per call. MAX_SURVIVORS_PER_STRUCTURE works only as an on/off switch
     * here. The chance roll is made only after both config checks pass, and it succeeds when the
     * roll is at or below the chance.
     */
    private static void maybeSpawnSurvivor(ServerLevel level, BlockPos pos, RandomSource random,
                                           SurvivorClass survivorClass, double chance) {
        if (!CommonConfig.ENABLE_SURVIVORS.get()
            || CommonConfig.MAX_SURVIVORS_PER_STRUCTURE.get() <= 0
            || random.m_188500_() > chance) {
            return;
        }
        SurvivorEntity survivor = ModEntities.SURVIVOR.get().m_20615_(level);
        if (survivor == null) return;
        // The survivor is centred on the block with a random yaw from 0 to 360 degrees, and is set
        // up with MobSpawnType.STRUCTURE before its class is set.
        survivor.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, random.m_188501_() * 360.0F, 0.0F);
        survivor.m_6518_(level, level.m_6436_(pos), MobSpawnType.STRUCTURE, null, null);
        survivor.setSurvivorClass(survivorClass);
        survivor.m_21530_();
        level.m_7967_(survivor);
    }

    private static void maybeSpawnWoundedSurvivor(ServerLevel level, BlockPos pos, RandomSource random,
                                                  SurvivorClass survivorClass, double chance) {
        if (!CommonConfig.ENABLE_SURVIVORS.get()
            || CommonConfig.MAX_SURVIVORS_PER_STRUCTURE.get() <= 0
            || random.m_188500_() > chance) {
            return;
        }
        SurvivorEntity survivor = ModEntities.SURVIVOR.get().m_20615_(level);
        if (survivor == null) return;
        survivor.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, random.m_188501_() * 360.0F, 0.0F);
        survivor.m_6518_(level, level.m_6436_(pos), MobSpawnType.STRUCTURE, null, null);
        survivor.setSurvivorClass(survivorClass);
        // Health becomes 35% of m_21233_(), with a floor of 3. A value of 20 gives 7, and a value
        // of 6 gives 2.1, which is raised to 3.
        survivor.m_21153_(Math.max(3.0F, survivor.m_21233_() * 0.35F));
        survivor.m_21839_(true);
        survivor.m_21530_();
        level.m_7967_(survivor);
    }

    /**
     * MAX_TRADERS_PER_STRUCTURE and the chance are checked here, and the traders switch is checked
     * in spawnTrader. The roll is therefore made even when traders are disabled.
     */
    private static void maybeSpawnTrader(ServerLevel level, BlockPos pos, RandomSource random, double chance) {
        if (CommonConfig.MAX_TRADERS_PER_STRUCTURE.get() <= 0 || random.m_188500_() > chance) return;
        spawnTrader(level, pos);
    }

    /**
     * Uses the level's own random source for the yaw, not a source passed in by the caller.
     */
    private static void spawnTrader(ServerLevel level, BlockPos pos) {
        if (!CommonConfig.ENABLE_SURVIVOR_TRADERS.get()) return;
        SurvivorTraderEntity trader = ModEntities.SURVIVOR_TRADER.get().m_20615_(level);
        if (trader == null) return;
        trader.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D,
            level.f_46441_.m_188501_() * 360.0F, 0.0F);
        trader.m_6518_(level, level.m_6436_(pos), MobSpawnType.STRUCTURE, null, null);
        trader.m_21530_();
        level.m_7967_(trader);
    }

    /**
     * Spawns 0 to 2 animals around (3, 0, -1), the pen side of the fallback farm. The nearby limit
     * is checked again before each one, so earlier spawns in the same call count toward it.
     */
    private static void maybeSpawnZombifiedFarmAnimals(ServerLevel level, BlockPos origin, long currentDay, RandomSource random) {
        if (!CommonConfig.ENABLE_ZOMBIFIED_FAUNA.get()
            || currentDay < CommonConfig.ZOMBIFIED_FAUNA_MIN_DAY.get()
            || isZombifiedFaunaLimitReached(level, origin)) {
            return;
        }
        int count = random.m_188503_(3);
        for (int i = 0; i < count; i++) {
            if (isZombifiedFaunaLimitReached(level, origin)) return;
            BlockPos spawnPos = findZombieSpawnNear(level, origin.m_7918_(3, 0, -1), random);
            if (spawnPos != null) {
                spawnZombifiedFarmAnimal(level, spawnPos, random);
            }
        }
    }

    /**
     * Counts ZombifiedAnimal instances in a cube made from the origin's unit box grown 48 blocks
     * each way, which is 97 blocks on a side. A limit of 0 or less always reports the limit as
     * reached.
     */
    private static boolean isZombifiedFaunaLimitReached(ServerLevel level, BlockPos origin) {
        int maxNearby = CommonConfig.ZOMBIFIED_FAUNA_MAX_NEARBY.get();
        if (maxNearby <= 0) return true;
        AABB area = new AABB(origin).m_82400_(48.0D);
        int count = level.m_6443_(Animal.class, area, animal -> animal instanceof ZombifiedAnimal).size();
        return count >= maxNearby;
    }

    private static void spawnZombifiedFarmAnimal(ServerLevel level, BlockPos pos, RandomSource random) {
        // Each of the 7 kinds has equal odds: rolls 0 to 5 pick cow to goat and roll 6 picks the
        // bee.
        Mob animal = switch (random.m_188503_(7)) {
            case 0 -> ModEntities.ZOMBIE_COW.get().m_20615_(level);
            case 1 -> ModEntities.ZOMBIE_SHEEP.get().m_20615_(level);
            case 2 -> ModEntities.ZOMBIE_PIG.get().m_20615_(level);
            case 3 -> ModEntities.ZOMBIE_CHICKEN.get().m_20615_(level);
            case 4 -> ModEntities.ZOMBIE_HORSE.get().m_20615_(level);
            case 5 -> ModEntities.ZOMBIE_GOAT.get().m_20615_(level);
            default -> ModEntities.ZOMBIE_BEE.get().m_20615_(level);
        };
        if (animal == null) return;
        animal.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, random.m_188501_() * 360.0F, 0.0F);
        animal.m_6518_(level, level.m_6436_(pos), MobSpawnType.STRUCTURE, null, null);
        animal.m_21530_();
        level.m_7967_(animal);
    }

    /**
     * Spawn count is min plus a roll from 0 to (max - min). For 2 and 5 this gives 2 to 5; when
     * max is not above min, exactly min spawn.
     */
    private static void spawnStructureZombies(ServerLevel level, BlockPos origin, long currentDay,
                                              RandomSource random, int min, int max, ZombieVariantType specialVariant) {
        if (!CommonConfig.ENABLE_SURVIVOR_STRUCTURE_ZOMBIES.get()) return;
        int count = min + (max <= min ? 0 : random.m_188503_(max - min + 1));
        for (int i = 0; i < count; i++) {
            // Only the first zombie uses the special variant. If the current day is below that
            // variant's default minimum day, it falls back to common infected.
            ZombieVariantType variant = i == 0 ? specialVariant : ZombieVariantType.COMMON_INFECTED;
            if (variant != ZombieVariantType.COMMON_INFECTED && currentDay < variant.getDefaultMinDay()) {
                variant = ZombieVariantType.COMMON_INFECTED;
            }
            BlockPos spawnPos = findZombieSpawnNear(level, origin, random);
            // A zombie whose position search fails is skipped, not retried, so fewer than count
            // may appear.
            if (spawnPos != null) {
                spawnZombie(level, spawnPos, variant);
            }
        }
    }

    /**
     * Tries 8 columns in a 13 x 13 square around the origin. A column is accepted when it passes
     * isUsableSurface and both it and the block above pass m_60795_, giving two blocks of
     * headroom.
     */
    private static BlockPos findZombieSpawnNear(ServerLevel level, BlockPos origin, RandomSource random) {
        for (int attempt = 0; attempt < 8; attempt++) {
            int x = origin.m_123341_() + random.m_188503_(13) - 6;
            int z = origin.m_123343_() + random.m_188503_(13) - 6;
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos pos = new BlockPos(x, y, z);
            if (isUsableSurface(level, pos) && level.m_8055_(pos).m_60795_() && level.m_8055_(pos.m_7494_()).m_60795_()) {
                return pos;
            }
        }
        return null;
    }

    private static void spawnZombie(ServerLevel level, BlockPos pos, ZombieVariantType variant) {
        // The factory may return null for a variant, in which case nothing spawns.
        Zombie zombie = ZombieEntityFactory.createForVariant(level, variant);
        if (zombie == null) return;
        zombie.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D,
            level.f_46441_.m_188501_() * 360.0F, 0.0F);
        zombie.m_6518_(level, level.m_6436_(pos), MobSpawnType.STRUCTURE, null, null);
        // Scaling runs after m_6518_, under the HORDE spawn context, so structure zombies are
        // scaled like horde spawns for their variant.
        ZombieScalingManager.scaleZombieIfNeeded(zombie, level, ZombieVariantSpawnContext.HORDE, variant);
        level.m_7967_(zombie);
    }
}
