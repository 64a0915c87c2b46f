// Stand-in for Minecraft's CommandBuildContext: registry context handed to argument types.
package net.minecraft.commands;

import net.minecraft.core.RegistryAccess;

public interface CommandBuildContext {
    // Stand-in: the registries argument types may read.
    RegistryAccess registryAccess();

    // Stand-in factory over a registry access.
    static CommandBuildContext simple(RegistryAccess access) { return () -> access; }
}
