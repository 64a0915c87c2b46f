/*
 * Keeps per-player combat counters in one compound tag nested under a fixed key in the player's
 * persistent data. Reads and increments go through a helper that inserts an empty tag when it is
 * missing, so even a read can add that tag. copy carries the tag from one player to another when
 * it exists.
 */
package com.solnoren.combat;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

public final class PlayerCombatStatsData {
    private static final String ROOT_TAG = "noches_muertas.combat_stats";

    private PlayerCombatStatsData() {
    }

    public static int get(Player player, CombatStatType statType) {
        CompoundTag statsTag = getOrCreateStatsTag(player);
        return statsTag.m_128451_(statType.key());
    }

    /**
     * Inclusive check: a stored 3 meets a required value of 3.
     */
    public static boolean hasAtLeast(Player player, CombatStatType statType, int requiredValue) {
        return get(player, statType) >= requiredValue;
    }

    /**
     * Writes back the stored value plus one and returns it, so a stored 4 becomes and returns 5.
     */
    public static int increment(Player player, CombatStatType statType) {
        CompoundTag statsTag = getOrCreateStatsTag(player);
        int nextValue = statsTag.m_128451_(statType.key()) + 1;
        statsTag.m_128405_(statType.key(), nextValue);
        return nextValue;
    }

    public static Map<CombatStatType, Integer> snapshot(Player player) {
        // EnumMap keeps entries in the enum's declared order, one for every stat type.
        Map<CombatStatType, Integer> snapshot = new EnumMap<>(CombatStatType.class);
        CompoundTag statsTag = getOrCreateStatsTag(player);

        for (CombatStatType statType : CombatStatType.values()) {
            snapshot.put(statType, statsTag.m_128451_(statType.key()));
        }

        return snapshot;
    }

    /**
     * Does nothing when the original has no stats tag, leaving any tag already on the target
     * unchanged.
     */
    public static void copy(Player original, Player target) {
        CompoundTag originalData = original.getPersistentData();
        // 10 is the NBT type id of a compound tag
        if (originalData.m_128425_(ROOT_TAG, 10)) {
            target.getPersistentData().m_128365_(ROOT_TAG, originalData.m_128469_(ROOT_TAG).m_6426_());
        }
    }

    private static CompoundTag getOrCreateStatsTag(Player player) {
        CompoundTag persistentData = player.getPersistentData();
        if (!persistentData.m_128425_(ROOT_TAG, 10)) {
            persistentData.m_128365_(ROOT_TAG, new CompoundTag());
        }

        return persistentData.m_128469_(ROOT_TAG);
    }
}
