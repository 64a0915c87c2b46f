/*
 * Pushes a snapshot of night-event, day-100 event, Nether trial and decay state to each client. A
 * server-tick handler limits the broadcast to all players to once per SYNC_INTERVAL_TICKS ticks.
 * Login, dimension change and respawn each send the same snapshot to that one player at once. Both
 * paths read state only from the Level.f_46428_ level, gather the same eleven values and pass them
 * through sendVisualState to ModNetwork.sendEventVisualState. nextSyncTick is the only shared
 * state, and it is reset when a server starts.
 */
package com.solnoren.network;

import com.solnoren.apocalypse.ApocalypseDecadeStage;
import com.solnoren.apocalypse.ApocalypseProgressionManager;
import com.solnoren.apocalypse.ApocalypseProgressionSavedData;
import com.solnoren.apocalypse.Day100EventManager;
import com.solnoren.config.CommonConfig;
import com.solnoren.night.NightEventManager;
import com.solnoren.night.NightEventType;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class EventVisualStateSyncManager {
    /**
     * Gap between broadcasts, measured against the counter that m_129921_ returns.
     */
    private static final long SYNC_INTERVAL_TICKS = 40L;

    /**
     * Earliest tick at which the next broadcast may run. The field is static, so it outlives a
     * server within the same JVM, which is why onServerStarting puts it back to 0 and lets the
     * first tick of a new server broadcast at once.
     */
    private static long nextSyncTick;

    private EventVisualStateSyncManager() {
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        nextSyncTick = 0L;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Forge fires this event at both the START and the END of each tick, so filtering on END
        // runs the check once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        MinecraftServer server = event.getServer();
        long serverTick = server.m_129921_();
        // Example: with nextSyncTick at 120, ticks 100 to 119 return here; tick 120 broadcasts and
        // moves the deadline to 160.
        if (serverTick < nextSyncTick) {
            return;
        }

        // The deadline is advanced before the level lookup, so when the level is missing the next
        // attempt still waits a full interval.
        nextSyncTick = serverTick + SYNC_INTERVAL_TICKS;

        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        if (overworld != null) {
            syncToPlayers(overworld, serverTick);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // All three player hooks go through syncPlayer, which ignores anything that is not a
        // ServerPlayer.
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
     * Public entry point for code outside the tick handler. It takes the tick from the level's own
     * server and leaves nextSyncTick alone, so calling it does not delay the next periodic
     * broadcast.
     */
    public static void syncToPlayers(ServerLevel level) {
        long serverTick = level.m_7654_().m_129921_();
        syncToPlayers(level, serverTick);
    }

    private static void syncToPlayers(ServerLevel level, long serverTick) {
        // Only the Level.f_46428_ level is read; any other level passed in sends nothing.
        if (level.m_46472_() != Level.f_46428_) {
            return;
        }

        NightEventType activeNightEvent = NightEventManager.getActiveNightEvent(level);
        boolean bloodMoonActive = activeNightEvent == NightEventType.BLOOD_MOON;
        boolean day100Active = Day100EventManager.isActive(level);
        ApocalypseProgressionSavedData data = ApocalypseProgressionSavedData.get(level);
        boolean day100Completed = data.isDay100EventCompleted();
        // The phase, kills and target fall back to 0 while their event is inactive, so clients
        // receive zeros rather than values left over from an earlier run.
        int day100Phase = day100Active ? Day100EventManager.getCurrentPhase(level, serverTick) : 0;
        boolean day100NetherTrialActive = Day100EventManager.isNetherTrialActive(level);
        int day100NetherTrialKills = day100NetherTrialActive ? Day100EventManager.getNetherTrialKills(level) : 0;
        int day100NetherTrialTarget = day100NetherTrialActive ? Day100EventManager.getNetherTrialTarget(level) : 0;
        int visualHordeWaveCount = data.getVisualHordeWaveCount();
        int visualHordeDecayLevel = calculateVisualHordeDecayLevel(visualHordeWaveCount);
        // Every value is computed once, before the loop, so each recipient of one broadcast gets
        // identical state.
        int visualWorldDecayLevel = calculateVisualWorldDecayLevel(level, data);

        for (ServerPlayer player : level.m_7654_().m_6846_().m_11314_()) {
            sendVisualState(
                player,
                activeNightEvent,
                bloodMoonActive,
                day100Active,
                day100Completed,
                day100Phase,
                day100NetherTrialActive,
                day100NetherTrialKills,
                day100NetherTrialTarget,
                visualWorldDecayLevel,
                visualHordeWaveCount,
                visualHordeDecayLevel
            );
        }
    }

    /**
     * Player events can arrive for non-server player objects; those, and players with no server,
     * are skipped.
     */
    private static void syncPlayer(Player entity) {
        if (!(entity instanceof ServerPlayer serverPlayer)) {
            return;
        }

        MinecraftServer server = serverPlayer.m_20194_();
        if (server == null) {
            return;
        }

        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        if (overworld != null) {
            // The state always comes from the Level.f_46428_ level, whatever dimension the player
            // is in, so this matches what the periodic broadcast sends.
            syncSinglePlayer(overworld, serverPlayer, server.m_129921_());
        }
    }

    /**
     * Repeats the gathering done in syncToPlayers but for one recipient; a change to either method
     * must be copied to the other, or joining players will see different state from the periodic
     * sync.
     */
    private static void syncSinglePlayer(ServerLevel level, ServerPlayer player, long serverTick) {
        if (level.m_46472_() != Level.f_46428_) {
            return;
        }

        NightEventType activeNightEvent = NightEventManager.getActiveNightEvent(level);
        boolean bloodMoonActive = activeNightEvent == NightEventType.BLOOD_MOON;
        boolean day100Active = Day100EventManager.isActive(level);
        ApocalypseProgressionSavedData data = ApocalypseProgressionSavedData.get(level);
        boolean day100Completed = data.isDay100EventCompleted();
        int day100Phase = day100Active ? Day100EventManager.getCurrentPhase(level, serverTick) : 0;
        boolean day100NetherTrialActive = Day100EventManager.isNetherTrialActive(level);
        int day100NetherTrialKills = day100NetherTrialActive ? Day100EventManager.getNetherTrialKills(level) : 0;
        int day100NetherTrialTarget = day100NetherTrialActive ? Day100EventManager.getNetherTrialTarget(level) : 0;
        int visualHordeWaveCount = data.getVisualHordeWaveCount();
        int visualHordeDecayLevel = calculateVisualHordeDecayLevel(visualHordeWaveCount);
        int visualWorldDecayLevel = calculateVisualWorldDecayLevel(level, data);
        sendVisualState(
            player,
            activeNightEvent,
            bloodMoonActive,
            day100Active,
            day100Completed,
            day100Phase,
            day100NetherTrialActive,
            day100NetherTrialKills,
            day100NetherTrialTarget,
            visualWorldDecayLevel,
            visualHordeWaveCount,
            visualHordeDecayLevel
        );
    }

    /**
     * Forwards the values unchanged. The argument order must match
     * ModNetwork.sendEventVisualState, whose parameter names differ slightly (day100Active there
     * is day100EventActive).
     */
    private static void sendVisualState(
        ServerPlayer player,
        NightEventType activeNightEvent,
        boolean bloodMoonActive,
        boolean day100Active,
        boolean day100Completed,
        int day100Phase,
        boolean day100NetherTrialActive,
        int day100NetherTrialKills,
        int day100NetherTrialTarget,
        int visualWorldDecayLevel,
        int visualHordeWaveCount,
        int visualHordeDecayLevel
    ) {
        ModNetwork.sendEventVisualState(
            player,
            activeNightEvent,
            bloodMoonActive,
            day100Active,
            day100Completed,
            day100Phase,
            day100NetherTrialActive,
            day100NetherTrialKills,
            day100NetherTrialTarget,
            visualWorldDecayLevel,
            visualHordeWaveCount,
            visualHordeDecayLevel
        );
    }

    /**
     * Example: with 3 waves per level and a maximum of 5, a count of 10 gives 10/3 = 3, and a
     * count of 20 gives 6, capped to 5. Clamping wavesPerLevel to at least 1 prevents division by
     * zero. The outer max turns a negative count such as -4, where -4/3 = -1, into 0.
     */
    private static int calculateVisualHordeDecayLevel(int visualHordeWaveCount) {
        int wavesPerLevel = Math.max(1, CommonConfig.VISUAL_HORDE_WAVES_PER_DECAY_LEVEL.get());
        int maxLevel = Math.max(0, CommonConfig.VISUAL_HORDE_MAX_DECAY_LEVEL.get());
        return Math.max(0, Math.min(maxLevel, visualHordeWaveCount / wavesPerLevel));
    }

    private static int calculateVisualWorldDecayLevel(ServerLevel level, ApocalypseProgressionSavedData data) {
        // Base decay comes from ApocalypseProgressionManager; the day-100 rule below can only
        // raise it, never lower it.
        int levelDecay = ApocalypseProgressionManager.getWorldDecayLevel(level);
        // Once the day-100 event is completed the world shows at least total-outbreak decay.
        if (data.isDay100EventCompleted()) {
            return Math.max(levelDecay, ApocalypseDecadeStage.TOTAL_OUTBREAK.decayLevel());
        }
        return levelDecay;
    }
}
