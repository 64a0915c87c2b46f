/*
 * Stores each player's vocation state in one compound under ROOT_TAG inside the player's
 * persistent data. That state is the active vocation id with the day it was set, a maximized
 * branch id, per-vocation branch points in a nested compound, and the tick of the player's last
 * combat. Every accessor goes through getOrCreateTag, so the first read or write for a player
 * creates an empty root compound. Branch-point calls go one level deeper through
 * getBranchPointsTag. Vocations are stored by their string id and turned back into constants with
 * SurvivalVocation.byId, and copy carries the whole root compound from one player entity to
 * another.
 */
package com.solnoren.vocation;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

public final class PlayerVocationData {
    private static final String ROOT_TAG = "noches_muertas.vocations";
    private static final String ACTIVE_VOCATION_KEY = "ActiveVocation";
    private static final String LAST_CHANGE_DAY_KEY = "LastChangeDay";
    private static final String MAXIMIZED_BRANCH_KEY = "MaximizedBranch";
    private static final String BRANCH_POINTS_KEY = "BranchPoints";
    private static final String LAST_COMBAT_TICK_KEY = "LastCombatTick";

    private PlayerVocationData() {
    }

    /**
     * A blank stored id means no vocation; a stored id that matches no constant also gives empty,
     * through byId.
     */
    public static Optional<SurvivalVocation> getActiveVocation(Player player) {
        CompoundTag tag = getOrCreateTag(player);
        String id = tag.m_128461_(ACTIVE_VOCATION_KEY);
        if (id.isBlank()) {
            return Optional.empty();
        }
        return SurvivalVocation.byId(id);
    }

    public static boolean hasActiveVocation(Player player, SurvivalVocation vocation) {
        return getActiveVocation(player)
                .filter(active -> active == vocation)
                .isPresent();
    }

    /**
     * The day is written with the id so that getLastChangeDay can later report when the last
     * change was made.
     */
    public static void setActiveVocation(Player player, SurvivalVocation vocation, long currentDay) {
        CompoundTag tag = getOrCreateTag(player);
        tag.m_128359_(ACTIVE_VOCATION_KEY, vocation.id());
        tag.m_128356_(LAST_CHANGE_DAY_KEY, currentDay);
    }

    /**
     * After this, getActiveVocation returns empty and getLastChangeDay returns 0.
     */
    public static void clearActiveVocation(Player player) {
        CompoundTag tag = getOrCreateTag(player);
        tag.m_128473_(ACTIVE_VOCATION_KEY);
        tag.m_128356_(LAST_CHANGE_DAY_KEY, 0L);
    }

    public static long getLastChangeDay(Player player) {
        CompoundTag tag = getOrCreateTag(player);
        return tag.m_128454_(LAST_CHANGE_DAY_KEY);
    }

    public static Optional<SurvivalVocation> getMaximizedBranch(Player player) {
        CompoundTag tag = getOrCreateTag(player);
        String id = tag.m_128461_(MAXIMIZED_BRANCH_KEY);
        if (id.isBlank()) {
            return Optional.empty();
        }
        return SurvivalVocation.byId(id);
    }

    public static void setMaximizedBranch(Player player, SurvivalVocation vocation) {
        CompoundTag tag = getOrCreateTag(player);
        tag.m_128359_(MAXIMIZED_BRANCH_KEY, vocation.id());
    }

    public static void clearMaximizedBranch(Player player) {
        CompoundTag tag = getOrCreateTag(player);
        tag.m_128473_(MAXIMIZED_BRANCH_KEY);
    }

    /**
     * Points are keyed by the vocation's id inside the nested branch-points compound.
     */
    public static int getBranchPoints(Player player, SurvivalVocation vocation) {
        CompoundTag branchPointsTag = getBranchPointsTag(player);
        return branchPointsTag.m_128451_(vocation.id());
    }

    public static void setBranchPoints(Player player, SurvivalVocation vocation, int points) {
        CompoundTag branchPointsTag = getBranchPointsTag(player);
        // Negative values are stored as 0, so stored points never go below zero.
        branchPointsTag.m_128405_(vocation.id(), Math.max(0, points));
    }

    public static int addBranchPoints(Player player, SurvivalVocation vocation, int points) {
        // The sum is clamped before it is written and returned; for example, 3 stored points plus
        // -5 gives 0.
        int next = Math.max(0, getBranchPoints(player, vocation) + points);
        setBranchPoints(player, vocation, next);
        return next;
    }

    /**
     * The map gets an entry for every vocation, including those with no stored points, and reading
     * them creates the nested compound if it is missing.
     */
    public static Map<SurvivalVocation, Integer> branchPointsSnapshot(Player player) {
        Map<SurvivalVocation, Integer> snapshot = new EnumMap<>(SurvivalVocation.class);
        for (SurvivalVocation vocation : SurvivalVocation.values()) {
            snapshot.put(vocation, getBranchPoints(player, vocation));
        }
        return snapshot;
    }

    public static void markCombat(Player player, long serverTick) {
        CompoundTag tag = getOrCreateTag(player);
        // A negative tick is stored as 0, which isBlockedByRecentCombat treats as never having
        // been in combat.
        tag.m_128356_(LAST_COMBAT_TICK_KEY, Math.max(0L, serverTick));
    }

    public static long getLastCombatTick(Player player) {
        CompoundTag tag = getOrCreateTag(player);
        return tag.m_128454_(LAST_COMBAT_TICK_KEY);
    }

    /**
     * When the original has no root compound, nothing is written, and any vocation data already on
     * the target stays as it is.
     */
    public static void copy(Player original, Player target) {
        CompoundTag originalData = original.getPersistentData();
        // 10 is the NBT compound tag type
        if (originalData.m_128425_(ROOT_TAG, 10)) {
            target.getPersistentData().m_128365_(ROOT_TAG, originalData.m_128469_(ROOT_TAG).m_6426_());
        }
    }

    /**
     * Any BRANCH_POINTS_KEY entry that is absent or not a compound is replaced with an empty
     * compound before it is returned.
     */
    private static CompoundTag getBranchPointsTag(Player player) {
        CompoundTag tag = getOrCreateTag(player);
        if (!tag.m_128425_(BRANCH_POINTS_KEY, 10)) {
            tag.m_128365_(BRANCH_POINTS_KEY, new CompoundTag());
        }
        return tag.m_128469_(BRANCH_POINTS_KEY);
    }

    /**
     * The same guard applies at the root: an absent or non-compound ROOT_TAG entry is replaced, so
     * callers always get a compound to read or write.
     */
    private static CompoundTag getOrCreateTag(Player player) {
        CompoundTag persistentData = player.getPersistentData();
        if (!persistentData.m_128425_(ROOT_TAG, 10)) {
            persistentData.m_128365_(ROOT_TAG, new CompoundTag());
        }
        return persistentData.m_128469_(ROOT_TAG);
    }
}
