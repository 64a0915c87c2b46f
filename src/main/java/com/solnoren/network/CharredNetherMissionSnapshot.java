/*
 * Immutable record of Nether mission progress, sent inside the research guide packet; EMPTY holds
 * zero or false in every field.
 */
package com.solnoren.network;

public record CharredNetherMissionSnapshot(
    int nestsCleaned,
    boolean cinderStormSurvived,
    int hotFragmentsBest,
    boolean portalBreachSeen,
    boolean fissureWardenDefeated,
    boolean endPreparationReady
) {
    public static final CharredNetherMissionSnapshot EMPTY = new CharredNetherMissionSnapshot(0, false, 0, false, false, false);
}
