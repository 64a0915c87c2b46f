// Stand-in for Minecraft's Fluid: a kind of fluid (empty, water, lava, flowing or source).
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Fluid {
    private final FluidState defaultState;

    protected Fluid() { this.defaultState = new FluidState(this, 0, false); }

    // defaultFluidState
    public final FluidState m_76145_() { return defaultState; }

    // isSource
    public boolean m_7444_(FluidState state) { return false; }

    // getTickDelay
    public int m_6718_(LevelReader level) { return 0; }

    // createLegacyBlock
    public abstract BlockState m_5804_(FluidState state);

    // is(TagKey): vanilla fluid tags hold the still and flowing kinds of one fluid
    public boolean m_205067_(TagKey<Fluid> tag) { return tag.contains(net.minecraft.core.registries.BuiltInRegistries.FLUID.getKey(this)); }
}
