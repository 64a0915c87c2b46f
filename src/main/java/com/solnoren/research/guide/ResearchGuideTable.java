/*
 * Guide tables an entry can belong to, each carrying the fixed key string the guide passes to
 * Component when naming that table.
 */
package com.solnoren.research.guide;

public enum ResearchGuideTable {
    RESEARCH("screen.noches_muertas.survival_log.table.research"),
    ARMAMENT("screen.noches_muertas.survival_log.table.armament");

    private final String translationKey;

    ResearchGuideTable(String translationKey) {
        this.translationKey = translationKey;
    }

    public String translationKey() {
        return translationKey;
    }
}
