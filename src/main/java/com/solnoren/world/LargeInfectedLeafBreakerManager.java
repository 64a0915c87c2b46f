/*
 * Lets a fixed set of large infected mob classes break leaf blocks in their way as they tick on
 * the server. A pass runs only when the config switch is on and the mob is blocked, chasing a
 * target, or moving. It also waits out a cooldown stamp kept in the mob's persistent data.
 * clearBlockingLeaves scans up to three layers above the mob and the cells ahead of its facing
 * direction, passing the remaining budget to tryRemoveLeaf. When anything was removed, a sound
 * plays and an optional debug line is logged.
 */
package com.solnoren.world;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;
import com.solnoren.entity.DevourerEntity;
import com.solnoren.entity.MagmaBruteEntity;
import com.solnoren.entity.PatientZeroEntity;
import com.solnoren.entity.ScreamerZombieEntity;
import com.solnoren.entity.StrongArmedInfectedEntity;
import com.solnoren.entity.TankZombieEntity;
import com.solnoren.entity.WingedScreamerEntity;
import com.solnoren.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class LargeInfectedLeafBreakerManager {

    /**
     * Persistent-data key holding the earliest game time at which this mob may run its next pass.
     */
    private static final String NBT_NEXT_LEAF_BREAK_TICK = "noches_muertas.large_leaf_break_next_tick";

    private LargeInfectedLeafBreakerManager() {
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Only Mob instances whose level is a ServerLevel go on, so client ticks and non-Mob
        // living entities are dropped at once.
        if (!(event.getEntity() instanceof Mob mob) || !(mob.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // The config switch and the class list are checked before any movement, cooldown or block
        // work.
        if (!CommonConfig.ENABLE_LARGE_INFECTED_LEAF_BREAKING.get() || !canBreakLeaves(mob)) {
            return;
        }

        LivingEntity target = mob.m_5448_();
        // A pass runs only if the mob is flagged as blocked, is chasing a live target that the
        // m_142582_ check rejects, or is still moving (movement measure at least 0.001).
        boolean movingIntoObstacle = mob.f_19862_
                || target != null && target.m_6084_() && !mob.m_142582_(target);
        if (!movingIntoObstacle && mob.m_20184_().m_165925_() < 0.001D) {
            return;
        }

        long gameTime = level.m_46467_();
        long nextTick = mob.getPersistentData().m_128454_(NBT_NEXT_LEAF_BREAK_TICK);
        // The cooldown ends once game time reaches the stored stamp.
        if (gameTime < nextTick) {
            return;
        }

        // The stamp is written before the scan, so a pass that finds no leaves still starts the
        // cooldown. The max(1, ...) means a configured interval of 0 or less gives gameTime + 1,
        // so the next pass comes on the following tick.
        mob.getPersistentData().m_128356_(NBT_NEXT_LEAF_BREAK_TICK, gameTime + Math.max(
                1,
                CommonConfig.LARGE_INFECTED_LEAF_BREAK_INTERVAL_TICKS.get()));

        int removed = clearBlockingLeaves(level, mob);
        if (removed > 0) {
            // The sound plays only when at least one block went. Its pitch is 0.62 plus a random
            // share scaled by 0.18.
            level.m_5594_(
                    null,
                    mob.m_20183_(),
                    SoundEvents.f_11988_,
                    SoundSource.HOSTILE,
                    0.45F,
                    0.62F + level.f_46441_.m_188501_() * 0.18F);
            if (CommonConfig.LARGE_INFECTED_LEAF_BREAK_DEBUG_LOGS.get()) {
                SolnoRenMod.LOGGER.info("{} limpio {} hojas al avanzar.", mob.m_6095_(), removed);
            }
        }
    }

    /**
     * Seven entity classes qualify, and because this uses instanceof, their subclasses do too.
     */
    private static boolean canBreakLeaves(Mob mob) {
        return mob instanceof TankZombieEntity
                || mob instanceof StrongArmedInfectedEntity
                || mob instanceof ScreamerZombieEntity
                || mob instanceof WingedScreamerEntity
                || mob instanceof DevourerEntity
                || mob instanceof PatientZeroEntity
                || mob instanceof MagmaBruteEntity;
    }

    /**
     * Per layer y = 1..3 the order is the cell straight above, then the cell ahead on that layer,
     * then the ahead-left and ahead-right diagonals. With a budget of 2 and leaves at the first
     * two cells of layer 1, both are removed and the loop ends before any diagonal. The mob's own
     * level (y = 0) is never checked.
     */
    private static int clearBlockingLeaves(ServerLevel level, Mob mob) {
        int maxBlocks = Math.max(1, CommonConfig.LARGE_INFECTED_LEAF_BREAK_MAX_BLOCKS_PER_PASS.get());
        Direction facing = Direction.m_122364_(mob.m_146908_());
        BlockPos base = mob.m_20183_();
        int removed = 0;

        for (int y = 1; y <= 3 && removed < maxBlocks; y++) {
            removed += tryRemoveLeaf(level, base.m_6630_(y), mob, maxBlocks - removed);
            removed += tryRemoveLeaf(level, base.m_6630_(y).m_121945_(facing), mob, maxBlocks - removed);
            // Once the two straight cells use up the budget, the diagonals of that layer are
            // skipped.
            if (removed >= maxBlocks) {
                break;
            }

            Direction left = facing.m_122428_();
            Direction right = facing.m_122427_();
            // Each call gets maxBlocks - removed, and tryRemoveLeaf returns 0 when that is zero or
            // less, so the total can never exceed maxBlocks.
            removed += tryRemoveLeaf(level, base.m_6630_(y).m_121945_(facing).m_121945_(left), mob, maxBlocks - removed);
            removed += tryRemoveLeaf(level, base.m_6630_(y).m_121945_(facing).m_121945_(right), mob, maxBlocks - removed);
        }

        return removed;
    }

    private static int tryRemoveLeaf(ServerLevel level, BlockPos pos, Mob mob, int remainingBudget) {
        // A spent budget or a position rejected by the m_61937_ check on m_6857_ removes nothing.
        if (remainingBudget <= 0 || !level.m_6857_().m_61937_(pos)) {
            return 0;
        }

        BlockState state = level.m_8055_(pos);
        // Only leaf blocks for which m_155947_ is false are broken.
        if (!isLeafBlock(state) || state.m_155947_()) {
            return 0;
        }

        // 2001 = block break particles and sound
        level.m_46796_(2001, pos, Block.m_49956_(state));
        // The effect event is sent before the removal, but the count is 1 only when m_46953_
        // reports success, so the caller's total reflects real removals.
        return level.m_46953_(pos, false, mob) ? 1 : 0;
    }

    /**
     * A block counts as a leaf if it carries the BlockTags.f_13035_ tag or is the contaminated
     * leaves block.
     */
    private static boolean isLeafBlock(BlockState state) {
        return state.m_204336_(BlockTags.f_13035_)
                || state.m_60713_(ModBlocks.CONTAMINATED_LEAVES.get());
    }
}
