package com.solnoren.item;

import net.minecraft.world.item.Item;

/**
 * The key that survival/ChestLockManager looks for in the player's hand to lock and unlock chests.
 * It does nothing on its own.
 */
public class SecurityKeyItem extends Item {
    public SecurityKeyItem(Item.Properties properties) {
        super(properties);
    }
}
