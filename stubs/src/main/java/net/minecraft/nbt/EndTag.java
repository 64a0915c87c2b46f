// Stand-in for Minecraft's EndTag: the NBT end marker.
package net.minecraft.nbt;

import java.io.DataOutput;

public class EndTag implements Tag {
    public static final EndTag f_128534_ = new EndTag(); // INSTANCE
    private EndTag() {}
    @Override public byte m_7060_() { return 0; }
    @Override public Tag m_6426_() { return this; }
    @Override public void m_6434_(DataOutput out) {}
    @Override public String toString() { return "END"; }
}
