/*
 * Holds a fixed, lazily built table of three-ingredient research recipes and picks the one recipe
 * that fits three item slots. findMatching first checks the global research-recipe config flag. It
 * then streams the cached list from getRecipes into findBestMatching, which keeps the recipes
 * whose matchesUnordered accepts the slots and returns the highest under MATCH_PRIORITY.
 * buildRecipes assembles the list once, on the first getRecipes call, and every later call reuses
 * it. Each entry carries an id from id(), three counted ingredients, a result stack, a set of
 * ResearchDefinitions entries and a supplier that reads config.
 */
package com.solnoren.research;

import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModItems;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Static-only holder: all state lives in the static recipes field and the comparator, and nothing
 * is kept per instance.
 */
public final class InfectedResearchRecipeManager {
    /**
     * Null until the first getRecipes call, then the unmodifiable list from buildRecipes. Nothing
     * in this class resets it, so that one list serves for as long as the class is loaded. Code
     * that wants the recipes should go through getRecipes, because the field itself is still null
     * before that first call.
     */
    private static List<InfectedResearchRecipe> recipes;
    // Prefers the most specific match: more inputs, then more required research, then id order
    private static final Comparator<InfectedResearchRecipe> MATCH_PRIORITY = Comparator
            .comparingInt(InfectedResearchRecipe::totalInputCount)
            .thenComparingInt(recipe -> recipe.requiredResearchIds().size())
            .thenComparing(recipe -> recipe.id().toString());

    /**
     * Private and empty so that no instance can be made; every member is static.
     */
    private InfectedResearchRecipeManager() {
    }

    /**
     * Main lookup for three slot stacks. It returns empty without building or scanning the list
     * when the global research toggle is off. Otherwise it hands every cached recipe to
     * findBestMatching. This method reads only the global flag itself, not the per-recipe
     * suppliers passed to each constructor in buildRecipes.
     */
    public static Optional<InfectedResearchRecipe> findMatching(ItemStack slotA, ItemStack slotB, ItemStack slotC) {
        // Checked before getRecipes so that, with the toggle off, a first call never triggers
        // buildRecipes and never touches the ModItems entries.
        if (!CommonConfig.ENABLE_RESEARCH_RECIPES.get()) {
            return Optional.empty();
        }

        // The stream is opened fresh on the cached list each time, so every call filters all
        // recipes again and keeps nothing from earlier matches.
        return findBestMatching(getRecipes().stream(), slotA, slotB, slotC);
    }

    /**
     * Public and stream-based, so any set of candidates can be ranked by the same filter and
     * ordering that findMatching uses. The stream is consumed by this call and cannot be reused
     * afterwards.
     */
    public static Optional<InfectedResearchRecipe> findBestMatching(Stream<InfectedResearchRecipe> candidates,
            ItemStack slotA, ItemStack slotB, ItemStack slotC) {
        // Stream.max keeps the greatest element under MATCH_PRIORITY. A larger totalInputCount
        // wins outright. The size of requiredResearchIds counts only when totals are equal, and
        // the id string only after that, where the lexically greater id wins:
        // noches_muertas:spiked_rebar beats noches_muertas:barbed_wire_bat. An empty stream, or
        // one with no accepted recipe, gives Optional.empty(). If two accepted entries tie on all
        // three keys, the one met first in the stream is kept.
        return candidates
                .filter(recipe -> recipe.matchesUnordered(slotA, slotB, slotC))
                .max(MATCH_PRIORITY);
    }

    /**
     * Lazy accessor: the first call builds the list, and later calls return that same instance.
     * Because it came from List.copyOf, callers cannot add or remove recipes through it.
     */
    public static List<InfectedResearchRecipe> getRecipes() {
        // buildRecipes never returns null, so once the assignment below has run, this branch is
        // skipped on every later call.
        if (recipes == null) {
            // Building calls get() on many ModItems entries and creates ItemStacks from them, so
            // the first getRecipes call has to come after those entries can supply their items.
            recipes = buildRecipes();
        }
        return recipes;
    }

    /**
     * Each add passes, in order: an id, three counted ingredients, the result stack, a set of
     * ResearchDefinitions entries and a config-reading supplier. Every id here is distinct, so the
     * id key in MATCH_PRIORITY always settles a tie, and the order of this list never changes
     * which recipe findBestMatching picks. Many entries take another entry's result as an input,
     * which forms upgrade chains that cross different toggles.
     */
    private static List<InfectedResearchRecipe> buildRecipes() {
        // Mutable scratch list; only the copy made at the end leaves this method.
        List<InfectedResearchRecipe> builtRecipes = new ArrayList<>();

        // The last argument is the getter of a config value, not its current value. The list is
        // cached for good, so passing the getter means the value is read each time the recipe
        // invokes it, not frozen when this list is first built.
        builtRecipes.add(new InfectedResearchRecipe(
                id("improved_infected_bait"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.INFECTED_BAIT.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.INFECTED_FLESH.get()), 1),
                new ItemStack(ModItems.IMPROVED_INFECTED_BAIT.get()),
                Set.of(ResearchDefinitions.INFECTED_TISSUE_STUDY),
                CommonConfig.ENABLE_IMPROVED_BAIT::get
        ));

        // Takes an INFECTED_SPIKE_TRAP item as its base. No entry in this list produces that item,
        // so this recipe does not depend on any other recipe here.
        builtRecipes.add(new InfectedResearchRecipe(
                id("reinforced_spike_trap"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.INFECTED_SPIKE_TRAP.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42416_), 1),
                new ItemStack(ModItems.REINFORCED_SPIKE_TRAP.get()),
                Set.of(ResearchDefinitions.MUTATED_SPIKES),
                CommonConfig.ENABLE_REINFORCED_SPIKE_TRAP::get
        ));

        // Same shape as the spike trap entry: an IMPROVISED_BARRICADE base that no entry here
        // produces, one MUTATED_FRAGMENT and one further item, gated by its own toggle.
        builtRecipes.add(new InfectedResearchRecipe(
                id("reinforced_barricade"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.IMPROVISED_BARRICADE.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42594_), 1),
                new ItemStack(ModItems.REINFORCED_BARRICADE.get()),
                Set.of(ResearchDefinitions.BARRICADE_REINFORCEMENT),
                CommonConfig.ENABLE_REINFORCED_BARRICADE::get
        ));

        // The only recipe in the list whose set holds two ResearchDefinitions entries. On an equal
        // totalInputCount it therefore outranks any one-entry rival under MATCH_PRIORITY. Its
        // BLOOD_ESSENCE_VIAL result is an input to unstable_serum, purifying_tonic and
        // disinfected_cells further down.
        builtRecipes.add(new InfectedResearchRecipe(
                id("blood_essence_vial"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BLOOD_ESSENCE.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42590_), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.INFECTED_CELLS.get()), 2),
                new ItemStack(ModItems.BLOOD_ESSENCE_VIAL.get()),
                Set.of(ResearchDefinitions.ROTTEN_CORE_ANALYSIS, ResearchDefinitions.BLOOD_MOON_STUDY),
                CommonConfig.ENABLE_BLOOD_ESSENCE_VIAL::get
        ));

        // Shares its f_42590_ ingredient (count 1) with blood_essence_vial. The two differ in
        // their other two ingredients, so a slot layout needs both the DEVOURER_HEART and the
        // fragment to reach this one.
        builtRecipes.add(new InfectedResearchRecipe(
                id("devourer_sample"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.DEVOURER_HEART.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42590_), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 1),
                new ItemStack(ModItems.DEVOURER_SAMPLE.get()),
                Set.of(ResearchDefinitions.DEVOURER_SAMPLE_STUDY),
                CommonConfig.ENABLE_DEVOURER_SAMPLE::get
        ));

        // First of four recipes built on the same trio of items: f_42416_, f_42398_ and
        // MUTATED_FRAGMENT. The counts are 1/1/1 here, 3/1/1 for reinforced_spear, 2/2/2 for
        // barbed_wire_bat and 1/2/2 for spiked_rebar. Each has a one-entry research set, so when
        // stacks satisfy several of them, totalInputCount and then the id decide. Its result is
        // the base of screamer_silencer_machete.
        builtRecipes.add(new InfectedResearchRecipe(
                id("rusted_machete"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42416_), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42398_), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 1),
                new ItemStack(ModItems.RUSTED_MACHETE.get()),
                Set.of(ResearchDefinitions.IMPROVISED_BLADES),
                CommonConfig.ENABLE_IMPROVISED_WEAPONS::get
        ));

        // Starts the spear chain: runner_hunter_spear takes this result, bone_halberd takes that
        // one, and devourer_fang_scythe takes the halberd. This first step is gated by
        // ENABLE_IMPROVISED_WEAPONS while the later steps use ENABLE_WEAPON_UPGRADES. With the
        // first toggle off, no entry in this list produces the spear.
        builtRecipes.add(new InfectedResearchRecipe(
                id("reinforced_spear"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42398_), 3),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42416_), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 1),
                new ItemStack(ModItems.REINFORCED_SPEAR.get()),
                Set.of(ResearchDefinitions.REINFORCED_POLEARMS),
                CommonConfig.ENABLE_IMPROVISED_WEAPONS::get
        ));

        // Its result is the base of tank_breaker_axe and of mutated_war_pick, and tank_breaker_axe
        // in turn feeds primary_core_maul. It shares the 2 INFECTED_CELLS and 2 MUTATED_FRAGMENT
        // of bloater_saw and differs only in the first item.
        builtRecipes.add(new InfectedResearchRecipe(
                id("skullbreaker_axe"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42386_), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.INFECTED_CELLS.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 2),
                new ItemStack(ModItems.SKULLBREAKER_AXE.get()),
                Set.of(ResearchDefinitions.HEAVY_INFECTED_WEAPONS),
                CommonConfig.ENABLE_IMPROVISED_WEAPONS::get
        ));

        // Base of blood_moon_blade. Both use BLOOD_ESSENCE and INFECTED_CELLS, and the counts rise
        // from 2 and 2 here to 3 and 4 in the upgrade.
        builtRecipes.add(new InfectedResearchRecipe(
                id("bloodied_blade"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42383_), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BLOOD_ESSENCE.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.INFECTED_CELLS.get()), 2),
                new ItemStack(ModItems.BLOODIED_BLADE.get()),
                Set.of(ResearchDefinitions.BLOOD_MOON_WEAPONRY),
                CommonConfig.ENABLE_IMPROVISED_WEAPONS::get
        ));

        // Its 4 INFECTED_FLESH is the largest flesh count in the list, matched only by
        // improvised_antiseptic. Its result is the base of bone_halberd.
        builtRecipes.add(new InfectedResearchRecipe(
                id("runner_hunter_spear"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.REINFORCED_SPEAR.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.INFECTED_FLESH.get()), 4),
                new ItemStack(ModItems.RUNNER_HUNTER_SPEAR.get()),
                Set.of(ResearchDefinitions.RUNNER_HUNTER_STUDY),
                CommonConfig.ENABLE_WEAPON_UPGRADES::get
        ));

        // Raises the base axe's 2 cells and 2 fragments to 3 and 3. Its result is the base input
        // of primary_core_maul.
        builtRecipes.add(new InfectedResearchRecipe(
                id("tank_breaker_axe"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.SKULLBREAKER_AXE.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.INFECTED_CELLS.get()), 3),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 3),
                new ItemStack(ModItems.TANK_BREAKER_AXE.get()),
                Set.of(ResearchDefinitions.TANK_BREAKER_STUDY),
                CommonConfig.ENABLE_WEAPON_UPGRADES::get
        ));

        // Takes the rusted_machete result as its base, so it relies on the
        // IMPROVISED_WEAPONS-gated entry as well as its own WEAPON_UPGRADES toggle.
        builtRecipes.add(new InfectedResearchRecipe(
                id("screamer_silencer_machete"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.RUSTED_MACHETE.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BLOOD_ESSENCE.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 2),
                new ItemStack(ModItems.SCREAMER_SILENCER_MACHETE.get()),
                Set.of(ResearchDefinitions.SCREAMER_SILENCER_STUDY),
                CommonConfig.ENABLE_WEAPON_UPGRADES::get
        ));

        // Ends the bloodied blade chain: no entry in this list takes BLOOD_MOON_BLADE as an input.
        builtRecipes.add(new InfectedResearchRecipe(
                id("blood_moon_blade"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BLOODIED_BLADE.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BLOOD_ESSENCE.get()), 3),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.INFECTED_CELLS.get()), 4),
                new ItemStack(ModItems.BLOOD_MOON_BLADE.get()),
                Set.of(ResearchDefinitions.BLOOD_MOON_HUNTER_STUDY),
                CommonConfig.ENABLE_WEAPON_UPGRADES::get
        ));

        // Shares IMPROVISED_BLADES with rusted_machete. MATCH_PRIORITY compares only the size of
        // each set, though, so a shared research entry has no effect on ranking.
        builtRecipes.add(new InfectedResearchRecipe(
                id("infected_bone_knife"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42500_), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.INFECTED_FLESH.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42401_), 1),
                new ItemStack(ModItems.INFECTED_BONE_KNIFE.get()),
                Set.of(ResearchDefinitions.IMPROVISED_BLADES),
                CommonConfig.ENABLE_IMPROVISED_WEAPONS::get
        ));

        // The only entry producing SCRAP_HAMMER, which field_engineer_rig, quarantine_sledgehammer
        // and firearm_parts consume. Turning ENABLE_IMPROVISED_WEAPONS off therefore also removes,
        // from this list, the source of the hammer that the whole firearm chain starts from.
        builtRecipes.add(new InfectedResearchRecipe(
                id("scrap_hammer"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42416_), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42594_), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.INFECTED_CELLS.get()), 2),
                new ItemStack(ModItems.SCRAP_HAMMER.get()),
                Set.of(ResearchDefinitions.HEAVY_INFECTED_WEAPONS),
                CommonConfig.ENABLE_IMPROVISED_WEAPONS::get
        ));

        // Gated by the weapons toggle but linked to ROTTEN_CORE_ANALYSIS, which is also one of the
        // two entries of blood_essence_vial. Toggle and research are independent arguments.
        builtRecipes.add(new InfectedResearchRecipe(
                id("bloater_saw"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42416_), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.INFECTED_CELLS.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 2),
                new ItemStack(ModItems.BLOATER_SAW.get()),
                Set.of(ResearchDefinitions.ROTTEN_CORE_ANALYSIS),
                CommonConfig.ENABLE_IMPROVISED_WEAPONS::get
        ));

        // Gated by ENABLE_CELLULAR_SKILLS even though its research entry is
        // HEAVY_INFECTED_WEAPONS, the same one used by two melee recipes.
        builtRecipes.add(new InfectedResearchRecipe(
                id("padded_containment_vest"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42454_), 5),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42416_), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 1),
                new ItemStack(ModItems.PADDED_CONTAINMENT_VEST.get()),
                Set.of(ResearchDefinitions.HEAVY_INFECTED_WEAPONS),
                CommonConfig.ENABLE_CELLULAR_SKILLS::get
        ));

        // The supplier joins two toggles with &&, so the recipe counts as off if either one is
        // off, and ENABLE_MEDICAL_ITEMS is not read when the first toggle is false. The 2
        // HERBAL_BANDAGE it needs are exactly what one herbal_bandage craft yields. Its result is
        // an input to field_medic_carbine.
        builtRecipes.add(new InfectedResearchRecipe(
                id("field_medic_pack"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.HERBAL_BANDAGE.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.IMPROVISED_ANTISEPTIC.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.PURIFYING_FUNGUS.get()), 1),
                new ItemStack(ModItems.FIELD_MEDIC_PACK.get()),
                Set.of(ResearchDefinitions.SPECIALIZED_COMBAT_GEAR),
                () -> CommonConfig.ENABLE_CELLULAR_SKILLS.get() && CommonConfig.ENABLE_MEDICAL_ITEMS.get()
        ));

        // One of four entries sharing SPECIALIZED_COMBAT_GEAR, alongside field_medic_pack,
        // field_engineer_rig and reinforced_ammo_vest. This one checks only
        // ENABLE_CELLULAR_SKILLS.
        builtRecipes.add(new InfectedResearchRecipe(
                id("silent_harness"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42454_), 4),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42401_), 6),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.PURIFYING_FUNGUS.get()), 1),
                new ItemStack(ModItems.SILENT_HARNESS.get()),
                Set.of(ResearchDefinitions.SPECIALIZED_COMBAT_GEAR),
                CommonConfig.ENABLE_CELLULAR_SKILLS::get
        ));

        // Consumes the SCRAP_HAMMER result, so beyond its own cellular toggle it relies on the
        // scrap_hammer entry and ENABLE_IMPROVISED_WEAPONS.
        builtRecipes.add(new InfectedResearchRecipe(
                id("field_engineer_rig"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.SCRAP_HAMMER.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42416_), 4),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 3),
                new ItemStack(ModItems.FIELD_ENGINEER_RIG.get()),
                Set.of(ResearchDefinitions.SPECIALIZED_COMBAT_GEAR),
                CommonConfig.ENABLE_CELLULAR_SKILLS::get
        ));

        // Needs 16 SCRAP_ROUNDS, the exact yield of one scrap_rounds craft. It is gated by both
        // the cellular and firearms toggles, while support_tube_smg, which consumes this vest,
        // checks only ENABLE_FIREARMS.
        builtRecipes.add(new InfectedResearchRecipe(
                id("reinforced_ammo_vest"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.FIREARM_PARTS.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.SCRAP_ROUNDS.get()), 16),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42454_), 4),
                new ItemStack(ModItems.REINFORCED_AMMO_VEST.get()),
                Set.of(ResearchDefinitions.SPECIALIZED_COMBAT_GEAR),
                () -> CommonConfig.ENABLE_CELLULAR_SKILLS.get() && CommonConfig.ENABLE_FIREARMS.get()
        ));

        // Same item trio as rusted_machete at 2/2/2. All four of these recipes have one-entry
        // research sets, so the second key of MATCH_PRIORITY never separates them.
        builtRecipes.add(new InfectedResearchRecipe(
                id("barbed_wire_bat"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42398_), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42416_), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 2),
                new ItemStack(ModItems.BARBED_WIRE_BAT.get()),
                Set.of(ResearchDefinitions.MID_GAME_INFECTED_ARSENAL),
                CommonConfig.ENABLE_IMPROVISED_WEAPONS::get
        ));

        // Same trio again, at 2 of f_42416_, 1 of f_42398_ and 2 fragments. On equal totals with
        // barbed_wire_bat, the id comparison favours this entry.
        builtRecipes.add(new InfectedResearchRecipe(
                id("spiked_rebar"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42416_), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42398_), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 2),
                new ItemStack(ModItems.SPIKED_REBAR.get()),
                Set.of(ResearchDefinitions.MID_GAME_INFECTED_ARSENAL),
                CommonConfig.ENABLE_IMPROVISED_WEAPONS::get
        ));

        // Opens with the same single f_42386_ as skullbreaker_axe and also takes 2 fragments; the
        // middle ingredient, BLOOD_ESSENCE instead of INFECTED_CELLS, tells the two apart.
        builtRecipes.add(new InfectedResearchRecipe(
                id("infected_fire_axe"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42386_), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BLOOD_ESSENCE.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 2),
                new ItemStack(ModItems.INFECTED_FIRE_AXE.get()),
                Set.of(ResearchDefinitions.MID_GAME_INFECTED_ARSENAL),
                CommonConfig.ENABLE_IMPROVISED_WEAPONS::get
        ));

        // The first melee entry using ROTTEN_CORE. No entry in this list produces ROTTEN_CORE,
        // though many later recipes consume it.
        builtRecipes.add(new InfectedResearchRecipe(
                id("scrap_chain_flail"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42416_), 3),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42401_), 4),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.ROTTEN_CORE.get()), 1),
                new ItemStack(ModItems.SCRAP_CHAIN_FLAIL.get()),
                Set.of(ResearchDefinitions.MID_GAME_INFECTED_ARSENAL),
                CommonConfig.ENABLE_IMPROVISED_WEAPONS::get
        ));

        // Uses the same f_42500_ item as infected_bone_knife, at 2, and needs 3 fragments, the
        // most among the mid-game arsenal entries apart from mutated_cleaver's 4.
        builtRecipes.add(new InfectedResearchRecipe(
                id("sawblade_staff"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42416_), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42500_), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 3),
                new ItemStack(ModItems.SAWBLADE_STAFF.get()),
                Set.of(ResearchDefinitions.MID_GAME_INFECTED_ARSENAL),
                CommonConfig.ENABLE_IMPROVISED_WEAPONS::get
        ));

        // Base of jagged_bone_greatsword, which links this IMPROVISED_WEAPONS entry to an upgrade
        // gated by ENABLE_WEAPON_UPGRADES.
        builtRecipes.add(new InfectedResearchRecipe(
                id("mutated_cleaver"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42383_), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 4),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.ROTTEN_CORE.get()), 1),
                new ItemStack(ModItems.MUTATED_CLEAVER.get()),
                Set.of(ResearchDefinitions.MID_GAME_INFECTED_ARSENAL),
                CommonConfig.ENABLE_IMPROVISED_WEAPONS::get
        ));

        // Third step of the spear chain. The 6 of f_42500_ here, matched by
        // jagged_bone_greatsword, is the largest count of that item in the list.
        builtRecipes.add(new InfectedResearchRecipe(
                id("bone_halberd"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.RUNNER_HUNTER_SPEAR.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42500_), 6),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BLOOD_ESSENCE.get()), 1),
                new ItemStack(ModItems.BONE_HALBERD.get()),
                Set.of(ResearchDefinitions.TERMINAL_MELEE_WEAPONRY),
                CommonConfig.ENABLE_WEAPON_UPGRADES::get
        ));

        // Consumes mutated_cleaver and shares the TERMINAL_MELEE_WEAPONRY entry with four other
        // upgrades in this block.
        builtRecipes.add(new InfectedResearchRecipe(
                id("jagged_bone_greatsword"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_CLEAVER.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42500_), 6),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BLOOD_ESSENCE.get()), 2),
                new ItemStack(ModItems.JAGGED_BONE_GREATSWORD.get()),
                Set.of(ResearchDefinitions.TERMINAL_MELEE_WEAPONRY),
                CommonConfig.ENABLE_WEAPON_UPGRADES::get
        ));

        // The second consumer of SKULLBREAKER_AXE, next to tank_breaker_axe. One axe can feed only
        // one of the two, since each takes a count of 1.
        builtRecipes.add(new InfectedResearchRecipe(
                id("mutated_war_pick"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.SKULLBREAKER_AXE.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42415_), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 4),
                new ItemStack(ModItems.MUTATED_WAR_PICK.get()),
                Set.of(ResearchDefinitions.TERMINAL_MELEE_WEAPONRY),
                CommonConfig.ENABLE_WEAPON_UPGRADES::get
        ));

        // Consumes the SCRAP_HAMMER result, like firearm_parts and field_engineer_rig. Its 2
        // ROTTEN_CORE is the highest core count in the melee block.
        builtRecipes.add(new InfectedResearchRecipe(
                id("quarantine_sledgehammer"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.SCRAP_HAMMER.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_41913_), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.ROTTEN_CORE.get()), 2),
                new ItemStack(ModItems.QUARANTINE_SLEDGEHAMMER.get()),
                Set.of(ResearchDefinitions.TERMINAL_MELEE_WEAPONRY),
                CommonConfig.ENABLE_WEAPON_UPGRADES::get
        ));

        // Ends the spear chain. DEVOURER_HEART appears here and in devourer_sample, and no entry
        // here produces it.
        builtRecipes.add(new InfectedResearchRecipe(
                id("devourer_fang_scythe"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BONE_HALBERD.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.DEVOURER_HEART.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BLOOD_ESSENCE.get()), 3),
                new ItemStack(ModItems.DEVOURER_FANG_SCYTHE.get()),
                Set.of(ResearchDefinitions.TERMINAL_MELEE_WEAPONRY),
                CommonConfig.ENABLE_WEAPON_UPGRADES::get
        ));

        // PATIENT_ZERO_STUDY is shared with primary_coil_rifle and unstable_primary_rifle. All
        // three consume PRIMARY_INFECTED_CORE, which no entry in this list produces.
        builtRecipes.add(new InfectedResearchRecipe(
                id("primary_core_maul"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.TANK_BREAKER_AXE.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.PRIMARY_INFECTED_CORE.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BLOOD_ESSENCE.get()), 4),
                new ItemStack(ModItems.PRIMARY_CORE_MAUL.get()),
                Set.of(ResearchDefinitions.PATIENT_ZERO_STUDY),
                CommonConfig.ENABLE_WEAPON_UPGRADES::get
        ));

        // The only entry producing FIREARM_PARTS, at 2 per craft. Every firearm recipe that takes
        // parts traces back here and, through the SCRAP_HAMMER input, to scrap_hammer and
        // ENABLE_IMPROVISED_WEAPONS. For example, manual_scrap_turret needs 4 parts, which means
        // two crafts and two hammers.
        builtRecipes.add(new InfectedResearchRecipe(
                id("firearm_parts"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42416_), 3),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.SCRAP_HAMMER.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 1),
                new ItemStack(ModItems.FIREARM_PARTS.get(), 2),
                Set.of(ResearchDefinitions.IMPROVISED_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Uses the same three items as improvised_shells, at 8/1/1 against the shells' 8/2/1, so
        // stacks that satisfy both are settled by MATCH_PRIORITY. It yields 16. support_tube_smg
        // needs 24, so it takes two crafts, giving 32 rounds and leaving 8.
        builtRecipes.add(new InfectedResearchRecipe(
                id("scrap_rounds"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42749_), 8),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42403_), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_151052_), 1),
                new ItemStack(ModItems.SCRAP_ROUNDS.get(), 16),
                Set.of(ResearchDefinitions.IMPROVISED_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Yields 2 IMPROVISED_GRENADE, which is exactly the count that one nail_grenade craft
        // requires.
        builtRecipes.add(new InfectedResearchRecipe(
                id("improvised_grenade"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42749_), 8),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42403_), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 1),
                new ItemStack(ModItems.IMPROVISED_GRENADE.get(), 2),
                Set.of(ResearchDefinitions.CLOSE_QUARTERS_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Yields 8 IMPROVISED_SHELLS; no entry in this list takes them as an input.
        builtRecipes.add(new InfectedResearchRecipe(
                id("improvised_shells"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42749_), 8),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42403_), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_151052_), 1),
                new ItemStack(ModItems.IMPROVISED_SHELLS.get(), 8),
                Set.of(ResearchDefinitions.CLOSE_QUARTERS_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // The middle ingredient is built from two items rather than one, as in fuel_tank. The
        // yield of 2 matches the 2 CRUDE_FIRE_BOTTLE that infected_fuel_flask requires.
        builtRecipes.add(new InfectedResearchRecipe(
                id("crude_fire_bottle"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42590_), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42413_, Items.f_42414_), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42401_), 2),
                new ItemStack(ModItems.CRUDE_FIRE_BOTTLE.get(), 2),
                Set.of(ResearchDefinitions.CLOSE_QUARTERS_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Starts the pistol chain: old_revolver takes this result, and reinforced_pistol and
        // trench_revolver both take the revolver.
        builtRecipes.add(new InfectedResearchRecipe(
                id("rusted_pistol"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.FIREARM_PARTS.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42416_), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.INFECTED_FLESH.get()), 2),
                new ItemStack(ModItems.RUSTED_PISTOL.get()),
                Set.of(ResearchDefinitions.IMPROVISED_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Base of both reinforced_pistol and trench_revolver. Those two differ only in their third
        // ingredient: 2 MUTATED_FRAGMENT against 1 BLOOD_ESSENCE.
        builtRecipes.add(new InfectedResearchRecipe(
                id("old_revolver"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.RUSTED_PISTOL.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.FIREARM_PARTS.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 2),
                new ItemStack(ModItems.OLD_REVOLVER.get()),
                Set.of(ResearchDefinitions.IMPROVISED_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Base of breacher_shotgun. That leads on to coupled_breacher_shotgun and
        // double_barrel_breacher, and from there to tank_shotgun.
        builtRecipes.add(new InfectedResearchRecipe(
                id("sawed_off_shotgun"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.FIREARM_PARTS.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42416_), 3),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 3),
                new ItemStack(ModItems.SAWED_OFF_SHOTGUN.get()),
                Set.of(ResearchDefinitions.CLOSE_QUARTERS_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Base of pipe_carbine and infected_marksman_rifle, so both the precision chain and the
        // turret-free rifle line start here.
        builtRecipes.add(new InfectedResearchRecipe(
                id("bolt_action_rifle"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.FIREARM_PARTS.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42416_), 4),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BLOOD_ESSENCE.get()), 1),
                new ItemStack(ModItems.BOLT_ACTION_RIFLE.get()),
                Set.of(ResearchDefinitions.LONG_RANGE_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Same three items as breacher_shells and launcher_grenade, at 2/1/2. It yields 12: one
        // craft covers any single recipe needing 8, while heavy_automatic_turret's 16 takes two
        // crafts, giving 24 and leaving 8.
        builtRecipes.add(new InfectedResearchRecipe(
                id("heavy_rounds"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_151052_), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42416_), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42403_), 2),
                new ItemStack(ModItems.HEAVY_ROUNDS.get(), 12),
                Set.of(ResearchDefinitions.PRECISION_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Yields 6. tank_shotgun needs exactly 6, scrap_machine_gun and double_barrel_breacher
        // need 4 each, and pipe_grenade_launcher, scrap_flamethrower and breacher_charge need 2
        // each.
        builtRecipes.add(new InfectedResearchRecipe(
                id("breacher_shells"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_151052_), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42403_), 3),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42416_), 1),
                new ItemStack(ModItems.BREACHER_SHELLS.get(), 6),
                Set.of(ResearchDefinitions.BREACHER_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Ends the reinforced branch of the pistol chain; no entry consumes REINFORCED_PISTOL.
        builtRecipes.add(new InfectedResearchRecipe(
                id("reinforced_pistol"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.OLD_REVOLVER.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.FIREARM_PARTS.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 2),
                new ItemStack(ModItems.REINFORCED_PISTOL.get()),
                Set.of(ResearchDefinitions.ADVANCED_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Base of tube_smg. tube_smg in turn feeds support_tube_smg, improvised_automatic_rifle
        // and scrap_machine_gun.
        builtRecipes.add(new InfectedResearchRecipe(
                id("scrap_nailgun"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.FIREARM_PARTS.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42749_), 12),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 1),
                new ItemStack(ModItems.SCRAP_NAILGUN.get()),
                Set.of(ResearchDefinitions.ADVANCED_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Takes 2 grenades, the whole output of one improvised_grenade craft, and yields 2. One of
        // those is enough for the single NAIL_GRENADE that scrap_mine needs.
        builtRecipes.add(new InfectedResearchRecipe(
                id("nail_grenade"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.IMPROVISED_GRENADE.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42749_), 12),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.ROTTEN_CORE.get()), 1),
                new ItemStack(ModItems.NAIL_GRENADE.get(), 2),
                Set.of(ResearchDefinitions.ADVANCED_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Consumes the 2 bottles from one crude_fire_bottle craft and yields 2 flasks in turn.
        builtRecipes.add(new InfectedResearchRecipe(
                id("infected_fuel_flask"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.CRUDE_FIRE_BOTTLE.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.ROTTEN_CORE.get()), 1),
                new ItemStack(ModItems.INFECTED_FUEL_FLASK.get(), 2),
                Set.of(ResearchDefinitions.ADVANCED_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // One TUBE_SMG is the base of any one of three recipes, since each of them takes a count
        // of 1.
        builtRecipes.add(new InfectedResearchRecipe(
                id("tube_smg"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.SCRAP_NAILGUN.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.FIREARM_PARTS.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.ROTTEN_CORE.get()), 1),
                new ItemStack(ModItems.TUBE_SMG.get()),
                Set.of(ResearchDefinitions.ADVANCED_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Gated only by ENABLE_FIREARMS, but its REINFORCED_AMMO_VEST input comes only from an
        // entry that also needs ENABLE_CELLULAR_SKILLS.
        builtRecipes.add(new InfectedResearchRecipe(
                id("support_tube_smg"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.TUBE_SMG.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.REINFORCED_AMMO_VEST.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.SCRAP_ROUNDS.get()), 24),
                new ItemStack(ModItems.SUPPORT_TUBE_SMG.get()),
                Set.of(ResearchDefinitions.ADVANCED_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Needs 8 HEAVY_ROUNDS, which a single heavy_rounds craft of 12 covers with 4 to spare.
        builtRecipes.add(new InfectedResearchRecipe(
                id("improvised_automatic_rifle"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.TUBE_SMG.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.HEAVY_ROUNDS.get()), 8),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.FIREARM_PARTS.get()), 3),
                new ItemStack(ModItems.IMPROVISED_AUTOMATIC_RIFLE.get()),
                Set.of(ResearchDefinitions.PRECISION_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // The other consumer of OLD_REVOLVER; it is ranked against reinforced_pistol only if the
        // same stacks satisfy both.
        builtRecipes.add(new InfectedResearchRecipe(
                id("trench_revolver"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.OLD_REVOLVER.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.FIREARM_PARTS.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BLOOD_ESSENCE.get()), 1),
                new ItemStack(ModItems.TRENCH_REVOLVER.get()),
                Set.of(ResearchDefinitions.ADVANCED_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Base of field_medic_carbine, pipe_grenade_launcher and primary_coil_rifle.
        builtRecipes.add(new InfectedResearchRecipe(
                id("pipe_carbine"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BOLT_ACTION_RIFLE.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.FIREARM_PARTS.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.ROTTEN_CORE.get()), 1),
                new ItemStack(ModItems.PIPE_CARBINE.get()),
                Set.of(ResearchDefinitions.PRECISION_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Its inputs come from three toggle groups: its own ENABLE_FIREARMS, the pack's
        // cellular-and-medical pair, and the ENABLE_CELLULAR_SKILLS of disinfected_cells. Its own
        // supplier checks only the firearms toggle. The 2 DISINFECTED_CELLS take two
        // disinfected_cells crafts.
        builtRecipes.add(new InfectedResearchRecipe(
                id("field_medic_carbine"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.PIPE_CARBINE.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.FIELD_MEDIC_PACK.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.DISINFECTED_CELLS.get()), 2),
                new ItemStack(ModItems.FIELD_MEDIC_CARBINE.get()),
                Set.of(ResearchDefinitions.PRECISION_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Same item trio as heavy_rounds, at 2/4/2. It yields 3, so grenade_launcher_turret's 4
        // takes two crafts, giving 6 and leaving 2, while breacher_charge needs 1.
        builtRecipes.add(new InfectedResearchRecipe(
                id("launcher_grenade"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_151052_), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42403_), 4),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42416_), 2),
                new ItemStack(ModItems.LAUNCHER_GRENADE.get(), 3),
                Set.of(ResearchDefinitions.PRECISION_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Consumed by coupled_breacher_shotgun and by grenade_launcher_turret.
        builtRecipes.add(new InfectedResearchRecipe(
                id("pipe_grenade_launcher"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.PIPE_CARBINE.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.FIREARM_PARTS.get()), 3),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BREACHER_SHELLS.get()), 2),
                new ItemStack(ModItems.PIPE_GRENADE_LAUNCHER.get()),
                Set.of(ResearchDefinitions.PRECISION_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Its middle ingredient uses the same two items as crude_fire_bottle, here at 4. It yields
        // 2, so flamethrower_turret's 4 FUEL_TANK takes two crafts and two EMPTY_FUEL_CANISTER.
        builtRecipes.add(new InfectedResearchRecipe(
                id("fuel_tank"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.EMPTY_FUEL_CANISTER.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42413_, Items.f_42414_), 4),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BLOOD_ESSENCE.get()), 1),
                new ItemStack(ModItems.FUEL_TANK.get(), 2),
                Set.of(ResearchDefinitions.BREACHER_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // EMPTY_FUEL_CANISTER is shared with fuel_tank and produced by no entry here. The result
        // feeds flamethrower_turret.
        builtRecipes.add(new InfectedResearchRecipe(
                id("scrap_flamethrower"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.FIREARM_PARTS.get()), 3),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.EMPTY_FUEL_CANISTER.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BREACHER_SHELLS.get()), 2),
                new ItemStack(ModItems.SCRAP_FLAMETHROWER.get()),
                Set.of(ResearchDefinitions.BREACHER_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Base of both coupled_breacher_shotgun and double_barrel_breacher.
        builtRecipes.add(new InfectedResearchRecipe(
                id("breacher_shotgun"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.SAWED_OFF_SHOTGUN.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.FIREARM_PARTS.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BLOOD_ESSENCE.get()), 2),
                new ItemStack(ModItems.BREACHER_SHOTGUN.get()),
                Set.of(ResearchDefinitions.BREACHER_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Merges two chains, breacher_shotgun and pipe_grenade_launcher, into one result, and adds
        // 2 parts.
        builtRecipes.add(new InfectedResearchRecipe(
                id("coupled_breacher_shotgun"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BREACHER_SHOTGUN.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.PIPE_GRENADE_LAUNCHER.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.FIREARM_PARTS.get()), 2),
                new ItemStack(ModItems.COUPLED_BREACHER_SHOTGUN.get()),
                Set.of(ResearchDefinitions.BREACHER_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Consumed by unstable_primary_rifle. Its 4 BREACHER_SHELLS come from one breacher_shells
        // craft of 6.
        builtRecipes.add(new InfectedResearchRecipe(
                id("scrap_machine_gun"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.TUBE_SMG.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BREACHER_SHELLS.get()), 4),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.ROTTEN_CORE.get()), 2),
                new ItemStack(ModItems.SCRAP_MACHINE_GUN.get()),
                Set.of(ResearchDefinitions.BREACHER_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Consumes a PRIMARY_INFECTED_CORE. Its result is the base of unstable_primary_rifle,
        // which takes one more core.
        builtRecipes.add(new InfectedResearchRecipe(
                id("primary_coil_rifle"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.PIPE_CARBINE.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.PRIMARY_INFECTED_CORE.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BLOOD_ESSENCE.get()), 4),
                new ItemStack(ModItems.PRIMARY_COIL_RIFLE.get()),
                Set.of(ResearchDefinitions.PATIENT_ZERO_STUDY),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Takes two earlier results plus a core. Counting the coil rifle's input, reaching this
        // result uses 2 PRIMARY_INFECTED_CORE in total.
        builtRecipes.add(new InfectedResearchRecipe(
                id("unstable_primary_rifle"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.PRIMARY_COIL_RIFLE.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.SCRAP_MACHINE_GUN.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.PRIMARY_INFECTED_CORE.get()), 1),
                new ItemStack(ModItems.UNSTABLE_PRIMARY_RIFLE.get()),
                Set.of(ResearchDefinitions.PATIENT_ZERO_STUDY),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Base of scoped_infected_marksman_rifle. Its 8 HEAVY_ROUNDS plus the scoped step's 8 make
        // 16, or two heavy_rounds crafts.
        builtRecipes.add(new InfectedResearchRecipe(
                id("infected_marksman_rifle"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BOLT_ACTION_RIFLE.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.HEAVY_ROUNDS.get()), 8),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BLOOD_ESSENCE.get()), 2),
                new ItemStack(ModItems.INFECTED_MARKSMAN_RIFLE.get()),
                Set.of(ResearchDefinitions.PRECISION_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Second step of the marksman line. Its set matches the base rifle's, so on equal totals
        // only the id separates them.
        builtRecipes.add(new InfectedResearchRecipe(
                id("scoped_infected_marksman_rifle"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.INFECTED_MARKSMAN_RIFLE.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_151059_), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.HEAVY_ROUNDS.get()), 8),
                new ItemStack(ModItems.SCOPED_INFECTED_MARKSMAN_RIFLE.get()),
                Set.of(ResearchDefinitions.PRECISION_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Base of tank_shotgun and shares the 4 shells count with scrap_machine_gun.
        builtRecipes.add(new InfectedResearchRecipe(
                id("double_barrel_breacher"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BREACHER_SHOTGUN.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BREACHER_SHELLS.get()), 4),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.FIREARM_PARTS.get()), 2),
                new ItemStack(ModItems.DOUBLE_BARREL_BREACHER.get()),
                Set.of(ResearchDefinitions.BREACHER_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Needs 6 BREACHER_SHELLS, the full yield of one breacher_shells craft.
        builtRecipes.add(new InfectedResearchRecipe(
                id("tank_shotgun"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.DOUBLE_BARREL_BREACHER.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_41913_), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BREACHER_SHELLS.get()), 6),
                new ItemStack(ModItems.TANK_SHOTGUN.get()),
                Set.of(ResearchDefinitions.BREACHER_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Yields 2 SCRAP_MINE from one NAIL_GRENADE. The f_42451_ ingredient at 2 also appears in
        // ammo_supply_crate.
        builtRecipes.add(new InfectedResearchRecipe(
                id("scrap_mine"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.NAIL_GRENADE.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42749_), 12),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42451_), 2),
                new ItemStack(ModItems.SCRAP_MINE.get(), 2),
                Set.of(ResearchDefinitions.ADVANCED_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Uses 1 of the 3 grenades that a launcher_grenade craft yields.
        builtRecipes.add(new InfectedResearchRecipe(
                id("breacher_charge"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.LAUNCHER_GRENADE.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BREACHER_SHELLS.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.FIREARM_PARTS.get()), 2),
                new ItemStack(ModItems.BREACHER_CHARGE.get()),
                Set.of(ResearchDefinitions.BREACHER_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Needs 4 FIREARM_PARTS, two firearm_parts crafts. Its result is the base of
        // heavy_automatic_turret.
        builtRecipes.add(new InfectedResearchRecipe(
                id("manual_scrap_turret"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.FIREARM_PARTS.get()), 4),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.HEAVY_ROUNDS.get()), 8),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_41913_), 1),
                new ItemStack(ModItems.MANUAL_SCRAP_TURRET.get()),
                Set.of(ResearchDefinitions.BREACHER_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Base of both grenade_launcher_turret and flamethrower_turret, each taking one turret.
        builtRecipes.add(new InfectedResearchRecipe(
                id("heavy_automatic_turret"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MANUAL_SCRAP_TURRET.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42153_), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.HEAVY_ROUNDS.get()), 16),
                new ItemStack(ModItems.HEAVY_AUTOMATIC_TURRET.get()),
                Set.of(ResearchDefinitions.BREACHER_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Empty research set, so its size on the second MATCH_PRIORITY key is 0, and any one-entry
        // recipe with an equal total outranks it. Gated only by ENABLE_FIREARMS.
        builtRecipes.add(new InfectedResearchRecipe(
                id("ammo_supply_crate"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42009_), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_151052_), 4),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42451_), 2),
                new ItemStack(ModItems.AMMO_SUPPLY_CRATE.get()),
                Set.of(),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Also has an empty set. It yields 8 AMMO_SUPPLY_PIPE per craft.
        builtRecipes.add(new InfectedResearchRecipe(
                id("ammo_supply_pipe"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_151052_), 6),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42749_), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42451_), 1),
                new ItemStack(ModItems.AMMO_SUPPLY_PIPE.get(), 8),
                Set.of(),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Combines the heavy turret, a pipe grenade launcher and 4 LAUNCHER_GRENADE. The grenades
        // take two launcher_grenade crafts.
        builtRecipes.add(new InfectedResearchRecipe(
                id("grenade_launcher_turret"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.HEAVY_AUTOMATIC_TURRET.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.PIPE_GRENADE_LAUNCHER.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.LAUNCHER_GRENADE.get()), 4),
                new ItemStack(ModItems.GRENADE_LAUNCHER_TURRET.get()),
                Set.of(ResearchDefinitions.BREACHER_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Pairs the heavy turret with SCRAP_FLAMETHROWER and 4 FUEL_TANK, which takes two
        // fuel_tank crafts.
        builtRecipes.add(new InfectedResearchRecipe(
                id("flamethrower_turret"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.HEAVY_AUTOMATIC_TURRET.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.SCRAP_FLAMETHROWER.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.FUEL_TANK.get()), 4),
                new ItemStack(ModItems.FLAMETHROWER_TURRET.get()),
                Set.of(ResearchDefinitions.BREACHER_FIREARMS),
                CommonConfig.ENABLE_FIREARMS::get
        ));

        // Yields 2 STERILIZED_BANDAGE. One of them is enough for a herbal_bandage craft.
        builtRecipes.add(new InfectedResearchRecipe(
                id("sterilized_bandage"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42516_), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42401_), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.INFECTED_FLESH.get()), 1),
                new ItemStack(ModItems.STERILIZED_BANDAGE.get(), 2),
                Set.of(ResearchDefinitions.FIELD_HYGIENE),
                CommonConfig.ENABLE_MEDICAL_ITEMS::get
        ));

        // Consumed by field_medic_pack, natural_antiseptic and disinfected_cells, one per craft
        // each.
        builtRecipes.add(new InfectedResearchRecipe(
                id("improvised_antiseptic"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42590_), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.INFECTED_FLESH.get()), 4),
                new ItemStack(ModItems.IMPROVISED_ANTISEPTIC.get()),
                Set.of(ResearchDefinitions.IMPROVISED_ANTISEPTICS),
                CommonConfig.ENABLE_MEDICAL_ITEMS::get
        ));

        // Consumes one BLOOD_ESSENCE_VIAL, tying it to the only recipe in the list with a
        // two-entry research set.
        builtRecipes.add(new InfectedResearchRecipe(
                id("unstable_serum"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BLOOD_ESSENCE_VIAL.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BLOOD_ESSENCE.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.INFECTED_CELLS.get()), 4),
                new ItemStack(ModItems.UNSTABLE_SERUM.get()),
                Set.of(ResearchDefinitions.UNSTABLE_SERUM_STUDY),
                CommonConfig.ENABLE_MEDICAL_ITEMS::get
        ));

        // The three toggles are joined with &&, so they are read left to right and reading stops
        // at the first false. It yields 2, the exact HERBAL_BANDAGE count of field_medic_pack.
        builtRecipes.add(new InfectedResearchRecipe(
                id("herbal_bandage"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.STERILIZED_BANDAGE.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.CLEARBLOOD_LEAF.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42401_), 1),
                new ItemStack(ModItems.HERBAL_BANDAGE.get(), 2),
                Set.of(ResearchDefinitions.SURVIVAL_BOTANY),
                () -> CommonConfig.ENABLE_MEDICAL_ITEMS.get()
                        && CommonConfig.ENABLE_NATURAL_MEDICINE.get()
                        && CommonConfig.ENABLE_HERBAL_BANDAGE.get()
        ));

        // Upgrades one IMPROVISED_ANTISEPTIC under the same three-toggle pattern, with its own
        // last flag.
        builtRecipes.add(new InfectedResearchRecipe(
                id("natural_antiseptic"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.IMPROVISED_ANTISEPTIC.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BITTER_ROOT.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.CLEARBLOOD_LEAF.get()), 1),
                new ItemStack(ModItems.NATURAL_ANTISEPTIC.get()),
                Set.of(ResearchDefinitions.ANTISEPTIC_ROOTS),
                () -> CommonConfig.ENABLE_MEDICAL_ITEMS.get()
                        && CommonConfig.ENABLE_NATURAL_MEDICINE.get()
                        && CommonConfig.ENABLE_NATURAL_ANTISEPTIC.get()
        ));

        // Uses a BLOOD_ESSENCE_VIAL and PURIFYING_FUNGUS. No entry here produces the fungus, which
        // field_medic_pack and silent_harness also need.
        builtRecipes.add(new InfectedResearchRecipe(
                id("purifying_tonic"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.PURIFYING_FUNGUS.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BLOOD_ESSENCE_VIAL.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BITTER_ROOT.get()), 2),
                new ItemStack(ModItems.PURIFYING_TONIC.get()),
                Set.of(ResearchDefinitions.PURIFYING_MYCOLOGY),
                () -> CommonConfig.ENABLE_MEDICAL_ITEMS.get()
                        && CommonConfig.ENABLE_NATURAL_MEDICINE.get()
                        && CommonConfig.ENABLE_PURIFYING_TONIC.get()
        ));

        // Yields one DISINFECTED_CELLS from one vial and one antiseptic, so field_medic_carbine's
        // 2 take two of each.
        builtRecipes.add(new InfectedResearchRecipe(
                id("disinfected_cells"),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.INFECTED_CELLS.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.IMPROVISED_ANTISEPTIC.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BLOOD_ESSENCE_VIAL.get()), 1),
                new ItemStack(ModItems.DISINFECTED_CELLS.get()),
                Set.of(ResearchDefinitions.CELLULAR_DISINFECTION),
                CommonConfig.ENABLE_CELLULAR_SKILLS::get
        ));

        // List.copyOf returns an unmodifiable list, so the cached list cannot be changed by
        // callers. It would throw on a null element, but every add above passes a newly
        // constructed recipe.
        return List.copyOf(builtRecipes);
    }

    /**
     * Builds every id in this class in the fixed noches_muertas namespace. Because all ids share
     * that prefix, the id tie-break in MATCH_PRIORITY comes down to comparing paths.
     * ResourceLocation throws on a path with characters it does not allow.
     */
    public static ResourceLocation id(String path) {
        return new ResourceLocation("noches_muertas", path);
    }
}
