// Stand-in for Forge's ModContainer: one loaded mod, its info and its instance.
package net.minecraftforge.fml;

import net.minecraftforge.forgespi.language.IModInfo;

public class ModContainer {
    private final String modId;
    private final IModInfo modInfo;
    private Object mod;

    public ModContainer(String modId, String displayName, String version) {
        this.modId = modId;
        this.modInfo = new IModInfo() {
            public String getVersion() { return version; }
            @Override public String toString() { return modId + "@" + version; }
        };
    }

    public String getModId() { return modId; }

    public String getNamespace() { return modId; }

    public IModInfo getModInfo() { return modInfo; }

    /** Stand-in API: the launcher stores the built @Mod instance here. */
    public void setMod(Object instance) { mod = instance; }
}
