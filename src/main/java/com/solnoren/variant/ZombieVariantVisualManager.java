/*
 * Clears the equipment of zombies that are given a variant, behind config switches.
 * applyTemporaryVisuals returns unless both ENABLE_VARIANT_VISUALS and
 * ENABLE_TEMPORARY_VARIANT_EQUIPMENT are on. It then hands the zombie to stripVanillaEquipment,
 * which calls m_21553_(false) and writes the f_41583_ stack into all six equipment slots through
 * setSlot.
 */
package com.solnoren.variant;

import com.solnoren.config.CommonConfig;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;

public final class ZombieVariantVisualManager {
    private ZombieVariantVisualManager() {
    }

    public static void applyTemporaryVisuals(Zombie zombie, ZombieVariantType variant) {
        if (!CommonConfig.ENABLE_VARIANT_VISUALS.get() || !CommonConfig.ENABLE_TEMPORARY_VARIANT_EQUIPMENT.get()) {
            return;
        }

        // All twelve constants are listed, so every variant takes the same path; a new constant
        // left out of this list would keep its equipment.
        switch (variant) {
            case COMMON_INFECTED, RUNNER, TANK, SCREAMER, INFECTIOUS_BLOATER, FUNGAL_HEAD_INFECTED,
                    STRONG_ARMED_INFECTED, INFECTED_DROWNED, ADVANCED_AQUATIC_INFECTED, INFECTED_HARPY,
                    SPORE_CARRIER, WINGED_SCREAMER -> stripVanillaEquipment(zombie);
        }
    }

    public static void stripVanillaEquipment(Zombie zombie) {
        zombie.m_21553_(false);
        setSlot(zombie, EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        setSlot(zombie, EquipmentSlot.OFFHAND, ItemStack.f_41583_);
        setSlot(zombie, EquipmentSlot.HEAD, ItemStack.f_41583_);
        setSlot(zombie, EquipmentSlot.CHEST, ItemStack.f_41583_);
        setSlot(zombie, EquipmentSlot.LEGS, ItemStack.f_41583_);
        setSlot(zombie, EquipmentSlot.FEET, ItemStack.f_41583_);
    }

    private static void setSlot(Zombie zombie, EquipmentSlot slot, ItemStack stack) {
        zombie.m_8061_(slot, stack);
        // When DISABLE_TEMPORARY_EQUIPMENT_DROPS is on, 0.0F is passed to m_21409_ for the slot
        // right after the stack is written.
        if (CommonConfig.DISABLE_TEMPORARY_EQUIPMENT_DROPS.get()) {
            zombie.m_21409_(slot, 0.0F);
        }
    }
}
