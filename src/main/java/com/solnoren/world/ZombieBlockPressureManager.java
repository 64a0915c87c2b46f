/*
 * Lets tracked zombies that are chasing a target they can't easily reach place infected rubble to
 * climb, and break blocks in their way over several steps. All per-zombie state lives in its
 * persistent NBT under noches_muertas.* keys: the next tick allowed for breaking and for building,
 * the packed position of the block being broken, and its progress count. Whenever gating fails,
 * the target is lost or no pressure is needed, resetBreakProgress clears the crack overlay and the
 * progress, so progress never carries over between episodes. Each tick, rubble placement is tried
 * before breaking.
 */
package com.solnoren.world;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;
import com.solnoren.entity.ModEntityPredicates;
import com.solnoren.night.NightEventManager;
import com.solnoren.registry.ModBlocks;
import com.solnoren.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class ZombieBlockPressureManager {
    private ZombieBlockPressureManager() {}

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Only Zombie instances in a ServerLevel are handled; client-side ticks return at once.
        if (!(event.getEntity() instanceof Zombie zombie) || !(zombie.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // Resetting here removes any leftover crack overlay once a zombie stops qualifying.
        if (!canUseBlockPressure(level, zombie)) {
            resetBreakProgress(level, zombie);
            return;
        }

        int zombieLevel = zombie.getPersistentData().m_128451_("noches_muertas.level");
        LivingEntity target = zombie.m_5448_();
        // Pressure stops when there is no target, the target is not alive, or
        // zombie.m_20280_(target) exceeds 400.0.
        if (target == null || !target.m_6084_() || zombie.m_20280_(target) > 400.0D) {
            resetBreakProgress(level, zombie);
            return;
        }

        // Pressure is needed when the f_19862_ flag is set, when the target stands more than one
        // block higher, or when m_142582_ is false for the target.
        boolean pressureNeeded = zombie.f_19862_
                || target.m_20186_() > zombie.m_20186_() + 1.0D
                || !zombie.m_142582_(target);
        if (!pressureNeeded) {
            resetBreakProgress(level, zombie);
            return;
        }

        tryPlaceRubble(level, zombie, target, zombieLevel);
        tryBreakBlock(level, zombie, target, zombieLevel);
    }

    /**
     * Four flying or aquatic infected types are excluded; the zombie must also be tracked, be at
     * or above the configured level, and, if night-only mode is on, act at night or during a blood
     * moon.
     */
    private static boolean canUseBlockPressure(ServerLevel level, Zombie zombie) {
        if (!CommonConfig.ENABLE_ZOMBIE_BLOCK_PRESSURE.get()
                || !zombie.m_6084_()
                || zombie.m_6095_() == ModEntities.ADVANCED_AQUATIC_INFECTED.get()
                || zombie.m_6095_() == ModEntities.INFECTED_HARPY.get()
                || zombie.m_6095_() == ModEntities.SPORE_CARRIER.get()
                || zombie.m_6095_() == ModEntities.WINGED_SCREAMER.get()) {
            return false;
        }

        if (!ModEntityPredicates.isTrackedZombie(zombie)) {
            return false;
        }

        int zombieLevel = zombie.getPersistentData().m_128451_("noches_muertas.level");
        if (zombieLevel < CommonConfig.ZOMBIE_BLOCK_BREAK_MIN_LEVEL.get()) {
            return false;
        }

        return !CommonConfig.ZOMBIE_BLOCK_PRESSURE_ONLY_AT_NIGHT.get()
                || NightEventManager.isNight(level)
                || NightEventManager.isBloodMoonActive(level);
    }

    /**
     * Advances break progress on the first breakable block toward the target and destroys it once
     * the progress reaches the amount its hardness requires.
     */
    private static void tryBreakBlock(ServerLevel level, Zombie zombie, LivingEntity target, int zombieLevel) {
        CompoundTag data = zombie.getPersistentData();
        long gameTime = level.m_46467_();
        if (gameTime < data.m_128454_("noches_muertas.block_pressure_next_tick")) {
            return;
        }

        // Zombies that are also strong enough to build use the fast break interval.
        int interval = zombieLevel >= CommonConfig.ZOMBIE_BLOCK_BUILD_MIN_LEVEL.get()
                ? CommonConfig.ZOMBIE_BLOCK_BREAK_FAST_INTERVAL_TICKS.get()
                : CommonConfig.ZOMBIE_BLOCK_BREAK_INTERVAL_TICKS.get();
        // The cooldown is stored before the target search, so a failed search still waits a full
        // interval; Math.max(1, …) keeps a zero config value from allowing a step every tick.
        data.m_128356_("noches_muertas.block_pressure_next_tick", gameTime + Math.max(1, interval));

        BlockPos targetPos = findBreakTarget(level, zombie, target);
        if (targetPos == null) {
            resetBreakProgress(level, zombie);
            return;
        }

        long targetKey = targetPos.m_121878_();
        long storedTarget = data.m_128454_("noches_muertas.block_pressure_target");
        // A different block position (compared as a packed long) clears the old overlay and
        // restarts the count at 0.
        if (storedTarget != targetKey) {
            resetBreakProgress(level, zombie);
            data.m_128356_("noches_muertas.block_pressure_target", targetKey);
            data.m_128405_("noches_muertas.block_pressure_progress", 0);
        }

        BlockState state = level.m_8055_(targetPos);
        // Hardness is floored at 0.1 and at least 3 steps are always needed. For example, hardness
        // 1.5 with 4 per hardness gives ceil(6.0) = 6 steps.
        float hardness = Math.max(0.1F, state.m_60800_(level, targetPos));
        int requiredProgress = Math.max(3, (int) Math.ceil(
                hardness * CommonConfig.ZOMBIE_BLOCK_BREAK_PROGRESS_PER_HARDNESS.get()
        ));
        int progress = data.m_128451_("noches_muertas.block_pressure_progress") + 1;
        data.m_128405_("noches_muertas.block_pressure_progress", progress);

        // Maps progress onto crack stages 0..9; for example, 3 of 6 steps gives floor(4.5) = 4.
        int visualProgress = Math.min(9, (int) Math.floor((progress / (double) requiredProgress) * 9.0D));
        level.m_6801_(zombie.m_19879_(), targetPos, visualProgress);

        if (progress < requiredProgress) {
            return;
        }

        // Stage -1 clears the overlay before the block is removed without drops; the target and
        // progress keys are then deleted so the next block starts fresh.
        level.m_6801_(zombie.m_19879_(), targetPos, -1);
        boolean removed = level.m_46953_(targetPos, false, zombie);
        data.m_128473_("noches_muertas.block_pressure_target");
        data.m_128473_("noches_muertas.block_pressure_progress");

        if (removed && CommonConfig.ZOMBIE_BLOCK_PRESSURE_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info("Presion de bloques: zombie nivel {} rompio {} en {}.",
                    zombieLevel,
                    state.m_60734_().m_204297_().m_205785_().m_135782_(),
                    targetPos);
        }
    }

    /**
     * Checks, in the direction of the target, the block at foot level, then one and two blocks up,
     * then one below; the first breakable one wins.
     */
    private static BlockPos findBreakTarget(ServerLevel level, Zombie zombie, LivingEntity target) {
        Direction direction = horizontalDirectionToward(zombie, target);
        BlockPos base = zombie.m_20183_();
        BlockPos[] candidates = new BlockPos[] {
                base.m_121945_(direction),
                base.m_7494_().m_121945_(direction),
                base.m_6630_(2).m_121945_(direction),
                base.m_7495_().m_121945_(direction)
        };

        for (BlockPos candidate : candidates) {
            if (canBreak(level, candidate)) {
                return candidate;
            }
        }

        return null;
    }

    /**
     * Rejects positions outside the m_6857_ bounds, air, blocks holding fluid, blocks for which
     * m_155947_ is true, the mod's own blocks and a fixed list of vanilla blocks.
     */
    private static boolean canBreak(ServerLevel level, BlockPos pos) {
        if (!level.m_6857_().m_61937_(pos)) {
            return false;
        }

        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()
                || !state.m_60819_().m_76178_()
                || state.m_155947_()
                || state.m_60713_(ModBlocks.INFECTED_RUBBLE.get())
                || state.m_60713_(ModBlocks.INFECTED_RESEARCH_TABLE.get())
                || state.m_60713_(ModBlocks.MUTATED_REPAIR_TABLE.get())
                || state.m_60713_(Blocks.f_50752_)
                || state.m_60713_(Blocks.f_50375_)
                || state.m_60713_(Blocks.f_50272_)
                || state.m_60713_(Blocks.f_50448_)
                || state.m_60713_(Blocks.f_50447_)
                || state.m_60713_(Blocks.f_50677_)
                || state.m_60713_(Blocks.f_50454_)
                || state.m_60713_(Blocks.f_50258_)
                || state.m_60713_(Blocks.f_50257_)
                || state.m_60713_(Blocks.f_50142_)
                || state.m_60713_(Blocks.f_50080_)
                || state.m_60713_(Blocks.f_50723_)) {
            return false;
        }

        float hardness = state.m_60800_(level, pos);
        // Negative hardness, which marks unbreakable blocks, is rejected, as is anything above the
        // configured maximum.
        return hardness >= 0.0F && hardness <= CommonConfig.ZOMBIE_BLOCK_BREAK_MAX_HARDNESS.get();
    }

    /**
     * Places one rubble block per build interval, and only when the zombie meets the build level,
     * is not inhibited and has fewer than the capped rubble count nearby.
     */
    private static void tryPlaceRubble(ServerLevel level, Zombie zombie, LivingEntity target, int zombieLevel) {
        if (zombieLevel < CommonConfig.ZOMBIE_BLOCK_BUILD_MIN_LEVEL.get()) {
            return;
        }

        if (level.m_46467_() < zombie.getPersistentData().m_128454_("noches_muertas.construction_inhibited_until")) {
            return;
        }

        CompoundTag data = zombie.getPersistentData();
        long gameTime = level.m_46467_();
        if (gameTime < data.m_128454_("noches_muertas.block_pressure_build_next_tick")) {
            return;
        }

        // Like breaking, the build cooldown is stored before any placement check, so failed
        // attempts also wait.
        data.m_128356_("noches_muertas.block_pressure_build_next_tick",
                gameTime + Math.max(1, CommonConfig.ZOMBIE_BLOCK_BUILD_INTERVAL_TICKS.get()));

        if (countNearbyRubble(level, zombie.m_20183_()) >= CommonConfig.MAX_INFECTED_RUBBLE_NEARBY.get()) {
            return;
        }

        Direction direction = horizontalDirectionToward(zombie, target);
        BlockPos front = zombie.m_20183_().m_121945_(direction);
        BlockPos placePos = null;

        // Place directly ahead, or step up on top of the block that is in the way
        if (canPlaceRubble(level, front)) {
            placePos = front;
        } else if (!level.m_8055_(front).m_60795_() && canPlaceRubble(level, front.m_7494_())) {
            placePos = front.m_7494_();
        }

        // Nothing is placed if the block's box intersects the target's bounding box, so rubble
        // never lands inside the target.
        if (placePos == null || target.m_20191_().m_82381_(new AABB(placePos))) {
            return;
        }

        level.m_46597_(placePos, ModBlocks.INFECTED_RUBBLE.get().m_49966_());
        level.m_5594_(null,
                placePos,
                SoundEvents.f_11996_,
                SoundSource.HOSTILE,
                0.7F,
                0.75F);

        if (CommonConfig.ZOMBIE_BLOCK_PRESSURE_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info("Presion de bloques: zombie nivel {} coloco escombro infectado en {}.", zombieLevel, placePos);
        }
    }

    /**
     * A spot is valid when it is inside the bounds, m_46859_ holds for it, and the block below has
     * a sturdy top face.
     */
    private static boolean canPlaceRubble(ServerLevel level, BlockPos pos) {
        if (!level.m_6857_().m_61937_(pos) || !level.m_46859_(pos)) {
            return false;
        }

        BlockPos belowPos = pos.m_7495_();
        BlockState below = level.m_8055_(belowPos);
        return below.m_60783_(level, belowPos, Direction.UP);
    }

    /**
     * Scans a cube of side 2 × radius + 1 (radius 4 gives 729 positions) and stops early once the
     * cap is reached, so the count never exceeds the cap.
     */
    private static int countNearbyRubble(ServerLevel level, BlockPos center) {
        int radius = CommonConfig.INFECTED_RUBBLE_CHECK_RADIUS.get();
        int count = 0;
        BlockPos min = center.m_7918_(-radius, -radius, -radius);
        BlockPos max = center.m_7918_(radius, radius, radius);
        for (BlockPos pos : BlockPos.m_121940_(min, max)) {
            if (level.m_8055_(pos).m_60713_(ModBlocks.INFECTED_RUBBLE.get())) {
                count++;
                if (count >= CommonConfig.MAX_INFECTED_RUBBLE_NEARBY.get()) {
                    return count;
                }
            }
        }

        return count;
    }

    /**
     * Picks the axis with the larger offset; ties go to north or south. When the two are
     * horizontally coincident, it falls back to the zombie's facing from m_146908_().
     */
    private static Direction horizontalDirectionToward(Zombie zombie, LivingEntity target) {
        double dx = target.m_20185_() - zombie.m_20185_();
        double dz = target.m_20189_() - zombie.m_20189_();
        if (Math.abs(dx) < 0.001D && Math.abs(dz) < 0.001D) {
            return Direction.m_122364_(zombie.m_146908_());
        }

        if (Math.abs(dx) > Math.abs(dz)) {
            return dx > 0.0D ? Direction.EAST : Direction.WEST;
        }

        return dz > 0.0D ? Direction.SOUTH : Direction.NORTH;
    }

    private static void resetBreakProgress(ServerLevel level, Zombie zombie) {
        CompoundTag data = zombie.getPersistentData();
        // The overlay clear is sent only if a target was stored; progress is removed in every
        // case.
        if (data.m_128441_("noches_muertas.block_pressure_target")) {
            BlockPos targetPos = BlockPos.m_122022_(data.m_128454_("noches_muertas.block_pressure_target"));
            level.m_6801_(zombie.m_19879_(), targetPos, -1);
            data.m_128473_("noches_muertas.block_pressure_target");
        }

        data.m_128473_("noches_muertas.block_pressure_progress");
    }
}
