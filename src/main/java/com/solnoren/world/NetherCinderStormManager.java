/*
 * Runs a per-player cinder storm in the Level.f_46429_ dimension while dynamic events are on and
 * the overworld reports the Nether unlocked. Each storm's state lives in four long values in the
 * player's persistent data: the active-until tick, the next check tick, the last pulse tick and
 * the last damage tick. tickPlayer pulses an active storm, closes an expired one with mission
 * credit and a message, or rolls a scaled chance each check interval to start one. A pulse, spaced
 * at least 40 ticks apart, may set the player on fire, applies armor-reduced damage on its own
 * interval, may spawn a lava-infected threat 16–34 blocks away, and emits particles.
 * isCinderStormActive reads the same active-until stamp against the same server tick count.
 */
package com.solnoren.world;

import com.solnoren.combat.NetherArmorProtection;
import com.solnoren.config.CommonConfig;
import com.solnoren.entity.LavaInfectedEntity;
import com.solnoren.loot.LootContextHelper;
import com.solnoren.loot.ZombieSpawnSource;
import com.solnoren.registry.ModEntities;
import com.solnoren.survival.CharredNetherMissionManager;
import com.solnoren.visual.ModVisualParticles;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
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

public final class NetherCinderStormManager {

    private static final String NBT_NEXT_CHECK_TICK = "noches_muertas.nether_cinder_storm_next_check";
    private static final String NBT_ACTIVE_UNTIL_TICK = "noches_muertas.nether_cinder_storm_until";
    private static final String NBT_LAST_PULSE_TICK = "noches_muertas.nether_cinder_storm_last_pulse";
    private static final String NBT_LAST_DAMAGE_TICK = "noches_muertas.nether_cinder_storm_last_damage";
    /**
     * Because a new storm resets the last-pulse stamp to 0, its first pulse passes this spacing at
     * once whenever the tick count is at least 40.
     */
    private static final int PULSE_INTERVAL_TICKS = 40;

    private NetherCinderStormManager() {
    }

    /**
     * True only while the stored stamp is strictly after the current server tick. tickPlayer
     * writes 0 during grace and when a storm ends, so the answer is false then too, and false
     * without a server.
     */
    public static boolean isCinderStormActive(ServerPlayer player) {
        MinecraftServer server = player.m_20194_();
        if (server == null) {
            return false;
        }

        return player.getPersistentData().m_128454_(NBT_ACTIVE_UNTIL_TICK) > server.m_129921_();
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !CommonConfig.ENABLE_NETHER_DYNAMIC_EVENTS.get()) {
            return;
        }

        MinecraftServer server = event.getServer();
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        // The unlock state is read from the overworld fetched above, whichever dimension the
        // players are in.
        if (overworld == null || !DimensionLockManager.isNetherUnlocked(overworld)) {
            return;
        }

        // One tick value, from the server tick count, is used for every player in this pass.
        long tick = server.m_129921_();
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Dead players, players failing m_5833_ and players outside Level.f_46429_ are
            // skipped, so their storm state stays frozen until they return.
            if (!player.m_6084_() || player.m_5833_() || player.m_284548_().m_46472_() != Level.f_46429_) {
                continue;
            }

            tickPlayer(player, tick);
        }
    }

    private static void tickPlayer(ServerPlayer player, long tick) {
        CompoundTag data = player.getPersistentData();
        // During entry grace any storm is cleared silently, with no end message and no mission
        // credit. The next-check stamp is left as it was.
        if (NetherV2CoreManager.isDynamicEventEntryGraceActive(player, tick)) {
            data.m_128356_(NBT_ACTIVE_UNTIL_TICK, 0L);
            return;
        }

        long activeUntil = data.m_128454_(NBT_ACTIVE_UNTIL_TICK);
        // An expiry further ahead than one full duration comes from an earlier tick count and is dropped.
        if (activeUntil > tick + CommonConfig.NETHER_CINDER_STORM_DURATION_TICKS.get()) {
            activeUntil = 0L;
            data.m_128356_(NBT_ACTIVE_UNTIL_TICK, 0L);
        }
        // While a storm is active it is only pulsed, so no new start roll happens until it ends.
        if (activeUntil > tick) {
            pulse(player, tick, data);
            return;
        }

        // A nonzero stamp in the past means a storm ran out. It is zeroed first, so the credit and
        // message happen once.
        if (activeUntil > 0L) {
            data.m_128356_(NBT_ACTIVE_UNTIL_TICK, 0L);
            CharredNetherMissionManager.markCinderStormSurvived(player);
            player.m_5661_(
                    Component.m_237115_("message.noches_muertas.nether_cinder_storm.end")
                            .m_130940_(ChatFormatting.DARK_GRAY),
                    true);
        }

        // A stamp further ahead than one full interval comes from an earlier tick count and is ignored.
        long nextCheck = data.m_128454_(NBT_NEXT_CHECK_TICK);
        // With an interval of 600 at tick 1000, a stamp of 1400 makes the player wait, while a
        // stamp of 5000 is beyond 1600, so a check runs now.
        if (tick < nextCheck && nextCheck <= tick + CommonConfig.NETHER_CINDER_STORM_CHECK_INTERVAL_TICKS.get()) {
            return;
        }

        // The next check is stamped before the silence and chance tests, so a blocked or failed
        // roll still waits a full interval.
        data.m_128356_(NBT_NEXT_CHECK_TICK, tick + CommonConfig.NETHER_CINDER_STORM_CHECK_INTERVAL_TICKS.get());
        if (NetherSilenceManager.isSilenceActive(player)) {
            return;
        }

        // The storm starts when the draw is below the scaled chance; with a scaled chance of 0.1
        // about one check in ten starts one.
        double chance = NetherV2CoreManager.scaleEventChance(player, CommonConfig.NETHER_CINDER_STORM_CHANCE.get());
        if (player.m_284548_().f_46441_.m_188500_() >= chance) {
            return;
        }

        data.m_128356_(NBT_ACTIVE_UNTIL_TICK, tick + CommonConfig.NETHER_CINDER_STORM_DURATION_TICKS.get());
        // Zeroing both stamps lets the immediate pulse below, and its damage step, pass their
        // spacing checks.
        data.m_128356_(NBT_LAST_PULSE_TICK, 0L);
        data.m_128356_(NBT_LAST_DAMAGE_TICK, 0L);
        player.m_5661_(
                Component.m_237115_("message.noches_muertas.nether_cinder_storm.start")
                        .m_130940_(ChatFormatting.GRAY),
                true);
        player.m_284548_().m_5594_(
                null,
                player.m_20183_(),
                SoundEvents.f_11701_,
                SoundSource.AMBIENT,
                0.7F,
                0.55F);
        pulse(player, tick, data);
    }

    private static void pulse(ServerPlayer player, long tick, CompoundTag data) {
        if (tick - data.m_128454_(NBT_LAST_PULSE_TICK) < PULSE_INTERVAL_TICKS) {
            return;
        }

        data.m_128356_(NBT_LAST_PULSE_TICK, tick);
        ServerLevel level = player.m_284548_();
        float heatReduction = NetherArmorProtection.getHeatDamageReduction(player);
        // Armor reduction above 0.85 counts as 0.85. A reduction of 0.5 gives 0.22 × 0.5 = 0.11,
        // and a reduction of 1.0 gives 0.22 × 0.15 = 0.033.
        double fireChance = 0.22D * (1.0D - Math.min(0.85D, heatReduction));
        if (CommonConfig.NETHER_CINDER_STORM_FIRE_SECONDS.get() > 0
                && level.f_46441_.m_188500_() < fireChance) {
            player.m_20254_(CommonConfig.NETHER_CINDER_STORM_FIRE_SECONDS.get());
        }

        // Damage has its own interval, but it is only checked inside a pulse, so hits are never
        // closer than 40 ticks even if that interval is shorter.
        applyUnprotectedStormDamage(player, tick, data);

        // The threat roll uses the same scaling as the start chance but draws separately, so it is
        // independent of the fire roll.
        if (level.f_46441_.m_188500_() < NetherV2CoreManager.scaleEventChance(
                player,
                CommonConfig.NETHER_CINDER_STORM_THREAT_CHANCE.get())) {
            spawnStormThreat(level, player);
        }

        level.m_8767_(
                ModVisualParticles.toxicMist(),
                player.m_20185_(),
                player.m_20186_() + 1.15D,
                player.m_20189_(),
                18,
                4.5D,
                1.1D,
                4.5D,
                0.025D);
        level.m_8767_(
                ModVisualParticles.blackAsh(),
                player.m_20185_(),
                player.m_20186_() + 1.35D,
                player.m_20189_(),
                32,
                5.5D,
                1.35D,
                5.5D,
                0.02D);
    }

    private static void spawnStormThreat(ServerLevel level, ServerPlayer player) {
        // Nothing spawns once the live lava-infected count near the player reaches the lineage
        // cap.
        int cap = NetherV2CoreManager.hostileLineageCap(player);
        if (countNearbyNetherLineage(level, player) >= cap) {
            return;
        }

        RandomSource random = level.f_46441_;
        EntityType<? extends LavaInfectedEntity> type;
        // The second branch makes a fresh draw. Ash stalkers come 74% of the time, blister
        // crawlers 0.26 × 0.70 = 18.2%, and spore whelps 0.26 × 0.30 = 7.8%.
        if (random.m_188500_() < 0.74D) {
            type = ModEntities.ASH_STALKER.get();
        } else if (random.m_188500_() < 0.70D) {
            type = ModEntities.BLISTER_CRAWLER.get();
        } else {
            type = ModEntities.SPORE_WHELP.get();
        }

        // If no surface is found after every attempt, this pulse spawns nothing.
        findSurfaceNear(level, player.m_20183_(), 16, 34)
                .ifPresent(spawnPos -> spawnThreat(level, player, spawnPos, type));
    }

    private static void applyUnprotectedStormDamage(ServerPlayer player, long tick, CompoundTag data) {
        // No damage for players passing m_7500_ or carrying the f_19607_ effect, or when the
        // configured damage is 0 or less.
        if (player.m_7500_()
                || player.m_21023_(MobEffects.f_19607_)
                || CommonConfig.NETHER_CINDER_STORM_UNPROTECTED_DAMAGE.get() <= 0.0D) {
            return;
        }

        long lastDamageTick = data.m_128454_(NBT_LAST_DAMAGE_TICK);
        if (tick - lastDamageTick < CommonConfig.NETHER_CINDER_STORM_DAMAGE_INTERVAL_TICKS.get()) {
            return;
        }

        // The stamp is written before the reduction is applied, so a hit reduced below the
        // threshold still uses up the interval.
        data.m_128356_(NBT_LAST_DAMAGE_TICK, tick);
        float reduction = NetherArmorProtection.getCinderStormDamageReduction(player);
        // With a configured 2.0 and a reduction of 0.95 the result is 0.1, below 0.15, so it is
        // skipped; a reduction of 0.5 gives 1.0, which is applied.
        float damage = CommonConfig.NETHER_CINDER_STORM_UNPROTECTED_DAMAGE.get().floatValue() * (1.0F - reduction);
        if (damage >= 0.15F) {
            player.m_6469_(player.m_284548_().m_269111_().m_269387_(), damage);
        }
    }

    private static int countNearbyNetherLineage(ServerLevel level, ServerPlayer player) {
        // The box is the player's bounding box grown by the max spawn distance plus 20. Every live
        // LavaInfectedEntity in it counts, whatever spawned it.
        AABB searchBox = player.m_20191_().m_82400_(CommonConfig.LAVA_INFECTED_MAX_SPAWN_DISTANCE.get() + 20.0D);
        return level.m_6443_(LavaInfectedEntity.class, searchBox, LivingEntity::m_6084_).size();
    }

    private static Optional<BlockPos> findSurfaceNear(ServerLevel level, BlockPos center, int minDistance,
            int maxDistance) {
        RandomSource random = level.f_46441_;
        // realMax keeps the range at least one block wide; for 16 and 34 the distance falls in
        // [16, 34).
        int realMax = Math.max(minDistance + 1, maxDistance);
        for (int attempt = 0; attempt < 28; attempt++) {
            double angle = random.m_188500_() * Math.PI * 2.0D;
            double distance = minDistance + random.m_188500_() * (realMax - minDistance);
            // The vertical offset takes 19 values from -9 to +9 around the center.
            BlockPos origin = new BlockPos(
                    center.m_123341_() + (int) Math.round(Math.cos(angle) * distance),
                    center.m_123342_() + random.m_188503_(19) - 9,
                    center.m_123343_() + (int) Math.round(Math.sin(angle) * distance));
            Optional<BlockPos> surface = findSurface(level, origin);
            // findSurface can move y and rounding shifts x and z, so the squared distance, which
            // includes height, is checked again against minDistance squared (256 for 16).
            if (surface.isPresent() && surface.get().m_123331_(center) >= (double) minDistance * minDistance) {
                return surface;
            }
        }

        return Optional.empty();
    }

    private static Optional<BlockPos> findSurface(ServerLevel level, BlockPos origin) {
        // The scan runs from 8 above the origin down to 14 below, kept inside the level's height
        // limits. Going top-down means the highest matching spot wins.
        int topY = Math.min(level.m_151558_() - 2, origin.m_123342_() + 8);
        int bottomY = Math.max(level.m_141937_() + 1, origin.m_123342_() - 14);
        for (int y = topY; y >= bottomY; y--) {
            BlockPos pos = new BlockPos(origin.m_123341_(), y, origin.m_123343_());
            if (!level.m_46749_(pos)) {
                continue;
            }

            BlockPos floorPos = pos.m_7495_();
            BlockState floorState = level.m_8055_(floorPos);
            // Needs two open positions, pos and the one above, over a floor whose UP face passes
            // m_60783_ and whose block is in the Nether surface list.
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
     * Eleven fixed Blocks entries are accepted as floors.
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
        // The spread check runs before the entity is created, so a blocked position costs nothing
        // and shows no particles.
        if (NetherDefenseHelper.blocksNetherSpread(level, pos, level.f_46441_)) {
            return;
        }

        LavaInfectedEntity entity = type.m_20615_(level);
        if (entity == null) {
            return;
        }

        // Centered on the block, with a random yaw and zero pitch.
        entity.m_7678_(
                pos.m_123341_() + 0.5D,
                pos.m_123342_(),
                pos.m_123343_() + 0.5D,
                level.f_46441_.m_188501_() * 360.0F,
                0.0F);
        // Initialised with MobSpawnType.EVENT, aimed at the player and tagged as a HORDE source,
        // all before it is added to the level.
        entity.m_6518_(level, level.m_6436_(pos), MobSpawnType.EVENT, null, null);
        entity.m_6710_(player);
        LootContextHelper.markSpawnSource(entity, ZombieSpawnSource.HORDE);
        level.m_47205_(entity);

        level.m_8767_(
                ModVisualParticles.blackAsh(),
                pos.m_123341_() + 0.5D,
                pos.m_123342_() + 0.5D,
                pos.m_123343_() + 0.5D,
                18,
                0.45D,
                0.3D,
                0.45D,
                0.02D);
        level.m_8767_(
                ModVisualParticles.netherEmber(),
                pos.m_123341_() + 0.5D,
                pos.m_123342_() + 0.45D,
                pos.m_123343_() + 0.5D,
                10,
                0.28D,
                0.2D,
                0.28D,
                0.015D);
    }
}
