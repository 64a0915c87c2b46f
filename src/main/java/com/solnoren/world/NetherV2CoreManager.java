/*
 * Scales Nether difficulty by overworld day progression and manages a short entry grace for
 * dynamic events. Two event handlers stamp a grace expiry when a player enters or logs into the
 * Level.f_46429_ dimension, and other managers read it through isDynamicEventEntryGraceActive.
 * Phase progress is 0 until the v2 checks pass, then rises linearly from the unlock day to the
 * configured end day, clamped to 0..1. The chance and cap helpers move from base values toward end
 * values using that progress. Only the grace stamp is stored; everything else is read from config
 * and DayScalingManager on each call.
 */
package com.solnoren.world;

import com.solnoren.config.CommonConfig;
import com.solnoren.scaling.DayScalingManager;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Overworld-relative progression for the Nether-v2 ecosystem pass.
 */
public final class NetherV2CoreManager {

    /**
     * Absolute tick in player persistent data, before which dynamic events hold off for this
     * player.
     */
    private static final String NBT_DYNAMIC_EVENT_GRACE_UNTIL =
            "noches_muertas.nether_dynamic_event_grace_until";

    private NetherV2CoreManager() {}

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        // Only a change into the Level.f_46429_ dimension starts grace.
        if (event.getTo() != Level.f_46429_ || !(event.getEntity() instanceof ServerPlayer player)) return;
        startDynamicEventEntryGrace(player);
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || player.m_284548_().m_46472_() != Level.f_46429_) return;
        startDynamicEventEntryGrace(player);
    }

    public static boolean isDynamicEventEntryGraceActive(ServerPlayer player, long tick) {
        return player.getPersistentData().m_128454_(NBT_DYNAMIC_EVENT_GRACE_UNTIL) > tick;
    }

    /**
     * Negative grace is clamped to 0, which makes the stamp equal the current tick so the strict
     * check reads false at once. For example, tick 1000 with 200 grace gives 1200, active through
     * tick 1199.
     */
    private static void startDynamicEventEntryGrace(ServerPlayer player) {
        MinecraftServer server = player.m_20194_();
        if (server == null) return;
        int graceTicks = CommonConfig.NETHER_DYNAMIC_EVENT_ENTRY_GRACE_TICKS.get();
        player.getPersistentData().m_128356_(NBT_DYNAMIC_EVENT_GRACE_UNTIL,
                server.m_129921_() + Math.max(0, graceTicks));
    }

    /**
     * All three conditions must hold: the core toggle, the unlock, and the current day reaching
     * the effective unlock day.
     */
    public static boolean isNetherV2Active(ServerLevel overworld) {
        return CommonConfig.ENABLE_NETHER_V2_CORE.get()
                && isNetherPhaseActive(overworld)
                && DayScalingManager.getCurrentDay(overworld) >= DimensionLockManager.getEffectiveNetherUnlockDay();
    }

    public static boolean isNetherPhaseActive(ServerLevel overworld) {
        return DimensionLockManager.isNetherUnlocked(overworld);
    }

    /**
     * The player overload is false outside the Level.f_46429_ dimension. phaseProgress(player)
     * does not make that check and goes straight to the overworld overload.
     */
    public static boolean isNetherV2Active(ServerPlayer player) {
        if (player.m_284548_().m_46472_() != Level.f_46429_ || player.m_20194_() == null) return false;
        ServerLevel overworld = player.m_20194_().m_129880_(Level.f_46428_);
        return overworld != null && isNetherV2Active(overworld);
    }

    /**
     * Example: unlock day 10, end day 30, current day 20 gives 0.5. An end day at or before the
     * start is pushed to start + 1 so the divisor stays at least 1.
     */
    public static double phaseProgress(ServerLevel overworld) {
        if (!isNetherV2Active(overworld)) return 0.0D;
        double start = DimensionLockManager.getEffectiveNetherUnlockDay();
        double end = Math.max(start + 1.0D, CommonConfig.NETHER_V2_PHASE_END_DAY.get());
        double current = DayScalingManager.getCurrentDay(overworld);
        return clamp((current - start) / (end - start), 0.0D, 1.0D);
    }

    public static double phaseProgress(ServerPlayer player) {
        if (player.m_20194_() == null) return 0.0D;
        ServerLevel overworld = player.m_20194_().m_129880_(Level.f_46428_);
        return overworld == null ? 0.0D : phaseProgress(overworld);
    }

    /**
     * Goes from 1 at progress 0 to the configured maximum at progress 1, with that maximum floored
     * at 1.
     */
    public static double heatIntensity(ServerLevel overworld) {
        double max = Math.max(1.0D, CommonConfig.NETHER_V2_HEAT_INTENSITY_AT_END.get());
        return 1.0D + (max - 1.0D) * phaseProgress(overworld);
    }

    public static double scaleSpawnChance(ServerLevel overworld, double baseChance) {
        return scaleChance(baseChance, CommonConfig.NETHER_V2_SPAWN_CHANCE_MULTIPLIER_AT_END.get(),
                phaseProgress(overworld));
    }

    public static double scaleSpawnChance(ServerPlayer player, double baseChance) {
        return scaleChance(baseChance, CommonConfig.NETHER_V2_SPAWN_CHANCE_MULTIPLIER_AT_END.get(),
                phaseProgress(player));
    }

    public static double scaleEventChance(ServerPlayer player, double baseChance) {
        return scaleChance(baseChance, CommonConfig.NETHER_V2_EVENT_CHANCE_MULTIPLIER_AT_END.get(),
                phaseProgress(player));
    }

    public static int lavaInfectedCap(ServerPlayer player) {
        return scaledInt(CommonConfig.LAVA_INFECTED_MAX_NEAR_PLAYER.get(),
                CommonConfig.NETHER_V2_LAVA_INFECTED_CAP_BONUS.get(), phaseProgress(player));
    }

    public static int hostileLineageCap(ServerPlayer player) {
        return scaledInt(CommonConfig.NETHER_HOSTILE_LINEAGE_MAX_NEAR_PLAYER.get(),
                CommonConfig.NETHER_V2_HOSTILE_LINEAGE_CAP_BONUS.get(), phaseProgress(player));
    }

    /**
     * Draws its bonus from the same config value as hostileLineageCap.
     */
    public static int ironFireSurgeCap(ServerPlayer player) {
        return scaledInt(CommonConfig.NETHER_IRON_FIRE_SURGE_MAX_NEAR_PLAYER.get(),
                CommonConfig.NETHER_V2_HOSTILE_LINEAGE_CAP_BONUS.get(), phaseProgress(player));
    }

    public static int sporeNestCap(ServerPlayer player) {
        return scaledInt(CommonConfig.NETHER_SPORE_NEST_MAX_NEAR_PLAYER.get(),
                CommonConfig.NETHER_V2_SPORE_NEST_CAP_BONUS.get(), phaseProgress(player));
    }

    public static int spreadAttempts(ServerPlayer player) {
        return scaledInt(CommonConfig.NETHER_INFECTION_SPREAD_ATTEMPTS_PER_PLAYER.get(),
                CommonConfig.NETHER_V2_SPREAD_ATTEMPT_BONUS.get(), phaseProgress(player));
    }

    public static int ironFireSurgeStalkerCount(ServerPlayer player) {
        return scaledInt(CommonConfig.NETHER_IRON_FIRE_SURGE_STALKER_COUNT.get(),
                CommonConfig.NETHER_V2_SURGE_STALKER_BONUS.get(), phaseProgress(player));
    }

    /**
     * The end multiplier is floored at 0.1. Example: base 0.2, max 3, progress 0.5 gives 1 + 2 ×
     * 0.5 = 2, then 0.4, clamped to 0..1.
     */
    private static double scaleChance(double baseChance, double maxMultiplier, double progress) {
        double multiplier = 1.0D + (Math.max(0.1D, maxMultiplier) - 1.0D) * progress;
        return clamp(baseChance * multiplier, 0.0D, 1.0D);
    }

    /**
     * A negative bonus counts as 0, the scaled bonus is rounded, and the result is floored at 0.
     * Example: base 4, bonus 3, progress 0.5 gives round(1.5) = 2, then 6.
     */
    private static int scaledInt(int baseValue, int bonusAtEnd, double progress) {
        return Math.max(0, baseValue + (int) Math.round(Math.max(0, bonusAtEnd) * progress));
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
