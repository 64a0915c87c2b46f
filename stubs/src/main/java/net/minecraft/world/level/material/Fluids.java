// Stand-in for Minecraft's Fluids: the vanilla fluids, registered under their vanilla ids.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Fluids {
    public static final Fluid f_76191_ = register("empty", new Fluid() {
        @Override public BlockState m_5804_(FluidState state) { return Blocks.f_50016_.m_49966_(); }
    });
    public static final FlowingFluid f_76192_ = register("flowing_water", new FlowingFluid("water", false, 5, () -> Blocks.f_49990_));
    public static final FlowingFluid f_76193_ = register("water", new FlowingFluid("water", true, 5, () -> Blocks.f_49990_));
    public static final FlowingFluid f_76194_ = register("flowing_lava", new FlowingFluid("lava", false, 30, () -> Blocks.f_49991_));
    public static final FlowingFluid f_76195_ = register("lava", new FlowingFluid("lava", true, 30, () -> Blocks.f_49991_));

    static {
        f_76192_.partner = f_76193_;
        f_76193_.partner = f_76192_;
        f_76194_.partner = f_76195_;
        f_76195_.partner = f_76194_;
    }

    private static <T extends Fluid> T register(String id, T fluid) {
        ResourceLocation key = new ResourceLocation(id);
        // An id already taken leaves the new fluid unregistered but still returned; vanilla
        // registration of a duplicate id fails.
        if (!BuiltInRegistries.FLUID.containsKey(key)) BuiltInRegistries.FLUID.register(key, fluid);
        return fluid;
    }
}
