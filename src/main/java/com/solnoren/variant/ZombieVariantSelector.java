/*
 * Picks a zombie variant by weighted random roll over every ZombieVariantType, with weights from
 * ZombieVariantSpawnRules. Natural calls pass no counts and an unbounded target size. Horde calls
 * pass the counts already spawned, so variants at their per-horde cap drop out of the draw.
 * COMMON_INFECTED is returned when nothing has weight.
 */
package com.solnoren.variant;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.util.RandomSource;

public final class ZombieVariantSelector {
    private ZombieVariantSelector() {
    }

    public static ZombieVariantType selectVariant(long currentDay, RandomSource random, ZombieVariantSpawnContext context) {
        // Empty counts and Integer.MAX_VALUE cannot trigger a horde limit, and the limit check
        // only runs in horde contexts anyway.
        return selectVariant(currentDay, random, context, Map.of(), Integer.MAX_VALUE);
    }

    public static ZombieVariantType selectHordeVariant(
            long currentDay,
            RandomSource random,
            Map<ZombieVariantType, Integer> currentCounts,
            int targetSize
    ) {
        // Treats the horde as an ordinary one, not a blood moon horde.
        return selectHordeVariant(currentDay, random, currentCounts, targetSize, false);
    }

    public static ZombieVariantType selectHordeVariant(
            long currentDay,
            RandomSource random,
            Map<ZombieVariantType, Integer> currentCounts,
            int targetSize,
            boolean isBloodMoon
    ) {
        ZombieVariantSpawnContext context = isBloodMoon
                ? ZombieVariantSpawnContext.BLOOD_MOON_HORDE
                : ZombieVariantSpawnContext.HORDE;
        return selectVariant(currentDay, random, context, currentCounts, targetSize);
    }

    private static ZombieVariantType selectVariant(
            long currentDay,
            RandomSource random,
            ZombieVariantSpawnContext context,
            Map<ZombieVariantType, Integer> currentCounts,
            int targetSize
    ) {
        EnumMap<ZombieVariantType, Integer> availableWeights = new EnumMap<>(ZombieVariantType.class);
        int totalWeight = 0;

        for (ZombieVariantType variantType : ZombieVariantType.values()) {
            int hordeLimit = ZombieVariantSpawnRules.getHordeLimit(variantType, currentDay, targetSize);
            boolean isHordeContext = context == ZombieVariantSpawnContext.HORDE
                    || context == ZombieVariantSpawnContext.BLOOD_MOON_HORDE;
            // A variant with limit 0, such as the aquatic types or a config cap of 0, is always
            // excluded from hordes. A variant absent from currentCounts counts as 0 spawned.
            if (isHordeContext && currentCounts.getOrDefault(variantType, 0) >= hordeLimit) {
                continue;
            }

            int weight = ZombieVariantSpawnRules.getWeight(variantType, currentDay, context);
            if (weight > 0) {
                availableWeights.put(variantType, weight);
                totalWeight += weight;
            }
        }

        // Reached when every variant is disabled, capped or below its minimum day.
        if (totalWeight <= 0) {
            return ZombieVariantType.COMMON_INFECTED;
        }

        // The roll is compared with running sums in enum declaration order, which EnumMap keeps.
        // With COMMON_INFECTED 70, RUNNER 20 and TANK 10, roll 75 passes 70, stops at 90 and picks
        // RUNNER.
        int roll = random.m_188503_(totalWeight);
        int accumulated = 0;
        for (Map.Entry<ZombieVariantType, Integer> entry : availableWeights.entrySet()) {
            accumulated += entry.getValue();
            if (roll < accumulated) {
                return entry.getKey();
            }
        }

        return ZombieVariantType.COMMON_INFECTED;
    }
}
