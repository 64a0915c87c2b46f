/*
 * Plain block whose outline shape is fixed per instance by the VoxelShape given to the
 * constructor, so one class can serve several blocks that differ only in shape.
 */
package com.solnoren.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class DecorativeShapeBlock extends Block {
    private final VoxelShape shape;

    public DecorativeShapeBlock(BlockBehaviour.Properties properties, VoxelShape shape) {
        super(properties);
        this.shape = shape;
    }

    /**
     * State, position and context are ignored, so every state of a given instance reports the same
     * shape.
     */
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shape;
    }
}
