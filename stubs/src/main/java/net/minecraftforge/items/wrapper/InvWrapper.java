// Stand-in for Forge's InvWrapper: an item handler over a vanilla Container, routed through its methods.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;

public class InvWrapper implements IItemHandlerModifiable {
    private final Container inv;

    public InvWrapper(Container inv) { this.inv = inv; }

    public Container getInv() { return inv; }

    @Override
    public int getSlots() { return inv.m_6643_(); }

    @Override
    public ItemStack getStackInSlot(int slot) { return inv.m_8020_(slot); }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.m_41619_()) return ItemStack.f_41583_;
        ItemStack inSlot = inv.m_8020_(slot);
        if (!inSlot.m_41619_()) {
            if (inSlot.m_41613_() >= Math.min(inSlot.m_41741_(), getSlotLimit(slot))) return stack;
            if (!ItemStack.m_150942_(stack, inSlot) || !inv.m_7013_(slot, stack)) return stack;
            int room = Math.min(stack.m_41741_(), getSlotLimit(slot)) - inSlot.m_41613_();
            if (stack.m_41613_() <= room) {
                if (!simulate) {
                    ItemStack merged = stack.m_41777_();
                    merged.m_41769_(inSlot.m_41613_());
                    inv.m_6836_(slot, merged);
                    inv.m_6596_();
                }
                return ItemStack.f_41583_;
            }
            ItemStack rest = stack.m_41777_();
            if (!simulate) {
                ItemStack merged = rest.m_41620_(room);
                merged.m_41769_(inSlot.m_41613_());
                inv.m_6836_(slot, merged);
                inv.m_6596_();
            } else {
                rest.m_41774_(room);
            }
            return rest;
        }
        if (!inv.m_7013_(slot, stack)) return stack;
        int room = Math.min(stack.m_41741_(), getSlotLimit(slot));
        if (room < stack.m_41613_()) {
            ItemStack rest = stack.m_41777_();
            if (!simulate) {
                inv.m_6836_(slot, rest.m_41620_(room));
                inv.m_6596_();
            } else {
                rest.m_41774_(room);
            }
            return rest;
        }
        if (!simulate) {
            inv.m_6836_(slot, stack);
            inv.m_6596_();
        }
        return ItemStack.f_41583_;
    }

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

    @Override
    public void setStackInSlot(int slot, ItemStack stack) { inv.m_6836_(slot, stack); }

    @Override
    public int getSlotLimit(int slot) { return inv.m_6893_(); }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) { return inv.m_7013_(slot, stack); }
}
