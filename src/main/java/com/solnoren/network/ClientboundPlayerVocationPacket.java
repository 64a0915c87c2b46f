/*
 * Server-to-client packet that pairs a player UUID with a vocation id, using a length limit of 32
 * on both write and read. handle stores the pair in ClientPlayerVocationState on the main thread.
 */
package com.solnoren.network;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record ClientboundPlayerVocationPacket(UUID playerId, String vocationId) {
    public static void encode(ClientboundPlayerVocationPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130077_(packet.playerId);
        // If this id is blank, storing it removes the player's entry in ClientPlayerVocationState
        // instead of saving an empty vocation.
        buffer.m_130072_(packet.vocationId, 32);
    }

    public static ClientboundPlayerVocationPacket decode(FriendlyByteBuf buffer) {
        // The limit of 32 passed here matches the one in encode, and the two should stay equal.
        return new ClientboundPlayerVocationPacket(buffer.m_130259_(), buffer.m_130136_(32));
    }

    public static void handle(ClientboundPlayerVocationPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> ClientPlayerVocationState.set(packet.playerId, packet.vocationId));
        context.setPacketHandled(true);
    }
}
