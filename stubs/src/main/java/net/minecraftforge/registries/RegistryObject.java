// Stand-in for Forge's RegistryObject: a handle filled once its entry is registered.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final ResourceKey<? extends Registry<?>> registryKey;
    private T value;

    private RegistryObject(ResourceLocation name, ResourceKey<? extends Registry<?>> registryKey) {
        this.name = name;
        this.registryKey = registryKey;
    }

    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, ResourceKey<? extends Registry<T>> registryKey, String modid) {
        return new RegistryObject<>(name, registryKey);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private T lookup() {
        // The value is looked up in the store on first use and kept, whereas Forge's
        // RegistryObject gets its value only through updateReference.
        if (value == null) value = (T) BuiltInRegistries.byKey((ResourceKey) registryKey).get(name);
        return value;
    }

    /** The registered value; a NullPointerException before its RegisterEvent, as in Forge. */
    @Override
    public T get() {
        return Objects.requireNonNull(lookup(), () -> "Registry Object not present: " + name);
    }

    /** Re-reads the value from the store after a RegisterEvent of this object's registry. */
    public void updateReference(RegisterEvent event) {
        if (event.getRegistryKey().m_135782_().equals(registryKey.m_135782_())) {
            value = null;
            lookup();
        }
    }

    public ResourceLocation getId() { return name; }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof RegistryObject<?> other && other.name.equals(name) && other.registryKey.m_135782_().equals(registryKey.m_135782_());
    }

    @Override
    public int hashCode() { return name.hashCode(); }

    @Override
    public String toString() { return "RegistryObject[" + name + "]"; }
}
