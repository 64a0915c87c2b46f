/*
 * Carries a client's choice of route point to the server. On the main thread, the server checks
 * that the named hand still holds a route paper, makes the chosen point active and reopens the
 * route screen.
 */
package com.solnoren.network;

import com.solnoren.item.RoutePaperItem;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public record ServerboundSelectRoutePointPacket(int handOrdinal, int routeIndex) {
    public static void encode(ServerboundSelectRoutePointPacket packet, FriendlyByteBuf buffer) {
        // Written as two ints in a fixed order; decode must read them in the same order.
        buffer.m_130130_(packet.handOrdinal);
        buffer.m_130130_(packet.routeIndex);
    }

    public static ServerboundSelectRoutePointPacket decode(FriendlyByteBuf buffer) {
        return new ServerboundSelectRoutePointPacket(buffer.m_130242_(), buffer.m_130242_());
    }

    public static void handle(ServerboundSelectRoutePointPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The work runs later on the server's main thread, where reading the player's items is
        // done.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }

            // Any ordinal other than OFF_HAND's, including out-of-range values, falls back to
            // MAIN_HAND.
            InteractionHand hand = packet.handOrdinal == InteractionHand.OFF_HAND.ordinal()
                ? InteractionHand.OFF_HAND
                : InteractionHand.MAIN_HAND;
            ItemStack stack = player.m_21120_(hand);
            // If the hand no longer holds a route paper, the selection is dropped.
            if (!(stack.m_41720_() instanceof RoutePaperItem)) {
                return;
            }

            RoutePaperItem.setActiveRoutePoint(player, stack, packet.routeIndex, true);
            RoutePaperItem.openRouteGui(player, stack, hand);
        });
        // Marked as handled at once, before the queued work has run.
        context.setPacketHandled(true);
    }
}
