/*
 * Redstone sensor that scans a box around itself at a fixed interval for infected miners or
 * burrowers and stores the result in its ACTIVE state. The first scan is scheduled when the block
 * is placed on the server, and each scan schedules the next, so the loop runs for as long as the
 * block stays. ACTIVE drives a full-strength signal on every side. Switching on also plays two
 * sounds.
 */
package com.solnoren.block;

import com.solnoren.registry.ModEntities;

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

public class ExcavationSensorBlock extends Block {
    /**
     * Defaults to false and is changed only by the scheduled scan.
     */
    public static final BooleanProperty ACTIVE = BooleanProperty.m_61465_("active");
    private static final int SCAN_INTERVAL_TICKS = 20;
    /**
     * These are added to each side of the block's own one-block box, so the search covers 41
     * blocks across on each horizontal axis and 27 blocks tall.
     */
    private static final double HORIZONTAL_RADIUS = 20.0D;
    private static final double VERTICAL_RADIUS = 13.0D;

    public ExcavationSensorBlock(BlockBehaviour.Properties properties) {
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
        // The sensor is on whenever at least one mob in the box passes isExcavationThreat.
        boolean shouldBeOn = !level.m_6443_(
            Mob.class,
            new AABB(pos).m_82377_(HORIZONTAL_RADIUS, VERTICAL_RADIUS, HORIZONTAL_RADIUS),
            ExcavationSensorBlock::isExcavationThreat
        ).isEmpty();

        // The state is written and neighbours are notified only when the result differs from
        // ACTIVE. An unchanged scan therefore causes no block updates, and the two sounds play
        // once per switch-on rather than on every scan.
        if (state.m_61143_(ACTIVE) != shouldBeOn) {
            level.m_7731_(pos, state.m_61124_(ACTIVE, shouldBeOn), 2);
            level.m_46672_(pos, this);
            if (shouldBeOn) {
                level.m_5594_(null, pos, SoundEvents.f_144243_, SoundSource.BLOCKS, 0.85f, 0.52f);
                level.m_5594_(null, pos, SoundEvents.f_12169_.m_203334_(), SoundSource.BLOCKS, 0.75f, 0.55f);
            }
        }

        // The next scan is queued whether or not anything changed. Without this, the sensor would
        // stop after its first check and keep whatever state it had.
        level.m_186460_(pos, this, SCAN_INTERVAL_TICKS);
    }

    @Override
    public boolean m_7899_(BlockState state) {
        return true;
    }

    /**
     * Gives 15 on every side while ACTIVE is true and 0 otherwise.
     */
    @Override
    public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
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

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(ACTIVE);
    }

    /**
     * Only the two registered entity types count, and only while the mob passes m_6084_(). Any
     * other mob type never triggers this sensor.
     */
    private static boolean isExcavationThreat(Mob mob) {
        return mob.m_6084_() && (mob.m_6095_() == ModEntities.INFECTED_MINER.get() || mob.m_6095_() == ModEntities.INFECTED_BURROWER.get());
    }
}
