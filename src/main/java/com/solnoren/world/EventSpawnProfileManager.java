/*
 * Adds extra themed mobs around a player, both on top of horde waves and as occasional ambient
 * spawns, drawing them from a fixed table of profiles tied to night events. Both entry points
 * follow the same path: check the feature flag, the active event and a nearby cap, roll a chance,
 * ask SpawnSafetyHelper for a position, pick a profile by weighted random draw, then spawn it.
 * When no event is active and the world is old enough, a late-world mode draws from most of the
 * table regardless of event, with larger caps, a day-scaled chance and some slots that skip the
 * roll. Spawned mobs are tagged in persistent data with their profile id and event so
 * getEventForIdentityMob can recover the event later. The only shared state is the immutable
 * profile table; live counts are queried from the level on every call.
 */
package com.solnoren.world;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;
import com.solnoren.night.NightEventManager;
import com.solnoren.night.NightEventType;
import com.solnoren.registry.ModEntities;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.phys.AABB;

public final class EventSpawnProfileManager {

    /**
     * Each row reads: id, entity supplier, event, minimum day, base weight, per-type nearby cap,
     * biome affinity, structure affinity. Row order is the order the weighted pick walks. Several
     * entity types appear in more than one row (INFECTED_SKELETON under both SCREAMING_NIGHT and
     * CONTAMINATED_DAY, for example), so their same-type caps count the same live mobs. Ids are
     * matched by substring further down, so renaming one can change late-world eligibility and
     * profession bonuses.
     */
    private static final List<EventSpawnProfile> PROFILES = List.of(
            profile("fog_spore_nest", ModEntities.SPORE_NEST, NightEventType.INFECTIOUS_FOG, 11, 4, 1, EventSpawnProfile.BiomeAffinity.FOREST_OR_SWAMP, EventSpawnProfile.StructureAffinity.NEST),
            profile("fog_paramedic", ModEntities.INFECTED_PARAMEDIC, NightEventType.INFECTIOUS_FOG, 18, 3, 2, EventSpawnProfile.BiomeAffinity.OPEN_RURAL, EventSpawnProfile.StructureAffinity.MEDICAL),
            profile("fog_corpse_carrier", ModEntities.CORPSE_CARRIER, NightEventType.INFECTIOUS_FOG, 32, 2, 1, EventSpawnProfile.BiomeAffinity.ANY, EventSpawnProfile.StructureAffinity.NEST),
            profile("fog_infected_creeper", ModEntities.INFECTED_CREEPER, NightEventType.INFECTIOUS_FOG, 34, 2, 1, EventSpawnProfile.BiomeAffinity.FOREST_OR_SWAMP, EventSpawnProfile.StructureAffinity.NEST),
            profile("fog_infected_witch", ModEntities.INFECTED_WITCH, NightEventType.INFECTIOUS_FOG, 38, 2, 1, EventSpawnProfile.BiomeAffinity.ANY, EventSpawnProfile.StructureAffinity.MEDICAL),

            profile("screaming_tracker", ModEntities.INFECTED_TRACKER, NightEventType.SCREAMING_NIGHT, 26, 5, 3, EventSpawnProfile.BiomeAffinity.FOREST_OR_SWAMP, EventSpawnProfile.StructureAffinity.NONE),
            profile("screaming_dragging_infected", ModEntities.DRAGGING_INFECTED, NightEventType.SCREAMING_NIGHT, 30, 3, 2, EventSpawnProfile.BiomeAffinity.ANY, EventSpawnProfile.StructureAffinity.HORDE_SITE),
            profile("screaming_looter", ModEntities.INFECTED_LOOTER, NightEventType.SCREAMING_NIGHT, 34, 2, 2, EventSpawnProfile.BiomeAffinity.OPEN_RURAL, EventSpawnProfile.StructureAffinity.LOOTED_SETTLEMENT),
            profile("screaming_infected_skeleton", ModEntities.INFECTED_SKELETON, NightEventType.SCREAMING_NIGHT, 30, 2, 2, EventSpawnProfile.BiomeAffinity.ANY, EventSpawnProfile.StructureAffinity.HORDE_SITE),
            profile("screaming_infected_spider", ModEntities.INFECTED_SPIDER, NightEventType.SCREAMING_NIGHT, 35, 3, 2, EventSpawnProfile.BiomeAffinity.FOREST_OR_SWAMP, EventSpawnProfile.StructureAffinity.HORDE_SITE),

            profile("contaminated_firefighter", ModEntities.INFECTED_FIREFIGHTER, NightEventType.CONTAMINATED_DAY, 46, 3, 2, EventSpawnProfile.BiomeAffinity.OPEN_RURAL, EventSpawnProfile.StructureAffinity.SETTLEMENT),
            profile("contaminated_quarantine_guard", ModEntities.INFECTED_QUARANTINE_GUARD, NightEventType.CONTAMINATED_DAY, 46, 4, 2, EventSpawnProfile.BiomeAffinity.ANY, EventSpawnProfile.StructureAffinity.QUARANTINE),
            profile("contaminated_farmer", ModEntities.INFECTED_FARMER, NightEventType.CONTAMINATED_DAY, 46, 3, 2, EventSpawnProfile.BiomeAffinity.OPEN_RURAL, EventSpawnProfile.StructureAffinity.SETTLEMENT),
            profile("contaminated_miner", ModEntities.INFECTED_MINER, NightEventType.CONTAMINATED_DAY, 50, 2, 2, EventSpawnProfile.BiomeAffinity.STONY_OR_UNDERGROUND, EventSpawnProfile.StructureAffinity.MINE),
            profile("contaminated_cave_spider", ModEntities.INFECTED_CAVE_SPIDER, NightEventType.CONTAMINATED_DAY, 38, 3, 2, EventSpawnProfile.BiomeAffinity.STONY_OR_UNDERGROUND, EventSpawnProfile.StructureAffinity.MINE),
            profile("contaminated_infected_skeleton", ModEntities.INFECTED_SKELETON, NightEventType.CONTAMINATED_DAY, 38, 2, 2, EventSpawnProfile.BiomeAffinity.DRY_SURFACE, EventSpawnProfile.StructureAffinity.SETTLEMENT),
            profile("contaminated_lumberjack", ModEntities.INFECTED_LUMBERJACK, NightEventType.CONTAMINATED_DAY, 50, 2, 2, EventSpawnProfile.BiomeAffinity.FOREST_OR_SWAMP, EventSpawnProfile.StructureAffinity.SETTLEMENT),
            profile("contaminated_burrower", ModEntities.INFECTED_BURROWER, NightEventType.CONTAMINATED_DAY, 58, 2, 1, EventSpawnProfile.BiomeAffinity.STONY_OR_UNDERGROUND, EventSpawnProfile.StructureAffinity.MINE),
            profile("contaminated_infected_vindicator", ModEntities.INFECTED_VINDICATOR, NightEventType.CONTAMINATED_DAY, 52, 1, 1, EventSpawnProfile.BiomeAffinity.OPEN_RURAL, EventSpawnProfile.StructureAffinity.SETTLEMENT),

            profile("blood_moon_beast", ModEntities.ZOMBIE_BEAST, NightEventType.BLOOD_MOON, 35, 2, 1, EventSpawnProfile.BiomeAffinity.ANY, EventSpawnProfile.StructureAffinity.HORDE_SITE),
            profile("blood_moon_looter", ModEntities.INFECTED_LOOTER, NightEventType.BLOOD_MOON, 30, 1, 1, EventSpawnProfile.BiomeAffinity.OPEN_RURAL, EventSpawnProfile.StructureAffinity.LOOTED_SETTLEMENT),
            profile("blood_moon_tracker", ModEntities.INFECTED_TRACKER, NightEventType.BLOOD_MOON, 30, 3, 2, EventSpawnProfile.BiomeAffinity.FOREST_OR_SWAMP, EventSpawnProfile.StructureAffinity.HORDE_SITE),
            profile("blood_moon_infected_creeper", ModEntities.INFECTED_CREEPER, NightEventType.BLOOD_MOON, 30, 2, 1, EventSpawnProfile.BiomeAffinity.ANY, EventSpawnProfile.StructureAffinity.HORDE_SITE),
            profile("blood_moon_infected_spider", ModEntities.INFECTED_SPIDER, NightEventType.BLOOD_MOON, 35, 2, 2, EventSpawnProfile.BiomeAffinity.FOREST_OR_SWAMP, EventSpawnProfile.StructureAffinity.HORDE_SITE),
            profile("blood_moon_infected_vindicator", ModEntities.INFECTED_VINDICATOR, NightEventType.BLOOD_MOON, 45, 1, 1, EventSpawnProfile.BiomeAffinity.OPEN_RURAL, EventSpawnProfile.StructureAffinity.HORDE_SITE),
            profile("blood_moon_infected_enderman", ModEntities.INFECTED_ENDERMAN, NightEventType.BLOOD_MOON, 60, 1, 1, EventSpawnProfile.BiomeAffinity.ANY, EventSpawnProfile.StructureAffinity.HORDE_SITE),
            profile("blood_moon_dragging_infected", ModEntities.DRAGGING_INFECTED, NightEventType.BLOOD_MOON, 35, 2, 2, EventSpawnProfile.BiomeAffinity.ANY, EventSpawnProfile.StructureAffinity.HORDE_SITE),
            profile("blood_moon_spore_carrier", ModEntities.SPORE_CARRIER, NightEventType.BLOOD_MOON, 50, 1, 1, EventSpawnProfile.BiomeAffinity.ANY, EventSpawnProfile.StructureAffinity.NEST)
    );

    /**
     * Every member is static; the private constructor prevents instances.
     */
    private EventSpawnProfileManager() {
    }

    /**
     * Returns the shared table itself, which List.of makes unmodifiable.
     */
    public static List<EventSpawnProfile> getProfiles() {
        return PROFILES;
    }

    public static List<EventSpawnProfile> getProfilesFor(NightEventType eventType) {
        // Keeps table order. Stream.toList gives an unmodifiable list, which is empty for an event
        // no row uses, such as NONE.
        return PROFILES.stream().filter(profile -> profile.eventType() == eventType).toList();
    }

    /**
     * Linear scan comparing entity types by reference, returning on the first row that matches. It
     * runs once per nearby mob inside countNearbyIdentityMobs, so cost grows with table size times
     * mobs in range.
     */
    public static boolean isIdentityMob(EntityType<?> entityType) {
        for (EventSpawnProfile profile : PROFILES) {
            if (profile.getEntityType() == entityType) {
                return true;
            }
        }

        return false;
    }

    public static Optional<NightEventType> getEventForIdentityMob(LivingEntity entity) {
        // Reads back the key written by spawnProfile. A missing tag reads as blank, so mobs of
        // identity types that were not spawned through spawnProfile yield empty.
        String storedEvent = entity.getPersistentData().getString("noches_muertas.event_identity_event");
        if (!storedEvent.isBlank()) {
            // An id that no NightEventType reports also falls through to empty.
            for (NightEventType eventType : NightEventType.values()) {
                if (eventType.getId().equals(storedEvent)) {
                    return Optional.of(eventType);
                }
            }
        }

        return Optional.empty();
    }

    /**
     * Returns how many extra mobs were actually spawned for one horde wave, from 0 up to maxExtra.
     * Example: SCREAMING_NIGHT on day 62 with 10 horde mobs and maxExtra 5 gives 4 slots. Each
     * slot is rolled against the event chance, and each success still needs a position and a
     * profile before it counts.
     */
    public static int trySpawnForHorde(ServerLevel level, ServerPlayer player, long currentDay, int hordeSpawned) {
        // A wave that spawned nothing gets no extras, whatever the event.
        if (!CommonConfig.ENABLE_EVENT_IDENTITY_SPAWNS.get() || hordeSpawned <= 0) {
            return 0;
        }

        NightEventType activeEvent = NightEventManager.getActiveNightEvent(level);
        // Late-world mode only applies while no event is active, so at most one of the two modes
        // drives the rest of the method.
        boolean lateWorldIdentity = isLateWorldIdentityEnabled(activeEvent, currentDay);
        if (activeEvent == NightEventType.NONE && !lateWorldIdentity) {
            return 0;
        }

        // The two modes read separate config limits on extras per horde. A value of zero or less
        // in the chosen one disables spawning.
        int maxExtra = lateWorldIdentity
                ? CommonConfig.LATE_WORLD_IDENTITY_MAX_EXTRA_MOBS_PER_HORDE.get()
                : CommonConfig.EVENT_IDENTITY_MAX_EXTRA_MOBS_PER_HORDE.get();
        int globalCap = calculateNearbyIdentityCap(currentDay, lateWorldIdentity);
        if (maxExtra <= 0 || globalCap <= 0) {
            return 0;
        }

        // The count covers every identity type around the player, not just this event's, so mobs
        // left over from earlier events still fill the cap.
        int nearbyIdentityMobs = countNearbyIdentityMobs(level, player);
        if (nearbyIdentityMobs >= globalCap) {
            debug("Event identity spawns blocked near {} during {}: nearby cap {}/{}.",
                    player.getGameProfile().getName(), lateWorldIdentity ? "late_world" : activeEvent.getId(), nearbyIdentityMobs, globalCap);
            return 0;
        }

        int slots = calculateIdentitySlots(currentDay, hordeSpawned, maxExtra, activeEvent, lateWorldIdentity);
        int guaranteedSlots = calculateGuaranteedIdentitySlots(currentDay, maxExtra, lateWorldIdentity);
        // In event mode, the base chance is scaled by the event multiplier and clamped to 1. For
        // example, a 0.4 base with a 3.0 multiplier gives 1.0, so every slot passes the roll.
        double chance = lateWorldIdentity
                ? calculateLateWorldIdentityChance(currentDay)
                : Math.min(1.0D, CommonConfig.EVENT_IDENTITY_SPAWN_CHANCE.get() * getEventChanceMultiplier(activeEvent));

        int spawned = 0;
        // Ends after slots iterations or once maxExtra mobs exist. A slot that fails the roll, the
        // position search or the profile pick is simply lost, not retried.
        for (int slot = 0; slot < slots && spawned < maxExtra; slot++) {
            // Late-world guaranteed slots skip the chance roll
            boolean guaranteedSlot = lateWorldIdentity && spawned < guaranteedSlots;
            // guaranteedSlot is tied to spawned rather than slot, so a guaranteed slot that fails
            // later on leaves the next slot guaranteed as well.
            if (!guaranteedSlot && level.random.nextDouble() > chance) {
                continue;
            }

            // Each slot asks for a fresh position, so extras can land apart from one another.
            Optional<BlockPos> safePos = findEventSpawnPosition(level, player, activeEvent);
            if (safePos.isEmpty()) {
                continue;
            }

            // The profile is chosen after the position because its weight depends on the biome and
            // depth found there.
            Optional<EventSpawnProfile> selectedProfile = lateWorldIdentity
                    ? selectLateWorldProfile(level, player, currentDay, safePos.get())
                    : selectProfile(level, player, activeEvent, currentDay, safePos.get());
            if (selectedProfile.isEmpty()) {
                continue;
            }

            if (spawnProfile(level, player, selectedProfile.get(), safePos.get())) {
                spawned++;
            }
        }

        return spawned;
    }

    /**
     * Single-roll variant for use outside horde waves that returns 0 or 1, with no per-horde limit
     * applied. Blood Moon is excluded entirely. Example: an event chance of 0.5 with multiplier
     * 1.0 gives 0.5 × 1.0 × 0.32 = 0.16 per call.
     */
    public static int trySpawnAmbientIdentity(ServerLevel level, ServerPlayer player, long currentDay, NightEventType activeEvent) {
        if (!CommonConfig.ENABLE_EVENT_IDENTITY_SPAWNS.get() || activeEvent == NightEventType.BLOOD_MOON) {
            return 0;
        }
        boolean lateWorldIdentity = isLateWorldIdentityEnabled(activeEvent, currentDay);
        if (activeEvent == NightEventType.NONE && !lateWorldIdentity) {
            return 0;
        }

        int globalCap = calculateNearbyIdentityCap(currentDay, lateWorldIdentity);
        if (globalCap <= 0 || countNearbyIdentityMobs(level, player) >= globalCap) {
            return 0;
        }

        // Late-world keeps 42% of its chance and event mode 32%, making ambient spawns rarer than
        // horde extras.
        double chance = lateWorldIdentity
                ? Math.min(1.0D, calculateLateWorldIdentityChance(currentDay) * 0.42D)
                : Math.min(1.0D, CommonConfig.EVENT_IDENTITY_SPAWN_CHANCE.get() * getEventChanceMultiplier(activeEvent) * 0.32D);
        if (level.random.nextDouble() > chance) {
            return 0;
        }

        Optional<BlockPos> safePos = findEventSpawnPosition(level, player, activeEvent);
        if (safePos.isEmpty()) {
            return 0;
        }

        Optional<EventSpawnProfile> selectedProfile = lateWorldIdentity
                ? selectLateWorldProfile(level, player, currentDay, safePos.get())
                : selectProfile(level, player, activeEvent, currentDay, safePos.get());
        if (selectedProfile.isEmpty()) {
            return 0;
        }

        return spawnProfile(level, player, selectedProfile.get(), safePos.get()) ? 1 : 0;
    }

    /**
     * Contaminated Day uses the configured minimum and maximum distance band. Every other case,
     * including NONE in late-world mode, uses the horde spawn search.
     */
    private static Optional<BlockPos> findEventSpawnPosition(ServerLevel level, ServerPlayer player, NightEventType activeEvent) {
        if (activeEvent == NightEventType.CONTAMINATED_DAY) {
            return SpawnSafetyHelper.findSafeEventSpawnPosition(
                    level,
                    player,
                    level.random,
                    CommonConfig.CONTAMINATED_DAY_SPAWN_MIN_DISTANCE.get(),
                    CommonConfig.CONTAMINATED_DAY_SPAWN_MAX_DISTANCE.get()
            );
        }

        return SpawnSafetyHelper.findSafeHordeSpawnPosition(level, player, level.random);
    }

    /**
     * Event-mode pick. It keeps rows the profile itself deems eligible for the event and day,
     * drops rows whose entity type already meets its nearby same-type cap, and weights the rest by
     * biome and depth. Underground means more than 8 blocks below sea level: with sea level 63,
     * that is Y 54 or lower.
     */
    private static Optional<EventSpawnProfile> selectProfile(ServerLevel level, ServerPlayer player, NightEventType activeEvent, long currentDay, BlockPos pos) {
        String biomePath = getBiomePath(level, pos);
        boolean underground = pos.getY() < level.getSeaLevel() - 8;
        List<WeightedProfile> candidates = new ArrayList<>();
        int totalWeight = 0;

        for (EventSpawnProfile profile : PROFILES) {
            if (!profile.isEligibleFor(activeEvent, currentDay)) {
                continue;
            }

            // Every eligible row triggers its own entity query around the player.
            int nearbySameType = countNearbySameType(level, player, profile);
            if (nearbySameType >= calculateSameTypeCap(profile, currentDay, false)) {
                continue;
            }

            int weight = profile.getWeightFor(biomePath, underground);
            candidates.add(new WeightedProfile(profile, weight));
            totalWeight += weight;
        }

        // Empty candidates or a non-positive total make the caller skip the slot. This check also
        // keeps nextInt from receiving a non-positive bound.
        if (candidates.isEmpty() || totalWeight <= 0) {
            debug("No event identity profile matched {} on day {} at biome {}.", activeEvent.getId(), currentDay, biomePath);
            return Optional.empty();
        }

        // Weighted random pick over the eligible candidates
        int roll = level.random.nextInt(totalWeight);
        // The roll lies in 0 to totalWeight-1. With weights 4, 2, 3 (total 9), a roll of 5 passes
        // the first cursor at 4 and stops at 6, picking the second candidate.
        int cursor = 0;
        for (WeightedProfile candidate : candidates) {
            cursor += candidate.weight();
            if (roll < cursor) {
                return Optional.of(candidate.profile());
            }
        }

        // Fallback to the last candidate if the cursor walk ends without a match.
        return Optional.of(candidates.get(candidates.size() - 1).profile());
    }

    /**
     * Late-world pick ignores event type. A row qualifies once the day reaches its minimum and
     * canAppearAsLateWorldIdentity allows it, and it is held to the larger late-world same-type
     * cap. Bonuses stack on the biome weight: profession rows get +3 from day 55 and +4 more from
     * day 100, the enderman row +3 from day 60, and non-profession rows +1 from day 100. Example:
     * a profession row weighing 2 on day 100 becomes 2 + 3 + 4 = 9.
     */
    private static Optional<EventSpawnProfile> selectLateWorldProfile(ServerLevel level, ServerPlayer player, long currentDay, BlockPos pos) {
        String biomePath = getBiomePath(level, pos);
        boolean underground = pos.getY() < level.getSeaLevel() - 8;
        List<WeightedProfile> candidates = new ArrayList<>();
        int totalWeight = 0;

        for (EventSpawnProfile profile : PROFILES) {
            if (currentDay < profile.minDay() || !canAppearAsLateWorldIdentity(profile)) {
                continue;
            }

            int nearbySameType = countNearbySameType(level, player, profile);
            if (nearbySameType >= calculateSameTypeCap(profile, currentDay, true)) {
                continue;
            }

            int weight = profile.getWeightFor(biomePath, underground);
            if (currentDay >= 55L && isProfessionIdentity(profile)) {
                weight += 3;
            }
            // Substring match on the id; only blood_moon_infected_enderman contains it in the
            // current table.
            if (currentDay >= 60L && profile.id().contains("enderman")) {
                weight += 3;
            }
            if (currentDay >= 100L) {
                weight += isProfessionIdentity(profile) ? 4 : 1;
            }

            candidates.add(new WeightedProfile(profile, weight));
            totalWeight += weight;
        }

        if (candidates.isEmpty() || totalWeight <= 0) {
            debug("No late-world identity profile matched day {} at biome {}.", currentDay, biomePath);
            return Optional.empty();
        }

        // Weighted random pick over the eligible candidates
        int roll = level.random.nextInt(totalWeight);
        int cursor = 0;
        for (WeightedProfile candidate : candidates) {
            cursor += candidate.weight();
            if (roll < cursor) {
                return Optional.of(candidate.profile());
            }
        }

        return Optional.of(candidates.get(candidates.size() - 1).profile());
    }

    /**
     * Of the Blood Moon rows, only those whose ids mention infected_enderman, tracker or dragging
     * pass, which is three in the current table. Rows of other events all pass except the spore
     * nest.
     */
    private static boolean canAppearAsLateWorldIdentity(EventSpawnProfile profile) {
        if (profile.eventType() == NightEventType.BLOOD_MOON) {
            return profile.id().contains("infected_enderman")
                    || profile.id().contains("tracker")
                    || profile.id().contains("dragging");
        }

        return !profile.id().contains("spore_nest");
    }

    /**
     * True only with no active event, the late-world flag on, and the day at or past the
     * configured minimum.
     */
    private static boolean isLateWorldIdentityEnabled(NightEventType activeEvent, long currentDay) {
        return activeEvent == NightEventType.NONE
                && CommonConfig.ENABLE_LATE_WORLD_IDENTITY_SPAWNS.get()
                && currentDay >= CommonConfig.LATE_WORLD_IDENTITY_MIN_DAY.get();
    }

    /**
     * Starts from the base nearby cap and adds the late-world bonus in that mode. From day 100 it
     * adds at least 4 more in either mode. Example: base 12 and bonus 6 in late-world on day 100
     * give 12 + 6 + max(4, 3) = 22, since integer division turns 6 / 2 into 3.
     */
    private static int calculateNearbyIdentityCap(long currentDay, boolean lateWorldIdentity) {
        int cap = CommonConfig.EVENT_IDENTITY_MAX_NEARBY_MOBS.get();
        if (lateWorldIdentity) {
            cap += CommonConfig.LATE_WORLD_IDENTITY_NEARBY_CAP_BONUS.get();
        }

        if (currentDay >= 100L) {
            cap += Math.max(4, CommonConfig.LATE_WORLD_IDENTITY_NEARBY_CAP_BONUS.get() / 2);
        }

        return cap;
    }

    /**
     * A table cap of zero or less still allows one mob. Example: table cap 2, late-world bonus 1
     * and a profession row on day 100 give 2 + 1 + 1 = 4.
     */
    private static int calculateSameTypeCap(EventSpawnProfile profile, long currentDay, boolean lateWorldIdentity) {
        int cap = Math.max(1, profile.maxNearbySameType());
        if (lateWorldIdentity) {
            cap += CommonConfig.LATE_WORLD_IDENTITY_SAME_TYPE_CAP_BONUS.get();
        }

        if (currentDay >= 100L && isProfessionIdentity(profile)) {
            cap += 1;
        }

        return cap;
    }

    /**
     * Substring tests on the id. Both looter rows and contaminated_quarantine_guard match, while
     * rows such as blood_moon_beast or the infected skeleton rows do not.
     */
    private static boolean isProfessionIdentity(EventSpawnProfile profile) {
        String id = profile.id();
        return id.contains("paramedic")
                || id.contains("firefighter")
                || id.contains("quarantine")
                || id.contains("farmer")
                || id.contains("miner")
                || id.contains("lumberjack")
                || id.contains("looter")
                || id.contains("burrower");
    }

    /**
     * Starts at 1 and adds one each for horde sizes 7 and 14, for days 45, 60 and 80, and for
     * Blood Moon, plus two at day 100. Example: Blood Moon on day 100 with 14 horde mobs gives 1 +
     * 2 + 3 + 2 + 1 = 9 before the maxExtra clamp. In late-world mode the count is raised to at
     * least the guaranteed number, which never exceeds maxExtra.
     */
    private static int calculateIdentitySlots(long currentDay, int hordeSpawned, int maxExtra, NightEventType activeEvent, boolean lateWorldIdentity) {
        int slots = 1;
        if (hordeSpawned >= 7) {
            slots += 1;
        }
        if (hordeSpawned >= 14) {
            slots += 1;
        }
        if (currentDay >= 45L) {
            slots += 1;
        }
        if (currentDay >= 60L) {
            slots += 1;
        }
        if (currentDay >= 80L) {
            slots += 1;
        }
        if (currentDay >= 100L) {
            slots += 2;
        }
        if (activeEvent == NightEventType.BLOOD_MOON) {
            slots += 1;
        }
        if (lateWorldIdentity) {
            slots = Math.max(calculateGuaranteedIdentitySlots(currentDay, maxExtra, true), slots);
        }
        return Math.min(maxExtra, slots);
    }

    /**
     * Zero outside late-world mode. Otherwise it is the day-100 or the normal config minimum,
     * clamped to 0..maxExtra; for example, config 3 with maxExtra 2 gives 2.
     */
    private static int calculateGuaranteedIdentitySlots(long currentDay, int maxExtra, boolean lateWorldIdentity) {
        if (!lateWorldIdentity) {
            return 0;
        }

        int guaranteed = currentDay >= 100L
                ? CommonConfig.LATE_WORLD_IDENTITY_DAY100_MIN_EXTRA_MOBS_PER_HORDE.get()
                : CommonConfig.LATE_WORLD_IDENTITY_MIN_EXTRA_MOBS_PER_HORDE.get();
        return Math.min(maxExtra, Math.max(0, guaranteed));
    }

    /**
     * Rises by 0.006 per day past the late-world minimum and is clamped to 1. Example: minimum day
     * 40, day 90 and base 0.3 give 0.3 + 50 × 0.006 = 0.6. Days before the minimum add nothing.
     */
    private static double calculateLateWorldIdentityChance(long currentDay) {
        double ageBonus = Math.max(0L, currentDay - CommonConfig.LATE_WORLD_IDENTITY_MIN_DAY.get()) * 0.006D;
        return Math.min(1.0D, CommonConfig.LATE_WORLD_IDENTITY_SPAWN_CHANCE.get() + ageBonus);
    }

    /**
     * Returns false only when the entity type yields no instance. Otherwise it places,
     * initialises, tags, targets and adds the mob, then reports success.
     */
    private static boolean spawnProfile(ServerLevel level, ServerPlayer player, EventSpawnProfile profile, BlockPos pos) {
        Mob mob = profile.getEntityType().create(level);
        if (mob == null) {
            return false;
        }

        double spawnX = pos.getX() + 0.5D;
        double spawnZ = pos.getZ() + 0.5D;
        // Face the mob toward the player on spawn
        float yawTowardPlayer = (float) (Math.toDegrees(Math.atan2(player.getZ() - spawnZ, player.getX() - spawnX)) - 90.0D);
        // The yaw is atan2 measured from +X minus 90, to fit the game's convention where yaw 0
        // faces +Z. For example, a player due +Z gives 90 − 90 = 0. X and Z are centred on the
        // block; Y is its floor.
        mob.moveTo(spawnX, pos.getY(), spawnZ, yawTowardPlayer, 0.0F);
        // Initialised as an EVENT spawn with the local difficulty, before tags and target are
        // applied.
        mob.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), MobSpawnType.EVENT, null, null);
        // Both tags are written before addFreshEntity, so they are present when the mob joins the
        // level. getEventForIdentityMob reads the event key back.
        mob.getPersistentData().putString("noches_muertas.event_identity_profile", profile.id());
        mob.getPersistentData().putString("noches_muertas.event_identity_event", profile.eventType().getId());
        mob.setTarget(player);
        level.addFreshEntity(mob);
        debug("Spawned event identity mob {} near {} at {}.", profile.id(), player.getGameProfile().getName(), pos.toShortString());
        return true;
    }

    /**
     * Counts living mobs of any identity type in the player's box grown by the search radius on
     * every axis, so the area is a box rather than a sphere.
     */
    private static int countNearbyIdentityMobs(ServerLevel level, ServerPlayer player) {
        AABB searchBox = player.getBoundingBox().inflate(CommonConfig.EVENT_IDENTITY_SEARCH_RADIUS.get());
        return level.getEntitiesOfClass(Mob.class, searchBox, mob -> mob.isAlive() && isIdentityMob(mob.getType())).size();
    }

    /**
     * Same search area as the overall count, but it matches a single entity type, so rows sharing
     * that type share this count.
     */
    private static int countNearbySameType(ServerLevel level, ServerPlayer player, EventSpawnProfile profile) {
        EntityType<?> entityType = profile.getEntityType();
        AABB searchBox = player.getBoundingBox().inflate(CommonConfig.EVENT_IDENTITY_SEARCH_RADIUS.get());
        return level.getEntitiesOfClass(Mob.class, searchBox, mob -> mob.isAlive() && mob.getType() == entityType).size();
    }

    /**
     * The NONE case never feeds a chance here, because both callers either return early or switch
     * to the late-world chance when no event is active.
     */
    private static double getEventChanceMultiplier(NightEventType activeEvent) {
        return switch (activeEvent) {
            case INFECTIOUS_FOG -> CommonConfig.INFECTIOUS_FOG_IDENTITY_SPAWN_MULTIPLIER.get();
            case SCREAMING_NIGHT -> CommonConfig.SCREAMING_NIGHT_IDENTITY_SPAWN_MULTIPLIER.get();
            case BLOOD_MOON -> CommonConfig.BLOOD_MOON_IDENTITY_SPAWN_MULTIPLIER.get();
            case CONTAMINATED_DAY -> CommonConfig.CONTAMINATED_DAY_IDENTITY_SPAWN_MULTIPLIER.get();
            case NONE -> 0.0D;
        };
    }

    /**
     * Gives the biome key's path without its namespace for getWeightFor, falling back to an empty
     * path when the biome holder has no key.
     */
    private static String getBiomePath(ServerLevel level, BlockPos pos) {
        return level.getBiome(pos).unwrapKey().map(key -> key.location().getPath()).orElse("");
    }

    /**
     * Logs at info level only while the debug config flag is on. Callers still evaluate their
     * arguments, such as player names, either way.
     */
    private static void debug(String message, Object... args) {
        if (CommonConfig.EVENT_IDENTITY_SPAWN_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info(message, args);
        }
    }

    /**
     * Keeps the table rows short by passing the arguments to the record constructor in the same
     * order.
     */
    private static EventSpawnProfile profile(
            String id,
            Supplier<? extends EntityType<? extends Mob>> entityType,
            NightEventType eventType,
            int minDay,
            int weight,
            int maxNearbySameType,
            EventSpawnProfile.BiomeAffinity biomeAffinity,
            EventSpawnProfile.StructureAffinity structureAffinity
    ) {
        return new EventSpawnProfile(id, entityType, eventType, minDay, weight, maxNearbySameType, biomeAffinity, structureAffinity);
    }

    /**
     * Pairs a profile with the weight computed for one pick, which can differ from the table
     * weight because of biome and late-world bonuses.
     */
    private record WeightedProfile(EventSpawnProfile profile, int weight) {
    }
}
