// Stand-in for Minecraft's ShortTag: an NBT short.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ShortTag extends NumericTag {
    private final short data;
    public ShortTag(short data) { this.data = data; }
    /**
     * New tag each call; Minecraft caches small values.
     */
    public static ShortTag m_129258_(short v) { return new ShortTag(v); } // valueOf
    @Override public Number m_8103_() { return data; }
    @Override public byte m_7060_() { return 2; }
    @Override public void m_6434_(DataOutput out) throws IOException { out.writeShort(data); }
}
