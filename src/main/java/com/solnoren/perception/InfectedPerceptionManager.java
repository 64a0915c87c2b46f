/*
 * Turns player actions into stimuli that draw nearby tracked zombies: left-clicking a block,
 * breaking a block, placing a block whose light value clears a threshold, and gunshots reported
 * from outside through emitGunshotStimulus. The block event handlers check config toggles and then
 * a per-player cooldown before calling emitStimulus. emitStimulus works out a radius from stimulus
 * type, current day, intensity and the active night event. It then sends the nearest qualifying
 * zombies, up to a cap, toward the signal, and shouldTargetPlayer may also make each responder
 * target the player. The only shared state is the three static cooldown maps, which are cleared
 * when a server starts.
 */
package com.solnoren.perception;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;
import com.solnoren.entity.ModEntityPredicates;
import com.solnoren.night.NightEventManager;
import com.solnoren.night.NightEventType;
import com.solnoren.progression.CellularSkillTree;
import com.solnoren.registry.ModEntities;
import com.solnoren.scaling.DayScalingManager;
import com.solnoren.variant.ZombieVariantManager;
import com.solnoren.variant.ZombieVariantType;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class InfectedPerceptionManager {
    /**
     * Each map holds, per player UUID, the earliest server tick at which that stimulus kind may
     * fire again. Only emitForPlayerWithCooldown writes to them, and entries are removed only by
     * the clear at server start.
     */
    private static final Map<UUID, Long> NEXT_MINING_SIGNAL_TICK = new HashMap<>();
    private static final Map<UUID, Long> NEXT_BREAK_SIGNAL_TICK = new HashMap<>();
    private static final Map<UUID, Long> NEXT_LIGHT_SIGNAL_TICK = new HashMap<>();

    private InfectedPerceptionManager() {
    }

    /**
     * Stored deadlines are measured against one server's tick count, so they are dropped here
     * rather than carried into a new session.
     */
    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        NEXT_MINING_SIGNAL_TICK.clear();
        NEXT_BREAK_SIGNAL_TICK.clear();
        NEXT_LIGHT_SIGNAL_TICK.clear();
    }

    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        if (!CommonConfig.ENABLE_NOISE_ATTRACTION.get()) {
            return;
        }

        if (!(event.getEntity() instanceof ServerPlayer player)
                || !(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        // A left-click counts as 0.6 of a full break's intensity, so mining reaches a smaller
        // radius than breaking the block.
        emitForPlayerWithCooldown(
                level,
                player,
                event.getPos(),
                InfectedStimulusType.MINING_NOISE,
                0.6D * CellularSkillTree.getNoiseIntensityMultiplier(player),
                NEXT_MINING_SIGNAL_TICK,
                CommonConfig.MINING_SIGNAL_COOLDOWN_TICKS.get()
        );
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!CommonConfig.ENABLE_NOISE_ATTRACTION.get()) {
            return;
        }

        if (!(event.getPlayer() instanceof ServerPlayer player)
                || !(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        emitForPlayerWithCooldown(
                level,
                player,
                event.getPos(),
                InfectedStimulusType.BLOCK_BREAK,
                1.0D * CellularSkillTree.getNoiseIntensityMultiplier(player),
                NEXT_BREAK_SIGNAL_TICK,
                CommonConfig.BLOCK_BREAK_SIGNAL_COOLDOWN_TICKS.get()
        );
    }

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (!CommonConfig.ENABLE_LIGHT_ATTRACTION.get()) {
            return;
        }

        // Both pattern checks also bind player and level for the call below; any other entity or
        // level type emits nothing.
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        BlockState placedState = event.getPlacedBlock();
        int lightEmission = placedState.m_60791_();

        // Blocks below the configured emission threshold are ignored before any cooldown is
        // consumed.
        if (lightEmission < CommonConfig.LIGHT_ATTRACTION_MIN_EMISSION.get()) {
            return;
        }

        // Emission 6 gives 0.65 + 0.4 = 1.05. Emission 11 gives 1.383, which is capped to 1.35, so
        // every emission from 11 to 15 produces the same intensity.
        double intensity = Math.min(
                1.35D,
                0.65D + (lightEmission / 15.0D)
        );

        emitForPlayerWithCooldown(
                level,
                player,
                event.getPos(),
                InfectedStimulusType.LIGHT,
                intensity * CellularSkillTree.getNoiseIntensityMultiplier(player),
                NEXT_LIGHT_SIGNAL_TICK,
                CommonConfig.LIGHT_SIGNAL_COOLDOWN_TICKS.get()
        );
    }

    private static void emitForPlayerWithCooldown(
            ServerLevel level,
            ServerPlayer player,
            BlockPos pos,
            InfectedStimulusType type,
            double intensity,
            Map<UUID, Long> cooldowns,
            int cooldownTicks
    ) {
        // canEmit runs before the cooldown check, so attempts that are rejected here never start a
        // cooldown.
        if (!canEmit(level, player)) {
            return;
        }

        long serverTick = level.m_7654_().m_129921_();
        UUID playerId = player.m_20148_();
        // A player with no entry defaults to tick 0, so their first signal passes.
        long nextAllowedTick = cooldowns.getOrDefault(playerId, 0L);

        if (serverTick < nextAllowedTick) {
            return;
        }

        // Math.max keeps the cooldown at one tick or more even if the config is zero or negative.
        // With a cooldown of 40 at tick 1000, the next allowed tick is 1040, so a click at tick
        // 1039 is dropped.
        cooldowns.put(playerId, serverTick + Math.max(1, cooldownTicks));

        emitStimulus(level, player, pos, type, intensity);
    }

    /**
     * Shared gate for the cooldown path and for gunshots. It needs perception enabled, a player
     * that passes both entity checks, the overworld when that option is on, and night when that
     * option is on.
     */
    private static boolean canEmit(ServerLevel level, ServerPlayer player) {
        if (!CommonConfig.ENABLE_INFECTED_PERCEPTION.get()) {
            return false;
        }

        if (!player.m_6084_() || player.m_5833_()) {
            return false;
        }

        if (CommonConfig.PERCEPTION_ONLY_IN_OVERWORLD.get() && level.m_46472_() != Level.f_46428_) {
            return false;
        }

        return !CommonConfig.PERCEPTION_ONLY_AT_NIGHT.get() || NightEventManager.isNight(level);
    }

    /**
     * Entry point for callers outside this class. It has no cooldown, so every accepted call
     * emits, and the caller-supplied intensity is used as given, without the skill multiplier the
     * block handlers apply.
     */
    public static void emitGunshotStimulus(ServerLevel level, ServerPlayer player, BlockPos pos, double intensity) {
        if (!CommonConfig.ENABLE_GUNSHOT_NOISE.get() || !canEmit(level, player)) {
            return;
        }

        emitStimulus(level, player, pos, InfectedStimulusType.GUNSHOT, intensity);
    }

    private static void emitStimulus(
            ServerLevel level,
            ServerPlayer player,
            BlockPos pos,
            InfectedStimulusType type,
            double intensity
    ) {
        long currentDay = DayScalingManager.getCurrentDay(level);
        NightEventType activeEvent = NightEventManager.getActiveNightEvent(level);
        // For example, a base radius of 20 with intensity 0.6 gives a radius of 12 before any
        // night-event scaling.
        double baseRadius = calculateBaseRadius(type, currentDay);
        double radius = baseRadius * intensity;

        // Only one event applies because of the else-if. For gunshots the event's perception
        // multiplier and its gunshot multiplier stack.
        if (activeEvent == NightEventType.BLOOD_MOON) {
            radius *= CommonConfig.BLOOD_MOON_PERCEPTION_MULTIPLIER.get();
            if (type == InfectedStimulusType.GUNSHOT) {
                radius *= CommonConfig.BLOOD_MOON_GUNSHOT_MULTIPLIER.get();
            }
        } else if (activeEvent == NightEventType.SCREAMING_NIGHT) {
            radius *= CommonConfig.SCREAMING_NIGHT_PERCEPTION_MULTIPLIER.get();
            if (type == InfectedStimulusType.GUNSHOT) {
                radius *= CommonConfig.SCREAMING_NIGHT_GUNSHOT_MULTIPLIER.get();
            }
        }

        // The query box is widened by 1.35, the largest sensitivity multiplier
        // getSensitivityMultiplier can return, so the most sensitive zombies are not missed. The
        // exact per-zombie distance check below still filters the cube-shaped box.
        double searchRadius = radius * 1.35D;
        Vec3 signalCenter = Vec3.m_82512_(pos);
        AABB searchBox = new AABB(pos).m_82400_(searchRadius);

        List<Zombie> candidates = level.m_6443_(
                Zombie.class,
                searchBox,
                zombie -> zombie.m_6084_() && ModEntityPredicates.isTrackedZombie(zombie)
        );

        // Sorting nearest-first means the response cap keeps the closest zombies rather than
        // whatever order the query returned.
        candidates.sort(Comparator.comparingDouble(zombie -> zombie.m_20238_(signalCenter)));

        int responded = 0;
        int maxResponses = CommonConfig.MAX_ZOMBIES_RESPONDING_PER_SIGNAL.get();

        for (Zombie zombie : candidates) {
            // If the cap is zero or negative, no zombie responds.
            if (responded >= maxResponses) {
                break;
            }

            double effectiveRadius = radius * getSensitivityMultiplier(zombie, type);

            // The squared distance is compared with the squared radius. With radius 12 and
            // multiplier 1.25, the effective radius is 15, so anything beyond 225 is skipped.
            if (zombie.m_20238_(signalCenter) > effectiveRadius * effectiveRadius) {
                continue;
            }

            respondToStimulus(level, player, zombie, signalCenter, type, intensity, currentDay);
            responded++;
        }

        // The log line is written only when at least one zombie responded.
        if (CommonConfig.INFECTED_PERCEPTION_DEBUG_LOGS.get() && responded > 0) {
            SolnoRenMod.LOGGER.info(
                    "Percepcion infectada: {} emitio {} en {} dia {} radio {} y respondieron {} zombies.",
                    player.m_36316_().getName(),
                    type.getDisplayName(),
                    pos,
                    currentDay,
                    String.format(Locale.ROOT, "%.1f", radius),
                    responded
            );
        }
    }

    /**
     * Each type's radius grows linearly with the day and is capped. For example, with base 16, 0.5
     * per day and max 48, day 20 gives 26 and day 70 gives 51, capped to 48.
     */
    private static double calculateBaseRadius(InfectedStimulusType type, long currentDay) {
        if (type == InfectedStimulusType.GUNSHOT) {
            return Math.min(
                    CommonConfig.MAX_GUNSHOT_ATTRACTION_RADIUS.get(),
                    CommonConfig.BASE_GUNSHOT_ATTRACTION_RADIUS.get()
                            + (currentDay * CommonConfig.GUNSHOT_ATTRACTION_RADIUS_PER_DAY.get())
            );
        }

        if (type == InfectedStimulusType.LIGHT) {
            return Math.min(
                    CommonConfig.MAX_LIGHT_ATTRACTION_RADIUS.get(),
                    CommonConfig.BASE_LIGHT_ATTRACTION_RADIUS.get()
                            + (currentDay * CommonConfig.LIGHT_ATTRACTION_RADIUS_PER_DAY.get())
            );
        }

        // MINING_NOISE and BLOCK_BREAK both fall through to the noise settings and differ only in
        // intensity.
        return Math.min(
                CommonConfig.MAX_NOISE_ATTRACTION_RADIUS.get(),
                CommonConfig.BASE_NOISE_ATTRACTION_RADIUS.get()
                        + (currentDay * CommonConfig.NOISE_ATTRACTION_RADIUS_PER_DAY.get())
        );
    }

    /**
     * DEVOURER and PATIENT_ZERO get a flat 1.20 for every stimulus type. Zombies with no stored
     * variant get 1.0.
     */
    private static double getSensitivityMultiplier(Zombie zombie, InfectedStimulusType type) {
        if (zombie.m_6095_() == ModEntities.DEVOURER.get()
                || zombie.m_6095_() == ModEntities.PATIENT_ZERO.get()) {
            return 1.20D;
        }

        return ZombieVariantManager.getStoredVariant(zombie)
                .map(variant -> getVariantMultiplier(variant, type))
                .orElse(1.0D);
    }

    private static double getVariantMultiplier(ZombieVariantType variant, InfectedStimulusType type) {
        // The switch must cover every variant. Values above 1 widen the radius a zombie hears from
        // and values below 1 narrow it. A new value above 1.35 would go beyond the widened search
        // box in emitStimulus.
        return switch (variant) {
            case RUNNER -> type == InfectedStimulusType.LIGHT ? 1.10D :
                    type == InfectedStimulusType.GUNSHOT ? 1.35D :
                    1.25D;
            case TANK -> type == InfectedStimulusType.GUNSHOT ? 0.95D :
                    0.85D;
            case SCREAMER -> type == InfectedStimulusType.GUNSHOT ? 1.30D :
                    1.15D;
            case INFECTIOUS_BLOATER -> type == InfectedStimulusType.LIGHT ? 1.20D :
                    type == InfectedStimulusType.GUNSHOT ? 1.10D :
                    1.0D;
            case FUNGAL_HEAD_INFECTED -> type == InfectedStimulusType.LIGHT ? 1.15D :
                    type == InfectedStimulusType.GUNSHOT ? 1.10D :
                    1.0D;
            case STRONG_ARMED_INFECTED -> type == InfectedStimulusType.GUNSHOT ? 0.90D :
                    0.85D;
            case INFECTED_DROWNED -> type == InfectedStimulusType.GUNSHOT ? 1.05D :
                    type == InfectedStimulusType.LIGHT ? 0.90D :
                    1.0D;
            case ADVANCED_AQUATIC_INFECTED -> type == InfectedStimulusType.GUNSHOT ? 1.15D :
                    type == InfectedStimulusType.LIGHT ? 0.95D :
                    1.05D;
            case INFECTED_HARPY -> type == InfectedStimulusType.GUNSHOT ? 1.25D :
                    type == InfectedStimulusType.LIGHT ? 1.05D :
                    1.15D;
            case SPORE_CARRIER -> type == InfectedStimulusType.GUNSHOT ? 1.10D :
                    type == InfectedStimulusType.LIGHT ? 1.15D :
                    1.0D;
            case WINGED_SCREAMER -> type == InfectedStimulusType.GUNSHOT ? 1.35D :
                    type == InfectedStimulusType.LIGHT ? 1.10D :
                    1.20D;
            case COMMON_INFECTED -> 1.0D;
        };
    }

    private static void respondToStimulus(
            ServerLevel level,
            ServerPlayer player,
            Zombie zombie,
            Vec3 signalCenter,
            InfectedStimulusType type,
            double intensity,
            long currentDay
    ) {
        // The configured speed is scaled per variant, so slower variants also approach the signal
        // more slowly.
        double navigationSpeed = CommonConfig.PERCEPTION_NAVIGATION_SPEED.get()
                * getNavigationSpeedMultiplier(zombie);

        zombie.m_21573_().m_26519_(
                signalCenter.f_82479_,
                signalCenter.f_82480_,
                signalCenter.f_82481_,
                navigationSpeed
        );

        // The look point is set 0.75 above the signal point rather than at the signal point
        // itself.
        zombie.m_21563_().m_24946_(
                signalCenter.f_82479_,
                signalCenter.f_82480_ + 0.75D,
                signalCenter.f_82481_
        );

        if (shouldTargetPlayer(level, zombie, type, intensity, currentDay)) {
            LivingEntity currentTarget = zombie.m_5448_();

            // The player replaces the current target only if there is none, the target fails the
            // check on it, or it is farther away than the player (squared distances to the
            // zombie). A closer existing target is kept.
            if (currentTarget == null
                    || !currentTarget.m_6084_()
                    || currentTarget.m_20280_(zombie) > player.m_20280_(zombie)) {
                zombie.m_6710_(player);
            }
        }
    }

    /**
     * The two aquatic variants switch speed on zombie.m_20072_(): faster when it holds, slower
     * otherwise. Zombies with no stored variant move at the base speed.
     */
    private static double getNavigationSpeedMultiplier(Zombie zombie) {
        return ZombieVariantManager.getStoredVariant(zombie)
                .map(variant -> switch (variant) {
                    case RUNNER -> 1.20D;
                    case TANK -> 0.85D;
                    case INFECTIOUS_BLOATER -> 0.80D;
                    case FUNGAL_HEAD_INFECTED -> 0.95D;
                    case STRONG_ARMED_INFECTED -> 0.75D;
                    case INFECTED_DROWNED -> zombie.m_20072_() ? 1.25D : 0.75D;
                    case ADVANCED_AQUATIC_INFECTED -> zombie.m_20072_() ? 1.45D : 0.65D;
                    case INFECTED_HARPY -> 1.25D;
                    case SPORE_CARRIER -> 0.85D;
                    case WINGED_SCREAMER -> 1.15D;
                    case SCREAMER, COMMON_INFECTED -> 1.0D;
                })
                .orElse(1.0D);
    }

    private static boolean shouldTargetPlayer(
            ServerLevel level,
            Zombie zombie,
            InfectedStimulusType type,
            double intensity,
            long currentDay
    ) {
        if (!CommonConfig.PERCEPTION_STRONG_SIGNALS_SET_TARGET.get()) {
            return false;
        }

        // Gunshots target the player without a roll during a blood moon or screaming night, or
        // when the zombie's stored level reaches the configured minimum. Any other gunshot falls
        // through to the day gate and the roll.
        if (type == InfectedStimulusType.GUNSHOT) {
            int zombieLevel = zombie.getPersistentData().m_128451_("noches_muertas.level");
            NightEventType activeEvent = NightEventManager.getActiveNightEvent(level);

            if (activeEvent == NightEventType.BLOOD_MOON
                    || activeEvent == NightEventType.SCREAMING_NIGHT
                    || zombieLevel >= CommonConfig.GUNSHOT_FORCE_TARGET_MIN_LEVEL.get()) {
                return true;
            }
        }

        if (currentDay < CommonConfig.PERCEPTION_TARGET_PLAYER_MIN_DAY.get()) {
            return false;
        }

        // For example, with 0.02 per day, day 30 gives 0.6 and day 50 gives 1.0, which is capped
        // to 0.9.
        double baseChance = Math.min(
                0.90D,
                currentDay * CommonConfig.PERCEPTION_TARGET_CHANCE_PER_DAY.get()
        );

        double typeMultiplier = switch (type) {
            case MINING_NOISE -> 0.45D;
            case BLOCK_BREAK -> 1.0D;
            case LIGHT -> 0.60D;
            case GUNSHOT -> 1.65D;
        };

        double variantMultiplier = ZombieVariantManager.isVariant(zombie, ZombieVariantType.RUNNER)
                ? 1.20D
                : 1.0D;

        // With a base of 0.6, BLOCK_BREAK, a RUNNER and intensity 1.0, the chance is 0.72. A
        // mining click at intensity 0.6 gives 0.6 × 0.45 × 0.6 = 0.162.
        double chance = baseChance * typeMultiplier * variantMultiplier * intensity;
        NightEventType activeEvent = NightEventManager.getActiveNightEvent(level);

        // Night events scale the chance with the same multipliers used for the radius in
        // emitStimulus.
        if (activeEvent == NightEventType.BLOOD_MOON) {
            chance *= CommonConfig.BLOOD_MOON_PERCEPTION_MULTIPLIER.get();
            if (type == InfectedStimulusType.GUNSHOT) {
                chance *= CommonConfig.BLOOD_MOON_GUNSHOT_MULTIPLIER.get();
            }
        } else if (activeEvent == NightEventType.SCREAMING_NIGHT) {
            chance *= CommonConfig.SCREAMING_NIGHT_PERCEPTION_MULTIPLIER.get();
            if (type == InfectedStimulusType.GUNSHOT) {
                chance *= CommonConfig.SCREAMING_NIGHT_GUNSHOT_MULTIPLIER.get();
            }
        }

        // The chance is capped at 0.95 before the random draw, so the roll never makes targeting
        // certain.
        return level.f_46441_.m_188500_() < Math.min(0.95D, chance);
    }
}
