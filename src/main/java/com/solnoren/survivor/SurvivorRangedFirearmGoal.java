/*
 * Runs a firearm attack for a survivor. The goal holds while the survivor has a live, valid target
 * and a usable firearm. Each tick it turns the survivor's look toward the target, then either
 * walks closer or stops and calls tryFireEquippedFirearm, depending on the squared distance.
 */
package com.solnoren.survivor;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

public class SurvivorRangedFirearmGoal extends Goal {
    private final SurvivorEntity survivor;

    public SurvivorRangedFirearmGoal(SurvivorEntity survivor) {
        this.survivor = survivor;
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.survivor.m_5448_();
        return target != null
                && target.m_6084_()
                && this.survivor.canUseEquippedFirearm()
                && this.survivor.isValidSurvivorTarget(target);
    }

    @Override
    public boolean m_8045_() {
        // Continuation reuses the start test, so the goal ends on the first tick any start
        // condition fails.
        return this.m_8036_();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.survivor.m_5448_();
        if (target == null) return;

        double range = this.survivor.getEquippedFirearmRange();
        double distanceSqr = this.survivor.m_20280_(target);
        this.survivor.m_21563_().m_24960_(target, 30.0F, 30.0F);

        // In this branch the survivor never approaches: it makes the same navigation call as the
        // close-range branch and fires only within the full range.
        if (this.survivor.m_21827_()) {
            this.survivor.m_21573_().m_26573_();
            if (distanceSqr <= range * range) {
                this.survivor.tryFireEquippedFirearm(target);
            }
            return;
        }

        // The threshold is 0.72 of range squared, about 0.85 of range: with range 20 the survivor
        // walks in until within roughly 17 blocks, then stops and fires.
        if (distanceSqr > range * range * 0.72D) {
            this.survivor.m_21573_().m_5624_(target, 1.06D);
        } else {
            this.survivor.m_21573_().m_26573_();
            this.survivor.tryFireEquippedFirearm(target);
        }
    }
}
