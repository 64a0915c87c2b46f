/*
 * Runs a four-slot research table: three input slots feed ResearchManager, which decides each
 * server tick whether the inputs form a research unlock, a recipe, or nothing. The player who last
 * opened the menu is stored by UUID and must be online for work to proceed. Progress counts up to
 * a configured number of ticks. Completion either records the research or puts the recipe result
 * into the output slot, and both paths consume the inputs. Changing an input slot's item resets
 * progress. The ContainerData exposes progress, its maximum and a GUI state code to the menu.
 */
package com.solnoren.block.entity;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;
import com.solnoren.menu.InfectedResearchTableMenu;
import com.solnoren.registry.ModBlockEntities;
import com.solnoren.research.InfectedResearchRecipe;
import com.solnoren.research.ResearchDefinition;
import com.solnoren.research.ResearchManager;
import com.solnoren.research.ResearchTableAction;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class InfectedResearchTableBlockEntity extends BlockEntity implements Container, MenuProvider {
    public static final int INPUT_SLOT_A = 0;
    public static final int INPUT_SLOT_B = 1;
    public static final int INPUT_SLOT_C = 2;
    public static final int OUTPUT_SLOT = 3;
    public static final int SLOT_COUNT = 4;

    private final NonNullList<ItemStack> items = NonNullList.m_122780_(SLOT_COUNT, ItemStack.f_41583_);
    private int progress;
    /**
     * Holds 160 only until the first tick or reset, which overwrite it from config.
     */
    private int maxProgress = 160;
    private int actionState;
    /**
     * An empty id means nothing is in progress. Each tick compares it with the resolved action to
     * detect that the inputs now describe something else.
     */
    private String activeActionId = "";
    /**
     * Saved with the block. If this player is offline, ticking reports NO_RESEARCHER instead of
     * progressing.
     */
    private UUID activeResearcherId;

    // Synced to the menu: 0 = progress, 1 = max progress, 2 = action state.
    private final ContainerData dataAccess = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            return switch (index) {
                case 0 -> progress;
                case 1 -> maxProgress;
                case 2 -> actionState;
                default -> 0;
            };
        }

        // Uses the same index mapping as the getter. Indices other than 0–2 are ignored.
        public void m_8050_(int index, int value) {
            switch (index) {
                case 0 -> progress = value;
                case 1 -> maxProgress = value;
                case 2 -> actionState = value;
                default -> {
                }
            }
        }

        // Must equal the number of indices handled above, or the menu would sync too few or
        // out-of-range values.
        public int m_6499_() {
            return 3;
        }
    };

    public InfectedResearchTableBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.INFECTED_RESEARCH_TABLE.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, InfectedResearchTableBlockEntity blockEntity) {
        blockEntity.tickServer(level, pos, state);
    }

    private void tickServer(Level level, BlockPos pos, BlockState state) {
        // If any of these four toggles is off, the table sits idle in state NONE with progress
        // cleared, whatever the inputs are.
        if (!CommonConfig.ENABLE_SURVIVAL_PROGRESSION.get()
                || !CommonConfig.ENABLE_RESEARCH_TABLE.get()
                || !CommonConfig.ENABLE_RESEARCH_TABLE_GUI.get()
                || !CommonConfig.ENABLE_RESEARCH_RECIPES.get()) {
            resetProgress(ResearchTableAction.Type.NONE);
            return;
        }

        ServerPlayer researcher = this.getActiveResearcher(level);
        if (researcher == null) {
            // Distinguishes items waiting for a researcher (NO_RESEARCHER) from an empty, idle
            // table (NONE).
            resetProgress(this.hasAnyInput() ? ResearchTableAction.Type.NO_RESEARCHER : ResearchTableAction.Type.NONE);
            return;
        }

        ResearchTableAction action = ResearchManager.resolveTableAction(
                researcher,
                level,
                items.get(INPUT_SLOT_A),
                items.get(INPUT_SLOT_B),
                items.get(INPUT_SLOT_C)
        );
        // Only these three action types stop the table. Every other type goes on to count
        // progress.
        if (action.type() == ResearchTableAction.Type.NONE
                || action.type() == ResearchTableAction.Type.LOCKED
                || action.type() == ResearchTableAction.Type.NO_RESEARCHER) {
            resetProgress(action.type());
            return;
        }

        String nextActionId = action.activeId();
        // Swapping inputs so that they resolve to a different action restarts from 0, even if the
        // old action was nearly done.
        if (!nextActionId.equals(activeActionId)) {
            activeActionId = nextActionId;
            progress = 0;
        }
        // Recomputed every tick so config changes apply at once. If progress is already past a
        // lowered maximum, the next increment completes the action.
        maxProgress = this.getMaxProgress(action);
        actionState = action.type().guiState();

        // A full or mismatched output slot holds progress where it is, without resetting, and
        // shows the OUTPUT_BLOCKED state until space frees up.
        if (action.type() == ResearchTableAction.Type.RECIPE && !canInsertResult(action.recipe().result())) {
            actionState = ResearchTableAction.Type.OUTPUT_BLOCKED.guiState();
            m_155232_(level, pos, state);
            return;
        }

        progress++;
        // With maxProgress at 160, completion happens on the 160th counted tick.
        if (progress >= maxProgress) {
            this.completeAction(researcher, action);
        }
        m_155232_(level, pos, state);
    }

    private boolean hasAnyInput() {
        return !items.get(INPUT_SLOT_A).m_41619_()
                || !items.get(INPUT_SLOT_B).m_41619_()
                || !items.get(INPUT_SLOT_C).m_41619_();
    }

    private ServerPlayer getActiveResearcher(Level level) {
        // With no server, such as on the client, or with no stored researcher, there is none.
        // Otherwise the lookup by UUID gives null when the player is not connected.
        if (level.m_7654_() == null || activeResearcherId == null) {
            return null;
        }
        return level.m_7654_().m_6846_().m_11259_(activeResearcherId);
    }

    private int getMaxProgress(ResearchTableAction action) {
        if (action.type() == ResearchTableAction.Type.RESEARCH_UNLOCK) {
            // Clamped to at least 1, so a zero or negative config value completes the action on
            // the first counted tick.
            return Math.max(1, CommonConfig.RESEARCH_UNLOCK_TIME_TICKS.get());
        }
        return Math.max(1, CommonConfig.RESEARCH_TABLE_PROCESS_TIME_TICKS.get());
    }

    private boolean canInsertResult(ItemStack result) {
        ItemStack output = items.get(OUTPUT_SLOT);
        if (output.m_41619_()) {
            return true;
        }
        // Stacking needs the same item and tags, and a combined count within both the item's and
        // the container's limit. With 60 in the output, a result of 8 and a limit of 64, the total
        // is 68, so it is blocked.
        return ItemStack.m_150942_(output, result)
                && output.m_41613_() + result.m_41613_() <= Math.min(output.m_41741_(), this.m_6893_());
    }

    private void completeAction(ServerPlayer researcher, ResearchTableAction action) {
        if (action.type() == ResearchTableAction.Type.RESEARCH_UNLOCK) {
            completeResearch(researcher, action.research());
        } else if (action.type() == ResearchTableAction.Type.RECIPE) {
            completeRecipe(researcher, action.recipe());
        }

        // Runs after either branch, so matching inputs that remain start the same action again
        // from 0 on the next tick.
        progress = 0;
        activeActionId = "";
    }

    private void completeResearch(ServerPlayer researcher, ResearchDefinition definition) {
        // Research already done is not re-granted, and its inputs are left in place.
        if (ResearchManager.hasCompleted(researcher, definition.id())) {
            return;
        }
        definition.consumeInputsUnordered(items);
        ResearchManager.completeResearch(researcher, definition);
    }

    private void completeRecipe(ServerPlayer researcher, InfectedResearchRecipe recipe) {
        // Unlock and space are re-checked at completion time, since either may have changed while
        // progress was counting.
        if (!ResearchManager.isRecipeUnlocked(researcher, recipe) || !canInsertResult(recipe.result())) {
            return;
        }

        recipe.consumeInputsUnordered(items);
        ItemStack result = recipe.result();
        ItemStack output = items.get(OUTPUT_SLOT);
        if (output.m_41619_()) {
            items.set(OUTPUT_SLOT, result);
        } else {
            // When the output already holds the same item, only its count grows by the result's
            // count.
            output.m_41769_(result.m_41613_());
        }
        if (CommonConfig.RESEARCH_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info("Research table completed recipe {}.", recipe.id());
        }
    }

    private void resetProgress(ResearchTableAction.Type type) {
        // Marks the block changed only when something really differs, so an idle table does not
        // mark itself changed every tick. The maximum is still reset to the recipe process time
        // each call.
        if (progress != 0 || !activeActionId.isEmpty() || actionState != type.guiState()) {
            progress = 0;
            activeActionId = "";
            actionState = type.guiState();
            m_6596_();
        }
        maxProgress = Math.max(1, CommonConfig.RESEARCH_TABLE_PROCESS_TIME_TICKS.get());
    }

    public ContainerData getDataAccess() {
        return dataAccess;
    }

    public Component m_5446_() {
        return Component.m_237115_("block.noches_muertas.infected_research_table");
    }

    public AbstractContainerMenu m_7208_(int containerId, Inventory playerInventory, Player player) {
        // Whoever opens the menu becomes the researcher, replacing any earlier one.
        this.setActiveResearcher(player);
        return new InfectedResearchTableMenu(containerId, playerInventory, this, dataAccess, f_58858_);
    }

    private void setActiveResearcher(Player player) {
        activeResearcherId = player.m_20148_();
        this.m_6596_();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, items);
        tag.m_128405_("Progress", progress);
        tag.m_128405_("MaxProgress", maxProgress);
        tag.m_128405_("ActionState", actionState);
        tag.m_128359_("ActiveActionId", activeActionId);
        // The UUID is written only when set, and loading treats a missing key as no researcher.
        if (activeResearcherId != null) {
            tag.m_128362_("ActiveResearcherId", activeResearcherId);
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Clearing first means any slot missing from the tag loads as empty instead of keeping its
        // old stack.
        items.clear();
        ContainerHelper.m_18980_(tag, items);
        progress = tag.m_128451_("Progress");
        maxProgress = Math.max(1, tag.m_128451_("MaxProgress"));
        actionState = tag.m_128451_("ActionState");
        activeActionId = tag.m_128461_("ActiveActionId");
        activeResearcherId = tag.m_128403_("ActiveResearcherId") ? tag.m_128342_("ActiveResearcherId") : null;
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
    public ItemStack m_8020_(int index) {
        return items.get(index);
    }

    @Override
    public ItemStack m_7407_(int index, int count) {
        // Taking any items out, including from the output slot, cancels the current progress.
        ItemStack removed = ContainerHelper.m_18969_(items, index, count);
        if (!removed.m_41619_()) {
            resetProgress(ResearchTableAction.Type.NONE);
            this.m_6596_();
        }
        return removed;
    }

    @Override
    public ItemStack m_8016_(int index) {
        ItemStack removed = ContainerHelper.m_18966_(items, index);
        if (!removed.m_41619_()) {
            resetProgress(ResearchTableAction.Type.NONE);
        }
        return removed;
    }

    @Override
    public void m_6836_(int index, ItemStack stack) {
        ItemStack previous = items.get(index);
        items.set(index, stack);
        // The stack is placed first and then trimmed in place to the container's maximum stack
        // size.
        if (stack.m_41613_() > this.m_6893_()) {
            stack.m_41764_(this.m_6893_());
        }
        // Output-slot writes never reset progress. Input writes reset only when the item or tags
        // change, so adding more of the same item keeps progress.
        if (index != OUTPUT_SLOT && !ItemStack.m_150942_(previous, stack)) {
            resetProgress(ResearchTableAction.Type.NONE);
        }
        this.m_6596_();
    }

    @Override
    public boolean m_6542_(Player player) {
        // Valid only while this object is still the block entity at its position and the player is
        // within 8 blocks of its center (64 is 8 squared).
        return f_58857_ != null
                && f_58857_.m_7702_(f_58858_) == this
                && player.m_20275_(f_58858_.m_123341_() + 0.5D, f_58858_.m_123342_() + 0.5D, f_58858_.m_123343_() + 0.5D) <= 64.0D;
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        // Only the output slot refuses insertion here. Input slots accept any stack, and
        // ResearchManager decides whether the stacks mean anything.
        return slot != OUTPUT_SLOT;
    }

    @Override
    public void m_6211_() {
        items.clear();
        // Clearing all slots also returns the table to the idle NONE state.
        resetProgress(ResearchTableAction.Type.NONE);
    }
}
