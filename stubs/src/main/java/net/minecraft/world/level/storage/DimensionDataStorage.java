// Stand-in for Minecraft's DimensionDataStorage: the SavedData of one level, kept as <dir>/<name>.dat.
package net.minecraft.world.level.storage;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    private final File dataFolder;

    public DimensionDataStorage(File dataFolder) { this.dataFolder = dataFolder; }

    // computeIfAbsent
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
        T data = m_164858_(loader, name);
        if (data != null) return data;
        T created = factory.get();
        m_164855_(name, created);
        return created;
    }

    // get: cached, else read from disk, else null
    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164858_(Function<CompoundTag, T> loader, String name) {
        SavedData cached = cache.get(name);
        if (cached == null && !cache.containsKey(name)) {
            cached = read(loader, name);
            cache.put(name, cached);
        }
        return (T) cached;
    }

    @Nullable
    private <T extends SavedData> T read(Function<CompoundTag, T> loader, String name) {
        File file = getDataFile(name);
        if (!file.exists()) return null;
        try {
            // The data tag is used as stored, with none of the DataFixer upgrades by DataVersion
            // that vanilla applies, and read errors give null without the error vanilla logs.
            CompoundTag root = NbtIo.m_128937_(file);
            return loader.apply(root.m_128469_("data"));
        } catch (Exception e) {
            return null;
        }
    }

    // set
    public void m_164855_(String name, SavedData data) { cache.put(name, data); }

    // save: writes every dirty data
    public void m_78151_() {
        cache.forEach((name, data) -> { if (data != null) data.m_77757_(getDataFile(name)); });
    }

    private File getDataFile(String name) { return new File(dataFolder, name + ".dat"); }
}
