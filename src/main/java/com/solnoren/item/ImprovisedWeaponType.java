/*
 * Defines a fixed table of weapon types, each holding a registry-style id, an attack damage value,
 * an attack speed value and a translation key for its tooltip. The constructor stores the four
 * values unchanged and the getters return them, with no derived or computed data. Callers read a
 * constant's values; nothing here registers items or applies the numbers.
 */
package com.solnoren.item;

/**
 * values() returns the constants in declaration order, and each constant's ordinal is its position
 * in this list.
 */
public enum ImprovisedWeaponType {
    /**
     * Arguments are, in order: id, attackDamage, attackSpeed, tooltipKey. In every constant the id
     * is the constant name in lower case, and the tooltip key is "tooltip.noches_muertas."
     * followed by that id. Nothing in the enum enforces this pattern, so a new entry must keep it
     * by hand.
     */
    RUSTED_MACHETE("rusted_machete", 8.0D, -2.10D, "tooltip.noches_muertas.rusted_machete"),
    REINFORCED_SPEAR("reinforced_spear", 8.5D, -2.40D, "tooltip.noches_muertas.reinforced_spear"),
    SKULLBREAKER_AXE("skullbreaker_axe", 13.0D, -3.20D, "tooltip.noches_muertas.skullbreaker_axe"),
    BLOODIED_BLADE("bloodied_blade", 11.0D, -2.20D, "tooltip.noches_muertas.bloodied_blade"),
    RUNNER_HUNTER_SPEAR("runner_hunter_spear", 10.0D, -2.35D, "tooltip.noches_muertas.runner_hunter_spear"),
    TANK_BREAKER_AXE("tank_breaker_axe", 17.0D, -3.30D, "tooltip.noches_muertas.tank_breaker_axe"),
    SCREAMER_SILENCER_MACHETE("screamer_silencer_machete", 10.5D, -2.00D, "tooltip.noches_muertas.screamer_silencer_machete"),
    BLOOD_MOON_BLADE("blood_moon_blade", 14.0D, -2.15D, "tooltip.noches_muertas.blood_moon_blade"),
    INFECTED_BONE_KNIFE("infected_bone_knife", 7.5D, -1.45D, "tooltip.noches_muertas.infected_bone_knife"),
    SCRAP_HAMMER("scrap_hammer", 12.0D, -3.00D, "tooltip.noches_muertas.scrap_hammer"),
    BLOATER_SAW("bloater_saw", 11.0D, -2.35D, "tooltip.noches_muertas.bloater_saw"),
    BARBED_WIRE_BAT("barbed_wire_bat", 13.0D, -2.55D, "tooltip.noches_muertas.barbed_wire_bat"),
    SPIKED_REBAR("spiked_rebar", 15.0D, -2.75D, "tooltip.noches_muertas.spiked_rebar"),
    INFECTED_FIRE_AXE("infected_fire_axe", 18.0D, -3.00D, "tooltip.noches_muertas.infected_fire_axe"),
    /**
     * Damage values from this entry through BASALT_CRUSHER (40 to 68) are well above those of the
     * entries before and after it, which range from 7.5 to 42.
     */
    CINDER_AXE("cinder_axe", 48.0D, -3.15D, "tooltip.noches_muertas.cinder_axe"),
    MAGMA_HARPOON("magma_harpoon", 40.0D, -2.05D, "tooltip.noches_muertas.magma_harpoon"),
    NETHERFIRE_SPEAR("netherfire_spear", 44.0D, -2.55D, "tooltip.noches_muertas.netherfire_spear"),
    TEMPERED_STEEL_RIFT("tempered_steel_rift", 52.0D, -2.85D, "tooltip.noches_muertas.tempered_steel_rift"),
    SCORIA_CLEAVER("scoria_cleaver", 58.0D, -3.05D, "tooltip.noches_muertas.scoria_cleaver"),
    BASALT_CRUSHER("basalt_crusher", 68.0D, -3.55D, "tooltip.noches_muertas.basalt_crusher"),
    SCRAP_CHAIN_FLAIL("scrap_chain_flail", 16.0D, -2.65D, "tooltip.noches_muertas.scrap_chain_flail"),
    SAWBLADE_STAFF("sawblade_staff", 18.0D, -2.80D, "tooltip.noches_muertas.sawblade_staff"),
    MUTATED_CLEAVER("mutated_cleaver", 22.0D, -2.85D, "tooltip.noches_muertas.mutated_cleaver"),
    BONE_HALBERD("bone_halberd", 24.0D, -3.15D, "tooltip.noches_muertas.bone_halberd"),
    JAGGED_BONE_GREATSWORD("jagged_bone_greatsword", 30.0D, -3.30D, "tooltip.noches_muertas.jagged_bone_greatsword"),
    MUTATED_WAR_PICK("mutated_war_pick", 28.0D, -3.20D, "tooltip.noches_muertas.mutated_war_pick"),
    QUARANTINE_SLEDGEHAMMER("quarantine_sledgehammer", 34.0D, -3.45D, "tooltip.noches_muertas.quarantine_sledgehammer"),
    DEVOURER_FANG_SCYTHE("devourer_fang_scythe", 30.0D, -3.05D, "tooltip.noches_muertas.devourer_fang_scythe"),
    PRIMARY_CORE_MAUL("primary_core_maul", 42.0D, -3.55D, "tooltip.noches_muertas.primary_core_maul");

    /**
     * Lower-case name shared with the tooltip key suffix. No code here checks that ids are unique.
     */
    private final String id;
    /**
     * Ranges from 7.5 (INFECTED_BONE_KNIFE) to 68 (BASALT_CRUSHER) across the constants.
     */
    private final double attackDamage;
    /**
     * Every constant stores a negative value, from -1.45 (INFECTED_BONE_KNIFE) down to -3.55
     * (BASALT_CRUSHER and PRIMARY_CORE_MAUL). The sign is kept exactly as given and never flipped
     * here.
     */
    private final double attackSpeed;
    /**
     * Holds a translation key, not display text. The text is resolved wherever the key is turned
     * into a component.
     */
    private final String tooltipKey;

    ImprovisedWeaponType(String id, double attackDamage, double attackSpeed, String tooltipKey) {
        this.id = id;
        this.attackDamage = attackDamage;
        this.attackSpeed = attackSpeed;
        this.tooltipKey = tooltipKey;
    }

    public String getId() {
        return id;
    }

    public double getAttackDamage() {
        return attackDamage;
    }

    public double getAttackSpeed() {
        return attackSpeed;
    }

    public String getTooltipKey() {
        return tooltipKey;
    }
}
