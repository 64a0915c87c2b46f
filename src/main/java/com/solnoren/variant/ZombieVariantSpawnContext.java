/*
 * Situations a variant is chosen for; rules and weights differ per value.
 */
package com.solnoren.variant;

public enum ZombieVariantSpawnContext {
    NATURAL,
    HORDE,
    BLOOD_MOON_HORDE,
    SCREAMER_MINION
}
