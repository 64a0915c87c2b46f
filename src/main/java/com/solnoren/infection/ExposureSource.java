/*
 * Kinds of exposure, each mapped to its own configured chance and amount.
 */
package com.solnoren.infection;

public enum ExposureSource {
    COMMON_ZOMBIE,
    RUNNER,
    TANK,
    SCREAMER,
    INFECTIOUS_BLOATER,
    CONTAMINATION_CLOUD,
    DEVOURER,
    PATIENT_ZERO,
    NETHER_AMBIENT,
    INFECTED_BAIT,
    IMPROVED_INFECTED_BAIT
}
