// Stand-in for Minecraft's LookControl: turns a mob's head toward a point.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    protected final Mob f_24937_;   // mob
    protected float f_24938_;       // yMaxRotSpeed
    protected float f_24939_;       // xMaxRotAngle
    protected int f_186068_;        // lookAtCooldown
    protected double f_24941_, f_24942_, f_24943_; // wantedX, wantedY, wantedZ

    public LookControl(Mob mob) { this.f_24937_ = mob; }

    public void m_24946_(double x, double y, double z) { m_24950_(x, y, z, f_24937_.m_21529_(), f_24937_.m_8132_()); } // setLookAt(x,y,z)

    // setLookAt(Entity, yMax, xMax)
    public void m_24960_(Entity e, float yMax, float xMax) {
        double y = e instanceof LivingEntity ? e.m_20188_() : (e.m_20191_().f_82289_ + e.m_20191_().f_82292_) / 2.0D;
        m_24950_(e.m_20185_(), y, e.m_20189_(), yMax, xMax);
    }

    // setLookAt(x, y, z, yMax, xMax)
    public void m_24950_(double x, double y, double z, float yMax, float xMax) {
        f_24941_ = x; f_24942_ = y; f_24943_ = z;
        f_24938_ = yMax; f_24939_ = xMax;
        f_186068_ = 2;
    }

    // tick
    public void m_8128_() {
        // Unlike Minecraft's tick, this one neither resets the pitch first nor clamps the head yaw
        // back toward the body yaw afterwards.
        if (f_186068_ > 0) {
            --f_186068_;
            double dx = f_24941_ - f_24937_.m_20185_(), dy = f_24942_ - f_24937_.m_20188_(), dz = f_24943_ - f_24937_.m_20189_();
            double h = Math.sqrt(dx * dx + dz * dz);
            if (Math.abs(dz) > 1.0E-5D || Math.abs(dx) > 1.0E-5D) {
                float yaw = (float) (Mth.m_14136_(dz, dx) * (180F / Math.PI)) - 90.0F;
                f_24937_.f_20885_ = rotateTowards(f_24937_.f_20885_, yaw, f_24938_);
            }
            // Pitch is turned even when the point sits at the eye, a case Minecraft skips.
            float pitch = (float) (-(Mth.m_14136_(dy, h) * (180F / Math.PI)));
            f_24937_.m_146926_(rotateTowards(f_24937_.m_146909_(), pitch, f_24939_));
        } else {
            f_24937_.f_20885_ = rotateTowards(f_24937_.f_20885_, f_24937_.f_20883_, 10.0F);
        }
    }

    protected float rotateTowards(float from, float to, float maxDelta) {
        float d = Mth.m_14118_(from, to);
        return from + Mth.m_14036_(d, -maxDelta, maxDelta);
    }
}
