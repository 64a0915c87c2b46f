// Stand-in for Minecraft's RandomStrollGoal: now and then walks to a random nearby spot.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class RandomStrollGoal extends Goal {
    protected final PathfinderMob f_25725_;    // mob
    protected double f_25726_, f_25727_, f_25728_; // wantedX, wantedY, wantedZ
    protected final double f_25729_;            // speedModifier
    protected int f_25730_;                     // interval
    protected boolean f_25731_;                 // forceTrigger
    private final boolean checkNoActionTime;

    public RandomStrollGoal(PathfinderMob mob, double speed) { this(mob, speed, 120); }
    public RandomStrollGoal(PathfinderMob mob, double speed, int interval) { this(mob, speed, interval, true); }

    public RandomStrollGoal(PathfinderMob mob, double speed, int interval, boolean checkNoActionTime) {
        this.f_25725_ = mob;
        this.f_25729_ = speed;
        this.f_25730_ = interval;
        this.checkNoActionTime = checkNoActionTime;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (f_25725_.m_20160_()) return false;
        if (!f_25731_) {
            if (checkNoActionTime && f_25725_.m_21216_() >= 100) return false;
            if (f_25725_.m_217043_().m_188503_(m_186073_(f_25730_)) != 0) return false;
        }
        Vec3 pos = m_7037_();
        if (pos == null) return false;
        f_25726_ = pos.f_82479_;
        f_25727_ = pos.f_82480_;
        f_25728_ = pos.f_82481_;
        f_25731_ = false;
        return true;
    }

    // getPosition: a random point up to 10 blocks away at the mob's height
    protected Vec3 m_7037_() {
        // Always returns a point 1 to 10 blocks away at the mob's own height and never null,
        // unlike the real goal, which asks DefaultRandomPos for a walkable spot and may find none.
        double angle = f_25725_.m_217043_().m_188500_() * Math.PI * 2D;
        double dist = 1.0D + f_25725_.m_217043_().m_188500_() * 9.0D;
        return new Vec3(f_25725_.m_20185_() + Math.cos(angle) * dist, f_25725_.m_20186_(), f_25725_.m_20189_() + Math.sin(angle) * dist);
    }

    @Override public boolean m_8045_() { return !f_25725_.m_21573_().m_26571_() && !f_25725_.m_20160_(); }
    @Override public void m_8056_() { f_25725_.m_21573_().m_26519_(f_25726_, f_25727_, f_25728_, f_25729_); }
    @Override public void m_8041_() { f_25725_.m_21573_().m_26573_(); super.m_8041_(); }
}
