/*
 * Runs a timed crafting process that takes items from three input slots and places the result in
 * one output slot. Each server tick, tickServer checks four config flags and looks up the crafter,
 * an online player, from a stored UUID. It then tries the Nether heated upgrade match before
 * research recipes and advances progress until it reaches maxProgress, at which point it consumes
 * the inputs and merges the result into the output slot. progress, maxProgress and actionState
 * reach the menu through dataAccess, and removing or changing an input stack through the container
 * methods resets progress. Items, progress, the active recipe id and the crafter UUID are written
 * to and read from NBT.
 */
package com.solnoren.block.entity;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;
import com.solnoren.menu.ArmamentTableMenu;
import com.solnoren.registry.ModBlockEntities;
import com.solnoren.research.ArmamentRecipeManager;
import com.solnoren.research.InfectedResearchRecipe;
import com.solnoren.research.ResearchManager;
import com.solnoren.research.ResearchTableAction;

import java.util.Optional;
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

public class ArmamentTableBlockEntity extends BlockEntity implements Container, MenuProvider {
    public static final int INPUT_SLOT_A = 0;
    public static final int INPUT_SLOT_B = 1;
    public static final int INPUT_SLOT_C = 2;
    public static final int OUTPUT_SLOT = 3;
    public static final int SLOT_COUNT = 4;

    /**
     * Fixed at SLOT_COUNT entries: indices 0 to 2 hold inputs and index 3 holds the output.
     */
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(SLOT_COUNT, ItemStack.f_41583_);
    private int progress;
    /**
     * 160 is only the starting value; every tick and every resetProgress overwrite it from config,
     * clamped to at least 1.
     */
    private int maxProgress = 160;
    /**
     * Holds the guiState() of a ResearchTableAction.Type, which the menu reads through index 2 of
     * dataAccess.
     */
    private int actionState;
    /**
     * An empty string means nothing is in progress; when the matched recipe's id differs from this
     * value, progress starts again at 0.
     */
    private String activeRecipeId = "";
    private UUID activeCrafterId;

    /**
     * Index 0 is progress, 1 is maxProgress and 2 is actionState; other indices read 0 and ignore
     * writes, and the reported count of 3 must agree with the menu's use of these indices.
     */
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

        @Override
        public void m_8050_(int index, int value) {
            switch (index) {
                case 0 -> progress = value;
                case 1 -> maxProgress = value;
                case 2 -> actionState = value;
                default -> {
                }
            }
        }

        @Override
        public int m_6499_() {
            return 3;
        }
    };

    public ArmamentTableBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ARMAMENT_TABLE.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, ArmamentTableBlockEntity blockEntity) {
        blockEntity.tickServer(level, pos, state);
    }

    private void tickServer(Level level, BlockPos pos, BlockState state) {
        // If any one of the four flags is off, the table idles with progress cleared and state
        // NONE.
        if (!CommonConfig.ENABLE_SURVIVAL_PROGRESSION.get()
                || !CommonConfig.ENABLE_RESEARCH_TABLE.get()
                || !CommonConfig.ENABLE_RESEARCH_TABLE_GUI.get()
                || !CommonConfig.ENABLE_RESEARCH_RECIPES.get()) {
            resetProgress(ResearchTableAction.Type.NONE);
            return;
        }

        ServerPlayer crafter = getActiveCrafter(level);
        if (crafter == null) {
            // NO_RESEARCHER appears only when some input is present, so an empty table shows NONE
            // rather than a missing-player state.
            resetProgress(hasAnyInput() ? ResearchTableAction.Type.NO_RESEARCHER : ResearchTableAction.Type.NONE);
            return;
        }

        // The heated upgrade is tried first, so inputs that match both it and a research recipe
        // always run the upgrade.
        var heatedUpgrade = ArmamentRecipeManager.findNetherHeatedUpgrade(items.get(INPUT_SLOT_A), items.get(INPUT_SLOT_B), items.get(INPUT_SLOT_C));
        if (heatedUpgrade.isPresent()) {
            tickNetherHeatedUpgrade(level, pos, state, heatedUpgrade.get());
            return;
        }

        Optional<InfectedResearchRecipe> recipeOpt = ArmamentRecipeManager.findMatching(items.get(INPUT_SLOT_A), items.get(INPUT_SLOT_B), items.get(INPUT_SLOT_C));
        if (recipeOpt.isEmpty()) {
            resetProgress(ResearchTableAction.Type.NONE);
            return;
        }

        InfectedResearchRecipe recipe = recipeOpt.get();
        // A recipe locked for this crafter resets progress on every tick, so a craft begins from 0
        // once the recipe is unlocked.
        if (!ResearchManager.isRecipeUnlocked(crafter, recipe)) {
            resetProgress(ResearchTableAction.Type.LOCKED);
            return;
        }

        String recipeId = recipe.id().toString();
        // The same recipe keeps accumulating across ticks; a different match restarts the count.
        if (!recipeId.equals(activeRecipeId)) {
            activeRecipeId = recipeId;
            progress = 0;
        }

        // Read again on every tick so a config change applies mid-craft; a configured 0 becomes 1,
        // which completes on the first unblocked tick.
        maxProgress = Math.max(1, CommonConfig.RESEARCH_TABLE_PROCESS_TIME_TICKS.get());
        actionState = ResearchTableAction.Type.RECIPE.guiState();

        // A full or mismatched output pauses the craft without clearing progress, so it resumes
        // where it stopped once the output is emptied.
        if (!canInsertResult(recipe.result())) {
            actionState = ResearchTableAction.Type.OUTPUT_BLOCKED.guiState();
            m_155232_(level, pos, state);
            return;
        }

        // With maxProgress 160, progress reaches 160 on the 160th unblocked tick and completion
        // happens on that same tick.
        progress++;
        if (progress >= maxProgress) {
            completeRecipe(crafter, recipe);
        }
        m_155232_(level, pos, state);
    }

    private void tickNetherHeatedUpgrade(Level level, BlockPos pos, BlockState state, ArmamentRecipeManager.NetherHeatedUpgradeMatch match) {
        // A fixed id separate from recipe ids makes a switch between the two paths restart
        // progress; this path does not check any research unlock.
        String recipeId = "noches_muertas:nether_heated_weapon_upgrade";
        if (!recipeId.equals(activeRecipeId)) {
            activeRecipeId = recipeId;
            progress = 0;
        }

        maxProgress = Math.max(1, CommonConfig.RESEARCH_TABLE_PROCESS_TIME_TICKS.get());
        actionState = ResearchTableAction.Type.RECIPE.guiState();

        if (!canInsertResult(match.result())) {
            actionState = ResearchTableAction.Type.OUTPUT_BLOCKED.guiState();
            m_155232_(level, pos, state);
            return;
        }

        progress++;
        if (progress >= maxProgress) {
            completeNetherHeatedUpgrade(match);
        }
        m_155232_(level, pos, state);
    }

    private boolean hasAnyInput() {
        return !items.get(INPUT_SLOT_A).m_41619_() || !items.get(INPUT_SLOT_B).m_41619_() || !items.get(INPUT_SLOT_C).m_41619_();
    }

    // The crafter is the last player who opened the menu; null while they are offline.
    private ServerPlayer getActiveCrafter(Level level) {
        // Returns null when the level has no server, for example on the client.
        if (level.m_7654_() == null || activeCrafterId == null) {
            return null;
        }
        return level.m_7654_().m_6846_().m_11259_(activeCrafterId);
    }

    /**
     * An empty output accepts any result. Otherwise ItemStack.m_150942_ must hold and the combined
     * count must fit the smaller of the stack limit and the container limit, so 60 plus a result
     * of 5 against a limit of 64 is blocked.
     */
    private boolean canInsertResult(ItemStack result) {
        ItemStack output = items.get(OUTPUT_SLOT);
        if (output.m_41619_()) {
            return true;
        }
        return ItemStack.m_150942_(output, result)
                && output.m_41613_() + result.m_41613_() <= Math.min(output.m_41741_(), m_6893_());
    }

    private void completeRecipe(ServerPlayer crafter, InfectedResearchRecipe recipe) {
        // Unlock and space are checked again immediately before consuming, so nothing is taken
        // from the inputs when either check fails.
        if (!ResearchManager.isRecipeUnlocked(crafter, recipe) || !canInsertResult(recipe.result())) {
            return;
        }

        recipe.consumeInputsUnordered(items);
        ItemStack result = recipe.result();
        ItemStack output = items.get(OUTPUT_SLOT);
        if (output.m_41619_()) {
            // An empty output receives the result stack object itself; a non-empty output instead
            // grows by the result's count.
            items.set(OUTPUT_SLOT, result);
        } else {
            output.m_41769_(result.m_41613_());
        }

        // Clearing both values means the next tick starts a fresh count, even when the inputs
        // still match.
        progress = 0;
        activeRecipeId = "";
        if (CommonConfig.RESEARCH_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info("Armament table completed recipe {}.", recipe.id());
        }
    }

    private void completeNetherHeatedUpgrade(ArmamentRecipeManager.NetherHeatedUpgradeMatch match) {
        if (!canInsertResult(match.result())) {
            return;
        }

        match.consume(items);
        ItemStack result = match.result();
        ItemStack output = items.get(OUTPUT_SLOT);
        if (output.m_41619_()) {
            items.set(OUTPUT_SLOT, result);
        } else {
            output.m_41769_(result.m_41613_());
        }

        progress = 0;
        activeRecipeId = "";
        if (CommonConfig.RESEARCH_DEBUG_LOGS.get() || CommonConfig.WEAPON_UPGRADE_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info("Armament table completed Nether heated weapon upgrade.");
        }
    }

    private void resetProgress(ResearchTableAction.Type type) {
        // The block is marked changed only when something differs, so idle ticks do not mark it
        // repeatedly; maxProgress is refreshed either way so the GUI shows the configured length.
        if (progress != 0 || !activeRecipeId.isEmpty() || actionState != type.guiState()) {
            progress = 0;
            activeRecipeId = "";
            actionState = type.guiState();
            m_6596_();
        }
        maxProgress = Math.max(1, CommonConfig.RESEARCH_TABLE_PROCESS_TIME_TICKS.get());
    }

    public ContainerData getDataAccess() {
        return dataAccess;
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.noches_muertas.mesa_de_armamento");
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory playerInventory, Player player) {
        // Opening the menu makes this player the crafter, replacing any previous one; the UUID is
        // stored so the assignment survives a reload.
        setActiveCrafter(player);
        return new ArmamentTableMenu(containerId, playerInventory, this, dataAccess, f_58858_);
    }

    private void setActiveCrafter(Player player) {
        activeCrafterId = player.m_20148_();
        m_6596_();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, items);
        tag.m_128405_("Progress", progress);
        tag.m_128405_("MaxProgress", maxProgress);
        tag.m_128405_("ActionState", actionState);
        tag.m_128359_("ActiveRecipeId", activeRecipeId);
        // Written only when set; loading yields null when the key is absent.
        if (activeCrafterId != null) {
            tag.m_128362_("ActiveCrafterId", activeCrafterId);
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        items.clear();
        ContainerHelper.m_18980_(tag, items);
        progress = tag.m_128451_("Progress");
        // Clamped to at least 1, matching the clamp applied during the tick.
        maxProgress = Math.max(1, tag.m_128451_("MaxProgress"));
        actionState = tag.m_128451_("ActionState");
        activeRecipeId = tag.m_128461_("ActiveRecipeId");
        activeCrafterId = tag.m_128403_("ActiveCrafterId") ? tag.m_128342_("ActiveCrafterId") : null;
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

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        // Any non-empty removal, including from the output slot, resets progress and sets the
        // state to NONE.
        ItemStack removed = ContainerHelper.m_18969_(items, slot, amount);
        if (!removed.m_41619_()) {
            resetProgress(ResearchTableAction.Type.NONE);
            m_6596_();
        }
        return removed;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack removed = ContainerHelper.m_18966_(items, slot);
        if (!removed.m_41619_()) {
            resetProgress(ResearchTableAction.Type.NONE);
        }
        return removed;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        ItemStack previous = items.get(slot);
        items.set(slot, stack);
        // The count is clamped after the stack is stored; because it is the same object, the slot
        // keeps the clamped count.
        if (stack.m_41613_() > m_6893_()) {
            stack.m_41764_(m_6893_());
        }
        // Writes to the output slot never reset progress. An input write resets progress only when
        // the item differs by m_150942_, so changing only the count keeps the craft running.
        if (slot != OUTPUT_SLOT && !ItemStack.m_150942_(previous, stack)) {
            resetProgress(ResearchTableAction.Type.NONE);
        }
        m_6596_();
    }

    @Override
    public boolean m_6542_(Player player) {
        // The block entity must still be the one at its position, and the player must be within 8
        // blocks of the block centre (squared distance 64).
        return f_58857_ != null
                && f_58857_.m_7702_(f_58858_) == this
                && player.m_20275_(f_58858_.m_123341_() + 0.5D, f_58858_.m_123342_() + 0.5D, f_58858_.m_123343_() + 0.5D) <= 64.0D;
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        // Only the output slot rejects insertion; the three inputs accept any stack.
        return slot != OUTPUT_SLOT;
    }

    @Override
    public void m_6211_() {
        items.clear();
        resetProgress(ResearchTableAction.Type.NONE);
    }
}
