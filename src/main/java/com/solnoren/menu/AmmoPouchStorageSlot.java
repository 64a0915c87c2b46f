package com.solnoren.menu;

import com.solnoren.item.AmmoPouchItem;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * An ammo pouch storage slot: it takes only what AmmoPouchItem.accepts allows.
 */
public class AmmoPouchStorageSlot extends Slot {
    public AmmoPouchStorageSlot(BackpackContainer container, int slot, int x, int y) {
        super(container, slot, x, y);
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        return AmmoPouchItem.accepts(stack);
    }
}
