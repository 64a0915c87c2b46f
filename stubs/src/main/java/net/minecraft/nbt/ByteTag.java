// Stand-in for Minecraft's ByteTag: an NBT byte (also booleans).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumericTag {
    public static final ByteTag f_128259_ = new ByteTag((byte) 0); // ZERO
    public static final ByteTag f_128260_ = new ByteTag((byte) 1); // ONE
    private final byte data;
    public ByteTag(byte data) { this.data = data; }
    /**
     * New tag each call; Minecraft reuses a cached tag for every byte.
     */
    public static ByteTag m_128266_(byte v) { return new ByteTag(v); }   // valueOf
    public static ByteTag m_128273_(boolean v) { return v ? f_128260_ : f_128259_; } // valueOf(boolean)
    @Override public Number m_8103_() { return data; }
    @Override public byte m_7060_() { return 1; }
    @Override public void m_6434_(DataOutput out) throws IOException { out.writeByte(data); }
}
