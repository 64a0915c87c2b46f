// Stand-in for Minecraft's FluidState: a fluid with an amount (8 = source) and a falling flag.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public class FluidState {
    private final Fluid type;
    private final int amount;
    private final boolean falling;

    public FluidState(Fluid type, int amount, boolean falling) {
        this.type = type;
        this.amount = amount;
        this.falling = falling;
    }

    // getType
    public Fluid m_76152_() { return type; }
    // isSource
    public boolean m_76170_() { return type.m_7444_(this); }
    // isEmpty
    public boolean m_76178_() { return type == Fluids.f_76191_; }
    // is(Fluid)
    public boolean m_192917_(Fluid fluid) { return type == fluid; }
    // is(TagKey)
    public boolean m_205070_(TagKey<Fluid> tag) { return type.m_205067_(tag); }
    // createLegacyBlock
    public BlockState m_76188_() { return type.m_5804_(this); }

    /**
     * Equality compares type, amount and falling flag; vanilla fluid states are shared instances
     * compared by identity.
     */
    @Override public boolean equals(Object o) { return o instanceof FluidState f && f.type == type && f.amount == amount && f.falling == falling; }
    @Override public int hashCode() { return (type.hashCode() * 31 + amount) * 2 + (falling ? 1 : 0); }
}
