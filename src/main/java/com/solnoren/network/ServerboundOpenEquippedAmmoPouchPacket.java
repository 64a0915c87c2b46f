/*
 * Carries an empty request from client to server that opens the sender's equipped ammo pouch
 * screen. No bytes are written or read, so the packet type alone is the message, and the screen
 * opens from work queued on the server's main thread.
 */
package com.solnoren.network;

import com.solnoren.survival.PlayerBackpackData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent by a client to open the equipped ammo pouch. It carries no fields.
 */
public record ServerboundOpenEquippedAmmoPouchPacket() {

    public static void encode(ServerboundOpenEquippedAmmoPouchPacket packet, FriendlyByteBuf buffer) {
    }

    public static ServerboundOpenEquippedAmmoPouchPacket decode(FriendlyByteBuf buffer) {
        return new ServerboundOpenEquippedAmmoPouchPacket();
    }

    public static void handle(ServerboundOpenEquippedAmmoPouchPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                PlayerBackpackData.openEquippedAmmoPouchScreen(player);
            }
        });
        // The packet is marked handled at once, before the queued work has run.
        context.setPacketHandled(true);
    }
}
