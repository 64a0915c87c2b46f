/*
 * Immutable stored state of one objective. Each update returns a new instance, which callers must
 * save through PlayerNetherCampaignData.putObjective.
 */
package com.solnoren.nether.campaign;

public record NetherCampaignObjectiveState(int progress,
                                           boolean completed,
                                           boolean rewardClaimed,
                                           long completedDay) {
    public static final NetherCampaignObjectiveState EMPTY = new NetherCampaignObjectiveState(0, false, false, 0L);

    /**
     * Progress clamps to 0..1000000, and a target below 1 counts as 1. Completion is sticky, so
     * lower progress never clears it. The day is set only on the first transition and is at least
     * 1: day 0 stores 1.
     */
    public NetherCampaignObjectiveState withProgress(int newProgress, int target, long day) {
        int safeProgress = Math.max(0, Math.min(1000000, newProgress));
        boolean nowCompleted = completed || safeProgress >= Math.max(1, target);
        long dayCompleted = completedDay;
        if (!completed && nowCompleted) {
            dayCompleted = Math.max(1L, day);
        }
        return new NetherCampaignObjectiveState(safeProgress, nowCompleted, rewardClaimed, dayCompleted);
    }

    public NetherCampaignObjectiveState withRewardClaimed() {
        return new NetherCampaignObjectiveState(progress, completed, true, completedDay);
    }
}
