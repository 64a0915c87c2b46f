/*
 * Ordered campaign acts, each with a serialized id and a rank spaced by tens; isAtLeast compares
 * ranks, not declaration position.
 */
package com.solnoren.nether.campaign;

import java.util.Arrays;

public enum NetherCampaignAct {
    LOCKED("locked", 0),
    BRIDGEHEAD("bridgehead", 10),
    ADAPTATION("adaptation", 20),
    RETALIATION("retaliation", 30),
    TRIANGULATION("triangulation", 40),
    CUSTODIAN("custodian", 50),
    END_PREPARATION("end_preparation", 60),
    COMPLETE("complete", 70);

    private final String serializedId;
    private final int order;

    NetherCampaignAct(final String serializedId, final int order) {
        this.serializedId = serializedId;
        this.order = order;
    }

    public String serializedId() {
        return this.serializedId;
    }

    public int order() {
        return this.order;
    }

    public boolean isAtLeast(final NetherCampaignAct other) {
        return this.order >= other.order;
    }

    /**
     * Exact, case-sensitive match on the serialized id; an unknown or null id falls back to LOCKED
     * instead of throwing.
     */
    public static NetherCampaignAct fromSerializedId(final String id) {
        return Arrays.stream(values())
                .filter(act -> act.serializedId.equals(id))
                .findFirst()
                .orElse(LOCKED);
    }
}
