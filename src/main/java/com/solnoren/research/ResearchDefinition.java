/*
 * Describes one research entry: name and description keys, three counted ingredients, an earliest
 * day, the recipe ids it unlocks, prerequisite research ids, combat stat requirements and an
 * on/off switch. The two shorter constructors fill the missing sets with empty sets and hand off
 * to the full one. Matching and consuming use the same rules as InfectedResearchRecipe, except
 * that matches here is the unordered form; matchesOrdered keeps the positional check. The day,
 * combat and enabled checks are separate methods that callers must combine with matching, and
 * prerequisite ids are only stored and returned.
 */
package com.solnoren.research;

import com.solnoren.combat.CombatStatRequirement;

import java.util.Set;
import java.util.function.BooleanSupplier;

import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ResearchDefinition {
    private final ResourceLocation id;
    private final String displayNameKey;
    private final String descriptionKey;
    private final InfectedResearchRecipe.ResearchIngredient inputA;
    private final InfectedResearchRecipe.ResearchIngredient inputB;
    private final InfectedResearchRecipe.ResearchIngredient inputC;
    private final int minDay;
    private final Set<ResourceLocation> unlockedRecipeIds;
    private final Set<ResourceLocation> prerequisiteResearchIds;
    private final Set<CombatStatRequirement> combatStatRequirements;
    private final BooleanSupplier enabled;

    public ResearchDefinition(
            ResourceLocation id,
            String displayNameKey,
            String descriptionKey,
            InfectedResearchRecipe.ResearchIngredient inputA,
            InfectedResearchRecipe.ResearchIngredient inputB,
            InfectedResearchRecipe.ResearchIngredient inputC,
            int minDay,
            Set<ResourceLocation> unlockedRecipeIds,
            BooleanSupplier enabled) {
        // Leaves both prerequisites and combat requirements empty.
        this(id, displayNameKey, descriptionKey, inputA, inputB, inputC, minDay, unlockedRecipeIds, Set.of(), Set.of(), enabled);
    }

    public ResearchDefinition(
            ResourceLocation id,
            String displayNameKey,
            String descriptionKey,
            InfectedResearchRecipe.ResearchIngredient inputA,
            InfectedResearchRecipe.ResearchIngredient inputB,
            InfectedResearchRecipe.ResearchIngredient inputC,
            int minDay,
            Set<ResourceLocation> unlockedRecipeIds,
            Set<ResourceLocation> prerequisiteResearchIds,
            BooleanSupplier enabled) {
        // Leaves combat requirements empty.
        this(id, displayNameKey, descriptionKey, inputA, inputB, inputC, minDay, unlockedRecipeIds, prerequisiteResearchIds, Set.of(), enabled);
    }

    public ResearchDefinition(
            ResourceLocation id,
            String displayNameKey,
            String descriptionKey,
            InfectedResearchRecipe.ResearchIngredient inputA,
            InfectedResearchRecipe.ResearchIngredient inputB,
            InfectedResearchRecipe.ResearchIngredient inputC,
            int minDay,
            Set<ResourceLocation> unlockedRecipeIds,
            Set<ResourceLocation> prerequisiteResearchIds,
            Set<CombatStatRequirement> combatStatRequirements,
            BooleanSupplier enabled) {
        this.id = id;
        this.displayNameKey = displayNameKey;
        this.descriptionKey = descriptionKey;
        this.inputA = inputA;
        this.inputB = inputB;
        this.inputC = inputC;
        this.minDay = minDay;
        // Copies into unmodifiable sets so later changes by the caller don't leak in; Set.copyOf
        // rejects null elements.
        this.unlockedRecipeIds = Set.copyOf(unlockedRecipeIds);
        this.prerequisiteResearchIds = Set.copyOf(prerequisiteResearchIds);
        this.combatStatRequirements = Set.copyOf(combatStatRequirements);
        this.enabled = enabled;
    }

    public ResourceLocation id() {
        return id;
    }

    public String displayNameKey() {
        return displayNameKey;
    }

    public Component displayName() {
        return Component.m_237115_(displayNameKey);
    }

    public String descriptionKey() {
        return descriptionKey;
    }

    public int minDay() {
        return minDay;
    }

    public Set<ResourceLocation> unlockedRecipeIds() {
        return unlockedRecipeIds;
    }

    public Set<ResourceLocation> prerequisiteResearchIds() {
        return prerequisiteResearchIds;
    }

    public Set<CombatStatRequirement> combatStatRequirements() {
        return combatStatRequirements;
    }

    public boolean isEnabled() {
        // The supplier is read on every call, so toggling the setting affects matching at once.
        return enabled.getAsBoolean();
    }

    public InfectedResearchRecipe.ResearchIngredient[] inputs() {
        return new InfectedResearchRecipe.ResearchIngredient[] {
                inputA,
                inputB,
                inputC
        };
    }

    /**
     * Sum of the three ingredient counts, e.g. 1 + 4 + 2 = 7.
     */
    public int totalInputCount() {
        return inputA.count() + inputB.count() + inputC.count();
    }

    public boolean matches(ItemStack slotA, ItemStack slotB, ItemStack slotC) {
        // Delegates to the unordered search, so slot order never matters here, unlike
        // InfectedResearchRecipe.matches.
        return matchesUnordered(slotA, slotB, slotC);
    }

    public boolean matchesUnordered(ItemStack slotA, ItemStack slotB, ItemStack slotC) {
        return isEnabled() && findUnorderedMapping(slotA, slotB, slotC) != null;
    }

    private int[] findUnorderedMapping(ItemStack slotA, ItemStack slotB, ItemStack slotC) {
        ItemStack[] slots = new ItemStack[] { slotA, slotB, slotC };
        InfectedResearchRecipe.ResearchIngredient[] inputs = inputs();
        int[] mapping = new int[inputs.length];
        boolean[] usedSlots = new boolean[slots.length];
        return findUnorderedMapping(slots, inputs, mapping, usedSlots, 0) ? mapping : null;
    }

    /**
     * Backtracking search: each ingredient takes the first free slot that matches, and that slot
     * is freed again if later ingredients cannot be placed. With three slots and three inputs, at
     * most 3! = 6 full assignments are tried, and the first complete one is kept.
     */
    private boolean findUnorderedMapping(ItemStack[] slots, InfectedResearchRecipe.ResearchIngredient[] inputs, int[] mapping, boolean[] usedSlots, int inputIndex) {
        if (inputIndex >= inputs.length) {
            return true;
        }

        for (int slotIndex = 0; slotIndex < slots.length; slotIndex++) {
            if (usedSlots[slotIndex] || !inputs[inputIndex].matches(slots[slotIndex])) {
                continue;
            }

            usedSlots[slotIndex] = true;
            mapping[inputIndex] = slotIndex;
            if (findUnorderedMapping(slots, inputs, mapping, usedSlots, inputIndex + 1)) {
                return true;
            }
            usedSlots[slotIndex] = false;
        }
        return false;
    }

    public boolean matchesOrdered(ItemStack slotA, ItemStack slotB, ItemStack slotC) {
        // Requires each ingredient in its own slot position and, like the unordered form, also
        // checks the enabled switch.
        return isEnabled() && inputA.matches(slotA) && inputB.matches(slotB) && inputC.matches(slotC);
    }

    public boolean meetsDay(long currentDay) {
        // Inclusive: with minDay 5, day 5 passes and day 4 fails.
        return currentDay >= minDay;
    }

    public boolean meetsCombatStats(Player player) {
        // allMatch on an empty set is true, so definitions built with the shorter constructors
        // always pass this check.
        return combatStatRequirements.stream().allMatch(requirement -> requirement.matches(player));
    }

    /**
     * Positional: slot 0 shrinks by inputA's count, slot 1 by inputB's and slot 2 by inputC's,
     * with no match check first.
     */
    public void consumeInputs(NonNullList<ItemStack> items) {
        inputA.consume(items.get(0));
        inputB.consume(items.get(1));
        inputC.consume(items.get(2));
    }

    public void consumeInputsUnordered(NonNullList<ItemStack> items) {
        // The search runs again on the current slots, so it shrinks the stacks that match now;
        // with no mapping it falls back to positional consumption.
        int[] mapping = findUnorderedMapping(items.get(0), items.get(1), items.get(2));
        if (mapping == null) {
            consumeInputs(items);
            return;
        }

        InfectedResearchRecipe.ResearchIngredient[] inputs = inputs();
        for (int inputIndex = 0; inputIndex < inputs.length; inputIndex++) {
            inputs[inputIndex].consume(items.get(mapping[inputIndex]));
        }
    }
}
