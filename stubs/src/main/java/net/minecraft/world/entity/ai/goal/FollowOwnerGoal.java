// Stand-in for Minecraft's FollowOwnerGoal: a tamed animal walks after its owner, teleporting when far behind.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class FollowOwnerGoal extends Goal {
    private final TamableAnimal tamable;
    private LivingEntity owner;
    private final double speedModifier;
    private int timeToRecalcPath;
    private final float stopDistance;
    private final float startDistance;
    private final boolean canFly;

    public FollowOwnerGoal(TamableAnimal tamable, double speed, float startDistance, float stopDistance, boolean canFly) {
        this.tamable = tamable;
        this.speedModifier = speed;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        this.canFly = canFly;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private boolean unableToMove() { return tamable.m_21827_() || tamable.m_20159_(); }

    @Override
    public boolean m_8036_() {
        LivingEntity o = tamable.m_269323_();
        if (o == null || o.m_5833_() || unableToMove()) return false;
        if (tamable.m_20280_(o) < (double) (startDistance * startDistance)) return false;
        owner = o;
        return true;
    }

    @Override
    public boolean m_8045_() {
        if (tamable.m_21573_().m_26571_() || unableToMove()) return false;
        return tamable.m_20280_(owner) > (double) (stopDistance * stopDistance);
    }

    /**
     * Minecraft also lifts the water path penalty while following and restores it in stop; this
     * stub does neither.
     */
    @Override public void m_8056_() { timeToRecalcPath = 0; }
    @Override public void m_8041_() { owner = null; tamable.m_21573_().m_26573_(); }

    @Override
    public void m_8037_() {
        tamable.m_21563_().m_24960_(owner, 10.0F, (float) tamable.m_8132_());
        if (--timeToRecalcPath > 0) return;
        timeToRecalcPath = m_183277_(10);
        if (tamable.m_20280_(owner) >= 144.0D) teleportToOwner();
        else tamable.m_21573_().m_5624_(owner, speedModifier);
    }

    private void teleportToOwner() {
        BlockPos pos = owner.m_20183_();
        for (int i = 0; i < 10; i++) {
            // Height is never varied, whereas Minecraft also tries one block up or down, and its
            // walkable-path and collision checks become plain air checks here.
            int dx = tamable.m_217043_().m_188503_(7) - 3, dz = tamable.m_217043_().m_188503_(7) - 3;
            if (Math.abs(dx) < 2 && Math.abs(dz) < 2) continue;
            BlockPos at = pos.m_7918_(dx, 0, dz);
            if (tamable.m_9236_().m_8055_(at).m_60795_() && tamable.m_9236_().m_8055_(at.m_7494_()).m_60795_()
                    && (canFly || !tamable.m_9236_().m_8055_(at.m_7495_()).m_60795_())) {
                tamable.m_7678_(at.m_123341_() + 0.5D, at.m_123342_(), at.m_123343_() + 0.5D, tamable.m_146908_(), tamable.m_146909_());
                tamable.m_21573_().m_26573_();
                return;
            }
        }
    }
}
