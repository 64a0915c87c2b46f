/*
 * Stores each player's campaign state in one compound inside the player's persistent data. It
 * holds the act, the tracked objective, the flags and a nested compound of objective states keyed
 * by serialized id. Every accessor goes through root, which creates the compound with defaults on
 * first use and repairs a missing version or objectives entry, so reads never see an absent root.
 * Setters other than setTrackedObjective are package-private. copy moves the compound to another
 * player object, and reset restores the defaults.
 */
package com.solnoren.nether.campaign;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class PlayerNetherCampaignData {
    /**
     * Written only into new roots and into roots that lack a version; an existing version value is
     * never rewritten.
     */
    public static final int DATA_VERSION = 1;

    private static final String TAG_DATA_VERSION = "DataVersion";
    private static final String TAG_CURRENT_ACT = "CurrentAct";
    private static final String TAG_TRACKED_OBJECTIVE = "TrackedObjective";
    private static final String TAG_CAMPAIGN_COMPLETED = "CampaignCompleted";
    private static final String TAG_LEGACY_MIGRATION_APPLIED = "LegacyMigrationApplied";
    private static final String TAG_GATEKEEPER_SUMMONED = "GatekeeperSummoned";
    private static final String TAG_OBJECTIVES = "Objectives";
    private static final String TAG_PROGRESS = "Progress";
    private static final String TAG_COMPLETED = "Completed";
    private static final String TAG_REWARD_CLAIMED = "RewardClaimed";
    private static final String TAG_COMPLETED_DAY = "CompletedDay";

    private PlayerNetherCampaignData() {
    }

    public static NetherCampaignAct getCurrentAct(Player player) {
        return NetherCampaignAct.fromSerializedId(root(player).m_128461_(TAG_CURRENT_ACT));
    }

    /**
     * Returns EMPTY when no entry of the expected tag type exists for id; stored negatives clamp
     * to zero on read.
     */
    public static NetherCampaignObjectiveState getObjective(Player player, String id) {
        CompoundTag objectives = root(player).m_128469_(TAG_OBJECTIVES);
        if (!objectives.m_128425_(id, 10)) return NetherCampaignObjectiveState.EMPTY;
        CompoundTag state = objectives.m_128469_(id);
        return new NetherCampaignObjectiveState(
                Math.max(0, state.m_128451_(TAG_PROGRESS)),
                state.m_128471_(TAG_COMPLETED),
                state.m_128471_(TAG_REWARD_CLAIMED),
                Math.max(0L, state.m_128454_(TAG_COMPLETED_DAY))
        );
    }

    public static boolean isCompleted(Player player, String id) {
        return getObjective(player, id).completed();
    }

    public static boolean isCampaignComplete(Player player) {
        return root(player).m_128471_(TAG_CAMPAIGN_COMPLETED);
    }

    public static String getTrackedObjective(Player player) {
        return root(player).m_128461_(TAG_TRACKED_OBJECTIVE);
    }

    public static void setTrackedObjective(ServerPlayer player, String id) {
        // A blank id clears tracking. A non-blank id must name a known objective, and otherwise
        // the call silently does nothing.
        if (!id.isBlank() && NetherCampaignObjectiveId.fromSerializedId(id).isEmpty()) return;
        root(player).m_128359_(TAG_TRACKED_OBJECTIVE, id);
    }

    public static int getDataVersion(Player player) {
        return root(player).m_128451_(TAG_DATA_VERSION);
    }

    public static boolean isLegacyMigrationApplied(Player player) {
        return root(player).m_128471_(TAG_LEGACY_MIGRATION_APPLIED);
    }

    static void setLegacyMigrationApplied(Player player, boolean applied) {
        root(player).m_128379_(TAG_LEGACY_MIGRATION_APPLIED, applied);
    }

    static void setCurrentAct(Player player, NetherCampaignAct act) {
        root(player).m_128359_(TAG_CURRENT_ACT, act.serializedId());
    }

    /**
     * Setting true also moves the act to COMPLETE; setting false leaves the act as it is.
     */
    static void setCampaignCompleted(Player player, boolean completed) {
        root(player).m_128379_(TAG_CAMPAIGN_COMPLETED, completed);
        if (completed) setCurrentAct(player, NetherCampaignAct.COMPLETE);
    }

    static boolean isGatekeeperSummoned(Player player) {
        return root(player).m_128471_(TAG_GATEKEEPER_SUMMONED);
    }

    static void setGatekeeperSummoned(Player player, boolean summoned) {
        root(player).m_128379_(TAG_GATEKEEPER_SUMMONED, summoned);
    }

    /**
     * Builds a fresh entry that replaces any earlier state for id, clamping progress and day to be
     * non-negative.
     */
    static void putObjective(Player player, String id, NetherCampaignObjectiveState objective) {
        CompoundTag root = root(player);
        CompoundTag objectives = root.m_128469_(TAG_OBJECTIVES);
        CompoundTag state = new CompoundTag();
        state.m_128405_(TAG_PROGRESS, Math.max(0, objective.progress()));
        state.m_128379_(TAG_COMPLETED, objective.completed());
        state.m_128379_(TAG_REWARD_CLAIMED, objective.rewardClaimed());
        state.m_128356_(TAG_COMPLETED_DAY, Math.max(0L, objective.completedDay()));
        objectives.m_128365_(id, state);
        root.m_128365_(TAG_OBJECTIVES, objectives);
    }

    /**
     * Puts the value m_6426_ gives for the original's campaign compound into the clone under the
     * same key. When the original has none, the clone keeps its own data.
     */
    static void copy(Player original, Player clone) {
        CompoundTag originalData = original.getPersistentData();
        if (originalData.m_128425_("noches_muertas.nether_campaign", 10)) {
            clone.getPersistentData().m_128365_(
                    "noches_muertas.nether_campaign",
                    originalData.m_128469_("noches_muertas.nether_campaign").m_6426_()
            );
        }
    }

    /**
     * Removes the compound, then calls root to recreate it with defaults. This includes
     * LegacyMigrationApplied set to false, so ensureMigrated will run again for this player.
     */
    static void reset(Player player) {
        player.getPersistentData().m_128473_("noches_muertas.nether_campaign");
        root(player);
    }

    // Returns the campaign compound, creating it with defaults when missing or incomplete
    private static CompoundTag root(Player player) {
        CompoundTag persistentData = player.getPersistentData();
        // A missing or wrong-typed root is replaced whole: version DATA_VERSION, act LOCKED, empty
        // tracking, all flags false and no objectives.
        if (!persistentData.m_128425_("noches_muertas.nether_campaign", 10)) {
            CompoundTag root = new CompoundTag();
            root.m_128405_(TAG_DATA_VERSION, DATA_VERSION);
            root.m_128359_(TAG_CURRENT_ACT, NetherCampaignAct.LOCKED.serializedId());
            root.m_128359_(TAG_TRACKED_OBJECTIVE, "");
            root.m_128379_(TAG_CAMPAIGN_COMPLETED, false);
            root.m_128379_(TAG_LEGACY_MIGRATION_APPLIED, false);
            root.m_128379_(TAG_GATEKEEPER_SUMMONED, false);
            root.m_128365_(TAG_OBJECTIVES, new CompoundTag());
            persistentData.m_128365_("noches_muertas.nether_campaign", root);
        }
        CompoundTag root = persistentData.m_128469_("noches_muertas.nether_campaign");
        // An existing root lacking its version or objectives entry gets only that entry repaired;
        // its other keys are left as they are.
        if (!root.m_128425_(TAG_DATA_VERSION, 3)) {
            root.m_128405_(TAG_DATA_VERSION, DATA_VERSION);
        }
        if (!root.m_128425_(TAG_OBJECTIVES, 10)) {
            root.m_128365_(TAG_OBJECTIVES, new CompoundTag());
        }
        return root;
    }
}
