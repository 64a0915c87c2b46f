/*
 * Output slot for the repair table that rejects any inserted stack. A player can take from it only
 * while the table status is 1 and the repair cost is above zero, and each take calls the table's
 * completeRepair.
 */
package com.solnoren.menu;

import com.solnoren.block.entity.MutatedRepairTableBlockEntity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class MutatedRepairResultSlot extends Slot {
    private final MutatedRepairTableBlockEntity table;

    public MutatedRepairResultSlot(MutatedRepairTableBlockEntity table, int slot, int x, int y) {
        super(table, slot, x, y);
        this.table = table;
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        return false;
    }

    @Override
    public boolean m_8010_(Player player) {
        return table.getStatus() == 1
            && table.getRepairCost() > 0;
    }

    @Override
    public void m_142406_(Player player, ItemStack stack) {
        super.m_142406_(player, stack);
        table.completeRepair();
    }
}
