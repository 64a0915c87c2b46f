// Stand-in for Minecraft's BlockGetter: reads blocks, block entities and fluids.
package net.minecraft.world.level;

import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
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

    // getBlockEntity(pos, type)
    @SuppressWarnings("unchecked")
    default <T extends BlockEntity> Optional<T> m_141902_(BlockPos pos, BlockEntityType<T> type) {
        BlockEntity be = m_7702_(pos);
        return be != null && be.m_58903_() == type ? Optional.of((T) be) : Optional.empty();
    }

    // getLightEmission
    default int m_7146_(BlockPos pos) { return m_8055_(pos).m_60791_(); }

    // getMaxLightLevel
    default int m_7469_() { return 15; }

    // clip: steps along the ray, first block the context counts as solid
    default BlockHitResult m_45547_(ClipContext context) { return context.trace(this); }
}
