// Stand-in for Minecraft's CompassItem: a compass, pointing at a lodestone when its tag names one.
package net.minecraft.world.item;

public class CompassItem extends Item {
    public CompassItem(Item.Properties properties) {
        super(properties);
    }
}
