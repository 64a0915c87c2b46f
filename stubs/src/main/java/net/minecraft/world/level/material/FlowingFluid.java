// Stand-in for Minecraft's FlowingFluid: water and lava, with a source and a flowing kind.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class FlowingFluid extends Fluid {
    private final String tagPath;
    private final boolean source;
    private final int tickDelay;
    private final java.util.function.Supplier<Block> block;
    FlowingFluid partner;

    protected FlowingFluid(String tagPath, boolean source, int tickDelay, java.util.function.Supplier<Block> block) {
        this.tagPath = tagPath;
        this.source = source;
        this.tickDelay = tickDelay;
        this.block = block;
    }

    // getSource
    public Fluid m_5615_() { return source ? this : partner; }

    // getSource(falling)
    public FluidState m_76068_(boolean falling) { return new FluidState(m_5615_(), 8, falling); }

    @Override public boolean m_7444_(FluidState state) { return source; }
    @Override public int m_6718_(LevelReader level) {
        return tagPath.equals("lava") && level.m_6042_().m_63951_() ? tickDelay / 3 : tickDelay;
    }
    /**
     * The state's amount and falling flag are ignored and the block's default state is returned;
     * vanilla sets the liquid block's level from them.
     */
    @Override public BlockState m_5804_(FluidState state) { return block.get().m_49966_(); }
    @Override public boolean m_205067_(TagKey<Fluid> tag) {
        // vanilla's own fluid tags (minecraft:water, minecraft:lava) hold both kinds of their fluid
        return tag.contains(net.minecraft.core.registries.BuiltInRegistries.FLUID.getKey(this))
                || tag.f_203868_().equals(new net.minecraft.resources.ResourceLocation(tagPath));
    }
}
