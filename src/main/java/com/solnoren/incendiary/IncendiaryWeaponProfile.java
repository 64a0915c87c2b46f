/*
 * Fixed tuning values for the three incendiary weapons, given to the constructor by position in
 * the order of the fields below. Fire areas read radius, tickDamage, durationTicks and
 * fireSeconds. Throwing reads velocity and inaccuracy, and tooltips divide durationTicks and
 * cooldownTicks by 20 to show seconds.
 */
package com.solnoren.incendiary;

public enum IncendiaryWeaponProfile {
    CRUDE_FIRE_BOTTLE(
            "tooltip.noches_muertas.crude_fire_bottle",
            2.4F,
            5.0F,
            70,
            3,
            1.45D,
            26,
            0.78F,
            1.15F
    ),
    INFECTED_FUEL_FLASK(
            "tooltip.noches_muertas.infected_fuel_flask",
            3.0F,
            6.5F,
            100,
            4,
            1.80D,
            32,
            0.74F,
            1.05F
    ),
    /**
     * ScrapFlamethrowerItem reads this entry's tooltip, damage, radius, cooldown and noise values,
     * but not its velocity or inaccuracy, which are left at zero.
     */
    SCRAP_FLAMETHROWER(
            "tooltip.noches_muertas.scrap_flamethrower",
            1.45F,
            4.5F,
            48,
            3,
            2.10D,
            34,
            0.0F,
            0.0F
    );

    private final String tooltipKey;
    private final float radius;
    private final float tickDamage;
    private final int durationTicks;
    /**
     * Whole seconds passed to m_20254_ on each damage hit.
     */
    private final int fireSeconds;
    /**
     * ScrapFlamethrowerItem multiplies this by a per-player CellularSkillTree factor before
     * passing it to FirearmNoiseManager.emitGunshot.
     */
    private final double noiseIntensity;
    private final int cooldownTicks;
    private final float velocity;
    private final float inaccuracy;

    IncendiaryWeaponProfile(
            String tooltipKey,
            float radius,
            float tickDamage,
            int durationTicks,
            int fireSeconds,
            double noiseIntensity,
            int cooldownTicks,
            float velocity,
            float inaccuracy
    ) {
        this.tooltipKey = tooltipKey;
        this.radius = radius;
        this.tickDamage = tickDamage;
        this.durationTicks = durationTicks;
        this.fireSeconds = fireSeconds;
        this.noiseIntensity = noiseIntensity;
        this.cooldownTicks = cooldownTicks;
        this.velocity = velocity;
        this.inaccuracy = inaccuracy;
    }

    public String getTooltipKey() { return this.tooltipKey; }
    public float getRadius() { return this.radius; }
    public float getTickDamage() { return this.tickDamage; }
    public int getDurationTicks() { return this.durationTicks; }
    public int getFireSeconds() { return this.fireSeconds; }
    public double getNoiseIntensity() { return this.noiseIntensity; }
    public int getCooldownTicks() { return this.cooldownTicks; }
    public float getVelocity() { return this.velocity; }
    public float getInaccuracy() { return this.inaccuracy; }
}
