// Stand-in for Minecraft's FeatureFlagSet: the named experimental features a content entry needs.
package net.minecraft.world.flag;

import java.util.Set;

public final class FeatureFlagSet {
    private final Set<String> flags;

    public FeatureFlagSet(Set<String> flags) {
        this.flags = Set.copyOf(flags);
    }

    @Override
    public boolean equals(Object o) { return o instanceof FeatureFlagSet f && f.flags.equals(this.flags); }

    @Override
    public int hashCode() { return this.flags.hashCode(); }
}
