/*
 * Keeps a server level's apocalypse progress across saves: the highest milestone day shown, the
 * day-100 event flags and start tick, the nether trial's active flag, kill count and target, and a
 * visual horde wave counter. get asks the level's DimensionDataStorage for the entry named
 * DATA_NAME, passing load for stored data and the no-arg constructor for a fresh instance. load
 * and m_7176_ use the same key constants, so each field is read back under the name it was written
 * with. Every mutator calls m_77762_ only when a value really changes, and numeric values never go
 * below zero.
 */
package com.solnoren.apocalypse;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ApocalypseProgressionSavedData extends SavedData {
    /**
     * get looks the data up by this name, so changing it means data written under the old name is
     * no longer found.
     */
    private static final String DATA_NAME = "noches_muertas_apocalypse_progression";

    /**
     * Each key must match exactly between load and m_7176_ for its value to read back.
     */
    private static final String KEY_HIGHEST_MILESTONE_DAY_SHOWN = "highestMilestoneDayShown";

    private static final String KEY_DAY_100_EVENT_TRIGGERED = "day100EventTriggered";
    private static final String KEY_DAY_100_EVENT_COMPLETED = "day100EventCompleted";
    private static final String KEY_DAY_100_EVENT_ACTIVE = "day100EventActive";
    private static final String KEY_DAY_100_EVENT_START_TICK = "day100EventStartTick";
    private static final String KEY_DAY_100_NETHER_TRIAL_ACTIVE = "day100NetherTrialActive";
    private static final String KEY_DAY_100_NETHER_TRIAL_KILLS = "day100NetherTrialKills";
    private static final String KEY_DAY_100_NETHER_TRIAL_TARGET = "day100NetherTrialTarget";
    private static final String KEY_VISUAL_HORDE_WAVE_COUNT = "visualHordeWaveCount";

    private int highestMilestoneDayShown;

    /**
     * Day100EventManager sets triggered when a run starts and leaves it set, marks completed when
     * a run ends, and keeps active true only while the run is in progress.
     */
    private boolean day100EventTriggered;
    private boolean day100EventCompleted;
    private boolean day100EventActive;
    /**
     * Server tick at which the current run began; elapsed time and the phase are measured from it.
     */
    private long day100EventStartTick;
    private boolean day100NetherTrialActive;
    /**
     * Kills counted toward day100NetherTrialTarget, which the trial must reach for the event to
     * end.
     */
    private int day100NetherTrialKills;
    private int day100NetherTrialTarget;
    /**
     * Can only grow, through incrementVisualHordeWaveCount; no setter or reset exists for it.
     */
    private int visualHordeWaveCount;

    public static ApocalypseProgressionSavedData get(ServerLevel level) {
        DimensionDataStorage storage = level.m_8895_();
        return storage.m_164861_(ApocalypseProgressionSavedData::load, ApocalypseProgressionSavedData::new, DATA_NAME);
    }

    /**
     * Starts from a fresh instance and copies in each stored value. Numeric entries pass through
     * Math.max, so a tag holding -5 kills loads as 0, matching the clamping in the setters.
     */
    public static ApocalypseProgressionSavedData load(CompoundTag tag) {
        ApocalypseProgressionSavedData data = new ApocalypseProgressionSavedData();
        data.highestMilestoneDayShown = Math.max(0, tag.m_128451_(KEY_HIGHEST_MILESTONE_DAY_SHOWN));

        data.day100EventTriggered = tag.m_128471_(KEY_DAY_100_EVENT_TRIGGERED);
        data.day100EventCompleted = tag.m_128471_(KEY_DAY_100_EVENT_COMPLETED);
        data.day100EventActive = tag.m_128471_(KEY_DAY_100_EVENT_ACTIVE);
        data.day100EventStartTick = Math.max(0L, tag.m_128454_(KEY_DAY_100_EVENT_START_TICK));
        data.day100NetherTrialActive = tag.m_128471_(KEY_DAY_100_NETHER_TRIAL_ACTIVE);
        data.day100NetherTrialKills = Math.max(0, tag.m_128451_(KEY_DAY_100_NETHER_TRIAL_KILLS));
        data.day100NetherTrialTarget = Math.max(0, tag.m_128451_(KEY_DAY_100_NETHER_TRIAL_TARGET));
        data.visualHordeWaveCount = Math.max(0, tag.m_128451_(KEY_VISUAL_HORDE_WAVE_COUNT));

        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128405_(KEY_HIGHEST_MILESTONE_DAY_SHOWN, highestMilestoneDayShown);

        tag.m_128379_(KEY_DAY_100_EVENT_TRIGGERED, day100EventTriggered);
        tag.m_128379_(KEY_DAY_100_EVENT_COMPLETED, day100EventCompleted);
        tag.m_128379_(KEY_DAY_100_EVENT_ACTIVE, day100EventActive);
        tag.m_128356_(KEY_DAY_100_EVENT_START_TICK, day100EventStartTick);
        tag.m_128379_(KEY_DAY_100_NETHER_TRIAL_ACTIVE, day100NetherTrialActive);
        tag.m_128405_(KEY_DAY_100_NETHER_TRIAL_KILLS, day100NetherTrialKills);
        tag.m_128405_(KEY_DAY_100_NETHER_TRIAL_TARGET, day100NetherTrialTarget);
        tag.m_128405_(KEY_VISUAL_HORDE_WAVE_COUNT, visualHordeWaveCount);

        return tag;
    }

    public int getHighestMilestoneDayShown() {
        return highestMilestoneDayShown;
    }

    public void setHighestMilestoneDayShown(int highestMilestoneDayShown) {
        // A negative day clamps to 0, so passing -3 stores 0. The comparison then skips m_77762_
        // when the clamped value equals what is already stored.
        int safeDay = Math.max(0, highestMilestoneDayShown);
        if (this.highestMilestoneDayShown != safeDay) {
            this.highestMilestoneDayShown = safeDay;
            m_77762_();
        }
    }

    public boolean isDay100EventTriggered() {
        return day100EventTriggered;
    }

    /**
     * Like the other boolean setters, changes the field and calls m_77762_ only when the new value
     * differs.
     */
    public void setDay100EventTriggered(boolean day100EventTriggered) {
        if (this.day100EventTriggered != day100EventTriggered) {
            this.day100EventTriggered = day100EventTriggered;
            m_77762_();
        }
    }

    public boolean isDay100EventCompleted() {
        return day100EventCompleted;
    }

    public void setDay100EventCompleted(boolean day100EventCompleted) {
        if (this.day100EventCompleted != day100EventCompleted) {
            this.day100EventCompleted = day100EventCompleted;
            m_77762_();
        }
    }

    public boolean isDay100EventActive() {
        return day100EventActive;
    }

    public void setDay100EventActive(boolean day100EventActive) {
        if (this.day100EventActive != day100EventActive) {
            this.day100EventActive = day100EventActive;
            m_77762_();
        }
    }

    public long getDay100EventStartTick() {
        return day100EventStartTick;
    }

    public void setDay100EventStartTick(long day100EventStartTick) {
        // Negative ticks clamp to 0, the same value forceEnd uses to clear the start tick.
        long safeTick = Math.max(0L, day100EventStartTick);
        if (this.day100EventStartTick != safeTick) {
            this.day100EventStartTick = safeTick;
            m_77762_();
        }
    }

    public boolean isDay100NetherTrialActive() {
        return day100NetherTrialActive;
    }

    public void setDay100NetherTrialActive(boolean day100NetherTrialActive) {
        if (this.day100NetherTrialActive != day100NetherTrialActive) {
            this.day100NetherTrialActive = day100NetherTrialActive;
            m_77762_();
        }
    }

    public int getDay100NetherTrialKills() {
        return day100NetherTrialKills;
    }

    public void setDay100NetherTrialKills(int day100NetherTrialKills) {
        int safeKills = Math.max(0, day100NetherTrialKills);
        if (this.day100NetherTrialKills != safeKills) {
            this.day100NetherTrialKills = safeKills;
            m_77762_();
        }
    }

    /**
     * Stops at Integer.MAX_VALUE instead of wrapping to a negative count; at that cap it returns
     * MAX_VALUE without calling m_77762_. The returned count is the value after the step, which
     * onLivingDeath compares with the target.
     */
    public int incrementDay100NetherTrialKills() {
        if (day100NetherTrialKills < Integer.MAX_VALUE) {
            day100NetherTrialKills++;
            m_77762_();
        }
        return day100NetherTrialKills;
    }

    public int getDay100NetherTrialTarget() {
        return day100NetherTrialTarget;
    }

    public void setDay100NetherTrialTarget(int day100NetherTrialTarget) {
        int safeTarget = Math.max(0, day100NetherTrialTarget);
        if (this.day100NetherTrialTarget != safeTarget) {
            this.day100NetherTrialTarget = safeTarget;
            m_77762_();
        }
    }

    /**
     * changed is computed before clearing, so m_77762_ runs only if any of the three trial fields
     * held a non-default value. Resetting an already reset trial leaves the data unmarked.
     */
    public void resetDay100NetherTrial() {
        boolean changed = day100NetherTrialActive
                || day100NetherTrialKills != 0
                || day100NetherTrialTarget != 0;
        day100NetherTrialActive = false;
        day100NetherTrialKills = 0;
        day100NetherTrialTarget = 0;
        if (changed) {
            m_77762_();
        }
    }

    public int getVisualHordeWaveCount() {
        return visualHordeWaveCount;
    }

    /**
     * Same cap as the kill counter: at Integer.MAX_VALUE the count stays put and m_77762_ is not
     * called.
     */
    public void incrementVisualHordeWaveCount() {
        if (visualHordeWaveCount < Integer.MAX_VALUE) {
            visualHordeWaveCount++;
            m_77762_();
        }
    }
}
