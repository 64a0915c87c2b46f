package com.solnoren.menu;

import com.solnoren.item.AmmoPouchItem;
import com.solnoren.item.BackpackItem;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The equipped-backpack slot: one backpack, never an ammo pouch (that has its own slot).
 */
public class PlayerBackpackSlot extends Slot {
    public PlayerBackpackSlot(PlayerBackpackSlotContainer container, int slot, int x, int y) {
        super(container, slot, x, y);
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        return stack.m_41720_() instanceof BackpackItem && !(stack.m_41720_() instanceof AmmoPouchItem);
    }

    @Override
    public int m_6641_() {
        return 1;
    }
}
