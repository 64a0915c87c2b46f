/*
 * Holds one research recipe: three counted ingredients, a result, the research ids it needs and a
 * switch that turns it on or off. There are two ways to match. matches checks each ingredient
 * against its own slot, while matchesUnordered runs a backtracking search that gives each
 * ingredient a different slot. The consume methods follow the same split and shrink stacks by each
 * ingredient's count. consumeInputsUnordered repeats the search on the live list so that it
 * shrinks the slots that actually matched.
 */
package com.solnoren.research;

import java.util.Set;
import java.util.function.BooleanSupplier;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class InfectedResearchRecipe {
    private final ResourceLocation id;
    private final ResearchIngredient inputA;
    private final ResearchIngredient inputB;
    private final ResearchIngredient inputC;
    private final ItemStack result;
    private final Set<ResourceLocation> requiredResearchIds;
    private final BooleanSupplier enabled;

    public InfectedResearchRecipe(ResourceLocation id, ResearchIngredient inputA, ResearchIngredient inputB, ResearchIngredient inputC, ItemStack result, Set<ResourceLocation> requiredResearchIds, BooleanSupplier enabled) {
        this.id = id;
        this.inputA = inputA;
        this.inputB = inputB;
        this.inputC = inputC;
        this.result = result;
        // Copies the ids into an unmodifiable set so later changes to the caller's set don't reach
        // the recipe; Set.copyOf rejects null elements.
        this.requiredResearchIds = Set.copyOf(requiredResearchIds);
        this.enabled = enabled;
    }

    public ResourceLocation id() {
        return id;
    }

    public ItemStack result() {
        // Returns a copy, so callers can change or hand out the stack without altering the stored
        // result.
        return result.m_41777_();
    }

    public boolean isEnabled() {
        return enabled.getAsBoolean();
    }

    public Set<ResourceLocation> requiredResearchIds() {
        return requiredResearchIds;
    }

    /**
     * Sum of the three ingredient counts, e.g. 2 + 1 + 3 = 6.
     */
    public int totalInputCount() {
        return inputA.count() + inputB.count() + inputC.count();
    }

    public boolean matches(ItemStack slotA, ItemStack slotB, ItemStack slotC) {
        // The enabled supplier is read on every call, so a setting change takes effect without
        // rebuilding the recipe.
        return isEnabled() && inputA.matches(slotA) && inputB.matches(slotB) && inputC.matches(slotC);
    }

    public boolean matchesUnordered(ItemStack slotA, ItemStack slotB, ItemStack slotC) {
        return isEnabled() && findUnorderedMapping(slotA, slotB, slotC) != null;
    }

    public void consumeInputs(NonNullList<ItemStack> items) {
        inputA.consume(items.get(0));
        inputB.consume(items.get(1));
        inputC.consume(items.get(2));
    }

    public void consumeInputsUnordered(NonNullList<ItemStack> items) {
        int[] mapping = findUnorderedMapping(items.get(0), items.get(1), items.get(2));
        // When no mapping with distinct slots exists, it falls back to positional consumption
        // instead of doing nothing.
        if (mapping == null) {
            consumeInputs(items);
            return;
        }

        ResearchIngredient[] inputs = inputs();
        for (int inputIndex = 0; inputIndex < inputs.length; inputIndex++) {
            inputs[inputIndex].consume(items.get(mapping[inputIndex]));
        }
    }

    private int[] findUnorderedMapping(ItemStack slotA, ItemStack slotB, ItemStack slotC) {
        ItemStack[] slots = new ItemStack[] { slotA, slotB, slotC };
        ResearchIngredient[] inputs = inputs();
        int[] mapping = new int[inputs.length];
        boolean[] usedSlots = new boolean[slots.length];
        return findUnorderedMapping(slots, inputs, mapping, usedSlots, 0) ? mapping : null;
    }

    /**
     * Depth-first search: for the current ingredient it tries each free slot that matches, marks
     * it used, recurses to the next ingredient, and frees it again if the rest cannot be placed.
     * Example: slots hold 1 and 3 of one item, input 0 needs 2 and input 1 needs 1; input 0 skips
     * slot 0 for too few and takes slot 1, then input 1 takes slot 0.
     */
    private boolean findUnorderedMapping(ItemStack[] slots, ResearchIngredient[] inputs, int[] mapping, boolean[] usedSlots, int inputIndex) {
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

    /**
     * Builds a fresh array on each call, so callers can't reorder the recipe's own inputs.
     */
    public ResearchIngredient[] inputs() {
        return new ResearchIngredient[] {
                inputA,
                inputB,
                inputC
        };
    }

    public static ResearchIngredient ingredient(Ingredient ingredient, int count) {
        return new ResearchIngredient(ingredient, count);
    }

    public record ResearchIngredient(Ingredient ingredient, int count) {
        public boolean matches(ItemStack stack) {
            // An empty stack never matches, even for a count of zero, so every ingredient needs a
            // non-empty slot.
            return !stack.m_41619_() && stack.m_41613_() >= count && ingredient.test(stack);
        }

        public void consume(ItemStack stack) {
            // Shrinks by count without checking the stack; callers match first.
            stack.m_41774_(count);
        }
    }
}
