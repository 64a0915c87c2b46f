/*
 * Names the kinds of horde assault, each carrying a lowercase string id that getId returns and
 * that HordeManager prints in its debug logs.
 */
package com.solnoren.horde;

public enum HordeAssaultType {
    SMALL("small"),
    PRESSURE("pressure"),
    HEAVY("heavy"),
    BLOOD_MOON("blood_moon"),
    DAY100_OPENING("day100_opening"),
    DAY100_MUTATION("day100_mutation"),
    DAY100_COLLAPSE("day100_collapse");

    private final String id;

    HordeAssaultType(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
