/*
 * Lets an infected tracker that has a player as its target summon one large zombie horde against
 * that player. onLivingTick runs a chain of checks on the tracker's tick: the current day, a
 * per-player cooldown, sight or range, and how many infected are already nearby. It then asks
 * spawnSuperHorde for a horde whose size comes from calculateTargetSize and whose variants come
 * from selectVariant. After any attempt, including a blocked or fruitless one, it sets a
 * persistent flag on the tracker and writes the shared cooldown map, so that tracker never tries
 * again.
 */
package com.solnoren.entity;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;
import com.solnoren.loot.LootContextHelper;
import com.solnoren.loot.ZombieSpawnSource;
import com.solnoren.registry.ModSounds;
import com.solnoren.scaling.DayScalingManager;
import com.solnoren.scaling.ZombieScalingManager;
import com.solnoren.variant.ZombieVariantSpawnContext;
import com.solnoren.variant.ZombieVariantSpawnRules;
import com.solnoren.variant.ZombieVariantType;
import com.solnoren.world.SpawnSafetyHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class TrackerSuperHordeManager {
    /**
     * Key of a boolean in the tracker's persistent data. Once it is true, the guard in
     * onLivingTick rejects that tracker for good, and because it lives in persistent data it stays
     * set after a save and reload.
     */
    private static final String NBT_TRACKER_SUPER_HORDE_CALLED = "noches_muertas.tracker_super_horde_called";
    /**
     * The modulo test in onLivingTick lets the remaining checks run only on one tick in twenty for
     * each tracker.
     */
    private static final int TRACKER_SCAN_INTERVAL_TICKS = 20;
    /**
     * Placement can fail, so each wanted zombie gets several tries. A horde of 10 gets up to 80
     * attempts.
     */
    private static final int MAX_SPAWN_ATTEMPTS_MULTIPLIER = 8;
    /**
     * Cooldowns are keyed by player UUID, so one tracker's call also holds back every other
     * tracker. The map lives only in memory and is cleared when a server starts.
     */
    private static final Map<UUID, Long> NEXT_ALLOWED_BY_PLAYER = new HashMap<>();

    private TrackerSuperHordeManager() {
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        // Deadlines are absolute game-time values from the previous run, so stale entries could
        // wrongly block or release players in a newly started world.
        NEXT_ALLOWED_BY_PLAYER.clear();
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Cheap checks come first. The tracker must be unflagged and on the server side, and its
        // target must be a ServerPlayer that passes isValidTarget.
        if (!CommonConfig.ENABLE_TRACKER_SUPER_HORDE.get()
                || !(event.getEntity() instanceof InfectedTrackerEntity tracker)
                || tracker.m_9236_().m_5776_()
                || tracker.f_19797_ % TRACKER_SCAN_INTERVAL_TICKS != 0
                || tracker.getPersistentData().m_128471_(NBT_TRACKER_SUPER_HORDE_CALLED)
                || !(tracker.m_9236_() instanceof ServerLevel level)
                || level.m_46472_() != Level.f_46428_
                || !(tracker.m_5448_() instanceof ServerPlayer player)
                || !isValidTarget(player)) {
            return;
        }

        // A day below the minimum returns without setting the flag, so the same tracker can still
        // call on a later day.
        long currentDay = DayScalingManager.getCurrentDay(level);
        if (currentDay < CommonConfig.TRACKER_SUPER_HORDE_MIN_DAY.get()) {
            return;
        }
        long gameTime = level.m_46467_();
        // A missing entry means this player has never been targeted since startup, so no cooldown
        // applies.
        Long nextAllowed = NEXT_ALLOWED_BY_PLAYER.get(player.m_20148_());
        if (nextAllowed != null && gameTime < nextAllowed) {
            return;
        }
        // Needs line of sight, or the player within 18 blocks.
        if (!tracker.m_142582_(player) && tracker.m_20280_(player) > 324.0D) {
            return;
        }

        int nearbyInfected = countNearbyInfected(level, player);
        // When the area is already crowded, the tracker is spent but the player gets only half the
        // cooldown. For example, a 6000-tick cooldown at game time 10000 allows the next call at
        // 13000.
        if (nearbyInfected >= CommonConfig.TRACKER_SUPER_HORDE_NEARBY_CAP.get()) {
            tracker.getPersistentData().m_128379_(NBT_TRACKER_SUPER_HORDE_CALLED, true);
            NEXT_ALLOWED_BY_PLAYER.put(player.m_20148_(), gameTime + CommonConfig.TRACKER_SUPER_HORDE_COOLDOWN_TICKS.get() / 2L);
            if (CommonConfig.TRACKER_SUPER_HORDE_DEBUG_LOGS.get()) {
                SolnoRenMod.LOGGER.info("Tracker super horde blocked near {}: {} infected already nearby.", player.m_36316_().getName(), nearbyInfected);
            }
            return;
        }

        int targetSize = calculateTargetSize(currentDay);
        int spawned = spawnSuperHorde(level, player, currentDay, targetSize);

        // The flag and the full cooldown are set even when spawned is 0, so a failed placement
        // still uses up this tracker's call.
        tracker.getPersistentData().m_128379_(NBT_TRACKER_SUPER_HORDE_CALLED, true);
        NEXT_ALLOWED_BY_PLAYER.put(player.m_20148_(), gameTime + CommonConfig.TRACKER_SUPER_HORDE_COOLDOWN_TICKS.get());
        // The sound and the action-bar message only play if at least one zombie was actually
        // added.
        if (spawned > 0) {
            level.m_5594_(null, tracker.m_20183_(), ModSounds.HORDE_START.get(), SoundSource.HOSTILE, 1.0F, 0.72F);
            player.m_5661_(Component.m_237115_("message.noches_muertas.tracker_super_horde"), true);
        }
        if (CommonConfig.TRACKER_SUPER_HORDE_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info(
                "Tracker super horde called by {} against {} on day {}: spawned {}/{}.",
                tracker.m_20148_(),
                player.m_36316_().getName(),
                currentDay,
                spawned,
                targetSize
            );
        }
    }

    private static boolean isValidTarget(ServerPlayer player) {
        return player.m_6084_() && !player.m_5833_();
    }

    private static int countNearbyInfected(ServerLevel level, ServerPlayer player) {
        // The search uses the larger of the two radii, grown outward in every direction from the
        // player's box, so it covers at least the farthest spawn distance.
        double radius = Math.max(CommonConfig.TRACKER_SUPER_HORDE_MAX_DISTANCE.get(), CommonConfig.EVENT_IDENTITY_SEARCH_RADIUS.get());
        AABB area = player.m_20191_().m_82400_(radius);
        return level.m_6443_(LivingEntity.class, area, entity -> entity.m_6084_() && ModEntityPredicates.isInfectedHostile(entity)).size();
    }

    private static int calculateTargetSize(long currentDay) {
        int base = CommonConfig.TRACKER_SUPER_HORDE_BASE_SIZE.get();
        // With base 6, minimum day 5, 2 per 10 days and a maximum of 20, day 27 gives 22 days
        // after the minimum. Integer division gives 2 steps, so 6 + 4 = 10.
        int daysAfterMinimum = (int) Math.max(0L, currentDay - CommonConfig.TRACKER_SUPER_HORDE_MIN_DAY.get());
        int scaled = base + (daysAfterMinimum / 10) * CommonConfig.TRACKER_SUPER_HORDE_SIZE_PER_10_DAYS.get();
        // The floor of 1 keeps a zero or negative base from giving an empty horde. The configured
        // maximum is applied last.
        return Math.min(CommonConfig.TRACKER_SUPER_HORDE_MAX_SIZE.get(), Math.max(1, scaled));
    }

    private static int spawnSuperHorde(ServerLevel level, ServerPlayer player, long currentDay, int targetSize) {
        int spawned = 0;
        int attempts = Math.max(targetSize, targetSize * MAX_SPAWN_ATTEMPTS_MULTIPLIER);
        int minDistance = CommonConfig.TRACKER_SUPER_HORDE_MIN_DISTANCE.get();
        // This keeps the range from being empty. A minimum of 24 with a maximum of 20 becomes the
        // range 24 to 25.
        int maxDistance = Math.max(minDistance + 1, CommonConfig.TRACKER_SUPER_HORDE_MAX_DISTANCE.get());

        // The loop ends as soon as the target count is reached. Failed position searches and null
        // zombies still use up attempts.
        for (int attempt = 0; attempt < attempts && spawned < targetSize; attempt++) {
            Optional<BlockPos> safePos = SpawnSafetyHelper.findSafeEventSpawnPosition(level, player, level.f_46441_, minDistance, maxDistance);
            if (safePos.isEmpty()) {
                continue;
            }
            ZombieVariantType variant = selectVariant(level, currentDay);
            Zombie zombie = ZombieEntityFactory.createForVariant(level, variant);
            if (zombie == null) {
                continue;
            }
            BlockPos pos = safePos.get();
            // The zombie is centred on the block with a random facing.
            zombie.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, level.f_46441_.m_188501_() * 360.0F, 0.0F);
            zombie.m_6518_(level, level.m_6436_(pos), MobSpawnType.EVENT, null, null);
            LootContextHelper.markSpawnSource(zombie, ZombieSpawnSource.HORDE);
            ZombieScalingManager.scaleZombieIfNeeded(zombie, level, ZombieVariantSpawnContext.HORDE, variant);
            // The horde targets the player directly and is sent toward them at speed 1.22, instead
            // of wandering until it notices them.
            zombie.m_6710_(player);
            level.m_47205_(zombie);
            zombie.m_21573_().m_5624_(player, 1.22D);
            spawned++;
        }
        return spawned;
    }

    private static ZombieVariantType selectVariant(ServerLevel level, long currentDay) {
        ZombieVariantSpawnContext context = ZombieVariantSpawnContext.HORDE;
        // Bands of roll 0–99: 42% common, 26% runner, 12% fungal head, 10% strong armed, 6%
        // bloater, 4% tank.
        int roll = level.f_46441_.m_188503_(100);
        if (roll < 42) {
            return ZombieVariantType.COMMON_INFECTED;
        }
        // If a variant cannot appear yet, its band falls through to the next allowed check. For
        // example, roll 50 with runners blocked but fungal heads allowed returns
        // FUNGAL_HEAD_INFECTED.
        if (roll < 68 && ZombieVariantSpawnRules.canAppear(ZombieVariantType.RUNNER, currentDay, context)) {
            return ZombieVariantType.RUNNER;
        }
        if (roll < 80 && ZombieVariantSpawnRules.canAppear(ZombieVariantType.FUNGAL_HEAD_INFECTED, currentDay, context)) {
            return ZombieVariantType.FUNGAL_HEAD_INFECTED;
        }
        if (roll < 90 && ZombieVariantSpawnRules.canAppear(ZombieVariantType.STRONG_ARMED_INFECTED, currentDay, context)) {
            return ZombieVariantType.STRONG_ARMED_INFECTED;
        }
        if (roll < 96 && ZombieVariantSpawnRules.canAppear(ZombieVariantType.INFECTIOUS_BLOATER, currentDay, context)) {
            return ZombieVariantType.INFECTIOUS_BLOATER;
        }
        // Any roll of 42 or more that no earlier band accepted ends up here, so tank can take the
        // rolls of blocked variants. If tank is also barred, the result is common.
        if (ZombieVariantSpawnRules.canAppear(ZombieVariantType.TANK, currentDay, context)) {
            return ZombieVariantType.TANK;
        }
        return ZombieVariantType.COMMON_INFECTED;
    }
}
