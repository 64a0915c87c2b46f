// Stand-in for Minecraft's SavedData: per-level data saved through a CompoundTag when dirty.
package net.minecraft.world.level.saveddata;

import java.io.File;
import java.io.IOException;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

public abstract class SavedData {
    private boolean dirty;

    // save(tag)
    public abstract CompoundTag m_7176_(CompoundTag tag);

    // setDirty()
    public void m_77762_() { m_77760_(true); }

    // setDirty(boolean)
    public void m_77760_(boolean dirty) { this.dirty = dirty; }

    // isDirty
    public boolean m_77764_() { return dirty; }

    // save(file): {data: ..., DataVersion: 3465}, gzip NBT
    public void m_77757_(File file) {
        if (!m_77764_()) return;
        CompoundTag root = new CompoundTag();
        root.m_128365_("data", m_7176_(new CompoundTag()));
        root.m_128405_("DataVersion", 3465);
        try {
            File parent = file.getParentFile();
            if (parent != null) parent.mkdirs();
            NbtIo.m_128944_(root, file);
        } catch (IOException e) {
            // A write failure throws here and leaves the data dirty; vanilla logs the error and
            // still clears the dirty flag.
            throw new java.io.UncheckedIOException("Could not save data " + file, e);
        }
        m_77760_(false);
    }
}
