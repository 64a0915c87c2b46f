/*
 * Lists the four stimulus kinds the perception code reacts to, each with a Spanish display name
 * used in debug logs.
 */
package com.solnoren.perception;

public enum InfectedStimulusType {
    MINING_NOISE("ruido de mineria"),
    BLOCK_BREAK("bloque roto"),
    LIGHT("luz colocada"),
    GUNSHOT("disparo");

    private final String displayName;

    InfectedStimulusType(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
