/*
 * Opens a menu over a backpack or ammo pouch stack chosen by a source index: 2 is the equipped
 * backpack and 3 the equipped ammo pouch from PlayerBackpackData, 1 the off hand and any other
 * value the main hand. The chained constructors resolve the stack and then its slot count. The
 * last one lays out storage slots first, then player inventory and hotbar, and stores the range
 * bounds that m_7648_ uses. On close, the stack is handed back to PlayerBackpackData for the two
 * equipped sources.
 */
package com.solnoren.menu;

import com.solnoren.item.AmmoPouchItem;
import com.solnoren.item.BackpackItem;
import com.solnoren.registry.ModMenuTypes;
import com.solnoren.survival.PlayerBackpackData;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class BackpackMenu extends AbstractContainerMenu {

    /**
     * Source codes passed in by callers; the values 2 and 3 select equipped storage, and other
     * values select a hand in findBackpackStack.
     */
    public static final int EQUIPPED_BACKPACK_SOURCE = 2;
    public static final int EQUIPPED_AMMO_POUCH_SOURCE = 3;

    private static final int COLUMNS = 9;

    private static final int PLAYER_INVENTORY_ROWS = 3;
    private static final int PLAYER_HOTBAR_SIZE = 9;

    private final BackpackContainer backpackContainer;
    private final int backpackSlotCount;
    private final int backpackRows;
    private final int playerInventoryStart;
    private final int playerInventoryEnd;
    private final int hotbarStart;
    private final int hotbarEnd;
    private final int sourceIndex;
    /**
     * True when the stack's item is an AmmoPouchItem; it makes every storage slot an
     * AmmoPouchStorageSlot instead of a BackpackSlot.
     */
    private final boolean ammoPouch;

    public BackpackMenu(int containerId, Inventory playerInventory, FriendlyByteBuf buffer) {
        // Reads an int source index and then a stack, in that order, and uses the stack as
        // received instead of looking one up on the player.
        this(containerId, playerInventory, buffer.m_130242_(), buffer.m_130267_());
    }

    public BackpackMenu(int containerId, Inventory playerInventory, int sourceIndex) {
        this(containerId, playerInventory, sourceIndex, findBackpackStack(playerInventory, sourceIndex));
    }

    private BackpackMenu(int containerId, Inventory playerInventory, int sourceIndex, ItemStack backpackStack) {
        this(containerId, playerInventory, sourceIndex, backpackStack, getBackpackSlotCount(backpackStack));
    }

    private BackpackMenu(int containerId, Inventory playerInventory, int sourceIndex, ItemStack backpackStack, int backpackSlotCount) {
        super(ModMenuTypes.BACKPACK.get(), containerId);
        this.sourceIndex = sourceIndex;
        this.backpackSlotCount = backpackSlotCount;
        // One row per COLUMNS slots, at least one row: 27 slots give 3 rows.
        this.backpackRows = Math.max(1, backpackSlotCount / COLUMNS);

        // Player ranges start right after the storage slots; with 27 storage slots the inventory
        // is 27 to 53 and the hotbar 54 to 62, so hotbarEnd is 63.
        this.playerInventoryStart = backpackSlotCount;
        this.playerInventoryEnd = playerInventoryStart + PLAYER_INVENTORY_ROWS * COLUMNS;
        this.hotbarStart = playerInventoryEnd;
        this.hotbarEnd = hotbarStart + PLAYER_HOTBAR_SIZE;
        this.ammoPouch = backpackStack.m_41720_() instanceof AmmoPouchItem;

        // The container loads the stack's saved items when built and writes into backpackStack on
        // every change.
        this.backpackContainer = new BackpackContainer(backpackStack, backpackSlotCount);
        this.m_38869_(backpackContainer, backpackSlotCount);
        backpackContainer.m_5856_(playerInventory.f_35978_);

        for (int row = 0; row < backpackRows; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                int slot = column + row * COLUMNS;
                if (ammoPouch) {
                    this.m_38897_(new AmmoPouchStorageSlot(backpackContainer, slot, 8 + column * 18, 18 + row * 18));
                } else {
                    this.m_38897_(new BackpackSlot(backpackContainer, slot, 8 + column * 18, 18 + row * 18));
                }
            }
        }

        // The player inventory sits 14 pixels below the last storage row: with 3 rows it starts at
        // y 86, and the hotbar at 86 + 58 = 144.
        int inventoryY = 32 + backpackRows * 18;

        for (int row = 0; row < PLAYER_INVENTORY_ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                this.m_38897_(new Slot(
                        playerInventory,
                        column + row * COLUMNS + COLUMNS,
                        8 + column * 18,
                        inventoryY + row * 18
                ));
            }
        }

        int hotbarY = inventoryY + 58;
        for (int column = 0; column < PLAYER_HOTBAR_SIZE; column++) {
            this.m_38897_(new Slot(playerInventory, column, 8 + column * 18, hotbarY));
        }
    }

    /**
     * Any value other than the two equipped codes selects a hand: 1 the off hand, every other
     * value the main hand.
     */
    private static ItemStack findBackpackStack(Inventory playerInventory, int sourceIndex) {
        if (sourceIndex == EQUIPPED_BACKPACK_SOURCE) {
            return PlayerBackpackData.getBackpack(playerInventory.f_35978_);
        }
        if (sourceIndex == EQUIPPED_AMMO_POUCH_SOURCE) {
            return PlayerBackpackData.getAmmoPouch(playerInventory.f_35978_);
        }

        InteractionHand hand = sourceIndex == 1 ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        return playerInventory.f_35978_.m_21120_(hand);
    }

    /**
     * A stack whose item is not a BackpackItem, such as an empty hand, gets one row of nine slots.
     */
    private static int getBackpackSlotCount(ItemStack stack) {
        if (stack.m_41720_() instanceof BackpackItem backpackItem) {
            return backpackItem.getSlotCount();
        }
        return COLUMNS;
    }

    public int getBackpackSlotCount() {
        return backpackSlotCount;
    }

    public int getBackpackRows() {
        return backpackRows;
    }

    /**
     * Storage slots move to the player ranges with the reverse flag true. A player slot holding a
     * BackpackItem is never moved, so its count stays the same and an empty stack comes back.
     * Other player stacks try storage first, then move between the inventory and the hotbar.
     */
    @Override
    public ItemStack m_7648_(Player player, int slotIndex) {
        ItemStack movedStack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(slotIndex);
        if (slot == null || !slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack stackInSlot = slot.m_7993_();
        movedStack = stackInSlot.m_41777_();

        if (slotIndex < backpackSlotCount) {
            if (!m_38903_(stackInSlot, playerInventoryStart, hotbarEnd, true)) {
                return ItemStack.f_41583_;
            }
        } else if (slotIndex >= playerInventoryStart && slotIndex < hotbarEnd) {
            if (!(stackInSlot.m_41720_() instanceof BackpackItem)) {
                if (!m_38903_(stackInSlot, 0, backpackSlotCount, false)) {
                    if (slotIndex < playerInventoryEnd) {
                        if (!m_38903_(stackInSlot, hotbarStart, hotbarEnd, false)) {
                            return ItemStack.f_41583_;
                        }
                    } else if (!m_38903_(stackInSlot, playerInventoryStart, playerInventoryEnd, false)) {
                        return ItemStack.f_41583_;
                    }
                }
            }
        }

        if (stackInSlot.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }

        // A count equal to the copy's means no transfer took place, so an empty stack is returned.
        if (stackInSlot.m_41613_() == movedStack.m_41613_()) {
            return ItemStack.f_41583_;
        }

        slot.m_142406_(player, stackInSlot);
        return movedStack;
    }

    @Override
    public boolean m_6875_(Player player) {
        // The menu stays valid while the backing stack is not empty.
        return backpackContainer.m_6542_(player);
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        backpackContainer.m_5785_(player);
        // Equipped sources push the possibly changed stack back through PlayerBackpackData, but
        // only when m_5776_ on the player's level returns false; hand sources write nothing more
        // here.
        if (sourceIndex == EQUIPPED_BACKPACK_SOURCE && !player.m_9236_().m_5776_()) {
            PlayerBackpackData.setBackpack(player, backpackContainer.getBackpackStack());
        } else if (sourceIndex == EQUIPPED_AMMO_POUCH_SOURCE && !player.m_9236_().m_5776_()) {
            PlayerBackpackData.setAmmoPouch(player, backpackContainer.getBackpackStack());
        }
    }
}
