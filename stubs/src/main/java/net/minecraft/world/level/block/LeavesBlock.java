// Stand-in for Minecraft's LeavesBlock: leaves that track their distance to a log and decay at distance 7 unless persistent.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class LeavesBlock extends Block {
    public static final IntegerProperty f_54418_ = BlockStateProperties.f_61414_;  // DISTANCE
    public static final BooleanProperty f_54419_ = BlockStateProperties.f_61447_;  // PERSISTENT
    public static final BooleanProperty f_221367_ = BlockStateProperties.f_61362_; // WATERLOGGED

    public LeavesBlock(Properties properties) {
        super(properties);
        this.m_49959_(this.m_49966_().m_61124_(f_54418_, 7).m_61124_(f_54419_, false).m_61124_(f_221367_, false));
    }

    // decaying: far from any log and not placed by a player
    protected boolean m_221385_(BlockState state) { return !state.m_61143_(f_54419_) && state.m_61143_(f_54418_) == 7; }

    @Override
    public boolean m_6724_(BlockState state) { return m_221385_(state); }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (m_221385_(state)) {
            m_49950_(state, level, pos);
            level.m_7471_(pos, false);
        }
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        level.m_7731_(pos, updateDistance(state, level, pos), 3);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Minecraft only schedules a one-tick update here and returns the state unchanged,
        // recomputing DISTANCE later in the scheduled tick; this stub recomputes it at once.
        return updateDistance(state, level, pos);
    }

    private static BlockState updateDistance(BlockState state, LevelAccessor level, BlockPos pos) {
        int distance = 7;
        for (Direction d : Direction.values()) {
            distance = Math.min(distance, getDistanceAt(level.m_8055_(pos.m_121945_(d))) + 1);
            if (distance == 1) break;
        }
        return state.m_61124_(f_54418_, distance);
    }

    private static int getDistanceAt(BlockState neighbor) {
        if (isLog(neighbor)) return 0;
        return neighbor.m_61138_(f_54418_) ? neighbor.m_61143_(f_54418_) : 7;
    }

    // the #minecraft:logs tag, with the vanilla logs named here when no tag data is loaded
    private static boolean isLog(BlockState state) {
        if (state.m_204336_(BlockTags.f_13106_)) return true;
        for (Block log : new Block[]{Blocks.f_49999_, Blocks.f_50000_, Blocks.f_50001_, Blocks.f_50002_, Blocks.f_50003_, Blocks.f_50004_,
                Blocks.f_220832_, Blocks.f_271170_, Blocks.f_50011_, Blocks.f_50012_, Blocks.f_50013_, Blocks.f_50014_, Blocks.f_50015_,
                Blocks.f_50043_, Blocks.f_220836_, Blocks.f_271348_}) {
            if (state.m_60713_(log)) return true;
        }
        return false;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Minecraft also sets WATERLOGGED from the fluid at the spot; here placed leaves are never
        // waterlogged.
        return updateDistance(this.m_49966_().m_61124_(f_54419_, true), context.m_43725_(), context.m_8083_());
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_54418_, f_54419_, f_221367_); }
}
