/*
 * Keeps one horizontal FACING property and two fixed shapes. The constructor sets the default
 * state, placement and the rotate and mirror overrides write FACING, and both shape queries read
 * it to choose between the shapes given at construction.
 */
package com.solnoren.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A one-block decoration that faces the player who placed it. The north/south shape is used when
 * FACING lies on the z axis and the east/west shape on the x axis; without shapes it is a full cube.
 */
public class DecorativeHorizontalBlock extends HorizontalDirectionalBlock {
    /**
     * Reuses the property declared on HorizontalDirectionalBlock, so code that reads that
     * inherited property sees the same value.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    /**
     * Returned when FACING lies on the z axis; it is not rotated, so it has to suit both NORTH and
     * SOUTH.
     */
    private final VoxelShape northSouthShape;
    /**
     * Returned when FACING lies on the x axis, for both EAST and WEST.
     */
    private final VoxelShape eastWestShape;

    public DecorativeHorizontalBlock(BlockBehaviour.Properties properties) {
        // Uses the same full-cube shape for both axes, so turning the block never changes its
        // outline.
        this(properties, Shapes.m_83144_(), Shapes.m_83144_());
    }

    public DecorativeHorizontalBlock(BlockBehaviour.Properties properties, VoxelShape northSouthShape, VoxelShape eastWestShape) {
        super(properties);
        this.northSouthShape = northSouthShape;
        this.eastWestShape = eastWestShape;
        // The default state is built after super and sets FACING to NORTH, so a block placed
        // without a placement context faces north.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Takes the horizontal direction from the placement context, passes it through m_122424_
        // and stores the result as FACING on the default state.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Rotation only remaps FACING; the shapes follow automatically because they are chosen
        // from FACING at query time.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring is derived from the current FACING through the mirror's m_54846_, and the
        // result is applied to the state with m_60717_.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Only the axis matters: FACING EAST or WEST gives the east/west shape, and NORTH or SOUTH
        // falls through to the north/south shape.
        return state.m_61143_(FACING).m_122434_() == Direction.Axis.X ? eastWestShape : northSouthShape;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Delegates to the shape method above, so both shape queries always return the same shape
        // for the same FACING.
        return m_5940_(state, level, pos, context);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING has to be added here for the state definition to carry it; the constructor and
        // the placement, rotate and mirror methods all set it.
        builder.m_61104_(FACING);
    }
}
