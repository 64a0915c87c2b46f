/*
 * Keeps an infection day in InfectionDaySavedData that never goes down, and sends it to players
 * through ModNetwork. While strict progression is on, the tick handler updates the overworld every
 * 20 ticks and broadcasts about every 100 ticks. Login, dimension change and respawn send the day
 * to that one player. Every read through getCurrentInfectionDay runs update first, so callers see
 * any pending advance. With strict progression off, reads return the calendar day and the tick
 * handler does nothing.
 */
package com.solnoren.scaling;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;
import com.solnoren.network.ModNetwork;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class InfectionDayProgressionManager {
    private static final long CHECK_INTERVAL_TICKS = 20L;
    private static final long SYNC_INTERVAL_TICKS = 100L;

    /**
     * Server tick deadlines for the next overworld check and the next player sync.
     */
    private static long nextCheckTick;
    private static long nextSyncTick;

    private InfectionDayProgressionManager() {
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        // These fields are static, so without this reset a new server in the same process would
        // skip checks until its tick count passed the old deadlines.
        nextCheckTick = 0L;
        nextSyncTick = 0L;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !CommonConfig.ENABLE_STRICT_DAY_PROGRESSION.get()) {
            return;
        }

        MinecraftServer server = event.getServer();
        long serverTick = server.m_129921_();
        if (serverTick < nextCheckTick) {
            return;
        }
        nextCheckTick = serverTick + CHECK_INTERVAL_TICKS;

        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        if (overworld == null) {
            return;
        }

        update(overworld);

        // The sync deadline is only tested inside a 20-tick check, so a broadcast goes out on the
        // first check at or after it.
        if (serverTick >= nextSyncTick) {
            nextSyncTick = serverTick + SYNC_INTERVAL_TICKS;
            syncToPlayers(overworld);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        syncPlayer(event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        syncPlayer(event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        syncPlayer(event.getEntity());
    }

    /**
     * While disabled, the stored data is neither read nor changed.
     */
    public static long getCurrentInfectionDay(ServerLevel level) {
        if (!CommonConfig.ENABLE_STRICT_DAY_PROGRESSION.get()) {
            return DayScalingManager.getVanillaCalendarDay(level);
        }

        InfectionDaySavedData data = InfectionDaySavedData.get(level);
        update(level, data);
        return data.getInfectionDay();
    }

    public static void update(ServerLevel level) {
        update(level, InfectionDaySavedData.get(level));
    }

    public static long advanceInfectionDaysForTesting(ServerLevel level, long days) {
        // Counts below 1 become 1, so 0 or -3 still adds one day; update runs first so the added
        // days build on the current value.
        long safeDays = Math.max(1L, days);
        InfectionDaySavedData data = InfectionDaySavedData.get(level);
        update(level, data);

        long previousDay = data.getInfectionDay();
        data.setInfectionDay(previousDay + safeDays);
        data.setLastVanillaCalendarDay(Math.max(data.getLastVanillaCalendarDay(), DayScalingManager.getVanillaCalendarDay(level)));
        // The broadcast goes through getCurrentInfectionDay, so with strict progression off
        // players get the calendar day, not the stored one.
        syncToPlayers(level);
        log("Comando de prueba avanzo dias de infeccion de {} a {}.", previousDay, data.getInfectionDay());
        return data.getInfectionDay();
    }

    public static long setInfectionDayForTesting(ServerLevel level, long targetDay) {
        InfectionDaySavedData data = InfectionDaySavedData.get(level);
        update(level, data);

        long vanillaCalendarDay = DayScalingManager.getVanillaCalendarDay(level);
        // The target never goes below the calendar day: asking for day 3 on calendar day 7 stores
        // 7.
        long safeTargetDay = Math.max(1L, Math.max(targetDay, vanillaCalendarDay));
        long previousDay = data.getInfectionDay();
        data.setInfectionDay(safeTargetDay);
        data.setLastVanillaCalendarDay(Math.max(data.getLastVanillaCalendarDay(), vanillaCalendarDay));
        syncToPlayers(level);
        log("Comando de prueba fijo dia de infeccion de {} a {}.", previousDay, data.getInfectionDay());
        return data.getInfectionDay();
    }

    /**
     * The first call seeds both stored days from the calendar. After that, a calendar day above
     * the last one seen lifts the infection day to at least that day. Otherwise leaving night adds
     * one day. Otherwise the day is only raised when it lags the calendar. No branch lowers it.
     */
    private static void update(ServerLevel level, InfectionDaySavedData data) {
        long vanillaCalendarDay = DayScalingManager.getVanillaCalendarDay(level);
        boolean night = isNight(level);

        if (!data.isInitialized()) {
            data.initialize(vanillaCalendarDay, vanillaCalendarDay, night);
            log("Inicializado dia de infeccion en {} usando dia vanilla {}.", data.getInfectionDay(), vanillaCalendarDay);
            return;
        }

        long previousDay = data.getInfectionDay();
        long lastVanillaDay = data.getLastVanillaCalendarDay();
        boolean advancedByCalendar = vanillaCalendarDay > lastVanillaDay;
        // Trace from day 1: a check at time 23,020 sees wasNight and day, giving day 2 while the
        // calendar is still 1. At 24,000 the calendar reaches 2 and max(2, 2) keeps 2, so the dawn
        // counts once.
        boolean nightToDayTransition = data.wasNight() && !night;

        if (advancedByCalendar) {
            data.setInfectionDay(Math.max(previousDay, vanillaCalendarDay));
        } else if (nightToDayTransition) {
            data.setInfectionDay(previousDay + 1L);
        } else if (vanillaCalendarDay > previousDay) {
            data.setInfectionDay(vanillaCalendarDay);
        }

        // The last calendar day only rises, so after a rewind the clock passing an already counted
        // day does not trigger the calendar branch.
        data.setLastVanillaCalendarDay(Math.max(lastVanillaDay, vanillaCalendarDay));
        data.setWasNight(night);

        // Las horas siempre pueden retroceder con /time set o comandos administrativos.
        // Este sistema conserva el avance acumulado y evita perder el dia de infeccion.
        if (data.getInfectionDay() != previousDay) {
            log("Dia de infeccion avanzado de {} a {}. vanillaDay={} lastVanillaDay={} nightTransition={} calendarJump={}.",
                    previousDay, data.getInfectionDay(), vanillaCalendarDay, lastVanillaDay, nightToDayTransition, advancedByCalendar);
        }
    }

    /**
     * Night is the time of day from 13,000 to 23,000 inclusive within each 24,000-tick day.
     */
    private static boolean isNight(ServerLevel level) {
        long dayTime = level.m_46468_() % 24_000L;
        return dayTime >= 13_000L && dayTime <= 23_000L;
    }

    private static void syncToPlayers(ServerLevel level) {
        long infectionDay = getCurrentInfectionDay(level);
        for (ServerPlayer player : level.m_7654_().m_6846_().m_11314_()) {
            ModNetwork.sendInfectionDay(player, infectionDay);
        }
    }

    /**
     * Only server players get a packet, and the day always comes from the overworld, whatever
     * dimension the player is in.
     */
    private static void syncPlayer(Player entity) {
        if (!(entity instanceof ServerPlayer player)) {
            return;
        }

        MinecraftServer server = player.m_20194_();
        if (server == null) {
            return;
        }

        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        if (overworld != null) {
            ModNetwork.sendInfectionDay(player, getCurrentInfectionDay(overworld));
        }
    }

    private static void log(String message, Object... args) {
        if (CommonConfig.STRICT_DAY_PROGRESSION_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info(message, args);
        }
    }
}
