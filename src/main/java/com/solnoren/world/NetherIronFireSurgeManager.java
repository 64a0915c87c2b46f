/*
 * Runs a per-player surge event from the server tick. At the end of each tick, once the
 * overworld's DimensionLockManager state allows it, each player who passes the filters goes
 * through tickPlayer. tickPlayer applies a throttle and a cooldown, both stored in the player's
 * persistent NBT, then a cap on nearby LavaInfectedEntity count and a chance roll, and only then
 * calls startSurge. startSurge spawns one brute and a per-player number of stalkers on ring
 * positions found by findSurfaceNear, and may add a spore nest. It reports whether any threat
 * spawned, so the cooldown stamp is written only after a surge that produced mobs.
 */
package com.solnoren.world;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;
import com.solnoren.entity.LavaInfectedEntity;
import com.solnoren.entity.SporeNestEntity;
import com.solnoren.loot.LootContextHelper;
import com.solnoren.loot.ZombieSpawnSource;
import com.solnoren.registry.ModEntities;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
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
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class NetherIronFireSurgeManager {
    /**
     * Both keys live in the player's persistent data. The next-check stamp holds the earliest
     * server tick of the next roll, and the last-surge stamp holds the tick of the last surge that
     * spawned something. An absent key reads as zero, which the checks below handle on purpose.
     */
    private static final String NBT_NEXT_CHECK_TICK = "noches_muertas.nether_iron_fire_surge_next_check";
    private static final String NBT_LAST_SURGE_TICK = "noches_muertas.nether_iron_fire_surge_last";

    private NetherIronFireSurgeManager() {
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is handled, so the work runs once per server tick instead of twice.
        // The config flag switches the whole event off.
        if (event.phase != TickEvent.Phase.END || !CommonConfig.ENABLE_NETHER_IRON_FIRE_SURGE.get()) {
            return;
        }

        MinecraftServer server = event.getServer();
        // The unlock state is read from the overworld level. If that level is null or still
        // locked, no player is processed this tick.
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        if (overworld == null || !DimensionLockManager.isNetherUnlocked(overworld)) {
            return;
        }

        // The server tick counter is the clock for both NBT stamps.
        long tick = server.m_129921_();
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Players who fail any of these three checks are skipped before the throttle, so their
            // stamps do not advance.
            if (!player.m_6084_() || player.m_5833_() || player.m_284548_().m_46472_() != Level.f_46429_) {
                continue;
            }
            tickPlayer(player, tick);
        }
    }

    private static void tickPlayer(ServerPlayer player, long tick) {
        CompoundTag data = player.getPersistentData();
        // The grace check returns before the next-check stamp is written, so the first check after
        // grace ends can run at once.
        if (NetherV2CoreManager.isDynamicEventEntryGraceActive(player, tick)) {
            return;
        }

        // Per-player throttle, so the cap count and chance roll run at most once per check
        // interval. A stamp further ahead than one full interval comes from an earlier tick count
        // and is ignored.
        long nextCheck = data.m_128454_(NBT_NEXT_CHECK_TICK);
        // For example, with an interval of 200 at tick 1000, a stored 1100 skips this tick. A
        // stored 5000, which lies beyond 1200, or a stored 0 falls through and checks now.
        if (tick < nextCheck && nextCheck <= tick + CommonConfig.NETHER_IRON_FIRE_SURGE_CHECK_INTERVAL_TICKS.get()) {
            return;
        }

        // The stamp advances before the cooldown, cap and chance checks, so a failed roll or a
        // capped area still waits a full interval.
        data.m_128356_(NBT_NEXT_CHECK_TICK, tick + CommonConfig.NETHER_IRON_FIRE_SURGE_CHECK_INTERVAL_TICKS.get());

        long lastSurge = data.m_128454_(NBT_LAST_SURGE_TICK);
        // A stored zero is treated as never surged, so the cooldown does not apply. Nor does it to a
        // surge stamped by an earlier tick count, which lies ahead.
        if (lastSurge > 0 && tick >= lastSurge && tick - lastSurge < CommonConfig.NETHER_IRON_FIRE_SURGE_COOLDOWN_TICKS.get()) {
            // For example, with a cooldown of 6000, a last surge at 2000 and tick 7000, the gap of
            // 5000 is under 6000, so this tick returns.
            return;
        }

        ServerLevel level = player.m_284548_();
        // Live LavaInfectedEntity mobs of any kind count toward the cap, not only those from
        // surges. At or above the per-player cap, no surge starts.
        if (countNearbyNetherLineage(level, player) >= NetherV2CoreManager.ironFireSurgeCap(player)) {
            return;
        }

        // During a cinder storm, 0.10 is added to the configured chance and the sum is clamped at
        // 1.0, so 0.15 becomes 0.25. NetherV2CoreManager then scales the result per player.
        double chance = NetherCinderStormManager.isCinderStormActive(player)
                ? Math.min(1.0D, CommonConfig.NETHER_IRON_FIRE_SURGE_CHANCE.get() + 0.10D)
                : CommonConfig.NETHER_IRON_FIRE_SURGE_CHANCE.get();
        chance = NetherV2CoreManager.scaleEventChance(player, chance);
        // The surge goes ahead only when the random draw does not exceed the scaled chance.
        if (level.f_46441_.m_188500_() > chance) {
            return;
        }

        // When startSurge finds no ground for any threat, no stamp is written, so the cooldown
        // does not block the next interval's try.
        if (startSurge(level, player)) {
            data.m_128356_(NBT_LAST_SURGE_TICK, tick);
        }
    }

    /**
     * Returns true only when at least one brute or stalker spawned. A nest spawned alone does not
     * count, so the message, sound and cooldown stamp depend on threats only.
     */
    private static boolean startSurge(ServerLevel level, ServerPlayer player) {
        boolean spawned = false;
        // The brute is placed 24 to 44 blocks out. The `|=` keeps spawned true once any spawn has
        // succeeded, so later failures cannot clear it.
        spawned |= spawnThreat(level, player, ModEntities.MAGMA_BRUTE.get(), 24, 44, true);
        // Stalkers use a closer ring of 18 to 38 blocks. A count of zero or less skips the loop.
        int stalkers = NetherV2CoreManager.ironFireSurgeStalkerCount(player);
        for (int i = 0; i < stalkers; i++) {
            spawned |= spawnThreat(level, player, ModEntities.ASH_STALKER.get(), 18, 38, false);
        }

        // The nest roll is independent of whether any threat spawned. The nest is skipped when
        // NetherDefenseHelper reports that its chosen spot blocks nether spread.
        if (level.f_46441_.m_188500_() < NetherV2CoreManager.scaleEventChance(player, CommonConfig.NETHER_IRON_FIRE_SURGE_NEST_CHANCE.get())) {
            findSurfaceNear(level, player.m_20183_(), 12, 34).ifPresent(pos -> {
                if (!NetherDefenseHelper.blocksNetherSpread(level, pos, level.f_46441_)) {
                    spawnNest(level, pos);
                }
            });
        }

        if (spawned) {
            player.m_5661_(Component.m_237115_("message.noches_muertas.nether_iron_fire_surge")
                    .m_130940_(ChatFormatting.DARK_RED), true);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12563_, SoundSource.HOSTILE, 0.55F, 0.55F);
            if (CommonConfig.DIMENSION_LOCK_DEBUG_LOGS.get()) {
                SolnoRenMod.LOGGER.info("Oleada del Fuego Ferreo iniciada cerca de {}.", player.m_36316_().getName());
            }
        }
        return spawned;
    }

    /**
     * Returns false, and creates nothing, when no surface is found or when the type's factory
     * yields null. The brute flag only changes the effects in emitThreatSpawn.
     */
    private static boolean spawnThreat(ServerLevel level, ServerPlayer player, EntityType<? extends LavaInfectedEntity> type, int minDistance, int maxDistance, boolean brute) {
        Optional<BlockPos> spawnPos = findSurfaceNear(level, player.m_20183_(), minDistance, maxDistance);
        if (spawnPos.isEmpty()) {
            return false;
        }

        LavaInfectedEntity entity = type.m_20615_(level);
        if (entity == null) {
            return false;
        }

        BlockPos pos = spawnPos.get();
        // X and Z are offset by 0.5 to centre the mob on the block, and the yaw is a random 0 to
        // 360 degrees.
        entity.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, level.f_46441_.m_188501_() * 360.0F, 0.0F);
        entity.m_6518_(level, level.m_6436_(pos), MobSpawnType.EVENT, null, null);
        entity.m_6710_(player);
        // The HORDE spawn source is set before the mob is handed to the level, so loot handling
        // sees surge mobs as horde spawns.
        LootContextHelper.markSpawnSource(entity, ZombieSpawnSource.HORDE);
        level.m_47205_(entity);
        emitThreatSpawn(level, pos, brute);
        return true;
    }

    private static int countNearbyNetherLineage(ServerLevel level, ServerPlayer player) {
        // The box is the player's bounds grown by the configured maximum spawn distance plus 24. A
        // configured 48, for example, searches 72 blocks each way, which covers the 44-block brute
        // ring. Only entities that pass the LivingEntity predicate are counted.
        AABB searchBox = player.m_20191_().m_82400_(CommonConfig.LAVA_INFECTED_MAX_SPAWN_DISTANCE.get() + 24.0D);
        return level.m_6443_(LavaInfectedEntity.class, searchBox, LivingEntity::m_6084_).size();
    }

    /**
     * Tries up to 42 random points on a ring around center and returns the first surface found
     * there that is still at least minDistance away. After 42 misses it returns empty.
     */
    private static Optional<BlockPos> findSurfaceNear(ServerLevel level, BlockPos center, int minDistance, int maxDistance) {
        RandomSource random = level.f_46441_;
        // Forces the ring to have width. A min of 24 with a max of 20 gives realMax 25.
        int realMax = Math.max(minDistance + 1, maxDistance);
        for (int attempt = 0; attempt < 42; attempt++) {
            double angle = random.m_188500_() * Math.PI * 2.0D;
            // For example, with min 24, realMax 44 and a draw of 0.5, the distance is 24 + 0.5 ×
            // 20 = 34.
            double distance = minDistance + random.m_188500_() * (realMax - minDistance);
            // X and Z come from the angle and distance, rounded to whole blocks. Y jitters around
            // the centre's height so the scan can reach ledges above and below.
            BlockPos origin = new BlockPos(
                    center.m_123341_() + (int) Math.round(Math.cos(angle) * distance),
                    center.m_123342_() + random.m_188503_(19) - 9,
                    center.m_123343_() + (int) Math.round(Math.sin(angle) * distance)
            );
            Optional<BlockPos> surface = findSurface(level, origin);
            // Rounding and the vertical scan can pull a hit inside the ring, so it is checked
            // again against minDistance squared. A min of 24 needs at least 576.
            if (surface.isPresent() && surface.get().m_123331_(center) >= (double) minDistance * minDistance) {
                return surface;
            }
        }
        return Optional.empty();
    }

    private static Optional<BlockPos> findSurface(ServerLevel level, BlockPos origin) {
        // The scan window runs from 8 above to 14 below the origin, clamped inside the level's
        // height bounds. It scans top down, so the highest match is returned.
        int topY = Math.min(level.m_151558_() - 2, origin.m_123342_() + 8);
        int bottomY = Math.max(level.m_141937_() + 1, origin.m_123342_() - 14);
        for (int y = topY; y >= bottomY; y--) {
            BlockPos pos = new BlockPos(origin.m_123341_(), y, origin.m_123343_());
            // Positions that fail this level check are skipped, and the scan continues downward
            // instead of ending.
            if (!level.m_46749_(pos)) {
                continue;
            }
            BlockPos floorPos = pos.m_7495_();
            BlockState floorState = level.m_8055_(floorPos);
            BlockState bodyState = level.m_8055_(pos);
            BlockState headState = level.m_8055_(pos.m_7494_());
            // A spot needs both the body and head states to pass the same state check, above a
            // floor that passes the upward-face check and is in the isNetherSurface set.
            if (bodyState.m_60795_() && headState.m_60795_() && floorState.m_60783_(level, floorPos, Direction.UP)
                    && isNetherSurface(floorState.m_60734_())) {
                return Optional.of(pos);
            }
        }
        return Optional.empty();
    }

    /**
     * Compares the block by identity against a fixed set of eleven block constants. Any other
     * block is rejected as a floor.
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
     * Nothing spawns if the factory returns null. The placement matches spawnThreat, but no target
     * or spawn source is set. A burst of 28 particles marks the spot 0.35 above the block.
     */
    private static void spawnNest(ServerLevel level, BlockPos pos) {
        SporeNestEntity nest = ModEntities.SPORE_NEST.get().m_20615_(level);
        if (nest == null) {
            return;
        }
        nest.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, level.f_46441_.m_188501_() * 360.0F, 0.0F);
        nest.m_6518_(level, level.m_6436_(pos), MobSpawnType.EVENT, null, null);
        level.m_7967_(nest);
        level.m_8767_(ParticleTypes.f_175833_, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.35D, pos.m_123343_() + 0.5D,
                28, 0.90D, 0.28D, 0.90D, 0.03D);
    }

    /**
     * The brute flag picks the sound, the pitch (0.42 against 0.62), the particle type, the count
     * (16 against 24) and the particle speed. Volume and spread are the same for both.
     */
    private static void emitThreatSpawn(ServerLevel level, BlockPos pos, boolean brute) {
        level.m_5594_(null, pos, brute ? SoundEvents.f_12112_ : SoundEvents.f_11937_,
                SoundSource.HOSTILE, 0.85F, brute ? 0.42F : 0.62F);
        level.m_8767_(brute ? ParticleTypes.f_123756_ : ParticleTypes.f_123783_, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.4D,
                pos.m_123343_() + 0.5D, brute ? 16 : 24, 0.45D, 0.25D, 0.45D, brute ? 0.03D : 0.02D);
    }
}
