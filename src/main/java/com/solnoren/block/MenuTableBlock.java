/*
 * Generic base for the work tables: a subclass passes its block entity class, a supplier of the
 * registered entity type and a server ticker, and the base uses them to create, tick, open and
 * empty the table. The bound on T lets the same entity act as the MenuProvider given to
 * NetworkHooks.openScreen and as the Container emptied by Containers. Every lookup at a position
 * is checked with tableClass.isInstance before it is cast, so a missing or foreign entity never
 * reaches the cast.
 */
package com.solnoren.block;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

/**
 * A work table whose block entity holds the items and opens the menu. Use opens the menu (its
 * factory reads the table's position from the extra data), the entity ticks on the server, and the
 * contents drop when the block is removed.
 */
public abstract class MenuTableBlock<T extends BlockEntity & Container & MenuProvider> extends BaseEntityBlock {
    /**
     * The class object used for isInstance and cast, so the generic T can be checked at run time.
     */
    private final Class<T> tableClass;
    /**
     * Held as a supplier and read only when needed, because the registered type may not exist yet
     * when the block is constructed.
     */
    private final Supplier<BlockEntityType<T>> tableType;
    private final BlockEntityTicker<T> serverTicker;

    protected MenuTableBlock(BlockBehaviour.Properties properties, Class<T> tableClass,
                             Supplier<BlockEntityType<T>> tableType, BlockEntityTicker<T> serverTicker) {
        super(properties);
        this.tableClass = tableClass;
        this.tableType = tableType;
        this.serverTicker = serverTicker;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Creates the entity through the registered type's m_155264_, so whatever factory was
        // registered for that type decides the concrete class.
        return tableType.get().m_155264_(pos, state);
    }

    @Nullable
    @Override
    public <E extends BlockEntity> BlockEntityTicker<E> m_142354_(Level level, BlockState state, BlockEntityType<E> blockEntityType) {
        // No ticker on the side where m_5776_ is true; on the other side the subclass's
        // serverTicker is offered for the registered type.
        if (level.m_5776_()) return null;
        return m_152132_(blockEntityType, tableType.get(), serverTicker);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Returns SUCCESS on that side without inspecting the entity at all; the real open happens
        // on the other side.
        if (level.m_5776_()) return InteractionResult.SUCCESS;
        // FAIL covers a player that is not a ServerPlayer and a position whose entity is missing
        // or of another class.
        if (!(player instanceof ServerPlayer serverPlayer) || !tableClass.isInstance(level.m_7702_(pos))) {
            return InteractionResult.FAIL;
        }
        // The position passed as the third argument goes out with the open request, which the menu
        // factory reads back.
        NetworkHooks.openScreen(serverPlayer, tableClass.cast(level.m_7702_(pos)), pos);
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Contents drop only when the block itself changes, not on a state-only change.
        if (!state.m_60713_(newState.m_60734_()) && tableClass.isInstance(level.m_7702_(pos))) {
            T table = tableClass.cast(level.m_7702_(pos));
            // The hook runs first, so a subclass can change the items before they are dropped.
            beforeContentsDrop(table);
            Containers.m_19002_(level, pos, table);
            // m_46717_ is called with this block after the drop so the position gets its update
            // once the contents are gone.
            level.m_46717_(pos, this);
        }
        // super runs last because the inherited removal discards the block entity; reading the
        // items after it would find nothing.
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }

    /**
     * Empty by default; a subclass overrides it to adjust the table, for example to clear items
     * that must not drop.
     */
    protected void beforeContentsDrop(T table) {
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // MODEL so the table is drawn; BaseEntityBlock's default would leave it invisible.
        return RenderShape.MODEL;
    }
}
