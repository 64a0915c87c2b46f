// Stand-in for Minecraft's WallBannerBlock: a banner hung on a wall; the mod only tests for it, no vanilla one is registered here.
package net.minecraft.world.level.block;

public class WallBannerBlock extends Block {
    public WallBannerBlock(Properties properties) { super(properties); }
}
