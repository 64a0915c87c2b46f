/*
 * Spreads infection around players in one dimension on a fixed interval of server time. Each
 * END-phase server tick checks one shared next-check value; when it is due, the tick pushes that
 * value forward and, if the Level.f_46428_ level reports the Nether unlocked, visits each
 * qualifying player. For each such player it runs four steps in order: placing infection patches,
 * maybe spawning a spore nest, maybe letting a nearby nest call a lava-infected mob or a whelp,
 * and applying ambient exposure. Every placement goes through findSurface's downward column scan,
 * and NetherDefenseHelper can veto each chosen spot.
 */
package com.solnoren.world;

import com.solnoren.config.CommonConfig;
import com.solnoren.entity.LavaInfectedEntity;
import com.solnoren.entity.SporeNestEntity;
import com.solnoren.entity.SporeWhelpEntity;
import com.solnoren.infection.ContaminationManager;
import com.solnoren.infection.ExposureSource;
import com.solnoren.loot.LootContextHelper;
import com.solnoren.loot.ZombieSpawnSource;
import com.solnoren.registry.ModBlocks;
import com.solnoren.registry.ModEntities;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class NetherInfectionSpreadManager {
    /**
     * Server-time value before which the tick handler does nothing; one static value shared by all
     * players and levels in the process.
     */
    private static long nextGlobalCheckTick;

    private NetherInfectionSpreadManager() {
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        // Because the field is static, a value left by an earlier server in the same process could
        // otherwise hold back the first check; zero makes the first END tick run at once.
        nextGlobalCheckTick = 0L;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase passes, so a due check runs at most once per server tick, and the
        // config switch turns the whole feature off.
        if (event.phase != TickEvent.Phase.END || !CommonConfig.ENABLE_NETHER_INFECTION_SPREAD.get()) {
            return;
        }

        MinecraftServer server = event.getServer();
        long time = server.m_129921_();
        if (time < nextGlobalCheckTick) {
            return;
        }

        // The next check is scheduled before the unlock test, so a locked state still waits a full
        // interval; e.g. time 1000 with interval 200 makes nothing run until 1200.
        nextGlobalCheckTick = time + CommonConfig.NETHER_INFECTION_SPREAD_INTERVAL_TICKS.get();
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        if (overworld == null || !DimensionLockManager.isNetherUnlocked(overworld)) {
            return;
        }

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Players must pass m_6084_, must fail m_5833_, and must be in the level whose key
            // equals Level.f_46429_; the others are skipped for this interval.
            if (player.m_6084_() && !player.m_5833_() && player.m_284548_().m_46472_() == Level.f_46429_) {
                spreadNearPlayer(player.m_284548_(), player);
                trySpawnSporeNest(player.m_284548_(), player);
                tryNestCallLavaInfected(player.m_284548_(), player);
                tryApplyAmbientExposure(player);
            }
        }
    }

    private static void tryApplyAmbientExposure(ServerPlayer player) {
        if (CommonConfig.ENABLE_NETHER_AMBIENT_EXPOSURE.get()) {
            ContaminationManager.tryApplyExposure(player, ExposureSource.NETHER_AMBIENT);
        }
    }

    /**
     * Rolls for one new nest near the player, giving up at the first failed gate: config off or
     * cap zero, a lost chance roll, the live-nest cap, no surface found, or a defense veto.
     */
    private static void trySpawnSporeNest(ServerLevel level, ServerPlayer player) {
        if (!CommonConfig.ENABLE_NETHER_SPORE_NESTS.get() || NetherV2CoreManager.sporeNestCap(player) <= 0) {
            return;
        }
        if (level.f_46441_.m_188500_() > NetherV2CoreManager.scaleEventChance(player, CommonConfig.NETHER_SPORE_NEST_SPAWN_CHANCE.get())) {
            return;
        }

        // maxRadius is forced at least one above the minimum so the distance range is never empty;
        // e.g. min 16 with max 10 gives 17.
        int maxRadius = Math.max(CommonConfig.NETHER_SPORE_NEST_MIN_DISTANCE.get() + 1, CommonConfig.NETHER_SPORE_NEST_MAX_DISTANCE.get());
        // The count box reaches 12 blocks past the farthest spawn distance, so nests placed near
        // that edge still count against the cap.
        AABB searchBox = player.m_20191_().m_82400_(maxRadius + 12.0);
        int nearbyNests = level.m_6443_(SporeNestEntity.class, searchBox, LivingEntity::m_6084_).size();
        if (nearbyNests >= NetherV2CoreManager.sporeNestCap(player)) {
            return;
        }

        findNestSurface(level, player).ifPresent(pos -> {
            // A vetoed spot is not retried, so this interval spawns no nest for this player.
            if (!NetherDefenseHelper.blocksNetherSpread(level, pos, level.f_46441_)) {
                spawnNest(level, pos);
            }
        });
    }

    /**
     * Lets one unsuppressed nest near the player call a mob that targets the player, choosing
     * between a whelp and a lava-infected mob only after the chance roll, the per-nest cap and a
     * valid spot all pass.
     */
    private static void tryNestCallLavaInfected(ServerLevel level, ServerPlayer player) {
        // If both caps add to zero or less, no nest could ever allow a lava-infected mob, so the
        // search is skipped.
        if (!CommonConfig.ENABLE_NETHER_NEST_LAVA_CALLS.get()
                || CommonConfig.NETHER_NEST_LAVA_MAX_NEAR_NEST.get()
                + CommonConfig.NETHER_LAVA_NEST_EXTRA_LAVA_CAP.get() <= 0) {
            return;
        }

        AABB nestSearch = player.m_20191_().m_82400_(CommonConfig.NETHER_NEST_CALL_RADIUS.get());
        List<SporeNestEntity> nests = level.m_6443_(
                SporeNestEntity.class,
                nestSearch,
                nest -> nest.m_6084_() && !nest.isSuppressed()
        );
        if (nests.isEmpty()) {
            return;
        }

        boolean hasLavaCore = nests.stream().anyMatch(SporeNestEntity::isLavaInfectedCore);
        // One lava-infected core anywhere in the search box raises the call chance for the whole
        // roll, even if a different nest ends up calling.
        double callChance = CommonConfig.NETHER_NEST_LAVA_CALL_CHANCE.get()
                + (hasLavaCore ? CommonConfig.NETHER_LAVA_NEST_CALL_CHANCE_BONUS.get() : 0.0);
        if (level.f_46441_.m_188500_() > NetherV2CoreManager.scaleEventChance(player, callChance)) {
            return;
        }

        SporeNestEntity nest = selectCallingNest(level, nests);
        // The cap count is centred on the chosen nest, reaching 10 blocks past the farthest call
        // distance, and only that nest's core status adds the extra cap.
        AABB lavaSearch = nest.m_20191_().m_82400_(CommonConfig.NETHER_NEST_CALL_MAX_DISTANCE.get() + 10.0);
        int nearbyLava = level.m_6443_(LavaInfectedEntity.class, lavaSearch, LivingEntity::m_6084_).size();
        int nestLavaCap = CommonConfig.NETHER_NEST_LAVA_MAX_NEAR_NEST.get()
                + (nest.isLavaInfectedCore() ? CommonConfig.NETHER_LAVA_NEST_EXTRA_LAVA_CAP.get() : 0);
        if (nearbyLava >= nestLavaCap) {
            return;
        }

        // findSurfaceNearNest also checks room for a lava-infected body, and that check applies
        // even when a whelp is chosen.
        findSurfaceNearNest(level, nest.m_20183_()).ifPresent(pos -> {
            if (NetherDefenseHelper.blocksNetherSpread(level, pos, level.f_46441_)) {
                return;
            }
            if (shouldSpawnWhelp(level, nest)) {
                spawnNestSporeWhelp(level, pos, nest, player);
            } else {
                spawnNestLavaInfected(level, pos, nest, player);
            }
        });
    }

    // Lava-infected cores are preferred as the calling nest when present.
    private static SporeNestEntity selectCallingNest(ServerLevel level, List<SporeNestEntity> nests) {
        List<SporeNestEntity> lavaCores = nests.stream()
                .filter(SporeNestEntity::isLavaInfectedCore)
                .toList();
        // The core list is used when a roll falls below 0.78; otherwise the pick is from all
        // nests, cores included, so a core can still be chosen that way.
        if (!lavaCores.isEmpty() && level.f_46441_.m_188500_() < 0.78) {
            return lavaCores.get(level.f_46441_.m_188503_(lavaCores.size()));
        }
        return nests.get(level.f_46441_.m_188503_(nests.size()));
    }

    /**
     * Returns true only when whelps are enabled, the combined whelp caps are positive, the whelp
     * roll passes, and live whelps near this nest are below its cap; any false falls back to a
     * lava-infected spawn.
     */
    private static boolean shouldSpawnWhelp(ServerLevel level, SporeNestEntity nest) {
        if (!CommonConfig.ENABLE_NETHER_SPORE_WHELPS.get()
                || CommonConfig.NETHER_NEST_WHELP_MAX_NEAR_NEST.get()
                + CommonConfig.NETHER_LAVA_NEST_EXTRA_WHELP_CAP.get() <= 0) {
            return false;
        }
        double whelpChance = CommonConfig.NETHER_NEST_WHELP_CALL_CHANCE.get()
                + (nest.isLavaInfectedCore() ? CommonConfig.NETHER_LAVA_NEST_WHELP_CHANCE_BONUS.get() : 0.0);
        // The base chance plus the core bonus is clamped to 1.0; e.g. 0.7 plus 0.5 counts as
        // certain.
        if (level.f_46441_.m_188500_() > Math.min(1.0, whelpChance)) {
            return false;
        }

        AABB whelpSearch = nest.m_20191_().m_82400_(CommonConfig.NETHER_NEST_CALL_MAX_DISTANCE.get() + 10.0);
        int nearbyWhelps = level.m_6443_(SporeWhelpEntity.class, whelpSearch, LivingEntity::m_6084_).size();
        int nestWhelpCap = CommonConfig.NETHER_NEST_WHELP_MAX_NEAR_NEST.get()
                + (nest.isLavaInfectedCore() ? CommonConfig.NETHER_LAVA_NEST_EXTRA_WHELP_CAP.get() : 0);
        return nearbyWhelps < nestWhelpCap;
    }

    /**
     * Tries up to 24 random points on a ring around the player and returns the first surface that
     * still lies at least minRadius away; after 24 misses it returns empty.
     */
    private static Optional<BlockPos> findNestSurface(ServerLevel level, ServerPlayer player) {
        int minRadius = CommonConfig.NETHER_SPORE_NEST_MIN_DISTANCE.get();
        int maxRadius = Math.max(minRadius + 1, CommonConfig.NETHER_SPORE_NEST_MAX_DISTANCE.get());
        RandomSource random = level.f_46441_;
        BlockPos playerPos = player.m_20183_();

        for (int attempt = 0; attempt < 24; attempt++) {
            double angle = random.m_188500_() * Math.PI * 2.0;
            // Distance is spread evenly between the two radii; e.g. min 16, max 32 and a roll of
            // 0.5 give 24 blocks.
            double distance = minRadius + (random.m_188500_() * (maxRadius - minRadius));
            BlockPos origin = new BlockPos(
                    playerPos.m_123341_() + (int) Math.round(Math.cos(angle) * distance),
                    playerPos.m_123342_() + random.m_188503_(17) - 8,
                    playerPos.m_123343_() + (int) Math.round(Math.sin(angle) * distance)
            );

            Optional<BlockPos> surface = findSurface(level, origin);
            // findSurface can move the point vertically, so the squared distance is checked again
            // against minRadius squared, and height counts toward it.
            if (surface.isPresent() && surface.get().m_123331_(playerPos) >= (double) minRadius * minRadius) {
                return surface;
            }
        }

        return Optional.empty();
    }

    /**
     * Same ring search as findNestSurface but centred on the nest, with a smaller height window
     * and an extra check that a lava-infected body fits at the spot.
     */
    private static Optional<BlockPos> findSurfaceNearNest(ServerLevel level, BlockPos nestPos) {
        int minRadius = CommonConfig.NETHER_NEST_CALL_MIN_DISTANCE.get();
        int maxRadius = Math.max(minRadius + 1, CommonConfig.NETHER_NEST_CALL_MAX_DISTANCE.get());
        RandomSource random = level.f_46441_;

        for (int attempt = 0; attempt < 24; attempt++) {
            double angle = random.m_188500_() * Math.PI * 2.0;
            double distance = minRadius + (random.m_188500_() * (maxRadius - minRadius));
            BlockPos origin = new BlockPos(
                    nestPos.m_123341_() + (int) Math.round(Math.cos(angle) * distance),
                    nestPos.m_123342_() + random.m_188503_(13) - 6,
                    nestPos.m_123343_() + (int) Math.round(Math.sin(angle) * distance)
            );

            Optional<BlockPos> surface = findSurface(level, origin);
            if (surface.isPresent()
                    && surface.get().m_123331_(nestPos) >= (double) minRadius * minRadius
                    && isValidLavaInfectedPosition(level, surface.get())) {
                return surface;
            }
        }

        return Optional.empty();
    }

    /**
     * Places a nest centred on the block with a random yaw, runs m_6518_ as a NATURAL spawn, adds
     * it, then sends a particle burst; if the type's m_20615_ gives null, nothing happens.
     */
    private static void spawnNest(ServerLevel level, BlockPos pos) {
        SporeNestEntity nest = ModEntities.SPORE_NEST.get().m_20615_(level);
        if (nest == null) {
            return;
        }

        nest.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
                level.f_46441_.m_188501_() * 360.0F, 0.0F);
        nest.m_6518_(level, level.m_6436_(pos), MobSpawnType.NATURAL, null, null);
        level.m_7967_(nest);
        level.m_8767_(
                ParticleTypes.f_175833_,
                pos.m_123341_() + 0.5,
                pos.m_123342_() + 0.35,
                pos.m_123343_() + 0.5,
                18,
                0.7,
                0.22,
                0.7,
                0.025
        );
    }

    /**
     * Spawns a lava-infected mob aimed at the player, marks its spawn source NATURAL, and sends
     * particles both at the calling nest and at the spawn spot.
     */
    private static void spawnNestLavaInfected(ServerLevel level, BlockPos pos, SporeNestEntity nest, ServerPlayer target) {
        LavaInfectedEntity lavaInfected = ModEntities.LAVA_INFECTED.get().m_20615_(level);
        if (lavaInfected == null) {
            return;
        }

        lavaInfected.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
                level.f_46441_.m_188501_() * 360.0F, 0.0F);
        lavaInfected.m_6518_(level, level.m_6436_(pos), MobSpawnType.EVENT, null, null);
        lavaInfected.m_6710_(target);
        LootContextHelper.markSpawnSource(lavaInfected, ZombieSpawnSource.NATURAL);
        level.m_47205_(lavaInfected);
        level.m_8767_(
                ParticleTypes.f_175833_,
                nest.m_20185_(),
                nest.m_20186_() + 0.6,
                nest.m_20189_(),
                20,
                0.75,
                0.25,
                0.75,
                0.03
        );
        level.m_8767_(
                ParticleTypes.f_123756_,
                pos.m_123341_() + 0.5,
                pos.m_123342_() + 0.3,
                pos.m_123343_() + 0.5,
                8,
                0.32,
                0.12,
                0.32,
                0.02
        );
    }

    /**
     * Like spawnNestLavaInfected but for a whelp, marking its spawn source HORDE and using a
     * larger particle burst at the nest.
     */
    private static void spawnNestSporeWhelp(ServerLevel level, BlockPos pos, SporeNestEntity nest, ServerPlayer target) {
        LavaInfectedEntity whelp = ModEntities.SPORE_WHELP.get().m_20615_(level);
        if (whelp == null) {
            return;
        }

        whelp.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
                level.f_46441_.m_188501_() * 360.0F, 0.0F);
        whelp.m_6518_(level, level.m_6436_(pos), MobSpawnType.EVENT, null, null);
        whelp.m_6710_(target);
        LootContextHelper.markSpawnSource(whelp, ZombieSpawnSource.HORDE);
        level.m_47205_(whelp);
        level.m_8767_(
                ParticleTypes.f_175833_,
                nest.m_20185_(),
                nest.m_20186_() + 0.6,
                nest.m_20189_(),
                26,
                0.8,
                0.26,
                0.8,
                0.035
        );
        level.m_8767_(
                ParticleTypes.f_123783_,
                pos.m_123341_() + 0.5,
                pos.m_123342_() + 0.35,
                pos.m_123343_() + 0.5,
                10,
                0.32,
                0.12,
                0.32,
                0.02
        );
    }

    /**
     * Makes the number of attempts given by NetherV2CoreManager.spreadAttempts, each at a random
     * column within radius of the player horizontally; each found surface gets a patch unless the
     * defense check vetoes it.
     */
    private static void spreadNearPlayer(ServerLevel level, ServerPlayer player) {
        int attempts = NetherV2CoreManager.spreadAttempts(player);
        int radius = CommonConfig.NETHER_INFECTION_SPREAD_RADIUS.get();
        RandomSource random = level.f_46441_;

        for (int i = 0; i < attempts; i++) {
            // The bound radius*2+1 minus radius centres each horizontal offset on the player; e.g.
            // radius 6 gives bound 13, so offsets reach from -6.
            BlockPos origin = player.m_20183_().m_7918_(
                    random.m_188503_(radius * 2 + 1) - radius,
                    random.m_188503_(17) - 8,
                    random.m_188503_(radius * 2 + 1) - radius
            );

            Optional<BlockPos> target = findSurface(level, origin);
            if (target.isPresent()) {
                BlockPos pos = target.get();
                if (!NetherDefenseHelper.blocksNetherSpread(level, pos, random)) {
                    placeInfectionPatch(level, pos, random);
                }
            }
        }
    }

    /**
     * Scans one column from top to bottom and returns the first position that passes m_60795_
     * while the block below is one of the listed surfaces and passes m_60783_ on its upward face;
     * empty if none.
     */
    private static Optional<BlockPos> findSurface(ServerLevel level, BlockPos origin) {
        // The window runs from 8 above to 14 below the origin, clamped inside the level; e.g.
        // origin y 70 scans 78 down to 56.
        int maxY = Math.min(level.m_151558_() - 2, origin.m_123342_() + 8);
        int minY = Math.max(level.m_141937_() + 1, origin.m_123342_() - 14);

        for (int y = maxY; y >= minY; y--) {
            BlockPos pos = new BlockPos(origin.m_123341_(), y, origin.m_123343_());
            // Positions that fail m_46749_ are skipped, not read.
            if (!level.m_46749_(pos)) {
                continue;
            }

            BlockPos floorPos = pos.m_7495_();
            BlockState floorState = level.m_8055_(floorPos);
            if (!level.m_8055_(pos).m_60795_() || !floorState.m_60783_(level, floorPos, Direction.UP)) {
                continue;
            }

            // Scanning downward means the highest match wins, so a column with stacked floors
            // gives the upper one.
            if (isNetherSurface(floorState.m_60734_())) {
                return Optional.of(pos);
            }
        }

        return Optional.empty();
    }

    /**
     * Accepts a fixed set of eleven block constants; any other block below the spot makes
     * findSurface keep scanning.
     */
    private static boolean isNetherSurface(Block block) {
        return block == Blocks.f_50134_
                || block == Blocks.f_50699_
                || block == Blocks.f_50690_
                || block == Blocks.f_50135_
                || block == Blocks.f_50136_
                || block == Blocks.f_50137_
                || block == Blocks.f_152597_
                || block == Blocks.f_50730_
                || block == Blocks.f_50197_
                || block == Blocks.f_50452_
                || block == Blocks.f_50713_;
    }

    /**
     * Requires the spot and the block above to pass m_60795_, and m_45772_ to accept a box from
     * the LAVA_INFECTED type's m_20680_ placed at the block centre.
     */
    private static boolean isValidLavaInfectedPosition(ServerLevel level, BlockPos pos) {
        return level.m_46749_(pos)
                && level.m_8055_(pos).m_60795_()
                && level.m_8055_(pos.m_7494_()).m_60795_()
                && level.m_45772_(ModEntities.LAVA_INFECTED.get().m_20680_().m_20384_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5));
    }

    /**
     * pos is the open cell found by findSurface; the block below may become fleshy growth under
     * the conversion chance, and the patch block is always placed at pos with flag 3.
     */
    private static void placeInfectionPatch(ServerLevel level, BlockPos pos, RandomSource random) {
        BlockPos floorPos = pos.m_7495_();
        if (random.m_188500_() < CommonConfig.NETHER_INFECTION_BLOCK_CONVERSION_CHANCE.get()) {
            level.m_7731_(floorPos, ModBlocks.FLESHY_GROWTH_BLOCK.get().m_49966_(), 3);
        }
        level.m_7731_(pos, choosePatch(random), 3);

        // Particles appear only on a roll of zero against a bound of 4, so most patches spawn
        // none.
        if (random.m_188503_(4) == 0) {
            level.m_8767_(
                    ParticleTypes.f_175833_,
                    pos.m_123341_() + 0.5,
                    pos.m_123342_() + 0.12,
                    pos.m_123343_() + 0.5,
                    4,
                    0.35,
                    0.03,
                    0.35,
                    0.005
            );
        }
    }

    /**
     * Thresholds split a roll below 100 into 34 for veins, 27 for flesh (34 to 60), 21 for ash (61
     * to 81) and 18 for bone debris.
     */
    private static BlockState choosePatch(RandomSource random) {
        int roll = random.m_188503_(100);
        if (roll < 34) {
            return ModBlocks.INFECTED_VEINS.get().m_49966_();
        }
        if (roll < 61) {
            return ModBlocks.FLESH_PATCH.get().m_49966_();
        }
        if (roll < 82) {
            return ModBlocks.ASH_PILE.get().m_49966_();
        }
        return ModBlocks.BONE_DEBRIS.get().m_49966_();
    }
}
