// Stand-in for Minecraft's WaterAnimal: breathes water; out of it for 15 seconds it starts drowning (2 damage a second).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public abstract class WaterAnimal extends PathfinderMob {
    /**
     * The game uses the entity's synced air supply here, and bubble columns refill it too.
     */
    private int airSupply = 300;

    protected WaterAnimal(EntityType<? extends WaterAnimal> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean m_6040_() {
        return true;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (m_9236_().m_5776_() || !m_6084_()) {
            return;
        }
        if (m_20072_()) {
            this.airSupply = 300;
        } else if (--this.airSupply == -20) {
            this.airSupply = 0;
            m_6469_(m_9236_().m_269111_().m_269063_(), 2.0F);
        }
    }
}
