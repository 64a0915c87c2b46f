/*
 * Waterloggable fish trap whose block entity builds up a catch over server ticks and holds bait. A
 * right-click on the server either adds bait, when the held item is infected flesh, or collects
 * the stored catch. Each outcome is reported to the player, and after baiting or a catch the
 * entity is asked to try attracting an aquatic threat. Breaking the trap drops whatever the
 * entity's createStoredDrops returns. The default state is waterlogged, but placement sets
 * WATERLOGGED from the fluid at the target position.
 */
package com.solnoren.block;

import com.solnoren.block.entity.FishTrapBlockEntity;
import com.solnoren.registry.ModBlockEntities;
import com.solnoren.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class FishTrapBlock extends BaseEntityBlock {
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;
    /**
     * A 12 by 7 by 12 pixel box inset 2 pixels on each horizontal side, used for both outline and
     * selection.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(2, 0, 2, 14, 7, 14);

    public FishTrapBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(WATERLOGGED, true));
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // WATERLOGGED is true only when the fluid type at the target position is exactly the one
        // compared here. Any other fluid, or none, gives false.
        FluidState fluidState = context.m_43725_().m_6425_(context.m_8083_());
        return this.m_49966_().m_61124_(WATERLOGGED, fluidState.m_76152_() == Fluids.f_76193_);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.m_5776_()) {
            return InteractionResult.SUCCESS;
        }

        if (!(player instanceof ServerPlayer serverPlayer) || !(level.m_7702_(pos) instanceof FishTrapBlockEntity trap)) {
            return InteractionResult.FAIL;
        }

        // Infected flesh is used as bait; otherwise the click collects the catch
        ItemStack heldStack = player.m_21120_(hand);
        // Each use asks for 3 bait. A result of 0 or less is treated as full: no flesh is taken,
        // no sound plays and no threat is attempted.
        if (heldStack.m_150930_(ModItems.INFECTED_FLESH.get())) {
            int addedBait = trap.addBait(3);
            if (addedBait <= 0) {
                serverPlayer.m_5661_(Component.m_237115_("message.noches_muertas.fish_trap_bait_full"), true);
                return InteractionResult.CONSUME;
            }

            // One flesh item is taken only when the player's ability flag checked here is false.
            if (!serverPlayer.m_150110_().f_35937_) {
                heldStack.m_41774_(1);
            }

            level.m_5594_(null, pos, SoundEvents.f_11760_, SoundSource.BLOCKS, 0.7f, 0.7f);
            serverPlayer.m_5661_(Component.m_237110_("message.noches_muertas.fish_trap_baited", trap.getBait()), true);
            // Baiting always passes true here, whereas collecting below passes true only for a
            // haul of 3 or more items.
            trap.tryAttractAquaticThreat(serverPlayer, true);
            return InteractionResult.CONSUME;
        }

        // With nothing to collect, the player sees the entity's progress percentage, and the
        // method returns SUCCESS rather than CONSUME.
        int collectedItems = trap.collectFish(serverPlayer);
        if (collectedItems <= 0) {
            serverPlayer.m_5661_(
                Component.m_237110_("message.noches_muertas.fish_trap_empty", trap.getProgressPercent()),
                true
            );
            return InteractionResult.SUCCESS;
        }

        level.m_5594_(null, pos, SoundEvents.f_11939_, SoundSource.BLOCKS, 0.85f, 0.9f);
        serverPlayer.m_5661_(Component.m_237110_("message.noches_muertas.fish_trap_collected", collectedItems), true);
        trap.tryAttractAquaticThreat(serverPlayer, collectedItems >= 3);
        return InteractionResult.CONSUME;
    }

    /**
     * Only a change to a different block drops the contents, and they come from createStoredDrops
     * rather than from the entity as a container. Dropping happens before super so the entity can
     * still be read.
     */
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (!state.m_60713_(newState.m_60734_())) {
            if (level.m_7702_(pos) instanceof FishTrapBlockEntity trap) {
                Containers.m_19002_(level, pos, trap.createStoredDrops());
            }
        }

        super.m_6810_(state, level, pos, newState, movedByPiston);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos currentPos, BlockPos neighborPos) {
        // While waterlogged, every neighbour change schedules a fluid tick here with the fluid's
        // own delay, so the held water keeps updating into its surroundings.
        if (state.m_61143_(WATERLOGGED)) {
            level.m_186469_(currentPos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
        }
        return super.m_7417_(state, direction, neighborState, level, currentPos, neighborPos);
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        // A waterlogged trap reports the fluid state from m_76068_(false). Otherwise the parent's
        // fluid state is used.
        return state.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new FishTrapBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        // No ticker is returned when level.m_5776_() is true. Otherwise
        // FishTrapBlockEntity.serverTick is bound only to the registered FISH_TRAP type.
        if (level.m_5776_()) {
            return null;
        }
        return m_152132_(blockEntityType, ModBlockEntities.FISH_TRAP.get(),
            (tickLevel, tickPos, tickState, tickEntity) -> FishTrapBlockEntity.serverTick(tickLevel, tickPos, tickState, tickEntity));
    }

    /**
     * WATERLOGGED must be registered here, or the defaults set in the constructor and at placement
     * could not be applied.
     */
    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(WATERLOGGED);
    }
}
