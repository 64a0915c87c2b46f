/*
 * Defines which items each upgrade slot accepts and what each upgrade item does in numbers. A slot
 * takes one item at a time, and only items from the list for its index; two items appear in both
 * lists. The static helpers map an item to a damage multiplier or an ammo preservation chance,
 * each with a whole-percent form. Any other item, including empty, yields the neutral 1.0 or 0.
 */
package com.solnoren.menu;

import com.solnoren.registry.ModItems;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Slot rules for the per-turret upgrade GUI.
 */
public class TurretUpgradeSlot extends Slot {
    /**
     * The container index this slot serves also selects its item rule; any index other than power
     * or efficiency accepts only empty stacks.
     */
    private final int upgradeSlot;

    public TurretUpgradeSlot(Container container, int upgradeSlot, int x, int y) {
        super(container, upgradeSlot, x, y);
        this.upgradeSlot = upgradeSlot;
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        if (stack.m_41619_()) return true;
        if (upgradeSlot == TurretUpgradeContainer.SLOT_POWER) return isPowerUpgrade(stack);
        if (upgradeSlot == TurretUpgradeContainer.SLOT_EFFICIENCY) return isEfficiencyUpgrade(stack);
        return false;
    }

    @Override
    public int m_6641_() {
        // Caps placement at one item regardless of the item's own stack size.
        return 1;
    }

    public static boolean isPowerUpgrade(ItemStack stack) {
        return stack.m_150930_(ModItems.MUTATED_FRAGMENT.get())
                || stack.m_150930_(ModItems.BLOOD_ESSENCE.get())
                || stack.m_150930_(ModItems.ROTTEN_CORE.get())
                || stack.m_150930_(ModItems.HOT_INFECTION_FRAGMENT.get())
                || stack.m_150930_(ModItems.PRIMARY_INFECTED_CORE.get());
    }

    public static boolean isEfficiencyUpgrade(ItemStack stack) {
        return stack.m_150930_(ModItems.FIREARM_PARTS.get())
                || stack.m_150930_(ModItems.INFECTED_CELLS.get())
                || stack.m_150930_(ModItems.DISINFECTED_CELLS.get())
                || stack.m_150930_(ModItems.HOT_INFECTION_FRAGMENT.get())
                || stack.m_150930_(ModItems.PRIMARY_INFECTED_CORE.get());
    }

    public static float getDamageMultiplier(ItemStack stack) {
        if (stack.m_41619_()) return 1.0F;
        // The power item tiers run from 1.15 to 1.55; for example, blood essence gives 1.22, a 22
        // percent bonus.
        if (stack.m_150930_(ModItems.PRIMARY_INFECTED_CORE.get())) return 1.55F;
        if (stack.m_150930_(ModItems.HOT_INFECTION_FRAGMENT.get())) return 1.40F;
        if (stack.m_150930_(ModItems.ROTTEN_CORE.get())) return 1.30F;
        if (stack.m_150930_(ModItems.BLOOD_ESSENCE.get())) return 1.22F;
        if (stack.m_150930_(ModItems.MUTATED_FRAGMENT.get())) return 1.15F;
        return 1.0F;
    }

    public static int getDamageBonusPercent(ItemStack stack) {
        // Rounding matters: 1.15F minus 1 times 100 is about 14.999998, so truncation would show
        // 14 while Math.round gives 15.
        return Math.max(0, Math.round((getDamageMultiplier(stack) - 1.0F) * 100.0F));
    }

    public static double getAmmoPreserveChance(ItemStack stack) {
        if (stack.m_41619_()) return 0.0D;
        // Hot infection fragment ranks below disinfected cells here, although it ranks second for
        // damage.
        if (stack.m_150930_(ModItems.PRIMARY_INFECTED_CORE.get())) return 0.35D;
        if (stack.m_150930_(ModItems.DISINFECTED_CELLS.get())) return 0.28D;
        if (stack.m_150930_(ModItems.HOT_INFECTION_FRAGMENT.get())) return 0.24D;
        if (stack.m_150930_(ModItems.INFECTED_CELLS.get())) return 0.20D;
        if (stack.m_150930_(ModItems.FIREARM_PARTS.get())) return 0.16D;
        return 0.0D;
    }

    public static int getAmmoPreservePercent(ItemStack stack) {
        // For example, 0.28 becomes 28 and an empty stack becomes 0.
        return Math.max(0, (int) Math.round(getAmmoPreserveChance(stack) * 100.0D));
    }
}
