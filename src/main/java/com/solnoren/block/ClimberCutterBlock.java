/*
 * Supplies a block that gives each position its own ClimberCutterBlockEntity and runs that entity
 * only through a ticker that forwards to ClimberCutterBlockEntity.serverTick. m_142194_ creates
 * the entity, m_142354_ picks the ticker and m_7514_ keeps the block drawn as a model.
 */
package com.solnoren.block;

import com.solnoren.block.entity.ClimberCutterBlockEntity;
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

/**
 * Each placed block gets its own ClimberCutterBlockEntity, which runs on the server tick.
 */
public class ClimberCutterBlock extends BaseEntityBlock {
    public ClimberCutterBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Builds a new entity for every position and state, so placed blocks never share one
        // entity.
        return new ClimberCutterBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        // When m_5776_ reports true, no ticker is returned, so serverTick never runs on that side.
        if (level.m_5776_()) {
            return null;
        }
        // The registered CLIMBER_CUTTER type is read through get() on each call rather than
        // cached, and m_152132_ receives it together with the requested type and the forwarding
        // lambda.
        return m_152132_(
                blockEntityType,
                ModBlockEntities.CLIMBER_CUTTER.get(),
                (tickLevel, pos, tickState, entity) -> ClimberCutterBlockEntity.serverTick(tickLevel, pos, tickState, entity));
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // Returns RenderShape.MODEL for every state; BaseEntityBlock's default would leave the
        // block invisible.
        return RenderShape.MODEL;
    }
}
