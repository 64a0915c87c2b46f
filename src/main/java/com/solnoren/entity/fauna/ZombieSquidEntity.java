/*
 * Defines a squid-based hostile mob that hunts through its own swim-and-ink goal and strikes with
 * a cooldown-gated attack. A landed strike adds two status effects, a sound and particles. The
 * inner goal runs only while m_20072_ holds and a live target exists; it steers straight at the
 * target and calls m_7327_ once the squared distance is within 4.84. m_7327_ itself enforces the
 * cooldown that m_8119_ counts down.
 */
package com.solnoren.entity.fauna;

import com.solnoren.survivor.SurvivorEntity;
import com.solnoren.survivor.SurvivorTraderEntity;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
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
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ZombieSquidEntity extends Squid implements ZombifiedAnimal {
    /**
     * Ticks left before another ink attack may land. A landed attack sets it to 36, and each
     * m_8119_ call lowers it by one, down to zero.
     */
    private int inkAttackCooldown;

    public ZombieSquidEntity(EntityType<? extends ZombieSquidEntity> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 6;
    }

    public static AttributeSupplier.Builder m_29988_() {
        // Extends the squid builder with four attribute values (28, 5, 30 and 0.25); attributes
        // not listed keep their squid values.
        return Squid.m_29988_()
            .m_22268_(Attributes.f_22276_, 28.0D)
            .m_22268_(Attributes.f_22281_, 5.0D)
            .m_22268_(Attributes.f_22277_, 30.0D)
            .m_22268_(Attributes.f_22278_, 0.25D);
    }

    @Override
    protected void m_8099_() {
        // Unlike the turtle, this keeps the inherited squid goals and adds the hunt goal to
        // f_21345_ at priority 0, the lowest number.
        super.m_8099_();
        this.f_21345_.m_25352_(0, new InfectedInkHuntGoal());
        // The f_21346_ entries choose the target that the hunt goal reads through m_5448_. Lower
        // numbers are tried first: retaliation, then players, survivors, traders and villagers.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, SurvivorEntity.class, true));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, SurvivorTraderEntity.class, true));
        this.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, true));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.inkAttackCooldown > 0) {
            this.inkAttackCooldown--;
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Rejecting before super means a call during cooldown, or against a non-living entity,
        // deals no damage and returns false.
        if (this.inkAttackCooldown > 0 || !(target instanceof LivingEntity livingTarget)) {
            return false;
        }

        boolean hurt = super.m_7327_(target);
        if (!hurt) {
            return false;
        }

        // The cooldown, effects, sound and particles follow only a hit that super reports as
        // landing. Both effects use amplifier 0, last 75 and 80 ticks, and set ambient, visible
        // and icon to true.
        this.inkAttackCooldown = 36;
        livingTarget.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 75, 0, true, true, true));
        livingTarget.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 80, 0, true, true, true));
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12441_, SoundSource.HOSTILE, 1.0F, 0.62F);
        // Particles are sent only through a ServerLevel: 22 of them, spread 0.55, 0.4 and 0.55
        // around a point 0.4 above the squid's position.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123765_, this.m_20185_(), this.m_20186_() + 0.4D, this.m_20189_(), 22, 0.55D, 0.4D, 0.55D, 0.06D);
        }
        return true;
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    // Swims straight at the current target while in water and inks it once within reach.
    private final class InfectedInkHuntGoal extends Goal {
        private InfectedInkHuntGoal() {
            // Claiming MOVE and LOOK stops other goals that need those flags from running at the
            // same time.
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = ZombieSquidEntity.this.m_5448_();
            // Needs a target from m_5448_ that passes m_6084_, and needs the squid to pass
            // m_20072_. m_8045_ reuses this test, so losing any of the three stops the goal.
            return target != null && target.m_6084_() && ZombieSquidEntity.this.m_20072_();
        }

        @Override
        public boolean m_8045_() {
            return m_8036_();
        }

        @Override
        public void m_8037_() {
            LivingEntity target = ZombieSquidEntity.this.m_5448_();
            if (target == null) {
                return;
            }

            // The direction runs from the squid's m_20182_ point to the target's m_146892_ point.
            Vec3 direction = target.m_146892_().m_82546_(ZombieSquidEntity.this.m_20182_());
            // Vectors with a squared length of 0.001 or less (about 0.03 long) are skipped, so a
            // near-zero vector is never normalized. Otherwise the direction is scaled to length
            // 0.14; for example, (3, 0, 4) becomes (0.084, 0, 0.112).
            if (direction.m_82556_() > 0.001D) {
                Vec3 steering = direction.m_82541_().m_82490_(0.14D);
                ZombieSquidEntity.this.m_29958_((float) steering.f_82479_, (float) steering.f_82480_, (float) steering.f_82481_);
                ZombieSquidEntity.this.m_21563_().m_24960_(target, 45.0F, 35.0F);
            }

            // 4.84 is 2.2 squared, compared against m_20280_. The cooldown test here only avoids a
            // call that m_7327_ would reject anyway.
            if (ZombieSquidEntity.this.m_20280_(target) <= 4.840000000000001D && ZombieSquidEntity.this.inkAttackCooldown <= 0) {
                ZombieSquidEntity.this.m_7327_(target);
            }
        }
    }
}
