// Stand-in for Minecraft's ParticleTypes: the vanilla particle types the mod names, registered under their vanilla ids.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    public static final ParticleType<BlockParticleOption> f_123794_ = register("block", new ParticleType<BlockParticleOption>(false) {});
    public static final ParticleType<DustParticleOptions> f_123805_ = register("dust", new ParticleType<DustParticleOptions>(false) {});
    public static final SimpleParticleType f_123744_ = simple("flame");
    public static final SimpleParticleType f_123745_ = simple("soul_fire_flame");
    public static final SimpleParticleType f_123749_ = simple("composter");
    public static final SimpleParticleType f_123750_ = simple("heart");
    public static final SimpleParticleType f_123755_ = simple("large_smoke");
    public static final SimpleParticleType f_123756_ = simple("lava");
    public static final SimpleParticleType f_123758_ = simple("note");
    public static final SimpleParticleType f_123759_ = simple("poof");
    public static final SimpleParticleType f_123760_ = simple("portal");
    public static final SimpleParticleType f_123762_ = simple("smoke");
    public static final SimpleParticleType f_123765_ = simple("squid_ink");
    public static final SimpleParticleType f_123769_ = simple("splash");
    public static final SimpleParticleType f_123771_ = simple("witch");
    public static final SimpleParticleType f_123777_ = simple("campfire_cosy_smoke");
    public static final SimpleParticleType f_123783_ = simple("ash");
    public static final SimpleParticleType f_123784_ = simple("crimson_spore");
    public static final SimpleParticleType f_123789_ = simple("reverse_portal");
    public static final SimpleParticleType f_123790_ = simple("white_ash");
    public static final SimpleParticleType f_123792_ = simple("angry_villager");
    public static final SimpleParticleType f_123795_ = simple("bubble");
    public static final SimpleParticleType f_123796_ = simple("cloud");
    public static final SimpleParticleType f_123797_ = simple("crit");
    public static final SimpleParticleType f_123798_ = simple("damage_indicator");
    public static final SimpleParticleType f_123799_ = simple("dragon_breath");
    public static final SimpleParticleType f_123810_ = simple("end_rod");
    public static final SimpleParticleType f_123812_ = simple("explosion_emitter");
    public static final SimpleParticleType f_123813_ = simple("explosion");
    public static final SimpleParticleType f_175827_ = simple("small_flame");
    public static final SimpleParticleType f_175830_ = simple("glow");
    public static final SimpleParticleType f_175833_ = simple("spore_blossom_air");
    public static final SimpleParticleType f_235902_ = simple("sonic_boom");

    /**
     * Every type here gets overrideLimiter false, but the game registers explosion and
     * explosion_emitter with true, which lets those particles be shown past its usual particle
     * limits.
     */
    private static SimpleParticleType simple(String id) {
        return register(id, new SimpleParticleType(false));
    }

    private static <T extends ParticleType<?>> T register(String id, T type) {
        BuiltInRegistries.PARTICLE_TYPE.register(new ResourceLocation("minecraft", id), type);
        return type;
    }
}
