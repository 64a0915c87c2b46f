/*
 * Spawns Devourer mobs near players at night in the Level.f_46428_ dimension. Spawns are gated by
 * config switches, a global check interval, per-player cooldowns, a minimum day, two population
 * caps and a random roll against a chance. The tick handler runs at most once per configured
 * interval and tries every online player. The blood moon and day-100 entry points call the same
 * attempt directly, bypassing the interval and the two enable switches but not the cooldown. A
 * successful spawn places the mob at a position from SpawnSafetyHelper, configures it, adds it to
 * the level, records the player's next allowed tick and plays feedback.
 */
package com.solnoren.entity;

import com.solnoren.SolnoRenMod;
import com.solnoren.apocalypse.Day100EventManager;
import com.solnoren.config.CommonConfig;
import com.solnoren.loot.LootContextHelper;
import com.solnoren.loot.ZombieSpawnSource;
import com.solnoren.night.NightEventManager;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModSounds;
import com.solnoren.scaling.DayScalingManager;
import com.solnoren.world.SpawnSafetyHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Controlled Devourer encounter spawner.
 */
public final class DevourerSpawnManager {
    /**
     * The per-level cap in trySpawnForPlayer is checked against Devourers counted within this
     * radius of the player's bounding box.
     */
    private static final double ACTIVE_DEVOURER_SEARCH_RADIUS = 192.0D;
    /**
     * Keyed by player UUID. An entry is written only after a successful spawn and removed only by
     * the clear on server start, so a cooldown survives the player logging out and back in.
     */
    private static final Map<UUID, Long> NEXT_ALLOWED_DEVOURER_TICK = new HashMap<>();
    /**
     * Starts at 0, so the first END tick after a server start runs a check.
     */
    private static long nextGlobalCheckTick = 0L;

    private DevourerSpawnManager() {
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        NEXT_ALLOWED_DEVOURER_TICK.clear();
        nextGlobalCheckTick = 0L;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!CommonConfig.ENABLE_DEVOURER_ENTITY.get() || !CommonConfig.ENABLE_DEVOURER_SPAWNS.get()) return;

        MinecraftServer server = event.getServer();
        long serverTick = server.m_129921_();
        // With an interval of 200 and a check at tick 1000, the next check waits until tick 1200.
        if (serverTick < nextGlobalCheckTick) return;
        nextGlobalCheckTick = serverTick + CommonConfig.DEVOURER_CHECK_INTERVAL_TICKS.get();

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            trySpawnForPlayer(player, serverTick);
        }
    }

    /**
     * Passes day100Event as false, so the normal chance formula applies; the blood moon multiplier
     * still comes in because trySpawnForPlayer reads the moon state again.
     */
    public static boolean trySpawnFromBloodMoonAssault(ServerPlayer player, long serverTick, long currentDay) {
        if (!(player.m_9236_() instanceof ServerLevel level)) return false;
        if (!NightEventManager.isBloodMoonActive(level)) return false;
        return trySpawnForPlayer(player, serverTick, currentDay, false);
    }

    /**
     * Passing true lifts the chance to at least 0.25 and is also passed to configureForSpawn.
     */
    public static boolean trySpawnFromDay100Event(ServerPlayer player, long serverTick, long currentDay) {
        if (!(player.m_9236_() instanceof ServerLevel level)) return false;
        if (!CommonConfig.DAY100_ALLOW_DEVOURER.get() || !Day100EventManager.isActive(level)) return false;
        return trySpawnForPlayer(player, serverTick, currentDay, true);
    }

    private static boolean trySpawnForPlayer(ServerPlayer player, long serverTick) {
        ServerLevel level = player.m_284548_();
        // The tick path reads the day from DayScalingManager, while the event paths receive it
        // from their callers.
        long currentDay = DayScalingManager.getCurrentDay(level);
        return trySpawnForPlayer(player, serverTick, currentDay, false);
    }

    private static boolean trySpawnForPlayer(ServerPlayer player, long serverTick, long currentDay, boolean day100Event) {
        // Cheap checks come first, and the two entity-box queries and the position search come
        // later. The cooldown is recorded only after a spawn, so a failed roll or a missing
        // position lets the player be retried at the next check.
        if (!isValidTarget(player)) return false;

        Long nextAllowedTick = NEXT_ALLOWED_DEVOURER_TICK.get(player.m_20148_());
        if (nextAllowedTick != null && serverTick < nextAllowedTick) return false;

        ServerLevel level = player.m_284548_();
        if (currentDay < CommonConfig.DEVOURER_MIN_DAY.get()) return false;
        if (countActiveDevourers(level, player, ACTIVE_DEVOURER_SEARCH_RADIUS) >= CommonConfig.MAX_ACTIVE_DEVOURERS_PER_LEVEL.get()) return false;
        // The second cap counts within twice MAX_SPAWN_DISTANCE; for example, a distance of 48
        // counts within 96.
        if (countActiveDevourers(level, player, CommonConfig.MAX_SPAWN_DISTANCE.get() * 2.0D) >= CommonConfig.MAX_ACTIVE_DEVOURERS_NEAR_PLAYER.get()) return false;

        boolean bloodMoonActive = NightEventManager.isBloodMoonActive(level);
        double chance = calculateSpawnChance(currentDay, bloodMoonActive, day100Event);
        // A draw above chance aborts, so a chance of 0.3 lets draws from 0.0 to 0.3 spawn.
        if (level.f_46441_.m_188500_() > chance) return false;

        Optional<BlockPos> spawnPos = SpawnSafetyHelper.findSafeHordeSpawnPosition(level, player, level.f_46441_);
        if (spawnPos.isEmpty()) return false;

        DevourerEntity devourer = ModEntities.DEVOURER.get().m_20615_(level);
        if (devourer == null) return false;

        BlockPos pos = spawnPos.get();
        // Adding 0.5 to x and z centers the mob on the block, and the yaw is a random angle from 0
        // to 360.
        devourer.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D,
            level.f_46441_.m_188501_() * 360.0F, 0.0F);
        devourer.m_6518_(level, level.m_6436_(pos), MobSpawnType.EVENT, null, null);

        LootContextHelper.markSpawnSource(devourer, ZombieSpawnSource.BOSS);
        devourer.configureForSpawn(level, currentDay, bloodMoonActive || day100Event);
        level.m_47205_(devourer);

        // The cooldown is measured from the tick of this attempt, not from the next global check.
        NEXT_ALLOWED_DEVOURER_TICK.put(player.m_20148_(), serverTick + CommonConfig.DEVOURER_PLAYER_COOLDOWN_TICKS.get());
        devourer.triggerSpawnEmergePose();
        emitSpawnFeedback(level, player, devourer);

        if (CommonConfig.DEVOURER_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info("Devourer spawned near {} day={} bloodMoon={} chance={}.",
                player.m_36316_().getName(), currentDay, bloodMoonActive || day100Event, chance);
        }
        return true;
    }

    private static boolean isValidTarget(ServerPlayer player) {
        // Rejects players that fail m_6084_ or pass m_5833_, players not in a ServerLevel, any
        // dimension other than Level.f_46428_, and times that NightEventManager does not report as
        // night.
        if (!player.m_6084_() || player.m_5833_()) return false;
        if (!(player.m_9236_() instanceof ServerLevel level)) return false;
        if (level.m_46472_() != Level.f_46428_) return false;
        return NightEventManager.isNight(level);
    }

    private static double calculateSpawnChance(long currentDay, boolean bloodMoonActive, boolean day100Event) {
        // Before the minimum day, daysAfterMinimum is 0 and the base chance applies. Example: base
        // 0.02, 0.005 per day, max 0.2, minimum day 10, day 30 and a blood moon multiplier of 2
        // give 0.02 + 20 × 0.005 = 0.12, which is under the cap and doubles to 0.24. A day-100
        // spawn doubles again to 0.48. Multipliers can exceed the configured max, but the final
        // clamp keeps the chance within 0 to 1.
        long daysAfterMinimum = Math.max(0L, currentDay - CommonConfig.DEVOURER_MIN_DAY.get());
        double chance = CommonConfig.DEVOURER_BASE_SPAWN_CHANCE.get()
            + daysAfterMinimum * CommonConfig.DEVOURER_SPAWN_CHANCE_PER_DAY.get();
        chance = Math.min(CommonConfig.DEVOURER_MAX_SPAWN_CHANCE.get(), chance);
        if (bloodMoonActive) {
            chance *= CommonConfig.DEVOURER_BLOOD_MOON_SPAWN_MULTIPLIER.get();
        }
        if (day100Event) {
            chance = Math.max(chance * 2.0D, 0.25D);
        }
        return Math.min(1.0D, Math.max(0.0D, chance));
    }

    private static int countActiveDevourers(ServerLevel level, ServerPlayer player, double radius) {
        AABB searchBox = player.m_20191_().m_82400_(radius);
        // Only Devourers passing m_6084_ are counted, inside the player's bounding box grown by
        // radius through m_82400_.
        return level.m_6443_(DevourerEntity.class, searchBox, devourer -> devourer.m_6084_()).size();
    }

    private static void emitSpawnFeedback(ServerLevel level, ServerPlayer player, DevourerEntity devourer) {
        // Sound and particles each follow their own switch, while the translated message is sent
        // to the player regardless of either.
        if (CommonConfig.ENABLE_DEVOURER_CUSTOM_SOUNDS.get()) {
            level.m_5594_(null, devourer.m_20183_(), ModSounds.DEVOURER_ROAR.get(), SoundSource.HOSTILE, 1.05F, 1.0F);
        }
        if (CommonConfig.ENABLE_DEVOURER_SPAWN_PARTICLES.get()) {
            level.m_8767_(ParticleTypes.f_123759_, devourer.m_20185_(), devourer.m_20186_() + 1.0D, devourer.m_20189_(),
                24, 0.9D, 0.45D, 0.9D, 0.035D);
            level.m_8767_(ParticleTypes.f_123792_, devourer.m_20185_(), devourer.m_20186_() + 1.8D, devourer.m_20189_(),
                6, 0.45D, 0.25D, 0.45D, 0.02D);
        }
        player.m_5661_(Component.m_237115_("message.noches_muertas.devourer_spawn"), true);
    }
}
