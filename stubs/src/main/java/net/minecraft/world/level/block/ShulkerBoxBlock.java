// Stand-in for Minecraft's ShulkerBoxBlock: a shulker box that keeps its slots when broken; the mod only tests for it, no vanilla one is registered here.
package net.minecraft.world.level.block;

public class ShulkerBoxBlock extends Block {
    public ShulkerBoxBlock(Properties properties) { super(properties); }
}
