// Stand-in for Minecraft's FeatureFlags: the vanilla feature flag sets.
package net.minecraft.world.flag;

import java.util.Set;

public class FeatureFlags {
    // VANILLA_SET
    public static final FeatureFlagSet f_244377_ = new FeatureFlagSet(Set.of("vanilla"));
    // DEFAULT_FLAGS
    public static final FeatureFlagSet f_244332_ = f_244377_;
}
