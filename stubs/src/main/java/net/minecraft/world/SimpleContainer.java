// Stand-in for Minecraft's SimpleContainer: a fixed-size list of stacks with change listeners.
package net.minecraft.world;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Minecraft's SimpleContainer also has addItem, canAddItem, removeItemType, fromTag and createTag,
 * which this stub lacks.
 */
public class SimpleContainer implements Container {
    private final int size;
    // items
    public final NonNullList<ItemStack> f_19147_;
    /**
     * No addListener exists in this stub, so this stays null and setChanged notifies nobody;
     * Minecraft's SimpleContainer lets listeners register.
     */
    private List<ContainerListener> listeners;

    public SimpleContainer(int size) {
        this.size = size;
        this.f_19147_ = NonNullList.m_122780_(size, ItemStack.f_41583_);
    }

    public SimpleContainer(ItemStack... items) {
        this.size = items.length;
        this.f_19147_ = NonNullList.m_122783_(ItemStack.f_41583_, items);
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < this.f_19147_.size() ? this.f_19147_.get(slot) : ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack removed = ContainerHelper.m_18969_(this.f_19147_, slot, amount);
        if (!removed.m_41619_()) this.m_6596_();
        return removed;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack stack = this.f_19147_.get(slot);
        if (stack.m_41619_()) return ItemStack.f_41583_;
        this.f_19147_.set(slot, ItemStack.f_41583_);
        return stack;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        this.f_19147_.set(slot, stack);
        if (!stack.m_41619_() && stack.m_41613_() > this.m_6893_()) stack.m_41764_(this.m_6893_());
        this.m_6596_();
    }

    @Override
    public int m_6643_() { return this.size; }

    @Override
    public boolean m_7983_() {
        for (ItemStack stack : this.f_19147_) if (!stack.m_41619_()) return false;
        return true;
    }

    @Override
    public void m_6596_() {
        if (this.listeners != null) for (ContainerListener listener : this.listeners) listener.m_5757_(this);
    }

    @Override
    public boolean m_6542_(Player player) { return true; }

    @Override
    public void m_6211_() {
        this.f_19147_.clear();
        this.m_6596_();
    }

    @Override
    public String toString() { return this.f_19147_.toString(); }
}
