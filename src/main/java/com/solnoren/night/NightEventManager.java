/*
 * Drives one world event at a time in the Level.f_46428_ level and keeps it in a single static
 * NightEventState. A throttled server-tick handler compares isNight with the stored night flag to
 * detect dusk and dawn. At dusk it rolls a night event and at dawn a contaminated-day event,
 * usually ending the active event first, and it ticks the active event in between. The same state
 * backs the public queries, the forced start and end methods, and two sleep hooks that refuse
 * sleep while any event is active. A configured Day 100 window suppresses all of these events and
 * ends any that is running.
 */
package com.solnoren.night;

import com.solnoren.apocalypse.ApocalypseProgressionManager;
import com.solnoren.apocalypse.ApocalypseProgressionSavedData;
import com.solnoren.apocalypse.Day100EventManager;
import com.solnoren.config.CommonConfig;
import com.solnoren.scaling.DayScalingManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.event.entity.player.SleepingTimeCheckEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Coordinates world-event scheduling, activation, and world effects for Noches Muertas.
 */
public final class NightEventManager {
    /**
     * Gap between event checks in server ticks, so a dusk or dawn is noticed only on a check and
     * can lag the clock by up to 20 ticks.
     */
    static final long NIGHT_EVENT_CHECK_INTERVAL_TICKS = 20L;

    /**
     * Sole event state for the Level.f_46428_ level; it lives only in this static field, and a
     * server start swaps in a fresh instance, so nothing carries over from a previous session.
     */
    private static NightEventState OVERWORLD_STATE = new NightEventState();
    /**
     * Server tick at which onServerTick next does work; resetting it to 0 on start makes the first
     * END tick run a check.
     */
    private static long nextEventCheckTick;

    private NightEventManager() {
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        OVERWORLD_STATE = new NightEventState();
        nextEventCheckTick = 0L;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase counts, and the master config switch stops both transition handling
        // and active-event ticking.
        if (event.phase != TickEvent.Phase.END || !CommonConfig.ENABLE_NIGHT_EVENTS.get()) {
            return;
        }

        MinecraftServer server = event.getServer();
        long serverTick = server.m_129921_();
        if (serverTick < nextEventCheckTick) {
            return;
        }
        // Example: a check at tick 100 sets the next one to 120, so ticks 101 to 119 return early.
        nextEventCheckTick = serverTick + NIGHT_EVENT_CHECK_INTERVAL_TICKS;

        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        if (overworld == null) {
            return;
        }

        // Edge detection: dusk is a check where isNight is true but the stored flag is false, and
        // dawn is the reverse; in steady states the code falls through to ticking only.
        boolean night = isNight(overworld);
        if (night && !OVERWORLD_STATE.isNightInProgress()) {
            onNightStart(overworld);
        } else if (!night && OVERWORLD_STATE.isNightInProgress()) {
            onNightEnd(overworld);
        }

        if (OVERWORLD_STATE.hasActiveEvent()) {
            long currentDay = DayScalingManager.getCurrentDay(overworld);
            // Checked on every pass with an active event, so a running event ends as soon as the
            // Day 100 window opens and is not ticked afterwards.
            if (isDay100ExclusiveWindow(overworld, currentDay)) {
                endActiveEvent(overworld, currentDay);
                return;
            }
            tickActiveEvent(overworld);
        }
    }

    /**
     * Each of these queries is false for any level other than Level.f_46428_, since
     * getActiveNightEvent reports NONE there.
     */
    public static boolean isBloodMoonActive(Level level) {
        return getActiveNightEvent(level) == NightEventType.BLOOD_MOON;
    }

    public static boolean isInfectiousFogActive(Level level) {
        return getActiveNightEvent(level) == NightEventType.INFECTIOUS_FOG;
    }

    public static boolean isScreamingNightActive(Level level) {
        return getActiveNightEvent(level) == NightEventType.SCREAMING_NIGHT;
    }

    public static boolean isContaminatedDayActive(Level level) {
        return getActiveNightEvent(level) == NightEventType.CONTAMINATED_DAY;
    }

    /**
     * Any active event blocks sleep, not only night ones, because isMajorEvent is true for every
     * type except NONE.
     */
    public static boolean shouldBlockSleep(ServerLevel level) {
        return level.m_46472_() == Level.f_46428_ && OVERWORLD_STATE.getActiveEvent().isMajorEvent();
    }

    /**
     * A Blood Moon uses the configured multiplier only when its toggle is on; otherwise, and for
     * every other type including NONE, WorldSicknessEvent supplies the value.
     */
    public static double getContaminationExposureMultiplier(Level level) {
        NightEventType activeEvent = getActiveNightEvent(level);
        if (activeEvent == NightEventType.BLOOD_MOON
                && CommonConfig.ENABLE_BLOOD_MOON_EXPOSURE_MULTIPLIER.get()) {
            return CommonConfig.BLOOD_MOON_EXPOSURE_MULTIPLIER.get();
        }
        return WorldSicknessEvent.getContaminationExposureMultiplier(activeEvent);
    }

    /**
     * The master switch overrides each per-event flag; NONE falls to the default branch and is
     * never enabled.
     */
    public static boolean isEventEnabled(NightEventType eventType) {
        if (!CommonConfig.ENABLE_NIGHT_EVENTS.get()) {
            return false;
        }

        return switch (eventType) {
            case BLOOD_MOON -> CommonConfig.ENABLE_BLOOD_MOON.get();
            case INFECTIOUS_FOG, SCREAMING_NIGHT, CONTAMINATED_DAY -> WorldSicknessEvent.isEnabled(eventType);
            default -> false;
        };
    }

    public static NightEventType getActiveNightEvent(Level level) {
        if (level.m_46472_() != Level.f_46428_) {
            return NightEventType.NONE;
        }
        return OVERWORLD_STATE.getActiveEvent();
    }

    /**
     * Returns -1 outside Level.f_46428_ and also when no event is active, since clearActiveEvent
     * resets the start tick to -1.
     */
    public static long getActiveEventStartTick(Level level) {
        if (level.m_46472_() != Level.f_46428_) {
            return -1L;
        }
        return OVERWORLD_STATE.getActiveSinceServerTick();
    }

    public static boolean forceStartBloodMoon(ServerLevel level) {
        return forceStartEvent(level, NightEventType.BLOOD_MOON);
    }

    /**
     * Returns true only when a new event actually began; false covers the wrong level, NONE,
     * disabled types, the Day 100 window and a request for the event already running.
     */
    public static boolean forceStartEvent(ServerLevel level, NightEventType eventType) {
        if (level.m_46472_() != Level.f_46428_ || eventType == NightEventType.NONE || !isEventEnabled(eventType)) {
            return false;
        }

        // Night events pull the clock into the current cycle's night and day events into its
        // morning, so the event starts in the phase it belongs to.
        if (eventType.isNightEvent() && !isNight(level)) {
            moveToNight(level);
        } else if (eventType.isDayEvent() && isNight(level)) {
            moveToMorning(level);
        }

        // Day and phase are read only after the clock change so they match the adjusted time.
        long currentDay = DayScalingManager.getCurrentDay(level);
        boolean night = isNight(level);
        // Inside the Day 100 window the request is refused, but any running event is still ended
        // and the day is marked evaluated, so no natural roll follows.
        if (isDay100ExclusiveWindow(level, currentDay)) {
            if (OVERWORLD_STATE.hasActiveEvent()) {
                forceEndActiveEvent(level);
            }
            OVERWORLD_STATE.setNightInProgress(night);
            markEvaluated(eventType, currentDay);
            return false;
        }

        // Asking again for the running event leaves it untouched and reports false.
        if (OVERWORLD_STATE.getActiveEvent() == eventType) {
            OVERWORLD_STATE.setNightInProgress(night);
            markEvaluated(eventType, currentDay);
            return false;
        }

        // Ending the previous event first records it as last completed, which the repeat rule
        // checks later.
        if (OVERWORLD_STATE.hasActiveEvent()) {
            forceEndActiveEvent(level);
        }
        // Syncing the night flag with the real phase keeps the next check from seeing a false dusk
        // or dawn, which would end the forced event or roll another; marking the day evaluated
        // stops the natural roll for it.
        OVERWORLD_STATE.setNightInProgress(night);
        markEvaluated(eventType, currentDay);
        startEvent(level, eventType, currentDay);
        return true;
    }

    /**
     * Returns false when nothing is active or the level is not Level.f_46428_.
     */
    public static boolean forceEndActiveEvent(ServerLevel level) {
        if (level.m_46472_() != Level.f_46428_ || !OVERWORLD_STATE.hasActiveEvent()) {
            return false;
        }

        long currentDay = DayScalingManager.getCurrentDay(level);
        endActiveEvent(level, currentDay);
        return true;
    }

    public static void onNightStart(ServerLevel level) {
        if (level.m_46472_() != Level.f_46428_) {
            return;
        }

        long currentDay = DayScalingManager.getCurrentDay(level);
        // The flag is set before any early return so that later checks during the same night do
        // not call this again.
        OVERWORLD_STATE.setNightInProgress(true);

        if (isDay100ExclusiveWindow(level, currentDay)) {
            if (OVERWORLD_STATE.hasActiveEvent()) {
                endActiveEvent(level, currentDay);
            }
            OVERWORLD_STATE.setEvaluatedNightDay(currentDay);
            return;
        }

        // A contaminated day still running at dusk stays active and no night event is rolled;
        // onNightEnd ends it at the next dawn.
        if (OVERWORLD_STATE.getActiveEvent() == NightEventType.CONTAMINATED_DAY) {
            OVERWORLD_STATE.setEvaluatedNightDay(currentDay);
            return;
        }

        if (OVERWORLD_STATE.hasActiveEvent()) {
            endActiveEvent(level, currentDay);
        }

        // At most one night roll per day number: the day is recorded before rolling, so a later
        // dusk on the same day returns here even if nothing was selected.
        if (OVERWORLD_STATE.getEvaluatedNightDay() == currentDay) {
            return;
        }
        OVERWORLD_STATE.setEvaluatedNightDay(currentDay);

        NightEventType selectedEvent = rollNightEvent(level, currentDay);
        if (selectedEvent != NightEventType.NONE) {
            startEvent(level, selectedEvent, currentDay);
        }
    }

    public static void onNightEnd(ServerLevel level) {
        if (level.m_46472_() != Level.f_46428_) {
            return;
        }

        long currentDay = DayScalingManager.getCurrentDay(level);
        // At dawn any active event ends, whether a night or a day event; then the day-event roll
        // runs, unless the Day 100 window is open, in which case the day is only marked.
        OVERWORLD_STATE.setNightInProgress(false);

        if (OVERWORLD_STATE.hasActiveEvent()) {
            endActiveEvent(level, currentDay);
        }

        if (isDay100ExclusiveWindow(level, currentDay)) {
            OVERWORLD_STATE.setEvaluatedDayEventDay(currentDay);
            return;
        }

        rollContaminatedDay(level, currentDay);
    }

    /**
     * Anything other than Blood Moon goes to WorldSicknessEvent; onServerTick calls this only
     * while an event is active.
     */
    public static void tickActiveEvent(ServerLevel level) {
        NightEventType activeEvent = OVERWORLD_STATE.getActiveEvent();
        if (activeEvent == NightEventType.BLOOD_MOON) {
            BloodMoonEvent.tick(level, OVERWORLD_STATE);
        } else {
            WorldSicknessEvent.tick(level, OVERWORLD_STATE);
        }
    }

    /**
     * Acts only for a ServerPlayer in a ServerLevel, rejects the bed with OTHER_PROBLEM and passes
     * the event-specific message key, built with Component.m_237115_, to player.m_5661_.
     */
    @SubscribeEvent
    public static void onPlayerSleepInBed(PlayerSleepInBedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        if (!shouldBlockSleep(level)) {
            return;
        }

        event.setResult(Player.BedSleepingProblem.OTHER_PROBLEM);
        player.m_5661_(Component.m_237115_(getSleepBlockMessageKey()), true);
    }

    /**
     * A second hook denies the sleeping-time check as well, so sleep is refused at both points
     * while an event is active.
     */
    @SubscribeEvent
    public static void onSleepingTimeCheck(SleepingTimeCheckEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        if (shouldBlockSleep(level)) {
            event.setResult(Event.Result.DENY);
            player.m_5661_(Component.m_237115_(getSleepBlockMessageKey()), true);
        }
    }

    /**
     * Uses the time within the 24000-tick cycle; for example 37500 leaves 13500, which lies inside
     * the inclusive night range of 13000 to 23000.
     */
    public static boolean isNight(ServerLevel level) {
        long dayTime = level.m_46468_() % 24000L;
        return dayTime >= 13000L && dayTime <= 23000L;
    }

    /**
     * Snaps to the start of the current cycle and adds 13000 without advancing the cycle: 30000
     * gives 24000 + 13000 = 37000, which isNight accepts.
     */
    private static void moveToNight(ServerLevel level) {
        long currentTime = level.m_46468_();
        long currentDayStart = currentTime - (currentTime % 24000L);
        level.m_8615_(currentDayStart + 13000L);
    }

    /**
     * The same snap with an offset of 1000: 40000 gives 25000, earlier than the current time,
     * because the cycle is not advanced.
     */
    private static void moveToMorning(ServerLevel level) {
        long currentTime = level.m_46468_();
        long currentDayStart = currentTime - (currentTime % 24000L);
        level.m_8615_(currentDayStart + 1000L);
    }

    /**
     * The Blood Moon chance is first adjusted by ApocalypseProgressionManager; any candidate is
     * skipped if it cannot start on this day or repeats the last completed event.
     */
    private static NightEventType rollNightEvent(ServerLevel level, long currentDay) {
        if (isDay100ExclusiveWindow(level, currentDay)) {
            return NightEventType.NONE;
        }

        List<EventRollCandidate> candidates = new ArrayList<>();
        if (BloodMoonEvent.canStart(currentDay) && !isRepeatBlocked(NightEventType.BLOOD_MOON)) {
            double chance = ApocalypseProgressionManager.modifyBloodMoonChance(
                    level,
                    BloodMoonEvent.calculateChance(currentDay)
            );
            addCandidate(candidates, NightEventType.BLOOD_MOON, chance);
        }
        addSicknessCandidate(candidates, NightEventType.INFECTIOUS_FOG, currentDay);
        addSicknessCandidate(candidates, NightEventType.SCREAMING_NIGHT, currentDay);

        return rollCandidate(level, candidates, CommonConfig.WORLD_EVENT_NIGHT_CHANCE_CAP.get());
    }

    /**
     * A single independent draw against the contaminated-day chance, evaluated at most once per
     * day; the day is marked before the checks, so a failed or blocked roll is not retried that
     * day.
     */
    private static void rollContaminatedDay(ServerLevel level, long currentDay) {
        if (isDay100ExclusiveWindow(level, currentDay)) {
            return;
        }
        if (OVERWORLD_STATE.getEvaluatedDayEventDay() == currentDay) {
            return;
        }
        OVERWORLD_STATE.setEvaluatedDayEventDay(currentDay);

        if (!WorldSicknessEvent.canStart(NightEventType.CONTAMINATED_DAY, currentDay)
                || isRepeatBlocked(NightEventType.CONTAMINATED_DAY)) {
            return;
        }

        double chance = WorldSicknessEvent.calculateChance(NightEventType.CONTAMINATED_DAY, currentDay);
        if (level.f_46441_.m_188500_() < chance) {
            startEvent(level, NightEventType.CONTAMINATED_DAY, currentDay);
        }
    }

    private static void addSicknessCandidate(
            List<EventRollCandidate> candidates,
            NightEventType eventType,
            long currentDay
    ) {
        if (WorldSicknessEvent.canStart(eventType, currentDay) && !isRepeatBlocked(eventType)) {
            addCandidate(candidates, eventType, WorldSicknessEvent.calculateChance(eventType, currentDay));
        }
    }

    /**
     * Non-positive chances are dropped, NaN is dropped too because the comparison fails, and
     * chances above 1 are clamped to 1.
     */
    private static void addCandidate(List<EventRollCandidate> candidates, NightEventType eventType, double chance) {
        if (chance > 0.0D) {
            candidates.add(new EventRollCandidate(eventType, Math.min(1.0D, chance)));
        }
    }

    /**
     * Makes two draws from level.f_46441_.m_188500_(): the first decides whether any event
     * happens, the second picks which one in proportion to its chance.
     */
    private static NightEventType rollCandidate(
            ServerLevel level,
            List<EventRollCandidate> candidates,
            double chanceCap
    ) {
        double rawTotalChance = 0.0D;
        for (EventRollCandidate candidate : candidates) {
            rawTotalChance += candidate.chance();
        }
        if (rawTotalChance <= 0.0D) {
            return NightEventType.NONE;
        }

        // Example: Blood Moon 0.3 and fog 0.2 give a raw total of 0.5; with a cap of 0.4, an event
        // happens on a first draw below 0.4, and then pick equals the second draw times 0.5,
        // selecting Blood Moon up to 0.3 and fog above. A negative cap becomes 0, so no event
        // happens.
        double eventChance = Math.min(Math.max(0.0D, chanceCap), rawTotalChance);
        if (level.f_46441_.m_188500_() >= eventChance) {
            return NightEventType.NONE;
        }

        double pick = level.f_46441_.m_188500_() * rawTotalChance;
        double cursor = 0.0D;
        for (EventRollCandidate candidate : candidates) {
            cursor += candidate.chance();
            if (pick <= cursor) {
                return candidate.eventType();
            }
        }
        // Fallback for when pick lands past the summed cursor through rounding; candidates cannot
        // be empty here because the total was positive.
        return candidates.get(candidates.size() - 1).eventType();
    }

    /**
     * Blocks only the single most recently completed event, and only with the config flag on;
     * forced ends count as completions too.
     */
    private static boolean isRepeatBlocked(NightEventType eventType) {
        return CommonConfig.PREVENT_SAME_WORLD_EVENT_REPEAT.get()
                && OVERWORLD_STATE.getLastCompletedEvent() == eventType;
    }

    /**
     * The window is open while the Day 100 event runs, or on the configured day until its
     * completion is saved; the config flag being off, or any other level, means closed.
     */
    private static boolean isDay100ExclusiveWindow(ServerLevel level, long currentDay) {
        if (!CommonConfig.ENABLE_DAY100_EVENT.get()
                || level.m_46472_() != Level.f_46428_) {
            return false;
        }

        if (Day100EventManager.isActive(level)) {
            return true;
        }

        if (currentDay != CommonConfig.DAY100_EVENT_DAY.get()) {
            return false;
        }

        ApocalypseProgressionSavedData data = ApocalypseProgressionSavedData.get(level);
        return !data.isDay100EventCompleted();
    }

    /**
     * State is updated before the onStart callback runs, so the callback already sees the event as
     * active.
     */
    private static void startEvent(ServerLevel level, NightEventType eventType, long currentDay) {
        OVERWORLD_STATE.startEvent(eventType, level.m_7654_().m_129921_());

        switch (eventType) {
            case BLOOD_MOON -> BloodMoonEvent.onStart(level, currentDay);
            case INFECTIOUS_FOG, SCREAMING_NIGHT, CONTAMINATED_DAY -> WorldSicknessEvent.onStart(level, eventType, currentDay);
            default -> {
            }
        }
    }

    /**
     * onEnd runs while the state still reports the event as active; only afterwards is the event
     * recorded as last completed and cleared.
     */
    private static void endActiveEvent(ServerLevel level, long currentDay) {
        NightEventType activeEvent = OVERWORLD_STATE.getActiveEvent();
        switch (activeEvent) {
            case BLOOD_MOON -> BloodMoonEvent.onEnd(level, currentDay);
            case INFECTIOUS_FOG, SCREAMING_NIGHT, CONTAMINATED_DAY -> WorldSicknessEvent.onEnd(level, activeEvent, currentDay);
            default -> {
            }
        }

        OVERWORLD_STATE.setLastCompletedEvent(activeEvent);
        OVERWORLD_STATE.clearActiveEvent();
    }

    /**
     * NONE matches neither branch and marks nothing.
     */
    private static void markEvaluated(NightEventType eventType, long currentDay) {
        if (eventType.isNightEvent()) {
            OVERWORLD_STATE.setEvaluatedNightDay(currentDay);
        } else if (eventType.isDayEvent()) {
            OVERWORLD_STATE.setEvaluatedDayEventDay(currentDay);
        }
    }

    /**
     * Falls back to a generic key when no event is active.
     */
    private static String getSleepBlockMessageKey() {
        return switch (OVERWORLD_STATE.getActiveEvent()) {
            case BLOOD_MOON -> "message.noches_muertas.night.blood_moon.no_sleep";
            case INFECTIOUS_FOG -> "message.noches_muertas.night.infectious_fog.no_sleep";
            case SCREAMING_NIGHT -> "message.noches_muertas.night.screaming_night.no_sleep";
            case CONTAMINATED_DAY -> "message.noches_muertas.day.contaminated_day.no_sleep";
            default -> "message.noches_muertas.night.event.no_sleep";
        };
    }

    /**
     * chance is already clamped to the range above 0 and up to 1 by addCandidate.
     */
    private record EventRollCandidate(NightEventType eventType, double chance) {
    }
}
