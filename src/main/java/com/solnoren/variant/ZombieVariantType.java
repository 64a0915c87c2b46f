/*
 * Defines the fixed catalogue of zombie variants. Each constant carries a lowercase string id, a
 * display name, a minimum day, health, damage and speed multipliers, a knockback resistance bonus
 * and two flags for horde and natural appearance. The constructor sets every value once and the
 * getters expose them. byId maps a string back to a constant by lowercasing it with the root
 * locale and comparing it against each id in declaration order.
 */
package com.solnoren.variant;

import java.util.Locale;
import java.util.Optional;

public enum ZombieVariantType {
    COMMON_INFECTED("common_infected", "Infectado", 1, 1.00D, 1.00D, 1.00D, 0.00D, true, true),
    RUNNER("runner", "Corredor", 5, 0.70D, 0.85D, 1.45D, 0.00D, true, true),
    TANK("tank", "Tanque", 10, 2.05D, 1.35D, 0.64D, 0.55D, true, true),
    SCREAMER("screamer", "Gritón", 15, 0.85D, 0.50D, 1.00D, 0.08D, true, true),
    INFECTIOUS_BLOATER("infectious_bloater", "Explosivo infeccioso", 18, 1.40D, 0.70D, 0.65D, 0.20D, true, true),
    FUNGAL_HEAD_INFECTED("fungal_head_infected", "Hongocefalico", 20, 1.05D, 0.85D, 0.90D, 0.05D, true, true),
    STRONG_ARMED_INFECTED("strong_armed_infected", "Brazos Fuertes", 25, 1.55D, 1.00D, 1.00D, 0.25D, true, true),
    /**
     * These two entries are the only ones with both appearance flags false. The three entries
     * after them can join hordes but have canAppearNaturally false.
     */
    INFECTED_DROWNED("infected_drowned", "Ahogado infectado", 50, 1.25D, 0.90D, 0.85D, 0.15D, false, false),
    ADVANCED_AQUATIC_INFECTED("advanced_aquatic_infected", "Acuatico avanzado", 70, 1.45D, 1.05D, 1.05D, 0.18D, false,
            false),
    INFECTED_HARPY("infected_harpy", "Harpia infectada", 70, 1.15D, 0.85D, 1.35D, 0.05D, true, false),
    SPORE_CARRIER("spore_carrier", "Portador aereo de esporas", 80, 1.35D, 0.55D, 0.80D, 0.20D, true, false),
    WINGED_SCREAMER("winged_screamer", "Griton alado", 90, 1.20D, 0.55D, 1.05D, 0.08D, true, false);

    private final String id;
    private final String displayName;
    /**
     * Across the constants this never decreases in declaration order and runs from 1 to 90; the
     * harpy and advanced aquatic entries share 70.
     */
    private final int defaultMinDay;
    /**
     * COMMON_INFECTED has 1.00 for health, damage and speed, and the other rows differ from it,
     * for example TANK with 2.05 health and 0.64 speed.
     */
    private final double healthMultiplier;
    private final double damageMultiplier;
    private final double speedMultiplier;
    /**
     * This is 0.00 for the first two constants and reaches 0.55 for TANK.
     */
    private final double knockbackResistanceBonus;
    private final boolean canAppearInHordes;
    private final boolean canAppearNaturally;

    ZombieVariantType( 
        String id,
        String displayName,
        int defaultMinDay,
        double healthMultiplier,
        double damageMultiplier,
        double speedMultiplier,
        double knockbackResistanceBonus,
        boolean canAppearInHordes,
        boolean canAppearNaturally) {
        this.id = id;
        this.displayName = displayName;
        this.defaultMinDay = defaultMinDay;
        this.healthMultiplier = healthMultiplier;
        this.damageMultiplier = damageMultiplier;
        this.speedMultiplier = speedMultiplier;
        this.knockbackResistanceBonus = knockbackResistanceBonus;
        this.canAppearInHordes = canAppearInHordes;
        this.canAppearNaturally = canAppearNaturally;
    }

    public String getId() {
        return this.id;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public int getDefaultMinDay() {
        return this.defaultMinDay;
    }

    public double getHealthMultiplier() {
        return this.healthMultiplier;
    }

    public double getDamageMultiplier() {
        return this.damageMultiplier;
    }

    public double getSpeedMultiplier() {
        return this.speedMultiplier;
    }

    public double getKnockbackResistanceBonus() {
        return this.knockbackResistanceBonus;
    }

    public boolean canAppearInHordes() {
        return this.canAppearInHordes;
    }

    public boolean canAppearNaturally() {
        return this.canAppearNaturally;
    }

    /**
     * Returns true for every constant, whatever its fields hold.
     */
    public boolean requiresDebugName() {
        return true;
    }

    /**
     * Lowercasing with Locale.ROOT keeps the match independent of the default locale, so "RUNNER"
     * finds RUNNER. A null id throws from toLowerCase, and an unknown id gives an empty Optional.
     */
    public static Optional<ZombieVariantType> byId(String id) {
        String normalizedId = id.toLowerCase(Locale.ROOT);

        for (ZombieVariantType type : values()) {
            if (type.id.equals(normalizedId)) {
                return Optional.of(type);
            }
        }

        return Optional.empty();
    }
}
