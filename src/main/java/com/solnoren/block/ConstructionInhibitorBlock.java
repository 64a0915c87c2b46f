/*
 * Block that attaches a ConstructionInhibitorBlockEntity and drives it with a ticker. All per-tick
 * behaviour lives in the entity's static serverTick. This block only wires that method up, and
 * only for the registered CONSTRUCTION_INHIBITOR type.
 */
package com.solnoren.block;

import com.solnoren.block.entity.ConstructionInhibitorBlockEntity;
import com.solnoren.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class ConstructionInhibitorBlock extends BaseEntityBlock {
    public ConstructionInhibitorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ConstructionInhibitorBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        // Ticking happens on the server only
        if (level.f_46443_) {
            return null;
        }

        // The requested type is checked against the registered CONSTRUCTION_INHIBITOR type, so the
        // serverTick lambda is bound only to block entities of that type.
        return m_152132_(
            blockEntityType,
            ModBlockEntities.CONSTRUCTION_INHIBITOR.get(),
            (tickLevel, tickPos, tickState, tickEntity) -> ConstructionInhibitorBlockEntity.serverTick(tickLevel, tickPos, tickState, tickEntity)
        );
    }

    /**
     * The block is drawn with its block model instead of the base class's default render shape.
     */
    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }
}
