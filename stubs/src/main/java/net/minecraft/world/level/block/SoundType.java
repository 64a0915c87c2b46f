// Stand-in for Minecraft's SoundType: a named set of block sounds with volume and pitch (sounds are not played here).
package net.minecraft.world.level.block;

/**
 * Holds only a name, volume and pitch. Vanilla SoundType also carries the break, step, place, hit
 * and fall sound events, which this stub lacks.
 */
public class SoundType {
    public static final SoundType f_56736_ = new SoundType("wood", 1.0F, 1.0F);
    public static final SoundType f_56739_ = new SoundType("gravel", 1.0F, 1.0F);
    public static final SoundType f_56740_ = new SoundType("grass", 1.0F, 1.0F);
    public static final SoundType f_56742_ = new SoundType("stone", 1.0F, 1.0F);
    public static final SoundType f_56743_ = new SoundType("metal", 1.0F, 1.5F);
    public static final SoundType f_56744_ = new SoundType("glass", 1.0F, 1.0F);
    public static final SoundType f_56745_ = new SoundType("wool", 1.0F, 1.0F);
    public static final SoundType f_56746_ = new SoundType("sand", 1.0F, 1.0F);
    public static final SoundType f_56711_ = new SoundType("crop", 1.0F, 1.0F);
    public static final SoundType f_56712_ = new SoundType("hard_crop", 1.0F, 1.0F);
    public static final SoundType f_56718_ = new SoundType("anvil", 0.3F, 1.0F);
    public static final SoundType f_56723_ = new SoundType("nether_ore", 1.0F, 1.0F);
    public static final SoundType f_56724_ = new SoundType("bone_block", 1.0F, 1.0F);
    public static final SoundType f_56760_ = new SoundType("vine", 1.0F, 1.0F);
    public static final SoundType f_154653_ = new SoundType("candle", 1.0F, 1.0F);
    public static final SoundType f_154663_ = new SoundType("calcite", 1.0F, 1.0F);
    public static final SoundType f_154669_ = new SoundType("moss_carpet", 1.0F, 1.0F);
    public static final SoundType f_154677_ = new SoundType("deepslate", 1.0F, 1.0F);
    public static final SoundType f_222469_ = new SoundType("mud", 1.0F, 1.0F);

    private final String name;
    public final float f_56726_; // volume
    public final float f_56727_; // pitch

    public SoundType(String name, float volume, float pitch) {
        this.name = name;
        this.f_56726_ = volume;
        this.f_56727_ = pitch;
    }

    @Override public String toString() { return "SoundType{" + name + "}"; }
}
