// Stand-in for Minecraft's AirItem: the item of the empty stack.
package net.minecraft.world.item;

public class AirItem extends Item {
    public AirItem(Item.Properties properties) {
        super(properties);
    }
}
