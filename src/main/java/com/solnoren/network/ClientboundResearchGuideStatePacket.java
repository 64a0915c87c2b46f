/*
 * Server-to-client packet that opens the weapon research guide. It carries the current day,
 * completed research ids, one value for each combat stat type, active and maximized vocation ids,
 * branch points, Nether mission progress and a guide flag. encode and decode walk these in the
 * same order: each collection is prefixed by its size, while combat stats are written for each
 * CombatStatType in enum order with no count. handle builds a ResearchGuideSnapshot from immutable
 * copies and opens the guide on the client main thread.
 */
package com.solnoren.network;

import com.solnoren.client.WeaponResearchGuideClient;
import com.solnoren.combat.CombatStatType;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record ClientboundResearchGuideStatePacket(
    long currentDay,
    Set<String> completedResearchIds,
    Map<CombatStatType, Integer> combatStats,
    String activeVocationId,
    String maximizedVocationId,
    Map<String, Integer> branchPoints,
    CharredNetherMissionSnapshot charredNetherMissions,
    boolean charredNetherGuide
) {
    public static void encode(ClientboundResearchGuideStatePacket packet, FriendlyByteBuf buffer) {
        buffer.m_130103_(packet.currentDay);
        // Unlike the list packets in this package, there is no cap here, so the whole set is sent.
        buffer.m_130130_(packet.completedResearchIds.size());
        for (String researchId : packet.completedResearchIds) {
            buffer.m_130070_(researchId);
        }
        // One value per enum constant, with a missing stat sent as 0. The reader assumes the same
        // constants in the same order, so both sides must share one CombatStatType definition.
        for (CombatStatType statType : CombatStatType.values()) {
            buffer.m_130130_(packet.combatStats.getOrDefault(statType, 0));
        }
        // The vocation strings are written with no explicit length argument, unlike the other
        // packets in this package, and decode reads them the same way.
        buffer.m_130070_(packet.activeVocationId);
        buffer.m_130070_(packet.maximizedVocationId);
        buffer.m_130130_(packet.branchPoints.size());
        // Iteration order does not matter, because decode rebuilds a HashMap from the key/value
        // pairs.
        for (Map.Entry<String, Integer> entry : packet.branchPoints.entrySet()) {
            buffer.m_130070_(entry.getKey());
            buffer.m_130130_(entry.getValue());
        }
        // The mission fields follow CharredNetherMissionSnapshot's component order, and decode
        // reads them back in that order.
        buffer.m_130130_(packet.charredNetherMissions.nestsCleaned());
        buffer.writeBoolean(packet.charredNetherMissions.cinderStormSurvived());
        buffer.m_130130_(packet.charredNetherMissions.hotFragmentsBest());
        buffer.writeBoolean(packet.charredNetherMissions.portalBreachSeen());
        buffer.writeBoolean(packet.charredNetherMissions.fissureWardenDefeated());
        buffer.writeBoolean(packet.charredNetherMissions.endPreparationReady());
        // The guide flag is the last field on the wire and is passed to open separately, not
        // inside the snapshot.
        buffer.writeBoolean(packet.charredNetherGuide);
    }

    public static ClientboundResearchGuideStatePacket decode(FriendlyByteBuf buffer) {
        long currentDay = buffer.m_130258_();
        int completedCount = buffer.m_130242_();
        // Duplicate ids in the buffer collapse into one set entry.
        Set<String> completedResearchIds = new HashSet<>();
        for (int index = 0; index < completedCount; index++) {
            completedResearchIds.add(buffer.m_130277_());
        }

        // Every constant gets a put, so the decoded map always holds all stat types, including
        // those sent as 0.
        Map<CombatStatType, Integer> combatStats = new EnumMap<>(CombatStatType.class);
        for (CombatStatType statType : CombatStatType.values()) {
            combatStats.put(statType, buffer.m_130242_());
        }

        String activeVocationId = buffer.m_130277_();
        String maximizedVocationId = buffer.m_130277_();

        int branchPointCount = buffer.m_130242_();
        Map<String, Integer> branchPoints = new HashMap<>();
        for (int index = 0; index < branchPointCount; index++) {
            // The key is read before the value because Java evaluates arguments left to right; if
            // a key repeats, the later value wins.
            branchPoints.put(buffer.m_130277_(), buffer.m_130242_());
        }

        CharredNetherMissionSnapshot charredNetherMissions = new CharredNetherMissionSnapshot(
            buffer.m_130242_(),
            buffer.readBoolean(),
            buffer.m_130242_(),
            buffer.readBoolean(),
            buffer.readBoolean(),
            buffer.readBoolean()
        );
        boolean charredNetherGuide = buffer.readBoolean();

        return new ClientboundResearchGuideStatePacket(currentDay, completedResearchIds, combatStats, activeVocationId, maximizedVocationId, branchPoints, charredNetherMissions, charredNetherGuide);
    }

    public static void handle(ClientboundResearchGuideStatePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Set.copyOf and Map.copyOf give the snapshot unmodifiable collections, so the guide
        // screen cannot change the packet's sets or maps.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
            () -> WeaponResearchGuideClient.open(new ResearchGuideSnapshot(
                packet.currentDay,
                Set.copyOf(packet.completedResearchIds),
                Map.copyOf(packet.combatStats),
                packet.activeVocationId,
                packet.maximizedVocationId,
                Map.copyOf(packet.branchPoints),
                packet.charredNetherMissions
            ), packet.charredNetherGuide)));
        context.setPacketHandled(true);
    }
}
