/*
 * Holds the client's copy of night-event and day-100 state in static fields, which the getters
 * read. The event visual packet's handler replaces all of it at once through set, on the client
 * main thread. Values stay until the next set or reset. set cleans its input before storing it: a
 * null event becomes NONE, the phase is clamped to 0..3, and every count is floored at zero.
 */
package com.solnoren.network;

import com.solnoren.night.NightEventType;

public final class ClientEventVisualState {
    /**
     * Starts at NONE rather than null, and set maps null to NONE, so getActiveNightEvent never
     * returns null.
     */
    private static NightEventType activeNightEvent = NightEventType.NONE;
    private static boolean bloodMoonActive;
    private static boolean day100EventActive;
    private static boolean day100EventCompleted;
    /**
     * Kept within 0..3 by set; for example, an incoming 5 is stored as 3 and -1 as 0.
     */
    private static int day100Phase;
    private static boolean day100NetherTrialActive;
    private static int day100NetherTrialKills;
    private static int day100NetherTrialTarget;
    private static int visualWorldDecayLevel;
    private static int visualHordeWaveCount;
    private static int visualHordeDecayLevel;

    private ClientEventVisualState() {
    }

    public static NightEventType getActiveNightEvent() {
        return activeNightEvent;
    }

    public static boolean isBloodMoonActive() {
        return bloodMoonActive;
    }

    public static boolean isDay100EventActive() {
        return day100EventActive;
    }

    public static boolean isDay100EventCompleted() {
        return day100EventCompleted;
    }

    public static int getDay100Phase() {
        return day100Phase;
    }

    public static boolean isDay100NetherTrialActive() {
        return day100NetherTrialActive;
    }

    public static int getDay100NetherTrialKills() {
        return day100NetherTrialKills;
    }

    public static int getDay100NetherTrialTarget() {
        return day100NetherTrialTarget;
    }

    public static int getVisualWorldDecayLevel() {
        return visualWorldDecayLevel;
    }

    public static int getVisualHordeWaveCount() {
        return visualHordeWaveCount;
    }

    public static int getVisualHordeDecayLevel() {
        return visualHordeDecayLevel;
    }

    /**
     * Overwrites every field in one call, so a caller that wants to change one value must pass the
     * current values for all the others. The parameter order matches the packet record's
     * components.
     */
    public static void set(NightEventType activeNightEvent,
                           boolean bloodMoonActive,
                           boolean day100EventActive,
                           boolean day100EventCompleted,
                           int day100Phase,
                           boolean day100NetherTrialActive,
                           int day100NetherTrialKills,
                           int day100NetherTrialTarget,
                           int visualWorldDecayLevel,
                           int visualHordeWaveCount,
                           int visualHordeDecayLevel) {
        ClientEventVisualState.activeNightEvent = activeNightEvent == null ? NightEventType.NONE : activeNightEvent;
        ClientEventVisualState.bloodMoonActive = bloodMoonActive;
        ClientEventVisualState.day100EventActive = day100EventActive;
        ClientEventVisualState.day100EventCompleted = day100EventCompleted;
        ClientEventVisualState.day100Phase = Math.max(0, Math.min(3, day100Phase));
        ClientEventVisualState.day100NetherTrialActive = day100NetherTrialActive;
        // Negative counts become zero, and there is no upper bound. Kills are not compared with
        // the target, so a stored kill count can be above the target.
        ClientEventVisualState.day100NetherTrialKills = Math.max(0, day100NetherTrialKills);
        ClientEventVisualState.day100NetherTrialTarget = Math.max(0, day100NetherTrialTarget);
        ClientEventVisualState.visualWorldDecayLevel = Math.max(0, visualWorldDecayLevel);
        ClientEventVisualState.visualHordeWaveCount = Math.max(0, visualHordeWaveCount);
        ClientEventVisualState.visualHordeDecayLevel = Math.max(0, visualHordeDecayLevel);
    }

    /**
     * Goes through set, so the stored values match the field initializers and the clamping rules
     * stay in one place.
     */
    public static void reset() {
        set(NightEventType.NONE, false, false, false, 0, false, 0, 0, 0, 0, 0);
    }
}
