// Stand-in for Minecraft's PolarBear: neutral until hurt, then mauls its attacker (no special food).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class PolarBear extends Animal {
    public PolarBear(EntityType<? extends PolarBear> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_29560_() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 30.0D).m_22268_(Attributes.f_22277_, 20.0D).m_22268_(Attributes.f_22279_, 0.25D).m_22268_(Attributes.f_22281_, 6.0D);
    }

    @Override
    protected void m_8099_() {
        addStandInWanderGoals(1.0D);
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.25D, true));
        // The game's bear also goes for players near its cubs and rallies nearby bears when hurt;
        // here it only hits back.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    public boolean m_6898_(ItemStack stack) {
        return false;
    }
}
