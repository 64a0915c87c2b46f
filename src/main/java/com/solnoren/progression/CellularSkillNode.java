/*
 * Defines the fixed catalog of progression skill nodes as enum constants, each carrying a string
 * id, point cost, branch, a minimum branch-point threshold, a capstone flag, three localization
 * keys and a list of prerequisite nodes. Three chained constructors fill in defaults, so shorter
 * constant declarations get a threshold of 0 and no capstone flag. Declaration order carries
 * meaning: bit() turns a node's ordinal into a single-bit long mask, and byButtonIndex() maps an
 * integer index back to the constant at that ordinal, so both depend on where a constant sits in
 * the list.
 */
package com.solnoren.progression;

import java.util.Arrays;
import java.util.List;

/**
 * Prerequisites can only name constants declared above them, since Java rejects forward references
 * to later enum constants in a constant's arguments, so every dependency in this list points
 * upward.
 */
public enum CellularSkillNode {
    /**
     * Constants without a numeric threshold use the shortest constructor, which gives
     * requiredBranchPoints 0 and capstone false. STABLE_STEP also passes no prerequisites, so its
     * list is empty and it is a root of the graph.
     */
    STABLE_STEP("stable_step", 1, CellularSkillBranch.BASE, "skill.noches_muertas.stable_step", "skill.noches_muertas.stable_step.description", "skill.noches_muertas.stable_step.short"),
    CONTROLLED_STRENGTH("controlled_strength", 2, CellularSkillBranch.BASE, "skill.noches_muertas.controlled_strength", "skill.noches_muertas.controlled_strength.description", "skill.noches_muertas.controlled_strength.short"),
    FILTERED_LUNGS("filtered_lungs", 2, CellularSkillBranch.BASE, "skill.noches_muertas.filtered_lungs", "skill.noches_muertas.filtered_lungs.description", "skill.noches_muertas.filtered_lungs.short"),
    RESISTANT_TISSUE("resistant_tissue", 2, CellularSkillBranch.GUARDIAN, "skill.noches_muertas.resistant_tissue", "skill.noches_muertas.resistant_tissue.description", "skill.noches_muertas.resistant_tissue.short"),
    /**
     * A prerequisite need not share the node's branch: this MEDIC node lists a GUARDIAN node.
     */
    TREATMENT_RESPONSE("treatment_response", 2, CellularSkillBranch.MEDIC, "skill.noches_muertas.treatment_response", "skill.noches_muertas.treatment_response.description", "skill.noches_muertas.treatment_response.short", RESISTANT_TISSUE),
    /**
     * Listing two nodes gives a prerequisites list of size two, kept in the order written.
     */
    ADRENAL_RESPONSE("adrenal_response", 3, CellularSkillBranch.BASE, "skill.noches_muertas.adrenal_response", "skill.noches_muertas.adrenal_response.description", "skill.noches_muertas.adrenal_response.short", STABLE_STEP, CONTROLLED_STRENGTH),
    GRAVE_ECHO("grave_echo", 3, CellularSkillBranch.BASE, "skill.noches_muertas.grave_echo", "skill.noches_muertas.grave_echo.description", "skill.noches_muertas.grave_echo.short", STABLE_STEP),
    /**
     * The extra int after the branch selects the second constructor, so this node has
     * requiredBranchPoints 2 and isDeepBranchNode() returns true.
     */
    HARDENED_SKIN("hardened_skin", 2, CellularSkillBranch.GUARDIAN, 2, "skill.noches_muertas.hardened_skin", "skill.noches_muertas.hardened_skin.description", "skill.noches_muertas.hardened_skin.short", RESISTANT_TISSUE),
    PREDATORY_MUSCLE("predatory_muscle", 3, CellularSkillBranch.HUNTER, "skill.noches_muertas.predatory_muscle", "skill.noches_muertas.predatory_muscle.description", "skill.noches_muertas.predatory_muscle.short", CONTROLLED_STRENGTH),
    STEADY_PULSE("steady_pulse", 2, CellularSkillBranch.MARKSMAN, "skill.noches_muertas.steady_pulse", "skill.noches_muertas.steady_pulse.description", "skill.noches_muertas.steady_pulse.short", CONTROLLED_STRENGTH),
    QUIET_HANDS("quiet_hands", 2, CellularSkillBranch.SHADOW, "skill.noches_muertas.quiet_hands", "skill.noches_muertas.quiet_hands.description", "skill.noches_muertas.quiet_hands.short", STABLE_STEP),
    FIELD_ENGINEER("field_engineer", 2, CellularSkillBranch.ENGINEER, "skill.noches_muertas.field_engineer", "skill.noches_muertas.field_engineer.description", "skill.noches_muertas.field_engineer.short", STABLE_STEP),
    SURVIVAL_MEDIC("survival_medic", 3, CellularSkillBranch.MEDIC, 2, "skill.noches_muertas.survival_medic", "skill.noches_muertas.survival_medic.description", "skill.noches_muertas.survival_medic.short", TREATMENT_RESPONSE),
    /**
     * The boolean after the threshold selects the full constructor and marks this node as a
     * capstone. Whether it also counts as a primary capstone depends on what MEDIC's vocation()
     * returns in isPrimaryCapstoneNode().
     */
    SQUAD_TRIAGE("squad_triage", 2, CellularSkillBranch.MEDIC, 5, true, "skill.noches_muertas.squad_triage", "skill.noches_muertas.squad_triage.description", "skill.noches_muertas.squad_triage.short", SURVIVAL_MEDIC),
    CLEAN_BLOOD_FLOW("clean_blood_flow", 2, CellularSkillBranch.MEDIC, 4, "skill.noches_muertas.clean_blood_flow", "skill.noches_muertas.clean_blood_flow.description", "skill.noches_muertas.clean_blood_flow.short", SURVIVAL_MEDIC),
    STERILE_HANDS("sterile_hands", 2, CellularSkillBranch.MEDIC, 6, "skill.noches_muertas.sterile_hands", "skill.noches_muertas.sterile_hands.description", "skill.noches_muertas.sterile_hands.short", CLEAN_BLOOD_FLOW),
    EMERGENCY_PROTOCOL("emergency_protocol", 3, CellularSkillBranch.MEDIC, 8, "skill.noches_muertas.emergency_protocol", "skill.noches_muertas.emergency_protocol.description", "skill.noches_muertas.emergency_protocol.short", STERILE_HANDS),
    BRACED_STANCE("braced_stance", 2, CellularSkillBranch.GUARDIAN, 4, "skill.noches_muertas.braced_stance", "skill.noches_muertas.braced_stance.description", "skill.noches_muertas.braced_stance.short", HARDENED_SKIN),
    SHIELD_DISCIPLINE("shield_discipline", 2, CellularSkillBranch.GUARDIAN, 6, "skill.noches_muertas.shield_discipline", "skill.noches_muertas.shield_discipline.description", "skill.noches_muertas.shield_discipline.short", BRACED_STANCE),
    LAST_STAND("last_stand", 3, CellularSkillBranch.GUARDIAN, 8, "skill.noches_muertas.last_stand", "skill.noches_muertas.last_stand.description", "skill.noches_muertas.last_stand.short", SHIELD_DISCIPLINE),
    BREATH_CONTROL("breath_control", 2, CellularSkillBranch.MARKSMAN, 2, "skill.noches_muertas.breath_control", "skill.noches_muertas.breath_control.description", "skill.noches_muertas.breath_control.short", STEADY_PULSE),
    AMMO_DISCIPLINE("ammo_discipline", 2, CellularSkillBranch.MARKSMAN, 4, "skill.noches_muertas.ammo_discipline", "skill.noches_muertas.ammo_discipline.description", "skill.noches_muertas.ammo_discipline.short", BREATH_CONTROL),
    QUICK_CYCLE("quick_cycle", 2, CellularSkillBranch.MARKSMAN, 6, "skill.noches_muertas.quick_cycle", "skill.noches_muertas.quick_cycle.description", "skill.noches_muertas.quick_cycle.short", AMMO_DISCIPLINE),
    TARGET_CENTER("target_center", 3, CellularSkillBranch.MARKSMAN, 8, "skill.noches_muertas.target_center", "skill.noches_muertas.target_center.description", "skill.noches_muertas.target_center.short", QUICK_CYCLE),
    DEFENSE_CALIBRATION("defense_calibration", 2, CellularSkillBranch.ENGINEER, 2, "skill.noches_muertas.defense_calibration", "skill.noches_muertas.defense_calibration.description", "skill.noches_muertas.defense_calibration.short", FIELD_ENGINEER),
    SCRAP_ECONOMY("scrap_economy", 2, CellularSkillBranch.ENGINEER, 4, "skill.noches_muertas.scrap_economy", "skill.noches_muertas.scrap_economy.description", "skill.noches_muertas.scrap_economy.short", DEFENSE_CALIBRATION),
    TURRET_OVERWATCH("turret_overwatch", 3, CellularSkillBranch.ENGINEER, 6, "skill.noches_muertas.turret_overwatch", "skill.noches_muertas.turret_overwatch.description", "skill.noches_muertas.turret_overwatch.short", SCRAP_ECONOMY),
    SOFT_FOOTFALL("soft_footfall", 2, CellularSkillBranch.SHADOW, 2, "skill.noches_muertas.soft_footfall", "skill.noches_muertas.soft_footfall.description", "skill.noches_muertas.soft_footfall.short", QUIET_HANDS),
    NIGHT_SCOUT("night_scout", 2, CellularSkillBranch.SHADOW, 4, "skill.noches_muertas.night_scout", "skill.noches_muertas.night_scout.description", "skill.noches_muertas.night_scout.short", SOFT_FOOTFALL),
    NO_TRACE("no_trace", 2, CellularSkillBranch.SHADOW, 6, "skill.noches_muertas.no_trace", "skill.noches_muertas.no_trace.description", "skill.noches_muertas.no_trace.short", NIGHT_SCOUT),
    AMBUSH_STEP("ambush_step", 3, CellularSkillBranch.SHADOW, 8, "skill.noches_muertas.ambush_step", "skill.noches_muertas.ambush_step.description", "skill.noches_muertas.ambush_step.short", NO_TRACE),
    SPECIALIST_TRACKER("specialist_tracker", 2, CellularSkillBranch.HUNTER, 2, "skill.noches_muertas.specialist_tracker", "skill.noches_muertas.specialist_tracker.description", "skill.noches_muertas.specialist_tracker.short", PREDATORY_MUSCLE),
    EXECUTION_FOCUS("execution_focus", 2, CellularSkillBranch.HUNTER, 4, "skill.noches_muertas.execution_focus", "skill.noches_muertas.execution_focus.description", "skill.noches_muertas.execution_focus.short", SPECIALIST_TRACKER),
    WEAK_POINT_STUDY("weak_point_study", 2, CellularSkillBranch.HUNTER, 6, "skill.noches_muertas.weak_point_study", "skill.noches_muertas.weak_point_study.description", "skill.noches_muertas.weak_point_study.short", EXECUTION_FOCUS),
    PACK_BREAKER("pack_breaker", 3, CellularSkillBranch.HUNTER, 8, "skill.noches_muertas.pack_breaker", "skill.noches_muertas.pack_breaker.description", "skill.noches_muertas.pack_breaker.short", WEAK_POINT_STUDY),
    /**
     * This capstone and the two below share their parents with the regular chains of their
     * branches. QUIET_HANDS also leads to SOFT_FOOTFALL, HARDENED_SKIN to BRACED_STANCE, and
     * FIELD_ENGINEER to DEFENSE_CALIBRATION.
     */
    SILENT_ROUTE("silent_route", 2, CellularSkillBranch.SHADOW, 2, true, "skill.noches_muertas.silent_route", "skill.noches_muertas.silent_route.description", "skill.noches_muertas.silent_route.short", QUIET_HANDS),
    BULWARK_SIGNAL("bulwark_signal", 3, CellularSkillBranch.GUARDIAN, 4, true, "skill.noches_muertas.bulwark_signal", "skill.noches_muertas.bulwark_signal.description", "skill.noches_muertas.bulwark_signal.short", HARDENED_SKIN),
    FIELD_WORKSHOP("field_workshop", 3, CellularSkillBranch.ENGINEER, 2, true, "skill.noches_muertas.field_workshop", "skill.noches_muertas.field_workshop.description", "skill.noches_muertas.field_workshop.short", FIELD_ENGINEER),
    /**
     * GATHERER_EYE has no prerequisites and threshold 0, which makes it the entry point of the
     * GATHERER constants that follow. Each of them descends from it either directly or through
     * EFFICIENT_CUT or RUIN_PROSPECTOR.
     */
    GATHERER_EYE("gatherer_eye", 1, CellularSkillBranch.GATHERER, "skill.noches_muertas.gatherer_eye", "skill.noches_muertas.gatherer_eye.description", "skill.noches_muertas.gatherer_eye.short"),
    EFFICIENT_CUT("efficient_cut", 2, CellularSkillBranch.GATHERER, "skill.noches_muertas.efficient_cut", "skill.noches_muertas.efficient_cut.description", "skill.noches_muertas.efficient_cut.short", GATHERER_EYE),
    FORAGER_HAND("forager_hand", 2, CellularSkillBranch.GATHERER, "skill.noches_muertas.forager_hand", "skill.noches_muertas.forager_hand.description", "skill.noches_muertas.forager_hand.short", GATHERER_EYE),
    RUIN_PROSPECTOR("ruin_prospector", 2, CellularSkillBranch.GATHERER, "skill.noches_muertas.ruin_prospector", "skill.noches_muertas.ruin_prospector.description", "skill.noches_muertas.ruin_prospector.short", GATHERER_EYE),
    PATIENT_VEIN("patient_vein", 3, CellularSkillBranch.GATHERER, 3, "skill.noches_muertas.patient_vein", "skill.noches_muertas.patient_vein.description", "skill.noches_muertas.patient_vein.short", EFFICIENT_CUT),
    SCAVENGER_INSTINCT("scavenger_instinct", 2, CellularSkillBranch.GATHERER, 4, "skill.noches_muertas.scavenger_instinct", "skill.noches_muertas.scavenger_instinct.description", "skill.noches_muertas.scavenger_instinct.short", RUIN_PROSPECTOR),
    /**
     * Appending new constants after this one leaves existing ordinals, bit() values and button
     * indices unchanged. Inserting a constant earlier in the list shifts every later one.
     */
    PROSPECTOR_DISCIPLINE("prospector_discipline", 3, CellularSkillBranch.GATHERER, 6, "skill.noches_muertas.prospector_discipline", "skill.noches_muertas.prospector_discipline.description", "skill.noches_muertas.prospector_discipline.short", PATIENT_VEIN);

    private final String id;
    private final int cost;
    private final CellularSkillBranch branch;
    /**
     * Never negative once the constructor has clamped it; a value of 0 is what makes
     * isDeepBranchNode() report false.
     */
    private final int requiredBranchPoints;
    private final boolean capstone;
    private final String displayKey;
    private final String descriptionKey;
    private final String shortKey;
    /**
     * Unmodifiable copy of the varargs array, so callers of prerequisites() cannot alter the
     * graph.
     */
    private final List<CellularSkillNode> prerequisites;

    /**
     * Delegates to the full constructor with threshold 0 and capstone false.
     */
    CellularSkillNode(String id, int cost, CellularSkillBranch branch, String displayKey, String descriptionKey, String shortKey, CellularSkillNode... prerequisites) {
        this(id, cost, branch, 0, false, displayKey, descriptionKey, shortKey, prerequisites);
    }

    /**
     * Delegates with capstone false and keeps the given threshold.
     */
    CellularSkillNode(String id, int cost, CellularSkillBranch branch, int requiredBranchPoints, String displayKey, String descriptionKey, String shortKey, CellularSkillNode... prerequisites) {
        this(id, cost, branch, requiredBranchPoints, false, displayKey, descriptionKey, shortKey, prerequisites);
    }

    CellularSkillNode(String id, int cost, CellularSkillBranch branch, int requiredBranchPoints, boolean capstone, String displayKey, String descriptionKey, String shortKey, CellularSkillNode... prerequisites) {
        this.id = id;
        this.cost = cost;
        this.branch = branch;
        // Negative thresholds are clamped, so -3 is stored as 0 and isDeepBranchNode() never sees
        // a value below zero.
        this.requiredBranchPoints = Math.max(0, requiredBranchPoints);
        this.capstone = capstone;
        this.displayKey = displayKey;
        this.descriptionKey = descriptionKey;
        this.shortKey = shortKey;
        // List.copyOf yields an unmodifiable list and throws NullPointerException on a null
        // element, so a null prerequisite would fail during enum initialization. An empty varargs
        // array gives an empty list.
        this.prerequisites = List.copyOf(Arrays.asList(prerequisites));
    }

    public String id() {
        return id;
    }

    public int cost() {
        return cost;
    }

    public CellularSkillBranch branch() {
        return branch;
    }

    public int requiredBranchPoints() {
        return requiredBranchPoints;
    }

    public boolean isDeepBranchNode() {
        return requiredBranchPoints > 0;
    }

    public boolean isCapstoneNode() {
        return capstone;
    }

    /**
     * True only for capstones whose branch reports a vocation. A capstone in a branch whose
     * vocation() is empty still passes isCapstoneNode() but fails here.
     */
    public boolean isPrimaryCapstoneNode() {
        return capstone && branch.vocation().isPresent();
    }

    public String displayKey() {
        return displayKey;
    }

    public String descriptionKey() {
        return descriptionKey;
    }

    public String shortKey() {
        return shortKey;
    }

    public List<CellularSkillNode> prerequisites() {
        return prerequisites;
    }

    /**
     * Each of the first 64 constants maps to its own single bit: ADRENAL_RESPONSE, at ordinal 5,
     * gives 1L << 5 = 32. The guard returns 0 from ordinal 64 on, because Java masks a long shift
     * count to its low six bits. Without it, 1L << 64 would equal 1L and collide with
     * STABLE_STEP's bit.
     */
    public long bit() {
        return ordinal() >= Long.SIZE ? 0L : 1L << ordinal();
    }

    /**
     * Button indices are ordinals, so index 0 is STABLE_STEP. A negative index, or one at or past
     * values().length, returns null instead of throwing, so callers must handle null.
     */
    public static CellularSkillNode byButtonIndex(int index) {
        // values() returns a fresh array on each call, so the bounds check and the lookup use the
        // same snapshot.
        CellularSkillNode[] values = values();
        return index >= 0 && index < values.length ? values[index] : null;
    }
}
