/*
 * Declares ten particle types under "noches_muertas", each a SimpleParticleType with no extra
 * parameters, all built through one private helper so they share the same construction. They reach
 * the game registry only once register(IEventBus) attaches the deferred register to the mod event
 * bus.
 */
package com.solnoren.registry;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModParticleTypes {
    /**
     * Must stay above the entry fields, since static initialisers run in source order.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "noches_muertas");

    private ModParticleTypes() {
    }

    /**
     * Java picks the private register(String) overload here by argument type, not the public bus
     * one.
     */
    public static final RegistryObject<SimpleParticleType> INFECTED_BLOOD_MIST =
            register("infected_blood_mist");
    public static final RegistryObject<SimpleParticleType> INFECTED_BLOOD_DROP =
            register("infected_blood_drop");
    public static final RegistryObject<SimpleParticleType> INFECTED_FLESH_CHUNK =
            register("infected_flesh_chunk");
    public static final RegistryObject<SimpleParticleType> INFECTED_BONE_SPLINTER =
            register("infected_bone_splinter");
    public static final RegistryObject<SimpleParticleType> INFECTED_SPORE =
            register("infected_spore");
    public static final RegistryObject<SimpleParticleType> TOXIC_MIST =
            register("toxic_mist");
    public static final RegistryObject<SimpleParticleType> BLACK_ASH =
            register("black_ash");
    public static final RegistryObject<SimpleParticleType> NETHER_EMBER =
            register("nether_ember");
    public static final RegistryObject<SimpleParticleType> MUTATION_SPARK =
            register("mutation_spark");
    public static final RegistryObject<SimpleParticleType> BLOOD_MOON_MOTE =
            register("blood_moon_mote");

    /**
     * Entries are created when the bus fires the registry event.
     */
    public static void register(IEventBus eventBus) {
        PARTICLE_TYPES.register(eventBus);
    }

    private static RegistryObject<SimpleParticleType> register(String name) {
        // Every type gets the same false argument, so changing it here changes all ten.
        return PARTICLE_TYPES.register(name, () -> new SimpleParticleType(false));
    }
}
