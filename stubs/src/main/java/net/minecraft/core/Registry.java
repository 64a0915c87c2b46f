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
    int getId(T value);
    T byId(int id);

    // getKey
    default ResourceLocation m_7981_(T value) { return getKey(value); }
    // get(ResourceLocation)
    default T m_7745_(ResourceLocation id) { return get(id); }
    // get(ResourceKey)
    default T m_6246_(ResourceKey<T> key) { return key == null ? null : get(key.m_135782_()); }
    // getResourceKey
    default Optional<ResourceKey<T>> m_7854_(T value) {
        ResourceLocation id = getKey(value);
        return id == null ? Optional.empty() : Optional.of(ResourceKey.m_135785_(key(), id));
    }
    // getOptional(ResourceLocation)
    default Optional<T> m_6612_(ResourceLocation id) { return Optional.ofNullable(get(id)); }
    // containsKey
    default boolean m_7804_(ResourceLocation id) { return containsKey(id); }
    // keySet
    default Set<ResourceLocation> m_6566_() { return keySet(); }
    // getHolderOrThrow
    default Holder.Reference<T> m_246971_(ResourceKey<T> key) {
        T value = m_6246_(key);
        if (value == null) throw new IllegalStateException("Missing key in " + key() + ": " + key);
        return new Holder.Reference<>(key, value);
    }
    // wraps a registered value as a holder that knows its key
    default Holder<T> m_263177_(T value) {
        ResourceLocation id = getKey(value);
        return id == null ? Holder.m_205709_(value) : new Holder.Reference<>(ResourceKey.m_135785_(key(), id), value);
    }

    // register(registry, id, value)
    static <V, T extends V> T m_122965_(Registry<V> registry, ResourceLocation id, T value) {
        registry.register(id, value);
        return value;
    }
    // register(registry, "id", value)
    static <V, T extends V> T m_122961_(Registry<V> registry, String id, T value) {
        return m_122965_(registry, new ResourceLocation(id), value);
    }
}
