// Stand-in for Minecraft's Drowned: a zombie at home in water whose ranged throw lands at once (no trident entity).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Drowned extends Zombie implements RangedAttackMob {
    public Drowned(EntityType<? extends Drowned> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean m_6040_() {
        return true;
    }

    @Override
    protected boolean m_7593_() {
        return false;
    }

    // A thrown trident deals 8 damage; here it hits the target directly.
    @Override
    public void m_6504_(LivingEntity target, float velocity) {
        target.m_6469_(m_9236_().m_269111_().m_269333_(this), 8.0F);
    }
}
