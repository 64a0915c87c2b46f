// Stand-in for Minecraft's AbstractContainerMenu: the slots, data slots, carried stack and clicks of an open container.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    // SLOT_CLICKED_OUTSIDE
    public static final int f_150389_ = -999;

    // slots
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final NonNullList<ItemStack> remoteSlots = NonNullList.m_122779_();
    private final List<Integer> remoteDataSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;
    private ItemStack remoteCarried = ItemStack.f_41583_;
    @Nullable private final MenuType<?> menuType;
    // containerId
    public final int f_38840_;
    @Nullable private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    // getType
    public MenuType<?> m_6772_() {
        if (this.menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return this.menuType;
    }

    // checkContainerSize
    protected static void m_38869_(Container container, int minSize) {
        int size = container.m_6643_();
        if (size < minSize) throw new IllegalArgumentException("Container size " + size + " is smaller than expected " + minSize);
    }

    // addSlot
    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = this.f_38839_.size();
        this.f_38839_.add(slot);
        this.remoteSlots.add(ItemStack.f_41583_);
        return slot;
    }

    // addDataSlot
    protected DataSlot m_38895_(DataSlot slot) {
        this.dataSlots.add(slot);
        this.remoteDataSlots.add(0);
        return slot;
    }

    // addDataSlots
    protected void m_38884_(ContainerData data) {
        for (int i = 0; i < data.m_6499_(); i++) this.m_38895_(DataSlot.m_39401_(data, i));
    }

    // broadcastChanges: sends every slot, the carried stack and data that changed since the last call
    public void m_38946_() {
        for (int i = 0; i < this.f_38839_.size(); i++) {
            ItemStack now = this.f_38839_.get(i).m_7993_();
            if (!ItemStack.m_41728_(this.remoteSlots.get(i), now)) {
                ItemStack copy = now.m_41777_();
                this.remoteSlots.set(i, copy);
                if (this.synchronizer != null) this.synchronizer.m_142074_(this, i, copy);
            }
        }
        if (!ItemStack.m_41728_(this.carried, this.remoteCarried)) {
            this.remoteCarried = this.carried.m_41777_();
            if (this.synchronizer != null) this.synchronizer.m_142529_(this, this.remoteCarried);
        }
        for (int i = 0; i < this.dataSlots.size(); i++) {
            int value = this.dataSlots.get(i).m_6501_();
            if (this.remoteDataSlots.get(i) != value) {
                this.remoteDataSlots.set(i, value);
                if (this.synchronizer != null) this.synchronizer.m_142145_(this, i, value);
            }
        }
    }

    // clickMenuButton
    public boolean m_6366_(Player player, int id) { return false; }

    // getSlot
    public Slot m_38853_(int index) { return this.f_38839_.get(index); }

    // quickMoveStack
    public abstract ItemStack m_7648_(Player player, int index);

    // stillValid
    public abstract boolean m_6875_(Player player);

    // isValidSlotIndex
    public boolean m_207775_(int index) { return index == -1 || index == f_150389_ || index < this.f_38839_.size(); }

    // clicked
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        // Exceptions from the click pass straight through here, whereas Minecraft catches them
        // around doClick and rethrows them as a crash report for the container click.
        this.doClick(slotId, button, clickType, player);
    }

    private void doClick(int slotId, int button, ClickType clickType, Player player) {
        Inventory inventory = player.m_150109_();
        // ClickType.QUICK_CRAFT (dragging a stack across slots) reaches no branch in this method
        // and does nothing, unlike Minecraft, which handles it before the other click types.
        if (clickType == ClickType.PICKUP || clickType == ClickType.QUICK_MOVE) {
            if (button != 0 && button != 1) return;
            if (slotId == f_150389_) {
                if (!this.carried.m_41619_()) {
                    if (button == 0) {
                        player.m_36176_(this.carried, true);
                        this.carried = ItemStack.f_41583_;
                    } else {
                        player.m_36176_(this.carried.m_41620_(1), true);
                    }
                }
                return;
            }
            if (slotId < 0) return;
            if (clickType == ClickType.QUICK_MOVE) {
                Slot slot = this.f_38839_.get(slotId);
                if (!slot.m_8010_(player)) return;
                ItemStack moved = this.m_7648_(player, slotId);
                while (!moved.m_41619_() && ItemStack.m_41656_(slot.m_7993_(), moved)) {
                    moved = this.m_7648_(player, slotId);
                }
                return;
            }
            // No stacked-on item override runs before these branches, so items such as bundles
            // cannot react to a pickup click as they do in Minecraft.
            Slot slot = this.f_38839_.get(slotId);
            ItemStack inSlot = slot.m_7993_();
            ItemStack held = this.carried;
            if (inSlot.m_41619_()) {
                if (!held.m_41619_()) {
                    int amount = button == 0 ? held.m_41613_() : 1;
                    this.carried = slot.m_150656_(held, amount);
                }
            } else if (slot.m_8010_(player)) {
                if (held.m_41619_()) {
                    int amount = button == 0 ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2;
                    Optional<ItemStack> taken = slot.m_150641_(amount, Integer.MAX_VALUE, player);
                    taken.ifPresent(stack -> {
                        this.carried = stack;
                        slot.m_142406_(player, stack);
                    });
                } else if (slot.m_5857_(held)) {
                    if (ItemStack.m_150942_(inSlot, held)) {
                        int amount = button == 0 ? held.m_41613_() : 1;
                        this.carried = slot.m_150656_(held, amount);
                    } else if (held.m_41613_() <= slot.m_5866_(held)) {
                        this.carried = inSlot;
                        slot.m_269060_(held);
                    }
                } else if (ItemStack.m_150942_(inSlot, held)) {
                    Optional<ItemStack> taken = slot.m_150641_(inSlot.m_41613_(), held.m_41741_() - held.m_41613_(), player);
                    taken.ifPresent(stack -> {
                        held.m_41769_(stack.m_41613_());
                        slot.m_142406_(player, stack);
                    });
                }
            }
            slot.m_6654_();
        } else if (clickType == ClickType.SWAP && slotId >= 0) {
            Slot slot = this.f_38839_.get(slotId);
            ItemStack fromInventory = inventory.m_8020_(button);
            ItemStack inSlot = slot.m_7993_();
            if (fromInventory.m_41619_() && inSlot.m_41619_()) return;
            if (fromInventory.m_41619_()) {
                if (slot.m_8010_(player)) {
                    inventory.m_6836_(button, inSlot);
                    slot.m_269060_(ItemStack.f_41583_);
                    slot.m_142406_(player, inSlot);
                }
            } else if (inSlot.m_41619_()) {
                if (slot.m_5857_(fromInventory)) {
                    int limit = slot.m_5866_(fromInventory);
                    if (fromInventory.m_41613_() > limit) {
                        slot.m_269060_(fromInventory.m_41620_(limit));
                    } else {
                        inventory.m_6836_(button, ItemStack.f_41583_);
                        slot.m_269060_(fromInventory);
                    }
                }
            } else if (slot.m_8010_(player) && slot.m_5857_(fromInventory)) {
                int limit = slot.m_5866_(fromInventory);
                if (fromInventory.m_41613_() > limit) {
                    slot.m_269060_(fromInventory.m_41620_(limit));
                    slot.m_142406_(player, inSlot);
                    if (!inventory.m_36054_(inSlot)) player.m_36176_(inSlot, true);
                } else {
                    inventory.m_6836_(button, inSlot);
                    slot.m_269060_(fromInventory);
                    slot.m_142406_(player, inSlot);
                }
            }
        } else if (clickType == ClickType.CLONE && slotId >= 0) {
            Slot slot = this.f_38839_.get(slotId);
            if (player.m_150110_().f_35937_ && this.carried.m_41619_() && slot.m_6657_()) {
                this.carried = slot.m_7993_().m_255036_(slot.m_7993_().m_41741_());
            }
        } else if (clickType == ClickType.THROW && this.carried.m_41619_() && slotId >= 0) {
            Slot slot = this.f_38839_.get(slotId);
            int amount = button == 0 ? 1 : slot.m_7993_().m_41613_();
            ItemStack thrown = slot.m_150647_(amount, Integer.MAX_VALUE, player);
            if (!thrown.m_41619_()) player.m_36176_(thrown, true);
        } else if (clickType == ClickType.PICKUP_ALL && slotId >= 0) {
            Slot clickedSlot = this.f_38839_.get(slotId);
            if (!this.carried.m_41619_() && (!clickedSlot.m_6657_() || !clickedSlot.m_8010_(player))) {
                // This makes one forward pass only, whereas Minecraft sweeps the slots twice,
                // leaving full stacks for the second pass, and walks backwards when the button is
                // 1.
                for (Slot slot : this.f_38839_) {
                    if (this.carried.m_41613_() >= this.carried.m_41741_()) break;
                    ItemStack here = slot.m_7993_();
                    if (slot.m_6657_() && ItemStack.m_150942_(here, this.carried) && slot.m_8010_(player) && this.m_5882_(this.carried, slot)) {
                        ItemStack taken = slot.m_150647_(here.m_41613_(), this.carried.m_41741_() - this.carried.m_41613_(), player);
                        this.carried.m_41769_(taken.m_41613_());
                    }
                }
            }
        }
    }

    // canTakeItemForPickAll
    public boolean m_5882_(ItemStack stack, Slot slot) { return true; }

    // removed: the carried stack goes back to the player
    public void m_6877_(Player player) {
        // Every player gets the carried stack back here, whereas Minecraft does this only for
        // server players and drops the stack if the player has disconnected.
        if (!this.carried.m_41619_()) {
            if (player.m_6084_()) {
                player.m_150109_().m_150079_(this.carried);
            } else {
                player.m_36176_(this.carried, false);
            }
            this.carried = ItemStack.f_41583_;
        }
    }

    // clearContainer: moves the container's items into the player's inventory
    protected void m_150411_(Player player, Container container) {
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8016_(i);
            if (stack.m_41619_()) continue;
            if (player.m_6084_()) {
                player.m_150109_().m_150079_(stack);
            } else {
                player.m_36176_(stack, false);
            }
        }
    }

    // slotsChanged
    public void m_6199_(Container container) {
        this.m_38946_();
    }

    // setData (client side update)
    public void m_7511_(int id, int value) { this.dataSlots.get(id).m_6422_(value); }

    // setCarried
    public void m_142503_(ItemStack stack) { this.carried = stack; }

    // getCarried
    public ItemStack m_142621_() { return this.carried; }

    // moveItemStackTo: merges into matching stacks in [start, end), then fills empty slots
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        int i = reverse ? end - 1 : start;
        if (stack.m_41753_()) {
            while (!stack.m_41619_() && (reverse ? i >= start : i < end)) {
                Slot slot = this.f_38839_.get(i);
                ItemStack here = slot.m_7993_();
                if (!here.m_41619_() && ItemStack.m_150942_(stack, here)) {
                    int total = here.m_41613_() + stack.m_41613_();
                    int max = Math.min(slot.m_6641_(), stack.m_41741_());
                    if (total <= max) {
                        stack.m_41764_(0);
                        here.m_41764_(total);
                        slot.m_6654_();
                        moved = true;
                    } else if (here.m_41613_() < max) {
                        stack.m_41774_(max - here.m_41613_());
                        here.m_41764_(max);
                        slot.m_6654_();
                        moved = true;
                    }
                }
                i += reverse ? -1 : 1;
            }
        }
        if (!stack.m_41619_()) {
            i = reverse ? end - 1 : start;
            while (reverse ? i >= start : i < end) {
                Slot slot = this.f_38839_.get(i);
                if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                    slot.m_269060_(stack.m_41620_(Math.min(stack.m_41613_(), slot.m_6641_())));
                    slot.m_6654_();
                    moved = true;
                    break;
                }
                i += reverse ? -1 : 1;
            }
        }
        return moved;
    }
}
