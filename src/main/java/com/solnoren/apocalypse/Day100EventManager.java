/*
 * Runs the day-100 outbreak event in the overworld. tick is called with the current day, a night
 * flag and the server tick; it starts the event once the configured day (and night, if required)
 * is reached. While the event runs, tick may hold the clock at night, sends a periodic atmosphere
 * pulse, and ends the event either after a survival time or, when the nether trial is enabled,
 * once players reach a kill quota. Event state lives in ApocalypseProgressionSavedData, while the
 * static nextFeedbackTick is only reset on server start. Forge handlers refuse sleep inside the
 * event window and count player kills of infected hostiles toward the trial, and forceStart and
 * forceEnd let callers override the state directly.
 */
package com.solnoren.apocalypse;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;
import com.solnoren.entity.ModEntityPredicates;
import com.solnoren.scaling.DayScalingManager;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.event.entity.player.SleepingTimeCheckEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class Day100EventManager {
    /**
     * Put on a victim's persistent data once its kill is counted, so a second death event for the
     * same entity adds nothing.
     */
    private static final String NETHER_TRIAL_KILL_COUNTED_TAG = "NochesMuertasDay100NetherTrialKillCounted";
    /**
     * Gap between atmosphere pulses while the event is active; at 20 ticks per second this is one
     * minute.
     */
    private static final long FEEDBACK_INTERVAL_TICKS = 1200L;

    /**
     * Held in memory only. After a server start it is 0, so the first active tick emits a pulse at
     * once.
     */
    private static long nextFeedbackTick;

    private Day100EventManager() {
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        nextFeedbackTick = 0L;
    }

    /**
     * The active branch handles trial bookkeeping first, so a met quota ends the event before any
     * time check. It then tries the time-based end, then the anti time-skip, then the feedback
     * pulse. The inactive branch starts a run only when the day, the night and the only-once
     * checks all pass.
     */
    public static void tick(ServerLevel level, long currentDay, boolean night, long serverTick) {
        if (!CommonConfig.ENABLE_DAY100_EVENT.get() || level.m_46472_() != Level.f_46428_) {
            return;
        }

        ApocalypseProgressionSavedData data = ApocalypseProgressionSavedData.get(level);
        boolean requiresNight = CommonConfig.DAY100_EVENT_REQUIRES_NIGHT.get();

        if (data.isDay100EventActive()) {
            if (CommonConfig.DAY100_ENABLE_NETHER_TRIAL.get()) {
                // Repairs a trial whose flag or target was lost, such as a target of 0, before
                // isNetherTrialComplete reads them.
                ensureNetherTrial(level, data);
                if (Boolean.TRUE.equals(CommonConfig.DAY100_NETHER_TRIAL_FREEZE_MOON.get())) {
                    forceToTrialMoon(level);
                }
                if (isNetherTrialComplete(data)) {
                    endEvent(level, data);
                    return;
                }
            }

            // Clamped to 0 whenever serverTick is below the stored start tick.
            long elapsed = Math.max(0L, serverTick - data.getDay100EventStartTick());
            // Time-based ending applies only without the trial. When night is required, the event
            // ends at the first day tick once elapsed reaches DAY100_REQUIRED_SURVIVAL_TICKS. For
            // example, with 12000 required, a day tick at elapsed 11000 keeps the event running,
            // and one at 12000 or later ends it.
            boolean shouldEnd = !CommonConfig.DAY100_ENABLE_NETHER_TRIAL.get() && (requiresNight
                    ? (!night && elapsed >= CommonConfig.DAY100_REQUIRED_SURVIVAL_TICKS.get())
                    : elapsed >= CommonConfig.DAY100_REQUIRED_SURVIVAL_TICKS.get());
            if (shouldEnd) {
                endEvent(level, data);
                return;
            }

            // This step comes after the end check, so a day tick arriving too early is pushed back
            // to night rather than ending the event. With the trial enabled, shouldEnd is always
            // false, so daylight keeps being pushed back until the quota is met.
            if (requiresNight && !night && CommonConfig.DAY100_PREVENT_TIME_SKIP.get()) {
                forceBackToNight(level);
                if (CommonConfig.DAY100_DEBUG_LOGS.get()) {
                    SolnoRenMod.LOGGER.info("Brote Total evito un salto de tiempo antes de completar la duracion minima.");
                }
            }

            if (serverTick >= nextFeedbackTick) {
                nextFeedbackTick = serverTick + FEEDBACK_INTERVAL_TICKS;
                ApocalypseAtmosphereManager.emitDay100Pulse(level);
            }
            return;
        }

        if (currentDay < CommonConfig.DAY100_EVENT_DAY.get()) {
            return;
        }

        if (requiresNight && !night) {
            return;
        }

        // With only-once on, either flag blocks a new start; forceStart clears both flags to get
        // past this check.
        if (CommonConfig.DAY100_EVENT_ONLY_ONCE.get() && (data.isDay100EventTriggered() || data.isDay100EventCompleted())) {
            return;
        }

        startEvent(level, data, serverTick, currentDay);
    }

    public static boolean isActive(ServerLevel level) {
        return CommonConfig.ENABLE_DAY100_EVENT.get()
                && level.m_46472_() == Level.f_46428_
                && ApocalypseProgressionSavedData.get(level).isDay100EventActive();
    }

    /**
     * The jump to night happens before the active check, so it still applies when the event is
     * already running and false is returned. Clearing triggered and completed makes a new run
     * start at the current server tick regardless of only-once.
     */
    public static boolean forceStart(ServerLevel level) {
        if (!CommonConfig.ENABLE_DAY100_EVENT.get() || level.m_46472_() != Level.f_46428_) {
            return false;
        }

        if (CommonConfig.DAY100_EVENT_REQUIRES_NIGHT.get() && !isNight(level)) {
            forceBackToNight(level);
        }

        ApocalypseProgressionSavedData data = ApocalypseProgressionSavedData.get(level);
        if (data.isDay100EventActive()) {
            return false;
        }

        long serverTick = level.m_7654_().m_129921_();
        long currentDay = DayScalingManager.getCurrentDay(level);

        data.setDay100EventTriggered(false);
        data.setDay100EventCompleted(false);
        startEvent(level, data, serverTick, currentDay);
        return true;
    }

    /**
     * Returns whether any day-100 state existed before the call, not whether anything changed.
     * With markCompleted set, it only closes an active run as completed and sends the completion
     * message; an inactive event is left alone. Without it, the flags, the start tick and the
     * trial are all cleared, so tick may start the event again.
     */
    public static boolean forceEnd(ServerLevel level, boolean markCompleted) {
        if (level.m_46472_() != Level.f_46428_) {
            return false;
        }

        ApocalypseProgressionSavedData data = ApocalypseProgressionSavedData.get(level);
        boolean wasActive = data.isDay100EventActive();
        boolean hadState = wasActive
                || data.isDay100EventTriggered()
                || data.isDay100EventCompleted()
                || data.isDay100NetherTrialActive();

        if (wasActive) {
            data.setDay100EventActive(false);
            data.setDay100NetherTrialActive(false);
            if (markCompleted) {
                data.setDay100EventCompleted(true);
                ApocalypseAtmosphereManager.sendDay100Completed(level);
            } else {
                data.setDay100EventCompleted(false);
            }
        }

        if (!markCompleted) {
            data.setDay100EventTriggered(false);
            data.setDay100EventCompleted(false);
            data.setDay100EventStartTick(0L);
            data.resetDay100NetherTrial();
        }

        return hadState;
    }

    /**
     * From the event day on, sleep is refused on any night or while a run is active. Only
     * completion under only-once lifts the block; with only-once off, nights stay blocked after
     * completion.
     */
    public static boolean shouldBlockSleep(ServerLevel level) {
        if (!CommonConfig.ENABLE_DAY100_EVENT.get()
                || !CommonConfig.DAY100_BLOCK_SLEEP.get()
                || level.m_46472_() != Level.f_46428_) {
            return false;
        }

        long currentDay = DayScalingManager.getCurrentDay(level);
        if (currentDay < CommonConfig.DAY100_EVENT_DAY.get()) {
            return false;
        }

        ApocalypseProgressionSavedData data = ApocalypseProgressionSavedData.get(level);
        if (CommonConfig.DAY100_EVENT_ONLY_ONCE.get() && data.isDay100EventCompleted()) {
            return false;
        }

        return isNight(level) || data.isDay100EventActive();
    }

    @SubscribeEvent
    public static void onPlayerSleepInBed(PlayerSleepInBedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        if (!shouldBlockSleep(level)) {
            return;
        }

        // The boolean passed with the message is the same one sendNetherTrialCounter passes as
        // actionBar.
        event.setResult(Player.BedSleepingProblem.OTHER_PROBLEM);
        player.m_5661_(Component.m_237115_("message.noches_muertas.apocalypse.day100.no_sleep"), true);
    }

    @SubscribeEvent
    public static void onSleepingTimeCheck(SleepingTimeCheckEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        if (shouldBlockSleep(level)) {
            event.setResult(Event.Result.DENY);
            player.m_5661_(Component.m_237115_("message.noches_muertas.apocalypse.day100.no_sleep"), true);
        }
    }

    /**
     * Maps elapsed ticks to a phase: 0 when inactive, 1 below 4000, 2 from 4000 to 7999, and 3
     * from 8000 on. For example, 5000 ticks after the start gives phase 2. The config and
     * dimension are not checked here.
     */
    public static int getCurrentPhase(ServerLevel level, long serverTick) {
        ApocalypseProgressionSavedData data = ApocalypseProgressionSavedData.get(level);
        if (!data.isDay100EventActive()) {
            return 0;
        }

        long elapsed = Math.max(0L, serverTick - data.getDay100EventStartTick());
        if (elapsed < 4000L) {
            return 1;
        }
        if (elapsed < 8000L) {
            return 2;
        }
        return 3;
    }

    public static boolean isNetherTrialActive(ServerLevel level) {
        return CommonConfig.DAY100_ENABLE_NETHER_TRIAL.get()
                && level.m_46472_() == Level.f_46428_
                && ApocalypseProgressionSavedData.get(level).isDay100NetherTrialActive();
    }

    public static int getNetherTrialKills(ServerLevel level) {
        return ApocalypseProgressionSavedData.get(level).getDay100NetherTrialKills();
    }

    public static int getNetherTrialTarget(ServerLevel level) {
        return ApocalypseProgressionSavedData.get(level).getDay100NetherTrialTarget();
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Counts a kill only for a server-side overworld death while both the event and trial
        // flags are set. The victim must pass isInfectedHostile and not be tagged already, and the
        // killer must be a player, either directly or through a projectile.
        if (!CommonConfig.DAY100_ENABLE_NETHER_TRIAL.get()
                || event.getEntity().m_9236_().m_5776_()
                || event.getEntity().m_9236_().m_46472_() != Level.f_46428_
                || !(event.getEntity().m_9236_() instanceof ServerLevel level)) {
            return;
        }

        ApocalypseProgressionSavedData data = ApocalypseProgressionSavedData.get(level);
        if (!data.isDay100EventActive() || !data.isDay100NetherTrialActive()) {
            return;
        }

        LivingEntity target = event.getEntity();
        if (!ModEntityPredicates.isInfectedHostile(target)
                || target.getPersistentData().m_128471_(NETHER_TRIAL_KILL_COUNTED_TAG)) {
            return;
        }

        ServerPlayer killer = getPlayerKiller(event);
        if (killer == null) {
            return;
        }

        // Ensures a positive target before comparing; with a target of 0, the first kill would
        // satisfy kills >= quota and end the event.
        ensureNetherTrial(level, data);
        // The tag is set before incrementing, so a repeated death event for this entity is
        // rejected by the check above.
        target.getPersistentData().m_128379_(NETHER_TRIAL_KILL_COUNTED_TAG, true);

        int kills = data.incrementDay100NetherTrialKills();
        int quota = data.getDay100NetherTrialTarget();
        // Reaching the quota ends the event right away, without waiting for tick. Otherwise a chat
        // counter goes out each time progress enters a new quarter.
        if (kills >= quota) {
            endEvent(level, data);
        } else if (crossedProgressMilestone(kills, quota)) {
            sendNetherTrialCounter(level, data, false);
        }
    }

    /**
     * State is written before the messages, so sendNetherTrialStarted reads the freshly computed
     * target. The first pulse comes 200 ticks after the start rather than after a full interval.
     */
    private static void startEvent(ServerLevel level, ApocalypseProgressionSavedData data, long serverTick, long currentDay) {
        data.setDay100EventTriggered(true);
        data.setDay100EventCompleted(false);
        data.setDay100EventActive(true);
        data.setDay100EventStartTick(serverTick);
        if (CommonConfig.DAY100_ENABLE_NETHER_TRIAL.get()) {
            data.setDay100NetherTrialActive(true);
            data.setDay100NetherTrialKills(0);
            data.setDay100NetherTrialTarget(calculateNetherTrialTarget(level));
        } else {
            data.resetDay100NetherTrial();
        }
        nextFeedbackTick = serverTick + 200L;
        ApocalypseAtmosphereManager.sendDay100Started(level);
        sendNetherTrialStarted(level, data);

        if (CommonConfig.DAY100_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info("Brote Total iniciado en dia {} tick {}.", currentDay, serverTick);
        }
    }

    /**
     * Kills and target are kept, and triggered stays set, so with only-once on tick will not start
     * the event again.
     */
    private static void endEvent(ServerLevel level, ApocalypseProgressionSavedData data) {
        data.setDay100EventActive(false);
        data.setDay100EventCompleted(true);
        data.setDay100NetherTrialActive(false);
        ApocalypseAtmosphereManager.sendDay100Completed(level);
        if (CommonConfig.DAY100_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info("Brote Total completado.");
        }
    }

    /**
     * Rounds the time down to the start of its 24000-tick day and sets it 13000 into that day. For
     * example, 37500 becomes 24000 + 13000 = 37000.
     */
    private static void forceBackToNight(ServerLevel level) {
        long currentTime = level.m_46468_();
        long currentDayStart = (currentTime / 24000L) * 24000L;
        level.m_8615_(currentDayStart + 13000L);
    }

    private static void forceToTrialMoon(ServerLevel level) {
        // Called on every active tick when the freeze is on, so the clock stays pinned to one
        // moment of the current night.
        long currentTime = level.m_46468_();
        long currentDayStart = (currentTime / 24000L) * 24000L;
        // Configured moon time is clamped to the night window of the day
        long trialTime = Math.max(13000L, Math.min(23000L, CommonConfig.DAY100_NETHER_TRIAL_MOON_TIME.get()));
        // For example, at time 50000 with a configured 25000, the start of day is 48000 and the
        // value clamps to 23000, giving 71000.
        level.m_8615_(currentDayStart + trialTime);
    }

    /**
     * Kills are never reset here, and a target is computed only when it is 0 or less. An existing
     * target therefore stays fixed as players join or leave.
     */
    private static void ensureNetherTrial(ServerLevel level, ApocalypseProgressionSavedData data) {
        if (!CommonConfig.DAY100_ENABLE_NETHER_TRIAL.get()) {
            return;
        }
        if (!data.isDay100NetherTrialActive()) {
            data.setDay100NetherTrialActive(true);
        }
        if (data.getDay100NetherTrialTarget() <= 0) {
            data.setDay100NetherTrialTarget(calculateNetherTrialTarget(level));
        }
    }

    /**
     * Requiring target > 0 keeps a zero target from counting as met, since 0 >= 0 would otherwise
     * pass.
     */
    private static boolean isNetherTrialComplete(ApocalypseProgressionSavedData data) {
        int target = data.getDay100NetherTrialTarget();
        return data.isDay100NetherTrialActive()
                && target > 0
                && data.getDay100NetherTrialKills() >= target;
    }

    /**
     * Counts the level's players that pass the same two checks isOverworldPlayer uses, treating
     * none as one. For example, with base 20, 5 per extra player and a max of 40: three players
     * give 20 + 2*5 = 30, and six give 45, capped to 40. A configured max below the base is raised
     * to the base.
     */
    private static int calculateNetherTrialTarget(ServerLevel level) {
        int players = 0;
        for (ServerPlayer player : level.m_6907_()) {
            if (player.m_6084_() && !player.m_5833_()) {
                players++;
            }
        }

        int safePlayers = Math.max(1, players);
        int baseKills = Math.max(1, CommonConfig.DAY100_NETHER_TRIAL_BASE_KILLS.get());
        int perExtraPlayer = Math.max(0, CommonConfig.DAY100_NETHER_TRIAL_KILLS_PER_EXTRA_PLAYER.get());
        int maxKills = Math.max(baseKills, CommonConfig.DAY100_NETHER_TRIAL_MAX_KILLS.get());
        return Math.min(maxKills, baseKills + (safePlayers - 1) * perExtraPlayer);
    }

    // True when this kill moves the progress into a new quarter of the target
    private static boolean crossedProgressMilestone(int kills, int target) {
        // For example, with a target of 10, kill 3 moves from quarter 0 (8/10) to quarter 1
        // (12/10) and returns true, while kill 4 stays in quarter 1 and returns false. Reaching
        // the target returns false because onLivingDeath ends the event instead.
        if (target <= 0 || kills <= 0 || kills >= target) {
            return false;
        }
        int previousQuarter = ((kills - 1) * 4) / target;
        int currentQuarter = (kills * 4) / target;
        return currentQuarter > previousQuarter;
    }

    private static void sendNetherTrialStarted(ServerLevel level, ApocalypseProgressionSavedData data) {
        // startEvent calls this on every start, so it returns here when the trial is off or
        // atmosphere messages are disabled.
        if (!CommonConfig.DAY100_ENABLE_NETHER_TRIAL.get() || !CommonConfig.ENABLE_ATMOSPHERE_MESSAGES.get()) {
            return;
        }

        for (ServerPlayer player : level.m_6907_()) {
            if (isOverworldPlayer(player)) {
                player.m_5661_(Component.m_237110_(
                        "message.noches_muertas.apocalypse.day100.trial_start",
                        data.getDay100NetherTrialTarget()
                ).m_130940_(ChatFormatting.DARK_RED), false);
            }
        }
    }

    private static void sendNetherTrialCounter(ServerLevel level, ApocalypseProgressionSavedData data, boolean actionBar) {
        if (!CommonConfig.DAY100_ENABLE_NETHER_TRIAL.get()) {
            return;
        }

        // The kill count shown is capped at the target, so 12 kills of 10 display as 10/10. Unlike
        // the start message, this one is not gated by ENABLE_ATMOSPHERE_MESSAGES.
        Component message = Component.m_237110_(
                "message.noches_muertas.apocalypse.day100.trial_counter",
                Math.min(data.getDay100NetherTrialKills(), data.getDay100NetherTrialTarget()),
                data.getDay100NetherTrialTarget()
        ).m_130940_(ChatFormatting.GOLD);

        for (ServerPlayer player : level.m_6907_()) {
            if (isOverworldPlayer(player)) {
                player.m_5661_(message, actionBar);
            }
        }
    }

    private static ServerPlayer getPlayerKiller(LivingDeathEvent event) {
        // A player source entity is taken first, then a projectile whose owner is a player. Any
        // other death returns null and is not counted.
        Entity sourceEntity = event.getSource().m_7639_();
        if (sourceEntity instanceof ServerPlayer player) {
            return player;
        }

        Entity directEntity = event.getSource().m_7640_();
        if (directEntity instanceof Projectile projectile && projectile.m_19749_() instanceof ServerPlayer projectileOwner) {
            return projectileOwner;
        }

        return null;
    }

    /**
     * Filter for trial messages: only players in the overworld that pass both player checks
     * receive them.
     */
    private static boolean isOverworldPlayer(ServerPlayer player) {
        return player.m_6084_() && !player.m_5833_() && player.m_9236_().m_46472_() == Level.f_46428_;
    }

    private static boolean isNight(ServerLevel level) {
        // Night spans ticks 13000 to 23000 of the day, inclusive. For example, time 61000 gives
        // 61000 % 24000 = 13000, which counts as night; the 13000 target of forceBackToNight falls
        // inside this window.
        long dayTime = level.m_46468_() % 24000L;
        return dayTime >= 13000L && dayTime <= 23000L;
    }
}
