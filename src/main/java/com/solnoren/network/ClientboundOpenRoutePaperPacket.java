/*
 * Server-to-client packet that opens the route paper screen. It carries a hand ordinal, a
 * maxPoints value and up to 16 route points, each with a name, dimension, coordinates, distance,
 * direction key and two flags. decode reads the fields in the order encode writes them, and handle
 * passes them to RoutePaperClient.open on the client.
 */
package com.solnoren.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record ClientboundOpenRoutePaperPacket(int handOrdinal, List<RoutePaperPointSnapshot> points, int maxPoints) {
    /**
     * Caps how many points are sent. This is separate from the maxPoints field, which is sent as
     * given, floored at zero.
     */
    private static final int MAX_POINTS = 16;

    public static void encode(ClientboundOpenRoutePaperPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.handOrdinal);
        buffer.m_130130_(Math.max(0, packet.maxPoints));
        // The count and the loop both use the 16 cap; for example, 20 points send a count of 16
        // and 16 records.
        buffer.m_130130_(Math.min(packet.points.size(), MAX_POINTS));
        for (RoutePaperPointSnapshot point : packet.points.stream().limit(MAX_POINTS).toList()) {
            buffer.m_130130_(point.index());
            buffer.m_130072_(point.name(), 64);
            buffer.m_130072_(point.dimension(), 128);
            buffer.writeInt(point.x());
            buffer.writeInt(point.y());
            buffer.writeInt(point.z());
            // A negative distance is sent as zero, and decode does no further checks on it.
            buffer.m_130130_(Math.max(0, point.distance()));
            buffer.m_130072_(point.directionKey(), 32);
            buffer.writeBoolean(point.sameDimension());
            buffer.writeBoolean(point.active());
        }
    }

    public static ClientboundOpenRoutePaperPacket decode(FriendlyByteBuf buffer) {
        // handOrdinal is passed through unchecked, so RoutePaperClient gets the raw number.
        int handOrdinal = buffer.m_130242_();
        // maxPoints is not compared with the list size; a list of 16 points can arrive with a
        // maxPoints of 5.
        int maxPoints = buffer.m_130242_();
        // Capping the read count at 16 keeps the list at 16 entries or fewer, whatever count the
        // buffer holds.
        int size = Math.min(MAX_POINTS, buffer.m_130242_());
        List<RoutePaperPointSnapshot> points = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            points.add(new RoutePaperPointSnapshot(
                buffer.m_130242_(),
                buffer.m_130136_(64),
                buffer.m_130136_(128),
                buffer.readInt(),
                buffer.readInt(),
                buffer.readInt(),
                buffer.m_130242_(),
                buffer.m_130136_(32),
                buffer.readBoolean(),
                buffer.readBoolean()
            ));
        }
        return new ClientboundOpenRoutePaperPacket(handOrdinal, points, maxPoints);
    }

    public static void handle(ClientboundOpenRoutePaperPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
            () -> RoutePaperClient.open(packet.handOrdinal, packet.points, packet.maxPoints)));
        context.setPacketHandled(true);
    }
}
