// Stand-in for Forge's InvWrapper: an item handler over a vanilla Container, routed through its methods.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

/**
 * Only reading and extracting are offered here, while Forge's InvWrapper also inserts items, sets
 * slot contents and reports slot limits and item validity.
 */
public class InvWrapper implements IItemHandler {
    private final Container inv;

    public InvWrapper(Container inv) { this.inv = inv; }

    @Override
    public int getSlots() { return inv.m_6643_(); }

    @Override
    public ItemStack getStackInSlot(int slot) { return inv.m_8020_(slot); }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        if (amount == 0) return ItemStack.f_41583_;
        ItemStack inSlot = inv.m_8020_(slot);
        if (inSlot.m_41619_()) return ItemStack.f_41583_;
        if (simulate) {
            ItemStack copy = inSlot.m_41777_();
            if (copy.m_41613_() > amount) copy.m_41764_(amount);
            return copy;
        }
        ItemStack taken = inv.m_7407_(slot, Math.min(inSlot.m_41613_(), amount));
        inv.m_6596_();
        return taken;
    }
}
