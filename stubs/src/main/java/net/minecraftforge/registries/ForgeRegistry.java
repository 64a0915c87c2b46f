// Stand-in for Forge's ForgeRegistry: an IForgeRegistry view over the game's MappedRegistry store.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Iterator;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Every lookup goes to the shared game store on each call, and this stub has no value-by-name
 * lookup or register method, both of which Forge's ForgeRegistry offers.
 */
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

    @Override public boolean containsKey(ResourceLocation name) { return store().containsKey(name); }

    @Override
    public ResourceLocation getKey(V value) {
        ResourceLocation id = store().getKey(value);
        return id == null ? defaultKey : id;
    }

    @Override public Collection<V> getValues() { return store().values(); }

    @Override public Iterator<V> iterator() { return getValues().iterator(); }

    @Override public String toString() { return "ForgeRegistry[" + getRegistryName() + "]"; }
}
