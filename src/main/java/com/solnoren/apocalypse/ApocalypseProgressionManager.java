/*
 * Drives the 100-day apocalypse progression and exposes the scaling hooks that other systems call.
 * At the end of a server tick, at most once every 100 ticks, it checks whether the overworld has
 * reached a new milestone stage. It announces that stage once, records the shown day in saved
 * data, and then hands the day and night state to Day100EventManager. The static modify methods
 * return base values untouched when their config flags are off; otherwise they scale them by the
 * current ApocalypseDecadeStage and, during the Day 100 event, by extra config multipliers.
 */
package com.solnoren.apocalypse;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;
import com.solnoren.scaling.DayScalingManager;
import com.solnoren.variant.ZombieVariantSpawnContext;
import com.solnoren.variant.ZombieVariantType;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class ApocalypseProgressionManager {
    /**
     * Five seconds at the standard 20 ticks per second.
     */
    private static final long CHECK_INTERVAL_TICKS = 100L;
    /**
     * Static state that outlives a single server; onServerStarting resets it so a new server whose
     * tick counter starts low is not blocked by a large value left from a previous run.
     */
    private static long nextCheckTick;

    private ApocalypseProgressionManager() {
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        nextCheckTick = 0L;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Ticks fire in both START and END phases; acting only on END runs the check once per
        // tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (!CommonConfig.ENABLE_APOCALYPSE_100_DAY_PROGRESSION.get()) {
            return;
        }

        MinecraftServer server = event.getServer();
        long currentTick = server.m_129921_();
        if (currentTick < nextCheckTick) {
            return;
        }

        // The next check is scheduled before the overworld lookup, so a missing overworld still
        // waits a full interval before retrying.
        nextCheckTick = currentTick + CHECK_INTERVAL_TICKS;
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        if (overworld == null) {
            return;
        }

        tickLevel(overworld, currentTick);
    }

    public static long getCurrentApocalypseDay(Level level) {
        if (level instanceof ServerLevel serverLevel) {
            return DayScalingManager.getCurrentDay(serverLevel);
        }

        // Non-server levels fall back to the level's time divided by a 24000-tick day, plus one:
        // time 50000 gives day 3.
        return Math.max(1L, (level.m_46468_() / 24_000L) + 1L);
    }

    public static ApocalypseDecadeStage getCurrentDecadeStage(Level level) {
        return ApocalypseDecadeStage.byDay(getCurrentApocalypseDay(level));
    }

    public static int getWorldDecayLevel(Level level) {
        return getCurrentDecadeStage(level).decayLevel();
    }

    public static boolean isDay100Reached(Level level) {
        // Compares against the configured event day rather than TOTAL_OUTBREAK's minimum day, so
        // the two can differ.
        return getCurrentApocalypseDay(level) >= CommonConfig.DAY100_EVENT_DAY.get();
    }

    public static boolean isDay100EventActive(Level level) {
        // Returns false for any non-server level without consulting the event manager.
        return level instanceof ServerLevel serverLevel && Day100EventManager.isActive(serverLevel);
    }

    public static double getContaminationMultiplier(ServerLevel level) {
        if (!CommonConfig.ENABLE_APOCALYPSE_100_DAY_PROGRESSION.get()
                || !CommonConfig.ENABLE_WORLD_DECAY_STAGES.get()
                || !CommonConfig.WORLD_DECAY_AFFECTS_CONTAMINATION.get()) {
            return 1.0D;
        }

        if (Day100EventManager.isActive(level)) {
            // While the event runs, its configured multiplier replaces the stage value. Both are
            // floored at 1.0, so contamination is never reduced.
            return Math.max(1.0D, CommonConfig.DAY100_CONTAMINATION_MULTIPLIER.get());
        }

        return Math.max(1.0D, getCurrentDecadeStage(level).contaminationMultiplier());
    }

    public static double modifyHordeChance(ServerLevel level, double baseChance) {
        if (!CommonConfig.ENABLE_APOCALYPSE_100_DAY_PROGRESSION.get()
                || !CommonConfig.ENABLE_STAGE_THREAT_SCALING.get()
                || !CommonConfig.WORLD_DECAY_AFFECTS_ASSAULTS.get()) {
            return clampChance(baseChance);
        }

        // Base 0.4 at DYING_WORLD (1.45) gives 0.58. If the Day 100 event is active with
        // multiplier 2.0, this becomes 1.16 and is clamped to 1.0.
        double modified = baseChance * getCurrentDecadeStage(level).hordeChanceMultiplier();

        if (Day100EventManager.isActive(level)) {
            modified *= Math.max(1.0D, CommonConfig.DAY100_ASSAULT_MULTIPLIER.get());
        }

        return clampChance(modified);
    }

    public static int modifyWaveSize(ServerLevel level, int baseWaveSize) {
        if (!CommonConfig.ENABLE_APOCALYPSE_100_DAY_PROGRESSION.get()
                || !CommonConfig.ENABLE_STAGE_THREAT_SCALING.get()
                || !CommonConfig.WORLD_DECAY_AFFECTS_ASSAULTS.get()) {
            return baseWaveSize;
        }

        // Rounding up means any multiplier above 1.0 adds at least one mob: base 3 at
        // SPREADING_INFECTION (1.05) gives ceil(3.15) = 4.
        int modified = (int) Math.ceil(baseWaveSize * getCurrentDecadeStage(level).waveSizeMultiplier());

        if (Day100EventManager.isActive(level)) {
            modified = (int) Math.ceil(modified * Math.max(1.0D, CommonConfig.DAY100_ASSAULT_MULTIPLIER.get()));
            // The per-player cap applies only during the event, and the final max with
            // baseWaveSize returns the base whenever the base exceeds the cap.
            modified = Math.min(CommonConfig.DAY100_MAX_ASSAULT_MOBS_PER_PLAYER.get(), modified);
        }

        // The wave never shrinks below the base size.
        return Math.max(baseWaveSize, Math.max(1, modified));
    }

    public static double modifyBloodMoonChance(ServerLevel level, double baseChance) {
        if (!CommonConfig.ENABLE_APOCALYPSE_100_DAY_PROGRESSION.get()
                || !CommonConfig.ENABLE_WORLD_DECAY_STAGES.get()
                || !CommonConfig.WORLD_DECAY_AFFECTS_BLOOD_MOON_CHANCE.get()) {
            return clampChance(baseChance);
        }

        return clampChance(baseChance * getCurrentDecadeStage(level).bloodMoonChanceMultiplier());
    }

    public static int modifyVariantWeight(
            ZombieVariantType variant,
            int baseWeight,
            long currentDay,
            ZombieVariantSpawnContext context
    ) {
        // Zero or negative base weights are returned as they are, so the stage bonus cannot make
        // such a variant spawnable.
        if (baseWeight <= 0
                || !CommonConfig.ENABLE_APOCALYPSE_100_DAY_PROGRESSION.get()
                || !CommonConfig.ENABLE_STAGE_THREAT_SCALING.get()
                || !CommonConfig.WORLD_DECAY_AFFECTS_ZOMBIE_WEIGHTS.get()) {
            return baseWeight;
        }

        // Uses the day passed in rather than reading a level, so the caller controls which day
        // applies.
        ApocalypseDecadeStage stage = ApocalypseDecadeStage.byDay(currentDay);
        int stageBonus = stage.variantWeightBonus();
        if (stageBonus <= 0) {
            return baseWeight;
        }

        // Common infected become rarer as the stages advance, but keep a weight of at least 1.
        if (variant == ZombieVariantType.COMMON_INFECTED) {
            // The reduction is twice the bonus, capped at baseWeight minus 1. At TERMINAL_PHASE
            // (bonus 9), base 10 loses min(9, 18) = 9 and keeps 1, while base 30 loses 18 and
            // keeps 12.
            return Math.max(1, baseWeight - Math.min(baseWeight - 1, stageBonus * 2));
        }

        int modified = baseWeight + stageBonus;

        // The bonus is added a second time for blood moon hordes or from the configured event day
        // onward: base 5 at day 100 gives 5 + 12 + 12 = 29 before variant extras.
        if (context == ZombieVariantSpawnContext.BLOOD_MOON_HORDE
                || currentDay >= CommonConfig.DAY100_EVENT_DAY.get()) {
            modified += stageBonus;
        }

        // These flat extras for specific variants use fixed day thresholds, independent of the
        // configured event day.
        if (currentDay >= 50L && (variant == ZombieVariantType.INFECTIOUS_BLOATER
                || variant == ZombieVariantType.FUNGAL_HEAD_INFECTED)) {
            modified += 2;
        }

        if (currentDay >= 50L && variant == ZombieVariantType.INFECTED_DROWNED) {
            modified += 2;
        }

        if (currentDay >= 70L && variant == ZombieVariantType.ADVANCED_AQUATIC_INFECTED) {
            modified += 3;
        }

        if (currentDay >= 80L && (variant == ZombieVariantType.TANK
                || variant == ZombieVariantType.STRONG_ARMED_INFECTED)) {
            modified += 2;
        }

        if (currentDay >= 70L && variant == ZombieVariantType.INFECTED_HARPY) {
            modified += 3;
        }

        if (currentDay >= 80L && variant == ZombieVariantType.SPORE_CARRIER) {
            modified += 3;
        }

        if (currentDay >= 90L && variant == ZombieVariantType.WINGED_SCREAMER) {
            modified += 3;
        }

        return Math.max(1, modified);
    }

    private static void tickLevel(ServerLevel level, long serverTick) {
        long currentDay = DayScalingManager.getCurrentDay(level);
        ApocalypseProgressionSavedData data = ApocalypseProgressionSavedData.get(level);
        ApocalypseDecadeStage stage = ApocalypseDecadeStage.byDay(currentDay);

        // Announcements need decay stages enabled, and the saved highest day makes each stage
        // announce at most once. Because only the current stage is checked, a jump from day 5 to
        // day 35 announces ORGANIZED_ASSAULTS alone, and the day 10 and day 20 messages never
        // appear.
        if (CommonConfig.ENABLE_WORLD_DECAY_STAGES.get()
                && stage.hasMilestoneMessage()
                && data.getHighestMilestoneDayShown() < stage.minimumDay()) {
            ApocalypseAtmosphereManager.sendMilestone(level, stage);
            // Recorded even when sendMilestone returns early because atmosphere messages are off,
            // so enabling them later does not replay past milestones.
            data.setHighestMilestoneDayShown(stage.minimumDay());

            if (CommonConfig.APOCALYPSE_PROGRESSION_DEBUG_LOGS.get()) {
                SolnoRenMod.LOGGER.info(
                        "Hito apocaliptico mostrado: dia {} etapa {}.",
                        currentDay,
                        stage.name()
                );
            }
        }

        // Runs on every check whatever the milestone outcome, passing the night state and the
        // server tick.
        Day100EventManager.tick(level, currentDay, isNight(level), serverTick);
    }

    private static boolean isNight(ServerLevel level) {
        long dayTime = level.m_46468_() % 24_000L;
        // Night runs from time 13000 to 23000 inclusive within each 24000-tick cycle, so 12999
        // counts as day and 23000 as night.
        return dayTime >= 13_000L && dayTime <= 23_000L;
    }

    private static double clampChance(double value) {
        // Clamps to the 0 to 1 probability range: -0.2 becomes 0 and 1.3 becomes 1.
        return Math.min(1.0D, Math.max(0.0D, value));
    }
}
