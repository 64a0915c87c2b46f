// Stand-in for Minecraft's BlockItem: an item that places its block where it is used.
package net.minecraft.world.item;

import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        this.m_6192_(f_41373_, this);
    }

    // registerBlocks
    public void m_6192_(Map<Block, Item> byBlock, Item item) {
        byBlock.put(this.m_40614_(), item);
    }

    // getBlock
    public Block m_40614_() { return this.block; }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        return this.m_40576_(new BlockPlaceContext(context));
    }

    // place: puts the block's placement state at the context position
    public InteractionResult m_40576_(BlockPlaceContext context) {
        if (!context.m_7059_()) return InteractionResult.FAIL;
        BlockState state = this.m_5965_(context);
        if (state == null) return InteractionResult.FAIL;
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        net.minecraftforge.common.util.BlockSnapshot snapshot = net.minecraftforge.common.util.BlockSnapshot.create(level.m_46472_(), level, pos);
        if (!level.m_7731_(pos, state, 11)) return InteractionResult.FAIL;
        ItemStack stack = context.m_43722_();
        Player player = context.m_43723_();
        BlockState placed = level.m_8055_(pos);
        placed.m_60734_().m_6402_(level, pos, placed, player, stack);
        // Forge (ForgeHooks.onPlaceItemIntoWorld): a player's placement is announced and undone when canceled
        if (player != null && !level.f_46443_ && net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.level.BlockEvent.EntityPlaceEvent(
                snapshot, level.m_8055_(pos.m_121945_(context.m_43719_().m_122424_())), player))) {
            snapshot.restore();
            return InteractionResult.FAIL;
        }
        if (player == null || !player.m_150110_().f_35937_) stack.m_41774_(1);
        return InteractionResult.m_19078_(level.f_46443_);
    }

    // getPlacementState: the block's placement state, if it can stay there (canPlace)
    @Nullable
    protected BlockState m_5965_(BlockPlaceContext context) {
        BlockState state = this.block.m_5573_(context);
        return state != null && this.m_40610_(context, state) ? state : null;
    }

    // canPlace: a block that must survive (mustSurvive) is placed only where it can survive
    protected boolean m_40610_(BlockPlaceContext context, BlockState state) {
        return !this.m_6652_() || state.m_60710_(context.m_43725_(), context.m_8083_());
    }

    protected boolean m_6652_() { return true; } // mustSurvive

    @Override
    public String m_5524_() { return this.block.m_7705_(); }
}
