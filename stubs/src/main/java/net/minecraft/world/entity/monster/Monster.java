// Stand-in for Minecraft's Monster: hostile pathfinder mobs with attack damage and a 5 xp reward.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class Monster extends PathfinderMob implements Enemy {
    protected Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 5;
    }

    public static AttributeSupplier.Builder m_33035_() {
        return Mob.m_21552_().m_22268_(Attributes.f_22281_, 2.0D);
    }

    // Daylight burning shared by the undead kinds: a bare head in the open, in daytime, out of water.
    protected boolean isStandInSunBurnTick() {
        return !m_9236_().m_5776_() && m_9236_().m_46461_() && !m_20072_()
                && m_9236_().m_45527_(m_20183_()) && m_217043_().m_188501_() * 30.0F < 1.2F;
    }

    protected void burnInDaylight() {
        if (m_6084_() && isStandInSunBurnTick() && m_6844_(net.minecraft.world.entity.EquipmentSlot.HEAD).m_41619_()) {
            m_20254_(8);
        }
    }
}
