/*
 * Builds a screen for the player's own equipped backpack and ammo pouch. It holds two equipment
 * slots, read and written through a PlayerBackpackSlotContainer, followed by 27 main-inventory
 * slots and 9 hotbar slots. Shift-click sends equipment out to the player inventory and sends
 * pouches and backpacks from the inventory into their matching equipment slot. Other items swap
 * between the main inventory and the hotbar. Two button ids are handled on the server, where they
 * open the equipped backpack's or pouch's own screen through PlayerBackpackData.
 */
package com.solnoren.menu;

import com.solnoren.item.AmmoPouchItem;
import com.solnoren.item.BackpackItem;
import com.solnoren.registry.ModMenuTypes;
import com.solnoren.survival.PlayerBackpackData;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class PlayerBackpackMenu extends AbstractContainerMenu
{
    /**
     * Button ids sent by the client and handled in the button handler below; each acts only when
     * the player is a ServerPlayer.
     */
    public static final int BUTTON_OPEN_EQUIPPED_BACKPACK = 0;
    public static final int BUTTON_OPEN_EQUIPPED_AMMO_POUCH = 1;

    private static final int COLUMNS = 9;
    private static final int PLAYER_INVENTORY_ROWS = 3;
    private static final int PLAYER_HOTBAR_SIZE = 9;

    /**
     * These serve both as container indices (when the slots are built) and as menu slot indices
     * (in shift-click), which agree only because these two slots are added before all others.
     */
    private static final int BACKPACK_SLOT = 0;
    private static final int AMMO_POUCH_SLOT = 1;
    private static final int EQUIPPED_SLOT_COUNT = 2;

    private final PlayerBackpackSlotContainer backpackSlotContainer;
    /**
     * Half-open menu slot ranges: the main inventory is 2..28 (2 + 9*3 = 29 exclusive) and the
     * hotbar is 29..37 (29 + 9 = 38 exclusive).
     */
    private final int playerInventoryStart;
    private final int playerInventoryEnd;
    private final int hotbarStart;
    private final int hotbarEnd;

    public PlayerBackpackMenu(int containerId, Inventory playerInventory)
    {
        super(ModMenuTypes.PLAYER_BACKPACK.get(), containerId);
        // The slot container is bound to the inventory's owning player, so the equipment slots
        // read and write that player's backpack data.
        this.backpackSlotContainer = new PlayerBackpackSlotContainer(playerInventory.f_35978_);
        this.playerInventoryStart = EQUIPPED_SLOT_COUNT;
        this.playerInventoryEnd = playerInventoryStart + COLUMNS * PLAYER_INVENTORY_ROWS;
        this.hotbarStart = playerInventoryEnd;
        this.hotbarEnd = hotbarStart + PLAYER_HOTBAR_SIZE;

        this.m_38897_(new PlayerBackpackSlot(backpackSlotContainer, BACKPACK_SLOT, 53, 35));
        this.m_38897_(new PlayerAmmoPouchSlot(backpackSlotContainer, AMMO_POUCH_SLOT, 105, 35));

        int inventoryY = 86;
        for (int row = 0; row < PLAYER_INVENTORY_ROWS; row++)
        {
            for (int column = 0; column < COLUMNS; column++)
                this.m_38897_(new Slot(playerInventory, column + row * COLUMNS + COLUMNS, 8 + column * 18, inventoryY + row * 18));
        }

        int hotbarY = 144;
        for (int column = 0; column < COLUMNS; column++)
            this.m_38897_(new Slot(playerInventory, column, 8 + column * 18, hotbarY));
    }

    /**
     * Returns a copy of the original stack when some items moved, or empty when nothing could move
     * or the slot was empty.
     */
    @Override
    public ItemStack m_7648_(Player player, int index)
    {
        ItemStack movedStack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);

        if (slot != null && slot.m_6657_())
        {
            ItemStack stackInSlot = slot.m_7993_();
            movedStack = stackInSlot.m_41777_();

            if (index == BACKPACK_SLOT || index == AMMO_POUCH_SLOT)
            {
                // Equipment goes anywhere in 2..37, filled from the end backwards, so hotbar slots
                // are tried before the main inventory.
                if (!this.m_38903_(stackInSlot, playerInventoryStart, hotbarEnd, true))
                    return ItemStack.f_41583_;
            }
            else if (index >= playerInventoryStart && index < hotbarEnd)
            {
                // Each equipment item targets only its own one-slot range; if that merge fails,
                // the method returns empty instead of falling through to the inventory/hotbar
                // swap.
                if (stackInSlot.m_41720_() instanceof AmmoPouchItem)
                {
                    if (!this.m_38903_(stackInSlot, AMMO_POUCH_SLOT, EQUIPPED_SLOT_COUNT, false))
                        return ItemStack.f_41583_;
                }
                else if (stackInSlot.m_41720_() instanceof BackpackItem)
                {
                    if (!this.m_38903_(stackInSlot, BACKPACK_SLOT, AMMO_POUCH_SLOT, false))
                        return ItemStack.f_41583_;
                }
                else if (index < playerInventoryEnd)
                {
                    if (!this.m_38903_(stackInSlot, hotbarStart, hotbarEnd, false))
                        return ItemStack.f_41583_;
                }
                else if (!this.m_38903_(stackInSlot, playerInventoryStart, playerInventoryEnd, false))
                    return ItemStack.f_41583_;
            }

            // An emptied stack is replaced with the empty stack through the slot; otherwise the
            // slot is only marked changed.
            if (stackInSlot.m_41619_())
                slot.m_5852_(ItemStack.f_41583_);
            else
                slot.m_6654_();

            // An unchanged count means nothing moved, so empty is returned and the shift-click
            // stops.
            if (stackInSlot.m_41613_() == movedStack.m_41613_())
                return ItemStack.f_41583_;

            // Runs the slot's take handling for the stack that left it.
            slot.m_142406_(player, stackInSlot);
        }

        return movedStack;
    }

    @Override
    public boolean m_6875_(Player player)
    {
        return this.backpackSlotContainer.m_6542_(player);
    }

    @Override
    public boolean m_6366_(Player player, int id)
    {
        if (id == BUTTON_OPEN_EQUIPPED_BACKPACK && player instanceof ServerPlayer serverPlayer)
        {
            PlayerBackpackData.openEquippedBackpackScreen(serverPlayer);
            return true;
        }

        if (id == BUTTON_OPEN_EQUIPPED_AMMO_POUCH && player instanceof ServerPlayer serverPlayer)
        {
            PlayerBackpackData.openEquippedAmmoPouchScreen(serverPlayer);
            return true;
        }

        // Any other id, or either known id on the client, gets the default handling.
        return super.m_6366_(player, id);
    }
}
