// Stand-in for Minecraft's RangedAttackMob: mobs that attack a target from a distance.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;

public interface RangedAttackMob {
    void m_6504_(LivingEntity target, float velocity);
}
