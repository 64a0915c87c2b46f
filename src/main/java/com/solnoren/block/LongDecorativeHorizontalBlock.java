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
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * A two-block decoration. The FOOT sits at the placed position and the HEAD sits one block further
 * along FACING.
 */
public class LongDecorativeHorizontalBlock extends HorizontalDirectionalBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    public static final EnumProperty<BedPart> PART = BlockStateProperties.f_61391_;

    private final VoxelShape shape;

    public LongDecorativeHorizontalBlock(BlockBehaviour.Properties properties, VoxelShape shape) {
        super(properties);
        this.shape = shape;
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(PART, BedPart.FOOT));
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Direction facing = context.m_8125_().m_122424_();
        // The head's cell must be replaceable, or placement is refused.
        BlockPos headPos = context.m_8083_().m_121945_(facing);
        if (!context.m_43725_().m_8055_(headPos).m_60629_(context)) {
            return null;
        }
        return this.m_49966_().m_61124_(FACING, facing).m_61124_(PART, BedPart.FOOT);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // The head is added only after the foot is in place.
        level.m_7731_(pos.m_121945_(state.m_61143_(FACING)), state.m_61124_(PART, BedPart.HEAD), 3);
    }

    // A half whose partner is gone turns into air
    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos currentPos, BlockPos neighborPos) {
        BedPart part = state.m_61143_(PART);
        // The foot's partner lies along FACING and the head's partner lies in the opposite
        // direction.
        Direction linkedDirection = part == BedPart.FOOT ? state.m_61143_(FACING) : state.m_61143_(FACING).m_122424_();
        // A partner cell that holds another block, or another half of the same part, such as two
        // FOOTs, counts as no partner.
        if (direction == linkedDirection && (!neighborState.m_60713_(this) || neighborState.m_61143_(PART) == part)) {
            return Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(state, direction, neighborState, level, currentPos, neighborPos);
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.f_46443_) {
            BedPart part = state.m_61143_(PART);
            Direction linkedDirection = part == BedPart.FOOT ? state.m_61143_(FACING) : state.m_61143_(FACING).m_122424_();
            BlockPos otherPos = pos.m_121945_(linkedDirection);
            BlockState otherState = level.m_8055_(otherPos);
            // The other half is removed only if it is a true partner, and it gives no drops.
            if (otherState.m_60713_(this) && otherState.m_61143_(PART) != part) {
                // 35: full update without drops; 2001: block break effects
                level.m_7731_(otherPos, Blocks.f_50016_.m_49966_(), 35);
                level.m_5898_(player, 2001, otherPos, Block.m_49956_(otherState));
            }
        }
        super.m_5707_(level, pos, state, player);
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
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The same shape is used for both halves and every facing, because it is never rotated.
        return shape;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shape;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(new Property[]{FACING, PART});
    }
}
