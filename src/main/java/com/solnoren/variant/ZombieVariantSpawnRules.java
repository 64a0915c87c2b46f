/*
 * Decides from CommonConfig whether a variant may spawn, how heavily it is weighted and how many
 * may join a horde. canAppear combines the global toggle, the per-variant toggle from isEnabled,
 * the minimum day from getMinDay and what the context allows. getWeight returns 0 whenever
 * canAppear fails; otherwise it starts from a day-bracketed natural table, adjusts it for hordes
 * or blood moon hordes and passes the result through
 * ApocalypseProgressionManager.modifyVariantWeight, except for screamer minions.
 * ZombieVariantSelector checks getHordeLimit before weights.
 */
package com.solnoren.variant;

import com.solnoren.apocalypse.ApocalypseProgressionManager;
import com.solnoren.config.CommonConfig;

public final class ZombieVariantSpawnRules {
    private ZombieVariantSpawnRules() {
    }

    /**
     * With the global toggle off, only COMMON_INFECTED passes this check, and it still has to meet
     * its default minimum day.
     */
    public static boolean canAppear(ZombieVariantType variantType, long currentDay, ZombieVariantSpawnContext context) {
        if (!CommonConfig.ENABLE_ZOMBIE_VARIANTS.get() && variantType != ZombieVariantType.COMMON_INFECTED) {
            return false;
        }
        if (!isEnabled(variantType) || currentDay < getMinDay(variantType)) {
            return false;
        }

        return switch (context) {
            case NATURAL -> variantType.canAppearNaturally();
            case HORDE, BLOOD_MOON_HORDE -> variantType.canAppearInHordes();
            // Screamer minions are limited to COMMON_INFECTED and RUNNER, whatever each type's
            // natural or horde flags say.
            case SCREAMER_MINION -> variantType == ZombieVariantType.COMMON_INFECTED || variantType == ZombieVariantType.RUNNER;
        };
    }

    public static int getWeight(ZombieVariantType variantType, long currentDay, ZombieVariantSpawnContext context) {
        if (!canAppear(variantType, currentDay, context)) {
            return 0;
        }

        // Fixed split that skips modifyVariantWeight: when both types pass canAppear the total is
        // 100, so RUNNER has a 30% chance.
        if (context == ZombieVariantSpawnContext.SCREAMER_MINION) {
            return variantType == ZombieVariantType.RUNNER ? 30 : 70;
        }

        int weight = getNaturalWeight(variantType, currentDay);
        if (context == ZombieVariantSpawnContext.BLOOD_MOON_HORDE) {
            int bloodMoonWeight = getBloodMoonHordeWeight(variantType, weight, currentDay);
            return ApocalypseProgressionManager.modifyVariantWeight(variantType, bloodMoonWeight, currentDay, context);
        }
        // Hordes add a flat bonus to the natural weight, so an allowed variant whose table gives 0
        // still gets weight. For example, TANK on day 8, with its minimum day configured at or
        // below 8, gets 0 + 3 = 3 before modification.
        if (context == ZombieVariantSpawnContext.HORDE && variantType != ZombieVariantType.COMMON_INFECTED) {
            int hordeWeight = weight + getHordeBonus(variantType);
            return ApocalypseProgressionManager.modifyVariantWeight(variantType, hordeWeight, currentDay, context);
        }
        // From RUNNER_MIN_DAY on, common zombies lose 10 horde weight but never go below 1; on day
        // 20, 60 becomes 50. Before that day they fall through with their natural weight.
        if (context == ZombieVariantSpawnContext.HORDE && variantType == ZombieVariantType.COMMON_INFECTED) {
            if (currentDay >= CommonConfig.RUNNER_MIN_DAY.get()) {
                int commonWeight = Math.max(1, weight - 10);
                return ApocalypseProgressionManager.modifyVariantWeight(variantType, commonWeight, currentDay, context);
            }
        }

        return ApocalypseProgressionManager.modifyVariantWeight(variantType, weight, currentDay, context);
    }

    /**
     * TANK uses the fixed early cap before day 20 and a quarter of the horde size afterwards, with
     * a floor of 1: size 10 gives 2, size 3 gives 1. Types without a branch, COMMON_INFECTED and
     * RUNNER, are uncapped through Integer.MAX_VALUE.
     */
    public static int getHordeLimit(ZombieVariantType variantType, long currentDay, int hordeSize) {
        if (variantType == ZombieVariantType.TANK) {
            return currentDay < 20 ? CommonConfig.MAX_TANK_PER_HORDE_EARLY.get() : Math.max(1, hordeSize / 4);
        }
        if (variantType == ZombieVariantType.SCREAMER) {
            return currentDay < 30 ? CommonConfig.MAX_SCREAMER_PER_HORDE_EARLY.get() : Math.max(1, hordeSize / 5);
        }
        if (variantType == ZombieVariantType.INFECTIOUS_BLOATER) {
            return currentDay < 35 ? CommonConfig.MAX_BLOATER_PER_HORDE_EARLY.get() : Math.max(1, hordeSize / 6);
        }
        if (variantType == ZombieVariantType.FUNGAL_HEAD_INFECTED) {
            // A negative config value is clamped to 0, which bans the type from hordes.
            return Math.max(0, CommonConfig.MAX_FUNGAL_PER_HORDE.get());
        }
        if (variantType == ZombieVariantType.STRONG_ARMED_INFECTED) {
            return Math.max(0, CommonConfig.MAX_STRONG_ARMED_PER_HORDE.get());
        }
        if (variantType == ZombieVariantType.INFECTED_DROWNED || variantType == ZombieVariantType.ADVANCED_AQUATIC_INFECTED) {
            // A cap of 0 removes both aquatic types from every horde draw.
            return 0;
        }
        if (variantType == ZombieVariantType.INFECTED_HARPY) {
            return Math.max(0, CommonConfig.MAX_HARPY_PER_HORDE.get());
        }
        if (variantType == ZombieVariantType.SPORE_CARRIER) {
            return Math.max(0, CommonConfig.MAX_SPORE_CARRIER_PER_HORDE.get());
        }
        if (variantType == ZombieVariantType.WINGED_SCREAMER) {
            return Math.max(0, CommonConfig.MAX_WINGED_SCREAMER_PER_HORDE.get());
        }

        return Integer.MAX_VALUE;
    }

    /**
     * COMMON_INFECTED cannot be switched off here.
     */
    public static boolean isEnabled(ZombieVariantType variantType) {
        return switch (variantType) {
            case COMMON_INFECTED -> true;
            case RUNNER -> CommonConfig.ENABLE_RUNNER.get();
            case TANK -> CommonConfig.ENABLE_TANK.get();
            case SCREAMER -> CommonConfig.ENABLE_SCREAMER.get();
            case INFECTIOUS_BLOATER -> CommonConfig.ENABLE_INFECTIOUS_BLOATER.get();
            case FUNGAL_HEAD_INFECTED -> CommonConfig.ENABLE_FUNGAL_HEAD_INFECTED.get();
            case STRONG_ARMED_INFECTED -> CommonConfig.ENABLE_STRONG_ARMED_INFECTED.get();
            case INFECTED_DROWNED -> CommonConfig.ENABLE_INFECTED_DROWNED.get();
            case ADVANCED_AQUATIC_INFECTED -> CommonConfig.ENABLE_ADVANCED_AQUATIC_INFECTED.get();
            case INFECTED_HARPY -> CommonConfig.ENABLE_INFECTED_HARPY.get();
            case SPORE_CARRIER -> CommonConfig.ENABLE_SPORE_CARRIER.get();
            case WINGED_SCREAMER -> CommonConfig.ENABLE_WINGED_SCREAMER.get();
        };
    }

    /**
     * Only COMMON_INFECTED takes the enum's built-in default; every other type reads its minimum
     * day from config.
     */
    public static int getMinDay(ZombieVariantType variantType) {
        return switch (variantType) {
            case COMMON_INFECTED -> variantType.getDefaultMinDay();
            case RUNNER -> CommonConfig.RUNNER_MIN_DAY.get();
            case TANK -> CommonConfig.TANK_MIN_DAY.get();
            case SCREAMER -> CommonConfig.SCREAMER_MIN_DAY.get();
            case INFECTIOUS_BLOATER -> CommonConfig.INFECTIOUS_BLOATER_MIN_DAY.get();
            case FUNGAL_HEAD_INFECTED -> CommonConfig.FUNGAL_HEAD_MIN_DAY.get();
            case STRONG_ARMED_INFECTED -> CommonConfig.STRONG_ARMED_MIN_DAY.get();
            case INFECTED_DROWNED -> CommonConfig.INFECTED_DROWNED_MIN_DAY.get();
            case ADVANCED_AQUATIC_INFECTED -> CommonConfig.ADVANCED_AQUATIC_MIN_DAY.get();
            case INFECTED_HARPY -> CommonConfig.INFECTED_HARPY_MIN_DAY.get();
            case SPORE_CARRIER -> CommonConfig.SPORE_CARRIER_MIN_DAY.get();
            case WINGED_SCREAMER -> CommonConfig.WINGED_SCREAMER_MIN_DAY.get();
        };
    }

    /**
     * Day brackets: before day 5 only COMMON_INFECTED has weight (100). From day 5 RUNNER is
     * added, from day 10 TANK, and from day 15 screamer, bloater and the config-driven fungal and
     * strong-armed weights. From day 30 the common weight drops to 42 while most others rise.
     */
    private static int getNaturalWeight(ZombieVariantType variantType, long currentDay) {
        if (currentDay < 5) {
            return variantType == ZombieVariantType.COMMON_INFECTED ? 100 : 0;
        }
        if (currentDay < 10) {
            return switch (variantType) {
                case COMMON_INFECTED -> 80;
                case RUNNER -> 20;
                default -> 0;
            };
        }
        if (currentDay < 15) {
            return switch (variantType) {
                case COMMON_INFECTED -> 70;
                case RUNNER -> 20;
                case TANK -> 10;
                default -> 0;
            };
        }
        if (currentDay < 30) {
            return switch (variantType) {
                case COMMON_INFECTED -> 60;
                case RUNNER -> 20;
                case TANK -> 12;
                case SCREAMER -> 8;
                case INFECTIOUS_BLOATER -> 5;
                case FUNGAL_HEAD_INFECTED -> CommonConfig.FUNGAL_HEAD_BASE_WEIGHT.get();
                case STRONG_ARMED_INFECTED -> CommonConfig.STRONG_ARMED_BASE_WEIGHT.get();
                default -> 0;
            };
        }

        return switch (variantType) {
            case COMMON_INFECTED -> 42;
            case RUNNER -> 24;
            case TANK -> 18;
            case SCREAMER -> 9;
            case INFECTIOUS_BLOATER -> 7;
            case FUNGAL_HEAD_INFECTED -> CommonConfig.FUNGAL_HEAD_BASE_WEIGHT.get() + 2;
            case STRONG_ARMED_INFECTED -> CommonConfig.STRONG_ARMED_BASE_WEIGHT.get() + 1;
            // Aquatic variants get no natural weight in any bracket. Harpy, spore carrier and
            // winged screamer also need their configured minimum day here.
            case INFECTED_DROWNED -> 0;
            case ADVANCED_AQUATIC_INFECTED -> 0;
            case INFECTED_HARPY -> currentDay >= CommonConfig.INFECTED_HARPY_MIN_DAY.get() ? CommonConfig.INFECTED_HARPY_BASE_WEIGHT.get() : 0;
            case SPORE_CARRIER -> currentDay >= CommonConfig.SPORE_CARRIER_MIN_DAY.get()
                    ? CommonConfig.SPORE_CARRIER_BASE_WEIGHT.get()
                    : 0;
            case WINGED_SCREAMER -> currentDay >= CommonConfig.WINGED_SCREAMER_MIN_DAY.get()
                    ? CommonConfig.WINGED_SCREAMER_BASE_WEIGHT.get()
                    : 0;
        };
    }

    /**
     * Flat bonus added in both ordinary and blood moon hordes.
     */
    private static int getHordeBonus(ZombieVariantType variantType) {
        return switch (variantType) {
            case COMMON_INFECTED -> 0;
            case RUNNER -> 5;
            case TANK -> 3;
            case SCREAMER -> 2;
            case INFECTIOUS_BLOATER -> 2;
            case FUNGAL_HEAD_INFECTED -> 2;
            case STRONG_ARMED_INFECTED -> 2;
            case INFECTED_DROWNED -> 0;
            case ADVANCED_AQUATIC_INFECTED -> 0;
            case INFECTED_HARPY -> 2;
            case SPORE_CARRIER -> 1;
            case WINGED_SCREAMER -> 1;
        };
    }

    /**
     * Common zombies follow the same minus-10 rule as ordinary hordes. Other variants scale by the
     * global multiplier, times a per-type multiplier for fungal, spore carrier and winged
     * screamer, then round and add the horde bonus. For example, RUNNER with base 24 and
     * multiplier 1.5 gives round(36.0) + 5 = 41.
     */
    private static int getBloodMoonHordeWeight(ZombieVariantType variantType, int baseWeight, long currentDay) {
        if (variantType == ZombieVariantType.COMMON_INFECTED) {
            if (currentDay >= CommonConfig.RUNNER_MIN_DAY.get()) {
                return Math.max(1, baseWeight - 10);
            }

            return baseWeight;
        }

        double multiplier = CommonConfig.BLOOD_MOON_VARIANT_WEIGHT_MULTIPLIER.get();
        if (variantType == ZombieVariantType.FUNGAL_HEAD_INFECTED) {
            multiplier *= CommonConfig.FUNGAL_HEAD_BLOOD_MOON_MULTIPLIER.get();
        }
        if (variantType == ZombieVariantType.SPORE_CARRIER) {
            multiplier *= CommonConfig.SPORE_CARRIER_BLOOD_MOON_MULTIPLIER.get();
        }
        if (variantType == ZombieVariantType.WINGED_SCREAMER) {
            multiplier *= CommonConfig.WINGED_SCREAMER_BLOOD_MOON_MULTIPLIER.get();
        }

        // The floor of 1 keeps some chance for any variant that passed canAppear, even with base
        // weight 0 or a multiplier of 0.
        return Math.max(1, (int) Math.round(baseWeight * multiplier) + getHordeBonus(variantType));
    }
}
