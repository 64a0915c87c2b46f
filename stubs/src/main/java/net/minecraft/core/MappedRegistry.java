// Stand-in for Minecraft's MappedRegistry: an insertion-ordered id/value map with numeric ids.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private final List<T> byNumber = new ArrayList<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }

    @Override
    public synchronized T register(ResourceLocation id, T value) {
        // The game's registry refuses writes once it is frozen; this one accepts them at any time,
        // and a repeated id replaces the old value in place, keeping its numeric position.
        if (value == null) throw new NullPointerException("null value for " + id + " in " + key);
        T old = byId.put(id, value);
        if (old != null) { byValue.remove(old); byNumber.set(byNumber.indexOf(old), value); }
        else byNumber.add(value);
        byValue.put(value, id);
        return value;
    }

    @Override public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byId.keySet()); }
    @Override public Collection<T> values() { return Collections.unmodifiableCollection(byId.values()); }
    @Override public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    @Override public T get(ResourceLocation id) { return id == null ? null : byId.get(id); }
    @Override public ResourceLocation getKey(T value) { return byValue.get(value); }
    @Override public Iterator<T> iterator() { return values().iterator(); }
    @Override public String toString() { return "Registry[" + key.m_135782_() + "]"; }
}
