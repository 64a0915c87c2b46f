// Stand-in for Minecraft's SimpleContainer: a fixed-size list of stacks with change listeners.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final int size;
    // items
    public final NonNullList<ItemStack> f_19147_;
    private List<ContainerListener> listeners;

    public SimpleContainer(int size) {
        this.size = size;
        this.f_19147_ = NonNullList.m_122780_(size, ItemStack.f_41583_);
    }

    public SimpleContainer(ItemStack... items) {
        this.size = items.length;
        this.f_19147_ = NonNullList.m_122783_(ItemStack.f_41583_, items);
    }

    // addListener
    public void m_19164_(ContainerListener listener) {
        if (this.listeners == null) this.listeners = new ArrayList<>();
        this.listeners.add(listener);
    }

    // removeListener
    public void m_19181_(ContainerListener listener) {
        if (this.listeners != null) this.listeners.remove(listener);
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < this.f_19147_.size() ? this.f_19147_.get(slot) : ItemStack.f_41583_;
    }

    // removeAllItems
    public List<ItemStack> m_19195_() {
        List<ItemStack> out = new ArrayList<>();
        for (ItemStack stack : this.f_19147_) if (!stack.m_41619_()) out.add(stack);
        this.m_6211_();
        return out;
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack removed = ContainerHelper.m_18969_(this.f_19147_, slot, amount);
        if (!removed.m_41619_()) this.m_6596_();
        return removed;
    }

    // addItem: merges into matching stacks, then empty slots; returns what did not fit
    public ItemStack m_19173_(ItemStack stack) {
        ItemStack rest = stack.m_41777_();
        for (int i = 0; i < this.size && !rest.m_41619_(); i++) {
            ItemStack here = this.m_8020_(i);
            if (!here.m_41619_() && ItemStack.m_150942_(here, rest)) {
                int move = Math.min(rest.m_41613_(), Math.min(this.m_6893_(), here.m_41741_()) - here.m_41613_());
                if (move > 0) {
                    here.m_41769_(move);
                    rest.m_41774_(move);
                    this.m_6596_();
                }
            }
        }
        for (int i = 0; i < this.size && !rest.m_41619_(); i++) {
            if (this.m_8020_(i).m_41619_()) {
                this.m_6836_(i, rest.m_41620_(Math.min(this.m_6893_(), rest.m_41741_())));
            }
        }
        return rest.m_41619_() ? ItemStack.f_41583_ : rest;
    }

    // canAddItem
    public boolean m_19183_(ItemStack stack) {
        for (ItemStack here : this.f_19147_) {
            if (here.m_41619_() || (ItemStack.m_150942_(here, stack) && here.m_41613_() < here.m_41741_())) return true;
        }
        return false;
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

    // createTag
    public ListTag m_7927_() {
        ListTag list = new ListTag();
        for (ItemStack stack : this.f_19147_) if (!stack.m_41619_()) list.add(stack.m_41739_(new CompoundTag()));
        return list;
    }

    // fromTag
    public void m_7797_(ListTag list) {
        this.m_6211_();
        for (int i = 0; i < list.size(); i++) {
            ItemStack stack = ItemStack.m_41712_(list.m_128728_(i));
            if (!stack.m_41619_()) this.m_19173_(stack);
        }
    }

    // getItems
    public NonNullList<ItemStack> m_280657_() { return this.f_19147_; }

    @Override
    public String toString() { return this.f_19147_.toString(); }
}
