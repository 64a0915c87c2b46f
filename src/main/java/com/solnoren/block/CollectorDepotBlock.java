/*
 * Collector depot block whose block entity records the player who placed it as owner, lets only
 * players who pass the entity's canUse check open it, and spills its stored items when the block
 * is replaced by a different block. Placement and use act only when the block entity found at the
 * position is a CollectorDepotBlockEntity. Otherwise placement does nothing and use returns FAIL.
 * The depot entity serves as both the owner record and the menu provider, so all inventory and
 * permission state lives there.
 */
package com.solnoren.block;

import com.solnoren.block.entity.CollectorDepotBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class CollectorDepotBlock extends BaseEntityBlock {
    public CollectorDepotBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Each placed depot gets its own CollectorDepotBlockEntity. The placement, use and removal
     * code below depend on finding that type at this position.
     */
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new CollectorDepotBlockEntity(pos, state);
    }

    /**
     * An owner is recorded only when the placer is a Player and level.m_5776_() is false. A null
     * or non-player placer leaves the entity's owner as the entity itself set it.
     */
    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        if (!level.m_5776_() && placer instanceof Player player
            && level.m_7702_(pos) instanceof CollectorDepotBlockEntity depot) {
            depot.setOwner(player.m_20148_(), player.m_6302_());
        }
    }

    /**
     * When level.m_5776_() is true this returns SUCCESS at once without reading the entity. A
     * refused player gets the translated message and CONSUME, so the click still counts as handled
     * without opening anything.
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.m_5776_()) {
            return InteractionResult.SUCCESS;
        }

        if (!(player instanceof ServerPlayer serverPlayer) || !(level.m_7702_(pos) instanceof CollectorDepotBlockEntity depot)) {
            return InteractionResult.FAIL;
        }

        // Only permitted players may open the depot
        if (!depot.canUse(serverPlayer)) {
            serverPlayer.m_5661_(Component.m_237115_("message.noches_muertas.collector_depot_not_owner"), true);
            return InteractionResult.CONSUME;
        }

        // The depot entity is passed as the menu provider, so the screen shows the depot's own
        // inventory.
        serverPlayer.m_5893_(depot);
        return InteractionResult.CONSUME;
    }

    /**
     * Items drop only when the new state belongs to a different block, so a state change of the
     * same block keeps the inventory. Dropping and the follow-up level notification for this
     * position run before super, while the block entity can still be read.
     */
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (!state.m_60713_(newState.m_60734_())) {
            if (level.m_7702_(pos) instanceof CollectorDepotBlockEntity depot) {
                Containers.m_19002_(level, pos, depot);
                level.m_46717_(pos, this);
            }
        }

        super.m_6810_(state, level, pos, newState, movedByPiston);
    }

    /**
     * The block is drawn with its model instead of the base entity block's default render shape.
     */
    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }
}
