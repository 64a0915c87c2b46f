// Stand-in for Forge's NetworkHooks: opens a menu on the server and, for the local client's player, its screen on the client.
package net.minecraftforge.network;

import java.util.UUID;
import java.util.function.Consumer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class NetworkHooks {
    private static int containerCounter;

    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier) {
        openScreen(player, containerSupplier, buf -> {});
    }

    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, BlockPos pos) {
        openScreen(player, containerSupplier, buf -> buf.m_130064_(pos));
    }

    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, Consumer<FriendlyByteBuf> extraDataWriter) {
        if (player.m_9236_().m_5776_()) return;
        player.m_9230_();
        // One static counter is shared by all players, while the game keeps this counter per
        // player; it still cycles through 1 to 100.
        containerCounter = containerCounter % 100 + 1;
        int openContainerId = containerCounter;
        ByteBuf extra = Unpooled.buffer();
        extraDataWriter.accept(new FriendlyByteBuf(extra));
        if (extra.readableBytes() > 32600) {
            throw new IllegalArgumentException("Invalid PacketBuffer for openGui, found " + extra.readableBytes() + " bytes");
        }
        AbstractContainerMenu menu = containerSupplier.m_7208_(openContainerId, player.m_150109_(), player);
        if (menu == null) return;
        // Unlike Forge, the menu is not passed to initMenu and no PlayerContainerEvent.Open is
        // posted once it becomes the player's open menu.
        player.f_36096_ = menu;
        UUID client = ChannelLink.clientPlayerId();
        if (client != null && client.equals(player.m_20148_())) {
            Client.open(menu.m_6772_(), openContainerId, containerSupplier.m_5446_(), extra.copy());
        }
    }

    /** Client half, as Forge's OpenContainer message handler: builds the client menu from the extra data and shows its screen. */
    private static final class Client {
        static <M extends AbstractContainerMenu> void open(MenuType<M> type, int windowId, Component title, ByteBuf extra) {
            net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
            M menu = type.create(windowId, mc.f_91074_.m_150109_(), new FriendlyByteBuf(extra));
            net.minecraft.client.gui.screens.MenuScreens.openScreen(type, menu, title);
        }
    }
}
