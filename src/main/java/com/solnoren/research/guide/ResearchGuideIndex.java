/*
 * Builds the survival log's guide entry for a research definition or a recipe. Each entry gets a
 * progress state worked out from the player's snapshot, up to three lines saying what is still
 * missing, and deduplicated hints about where the related items come from, all packed into an
 * immutable ResearchGuideInfo. A recipe's state comes from picking its most promising unfinished
 * required research and mapping that research's own state. Every method is static and reads only
 * the given snapshot, the CommonConfig flags and the global ResearchDefinitions registry, so the
 * same call can give a different result once any of those change.
 */
package com.solnoren.research.guide;

import com.solnoren.combat.CombatStatRequirement;
import com.solnoren.config.CommonConfig;
import com.solnoren.defense.LockedDefenseItem;
import com.solnoren.defense.PlaceableDefenseItem;
import com.solnoren.network.ResearchGuideSnapshot;
import com.solnoren.registry.ModItems;
import com.solnoren.research.ArmamentRecipeManager;
import com.solnoren.research.InfectedResearchRecipe;
import com.solnoren.research.ResearchDefinition;
import com.solnoren.research.ResearchDefinitions;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class ResearchGuideIndex {
    private ResearchGuideIndex() {
    }

    /**
     * The state is computed once and then handed to the line builder, so the missing-requirement
     * lines always describe the same state that is stored in the entry.
     */
    public static ResearchGuideInfo describeResearch(ResearchDefinition definition, ResearchGuideSnapshot snapshot) {
        ResearchGuideState state = stateForResearch(definition, snapshot);
        return new ResearchGuideInfo(
                definition.id(),
                ResearchGuideTable.RESEARCH,
                state,
                missingRequirementLinesForResearch(definition, snapshot, state),
                sourceHintLinesForResearch(definition),
                new ArrayList<>(definition.prerequisiteResearchIds()),
                new ArrayList<>(definition.combatStatRequirements()),
                definition.minDay()
        );
    }

    /**
     * Related research is every definition that unlocks this recipe or is required by it. Their
     * combat requirements are merged without duplicates, and the day shown is the smallest minDay
     * among them, or 0 when none exist. For example, related minDays of 3 and 7 give 3.
     */
    public static ResearchGuideInfo describeRecipe(InfectedResearchRecipe recipe, ResearchGuideSnapshot snapshot) {
        List<ResearchDefinition> relatedResearch = relatedResearch(recipe);
        ResearchGuideState state = stateForRecipe(recipe, snapshot);
        return new ResearchGuideInfo(
                recipe.id(),
                tableForRecipe(recipe),
                state,
                missingRequirementLinesForRecipe(recipe, snapshot, state),
                sourceHintLinesForRecipe(recipe, relatedResearch),
                new ArrayList<>(recipe.requiredResearchIds()),
                relatedResearch.stream().flatMap(definition -> definition.combatStatRequirements().stream()).distinct().toList(),
                relatedResearch.stream().mapToInt(ResearchDefinition::minDay).min().orElse(0)
        );
    }

    /**
     * The table depends only on whether ArmamentRecipeManager counts the recipe's result as an
     * armament result.
     */
    public static ResearchGuideTable tableForRecipe(InfectedResearchRecipe recipe) {
        return ArmamentRecipeManager.isArmamentResult(recipe.result())
                ? ResearchGuideTable.ARMAMENT
                : ResearchGuideTable.RESEARCH;
    }

    /**
     * The checks run in a fixed order and the first one that fails decides the state. An owned
     * research reports COMPLETED even if it is now disabled. The day check comes before
     * prerequisites: on day 2, a research with minDay 4 and no owned prerequisite shows
     * MISSING_DAY.
     */
    private static ResearchGuideState stateForResearch(ResearchDefinition definition, ResearchGuideSnapshot snapshot) {
        if (snapshot.hasResearch(definition.id().toString())) {
            return ResearchGuideState.COMPLETED;
        }
        if (!definition.isEnabled()) {
            return ResearchGuideState.DISABLED;
        }
        if (snapshot.currentDay() < definition.minDay()) {
            return ResearchGuideState.MISSING_DAY;
        }
        // Prerequisites are alternatives: owning any single one is enough, and an empty
        // prerequisite list counts as met.
        if (!hasAnyResearchOrNone(snapshot, definition.prerequisiteResearchIds())) {
            return ResearchGuideState.MISSING_RESEARCH;
        }
        // Combat stats are only checked when kill-based research is switched on in the config;
        // otherwise they never block a research.
        if (CommonConfig.ENABLE_KILL_BASED_RESEARCH.get()
                && !meetsCombatRequirements(snapshot, definition.combatStatRequirements())) {
            return ResearchGuideState.MISSING_COMBAT;
        }
        return ResearchGuideState.AVAILABLE;
    }

    /**
     * A recipe never reports COMPLETED. Owning any one of its required research ids unlocks it.
     */
    private static ResearchGuideState stateForRecipe(InfectedResearchRecipe recipe, ResearchGuideSnapshot snapshot) {
        if (!recipe.isEnabled()) {
            return ResearchGuideState.DISABLED;
        }
        // Gating is skipped entirely when either research config flag is off or the recipe names
        // no required research.
        if (!CommonConfig.ENABLE_RESEARCH_UNLOCKS.get()
                || !CommonConfig.REQUIRE_RESEARCH_FOR_ADVANCED_RECIPES.get()
                || recipe.requiredResearchIds().isEmpty()
                || hasAnyResearch(snapshot, recipe.requiredResearchIds())) {
            return ResearchGuideState.AVAILABLE;
        }

        // When no unowned required id resolves to a known definition, the recipe is still locked
        // but there is no research to point at.
        Optional<ResearchDefinition> nextResearch = nextResearchForRecipe(recipe, snapshot);
        if (nextResearch.isEmpty()) {
            return ResearchGuideState.MISSING_RESEARCH;
        }
        ResearchGuideState researchState = stateForResearch(nextResearch.get(), snapshot);
        return switch (researchState) {
            // An AVAILABLE research means the player can start it, yet the recipe stays locked
            // until it is finished, so both cases report MISSING_RESEARCH; COMPLETED only keeps
            // the switch exhaustive.
            case COMPLETED, AVAILABLE -> ResearchGuideState.MISSING_RESEARCH;
            case MISSING_DAY -> ResearchGuideState.MISSING_DAY;
            case MISSING_COMBAT -> ResearchGuideState.MISSING_COMBAT;
            case DISABLED -> ResearchGuideState.DISABLED;
            case MISSING_RESEARCH -> ResearchGuideState.MISSING_RESEARCH;
        };
    }

    /**
     * One line per state, except MISSING_COMBAT and MISSING_RESEARCH, which list each unmet item
     * up to three lines.
     */
    private static List<Component> missingRequirementLinesForResearch(ResearchDefinition definition,
                                                                     ResearchGuideSnapshot snapshot,
                                                                     ResearchGuideState state) {
        List<Component> lines = new ArrayList<>();
        switch (state) {
            case COMPLETED -> lines.add(Component.m_237115_("screen.noches_muertas.survival_log.requirement.completed"));
            case AVAILABLE -> lines.add(Component.m_237115_("screen.noches_muertas.survival_log.requirement.ready_research"));
            case MISSING_DAY -> lines.add(Component.m_237110_("screen.noches_muertas.survival_log.requirement.day", definition.minDay()));
            case MISSING_COMBAT -> addMissingCombatLines(lines, definition.combatStatRequirements(), snapshot);
            case DISABLED -> lines.add(Component.m_237115_("screen.noches_muertas.survival_log.requirement.disabled"));
            case MISSING_RESEARCH -> addMissingResearchLines(lines, definition.prerequisiteResearchIds(), snapshot);
        }
        return lines;
    }

    /**
     * The COMPLETED branch stays empty because stateForRecipe never returns that state.
     */
    private static List<Component> missingRequirementLinesForRecipe(InfectedResearchRecipe recipe,
                                                                   ResearchGuideSnapshot snapshot,
                                                                   ResearchGuideState state) {
        List<Component> lines = new ArrayList<>();
        switch (state) {
            case AVAILABLE -> lines.add(Component.m_237110_(
                    "screen.noches_muertas.survival_log.requirement.ready_recipe",
                    Component.m_237115_(tableForRecipe(recipe).translationKey())
            ));
            case MISSING_DAY, MISSING_COMBAT, MISSING_RESEARCH -> {
                // This uses the same selection as stateForRecipe, so the header names the research
                // whose state the recipe inherited.
                Optional<ResearchDefinition> nextResearch = nextResearchForRecipe(recipe, snapshot);
                if (nextResearch.isPresent()) {
                    ResearchDefinition definition = nextResearch.get();
                    lines.add(Component.m_237110_(
                            "screen.noches_muertas.survival_log.requirement.research",
                            definition.displayName()
                    ));
                    // The research's own lines go under the header. For example, an AVAILABLE
                    // research adds its ready line, and a MISSING_COMBAT one adds its unmet stats.
                    List<Component> researchLines = missingRequirementLinesForResearch(definition, snapshot, stateForResearch(definition, snapshot));
                    // At most three lines in total, including the research header
                    for (Component researchLine : researchLines) {
                        // With the header plus three unmet combat stats, only the first two stat
                        // lines are kept.
                        if (lines.size() >= 3) {
                            break;
                        }
                        lines.add(researchLine);
                    }
                } else {
                    // This is reached when no required id resolves to a definition; names then
                    // fall back as described in researchName.
                    addMissingResearchLines(lines, recipe.requiredResearchIds(), snapshot);
                }
            }
            case DISABLED -> lines.add(Component.m_237115_("screen.noches_muertas.survival_log.requirement.disabled"));
            case COMPLETED -> {
            }
        }
        return lines;
    }

    /**
     * Appends one line per unowned id and stops once the list holds three lines, counting lines
     * that were already there.
     */
    private static void addMissingResearchLines(List<Component> lines, Iterable<ResourceLocation> researchIds, ResearchGuideSnapshot snapshot) {
        for (ResourceLocation researchId : researchIds) {
            if (snapshot.hasResearch(researchId.toString())) {
                continue;
            }
            lines.add(Component.m_237110_("screen.noches_muertas.survival_log.requirement.research", researchName(researchId)));
            if (lines.size() >= 3) {
                break;
            }
        }
        // Only happens when every id is owned or the list is empty, so the entry never shows up
        // blank.
        if (lines.isEmpty()) {
            lines.add(Component.m_237115_("screen.noches_muertas.survival_log.requirement.unknown_research"));
        }
    }

    /**
     * Requirements that are already met are skipped. The list can stay empty if all are met, but
     * the MISSING_COMBAT caller only runs when at least one is unmet.
     */
    private static void addMissingCombatLines(List<Component> lines,
                                             Iterable<CombatStatRequirement> requirements,
                                             ResearchGuideSnapshot snapshot) {
        for (CombatStatRequirement requirement : requirements) {
            int current = snapshot.combatStat(requirement.statType());
            if (current >= requirement.requiredValue()) {
                continue;
            }
            // The current and required values go in as arguments, so a stat at 4 of 10 shows both
            // numbers.
            lines.add(Component.m_237110_(
                    "screen.noches_muertas.survival_log.requirement.kills",
                    Component.m_237110_(
                            "screen.noches_muertas.survival_log.stat." + requirement.statType().key(),
                            current,
                            requirement.requiredValue()
                    )
            ));
            if (lines.size() >= 3) {
                break;
            }
        }
    }

    /**
     * Candidates are unowned required ids that resolve in ResearchDefinitions. The lowest
     * stateWeight wins, and ties go to the lower minDay. Example: A is MISSING_DAY with minDay 5
     * (weight 3) and B is MISSING_COMBAT with minDay 10 (weight 2), so B is picked.
     */
    private static Optional<ResearchDefinition> nextResearchForRecipe(InfectedResearchRecipe recipe,
                                                                      ResearchGuideSnapshot snapshot) {
        return recipe.requiredResearchIds().stream()
                .filter(researchId -> !snapshot.hasResearch(researchId.toString()))
                .map(ResearchDefinitions::findById)
                .flatMap(Optional::stream)
                .min(Comparator
                        .comparingInt((ResearchDefinition definition) -> stateWeight(stateForResearch(definition, snapshot)))
                        .thenComparingInt(ResearchDefinition::minDay));
    }

    // Lower weight is suggested first when picking the next research for a recipe
    private static int stateWeight(ResearchGuideState state) {
        // DISABLED ranks after every blocked state, so a disabled research is suggested only when
        // no other candidate remains.
        return switch (state) {
            case AVAILABLE -> 0;
            case MISSING_RESEARCH -> 1;
            case MISSING_COMBAT -> 2;
            case MISSING_DAY -> 3;
            case DISABLED -> 4;
            case COMPLETED -> 5;
        };
    }

    /**
     * hasRequirement records whether the loop ran at all, which is how an empty id list counts as
     * met instead of failing.
     */
    private static boolean hasAnyResearchOrNone(ResearchGuideSnapshot snapshot, Iterable<ResourceLocation> researchIds) {
        boolean hasRequirement = false;
        for (ResourceLocation researchId : researchIds) {
            hasRequirement = true;
            if (snapshot.hasResearch(researchId.toString())) {
                return true;
            }
        }
        return !hasRequirement;
    }

    /**
     * Unlike hasAnyResearchOrNone, an empty list gives false; stateForRecipe checks isEmpty before
     * calling this.
     */
    private static boolean hasAnyResearch(ResearchGuideSnapshot snapshot, Iterable<ResourceLocation> researchIds) {
        for (ResourceLocation researchId : researchIds) {
            if (snapshot.hasResearch(researchId.toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every requirement must be met, unlike prerequisites, where any one is enough. An empty list
     * passes.
     */
    private static boolean meetsCombatRequirements(ResearchGuideSnapshot snapshot,
                                                   Iterable<CombatStatRequirement> requirements) {
        for (CombatStatRequirement requirement : requirements) {
            if (snapshot.combatStat(requirement.statType()) < requirement.requiredValue()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Scans every registered definition; the result keeps the order of getDefinitions.
     */
    private static List<ResearchDefinition> relatedResearch(InfectedResearchRecipe recipe) {
        return ResearchDefinitions.getDefinitions().stream()
                .filter(definition -> definition.unlockedRecipeIds().contains(recipe.id())
                        || recipe.requiredResearchIds().contains(definition.id()))
                .toList();
    }

    /**
     * The LinkedHashMap is keyed by hint id, so each hint appears once, in the order it was first
     * added: research keyword hints first, then item hints from the inputs.
     */
    private static List<Component> sourceHintLinesForResearch(ResearchDefinition definition) {
        Map<String, Component> hints = new LinkedHashMap<>();
        addSourceHintForResearch(hints, definition.id(), definition.minDay());
        for (InfectedResearchRecipe.ResearchIngredient ingredient : definition.inputs()) {
            addSourceHintsForIngredient(hints, ingredient);
        }
        return new ArrayList<>(hints.values());
    }

    /**
     * Hints are added in this order: all related research, then the recipe inputs, then the result
     * item.
     */
    private static List<Component> sourceHintLinesForRecipe(InfectedResearchRecipe recipe,
                                                           List<ResearchDefinition> relatedResearch) {
        Map<String, Component> hints = new LinkedHashMap<>();
        for (ResearchDefinition definition : relatedResearch) {
            addSourceHintForResearch(hints, definition.id(), definition.minDay());
        }
        for (InfectedResearchRecipe.ResearchIngredient ingredient : recipe.inputs()) {
            addSourceHintsForIngredient(hints, ingredient);
        }
        addSourceHintForItem(hints, recipe.result().m_41720_());
        return new ArrayList<>(hints.values());
    }

    private static void addSourceHintsForIngredient(Map<String, Component> hints, InfectedResearchRecipe.ResearchIngredient ingredient) {
        // Every stack the ingredient offers is checked, so an ingredient that accepts several
        // items can add several hints; stacks where m_41619_ is true are skipped.
        for (ItemStack stack : ingredient.ingredient().m_43908_()) {
            if (!stack.m_41619_()) {
                addSourceHintForItem(hints, stack.m_41720_());
            }
        }
    }

    /**
     * A keyword test on the id's m_135815_ value, using substring matches, so one id can add
     * several hints. A minDay of 5 or lower adds early_progression: 0 and 5 qualify, 6 does not.
     */
    private static void addSourceHintForResearch(Map<String, Component> hints, ResourceLocation researchId, int minDay) {
        String path = researchId.m_135815_();
        if (minDay <= 5) {
            addHint(hints, "early_progression");
        }
        if (path.contains("blood_moon")) {
            addHint(hints, "blood_moon");
        }
        if (path.contains("botany") || path.contains("hygiene") || path.contains("antiseptic")
                || path.contains("mycology") || path.contains("cellular")) {
            addHint(hints, "medical_structure");
            addHint(hints, "infectious_fog");
        }
        if (path.contains("screamer")) {
            addHint(hints, "screaming_night");
        }
        if (path.contains("firearm") || path.contains("arsenal") || path.contains("weaponry")) {
            addHint(hints, "armament");
        }
        if (path.contains("devourer") || path.contains("patient_zero") || path.contains("tank")) {
            addHint(hints, "special_infected");
        }
    }

    /**
     * Items are compared by identity against registered items, and the checks are not exclusive.
     * AMMO_SUPPLY_CRATE, for example, adds armament, ammo_logistics and defenses.
     */
    private static void addSourceHintForItem(Map<String, Component> hints, Item item) {
        if (item == ModItems.INFECTED_FLESH.get() || item == ModItems.INFECTED_CELLS.get()
                || item == ModItems.INFECTED_BAIT.get() || item == ModItems.MUTATED_FRAGMENT.get()) {
            addHint(hints, "common_infected");
        }
        if (item == ModItems.ROTTEN_CORE.get()) {
            addHint(hints, "special_infected");
            addHint(hints, "rotting_core");
        }
        if (item == ModItems.BLOOD_ESSENCE.get() || item == ModItems.BLOOD_ESSENCE_VIAL.get() || item == ModItems.BLOOD_ESSENCE_BROTH.get()) {
            addHint(hints, "blood_moon");
        }
        if (item == ModItems.DEVOURER_HEART.get() || item == ModItems.DEVOURER_SAMPLE.get()) {
            addHint(hints, "special_infected");
            addHint(hints, "blood_moon");
        }
        if (item == ModItems.PATIENT_ZERO_SAMPLE.get() || item == ModItems.PRIMARY_INFECTED_CORE.get()) {
            addHint(hints, "patient_zero");
        }
        if (item == Items.f_151052_ || item == Items.f_151051_) {
            addHint(hints, "copper_mining");
        }
        if (item == ModItems.CLEARBLOOD_LEAF.get() || item == ModItems.BITTER_ROOT.get() || item == ModItems.PURIFYING_FUNGUS.get()) {
            addHint(hints, "infectious_fog");
            addHint(hints, "medical_structure");
        }
        if (item == ModItems.FIREARM_PARTS.get()) {
            addHint(hints, "basic_firearm_parts");
            addHint(hints, "armament");
        }
        if (item == ModItems.HOT_INFECTION_FRAGMENT.get()) {
            addHint(hints, "nether_hot_fragment");
        }
        if (item == ModItems.SCRAP_ROUNDS.get() || item == ModItems.IMPROVISED_SHELLS.get()
                || item == ModItems.HEAVY_ROUNDS.get() || item == ModItems.BREACHER_SHELLS.get()
                || item == ModItems.LAUNCHER_GRENADE.get() || item == ModItems.FUEL_TANK.get()
                || item == ModItems.AMMO_POUCH.get() || item == ModItems.AMMO_SUPPLY_CRATE.get()
                || item == ModItems.AMMO_SUPPLY_PIPE.get()) {
            addHint(hints, "armament");
            addHint(hints, "ammo_logistics");
        }
        if (item == ModItems.FLESH_GOLEM_CORE.get() || item == ModItems.STITCHED_FLESH_GOLEM_CORE.get()
                || item == ModItems.ARMORED_FLESH_GOLEM_CORE.get()) {
            addHint(hints, "flesh_automata");
        }
        if (item == ModItems.SURVIVAL_KIT.get() || item == ModItems.SURVIVOR_WHISTLE.get()
                || item == ModItems.SCAVENGER_CONTRACT.get() || item == ModItems.COLLECTOR_DEPOT.get()) {
            addHint(hints, "survivor_logistics");
        }
        if (item == ModItems.ROUTE_PAPER.get() || item == ModItems.OUTBREAK_COMPASS.get()
                || item == ModItems.COMPANION_COMPASS.get()) {
            addHint(hints, "navigation_tools");
        }
        if (item == ModItems.SECURITY_KEY.get()) {
            addHint(hints, "locked_storage");
        }
        if (item == ModItems.SMALL_SURVIVAL_BACKPACK.get()
                || item == ModItems.FIELD_SURVIVAL_BACKPACK.get()
                || item == ModItems.EXPEDITION_SURVIVAL_BACKPACK.get()
                || item == ModItems.SIEGE_SURVIVAL_BACKPACK.get()
                || item == ModItems.APOCALYPSE_SURVIVAL_BACKPACK.get()) {
            addHint(hints, "backpacks");
        }
        if (item == ModItems.MUTATED_REPAIR_TABLE.get()) {
            addHint(hints, "repair_table");
        }
        // The instanceof checks cover any item of those defense classes, not just the items listed
        // by name.
        if (item instanceof PlaceableDefenseItem || item instanceof LockedDefenseItem
                || item == ModItems.IMPROVISED_BARRICADE.get() || item == ModItems.REINFORCED_BARRICADE.get()
                || item == ModItems.INFECTED_SPIKE_TRAP.get() || item == ModItems.REINFORCED_SPIKE_TRAP.get()
                || item == ModItems.BARBED_WIRE_TRAP.get() || item == ModItems.SNARE_TRAP.get()
                || item == ModItems.FIRE_TRAP.get()
                || item == ModItems.AMMO_SUPPLY_CRATE.get() || item == ModItems.AMMO_SUPPLY_PIPE.get()) {
            addHint(hints, "defenses");
        }
    }

    /**
     * putIfAbsent keeps the first component stored for each id, so a repeated hint neither
     * duplicates nor moves from its first position.
     */
    private static void addHint(Map<String, Component> hints, String hintId) {
        hints.putIfAbsent(hintId, Component.m_237115_("screen.noches_muertas.survival_log.source." + hintId));
    }

    /**
     * Uses the registered display name; an id with no definition falls back to an m_237113_
     * component of its m_135815_ value.
     */
    private static Component researchName(ResourceLocation researchId) {
        return ResearchDefinitions.findById(researchId)
                .map(ResearchDefinition::displayName)
                .orElseGet(() -> Component.m_237113_(researchId.m_135815_()));
    }
}
