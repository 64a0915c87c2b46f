/*
 * Persists the state that InfectionDayProgressionManager reads and advances, and writes it back as
 * four tag keys on save.
 */
package com.solnoren.scaling;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Stored in the overworld's storage under DATA_NAME, so every level reads the world's one day.
 * Every day value stays at least 1 on load, on set and on read.
 */
public class InfectionDaySavedData extends SavedData {
    private static final String DATA_NAME = "noches_muertas_infection_day";
    private static final String KEY_INFECTION_DAY = "infectionDay";
    private static final String KEY_LAST_VANILLA_DAY = "lastVanillaCalendarDay";
    private static final String KEY_WAS_NIGHT = "wasNight";
    private static final String KEY_INITIALIZED = "initialized";

    /**
     * A new instance starts uninitialized, so the first update seeds both days from the calendar
     * instead of keeping these defaults.
     */
    private long infectionDay = 1L;
    /**
     * Highest calendar day seen so far; a larger calendar day signals that the clock reached a new
     * day.
     */
    private long lastVanillaCalendarDay = 1L;
    /**
     * Night state at the previous update, compared with the current state to detect dawn.
     */
    private boolean wasNight;
    private boolean initialized;

    /**
     * Loads the stored entry through load, or builds an empty one with the constructor when none
     * is stored.
     */
    public static InfectionDaySavedData get(ServerLevel level) {
        return level.m_7654_().m_129783_().m_8895_().m_164861_(
                InfectionDaySavedData::load,
                InfectionDaySavedData::new,
                DATA_NAME
        );
    }

    public static InfectionDaySavedData load(CompoundTag tag) {
        InfectionDaySavedData data = new InfectionDaySavedData();
        data.infectionDay = Math.max(1L, tag.m_128454_(KEY_INFECTION_DAY));
        data.lastVanillaCalendarDay = Math.max(1L, tag.m_128454_(KEY_LAST_VANILLA_DAY));
        data.wasNight = tag.m_128471_(KEY_WAS_NIGHT);
        // A missing initialized key reads as false, which sends the next update down its seeding
        // path.
        data.initialized = tag.m_128471_(KEY_INITIALIZED);
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128356_(KEY_INFECTION_DAY, infectionDay);
        tag.m_128356_(KEY_LAST_VANILLA_DAY, lastVanillaCalendarDay);
        tag.m_128379_(KEY_WAS_NIGHT, wasNight);
        tag.m_128379_(KEY_INITIALIZED, initialized);
        return tag;
    }

    public long getInfectionDay() {
        return Math.max(1L, infectionDay);
    }

    public long getLastVanillaCalendarDay() {
        return Math.max(1L, lastVanillaCalendarDay);
    }

    public boolean wasNight() {
        return wasNight;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Sets every field and flags the data dirty each time, unlike the setters.
     */
    public void initialize(long infectionDay, long vanillaCalendarDay, boolean night) {
        this.infectionDay = Math.max(1L, infectionDay);
        this.lastVanillaCalendarDay = Math.max(1L, vanillaCalendarDay);
        this.wasNight = night;
        this.initialized = true;
        m_77762_();
    }

    public void setInfectionDay(long infectionDay) {
        long safeDay = Math.max(1L, infectionDay);
        // The data is flagged dirty only when the clamped value changes, so writing the same value
        // on every 20-tick check adds no save work.
        if (safeDay != this.infectionDay) {
            this.infectionDay = safeDay;
            m_77762_();
        }
    }

    public void setLastVanillaCalendarDay(long vanillaCalendarDay) {
        long safeDay = Math.max(1L, vanillaCalendarDay);
        if (safeDay != this.lastVanillaCalendarDay) {
            this.lastVanillaCalendarDay = safeDay;
            m_77762_();
        }
    }

    public void setWasNight(boolean wasNight) {
        if (wasNight != this.wasNight) {
            this.wasNight = wasNight;
            m_77762_();
        }
    }
}
