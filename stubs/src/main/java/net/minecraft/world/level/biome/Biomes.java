// Stand-in for Minecraft's Biomes: keys of the vanilla biomes, each registered with a plain Biome.
package net.minecraft.world.level.biome;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Biomes {
    public static final ResourceKey<Biome> f_48202_ = register("plains", 0.8F, true);
    public static final ResourceKey<Biome> f_48209_ = register("nether_wastes", 2.0F, false);
    public static final ResourceKey<Biome> f_48199_ = register("soul_sand_valley", 2.0F, false);
    public static final ResourceKey<Biome> f_48200_ = register("crimson_forest", 2.0F, false);
    public static final ResourceKey<Biome> f_48201_ = register("warped_forest", 2.0F, false);
    public static final ResourceKey<Biome> f_48175_ = register("basalt_deltas", 2.0F, false);
    public static final ResourceKey<Biome> f_48210_ = register("the_end", 0.5F, false);

    private static ResourceKey<Biome> register(String name, float temperature, boolean precipitation) {
        ResourceLocation id = new ResourceLocation(name);
        MappedRegistry<Biome> registry = BuiltInRegistries.byKey(Registries.f_256952_);
        // Unlike Minecraft, whose Biomes only builds keys, this also registers a plain Biome.
        if (!registry.containsKey(id)) registry.register(id, new Biome(temperature, precipitation));
        return ResourceKey.m_135785_(Registries.f_256952_, id);
    }
}
