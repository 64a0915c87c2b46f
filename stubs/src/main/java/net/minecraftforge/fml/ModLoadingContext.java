// Stand-in for Forge's ModLoadingContext: the mod being loaded; configs are registered here.
package net.minecraftforge.fml;

import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private ModContainer activeContainer;

    public static ModLoadingContext get() { return INSTANCE; }

    /** Namespace of the mod being loaded; "minecraft" outside of mod loading. */
    public String getActiveNamespace() { return activeContainer == null ? "minecraft" : activeContainer.getNamespace(); }

    /** Stand-in API: the launcher sets the mod whose constructor and events are running. */
    public void setActiveContainer(ModContainer container) { activeContainer = container; }

    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec, String fileName) {
        ConfigTracker.INSTANCE.trackConfig(new ModConfig(type, spec, activeContainer, fileName));
    }
}
