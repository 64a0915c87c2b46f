/*
 * Carries an empty request from client to server that opens the backpack slot screen for its
 * sender. Encode and decode move no bytes, and handle queues the open on the server's main thread
 * rather than running it on the network thread.
 */
package com.solnoren.network;

import com.solnoren.survival.PlayerBackpackData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent by a client to open the screen of the equipped backpack and ammo pouch slots. It carries no fields.
 */
public record ServerboundOpenBackpackSlotPacket() {

    public static void encode(ServerboundOpenBackpackSlotPacket packet, FriendlyByteBuf buffer) {
    }

    public static ServerboundOpenBackpackSlotPacket decode(FriendlyByteBuf buffer) {
        return new ServerboundOpenBackpackSlotPacket();
    }

    public static void handle(ServerboundOpenBackpackSlotPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // With no sending player there is no one to show the screen to, so the queued work
            // does nothing.
            if (player != null) {
                PlayerBackpackData.openBackpackSlotScreen(player);
            }
        });
        context.setPacketHandled(true);
    }
}
