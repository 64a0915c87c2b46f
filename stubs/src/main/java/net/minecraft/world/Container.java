// Stand-in for Minecraft's Container: indexed item slots with the hooks menus and hoppers call.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Minecraft's Container also has hasAnyOf and hasAnyMatching, which this stub lacks.
 */
public interface Container extends Clearable {
    // DEFAULT_DISTANCE_LIMIT
    int f_271431_ = 8;

    // getContainerSize
    int m_6643_();

    // isEmpty
    boolean m_7983_();

    // getItem
    ItemStack m_8020_(int slot);

    // removeItem
    ItemStack m_7407_(int slot, int amount);

    // removeItemNoUpdate
    ItemStack m_8016_(int slot);

    // setItem
    void m_6836_(int slot, ItemStack stack);

    // getMaxStackSize
    default int m_6893_() { return 64; }

    // setChanged
    void m_6596_();

    // stillValid
    boolean m_6542_(Player player);

    // startOpen
    default void m_5856_(Player player) {
    }

    // stopOpen
    default void m_5785_(Player player) {
    }

    // canPlaceItem
    default boolean m_7013_(int slot, ItemStack stack) { return true; }

    // countItem
    default int m_18947_(Item item) {
        int total = 0;
        for (int i = 0; i < this.m_6643_(); i++) {
            ItemStack stack = this.m_8020_(i);
            if (stack.m_41720_().equals(item)) total += stack.m_41613_();
        }
        return total;
    }

    // stillValidBlockEntity
    static boolean m_272074_(BlockEntity blockEntity, Player player) {
        return m_272129_(blockEntity, player, f_271431_);
    }

    // stillValidBlockEntity with a distance
    static boolean m_272129_(BlockEntity blockEntity, Player player, int distance) {
        net.minecraft.world.level.Level level = blockEntity.m_58904_();
        net.minecraft.core.BlockPos pos = blockEntity.m_58899_();
        if (level == null || level.m_7702_(pos) != blockEntity) return false;
        return player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= (double) (distance * distance);
    }
}
