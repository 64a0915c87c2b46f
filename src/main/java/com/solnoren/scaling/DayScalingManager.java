/*
 * Gives the day count that drives zombie scaling: server levels use the tracked infection day, and
 * other levels use the calendar day derived from world time.
 */
package com.solnoren.scaling;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public final class DayScalingManager {
    private DayScalingManager() {
    }

    public static long getCurrentDay(Level level) {
        if (level instanceof ServerLevel serverLevel) {
            return InfectionDayProgressionManager.getCurrentInfectionDay(serverLevel);
        }

        return getVanillaCalendarDay(level);
    }

    public static int getZombieLevel(Level level) {
        long currentDay = getCurrentDay(level);
        return currentDay > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) currentDay;
    }

    public static long getVanillaCalendarDay(Level level) {
        long rawDay = level.m_46468_() / 24_000L;
        // Time 50,000 gives 2 + 1, which is day 3; any result below 1 becomes 1.
        return Math.max(1L, rawDay + 1L);
    }
}
