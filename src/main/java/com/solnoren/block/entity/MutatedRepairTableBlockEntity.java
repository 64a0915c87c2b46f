/*
 * Keeps a three-slot repair bench whose output slot holds only a preview: every server tick and
 * every slot change rerun updateRepairPreview, which sets repairCost and status and puts an
 * undamaged single copy of the input in slot 2 when slot 1 holds enough fragments. completeRepair
 * then uses up one input item and repairCost fragments and empties the preview. The menu reads
 * repairCost and status through dataAccess. m_6836_ refuses the output slot, and the side methods
 * expose only the two input slots. Saving writes the items, cost and status, and loading rebuilds
 * the preview from the items.
 */
package com.solnoren.block.entity;

import com.solnoren.menu.MutatedRepairTableMenu;
import com.solnoren.registry.ModBlockEntities;
import com.solnoren.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class MutatedRepairTableBlockEntity extends BlockEntity implements Container, WorldlyContainer, MenuProvider {

    public static final int WEAPON_SLOT = 0;
    public static final int FRAGMENT_SLOT = 1;
    public static final int OUTPUT_SLOT = 2;
    public static final int SLOT_COUNT = 3;

    /**
     * Durability points that one fragment pays for; the cost formula further down shows a worked
     * example.
     */
    private static final int DURABILITY_PER_FRAGMENT = 75;
    /**
     * These codes travel to the menu as index 1 of dataAccess, so the menu must read the same
     * numbers.
     */
    private static final int STATUS_IDLE = 0;
    private static final int STATUS_READY = 1;
    private static final int STATUS_NOT_REPAIRABLE = 2;
    private static final int STATUS_NEEDS_FRAGMENTS = 3;
    private static final int STATUS_FULL = 4;

    /**
     * Slot indices follow WEAPON_SLOT, FRAGMENT_SLOT and OUTPUT_SLOT, and every slot starts as the
     * empty stack.
     */
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(SLOT_COUNT, ItemStack.f_41583_);
    private int repairCost;
    private int status;

    /**
     * Index 0 maps to repairCost and index 1 to status. Other indices read 0 and ignore writes,
     * which fits the count of 2 that m_6499_ reports.
     */
    private final ContainerData dataAccess = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            return switch (index) {
                case 0 -> repairCost;
                case 1 -> status;
                default -> 0;
            };
        }

        @Override
        public void m_8050_(int index, int value) {
            switch (index) {
                case 0 -> repairCost = value;
                case 1 -> status = value;
                default -> {
                }
            }
        }

        @Override
        public int m_6499_() {
            return 2;
        }
    };

    public MutatedRepairTableBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.MUTATED_REPAIR_TABLE.get(), pos, state);
    }

    /**
     * Rebuilding the preview on every tick keeps the output slot matched to the inputs even when
     * they change by a route that skips this class's slot methods.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, MutatedRepairTableBlockEntity blockEntity) {
        blockEntity.updateRepairPreview();
    }

    /**
     * A stack passes only if both checks on the next line pass and its registry key is in the
     * "noches_muertas" namespace. An item with no key (null) is rejected.
     */
    public static boolean isRepairableModGear(ItemStack stack) {
        if (stack.m_41619_() || !stack.m_41763_()) {
            return false;
        }
        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return itemId != null && "noches_muertas".equals(itemId.m_135827_());
    }

    public static boolean isRepairableModWeapon(ItemStack stack) {
        return isRepairableModGear(stack);
    }

    public int getRepairCost() {
        return repairCost;
    }

    public int getStatus() {
        return status;
    }

    public ContainerData getDataAccess() {
        return dataAccess;
    }

    /**
     * The preview is refreshed first so the check below uses the current slots and not a stale
     * status. Nothing changes unless the status is READY and the cost is positive.
     */
    public void completeRepair() {
        updateRepairPreview();
        if (status != STATUS_READY || repairCost <= 0) {
            return;
        }

        ItemStack input = items.get(WEAPON_SLOT);
        ItemStack fragments = items.get(FRAGMENT_SLOT);
        // The stack sizes are checked again before anything is taken, so fragments can never be
        // drawn below zero.
        if (input.m_41619_() || fragments.m_41613_() < repairCost) {
            updateRepairPreview();
            return;
        }

        // The output slot is cleared here, and this method does not place the repaired item
        // anywhere itself.
        input.m_41774_(1);
        fragments.m_41774_(repairCost);
        items.set(OUTPUT_SLOT, ItemStack.f_41583_);
        updateRepairPreview();
        m_6596_();
    }

    /**
     * If the inputs still allow a repair, the next tick or slot change rebuilds the preview.
     */
    public void clearPreviewOutput() {
        items.set(OUTPUT_SLOT, ItemStack.f_41583_);
        m_6596_();
    }

    /**
     * Checks run in a fixed order: empty input gives IDLE, non-mod gear gives NOT_REPAIRABLE,
     * undamaged gear gives FULL, too few fragments gives NEEDS_FRAGMENTS, and anything else gives
     * READY. Because repairCost is reset to 0 first, only the last two cases report a cost.
     */
    private void updateRepairPreview() {
        ItemStack input = items.get(WEAPON_SLOT);
        ItemStack fragments = items.get(FRAGMENT_SLOT);
        ItemStack previousOutput = items.get(OUTPUT_SLOT);
        repairCost = 0;

        if (input.m_41619_()) {
            status = STATUS_IDLE;
            setOutputIfChanged(ItemStack.f_41583_, previousOutput);
            return;
        }

        if (!isRepairableModGear(input)) {
            status = STATUS_NOT_REPAIRABLE;
            setOutputIfChanged(ItemStack.f_41583_, previousOutput);
            return;
        }

        if (!input.m_41768_()) {
            status = STATUS_FULL;
            setOutputIfChanged(ItemStack.f_41583_, previousOutput);
            return;
        }

        // One fragment per DURABILITY_PER_FRAGMENT points of damage, at least one
        repairCost = Math.max(1, (int) Math.ceil((double) input.m_41773_() / DURABILITY_PER_FRAGMENT));
        // For example, 160 damage costs ceil(160/75) = 3 fragments. A stack of 2 then gives
        // NEEDS_FRAGMENTS, and a stack of 3 or more gives READY.
        if (fragments.m_41613_() < repairCost) {
            status = STATUS_NEEDS_FRAGMENTS;
            setOutputIfChanged(ItemStack.f_41583_, previousOutput);
            return;
        }

        // The preview is a separate copy set to count 1 and damage 0, so the input stays untouched
        // until completeRepair.
        ItemStack repaired = input.m_41777_();
        repaired.m_41764_(1);
        repaired.m_41721_(0);
        status = STATUS_READY;
        setOutputIfChanged(repaired, previousOutput);
    }

    /**
     * The slot is written and marked changed only when the stacks differ, so an unchanged preview
     * on each tick does not mark the block changed again.
     */
    private void setOutputIfChanged(ItemStack output, ItemStack previousOutput) {
        if (!ItemStack.m_41728_(previousOutput, output)) {
            items.set(OUTPUT_SLOT, output);
            m_6596_();
        }
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.noches_muertas.mutated_repair_table");
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory playerInventory, Player player) {
        return new MutatedRepairTableMenu(containerId, playerInventory, this, dataAccess, f_58858_);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, items);
        tag.m_128405_("RepairCost", repairCost);
        tag.m_128405_("Status", status);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Slots missing from the tag end up empty because the list is cleared first. The saved
        // cost and status are overwritten at once by the recomputation below.
        items.clear();
        ContainerHelper.m_18980_(tag, items);
        repairCost = tag.m_128451_("RepairCost");
        status = tag.m_128451_("Status");
        updateRepairPreview();
    }

    @Override
    public int m_6643_() {
        return SLOT_COUNT;
    }

    @Override
    public boolean m_7983_() {
        return items.stream().allMatch(ItemStack::m_41619_);
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return items.get(slot);
    }

    /**
     * Taking from an input slot refreshes the preview, so the output changes or empties as soon as
     * an input leaves.
     */
    @Override
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack removed = ContainerHelper.m_18969_(items, slot, amount);
        if (!removed.m_41619_()) {
            updateRepairPreview();
            m_6596_();
        }
        return removed;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack removed = ContainerHelper.m_18966_(items, slot);
        if (!removed.m_41619_()) {
            updateRepairPreview();
        }
        return removed;
    }

    /**
     * Output writes are dropped so that only updateRepairPreview can fill that slot. The count is
     * capped after storing, and since the same stack object sits in the list, the cap also applies
     * to the stored item.
     */
    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot == OUTPUT_SLOT) {
            return;
        }

        items.set(slot, stack);
        if (stack.m_41613_() > m_6893_()) {
            stack.m_41764_(m_6893_());
        }
        updateRepairPreview();
        m_6596_();
    }

    /**
     * The player may keep using the bench only while this block entity is still the one at its
     * position and the player is within squared distance 64, that is 8 blocks, of the block
     * centre.
     */
    @Override
    public boolean m_6542_(Player player) {
        if (f_58857_ == null || f_58857_.m_7702_(f_58858_) != this) {
            return false;
        }
        return player.m_20275_(f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5) <= 64.0;
    }

    /**
     * The weapon slot takes repairable mod gear, the fragment slot takes only MUTATED_FRAGMENT,
     * and the output slot takes nothing.
     */
    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        if (slot == WEAPON_SLOT) {
            return isRepairableModGear(stack);
        }
        if (slot == FRAGMENT_SLOT) {
            return stack.m_150930_(ModItems.MUTATED_FRAGMENT.get());
        }
        return false;
    }

    @Override
    public int[] m_7071_(Direction side) {
        // Automation only sees the input slots. The preview in the output slot is not exposed.
        return new int[] {WEAPON_SLOT, FRAGMENT_SLOT};
    }

    /**
     * Insertion from any side follows the same per-slot rules as m_7013_.
     */
    @Override
    public boolean m_7155_(int slot, ItemStack stack, Direction side) {
        return m_7013_(slot, stack);
    }

    @Override
    public boolean m_7157_(int slot, ItemStack stack, Direction side) {
        // Extraction ignores the side. Only the output slot is refused, which m_7071_ already
        // leaves out.
        return slot != OUTPUT_SLOT;
    }

    @Override
    public void m_6211_() {
        items.clear();
        // With every slot empty, the recomputation sets status to IDLE and the cost to 0.
        updateRepairPreview();
    }
}
