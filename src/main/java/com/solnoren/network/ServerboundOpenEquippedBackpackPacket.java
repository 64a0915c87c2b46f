/*
 * Carries an empty request from a client; on receipt the server opens the equipped-backpack screen
 * for the sending player.
 */
package com.solnoren.network;

import com.solnoren.survival.PlayerBackpackData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent by a client to open the equipped backpack. It carries no fields.
 */
public record ServerboundOpenEquippedBackpackPacket() {

    public static void encode(ServerboundOpenEquippedBackpackPacket packet, FriendlyByteBuf buffer) {
    }

    /**
     * Reads nothing, matching encode, which writes nothing, so both sides agree on an empty body.
     */
    public static ServerboundOpenEquippedBackpackPacket decode(FriendlyByteBuf buffer) {
        return new ServerboundOpenEquippedBackpackPacket();
    }

    public static void handle(ServerboundOpenEquippedBackpackPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Forge handles the packet off the main server thread; enqueueWork moves the screen
        // opening onto the main thread, while the packet is marked handled at once.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // A packet with no sending player is dropped.
            if (player != null) {
                PlayerBackpackData.openEquippedBackpackScreen(player);
            }
        });
        context.setPacketHandled(true);
    }
}
