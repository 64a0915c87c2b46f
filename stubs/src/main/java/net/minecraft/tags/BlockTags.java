// Stand-in for Minecraft's BlockTags: the tags of this kind the mod checks (members in data/minecraft/tags).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> f_13035_ = create("leaves"); // LEAVES
    public static final TagKey<Block> f_13106_ = create("logs"); // LOGS
    public static final TagKey<Block> f_13090_ = create("planks"); // PLANKS
    public static final TagKey<Block> f_13104_ = create("saplings"); // SAPLINGS
    public static final TagKey<Block> f_13039_ = create("fences"); // FENCES
    public static final TagKey<Block> f_13055_ = create("walls"); // WALLS
    public static final TagKey<Block> f_144280_ = create("mineable/axe"); // MINEABLE_WITH_AXE
    public static final TagKey<Block> f_144282_ = create("mineable/pickaxe"); // MINEABLE_WITH_PICKAXE
    public static final TagKey<Block> f_144274_ = create("dirt"); // DIRT

    private static TagKey<Block> create(String name) {
        return TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("minecraft", name));
    }
}
