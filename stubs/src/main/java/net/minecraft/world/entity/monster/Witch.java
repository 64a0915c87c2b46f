// Stand-in for Minecraft's Witch: keeps 10 blocks from its target and every 60 ticks "throws" a potion whose effect lands at once; drinks healing when hurt.
package net.minecraft.world.entity.monster;

import java.util.EnumSet;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Attacks and drinks through plain timers and direct effects. The game's witch throws a potion
 * entity whose effects shrink with distance from the splash, and it also drinks water breathing,
 * fire resistance and swiftness.
 */
public class Witch extends PatrollingMonster implements RangedAttackMob {
    private static final EntityDataAccessor<Boolean> DATA_USING_ITEM =
            SynchedEntityData.m_135353_(Witch.class, EntityDataSerializers.f_135035_);
    private int usingTime;

    public Witch(EntityType<? extends Witch> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_34155_() {
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, 26.0D).m_22268_(Attributes.f_22279_, 0.25D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_USING_ITEM, false);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new PotionThrowGoal());
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    public boolean m_34161_() {
        return this.f_19804_.m_135370_(DATA_USING_ITEM);
    }

    @Override
    public void m_8107_() {
        if (!m_9236_().m_5776_() && m_6084_()) {
            if (m_34161_()) {
                if (this.usingTime-- <= 0) {
                    this.f_19804_.m_135381_(DATA_USING_ITEM, false);
                    m_5634_(4.0F); // a potion of healing
                }
            } else if (m_21223_() < m_21233_() && m_217043_().m_188501_() < 0.05F) {
                this.usingTime = 32;
                this.f_19804_.m_135381_(DATA_USING_ITEM, true);
            }
        }
        super.m_8107_();
    }

    // Chooses the potion as the game does; the splash lands on the target at once.
    @Override
    public void m_6504_(LivingEntity target, float velocity) {
        if (m_34161_()) {
            return;
        }
        // Uses squared 3D distance, while the game measures horizontal distance to where the
        // target is heading. The game also heals or regenerates raider targets first.
        double distSqr = m_20280_(target);
        if (distSqr >= 64.0D && !target.m_21023_(MobEffects.f_19597_)) {
            target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 1800, 0), this);
        } else if (target.m_21223_() >= 8.0F && !target.m_21023_(MobEffects.f_19614_)) {
            target.m_147207_(new MobEffectInstance(MobEffects.f_19614_, 900, 0), this);
        } else if (distSqr <= 9.0D && !target.m_21023_(MobEffects.f_19613_) && m_217043_().m_188501_() < 0.25F) {
            target.m_147207_(new MobEffectInstance(MobEffects.f_19613_, 1800, 0), this);
        } else {
            target.m_6469_(m_9236_().m_269111_().m_269333_(this), 6.0F); // instant damage
        }
    }

    // Vanilla RangedAttackGoal(this, 1.0, 60, 10): close in until 10 blocks in sight, then attack every 60 ticks.
    private class PotionThrowGoal extends Goal {
        private int attackTime = -1;
        private int seeTime;

        PotionThrowGoal() {
            m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = m_5448_();
            return target != null && target.m_6084_();
        }

        @Override
        public void m_8041_() {
            this.seeTime = 0;
            this.attackTime = -1;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = m_5448_();
            if (target == null) {
                return;
            }
            double distSqr = m_20280_(target);
            boolean sees = m_142582_(target);
            this.seeTime = sees ? this.seeTime + 1 : 0;
            if (distSqr <= 100.0D && this.seeTime >= 5) {
                m_21573_().m_26573_();
            } else {
                m_21573_().m_5624_(target, 1.0D);
            }
            m_21563_().m_24960_(target, 30.0F, 30.0F);
            if (--this.attackTime == 0) {
                if (!sees) {
                    return;
                }
                float f = (float) Math.sqrt(distSqr) / 10.0F;
                m_6504_(target, Math.max(0.1F, Math.min(1.0F, f)));
                this.attackTime = 60;
            } else if (this.attackTime < 0) {
                this.attackTime = 60;
            }
        }
    }
}
