package com.solnoren.item;

import com.solnoren.TestGame;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** What the player does with the main hand, through the player's game mode as the game calls it. */
public final class Hands {
    private Hands() {
    }

    public static ItemStack hold(TestGame game, ItemLike item, int count) {
        ItemStack stack = new ItemStack(item, count);
        game.player().m_21008_(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    /** Right-click in the air with whatever the main hand holds. */
    public static InteractionResult use(TestGame game) {
        ServerPlayer player = game.player();
        return player.f_8941_.useItem(player, player.m_9236_(), player.m_21205_(), InteractionHand.MAIN_HAND);
    }

    /** Right-click the given face of the block at pos with whatever the main hand holds. */
    public static InteractionResult useOn(TestGame game, BlockPos pos, Direction face) {
        ServerPlayer player = game.player();
        return player.f_8941_.useItemOn(player, player.m_9236_(), player.m_21205_(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(pos).m_82549_(Vec3.m_82528_(face.m_122436_()).m_82490_(0.5D)), face, pos, false));
    }

    /** Places the item's block on top of the block below pos, as a player does with the block item in hand. */
    public static InteractionResult place(TestGame game, ItemLike item, BlockPos pos) {
        hold(game, item, 1);
        return useOn(game, pos.m_7495_(), Direction.UP);
    }
}
