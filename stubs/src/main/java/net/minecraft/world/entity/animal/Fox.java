// Stand-in for Minecraft's Fox: hunts chickens and breeds on berries (no sleeping or item carrying).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Fox extends Animal {
    public Fox(EntityType<? extends Fox> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_28553_() {
        return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.3D).m_22268_(Attributes.f_22276_, 10.0D).m_22268_(Attributes.f_22277_, 32.0D).m_22268_(Attributes.f_22281_, 2.0D);
    }

    @Override
    protected void m_8099_() {
        addStandInWanderGoals(1.0D);
        this.f_21345_.m_25352_(3, new MeleeAttackGoal(this, 1.2D, true));
        // The game's Fox also hunts rabbits, fish and baby turtles; here chickens are its only
        // target.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Chicken.class, false));
    }

    @Override
    public boolean m_6898_(ItemStack stack) {
        return isStandInItem(stack, "sweet_berries", "glow_berries");
    }
}
