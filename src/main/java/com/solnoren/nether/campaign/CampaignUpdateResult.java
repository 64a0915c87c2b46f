/*
 * Outcome of one campaign progress update; changed() is true if progress differs or any of the
 * three flags is set, so NO_CHANGE reports false.
 */
package com.solnoren.nether.campaign;

public record CampaignUpdateResult(int previousProgress, int newProgress, boolean newlyCompleted, boolean actChanged,
                                   boolean rewardGranted) {
    public static final CampaignUpdateResult NO_CHANGE = new CampaignUpdateResult(0, 0, false, false, false);

    public boolean changed() {
        return this.previousProgress != this.newProgress || this.newlyCompleted || this.actChanged || this.rewardGranted;
    }
}
