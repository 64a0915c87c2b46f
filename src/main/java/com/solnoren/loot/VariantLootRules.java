/*
 * Rolls the variant-specific custom drops for a killed zombie into a list the caller supplies.
 * addVariantDrops runs three independent rolls in a fixed order (infected flesh, mutated fragment,
 * rotten core), each drawing from the context's random source, and skips the last two when variant
 * loot is disabled in config. Each chance starts from a configured value raised to a floor, then
 * takes a variant factor and day and blood-moon bonuses. roll then applies the spawn-source
 * multiplier and caps the result at 1.
 */
package com.solnoren.loot;

import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModItems;
import com.solnoren.variant.ZombieVariantType;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class VariantLootRules {
    /**
     * Common fragment tuning: the floor is the minimum base chance, the per-day bonus counts from
     * the unlock day and stops at the cap (reached 23 days after unlock), and blood moon adds a
     * flat amount.
     */
    private static final double COMMON_FRAGMENT_CHANCE_FLOOR = 0.08D;
    private static final double COMMON_FRAGMENT_DAY_BONUS_PER_DAY = 0.002D;
    private static final double COMMON_FRAGMENT_DAY_BONUS_CAP = 0.045D;
    private static final double COMMON_FRAGMENT_BLOOD_MOON_BONUS = 0.025D;
    private static final double RUNNER_FRAGMENT_CHANCE_FLOOR = 0.24D;
    private static final double TANK_FRAGMENT_CHANCE_FLOOR = 0.36D;
    private static final double SCREAMER_FRAGMENT_CHANCE_FLOOR = 0.38D;
    private static final double BLOATER_FRAGMENT_CHANCE_FLOOR = 0.32D;
    private static final double TANK_ROTTEN_CORE_CHANCE_FLOOR = 0.22D;
    private static final double SCREAMER_ROTTEN_CORE_CHANCE_FLOOR = 0.20D;
    private static final double BLOATER_ROTTEN_CORE_CHANCE_FLOOR = 0.18D;

    private VariantLootRules() {
    }

    public static void addVariantDrops(ZombieLootContext context, List<ItemStack> drops) {
        addInfectedFlesh(context, drops);

        if (!CommonConfig.ENABLE_VARIANT_LOOT.get()) {
            return;
        }

        addMutatedFragment(context, drops);
        addRottenCore(context, drops);
    }

    /**
     * Grows by 0.002 per day and stops at the configured maximum: day 30 gives 0.06 unless
     * MAX_DAY_LOOT_BONUS is lower.
     */
    public static double getDayBonus(ZombieLootContext context) {
        return Math.min(CommonConfig.MAX_DAY_LOOT_BONUS.get(), context.currentDay() * 0.002D);
    }

    /**
     * Public so other code can show the same estimate that the rolls use. Example: a configured
     * 0.05 is lifted to the 0.08 floor, ten days past unlock adds 0.02 and blood moon adds 0.025,
     * giving 0.125. The day part never exceeds 0.045, and the total is capped at 1.
     */
    public static double estimateCommonInfectedFragmentChance(long currentDay, boolean bloodMoonActive) {
        int minDay = CommonConfig.COMMON_MUTATED_FRAGMENT_MIN_DAY.get();
        if (currentDay < minDay) {
            return 0.0D;
        }

        long daysSinceUnlock = Math.max(0L, currentDay - minDay);
        double chance = fragmentChance(CommonConfig.MUTATED_FRAGMENT_COMMON_CHANCE.get(), COMMON_FRAGMENT_CHANCE_FLOOR);
        chance += Math.min(COMMON_FRAGMENT_DAY_BONUS_CAP, daysSinceUnlock * COMMON_FRAGMENT_DAY_BONUS_PER_DAY);

        if (bloodMoonActive) {
            chance += COMMON_FRAGMENT_BLOOD_MOON_BONUS;
        }

        return Math.min(1.0D, chance);
    }

    private static void addInfectedFlesh(ZombieLootContext context, List<ItemStack> drops) {
        // Flesh uses the full day bonus and is rolled even when variant loot is disabled.
        double chance = CommonConfig.INFECTED_FLESH_BASE_CHANCE.get() + getDayBonus(context);

        if (context.bloodMoonActive()) {
            chance += 0.05D;
        }

        if (roll(context, chance)) {
            drops.add(new ItemStack(ModItems.INFECTED_FLESH.get()));
        }
    }

    private static void addMutatedFragment(ZombieLootContext context, List<ItemStack> drops) {
        // Hybrid variants reuse a parent variant's configured chance and floor, scaled down by a
        // fixed factor; for example, an infected harpy gets 0.85 of the runner chance, so at least
        // 0.204.
        double chance = switch (context.variant()) {
            case COMMON_INFECTED -> getCommonInfectedFragmentChance(context);
            case RUNNER -> fragmentChance(CommonConfig.MUTATED_FRAGMENT_RUNNER_CHANCE.get(), RUNNER_FRAGMENT_CHANCE_FLOOR);
            case TANK -> fragmentChance(CommonConfig.MUTATED_FRAGMENT_TANK_CHANCE.get(), TANK_FRAGMENT_CHANCE_FLOOR);
            case SCREAMER -> fragmentChance(CommonConfig.MUTATED_FRAGMENT_SCREAMER_CHANCE.get(), SCREAMER_FRAGMENT_CHANCE_FLOOR);
            case INFECTIOUS_BLOATER -> fragmentChance(CommonConfig.MUTATED_FRAGMENT_BLOATER_CHANCE.get(), BLOATER_FRAGMENT_CHANCE_FLOOR);
            case FUNGAL_HEAD_INFECTED -> fragmentChance(CommonConfig.MUTATED_FRAGMENT_BLOATER_CHANCE.get(), BLOATER_FRAGMENT_CHANCE_FLOOR) * 0.65D;
            case STRONG_ARMED_INFECTED -> fragmentChance(CommonConfig.MUTATED_FRAGMENT_TANK_CHANCE.get(), TANK_FRAGMENT_CHANCE_FLOOR) * 0.75D;
            case INFECTED_DROWNED -> fragmentChance(CommonConfig.MUTATED_FRAGMENT_RUNNER_CHANCE.get(), RUNNER_FRAGMENT_CHANCE_FLOOR) * 0.55D;
            case ADVANCED_AQUATIC_INFECTED -> fragmentChance(CommonConfig.MUTATED_FRAGMENT_RUNNER_CHANCE.get(), RUNNER_FRAGMENT_CHANCE_FLOOR) * 0.75D;
            case INFECTED_HARPY -> fragmentChance(CommonConfig.MUTATED_FRAGMENT_RUNNER_CHANCE.get(), RUNNER_FRAGMENT_CHANCE_FLOOR) * 0.85D;
            case SPORE_CARRIER -> fragmentChance(CommonConfig.MUTATED_FRAGMENT_BLOATER_CHANCE.get(), BLOATER_FRAGMENT_CHANCE_FLOOR) * 0.75D;
            case WINGED_SCREAMER -> fragmentChance(CommonConfig.MUTATED_FRAGMENT_SCREAMER_CHANCE.get(), SCREAMER_FRAGMENT_CHANCE_FLOOR) * 0.85D;
        };

        // Every floor and factor is positive, so only a common infected before its unlock day
        // reaches zero; returning here skips the roll and uses no random draw.
        if (chance <= 0.0D) {
            return;
        }

        // Common infected already carry their own capped day bonus inside
        // estimateCommonInfectedFragmentChance, so they skip this one.
        if (context.variant() != ZombieVariantType.COMMON_INFECTED) {
            chance += getDayBonus(context) * 0.75D;
        }

        // The second-fragment draw happens only after a successful roll, and the spawn-source
        // multiplier does not reduce it.
        if (roll(context, chance)) {
            // Screamer variants have a 25% chance of dropping a second fragment
            int count = (context.variant() == ZombieVariantType.SCREAMER
                || context.variant() == ZombieVariantType.WINGED_SCREAMER)
                && context.random().m_188500_() < 0.25D
                ? 2
                : 1;

            drops.add(new ItemStack(ModItems.MUTATED_FRAGMENT.get(), count));
        }
    }

    private static double getCommonInfectedFragmentChance(ZombieLootContext context) {
        return estimateCommonInfectedFragmentChance(context.currentDay(), context.bloodMoonActive());
    }

    private static double fragmentChance(double configuredChance, double floor) {
        return Math.max(configuredChance, floor);
    }

    private static void addRottenCore(ZombieLootContext context, List<ItemStack> drops) {
        // Only heavier variants can drop a core; common infected, runners, infected drowned and
        // harpies get zero and never roll.
        double chance = switch (context.variant()) {
            case TANK -> rottenCoreChance(CommonConfig.ROTTEN_CORE_TANK_CHANCE.get(), TANK_ROTTEN_CORE_CHANCE_FLOOR);
            case SCREAMER -> rottenCoreChance(CommonConfig.ROTTEN_CORE_SCREAMER_CHANCE.get(), SCREAMER_ROTTEN_CORE_CHANCE_FLOOR);
            case INFECTIOUS_BLOATER -> rottenCoreChance(CommonConfig.ROTTEN_CORE_BLOATER_CHANCE.get(), BLOATER_ROTTEN_CORE_CHANCE_FLOOR);
            case FUNGAL_HEAD_INFECTED -> rottenCoreChance(CommonConfig.ROTTEN_CORE_BLOATER_CHANCE.get(), BLOATER_ROTTEN_CORE_CHANCE_FLOOR) * 0.45D;
            case STRONG_ARMED_INFECTED -> rottenCoreChance(CommonConfig.ROTTEN_CORE_TANK_CHANCE.get(), TANK_ROTTEN_CORE_CHANCE_FLOOR) * 0.70D;
            case INFECTED_DROWNED -> 0.0D;
            case ADVANCED_AQUATIC_INFECTED -> rottenCoreChance(CommonConfig.ROTTEN_CORE_BLOATER_CHANCE.get(), BLOATER_ROTTEN_CORE_CHANCE_FLOOR) * 0.15D;
            case INFECTED_HARPY -> 0.0D;
            case SPORE_CARRIER -> rottenCoreChance(CommonConfig.ROTTEN_CORE_BLOATER_CHANCE.get(), BLOATER_ROTTEN_CORE_CHANCE_FLOOR) * 0.35D;
            case WINGED_SCREAMER -> rottenCoreChance(CommonConfig.ROTTEN_CORE_SCREAMER_CHANCE.get(), SCREAMER_ROTTEN_CORE_CHANCE_FLOOR) * 0.55D;
            case COMMON_INFECTED, RUNNER -> 0.0D;
        };

        if (chance <= 0.0D) {
            return;
        }

        // Example: a tank with a configured 0.10 is lifted to the 0.22 floor, day 20 adds 0.04 ×
        // 0.75 = 0.03, and blood moon adds 0.08, giving 0.33 before the spawn-source multiplier.
        chance += getDayBonus(context) * 0.75D;

        if (context.bloodMoonActive()) {
            chance += 0.08D;
        }

        if (roll(context, chance)) {
            drops.add(new ItemStack(ModItems.ROTTEN_CORE.get()));
        }
    }

    private static double rottenCoreChance(double configuredChance, double floor) {
        return Math.max(configuredChance, floor);
    }

    /**
     * The spawn-source and spike-trap multipliers apply before the cap to 1, and the roll passes
     * when the draw from context.random() is below that value.
     */
    private static boolean roll(ZombieLootContext context, double chance) {
        double adjustedChance = Math.min(1.0D, LootContextHelper.applySpawnSourceLootMultiplier(context, chance));
        return context.random().m_188500_() < adjustedChance;
    }
}
