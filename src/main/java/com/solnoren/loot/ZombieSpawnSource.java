/*
 * Lists where a zombie came from, each with the lowercase id stored in the zombie's persistent
 * data, and converts both from stored ids and from variant spawn contexts.
 */
package com.solnoren.loot;

import com.solnoren.variant.ZombieVariantSpawnContext;

import java.util.Locale;

public enum ZombieSpawnSource {
    UNKNOWN("unknown"),
    NATURAL("natural"),
    HORDE("horde"),
    BLOOD_MOON_HORDE("blood_moon_horde"),
    SCREAMER_MINION("screamer_minion"),
    BAIT("bait"),
    BOSS_MINION("boss_minion"),
    BOSS("boss");

    private final String id;

    ZombieSpawnSource(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public boolean isReducedLootSource() {
        return this == SCREAMER_MINION || this == BAIT || this == BOSS_MINION;
    }

    /**
     * Matching lowercases the input with Locale.ROOT, so "HORDE" finds HORDE; id must not be null,
     * and unrecognised ids yield UNKNOWN.
     */
    public static ZombieSpawnSource fromId(String id) {
        for (ZombieSpawnSource source : values()) {
            if (source.id.equals(id.toLowerCase(Locale.ROOT))) {
                return source;
            }
        }

        return UNKNOWN;
    }

    /**
     * Maps each spawn context to the source with the same name.
     */
    public static ZombieSpawnSource fromSpawnContext(ZombieVariantSpawnContext context) {
        return switch (context) {
            case NATURAL -> NATURAL;
            case HORDE -> HORDE;
            case BLOOD_MOON_HORDE -> BLOOD_MOON_HORDE;
            case SCREAMER_MINION -> SCREAMER_MINION;
        };
    }
}
