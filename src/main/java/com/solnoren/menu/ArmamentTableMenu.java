/*
 * Builds the slot layout for an armament table: three input slots and one ResearchResultSlot
 * output backed by the table's container, then the player's 27 inventory and 9 hotbar slots. Both
 * constructors end in the five-argument one, and the short one resolves the Container and
 * ContainerData by looking up the block entity at pos, falling back to fresh empty ones when none
 * is there. The m_7648_ override moves stacks between these ranges using the index constants.
 * getScaledProgress and getStatusTranslationKey read data entries 0 to 2 for display.
 */
package com.solnoren.menu;

import com.solnoren.block.entity.ArmamentTableBlockEntity;
import com.solnoren.registry.ModMenuTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ArmamentTableMenu extends AbstractContainerMenu {

    /**
     * Menu slot indices as half-open ranges: 0 to 2 are inputs, 3 is the output, 4 to 30 the
     * player inventory and 31 to 39 the hotbar; they only hold because the constructor adds slots
     * in exactly that order.
     */
    private static final int INPUT_START = 0;
    private static final int INPUT_END = 3;
    private static final int OUTPUT_SLOT_INDEX = 3;
    private static final int PLAYER_INVENTORY_START = 4;
    private static final int PLAYER_INVENTORY_END = 31;
    private static final int HOTBAR_START = 31;
    private static final int HOTBAR_END = 40;

    private final Container container;
    private final ContainerData data;
    private final BlockPos pos;

    /**
     * Looks up the block entity at pos twice, once in each helper, to get the container and its
     * data.
     */
    public ArmamentTableMenu(int containerId, Inventory playerInventory, BlockPos pos) {
        this(containerId, playerInventory, getContainer(playerInventory, pos), getContainerData(playerInventory, pos), pos);
    }

    public ArmamentTableMenu(
            int containerId,
            Inventory playerInventory,
            Container container,
            ContainerData data,
            BlockPos pos
    ) {
        super(ModMenuTypes.ARMAMENT_TABLE.get(), containerId);
        this.container = container;
        this.data = data;
        this.pos = pos;

        // Called with SLOT_COUNT before any slot is added; the four table slots below use
        // container indices 0 to 3.
        m_38869_(container, ArmamentTableBlockEntity.SLOT_COUNT);
        container.m_5856_(playerInventory.f_35978_);

        this.m_38897_(new Slot(container, 0, 35, 34));
        this.m_38897_(new Slot(container, 1, 59, 34));
        this.m_38897_(new Slot(container, 2, 83, 34));
        // The output uses ResearchResultSlot rather than a plain Slot, placed at x 134 to the
        // right of the inputs at x 35, 59 and 83.
        this.m_38897_(new ResearchResultSlot(container, OUTPUT_SLOT_INDEX, 134, 34));

        // The inventory must come before the hotbar so that menu indices match
        // PLAYER_INVENTORY_START and HOTBAR_START.
        addPlayerInventory(playerInventory);
        addPlayerHotbar(playerInventory);
        this.m_38884_(data);
    }

    /**
     * Falls back to a new SimpleContainer of SLOT_COUNT when no ArmamentTableBlockEntity is at
     * pos, so the menu can still be built.
     */
    private static Container getContainer(Inventory playerInventory, BlockPos pos) {
        BlockEntity blockEntity = playerInventory.f_35978_.m_9236_().m_7702_(pos);
        if (blockEntity instanceof ArmamentTableBlockEntity tableBlockEntity) {
            return tableBlockEntity;
        }
        return new SimpleContainer(ArmamentTableBlockEntity.SLOT_COUNT);
    }

    /**
     * The fallback holds three zeroed entries, matching the indices 0 to 2 read below, so the
     * display shows no progress and the idle key.
     */
    private static ContainerData getContainerData(Inventory playerInventory, BlockPos pos) {
        BlockEntity blockEntity = playerInventory.f_35978_.m_9236_().m_7702_(pos);
        if (blockEntity instanceof ArmamentTableBlockEntity tableBlockEntity) {
            return tableBlockEntity.getDataAccess();
        }
        return new SimpleContainerData(3);
    }

    /**
     * Uses player inventory indices 9 to 35 in rows 18 pixels apart; for row 1, column 2 the slot
     * is index 20 at x 44, y 102.
     */
    private void addPlayerInventory(Inventory playerInventory) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                this.m_38897_(new Slot(
                        playerInventory,
                        column + row * 9 + 9,
                        8 + column * 18,
                        84 + row * 18
                ));
            }
        }
    }

    /**
     * The hotbar uses inventory indices 0 to 8 on one row at y 142.
     */
    private void addPlayerHotbar(Inventory playerInventory) {
        for (int column = 0; column < 9; column++) {
            this.m_38897_(new Slot(playerInventory, column, 8 + column * 18, 142));
        }
    }

    /**
     * Moves the stack in slotIndex to another range and returns a copy of what it held, or an
     * empty stack when nothing moved. The output goes to 4 to 39 with the reverse flag true, and
     * inputs go to 4 to 39. Player slots first try inputs 0 to 2, never the output, then move
     * between the main inventory and the hotbar.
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

        if (slotIndex == OUTPUT_SLOT_INDEX) {
            if (!this.m_38903_(stackInSlot, PLAYER_INVENTORY_START, HOTBAR_END, true)) {
                return ItemStack.f_41583_;
            }
            // m_40234_ gets the remaining stack and the copy taken before the move.
            slot.m_40234_(stackInSlot, movedStack);
        } else if (slotIndex >= INPUT_START && slotIndex < INPUT_END) {
            if (!this.m_38903_(stackInSlot, PLAYER_INVENTORY_START, HOTBAR_END, false)) {
                return ItemStack.f_41583_;
            }
        } else if (slotIndex >= PLAYER_INVENTORY_START && slotIndex < HOTBAR_END) {
            if (!this.m_38903_(stackInSlot, INPUT_START, INPUT_END, false)) {
                if (slotIndex < PLAYER_INVENTORY_END) {
                    if (!this.m_38903_(stackInSlot, HOTBAR_START, HOTBAR_END, false)) {
                        return ItemStack.f_41583_;
                    }
                } else if (!this.m_38903_(stackInSlot, PLAYER_INVENTORY_START, PLAYER_INVENTORY_END, false)) {
                    return ItemStack.f_41583_;
                }
            }
        }

        // An emptied source slot is set to the empty stack; otherwise m_6654_ is called on it.
        if (stackInSlot.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }

        // An unchanged count means nothing moved, so an empty stack signals that no transfer
        // happened.
        if (stackInSlot.m_41613_() == movedStack.m_41613_()) {
            return ItemStack.f_41583_;
        }

        slot.m_142406_(player, stackInSlot);
        return movedStack;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Validity is decided by the container, which is the table block entity or the fallback.
        return this.container.m_6542_(player);
    }

    @Override
    public void m_6877_(Player player) {
        // Pairs with the m_5856_ call in the constructor.
        super.m_6877_(player);
        this.container.m_5785_(player);
    }

    /**
     * Scales entry 0 against entry 1. For example, progress 30 of 120 with 24 pixels gives 30 * 24
     * / 120 = 6. A zero or negative value in either entry gives 0, which also avoids dividing by
     * zero.
     */
    public int getScaledProgress(int pixels) {
        int currentProgress = this.data.m_6413_(0);
        int currentMaxProgress = this.data.m_6413_(1);
        if (currentProgress <= 0 || currentMaxProgress <= 0) {
            return 0;
        }
        return currentProgress * pixels / currentMaxProgress;
    }

    public String getStatusTranslationKey() {
        // Values 1, 3, 4 and 5 have their own keys; any other value, including the fallback's 0,
        // gives the idle key.
        return switch (this.data.m_6413_(2)) {
            case 1 -> "status.noches_muertas.armament.crafting";
            case 3 -> "status.noches_muertas.armament.locked";
            case 4 -> "status.noches_muertas.armament.output_blocked";
            case 5 -> "status.noches_muertas.armament.no_crafter";
            default -> "status.noches_muertas.armament.idle";
        };
    }

    public BlockPos getPos() {
        return this.pos;
    }
}
