/*
 * Lets overworld players right-click a bed during the day to move the clock to night. This happens
 * either at once or after enough players vote, depending on CommonConfig. Votes live in one static
 * UUID set tied to the day number in voteDay, and the set is pruned to active non-spectators
 * before every tally. When the vote passes or voting is off, forceNight moves the time and every
 * player in the level is told. While a night or day-100 event blocks sleep, the click is refused
 * instead, and daytime bed clicks are always consumed.
 */
package com.solnoren.survival;

import com.solnoren.apocalypse.Day100EventManager;
import com.solnoren.config.CommonConfig;
import com.solnoren.night.NightEventManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class DaySleepToNightManager {
    /**
     * Within a 24000-tick day, ticks 0 up to 12000 count as day, and a forced night lands on tick
     * 13000.
     */
    private static final long NIGHT_START_TICK = 13000L;
    private static final long DAY_END_TICK = 12000L;
    /**
     * Shared across calls and not saved. A player clicking again adds nothing, because it is a
     * set.
     */
    private static final Set<UUID> DAY_SLEEP_VOTES = new HashSet<>();
    private static long voteDay = -1L;

    private DaySleepToNightManager() {
    }

    @SubscribeEvent
    public static void onRightClickBed(PlayerInteractEvent.RightClickBlock event) {
        // The event is raised per hand, so only the main hand is handled and one click counts
        // once.
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }

        if (!(event.getEntity() instanceof ServerPlayer player)
                || !(player.m_9236_() instanceof ServerLevel level)
                || level.m_46472_() != Level.f_46428_) {
            return;
        }

        BlockState state = level.m_8055_(event.getPos());
        if (!(state.m_60734_() instanceof BedBlock) || !isDay(level)) {
            return;
        }

        // A blocked sleep still cancels the click, so the bed does nothing.
        if (NightEventManager.shouldBlockSleep(level) || Day100EventManager.shouldBlockSleep(level)) {
            player.m_5661_(Component.m_237115_("message.noches_muertas.day_sleep_to_night_blocked"), true);
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }

        // Short-circuits: when a majority is not required, no vote is recorded at all.
        if (!CommonConfig.DAY_SLEEP_TO_NIGHT_REQUIRES_MAJORITY.get() || registerDaySleepVote(level, player)) {
            forceNight(level);
            level.m_8795_(serverPlayer -> true)
                    .forEach(serverPlayer -> serverPlayer.m_5661_(Component.m_237115_("message.noches_muertas.day_sleep_to_night"), true));
        }

        // Cancelled even when the vote falls short, so a daytime bed click never reaches the
        // normal bed use.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    private static boolean registerDaySleepVote(ServerLevel level, ServerPlayer player) {
        resetVotesIfNeeded(level);
        DAY_SLEEP_VOTES.add(player.m_20148_());

        // Votes only count for players still present and not spectating.
        List<ServerPlayer> activePlayers = activeOverworldPlayers(level);
        // Drops UUIDs of players who left the level or are spectating, so current only counts
        // present voters.
        DAY_SLEEP_VOTES.removeIf(uuid -> activePlayers.stream().noneMatch(active -> active.m_20148_().equals(uuid)));

        int required = requiredVotes(activePlayers.size());
        int current = DAY_SLEEP_VOTES.size();
        if (current >= required) {
            DAY_SLEEP_VOTES.clear();
            voteDay = -1L;
            return true;
        }

        Component message = Component.m_237110_("message.noches_muertas.day_sleep_to_night_vote", current, required);
        for (ServerPlayer activePlayer : activePlayers) {
            activePlayer.m_5661_(message, true);
        }
        return false;
    }

    private static void resetVotesIfNeeded(ServerLevel level) {
        long dayTime = positiveDayTime(level);
        long currentDay = level.m_46468_() / 24000L;
        // A new day number, or a time past the day window, starts a fresh vote.
        if (voteDay != currentDay || dayTime >= DAY_END_TICK) {
            DAY_SLEEP_VOTES.clear();
            voteDay = currentDay;
        }
    }

    private static List<ServerPlayer> activeOverworldPlayers(ServerLevel level) {
        return level.m_8795_(player -> !player.m_5833_());
    }

    /**
     * The percent is clamped to 1–100 and the result to 1..activePlayers. For 5 players at 50
     * percent, ceil(2.5) gives 3; at 1 percent, ceil(0.05) gives 1. Zero or one active player
     * needs a single vote.
     */
    private static int requiredVotes(int activePlayers) {
        if (activePlayers <= 1) {
            return 1;
        }

        int percent = Math.max(1, Math.min(100, CommonConfig.DAY_SLEEP_TO_NIGHT_REQUIRED_PERCENT.get()));
        return Math.max(1, Math.min(activePlayers, (int) Math.ceil(activePlayers * (percent / 100.0))));
    }

    /**
     * Keeps the current day and sets its tick to 13000. For example, a time of 30500 has dayTime
     * 6500 and dayStart 24000, so it becomes 37000.
     */
    private static void forceNight(ServerLevel level) {
        long dayTime = positiveDayTime(level);
        long dayStart = level.m_46468_() - dayTime;
        level.m_8615_(dayStart + NIGHT_START_TICK);
    }

    private static boolean isDay(ServerLevel level) {
        long dayTime = positiveDayTime(level);
        return dayTime >= 0L && dayTime < DAY_END_TICK;
    }

    /**
     * Java's % keeps the sign, so a negative time such as -1000 maps to 23000 instead of staying
     * negative.
     */
    private static long positiveDayTime(ServerLevel level) {
        long dayTime = level.m_46468_() % 24000L;
        return dayTime < 0L ? dayTime + 24000L : dayTime;
    }
}
