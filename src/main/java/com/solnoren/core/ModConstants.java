/*
 * Holds shared constants: the mod id and display name, tick timings and stat caps for horde and
 * zombie scaling, and the string keys under which entity and player data is saved. Every key
 * string begins with noches_muertas followed by a dot. That prefix is written out literally rather
 * than built from MOD_ID, so changing MOD_ID leaves the saved keys as they are. Saved data is
 * looked up by these exact strings, so editing a key's text makes values written under the old
 * text unreadable, while renaming the Java field has no such effect.
 */
package com.solnoren.core;

/**
 * Final, with only static fields, so it is used without an instance.
 */
public final class ModConstants {

    /**
     * Used as the namespace of the item tag locations built in ModTags, so the matching tag files
     * must sit under this id.
     */
    public static final String MOD_ID = "noches_muertas";
    public static final String MOD_NAME = "Noches Muertas";

    /**
     * One full day-night cycle of the game is 24,000 ticks, so dividing game time by this would
     * give a day count, e.g. 120,000 ticks is day 5.
     */
    public static final long TICKS_PER_DAY = 24_000L;
    /**
     * At the standard 20 ticks per second, 200 ticks is one check every 10 seconds.
     */
    public static final long HORDE_CHECK_INTERVAL_TICKS = 200L;
    /**
     * Written as 20 ticks times 60 seconds, i.e. 1,200 ticks or one minute at the normal tick
     * rate; the L suffixes keep the product in long arithmetic.
     */
    public static final long FAILED_HORDE_RETRY_TICKS = 20L * 60L;
    /**
     * Matches the 20 health points a vanilla zombie spawns with.
     */
    public static final double VANILLA_ZOMBIE_BASE_HP = 20.0;
    public static final double SPEED_BONUS_PER_TEN_DAYS = 0.01;
    public static final double KNOCKBACK_PER_DAY_AFTER_START = 0.01;
    /**
     * The game's knockback resistance attribute runs from 0 to 1, so both caps, 0.65 here and 0.95
     * for variants, stay inside that range; at 0.01 a step, 65 steps reach the general cap.
     */
    public static final double MAX_KNOCKBACK_RESISTANCE = 0.65;
    /**
     * A plain attribute value, not a multiplier; for scale, a vanilla zombie's base movement speed
     * is 0.23.
     */
    public static final double MAX_VARIANT_SPEED = 0.38;
    public static final double MAX_VARIANT_KNOCKBACK_RESISTANCE = 0.95;
    /**
     * Both radii are in blocks.
     */
    public static final double SCREAMER_PLAYER_SEARCH_RADIUS = 30.0;
    public static final double VARIANT_IDLE_SOUND_RADIUS = 24.0;

    /**
     * The private constructor blocks instantiation; the declarations after it are still static
     * members of the class.
     */
    private ModConstants() {
    }

    // Claves NBT
    public static final String NBT_ZOMBIE_SCALED = "noches_muertas.scaled";
    public static final String NBT_ZOMBIE_LEVEL = "noches_muertas.level";
    public static final String NBT_ZOMBIE_VARIANT = "noches_muertas.variant";
    public static final String NBT_ZOMBIE_VARIANT_APPLIED = "noches_muertas.variant_applied";
    public static final String NBT_ZOMBIE_EVOLUTION_STAGE = "noches_muertas.evolution_stage";
    /**
     * A key split across two lines is still one literal string; the break exists only in the
     * source.
     */
    public static final String NBT_COMMON_INFECTED_VISUAL_PROFILE =
            "noches_muertas.common_infected_visual_profile";
    public static final String NBT_SCREAMER_NEXT_SHOUT_TICK =
            "noches_muertas.screamer_next_shout_tick";
    public static final String NBT_NEXT_VARIANT_IDLE_SOUND_TICK =
            "noches_muertas.next_variant_idle_sound_tick";
    public static final String NBT_LAST_VARIANT_PARTICLE_TICK =
            "noches_muertas.last_variant_particle_tick";
    public static final String NBT_LAST_TANK_HURT_SOUND_TICK =
            "noches_muertas.last_tank_hurt_sound_tick";
    public static final String NBT_LAST_BLOATER_HURT_SOUND_TICK =
            "noches_muertas.last_bloater_hurt_sound_tick";
    public static final String NBT_LAST_RUNNER_ATTACK_SOUND_TICK =
            "noches_muertas.last_runner_attack_sound_tick";
    public static final String NBT_ZOMBIE_SPAWN_SOURCE = "noches_muertas.spawn_source";
    public static final String NBT_BLOOD_MOON_SPAWNED = "noches_muertas.blood_moon_spawned";
    public static final String NBT_SCREAMER_SUMMONED = "noches_muertas.screamer_summoned";
    public static final String NBT_CUSTOM_LOOT_DROPPED = "noches_muertas.custom_loot_dropped";
    public static final String NBT_DEVOURER_BOSS = "noches_muertas.devourer_boss";
    public static final String NBT_PATIENT_ZERO_BOSS = "noches_muertas.patient_zero_boss";
    public static final String NBT_NEXT_SPIKE_TRAP_DAMAGE_TICK = "noches_muertas.next_spike_trap_damage_tick";
    public static final String NBT_SPIKE_TRAP_REDUCED_LOOT = "noches_muertas.spike_trap_reduced_loot";
    public static final String NBT_COMBAT_STATS_COUNTED = "noches_muertas.combat_stats_counted";
    public static final String NBT_EVENT_IDENTITY_PROFILE =
            "noches_muertas.event_identity_profile";
    public static final String NBT_EVENT_IDENTITY_EVENT =
            "noches_muertas.event_identity_event";
    public static final String NBT_BLOCK_PRESSURE_TARGET =
            "noches_muertas.block_pressure_target";
    public static final String NBT_BLOCK_PRESSURE_PROGRESS =
            "noches_muertas.block_pressure_progress";
    public static final String NBT_BLOCK_PRESSURE_NEXT_TICK =
            "noches_muertas.block_pressure_next_tick";
    public static final String NBT_BLOCK_PRESSURE_BUILD_NEXT_TICK =
            "noches_muertas.block_pressure_build_next_tick";
    public static final String NBT_DEFENSE_PRESSURE_TARGET =
            "noches_muertas.defense_pressure_target";
    public static final String NBT_DEFENSE_PRESSURE_PROGRESS =
            "noches_muertas.defense_pressure_progress";
    public static final String NBT_DEFENSE_PRESSURE_NEXT_TICK =
            "noches_muertas.defense_pressure_next_tick";
    public static final String NBT_DEFENSE_PRESSURE_FLANK_NEXT_TICK =
            "noches_muertas.defense_pressure_flank_next_tick";
    public static final String NBT_CONSTRUCTION_INHIBITED_UNTIL =
            "noches_muertas.construction_inhibited_until";
    /**
     * The field says INFECTED_STATE but the saved string says state_animation; data is read and
     * written by the string, so keep the string unchanged when renaming the field.
     */
    public static final String NBT_INFECTED_STATE_LAST_TARGET =
            "noches_muertas.state_animation_last_target";
    public static final String NBT_INFECTED_STATE_NEXT_DETECT_TICK =
            "noches_muertas.state_animation_next_detect_tick";
    public static final String NBT_INFECTED_STATE_NEXT_DEFENSE_TICK =
            "noches_muertas.state_animation_next_defense_tick";
    /**
     * Here too the field name and the string differ: the string omits zombie_, and only the string
     * matters for saved data.
     */
    public static final String NBT_ZOMBIE_PILE_CLIMB_NEXT_TICK =
            "noches_muertas.pile_climb_next_tick";
    /**
     * The stored string drops the infected prefix that the field name carries.
     */
    public static final String NBT_INFECTED_UNDERWATER_IDENTITY_TICKS =
            "noches_muertas.underwater_identity_ticks";
    public static final String NBT_HARPY_AIRLIFT_NEXT_TICK =
            "noches_muertas.harpy_airlift_next_tick";
    public static final String NBT_HARPY_AIRLIFT_CARGO_LOCK_UNTIL =
            "noches_muertas.harpy_airlift_cargo_lock_until";
    public static final String NBT_VANILLA_MUTATION_APPLIED =
            "noches_muertas.vanilla_mutation_applied";
    public static final String NBT_VANILLA_MUTATION_TYPE =
            "noches_muertas.vanilla_mutation_type";
    public static final String NBT_VANILLA_HOSTILE_REPLACED =
            "noches_muertas.vanilla_hostile_replaced";
    public static final String NBT_VANILLA_HOSTILE_REPLACEMENT_SOURCE =
            "noches_muertas.vanilla_hostile_replacement_source";
    public static final String NBT_STARTER_SURVIVAL_LOG_GRANTED =
            "noches_muertas.starter_survival_log_granted";
    public static final String NBT_CHARRED_NETHER_LOG_GRANTED =
            "noches_muertas.charred_nether_log_granted";
    public static final String NBT_CHARRED_NETHER_INTRO_SHOWN =
            "noches_muertas.charred_nether_intro_shown";
    public static final String NBT_CHARRED_NETHER_NESTS_CLEANED =
            "noches_muertas.charred_nether_nests_cleaned";
    public static final String NBT_CHARRED_NETHER_CINDER_STORM_SURVIVED =
            "noches_muertas.charred_nether_cinder_storm_survived";
    public static final String NBT_CHARRED_NETHER_HOT_FRAGMENTS_BEST =
            "noches_muertas.charred_nether_hot_fragments_best";
    public static final String NBT_CHARRED_NETHER_PORTAL_BREACH_SEEN =
            "noches_muertas.charred_nether_portal_breach_seen";
    public static final String NBT_CHARRED_NETHER_REINFORCED_BREACH_SEEN =
            "noches_muertas.charred_nether_reinforced_breach_seen";
    public static final String NBT_CHARRED_NETHER_GATEKEEPER_SUMMONED =
            "noches_muertas.charred_nether_gatekeeper_summoned";
    public static final String NBT_CHARRED_NETHER_FISSURE_WARDEN_DEFEATED =
            "noches_muertas.charred_nether_fissure_warden_defeated";
    public static final String NBT_CHARRED_NETHER_END_PREPARATION_READY =
            "noches_muertas.charred_nether_end_preparation_ready";
    public static final String NBT_NETHER_CAMPAIGN = "noches_muertas.nether_campaign";
    public static final String NBT_SURVIVOR_STRUCTURE_NEXT_SCAN_TICK =
            "noches_muertas.survivor_structure_next_scan_tick";
    public static final String NBT_NETHER_HEATED_WEAPON =
            "noches_muertas.nether_heated_weapon";
    public static final String NBT_NETHER_END_GATEKEEPER =
            "noches_muertas.nether_end_gatekeeper";
}
