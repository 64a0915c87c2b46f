/*
 * Carries an empty client request that makes the server send that player its death counter
 * snapshot. Encode and decode move no bytes, and handle queues the send on the server's main
 * thread and answers only the player who asked.
 */
package com.solnoren.network;

import com.solnoren.survival.PlayerDeathCounterManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent by a client to ask for the death counter snapshot, which the server sends back. It carries no fields.
 */
public record ServerboundRequestDeathCounterPacket() {

    public static void encode(ServerboundRequestDeathCounterPacket packet, FriendlyByteBuf buffer) {
    }

    public static ServerboundRequestDeathCounterPacket decode(FriendlyByteBuf buffer) {
        return new ServerboundRequestDeathCounterPacket();
    }

    public static void handle(ServerboundRequestDeathCounterPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // A null sender leaves no one to reply to, so no snapshot goes out.
            if (player != null) {
                PlayerDeathCounterManager.sendSnapshot(player);
            }
        });
        context.setPacketHandled(true);
    }
}
