// Stand-in for Forge's ModList: the loaded mods by id (the launcher adds them).
package net.minecraftforge.fml;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    public static ModList get() { return INSTANCE; }

    public Optional<? extends ModContainer> getModContainerById(String modId) { return Optional.ofNullable(mods.get(modId)); }

    /** Stand-in API: records a loaded mod (done by the launcher from mods.toml). */
    public void addMod(ModContainer container) { mods.put(container.getModId(), container); }
}
