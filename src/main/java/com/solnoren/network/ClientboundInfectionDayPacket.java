/*
 * Server-to-client packet that carries one infection day as a long. The handler stores it through
 * ClientInfectionDayState on the main thread, where any value below 1 becomes 1.
 */
package com.solnoren.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record ClientboundInfectionDayPacket(long infectionDay) {
    public static void encode(ClientboundInfectionDayPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130103_(packet.infectionDay);
    }

    public static ClientboundInfectionDayPacket decode(FriendlyByteBuf buffer) {
        return new ClientboundInfectionDayPacket(buffer.m_130258_());
    }

    public static void handle(ClientboundInfectionDayPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // enqueueWork moves the write from the network thread to the client main thread, where the
        // getter is read.
        context.enqueueWork(() -> ClientInfectionDayState.setSyncedInfectionDay(packet.infectionDay));
        context.setPacketHandled(true);
    }
}
