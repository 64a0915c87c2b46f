/*
 * Pipe block that records a FACING value and, for each side, whether it links to a neighbour.
 * Connections are computed for all six sides on placement and updated one side at a time when a
 * neighbour's state changes. They can also be recomputed for every pipe around a position through
 * refreshConnectionsAround. A side links to another pipe, an ammo supply crate, any block whose
 * block entity is a Container, or a live placed turret found by entity search. The outline and
 * collision shapes are the same box set, built from those flags.
 */
package com.solnoren.block;

import com.solnoren.defense.PlacedDefenseEntity;
import com.solnoren.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class AmmoSupplyPipeBlock extends Block {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    /**
     * One flag per Direction; propertyFor maps each direction to its flag, and every flag must be
     * registered in m_7926_ for the state calls to accept it.
     */
    public static final BooleanProperty NORTH = BooleanProperty.m_61465_("north");
    public static final BooleanProperty EAST = BooleanProperty.m_61465_("east");
    public static final BooleanProperty SOUTH = BooleanProperty.m_61465_("south");
    public static final BooleanProperty WEST = BooleanProperty.m_61465_("west");
    public static final BooleanProperty UP = BooleanProperty.m_61465_("up");
    public static final BooleanProperty DOWN = BooleanProperty.m_61465_("down");

    /**
     * Coordinates are as passed to m_49796_: a central cube from 5 to 11 on each axis, with each
     * arm running from that cube to one face, 0 to 5 or 11 to 16 on its axis.
     */
    private static final VoxelShape CORE = Block.m_49796_(5.0, 5.0, 5.0, 11.0, 11.0, 11.0);
    private static final VoxelShape NORTH_ARM = Block.m_49796_(5.0, 5.0, 0.0, 11.0, 11.0, 5.0);
    private static final VoxelShape EAST_ARM = Block.m_49796_(11.0, 5.0, 5.0, 16.0, 11.0, 11.0);
    private static final VoxelShape SOUTH_ARM = Block.m_49796_(5.0, 5.0, 11.0, 11.0, 11.0, 16.0);
    private static final VoxelShape WEST_ARM = Block.m_49796_(0.0, 5.0, 5.0, 5.0, 11.0, 11.0);
    private static final VoxelShape UP_ARM = Block.m_49796_(5.0, 11.0, 5.0, 11.0, 16.0, 11.0);
    private static final VoxelShape DOWN_ARM = Block.m_49796_(5.0, 0.0, 5.0, 11.0, 5.0, 11.0);

    public AmmoSupplyPipeBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state is FACING NORTH with no connections, so a pipe shows only the core
        // until connections are computed.
        m_49959_(
            this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(NORTH, false)
                .m_61124_(EAST, false)
                .m_61124_(SOUTH, false)
                .m_61124_(WEST, false)
                .m_61124_(UP, false)
                .m_61124_(DOWN, false)
        );
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // FACING is taken from the placement context first, and the six connection flags are then
        // filled from the current neighbours.
        BlockState state = this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
        return this.getConnectedState(context.m_43725_(), context.m_8083_(), state);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_7417_(
        BlockState state,
        Direction direction,
        BlockState neighborState,
        net.minecraft.world.level.LevelAccessor level,
        BlockPos currentPos,
        BlockPos neighborPos
    ) {
        // Only the side facing the changed neighbour is recomputed; the other five flags keep
        // their values.
        return state.m_61124_(
            propertyFor(direction),
            this.canConnectTo(level, neighborPos, neighborState)
        );
    }

    @Override
    public VoxelShape m_5940_(
        BlockState state,
        BlockGetter level,
        BlockPos pos,
        CollisionContext context
    ) {
        return this.getPipeShape(state);
    }

    @Override
    public VoxelShape m_5939_(
        BlockState state,
        BlockGetter level,
        BlockPos pos,
        CollisionContext context
    ) {
        return this.getPipeShape(state);
    }

    /**
     * Walks all six directions, reading each neighbour's state from the level and setting that
     * side's flag; with a crate to the east and a pipe below, only EAST and DOWN end up true.
     */
    private BlockState getConnectedState(net.minecraft.world.level.LevelAccessor level, BlockPos pos, BlockState state) {
        for (Direction direction : Direction.values()) {
            BlockPos neighborPos = pos.m_121945_(direction);
            state = state.m_61124_(
                propertyFor(direction),
                this.canConnectTo(level, neighborPos, level.m_8055_(neighborPos))
            );
        }

        return state;
    }

    /**
     * hasPlacedTurret depends on entities rather than block states, so turret links change only
     * when connections are computed again, which this method does for the six positions around
     * center.
     */
    public static void refreshConnectionsAround(net.minecraft.world.level.LevelAccessor level, BlockPos center) {
        for (Direction direction : Direction.values()) {
            BlockPos pipePos = center.m_121945_(direction);
            BlockState pipeState = level.m_8055_(pipePos);
            if (!(pipeState.m_60734_() instanceof AmmoSupplyPipeBlock pipeBlock)) {
                continue;
            }

            BlockState connectedState = pipeBlock.getConnectedState(level, pipePos, pipeState);
            // A write happens only when the computed state differs from the stored one, so
            // unchanged pipes cause no update.
            if (connectedState != pipeState) {
                level.m_7731_(pipePos, connectedState, 3);
            }
        }
    }

    private boolean canConnectTo(BlockGetter level, BlockPos pos, BlockState state) {
        // Pipes and crates link by block type alone; other blocks need a Container block entity or
        // a qualifying turret.
        if (state.m_60713_(ModBlocks.AMMO_SUPPLY_PIPE.get()) || state.m_60713_(ModBlocks.AMMO_SUPPLY_CRATE.get())) {
            return true;
        }

        BlockEntity blockEntity = level.m_7702_(pos);
        return blockEntity instanceof Container || this.hasPlacedTurret(level, pos);
    }

    private boolean hasPlacedTurret(BlockGetter level, BlockPos pos) {
        // A getter that is not a Level cannot be searched for entities, so no turret is found
        // there.
        if (!(level instanceof Level entityLevel)) {
            return false;
        }

        // The search box is the block's own cell passed through m_82400_(0.08), and a match needs
        // m_6084_ true and a profile whose isTurretPlacement is true.
        AABB area = new AABB(pos).m_82400_(0.08);
        return !entityLevel.m_6443_(
            PlacedDefenseEntity.class,
            area,
            defense -> defense.m_6084_() && defense.getProfile().isTurretPlacement()
        ).isEmpty();
    }

    private VoxelShape getPipeShape(BlockState state) {
        // Arms are unioned onto CORE one at a time; with NORTH and UP set, the shape is the core
        // plus the z 0 to 5 arm and the y 11 to 16 arm.
        VoxelShape shape = CORE;
        if (state.m_61143_(NORTH)) {
            shape = Shapes.m_83110_(shape, NORTH_ARM);
        }

        if (state.m_61143_(EAST)) {
            shape = Shapes.m_83110_(shape, EAST_ARM);
        }

        if (state.m_61143_(SOUTH)) {
            shape = Shapes.m_83110_(shape, SOUTH_ARM);
        }

        if (state.m_61143_(WEST)) {
            shape = Shapes.m_83110_(shape, WEST_ARM);
        }

        if (state.m_61143_(UP)) {
            shape = Shapes.m_83110_(shape, UP_ARM);
        }

        if (state.m_61143_(DOWN)) {
            shape = Shapes.m_83110_(shape, DOWN_ARM);
        }

        return shape;
    }

    /**
     * Direction has six constants and five are matched, so the default branch is reached only by
     * NORTH.
     */
    private static BooleanProperty propertyFor(Direction direction) {
        return switch (direction) {
            case EAST -> EAST;
            case SOUTH -> SOUTH;
            case WEST -> WEST;
            case UP -> UP;
            case DOWN -> DOWN;
            default -> NORTH;
        };
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, NORTH, EAST, SOUTH, WEST, UP, DOWN);
    }
}
