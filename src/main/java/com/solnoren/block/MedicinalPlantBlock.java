package com.solnoren.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A plant that survives only on certain ground blocks.
 */
public class MedicinalPlantBlock extends BushBlock {
    private final boolean fungus;

    public MedicinalPlantBlock(boolean fungus, BlockBehaviour.Properties properties) {
        super(properties);
        this.fungus = fungus;
    }

    @Override
    protected boolean m_6266_(BlockState state, BlockGetter level, BlockPos pos) {
        // && binds tighter than ||, so the fungus flag gates only the last three blocks. Only the
        // fungus variant accepts them.
        return state.m_60713_(Blocks.f_50440_)
                || state.m_60713_(Blocks.f_50493_)
                || state.m_60713_(Blocks.f_50546_)
                || state.m_60713_(Blocks.f_152549_)
                || state.m_60713_(Blocks.f_50599_)
                || state.m_60713_(Blocks.f_152544_)
                || fungus && (state.m_60713_(Blocks.f_50195_)
                || state.m_60713_(Blocks.f_50069_)
                || state.m_60713_(Blocks.f_152550_));
    }
}
