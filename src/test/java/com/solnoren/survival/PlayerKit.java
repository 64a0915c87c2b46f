package com.solnoren.survival;

import com.solnoren.TestGame;
import com.solnoren.progression.CellularSkillNode;
import com.solnoren.registry.ModBlocks;
import com.solnoren.registry.ModItems;

import java.util.Arrays;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.locale.Language;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** What a player does with hands and menus, for the player-systems tests. */
public final class PlayerKit {
    private PlayerKit() {
    }

    /** Places the block and right-clicks it with the main hand through the player's game mode. */
    public static InteractionResult placeAndUse(TestGame game, Block block, BlockPos pos) {
        game.overworld().m_46597_(pos, block.m_49966_());
        return use(game.player(), pos);
    }

    public static InteractionResult use(ServerPlayer player, BlockPos pos) {
        return player.f_8941_.useItemOn(player, player.m_9236_(), player.m_21205_(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
    }

    /** Puts the stack in the main hand and right-clicks it in the air. */
    public static InteractionResult useHeld(TestGame game, ItemStack stack) {
        return useHeld(game.player(), stack);
    }

    public static InteractionResult useHeld(ServerPlayer player, ItemStack stack) {
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return player.f_8941_.useItem(player, player.m_9236_(), stack, InteractionHand.MAIN_HAND);
    }

    /** Puts the stack in inventory slot 9 and shift-clicks it into the open menu (the menu slot showing inventory slot 9 given). */
    public static void shiftIn(ServerPlayer player, ItemStack stack, int menuSlotOfInventory9) {
        player.m_150109_().m_6836_(9, stack);
        player.f_36096_.m_150399_(menuSlotOfInventory9, 0, ClickType.QUICK_MOVE, player);
    }

    public static void shiftOut(ServerPlayer player, int menuSlot) {
        player.f_36096_.m_150399_(menuSlot, 0, ClickType.QUICK_MOVE, player);
    }

    public static int count(ServerPlayer player, Item item) {
        return player.m_150109_().m_18947_(item);
    }

    /** The player dies (killed) and respawns as the server does when they click "respawn". */
    public static ServerPlayer dieAndRespawn(TestGame game, ServerPlayer player) {
        player.m_6074_();
        return game.game.server.m_6846_().m_11236_(player, false);
    }

    /** Eats disinfected cells (one each cooldown) for the points, then opens a research table and clicks each node's button on its screen. */
    public static void unlockCellularNodes(TestGame game, int cells, CellularSkillNode... nodes) {
        ServerPlayer player = game.player();
        for (int i = 0; i < cells; i++) {
            useHeld(player, new ItemStack(ModItems.DISINFECTED_CELLS.get()));
            game.tick(600);
        }
        placeAndUse(game, ModBlocks.INFECTED_RESEARCH_TABLE.get(), new BlockPos(5, 64, 5));
        game.tick(1);
        Screen screen = Minecraft.m_91087_().f_91080_;
        // The first node's button marks the top of the node list, where the mouse wheel scrolls it.
        AbstractWidget top = nodeButton(screen, CellularSkillNode.values()[0]);
        int listX = top.m_252754_() + 1;
        int listY = top.m_252907_() + 1;
        for (CellularSkillNode node : nodes) {
            AbstractWidget button = nodeButton(screen, node);
            for (int i = 0; i < 40 && !button.f_93624_; i++) screen.m_6050_(listX, listY, -1);
            game.tick(1);
            screen.m_6375_(button.m_252754_() + 1, button.m_252907_() + 1, 0);
            game.tick(1);
        }
        player.m_6915_();
    }

    private static AbstractWidget nodeButton(Screen screen, CellularSkillNode node) {
        return screen.m_6702_().stream()
                .filter(w -> w instanceof AbstractWidget)
                .map(w -> (AbstractWidget) w)
                .filter(w -> w.m_6035_().getString().equals(text(node.shortKey())))
                .findFirst().orElseThrow();
    }

    /** The text a translation key shows (its arguments left out). */
    public static String text(String key) {
        return Language.m_128107_().m_6834_(key);
    }

    /** Whether the player was shown the message of that translation key, whatever its arguments. */
    public static boolean saw(ServerPlayer player, String key) {
        String[] parts = text(key).split("%(\\d+\\$)?s", -1);
        Pattern pattern = Pattern.compile(Arrays.stream(parts)
                .map(Pattern::quote).collect(Collectors.joining(".*")), Pattern.DOTALL);
        return player.receivedMessages.stream().anyMatch(message -> pattern.matcher(message).matches());
    }
}
