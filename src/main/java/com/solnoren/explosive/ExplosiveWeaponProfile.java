/*
 * Holds fixed tuning values for each explosive type, read through getters. The projectile uses the
 * damages and radius for falloff, the fuse for detonation timing, the gravity for its arc, and the
 * noise value for the gunshot report. Each constant's values are fixed at construction.
 */
package com.solnoren.explosive;

public enum ExplosiveWeaponProfile {
    /**
     * Arguments follow the constructor order: tooltip key, center damage, edge damage, radius,
     * noise intensity, cooldown ticks, fuse ticks, velocity, inaccuracy, gravity.
     */
    IMPROVISED_GRENADE("tooltip.noches_muertas.improvised_grenade", 42.0F, 10.0F, 3.0D, 1.65D, 24, 60, 0.85F, 1.0F, 0.05F),
    NAIL_GRENADE("tooltip.noches_muertas.nail_grenade", 58.0F, 16.0F, 4.0D, 1.95D, 30, 70, 0.82F, 1.1F, 0.052F),
    LAUNCHER_GRENADE("tooltip.noches_muertas.launcher_grenade", 92.0F, 24.0F, 4.5D, 2.25D, 0, 100, 1.35F, 0.55F, 0.035F);

    private final String tooltipKey;
    private final float centerDamage;
    private final float edgeDamage;
    private final double radius;
    private final double noiseIntensity;
    private final int cooldownTicks;
    /**
     * Fuse length is in projectile ticks alive. The projectile detonates once its tick count
     * reaches this value, if no hit came first.
     */
    private final int fuseTicks;
    private final float velocity;
    private final float inaccuracy;
    private final float gravity;

    ExplosiveWeaponProfile(String tooltipKey, float centerDamage, float edgeDamage, double radius, double noiseIntensity, int cooldownTicks, int fuseTicks, float velocity, float inaccuracy, float gravity) {
        this.tooltipKey = tooltipKey;
        this.centerDamage = centerDamage;
        this.edgeDamage = edgeDamage;
        this.radius = radius;
        this.noiseIntensity = noiseIntensity;
        this.cooldownTicks = cooldownTicks;
        this.fuseTicks = fuseTicks;
        this.velocity = velocity;
        this.inaccuracy = inaccuracy;
        this.gravity = gravity;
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

    public double getNoiseIntensity() {
        return this.noiseIntensity;
    }

    public int getCooldownTicks() {
        return this.cooldownTicks;
    }

    public int getFuseTicks() {
        return this.fuseTicks;
    }

    public float getVelocity() {
        return this.velocity;
    }

    public float getInaccuracy() {
        return this.inaccuracy;
    }

    public float getGravity() {
        return this.gravity;
    }
}
