// Stand-in for Minecraft's WorldBorder: the square border of a level (centre and size).
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    private double centerX, centerZ;
    private double size = 5.9999968E7D;

    // isWithinBounds(pos)
    public boolean m_61937_(BlockPos pos) {
        return pos.m_123341_() + 1 > m_61955_() && pos.m_123341_() < m_61957_() && pos.m_123343_() + 1 > m_61956_() && pos.m_123343_() < m_61958_();
    }
    // getMinX / getMinZ / getMaxX / getMaxZ
    public double m_61955_() { return centerX - size / 2.0D; }
    public double m_61956_() { return centerZ - size / 2.0D; }
    public double m_61957_() { return centerX + size / 2.0D; }
    public double m_61958_() { return centerZ + size / 2.0D; }
}
