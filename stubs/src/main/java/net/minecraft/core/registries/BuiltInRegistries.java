// Stand-in for Minecraft's BuiltInRegistries: the registries vanilla and mod entries live in.
package net.minecraft.core.registries;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;

public class BuiltInRegistries {
    private static final Map<ResourceLocation, MappedRegistry<?>> BY_KEY = new ConcurrentHashMap<>();

    public static final MappedRegistry<Block> BLOCK = byKey(Registries.f_256747_);
    public static final MappedRegistry<Item> ITEM = byKey(Registries.f_256913_);
    public static final MappedRegistry<EntityType<?>> ENTITY_TYPE = byKey(Registries.f_256939_);
    public static final MappedRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = byKey(Registries.f_256922_);
    public static final MappedRegistry<MenuType<?>> MENU = byKey(Registries.f_256798_);
    public static final MappedRegistry<SoundEvent> SOUND_EVENT = byKey(Registries.f_256840_);
    public static final MappedRegistry<ParticleType<?>> PARTICLE_TYPE = byKey(Registries.f_256890_);
    public static final MappedRegistry<MobEffect> MOB_EFFECT = byKey(Registries.f_256929_);
    public static final MappedRegistry<Attribute> ATTRIBUTE = byKey(Registries.f_256728_);
    public static final MappedRegistry<Enchantment> ENCHANTMENT = byKey(Registries.f_256762_);
    public static final MappedRegistry<Fluid> FLUID = byKey(Registries.f_256808_);

    // SRG names of the same registries
    public static final MappedRegistry<Block> f_256975_ = BLOCK;
    public static final MappedRegistry<EntityType<?>> f_256780_ = ENTITY_TYPE;

    // The registry for a Registries.* key; registries with no field here (biomes, damage types...) are made on first use.
    @SuppressWarnings("unchecked")
    public static <T> MappedRegistry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        // In the game, BuiltInRegistries holds only the fixed registries, and biome or damage type
        // registries come from the world's loaded registry data instead.
        return (MappedRegistry<T>) BY_KEY.computeIfAbsent(key.m_135782_(), k -> new MappedRegistry<>(key));
    }
}
