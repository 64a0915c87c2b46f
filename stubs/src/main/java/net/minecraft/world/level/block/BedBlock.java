// Stand-in for Minecraft's BedBlock: a two-part bed (FOOT where placed, HEAD in front) with an OCCUPIED flag, slept in on use.
package net.minecraft.world.level.block;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class BedBlock extends HorizontalDirectionalBlock {
    public static final EnumProperty<BedPart> f_49440_ = BlockStateProperties.f_61391_;   // PART
    public static final BooleanProperty f_49441_ = BlockStateProperties.f_61445_;         // OCCUPIED

    public BedBlock(Properties properties) {
        super(properties);
        this.m_49959_(this.m_49966_().m_61124_(f_49440_, BedPart.FOOT).m_61124_(f_49441_, false));
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Direction facing = context.m_8125_();
        BlockPos head = context.m_8083_().m_121945_(facing);
        // Unlike Minecraft, the head spot is not checked against the world border.
        return context.m_43725_().m_8055_(head).m_60629_(context) ? this.m_49966_().m_61124_(f_54117_, facing) : null;
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        if (!level.f_46443_) {
            level.m_7731_(pos.m_121945_(state.m_61143_(f_54117_)), state.m_61124_(f_49440_, BedPart.HEAD), 3);
        }
    }

    // use: the click goes to the head half; an occupied bed says so, else the player tries to sleep and is shown why not
    @Override
    public net.minecraft.world.InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, net.minecraft.world.entity.player.Player player,
            net.minecraft.world.InteractionHand hand, net.minecraft.world.phys.BlockHitResult hit) {
        // Unlike Minecraft, there is no check of whether beds work in this dimension, so a bed
        // never explodes, and an occupied bed never kicks out a villager.
        if (level.f_46443_) return net.minecraft.world.InteractionResult.CONSUME;
        if (state.m_61143_(f_49440_) != BedPart.HEAD) {
            pos = pos.m_121945_(state.m_61143_(f_54117_));
            state = level.m_8055_(pos);
            if (!state.m_60713_(this)) return net.minecraft.world.InteractionResult.CONSUME;
        }
        if (state.m_61143_(f_49441_)) {
            player.m_5661_(net.minecraft.network.chat.Component.m_237115_("block.minecraft.bed.occupied"), true);
        } else {
            net.minecraft.world.entity.player.Player.BedSleepingProblem problem = player.m_7720_(pos);
            if (problem != null && problem.m_36423_() != null) player.m_5661_(problem.m_36423_(), true);
        }
        return net.minecraft.world.InteractionResult.SUCCESS;
    }

    // the other half goes when one half goes
    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        Direction towardOther = state.m_61143_(f_49440_) == BedPart.FOOT ? state.m_61143_(f_54117_) : state.m_61143_(f_54117_).m_122424_();
        // Unlike Minecraft, a matching other half leaves this state as is, and its OCCUPIED value
        // is not copied over.
        if (direction == towardOther && !(neighborState.m_60713_(this) && neighborState.m_61143_(f_49440_) != state.m_61143_(f_49440_))) {
            return Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_54117_, f_49440_, f_49441_); }
}
