/*
 * Stores each player's completed research ids as strings in a list inside a compound kept under a
 * fixed key in the player's persistent data. complete appends an id only when it is absent,
 * hasCompleted and getCompletedIds read that list, and copy carries the whole compound to another
 * player. All reads go through getOrCreateResearchTag, which adds the compound when it is missing,
 * so even a query can write to player data.
 */
package com.solnoren.research;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public final class PlayerResearchData {
    private static final String ROOT_TAG = "noches_muertas.research";
    private static final String COMPLETED_KEY = "Completed";

    private PlayerResearchData() {
    }

    public static boolean hasCompleted(Player player, ResourceLocation researchId) {
        return getCompletedIds(player).contains(researchId.toString());
    }

    public static boolean complete(Player player, ResourceLocation researchId) {
        CompoundTag researchTag = getOrCreateResearchTag(player);
        // Duplicates are found by a linear scan that compares string forms of the stored tags.
        ListTag completed = researchTag.m_128437_(COMPLETED_KEY, 8);
        String id = researchId.toString();

        for (Tag tag : completed) {
            if (tag.m_7916_().equals(id)) {
                // False means the id was already recorded and nothing changed.
                return false;
            }
        }

        completed.add(StringTag.m_129297_(id));
        // Writes the list back so it is stored even when the key was missing before this call.
        researchTag.m_128365_(COMPLETED_KEY, completed);
        return true;
    }

    public static Set<String> getCompletedIds(Player player) {
        CompoundTag researchTag = getOrCreateResearchTag(player);
        ListTag completed = researchTag.m_128437_(COMPLETED_KEY, 8);
        // Returns a new set on each call; changing it does not touch the stored data.
        Set<String> ids = new HashSet<>();

        for (Tag tag : completed) {
            ids.add(tag.m_7916_());
        }

        return ids;
    }

    public static void copy(Player original, Player target) {
        CompoundTag originalData = original.getPersistentData();
        // Copies only when the source has the compound; otherwise the target's existing research
        // data stays as it is, and a copy is stored so the two players don't share one tag.
        if (originalData.m_128425_(ROOT_TAG, 10)) {
            target.getPersistentData().m_128365_(ROOT_TAG, originalData.m_128469_(ROOT_TAG).m_6426_());
        }
    }

    private static CompoundTag getOrCreateResearchTag(Player player) {
        CompoundTag persistentData = player.getPersistentData();
        if (!persistentData.m_128425_(ROOT_TAG, 10)) {
            persistentData.m_128365_(ROOT_TAG, new CompoundTag());
        }

        return persistentData.m_128469_(ROOT_TAG);
    }
}
