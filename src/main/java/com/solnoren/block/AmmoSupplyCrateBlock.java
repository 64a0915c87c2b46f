/*
 * Block whose per-position AmmoSupplyCrateBlockEntity stores supply ammo, with all interaction
 * handled on the server. Using it empty-handed reports the stored count, and using it with an item
 * that isSupplyAmmo rejects gives a message and a low click. Any other item is passed to
 * insertFromHand, followed by a loaded or full message depending on the count returned. When the
 * block is replaced by a different block, the crate's contents are dropped into the world before
 * removal continues.
 */
package com.solnoren.block;

import com.solnoren.block.entity.AmmoSupplyCrateBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class AmmoSupplyCrateBlock extends BaseEntityBlock {
    public AmmoSupplyCrateBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new AmmoSupplyCrateBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(
        BlockState state,
        Level level,
        BlockPos pos,
        Player player,
        InteractionHand hand,
        BlockHitResult hit
    ) {
        // The client returns SUCCESS without touching state; every change and message comes from
        // the server branch.
        if (level.m_5776_()) {
            return InteractionResult.SUCCESS;
        }

        // FAIL covers a player that is not a ServerPlayer, or a block entity that is missing or of
        // another type.
        if (!(player instanceof ServerPlayer serverPlayer)
            || !(level.m_7702_(pos) instanceof AmmoSupplyCrateBlockEntity crate)) {
            return InteractionResult.FAIL;
        }

        ItemStack held = player.m_21120_(hand);
        if (held.m_41619_()) {
            serverPlayer.m_5661_(
                Component.m_237110_(
                    "message.noches_muertas.ammo_supply_crate_status",
                    crate.countStoredSupply()
                ),
                true
            );
            return InteractionResult.SUCCESS;
        }

        if (!AmmoSupplyCrateBlockEntity.isSupplyAmmo(held.m_41720_())) {
            serverPlayer.m_5661_(Component.m_237115_("message.noches_muertas.ammo_supply_crate_reject"), true);
            level.m_5594_(null, pos, SoundEvents.f_11797_, SoundSource.BLOCKS, 0.55F, 0.75F);
            return InteractionResult.CONSUME;
        }

        // The name is read before the held stack is handed to insertFromHand, so the message does
        // not depend on what that call leaves in the stack.
        Component ammoName = held.m_41786_();
        int inserted = crate.insertFromHand(held, serverPlayer.m_150110_().f_35937_);
        // A count of zero or below is reported as a full crate; the pitch of 0.82 sets this click
        // apart from the 0.75 reject click.
        if (inserted <= 0) {
            serverPlayer.m_5661_(Component.m_237115_("message.noches_muertas.ammo_supply_crate_full"), true);
            level.m_5594_(null, pos, SoundEvents.f_11797_, SoundSource.BLOCKS, 0.55F, 0.82F);
            return InteractionResult.CONSUME;
        }

        serverPlayer.m_5661_(
            Component.m_237110_(
                "message.noches_muertas.ammo_supply_crate_loaded",
                ammoName,
                inserted
            ),
            true
        );
        level.m_5594_(null, pos, SoundEvents.f_11724_, SoundSource.BLOCKS, 0.7F, 0.85F);
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Dropping runs only when the m_60713_ check against the new state's block fails, so state
        // changes that keep this block do not spill the crate; super runs afterwards, while the
        // block entity can still be read.
        if (!state.m_60713_(newState.m_60734_())
            && level.m_7702_(pos) instanceof AmmoSupplyCrateBlockEntity crate) {
            Containers.m_19002_(level, pos, crate);
            level.m_46717_(pos, this);
        }

        super.m_6810_(state, level, pos, newState, movedByPiston);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }
}
