/*
 * Turns weapon noise into game reactions. A right-click handler treats items tagged loud or very
 * loud, other than FirearmItem, as shots. The public emit methods pass a gunshot stimulus to
 * InfectedPerceptionManager and may then summon zombie assaults near the shooter. emitGunshot can
 * start only the blood moon response, while emitAutomaticDefenseGunshot can start both that and
 * the turret response. Each assault picks a spawn count, finds safe positions, builds variant
 * zombies, scales them and sets the player as their target. Three per-player maps hold the next
 * allowed server tick for each path.
 */
package com.solnoren.firearm;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;
import com.solnoren.core.ModTags;
import com.solnoren.entity.ModEntityPredicates;
import com.solnoren.entity.ZombieEntityFactory;
import com.solnoren.loot.LootContextHelper;
import com.solnoren.loot.ZombieSpawnSource;
import com.solnoren.night.NightEventManager;
import com.solnoren.night.NightEventType;
import com.solnoren.perception.InfectedPerceptionManager;
import com.solnoren.progression.CellularSkillTree;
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
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Forge event subscriber with only static state. The three maps are keyed by player UUID; entries
 * are added or overwritten, and a server start clears them.
 */
public final class FirearmNoiseManager {
    // Per-player server tick before which the respective action may not trigger again.
    private static final Map<UUID, Long> NEXT_EXTERNAL_GUNSHOT_TICK = new HashMap<>();
    /**
     * Written only after the config, blood moon, dimension, cooldown and crowd checks pass, so a
     * blocked attempt starts no cooldown.
     */
    private static final Map<UUID, Long> NEXT_BLOOD_MOON_ASSAULT_TICK = new HashMap<>();
    private static final Map<UUID, Long> NEXT_TURRET_GUNSHOT_ASSAULT_TICK = new HashMap<>();
    /**
     * Compared with the day from DayScalingManager, so turret assaults start on day 10; days 0 to
     * 9 never get one.
     */
    private static final int TURRET_GUNSHOT_ASSAULT_MIN_DAY = 10;
    /**
     * A fixed cooldown, unlike the configured ones used by the other two paths.
     */
    private static final int TURRET_GUNSHOT_ASSAULT_COOLDOWN_TICKS = 420;

    private FirearmNoiseManager() {
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        // Stored values are ticks of the server that was running before. Clearing them keeps a new
        // server, whose tick count may be lower, from keeping players blocked until it catches up.
        NEXT_EXTERNAL_GUNSHOT_TICK.clear();
        NEXT_BLOOD_MOON_ASSAULT_TICK.clear();
        NEXT_TURRET_GUNSHOT_ASSAULT_TICK.clear();
    }

    @SubscribeEvent
    public static void onRightClickTaggedWeapon(PlayerInteractEvent.RightClickItem event) {
        // Returns when the config flag is off or the entity is not a ServerPlayer, so only
        // server-side players reach the noise logic.
        if (!CommonConfig.ENABLE_EXTERNAL_GUNSHOT_TAGS.get() || !(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        ItemStack stack = event.getItemStack();
        // FirearmItem stacks return here, so this handler covers only tagged items that are not
        // FirearmItem.
        if (stack.m_41720_() instanceof FirearmItem) {
            return;
        }

        double intensity;
        // The very loud tag is checked first, so an item with both tags gets the very loud
        // intensity; an item with neither tag makes no noise.
        if (stack.m_204117_(ModTags.Items.VERY_LOUD_WEAPONS)) {
            intensity = CommonConfig.VERY_LOUD_WEAPON_NOISE_INTENSITY.get();
        } else if (stack.m_204117_(ModTags.Items.LOUD_WEAPONS)) {
            intensity = CommonConfig.LOUD_WEAPON_NOISE_INTENSITY.get();
        } else {
            return;
        }

        long serverTick = level.m_7654_().m_129921_();
        // A player with no entry defaults to 0, so their first tagged shot is never blocked.
        long nextAllowed = NEXT_EXTERNAL_GUNSHOT_TICK.getOrDefault(player.m_20148_(), 0L);
        if (serverTick < nextAllowed) {
            return;
        }

        // The cooldown is stored before emitting. The max keeps it at least one tick: a configured
        // 0 at tick 500 stores 501, which still blocks a second shot in the same tick.
        NEXT_EXTERNAL_GUNSHOT_TICK.put(
                player.m_20148_(),
                serverTick + Math.max(1, CommonConfig.GUNSHOT_SIGNAL_COOLDOWN_TICKS.get())
        );
        // The base intensity is scaled by the player's skill multiplier; for example, 3.0 with a
        // multiplier of 0.5 becomes 1.5.
        emitGunshot(
                level,
                player,
                player.m_20183_(),
                intensity * CellularSkillTree.getNoiseIntensityMultiplier(player)
        );
    }

    public static void emitGunshot(ServerLevel level, ServerPlayer player, BlockPos pos, double intensity) {
        // Returns before any stimulus or assault when gunshot noise is disabled or either player
        // check fails.
        if (!CommonConfig.ENABLE_GUNSHOT_NOISE.get() || !player.m_6084_() || player.m_5833_()) {
            return;
        }

        InfectedPerceptionManager.emitGunshotStimulus(level, player, pos, intensity);
        tryBloodMoonGunshotAssault(level, player);
    }

    public static void emitAutomaticDefenseGunshot(ServerLevel level, ServerPlayer player, BlockPos pos, double intensity) {
        if (!CommonConfig.ENABLE_GUNSHOT_NOISE.get() || !player.m_6084_() || player.m_5833_()) {
            return;
        }

        // The stimulus is 1.35 times the given intensity (2.0 becomes 2.7), but the turret attempt
        // gets the unscaled value. Both assault attempts keep separate cooldowns, so one shot can
        // start both.
        InfectedPerceptionManager.emitGunshotStimulus(level, player, pos, intensity * 1.35);
        tryTurretGunshotAssault(level, player, intensity);
        tryBloodMoonGunshotAssault(level, player);
    }

    private static void tryBloodMoonGunshotAssault(ServerLevel level, ServerPlayer player) {
        // The assault needs its own flag and an active blood moon, and it needs the overworld when
        // perception is limited to it.
        if (!CommonConfig.ENABLE_BLOOD_MOON_GUNSHOT_ASSAULT.get()
                || !NightEventManager.isBloodMoonActive(level)
                || (CommonConfig.PERCEPTION_ONLY_IN_OVERWORLD.get() && level.m_46472_() != Level.f_46428_)) {
            return;
        }

        long serverTick = level.m_7654_().m_129921_();
        UUID playerId = player.m_20148_();
        long nextAllowed = NEXT_BLOOD_MOON_ASSAULT_TICK.getOrDefault(playerId, 0L);
        if (serverTick < nextAllowed) {
            return;
        }

        // At or above the nearby-zombie cap it returns before the cooldown is set, so the next
        // shot tries again.
        if (countNearbyTrackedZombies(level, player) >= CommonConfig.MAX_NEARBY_ZOMBIES_BEFORE_BLOCKING_HORDE.get()) {
            return;
        }

        // The configured cooldown is raised to at least 100 ticks.
        NEXT_BLOOD_MOON_ASSAULT_TICK.put(
                playerId,
                serverTick + Math.max(100, CommonConfig.BLOOD_MOON_GUNSHOT_ASSAULT_COOLDOWN_TICKS.get())
        );

        int min = CommonConfig.BLOOD_MOON_GUNSHOT_ASSAULT_MIN_SPAWNS.get();
        // Max is lifted to min so the random bound max - min + 1 is at least 1. With min 5 and a
        // configured max of 3, max becomes 5 and the bound is 1.
        int max = Math.max(min, CommonConfig.BLOOD_MOON_GUNSHOT_ASSAULT_MAX_SPAWNS.get());
        int targetSpawns = min + level.f_46441_.m_188503_(max - min + 1);
        int spawned = spawnBloodMoonGunshotAssault(level, player, targetSpawns);

        // The cooldown is already set, so an attempt that spawned nothing still waits out the
        // cooldown, but it sends no message.
        if (spawned > 0) {
            player.m_5661_(
                    Component.m_237115_("message.noches_muertas.gunshot_blood_moon_response"),
                    true
            );
        }

        if (CommonConfig.INFECTED_PERCEPTION_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info(
                    "Disparo en Luna Sangrienta cerca de {} invoco respuesta: {}/{} zombies.",
                    player.m_36316_().getName(),
                    spawned,
                    targetSpawns
            );
        }
    }

    private static int spawnBloodMoonGunshotAssault(ServerLevel level, ServerPlayer player, int targetSpawns) {
        long currentDay = DayScalingManager.getCurrentDay(level);
        int spawned = 0;
        // Allows eight attempts per wanted zombie and never fewer than eight; 3 wanted gives 24.
        // The loop ends at the target or when the attempts run out, so fewer may spawn.
        int maxAttempts = Math.max(8, targetSpawns * 8);

        for (int attempt = 0; attempt < maxAttempts && spawned < targetSpawns; attempt++) {
            Optional<BlockPos> safePos = SpawnSafetyHelper.findSafeHordeSpawnPosition(level, player, level.f_46441_);
            // A missing position, or a null zombie below, uses up an attempt without advancing the
            // count.
            if (safePos.isEmpty()) {
                continue;
            }

            // The variant index is the spawned count, not the attempt number, so failed attempts
            // do not skip slots in the pattern.
            ZombieVariantType variant = selectBloodMoonGunshotVariant(level, currentDay, spawned);
            Zombie zombie = ZombieEntityFactory.createForVariant(level, variant);
            if (zombie == null) {
                continue;
            }

            BlockPos pos = safePos.get();
            // Centres the zombie on the block by adding 0.5 to X and Z, and gives it a random yaw.
            zombie.m_7678_(
                    pos.m_123341_() + 0.5,
                    pos.m_123342_(),
                    pos.m_123343_() + 0.5,
                    level.f_46441_.m_188501_() * 360.0F,
                    0.0F
            );
            // Called with MobSpawnType.EVENT. Marking the spawn source and scaling also run before
            // the zombie is added to the level.
            zombie.m_6518_(level, level.m_6436_(pos), MobSpawnType.EVENT, null, null);
            LootContextHelper.markSpawnSource(zombie, ZombieSpawnSource.BLOOD_MOON_HORDE);
            ZombieScalingManager.scaleZombieIfNeeded(
                    zombie,
                    level,
                    ZombieVariantSpawnContext.BLOOD_MOON_HORDE,
                    variant
            );
            zombie.m_6710_(player);
            level.m_47205_(zombie);
            spawned++;
        }

        return spawned;
    }

    private static void tryTurretGunshotAssault(ServerLevel level, ServerPlayer player, double intensity) {
        // Gated by the general horde flag, not a turret-specific one, plus the same overworld
        // restriction.
        if (!CommonConfig.ENABLE_HORDES.get()
                || (CommonConfig.PERCEPTION_ONLY_IN_OVERWORLD.get() && level.m_46472_() != Level.f_46428_)) {
            return;
        }

        long currentDay = DayScalingManager.getCurrentDay(level);
        // The day check runs before the cooldown lookup, so an early day leaves no map entry.
        if (currentDay < TURRET_GUNSHOT_ASSAULT_MIN_DAY) {
            return;
        }

        long serverTick = level.m_7654_().m_129921_();
        UUID playerId = player.m_20148_();
        long nextAllowed = NEXT_TURRET_GUNSHOT_ASSAULT_TICK.getOrDefault(playerId, 0L);
        if (serverTick < nextAllowed) {
            return;
        }

        if (countNearbyTrackedZombies(level, player) >= CommonConfig.MAX_NEARBY_ZOMBIES_BEFORE_BLOCKING_HORDE.get()) {
            return;
        }

        // The cooldown starts only once all gates have passed.
        NEXT_TURRET_GUNSHOT_ASSAULT_TICK.put(playerId, serverTick + TURRET_GUNSHOT_ASSAULT_COOLDOWN_TICKS);

        // Count ranges by day: 10 to 34 gives 2 to 4, 35 to 69 gives 3 to 6, and 70 or later gives
        // 4 to 8.
        int min = currentDay >= 70L ? 4 : currentDay >= 35L ? 3 : 2;
        int max = currentDay >= 70L ? 8 : currentDay >= 35L ? 6 : 4;
        if (NightEventManager.isBloodMoonActive(level)
                || NightEventManager.getActiveNightEvent(level) == NightEventType.SCREAMING_NIGHT) {
            // A blood moon or a screaming night adds 2 to min and 3 to max, so day 40 under a
            // blood moon gives 5 to 9.
            min += 2;
            max += 3;
        }

        int targetSpawns = min + level.f_46441_.m_188503_(Math.max(1, max - min + 1));
        // Louder shots scale the response, clamped between 75% and 145%.
        targetSpawns = Math.max(min, (int) Math.round(targetSpawns * Math.min(1.45, Math.max(0.75, intensity / 2.0))));
        // Worked scaling: intensity 4.0 caps the factor at 1.45, so 6 becomes round(8.7) = 9.
        // Intensity 1.0 floors it at 0.75, so 6 becomes round(4.5) = 5, and the result is never
        // below min.
        spawnTurretGunshotAssault(level, player, targetSpawns);
    }

    private static int spawnTurretGunshotAssault(ServerLevel level, ServerPlayer player, int targetSpawns) {
        long currentDay = DayScalingManager.getCurrentDay(level);
        boolean bloodMoonActive = NightEventManager.isBloodMoonActive(level);
        // The context and spawn source are fixed once per call from the blood moon state and
        // shared by every zombie in the wave.
        ZombieVariantSpawnContext context = bloodMoonActive
                ? ZombieVariantSpawnContext.BLOOD_MOON_HORDE
                : ZombieVariantSpawnContext.HORDE;
        ZombieSpawnSource source = bloodMoonActive
                ? ZombieSpawnSource.BLOOD_MOON_HORDE
                : ZombieSpawnSource.HORDE;
        int spawned = 0;
        int maxAttempts = Math.max(8, targetSpawns * 8);

        for (int attempt = 0; attempt < maxAttempts && spawned < targetSpawns; attempt++) {
            Optional<BlockPos> safePos = SpawnSafetyHelper.findSafeHordeSpawnPosition(level, player, level.f_46441_);
            if (safePos.isEmpty()) {
                continue;
            }

            ZombieVariantType variant = selectTurretGunshotVariant(currentDay, spawned, context);
            Zombie zombie = ZombieEntityFactory.createForVariant(level, variant);
            if (zombie == null) {
                continue;
            }

            BlockPos pos = safePos.get();
            zombie.m_7678_(
                    pos.m_123341_() + 0.5,
                    pos.m_123342_(),
                    pos.m_123343_() + 0.5,
                    level.f_46441_.m_188501_() * 360.0F,
                    0.0F
            );
            zombie.m_6518_(level, level.m_6436_(pos), MobSpawnType.EVENT, null, null);
            LootContextHelper.markSpawnSource(zombie, source);
            ZombieScalingManager.scaleZombieIfNeeded(zombie, level, context, variant);
            zombie.m_6710_(player);
            level.m_47205_(zombie);
            spawned++;
        }

        return spawned;
    }

    // Cycles through variants by spawn index; falls back to runner, then common infected, if not allowed yet.
    private static ZombieVariantType selectTurretGunshotVariant(
            long currentDay,
            int index,
            ZombieVariantSpawnContext context
    ) {
        // A repeating pattern of nine slots. On day 30, index 3 asks for a runner because
        // screamers need day 35, while index 4 asks for a tank.
        ZombieVariantType preferred = switch (index % 9) {
            case 0, 2, 5 -> ZombieVariantType.RUNNER;
            case 1 -> ZombieVariantType.COMMON_INFECTED;
            case 3 -> currentDay >= 35L ? ZombieVariantType.SCREAMER : ZombieVariantType.RUNNER;
            case 4 -> currentDay >= 25L ? ZombieVariantType.TANK : ZombieVariantType.COMMON_INFECTED;
            case 6 -> currentDay >= 45L ? ZombieVariantType.INFECTIOUS_BLOATER : ZombieVariantType.RUNNER;
            case 7 -> currentDay >= 55L ? ZombieVariantType.STRONG_ARMED_INFECTED : ZombieVariantType.COMMON_INFECTED;
            default -> currentDay >= 80L ? ZombieVariantType.SPORE_CARRIER : ZombieVariantType.RUNNER;
        };

        // Passing the day threshold in the switch is not enough; the spawn rules for the context
        // can still refuse the preferred variant.
        if (ZombieVariantSpawnRules.canAppear(preferred, currentDay, context)) {
            return preferred;
        }

        if (ZombieVariantSpawnRules.canAppear(ZombieVariantType.RUNNER, currentDay, context)) {
            return ZombieVariantType.RUNNER;
        }

        // Common infected is returned without a rules check.
        return ZombieVariantType.COMMON_INFECTED;
    }

    private static ZombieVariantType selectBloodMoonGunshotVariant(ServerLevel level, long currentDay, int index) {
        ZombieVariantSpawnContext context = ZombieVariantSpawnContext.BLOOD_MOON_HORDE;
        // A repeating pattern of eight slots. On day 75, index 6 asks for an infected harpy and
        // index 1 asks for a screamer, because winged screamers need day 90.
        ZombieVariantType preferred = switch (index % 8) {
            case 0, 3 -> ZombieVariantType.RUNNER;
            case 1 -> currentDay >= 90L ? ZombieVariantType.WINGED_SCREAMER : ZombieVariantType.SCREAMER;
            case 2 -> ZombieVariantType.INFECTIOUS_BLOATER;
            case 4 -> ZombieVariantType.FUNGAL_HEAD_INFECTED;
            case 5 -> ZombieVariantType.STRONG_ARMED_INFECTED;
            case 6 -> currentDay >= 80L
                    ? ZombieVariantType.SPORE_CARRIER
                    : currentDay >= 70L ? ZombieVariantType.INFECTED_HARPY : ZombieVariantType.TANK;
            default -> ZombieVariantType.TANK;
        };

        if (ZombieVariantSpawnRules.canAppear(preferred, currentDay, context)) {
            return preferred;
        }

        if (ZombieVariantSpawnRules.canAppear(ZombieVariantType.RUNNER, currentDay, context)) {
            return ZombieVariantType.RUNNER;
        }

        // Common infected is returned here without a rules check.
        return ZombieVariantType.COMMON_INFECTED;
    }

    private static int countNearbyTrackedZombies(ServerLevel level, ServerPlayer player) {
        // The search box is built from the player's AABB and the configured MAX_SPAWN_DISTANCE,
        // the same setting used for horde placement.
        AABB searchBox = player.m_20191_().m_82400_(CommonConfig.MAX_SPAWN_DISTANCE.get());
        // Counts only zombies that pass both the per-entity check and isTrackedZombie. The full
        // list is built and then sized.
        return level.m_6443_(Zombie.class, searchBox, zombie -> zombie.m_6084_() && ModEntityPredicates.isTrackedZombie(zombie)).size();
    }
}
