// Stand-in for Minecraft's ChestType: whether a chest is single or the left/right half of a double chest.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum ChestType implements StringRepresentable {
    SINGLE, LEFT;
    @Override public String m_7912_() { return name().toLowerCase(java.util.Locale.ROOT); }
}
