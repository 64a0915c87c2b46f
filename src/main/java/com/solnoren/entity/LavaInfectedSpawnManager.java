/*
 * Spawns hostile lava-infected mobs near players on a fixed tick interval, driven by the server
 * tick event and reset on server start. Each check walks the online players, and each player
 * passes a chain of gates: alive, not a spectator, in the Level.f_46429_ dimension, threat phase
 * active, and local population under a cap. The player then needs a random roll against a scaled
 * chance and a spawn spot found by random sampling near them. The only shared state is the next
 * check tick, and the ordering matters: gates, roll, position search, entity setup, then adding it
 * to the world and playing feedback.
 */
package com.solnoren.entity;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;
import com.solnoren.loot.LootContextHelper;
import com.solnoren.loot.ZombieSpawnSource;
import com.solnoren.registry.ModEntities;
import com.solnoren.world.NetherV2CoreManager;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class LavaInfectedSpawnManager {
    /**
     * Starts at 0 on each server start, so its first END tick always runs a check.
     */
    private static long nextGlobalCheckTick;

    private LavaInfectedSpawnManager() {
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        // The field is static, so it would keep a value from an earlier server run in the same
        // process. For example, if it held 72000, checks would stall until the new server's
        // counter got that far.
        nextGlobalCheckTick = 0L;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is handled, so each server tick does at most one check, and the
        // config switch stops all work before the interval is touched.
        if (event.phase != TickEvent.Phase.END || !CommonConfig.ENABLE_LAVA_INFECTED_NETHER_SPAWNS.get()) {
            return;
        }

        MinecraftServer server = event.getServer();
        long now = server.m_129921_();
        if (now < nextGlobalCheckTick) {
            return;
        }
        // Example: with an interval of 200 and now at 1000, the next check runs at tick 1000 + 200
        // = 1200; an interval of 0 checks every tick.
        nextGlobalCheckTick = now + CommonConfig.LAVA_INFECTED_SPAWN_CHECK_INTERVAL_TICKS.get();

        // Players are handled one at a time with no shared budget, so each check can add at most
        // one mob per online player.
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            trySpawnForPlayer(player);
        }
    }

    /**
     * Returns true only when an entity was actually added to the world; the tick handler ignores
     * the result.
     */
    private static boolean trySpawnForPlayer(ServerPlayer player) {
        if (!player.m_6084_() || player.m_5833_() || player.m_284548_().m_46472_() != Level.f_46429_) {
            return false;
        }
        MinecraftServer server = player.m_20194_();
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        // The phase is read from the level keyed by Level.f_46428_, not from the player's level;
        // if that level is not loaded, nothing spawns.
        if (overworld == null || !isNetherThreatUnlocked(overworld)) {
            return false;
        }
        int cap = NetherV2CoreManager.lavaInfectedCap(player);
        // The count uses the player's surrounding box and matches subclasses too, so living
        // MagmaBruteEntity instances count against the same cap; a cap of 0 blocks every spawn.
        if (countNearby(player.m_284548_(), player) >= cap) {
            return false;
        }

        boolean nearLavaLake = isNearLava(player.m_284548_(), player.m_20183_(), 7);
        double netherModeModifier = 1.0;
        if (CommonConfig.ENABLE_NETHER_BIOME_SPAWN_PROFILES.get()) {
            // Example: a base chance of 0.04 becomes 0.07 near lava (×1.75) and 0.0232 elsewhere
            // (×0.58); with profiles disabled it stays 0.04.
            netherModeModifier = nearLavaLake ? 1.75 : 0.58;
        }

        double chance = CommonConfig.LAVA_INFECTED_SPAWN_CHANCE.get() * netherModeModifier;
        chance = NetherV2CoreManager.scaleSpawnChance(player, chance);
        // The roll is in [0, 1) and the spawn continues when roll <= chance, so a scaled chance of
        // 1 or more always passes and 0 passes only on an exact zero roll.
        if (player.m_284548_().f_46441_.m_188500_() > chance) {
            return false;
        }

        Optional<BlockPos> spawnPos = findSpawnPosition(player.m_284548_(), player, nearLavaLake);
        if (spawnPos.isEmpty()) {
            return false;
        }

        LavaInfectedEntity entity = ModEntities.LAVA_INFECTED.get().m_20615_(player.m_284548_());
        if (entity == null) {
            return false;
        }
        BlockPos pos = spawnPos.get();
        // Centres the mob on the block and gives it a random yaw in [0, 360).
        entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
                player.m_284548_().f_46441_.m_188501_() * 360.0F, 0.0F);
        // Finalizes the spawn as NATURAL using the local difficulty at the chosen block, before
        // the entity is added to the world.
        entity.m_6518_(player.m_284548_(), player.m_284548_().m_6436_(pos), MobSpawnType.NATURAL, null, null);
        // The new mob targets the triggering player at once.
        entity.m_6710_(player);

        // The spawn source is tagged before the entity enters the world.
        LootContextHelper.markSpawnSource(entity, ZombieSpawnSource.NATURAL);
        player.m_284548_().m_47205_(entity);
        emitSpawnFeedback(player.m_284548_(), pos);

        if (CommonConfig.DIMENSION_LOCK_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info("Infectado de lava generado cerca de {} en Nether pos={}.",
                    player.m_36316_().getName(), pos.m_123344_());
        }
        return true;
    }


    private static int countNearby(ServerLevel level, ServerPlayer player) {
        // Example: with a max distance of 32, the box grows by 50 blocks on every side of the
        // player's bounding box, so mobs spawned at the edge that drift outward still count.
        AABB box = player.m_20191_().m_82400_(CommonConfig.LAVA_INFECTED_MAX_SPAWN_DISTANCE.get() + 18.0);
        return level.m_6443_(LavaInfectedEntity.class, box, LivingEntity::m_6084_).size();
    }

    private static boolean isNetherThreatUnlocked(ServerLevel overworld) {
        return NetherV2CoreManager.isNetherPhaseActive(overworld);
    }

    private static Optional<BlockPos> findSpawnPosition(ServerLevel level, ServerPlayer player, boolean nearLavaLake) {
        int min = CommonConfig.LAVA_INFECTED_MIN_SPAWN_DISTANCE.get();
        // Forces max to be at least min + 1 so the sampled distance range never collapses or
        // inverts.
        int max = Math.max(min + 1, CommonConfig.LAVA_INFECTED_MAX_SPAWN_DISTANCE.get());
        BlockPos center = player.m_20183_();

        // Tries up to 42 random columns. Each column is scanned top-down from baseY + 8 to baseY -
        // 14, clamped inside the level height, and baseY is the player's Y offset by -9..+9.
        for (int i = 0; i < 42; i++) {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2.0;
            double distance = min + level.f_46441_.m_188500_() * (max - min);
            int x = center.m_123341_() + (int) Math.round(Math.cos(angle) * distance);
            int z = center.m_123343_() + (int) Math.round(Math.sin(angle) * distance);
            int baseY = center.m_123342_() + level.f_46441_.m_188503_(19) - 9;
            // Scanning downward returns the highest valid block in the window first.
            for (int y = Math.min(level.m_151558_() - 2, baseY + 8); y >= Math.max(level.m_141937_() + 1, baseY - 14); y--) {
                BlockPos pos = new BlockPos(x, y, z);
                // Near lava lakes, the first 30 attempts only accept spots on or beside lava.
                boolean strictLavaProfile = CommonConfig.ENABLE_NETHER_BIOME_SPAWN_PROFILES.get() && nearLavaLake && i < 30;
                if (isValidSpawnPosition(level, player, pos, min, strictLavaProfile)) {
                    return Optional.of(pos);
                }
            }
        }
        return Optional.empty();
    }

    private static boolean isValidSpawnPosition(ServerLevel level, ServerPlayer player, BlockPos pos, int minDistance, boolean strictLavaProfile) {
        // Compares squared distances; for min 24, any spot closer than 576 squared blocks is
        // rejected, and unloaded positions fail first.
        if (!level.m_46749_(pos) || pos.m_123331_(player.m_20183_()) < (double) minDistance * minDistance) {
            return false;
        }
        BlockPos floor = pos.m_7495_();
        // In strict mode a spot passes only with a lava-related floor or lava within 5 blocks;
        // after attempt 30 this requirement is dropped.
        if (strictLavaProfile && !isLavaLakeFloor(level, floor) && !isNearLava(level, pos, 5)) {
            return false;
        }
        // Needs a floor whose top face is sturdy, empty blocks at the spot and above it, and no
        // collision for the entity's box placed at the block centre.
        return level.m_8055_(floor).m_60783_(level, floor, Direction.UP)
                && level.m_8055_(pos).m_60795_()
                && level.m_8055_(pos.m_7494_()).m_60795_()
                && level.m_45772_(ModEntities.LAVA_INFECTED.get().m_20680_().m_20384_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5));
    }

    private static boolean isLavaLakeFloor(ServerLevel level, BlockPos floorPos) {
        // Accepts the floor block itself, lava fluid in the floor, or lava fluid in the spawn
        // block above it.
        return level.m_8055_(floorPos).m_60713_(Blocks.f_50450_)
                || level.m_6425_(floorPos).m_192917_(Fluids.f_76195_)
                || level.m_6425_(floorPos.m_7494_()).m_192917_(Fluids.f_76195_);
    }

    /**
     * Searches a cylinder of the given horizontal radius and ±3 blocks vertically, skipping
     * corners outside the circle and unloaded blocks, and stops at the first lava. One mutable
     * cursor is reused; radius 7 covers up to 15 × 7 × 15 = 1575 positions.
     */
    private static boolean isNearLava(ServerLevel level, BlockPos center, int radius) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        int radiusSq = radius * radius;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -3; dy <= 3; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (dx * dx + dz * dz > radiusSq) {
                        continue;
                    }
                    cursor.m_122178_(center.m_123341_() + dx, center.m_123342_() + dy, center.m_123343_() + dz);
                    if (level.m_46749_(cursor) && level.m_6425_(cursor).m_192917_(Fluids.f_76195_)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static void emitSpawnFeedback(ServerLevel level, BlockPos pos) {
        level.m_5594_(null, pos, SoundEvents.f_12032_, SoundSource.HOSTILE, 0.85F, 0.6F);
        // Ten particles spread 0.35 horizontally and 0.12 vertically around a point a quarter
        // block above the spawn block.
        level.m_8767_(ParticleTypes.f_123756_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.25, pos.m_123343_() + 0.5,
                10, 0.35, 0.12, 0.35, 0.02);
    }
}
