// Stand-in for Minecraft's Tag: a value of the NBT tree.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte f_178193_ = 0, f_178194_ = 1, f_178195_ = 2, f_178196_ = 3, f_178197_ = 4, f_178198_ = 5, f_178199_ = 6,
         f_178200_ = 7, f_178201_ = 8, f_178202_ = 9, f_178203_ = 10, f_178204_ = 11, f_178205_ = 12; // TAG_END..TAG_LONG_ARRAY
    int f_178206_ = 99; // TAG_ANY_NUMERIC

    byte m_7060_();                               // getId
    Tag m_6426_();                                // copy
    void m_6434_(DataOutput out) throws IOException; // write (payload)

    // getAsString
    default String m_7916_() { return toString(); }
}
