// Stand-in for Minecraft's BannerBlock: a standing banner; the mod only tests for it, no vanilla one is registered here.
package net.minecraft.world.level.block;

public class BannerBlock extends Block {
    public BannerBlock(Properties properties) { super(properties); }
}
