// Stand-in for Minecraft's DyeableLeatherItem: a colour kept in the stack's display tag.
package net.minecraft.world.item;

public interface DyeableLeatherItem {
    // setColor
    default void m_41115_(ItemStack stack, int color) {
        stack.m_41698_("display").m_128405_("color", color);
    }
}
