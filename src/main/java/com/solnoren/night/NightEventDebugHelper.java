/*
 * Writes blood moon debug lines to SolnoRenMod.LOGGER, each checking BLOOD_MOON_DEBUG_LOGS first
 * so BloodMoonEvent can call these methods unconditionally.
 */
package com.solnoren.night;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;

public final class NightEventDebugHelper {
    private NightEventDebugHelper() {
    }

    public static void logBloodMoonRoll(long currentDay, double chance, boolean started) {
        if (!CommonConfig.BLOOD_MOON_DEBUG_LOGS.get()) {
            return;
        }

        SolnoRenMod.LOGGER.info(
            "Blood Moon roll on day {}: chance={} started={}.",
            currentDay,
            String.format("%.3f", chance),
            started
        );
    }

    public static void logBloodMoonStarted(long currentDay) {
        if (CommonConfig.BLOOD_MOON_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info("Blood Moon started on day {}.", currentDay);
        }
    }

    public static void logBloodMoonEnded(long currentDay) {
        if (CommonConfig.BLOOD_MOON_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info("Blood Moon ended near day {}.", currentDay);
        }
    }
}
