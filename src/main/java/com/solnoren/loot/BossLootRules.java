/*
 * Adds boss drops to a list when boss loot is enabled. A Patient Zero context gets its own set and
 * stops there, a devourer context gets fixed-range stacks plus chance rolls, and any other context
 * adds nothing. All counts and rolls come from context.random().
 */
package com.solnoren.loot;

import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModItems;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * Reglas de botin para bosses y zombies unicos del mod.
 */
public final class BossLootRules {
    private BossLootRules() {
    }

    public static void addBossDrops(ZombieLootContext context, List<ItemStack> drops) {
        if (!CommonConfig.ENABLE_BOSS_LOOT.get()) {
            return;
        }

        // Checked first, so a context flagged as both Patient Zero and devourer gets only the
        // Patient Zero drops.
        if (context.patientZero()) {
            addPatientZeroDrops(context, drops);
            return;
        }

        if (!context.devourer()) {
            return;
        }

        // Each count is a fixed base plus a random draw, so these three stacks are always added
        // and only their sizes vary.
        drops.add(new ItemStack(ModItems.INFECTED_FLESH.get(), 3 + context.random().m_188503_(4)));
        drops.add(new ItemStack(ModItems.MUTATED_FRAGMENT.get(), 2 + context.random().m_188503_(3)));
        drops.add(new ItemStack(ModItems.ROTTEN_CORE.get(), 1 + context.random().m_188503_(2)));

        if (context.random().m_188500_() < CommonConfig.DEVOURER_HEART_CHANCE.get()) {
            drops.add(new ItemStack(ModItems.DEVOURER_HEART.get()));
        }

        // The blood moon check comes first, so no random value is drawn for this roll outside a
        // blood moon.
        if (context.bloodMoonActive() && context.random().m_188500_() < 0.25D) {
            drops.add(new ItemStack(ModItems.BLOOD_ESSENCE.get(), 1 + context.random().m_188503_(2)));
        }
    }

    private static void addPatientZeroDrops(ZombieLootContext context, List<ItemStack> drops) {
        drops.add(new ItemStack(ModItems.PATIENT_ZERO_SAMPLE.get(), 1 + context.random().m_188503_(2)));
        drops.add(new ItemStack(ModItems.INFECTED_FLESH.get(), 6 + context.random().m_188503_(5)));
        drops.add(new ItemStack(ModItems.MUTATED_FRAGMENT.get(), 4 + context.random().m_188503_(4)));
        drops.add(new ItemStack(ModItems.ROTTEN_CORE.get(), 2 + context.random().m_188503_(2)));
        drops.add(new ItemStack(ModItems.BLOOD_ESSENCE.get(), 2 + context.random().m_188503_(3)));

        if (context.random().m_188500_() < CommonConfig.PATIENT_ZERO_PRIMARY_CORE_CHANCE.get()) {
            drops.add(new ItemStack(ModItems.PRIMARY_INFECTED_CORE.get()));
        }
    }
}
