/*
 * Carries the day, level and base stats that ZombieVariantApplier scales per variant.
 */
package com.solnoren.variant;

public record ZombieVariantContext(
        long currentDay,
        int zombieLevel,
        double baseHealth,
        double baseDamage,
        double baseSpeed,
        double baseKnockbackResistance
) {
}
