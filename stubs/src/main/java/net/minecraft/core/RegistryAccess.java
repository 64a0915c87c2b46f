// Stand-in for Minecraft's RegistryAccess: finds registries by key (BUILTIN serves BuiltInRegistries).
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess {
    <E> Optional<Registry<E>> m_6632_(ResourceKey<? extends Registry<? extends E>> key);

    // registryOrThrow
    default <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>m_6632_(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    // Stand-in: the one registry access of the game, over BuiltInRegistries (data registries made on first use).
    RegistryAccess BUILTIN = new RegistryAccess() {
        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override public <E> Optional<Registry<E>> m_6632_(ResourceKey<? extends Registry<? extends E>> key) {
            return Optional.of((Registry<E>) BuiltInRegistries.byKey((ResourceKey) key));
        }
    };
}
