/*
 * Makes the melee goal's attack interval follow the survivor's current class, read on each call,
 * so a SHADOW survivor attacks every 16 ticks and a GUARDIAN every 34.
 */
package com.solnoren.survivor;

import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

public class SurvivorMeleeAttackGoal extends MeleeAttackGoal {
    private final SurvivorEntity survivor;

    public SurvivorMeleeAttackGoal(SurvivorEntity survivor, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        super(survivor, speedModifier, followingTargetEvenIfNotSeen);
        this.survivor = survivor;
    }

    @Override
    protected int m_25566_() {
        return this.survivor.getSurvivorClass().getAttackIntervalTicks();
    }
}
