/*
 * Defines a turtle-based hostile mob that drops the inherited turtle goals for a plain
 * melee-and-wander set, targeting players, survivors, traders and villagers. Each landed melee hit
 * on a living target adds two status effects. m_6898_ and m_5957_ return false for every input.
 */
package com.solnoren.entity.fauna;

import com.solnoren.survivor.SurvivorEntity;
import com.solnoren.survivor.SurvivorTraderEntity;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Turtle;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ZombieTurtleEntity extends Turtle implements ZombifiedAnimal {
    public ZombieTurtleEntity(EntityType<? extends ZombieTurtleEntity> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 7;
    }

    public static AttributeSupplier.Builder m_30207_() {
        // Adds seven attribute values on top of the turtle builder (46, 10, 3, 6, 0.24, 28 and
        // 0.72); attributes not listed keep their turtle values.
        return Turtle.m_30207_()
            .m_22268_(Attributes.f_22276_, 46.0D)
            .m_22268_(Attributes.f_22284_, 10.0D)
            .m_22268_(Attributes.f_22285_, 3.0D)
            .m_22268_(Attributes.f_22281_, 6.0D)
            .m_22268_(Attributes.f_22279_, 0.24D)
            .m_22268_(Attributes.f_22277_, 28.0D)
            .m_22268_(Attributes.f_22278_, 0.72D);
    }

    @Override
    protected void m_8099_() {
        // super is not called, so only the goals listed here run. FloatGoal at 0 and melee at 1
        // take precedence over strolling and looking around at 7 to 9.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Uses a chase speed factor of 1.08; true keeps the mob following a target even when it
        // cannot see it.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.08D, true));
        this.f_21345_.m_25352_(7, new RandomStrollGoal(this, 0.72D));
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
        // Target order matches the zombie squid: retaliation first, then players, survivors,
        // traders and villagers.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, SurvivorEntity.class, true));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, SurvivorTraderEntity.class, true));
        this.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, true));
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hurt = super.m_7327_(target);
        // Effects follow only a landed hit on a living target: one lasts 80 ticks at amplifier 1
        // (level II), the other 90 ticks at amplifier 0.
        if (hurt && target instanceof LivingEntity livingTarget) {
            livingTarget.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 1, true, true, true));
            livingTarget.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 90, 0, true, true, true));
        }
        return hurt;
    }

    @Override
    public boolean m_6898_(ItemStack stack) {
        return false;
    }

    @Override
    public boolean m_5957_() {
        return false;
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }
}
