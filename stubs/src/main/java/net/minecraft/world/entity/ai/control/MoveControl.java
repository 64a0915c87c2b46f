// Stand-in for Minecraft's MoveControl: turns a mob toward its wanted point and sets its walking speed.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    protected final Mob f_24974_;   // mob
    protected double f_24975_, f_24976_, f_24977_; // wantedX, wantedY, wantedZ
    protected double f_24978_;      // speedModifier
    private boolean moving;

    public MoveControl(Mob mob) { this.f_24974_ = mob; }

    // setWantedPosition
    public void m_6849_(double x, double y, double z, double speed) {
        f_24975_ = x; f_24976_ = y; f_24977_ = z;
        f_24978_ = speed;
        moving = true;
    }

    // tick
    public void m_8126_() {
        if (!moving) {
            f_24974_.m_21564_(0.0F);
            return;
        }
        moving = false;
        double dx = f_24975_ - f_24974_.m_20185_(), dz = f_24977_ - f_24974_.m_20189_(), dy = f_24976_ - f_24974_.m_20186_();
        if (dx * dx + dy * dy + dz * dz < 2.5E-7D) {
            f_24974_.m_21564_(0.0F);
            return;
        }
        float yaw = (float) (Mth.m_14136_(dz, dx) * (180F / Math.PI)) - 90.0F;
        f_24974_.m_146922_(m_24991_(f_24974_.m_146908_(), yaw, 90.0F));
        f_24974_.m_7910_((float) (f_24978_ * f_24974_.m_21133_(Attributes.f_22279_)));
        if ((dy > 0.6D && dx * dx + dz * dz < Math.max(1.0F, f_24974_.m_20205_())) || (f_24974_.f_19862_ && f_24974_.m_20096_() && stepAhead(dx, dz))) {
            f_24974_.m_21569_().m_24901_();
        }
    }

    // Stand-in for the path finder's step-up: jump at a blocked spot only when the block ahead has room for the mob above it (a step, not a wall).
    private boolean stepAhead(double dx, double dz) {
        double len = Math.sqrt(dx * dx + dz * dz);
        if (len < 1.0E-4D) return false;
        double reach = 0.3D; // collisions here are against the centre column (Entity.m_6478_)
        net.minecraft.world.level.Level level = f_24974_.m_9236_();
        net.minecraft.core.BlockPos ahead = net.minecraft.core.BlockPos.m_274561_(f_24974_.m_20185_() + dx / len * reach, f_24974_.m_20186_(), f_24974_.m_20189_() + dz / len * reach);
        for (int up = 1; up <= Mth.m_14165_(f_24974_.m_20206_()); up++) {
            net.minecraft.core.BlockPos above = ahead.m_6630_(up);
            if (!level.m_8055_(above).m_60812_(level, above).m_83281_()) return false;
        }
        return true;
    }

    // rotlerp
    protected float m_24991_(float from, float to, float maxStep) {
        float d = Mth.m_14177_(to - from);
        d = Mth.m_14036_(d, -maxStep, maxStep);
        float r = from + d;
        if (r < 0.0F) r += 360.0F; else if (r > 360.0F) r -= 360.0F;
        return r;
    }
}
