/*
 * Toggle block for a siren decoy: using it either stops or starts the SirenDecoyBlockEntity at its
 * position, plays a sound on start and sends the player a translated message. The ACTIVE state
 * flag picks which of the two happens. The entity's static serverTick is attached as the ticker
 * the same way as for the other entity blocks. This class only gives ACTIVE its default value and
 * never sets it.
 */
package com.solnoren.block;

import com.solnoren.block.entity.SirenDecoyBlockEntity;
import com.solnoren.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class SirenDecoyBlock extends BaseEntityBlock {
    /**
     * ACTIVE is registered in m_7926_ and defaults to false in the constructor. m_6227_ reads it
     * to choose between stopping and starting the siren.
     */
    public static final BooleanProperty ACTIVE = BooleanProperty.m_61465_("active");

    public SirenDecoyBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(ACTIVE, false));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // When level.m_5776_() is true the use reports SUCCESS without touching the block entity.
        // Every toggle, sound and message below runs only when it is false.
        if (level.m_5776_()) return InteractionResult.SUCCESS;
        // Fails when the user is not a ServerPlayer, or when the block entity at pos is missing or
        // of another type. In that case there is no toggle and no message.
        if (!(player instanceof ServerPlayer serverPlayer)
                || !(level.m_7702_(pos) instanceof SirenDecoyBlockEntity siren)) {
            return InteractionResult.FAIL;
        }
        // The state handed in decides the branch: ACTIVE true stops the siren and false starts it.
        if (state.m_61143_(ACTIVE)) {
            siren.deactivate();
            serverPlayer.m_5661_(Component.m_237115_("message.noches_muertas.siren_decoy_stopped"), true);
        } else {
            // The number returned by activate() becomes the argument of the translated message, so
            // the player sees how many were redirected.
            int redirected = siren.activate();
            level.m_5594_(null, pos, SoundEvents.f_12355_.m_203334_(), SoundSource.BLOCKS, 1.1F, 1.28F);
            serverPlayer.m_5661_(Component.m_237110_("message.noches_muertas.siren_decoy_active", redirected), true);
        }
        // CONSUME is returned after both the stop and the start branch.
        return InteractionResult.CONSUME;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new SirenDecoyBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        if (level.m_5776_()) return null;
        // No ticker is attached while m_5776_() is true. Otherwise each tick is forwarded to
        // SirenDecoyBlockEntity.serverTick.
        return m_152132_(blockEntityType, ModBlockEntities.SIREN_DECOY.get(),
                (tickLevel, pos, tickState, entity) -> SirenDecoyBlockEntity.serverTick(tickLevel, pos, tickState, entity));
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(ACTIVE);
    }
}
