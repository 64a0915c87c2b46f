/*
 * Lists the stats of six defense items in one table. Each constant holds a tooltip translation
 * key, blast stats (center and edge damage, radius, fuse, arming time, trigger radius), a noise
 * intensity and turret stats (damage, range, cooldown). The three predicates at the end sort
 * constants by identity. Explosive covers the mine and the breacher charge; automatic covers the
 * heavy, grenade-launcher and flamethrower turrets; turret adds the manual turret to those three.
 * A new constant belongs to none of these groups until it is listed there.
 */
package com.solnoren.defense;

public enum DefenseWeaponProfile {
    /**
     * Arguments are positional in constructor order, so SCRAP_MINE has fuseTicks 0, armTicks 45
     * and triggerRadius 1.45, while BREACHER_CHARGE has fuseTicks 60 with armTicks and
     * triggerRadius at 0.
     */
    SCRAP_MINE("tooltip.noches_muertas.scrap_mine", 40.0F, 12.0F, 3.8, 0, 45, 1.45, 1.75, 0.0F, 0.0, 0),
    BREACHER_CHARGE("tooltip.noches_muertas.breacher_charge", 74.0F, 24.0F, 4.6, 60, 0, 0.0, 2.45, 0.0F, 0.0, 0),
    MANUAL_SCRAP_TURRET("tooltip.noches_muertas.manual_scrap_turret", 0.0F, 0.0F, 0.0, 0, 0, 0.0, 1.55, 22.0F, 30.0, 15),
    HEAVY_AUTOMATIC_TURRET("tooltip.noches_muertas.heavy_automatic_turret", 0.0F, 0.0F, 0.0, 0, 40, 0.0, 2.20, 18.0F, 31.0, 14),
    /**
     * The only profile with nonzero values in both the blast group and the turret group.
     */
    GRENADE_LAUNCHER_TURRET("tooltip.noches_muertas.grenade_launcher_turret", 128.0F, 34.0F, 5.1, 0, 60, 0.0, 2.65, 128.0F, 34.0, 64),
    FLAMETHROWER_TURRET("tooltip.noches_muertas.flamethrower_turret", 0.0F, 0.0F, 0.0, 0, 50, 0.0, 2.15, 7.0F, 10.5, 24);

    private final String tooltipKey;
    private final float centerDamage;
    private final float edgeDamage;
    private final double radius;
    private final int fuseTicks;
    private final int armTicks;
    private final double triggerRadius;
    private final double noiseIntensity;
    private final float turretDamage;
    private final double turretRange;
    private final int turretCooldownTicks;

    /**
     * Values are stored as given, with no range checks.
     */
    DefenseWeaponProfile(String tooltipKey, float centerDamage, float edgeDamage, double radius, int fuseTicks, int armTicks,
                         double triggerRadius, double noiseIntensity, float turretDamage, double turretRange, int turretCooldownTicks) {
        this.tooltipKey = tooltipKey;
        this.centerDamage = centerDamage;
        this.edgeDamage = edgeDamage;
        this.radius = radius;
        this.fuseTicks = fuseTicks;
        this.armTicks = armTicks;
        this.triggerRadius = triggerRadius;
        this.noiseIntensity = noiseIntensity;
        this.turretDamage = turretDamage;
        this.turretRange = turretRange;
        this.turretCooldownTicks = turretCooldownTicks;
    }

    public String getTooltipKey() {
        return this.tooltipKey;
    }

    public float getCenterDamage() {
        return this.centerDamage;
    }

    public float getEdgeDamage() {
        return this.edgeDamage;
    }

    public double getRadius() {
        return this.radius;
    }

    public int getFuseTicks() {
        return this.fuseTicks;
    }

    public int getArmTicks() {
        return this.armTicks;
    }

    public double getTriggerRadius() {
        return this.triggerRadius;
    }

    public double getNoiseIntensity() {
        return this.noiseIntensity;
    }

    public float getTurretDamage() {
        return this.turretDamage;
    }

    public double getTurretRange() {
        return this.turretRange;
    }

    public int getTurretCooldownTicks() {
        return this.turretCooldownTicks;
    }

    public boolean isExplosivePlacement() {
        return this == SCRAP_MINE || this == BREACHER_CHARGE;
    }

    public boolean isAutomaticPlacement() {
        return this == HEAVY_AUTOMATIC_TURRET
                || this == GRENADE_LAUNCHER_TURRET
                || this == FLAMETHROWER_TURRET;
    }

    public boolean isTurretPlacement() {
        return this == MANUAL_SCRAP_TURRET || isAutomaticPlacement();
    }
}
