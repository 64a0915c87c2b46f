// Stand-in for Minecraft's CompoundTag: a named map of NBT tags with typed getters (missing or wrong type reads as empty).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags;

    /**
     * LinkedHashMap keeps insertion order, so writes and toString follow it; Minecraft's HashMap
     * gives a different order.
     */
    public CompoundTag() { this.tags = new LinkedHashMap<>(); }

    @Override public byte m_7060_() { return 10; }

    /**
     * The key set is read-only here; Minecraft returns the map's live key set.
     */
    public Set<String> m_128431_() { return Collections.unmodifiableSet(tags.keySet()); } // getAllKeys
    public boolean m_128456_() { return tags.isEmpty(); } // isEmpty
    public Tag m_128423_(String key) { return tags.get(key); } // get
    public byte m_128435_(String key) { Tag t = tags.get(key); return t == null ? 0 : t.m_7060_(); } // getTagType
    public boolean m_128441_(String key) { return tags.containsKey(key); } // contains
    // contains(key, type); 99 = any number
    public boolean m_128425_(String key, int type) {
        int id = m_128435_(key);
        return id == type || (type == 99 && id >= 1 && id <= 6);
    }
    public void m_128473_(String key) { tags.remove(key); } // remove

    public Tag m_128365_(String key, Tag tag) { if (tag == null) throw new IllegalArgumentException("Invalid null NBT value with key " + key); return tags.put(key, tag); } // put
    public void m_128344_(String key, byte v) { tags.put(key, ByteTag.m_128266_(v)); }     // putByte
    public void m_128376_(String key, short v) { tags.put(key, ShortTag.m_129258_(v)); }   // putShort
    public void m_128405_(String key, int v) { tags.put(key, IntTag.m_128679_(v)); }       // putInt
    public void m_128356_(String key, long v) { tags.put(key, LongTag.m_128882_(v)); }     // putLong
    public void m_128350_(String key, float v) { tags.put(key, FloatTag.m_128566_(v)); }   // putFloat
    public void m_128347_(String key, double v) { tags.put(key, DoubleTag.m_128500_(v)); } // putDouble
    public void m_128359_(String key, String v) { tags.put(key, StringTag.m_129297_(v)); } // putString
    public void m_128379_(String key, boolean v) { tags.put(key, ByteTag.m_128273_(v)); }  // putBoolean
    public void m_128388_(String key, long[] v) { tags.put(key, new LongArrayTag(v)); }    // putLongArray
    public void m_128362_(String key, UUID id) { tags.put(key, NbtUtils.m_129226_(id)); }  // putUUID

    private NumericTag num(String key) { return tags.get(key) instanceof NumericTag n ? n : null; }
    public byte m_128445_(String key) { NumericTag n = num(key); return n == null ? 0 : n.m_7063_(); }     // getByte
    public short m_128448_(String key) { NumericTag n = num(key); return n == null ? 0 : n.m_7053_(); }    // getShort
    public int m_128451_(String key) { NumericTag n = num(key); return n == null ? 0 : n.m_7047_(); }      // getInt
    public long m_128454_(String key) { NumericTag n = num(key); return n == null ? 0L : n.m_7046_(); }    // getLong
    public float m_128457_(String key) { NumericTag n = num(key); return n == null ? 0.0F : n.m_7057_(); } // getFloat
    public double m_128459_(String key) { NumericTag n = num(key); return n == null ? 0.0D : n.m_7061_(); } // getDouble
    public boolean m_128471_(String key) { return m_128445_(key) != 0; }                                   // getBoolean
    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.m_7916_() : ""; } // getString
    public long[] m_128467_(String key) { return tags.get(key) instanceof LongArrayTag t ? t.m_128851_() : new long[0]; } // getLongArray
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }   // getCompound
    // getList(key, elementType)
    public ListTag m_128437_(String key, int type) {
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.m_7264_() == type)) return l;
        return new ListTag();
    }
    public int getInt(String key) { return m_128451_(key); }
    public long getLong(String key) { return m_128454_(key); }
    public String getString(String key) { return m_128461_(key); }
    public void putInt(String key, int v) { m_128405_(key, v); }
    public void putLong(String key, long v) { m_128356_(key, v); }
    public void putString(String key, String v) { m_128359_(key, v); }
    public boolean m_128403_(String key) { return tags.get(key) instanceof IntArrayTag t && t.m_128648_().length == 4; } // hasUUID
    public UUID m_128342_(String key) { return NbtUtils.m_129233_(tags.get(key)); } // getUUID

    // merge: copies other's entries in, merging nested compounds
    public CompoundTag m_128391_(CompoundTag other) {
        for (Map.Entry<String, Tag> e : other.tags.entrySet()) {
            if (e.getValue() instanceof CompoundTag c && tags.get(e.getKey()) instanceof CompoundTag mine) mine.m_128391_(c);
            else tags.put(e.getKey(), e.getValue().m_6426_());
        }
        return this;
    }

    @Override public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        for (Map.Entry<String, Tag> e : tags.entrySet()) copy.tags.put(e.getKey(), e.getValue().m_6426_());
        return copy;
    }

    @Override public void m_6434_(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().m_7060_());
            if (e.getValue().m_7060_() != 0) {
                out.writeUTF(e.getKey());
                e.getValue().m_6434_(out);
            }
        }
        out.writeByte(0);
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    /**
     * Keys are never quoted and values print in these stubs' forms, so the text differs from
     * Minecraft's SNBT.
     */
    @Override public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            sb.append(e.getKey()).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
