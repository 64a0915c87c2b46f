/*
 * Read-only view of research-guide state with lookups that return 0 for missing stats or branches
 * and treat blank vocation ids as never matching.
 */
package com.solnoren.network;

import com.solnoren.combat.CombatStatType;

import java.util.Map;
import java.util.Set;

public record ResearchGuideSnapshot(
    long currentDay,
    Set<String> completedResearchIds,
    Map<CombatStatType, Integer> combatStats,
    String activeVocationId,
    String maximizedVocationId,
    Map<String, Integer> branchPoints,
    CharredNetherMissionSnapshot charredNetherMissions
) {
    public boolean hasResearch(String researchId) {
        return this.completedResearchIds.contains(researchId);
    }

    public int combatStat(CombatStatType statType) {
        return this.combatStats.getOrDefault(statType, 0);
    }

    public int branchPoints(String branchId) {
        return this.branchPoints.getOrDefault(branchId, 0);
    }

    public boolean hasActiveVocation(String vocationId) {
        // A blank argument never matches, so the "" sent for "no vocation" cannot count as an
        // active vocation.
        return !vocationId.isBlank() && vocationId.equals(this.activeVocationId);
    }

    public boolean hasMaximizedVocation(String vocationId) {
        return !vocationId.isBlank() && vocationId.equals(this.maximizedVocationId);
    }

    /**
     * Prefers the active vocation. Otherwise it picks the non-"base" branch with the most spent
     * points: {base 9, a 2, b 5} gives "b". Because the test is strictly greater, zero-point
     * branches are never chosen, ties keep whichever entry comes first, and "" means no branch has
     * points.
     */
    public String suggestedBranchId() {
        if (!this.activeVocationId.isBlank()) {
            return this.activeVocationId;
        }

        String bestId = "";
        int bestPoints = 0;
        for (Map.Entry<String, Integer> entry : this.branchPoints.entrySet()) {
            int points = entry.getValue();
            if (points > bestPoints && !"base".equals(entry.getKey())) {
                bestId = entry.getKey();
                bestPoints = points;
            }
        }
        return bestId;
    }
}
