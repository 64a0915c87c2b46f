// Stand-in for Minecraft's Registry: id <-> value lookups (readable methods are the stand-in's own API).
package net.minecraft.core;

import java.util.Collection;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();
    T register(ResourceLocation id, T value);
    Set<ResourceLocation> keySet();
    Collection<T> values();
    boolean containsKey(ResourceLocation id);
    T get(ResourceLocation id);
    ResourceLocation getKey(T value);

    // getKey
    default ResourceLocation m_7981_(T value) { return getKey(value); }
    // get(ResourceKey)
    default T m_6246_(ResourceKey<T> key) { return key == null ? null : get(key.m_135782_()); }
    // getResourceKey
    default Optional<ResourceKey<T>> m_7854_(T value) {
        ResourceLocation id = getKey(value);
        return id == null ? Optional.empty() : Optional.of(ResourceKey.m_135785_(key(), id));
    }
    // getHolderOrThrow
    default Holder.Reference<T> m_246971_(ResourceKey<T> key) {
        T value = m_6246_(key);
        if (value == null) throw new IllegalStateException("Missing key in " + key() + ": " + key);
        // The game returns the one holder it keeps for each key; here every call builds a new
        // Reference.
        return new Holder.Reference<>(key, value);
    }
}
