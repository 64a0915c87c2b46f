// Stand-in for Forge's RegisterEvent: fired on the mod bus once per registry; listeners add entries to the store.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {
    /** Registries in the order the game fires them (vanilla registry order), then others seen by DeferredRegisters. */
    private static final Map<ResourceLocation, ResourceKey<? extends Registry<?>>> ORDER = new LinkedHashMap<>();

    static {
        for (ResourceKey<? extends Registry<?>> key : List.<ResourceKey<? extends Registry<?>>>of(Registries.f_256840_, Registries.f_256808_,
                Registries.f_256929_, Registries.f_256747_, Registries.f_256762_, Registries.f_256939_, Registries.f_256913_,
                Registries.f_256890_, Registries.f_256922_, Registries.f_256798_, Registries.f_256728_, Registries.f_279569_)) {
            ORDER.put(key.m_135782_(), key);
        }
    }

    private final ResourceKey<? extends Registry<?>> registryKey;

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey) { this.registryKey = registryKey; }

    static synchronized void noteRegistry(ResourceKey<? extends Registry<?>> key) { ORDER.putIfAbsent(key.m_135782_(), key); }

    /** Stand-in API for the launcher: posts one RegisterEvent per registry, in order, on the mod bus. */
    public static void fireAll(IEventBus modBus) {
        List<ResourceKey<? extends Registry<?>>> keys;
        synchronized (RegisterEvent.class) {
            keys = new ArrayList<>(ORDER.values());
        }
        for (ResourceKey<? extends Registry<?>> key : keys) modBus.post(new RegisterEvent(key));
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() { return registryKey; }

    /** Registers the supplied value when this event is for that registry. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> void register(ResourceKey<? extends Registry<T>> key, ResourceLocation name, Supplier<T> valueSupplier) {
        if (!registryKey.m_135782_().equals(key.m_135782_())) return;
        MappedRegistry<T> store = BuiltInRegistries.byKey((ResourceKey) key);
        store.register(name, valueSupplier.get());
    }
}
