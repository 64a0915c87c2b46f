// Stand-in for Minecraft's MoveTowardsTargetGoal: walks toward the target while it is within a distance.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MoveTowardsTargetGoal extends Goal {
    private final PathfinderMob mob;
    private LivingEntity target;
    private double wantedX, wantedY, wantedZ;
    private final double speedModifier;
    private final float within;

    public MoveTowardsTargetGoal(PathfinderMob mob, double speed, float within) {
        this.mob = mob;
        this.speedModifier = speed;
        this.within = within;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        target = mob.m_5448_();
        if (target == null) return false;
        if (target.m_20280_(mob) > (double) (within * within)) return false;
        // Aims at the target's exact spot, whereas the real goal picks a random point toward it
        // and fails when none is found.
        wantedX = target.m_20185_();
        wantedY = target.m_20186_();
        wantedZ = target.m_20189_();
        return true;
    }

    @Override
    public boolean m_8045_() {
        return !mob.m_21573_().m_26571_() && target.m_6084_() && target.m_20280_(mob) < (double) (within * within);
    }

    @Override public void m_8041_() { target = null; }
    @Override public void m_8056_() { mob.m_21573_().m_26519_(wantedX, wantedY, wantedZ, speedModifier); }
}
