/*
 * Redstone sensor that every SCAN_INTERVAL_TICKS scans a box around itself for mobs that pass
 * m_6084_() and that ModEntityPredicates.isInfectedHostile accepts. It records the answer in
 * ACTIVE and outputs a full signal on every side while ACTIVE. Scanning starts when the block is
 * placed on the server, and each scan schedules the next, so the loop runs as long as the block
 * stays. Switching on plays one sound at pitch 1.72.
 */
package com.solnoren.block;

import com.solnoren.entity.ModEntityPredicates;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.AABB;

public class InfectedMotionSensorBlock extends Block {
    public static final BooleanProperty ACTIVE = BooleanProperty.m_61465_("active");
    private static final int SCAN_INTERVAL_TICKS = 10;
    /**
     * This is added to each horizontal side of the block's one-block box, giving 27 blocks across.
     * The fixed vertical extent of 7 gives 15 blocks tall.
     */
    private static final double DETECTION_RADIUS = 13.0D;

    public InfectedMotionSensorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(ACTIVE, false));
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.m_6807_(state, level, pos, oldState, movedByPiston);
        if (!level.f_46443_) {
            level.m_186460_(pos, this, SCAN_INTERVAL_TICKS);
        }
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, net.minecraft.util.RandomSource random) {
        // A non-empty list means at least one qualifying mob is in the box.
        boolean shouldBeOn = !level.m_6443_(
            Mob.class,
            new AABB(pos).m_82377_(DETECTION_RADIUS, 7.0D, DETECTION_RADIUS),
            mob -> mob.m_6084_() && ModEntityPredicates.isInfectedHostile(mob)
        ).isEmpty();

        // The state is written and neighbours are notified only on a change, so the sound plays
        // once when a mob first enters range rather than on every scan.
        if (state.m_61143_(ACTIVE) != shouldBeOn) {
            BlockState updatedState = state.m_61124_(ACTIVE, shouldBeOn);
            level.m_7731_(pos, updatedState, 2);
            level.m_46672_(pos, this);
            if (shouldBeOn) {
                level.m_5594_(null, pos, SoundEvents.f_12211_.m_203334_(), SoundSource.BLOCKS, 0.9f, 1.72f);
            }
        }

        // The next scan is queued unconditionally, so the sensor re-checks every 10 ticks whether
        // or not its state changed.
        level.m_186460_(pos, this, SCAN_INTERVAL_TICKS);
    }

    @Override
    public boolean m_7899_(BlockState state) {
        return true;
    }

    @Override
    public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Gives 15 on every side while ACTIVE is true and 0 otherwise.
        return state.m_61143_(ACTIVE) ? 15 : 0;
    }

    /**
     * When the block is replaced by a different block, neighbours are notified so anything fed by
     * its signal can update.
     */
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (!state.m_60713_(newState.m_60734_())) {
            level.m_46672_(pos, this);
        }
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }

    /**
     * ACTIVE must be registered here for the constructor's default state and the scan's state
     * changes to work.
     */
    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(ACTIVE);
    }
}
