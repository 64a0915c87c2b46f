/*
 * Owns the mod's single Forge SimpleChannel, registers every packet type on it and offers one send
 * helper per message. Server-side helpers reach one player through PacketDistributor.PLAYER, or
 * the player plus everyone tracking them through TRACKING_ENTITY_AND_SELF. Client-side helpers use
 * sendToServer. register must run before any send so that each packet class has an id, and the ids
 * follow registration order. Research-guide packets are assembled here from several per-player
 * data sources.
 */
package com.solnoren.network;

import com.solnoren.combat.PlayerCombatStatsData;
import com.solnoren.night.NightEventType;
import com.solnoren.progression.CellularSkillBranch;
import com.solnoren.progression.CellularSkillTree;
import com.solnoren.research.PlayerResearchData;
import com.solnoren.scaling.DayScalingManager;
import com.solnoren.survival.CharredNetherMissionManager;
import com.solnoren.vocation.PlayerVocationData;
import com.solnoren.vocation.SurvivalVocation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {
    /**
     * Both acceptance predicates compare the peer's version with this exact string. Changing a
     * packet's wire layout or the registration order without changing this value would let
     * mismatched peers connect and then misread each other's packets.
     */
    private static final String PROTOCOL_VERSION = "16";

    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("noches_muertas", "main"),
        () -> PROTOCOL_VERSION,
        PROTOCOL_VERSION::equals,
        PROTOCOL_VERSION::equals
    );

    /**
     * Starts at 0 and grows by one per registerMessage call; it is never reset, so register must
     * run only once.
     */
    private static int nextPacketId;

    private ModNetwork() {
    }

    /**
     * Ids follow position: ClientboundInfectionDayPacket gets 0, ClientboundEventVisualStatePacket
     * 1, and so on to ServerboundSelectRoutePointPacket at 13. Inserting or reordering a
     * registration shifts every later id, so client and server must run the same sequence.
     */
    public static void register() {
        CHANNEL.registerMessage(
            nextPacketId++,
            ClientboundInfectionDayPacket.class,
            ClientboundInfectionDayPacket::encode,
            ClientboundInfectionDayPacket::decode,
            ClientboundInfectionDayPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );
        CHANNEL.registerMessage(
            nextPacketId++,
            ClientboundEventVisualStatePacket.class,
            ClientboundEventVisualStatePacket::encode,
            ClientboundEventVisualStatePacket::decode,
            ClientboundEventVisualStatePacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );
        CHANNEL.registerMessage(
            nextPacketId++,
            ClientboundResearchGuideStatePacket.class,
            ClientboundResearchGuideStatePacket::encode,
            ClientboundResearchGuideStatePacket::decode,
            ClientboundResearchGuideStatePacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );
        // First serverbound message. Each registration's Optional NetworkDirection declares which
        // way that message travels.
        CHANNEL.registerMessage(
            nextPacketId++,
            ServerboundFirearmSecondaryActionPacket.class,
            ServerboundFirearmSecondaryActionPacket::encode,
            ServerboundFirearmSecondaryActionPacket::decode,
            ServerboundFirearmSecondaryActionPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );
        CHANNEL.registerMessage(
            nextPacketId++,
            ServerboundVocationChangePacket.class,
            ServerboundVocationChangePacket::encode,
            ServerboundVocationChangePacket::decode,
            ServerboundVocationChangePacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );
        CHANNEL.registerMessage(
            nextPacketId++,
            ClientboundPlayerBackpackPacket.class,
            ClientboundPlayerBackpackPacket::encode,
            ClientboundPlayerBackpackPacket::decode,
            ClientboundPlayerBackpackPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );
        CHANNEL.registerMessage(
            nextPacketId++,
            ClientboundPlayerVocationPacket.class,
            ClientboundPlayerVocationPacket::encode,
            ClientboundPlayerVocationPacket::decode,
            ClientboundPlayerVocationPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );
        CHANNEL.registerMessage(
            nextPacketId++,
            ServerboundOpenBackpackSlotPacket.class,
            ServerboundOpenBackpackSlotPacket::encode,
            ServerboundOpenBackpackSlotPacket::decode,
            ServerboundOpenBackpackSlotPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );
        CHANNEL.registerMessage(
            nextPacketId++,
            ServerboundOpenEquippedBackpackPacket.class,
            ServerboundOpenEquippedBackpackPacket::encode,
            ServerboundOpenEquippedBackpackPacket::decode,
            ServerboundOpenEquippedBackpackPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );
        CHANNEL.registerMessage(
            nextPacketId++,
            ServerboundOpenEquippedAmmoPouchPacket.class,
            ServerboundOpenEquippedAmmoPouchPacket::encode,
            ServerboundOpenEquippedAmmoPouchPacket::decode,
            ServerboundOpenEquippedAmmoPouchPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );
        CHANNEL.registerMessage(
            nextPacketId++,
            ServerboundRequestDeathCounterPacket.class,
            ServerboundRequestDeathCounterPacket::encode,
            ServerboundRequestDeathCounterPacket::decode,
            ServerboundRequestDeathCounterPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );
        CHANNEL.registerMessage(
            nextPacketId++,
            ClientboundDeathCounterSnapshotPacket.class,
            ClientboundDeathCounterSnapshotPacket::encode,
            ClientboundDeathCounterSnapshotPacket::decode,
            ClientboundDeathCounterSnapshotPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );
        CHANNEL.registerMessage(
            nextPacketId++,
            ClientboundOpenRoutePaperPacket.class,
            ClientboundOpenRoutePaperPacket::encode,
            ClientboundOpenRoutePaperPacket::decode,
            ClientboundOpenRoutePaperPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );
        CHANNEL.registerMessage(
            nextPacketId++,
            ServerboundSelectRoutePointPacket.class,
            ServerboundSelectRoutePointPacket::encode,
            ServerboundSelectRoutePointPacket::decode,
            ServerboundSelectRoutePointPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );
    }

    /**
     * Goes only to the given player's connection.
     */
    public static void sendInfectionDay(ServerPlayer player, long infectionDay) {
        CHANNEL.send(
            PacketDistributor.PLAYER.with(() -> player),
            new ClientboundInfectionDayPacket(infectionDay)
        );
    }

    public static void sendEventVisualState(
        ServerPlayer player,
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
        // The values go to the packet constructor in the same order they arrive, so callers must
        // keep ModNetwork's parameter order.
        CHANNEL.send(
            PacketDistributor.PLAYER.with(() -> player),
            new ClientboundEventVisualStatePacket(
                activeNightEvent,
                bloodMoonActive,
                day100EventActive,
                day100EventCompleted,
                day100Phase,
                day100NetherTrialActive,
                day100NetherTrialKills,
                day100NetherTrialTarget,
                visualWorldDecayLevel,
                visualHordeWaveCount,
                visualHordeDecayLevel
            )
        );
    }

    /**
     * Plain research guide: the Charred Nether snapshot is left empty.
     */
    public static void sendResearchGuideState(ServerPlayer player) {
        sendResearchGuideState(player, false);
    }

    /**
     * Same packet, but with the Charred Nether mission snapshot filled in and the flag set.
     */
    public static void sendCharredNetherGuideState(ServerPlayer player) {
        sendResearchGuideState(player, true);
    }

    /**
     * The day comes from DayScalingManager for the level returned by player.m_9236_(). A missing
     * active or maximized vocation becomes "", which ResearchGuideSnapshot treats as "none".
     * CharredNetherMissionManager.snapshot is only called when the flag is true; otherwise EMPTY
     * is sent, and the flag travels with it so the client can tell the two cases apart.
     */
    private static void sendResearchGuideState(ServerPlayer player, boolean charredNetherGuide) {
        CHANNEL.send(
            PacketDistributor.PLAYER.with(() -> player),
            new ClientboundResearchGuideStatePacket(
                DayScalingManager.getCurrentDay(player.m_9236_()),
                PlayerResearchData.getCompletedIds(player),
                PlayerCombatStatsData.snapshot(player),
                PlayerVocationData.getActiveVocation(player).map(SurvivalVocation::id).orElse(""),
                PlayerVocationData.getMaximizedBranch(player).map(SurvivalVocation::id).orElse(""),
                branchPointsSnapshot(player),
                charredNetherGuide
                    ? CharredNetherMissionManager.snapshot(player)
                    : CharredNetherMissionSnapshot.EMPTY,
                charredNetherGuide
            )
        );
    }

    /**
     * Client-only helpers follow: sendToServer sends over the local client's connection.
     */
    public static void sendFirearmSecondaryActionToServer() {
        CHANNEL.sendToServer(new ServerboundFirearmSecondaryActionPacket());
    }

    public static void sendVocationChangeToServer(String vocationId) {
        CHANNEL.sendToServer(new ServerboundVocationChangePacket(vocationId));
    }

    /**
     * Sends one receiver the backpack and ammo pouch of any player id, which may differ from the
     * receiver's own.
     */
    public static void sendPlayerBackpack(
        ServerPlayer receiver,
        UUID playerId,
        ItemStack backpack,
        ItemStack ammoPouch
    ) {
        CHANNEL.send(
            PacketDistributor.PLAYER.with(() -> receiver),
            new ClientboundPlayerBackpackPacket(playerId, backpack, ammoPouch)
        );
    }

    /**
     * The id in the packet is taken from the player itself, so the player and every client
     * tracking that player learn which entity the items belong to.
     */
    public static void sendPlayerBackpackToTrackingAndSelf(ServerPlayer player, ItemStack backpack, ItemStack ammoPouch) {
        CHANNEL.send(
            PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
            new ClientboundPlayerBackpackPacket(player.m_20148_(), backpack, ammoPouch)
        );
    }

    public static void sendPlayerVocation(ServerPlayer receiver, UUID playerId, String vocationId) {
        CHANNEL.send(
            PacketDistributor.PLAYER.with(() -> receiver),
            new ClientboundPlayerVocationPacket(playerId, vocationId)
        );
    }

    /**
     * Same reach as the backpack broadcast above: the player and every client tracking that
     * player.
     */
    public static void sendPlayerVocationToTrackingAndSelf(ServerPlayer player, String vocationId) {
        CHANNEL.send(
            PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
            new ClientboundPlayerVocationPacket(player.m_20148_(), vocationId)
        );
    }

    public static void sendOpenBackpackSlotToServer() {
        CHANNEL.sendToServer(new ServerboundOpenBackpackSlotPacket());
    }

    public static void sendOpenEquippedBackpackToServer() {
        CHANNEL.sendToServer(new ServerboundOpenEquippedBackpackPacket());
    }

    public static void sendOpenEquippedAmmoPouchToServer() {
        CHANNEL.sendToServer(new ServerboundOpenEquippedAmmoPouchPacket());
    }

    public static void sendDeathCounterRequestToServer() {
        CHANNEL.sendToServer(new ServerboundRequestDeathCounterPacket());
    }

    /**
     * Entries and total are passed through unchanged; totalDeaths is not recomputed from the list
     * here.
     */
    public static void sendDeathCounterSnapshot(
        ServerPlayer player,
        List<DeathCounterEntrySnapshot> entries,
        int totalDeaths
    ) {
        CHANNEL.send(
            PacketDistributor.PLAYER.with(() -> player),
            new ClientboundDeathCounterSnapshotPacket(entries, totalDeaths)
        );
    }

    /**
     * handOrdinal is sent to the client so it can echo the value back in
     * ServerboundSelectRoutePointPacket.
     */
    public static void sendOpenRoutePaper(
        ServerPlayer player,
        int handOrdinal,
        List<RoutePaperPointSnapshot> points,
        int maxPoints
    ) {
        CHANNEL.send(
            PacketDistributor.PLAYER.with(() -> player),
            new ClientboundOpenRoutePaperPacket(handOrdinal, points, maxPoints)
        );
    }

    /**
     * Both ints are checked again on the server; the hand ordinal is mapped back to a hand there.
     */
    public static void sendRoutePointSelectionToServer(int handOrdinal, int routeIndex) {
        CHANNEL.sendToServer(new ServerboundSelectRoutePointPacket(handOrdinal, routeIndex));
    }

    /**
     * Holds one entry per CellularSkillBranch, keyed by its id, including branches with zero
     * points. A HashMap has no fixed iteration order, which decides ties in
     * ResearchGuideSnapshot.suggestedBranchId.
     */
    private static Map<String, Integer> branchPointsSnapshot(ServerPlayer player) {
        Map<String, Integer> snapshot = new HashMap<>();
        for (CellularSkillBranch branch : CellularSkillBranch.values()) {
            snapshot.put(branch.id(), CellularSkillTree.getSpentPointsInBranch(player, branch));
        }
        return snapshot;
    }
}
