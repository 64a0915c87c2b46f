/*
 * Defines the fixed catalog of research entries for the noches_muertas namespace: 31
 * ResourceLocation ids plus a list of ResearchDefinition objects built on demand. Each definition
 * ties an id to a name key, a description key, three counted ingredients, an integer, a Set of
 * recipe ids and an enable supplier. Some definitions also carry prerequisite research ids, and
 * four carry combat-stat requirements. getDefinitions builds the list on its first call and
 * returns that same unmodifiable list afterwards; findById searches it. Kill thresholds are read
 * from CommonConfig once, while the list is built, but each enable supplier reads its flags every
 * time it is invoked.
 */
package com.solnoren.research;

import com.solnoren.combat.CombatStatRequirement;
import com.solnoren.combat.CombatStatType;
import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Final and made only of static members, so every caller shares the same id constants and the same
 * cached list.
 */
public final class ResearchDefinitions {
    /**
     * Each constant is built by id() with a path that also appears in its two translation keys;
     * for example infected_tissue_study gives noches_muertas:infected_tissue_study. The constants
     * are created when the class loads, before any definition exists. Each one is the id of
     * exactly one definition below, and many are also named as prerequisites of other definitions.
     */
    public static final ResourceLocation INFECTED_TISSUE_STUDY = id("infected_tissue_study");
    public static final ResourceLocation BARRICADE_REINFORCEMENT = id("barricade_reinforcement");
    public static final ResourceLocation MUTATED_SPIKES = id("mutated_spikes");
    public static final ResourceLocation ROTTEN_CORE_ANALYSIS = id("rotten_core_analysis");
    public static final ResourceLocation BLOOD_MOON_STUDY = id("blood_moon_study");
    public static final ResourceLocation DEVOURER_SAMPLE_STUDY = id("devourer_sample_study");
    public static final ResourceLocation IMPROVISED_BLADES = id("improvised_blades");
    public static final ResourceLocation REINFORCED_POLEARMS = id("reinforced_polearms");
    public static final ResourceLocation HEAVY_INFECTED_WEAPONS = id("heavy_infected_weapons");
    public static final ResourceLocation BLOOD_MOON_WEAPONRY = id("blood_moon_weaponry");
    public static final ResourceLocation RUNNER_HUNTER_STUDY = id("runner_hunter_study");
    public static final ResourceLocation TANK_BREAKER_STUDY = id("tank_breaker_study");
    public static final ResourceLocation SCREAMER_SILENCER_STUDY = id("screamer_silencer_study");
    public static final ResourceLocation BLOOD_MOON_HUNTER_STUDY = id("blood_moon_hunter_study");
    public static final ResourceLocation FIELD_HYGIENE = id("field_hygiene");
    public static final ResourceLocation IMPROVISED_ANTISEPTICS = id("improvised_antiseptics");
    public static final ResourceLocation UNSTABLE_SERUM_STUDY = id("unstable_serum_study");
    public static final ResourceLocation SURVIVAL_BOTANY = id("survival_botany");
    public static final ResourceLocation ANTISEPTIC_ROOTS = id("antiseptic_roots");
    public static final ResourceLocation PURIFYING_MYCOLOGY = id("purifying_mycology");
    public static final ResourceLocation CELLULAR_DISINFECTION = id("cellular_disinfection");
    public static final ResourceLocation PATIENT_ZERO_STUDY = id("patient_zero_study");
    public static final ResourceLocation IMPROVISED_FIREARMS = id("improvised_firearms");
    public static final ResourceLocation CLOSE_QUARTERS_FIREARMS = id("close_quarters_firearms");
    public static final ResourceLocation LONG_RANGE_FIREARMS = id("long_range_firearms");
    public static final ResourceLocation MID_GAME_INFECTED_ARSENAL = id("mid_game_infected_arsenal");
    public static final ResourceLocation SPECIALIZED_COMBAT_GEAR = id("specialized_combat_gear");
    public static final ResourceLocation TERMINAL_MELEE_WEAPONRY = id("terminal_melee_weaponry");
    public static final ResourceLocation ADVANCED_FIREARMS = id("advanced_firearms");
    public static final ResourceLocation BREACHER_FIREARMS = id("breacher_firearms");
    public static final ResourceLocation PRECISION_FIREARMS = id("precision_firearms");

    /**
     * Null until the first getDefinitions call. After that it holds the unmodifiable list from
     * buildDefinitions, and nothing in this class ever resets it.
     */
    private static List<ResearchDefinition> definitions;

    /**
     * Private and empty so the class cannot be instantiated; all access goes through the static
     * members.
     */
    private ResearchDefinitions() {
    }

    /**
     * Returns the cached catalog and builds it the first time. Because the build calls get() on
     * ModItems and CommonConfig entries, those reads happen at this first call, not when the class
     * loads. Later calls return the same list instance.
     */
    public static List<ResearchDefinition> getDefinitions() {
        // The null check is the only guard, and the first build's result is kept. Config values
        // read during the build, namely the kill thresholds, therefore stay as they were at that
        // moment.
        if (definitions == null) {
            definitions = buildDefinitions();
        }

        // The list comes from List.copyOf, so callers cannot add or remove entries. Its order is
        // the order in which buildDefinitions adds them.
        return definitions;
    }

    /**
     * Scans the catalog in order and compares ids with equals, so it checks at most 31 entries. It
     * returns an empty Optional when nothing matches, including for a null id, because
     * equals(null) is false under the Object contract. Calling it also triggers the build if that
     * has not run yet.
     */
    public static Optional<ResearchDefinition> findById(ResourceLocation id) {
        // findFirst would matter only if two definitions shared an id. Each constant is used by
        // one definition, so at most one entry can match.
        return getDefinitions().stream()
                .filter(definition -> definition.id().equals(id))
                .findFirst();
    }

    /**
     * Assembles every definition in a fixed order using three constructor shapes. The
     * nine-argument form has no prerequisites, the ten-argument form adds a Set of prerequisite
     * research ids, and the eleven-argument form adds a Set of CombatStatRequirement. In all three
     * the order is: id, name key, description key, three InfectedResearchRecipe.ingredient entries
     * with counts, an integer, a Set of recipe ids from InfectedResearchRecipeManager.id, any
     * extra Sets, and the enable supplier last.
     */
    private static List<ResearchDefinition> buildDefinitions() {
        // Mutable scratch list. It is copied at the end, so this list itself never leaves the
        // method.
        List<ResearchDefinition> builtDefinitions = new ArrayList<>();

        // Has no prerequisites. The translation keys are written out rather than derived from the
        // id, so renaming a path means changing the constant and both keys together. The lambda
        // reads ENABLE_IMPROVED_BAIT each time it is invoked, not once during the build.
        builtDefinitions.add(new ResearchDefinition(
                INFECTED_TISSUE_STUDY,
                "research.noches_muertas.infected_tissue_study",
                "research.noches_muertas.infected_tissue_study.description",
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.INFECTED_FLESH.get()), 4),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42583_), 4),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.INFECTED_BAIT.get()), 1),
                3,
                Set.of(InfectedResearchRecipeManager.id("improved_infected_bait")),
                () -> CommonConfig.ENABLE_IMPROVED_BAIT.get()
        ));

        // Needs no earlier research. Its ingredients are one ModItems.IMPROVED_BARRICADE, one
        // fragment and four Items.f_42594_, with integer 5. It is gated only by
        // ENABLE_REINFORCED_BARRICADE.
        builtDefinitions.add(new ResearchDefinition(
                BARRICADE_REINFORCEMENT,
                "research.noches_muertas.barricade_reinforcement",
                "research.noches_muertas.barricade_reinforcement.description",
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.IMPROVISED_BARRICADE.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42594_), 4),
                5,
                Set.of(InfectedResearchRecipeManager.id("reinforced_barricade")),
                () -> CommonConfig.ENABLE_REINFORCED_BARRICADE.get()
        ));

        // Same shape as the barricade entry, with the spike trap item as the first ingredient and
        // integer 7. It is gated only by ENABLE_REINFORCED_SPIKE_TRAP.
        builtDefinitions.add(new ResearchDefinition(
                MUTATED_SPIKES,
                "research.noches_muertas.mutated_spikes",
                "research.noches_muertas.mutated_spikes.description",
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.INFECTED_SPIKE_TRAP.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42416_), 1),
                7,
                Set.of(InfectedResearchRecipeManager.id("reinforced_spike_trap")),
                () -> CommonConfig.ENABLE_REINFORCED_SPIKE_TRAP.get()
        ));

        // Lists blood_essence_vial as its recipe id, and BLOOD_MOON_STUDY below lists the same id,
        // so that recipe appears in two definitions. The two ids sit in separate Set.of calls, so
        // the overlap is allowed. Repeating an element inside a single Set.of call would throw
        // IllegalArgumentException during the build.
        builtDefinitions.add(new ResearchDefinition(
                ROTTEN_CORE_ANALYSIS,
                "research.noches_muertas.rotten_core_analysis",
                "research.noches_muertas.rotten_core_analysis.description",
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.INFECTED_CELLS.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 3),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42590_), 1),
                10,
                Set.of(InfectedResearchRecipeManager.id("blood_essence_vial")),
                () -> CommonConfig.ENABLE_BLOOD_ESSENCE_VIAL.get()
        ));

        // Its gate joins two flags with &&. If ENABLE_BLOOD_ESSENCE_VIAL is false, the second flag
        // is not read and the result is false; both flags must be true. This id is a prerequisite
        // of BLOOD_MOON_WEAPONRY, UNSTABLE_SERUM_STUDY and PATIENT_ZERO_STUDY.
        builtDefinitions.add(new ResearchDefinition(
                BLOOD_MOON_STUDY,
                "research.noches_muertas.blood_moon_study",
                "research.noches_muertas.blood_moon_study.description",
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BLOOD_ESSENCE.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.INFECTED_CELLS.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42590_), 1),
                10,
                Set.of(InfectedResearchRecipeManager.id("blood_essence_vial")),
                () -> CommonConfig.ENABLE_BLOOD_ESSENCE_VIAL.get()
                        && CommonConfig.ENABLE_BLOOD_MOON_RESEARCH_REQUIREMENT.get()
        ));

        // Covers two recipe ids, devourer_sample and devourer_fang_scythe; the second is also
        // listed by TERMINAL_MELEE_WEAPONRY. Its gate requires both devourer flags.
        // PATIENT_ZERO_STUDY names this id as a prerequisite.
        builtDefinitions.add(new ResearchDefinition(
                DEVOURER_SAMPLE_STUDY,
                "research.noches_muertas.devourer_sample_study",
                "research.noches_muertas.devourer_sample_study.description",
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.DEVOURER_HEART.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BLOOD_ESSENCE.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42590_), 1),
                15,
                Set.of(
                        InfectedResearchRecipeManager.id("devourer_sample"),
                        InfectedResearchRecipeManager.id("devourer_fang_scythe")
                ),
                () -> CommonConfig.ENABLE_DEVOURER_SAMPLE.get()
                        && CommonConfig.ENABLE_DEVOURER_RESEARCH.get()
        ));

        // Covers rusted_machete. SCREAMER_SILENCER_STUDY requires this research and lists
        // ModItems.RUSTED_MACHETE among its ingredients.
        builtDefinitions.add(new ResearchDefinition(
                IMPROVISED_BLADES,
                "research.noches_muertas.improvised_blades",
                "research.noches_muertas.improvised_blades.description",
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.INFECTED_FLESH.get()), 4),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42416_), 1),
                5,
                Set.of(InfectedResearchRecipeManager.id("rusted_machete")),
                () -> CommonConfig.ENABLE_IMPROVISED_WEAPONS.get()
        ));

        // Covers reinforced_spear. It is the prerequisite of RUNNER_HUNTER_STUDY, which lists
        // ModItems.REINFORCED_SPEAR among its ingredients.
        builtDefinitions.add(new ResearchDefinition(
                REINFORCED_POLEARMS,
                "research.noches_muertas.reinforced_polearms",
                "research.noches_muertas.reinforced_polearms.description",
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42398_), 4),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.INFECTED_SPIKE_TRAP.get()), 1),
                7,
                Set.of(InfectedResearchRecipeManager.id("reinforced_spear")),
                () -> CommonConfig.ENABLE_IMPROVISED_WEAPONS.get()
        ));

        // A hub in the prerequisite graph: MID_GAME_INFECTED_ARSENAL, TANK_BREAKER_STUDY and
        // IMPROVISED_FIREARMS all name this id. It covers two recipe ids in one Set.of.
        builtDefinitions.add(new ResearchDefinition(
                HEAVY_INFECTED_WEAPONS,
                "research.noches_muertas.heavy_infected_weapons",
                "research.noches_muertas.heavy_infected_weapons.description",
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.INFECTED_CELLS.get()), 3),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 3),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42416_), 2),
                10,
                Set.of(
                        InfectedResearchRecipeManager.id("skullbreaker_axe"),
                        InfectedResearchRecipeManager.id("padded_containment_vest")
                ),
                () -> CommonConfig.ENABLE_IMPROVISED_WEAPONS.get()
        ));

        // First use of the ten-argument form; the Set after the recipe ids holds prerequisite
        // research ids, here HEAVY_INFECTED_WEAPONS. It has six recipe ids in one Set.of, and
        // listing any of them twice would throw during the build. This id is in turn the
        // prerequisite of TERMINAL_MELEE_WEAPONRY.
        builtDefinitions.add(new ResearchDefinition(
                MID_GAME_INFECTED_ARSENAL,
                "research.noches_muertas.mid_game_infected_arsenal",
                "research.noches_muertas.mid_game_infected_arsenal.description",
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.ROTTEN_CORE.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 6),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_41913_), 1),
                45,
                Set.of(
                        InfectedResearchRecipeManager.id("barbed_wire_bat"),
                        InfectedResearchRecipeManager.id("spiked_rebar"),
                        InfectedResearchRecipeManager.id("infected_fire_axe"),
                        InfectedResearchRecipeManager.id("scrap_chain_flail"),
                        InfectedResearchRecipeManager.id("sawblade_staff"),
                        InfectedResearchRecipeManager.id("mutated_cleaver")
                ),
                Set.of(HEAVY_INFECTED_WEAPONS),
                () -> CommonConfig.ENABLE_IMPROVISED_WEAPONS.get()
        ));

        // Requires BLOOD_MOON_STUDY but is gated by ENABLE_IMPROVISED_WEAPONS. Its supplier does
        // not read any of the flags on that prerequisite's supplier.
        builtDefinitions.add(new ResearchDefinition(
                BLOOD_MOON_WEAPONRY,
                "research.noches_muertas.blood_moon_weaponry",
                "research.noches_muertas.blood_moon_weaponry.description",
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BLOOD_ESSENCE.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.INFECTED_CELLS.get()), 3),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 3),
                15,
                Set.of(InfectedResearchRecipeManager.id("bloodied_blade")),
                Set.of(BLOOD_MOON_STUDY),
                () -> CommonConfig.ENABLE_IMPROVISED_WEAPONS.get()
        ));

        // First eleven-argument entry; the last Set holds one CombatStatRequirement pairing
        // RUNNER_KILLS with RUNNER_HUNTER_REQUIRED_KILLS. Unlike the supplier, that threshold's
        // get() runs while the list is built. The number in effect at the first getDefinitions
        // call is the one passed in, and since the list is never rebuilt, a later config change
        // does not reach this code.
        builtDefinitions.add(new ResearchDefinition(
                RUNNER_HUNTER_STUDY,
                "research.noches_muertas.runner_hunter_study",
                "research.noches_muertas.runner_hunter_study.description",
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.REINFORCED_SPEAR.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.INFECTED_FLESH.get()), 4),
                8,
                Set.of(InfectedResearchRecipeManager.id("runner_hunter_spear")),
                Set.of(REINFORCED_POLEARMS),
                Set.of(new CombatStatRequirement(
                        CombatStatType.RUNNER_KILLS,
                        CommonConfig.RUNNER_HUNTER_REQUIRED_KILLS.get()
                )),
                () -> CommonConfig.ENABLE_WEAPON_UPGRADES.get()
        ));

        // Same pattern as the runner entry, using TANK_KILLS and TANK_BREAKER_REQUIRED_KILLS, also
        // read at build time. It requires HEAVY_INFECTED_WEAPONS and takes
        // ModItems.SKULLBREAKER_AXE as its first ingredient.
        builtDefinitions.add(new ResearchDefinition(
                TANK_BREAKER_STUDY,
                "research.noches_muertas.tank_breaker_study",
                "research.noches_muertas.tank_breaker_study.description",
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.SKULLBREAKER_AXE.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.INFECTED_CELLS.get()), 3),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 3),
                12,
                Set.of(InfectedResearchRecipeManager.id("tank_breaker_axe")),
                Set.of(HEAVY_INFECTED_WEAPONS),
                Set.of(new CombatStatRequirement(
                        CombatStatType.TANK_KILLS,
                        CommonConfig.TANK_BREAKER_REQUIRED_KILLS.get()
                )),
                () -> CommonConfig.ENABLE_WEAPON_UPGRADES.get()
        ));

        // Pairs SCREAMER_KILLS with SCREAMER_SILENCER_REQUIRED_KILLS, read once during the build
        // like the other thresholds. Its prerequisite, IMPROVISED_BLADES, has none of its own, so
        // the chain is one step deep.
        builtDefinitions.add(new ResearchDefinition(
                SCREAMER_SILENCER_STUDY,
                "research.noches_muertas.screamer_silencer_study",
                "research.noches_muertas.screamer_silencer_study.description",
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.RUSTED_MACHETE.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BLOOD_ESSENCE.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 2),
                15,
                Set.of(InfectedResearchRecipeManager.id("screamer_silencer_machete")),
                Set.of(IMPROVISED_BLADES),
                Set.of(new CombatStatRequirement(
                        CombatStatType.SCREAMER_KILLS,
                        CommonConfig.SCREAMER_SILENCER_REQUIRED_KILLS.get()
                )),
                () -> CommonConfig.ENABLE_WEAPON_UPGRADES.get()
        ));

        // Last kill-gated entry, using BLOOD_MOON_KILLS and its configured threshold. Its
        // prerequisite BLOOD_MOON_WEAPONRY itself requires BLOOD_MOON_STUDY, so the chain runs
        // BLOOD_MOON_STUDY, then BLOOD_MOON_WEAPONRY, then this entry.
        builtDefinitions.add(new ResearchDefinition(
                BLOOD_MOON_HUNTER_STUDY,
                "research.noches_muertas.blood_moon_hunter_study",
                "research.noches_muertas.blood_moon_hunter_study.description",
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BLOODIED_BLADE.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BLOOD_ESSENCE.get()), 3),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.INFECTED_CELLS.get()), 4),
                15,
                Set.of(InfectedResearchRecipeManager.id("blood_moon_blade")),
                Set.of(BLOOD_MOON_WEAPONRY),
                Set.of(new CombatStatRequirement(
                        CombatStatType.BLOOD_MOON_KILLS,
                        CommonConfig.BLOOD_MOON_HUNTER_REQUIRED_KILLS.get()
                )),
                () -> CommonConfig.ENABLE_WEAPON_UPGRADES.get()
        ));

        // Names CELLULAR_DISINFECTION as a prerequisite even though that definition is added later
        // in this method. Prerequisites are plain ids, so the add order does not have to follow
        // the dependency order. This entry and CELLULAR_DISINFECTION are gated by the same flag,
        // ENABLE_CELLULAR_SKILLS.
        builtDefinitions.add(new ResearchDefinition(
                SPECIALIZED_COMBAT_GEAR,
                "research.noches_muertas.specialized_combat_gear",
                "research.noches_muertas.specialized_combat_gear.description",
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.DISINFECTED_CELLS.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.ROTTEN_CORE.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 4),
                45,
                Set.of(
                        InfectedResearchRecipeManager.id("field_medic_pack"),
                        InfectedResearchRecipeManager.id("silent_harness"),
                        InfectedResearchRecipeManager.id("field_engineer_rig"),
                        InfectedResearchRecipeManager.id("reinforced_ammo_vest")
                ),
                Set.of(CELLULAR_DISINFECTION),
                () -> CommonConfig.ENABLE_CELLULAR_SKILLS.get()
        ));

        // Has the highest integer in the catalog (65) and five recipe ids, one of which,
        // devourer_fang_scythe, is also listed by DEVOURER_SAMPLE_STUDY. It requires
        // MID_GAME_INFECTED_ARSENAL, whose gate reads ENABLE_IMPROVISED_WEAPONS, while this gate
        // reads ENABLE_WEAPON_UPGRADES.
        builtDefinitions.add(new ResearchDefinition(
                TERMINAL_MELEE_WEAPONRY,
                "research.noches_muertas.terminal_melee_weaponry",
                "research.noches_muertas.terminal_melee_weaponry.description",
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BLOOD_ESSENCE.get()), 3),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.ROTTEN_CORE.get()), 3),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 8),
                65,
                Set.of(
                        InfectedResearchRecipeManager.id("bone_halberd"),
                        InfectedResearchRecipeManager.id("jagged_bone_greatsword"),
                        InfectedResearchRecipeManager.id("mutated_war_pick"),
                        InfectedResearchRecipeManager.id("quarantine_sledgehammer"),
                        InfectedResearchRecipeManager.id("devourer_fang_scythe")
                ),
                Set.of(MID_GAME_INFECTED_ARSENAL),
                () -> CommonConfig.ENABLE_WEAPON_UPGRADES.get()
        ));

        // Start of the medical entries. It has no prerequisites, and both IMPROVISED_ANTISEPTICS
        // and SURVIVAL_BOTANY name it.
        builtDefinitions.add(new ResearchDefinition(
                FIELD_HYGIENE,
                "research.noches_muertas.field_hygiene",
                "research.noches_muertas.field_hygiene.description",
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.INFECTED_FLESH.get()), 4),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42516_), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42401_), 2),
                3,
                Set.of(InfectedResearchRecipeManager.id("sterilized_bandage")),
                () -> CommonConfig.ENABLE_MEDICAL_ITEMS.get()
        ));

        // Requires FIELD_HYGIENE and is in turn named by both ANTISEPTIC_ROOTS and
        // CELLULAR_DISINFECTION, so the herbal and cellular entries both depend on it.
        builtDefinitions.add(new ResearchDefinition(
                IMPROVISED_ANTISEPTICS,
                "research.noches_muertas.improvised_antiseptics",
                "research.noches_muertas.improvised_antiseptics.description",
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.INFECTED_FLESH.get()), 4),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42590_), 1),
                8,
                Set.of(InfectedResearchRecipeManager.id("improvised_antiseptic")),
                Set.of(FIELD_HYGIENE),
                () -> CommonConfig.ENABLE_MEDICAL_ITEMS.get()
        ));

        // Two prerequisites in one Set.of: BLOOD_MOON_STUDY and ROTTEN_CORE_ANALYSIS, neither of
        // which has prerequisites of its own. It takes ModItems.BLOOD_ESSENCE_VIAL as an
        // ingredient and is gated only by ENABLE_MEDICAL_ITEMS.
        builtDefinitions.add(new ResearchDefinition(
                UNSTABLE_SERUM_STUDY,
                "research.noches_muertas.unstable_serum_study",
                "research.noches_muertas.unstable_serum_study.description",
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BLOOD_ESSENCE.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.INFECTED_CELLS.get()), 4),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BLOOD_ESSENCE_VIAL.get()), 1),
                15,
                Set.of(InfectedResearchRecipeManager.id("unstable_serum")),
                Set.of(BLOOD_MOON_STUDY, ROTTEN_CORE_ANALYSIS),
                () -> CommonConfig.ENABLE_MEDICAL_ITEMS.get()
        ));

        // Its gate requires both ENABLE_NATURAL_MEDICINE and ENABLE_HERBAL_BANDAGE. The first flag
        // is also read by ANTISEPTIC_ROOTS and PURIFYING_MYCOLOGY, so turning it off makes all
        // three suppliers return false.
        builtDefinitions.add(new ResearchDefinition(
                SURVIVAL_BOTANY,
                "research.noches_muertas.survival_botany",
                "research.noches_muertas.survival_botany.description",
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.CLEARBLOOD_LEAF.get()), 3),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42516_), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42401_), 1),
                3,
                Set.of(InfectedResearchRecipeManager.id("herbal_bandage")),
                Set.of(FIELD_HYGIENE),
                () -> CommonConfig.ENABLE_NATURAL_MEDICINE.get()
                        && CommonConfig.ENABLE_HERBAL_BANDAGE.get()
        ));

        // Requires both SURVIVAL_BOTANY and IMPROVISED_ANTISEPTICS. Each of those requires
        // FIELD_HYGIENE, so FIELD_HYGIENE sits two steps below this entry along both paths.
        builtDefinitions.add(new ResearchDefinition(
                ANTISEPTIC_ROOTS,
                "research.noches_muertas.antiseptic_roots",
                "research.noches_muertas.antiseptic_roots.description",
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BITTER_ROOT.get()), 3),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.CLEARBLOOD_LEAF.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 1),
                8,
                Set.of(InfectedResearchRecipeManager.id("natural_antiseptic")),
                Set.of(SURVIVAL_BOTANY, IMPROVISED_ANTISEPTICS),
                () -> CommonConfig.ENABLE_NATURAL_MEDICINE.get()
                        && CommonConfig.ENABLE_NATURAL_ANTISEPTIC.get()
        ));

        // Deepest chain among the medical entries. ANTISEPTIC_ROOTS brings in SURVIVAL_BOTANY,
        // IMPROVISED_ANTISEPTICS and FIELD_HYGIENE, and ROTTEN_CORE_ANALYSIS adds a separate entry
        // with no prerequisites. Its gate needs ENABLE_NATURAL_MEDICINE and
        // ENABLE_PURIFYING_TONIC.
        builtDefinitions.add(new ResearchDefinition(
                PURIFYING_MYCOLOGY,
                "research.noches_muertas.purifying_mycology",
                "research.noches_muertas.purifying_mycology.description",
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.PURIFYING_FUNGUS.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BLOOD_ESSENCE.get()), 1),
                15,
                Set.of(InfectedResearchRecipeManager.id("purifying_tonic")),
                Set.of(ANTISEPTIC_ROOTS, ROTTEN_CORE_ANALYSIS),
                () -> CommonConfig.ENABLE_NATURAL_MEDICINE.get()
                        && CommonConfig.ENABLE_PURIFYING_TONIC.get()
        ));

        // Takes ModItems.IMPROVISED_ANTISEPTIC as an ingredient and requires
        // IMPROVISED_ANTISEPTICS. It is the prerequisite of SPECIALIZED_COMBAT_GEAR, which is
        // added earlier in this method.
        builtDefinitions.add(new ResearchDefinition(
                CELLULAR_DISINFECTION,
                "research.noches_muertas.cellular_disinfection",
                "research.noches_muertas.cellular_disinfection.description",
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.INFECTED_CELLS.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.IMPROVISED_ANTISEPTIC.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 2),
                12,
                Set.of(InfectedResearchRecipeManager.id("disinfected_cells")),
                Set.of(IMPROVISED_ANTISEPTICS),
                () -> CommonConfig.ENABLE_CELLULAR_SKILLS.get()
        ));

        // Requires BLOOD_MOON_STUDY and DEVOURER_SAMPLE_STUDY, which are gated by different flag
        // pairs. This entry's own gate reads only ENABLE_PATIENT_ZERO. It covers three recipe ids
        // with integer 60.
        builtDefinitions.add(new ResearchDefinition(
                PATIENT_ZERO_STUDY,
                "research.noches_muertas.patient_zero_study",
                "research.noches_muertas.patient_zero_study.description",
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.PATIENT_ZERO_SAMPLE.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BLOOD_ESSENCE.get()), 3),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.ROTTEN_CORE.get()), 2),
                60,
                Set.of(
                        InfectedResearchRecipeManager.id("primary_core_maul"),
                        InfectedResearchRecipeManager.id("primary_coil_rifle"),
                        InfectedResearchRecipeManager.id("unstable_primary_rifle")
                ),
                Set.of(BLOOD_MOON_STUDY, DEVOURER_SAMPLE_STUDY),
                () -> CommonConfig.ENABLE_PATIENT_ZERO.get()
        ));

        // Entry point for the firearm entries. It depends on HEAVY_INFECTED_WEAPONS, and
        // CLOSE_QUARTERS_FIREARMS, LONG_RANGE_FIREARMS and ADVANCED_FIREARMS all name it. Every
        // firearm entry is gated by ENABLE_FIREARMS alone.
        builtDefinitions.add(new ResearchDefinition(
                IMPROVISED_FIREARMS,
                "research.noches_muertas.improvised_firearms",
                "research.noches_muertas.improvised_firearms.description",
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(Items.f_42416_), 3),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.SCRAP_HAMMER.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 2),
                15,
                Set.of(
                        InfectedResearchRecipeManager.id("firearm_parts"),
                        InfectedResearchRecipeManager.id("scrap_rounds"),
                        InfectedResearchRecipeManager.id("rusted_pistol"),
                        InfectedResearchRecipeManager.id("old_revolver")
                ),
                Set.of(HEAVY_INFECTED_WEAPONS),
                () -> CommonConfig.ENABLE_FIREARMS.get()
        ));

        // Requires IMPROVISED_FIREARMS and is named in turn by BREACHER_FIREARMS. It asks for
        // eight SCRAP_ROUNDS, which ties with the largest single count in the catalog.
        builtDefinitions.add(new ResearchDefinition(
                CLOSE_QUARTERS_FIREARMS,
                "research.noches_muertas.close_quarters_firearms",
                "research.noches_muertas.close_quarters_firearms.description",
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.FIREARM_PARTS.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.SCRAP_ROUNDS.get()), 8),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 3),
                25,
                Set.of(
                        InfectedResearchRecipeManager.id("improvised_shells"),
                        InfectedResearchRecipeManager.id("improvised_grenade"),
                        InfectedResearchRecipeManager.id("crude_fire_bottle"),
                        InfectedResearchRecipeManager.id("sawed_off_shotgun")
                ),
                Set.of(IMPROVISED_FIREARMS),
                () -> CommonConfig.ENABLE_FIREARMS.get()
        ));

        // Covers a single recipe id, bolt_action_rifle. PRECISION_FIREARMS requires this id.
        builtDefinitions.add(new ResearchDefinition(
                LONG_RANGE_FIREARMS,
                "research.noches_muertas.long_range_firearms",
                "research.noches_muertas.long_range_firearms.description",
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.FIREARM_PARTS.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BLOOD_ESSENCE.get()), 1),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 3),
                30,
                Set.of(InfectedResearchRecipeManager.id("bolt_action_rifle")),
                Set.of(IMPROVISED_FIREARMS),
                () -> CommonConfig.ENABLE_FIREARMS.get()
        ));

        // Requires only IMPROVISED_FIREARMS, so it sits beside the close-quarters and long-range
        // entries rather than after them. It has seven recipe ids in one Set.of.
        builtDefinitions.add(new ResearchDefinition(
                ADVANCED_FIREARMS,
                "research.noches_muertas.advanced_firearms",
                "research.noches_muertas.advanced_firearms.description",
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.FIREARM_PARTS.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 3),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.ROTTEN_CORE.get()), 1),
                45,
                Set.of(
                        InfectedResearchRecipeManager.id("reinforced_pistol"),
                        InfectedResearchRecipeManager.id("scrap_nailgun"),
                        InfectedResearchRecipeManager.id("nail_grenade"),
                        InfectedResearchRecipeManager.id("infected_fuel_flask"),
                        InfectedResearchRecipeManager.id("tube_smg"),
                        InfectedResearchRecipeManager.id("support_tube_smg"),
                        InfectedResearchRecipeManager.id("trench_revolver")
                ),
                Set.of(IMPROVISED_FIREARMS),
                () -> CommonConfig.ENABLE_FIREARMS.get()
        ));

        // Has the largest recipe set, eleven ids. It requires CLOSE_QUARTERS_FIREARMS, so the
        // chain back is CLOSE_QUARTERS_FIREARMS, IMPROVISED_FIREARMS, then HEAVY_INFECTED_WEAPONS.
        builtDefinitions.add(new ResearchDefinition(
                BREACHER_FIREARMS,
                "research.noches_muertas.breacher_firearms",
                "research.noches_muertas.breacher_firearms.description",
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.IMPROVISED_SHELLS.get()), 4),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BLOOD_ESSENCE.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.ROTTEN_CORE.get()), 2),
                60,
                Set.of(
                        InfectedResearchRecipeManager.id("breacher_shells"),
                        InfectedResearchRecipeManager.id("fuel_tank"),
                        InfectedResearchRecipeManager.id("scrap_flamethrower"),
                        InfectedResearchRecipeManager.id("breacher_shotgun"),
                        InfectedResearchRecipeManager.id("coupled_breacher_shotgun"),
                        InfectedResearchRecipeManager.id("scrap_machine_gun"),
                        InfectedResearchRecipeManager.id("double_barrel_breacher"),
                        InfectedResearchRecipeManager.id("tank_shotgun"),
                        InfectedResearchRecipeManager.id("heavy_automatic_turret"),
                        InfectedResearchRecipeManager.id("grenade_launcher_turret"),
                        InfectedResearchRecipeManager.id("flamethrower_turret")
                ),
                Set.of(CLOSE_QUARTERS_FIREARMS),
                () -> CommonConfig.ENABLE_FIREARMS.get()
        ));

        // Added last, so it is the final element of the list. It covers eight recipe ids and
        // requires LONG_RANGE_FIREARMS.
        builtDefinitions.add(new ResearchDefinition(
                PRECISION_FIREARMS,
                "research.noches_muertas.precision_firearms",
                "research.noches_muertas.precision_firearms.description",
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.FIREARM_PARTS.get()), 3),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.BLOOD_ESSENCE.get()), 2),
                InfectedResearchRecipe.ingredient(Ingredient.m_43929_(ModItems.MUTATED_FRAGMENT.get()), 5),
                60,
                Set.of(
                        InfectedResearchRecipeManager.id("heavy_rounds"),
                        InfectedResearchRecipeManager.id("launcher_grenade"),
                        InfectedResearchRecipeManager.id("pipe_carbine"),
                        InfectedResearchRecipeManager.id("pipe_grenade_launcher"),
                        InfectedResearchRecipeManager.id("improvised_automatic_rifle"),
                        InfectedResearchRecipeManager.id("infected_marksman_rifle"),
                        InfectedResearchRecipeManager.id("scoped_infected_marksman_rifle"),
                        InfectedResearchRecipeManager.id("field_medic_carbine")
                ),
                Set.of(LONG_RANGE_FIREARMS),
                () -> CommonConfig.ENABLE_FIREARMS.get()
        ));

        // List.copyOf returns an unmodifiable list and rejects null elements; this copy is what
        // getDefinitions caches and hands out.
        return List.copyOf(builtDefinitions);
    }

    /**
     * Builds an id in the fixed noches_muertas namespace from a path. It is used only by the
     * constants above, so it runs at class load.
     */
    private static ResourceLocation id(String path) {
        // The namespace string matches the middle segment of every translation key in
        // buildDefinitions.
        return new ResourceLocation("noches_muertas", path);
    }
}
