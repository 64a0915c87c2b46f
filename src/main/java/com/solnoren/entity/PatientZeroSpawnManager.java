/*
 * Periodically tries to spawn one PatientZeroEntity near each player, and offers two entry points
 * that the blood-moon assault and the day-100 event can call directly. All three paths end in one
 * gate method that runs a chain of cheap checks before the random roll and the position search. It
 * places, configures and adds the boss, then starts a per-level cooldown. The only state is a
 * global next-check tick and the per-level cooldown map. Both are static and are reset when the
 * server starts.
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

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class PatientZeroSpawnManager {
    /**
     * Radius around the player's box used to count live PatientZeroEntity and DevourerEntity
     * instances before spawning.
     */
    private static final double ACTIVE_BOSS_SEARCH_RADIUS = 192.0D;
    /**
     * Earliest tick at which each level may spawn again. A missing entry means no cooldown is
     * running.
     */
    private static final Map<Level, Long> NEXT_ALLOWED_TICK_BY_LEVEL = new HashMap<>();

    /**
     * Throttles the periodic scan. With interval 200 and a pass at tick 100, the next pass runs at
     * tick 300.
     */
    private static long nextGlobalCheckTick;

    private PatientZeroSpawnManager() {
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        // Static state outlives a server, so a new server must not inherit old cooldowns or a tick
        // target from the previous run.
        NEXT_ALLOWED_TICK_BY_LEVEL.clear();
        nextGlobalCheckTick = 0L;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase runs, so each server tick is handled once.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!CommonConfig.ENABLE_PATIENT_ZERO.get() || !CommonConfig.ENABLE_PATIENT_ZERO_SPAWNS.get()) {
            return;
        }

        MinecraftServer server = event.getServer();
        long tick = server.m_129921_();
        if (tick < nextGlobalCheckTick) {
            return;
        }
        // The next check is set before any player is tried, so the interval holds even when every
        // spawn attempt fails.
        nextGlobalCheckTick = tick + CommonConfig.PATIENT_ZERO_CHECK_INTERVAL_TICKS.get();

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            trySpawnForPlayer(player, tick);
        }
    }

    /**
     * Requires an active blood moon in the player's level, then applies the normal rules,
     * including the nearby-zombie limit.
     */
    public static boolean trySpawnFromBloodMoonAssault(ServerPlayer player, long tick, long day) {
        if (!(player.m_9236_() instanceof ServerLevel level) || !NightEventManager.isBloodMoonActive(level)) {
            return false;
        }
        return trySpawnForPlayer(player, tick, day, false);
    }

    /**
     * Passes true, which skips the blood-moon requirement and the nearby-zombie limit and raises
     * the chance.
     */
    public static boolean trySpawnFromDay100Event(ServerPlayer player, long tick, long day) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return false;
        }
        if (!CommonConfig.DAY100_ALLOW_PATIENT_ZERO.get() || !Day100EventManager.isActive(level)) {
            return false;
        }
        return trySpawnForPlayer(player, tick, day, true);
    }

    private static boolean trySpawnForPlayer(ServerPlayer player, long tick) {
        ServerLevel level = player.m_284548_();
        long day = DayScalingManager.getCurrentDay(level);
        return trySpawnForPlayer(player, tick, day, false);
    }

    /**
     * Checks run from cheapest to most costly, and the first failing check returns false. The
     * returned boolean tells event callers whether a boss was actually added.
     */
    private static boolean trySpawnForPlayer(ServerPlayer player, long tick, long day, boolean ignoreBloodMoonRequirement) {
        if (!CommonConfig.ENABLE_PATIENT_ZERO.get() || !isValidTarget(player)) {
            return false;
        }

        ServerLevel level = player.m_284548_();
        Long nextAllowed = NEXT_ALLOWED_TICK_BY_LEVEL.get(level);
        // The cooldown is per level, so a spawn near one player blocks spawns for every player in
        // that level.
        if (nextAllowed != null && tick < nextAllowed) {
            return false;
        }

        if (day < CommonConfig.PATIENT_ZERO_MIN_DAY.get()) {
            return false;
        }

        boolean bloodMoon = NightEventManager.isBloodMoonActive(level);
        if (CommonConfig.PATIENT_ZERO_REQUIRES_BLOOD_MOON.get() && !bloodMoon && !ignoreBloodMoonRequirement) {
            return false;
        }

        if (countActivePatientZero(level, player) >= CommonConfig.MAX_ACTIVE_PATIENT_ZERO_PER_LEVEL.get()) {
            return false;
        }
        // Any live DevourerEntity within the radius blocks the spawn.
        if (countActiveDevourers(level, player) > 0) {
            return false;
        }
        if (!ignoreBloodMoonRequirement
                && countNearbyZombies(level, player) >= CommonConfig.MAX_NEARBY_ZOMBIES_BEFORE_BLOCKING_HORDE.get()) {
            return false;
        }

        double chance = bloodMoon
                ? CommonConfig.PATIENT_ZERO_BLOOD_MOON_CHANCE.get()
                : CommonConfig.PATIENT_ZERO_BASE_CHANCE.get();
        if (ignoreBloodMoonRequirement) {
            // Event spawns double the chance with a floor of 0.18. A chance of 0.05 becomes 0.18,
            // and 0.15 becomes 0.30.
            chance = Math.max(chance * 2.0D, 0.18D);
        }
        // A draw above the chance aborts, so a larger chance means more spawns.
        if (level.f_46441_.m_188500_() > chance) {
            return false;
        }

        Optional<BlockPos> spawnPos = SpawnSafetyHelper.findSafeHordeSpawnPosition(
                level,
                player,
                level.f_46441_
        );
        // When the helper finds no position, the attempt fails without starting a cooldown, so a
        // later pass may try again.
        if (spawnPos.isEmpty()) {
            return false;
        }

        PatientZeroEntity patientZero = ModEntities.PATIENT_ZERO.get().m_20615_(level);
        if (patientZero == null) {
            return false;
        }

        BlockPos pos = spawnPos.get();
        // Adding 0.5 to x and z centres the boss on the block. The yaw is random and the pitch is
        // zero.
        patientZero.m_7678_(
                pos.m_123341_() + 0.5D,
                pos.m_123342_(),
                pos.m_123343_() + 0.5D,
                level.f_46441_.m_188501_() * 360.0F,
                0.0F
        );
        // Spawn setup runs with MobSpawnType.EVENT and no extra data before the source mark and
        // configureForSpawn. The entity is only passed to m_47205_ once it is fully configured.
        patientZero.m_6518_(level, level.m_6436_(pos), MobSpawnType.EVENT, null, null);
        LootContextHelper.markSpawnSource(patientZero, ZombieSpawnSource.BOSS);
        // Event spawns are configured as blood-moon spawns even when no blood moon is active.
        patientZero.configureForSpawn(level, day, bloodMoon || ignoreBloodMoonRequirement);
        level.m_47205_(patientZero);

        // One in-game day lasts 24000 ticks.
        long cooldownTicks = Math.max(1, CommonConfig.PATIENT_ZERO_COOLDOWN_NIGHTS.get()) * 24000L;
        NEXT_ALLOWED_TICK_BY_LEVEL.put(level, tick + cooldownTicks);
        emitSpawnFeedback(level, player, patientZero);

        if (CommonConfig.PATIENT_ZERO_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info(
                    "Patient Zero spawned near {} day={} bloodMoon={} chance={}.",
                    player.m_36316_().getName(),
                    day,
                    bloodMoon || ignoreBloodMoonRequirement,
                    chance
            );
        }
        return true;
    }

    /**
     * Rejects players who fail m_6084_ or pass m_5833_, players whose level is not a ServerLevel
     * or is not Level.f_46428_, and any time outside night.
     */
    private static boolean isValidTarget(ServerPlayer player) {
        if (!player.m_6084_() || player.m_5833_()) {
            return false;
        }
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return false;
        }
        if (level.m_46472_() != Level.f_46428_) {
            return false;
        }
        return NightEventManager.isNight(level);
    }

    private static int countActivePatientZero(ServerLevel level, ServerPlayer player) {
        AABB searchBox = player.m_20191_().m_82400_(ACTIVE_BOSS_SEARCH_RADIUS);
        return level.m_6443_(PatientZeroEntity.class, searchBox, LivingEntity::m_6084_).size();
    }

    private static int countActiveDevourers(ServerLevel level, ServerPlayer player) {
        AABB searchBox = player.m_20191_().m_82400_(ACTIVE_BOSS_SEARCH_RADIUS);
        return level.m_6443_(DevourerEntity.class, searchBox, LivingEntity::m_6084_).size();
    }

    /**
     * Uses the configured spawn distance rather than the boss radius, and counts only live zombies
     * accepted by ModEntityPredicates.isTrackedZombie.
     */
    private static int countNearbyZombies(ServerLevel level, ServerPlayer player) {
        AABB searchBox = player.m_20191_().m_82400_(CommonConfig.MAX_SPAWN_DISTANCE.get());
        return level.m_6443_(Zombie.class, searchBox, zombie -> zombie.m_6084_() && ModEntityPredicates.isTrackedZombie(zombie)).size();
    }

    private static void emitSpawnFeedback(ServerLevel level, ServerPlayer player, PatientZeroEntity patientZero) {
        if (CommonConfig.PATIENT_ZERO_ENABLE_MESSAGES.get()) {
            // The first message goes to the target player only. The second key is sent through the
            // server's player list.
            player.m_5661_(Component.m_237115_("message.noches_muertas.patient_zero_warning"), false);
            level.m_7654_().m_6846_().m_240416_(Component.m_237115_("message.noches_muertas.patient_zero_spawn"), false);
        }

        if (CommonConfig.PATIENT_ZERO_ENABLE_SOUNDS.get()) {
            level.m_5594_(
                    null,
                    patientZero.m_20183_(),
                    ModSounds.PATIENT_ZERO_ROAR.get(),
                    SoundSource.HOSTILE,
                    1.1F,
                    0.9F
            );
        }

        // Two particle bursts, 28 and 18 particles, at 1.0 and 1.7 blocks above the boss's feet.
        level.m_8767_(ParticleTypes.f_123755_, patientZero.m_20185_(), patientZero.m_20186_() + 1.0D, patientZero.m_20189_(),
                28, 0.85D, 0.55D, 0.85D, 0.04D);
        level.m_8767_(ParticleTypes.f_123784_, patientZero.m_20185_(), patientZero.m_20186_() + 1.7D, patientZero.m_20189_(),
                18, 0.55D, 0.35D, 0.55D, 0.03D);
    }
}
