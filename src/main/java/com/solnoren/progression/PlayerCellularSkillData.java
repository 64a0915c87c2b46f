/*
 * Keeps a player's cellular skill progress in one compound under ROOT_TAG inside the player's
 * persistent data: points earned, points spent, and a list of unlocked node ids. Every accessor
 * goes through getOrCreateTag, which creates the compound on first use. addCellPoint raises earned
 * points up to getEffectiveMaxCellPoints, unlock spends points and records a node id, and copy
 * moves the whole compound from one player to another.
 */
package com.solnoren.progression;

import com.solnoren.config.CommonConfig;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.world.entity.player.Player;

public final class PlayerCellularSkillData {
    private static final String ROOT_TAG = "noches_muertas.cellular_skills";
    private static final String CELL_POINTS_KEY = "CellPoints";
    private static final String SPENT_POINTS_KEY = "SpentPoints";
    private static final String UNLOCKED_KEY = "UnlockedNodes";

    private PlayerCellularSkillData() {
    }

    public static int getCellPoints(Player player) {
        return getOrCreateTag(player).m_128451_(CELL_POINTS_KEY);
    }

    public static int getSpentCellPoints(Player player) {
        return getOrCreateTag(player).m_128451_(SPENT_POINTS_KEY);
    }

    public static int getAvailableCellPoints(Player player) {
        // Clamped at zero, so 5 earned and 7 spent reports 0 rather than -2.
        return Math.max(0, getCellPoints(player) - getSpentCellPoints(player));
    }

    /**
     * Returns the new total; at the cap the stored value does not change, e.g. max 10 with 10
     * points stays 10.
     */
    public static int addCellPoint(Player player) {
        int max = getEffectiveMaxCellPoints();
        int next = Math.min(max, getCellPoints(player) + 1);
        getOrCreateTag(player).m_128405_(CELL_POINTS_KEY, next);
        return next;
    }

    public static boolean hasReachedMax(Player player) {
        return getCellPoints(player) >= getEffectiveMaxCellPoints();
    }

    // Never below the total cost of the whole tree, so every node stays reachable.
    public static int getEffectiveMaxCellPoints() {
        int treeCost = 0;
        for (CellularSkillNode node : CellularSkillNode.values()) {
            treeCost += node.cost();
        }
        // Example: config 5 with a tree costing 12 returns 12; config 0 is first raised to 1, then
        // the tree cost still wins.
        return Math.max(Math.max(1, CommonConfig.CELLULAR_MAX_POINTS.get()), treeCost);
    }

    public static boolean hasStableStep(Player player) {
        return hasUnlocked(player, CellularSkillNode.STABLE_STEP);
    }

    public static boolean hasControlledStrength(Player player) {
        return hasUnlocked(player, CellularSkillNode.CONTROLLED_STRENGTH);
    }

    public static boolean hasFilteredLungs(Player player) {
        return hasUnlocked(player, CellularSkillNode.FILTERED_LUNGS);
    }

    public static boolean hasUnlocked(Player player, CellularSkillNode node) {
        if (node == null) {
            return false;
        }
        // Linear scan comparing node.id() with each stored entry, so cost grows with the number of
        // unlocked nodes.
        ListTag unlocked = getOrCreateTag(player).m_128437_(UNLOCKED_KEY, 8);
        String id = node.id();
        for (int i = 0; i < unlocked.size(); i++) {
            if (id.equals(unlocked.m_128778_(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean unlock(Player player, CellularSkillNode node) {
        // Rejects null, already-unlocked nodes, and nodes costing more than the available points,
        // e.g. 3 available and cost 4 returns false without changing anything.
        if (node == null || hasUnlocked(player, node) || getAvailableCellPoints(player) < node.cost()) {
            return false;
        }
        CompoundTag tag = getOrCreateTag(player);
        ListTag unlocked = tag.m_128437_(UNLOCKED_KEY, 8);
        unlocked.add(StringTag.m_129297_(node.id()));
        tag.m_128365_(UNLOCKED_KEY, unlocked);
        // Earned points stay unchanged; spending is tracked separately, so available points equal
        // earned minus spent.
        tag.m_128405_(SPENT_POINTS_KEY, getSpentCellPoints(player) + node.cost());
        return true;
    }

    /**
     * When the original has no ROOT_TAG compound the clone is left untouched; otherwise any
     * compound the clone had is replaced by the m_6426_ result.
     */
    public static void copy(Player original, Player clone) {
        CompoundTag originalData = original.getPersistentData();
        if (!originalData.m_128425_(ROOT_TAG, 10)) {
            return;
        }
        clone.getPersistentData().m_128365_(ROOT_TAG, originalData.m_128469_(ROOT_TAG).m_6426_());
    }

    /**
     * Inserting an empty compound when none exists means later writes land inside the player's
     * persistent data instead of a detached tag.
     */
    private static CompoundTag getOrCreateTag(Player player) {
        CompoundTag persistentData = player.getPersistentData();
        if (!persistentData.m_128425_(ROOT_TAG, 10)) {
            persistentData.m_128365_(ROOT_TAG, new CompoundTag());
        }
        return persistentData.m_128469_(ROOT_TAG);
    }
}
