/*
 * Block holding an AntiHarpyTowerBlockEntity that ticks on the server and is loaded by hand. The
 * ticker is supplied only on the server and forwards to AntiHarpyTowerBlockEntity.serverTick.
 * Using the block passes the held stack to loadFromHand and reports either the amount loaded with
 * the current and maximum ammo, or just the current status.
 */
package com.solnoren.block;

import com.solnoren.block.entity.AntiHarpyTowerBlockEntity;
import com.solnoren.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class AntiHarpyTowerBlock extends BaseEntityBlock {
    public AntiHarpyTowerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new AntiHarpyTowerBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(
        Level level,
        BlockState state,
        BlockEntityType<T> blockEntityType
    ) {
        // There is no ticker on the client, so serverTick never runs there.
        if (level.m_5776_()) {
            return null;
        }

        // The cast in the lambda relies on m_152132_ matching blockEntityType against
        // ANTI_HARPY_TOWER before handing back this ticker.
        return m_152132_(
            blockEntityType,
            ModBlockEntities.ANTI_HARPY_TOWER.get(),
            (tickLevel, tickPos, tickState, tickEntity) -> AntiHarpyTowerBlockEntity.serverTick(
                tickLevel,
                tickPos,
                tickState,
                (AntiHarpyTowerBlockEntity) tickEntity
            )
        );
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
        // The client reports SUCCESS and leaves all loading and messages to the server.
        if (level.m_5776_()) {
            return InteractionResult.SUCCESS;
        }

        if (!(player instanceof ServerPlayer serverPlayer)
            || !(level.m_7702_(pos) instanceof AntiHarpyTowerBlockEntity tower)) {
            return InteractionResult.FAIL;
        }

        ItemStack held = player.m_21120_(hand);
        // Every held item, empty or not, goes to loadFromHand; any result of zero or below falls
        // through to the status message instead of the loaded one.
        int loaded = tower.loadFromHand(held, player.m_150110_().f_35937_);
        if (loaded > 0) {
            serverPlayer.m_5661_(
                Component.m_237110_(
                    "message.noches_muertas.anti_harpy_tower_loaded",
                    loaded,
                    tower.getAmmo(),
                    tower.getMaxAmmo()
                ),
                true
            );
        } else {
            serverPlayer.m_5661_(
                Component.m_237110_(
                    "message.noches_muertas.anti_harpy_tower_status",
                    tower.getAmmo(),
                    tower.getMaxAmmo()
                ),
                true
            );
        }

        // Once past the type checks, the server returns CONSUME whether or not anything was
        // loaded.
        return InteractionResult.CONSUME;
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }
}
