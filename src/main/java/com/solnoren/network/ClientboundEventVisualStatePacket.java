/*
 * Server-to-client packet that mirrors every field of ClientEventVisualState. encode and decode
 * handle the fields in one fixed order, and handle passes them to ClientEventVisualState.set on
 * the main thread. Nothing is clamped here; set applies the null and range rules when the values
 * arrive.
 */
package com.solnoren.network;

import com.solnoren.night.NightEventType;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record ClientboundEventVisualStatePacket(
    NightEventType activeNightEvent,
    boolean bloodMoonActive,
    boolean day100EventActive,
    boolean day100EventCompleted,
    int day100Phase,
    boolean day100NetherTrialActive,
    int day100NetherTrialKills,
    int day100NetherTrialTarget,
    int visualWorldDecayLevel,
    int visualHordeWaveCount,
    int visualHordeDecayLevel
) {
    public static void encode(ClientboundEventVisualStatePacket packet, FriendlyByteBuf buffer) {
        // The enum goes first, and decode reads it first. Adding or reordering fields means
        // changing encode, decode and set together so the positions stay matched.
        buffer.m_130068_(packet.activeNightEvent);
        buffer.writeBoolean(packet.bloodMoonActive);
        buffer.writeBoolean(packet.day100EventActive);
        buffer.writeBoolean(packet.day100EventCompleted);
        // The phase is sent exactly as given, even when out of range; the client clamps it to 0..3
        // when it stores it.
        buffer.m_130130_(packet.day100Phase);
        buffer.writeBoolean(packet.day100NetherTrialActive);
        buffer.m_130130_(packet.day100NetherTrialKills);
        buffer.m_130130_(packet.day100NetherTrialTarget);
        buffer.m_130130_(packet.visualWorldDecayLevel);
        buffer.m_130130_(packet.visualHordeWaveCount);
        buffer.m_130130_(packet.visualHordeDecayLevel);
    }

    public static ClientboundEventVisualStatePacket decode(FriendlyByteBuf buffer) {
        // Java evaluates these arguments left to right, so the reads run in record-component
        // order, which must equal the write order in encode.
        return new ClientboundEventVisualStatePacket(
            buffer.m_130066_(NightEventType.class),
            buffer.readBoolean(),
            buffer.readBoolean(),
            buffer.readBoolean(),
            buffer.m_130242_(),
            buffer.readBoolean(),
            buffer.m_130242_(),
            buffer.m_130242_(),
            buffer.m_130242_(),
            buffer.m_130242_(),
            buffer.m_130242_()
        );
    }

    public static void handle(ClientboundEventVisualStatePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Only shared static state is touched here, so unlike the screen-opening packets this
        // handler is not wrapped in DistExecutor.
        context.enqueueWork(() -> ClientEventVisualState.set(
            packet.activeNightEvent,
            packet.bloodMoonActive,
            packet.day100EventActive,
            packet.day100EventCompleted,
            packet.day100Phase,
            packet.day100NetherTrialActive,
            packet.day100NetherTrialKills,
            packet.day100NetherTrialTarget,
            packet.visualWorldDecayLevel,
            packet.visualHordeWaveCount,
            packet.visualHordeDecayLevel
        ));
        context.setPacketHandled(true);
    }
}
