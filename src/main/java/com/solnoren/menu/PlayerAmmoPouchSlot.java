/*
 * Limits one slot of a PlayerBackpackSlotContainer to ammo pouches: any AmmoPouchItem is accepted,
 * and the slot never holds more than one at a time.
 */
package com.solnoren.menu;

import com.solnoren.item.AmmoPouchItem;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The equipped-ammo-pouch slot: one ammo pouch.
 */
public class PlayerAmmoPouchSlot extends Slot {
    public PlayerAmmoPouchSlot(PlayerBackpackSlotContainer container, int slot, int x, int y) {
        super(container, slot, x, y);
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        return stack.m_41720_() instanceof AmmoPouchItem;
    }

    @Override
    public int m_6641_() {
        return 1;
    }
}
