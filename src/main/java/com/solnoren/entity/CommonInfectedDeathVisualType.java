/*
 * Lists five death visual variants, each tied to a lowercase string id that byId maps back to its
 * constant.
 */
package com.solnoren.entity;

import java.util.Locale;

public enum CommonInfectedDeathVisualType {
    NORMAL("normal"),
    LIGHT_DISMEMBER("light_dismember"),
    HEAVY_BREAK("heavy_break"),
    BURNED("burned"),
    EXPLOSIVE_BREAK("explosive_break");

    private final String id;

    CommonInfectedDeathVisualType(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Matching ignores case through Locale.ROOT, so "BURNED" yields BURNED; null or any unmatched
     * id returns NORMAL instead of failing.
     */
    public static CommonInfectedDeathVisualType byId(String id) {
        String normalized = id == null ? "" : id.toLowerCase(Locale.ROOT);
        for (CommonInfectedDeathVisualType value : values()) {
            if (value.id.equals(normalized)) {
                return value;
            }
        }
        return NORMAL;
    }
}
