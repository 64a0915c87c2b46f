/*
 * Block that creates a QuarantineReflectorBlockEntity at its position and lets the level tick it
 * through that entity's static serverTick. It draws as a regular model.
 */
package com.solnoren.block;

import com.solnoren.block.entity.QuarantineReflectorBlockEntity;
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

public class QuarantineReflectorBlock extends BaseEntityBlock {
    public QuarantineReflectorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new QuarantineReflectorBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        // No ticker is returned while level.m_5776_() is true, so serverTick is never attached for
        // such levels.
        if (level.m_5776_()) {
            return null;
        }
        // The requested type is passed together with the registered QUARANTINE_REFLECTOR type so
        // the inherited helper can pair them. The lambda only forwards each tick to the static
        // serverTick.
        return m_152132_(
                blockEntityType,
                ModBlockEntities.QUARANTINE_REFLECTOR.get(),
                (tickLevel, pos, tickState, entity) -> QuarantineReflectorBlockEntity.serverTick(tickLevel, pos, tickState, entity));
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // Returning RenderShape.MODEL keeps every state of this block drawn as its model.
        return RenderShape.MODEL;
    }
}
