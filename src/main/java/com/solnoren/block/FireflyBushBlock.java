/*
 * Bush that turns its LIT state on at night and, while lit, emits drifting particles. Night is
 * evaluated once at placement and then on a scheduled tick every 80 to 119 ticks on the server, so
 * LIT can lag the real time by up to that delay. The bush stays only on the six block types
 * accepted by its support check.
 */
package com.solnoren.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FireflyBushBlock extends BushBlock {
    public static final BooleanProperty LIT = BlockStateProperties.f_61443_;
    private static final int NIGHT_CHECK_TICKS = 80;
    /**
     * A 12 by 13 by 12 pixel box, centred horizontally and inset 2 pixels from each side.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(2.0D, 0.0D, 2.0D, 14.0D, 13.0D, 14.0D);

    public FireflyBushBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(LIT, false));
    }

    /**
     * Support check: the block below must be one of these six block types.
     */
    @Override
    protected boolean m_6266_(BlockState state, BlockGetter level, BlockPos pos) {
        return state.m_60713_(Blocks.f_50440_)
            || state.m_60713_(Blocks.f_50493_)
            || state.m_60713_(Blocks.f_50546_)
            || state.m_60713_(Blocks.f_152549_)
            || state.m_60713_(Blocks.f_50599_)
            || state.m_60713_(Blocks.f_152544_);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    /**
     * LIT is set from the current time at placement, so a bush placed at night glows before its
     * first scheduled check.
     */
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return this.m_49966_().m_61124_(LIT, shouldGlow(context.m_43725_()));
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.m_6807_(state, level, pos, oldState, movedByPiston);
        if (!level.f_46443_) {
            level.m_186460_(pos, this, NIGHT_CHECK_TICKS);
        }
    }

    /**
     * The state is written only when it differs. The random extra of 0 to 39 ticks spreads checks
     * out, so many bushes do not all re-check on the same tick.
     */
    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, net.minecraft.util.RandomSource random) {
        boolean shouldGlow = shouldGlow(level);
        if (state.m_61143_(LIT) != shouldGlow) {
            level.m_7731_(pos, state.m_61124_(LIT, shouldGlow), 2);
        }

        level.m_186460_(pos, this, NIGHT_CHECK_TICKS + random.m_188503_(40));
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, net.minecraft.util.RandomSource random) {
        // Nothing is spawned unless LIT is set, and even then only about one call in four
        // (nextInt(4) == 0) goes on.
        if (!state.m_61143_(LIT) || random.m_188503_(4) != 0) {
            return;
        }

        // The particle is placed between 0.18 and 0.82 across the block horizontally, and between
        // 0.25 and 1.10 above its base.
        double x = pos.m_123341_() + 0.18D + random.m_188500_() * 0.64D;
        double y = pos.m_123342_() + 0.25D + random.m_188500_() * 0.85D;
        double z = pos.m_123343_() + 0.18D + random.m_188500_() * 0.64D;
        // Sideways drift is at most 0.005 either way, against an upward speed of 0.004 to 0.016,
        // so particles rise slowly.
        double dx = (random.m_188500_() - 0.5D) * 0.01D;
        double dy = 0.004D + random.m_188500_() * 0.012D;
        double dz = (random.m_188500_() - 0.5D) * 0.01D;
        level.m_7106_(ParticleTypes.f_123810_, x, y, z, dx, dy, dz);

        // One in eight of the spawning calls, about one in 32 overall, also adds a second particle
        // at the block's horizontal centre, 0.65 up.
        if (random.m_188503_(8) == 0) {
            level.m_7106_(ParticleTypes.f_175827_, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.65D, pos.m_123343_() + 0.5D, (random.m_188500_() - 0.5D) * 0.02D, 0.006D, (random.m_188500_() - 0.5D) * 0.02D);
        }
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(LIT);
    }

    /**
     * Night in this method is dayTime 12500 to 23500 inclusive of the 24000-tick cycle. For
     * example, a time of 36000 gives 12000, which is not night, while 37000 gives 13000, which is.
     */
    private static boolean shouldGlow(Level level) {
        // Dimensions with fixed time use sky light instead of the day cycle
        if (level.m_6042_().m_63967_()) {
            // Sky light is read at a fixed BlockPos constant rather than at the bush, so every
            // bush in the level gets the same answer. A value below 8 counts as dark.
            return level.m_45517_(LightLayer.SKY, BlockPos.f_121853_) < 8;
        }

        long dayTime = level.m_46468_() % 24000L;
        return dayTime >= 12500L && dayTime <= 23500L;
    }
}
