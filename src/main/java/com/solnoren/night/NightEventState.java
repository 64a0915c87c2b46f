/*
 * Mutable holder for one event cycle: the night flag, the active event and its start tick, the
 * last completed event, and the day numbers on which the night and day rolls were last evaluated.
 */
package com.solnoren.night;

/**
 * Runtime state for the current overworld event cycle.
 */
public final class NightEventState {
    private boolean nightInProgress;
    /**
     * -1 marks that no day has been evaluated yet.
     */
    private long evaluatedNightDay = -1L;
    private long evaluatedDayEventDay = -1L;
    /**
     * Kept paired with activeEvent: startEvent sets both, and clearActiveEvent returns it to -1.
     */
    private long activeSinceServerTick = -1L;
    private NightEventType activeEvent = NightEventType.NONE;
    private NightEventType lastCompletedEvent = NightEventType.NONE;

    public boolean isNightInProgress() {
        return nightInProgress;
    }

    public void setNightInProgress(boolean nightInProgress) {
        this.nightInProgress = nightInProgress;
    }

    public long getEvaluatedNightDay() {
        return evaluatedNightDay;
    }

    public void setEvaluatedNightDay(long evaluatedNightDay) {
        this.evaluatedNightDay = evaluatedNightDay;
    }

    public long getEvaluatedDayEventDay() {
        return evaluatedDayEventDay;
    }

    public void setEvaluatedDayEventDay(long evaluatedDayEventDay) {
        this.evaluatedDayEventDay = evaluatedDayEventDay;
    }

    public long getActiveSinceServerTick() {
        return activeSinceServerTick;
    }

    public NightEventType getActiveEvent() {
        return activeEvent;
    }

    public NightEventType getLastCompletedEvent() {
        return lastCompletedEvent;
    }

    public void setLastCompletedEvent(NightEventType lastCompletedEvent) {
        // Null is stored as NONE, so the repeat check never compares against null.
        this.lastCompletedEvent = lastCompletedEvent == null ? NightEventType.NONE : lastCompletedEvent;
    }

    public boolean hasActiveEvent() {
        return activeEvent != NightEventType.NONE;
    }

    /**
     * Overwrites any current event without ending it, so callers must end the previous one first.
     */
    public void startEvent(NightEventType eventType, long serverTick) {
        this.activeEvent = eventType;
        this.activeSinceServerTick = serverTick;
    }

    public void clearActiveEvent() {
        this.activeEvent = NightEventType.NONE;
        this.activeSinceServerTick = -1L;
    }
}
