// Stand-in for Forge's IModInfo: a mod's id, display name and version.
package net.minecraftforge.forgespi.language;

public interface IModInfo {
    /** Forge returns a maven ArtifactVersion; here the version text itself (callers print it). */
    String getVersion();
}
