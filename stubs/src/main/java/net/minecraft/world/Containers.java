// Stand-in for Minecraft's Containers: drops a container's contents as item entities at a block.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    // dropContents at a block position
    public static void m_19002_(Level level, BlockPos pos, Container container) {
        m_19005_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), container);
    }

    private static void m_19005_(Level level, double x, double y, double z, Container container) {
        for (int i = 0; i < container.m_6643_(); i++) m_18992_(level, x, y, z, container.m_8020_(i));
    }

    // dropItemStack: spawns the stack in random pieces near the point
    public static void m_18992_(Level level, double x, double y, double z, ItemStack stack) {
        while (!stack.m_41619_()) {
            double px = Math.floor(x) + 0.125 + level.f_46441_.m_188500_() * 0.75;
            double py = Math.floor(y) + 0.125 + level.f_46441_.m_188500_() * 0.75;
            double pz = Math.floor(z) + 0.125 + level.f_46441_.m_188500_() * 0.75;
            ItemEntity entity = new ItemEntity(level, px, py, pz, stack.m_41620_(level.f_46441_.m_188503_(21) + 10));
            entity.m_20334_(level.f_46441_.m_216328_(0.0, 0.11485), level.f_46441_.m_216328_(0.2, 0.11485), level.f_46441_.m_216328_(0.0, 0.11485));
            level.m_7967_(entity);
        }
    }
}
