/*
 * Server-to-client packet that carries the death leaderboard. encode writes the total first and
 * then at most 80 entries, and decode reads them back in the same order. handle opens the death
 * counter screen on the client main thread. Entries after the first 80 in the list are not sent.
 */
package com.solnoren.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record ClientboundDeathCounterSnapshotPacket(List<DeathCounterEntrySnapshot> entries, int totalDeaths) {
    private static final int MAX_ENTRIES = 80;

    public static void encode(ClientboundDeathCounterSnapshotPacket packet, FriendlyByteBuf buffer) {
        // The total is its own field, so it does not have to equal the sum of the deaths in the
        // sent entries.
        buffer.m_130130_(packet.totalDeaths);
        // The count written here and the loop below both use the 80 cap; for example, 95 entries
        // send a count of 80 followed by 80 records.
        buffer.m_130130_(Math.min(packet.entries.size(), MAX_ENTRIES));
        for (DeathCounterEntrySnapshot entry : packet.entries.stream().limit(MAX_ENTRIES).toList()) {
            buffer.m_130072_(entry.playerName(), 64);
            // A negative death count is sent as zero.
            buffer.m_130130_(Math.max(0, entry.deaths()));
            buffer.m_130072_(entry.lastDeathMessage(), 256);
            buffer.writeBoolean(entry.self());
        }
    }

    public static ClientboundDeathCounterSnapshotPacket decode(FriendlyByteBuf buffer) {
        int totalDeaths = buffer.m_130242_();
        // The count read from the buffer is capped at 80 again, so the list never holds more than
        // 80 records.
        int size = Math.min(MAX_ENTRIES, buffer.m_130242_());
        List<DeathCounterEntrySnapshot> entries = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            entries.add(new DeathCounterEntrySnapshot(
                buffer.m_130136_(64),
                buffer.m_130242_(),
                buffer.m_130136_(256),
                buffer.readBoolean()
            ));
        }
        return new ClientboundDeathCounterSnapshotPacket(entries, totalDeaths);
    }

    public static void handle(ClientboundDeathCounterSnapshotPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // unsafeRunWhenOn runs the screen-opening call only on the client dist, after enqueueWork
        // has moved it onto the main thread.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
            () -> DeathCounterClient.open(packet.entries, packet.totalDeaths)));
        context.setPacketHandled(true);
    }
}
