/*
 * Client cache of each player's backpack and ammo pouch, keyed by UUID and filled from the
 * backpack packet through set. A lookup for a player with no entry returns ItemStack.f_41583_
 * instead of null.
 */
package com.solnoren.network;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.item.ItemStack;

public final class ClientPlayerBackpackState {
    private static final Map<UUID, ItemStack> BACKPACKS = new HashMap<>();
    private static final Map<UUID, ItemStack> AMMO_POUCHES = new HashMap<>();

    private ClientPlayerBackpackState() {
    }

    public static ItemStack get(UUID playerId) {
        return BACKPACKS.getOrDefault(playerId, ItemStack.f_41583_);
    }

    public static ItemStack getAmmoPouch(UUID playerId) {
        return AMMO_POUCHES.getOrDefault(playerId, ItemStack.f_41583_);
    }

    /**
     * Updates both slots in one call, but each slot is stored or cleared on its own, depending
     * only on its own stack.
     */
    public static void set(UUID playerId, ItemStack stack, ItemStack ammoPouch) {
        setBackpack(playerId, stack);
        setAmmoPouch(playerId, ammoPouch);
    }

    private static void setBackpack(UUID playerId, ItemStack stack) {
        // A stack that passes m_41619_ removes the entry instead of being stored, so get then
        // falls back to the default stack.
        if (stack.m_41619_()) {
            BACKPACKS.remove(playerId);
        } else {
            // The map keeps the result of m_41777_ with m_41764_(1) applied, not the stack object
            // passed in.
            ItemStack copy = stack.m_41777_();
            copy.m_41764_(1);
            BACKPACKS.put(playerId, copy);
        }
    }

    private static void setAmmoPouch(UUID playerId, ItemStack stack) {
        if (stack.m_41619_()) {
            AMMO_POUCHES.remove(playerId);
        } else {
            ItemStack copy = stack.m_41777_();
            copy.m_41764_(1);
            AMMO_POUCHES.put(playerId, copy);
        }
    }
}
