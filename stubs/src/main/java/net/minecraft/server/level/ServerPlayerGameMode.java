// Stand-in for Minecraft's ServerPlayerGameMode: the player's game type, item use, block use and block breaking in the game's order.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

/**
 * Keeps the game type as three flags rather than a GameType, and runs block breaking and item use
 * with Forge's events but fewer of the game's checks.
 */
public class ServerPlayerGameMode {
    protected ServerLevel f_9244_;             // level
    protected final ServerPlayer f_9245_;      // player
    // Stand-in for the game type (vanilla GameType): survival unless set otherwise.
    private boolean creative, spectator, adventure;
    private int gameTicks;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.f_9245_ = player;
        this.f_9244_ = (ServerLevel) player.m_9236_();
    }

    public boolean m_9294_() { return creative; }                       // isCreative
    public boolean isSpectator() { return spectator; }

    // Stand-in for changeGameModeForPlayer: 0 survival, 1 creative, 2 adventure, 3 spectator (vanilla ids); abilities follow as in GameType.updatePlayerAbilities
    public boolean setGameMode(int id) {
        creative = id == 1;
        adventure = id == 2;
        spectator = id == 3;
        net.minecraft.world.entity.player.Abilities a = f_9245_.m_150110_();
        a.f_35936_ = creative || spectator;
        a.f_35937_ = creative;
        a.f_35934_ = creative || spectator;
        a.f_35938_ = !adventure && !spectator;
        if (!a.f_35936_) a.f_35935_ = false;
        a.f_35935_ = spectator || (a.f_35935_ && a.f_35936_);
        // Always true here, whereas the game returns false when the player already has that mode.
        return true;
    }

    public int getGameModeId() { return creative ? 1 : adventure ? 2 : spectator ? 3 : 0; }

    public void m_9279_() { ++gameTicks; f_9244_ = f_9245_.m_284548_(); }   // tick

    // destroyBlock: BreakEvent, then the block's playerWillDestroy, its removal, the tool's mineBlock and the block's playerDestroy
    public boolean m_9280_(BlockPos pos) {
        BlockState state = f_9244_.m_8055_(pos);
        if (state.m_60795_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(f_9244_, pos, state, f_9245_))) return false;
        // Adventure players never break blocks in this stub; the game lets them when the held
        // item's CanDestroy list names the block.
        if (spectator || adventure) return false;
        BlockEntity blockEntity = f_9244_.m_7702_(pos);
        Block block = state.m_60734_();
        if (m_9294_()) {
            removeBlock(pos, state);
            return true;
        }
        ItemStack held = f_9245_.m_21205_();
        ItemStack tool = held.m_41777_();
        boolean canHarvest = f_9245_.m_36298_(state);
        held.m_41686_(f_9244_, state, pos, f_9245_);
        // Unlike the game, this stub drops no experience after the block is removed.
        boolean removed = removeBlock(pos, state);
        if (removed && canHarvest) block.m_6240_(f_9244_, f_9245_, pos, state, blockEntity, tool);
        return true;
    }

    public boolean destroyBlock(BlockPos pos) { return m_9280_(pos); }

    private boolean removeBlock(BlockPos pos, BlockState state) {
        state.m_60734_().m_5707_(f_9244_, pos, state, f_9245_);
        boolean removed = f_9244_.m_7471_(pos, false);
        if (removed) state.m_60734_().m_6786_(f_9244_, pos, state);
        return removed;
    }

    // useItem: RightClickItem, then the stack's use; the result goes back into the hand
    public InteractionResult m_6261_(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (spectator) return InteractionResult.PASS;
        if (player.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(player, hand);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        int count = stack.m_41613_();
        int damage = stack.m_41773_();
        InteractionResultHolder<ItemStack> holder = stack.m_41682_(level, player, hand);
        ItemStack result = holder.m_19095_();
        if (result == stack && result.m_41613_() == count && result.m_41779_() <= 0 && result.m_41773_() == damage) return holder.m_19089_();
        if (holder.m_19089_() == InteractionResult.FAIL && result.m_41779_() > 0 && !player.m_6117_()) return holder.m_19089_();
        if (stack != result) player.m_21008_(hand, result);
        if (m_9294_() && result != ItemStack.f_41583_) {
            result.m_41764_(count);
            if (result.m_41763_() && result.m_41773_() != damage) result.m_41721_(damage);
        }
        if (result.m_41619_()) player.m_21008_(hand, ItemStack.f_41583_);
        return holder.m_19089_();
    }

    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) { return m_6261_(player, level, stack, hand); }

    // useItemOn: RightClickBlock, then the block's use (unless sneaking with an item), then the stack's useOn
    public InteractionResult m_7179_(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        BlockPos pos = hit.m_82425_();
        BlockState state = level.m_8055_(pos);
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, pos, hit);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        if (spectator) {
            net.minecraft.world.MenuProvider provider = state.m_60750_(level, pos);
            if (provider != null) {
                player.m_5893_(provider);
                return InteractionResult.SUCCESS;
            }
            return InteractionResult.PASS;
        }
        UseOnContext context = new UseOnContext(player, hand, hit);
        boolean holding = !player.m_21205_().m_41619_() || !player.m_21206_().m_41619_();
        boolean bypassBlock = player.m_36341_() && holding;
        // The game first calls the stack's Forge onItemUseFirst here unless the event denies item
        // use; this stub skips that step.
        if (event.getUseBlock() == Event.Result.ALLOW || (event.getUseBlock() != Event.Result.DENY && !bypassBlock)) {
            InteractionResult r = state.m_60664_(level, player, hand, hit);
            if (r.m_19077_()) return r;
        }
        if (event.getUseItem() == Event.Result.ALLOW || (!stack.m_41619_() && !player.m_36335_().m_41519_(stack.m_41720_()))) {
            if (event.getUseItem() == Event.Result.DENY) return InteractionResult.PASS;
            if (m_9294_()) {
                int count = stack.m_41613_();
                InteractionResult r = stack.m_41661_(context);
                stack.m_41764_(count);
                return r;
            }
            return stack.m_41661_(context);
        }
        return InteractionResult.PASS;
    }

    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) { return m_7179_(player, level, stack, hand, hit); }
}
