// Stand-in for Minecraft's BlockGetter: reads blocks, block entities and fluids.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;

public interface BlockGetter extends LevelHeightAccessor {
    // getBlockEntity
    @Nullable
    BlockEntity m_7702_(BlockPos pos);

    // getBlockState
    BlockState m_8055_(BlockPos pos);

    // getFluidState
    default FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }

    // clip: steps along the ray, first block the context counts as solid
    default BlockHitResult m_45547_(ClipContext context) { return context.trace(this); }
}
