/*
 * Listens for block breaks and may drop one extra item at the broken position for server-side
 * players whose gatherer skills apply. onBlockBreak checks config and event state,
 * canApplyGathererBonus filters by player and block conditions, and resolveExtraDrop picks the
 * first matching category whose skill node the player has unlocked. Node ownership is read through
 * PlayerCellularSkillData.hasUnlocked, and adjustedChance adds node bonuses to the configured base
 * chance. ExtraDrop works on a copy of the chosen stack, so the stack dropped is never one shared
 * with a block or item.
 */
package com.solnoren.progression;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModBlocks;
import com.solnoren.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class GathererSkillManager {
    private GathererSkillManager() {
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Canceled events, either disabled config switch, or a non-server player or level end the
        // handler here, so later code can rely on the bound player and level variables.
        if (event.isCanceled()
                || !CommonConfig.ENABLE_CELLULAR_SKILLS.get()
                || !CommonConfig.ENABLE_GATHERER_BRANCH.get()
                || !(event.getPlayer() instanceof ServerPlayer player)
                || !(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        BlockState state = event.getState();
        if (!canApplyGathererBonus(player, level, event.getPos(), state)) {
            return;
        }

        // A null result means no category matched or the player lacks the needed node; otherwise
        // the value from m_188500_ must be no greater than the resolved chance, so a chance of 1.0
        // lets every value through.
        ExtraDrop extra = resolveExtraDrop(player, state);
        if (extra == null || player.m_217043_().m_188500_() > extra.chance()) {
            return;
        }

        // The stack passed here is the one-item copy built by ExtraDrop, not the block's own
        // drops.
        Block.m_49840_(level, event.getPos(), extra.stack());
        if (CommonConfig.GATHERER_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info("Recolector V1: {} obtuvo extra {} por {} en {}.", player.m_36316_().getName(), extra.stack(), extra.category(), event.getPos());
        }
    }

    /**
     * Returns false for any of the three player flags, for states failing m_60795_ or m_155947_,
     * for positions where m_7702_ gives a non-null value, and when the held item has a positive
     * Enchantments.f_44985_ result; only then may a bonus be rolled.
     */
    private static boolean canApplyGathererBonus(ServerPlayer player, ServerLevel level, BlockPos pos, BlockState state) {
        if (player.m_7500_() || player.m_5833_() || player.m_150110_().f_35937_) {
            return false;
        }
        if (state.m_60795_() || state.m_155947_() || level.m_7702_(pos) != null) {
            return false;
        }

        ItemStack tool = player.m_21205_();
        if (EnchantmentHelper.m_44843_(Enchantments.f_44985_, tool) > 0) {
            return false;
        }

        return true;
    }

    /**
     * Checks run in a fixed order and the first match wins: wood, medicinal, forage, ruin scrap,
     * then common, medium and rare ores. A block matching a category whose node is missing falls
     * through to the later checks.
     */
    private static ExtraDrop resolveExtraDrop(ServerPlayer player, BlockState state) {
        // The wood bonus gives one item of the broken block's own item form.
        if (isWood(state) && hasNode(player, CellularSkillNode.EFFICIENT_CUT)) {
            return new ExtraDrop(
                    GathererDropCategory.WOOD,
                    new ItemStack(state.m_60734_().m_5456_()),
                    adjustedChance(player, GathererDropCategory.WOOD, CommonConfig.GATHERER_WOOD_EXTRA_CHANCE.get())
            );
        }

        // Medicinal is checked before forage, so a block in both sets with FORAGER_HAND always
        // yields the medicinal extra.
        if (isMedicinalPlant(state) && hasNode(player, CellularSkillNode.FORAGER_HAND)) {
            return new ExtraDrop(
                    GathererDropCategory.MEDICINAL,
                    medicinalExtra(state),
                    adjustedChance(player, GathererDropCategory.MEDICINAL, CommonConfig.GATHERER_MEDICINAL_EXTRA_CHANCE.get())
            );
        }

        if (isForage(state) && hasNode(player, CellularSkillNode.FORAGER_HAND)) {
            return new ExtraDrop(
                    GathererDropCategory.FORAGE,
                    forageExtra(player, state),
                    adjustedChance(player, GathererDropCategory.FORAGE, CommonConfig.GATHERER_FORAGE_EXTRA_CHANCE.get())
            );
        }

        if (isRuinScrap(state) && hasNode(player, CellularSkillNode.RUIN_PROSPECTOR)) {
            return new ExtraDrop(
                    GathererDropCategory.RUIN_SCRAP,
                    new ItemStack(Items.f_42749_),
                    adjustedChance(player, GathererDropCategory.RUIN_SCRAP, CommonConfig.GATHERER_RUIN_SCRAP_EXTRA_CHANCE.get())
            );
        }

        // All ore tiers share one gate: the PATIENT_VEIN node and player.m_36298_ for this state,
        // checked once before any tier lookup.
        if (!hasNode(player, CellularSkillNode.PATIENT_VEIN) || !player.m_36298_(state)) {
            return null;
        }

        ExtraDrop common = commonOreExtra(player, state);
        if (common != null) {
            return common;
        }

        ExtraDrop medium = mediumOreExtra(player, state);
        if (medium != null) {
            return medium;
        }

        // Rare ores only ever pay out when GATHERER_ALLOW_RARE_ORE_BONUS is on; otherwise they
        // return null like non-ores.
        return CommonConfig.GATHERER_ALLOW_RARE_ORE_BONUS.get() ? rareOreExtra(player, state) : null;
    }

    private static boolean hasNode(ServerPlayer player, CellularSkillNode node) {
        return PlayerCellularSkillData.hasUnlocked(player, node);
    }

    private static boolean isWood(BlockState state) {
        return state.m_204336_(BlockTags.f_13106_);
    }

    private static boolean isForage(BlockState state) {
        return state.m_204336_(BlockTags.f_13035_)
                || state.m_60713_(Blocks.f_50034_)
                || state.m_60713_(Blocks.f_50359_)
                || state.m_60713_(Blocks.f_50035_)
                || state.m_60713_(Blocks.f_50360_)
                || state.m_60713_(Blocks.f_50036_);
    }

    /**
     * Blocks in the f_13035_ tag or Blocks.f_50036_ always give Items.f_42398_; the other forage
     * blocks pick between Items.f_42404_ and Items.f_42398_ by m_188499_.
     */
    private static ItemStack forageExtra(ServerPlayer player, BlockState state) {
        if (state.m_204336_(BlockTags.f_13035_) || state.m_60713_(Blocks.f_50036_)) {
            return new ItemStack(Items.f_42398_);
        }
        return player.m_217043_().m_188499_() ? new ItemStack(Items.f_42404_) : new ItemStack(Items.f_42398_);
    }

    private static boolean isMedicinalPlant(BlockState state) {
        return state.m_60713_(ModBlocks.CLEARBLOOD_PLANT.get())
                || state.m_60713_(ModBlocks.BITTER_ROOT_PLANT.get())
                || state.m_60713_(ModBlocks.PURIFYING_FUNGUS.get());
    }

    /**
     * Only called after isMedicinalPlant passed, so the final fallback matches the third plant
     * block.
     */
    private static ItemStack medicinalExtra(BlockState state) {
        if (state.m_60713_(ModBlocks.CLEARBLOOD_PLANT.get())) {
            return new ItemStack(ModItems.CLEARBLOOD_LEAF.get());
        }
        if (state.m_60713_(ModBlocks.BITTER_ROOT_PLANT.get())) {
            return new ItemStack(ModItems.BITTER_ROOT.get());
        }
        return new ItemStack(ModItems.PURIFYING_FUNGUS.get());
    }

    /**
     * Every ruin-scrap block, modded or vanilla, yields the same item, Items.f_42749_.
     */
    private static boolean isRuinScrap(BlockState state) {
        return state.m_60713_(ModBlocks.INFECTED_RUBBLE.get())
                || state.m_60713_(ModBlocks.RUSTED_FENCE_PANEL.get())
                || state.m_60713_(ModBlocks.BROKEN_CONCRETE_PIPE.get())
                || state.m_60713_(ModBlocks.EMPTY_AMMO_CRATE.get())
                || state.m_60713_(ModBlocks.EMPTY_FUEL_CANISTER.get())
                || state.m_60713_(ModBlocks.ABANDONED_TOOLBOX.get())
                || state.m_60713_(Blocks.f_50183_)
                || state.m_60713_(Blocks.f_50184_)
                || state.m_60713_(Blocks.f_50156_)
                || state.m_60713_(Blocks.f_50030_)
                || state.m_60713_(Blocks.f_50031_)
                || state.m_60713_(Blocks.f_50285_);
    }

    /**
     * Each tier pairs two block checks with one output item and uses that tier's config chance;
     * null lets resolveExtraDrop try the next tier.
     */
    private static ExtraDrop commonOreExtra(ServerPlayer player, BlockState state) {
        if (state.m_60713_(Blocks.f_49997_) || state.m_60713_(Blocks.f_152469_)) {
            return oreDrop(player, GathererDropCategory.COMMON_ORE, Items.f_42413_.m_7968_(), CommonConfig.GATHERER_COMMON_ORE_EXTRA_CHANCE.get());
        }
        if (state.m_60713_(Blocks.f_49996_) || state.m_60713_(Blocks.f_152468_)) {
            return oreDrop(player, GathererDropCategory.COMMON_ORE, Items.f_151050_.m_7968_(), CommonConfig.GATHERER_COMMON_ORE_EXTRA_CHANCE.get());
        }
        if (state.m_60713_(Blocks.f_152505_) || state.m_60713_(Blocks.f_152506_)) {
            return oreDrop(player, GathererDropCategory.COMMON_ORE, Items.f_151051_.m_7968_(), CommonConfig.GATHERER_COMMON_ORE_EXTRA_CHANCE.get());
        }
        return null;
    }

    private static ExtraDrop mediumOreExtra(ServerPlayer player, BlockState state) {
        if (state.m_60713_(Blocks.f_49995_) || state.m_60713_(Blocks.f_152467_)) {
            return oreDrop(player, GathererDropCategory.MEDIUM_ORE, Items.f_151053_.m_7968_(), CommonConfig.GATHERER_MEDIUM_ORE_EXTRA_CHANCE.get());
        }
        if (state.m_60713_(Blocks.f_50173_) || state.m_60713_(Blocks.f_152473_)) {
            return oreDrop(player, GathererDropCategory.MEDIUM_ORE, Items.f_42451_.m_7968_(), CommonConfig.GATHERER_MEDIUM_ORE_EXTRA_CHANCE.get());
        }
        if (state.m_60713_(Blocks.f_50059_) || state.m_60713_(Blocks.f_152472_)) {
            return oreDrop(player, GathererDropCategory.MEDIUM_ORE, Items.f_42534_.m_7968_(), CommonConfig.GATHERER_MEDIUM_ORE_EXTRA_CHANCE.get());
        }
        return null;
    }

    private static ExtraDrop rareOreExtra(ServerPlayer player, BlockState state) {
        if (state.m_60713_(Blocks.f_50089_) || state.m_60713_(Blocks.f_152474_)) {
            return oreDrop(player, GathererDropCategory.RARE_ORE, Items.f_42415_.m_7968_(), CommonConfig.GATHERER_RARE_ORE_EXTRA_CHANCE.get());
        }
        if (state.m_60713_(Blocks.f_50264_) || state.m_60713_(Blocks.f_152479_)) {
            return oreDrop(player, GathererDropCategory.RARE_ORE, Items.f_42616_.m_7968_(), CommonConfig.GATHERER_RARE_ORE_EXTRA_CHANCE.get());
        }
        return null;
    }

    private static ExtraDrop oreDrop(ServerPlayer player, GathererDropCategory category, ItemStack output, double baseChance) {
        return new ExtraDrop(category, output, adjustedChance(player, category, baseChance));
    }

    /**
     * Negative base chances are raised to 0 first. SCAVENGER_INSTINCT adds 0.08 only to the four
     * non-ore categories, and PROSPECTOR_DISCIPLINE adds only to the ore tiers, so the two never
     * stack on one category. Example: wood base 0.10 with SCAVENGER_INSTINCT gives 0.18; common
     * ore base 0.10 with PROSPECTOR_DISCIPLINE gives 0.16; base 0.97 plus 0.08 is capped at 1.0;
     * base -0.2 plus 0.08 gives 0.08.
     */
    private static double adjustedChance(ServerPlayer player, GathererDropCategory category, double baseChance) {
        double chance = Math.max(0.0D, baseChance);
        if (hasNode(player, CellularSkillNode.SCAVENGER_INSTINCT)
                && (category == GathererDropCategory.WOOD
                || category == GathererDropCategory.FORAGE
                || category == GathererDropCategory.MEDICINAL
                || category == GathererDropCategory.RUIN_SCRAP)) {
            chance += 0.08D;
        }
        if (hasNode(player, CellularSkillNode.PROSPECTOR_DISCIPLINE)) {
            chance += switch (category) {
                case COMMON_ORE -> 0.06D;
                case MEDIUM_ORE -> 0.04D;
                case RARE_ORE -> 0.02D;
                default -> 0.0D;
            };
        }
        return Math.min(1.0D, chance);
    }

    /**
     * Carries the category for logging, the item to drop and the final chance compared in
     * onBlockBreak.
     */
    private record ExtraDrop(
            GathererDropCategory category,
            ItemStack stack,
            double chance
    ) {
        // Work on a copy and cap the bonus at a single item.
        private ExtraDrop {
            stack = stack.m_41777_();
            // A count of 3 becomes 1, and zero or negative counts become 0.
            stack.m_41764_(Math.min(1, Math.max(0, stack.m_41613_())));
        }
    }
}
