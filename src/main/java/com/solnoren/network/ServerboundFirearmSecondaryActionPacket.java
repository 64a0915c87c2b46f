package com.solnoren.network;

import com.solnoren.firearm.FirearmItem;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent by a client when the firearm secondary-action key is pressed; the server runs the action of the firearm in the player's hands. It carries no fields.
 */
public record ServerboundFirearmSecondaryActionPacket() {

    public static void encode(ServerboundFirearmSecondaryActionPacket packet, FriendlyByteBuf buffer) {
    }

    public static ServerboundFirearmSecondaryActionPacket decode(FriendlyByteBuf buffer) {
        return new ServerboundFirearmSecondaryActionPacket();
    }

    public static void handle(ServerboundFirearmSecondaryActionPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // A packet with no sending player is dropped.
            if (player != null) {
                FirearmItem.useSecondaryActionFromHands(player);
            }
        });
        context.setPacketHandled(true);
    }
}
