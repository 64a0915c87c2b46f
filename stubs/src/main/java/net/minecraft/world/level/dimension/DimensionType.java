// Stand-in for Minecraft's DimensionType: fixed time, sky light, ceiling and build range of a dimension.
package net.minecraft.world.level.dimension;

import java.util.OptionalLong;

public class DimensionType {
    public static final float[] f_63844_ = new float[]{1.0F, 0.75F, 0.5F, 0.25F, 0.0F, 0.25F, 0.5F, 0.75F}; // MOON_BRIGHTNESS_PER_PHASE

    // Stand-in: the three vanilla dimension types
    public static final DimensionType OVERWORLD = new DimensionType(OptionalLong.empty(), true, false, false, true, -64, 384);
    public static final DimensionType NETHER = new DimensionType(OptionalLong.of(18000L), false, true, true, false, 0, 256);
    public static final DimensionType END = new DimensionType(OptionalLong.of(6000L), false, false, false, false, 0, 256);

    private final OptionalLong fixedTime;
    private final boolean hasSkyLight, hasCeiling, ultraWarm, natural;
    private final int minY, height;

    public DimensionType(OptionalLong fixedTime, boolean hasSkyLight, boolean hasCeiling, boolean ultraWarm, boolean natural, int minY, int height) {
        this.fixedTime = fixedTime;
        this.hasSkyLight = hasSkyLight;
        this.hasCeiling = hasCeiling;
        this.ultraWarm = ultraWarm;
        this.natural = natural;
        this.minY = minY;
        this.height = height;
    }

    // hasFixedTime
    public boolean m_63967_() { return fixedTime.isPresent(); }
    // hasSkyLight
    public boolean m_63935_() { return hasSkyLight; }
    // ultraWarm
    public boolean m_63951_() { return ultraWarm; }
    // natural
    public boolean m_63956_() { return natural; }
    // minY
    public int m_156732_() { return minY; }
    // height
    public int m_156733_() { return height; }

    // timeOfDay: the sun angle (0..1) at a day time, vanilla's curve
    public float m_63904_(long dayTime) {
        double d0 = frac((double) fixedTime.orElse(dayTime) / 24000.0D - 0.25D);
        double d1 = 0.5D - Math.cos(d0 * Math.PI) / 2.0D;
        return (float) (d0 * 2.0D + d1) / 3.0F;
    }

    // moonPhase
    public int m_63936_(long dayTime) { return (int) (dayTime / 24000L % 8L + 8L) % 8; }

    private static double frac(double v) { return v - Math.floor(v); }
}
