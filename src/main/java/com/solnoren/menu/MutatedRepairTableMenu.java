/*
 * Menu for the mutated repair table: a gear slot, a fragment slot and an output slot from the
 * block entity, followed by the player's main inventory and hotbar. Its two data entries give the
 * repair cost and a status code for the screen. Both the slot filters and the quick-move routing
 * send mutated fragments to slot 1 and repairable gear to slot 0. The output yields its item
 * through MutatedRepairResultSlot only when the container is a real table.
 */
package com.solnoren.menu;

import com.solnoren.block.entity.MutatedRepairTableBlockEntity;
import com.solnoren.registry.ModItems;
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

public class MutatedRepairTableMenu extends AbstractContainerMenu {
    /**
     * Menu indices with exclusive end bounds: the main inventory is 3-29 and the hotbar is 30-38,
     * 39 slots in all.
     */
    private static final int WEAPON_SLOT_INDEX = 0;
    private static final int FRAGMENT_SLOT_INDEX = 1;
    private static final int OUTPUT_SLOT_INDEX = 2;
    private static final int PLAYER_INVENTORY_START = 3;
    private static final int PLAYER_INVENTORY_END = 30;
    private static final int HOTBAR_START = 30;
    private static final int HOTBAR_END = 39;

    private final Container container;
    private final ContainerData data;
    private final BlockPos pos;

    public MutatedRepairTableMenu(int containerId, Inventory playerInventory, BlockPos pos) {
        this(containerId, playerInventory, getContainer(playerInventory, pos), getContainerData(playerInventory, pos), pos);
    }

    public MutatedRepairTableMenu(int containerId, Inventory playerInventory, Container container,
                                  ContainerData data, BlockPos pos) {
        super(ModMenuTypes.MUTATED_REPAIR_TABLE.get(), containerId);
        this.container = container;
        this.data = data;
        this.pos = pos;

        this.m_38869_(container, MutatedRepairTableBlockEntity.SLOT_COUNT);
        container.m_5856_(playerInventory.f_35978_);

        // These slot filters use the same tests as the quick-move routing below, so both paths
        // accept the same items.
        this.m_38897_(new Slot(container, WEAPON_SLOT_INDEX, 36, 35) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return MutatedRepairTableBlockEntity.isRepairableModGear(stack);
            }
        });
        this.m_38897_(new Slot(container, FRAGMENT_SLOT_INDEX, 72, 35) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_150930_(ModItems.MUTATED_FRAGMENT.get());
            }
        });
        // The result slot needs the concrete table to check its status and finish the repair; with
        // the fallback container, a plain slot that refuses insertion keeps index 2 in place.
        if (container instanceof MutatedRepairTableBlockEntity table) {
            this.m_38897_(new MutatedRepairResultSlot(table, OUTPUT_SLOT_INDEX, 134, 35));
        } else {
            this.m_38897_(new Slot(container, OUTPUT_SLOT_INDEX, 134, 35) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return false;
                }
            });
        }

        addPlayerInventory(playerInventory);
        addPlayerHotbar(playerInventory);
        this.m_38884_(data);
    }

    /**
     * Falls back to an empty standalone container when the block entity at pos is not a repair
     * table.
     */
    private static Container getContainer(Inventory playerInventory, BlockPos pos) {
        BlockEntity blockEntity = playerInventory.f_35978_.m_9236_().m_7702_(pos);
        if (blockEntity instanceof MutatedRepairTableBlockEntity table) {
            return table;
        }

        return new SimpleContainer(MutatedRepairTableBlockEntity.SLOT_COUNT);
    }

    /**
     * The fallback's two zeroed entries make getRepairCost return 0 and the status read as idle.
     */
    private static ContainerData getContainerData(Inventory playerInventory, BlockPos pos) {
        BlockEntity blockEntity = playerInventory.f_35978_.m_9236_().m_7702_(pos);
        if (blockEntity instanceof MutatedRepairTableBlockEntity table) {
            return table.getDataAccess();
        }

        return new SimpleContainerData(2);
    }

    /**
     * Same grid as the research table menu, one index lower: menu slots 3-29 map to player
     * inventory indices 9-35.
     */
    private void addPlayerInventory(Inventory playerInventory) {
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                this.m_38897_(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
    }

    private void addPlayerHotbar(Inventory playerInventory) {
        for (int column = 0; column < 9; ++column) {
            this.m_38897_(new Slot(playerInventory, column, 8 + column * 18, 142));
        }
    }

    /**
     * Output goes into slots 3-38 filled from the end, and the gear and fragment slots go to 3-38.
     * A player slot routes fragments to slot 1, repairable gear to slot 0, and anything else
     * between the main inventory and the hotbar. Returns a copy of the original stack, or an empty
     * stack when nothing moved.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack movedStack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);

        if (slot != null && slot.m_6657_()) {
            ItemStack stackInSlot = slot.m_7993_();
            movedStack = stackInSlot.m_41777_();

            if (index == OUTPUT_SLOT_INDEX) {
                if (!this.m_38903_(stackInSlot, PLAYER_INVENTORY_START, HOTBAR_END, true)) {
                    return ItemStack.f_41583_;
                }
                slot.m_40234_(stackInSlot, movedStack);
            } else if (index == WEAPON_SLOT_INDEX || index == FRAGMENT_SLOT_INDEX) {
                if (!this.m_38903_(stackInSlot, PLAYER_INVENTORY_START, HOTBAR_END, false)) {
                    return ItemStack.f_41583_;
                }
            } else if (index >= PLAYER_INVENTORY_START && index < HOTBAR_END) {
                // The fragment test comes first, so a stack passing both tests goes to the
                // fragment slot. When the chosen table slot takes nothing, the method returns
                // empty and does not try the inventory swap.
                if (stackInSlot.m_150930_(ModItems.MUTATED_FRAGMENT.get())) {
                    if (!this.m_38903_(stackInSlot, FRAGMENT_SLOT_INDEX, OUTPUT_SLOT_INDEX, false)) {
                        return ItemStack.f_41583_;
                    }
                } else if (MutatedRepairTableBlockEntity.isRepairableModGear(stackInSlot)) {
                    if (!this.m_38903_(stackInSlot, WEAPON_SLOT_INDEX, FRAGMENT_SLOT_INDEX, false)) {
                        return ItemStack.f_41583_;
                    }
                } else if (index < HOTBAR_START) {
                    if (!this.m_38903_(stackInSlot, HOTBAR_START, HOTBAR_END, false)) {
                        return ItemStack.f_41583_;
                    }
                } else if (!this.m_38903_(stackInSlot, PLAYER_INVENTORY_START, HOTBAR_START, false)) {
                    return ItemStack.f_41583_;
                }
            }

            // The moves shrank the stack in place, so an emptied stack clears the slot; otherwise
            // the slot is marked changed.
            if (stackInSlot.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }

            // An unchanged count, for example 16 before and 16 after, returns empty to report no
            // transfer.
            if (stackInSlot.m_41613_() == movedStack.m_41613_()) {
                return ItemStack.f_41583_;
            }

            // When this is the MutatedRepairResultSlot, this call makes the table complete the
            // repair.
            slot.m_142406_(player, stackInSlot);
        }

        return movedStack;
    }

    @Override
    public boolean m_6875_(Player player) {
        return this.container.m_6542_(player);
    }

    /**
     * Releases the container opened in the constructor after the superclass's handling.
     */
    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        this.container.m_5785_(player);
    }

    /**
     * Data entry 0; it is 0 with the fallback data.
     */
    public int getRepairCost() {
        return this.data.m_6413_(0);
    }

    /**
     * Maps data entry 1 to a status key; 0 and values outside 1-4 give idle. Status 1 is also the
     * value MutatedRepairResultSlot requires before the output can be taken.
     */
    public String getStatusTranslationKey() {
        return switch (this.data.m_6413_(1)) {
            case 1 -> "status.noches_muertas.repair.ready";
            case 2 -> "status.noches_muertas.repair.not_repairable";
            case 3 -> "status.noches_muertas.repair.needs_fragments";
            case 4 -> "status.noches_muertas.repair.full";
            default -> "status.noches_muertas.repair.idle";
        };
    }

    public BlockPos getPos() {
        return pos;
    }
}
