package com.solnoren.menu;

import com.solnoren.item.BackpackItem;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * A backpack storage slot. A backpack cannot be stored inside another backpack.
 */
public class BackpackSlot extends Slot {
    public BackpackSlot(BackpackContainer container, int slot, int x, int y) {
        super(container, slot, x, y);
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        return !(stack.m_41720_() instanceof BackpackItem);
    }
}
