/*
 * Lists the world event kinds, with NONE meaning no event; each carries an id and a display name
 * and is classed as a night or a day event.
 */
package com.solnoren.night;

/**
 * Identifies each major world event that can spawn in the overworld.
 */
public enum NightEventType {
    NONE("none", "Sin evento"),
    BLOOD_MOON("blood_moon", "Luna Sangrienta"),
    INFECTIOUS_FOG("infectious_fog", "Niebla Infecciosa"),
    SCREAMING_NIGHT("screaming_night", "Noche de Gritos"),
    CONTAMINATED_DAY("contaminated_day", "Dia Contaminado");

    private final String id;
    private final String displayName;

    NightEventType(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Every value except NONE counts as major, and that is what blocks sleep.
     */
    public boolean isMajorEvent() {
        return this != NONE;
    }

    /**
     * NONE is neither a night nor a day event, so forced starts and evaluation marks skip it.
     */
    public boolean isNightEvent() {
        return this == BLOOD_MOON || this == INFECTIOUS_FOG || this == SCREAMING_NIGHT;
    }

    public boolean isDayEvent() {
        return this == CONTAMINATED_DAY;
    }
}
