/*
 * Spawns small infected structures in the Nether near players on a timer. The server tick handler
 * counts ticks and, on each check interval, hands the Nether level to tickNether, which rolls a
 * per-player chance. attemptNearPlayer then searches for a standing spot at a random offset from
 * the player, and the saved data filters out chunks that were already tried or lie too near an
 * earlier structure. selectProfile picks a layout weighted by the floor block, generate dispatches
 * to one builder, and every builder goes through the shared helpers for clearing, placing blocks,
 * filling chests and spawning mobs. Those helpers skip unloaded positions, so a structure may be
 * built only partly.
 */
package com.solnoren.world.structure;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;
import com.solnoren.entity.SporeNestEntity;
import com.solnoren.loot.LootContextHelper;
import com.solnoren.loot.ZombieSpawnSource;
import com.solnoren.registry.ModBlocks;
import com.solnoren.registry.ModEntities;
import com.solnoren.world.DimensionLockManager;
import com.solnoren.world.NetherDefenseHelper;
import com.solnoren.world.NetherV2CoreManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Static-only holder for the tick handler; it is never instantiated, and its only mutable state is
 * the tick counter.
 */
public final class NetherInfectedStructureManager {
    /**
     * Counts only ticks that pass the phase and feature checks in onServerTick, so it stops
     * advancing while the feature is disabled. It is static, so it is not reset between server
     * sessions in the same process.
     */
    private static int tickCounter;

    private NetherInfectedStructureManager() {
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Handles only the end phase of each server tick. The feature flag is checked before the
        // counter increments, so disabled ticks never count toward the interval.
        if (event.phase != TickEvent.Phase.END || !CommonConfig.ENABLE_NETHER_INFECTED_STRUCTURES.get()) {
            return;
        }

        tickCounter++;
        // The interval has a floor of 100 ticks. For example, a configured 40 still gives 100, so
        // a check runs on every 100th counted tick.
        int interval = Math.max(100, CommonConfig.NETHER_INFECTED_STRUCTURE_CHECK_INTERVAL_TICKS.get());
        if (tickCounter % interval != 0) {
            return;
        }

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return;
        }

        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        ServerLevel nether = server.m_129880_(Level.f_46429_);
        // Both the overworld and the Nether must exist, and the unlock state is read from the
        // overworld even though generation happens in the Nether.
        if (overworld == null || nether == null || !DimensionLockManager.isNetherUnlocked(overworld)) {
            return;
        }

        tickNether(nether);
    }

    private static void tickNether(ServerLevel level) {
        // With no players in the Nether there is nothing to anchor a spawn to, so the saved data
        // is not even loaded.
        if (level.m_6907_().isEmpty()) {
            return;
        }

        NetherInfectedStructureSavedData savedData = NetherInfectedStructureSavedData.get(level);
        int generated = 0;
        // A configured cap of zero or less disables generation entirely; the cap counts structures
        // actually built during one check, not attempts.
        int maxPerCheck = Math.max(0, CommonConfig.NETHER_INFECTED_STRUCTURE_MAX_PER_CHECK.get());
        if (maxPerCheck <= 0) {
            return;
        }

        // Players are visited in the level's list order, so once the cap is reached the remaining
        // players get no roll during this check.
        for (ServerPlayer player : level.m_6907_()) {
            if (generated >= maxPerCheck) {
                return;
            }
            if (player.m_5833_()) {
                continue;
            }
            double chance = NetherV2CoreManager.scaleEventChance(player, CommonConfig.NETHER_INFECTED_STRUCTURE_CHANCE.get());
            // The roll passes when the random double is at most the scaled chance. A chance of
            // 0.25 lets about one check in four through, and a chance of 1 or more always passes.
            if (level.f_46441_.m_188500_() > chance) {
                continue;
            }
            if (attemptNearPlayer(level, player, savedData)) {
                generated++;
            }
        }
    }

    /**
     * Tries up to 18 random offsets around the player and commits to the first spot that survives
     * every filter. It returns whether that spot produced a structure, or false if no offset
     * qualified.
     */
    private static boolean attemptNearPlayer(ServerLevel level, ServerPlayer player, NetherInfectedStructureSavedData savedData) {
        RandomSource random = level.f_46441_;
        // The distance bounds are clamped so the band is never empty. A minimum of 3 becomes 8,
        // and a maximum of 8 with that minimum becomes 9, giving a spread of at least one block.
        int minDistance = Math.max(8, CommonConfig.NETHER_INFECTED_STRUCTURE_MIN_DISTANCE.get());
        int maxDistance = Math.max(minDistance + 1, CommonConfig.NETHER_INFECTED_STRUCTURE_MAX_DISTANCE.get());
        int minChunkDistance = Math.max(1, CommonConfig.NETHER_INFECTED_STRUCTURE_MIN_CHUNK_DISTANCE.get());

        for (int attempt = 0; attempt < 18; attempt++) {
            double angle = random.m_188500_() * Math.PI * 2.0D;
            // The distance is uniform in the band [min, max). With min 16 and max 48, a roll of
            // 0.5 gives 32 blocks along the random angle.
            double distance = minDistance + (random.m_188500_() * Math.max(1, maxDistance - minDistance));
            // The vertical offset is 0 to 28 minus 14, so the rough point lies within 14 blocks
            // above or below the player before the surface scan moves it.
            BlockPos rough = new BlockPos(
                    player.m_146903_() + (int) Math.round(Math.cos(angle) * distance),
                    player.m_146904_() + random.m_188503_(29) - 14,
                    player.m_146907_() + (int) Math.round(Math.sin(angle) * distance));
            Optional<BlockPos> surface = findSurface(level, rough);
            if (surface.isEmpty()) {
                continue;
            }

            BlockPos origin = surface.get();
            ChunkPos chunkPos = new ChunkPos(origin);
            long packed = NetherInfectedStructureSavedData.pack(chunkPos.f_45578_, chunkPos.f_45579_);
            // Candidate chunks are rejected when they were tried before, when they are within the
            // configured chunk spacing of any generated structure, or when the defense helper
            // blocks spread at that spot. Each rejection moves on to the next offset.
            if (savedData.wasAttempted(packed)
                    || savedData.isTooCloseToGenerated(chunkPos.f_45578_, chunkPos.f_45579_, minChunkDistance)
                    || NetherDefenseHelper.blocksNetherSpread(level, origin, random)) {
                continue;
            }

            // The chunk is marked as attempted before building, so it is never tried again even if
            // generation reports failure.
            savedData.markAttempted(packed);
            NetherInfectedStructureProfile profile = selectProfile(level, origin, random);
            boolean generated = generate(level, origin, profile, player, random);
            if (generated) {
                savedData.markGenerated(packed);
                if (CommonConfig.NETHER_V2_DEBUG_LOGS.get()) {
                    SolnoRenMod.LOGGER.info("Estructura Nether infectada generada: {} en {}.", profile.id, origin);
                }
            }
            // Returning here ends the search after the first chunk that passed the filters.
            // generate as shown always reports true, so that chunk is also marked generated.
            return generated;
        }
        return false;
    }

    /**
     * Picks a profile at random from a list that holds the profiles suited to the floor block
     * under the origin plus all seven profiles once. Suited profiles therefore appear twice and
     * are favoured.
     */
    private static NetherInfectedStructureProfile selectProfile(ServerLevel level, BlockPos origin, RandomSource random) {
        Block floor = level.m_8055_(origin.m_7495_()).m_60734_();
        List<NetherInfectedStructureProfile> candidates = new ArrayList<>();

        // Worked weight: on a floor in this first group the list holds 2 + 7 = 9 entries, so
        // TAKEN_FORTRESS and BREACH_ALTAR each have 2/9. Each of the other five has 1/9.
        if (floor == Blocks.f_50197_ || floor == Blocks.f_50452_ || floor == Blocks.f_50713_) {
            candidates.add(NetherInfectedStructureProfile.TAKEN_FORTRESS);
            candidates.add(NetherInfectedStructureProfile.BREACH_ALTAR);
        } else if (floor == Blocks.f_50137_ || floor == Blocks.f_152597_ || floor == Blocks.f_50730_) {
            candidates.add(NetherInfectedStructureProfile.CONTAMINATED_BASTION);
            candidates.add(NetherInfectedStructureProfile.INFECTED_FORGE);
            candidates.add(NetherInfectedStructureProfile.EXTRACTION_POST);
            candidates.add(NetherInfectedStructureProfile.BREACH_ALTAR);
        } else if (floor == Blocks.f_50134_ || floor == Blocks.f_50699_ || floor == Blocks.f_50690_) {
            candidates.add(NetherInfectedStructureProfile.LAVA_INFECTED_NEST);
            candidates.add(NetherInfectedStructureProfile.INFECTED_FORGE);
            candidates.add(NetherInfectedStructureProfile.EXTRACTION_POST);
        } else if (floor == Blocks.f_50135_ || floor == Blocks.f_50136_) {
            candidates.add(NetherInfectedStructureProfile.BREACH_ALTAR);
            candidates.add(NetherInfectedStructureProfile.GREATER_NEST);
        }

        // This unconditional tail guarantees a non-empty list, so the random index below is always
        // valid. On a floor outside every group, each profile has 1/7.
        candidates.add(NetherInfectedStructureProfile.LAVA_INFECTED_NEST);
        candidates.add(NetherInfectedStructureProfile.GREATER_NEST);
        candidates.add(NetherInfectedStructureProfile.TAKEN_FORTRESS);
        candidates.add(NetherInfectedStructureProfile.CONTAMINATED_BASTION);
        candidates.add(NetherInfectedStructureProfile.EXTRACTION_POST);
        candidates.add(NetherInfectedStructureProfile.INFECTED_FORGE);
        candidates.add(NetherInfectedStructureProfile.BREACH_ALTAR);

        return candidates.get(random.m_188503_(candidates.size()));
    }

    /**
     * Builds the chosen layout and then emits one particle burst centred on the origin. It always
     * returns true, so the caller cannot tell whether any block or mob was actually placed.
     */
    private static boolean generate(ServerLevel level, BlockPos origin, NetherInfectedStructureProfile profile,
                                    ServerPlayer target, RandomSource random) {
        switch (profile) {
            case LAVA_INFECTED_NEST -> generateLavaInfectedNest(level, origin, target, random);
            case GREATER_NEST -> generateGreaterNest(level, origin, target, random);
            case TAKEN_FORTRESS -> generateTakenFortress(level, origin, target, random);
            case CONTAMINATED_BASTION -> generateContaminatedBastion(level, origin, target, random);
            case EXTRACTION_POST -> generateExtractionPost(level, origin, target, random);
            case INFECTED_FORGE -> generateInfectedForge(level, origin, target, random);
            case BREACH_ALTAR -> generateBreachAltar(level, origin, target, random);
        }

        level.m_8767_(ParticleTypes.f_175833_, origin.m_123341_() + 0.5D, origin.m_123342_() + 1.0D, origin.m_123343_() + 0.5D,
                24, 2.4D, 0.8D, 2.4D, 0.035D);
        return true;
    }

    /**
     * The origin is the empty cell found above the natural floor, so offset y=0 is the structure's
     * own ground layer and y=1 holds what stands on it. The volume is cleared first so the later
     * placements are not wiped.
     */
    private static void generateLavaInfectedNest(ServerLevel level, BlockPos origin, ServerPlayer target, RandomSource random) {
        clearVolume(level, origin, -5, 0, -5, 5, 4, 5);
        // The first disk covers the 81 cells within radius 5, each at 66%. The second disk covers
        // 49 cells within radius 4 at 32% and overwrites some of the first, while untouched cells
        // stay as cleared air.
        placeDisk(level, origin, 5, ModBlocks.FLESHY_GROWTH_BLOCK.get().m_49966_(), random, 0.66D);
        placeDisk(level, origin, 4, Blocks.f_50450_.m_49966_(), random, 0.32D);
        // The 18 patches land at random in the 11 by 11 square at y=1 and may repeat a cell.
        // Because spawns need an air cell, a patch that lands on a spawn point suppresses that
        // spawn.
        for (int i = 0; i < 18; i++) {
            BlockPos pos = origin.m_7918_(random.m_188503_(11) - 5, 1, random.m_188503_(11) - 5);
            placeInfectionPatch(level, pos, random);
        }
        placePillar(level, origin.m_7918_(-4, 0, -1), ModBlocks.BONE_DEBRIS.get().m_49966_(), 2);
        placePillar(level, origin.m_7918_(4, 0, 1), ModBlocks.INFECTED_VEINS.get().m_49966_(), 3);
        placePillar(level, origin.m_7918_(0, 0, -4), Blocks.f_50137_.m_49966_(), 2);
        placeBlock(level, origin.m_7918_(-2, 1, 0), Blocks.f_152477_.m_49966_());
        placeBlock(level, origin.m_7918_(2, 1, 0), Blocks.f_152477_.m_49966_());
        placeBlock(level, origin.m_7918_(-1, 1, -2), ModBlocks.LIVING_INFECTED_ORE.get().m_49966_());
        placeBlock(level, origin.m_7918_(1, 1, -2), ModBlocks.LIVING_INFECTED_ORE.get().m_49966_());
        placeLootChest(level, origin.m_7918_(3, 1, 3), NetherInfectedStructureProfile.LAVA_INFECTED_NEST, random);
        // The core is spawned before the other mobs but after all blocks, so it only appears if
        // its centre cell is still empty.
        spawnLavaNestCore(level, origin.m_7918_(0, 1, 0), target);
        spawnMob(level, origin.m_7918_(-3, 1, 2), target, ModEntities.SPORE_WHELP.get());
        spawnMob(level, origin.m_7918_(3, 1, 2), target, ModEntities.SPORE_WHELP.get());
        spawnMob(level, origin.m_7918_(0, 1, -3), target, ModEntities.LAVA_INFECTED.get());
        level.m_8767_(ParticleTypes.f_123756_, origin.m_123341_() + 0.5D, origin.m_123342_() + 0.7D, origin.m_123343_() + 0.5D,
                18, 2.2D, 0.35D, 2.2D, 0.02D);
    }

    /**
     * This builder has the same shape as the lava nest but is smaller. A single disk covers the 49
     * cells within radius 4 at 72%, and 14 patches go into the 9 by 9 square.
     */
    private static void generateGreaterNest(ServerLevel level, BlockPos origin, ServerPlayer target, RandomSource random) {
        clearVolume(level, origin, -5, 0, -5, 5, 4, 5);
        placeDisk(level, origin, 4, ModBlocks.FLESHY_GROWTH_BLOCK.get().m_49966_(), random, 0.72D);
        for (int i = 0; i < 14; i++) {
            BlockPos pos = origin.m_7918_(random.m_188503_(9) - 4, 1, random.m_188503_(9) - 4);
            placeInfectionPatch(level, pos, random);
        }
        placePillar(level, origin.m_7918_(-3, 0, -2), ModBlocks.BONE_DEBRIS.get().m_49966_(), 2);
        placePillar(level, origin.m_7918_(3, 0, 2), ModBlocks.INFECTED_VEINS.get().m_49966_(), 3);
        placeLootChest(level, origin.m_7918_(2, 1, -2), NetherInfectedStructureProfile.GREATER_NEST, random);
        // The centre spawn uses the nest type as an ordinary mob, without the core flag that
        // spawnLavaNestCore sets.
        spawnMob(level, origin.m_7918_(0, 1, 0), target, ModEntities.SPORE_NEST.get());
        spawnMob(level, origin.m_7918_(-2, 1, 2), target, ModEntities.SPORE_WHELP.get());
        spawnMob(level, origin.m_7918_(2, 1, 2), target, ModEntities.SPORE_WHELP.get());
    }

    /**
     * Builds a solid 9 by 9 floor ringed by a wall at y=1, with an optional second layer at y=2.
     */
    private static void generateTakenFortress(ServerLevel level, BlockPos origin, ServerPlayer target, RandomSource random) {
        clearVolume(level, origin, -4, 0, -4, 4, 4, 4);
        fillFloor(level, origin, -4, -4, 4, 4, Blocks.f_50197_.m_49966_());
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                boolean edge = x == -4 || x == 4 || z == -4 || z == 4;
                // Of the 32 ring cells, four are left open: three on the z=-4 side, where the
                // absolute value of x is at most 1, and one at x=4, z=0. That leaves 28 wall
                // columns.
                boolean gap = (z == -4 && Math.abs(x) <= 1) || (x == 4 && z == 0);
                if (edge && !gap) {
                    // Each wall cell independently takes the alternate block at 24%, and 55% of
                    // the columns gain a block at y=2.
                    BlockState state = random.m_188500_() < 0.24D ? Blocks.f_50713_.m_49966_() : Blocks.f_50197_.m_49966_();
                    placeBlock(level, origin.m_7918_(x, 1, z), state);
                    if (random.m_188500_() < 0.55D) {
                        placeBlock(level, origin.m_7918_(x, 2, z), Blocks.f_50183_.m_49966_());
                    }
                }
            }
        }
        placeBlock(level, origin.m_7918_(0, 1, 0), ModBlocks.INFECTED_RUBBLE.get().m_49966_());
        placeBlock(level, origin.m_7918_(-2, 1, 2), ModBlocks.ASH_PILE.get().m_49966_());
        placeBlock(level, origin.m_7918_(2, 1, 1), ModBlocks.INFECTED_VEINS.get().m_49966_());
        placeLootChest(level, origin.m_7918_(-2, 1, -2), NetherInfectedStructureProfile.TAKEN_FORTRESS, random);
        spawnMob(level, origin.m_7918_(0, 1, -3), target, ModEntities.ASH_STALKER.get());
        spawnMob(level, origin.m_7918_(3, 1, 3), target, ModEntities.LAVA_INFECTED.get());
        spawnMob(level, origin.m_7918_(-3, 1, 3), target, ModEntities.LAVA_INFECTED.get());
    }

    /**
     * The volume is cleared one block higher than the floor footprint's usual height, to make room
     * for the three-block pillars.
     */
    private static void generateContaminatedBastion(ServerLevel level, BlockPos origin, ServerPlayer target, RandomSource random) {
        clearVolume(level, origin, -4, 0, -4, 4, 5, 4);
        fillFloor(level, origin, -4, -4, 4, 4, Blocks.f_50730_.m_49966_());
        // Stepping by 3 over -3..3 gives a 3 by 3 grid of nine pillars, including one at the
        // centre. Each pillar picks one of two blocks by a coin flip.
        for (int x = -3; x <= 3; x += 3) {
            for (int z = -3; z <= 3; z += 3) {
                placePillar(level, origin.m_7918_(x, 0, z), random.m_188499_() ? Blocks.f_50735_.m_49966_() : Blocks.f_50137_.m_49966_(), 3);
            }
        }
        // This overwrites the centre pillar's middle block. The chest at (0,1,3) below likewise
        // replaces the middle block of the pillar on that side.
        placeBlock(level, origin.m_7918_(0, 1, 0), Blocks.f_50706_.m_49966_());
        placeBlock(level, origin.m_7918_(1, 1, 0), ModBlocks.FLESH_PATCH.get().m_49966_());
        placeBlock(level, origin.m_7918_(-1, 1, 0), ModBlocks.SPORE_CRUST.get().m_49966_());
        placeLootChest(level, origin.m_7918_(0, 1, 3), NetherInfectedStructureProfile.CONTAMINATED_BASTION, random);
        spawnMob(level, origin.m_7918_(0, 1, -2), target, ModEntities.MAGMA_BRUTE.get());
        spawnMob(level, origin.m_7918_(2, 1, -2), target, ModEntities.LAVA_INFECTED.get());
    }

    /**
     * Builds a long 11 by 7 platform with a row of five blocks at z=-2 and five mixed blocks at
     * z=2, one pair for each x in -4, -2, 0, 2 and 4.
     */
    private static void generateExtractionPost(ServerLevel level, BlockPos origin, ServerPlayer target, RandomSource random) {
        clearVolume(level, origin, -5, 0, -3, 5, 4, 3);
        fillFloor(level, origin, -5, -3, 5, 3, Blocks.f_50137_.m_49966_());
        for (int x = -4; x <= 4; x += 2) {
            placeBlock(level, origin.m_7918_(x, 1, -2), Blocks.f_50184_.m_49966_());
            // The mixed row gives ore at 34%. Otherwise a second roll splits evenly between two
            // blocks, giving each about 33%.
            placeBlock(level, origin.m_7918_(x, 1, 2), random.m_188500_() < 0.34D
                    ? ModBlocks.LIVING_INFECTED_ORE.get().m_49966_()
                    : random.m_188500_() < 0.5D ? Blocks.f_50331_.m_49966_() : Blocks.f_50730_.m_49966_());
        }
        placeBlock(level, origin.m_7918_(-3, 1, 0), Blocks.f_50620_.m_49966_());
        placeBlock(level, origin.m_7918_(3, 1, 0), ModBlocks.INFECTED_CRATE.get().m_49966_());
        placeBlock(level, origin.m_7918_(0, 1, 0), ModBlocks.ASH_PILE.get().m_49966_());
        placeBlock(level, origin.m_7918_(-1, 1, 2), ModBlocks.LIVING_INFECTED_ORE.get().m_49966_());
        placeBlock(level, origin.m_7918_(1, 1, 2), ModBlocks.LIVING_INFECTED_ORE.get().m_49966_());
        // The chest replaces the loop's block at x=0 on the z=2 row, between the two ore blocks
        // placed just above.
        placeLootChest(level, origin.m_7918_(0, 1, 2), NetherInfectedStructureProfile.EXTRACTION_POST, random);
        spawnMob(level, origin.m_7918_(-2, 1, -1), target, ModEntities.BLISTER_CRAWLER.get());
        spawnMob(level, origin.m_7918_(2, 1, -1), target, ModEntities.BLISTER_CRAWLER.get());
        // The third guard is optional and appears about one time in three.
        if (random.m_188500_() < 0.35D) {
            spawnMob(level, origin.m_7918_(4, 1, 1), target, ModEntities.ASH_STALKER.get());
        }
    }

    /**
     * Builds an 11 by 9 floor with a sparse disk of another block mixed in, ringed by a broken
     * wall, with workstation blocks and ore inside.
     */
    private static void generateInfectedForge(ServerLevel level, BlockPos origin, ServerPlayer target, RandomSource random) {
        clearVolume(level, origin, -5, 0, -4, 5, 5, 4);
        fillFloor(level, origin, -5, -4, 5, 4, Blocks.f_50735_.m_49966_());
        placeDisk(level, origin, 4, Blocks.f_50450_.m_49966_(), random, 0.20D);
        for (int x = -5; x <= 5; x++) {
            for (int z = -4; z <= 4; z++) {
                boolean edge = x == -5 || x == 5 || z == -4 || z == 4;
                // The ring has 36 cells, and the three cells at z=4 where the absolute value of x
                // is at most 1 form the entrance. Each of the remaining 33 cells gets a wall block
                // at 72%, the alternate block at 28%, and a second layer at 32%.
                boolean entrance = z == 4 && Math.abs(x) <= 1;
                if (edge && !entrance && random.m_188500_() < 0.72D) {
                    placeBlock(level, origin.m_7918_(x, 1, z), random.m_188500_() < 0.28D
                            ? Blocks.f_50736_.m_49966_() : Blocks.f_50735_.m_49966_());
                    if (random.m_188500_() < 0.32D) {
                        placeBlock(level, origin.m_7918_(x, 2, z), Blocks.f_50183_.m_49966_());
                    }
                }
            }
        }
        placeBlock(level, origin.m_7918_(-2, 1, -1), Blocks.f_50620_.m_49966_());
        placeBlock(level, origin.m_7918_(-1, 1, -1), Blocks.f_50620_.m_49966_());
        placeBlock(level, origin.m_7918_(1, 1, -1), Blocks.f_50625_.m_49966_());
        placeBlock(level, origin.m_7918_(2, 1, -1), ModBlocks.MUTATED_REPAIR_TABLE.get().m_49966_());
        placeBlock(level, origin.m_7918_(0, 1, 0), Blocks.f_50322_.m_49966_());
        placeBlock(level, origin.m_7918_(0, 1, -2), Blocks.f_152477_.m_49966_());
        placeBlock(level, origin.m_7918_(-3, 1, 1), ModBlocks.ASH_PILE.get().m_49966_());
        placeBlock(level, origin.m_7918_(3, 1, 1), ModBlocks.INFECTED_VEINS.get().m_49966_());
        placeBlock(level, origin.m_7918_(-3, 1, -2), ModBlocks.LIVING_INFECTED_ORE.get().m_49966_());
        placeBlock(level, origin.m_7918_(3, 1, -2), ModBlocks.LIVING_INFECTED_ORE.get().m_49966_());
        placeBlock(level, origin.m_7918_(-4, 1, -3), Blocks.f_50184_.m_49966_());
        placeBlock(level, origin.m_7918_(4, 1, -3), Blocks.f_50184_.m_49966_());
        placeLootChest(level, origin.m_7918_(3, 1, 2), NetherInfectedStructureProfile.INFECTED_FORGE, random);
        spawnMob(level, origin.m_7918_(0, 1, 3), target, ModEntities.MAGMA_BRUTE.get());
        spawnMob(level, origin.m_7918_(-3, 1, 2), target, ModEntities.ASH_STALKER.get());
        spawnMob(level, origin.m_7918_(2, 1, -2), target, ModEntities.LAVA_INFECTED.get());
    }

    /**
     * The floor is only 7 by 7 while the cleared area is 9 by 9, so the outer ring at y=0 is left
     * as air above the natural floor.
     */
    private static void generateBreachAltar(ServerLevel level, BlockPos origin, ServerPlayer target, RandomSource random) {
        clearVolume(level, origin, -4, 0, -4, 4, 5, 4);
        fillFloor(level, origin, -3, -3, 3, 3, Blocks.f_50723_.m_49966_());
        for (int i = -3; i <= 3; i++) {
            // The two arms form a cross through the origin at y=1. The centre cell is written by
            // both arms with the same block, and the pillar below then overwrites it.
            placeBlock(level, origin.m_7918_(i, 1, 0), i == 0 ? Blocks.f_50080_.m_49966_() : ModBlocks.INFECTED_VEINS.get().m_49966_());
            placeBlock(level, origin.m_7918_(0, 1, i), i == 0 ? Blocks.f_50080_.m_49966_() : ModBlocks.SPORE_CRUST.get().m_49966_());
        }
        // The pillar fills y=0 to 2 at the centre, and the block at y=4 sits above an empty y=3
        // cell.
        placePillar(level, origin.m_7918_(0, 0, 0), Blocks.f_50723_.m_49966_(), 3);
        placeBlock(level, origin.m_7918_(0, 4, 0), ModBlocks.FLESHY_GROWTH_BLOCK.get().m_49966_());
        placeLootChest(level, origin.m_7918_(-3, 1, 3), NetherInfectedStructureProfile.BREACH_ALTAR, random);
        spawnMob(level, origin.m_7918_(2, 1, 2), target, ModEntities.NETHER_FISSURE_WARDEN.get());
        spawnMob(level, origin.m_7918_(-2, 1, -2), target, ModEntities.ASH_STALKER.get());
    }

    /**
     * Scans a column from 11 above to 18 below the rough point and returns the highest cell that
     * is empty with an empty cell above it, resting on a Nether surface block with a solid upward
     * face. It is empty if no cell in the range qualifies.
     */
    private static Optional<BlockPos> findSurface(ServerLevel level, BlockPos origin) {
        // The bounds are clamped to the level's height limits. The top stays two below the maximum
        // so the cell above stays in range, and the bottom stays one above the minimum so the
        // floor below stays in range.
        int topY = Math.min(level.m_151558_() - 2, origin.m_123342_() + 11);
        int bottomY = Math.max(level.m_141937_() + 1, origin.m_123342_() - 18);
        for (int y = topY; y >= bottomY; y--) {
            BlockPos pos = new BlockPos(origin.m_123341_(), y, origin.m_123343_());
            if (!level.m_46749_(pos)) {
                continue;
            }
            BlockPos floorPos = pos.m_7495_();
            BlockState floorState = level.m_8055_(floorPos);
            if (level.m_8055_(pos).m_60795_()
                    && level.m_8055_(pos.m_7494_()).m_60795_()
                    && floorState.m_60783_(level, floorPos, Direction.UP)
                    && isNetherSurface(floorState.m_60734_())) {
                return Optional.of(pos);
            }
        }
        return Optional.empty();
    }

    /**
     * The accepted floor set is exactly the union of the four floor groups in selectProfile, so
     * spots found by findSurface always fall into one of those groups.
     */
    private static boolean isNetherSurface(Block block) {
        return block == Blocks.f_50134_ || block == Blocks.f_50699_ || block == Blocks.f_50690_
                || block == Blocks.f_50135_ || block == Blocks.f_50136_ || block == Blocks.f_50137_
                || block == Blocks.f_152597_ || block == Blocks.f_50730_ || block == Blocks.f_50197_
                || block == Blocks.f_50452_ || block == Blocks.f_50713_;
    }

    /**
     * Sets every loaded cell in the inclusive box to air. It is relative to the origin and skips
     * one specific block type, which is never removed.
     */
    private static void clearVolume(ServerLevel level, BlockPos origin, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    BlockPos pos = origin.m_7918_(x, y, z);
                    if (!level.m_46749_(pos) || level.m_8055_(pos).m_60734_() == Blocks.f_50752_) {
                        continue;
                    }
                    level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                }
            }
        }
    }

    /**
     * Covers the inclusive rectangle at the origin's own height through placeBlock, so it obeys
     * the same loaded-chunk and protected-block rules.
     */
    private static void fillFloor(ServerLevel level, BlockPos origin, int minX, int minZ, int maxX, int maxZ, BlockState state) {
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                placeBlock(level, origin.m_7918_(x, 0, z), state);
            }
        }
    }

    /**
     * Uses an integer circle test, so radius 4 covers 49 cells and radius 5 covers 81. Each cell
     * is rolled independently and is placed when the roll is at most the chance.
     */
    private static void placeDisk(ServerLevel level, BlockPos origin, int radius, BlockState state, RandomSource random, double chance) {
        int radiusSquared = radius * radius;
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                if (x * x + z * z <= radiusSquared && random.m_188500_() <= chance) {
                    placeBlock(level, origin.m_7918_(x, 0, z), state);
                }
            }
        }
    }

    /**
     * Stacks height blocks upward from the given base, so height 3 fills offsets 0, 1 and 2.
     */
    private static void placePillar(ServerLevel level, BlockPos origin, BlockState state, int height) {
        for (int y = 0; y < height; y++) {
            placeBlock(level, origin.m_7918_(0, y, 0), state);
        }
    }

    /**
     * Picks one of five blocks evenly. The last case is the default, and it is reached only for a
     * roll of 4.
     */
    private static void placeInfectionPatch(ServerLevel level, BlockPos pos, RandomSource random) {
        BlockState state = switch (random.m_188503_(5)) {
            case 0 -> ModBlocks.INFECTED_VEINS.get().m_49966_();
            case 1 -> ModBlocks.FLESH_PATCH.get().m_49966_();
            case 2 -> ModBlocks.SPORE_CRUST.get().m_49966_();
            case 3 -> ModBlocks.ASH_PILE.get().m_49966_();
            default -> ModBlocks.BONE_DEBRIS.get().m_49966_();
        };
        placeBlock(level, pos, state);
    }

    /**
     * The shared block writer skips unloaded positions and never replaces the one protected block
     * type. Flag 3 both updates neighbours and sends the change to clients.
     */
    private static void placeBlock(ServerLevel level, BlockPos pos, BlockState state) {
        if (!level.m_46749_(pos) || level.m_8055_(pos).m_60734_() == Blocks.f_50752_) {
            return;
        }
        level.m_7731_(pos, state, 3);
    }

    /**
     * Unlike placeBlock, this does not check for the protected block. The loot table is attached
     * with a seed from the level random only when the placed block's entity is a randomizable
     * container.
     */
    private static void placeLootChest(ServerLevel level, BlockPos pos, NetherInfectedStructureProfile profile, RandomSource random) {
        if (!level.m_46749_(pos)) {
            return;
        }
        level.m_7731_(pos, Blocks.f_50087_.m_49966_(), 3);
        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity instanceof RandomizableContainerBlockEntity container) {
            container.m_59626_(profile.lootTable, random.m_188505_());
        }
    }

    /**
     * Spawns only into a loaded cell that is currently air, so any block placed earlier at that
     * spot cancels the spawn. Creation can also return null, which is skipped quietly.
     */
    private static <T extends Mob> void spawnMob(ServerLevel level, BlockPos pos, ServerPlayer target, EntityType<T> type) {
        if (!level.m_46749_(pos) || !level.m_8055_(pos).m_60795_()) {
            return;
        }
        T mob = type.m_20615_(level);
        if (mob == null) {
            return;
        }
        // Centres the mob on the block and gives it a random yaw with zero pitch.
        mob.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, level.f_46441_.m_188501_() * 360.0F, 0.0F);
        // Spawn setup runs with the structure spawn type and the difficulty at the spawn position,
        // before the target is set and the entity is added.
        mob.m_6518_(level, level.m_6436_(pos), MobSpawnType.STRUCTURE, null, null);
        mob.m_6710_(target);
        mob.m_21530_();
        // Zombies are tagged with the horde spawn source so that loot logic reading that tag
        // treats them accordingly.
        if (mob instanceof Zombie zombie) {
            LootContextHelper.markSpawnSource(zombie, ZombieSpawnSource.HORDE);
        }
        level.m_47205_(mob);
    }

    /**
     * Mirrors spawnMob for the nest entity, but sets the lava-core flag before spawn setup runs.
     */
    private static void spawnLavaNestCore(ServerLevel level, BlockPos pos, ServerPlayer target) {
        if (!level.m_46749_(pos) || !level.m_8055_(pos).m_60795_()) {
            return;
        }
        SporeNestEntity nest = ModEntities.SPORE_NEST.get().m_20615_(level);
        if (nest == null) {
            return;
        }
        nest.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, level.f_46441_.m_188501_() * 360.0F, 0.0F);
        nest.markAsLavaInfectedCore();
        nest.m_6518_(level, level.m_6436_(pos), MobSpawnType.STRUCTURE, null, null);
        nest.m_21530_();
        nest.m_6710_(target);
        level.m_47205_(nest);
    }

    /**
     * Ties each layout to its log id and its chest loot table. Declaration order does not matter,
     * because selectProfile builds its lists explicitly.
     */
    private enum NetherInfectedStructureProfile {
        LAVA_INFECTED_NEST("lava_infected_nest", "chests/nether_lava_infected_nest"),
        GREATER_NEST("greater_nest", "chests/nether_greater_nest"),
        TAKEN_FORTRESS("taken_fortress", "chests/nether_taken_fortress"),
        CONTAMINATED_BASTION("contaminated_bastion", "chests/nether_contaminated_bastion"),
        EXTRACTION_POST("extraction_post", "chests/nether_extraction_post"),
        INFECTED_FORGE("infected_forge", "chests/nether_infected_forge"),
        BREACH_ALTAR("breach_altar", "chests/nether_breach_altar");

        private final String id;
        private final ResourceLocation lootTable;

        NetherInfectedStructureProfile(String id, String lootPath) {
            this.id = id;
            // Every loot table sits under the same fixed namespace, with the path given per
            // constant.
            this.lootTable = new ResourceLocation("noches_muertas", lootPath);
        }
    }
}
