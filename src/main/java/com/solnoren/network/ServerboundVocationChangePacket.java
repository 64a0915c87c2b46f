/*
 * Carries a chosen vocation id from client to server and applies it there. The decoder reads
 * fields back in the same one-field order that encode writes them. handle queues the change as
 * work and resends the research guide state only when VocationManager accepts the change.
 */
package com.solnoren.network;

import com.solnoren.vocation.SurvivalVocation;
import com.solnoren.vocation.VocationManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record ServerboundVocationChangePacket(String vocationId) {

    public static void encode(ServerboundVocationChangePacket packet, FriendlyByteBuf buffer) {
        buffer.m_130070_(packet.vocationId);
    }

    public static ServerboundVocationChangePacket decode(FriendlyByteBuf buffer) {
        return new ServerboundVocationChangePacket(buffer.m_130136_(32));
    }

    public static void handle(ServerboundVocationChangePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Everything that touches the player runs inside the queued work, so it needs nothing
        // beyond the context it captures.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Without a sending player there is nobody to change, so the packet is dropped.
            if (player == null) {
                return;
            }

            // An id that byId cannot resolve yields an empty Optional, so nothing happens and no
            // reply is sent.
            SurvivalVocation.byId(packet.vocationId).ifPresent(vocation -> {
                if (VocationManager.tryChangeVocation(player, vocation)) {
                    ModNetwork.sendResearchGuideState(player);
                }
            });
        });
        // The packet is marked handled straight away, before the queued work has run.
        context.setPacketHandled(true);
    }
}
