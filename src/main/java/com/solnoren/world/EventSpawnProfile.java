/*
 * Describes one mob that a night event may spawn: the event it belongs to, the first day it
 * appears, its base weight, a nearby same-type limit, and the biome and structure it favours. The
 * compact constructor rejects nulls and out-of-range numbers up front, so the methods can rely on
 * valid fields. isEligibleFor filters by the active event and day, and getWeightFor scales the
 * base weight by whether the biome matches the profile's affinity.
 */
package com.solnoren.world;

import com.solnoren.night.NightEventType;

import java.util.Locale;
import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

public record EventSpawnProfile(
    String id,
    Supplier<? extends EntityType<? extends Mob>> entityType,
    NightEventType eventType,
    int minDay,
    int weight,
    int maxNearbySameType,
    BiomeAffinity biomeAffinity,
    StructureAffinity structureAffinity
) {
    public EventSpawnProfile {
        Objects.requireNonNull(id, "id");
        Objects.requireNonNull(entityType, "entityType");
        Objects.requireNonNull(eventType, "eventType");
        Objects.requireNonNull(biomeAffinity, "biomeAffinity");
        Objects.requireNonNull(structureAffinity, "structureAffinity");
        // minDay and maxNearbySameType may be zero, but weight must be at least 1.
        if (minDay < 0) throw new IllegalArgumentException("minDay must be positive");
        if (weight <= 0) throw new IllegalArgumentException("weight must be positive");
        if (maxNearbySameType < 0) throw new IllegalArgumentException("maxNearbySameType must be positive or zero");
    }

    public EntityType<? extends Mob> getEntityType() {
        // The supplier is resolved on every call rather than when the record is built.
        return entityType.get();
    }

    public boolean isEligibleFor(NightEventType activeEvent, long currentDay) {
        // Needs an exact event match, and eligibility starts on minDay itself.
        return activeEvent == eventType && currentDay >= minDay;
    }

    public int getWeightFor(String biomePath, boolean underground) {
        if (biomeAffinity == BiomeAffinity.ANY) return weight;
        // A match doubles the weight and a mismatch halves it, never below 1: weight 5 gives 10 on
        // a match and 2 off it, and weight 1 gives 2 or 1.
        return biomeAffinity.matches(biomePath, underground) ? weight * 2 : Math.max(1, weight / 2);
    }

    public enum BiomeAffinity {
        ANY,
        FOREST_OR_SWAMP,
        OPEN_RURAL,
        DRY_SURFACE,
        STONY_OR_UNDERGROUND;

        public boolean matches(String rawBiomePath, boolean underground) {
            // A null path becomes empty and matches no keyword, though STONY_OR_UNDERGROUND still
            // matches when underground; Locale.ROOT keeps the lowercasing independent of the
            // server's locale.
            String biomePath = rawBiomePath == null ? "" : rawBiomePath.toLowerCase(Locale.ROOT);
            return switch (this) {
                case ANY -> true;
                case FOREST_OR_SWAMP -> containsAny(biomePath, "forest", "taiga", "jungle", "swamp", "mangrove", "grove");
                // Shares "forest" and "taiga" with FOREST_OR_SWAMP, so those biomes match both
                // affinities.
                case OPEN_RURAL -> containsAny(biomePath, "plains", "meadow", "savanna", "sunflower", "forest", "taiga");
                case DRY_SURFACE -> containsAny(biomePath, "desert", "badlands", "savanna");
                // Being underground matches whatever the biome name is.
                case STONY_OR_UNDERGROUND -> underground || containsAny(biomePath, "stony", "windswept", "mountain", "peaks", "slope", "cave", "dripstone", "deep_dark");
            };
        }

        private static boolean containsAny(String value, String... needles) {
            for (String needle : needles) {
                // This is a plain substring test, so "forest" also matches a name such as
                // "birch_forest".
                if (value.contains(needle)) return true;
            }
            return false;
        }
    }

    /**
     * Stored and null-checked only; nothing in this record reads it.
     */
    public enum StructureAffinity {
        NONE,
        NEST,
        MEDICAL,
        QUARANTINE,
        MINE,
        SETTLEMENT,
        LOOTED_SETTLEMENT,
        HORDE_SITE
    }
}
