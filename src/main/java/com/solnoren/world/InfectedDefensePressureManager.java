/*
 * Makes infected hostile mobs press against player defenses while chasing a nearby target, in two
 * stages unlocked by world day or an escalation event. Each tick handler run first filters mobs
 * and target, then decides whether defenses are in the way; from day 20 it steers the mob either
 * straight at the target or toward a flank spot, and from day 35 certain heavy mobs chip at a
 * nearby defense block until it is destroyed. Cooldowns, the block being broken and accumulated
 * progress live in the mob's persistent NBT, and resetBreachProgress must clear the stored target
 * so its crack overlay does not linger.
 */
package com.solnoren.world;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;
import com.solnoren.entity.DevourerEntity;
import com.solnoren.entity.InfectedMinerEntity;
import com.solnoren.entity.MagmaBruteEntity;
import com.solnoren.entity.ModEntityPredicates;
import com.solnoren.entity.StrongArmedInfectedEntity;
import com.solnoren.entity.TankZombieEntity;
import com.solnoren.night.NightEventManager;
import com.solnoren.night.NightEventType;
import com.solnoren.registry.ModBlocks;
import com.solnoren.registry.ModEntities;
import com.solnoren.scaling.DayScalingManager;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class InfectedDefensePressureManager {
    private static final long SMART_DEFENSE_MIN_DAY = 20L;
    private static final long BREACH_DEFENSE_MIN_DAY = 35L;
    /**
     * Odd stride so that, combined with the per-mob offset in onLivingTick, each mob runs the
     * logic on about one tick in 13.
     */
    private static final int SCAN_STRIDE_TICKS = 13;
    private static final double MAX_TARGET_DISTANCE_SQR = 28.0 * 28.0;
    private static final int DEFENSE_SCAN_RADIUS = 2;

    private InfectedDefensePressureManager() {}

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Only server-side mobs are handled; clients and non-mob living entities exit immediately.
        if (!(event.getEntity() instanceof Mob mob) || !(mob.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // Adding m_19879_ to the tick counter staggers mobs: a mob whose sum is 26 runs, while one
        // at 27 waits 12 more ticks, so work is spread rather than all mobs scanning on the same
        // tick.
        if (((mob.f_19797_ + mob.m_19879_()) % SCAN_STRIDE_TICKS) != 0 || !canUseDefensePressure(level, mob)) {
            return;
        }

        LivingEntity target = mob.m_5448_();
        // A missing, dead or distant target (over 28 blocks, compared squared as 784) ends any
        // breach in progress so the crack overlay is cleared.
        if (target == null || !target.m_6084_() || mob.m_20280_(target) > MAX_TARGET_DISTANCE_SQR) {
            resetBreachProgress(level, mob);
            return;
        }

        long day = DayScalingManager.getCurrentDay(level);
        boolean escalation = isEscalationEvent(level);
        BlockPos nearbyDefense = findNearbyDefense(level, mob.m_20183_(), DEFENSE_SCAN_RADIUS);
        // Pressure applies when a defense block lies within 2 blocks, the f_19862_ flag is set,
        // m_142582_ fails for the target, or the target stands more than one block above the mob.
        boolean pressureNeeded = nearbyDefense != null
                || mob.f_19862_
                || !mob.m_142582_(target)
                || target.m_20186_() > mob.m_20186_() + 1.0;
        if (!pressureNeeded) {
            resetBreachProgress(level, mob);
            return;
        }

        // Escalation events bypass both day thresholds, so a blood moon on day 5 still enables
        // steering and breaching.
        if (day >= SMART_DEFENSE_MIN_DAY || escalation) {
            guideAroundOrThroughDefense(level, mob, target, escalation, nearbyDefense != null);
        }

        if (day >= BREACH_DEFENSE_MIN_DAY || escalation) {
            tryBreachDefense(level, mob, target);
        }
    }

    /**
     * The config switch and mob-state checks run first; only after they pass is the night-only
     * option consulted, which any night, blood moon or escalation event satisfies.
     */
    private static boolean canUseDefensePressure(ServerLevel level, Mob mob) {
        if (!CommonConfig.ENABLE_ZOMBIE_BLOCK_PRESSURE.get()
                || !mob.m_6084_()
                || mob.m_21525_()
                || mob.m_20159_()
                || mob.m_20202_() != null
                || !ModEntityPredicates.isInfectedHostile(mob)
                || isExcludedFromDefensePressure(mob)) {
            return false;
        }

        return !CommonConfig.ZOMBIE_BLOCK_PRESSURE_ONLY_AT_NIGHT.get()
                || NightEventManager.isNight(level)
                || NightEventManager.isBloodMoonActive(level)
                || isEscalationEvent(level);
    }

    /**
     * Mob types listed here never take part, whatever other predicates say.
     */
    private static boolean isExcludedFromDefensePressure(Mob mob) {
        return mob.m_6095_() == ModEntities.ADVANCED_AQUATIC_INFECTED.get()
                || mob.m_6095_() == ModEntities.INFECTED_DROWNED.get()
                || mob.m_6095_() == ModEntities.ZOMBIE_PIRANHA.get()
                || mob.m_6095_() == ModEntities.INFECTED_HARPY.get()
                || mob.m_6095_() == ModEntities.WINGED_SCREAMER.get()
                || mob.m_6095_() == ModEntities.SPORE_NEST.get();
    }

    private static void guideAroundOrThroughDefense(
            ServerLevel level,
            Mob mob,
            LivingEntity target,
            boolean escalation,
            boolean touchingDefense
    ) {
        CompoundTag data = mob.getPersistentData();
        long now = level.m_46467_();
        // A missing key reads as 0, so a mob's first call always proceeds; afterwards the stored
        // tick gates further decisions.
        if (now < data.m_128454_("noches_muertas.defense_pressure_flank_next_tick")) {
            return;
        }

        int cooldown = escalation ? 28 : 46;
        // Next decision comes 28 ticks later during escalation or 46 otherwise, plus 0 to 17
        // random ticks so grouped mobs do not re-path together.
        data.m_128356_("noches_muertas.defense_pressure_flank_next_tick", now + cooldown + level.f_46441_.m_188503_(18));

        // Chance to path straight at the target; for example a breach mob touching a defense
        // during escalation gets 0.48 + 0.18 + 0.12 = 0.78, otherwise the mob tries a flank.
        float pressChance = touchingDefense ? 0.48F : 0.32F;
        if (isBreachMob(mob)) {
            pressChance += 0.18F;
        }
        if (escalation) {
            pressChance += 0.12F;
        }

        if (level.f_46441_.m_188501_() < pressChance) {
            mob.m_21573_().m_5624_(target, 1.08 + (escalation ? 0.06 : 0.0));
            return;
        }

        BlockPos flank = findFlankPosition(level, mob, target);
        if (flank != null) {
            mob.m_21573_().m_26519_(flank.m_123341_() + 0.5, flank.m_123342_(), flank.m_123343_() + 0.5, 1.02 + (escalation ? 0.04 : 0.0));
        }
    }

    // Picks a standable spot to one side of the target, slightly on the mob's side of it.
    private static BlockPos findFlankPosition(ServerLevel level, Mob mob, LivingEntity target) {
        Vec3 fromTarget = mob.m_20182_().m_82546_(target.m_20182_());
        // When the mob sits almost exactly on the target horizontally the offset cannot be
        // normalised, so a horizontal direction derived from the mob's m_146908_ value is used
        // instead.
        if (fromTarget.m_165925_() < 0.0001) {
            Direction fallback = Direction.m_122364_(mob.m_146908_());
            fromTarget = new Vec3(fallback.m_122429_(), 0.0, fallback.m_122431_());
        }

        Vec3 normal = new Vec3(fromTarget.f_82479_, 0.0, fromTarget.f_82481_).m_82541_();
        // Rotating the target-to-mob normal by 90 degrees in the horizontal plane gives a sideways
        // axis, and a coin flip picks left or right.
        Vec3 side = new Vec3(-normal.f_82481_, 0.0, normal.f_82479_);
        if (level.f_46441_.m_188499_()) {
            side = side.m_82490_(-1.0);
        }

        // The spot lies 4 to 7 blocks sideways from the target and 1.5 blocks back toward the mob.
        int distance = 4 + level.f_46441_.m_188503_(4);
        BlockPos base = BlockPos.m_274561_(
                target.m_20185_() + side.f_82479_ * distance + normal.f_82479_ * 1.5,
                target.m_20186_(),
                target.m_20189_() + side.f_82481_ * distance + normal.f_82481_ * 1.5
        );

        // Checks from two blocks above the target's height down to three below, taking the first
        // standable spot, so higher spots win; null means the mob keeps its current path.
        for (int dy = 2; dy >= -3; dy--) {
            BlockPos candidate = base.m_7918_(0, dy, 0);
            if (canStandAt(level, candidate)) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Standable means inside the bounds checked by m_6857_, feet and head blocks with empty
     * collision shapes, and a block below whose top face passes m_60783_.
     */
    private static boolean canStandAt(ServerLevel level, BlockPos pos) {
        if (!level.m_6857_().m_61937_(pos)) {
            return false;
        }
        BlockState feet = level.m_8055_(pos);
        BlockState head = level.m_8055_(pos.m_7494_());
        BlockState below = level.m_8055_(pos.m_7495_());
        return feet.m_60812_(level, pos).m_83281_()
                && head.m_60812_(level, pos.m_7494_()).m_83281_()
                && below.m_60783_(level, pos.m_7495_(), Direction.UP);
    }

    private static void tryBreachDefense(ServerLevel level, Mob mob, LivingEntity target) {
        // Only the heavy mob types in isBreachMob damage blocks; others are limited to steering.
        if (!isBreachMob(mob)) {
            return;
        }

        CompoundTag data = mob.getPersistentData();
        long now = level.m_46467_();
        if (now < data.m_128454_("noches_muertas.defense_pressure_next_tick")) {
            return;
        }

        // The cooldown is stamped before searching, so a failed search still waits a full interval
        // before retrying.
        data.m_128356_("noches_muertas.defense_pressure_next_tick", now + getBreachInterval(mob));

        BlockPos targetPos = findBreachTarget(level, mob, target);
        if (targetPos == null) {
            resetBreachProgress(level, mob);
            return;
        }

        long targetKey = targetPos.m_121878_();
        // Switching to a different block discards progress made on the previous one and clears its
        // overlay before recording the new block.
        if (data.m_128454_("noches_muertas.defense_pressure_target") != targetKey) {
            resetBreachProgress(level, mob);
            data.m_128356_("noches_muertas.defense_pressure_target", targetKey);
            data.m_128405_("noches_muertas.defense_pressure_progress", 0);
        }

        BlockState state = level.m_8055_(targetPos);
        int requiredProgress = getRequiredBreachProgress(level, targetPos, state, mob);
        // Each attempt adds exactly one point of progress regardless of mob type; harder blocks
        // and faster mobs differ only in required points and interval.
        int progress = data.m_128451_("noches_muertas.defense_pressure_progress") + 1;
        data.m_128405_("noches_muertas.defense_pressure_progress", progress);

        // Scales progress to the 0 to 9 crack stages: with 10 required and progress 5, floor(4.5)
        // gives stage 4, and the cap keeps the last hits at 9.
        int visualProgress = Math.min(9, (int) Math.floor((progress / (double) requiredProgress) * 9.0));
        level.m_6801_(mob.m_19879_(), targetPos, visualProgress);
        level.m_5594_(null, targetPos, SoundEvents.f_12600_, SoundSource.HOSTILE,
                0.28F, 0.65F + level.f_46441_.m_188501_() * 0.18F);

        if (progress < requiredProgress) {
            return;
        }

        // Clears the crack overlay before the m_46953_ call, whose false argument is passed for
        // the drop flag, then resets so the next block starts from zero.
        level.m_6801_(mob.m_19879_(), targetPos, -1);
        boolean removed = level.m_46953_(targetPos, false, mob);
        resetBreachProgress(level, mob);
        if (removed && CommonConfig.ZOMBIE_BLOCK_PRESSURE_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info("Presion defensiva: {} abrio brecha en {} en {}.",
                    mob.m_6095_(), BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()), targetPos);
        }
    }

    /**
     * Checks blocks in the target's dominant horizontal direction in order: same level ahead,
     * above ahead, below ahead, two ahead, two ahead and up; if none qualifies, a radius-1 scan
     * around the mob is used.
     */
    private static BlockPos findBreachTarget(ServerLevel level, Mob mob, LivingEntity target) {
        Direction direction = horizontalDirectionToward(mob, target);
        BlockPos base = mob.m_20183_();
        BlockPos[] directed = {
                base.m_121945_(direction),
                base.m_7494_().m_121945_(direction),
                base.m_7495_().m_121945_(direction),
                base.m_121945_(direction).m_121945_(direction),
                base.m_7494_().m_121945_(direction).m_121945_(direction)
        };

        for (BlockPos candidate : directed) {
            if (canBreachDefense(level, candidate)) {
                return candidate;
            }
        }

        return findNearbyDefense(level, base, 1);
    }

    /**
     * Scans a box from one block below to two above the centre and radius blocks horizontally,
     * 5x4x5 = 100 positions for radius 2, returning the first qualifying position in iteration
     * order or null.
     */
    private static BlockPos findNearbyDefense(ServerLevel level, BlockPos center, int radius) {
        BlockPos min = center.m_7918_(-radius, -1, -radius);
        BlockPos max = center.m_7918_(radius, 2, radius);
        for (BlockPos pos : BlockPos.m_121940_(min, max)) {
            if (canBreachDefense(level, pos)) {
                return pos.m_7949_();
            }
        }
        return null;
    }

    /**
     * A position qualifies only if it is inside the m_6857_ bounds, not air, holds no fluid, has
     * no block entity, is not among the listed vanilla blocks, and is a mod defense or a vanilla
     * containment block.
     */
    private static boolean canBreachDefense(ServerLevel level, BlockPos pos) {
        if (!level.m_6857_().m_61937_(pos)) {
            return false;
        }

        BlockState state = level.m_8055_(pos);
        if (state.m_60795_() || !state.m_60819_().m_76178_() || state.m_155947_()) {
            return false;
        }
        if (state.m_60713_(Blocks.f_50752_) || state.m_60713_(Blocks.f_50375_) || state.m_60713_(Blocks.f_50272_)
                || state.m_60713_(Blocks.f_50448_) || state.m_60713_(Blocks.f_50447_)
                || state.m_60713_(Blocks.f_50677_) || state.m_60713_(Blocks.f_50454_)
                || state.m_60713_(Blocks.f_50258_) || state.m_60713_(Blocks.f_50257_)
                || state.m_60713_(Blocks.f_50142_) || state.m_60713_(Blocks.f_50080_)
                || state.m_60713_(Blocks.f_50723_)) {
            return false;
        }

        return isModDefenseBlock(state) || isVanillaContainment(state);
    }

    private static boolean isModDefenseBlock(BlockState state) {
        return state.m_60713_(ModBlocks.INFECTED_SPIKE_TRAP.get())
                || state.m_60713_(ModBlocks.REINFORCED_SPIKE_TRAP.get())
                || state.m_60713_(ModBlocks.BARBED_WIRE_TRAP.get())
                || state.m_60713_(ModBlocks.SNARE_TRAP.get())
                || state.m_60713_(ModBlocks.FIRE_TRAP.get())
                || state.m_60713_(ModBlocks.IMPROVISED_BARRICADE.get())
                || state.m_60713_(ModBlocks.REINFORCED_BARRICADE.get())
                || state.m_60713_(ModBlocks.ROAD_BARRICADE.get())
                || state.m_60713_(ModBlocks.RUSTED_FENCE_PANEL.get())
                || state.m_60713_(ModBlocks.TORN_FENCE_BUNDLE.get());
    }

    private static boolean isVanillaContainment(BlockState state) {
        return state.m_204336_(BlockTags.f_13039_)
                || state.m_204336_(BlockTags.f_13055_)
                || state.m_60713_(Blocks.f_50183_);
    }

    private static boolean isBreachMob(Mob mob) {
        return mob instanceof InfectedMinerEntity
                || mob instanceof TankZombieEntity
                || mob instanceof StrongArmedInfectedEntity
                || mob instanceof DevourerEntity
                || mob instanceof MagmaBruteEntity
                || mob.m_6095_() == ModEntities.INFECTED_BURROWER.get()
                || mob.m_6095_() == ModEntities.NETHER_FISSURE_WARDEN.get();
    }

    /**
     * Ticks between breach hits: miners hit fastest, then tank, brute and devourer types, with
     * every other breach mob at 38.
     */
    private static int getBreachInterval(Mob mob) {
        if (mob instanceof InfectedMinerEntity) {
            return 24;
        }
        if (mob instanceof TankZombieEntity || mob instanceof MagmaBruteEntity || mob instanceof DevourerEntity) {
            return 30;
        }
        return 38;
    }

    /**
     * Required hits are ceil(hardness x multiplier), with hardness floored at 0.6 so negative or
     * zero values still yield a finite count. For example hardness 2.0 with the default 4.0 gives
     * 8, and a reinforced barricade adds 8 for 16; the result is clamped to 3..34, so a miner on
     * hardness 0.6 (1.62, rounded up to 2) still needs 3.
     */
    private static int getRequiredBreachProgress(ServerLevel level, BlockPos pos, BlockState state, Mob mob) {
        float hardness = Math.max(0.6F, state.m_60800_(level, pos));
        double multiplier = 4.0;
        if (mob instanceof InfectedMinerEntity) {
            multiplier = 2.7;
        } else if (mob instanceof TankZombieEntity || mob instanceof MagmaBruteEntity || mob instanceof DevourerEntity) {
            multiplier = 3.2;
        }

        int progress = (int) Math.ceil(hardness * multiplier);
        if (state.m_60713_(ModBlocks.REINFORCED_BARRICADE.get())) {
            progress += 8;
        } else if (state.m_60713_(ModBlocks.REINFORCED_SPIKE_TRAP.get())) {
            progress += 4;
        }
        return Math.max(3, Math.min(34, progress));
    }

    private static boolean isEscalationEvent(ServerLevel level) {
        NightEventType activeEvent = NightEventManager.getActiveNightEvent(level);
        return NightEventManager.isBloodMoonActive(level)
                || activeEvent == NightEventType.SCREAMING_NIGHT
                || activeEvent == NightEventType.CONTAMINATED_DAY;
    }

    /**
     * Picks the axis with the larger offset; ties go to the z axis, so dx = 3, dz = -3 yields
     * NORTH. A near-zero offset falls back to a direction derived from the mob's m_146908_ value.
     */
    private static Direction horizontalDirectionToward(Mob mob, LivingEntity target) {
        double dx = target.m_20185_() - mob.m_20185_();
        double dz = target.m_20189_() - mob.m_20189_();
        if (Math.abs(dx) < 0.001 && Math.abs(dz) < 0.001) {
            return Direction.m_122364_(mob.m_146908_());
        }
        if (Math.abs(dx) > Math.abs(dz)) {
            return dx > 0.0 ? Direction.EAST : Direction.WEST;
        }
        return dz > 0.0 ? Direction.SOUTH : Direction.NORTH;
    }

    /**
     * Can be called when nothing is stored: the overlay is cleared only if a target key exists,
     * and removing a missing progress key is harmless.
     */
    private static void resetBreachProgress(ServerLevel level, Mob mob) {
        CompoundTag data = mob.getPersistentData();
        if (data.m_128441_("noches_muertas.defense_pressure_target")) {
            BlockPos targetPos = BlockPos.m_122022_(data.m_128454_("noches_muertas.defense_pressure_target"));
            level.m_6801_(mob.m_19879_(), targetPos, -1);
            data.m_128473_("noches_muertas.defense_pressure_target");
        }
        data.m_128473_("noches_muertas.defense_pressure_progress");
    }
}
