// Stand-in for Minecraft's CollectionTag: NBT lists and arrays.
package net.minecraft.nbt;

public abstract class CollectionTag<T extends Tag> extends java.util.AbstractList<T> implements Tag {
    public abstract byte m_7264_(); // getElementType
}
