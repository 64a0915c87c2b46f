// Stand-in for Minecraft's DoubleTag: an NBT double.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class DoubleTag extends NumericTag {
    private final double data;
    public DoubleTag(double data) { this.data = data; }
    /**
     * Always new; Minecraft reuses a shared zero tag.
     */
    public static DoubleTag m_128500_(double v) { return new DoubleTag(v); } // valueOf
    @Override public Number m_8103_() { return data; }
    @Override public byte m_7060_() { return 6; }
    @Override public void m_6434_(DataOutput out) throws IOException { out.writeDouble(data); }
}
