/*
 * Immutable per-objective view that pairs stored progress, completion and reward state with the
 * objective's target and completion day.
 */
package com.solnoren.nether.campaign;

public record NetherCampaignObjectiveSnapshot(String id,
                                              int progress,
                                              int target,
                                              boolean completed,
                                              boolean rewardClaimed,
                                              long completedDay) {
}
