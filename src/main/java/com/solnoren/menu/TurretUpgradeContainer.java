/*
 * Exposes a turret's upgrade items as a two-slot container that holds at most one item per slot.
 * Reads, removals, inserts and clears go straight to the PlacedDefenseEntity's own upgrade
 * storage. Each change that moves an item calls setChanged, which forwards to the turret's
 * markUpgradeInventoryChanged. With a null turret, reads and removals return empty stacks, writes
 * do nothing and stillValid is false.
 */
package com.solnoren.menu;

import com.solnoren.defense.PlacedDefenseEntity;

import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Small container used by the turret upgrade UI.
 *
 * The container delegates to the placed defense entity, which holds the
 * upgrade items and is notified whenever they change.
 */
public class TurretUpgradeContainer implements Container {
    public static final int SLOT_POWER = 0;
    public static final int SLOT_EFFICIENCY = 1;
    public static final int SLOT_COUNT = 2;

    /**
     * May be null when the menu could not resolve a turret, so each method that touches it checks
     * for null first.
     */
    private final PlacedDefenseEntity turret;

    public TurretUpgradeContainer(PlacedDefenseEntity turret) {
        this.turret = turret;
    }

    @Override
    public int m_6643_() { // getContainerSize
        return SLOT_COUNT;
    }

    @Override
    public boolean m_7983_() { // isEmpty
        for (int i = 0; i < SLOT_COUNT; i++) {
            // Reads through getItem, so a null turret counts as empty.
            if (!m_8020_(i).m_41619_()) return false;
        }
        return true;
    }

    @Override
    public ItemStack m_8020_(int slot) { // getItem
        return turret == null ? ItemStack.f_41583_ : turret.getUpgradeItem(slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) { // removeItem
        if (turret == null) return ItemStack.f_41583_;
        // Splits up to amount items off the slot in the turret's own list; setChanged fires only
        // when something was actually taken.
        ItemStack stack = ContainerHelper.m_18969_(turret.getUpgradeItems(), slot, amount);
        if (!stack.m_41619_()) m_6596_();
        return stack;
    }

    @Override
    public ItemStack m_8016_(int slot) { // removeItemNoUpdate
        if (turret == null) return ItemStack.f_41583_;
        ItemStack stack = ContainerHelper.m_18966_(turret.getUpgradeItems(), slot);
        if (!stack.m_41619_()) m_6596_();
        return stack;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) { // setItem
        // Slot indices outside 0 to 1 are ignored rather than passed on to the turret.
        if (turret == null || slot < 0 || slot >= SLOT_COUNT) return;
        // The stack is copied and clamped to the max stack size of 1, so placing a stack of 16
        // stores a single item in the turret while the caller's stack is not modified here.
        ItemStack copy = stack.m_41777_();
        if (copy.m_41613_() > m_6893_()) copy.m_41764_(m_6893_());
        turret.setUpgradeItem(slot, copy);
        m_6596_();
    }

    @Override
    public int m_6893_() { // getMaxStackSize
        return 1;
    }

    @Override
    public void m_6596_() { // setChanged
        if (turret != null) turret.markUpgradeInventoryChanged();
    }

    @Override
    public boolean m_6542_(Player player) { // stillValid
        // The menu closes once the turret is dead, is no longer a turret placement, or the
        // player's squared distance exceeds 64, which is farther than 8 blocks.
        return turret != null
                && turret.m_6084_()
                && turret.getProfile().isTurretPlacement()
                && player.m_20280_(turret) <= 64.0D;
    }

    @Override
    public void m_6211_() { // clearContent
        if (turret == null) return;
        turret.getUpgradeItems().clear();
        m_6596_();
    }
}
