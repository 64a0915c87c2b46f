/*
 * Client copy of the synced infection day. It is floored at 1 on both write and read, and reset
 * returns it to day 1, its initial value.
 */
package com.solnoren.network;

public final class ClientInfectionDayState {
    private static long syncedInfectionDay = 1L;

    private ClientInfectionDayState() {
    }

    public static long getSyncedInfectionDay() {
        return Math.max(1L, syncedInfectionDay);
    }

    public static void setSyncedInfectionDay(long infectionDay) {
        syncedInfectionDay = Math.max(1L, infectionDay);
    }

    public static void reset() {
        syncedInfectionDay = 1L;
    }
}
