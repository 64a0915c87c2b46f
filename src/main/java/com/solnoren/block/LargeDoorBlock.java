package com.solnoren.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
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
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * A door made of up to 3 by 3 parts of this block. Each part stores its offset from the
 * bottom-left origin in PART_X and PART_Y, so any part can find all the others.
 */
public class LargeDoorBlock extends HorizontalDirectionalBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    public static final BooleanProperty OPEN = BooleanProperty.m_61465_("open");
    public static final IntegerProperty PART_X = IntegerProperty.m_61631_("part_x", 0, 2);
    public static final IntegerProperty PART_Y = IntegerProperty.m_61631_("part_y", 0, 2);

    private static final VoxelShape NORTH_SOUTH_SHAPE = Block.m_49796_(0.0D, 0.0D, 6.0D, 16.0D, 16.0D, 10.0D);
    private static final VoxelShape EAST_WEST_SHAPE = Block.m_49796_(6.0D, 0.0D, 0.0D, 10.0D, 16.0D, 16.0D);

    private final int width;
    private final int height;

    public LargeDoorBlock(int width, int height, BlockBehaviour.Properties properties) {
        super(properties);
        // Clamped to 1..3 because PART_X and PART_Y only hold 0..2. For example, a width of 5
        // becomes 3 and a width of 0 becomes 1.
        this.width = Math.max(1, Math.min(3, width));
        this.height = Math.max(1, Math.min(3, height));
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(OPEN, false)
                .m_61124_(PART_X, 0)
                .m_61124_(PART_Y, 0));
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockPos origin = context.m_8083_();
        Direction facing = context.m_8125_().m_122424_();
        // Placement is refused unless every cell of the full door is free.
        if (!canPlaceCompleteDoor(context, origin, facing)) {
            return null;
        }

        // The placed state is always the origin part (0,0). The other parts are added once
        // placement has finished.
        return this.m_49966_()
                .m_61124_(FACING, facing)
                .m_61124_(OPEN, false)
                .m_61124_(PART_X, 0)
                .m_61124_(PART_Y, 0);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // Parts extend rightOf(facing) along x and upward along y. The origin is skipped because
        // it already stands at pos. A 3 by 2 door adds 5 parts here.
        Direction right = rightOf(state.m_61143_(FACING));
        for (int y = 0; y < this.height; y++) {
            for (int x = 0; x < this.width; x++) {
                if (x == 0 && y == 0) {
                    continue;
                }
                BlockPos partPos = pos.m_5484_(right, x).m_6630_(y);
                level.m_7731_(partPos, state.m_61124_(PART_X, x).m_61124_(PART_Y, y), 3);
            }
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The client only reports success. The state change and the sound happen on the server.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }

        boolean open = !state.m_61143_(OPEN);
        // The new value is written to every part so the whole door opens and closes as one.
        setCompleteDoorOpen(level, pos, state, open);
        level.m_5594_(null, pos, open ? SoundEvents.f_12056_ : SoundEvents.f_12055_, SoundSource.BLOCKS, 0.85F, 0.8F);
        level.m_142346_(player, open ? GameEvent.f_157796_ : GameEvent.f_157793_, pos);
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.f_46443_) {
            // Only the origin part drops through the loot table, so other parts drop the item directly
            if (!player.m_150110_().f_35937_ && !isOriginPart(state)) {
                m_49840_(level, pos, new ItemStack(this));
            }
            // Shows the rest of the door breaking. The parts are cleared when the part that was hit
            // goes in the normal break that follows (m_6810_), so the origin is still there to drop.
            removeCompleteDoor(level, pos, state, player);
        }
        super.m_5707_(level, pos, state, player);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // A change to another state of this same block, such as an open toggle, must not tear the
        // door down. Only a replacement by some other block removes the remaining parts.
        if (!level.f_46443_ && !newState.m_60713_(this)) {
            removeCompleteDoorSilently(level, pos, state);
        }
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        // Only the origin part uses the loot table, so breaking a door yields at most one drop
        // from it.
        if (!isOriginPart(state)) {
            return List.of();
        }
        return super.m_49635_(state, builder);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // A 4-pixel-thick slab through the middle of the block. Doors facing along X span Z, and
        // doors facing along Z span X.
        return state.m_61143_(FACING).m_122434_() == Direction.Axis.X ? EAST_WEST_SHAPE : NORTH_SOUTH_SHAPE;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // An open door has no collision but keeps its outline.
        if (state.m_61143_(OPEN)) {
            return Shapes.m_83040_();
        }
        return this.m_5940_(state, level, pos, context);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Only FACING turns. The layout of the parts is derived from it, so they rotate with it.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    private boolean canPlaceCompleteDoor(BlockPlaceContext context, BlockPos origin, Direction facing) {
        Level level = context.m_43725_();
        Direction right = rightOf(facing);
        // The top row must stay below the level's upper limit. A door 3 high placed at y needs y +
        // 2 to be below that limit.
        if (origin.m_123342_() + this.height - 1 >= level.m_151558_()) {
            return false;
        }

        for (int y = 0; y < this.height; y++) {
            for (int x = 0; x < this.width; x++) {
                BlockPos partPos = origin.m_5484_(right, x).m_6630_(y);
                // The origin cell is checked too. Every cell must be replaceable in this placement
                // context.
                if (!level.m_8055_(partPos).m_60629_(context)) {
                    return false;
                }
            }
        }
        return true;
    }

    private void setCompleteDoorOpen(LevelAccessor level, BlockPos pos, BlockState state, boolean open) {
        BlockPos origin = originOf(pos, state);
        Direction right = rightOf(state.m_61143_(FACING));

        for (int y = 0; y < this.height; y++) {
            for (int x = 0; x < this.width; x++) {
                BlockPos partPos = origin.m_5484_(right, x).m_6630_(y);
                BlockState partState = level.m_8055_(partPos);
                // Cells that no longer hold this block are skipped, so a partly broken door still
                // toggles the parts that remain.
                if (partState.m_60713_(this)) {
                    level.m_7731_(partPos, partState.m_61124_(OPEN, open), 3);
                }
            }
        }
    }

    private void removeCompleteDoor(Level level, BlockPos pos, BlockState state, Player player) {
        BlockPos origin = originOf(pos, state);
        Direction right = rightOf(state.m_61143_(FACING));

        for (int y = 0; y < this.height; y++) {
            for (int x = 0; x < this.width; x++) {
                BlockPos partPos = origin.m_5484_(right, x).m_6630_(y);
                if (partPos.equals(pos)) {
                    continue;
                }
                BlockState partState = level.m_8055_(partPos);
                if (partState.m_60713_(this)) {
                    // 2001: block break effects
                    level.m_5898_(player, 2001, partPos, Block.m_49956_(partState));
                }
            }
        }
    }

    private void removeCompleteDoorSilently(Level level, BlockPos pos, BlockState state) {
        BlockPos origin = originOf(pos, state);
        Direction right = rightOf(state.m_61143_(FACING));

        for (int y = 0; y < this.height; y++) {
            for (int x = 0; x < this.width; x++) {
                BlockPos partPos = origin.m_5484_(right, x).m_6630_(y);
                // pos is already being replaced by the caller. Only the other parts are cleared
                // here, with no drops and no effects.
                if (partPos.equals(pos)) {
                    continue;
                }
                BlockState partState = level.m_8055_(partPos);
                if (partState.m_60713_(this)) {
                    level.m_7731_(partPos, Blocks.f_50016_.m_49966_(), 35);
                }
            }
        }
    }

    // Position of the bottom-left part the rest of the door is laid out from
    private BlockPos originOf(BlockPos pos, BlockState state) {
        Direction right = rightOf(state.m_61143_(FACING));
        // Part (2,1) steps 2 cells against right and 1 cell down. This relies on every part
        // sharing the origin's FACING.
        return pos.m_5484_(right, -state.m_61143_(PART_X)).m_6625_(state.m_61143_(PART_Y));
    }

    private static boolean isOriginPart(BlockState state) {
        return state.m_61143_(PART_X) == 0 && state.m_61143_(PART_Y) == 0;
    }

    private static Direction rightOf(Direction facing) {
        return facing.m_122428_();
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(new Property[]{FACING, OPEN, PART_X, PART_Y});
    }
}
