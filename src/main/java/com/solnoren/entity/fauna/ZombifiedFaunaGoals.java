/*
 * Installs one shared hostile goal set on any PathfinderMob through two selectors. The first
 * selector gets floating, melee at the given speed, wandering at the stroll speed, and looking
 * around. The second makes the mob answer whoever hurt it, then pick players, survivors, survivor
 * traders and villagers, in that order.
 */
package com.solnoren.entity.fauna;

import com.solnoren.survivor.SurvivorEntity;
import com.solnoren.survivor.SurvivorTraderEntity;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;

public final class ZombifiedFaunaGoals {
    private ZombifiedFaunaGoals() {
    }

    public static void registerBasicHostileGoals(PathfinderMob mob, double attackSpeed, double strollSpeed) {
        // Lower numbers take precedence when goals compete, so floating at 0 comes before
        // everything else.
        mob.f_21345_.m_25352_(0, new FloatGoal(mob));
        mob.f_21345_.m_25352_(2, new MeleeAttackGoal(mob, attackSpeed, true));
        mob.f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(mob, strollSpeed));
        mob.f_21345_.m_25352_(8, new LookAtPlayerGoal(mob, Player.class, 8.0F));
        mob.f_21345_.m_25352_(8, new RandomLookAroundGoal(mob));

        // Retaliation at 1 comes before every nearest-target search.
        mob.f_21346_.m_25352_(1, new HurtByTargetGoal(mob));
        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, Player.class, true));
        mob.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(mob, SurvivorEntity.class, true));
        mob.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(mob, SurvivorTraderEntity.class, true));
        mob.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(mob, AbstractVillager.class, true));
    }
}
