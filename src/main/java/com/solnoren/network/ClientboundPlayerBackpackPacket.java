/*
 * Server-to-client packet that carries a player's UUID and two stacks. handle passes them to
 * ClientPlayerBackpackState.set on the main thread, where each stack either replaces or clears
 * that player's cached slot.
 */
package com.solnoren.network;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public record ClientboundPlayerBackpackPacket(UUID playerId, ItemStack backpack, ItemStack ammoPouch) {
    public static void encode(ClientboundPlayerBackpackPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130077_(packet.playerId);
        buffer.m_130055_(packet.backpack);
        buffer.m_130055_(packet.ammoPouch);
    }

    public static ClientboundPlayerBackpackPacket decode(FriendlyByteBuf buffer) {
        // Reads the UUID, then the backpack, then the pouch, matching the encode order; swapping
        // the two stack reads would swap the slots on the client.
        return new ClientboundPlayerBackpackPacket(buffer.m_130259_(), buffer.m_130267_(), buffer.m_130267_());
    }

    public static void handle(ClientboundPlayerBackpackPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> ClientPlayerBackpackState.set(packet.playerId, packet.backpack, packet.ammoPouch));
        context.setPacketHandled(true);
    }
}
