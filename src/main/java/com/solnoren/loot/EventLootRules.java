/*
 * Rolls extra event drops for infected kills and for event identity mobs. The event comes from the
 * mob's own event identity when it has one, otherwise from the level's active night event. For a
 * ZombieLootContext, blood essence may drop during a blood moon and one world-event item may drop
 * during fog, screaming night or contaminated day, each scaled by variant and spawn source.
 * addIdentityMobDrops instead scales a single roll by the identity multiplier. Every chance is
 * capped at 1 before rolling.
 */
package com.solnoren.loot;

import com.solnoren.config.CommonConfig;
import com.solnoren.night.NightEventManager;
import com.solnoren.night.NightEventType;
import com.solnoren.registry.ModItems;
import com.solnoren.variant.ZombieVariantType;
import com.solnoren.world.EventSpawnProfileManager;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Recompensas especiales ligadas a Blood Moon y eventos mundiales.
 */
public final class EventLootRules {
    /**
     * Lower bounds on the configured blood essence chances: a config value below them is raised,
     * so a common chance of 0.05 is used as 0.07.
     */
    private static final double BLOOD_MOON_COMMON_ESSENCE_FLOOR = 0.07D;
    private static final double BLOOD_MOON_SPECIAL_ESSENCE_FLOOR = 0.18D;

    private EventLootRules() {
    }

    public static void addEventDrops(ZombieLootContext context, List<ItemStack> drops) {
        NightEventType eventType = resolveEventType(context.level(), context.zombie());

        // Either signal is enough, so a zombie whose resolved event is a blood moon still rolls
        // essence when bloodMoonActive() is false; the blood moon loot toggle is checked inside,
        // not here.
        if (context.bloodMoonActive() || eventType == NightEventType.BLOOD_MOON) {
            addBloodMoonDrops(context, drops);
        }

        // World-event drops are checked separately from the blood moon roll, so one kill can add
        // both items.
        if (CommonConfig.ENABLE_WORLD_EVENT_LOOT.get()) {
            addWorldEventDrops(context, eventType, drops);
        }
    }

    /**
     * Works on any LivingEntity and uses the entity's own random source, and nothing drops unless
     * an event resolves. The chance is the config value times the identity multiplier, so 0.2 ×
     * 1.5 = 0.3, with no variant or spawn-source scaling.
     */
    public static void addIdentityMobDrops(ServerLevel level, LivingEntity entity, List<ItemStack> drops) {
        NightEventType eventType = resolveEventType(level, entity);
        if (eventType == NightEventType.NONE) {
            return;
        }

        RandomSource random = entity.m_217043_();
        double identityMultiplier = CommonConfig.WORLD_EVENT_IDENTITY_LOOT_MULTIPLIER.get();
        switch (eventType) {
            case BLOOD_MOON -> {
                if (CommonConfig.ENABLE_BLOOD_MOON_LOOT.get()
                        && roll(random, effectiveBloodEssenceSpecialChance() * identityMultiplier)) {
                    drops.add(new ItemStack(ModItems.BLOOD_ESSENCE.get()));
                }
            }
            case INFECTIOUS_FOG -> {
                if (CommonConfig.ENABLE_WORLD_EVENT_LOOT.get()
                        && roll(random, CommonConfig.INFECTIOUS_FOG_INFECTED_CELLS_CHANCE.get() * identityMultiplier)) {
                    drops.add(new ItemStack(ModItems.INFECTED_CELLS.get()));
                }
            }
            case SCREAMING_NIGHT -> {
                if (CommonConfig.ENABLE_WORLD_EVENT_LOOT.get()
                        && roll(random, CommonConfig.SCREAMING_NIGHT_MUTATED_FRAGMENT_CHANCE.get() * identityMultiplier)) {
                    drops.add(new ItemStack(ModItems.MUTATED_FRAGMENT.get()));
                }
            }
            case CONTAMINATED_DAY -> {
                if (CommonConfig.ENABLE_WORLD_EVENT_LOOT.get()
                        && roll(random, CommonConfig.CONTAMINATED_DAY_INFECTED_CELLS_CHANCE.get() * identityMultiplier)) {
                    drops.add(new ItemStack(ModItems.INFECTED_CELLS.get()));
                }
            }
            default -> {
            }
        }
    }

    private static void addBloodMoonDrops(ZombieLootContext context, List<ItemStack> drops) {
        if (!CommonConfig.ENABLE_BLOOD_MOON_LOOT.get()) {
            return;
        }

        // The switch has no default, so it must cover every ZombieVariantType, and adding a
        // constant without a case here fails to compile. With the special floor of 0.18, a runner
        // gets 0.1125 and a screamer 0.20.
        double chance = switch (context.variant()) {
            case COMMON_INFECTED -> effectiveBloodEssenceCommonChance();
            case RUNNER -> effectiveBloodEssenceSpecialChance() * 0.625D;
            case TANK -> effectiveBloodEssenceSpecialChance();
            case SCREAMER -> effectiveBloodEssenceSpecialChance() + 0.02D;
            case INFECTIOUS_BLOATER -> effectiveBloodEssenceSpecialChance();
            case FUNGAL_HEAD_INFECTED -> effectiveBloodEssenceSpecialChance() * 0.85D;
            case STRONG_ARMED_INFECTED -> effectiveBloodEssenceSpecialChance();
            case INFECTED_DROWNED -> effectiveBloodEssenceSpecialChance() * 0.60D;
            case ADVANCED_AQUATIC_INFECTED -> effectiveBloodEssenceSpecialChance() * 0.70D;
            case INFECTED_HARPY -> effectiveBloodEssenceSpecialChance() * 0.75D;
            case SPORE_CARRIER -> effectiveBloodEssenceSpecialChance() * 0.85D;
            case WINGED_SCREAMER -> effectiveBloodEssenceSpecialChance() * 0.90D;
        };
        // The spawn-source multiplier is applied after the variant factor, and the result is
        // capped at 1.
        chance = Math.min(1.0D, LootContextHelper.applySpawnSourceLootMultiplier(context, chance));

        if (context.random().m_188500_() < chance) {
            drops.add(new ItemStack(ModItems.BLOOD_ESSENCE.get()));
        }
    }

    private static void addWorldEventDrops(ZombieLootContext context, NightEventType eventType, List<ItemStack> drops) {
        switch (eventType) {
            case INFECTIOUS_FOG -> {
                if (roll(context, applyVariantEventMultiplier(context, CommonConfig.INFECTIOUS_FOG_INFECTED_CELLS_CHANCE.get()))) {
                    drops.add(new ItemStack(ModItems.INFECTED_CELLS.get()));
                }
            }
            case SCREAMING_NIGHT -> {
                if (roll(context, applyVariantEventMultiplier(context, CommonConfig.SCREAMING_NIGHT_MUTATED_FRAGMENT_CHANCE.get()))) {
                    drops.add(new ItemStack(ModItems.MUTATED_FRAGMENT.get()));
                }
            }
            case CONTAMINATED_DAY -> {
                if (roll(context, applyVariantEventMultiplier(context, CommonConfig.CONTAMINATED_DAY_INFECTED_CELLS_CHANCE.get()))) {
                    drops.add(new ItemStack(ModItems.INFECTED_CELLS.get()));
                }
            }
            default -> {
            }
        }
    }

    /**
     * With a base of 0.1 and a special multiplier of 2, a tank gets 0.2 while a common infected
     * stays at 0.1.
     */
    private static double applyVariantEventMultiplier(ZombieLootContext context, double baseChance) {
        if (context.variant() == ZombieVariantType.COMMON_INFECTED) {
            return baseChance;
        }
        // Solo las variantes no comunes reciben el multiplicador de botin de evento.
        return baseChance * CommonConfig.WORLD_EVENT_SPECIAL_LOOT_MULTIPLIER.get();
    }

    /**
     * An identity mob's own event wins over whatever night event is active in the level.
     */
    private static NightEventType resolveEventType(ServerLevel level, LivingEntity entity) {
        return EventSpawnProfileManager.getEventForIdentityMob(entity)
                .orElse(NightEventManager.getActiveNightEvent(level));
    }

    /**
     * Used for context kills: applies the spawn-source multiplier and caps the chance at 1 before
     * comparing it with a random draw.
     */
    private static boolean roll(ZombieLootContext context, double chance) {
        chance = Math.min(1.0D, LootContextHelper.applySpawnSourceLootMultiplier(context, chance));
        return context.random().m_188500_() < chance;
    }

    /**
     * Used for identity mobs: only caps the chance at 1, with no spawn-source multiplier.
     */
    private static boolean roll(RandomSource random, double chance) {
        return random.m_188500_() < Math.min(1.0D, chance);
    }

    private static double effectiveBloodEssenceCommonChance() {
        return Math.max(CommonConfig.BLOOD_ESSENCE_COMMON_CHANCE.get(), BLOOD_MOON_COMMON_ESSENCE_FLOOR);
    }

    /**
     * Returns the configured special chance or 0.18, whichever is larger, so raising the config
     * above 0.18 takes effect but lowering it below does not.
     */
    private static double effectiveBloodEssenceSpecialChance() {
        return Math.max(CommonConfig.BLOOD_ESSENCE_SPECIAL_CHANCE.get(), BLOOD_MOON_SPECIAL_ESSENCE_FLOOR);
    }
}
