// Stand-in for Minecraft's TargetGoal: keeps a target while it stays attackable, in range and (if required) seen.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_;           // mob
    protected final boolean f_26136_;       // mustSee
    private final boolean mustReach;
    private int unseenTicks;
    protected LivingEntity f_26137_;        // targetMob
    protected int f_26138_ = 60;            // unseenMemoryTicks

    public TargetGoal(Mob mob, boolean mustSee) { this(mob, mustSee, false); }

    public TargetGoal(Mob mob, boolean mustSee, boolean mustReach) {
        this.f_26135_ = mob;
        this.f_26136_ = mustSee;
        this.mustReach = mustReach;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = f_26135_.m_5448_();
        if (target == null) target = f_26137_;
        if (target == null || !f_26135_.m_6779_(target) || f_26135_.m_7307_(target)) return false;
        double d = m_7623_();
        if (f_26135_.m_20280_(target) > d * d) return false;
        if (f_26136_) {
            if (f_26135_.m_142582_(target)) unseenTicks = 0;
            else if (++unseenTicks > m_186073_(f_26138_)) return false;
        }
        f_26135_.m_6710_(target);
        return true;
    }

    protected double m_7623_() { return f_26135_.m_21133_(Attributes.f_22277_); } // getFollowDistance

    @Override public void m_8056_() { unseenTicks = 0; }

    @Override
    public void m_8041_() {
        f_26135_.m_6710_(null);
        f_26137_ = null;
    }

    // canAttack: alive, attackable, not allied, in follow range and (if required) seen
    protected boolean m_26150_(LivingEntity target, boolean checkSight) {
        // mustReach is never checked here; the real canAttack also turns away targets the mob
        // cannot path to or that lie outside its home restriction.
        if (target == null || target == f_26135_ || !target.m_6084_()) return false;
        if (!f_26135_.m_6779_(target) || !f_26135_.m_6549_(target.m_6095_()) || f_26135_.m_7307_(target)) return false;
        if (target instanceof Player p && (p.m_5833_() || p.m_7500_())) return false;
        double d = Math.max(m_7623_(), 2.0D);
        if (f_26135_.m_20280_(target) > d * d) return false;
        return !checkSight || f_26135_.m_142582_(target);
    }
}
