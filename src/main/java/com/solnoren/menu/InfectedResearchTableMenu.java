/*
 * Menu for the infected research table. It has three input slots and one output slot backed by the
 * table's block entity, then the player's 27 main inventory slots and 9 hotbar slots, for 40 menu
 * slots in all. The table's three-entry data drives the progress bar and status text. Further data
 * slots copy the player's cell points, unlocked-node mask, vocation ordinals and per-branch spent
 * points into the client fields. Each getter reads those copies on the client side and live player
 * data on the server side, so the screen can preview unlock checks that the server repeats in
 * CellularSkillTree.tryUnlock when a node button arrives.
 */
package com.solnoren.menu;

import com.solnoren.block.entity.InfectedResearchTableBlockEntity;
import com.solnoren.progression.CellularSkillBranch;
import com.solnoren.progression.CellularSkillNode;
import com.solnoren.progression.CellularSkillTree;
import com.solnoren.progression.PlayerCellularSkillData;
import com.solnoren.registry.ModMenuTypes;
import com.solnoren.vocation.PlayerVocationData;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public class InfectedResearchTableMenu extends AbstractContainerMenu {
    /**
     * Menu slot indices, with every end bound exclusive: inputs are 0-2, the output is 3, the main
     * inventory is 4-30 and the hotbar is 31-39.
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
    private final Player player;
    /**
     * Copies written only by the data slot setters added in the constructor; the getters ignore
     * them when the level is not client-side.
     */
    private int clientTotalCellPoints;
    private int clientSpentCellPoints;
    private long clientUnlockedCellularMask;
    /**
     * -1 means no vocation, matching the orElse(-1) used by the server-side getters and data
     * slots.
     */
    private int clientActiveVocationOrdinal = -1;
    private int clientMaximizedVocationOrdinal = -1;
    /**
     * One entry per branch, indexed by branch ordinal.
     */
    private final int[] clientBranchPoints = new int[CellularSkillBranch.values().length];

    public InfectedResearchTableMenu(int containerId, Inventory playerInventory, BlockPos pos) {
        // Takes the container and data from the block entity at pos in the player's level; each
        // helper does its own lookup.
        this(containerId, playerInventory, getContainer(playerInventory, pos), getContainerData(playerInventory, pos), pos);
    }

    public InfectedResearchTableMenu(int containerId, Inventory playerInventory, Container container,
                                     ContainerData data, BlockPos pos) {
        super(ModMenuTypes.INFECTED_RESEARCH_TABLE.get(), containerId);
        this.container = container;
        this.data = data;
        this.pos = pos;
        this.player = playerInventory.f_35978_;

        this.m_38869_(container, InfectedResearchTableBlockEntity.SLOT_COUNT);
        // Paired with the m_5785_ call in m_6877_ when the menu closes.
        container.m_5856_(playerInventory.f_35978_);

        // Registration order fixes the menu indices named by the constants above, so these four
        // slots must come before the player slots.
        this.m_38897_(new Slot(container, 0, 35, 34));
        this.m_38897_(new Slot(container, 1, 59, 34));
        this.m_38897_(new Slot(container, 2, 83, 34));
        this.m_38897_(new ResearchResultSlot(container, OUTPUT_SLOT_INDEX, 134, 34));

        addPlayerInventory(playerInventory);
        addPlayerHotbar(playerInventory);
        // Synced values are matched by position, so the data entries, cellular slots and vocation
        // slots must be registered in this same order on both sides.
        this.m_38884_(data);
        addCellularDataSlots();
        addVocationDataSlots();
    }

    /**
     * Falls back to an empty standalone container of SLOT_COUNT slots when no research table is at
     * pos, so the slot layout still builds.
     */
    private static Container getContainer(Inventory playerInventory, BlockPos pos) {
        BlockEntity blockEntity = playerInventory.f_35978_.m_9236_().m_7702_(pos);
        if (blockEntity instanceof InfectedResearchTableBlockEntity table) {
            return table;
        }

        return new SimpleContainer(InfectedResearchTableBlockEntity.SLOT_COUNT);
    }

    /**
     * The fallback holds three zeroed entries, the indices read by getScaledProgress and
     * getStatusTranslationKey, so both then report no progress and the idle status.
     */
    private static ContainerData getContainerData(Inventory playerInventory, BlockPos pos) {
        BlockEntity blockEntity = playerInventory.f_35978_.m_9236_().m_7702_(pos);
        if (blockEntity instanceof InfectedResearchTableBlockEntity table) {
            return table.getDataAccess();
        }

        return new SimpleContainerData(3);
    }

    /**
     * Main inventory rows map to player inventory indices 9-35 on an 18-pixel grid; for example,
     * row 1, column 2 is index 2 + 9 + 9 = 20 at x 44, y 102.
     */
    private void addPlayerInventory(Inventory playerInventory) {
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                this.m_38897_(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
    }

    /**
     * The hotbar uses player inventory indices 0-8 in one row at y 142.
     */
    private void addPlayerHotbar(Inventory playerInventory) {
        for (int column = 0; column < 9; ++column) {
            this.m_38897_(new Slot(playerInventory, column, 8 + column * 18, 142));
        }
    }

    /**
     * Moves the stack in the clicked slot to another region and returns a copy of what it held, or
     * an empty stack when nothing moved. Output goes into slots 4-39 filled from the end, inputs
     * go to 4-39, and a player slot tries the inputs 0-2 first.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack movedStack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);

        if (slot != null && slot.m_6657_()) {
            ItemStack stackInSlot = slot.m_7993_();
            // The copy is taken before moving, so the count comparison below can tell whether
            // anything left the slot.
            movedStack = stackInSlot.m_41777_();

            if (index == OUTPUT_SLOT_INDEX) {
                if (!this.m_38903_(stackInSlot, PLAYER_INVENTORY_START, HOTBAR_END, true)) {
                    return ItemStack.f_41583_;
                }

                slot.m_40234_(stackInSlot, movedStack);
            } else if (index >= INPUT_START && index < INPUT_END) {
                if (!this.m_38903_(stackInSlot, PLAYER_INVENTORY_START, HOTBAR_END, false)) {
                    return ItemStack.f_41583_;
                }
            } else if (index >= PLAYER_INVENTORY_START && index < HOTBAR_END) {
                if (!this.m_38903_(stackInSlot, INPUT_START, INPUT_END, false)) {
                    // Reached only when nothing fit in the inputs: main inventory slots fall back
                    // to the hotbar, and hotbar slots fall back to the main inventory.
                    if (index < HOTBAR_START) {
                        if (!this.m_38903_(stackInSlot, HOTBAR_START, HOTBAR_END, false)) {
                            return ItemStack.f_41583_;
                        }
                    } else if (!this.m_38903_(stackInSlot, PLAYER_INVENTORY_START, HOTBAR_START, false)) {
                        return ItemStack.f_41583_;
                    }
                }
            }

            // The moves shrank this same stack object in place, so an emptied stack clears the
            // slot; otherwise the slot is marked changed.
            if (stackInSlot.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }

            // An unchanged count, for example 64 before and 64 after, means nothing moved, and the
            // empty result reports no transfer.
            if (stackInSlot.m_41613_() == movedStack.m_41613_()) {
                return ItemStack.f_41583_;
            }

            // Runs the slot's take handling with what remains in it, only after some items moved.
            slot.m_142406_(player, stackInSlot);
        }

        return movedStack;
    }

    @Override
    public boolean m_6875_(Player player) {
        return this.container.m_6542_(player);
    }

    @Override
    public boolean m_6366_(Player player, int id) {
        // Button ids from 300 upward select cellular skill nodes
        int nodeIndex = id - 300;
        // For example, id 305 gives node index 5. Ids that match no node, a player that is not a
        // ServerPlayer, or a menu that is no longer valid fall through to the default handling;
        // otherwise tryUnlock's result is returned as is.
        CellularSkillNode node = CellularSkillNode.byButtonIndex(nodeIndex);
        if (node != null && player instanceof ServerPlayer serverPlayer && this.m_6875_(player)) {
            return CellularSkillTree.tryUnlock(serverPlayer, node);
        }

        return super.m_6366_(player, id);
    }

    /**
     * Calls the superclass first, then releases the container opened in the constructor.
     */
    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        this.container.m_5785_(player);
    }

    /**
     * Scales data entry 0 (progress) against entry 1 (maximum) into a bar width; for example,
     * progress 50 of 200 at 24 pixels gives 50 * 24 / 200 = 6. A zero or negative value in either
     * entry gives 0, which also avoids dividing by zero.
     */
    public int getScaledProgress(int pixels) {
        int currentProgress = this.data.m_6413_(0);
        int currentMaxProgress = this.data.m_6413_(1);
        if (currentProgress <= 0 || currentMaxProgress <= 0) {
            return 0;
        }

        return currentProgress * pixels / currentMaxProgress;
    }

    /**
     * Maps data entry 2 to a status key; 0 and any value outside 1-5 give the idle key.
     */
    public String getStatusTranslationKey() {
        return switch (this.data.m_6413_(2)) {
            case 1 -> "status.noches_muertas.research.crafting";
            case 2 -> "status.noches_muertas.research.unlocking";
            case 3 -> "status.noches_muertas.research.locked";
            case 4 -> "status.noches_muertas.research.output_blocked";
            case 5 -> "status.noches_muertas.research.no_researcher";
            default -> "status.noches_muertas.research.idle";
        };
    }

    public BlockPos getPos() {
        return pos;
    }

    /**
     * This getter and the ones below return the synced client copy when m_5776_ is true, and query
     * the player's stored data otherwise.
     */
    public int getTotalCellPoints() {
        return player.m_9236_().m_5776_() ? clientTotalCellPoints : PlayerCellularSkillData.getCellPoints(player);
    }

    public int getSpentCellPoints() {
        return player.m_9236_().m_5776_() ? clientSpentCellPoints : PlayerCellularSkillData.getSpentCellPoints(player);
    }

    /**
     * Clamped at zero: a total of 5 with 7 spent gives 0, not -2.
     */
    public int getAvailableCellPoints() {
        return Math.max(0, getTotalCellPoints() - getSpentCellPoints());
    }

    /**
     * Tests the node's bit against the unlocked mask; for example, mask 0b101 with node bit 0b100
     * counts as unlocked.
     */
    public boolean isCellularNodeUnlocked(CellularSkillNode node) {
        long mask = player.m_9236_().m_5776_() ? clientUnlockedCellularMask : CellularSkillTree.getUnlockedMask(player);
        return (mask & node.bit()) != 0L;
    }

    /**
     * Every prerequisite's bit must be set; a node with no prerequisites passes, because allMatch
     * over an empty stream is true.
     */
    public boolean hasCellularPrerequisites(CellularSkillNode node) {
        long mask = player.m_9236_().m_5776_() ? clientUnlockedCellularMask : CellularSkillTree.getUnlockedMask(player);
        return node.prerequisites().stream().allMatch(prerequisite -> (mask & prerequisite.bit()) != 0L);
    }

    /**
     * Only deep branch nodes need points. For example, 10 required with 8 spent in the branch
     * fails; nodes that are not deep pass.
     */
    public boolean hasCellularBranchPointRequirement(CellularSkillNode node) {
        return !node.isDeepBranchNode() || getBranchPoints(node.branch()) >= node.requiredBranchPoints();
    }

    /**
     * A branch tied to a vocation needs that vocation to be the active one, compared by ordinal.
     * With no active vocation the ordinal is -1 and never matches, and branches without a vocation
     * pass.
     */
    public boolean hasCellularVocationRequirement(CellularSkillNode node) {
        return node.branch().vocation()
            .map(vocation -> getActiveVocationOrdinal() == vocation.ordinal())
            .orElse(true);
    }

    /**
     * Limits only primary capstone nodes, and only once a vocation is maximized; the node's branch
     * vocation must then match it. For example, maximized ordinal 2 blocks a capstone whose branch
     * vocation has ordinal 1.
     */
    public boolean hasCellularPrimarySpecializationRequirement(CellularSkillNode node) {
        if (!node.isPrimaryCapstoneNode()) {
            return true;
        }

        int maximizedOrdinal = getMaximizedVocationOrdinal();
        if (maximizedOrdinal < 0) {
            return true;
        }

        return node.branch().vocation()
            .map(vocation -> maximizedOrdinal == vocation.ordinal())
            .orElse(true);
    }

    /**
     * Primary capstone nodes in a vocation branch defer to
     * CellularSkillTree.isPrimaryCapstoneAvailable, which reads none of the client fields; all
     * other nodes pass.
     */
    public boolean hasCellularBetaCapstoneRequirement(CellularSkillNode node) {
        return !node.isPrimaryCapstoneNode()
            || node.branch().vocation().map(CellularSkillTree::isPrimaryCapstoneAvailable).orElse(true);
    }

    /**
     * Combines every requirement with the point cost for the screen; the short circuit stops at an
     * already unlocked node. The server still runs tryUnlock when the button is clicked.
     */
    public boolean canUnlockCellularNode(CellularSkillNode node) {
        return !isCellularNodeUnlocked(node)
            && hasCellularPrerequisites(node)
            && hasCellularBranchPointRequirement(node)
            && hasCellularVocationRequirement(node)
            && hasCellularPrimarySpecializationRequirement(node)
            && hasCellularBetaCapstoneRequirement(node)
            && getAvailableCellPoints() >= node.cost();
    }

    public int getActiveVocationOrdinal() {
        return player.m_9236_().m_5776_()
            ? clientActiveVocationOrdinal
            : PlayerVocationData.getActiveVocation(player).map(Enum::ordinal).orElse(-1);
    }

    public int getMaximizedVocationOrdinal() {
        return player.m_9236_().m_5776_()
            ? clientMaximizedVocationOrdinal
            : PlayerVocationData.getMaximizedBranch(player).map(Enum::ordinal).orElse(-1);
    }

    /**
     * Spent points in one branch, read from the client array entry for its ordinal or computed by
     * CellularSkillTree.
     */
    public int getBranchPoints(CellularSkillBranch branch) {
        if (player.m_9236_().m_5776_()) {
            return clientBranchPoints[branch.ordinal()];
        }

        return CellularSkillTree.getSpentPointsInBranch(player, branch);
    }

    /**
     * Registers the total and spent point slots, then the four mask quarters; each slot's getter
     * reads player data and its setter fills the matching client field.
     */
    private void addCellularDataSlots() {
        this.m_38895_(new DataSlot() {
            @Override
            public int m_6501_() {
                return PlayerCellularSkillData.getCellPoints(InfectedResearchTableMenu.this.player);
            }

            @Override
            public void m_6422_(int value) {
                clientTotalCellPoints = value;
            }
        });
        this.m_38895_(new DataSlot() {
            @Override
            public int m_6501_() {
                return PlayerCellularSkillData.getSpentCellPoints(InfectedResearchTableMenu.this.player);
            }

            @Override
            public void m_6422_(int value) {
                clientSpentCellPoints = value;
            }
        });
        // The 64-bit unlocked mask is synced as four 16-bit quarters, since each data slot carries
        // only 16 bits. For example, mask 0x1_0000_0001 sends 1 in the bits 0-15 slot and 1 in the
        // bits 32-47 slot.
        this.m_38895_(unlockedMaskSlot(0));
        this.m_38895_(unlockedMaskSlot(16));
        this.m_38895_(unlockedMaskSlot(32));
        this.m_38895_(unlockedMaskSlot(48));
    }

    /**
     * Syncs the 16 bits of the unlocked mask starting at the given bit position. The client keeps
     * the other bits and inserts only the low 16 bits of the value, so a sign-extended value
     * cannot spill over them: -1 sets only those 16 bits.
     */
    private DataSlot unlockedMaskSlot(int shift) {
        return new DataSlot() {
            @Override
            public int m_6501_() {
                // For example, with shift 16 and mask 0x0003_0000 this returns 3.
                return (int) ((CellularSkillTree.getUnlockedMask(InfectedResearchTableMenu.this.player) >>> shift) & 0xFFFFL);
            }

            @Override
            public void m_6422_(int value) {
                clientUnlockedCellularMask = (clientUnlockedCellularMask & ~(0xFFFFL << shift)) | ((value & 0xFFFFL) << shift);
            }
        };
    }

    /**
     * Registers the active and maximized vocation ordinals, then one slot per branch in ordinal
     * order, so the number of branches sets how many slots follow; each setter writes its own
     * branch's array entry.
     */
    private void addVocationDataSlots() {
        this.m_38895_(new DataSlot() {
            @Override
            public int m_6501_() {
                return PlayerVocationData.getActiveVocation(InfectedResearchTableMenu.this.player).map(Enum::ordinal).orElse(-1);
            }

            @Override
            public void m_6422_(int value) {
                clientActiveVocationOrdinal = value;
            }
        });
        this.m_38895_(new DataSlot() {
            @Override
            public int m_6501_() {
                return PlayerVocationData.getMaximizedBranch(InfectedResearchTableMenu.this.player).map(Enum::ordinal).orElse(-1);
            }

            @Override
            public void m_6422_(int value) {
                clientMaximizedVocationOrdinal = value;
            }
        });
        for (CellularSkillBranch branch : CellularSkillBranch.values()) {
            this.m_38895_(new DataSlot() {
                @Override
                public int m_6501_() {
                    return CellularSkillTree.getSpentPointsInBranch(InfectedResearchTableMenu.this.player, branch);
                }

                @Override
                public void m_6422_(int value) {
                    clientBranchPoints[branch.ordinal()] = value;
                }
            });
        }
    }
}
