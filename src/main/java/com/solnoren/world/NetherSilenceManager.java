/*
 * Runs a timed per-player "silence" event for players in the Level.f_46429_ dimension, checked at
 * the end of each server tick. It only runs while both config toggles are on and the unlock check
 * on the overworld passes. Each player's state lives in three persistent-data keys: the tick of
 * the next roll, the tick the active window ends and the tick of the last pulse. An idle player
 * rolls once per check interval. A success opens a window, sends a message and sound, and pulses
 * at once. While the window runs, spaced pulses apply effects and particles and may spawn one
 * LavaInfectedEntity on a nearby surface, limited by a nearby count.
 */
package com.solnoren.world;

import com.solnoren.config.CommonConfig;
import com.solnoren.entity.LavaInfectedEntity;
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
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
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

public final class NetherSilenceManager {

    /**
     * The three keys hold absolute tick values in the player's persistent data, compared directly
     * against the server's current tick.
     */
    private static final String NBT_NEXT_CHECK_TICK    = "noches_muertas.nether_silence_next_check";
    private static final String NBT_ACTIVE_UNTIL_TICK  = "noches_muertas.nether_silence_until";
    private static final String NBT_LAST_PULSE_TICK    = "noches_muertas.nether_silence_last_pulse";

    private NetherSilenceManager() {}

    /**
     * True only while the stored expiry is still ahead of the current tick. A player with no
     * server, or with the expiry cleared to 0, reads as inactive.
     */
    public static boolean isSilenceActive(ServerPlayer player) {
        MinecraftServer server = player.m_20194_();
        return server != null
                && player.getPersistentData().m_128454_(NBT_ACTIVE_UNTIL_TICK) > server.m_129921_();
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // TickEvent fires in both START and END phases, so filtering on END keeps the work to once
        // per server tick.
        if (event.phase != TickEvent.Phase.END
                || !CommonConfig.ENABLE_NETHER_DYNAMIC_EVENTS.get()
                || !CommonConfig.ENABLE_NETHER_SILENCE_EVENT.get()) return;
        MinecraftServer server = event.getServer();
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        // The unlock is read from the overworld, so a missing overworld stops the event for every
        // player.
        if (overworld == null || !DimensionLockManager.isNetherUnlocked(overworld)) return;
        // One tick value is shared by every player handled in this pass.
        long tick = server.m_129921_();
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (!player.m_6084_() || player.m_5833_()) continue;
            // Players outside the Level.f_46429_ dimension are skipped, so their stamps stay
            // frozen until they return.
            if (player.m_284548_().m_46472_() != Level.f_46429_) continue;
            tickPlayer(player, tick);
        }
    }

    private static void tickPlayer(ServerPlayer player, long tick) {
        CompoundTag data = player.getPersistentData();
        // During entry grace, a running window is cancelled by zeroing its expiry, and nothing
        // rolls or pulses. The next-check stamp is left as it is.
        if (NetherV2CoreManager.isDynamicEventEntryGraceActive(player, tick)) {
            data.m_128356_(NBT_ACTIVE_UNTIL_TICK, 0L);
            return;
        }
        long activeUntil = data.m_128454_(NBT_ACTIVE_UNTIL_TICK);
        // An expiry further ahead than one full duration comes from an earlier tick count and is dropped.
        if (activeUntil > tick + CommonConfig.NETHER_SILENCE_DURATION_TICKS.get()) {
            activeUntil = 0L;
            data.m_128356_(NBT_ACTIVE_UNTIL_TICK, 0L);
        }
        // An open window only pulses and never rolls again. An expired non-zero stamp is cleared
        // so it is not re-checked later.
        if (activeUntil > tick) {
            pulse(player, tick, data);
            return;
        } else if (activeUntil > 0L) {
            data.m_128356_(NBT_ACTIVE_UNTIL_TICK, 0L);
        }
        // The next-check stamp is moved forward before the storm and chance checks, so a blocked
        // or failed roll still waits a full interval. A missing stamp lets the first roll happen
        // at once, as does a stamp further ahead than one full interval.
        long nextCheck = data.m_128454_(NBT_NEXT_CHECK_TICK);
        // Example with an interval of 1200 at tick 5000: a stamp of 5600 waits, while a stamp of
        // 7000 lies beyond 6200 and rolls now.
        if (tick < nextCheck && nextCheck <= tick + CommonConfig.NETHER_SILENCE_CHECK_INTERVAL_TICKS.get()) return;
        data.m_128356_(NBT_NEXT_CHECK_TICK, tick + CommonConfig.NETHER_SILENCE_CHECK_INTERVAL_TICKS.get());
        if (NetherCinderStormManager.isCinderStormActive(player)) return;
        // A fresh random double is compared with the scaled chance. With a base chance of 0.1 and
        // phase progress 0, the roll succeeds about one time in ten.
        if (player.m_284548_().f_46441_.m_188500_()
                >= NetherV2CoreManager.scaleEventChance(player, CommonConfig.NETHER_SILENCE_CHANCE.get())) return;

        data.m_128356_(NBT_ACTIVE_UNTIL_TICK, tick + CommonConfig.NETHER_SILENCE_DURATION_TICKS.get());
        // Zeroing the last pulse makes the pulse below fire in this same tick, since tick minus 0
        // already meets the interval once the tick count is past it.
        data.m_128356_(NBT_LAST_PULSE_TICK, 0L);
        player.m_5661_(
                Component.m_237115_("message.noches_muertas.nether_silence")
                        .m_130940_(ChatFormatting.DARK_PURPLE), true);
        player.m_284548_().m_5594_(null, player.m_20183_(),
                SoundEvents.f_12554_, SoundSource.HOSTILE, 0.55f, 0.45f);
        pulse(player, tick, data);
    }

    private static void pulse(ServerPlayer player, long tick, CompoundTag data) {
        // The pulse spacing never drops below 20 ticks. A configured value of 10 becomes 20.
        int interval = Math.max(20, CommonConfig.NETHER_SILENCE_PULSE_INTERVAL_TICKS.get());
        // A pulse that comes too early returns with no effect, though the window stays active.
        if (tick - data.m_128454_(NBT_LAST_PULSE_TICK) < interval) return;
        data.m_128356_(NBT_LAST_PULSE_TICK, tick);
        ServerLevel level = player.m_284548_();
        // Three effects are reapplied on each pulse, lasting 120, 80 and 80 ticks at amplifier 0.
        // They only overlap between pulses when the pulse interval is shorter than those
        // durations.
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 120, 0, true, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_,   80, 0, true, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19613_,   80, 0, true, false, true));
        // The threat roll is separate from the window roll and uses its own base chance, scaled
        // the same way.
        if (level.f_46441_.m_188500_() < NetherV2CoreManager.scaleEventChance(player,
                CommonConfig.NETHER_SILENCE_THREAT_CHANCE.get())) {
            spawnSilenceThreat(level, player);
        }
        // Particles are sent every pulse, whether or not a threat spawned.
        level.m_8767_(ParticleTypes.f_123762_,        player.m_20185_(), player.m_20186_() + 1.1D, player.m_20189_(), 20, 5.0D, 1.1D, 5.0D, 0.018D);
        level.m_8767_(ParticleTypes.f_123745_,        player.m_20185_(), player.m_20186_() + 0.45D, player.m_20189_(), 12, 3.5D, 0.25D, 3.5D, 0.018D);
    }

    private static void spawnSilenceThreat(ServerLevel level, ServerPlayer player) {
        // Every LavaInfectedEntity in the box that passes the predicate counts toward the cap, not
        // just those spawned here.
        if (countNearbyNetherLineage(level, player) >= CommonConfig.NETHER_SILENCE_MAX_NEAR_PLAYER.get()) return;
        RandomSource random = level.f_46441_;
        // The first draw below 0.46 picks the crawler (46%). Otherwise a second, independent draw
        // below 0.72 picks the whelp (0.54 × 0.72 ≈ 38.9%), and the rest go to the stalker (≈
        // 15.1%).
        EntityType<? extends LavaInfectedEntity> type =
                random.m_188500_() < 0.46D ? ModEntities.BLISTER_CRAWLER.get()
                        : random.m_188500_() < 0.72D ? ModEntities.SPORE_WHELP.get()
                        : ModEntities.ASH_STALKER.get();
        // If no surface is found, nothing spawns and no retry happens until the next pulse.
        findSurfaceNear(level, player.m_20183_(), 12, 30)
                .ifPresent(pos -> spawnThreat(level, player, pos, type));
    }

    private static int countNearbyNetherLineage(ServerLevel level, ServerPlayer player) {
        // The search box is the player's bounding box grown on all sides by the configured spawn
        // distance plus 18.
        AABB searchBox = player.m_20191_()
                .m_82400_(CommonConfig.LAVA_INFECTED_MAX_SPAWN_DISTANCE.get() + 18.0D);
        return level.m_6443_(LavaInfectedEntity.class, searchBox, LivingEntity::m_6084_).size();
    }

    private static Optional<BlockPos> findSurfaceNear(ServerLevel level, BlockPos center,
                                                      int minDistance, int maxDistance) {
        RandomSource random = level.f_46441_;
        // realMax keeps the range above zero. For example, min 12 with max 5 becomes 13.
        int realMax = Math.max(minDistance + 1, maxDistance);
        // Up to 32 samples are tried. Each takes a uniform angle, a horizontal distance from
        // minDistance toward realMax, and a vertical offset of a bounded random int minus 9.
        for (int attempt = 0; attempt < 32; attempt++) {
            double angle = random.m_188500_() * Math.PI * 2.0D;
            double distance = minDistance + random.m_188500_() * (realMax - minDistance);
            BlockPos origin = new BlockPos(
                    center.m_123341_() + (int) Math.round(Math.cos(angle) * distance),
                    center.m_123342_() + random.m_188503_(19) - 9,
                    center.m_123343_() + (int) Math.round(Math.sin(angle) * distance)
            );
            Optional<BlockPos> surface = findSurface(level, origin);
            // Rounding and the vertical column scan can put the spot closer than planned. So the
            // squared distance to center is checked again against minDistance squared.
            if (surface.isPresent() && surface.get().m_123331_(center) >= (double) minDistance * minDistance) {
                return surface;
            }
        }
        return Optional.empty();
    }

    private static Optional<BlockPos> findSurface(ServerLevel level, BlockPos origin) {
        // The column runs from 8 above to 14 below the origin, kept inside the level's two height
        // bounds. Scanning top-down returns the highest match.
        int topY    = Math.min(level.m_151558_() - 2, origin.m_123342_() + 8);
        int bottomY = Math.max(level.m_141937_() + 1, origin.m_123342_() - 14);
        for (int y = topY; y >= bottomY; y--) {
            BlockPos pos = new BlockPos(origin.m_123341_(), y, origin.m_123343_());
            if (!level.m_46749_(pos)) continue;
            BlockPos floorPos = pos.m_7495_();
            BlockState floorState = level.m_8055_(floorPos);
            // A spot qualifies only if it and the block above it both pass the same state check,
            // and the floor passes the face check for Direction.UP and is in the surface set.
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
     * The surface test is membership in a fixed set of eleven Blocks constants, compared by
     * identity.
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

    private static void spawnThreat(ServerLevel level, ServerPlayer player, BlockPos pos,
                                    EntityType<? extends LavaInfectedEntity> type) {
        // NetherDefenseHelper can veto the spot, drawing from the same level random.
        if (NetherDefenseHelper.blocksNetherSpread(level, pos, level.f_46441_)) return;
        LavaInfectedEntity entity = type.m_20615_(level);
        // Entity creation can yield null, and then the spawn is skipped.
        if (entity == null) return;
        // The entity is centred on the block with a random yaw between 0 and 360 degrees.
        entity.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D,
                level.f_46441_.m_188501_() * 360.0F, 0.0F);
        entity.m_6518_(level, level.m_6436_(pos),
                MobSpawnType.EVENT, null, null);
        entity.m_6710_(player);
        // The spawn source is tagged HORDE before the entity is added to the level, so the tag is
        // already set once it exists there.
        LootContextHelper.markSpawnSource(entity, ZombieSpawnSource.HORDE);
        level.m_47205_(entity);
        level.m_8767_(ParticleTypes.f_123745_, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.4D, pos.m_123343_() + 0.5D,
                14, 0.35D, 0.18D, 0.35D, 0.018D);
    }
}
