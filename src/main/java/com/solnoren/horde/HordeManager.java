/*
 * Runs night-time zombie hordes around players on the server. A server tick handler checks every
 * online player once per 200 ticks. For each valid target, tryStartHordeForPlayer rolls a chance,
 * checks how many tracked zombies are already near the player, sizes the wave and picks a
 * HordeAssaultType. spawnHorde then turns that type into an ordered list of variants through
 * buildAssaultPlan and the per-type builders, and spawns along the list at safe positions. After a
 * horde, the Blood Moon, Day 100, event identity and boss managers are called, and a cooldown is
 * stored for that player. The two static fields hold this throttle state for the whole server and
 * are reset when a server starts.
 */
package com.solnoren.horde;

import com.solnoren.SolnoRenMod;
import com.solnoren.apocalypse.ApocalypseAtmosphereManager;
import com.solnoren.apocalypse.ApocalypseProgressionManager;
import com.solnoren.apocalypse.ApocalypseProgressionSavedData;
import com.solnoren.apocalypse.Day100EventManager;
import com.solnoren.config.CommonConfig;
import com.solnoren.entity.DevourerSpawnManager;
import com.solnoren.entity.ModEntityPredicates;
import com.solnoren.entity.PatientZeroSpawnManager;
import com.solnoren.entity.ZombieEntityFactory;
import com.solnoren.loot.LootContextHelper;
import com.solnoren.loot.ZombieSpawnSource;
import com.solnoren.night.BloodMoonEvent;
import com.solnoren.night.NightEventManager;
import com.solnoren.registry.ModSounds;
import com.solnoren.scaling.DayScalingManager;
import com.solnoren.scaling.ZombieScalingManager;
import com.solnoren.variant.ZombieVariantSpawnContext;
import com.solnoren.variant.ZombieVariantSpawnRules;
import com.solnoren.variant.ZombieVariantType;
import com.solnoren.world.EventSpawnProfileManager;
import com.solnoren.world.SpawnSafetyHelper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class HordeManager {
    /**
     * Maps player UUID to the earliest tick at which that player may get another horde. Entries
     * are only added or overwritten, and cleared when a server starts. An old entry simply lies in
     * the past and stops blocking.
     */
    private static final Map<UUID, Long> NEXT_ALLOWED_HORDE_TICK = new HashMap<>();
    /**
     * Server tick before which onServerTick skips every player check. It is 0 right after a server
     * starts, so the first END tick with hordes enabled runs a check.
     */
    private static long nextGlobalCheckTick;

    private HordeManager() {
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        // Both fields are static and would otherwise keep their values from an earlier server
        // start in the same JVM.
        NEXT_ALLOWED_HORDE_TICK.clear();
        nextGlobalCheckTick = 0L;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Work happens once per tick, in the END phase. While ENABLE_HORDES is off,
        // nextGlobalCheckTick is not advanced either.
        if (event.phase != TickEvent.Phase.END || !CommonConfig.ENABLE_HORDES.get()) {
            return;
        }

        MinecraftServer server = event.getServer();
        long serverTick = server.m_129921_();

        // Between checks the handler returns here. For example, a check at tick 1000 moves the
        // next check to 1200, so ticks 1001 to 1199 do nothing.
        if (serverTick < nextGlobalCheckTick) {
            return;
        }

        // Players are only evaluated every 200 ticks.
        nextGlobalCheckTick = serverTick + 200L;

        // Each player is judged on their own; the per-player cooldown is enforced inside
        // tryStartHordeForPlayer, not here.
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (isValidHordeTarget(player)) {
                tryStartHordeForPlayer(player, serverTick);
            }
        }
    }

    /**
     * A target must pass both status checks on the player, be in a ServerLevel whose m_46472_() is
     * Level.f_46428_, and be there at night.
     */
    private static boolean isValidHordeTarget(ServerPlayer player) {
        if (!player.m_6084_() || player.m_5833_()) {
            return false;
        }

        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return false;
        }

        return level.m_46472_() == Level.f_46428_ && isNight(level);
    }

    private static boolean isNight(ServerLevel level) {
        // The value is reduced modulo 24000, and 13000 to 23000 inclusive counts as night. For
        // example, 37500 gives 13500, which is night, while 48000 gives 0, which is not.
        long dayTime = level.m_46468_() % 24000L;
        return dayTime >= 13000L && dayTime <= 23000L;
    }

    /**
     * Leaves the player's cooldown in one of three states. Crowding or a failed spawn sets a
     * 1200-tick wait, and success sets the full horde cooldown. A failed chance roll changes
     * nothing, so the player is rolled again at the next 200-tick check.
     */
    private static void tryStartHordeForPlayer(ServerPlayer player, long serverTick) {
        Long nextAllowedTick = NEXT_ALLOWED_HORDE_TICK.get(player.m_20148_());

        // A missing entry means no cooldown has been set for this player since the server started.
        if (nextAllowedTick != null && serverTick < nextAllowedTick) {
            return;
        }

        ServerLevel level = player.m_284548_();
        long currentDay = DayScalingManager.getCurrentDay(level);
        boolean bloodMoonActive = NightEventManager.isBloodMoonActive(level);
        boolean day100Active = Day100EventManager.isActive(level);

        double chance = calculateHordeChance(level, currentDay, bloodMoonActive);

        // The horde goes ahead only when the roll does not exceed chance. The roll comes before
        // the zombie count, so the entity query only runs for players who pass it.
        if (level.f_46441_.m_188500_() > chance) {
            return;
        }

        int nearbyZombies = countNearbyVanillaZombies(level, player);

        // If too many tracked zombies are already near, the horde is blocked and retried after
        // 1200 ticks rather than after the normal cooldown.
        if (nearbyZombies >= CommonConfig.MAX_NEARBY_ZOMBIES_BEFORE_BLOCKING_HORDE.get()) {
            NEXT_ALLOWED_HORDE_TICK.put(player.m_20148_(), serverTick + 1200L);

            if (CommonConfig.HORDE_DEBUG_LOGS.get()) {
                SolnoRenMod.LOGGER.info(
                        "Horde cancelled near {}: {} zombies already nearby.",
                        player.m_36316_().getName(),
                        nearbyZombies
                );
            }

            return;
        }

        // Size and type are fixed before spawning. spawned can come out below targetSize when
        // positions or zombie creation fail.
        int targetSize = calculateWaveSize(level, currentDay, bloodMoonActive);
        HordeAssaultType assaultType = selectAssaultType(level, currentDay, bloodMoonActive, day100Active, serverTick);
        int spawned = spawnHorde(level, player, currentDay, targetSize, bloodMoonActive, day100Active, assaultType);
        boolean devourerJoined = false;
        boolean patientZeroJoined = false;

        if (spawned > 0) {
            // Event identity mobs are requested with the number actually spawned, not with
            // targetSize.
            int eventIdentitySpawned = EventSpawnProfileManager.trySpawnForHorde(
                    level,
                    player,
                    currentDay,
                    spawned
            );
            ApocalypseProgressionSavedData progressionData =
                    ApocalypseProgressionSavedData.get(level);
            progressionData.incrementVisualHordeWaveCount();

            // The cooldown counts from this check's tick. For example, tick 10000 with a 2400-tick
            // cooldown allows the next horde from tick 12400.
            NEXT_ALLOWED_HORDE_TICK.put(
                    player.m_20148_(),
                    serverTick + calculateHordeCooldownTicks(bloodMoonActive, day100Active)
            );

            // The two float arguments differ for Blood Moon: 0.92 and 0.82 instead of 0.68 and
            // 0.95.
            level.m_5594_(
                    null,
                    player.m_20183_(),
                    ModSounds.HORDE_START.get(),
                    SoundSource.HOSTILE,
                    bloodMoonActive ? 0.92F : 0.68F,
                    bloodMoonActive ? 0.82F : 0.95F
            );

            if (bloodMoonActive) {
                BloodMoonEvent.emitHordeFeedback(level, player);
                // The Devourer is tried first; Patient Zero gets a Blood Moon attempt only when
                // the Devourer did not join.
                devourerJoined = DevourerSpawnManager.trySpawnFromBloodMoonAssault(
                        player,
                        serverTick,
                        currentDay
                );

                if (!devourerJoined) {
                    patientZeroJoined = PatientZeroSpawnManager.trySpawnFromBloodMoonAssault(
                            player,
                            serverTick,
                            currentDay
                    );
                }
            }

            if (day100Active) {
                ApocalypseAtmosphereManager.emitDay100HordeFeedback(level, player);
                // The phase is read again with the same serverTick that selectAssaultType used.
                int day100Phase = Day100EventManager.getCurrentPhase(level, serverTick);

                // Boss spawns here need the climax option and phase 3 or later. When
                // DAY100_ALLOW_DEVOURER is off, devourerJoined still holds the Blood Moon result,
                // so a Devourer from that branch also skips Patient Zero here.
                if (CommonConfig.DAY100_ENABLE_BOSS_CLIMAX.get() && day100Phase >= 3) {
                    if (CommonConfig.DAY100_ALLOW_DEVOURER.get()) {
                        devourerJoined = DevourerSpawnManager.trySpawnFromDay100Event(
                                player,
                                serverTick,
                                currentDay
                        );
                    }

                    if (!devourerJoined && CommonConfig.DAY100_ALLOW_PATIENT_ZERO.get()) {
                        patientZeroJoined = PatientZeroSpawnManager.trySpawnFromDay100Event(
                                player,
                                serverTick,
                                currentDay
                        );
                    }
                }
            }

            if (CommonConfig.HORDE_DEBUG_LOGS.get()) {
                // Day 100 takes the label over Blood Moon when both are active.
                SolnoRenMod.LOGGER.info(
                        "{} horde ({}) started near {} on day {}. Spawned {}/{} zombies and {} event identity mobs. Devourer joined: {}. Patient Zero joined: {}.",
                        day100Active ? "Brote Total" : bloodMoonActive ? "Blood Moon" : "Normal",
                        assaultType.getId(),
                        player.m_36316_().getName(),
                        currentDay,
                        spawned,
                        targetSize,
                        eventIdentitySpawned,
                        devourerJoined,
                        patientZeroJoined
                );
            }
        } else {
            // spawned is 0 when no attempt produced a zombie. The same 1200-tick retry as in the
            // crowded case applies.
            NEXT_ALLOWED_HORDE_TICK.put(player.m_20148_(), serverTick + 1200L);

            if (CommonConfig.HORDE_DEBUG_LOGS.get()) {
                SolnoRenMod.LOGGER.info(
                        "Horde failed near {} on day {} because no safe spawn positions were found.",
                        player.m_36316_().getName(),
                        currentDay
                );
            }
        }
    }

    /**
     * Base chance plus the per-day increase is capped by MAX_HORDE_CHANCE before the Blood Moon
     * and progression modifiers run, so those two can push it past the cap. For example, a base of
     * 0.05 with 0.01 per day gives 0.15 on day 10, before the modifiers.
     */
    private static double calculateHordeChance(ServerLevel level, long currentDay, boolean bloodMoonActive) {
        double chance = CommonConfig.BASE_HORDE_CHANCE.get()
                + currentDay * CommonConfig.HORDE_CHANCE_PER_DAY.get();

        chance = Math.min(CommonConfig.MAX_HORDE_CHANCE.get(), chance);
        chance = bloodMoonActive ? BloodMoonEvent.modifyHordeChance(chance) : chance;

        return ApocalypseProgressionManager.modifyHordeChance(level, chance);
    }

    private static int calculateWaveSize(ServerLevel level, long currentDay, boolean bloodMoonActive) {
        // The normal size is 3 plus one per five full days, capped by
        // MAX_HORDE_ZOMBIES_PER_PLAYER. Day 12 gives 3 + 2 = 5, and day 49 gives 3 + 9 = 12 unless
        // the cap is lower. The Blood Moon and progression modifiers apply after the cap.
        int normalWaveSize = Math.min(
                CommonConfig.MAX_HORDE_ZOMBIES_PER_PLAYER.get(),
                Math.max(2, 3 + (int) (currentDay / 5L))
        );

        int eventWaveSize = bloodMoonActive
                ? BloodMoonEvent.modifyWaveSize(normalWaveSize)
                : normalWaveSize;

        return ApocalypseProgressionManager.modifyWaveSize(level, eventWaveSize);
    }

    private static int calculateHordeCooldownTicks(boolean bloodMoonActive, boolean day100Active) {
        int normalCooldown = CommonConfig.HORDE_COOLDOWN_TICKS.get();
        int eventCooldown = bloodMoonActive
                ? BloodMoonEvent.modifyCooldownTicks(normalCooldown)
                : normalCooldown;

        // Day 100 halves the cooldown, after any Blood Moon change, with a floor of 900 ticks. So
        // 2400 becomes 1200, while 1200 halves to 600 and is raised to 900.
        return day100Active ? Math.max(900, eventCooldown / 2) : eventCooldown;
    }

    /**
     * Checks run from the most specific case to the least. Day 100 with phased assaults maps phase
     * 3 or higher to COLLAPSE, phase 2 to MUTATION and anything lower to OPENING. Day 100 without
     * phased assaults, or a Blood Moon, gives BLOOD_MOON.
     */
    private static HordeAssaultType selectAssaultType(
            ServerLevel level,
            long currentDay,
            boolean bloodMoonActive,
            boolean day100Active,
            long serverTick
    ) {
        if (day100Active && CommonConfig.DAY100_ENABLE_PHASED_ASSAULTS.get()) {
            int phase = Day100EventManager.getCurrentPhase(level, serverTick);

            if (phase >= 3) {
                return HordeAssaultType.DAY100_COLLAPSE;
            }

            if (phase == 2) {
                return HordeAssaultType.DAY100_MUTATION;
            }

            return HordeAssaultType.DAY100_OPENING;
        }

        if (bloodMoonActive || day100Active) {
            return HordeAssaultType.BLOOD_MOON;
        }

        // HEAVY is tried first, and PRESSURE only when HEAVY was not chosen. Each uses its own
        // roll, against 0.35 and 0.45, and is gated by the configured first day of the bloater or
        // the screamer.
        if (currentDay >= CommonConfig.INFECTIOUS_BLOATER_MIN_DAY.get()
                && level.f_46441_.m_188500_() < 0.35D) {
            return HordeAssaultType.HEAVY;
        }

        if (currentDay >= CommonConfig.SCREAMER_MIN_DAY.get()
                && level.f_46441_.m_188500_() < 0.45D) {
            return HordeAssaultType.PRESSURE;
        }

        return HordeAssaultType.SMALL;
    }

    /**
     * Counts zombies that pass m_6084_() and isTrackedZombie, inside a box built from the player's
     * box and MAX_SPAWN_DISTANCE. The caller compares the result with
     * MAX_NEARBY_ZOMBIES_BEFORE_BLOCKING_HORDE.
     */
    private static int countNearbyVanillaZombies(ServerLevel level, ServerPlayer player) {
        AABB searchBox = player.m_20191_().m_82400_(CommonConfig.MAX_SPAWN_DISTANCE.get());

        return level.m_6443_(
                Zombie.class,
                searchBox,
                zombie -> zombie.m_6084_() && ModEntityPredicates.isTrackedZombie(zombie)
        ).size();
    }

    /**
     * Returns how many zombies were passed to the level, between 0 and targetSize.
     */
    private static int spawnHorde(
            ServerLevel level,
            ServerPlayer player,
            long currentDay,
            int targetSize,
            boolean bloodMoonActive,
            boolean day100Active,
            HordeAssaultType assaultType
    ) {
        int spawned = 0;
        // Eight tries per wanted zombie. For example, targetSize 5 allows 40 attempts, and the
        // loop stops early once 5 have spawned.
        int maxAttempts = targetSize * 8;
        Map<ZombieVariantType, Integer> spawnedByVariant = new EnumMap<>(ZombieVariantType.class);

        // Either event selects the Blood Moon variant context. The loot spawn source below,
        // however, is BLOOD_MOON_HORDE only when the Blood Moon itself is active, so a Day 100
        // horde without one is marked HORDE.
        ZombieVariantSpawnContext spawnContext = bloodMoonActive || day100Active
                ? ZombieVariantSpawnContext.BLOOD_MOON_HORDE
                : ZombieVariantSpawnContext.HORDE;

        List<ZombieVariantType> assaultPlan = buildAssaultPlan(
                assaultType,
                currentDay,
                targetSize,
                spawnContext
        );

        for (int attempt = 0; attempt < maxAttempts && spawned < targetSize; attempt++) {
            Optional<BlockPos> safePos = SpawnSafetyHelper.findSafeHordeSpawnPosition(
                    level,
                    player,
                    level.f_46441_
            );

            // A missing position or a null zombie uses up an attempt but not a plan slot. Because
            // the plan index is spawned, the same variant is tried again on the next attempt.
            if (safePos.isEmpty()) {
                continue;
            }

            // Plan entries are consumed in order; the last entry repeats if the plan runs short.
            ZombieVariantType variant = assaultPlan.get(Math.min(spawned, assaultPlan.size() - 1));
            Zombie zombie = ZombieEntityFactory.createForVariant(level, variant);

            if (zombie == null) {
                continue;
            }

            BlockPos pos = safePos.get();

            zombie.m_7678_(
                    pos.m_123341_() + 0.5D,
                    pos.m_123342_(),
                    pos.m_123343_() + 0.5D,
                    level.f_46441_.m_188501_() * 360.0F,
                    0.0F
            );

            zombie.m_6518_(
                    level,
                    level.m_6436_(pos),
                    MobSpawnType.EVENT,
                    null,
                    null
            );

            // Marking and scaling happen before m_47205_ below, so the zombie already carries its
            // spawn source and scaling when it is passed to the level.
            LootContextHelper.markSpawnSource(
                    zombie,
                    bloodMoonActive
                            ? ZombieSpawnSource.BLOOD_MOON_HORDE
                            : ZombieSpawnSource.HORDE
            );

            ZombieScalingManager.scaleZombieIfNeeded(
                    zombie,
                    level,
                    spawnContext,
                    variant
            );

            level.m_47205_(zombie);
            spawnedByVariant.merge(variant, 1, Integer::sum);
            spawned++;
        }

        return spawned;
    }

    /**
     * For a positive targetSize the plan has exactly targetSize entries: addIfAllowed stops
     * builders at that size, and the loop pads the rest with fallbackFiller. For example, SMALL
     * with targetSize 5 and RUNNER allowed yields RUNNER followed by four COMMON_INFECTED, since
     * SMALL is only picked in the plain HORDE context.
     */
    private static List<ZombieVariantType> buildAssaultPlan(
            HordeAssaultType assaultType,
            long currentDay,
            int targetSize,
            ZombieVariantSpawnContext spawnContext
    ) {
        List<ZombieVariantType> plan = new ArrayList<>(targetSize);

        // Entry order matters. spawnHorde takes the plan from front to back, so when it stops
        // short, the earliest entries are the ones that spawned.
        switch (assaultType) {
            case SMALL -> buildSmallAssault(plan, currentDay, targetSize, spawnContext);
            case PRESSURE -> buildPressureAssault(plan, currentDay, targetSize, spawnContext);
            case HEAVY -> buildHeavyAssault(plan, currentDay, targetSize, spawnContext);
            case BLOOD_MOON -> buildBloodMoonAssault(plan, currentDay, targetSize, spawnContext);
            case DAY100_OPENING -> buildDay100OpeningAssault(plan, currentDay, targetSize, spawnContext);
            case DAY100_MUTATION -> buildDay100MutationAssault(plan, currentDay, targetSize, spawnContext);
            case DAY100_COLLAPSE -> buildDay100CollapseAssault(plan, currentDay, targetSize, spawnContext);
        }

        while (plan.size() < targetSize) {
            plan.add(fallbackFiller(currentDay, spawnContext));
        }

        return plan;
    }

    private static void buildSmallAssault(
            List<ZombieVariantType> plan,
            long currentDay,
            int targetSize,
            ZombieVariantSpawnContext spawnContext
    ) {
        // At most one RUNNER is planned; filler makes up the rest.
        addIfAllowed(plan, ZombieVariantType.RUNNER, currentDay, spawnContext, targetSize);
    }

    private static void buildPressureAssault(
            List<ZombieVariantType> plan,
            long currentDay,
            int targetSize,
            ZombieVariantSpawnContext spawnContext
    ) {
        addIfAllowed(plan, ZombieVariantType.SCREAMER, currentDay, spawnContext, targetSize);
        addIfAllowed(plan, ZombieVariantType.RUNNER, currentDay, spawnContext, targetSize);

        // A second RUNNER is requested for waves of six or more.
        if (targetSize >= 6) {
            addIfAllowed(plan, ZombieVariantType.RUNNER, currentDay, spawnContext, targetSize);
        }
    }

    private static void buildHeavyAssault(
            List<ZombieVariantType> plan,
            long currentDay,
            int targetSize,
            ZombieVariantSpawnContext spawnContext
    ) {
        addIfAllowed(plan, ZombieVariantType.TANK, currentDay, spawnContext, targetSize);
        addIfAllowed(plan, ZombieVariantType.INFECTIOUS_BLOATER, currentDay, spawnContext, targetSize);
        addIfAllowed(plan, ZombieVariantType.STRONG_ARMED_INFECTED, currentDay, spawnContext, targetSize);

        // Extra types unlock at wave sizes 6, 8, 10 and 12, each still subject to canAppear and
        // the size cap.
        if (targetSize >= 6) {
            addIfAllowed(plan, ZombieVariantType.FUNGAL_HEAD_INFECTED, currentDay, spawnContext, targetSize);
        }
        if (targetSize >= 8) {
            addIfAllowed(plan, ZombieVariantType.INFECTED_HARPY, currentDay, spawnContext, targetSize);
        }
        if (targetSize >= 10) {
            addIfAllowed(plan, ZombieVariantType.SPORE_CARRIER, currentDay, spawnContext, targetSize);
        }
        if (targetSize >= 12) {
            addIfAllowed(plan, ZombieVariantType.WINGED_SCREAMER, currentDay, spawnContext, targetSize);
        }
    }

    private static void buildBloodMoonAssault(
            List<ZombieVariantType> plan,
            long currentDay,
            int targetSize,
            ZombieVariantSpawnContext spawnContext
    ) {
        // Eight special types are requested before any runner, and the cap applies in that order.
        // With targetSize 5 and every type allowed, the plan is TANK, SCREAMER,
        // INFECTIOUS_BLOATER, STRONG_ARMED_INFECTED and FUNGAL_HEAD_INFECTED, with no runners.
        addIfAllowed(plan, ZombieVariantType.TANK, currentDay, spawnContext, targetSize);
        addIfAllowed(plan, ZombieVariantType.SCREAMER, currentDay, spawnContext, targetSize);
        addIfAllowed(plan, ZombieVariantType.INFECTIOUS_BLOATER, currentDay, spawnContext, targetSize);
        addIfAllowed(plan, ZombieVariantType.STRONG_ARMED_INFECTED, currentDay, spawnContext, targetSize);
        addIfAllowed(plan, ZombieVariantType.FUNGAL_HEAD_INFECTED, currentDay, spawnContext, targetSize);
        addIfAllowed(plan, ZombieVariantType.INFECTED_HARPY, currentDay, spawnContext, targetSize);
        addIfAllowed(plan, ZombieVariantType.SPORE_CARRIER, currentDay, spawnContext, targetSize);
        addIfAllowed(plan, ZombieVariantType.WINGED_SCREAMER, currentDay, spawnContext, targetSize);

        // At least one runner is requested. targetSize 12 asks for 4, though only the room left
        // after the specials is used.
        int runnerCount = Math.max(1, targetSize / 3);

        for (int index = 0; index < runnerCount; index++) {
            addIfAllowed(plan, ZombieVariantType.RUNNER, currentDay, spawnContext, targetSize);
        }
    }

    private static void buildDay100OpeningAssault(
            List<ZombieVariantType> plan,
            long currentDay,
            int targetSize,
            ZombieVariantSpawnContext spawnContext
    ) {
        // At least two runners; targetSize 12 asks for 4 and targetSize 16 for 5.
        int runnerCount = Math.max(2, targetSize / 3);

        for (int index = 0; index < runnerCount; index++) {
            addIfAllowed(plan, ZombieVariantType.RUNNER, currentDay, spawnContext, targetSize);
        }

        // The fungal count is targetSize / 8 clamped to 1..2: 12 gives 1, 16 gives 2 and 40 still
        // gives 2.
        int fungalCount = Math.min(2, Math.max(1, targetSize / 8));

        for (int index = 0; index < fungalCount; index++) {
            addIfAllowed(plan, ZombieVariantType.FUNGAL_HEAD_INFECTED, currentDay, spawnContext, targetSize);
        }

        // Aerial types need both a wave of 10 or more and the Day 100 aerial option.
        if (targetSize >= 10 && CommonConfig.DAY100_ALLOW_AERIAL_THREATS.get()) {
            addIfAllowed(plan, ZombieVariantType.INFECTED_HARPY, currentDay, spawnContext, targetSize);
            addIfAllowed(plan, ZombieVariantType.SPORE_CARRIER, currentDay, spawnContext, targetSize);
            addIfAllowed(plan, ZombieVariantType.WINGED_SCREAMER, currentDay, spawnContext, targetSize);
        }
    }

    private static void buildDay100MutationAssault(
            List<ZombieVariantType> plan,
            long currentDay,
            int targetSize,
            ZombieVariantSpawnContext spawnContext
    ) {
        addIfAllowed(plan, ZombieVariantType.SCREAMER, currentDay, spawnContext, targetSize);
        addIfAllowed(plan, ZombieVariantType.INFECTIOUS_BLOATER, currentDay, spawnContext, targetSize);
        addIfAllowed(plan, ZombieVariantType.TANK, currentDay, spawnContext, targetSize);
        addIfAllowed(plan, ZombieVariantType.STRONG_ARMED_INFECTED, currentDay, spawnContext, targetSize);

        // At least two runners; for example, targetSize 14 gives 14 / 4 = 3.
        int runnerCount = Math.max(2, targetSize / 4);

        for (int index = 0; index < runnerCount; index++) {
            addIfAllowed(plan, ZombieVariantType.RUNNER, currentDay, spawnContext, targetSize);
        }

        // targetSize / 7 is clamped to 1..3, so 14 gives 2 and 28 gives 3.
        int fungalCount = Math.min(3, Math.max(1, targetSize / 7));

        for (int index = 0; index < fungalCount; index++) {
            addIfAllowed(plan, ZombieVariantType.FUNGAL_HEAD_INFECTED, currentDay, spawnContext, targetSize);
        }

        // Unlike the opening assault, aerial types here depend only on the config option, not on
        // wave size.
        if (CommonConfig.DAY100_ALLOW_AERIAL_THREATS.get()) {
            addIfAllowed(plan, ZombieVariantType.INFECTED_HARPY, currentDay, spawnContext, targetSize);
            addIfAllowed(plan, ZombieVariantType.SPORE_CARRIER, currentDay, spawnContext, targetSize);
            addIfAllowed(plan, ZombieVariantType.WINGED_SCREAMER, currentDay, spawnContext, targetSize);
        }
    }

    private static void buildDay100CollapseAssault(
            List<ZombieVariantType> plan,
            long currentDay,
            int targetSize,
            ZombieVariantSpawnContext spawnContext
    ) {
        addIfAllowed(plan, ZombieVariantType.TANK, currentDay, spawnContext, targetSize);
        addIfAllowed(plan, ZombieVariantType.SCREAMER, currentDay, spawnContext, targetSize);
        addIfAllowed(plan, ZombieVariantType.INFECTIOUS_BLOATER, currentDay, spawnContext, targetSize);
        addIfAllowed(plan, ZombieVariantType.STRONG_ARMED_INFECTED, currentDay, spawnContext, targetSize);
        addIfAllowed(plan, ZombieVariantType.FUNGAL_HEAD_INFECTED, currentDay, spawnContext, targetSize);

        if (CommonConfig.DAY100_ALLOW_AERIAL_THREATS.get()) {
            addIfAllowed(plan, ZombieVariantType.INFECTED_HARPY, currentDay, spawnContext, targetSize);
            addIfAllowed(plan, ZombieVariantType.SPORE_CARRIER, currentDay, spawnContext, targetSize);
            addIfAllowed(plan, ZombieVariantType.WINGED_SCREAMER, currentDay, spawnContext, targetSize);

            // A second INFECTED_HARPY is requested only for waves of 14 or more.
            if (targetSize >= 14) {
                addIfAllowed(plan, ZombieVariantType.INFECTED_HARPY, currentDay, spawnContext, targetSize);
            }
        }

        // At least three runners; for example, targetSize 18 asks for 6.
        int runnerCount = Math.max(3, targetSize / 3);

        for (int index = 0; index < runnerCount; index++) {
            addIfAllowed(plan, ZombieVariantType.RUNNER, currentDay, spawnContext, targetSize);
        }

        // These two only land if room is left. With targetSize 12, aerial types on and every type
        // allowed, five specials, three aerial entries and four runners already fill all 12 slots.
        if (targetSize >= 12) {
            addIfAllowed(plan, ZombieVariantType.SCREAMER, currentDay, spawnContext, targetSize);
            addIfAllowed(plan, ZombieVariantType.INFECTIOUS_BLOATER, currentDay, spawnContext, targetSize);
        }
    }

    /**
     * Skips the variant without notice when the plan already has targetSize entries or canAppear
     * refuses it for this day and context, so builder counts are upper bounds. The size check runs
     * first, which keeps the plan from ever growing past targetSize.
     */
    private static void addIfAllowed(
            List<ZombieVariantType> plan,
            ZombieVariantType variant,
            long currentDay,
            ZombieVariantSpawnContext spawnContext,
            int targetSize
    ) {
        if (plan.size() >= targetSize) {
            return;
        }

        if (!ZombieVariantSpawnRules.canAppear(variant, currentDay, spawnContext)) {
            return;
        }

        plan.add(variant);
    }

    private static ZombieVariantType fallbackFiller(
            long currentDay,
            ZombieVariantSpawnContext spawnContext
    ) {
        // Padding is RUNNER only in the Blood Moon horde context and only when canAppear allows it
        // on this day. Every other case falls back to COMMON_INFECTED, which is added without a
        // canAppear check.
        if (spawnContext == ZombieVariantSpawnContext.BLOOD_MOON_HORDE
                && ZombieVariantSpawnRules.canAppear(ZombieVariantType.RUNNER, currentDay, spawnContext)) {
            return ZombieVariantType.RUNNER;
        }

        return ZombieVariantType.COMMON_INFECTED;
    }

}
