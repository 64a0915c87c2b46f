// Stand-in for Minecraft's Bootstrap: class-loads the vanilla constant holders so their entries are registered.
package net.minecraft.server;

public class Bootstrap {
    private static volatile boolean done;

    private static final String[] HOLDERS = {
            "net.minecraft.world.level.block.Blocks",
            "net.minecraft.world.item.Items",
            "net.minecraft.world.entity.EntityType",
            "net.minecraft.world.level.block.entity.BlockEntityType",
            "net.minecraft.world.effect.MobEffects",
            "net.minecraft.world.entity.ai.attributes.Attributes",
            "net.minecraft.sounds.SoundEvents",
            "net.minecraft.core.particles.ParticleTypes",
            "net.minecraft.world.inventory.MenuType",
            "net.minecraft.world.item.enchantment.Enchantments",
            "net.minecraft.world.level.material.Fluids",
            "net.minecraft.world.level.biome.Biomes",
    };

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        ClassLoader loader = Bootstrap.class.getClassLoader();
        for (String name : HOLDERS) {
            try {
                // Only loads and initialises each holder class; the game's bootstrap also sets up
                // the built-in registries and other game systems.
                Class.forName(name, true, loader);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Missing vanilla holder " + name, e);
            }
        }
    }
}
