// Stand-in for Minecraft's Enchantments: the vanilla enchantments the mod and the stand-in use, registered under vanilla ids.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Enchantments {
    // SILK_TOUCH
    public static final Enchantment f_44985_ = register("silk_touch", new Enchantment(1, false));
    // UNBREAKING
    public static final Enchantment f_44986_ = register("unbreaking", new Enchantment(3, false));

    private static Enchantment register(String name, Enchantment enchantment) {
        BuiltInRegistries.ENCHANTMENT.register(new ResourceLocation("minecraft", name), enchantment);
        return enchantment;
    }
}
