// Stand-in for Minecraft's CropBlock: a plant on farmland that ages 0..7 on random ticks.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CropBlock extends BushBlock {
    public static final IntegerProperty f_52244_ = BlockStateProperties.f_61409_; // AGE

    public CropBlock(Properties properties) {
        super(properties);
        this.m_49959_(this.m_49966_().m_61124_(f_52244_, 0));
    }

    @Override
    protected boolean m_6266_(BlockState state, BlockGetter level, BlockPos pos) { return state.m_60713_(Blocks.f_50093_); }

    // getMaxAge / getAge / isMaxAge / getStateForAge
    public int m_7419_() { return 7; }
    protected int m_52305_(BlockState state) { return state.m_61143_(f_52244_); }
    public boolean m_52307_(BlockState state) { return m_52305_(state) >= m_7419_(); }
    public BlockState m_52289_(int age) { return this.m_49966_().m_61124_(f_52244_, Math.min(age, m_7419_())); }

    @Override
    public boolean m_6724_(BlockState state) { return !m_52307_(state); }

    // randomTick: grows one stage now and then
    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Minecraft needs light 9 or more and takes its chance from the surrounding farmland's
        // growth speed; here the chance is a flat one in three, with no light check.
        if (!m_52307_(state) && random.m_188503_(3) == 0) {
            level.m_7731_(pos, m_52289_(m_52305_(state) + 1), 2);
        }
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_52244_); }
}
