/*
 * Defines a fixed catalogue of firearms, each constant carrying its own stat block: tooltip
 * translation key, damage, range, hitbox inflation, cooldown in ticks, noise intensity, jam
 * chance, shot volume and pitch, a deferred shot sound and an automatic flag. Constants built with
 * eleven arguments go through a constructor that forwards them with automatic set to false, while
 * those with a twelfth argument set the flag themselves. Getters return the stored values
 * unchanged, except the shot sound, which is fetched from its supplier on every call. Identity
 * checks and switches at the end add shotgun spread visuals and single-weapon features on top of
 * the stat block.
 */
package com.solnoren.firearm;

import com.solnoren.registry.ModSounds;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;

/**
 * Every constant lists its arguments in the same order: id, tooltip key, damage, range, hitbox
 * inflation, cooldown ticks, noise intensity, jam chance, sound volume, sound pitch, sound
 * supplier, then an optional automatic flag.
 */
public enum FirearmType {
    /**
     * Eleven arguments, so the short constructor applies and this pistol is not automatic, with an
     * 18-tick cooldown between shots.
     */
    RUSTED_PISTOL(
            "rusted_pistol",
            "tooltip.noches_muertas.rusted_pistol",
            18.0f,
            24.0,
            0.35,
            18,
            1.0,
            0.08,
            1.45f,
            1.05f,
            ModSounds.RUSTED_PISTOL_SHOT
    ),
    OLD_REVOLVER(
            "old_revolver",
            "tooltip.noches_muertas.old_revolver",
            24.0f,
            28.0,
            0.30,
            24,
            1.1,
            0.06,
            1.6f,
            0.92f,
            ModSounds.OLD_REVOLVER_SHOT
    ),
    SAWED_OFF_SHOTGUN(
            "sawed_off_shotgun",
            "tooltip.noches_muertas.sawed_off_shotgun",
            42.0f,
            14.0,
            0.95,
            38,
            1.55,
            0.11,
            1.85f,
            0.78f,
            ModSounds.SAWED_OFF_SHOTGUN_SHOT
    ),
    BOLT_ACTION_RIFLE(
            "bolt_action_rifle",
            "tooltip.noches_muertas.bolt_action_rifle",
            38.0f,
            52.0,
            0.22,
            46,
            1.35,
            0.07,
            1.7f,
            0.88f,
            ModSounds.BOLT_ACTION_RIFLE_SHOT
    ),
    REINFORCED_PISTOL(
            "reinforced_pistol",
            "tooltip.noches_muertas.reinforced_pistol",
            32.0f,
            30.0,
            0.28,
            16,
            1.15,
            0.05,
            1.55f,
            0.98f,
            ModSounds.REINFORCED_PISTOL_SHOT
    ),
    /**
     * The trailing true selects the full constructor and marks this weapon automatic; like the
     * other automatic constants, it pairs that with a short cooldown, 8 ticks here.
     */
    SCRAP_NAILGUN(
            "scrap_nailgun",
            "tooltip.noches_muertas.scrap_nailgun",
            14.0f,
            26.0,
            0.24,
            8,
            0.8,
            0.07,
            1.25f,
            1.28f,
            ModSounds.SCRAP_NAILGUN_SHOT,
            true
    ),
    TUBE_SMG(
            "tube_smg",
            "tooltip.noches_muertas.tube_smg",
            20.0f,
            32.0,
            0.26,
            6,
            1.35,
            0.10,
            1.45f,
            1.12f,
            ModSounds.TUBE_SMG_SHOT,
            true
    ),
    IMPROVISED_AUTOMATIC_RIFLE(
            "improvised_automatic_rifle",
            "tooltip.noches_muertas.improvised_automatic_rifle",
            28.0f,
            44.0,
            0.24,
            7,
            1.65,
            0.11,
            1.65f,
            0.95f,
            ModSounds.IMPROVISED_AUTOMATIC_RIFLE_SHOT,
            true
    ),
    TRENCH_REVOLVER(
            "trench_revolver",
            "tooltip.noches_muertas.trench_revolver",
            40.0f,
            34.0,
            0.28,
            22,
            1.25,
            0.05,
            1.75f,
            0.88f,
            ModSounds.TRENCH_REVOLVER_SHOT
    ),
    PIPE_CARBINE(
            "pipe_carbine",
            "tooltip.noches_muertas.pipe_carbine",
            50.0f,
            50.0,
            0.22,
            34,
            1.45,
            0.06,
            1.75f,
            0.86f,
            ModSounds.PIPE_CARBINE_SHOT
    ),
    BREACHER_SHOTGUN(
            "breacher_shotgun",
            "tooltip.noches_muertas.breacher_shotgun",
            76.0f,
            18.0,
            1.15,
            48,
            1.85,
            0.09,
            2.1f,
            0.72f,
            ModSounds.BREACHER_SHOTGUN_SHOT
    ),
    /**
     * Matches BREACHER_SHOTGUN in damage, range, inflation, volume and sound, but has a longer
     * cooldown (54 against 48), more noise and a higher jam chance; it is the only constant for
     * which hasIntegratedLauncher returns true.
     */
    COUPLED_BREACHER_SHOTGUN(
            "coupled_breacher_shotgun",
            "tooltip.noches_muertas.coupled_breacher_shotgun",
            76.0f,
            18.0,
            1.15,
            54,
            2.05,
            0.11,
            2.1f,
            0.68f,
            ModSounds.BREACHER_SHOTGUN_SHOT
    ),
    SCRAP_MACHINE_GUN(
            "scrap_machine_gun",
            "tooltip.noches_muertas.scrap_machine_gun",
            32.0f,
            38.0,
            0.32,
            5,
            2.15,
            0.13,
            1.70f,
            0.84f,
            ModSounds.SCRAP_MACHINE_GUN_SHOT,
            true
    ),
    /**
     * Reuses the TUBE_SMG shot sound but uses its own cooldown, volume and pitch values.
     */
    SUPPORT_TUBE_SMG(
            "support_tube_smg",
            "tooltip.noches_muertas.support_tube_smg",
            17.0f,
            34.0,
            0.28,
            5,
            1.25,
            0.06,
            1.35f,
            1.16f,
            ModSounds.TUBE_SMG_SHOT,
            true
    ),
    PRIMARY_COIL_RIFLE(
            "primary_coil_rifle",
            "tooltip.noches_muertas.primary_coil_rifle",
            110.0f,
            64.0,
            0.20,
            62,
            2.10,
            0.04,
            2.15f,
            0.65f,
            ModSounds.PRIMARY_COIL_RIFLE_SHOT
    ),
    UNSTABLE_PRIMARY_RIFLE(
            "unstable_primary_rifle",
            "tooltip.noches_muertas.unstable_primary_rifle",
            42.0f,
            58.0,
            0.24,
            8,
            2.35,
            0.14,
            1.85f,
            0.70f,
            ModSounds.UNSTABLE_PRIMARY_RIFLE_SHOT,
            true
    ),
    INFECTED_MARKSMAN_RIFLE(
            "infected_marksman_rifle",
            "tooltip.noches_muertas.infected_marksman_rifle",
            90.0f,
            78.0,
            0.18,
            54,
            1.80,
            0.05,
            2.00f,
            0.76f,
            ModSounds.INFECTED_MARKSMAN_RIFLE_SHOT
    ),
    SCOPED_INFECTED_MARKSMAN_RIFLE(
            "scoped_infected_marksman_rifle",
            "tooltip.noches_muertas.scoped_infected_marksman_rifle",
            90.0f,
            82.0,
            0.16,
            56,
            1.75,
            0.04,
            2.00f,
            0.74f,
            ModSounds.INFECTED_MARKSMAN_RIFLE_SHOT
    ),
    DOUBLE_BARREL_BREACHER(
            "double_barrel_breacher",
            "tooltip.noches_muertas.double_barrel_breacher",
            108.0f,
            14.0,
            1.25,
            70,
            2.20,
            0.10,
            2.25f,
            0.62f,
            ModSounds.DOUBLE_BARREL_BREACHER_SHOT
    ),
    /**
     * Shares the DOUBLE_BARREL_BREACHER shot sound; the pitch of 0.58 is the lowest in the list.
     */
    TANK_SHOTGUN(
            "tank_shotgun",
            "tooltip.noches_muertas.tank_shotgun",
            88.0f,
            10.0,
            1.35,
            62,
            2.05,
            0.13,
            2.20f,
            0.58f,
            ModSounds.DOUBLE_BARREL_BREACHER_SHOT
    ),
    /**
     * Reuses the PIPE_CARBINE shot sound; the semicolon here closes the constant list, so new
     * constants must go before it.
     */
    FIELD_MEDIC_CARBINE(
            "field_medic_carbine",
            "tooltip.noches_muertas.field_medic_carbine",
            38.0f,
            46.0,
            0.22,
            32,
            1.25,
            0.05,
            1.55f,
            0.92f,
            ModSounds.PIPE_CARBINE_SHOT
    );

    /**
     * In every constant the id is the constant name in lowercase, and the tooltip key is that id
     * with a fixed prefix.
     */
    private final String id;
    private final String tooltipKey;
    private final float damage;
    private final double range;
    private final double hitboxInflation;
    private final int cooldownTicks;
    private final double noiseIntensity;
    private final double jamChance;
    private final float soundVolume;
    private final float soundPitch;
    /**
     * Held as a supplier, so no sound is looked up while the enum constants are being built; the
     * lookup happens in getShotSound.
     */
    private final Supplier<SoundEvent> shotSound;
    /**
     * True for six constants only: SCRAP_NAILGUN, TUBE_SMG, IMPROVISED_AUTOMATIC_RIFLE,
     * SCRAP_MACHINE_GUN, SUPPORT_TUBE_SMG and UNSTABLE_PRIMARY_RIFLE.
     */
    private final boolean automatic;

    /**
     * Forwards to the full constructor with automatic set to false, which lets non-automatic
     * constants leave out the flag.
     */
    FirearmType(String id,
                String tooltipKey,
                float damage,
                double range,
                double hitboxInflation,
                int cooldownTicks,
                double noiseIntensity,
                double jamChance,
                float soundVolume,
                float soundPitch,
                Supplier<SoundEvent> shotSound) {
        this(id, tooltipKey, damage, range, hitboxInflation, cooldownTicks, noiseIntensity, jamChance, soundVolume, soundPitch, shotSound, false);
    }

    /**
     * Stores every argument as given without checking ranges, so a negative cooldown or a jam
     * chance above one would be kept unchanged.
     */
    FirearmType(String id,
                String tooltipKey,
                float damage,
                double range,
                double hitboxInflation,
                int cooldownTicks,
                double noiseIntensity,
                double jamChance,
                float soundVolume,
                float soundPitch,
                Supplier<SoundEvent> shotSound,
                boolean automatic) {
        this.id = id;
        this.tooltipKey = tooltipKey;
        this.damage = damage;
        this.range = range;
        this.hitboxInflation = hitboxInflation;
        this.cooldownTicks = cooldownTicks;
        this.noiseIntensity = noiseIntensity;
        this.jamChance = jamChance;
        this.soundVolume = soundVolume;
        this.soundPitch = soundPitch;
        this.shotSound = shotSound;
        this.automatic = automatic;
    }

    public String getId() {
        return id;
    }

    public String getTooltipKey() {
        return tooltipKey;
    }

    public float getDamage() {
        return damage;
    }

    public double getRange() {
        return range;
    }

    public double getHitboxInflation() {
        return hitboxInflation;
    }

    public int getCooldownTicks() {
        return cooldownTicks;
    }

    public double getNoiseIntensity() {
        return noiseIntensity;
    }

    public double getJamChance() {
        return jamChance;
    }

    public float getSoundVolume() {
        return soundVolume;
    }

    public float getSoundPitch() {
        return soundPitch;
    }

    /**
     * Calls the supplier on each invocation rather than caching its result, so callers get
     * whatever the supplier returns at that moment.
     */
    public SoundEvent getShotSound() {
        return shotSound.get();
    }

    public boolean isAutomatic() {
        return automatic;
    }

    /**
     * Lists the same five constants that getVisualPelletCount and getVisualSpreadDegrees handle,
     * so a new shotgun needs entries in all three methods to stay consistent.
     */
    public boolean usesShotgunSpreadVisuals() {
        return this == SAWED_OFF_SHOTGUN
                || this == BREACHER_SHOTGUN
                || this == COUPLED_BREACHER_SHOTGUN
                || this == DOUBLE_BARREL_BREACHER
                || this == TANK_SHOTGUN;
    }

    /**
     * Shotgun constants get their own pellet counts, from 7 for SAWED_OFF_SHOTGUN to 12 for
     * DOUBLE_BARREL_BREACHER; all other constants fall to the default of one pellet.
     */
    public int getVisualPelletCount() {
        return switch (this) {
            case SAWED_OFF_SHOTGUN -> 7;
            case BREACHER_SHOTGUN, COUPLED_BREACHER_SHOTGUN -> 9;
            case DOUBLE_BARREL_BREACHER -> 12;
            case TANK_SHOTGUN -> 10;
            default -> 1;
        };
    }

    /**
     * Non-shotgun constants return 0.0, which together with their single pellet means no spread;
     * TANK_SHOTGUN has the widest spread at 9.0 degrees.
     */
    public double getVisualSpreadDegrees() {
        return switch (this) {
            case SAWED_OFF_SHOTGUN -> 7.0;
            case BREACHER_SHOTGUN, COUPLED_BREACHER_SHOTGUN -> 5.5;
            case DOUBLE_BARREL_BREACHER -> 8.5;
            case TANK_SHOTGUN -> 9.0;
            default -> 0.0;
        };
    }

    /**
     * Returns true for exactly one constant; every other constant, including plain
     * BREACHER_SHOTGUN, returns false.
     */
    public boolean hasIntegratedLauncher() {
        return this == COUPLED_BREACHER_SHOTGUN;
    }

    /**
     * Returns true only for TANK_SHOTGUN.
     */
    public boolean hasTankShockAction() {
        return this == TANK_SHOTGUN;
    }

    /**
     * Returns true only for the scoped marksman rifle, not for the unscoped
     * INFECTED_MARKSMAN_RIFLE that shares its sound and damage.
     */
    public boolean supportsScopeZoom() {
        return this == SCOPED_INFECTED_MARKSMAN_RIFLE;
    }
}
