// Stand-in for Forge's CapabilityProvider: base of capability-exposing game objects (none attached by default).
package net.minecraftforge.common.capabilities;

import net.minecraft.core.Direction;
import net.minecraftforge.common.util.LazyOptional;

public abstract class CapabilityProvider<B> implements ICapabilityProvider {
    private boolean valid = true;

    protected CapabilityProvider(Class<B> baseClass) {}

    /** No attached capabilities here: subclasses override to expose theirs. */
    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) { return LazyOptional.empty(); }

    public void invalidateCaps() { valid = false; }
}
