/*
 * Seven plain constants for drop categories, from wood to three ore tiers.
 */
package com.solnoren.progression;

public enum GathererDropCategory {
    WOOD,
    FORAGE,
    MEDICINAL,
    RUIN_SCRAP,
    COMMON_ORE,
    MEDIUM_ORE,
    RARE_ORE
}
