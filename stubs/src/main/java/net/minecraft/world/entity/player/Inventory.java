// Stand-in for Minecraft's player Inventory: 36 slots, armour, offhand, selected hotbar slot.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);  // items
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);   // armor
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);   // offhand
    private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
    public int f_35977_;                        // selected
    public final Player f_35978_;               // player
    private int timesChanged;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    public ItemStack m_36056_() { return m_36045_(f_35977_) ? f_35974_.get(f_35977_) : ItemStack.f_41583_; } // getSelected
    public static boolean m_36045_(int slot) { return slot >= 0 && slot < 9; }   // isHotbarSlot

    private static boolean stackable(ItemStack a, ItemStack b) {
        return !a.m_41619_() && ItemStack.m_150942_(a, b) && a.m_41753_() && a.m_41613_() < a.m_41741_();
    }

    // getSlotWithRemainingSpace
    public int m_36050_(ItemStack stack) {
        if (stackable(m_8020_(f_35977_), stack)) return f_35977_;
        if (stackable(m_8020_(40), stack)) return 40;
        for (int i = 0; i < f_35974_.size(); i++) if (stackable(f_35974_.get(i), stack)) return i;
        return -1;
    }

    // getFreeSlot
    public int m_36062_() {
        for (int i = 0; i < f_35974_.size(); i++) if (f_35974_.get(i).m_41619_()) return i;
        return -1;
    }

    // findSlotMatchingItem
    public int m_36030_(ItemStack stack) {
        for (int i = 0; i < f_35974_.size(); i++) if (!f_35974_.get(i).m_41619_() && ItemStack.m_150942_(stack, f_35974_.get(i))) return i;
        return -1;
    }

    // add: merges into matching stacks, then free slots; what fits is taken from the stack
    public boolean m_36054_(ItemStack stack) { return m_36040_(-1, stack); }

    // add(slot, stack)
    public boolean m_36040_(int slot, ItemStack stack) {
        if (stack.m_41619_()) return false;
        // Unlike Minecraft, this stub gives the placed copy no pop time and, for a player in
        // instant-build mode with no free slot, returns false instead of clearing the stack and
        // returning true.
        if (stack.m_41768_()) {
            if (slot == -1) slot = m_36062_();
            if (slot < 0) return false;
            f_35974_.set(slot, stack.m_41777_());
            stack.m_41764_(0);
            return true;
        }
        int before;
        do {
            before = stack.m_41613_();
            if (slot == -1) addResource(stack); else addResource(slot, stack);
        } while (!stack.m_41619_() && stack.m_41613_() < before);
        // When nothing fit, Minecraft clears the stack and returns true for a player in
        // instant-build mode, while this stub leaves the stack and returns false.
        return stack.m_41613_() < before || stack.m_41619_();
    }

    private void addResource(ItemStack stack) {
        int i = m_36050_(stack);
        if (i == -1) i = m_36062_();
        if (i != -1) addResource(i, stack);
    }

    private void addResource(int slot, ItemStack stack) {
        ItemStack cur = m_8020_(slot);
        if (cur.m_41619_()) {
            cur = stack.m_41777_();
            cur.m_41764_(0);
            m_6836_(slot, cur);
        }
        int move = Math.min(stack.m_41613_(), Math.min(cur.m_41741_(), m_6893_()) - cur.m_41613_());
        if (move <= 0) return;
        cur.m_41769_(move);
        stack.m_41774_(move);
        m_6596_();
    }

    // placeItemBackInInventory: what does not fit is dropped
    public void m_150079_(ItemStack stack) {
        m_36054_(stack);
        // Minecraft fills slot by slot here and, for a server player, sends each changed slot to
        // the client; this stub only adds and drops, and sends nothing.
        if (!stack.m_41619_()) f_35978_.m_36176_(stack, false);
    }

    // contains
    public boolean m_36063_(ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) for (ItemStack s : list) if (!s.m_41619_() && ItemStack.m_150942_(s, stack)) return true;
        return false;
    }

    // dropAll
    public void m_36071_() {
        for (NonNullList<ItemStack> list : compartments) {
            for (int i = 0; i < list.size(); i++) {
                ItemStack s = list.get(i);
                if (!s.m_41619_()) {
                    f_35978_.m_7197_(s, true, false);
                    list.set(i, ItemStack.f_41583_);
                }
            }
        }
    }

    // tick: each stack's inventoryTick
    public void m_36068_() {
        for (NonNullList<ItemStack> list : compartments) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).m_41619_()) list.get(i).m_41666_(f_35978_.m_9236_(), f_35978_, i, f_35977_ == i);
            }
        }
    }

    // replaceWith
    public void m_36006_(Inventory other) {
        for (int i = 0; i < m_6643_(); i++) m_6836_(i, other.m_8020_(i));
        f_35977_ = other.f_35977_;
    }

    // save
    public ListTag m_36026_(ListTag list) {
        for (int i = 0; i < f_35974_.size(); i++) saveSlot(list, i, f_35974_.get(i));
        for (int i = 0; i < f_35975_.size(); i++) saveSlot(list, i + 100, f_35975_.get(i));
        for (int i = 0; i < f_35976_.size(); i++) saveSlot(list, i + 150, f_35976_.get(i));
        return list;
    }

    private static void saveSlot(ListTag list, int slot, ItemStack stack) {
        if (stack.m_41619_()) return;
        CompoundTag t = new CompoundTag();
        t.m_128344_("Slot", (byte) slot);
        stack.m_41739_(t);
        list.add(t);
    }

    // load
    public void m_36035_(ListTag list) {
        m_6211_();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            int slot = t.m_128445_("Slot") & 255;
            ItemStack stack = ItemStack.m_41712_(t);
            if (stack.m_41619_()) continue;
            if (slot < f_35974_.size()) f_35974_.set(slot, stack);
            else if (slot >= 100 && slot < 100 + f_35975_.size()) f_35975_.set(slot - 100, stack);
            else if (slot >= 150 && slot < 150 + f_35976_.size()) f_35976_.set(slot - 150, stack);
        }
    }

    // ---- Container: slots 0-35 items, 36-39 armour, 40 offhand ----
    private NonNullList<ItemStack> listFor(int slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) return list;
            slot -= list.size();
        }
        return null;
    }

    private int indexIn(int slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) return slot;
            slot -= list.size();
        }
        return -1;
    }

    @Override public int m_6643_() { return f_35974_.size() + f_35975_.size() + f_35976_.size(); }

    @Override
    public boolean m_7983_() {
        for (NonNullList<ItemStack> list : compartments) for (ItemStack s : list) if (!s.m_41619_()) return false;
        return true;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        NonNullList<ItemStack> list = listFor(slot);
        return list == null ? ItemStack.f_41583_ : list.get(indexIn(slot));
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        NonNullList<ItemStack> list = listFor(slot);
        if (list == null) return ItemStack.f_41583_;
        ItemStack s = list.get(indexIn(slot));
        if (s.m_41619_() || amount <= 0) return ItemStack.f_41583_;
        ItemStack taken = s.m_41620_(amount);
        if (s.m_41619_()) list.set(indexIn(slot), ItemStack.f_41583_);
        m_6596_();
        return taken;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        NonNullList<ItemStack> list = listFor(slot);
        if (list == null) return ItemStack.f_41583_;
        ItemStack s = list.get(indexIn(slot));
        list.set(indexIn(slot), ItemStack.f_41583_);
        return s;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        NonNullList<ItemStack> list = listFor(slot);
        if (list != null) list.set(indexIn(slot), stack);
    }

    @Override public void m_6596_() { ++timesChanged; }
    @Override public boolean m_6542_(Player player) { return !f_35978_.m_213877_() && player.m_20280_(f_35978_) <= 64.0D; }

    @Override
    public void m_6211_() {
        for (NonNullList<ItemStack> list : compartments) list.clear();
    }
}
