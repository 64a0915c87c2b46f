/*
 * Immutable whole-campaign view carrying version, act, tracking, completion and equipment
 * readiness counts alongside the per-objective snapshots; it holds no logic.
 */
package com.solnoren.nether.campaign;

import java.util.List;

public record NetherCampaignSnapshot(int dataVersion,
                                     NetherCampaignAct currentAct,
                                     String trackedObjective,
                                     boolean campaignCompleted,
                                     boolean readyWeapon,
                                     int readyArmorPieces,
                                     int requiredArmorPieces,
                                     List<NetherCampaignObjectiveSnapshot> objectives) {
}
