// Stand-in for Minecraft's WorldBorder: the square border of a level (centre and size).
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;

public class WorldBorder {
    private double centerX, centerZ;
    private double size = 5.9999968E7D;

    // isWithinBounds(pos)
    public boolean m_61937_(BlockPos pos) {
        return pos.m_123341_() + 1 > m_61955_() && pos.m_123341_() < m_61957_() && pos.m_123343_() + 1 > m_61956_() && pos.m_123343_() < m_61958_();
    }
    // isWithinBounds(x, z)
    public boolean m_156093_(double x, double z) { return x >= m_61955_() && x < m_61957_() && z >= m_61956_() && z < m_61958_(); }
    // isWithinBounds(box)
    public boolean m_61935_(AABB box) { return box.f_82291_ > m_61955_() && box.f_82288_ < m_61957_() && box.f_82293_ > m_61956_() && box.f_82290_ < m_61958_(); }
    // getMinX / getMinZ / getMaxX / getMaxZ
    public double m_61955_() { return centerX - size / 2.0D; }
    public double m_61956_() { return centerZ - size / 2.0D; }
    public double m_61957_() { return centerX + size / 2.0D; }
    public double m_61958_() { return centerZ + size / 2.0D; }
    // getCenterX / getCenterZ / getSize
    public double m_6347_() { return centerX; }
    public double m_6345_() { return centerZ; }
    public double m_61959_() { return size; }
    // setCenter / setSize
    public void m_61949_(double x, double z) { centerX = x; centerZ = z; }
    public void m_61917_(double newSize) { size = newSize; }
}
