// Stand-in for Forge's ForgeRegistries: Forge views over the game registries (same store as BuiltInRegistries).
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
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

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = view(Registries.f_256747_, "minecraft:air");
    public static final IForgeRegistry<Fluid> FLUIDS = view(Registries.f_256808_, "minecraft:empty");
    public static final IForgeRegistry<Item> ITEMS = view(Registries.f_256913_, "minecraft:air");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = view(Registries.f_256929_, null);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = view(Registries.f_256840_, null);
    public static final IForgeRegistry<Enchantment> ENCHANTMENTS = view(Registries.f_256762_, null);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = view(Registries.f_256939_, "minecraft:pig");
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = view(Registries.f_256922_, null);
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = view(Registries.f_256890_, null);
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = view(Registries.f_256798_, null);
    public static final IForgeRegistry<Attribute> ATTRIBUTES = view(Registries.f_256728_, null);

    private static <V> IForgeRegistry<V> view(ResourceKey<Registry<V>> key, String defaultKey) {
        return new ForgeRegistry<>(key, defaultKey == null ? null : new ResourceLocation(defaultKey));
    }

    public static final class Keys {
        public static final ResourceKey<Registry<Block>> BLOCKS = Registries.f_256747_;
        public static final ResourceKey<Registry<Item>> ITEMS = Registries.f_256913_;
        public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPES = Registries.f_256939_;
        public static final ResourceKey<Registry<BlockEntityType<?>>> BLOCK_ENTITY_TYPES = Registries.f_256922_;
        public static final ResourceKey<Registry<MenuType<?>>> MENU_TYPES = Registries.f_256798_;
        public static final ResourceKey<Registry<SoundEvent>> SOUND_EVENTS = Registries.f_256840_;
        public static final ResourceKey<Registry<ParticleType<?>>> PARTICLE_TYPES = Registries.f_256890_;
        public static final ResourceKey<Registry<MobEffect>> MOB_EFFECTS = Registries.f_256929_;
        public static final ResourceKey<Registry<Attribute>> ATTRIBUTES = Registries.f_256728_;
        public static final ResourceKey<Registry<Enchantment>> ENCHANTMENTS = Registries.f_256762_;
        public static final ResourceKey<Registry<Fluid>> FLUIDS = Registries.f_256808_;
    }
}
