// Stand-in for Minecraft's ClickType: the kinds of slot click a menu handles.
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP, QUICK_MOVE, SWAP, CLONE, THROW, PICKUP_ALL
}
