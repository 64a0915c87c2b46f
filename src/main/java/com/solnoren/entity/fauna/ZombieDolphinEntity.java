/*
 * Turns a Dolphin into a hostile mob: m_8099_ keeps the inherited goals and adds InfectedRamGoal
 * plus five targeting goals, and that goal steers toward the current target and calls m_7327_ once
 * it is close enough. m_7327_ and m_8119_ share ramCooldown: a landed hit sets it to 30, each
 * m_8119_ call lowers it by one, and while it is positive m_7327_ refuses every target, so rams
 * come at most once per 30 m_8119_ calls. Each landed hit also gives the target two effects and a
 * push away from the dolphin.
 */
package com.solnoren.entity.fauna;

import com.solnoren.survivor.SurvivorEntity;
import com.solnoren.survivor.SurvivorTraderEntity;

import java.util.EnumSet;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Dolphin;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ZombieDolphinEntity extends Dolphin implements ZombifiedAnimal {
    /**
     * 4.6225 is 2.15 squared, so InfectedRamGoal can compare it directly with m_20280_'s result
     * and rams within a distance of 2.15.
     */
    private static final double RAM_RANGE_SQR = 4.6225;
    /**
     * Positive means m_7327_ rejects every target; it counts down to zero and is only reset by a
     * landed hit.
     */
    private int ramCooldown;

    public ZombieDolphinEntity(EntityType<? extends ZombieDolphinEntity> entityType, Level level) {
        super(entityType, level);
        f_21364_ = 8;
    }

    public static AttributeSupplier.Builder m_28379_() {
        return Dolphin.m_28379_()
                .m_22268_(Attributes.f_22276_, 34.0D)
                .m_22268_(Attributes.f_22281_, 7.0D)
                .m_22268_(Attributes.f_22279_, 1.28D)
                .m_22268_(Attributes.f_22277_, 36.0D)
                .m_22268_(Attributes.f_22278_, 0.22D);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Added after super.m_8099_ so the inherited goals stay; priority 0 puts the ram ahead of
        // them, and the target goals rank retaliation first, then Player, SurvivorEntity,
        // SurvivorTraderEntity and AbstractVillager.
        f_21345_.m_25352_(0, new InfectedRamGoal());
        f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, SurvivorEntity.class, true));
        f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, SurvivorTraderEntity.class, true));
        f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, true));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Stops at zero, so the counter never goes negative.
        if (ramCooldown > 0) {
            ramCooldown--;
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Checked before the superclass call, so during cooldown or against a non-living entity no
        // damage is attempted at all.
        if (ramCooldown > 0 || !(target instanceof LivingEntity living)) {
            return false;
        }

        boolean hurt = super.m_7327_(target);
        // A failed hit leaves ramCooldown untouched, so another attempt may follow on the very
        // next call.
        if (!hurt) {
            return false;
        }

        ramCooldown = 30;
        // Both effects use amplifier 0, with durations of 80 and 45.
        living.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 80, 0, true, true, true));
        living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 45, 0, true, true, true));

        // Knock the target away horizontally; fall back to a fixed direction when overlapping.
        Vec3 push = living.m_20182_().m_82546_(m_20182_());
        // Only x and z of push are kept below, so the fallback (0, 0, 1) sends the target along +z
        // when the two positions nearly coincide; 0.78 sets the horizontal size and 0.24 is the
        // vertical part.
        if (push.m_165925_() < 0.001) {
            push = new Vec3(0.0, 0.0, 1.0);
        }
        Vec3 horizontal = new Vec3(push.f_82479_, 0.0, push.f_82481_).m_82541_().m_82490_(0.78);
        living.m_20256_(living.m_20184_().m_82520_(horizontal.f_82479_, 0.24, horizontal.f_82481_));
        living.f_19864_ = true;
        m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11801_, SoundSource.HOSTILE, 1.0F, 0.72F);
        return true;
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    /**
     * Runs only while there is a live target and m_20072_ holds, and claims MOVE and LOOK so goals
     * needing those flags can't run alongside it.
     */
    private final class InfectedRamGoal extends Goal {
        private InfectedRamGoal() {
            m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = m_5448_();
            return target != null && target.m_6084_() && m_20072_();
        }

        @Override
        public boolean m_8045_() {
            // Same test as starting, so the goal stops as soon as the target is gone, dead or
            // m_20072_ turns false.
            return m_8036_();
        }

        @Override
        public void m_8037_() {
            LivingEntity target = m_5448_();
            if (target == null) {
                return;
            }

            m_21563_().m_24960_(target, 55.0F, 45.0F);
            Vec3 direction = target.m_146892_().m_82546_(m_20182_());
            // Skipped when the target is almost at the dolphin's own position, avoiding a
            // near-zero direction; otherwise each call keeps 0.68 of the old m_20184_ and adds
            // 0.13 along the direction.
            if (direction.m_82556_() > 0.001) {
                m_20256_(m_20184_().m_82490_(0.68).m_82549_(direction.m_82541_().m_82490_(0.13)));
                f_19812_ = true;
            }

            // m_7327_ checks ramCooldown too; testing it here just skips the call during cooldown.
            if (m_20280_(target) <= RAM_RANGE_SQR && ramCooldown <= 0) {
                m_7327_(target);
            }
        }
    }
}
