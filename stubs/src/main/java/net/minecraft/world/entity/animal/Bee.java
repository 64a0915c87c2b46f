// Stand-in for Minecraft's Bee: neutral until hurt, then stings (poison, 10 seconds) and dies within a minute of stinging; breeds on flowers (no flight paths, hives or pollen).
package net.minecraft.world.entity.animal;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Bee extends Animal {
    /** Ticks left to live once the bee has stung; 0 while it has not. */
    private int stingDeathTicks;

    public Bee(EntityType<? extends Bee> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_27858_() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 10.0D).m_22268_(Attributes.f_22280_, 0.6D).m_22268_(Attributes.f_22279_, 0.3D).m_22268_(Attributes.f_22281_, 2.0D).m_22268_(Attributes.f_22277_, 48.0D);
    }

    @Override
    protected void m_8099_() {
        addStandInWanderGoals(1.0D);
        this.f_21345_.m_25352_(0, new MeleeAttackGoal(this, 1.4D, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    public boolean m_6898_(ItemStack stack) {
        return isStandInItem(stack, "dandelion", "poppy", "blue_orchid", "allium", "azure_bluet", "red_tulip", "orange_tulip", "white_tulip", "pink_tulip", "oxeye_daisy", "cornflower", "lily_of_the_valley", "sunflower", "lilac", "rose_bush", "peony");
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hurt = super.m_7327_(target);
        if (hurt && target instanceof LivingEntity living) {
            living.m_147207_(new MobEffectInstance(MobEffects.f_19614_, 10 * 20, 0), this);
        }
        if (hurt && stingDeathTicks == 0) {
            stingDeathTicks = 1 + f_19796_.m_188503_(60 * 20);
        }
        return hurt;
    }

    // customServerAiStep: a bee that has stung dies when its time runs out
    @Override
    protected void m_8024_() {
        super.m_8024_();
        if (stingDeathTicks > 0 && --stingDeathTicks == 0) {
            m_6469_(m_269291_().m_269264_(), m_21223_());
        }
    }
}
