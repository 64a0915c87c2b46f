// Stand-in for Minecraft's AvoidEntityGoal: runs away from the nearest entity of a kind within a distance.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    protected final PathfinderMob f_25015_;   // mob
    private final double walkSpeedModifier;
    private final double sprintSpeedModifier;
    protected T f_25016_;                     // toAvoid
    protected final float f_25017_;           // maxDist
    protected final Class<T> f_25018_;        // avoidClass
    protected final Predicate<LivingEntity> f_25019_; // avoidPredicate
    private Vec3 away;

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeed, double sprintSpeed) {
        this(mob, avoidClass, e -> true, maxDist, walkSpeed, sprintSpeed);
    }

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, Predicate<LivingEntity> predicate, float maxDist, double walkSpeed, double sprintSpeed) {
        this.f_25015_ = mob;
        this.f_25018_ = avoidClass;
        this.f_25019_ = predicate;
        this.f_25017_ = maxDist;
        this.walkSpeedModifier = walkSpeed;
        this.sprintSpeedModifier = sprintSpeed;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        f_25016_ = null;
        double best = Double.MAX_VALUE;
        for (T e : f_25015_.m_9236_().m_6443_(f_25018_, f_25015_.m_20191_().m_82377_(f_25017_, 3.0D, f_25017_), e -> e != f_25015_)) {
            if (!e.m_6084_() || !f_25019_.test(e) || (e instanceof Player p && (p.m_5833_() || p.m_7500_()))) continue;
            double d = e.m_20280_(f_25015_);
            if (d <= (double) (f_25017_ * f_25017_) && d < best) { best = d; f_25016_ = e; }
        }
        if (f_25016_ == null) return false;
        Vec3 dir = f_25015_.m_20182_().m_82546_(f_25016_.m_20182_());
        if (dir.m_165925_() < 1.0E-7D) dir = new Vec3(f_25015_.m_217043_().m_188500_() - 0.5D, 0.0D, f_25015_.m_217043_().m_188500_() - 0.5D);
        // The flee point is always 8 blocks straight away on the horizontal, whereas Minecraft
        // picks a random spot up to 16 blocks off and gives up when no path reaches it.
        Vec3 h = new Vec3(dir.f_82479_, 0.0D, dir.f_82481_).m_82541_().m_82490_(8.0D);
        away = f_25015_.m_20182_().m_82549_(h);
        return f_25016_.m_20238_(away) >= f_25016_.m_20280_(f_25015_);
    }

    @Override public boolean m_8045_() { return !f_25015_.m_21573_().m_26571_(); }
    @Override public void m_8056_() { f_25015_.m_21573_().m_26519_(away.f_82479_, away.f_82480_, away.f_82481_, walkSpeedModifier); }
    @Override public void m_8041_() { f_25016_ = null; }

    @Override
    public void m_8037_() {
        if (f_25016_ == null) return;
        f_25015_.m_21573_().m_26517_(f_25015_.m_20280_(f_25016_) < 49.0D ? sprintSpeedModifier : walkSpeedModifier);
    }
}
