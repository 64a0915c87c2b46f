// Stand-in for Forge's ForgeRegistries: Forge views over the game registries (same store as BuiltInRegistries).
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Only seven registries are exposed, while Forge's ForgeRegistries holds many more, such as fluids
 * and mob effects.
 */
public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = view(Registries.f_256747_, "minecraft:air");
    public static final IForgeRegistry<Item> ITEMS = view(Registries.f_256913_, "minecraft:air");
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = view(Registries.f_256840_, null);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = view(Registries.f_256939_, "minecraft:pig");
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = view(Registries.f_256922_, null);
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = view(Registries.f_256890_, null);
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = view(Registries.f_256798_, null);

    private static <V> IForgeRegistry<V> view(ResourceKey<Registry<V>> key, String defaultKey) {
        return new ForgeRegistry<>(key, defaultKey == null ? null : new ResourceLocation(defaultKey));
    }
}
