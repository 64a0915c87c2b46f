/*
 * Horizontally facing decorative block that is two blocks tall. Placement sets the LOWER half,
 * then m_6402_ writes an UPPER copy directly above it. Each half turns to air when the block on
 * its partner side stops being a matching opposite half, and breaking one half also clears the
 * other. Collision and selection both use one of four shapes passed to the constructor, picked
 * only by FACING, so both halves share the same shape.
 */
package com.solnoren.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class TallDecorativeHorizontalBlock extends HorizontalDirectionalBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.f_61401_;

    /**
     * Picked by getDirectionalShape from FACING. This class never rotates these shapes itself.
     */
    private final VoxelShape northShape;
    private final VoxelShape eastShape;
    private final VoxelShape southShape;
    private final VoxelShape westShape;

    public TallDecorativeHorizontalBlock(
            BlockBehaviour.Properties properties,
            VoxelShape northShape,
            VoxelShape eastShape,
            VoxelShape southShape,
            VoxelShape westShape) {
        super(properties);
        this.northShape = northShape;
        this.eastShape = eastShape;
        this.southShape = southShape;
        this.westShape = westShape;
        // The default state is the north-facing lower half.
        m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(HALF, DoubleBlockHalf.LOWER));
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockPos pos = context.m_8083_();
        // Returning null cancels placement when the position's m_123342_() value is at least
        // m_151558_() - 1 for the level. For example, with a value of 320 a position at 319 is
        // refused, keeping a row free for the upper half.
        if (pos.m_123342_() >= context.m_43725_().m_151558_() - 1) return null;
        // The state one block up is checked with m_60629_(context), because m_6402_ will write the
        // upper half there. If that check fails, placement is cancelled.
        if (!context.m_43725_().m_8055_(pos.m_7494_()).m_60629_(context)) return null;
        return m_49966_()
                .m_61124_(FACING, context.m_8125_().m_122424_())
                .m_61124_(HALF, DoubleBlockHalf.LOWER);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // Writes the placed state with only HALF changed to UPPER at the position above, so the
        // top half copies FACING from the lower one.
        level.m_7731_(pos.m_7494_(), state.m_61124_(HALF, DoubleBlockHalf.UPPER), 3);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        DoubleBlockHalf half = state.m_61143_(HALF);

        // The other half sits above the lower half and below the upper half
        Direction axisDirection = (half == DoubleBlockHalf.LOWER) ? Direction.UP : Direction.DOWN;

        // Only updates from the partner's side matter. If that neighbour is not this block, or has
        // the same HALF as this one, this half becomes air, so a half whose partner was removed or
        // replaced does not linger.
        if (direction == axisDirection) {
            if (!neighborState.m_60713_(this) || neighborState.m_61143_(HALF) == half) {
                return Blocks.f_50016_.m_49966_();
            }
        }
        // Changes from any other direction fall back to the parent behaviour.
        return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // Clearing the partner is skipped when level.f_46443_ is set. The parent call at the end
        // runs in every case.
        if (!level.f_46443_) {
            DoubleBlockHalf half = state.m_61143_(HALF);
            BlockPos otherPos = (half == DoubleBlockHalf.LOWER) ? pos.m_7494_() : pos.m_7495_();
            BlockState otherState = level.m_8055_(otherPos);
            // Only a matching opposite half is cleared, so an unrelated block at otherPos is left
            // untouched.
            if (otherState.m_60713_(this) && otherState.m_61143_(HALF) != half) {
                level.m_7731_(otherPos, Blocks.f_50016_.m_49966_(), 35);
                // Sends event 2001 for otherPos with the partner's state id, with the breaking
                // player as the source.
                level.m_5898_(player, 2001, otherPos, Block.m_49956_(otherState));
            }
        }
        super.m_5707_(level, pos, state, player);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Rotation only turns FACING. HALF is kept, so both halves rotate the same way.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    @SuppressWarnings("deprecation")
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring is done by applying the rotation that mirror.m_54846_ gives for the current
        // facing.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return getDirectionalShape(state);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return getDirectionalShape(state);
    }

    private VoxelShape getDirectionalShape(BlockState state) {
        // NORTH, and any value other than EAST, SOUTH or WEST, falls through to northShape.
        return switch (state.m_61143_(FACING)) {
            case EAST -> eastShape;
            case SOUTH -> southShape;
            case WEST -> westShape;
            default -> northShape;
        };
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Both FACING and HALF must be registered here for the m_61124_ calls in the constructor
        // and in placement to work.
        builder.m_61104_(FACING, HALF);
    }
}
