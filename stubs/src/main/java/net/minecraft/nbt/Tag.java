// Stand-in for Minecraft's Tag: a value of the NBT tree.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte m_7060_();                               // getId
    Tag m_6426_();                                // copy
    void m_6434_(DataOutput out) throws IOException; // write (payload)

    // getAsString
    default String m_7916_() { return toString(); }
}
