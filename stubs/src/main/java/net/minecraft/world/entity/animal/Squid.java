// Stand-in for Minecraft's Squid: swims along its movement vector while in water (a random new one now and then); sinks out of water.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Squid extends WaterAnimal {
    private float tx;
    private float ty;
    private float tz;

    public Squid(EntityType<? extends Squid> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_29988_() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 10.0D);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new RandomMovementGoal());
    }

    public void m_29958_(float x, float y, float z) {
        this.tx = x;
        this.ty = y;
        this.tz = z;
    }

    private boolean hasMovementVector() {
        return this.tx != 0.0F || this.ty != 0.0F || this.tz != 0.0F;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (!m_9236_().m_5776_() && m_20072_()) {
            m_20256_(new Vec3(this.tx, this.ty, this.tz));
        }
    }

    // Picks a new random heading (0.2 blocks a tick) one tick in 50, or when it has none.
    private class RandomMovementGoal extends Goal {
        @Override
        public boolean m_8036_() {
            return true;
        }

        @Override
        public void m_8037_() {
            if (m_217043_().m_188503_(50) == 0 || !m_20072_() || !hasMovementVector()) {
                float angle = m_217043_().m_188501_() * ((float) Math.PI * 2.0F);
                m_29958_((float) Math.cos(angle) * 0.2F, -0.1F + m_217043_().m_188501_() * 0.2F, (float) Math.sin(angle) * 0.2F);
            }
        }
    }
}
