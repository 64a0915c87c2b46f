/*
 * Holds the contents of a backpack item stack as a fixed-size slot list and writes changes back
 * into the stack's tag under "Items". The constructor loads the list once. Each mutating method
 * calls m_6596_, which reruns save. Tag entries whose slot lies beyond the list size are kept in
 * overflowItems and written back unchanged, so a smaller slot count does not drop them.
 */
package com.solnoren.menu;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class BackpackContainer implements Container {

    private static final String TAG_ITEMS = "Items";
    private static final String TAG_SLOT = "Slot";

    private final ItemStack backpackStack;
    private final NonNullList<ItemStack> items;
    /**
     * Copies of stored entries whose slot is outside 0 to slotCount - 1, kept only so save can
     * write them back.
     */
    private final ListTag overflowItems = new ListTag();

    public BackpackContainer(ItemStack backpackStack, int slotCount) {
        this.backpackStack = backpackStack;
        this.items = NonNullList.m_122780_(slotCount, ItemStack.f_41583_);
        load();
    }

    public ItemStack getBackpackStack() {
        return backpackStack;
    }

    private void load() {
        CompoundTag tag = backpackStack.m_41783_();
        // Tag type 9 is a list; a stack with no tag or no such list leaves every slot empty.
        if (tag == null || !tag.m_128425_(TAG_ITEMS, 9)) {
            return;
        }

        // Reads the list's elements as type 10, compound tags.
        ListTag list = tag.m_128437_(TAG_ITEMS, 10);
        for (int index = 0; index < list.size(); index++) {
            CompoundTag itemTag = list.m_128728_(index);
            // Slot is stored as a signed byte, so masking with 255 restores values above 127: slot
            // 200 is saved as byte -56 and read back as 200.
            int slot = itemTag.m_128445_(TAG_SLOT) & 255;
            if (slot >= 0 && slot < this.items.size()) {
                this.items.set(slot, ItemStack.m_41712_(itemTag));
            } else {
                overflowItems.add(itemTag.m_6426_());
            }
        }
    }

    private void save() {
        // Rebuilds the whole list on every call, non-empty slots first and then overflow entries,
        // and replaces the previous list.
        ListTag list = new ListTag();
        for (int slot = 0; slot < items.size(); slot++) {
            ItemStack stack = items.get(slot);
            if (!stack.m_41619_()) {
                CompoundTag itemTag = new CompoundTag();
                itemTag.m_128344_(TAG_SLOT, (byte) slot);
                stack.m_41739_(itemTag);
                list.add(itemTag);
            }
        }

        for (int index = 0; index < overflowItems.size(); index++) {
            CompoundTag itemTag = overflowItems.m_128728_(index);
            int slot = itemTag.m_128445_(TAG_SLOT) & 255;
            // Load only puts entries at or beyond items.size() into overflowItems, so this check
            // passes all of them.
            if (slot >= items.size()) {
                list.add(itemTag.m_6426_());
            }
        }

        backpackStack.m_41784_().m_128365_(TAG_ITEMS, list);
    }

    @Override
    public int m_6643_() {
        return items.size();
    }

    @Override
    public boolean m_7983_() {
        for (ItemStack stack : items) {
            if (!stack.m_41619_()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return items.get(slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack removed = ContainerHelper.m_18969_(items, slot, amount);
        if (!removed.m_41619_()) {
            m_6596_();
        }
        return removed;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack removed = ContainerHelper.m_18966_(items, slot);
        if (!removed.m_41619_()) {
            m_6596_();
        }
        return removed;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        // The stack passed in is stored first and then clamped to m_6893_, so the list holds that
        // same object.
        items.set(slot, stack);
        if (stack.m_41613_() > this.m_6893_()) {
            stack.m_41764_(this.m_6893_());
        }
        m_6596_();
    }

    @Override
    public void m_6596_() {
        save();
    }

    @Override
    public boolean m_6542_(Player player) {
        // The container stays usable as long as the backing stack is not empty.
        return !backpackStack.m_41619_();
    }

    @Override
    public void m_6211_() {
        // Clearing also drops the overflow entries, so the saved list ends up empty.
        items.clear();
        overflowItems.clear();
        m_6596_();
    }
}
