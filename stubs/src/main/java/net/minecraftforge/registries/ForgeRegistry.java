// Stand-in for Forge's ForgeRegistry: an IForgeRegistry view over the game's MappedRegistry store.
package net.minecraftforge.registries;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final ResourceLocation defaultKey;

    public ForgeRegistry(ResourceKey<Registry<V>> key, ResourceLocation defaultKey) {
        this.key = key;
        this.defaultKey = defaultKey;
    }

    /** The shared store this view reads and writes. */
    public MappedRegistry<V> store() { return BuiltInRegistries.byKey(key); }

    @Override public ResourceKey<Registry<V>> getRegistryKey() { return key; }

    @Override public ResourceLocation getRegistryName() { return key.m_135782_(); }

    @Override public void register(String name, V value) { register(new ResourceLocation(name), value); }

    @Override
    public void register(ResourceLocation name, V value) {
        if (store().containsKey(name)) throw new IllegalArgumentException("The name " + name + " has been registered twice in " + getRegistryName());
        store().register(name, value);
    }

    @Override public boolean containsKey(ResourceLocation name) { return store().containsKey(name); }

    @Override public boolean containsValue(V value) { return store().getKey(value) != null; }

    @Override public boolean isEmpty() { return store().keySet().isEmpty(); }

    /** Unknown ids give the registry's default entry (air for blocks and items), as Forge does. */
    @Override
    public V getValue(ResourceLocation name) {
        V value = store().get(name);
        return value == null && defaultKey != null ? store().get(defaultKey) : value;
    }

    @Override
    public ResourceLocation getKey(V value) {
        ResourceLocation id = store().getKey(value);
        return id == null ? defaultKey : id;
    }

    @Override public ResourceLocation getDefaultKey() { return defaultKey; }

    @Override
    public Optional<ResourceKey<V>> getResourceKey(V value) {
        ResourceLocation id = store().getKey(value);
        return id == null ? Optional.empty() : Optional.of(ResourceKey.m_135785_(key, id));
    }

    @Override public Set<ResourceLocation> getKeys() { return store().keySet(); }

    @Override public Collection<V> getValues() { return store().values(); }

    @Override
    public Set<Map.Entry<ResourceKey<V>, V>> getEntries() {
        Set<Map.Entry<ResourceKey<V>, V>> entries = new LinkedHashSet<>();
        for (ResourceLocation id : store().keySet()) {
            entries.add(new AbstractMap.SimpleImmutableEntry<>(ResourceKey.m_135785_(key, id), store().get(id)));
        }
        return entries;
    }

    @Override public Iterator<V> iterator() { return getValues().iterator(); }

    @Override public String toString() { return "ForgeRegistry[" + getRegistryName() + "]"; }
}
