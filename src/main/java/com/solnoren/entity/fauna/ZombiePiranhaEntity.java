/*
 * Builds a water-hunting Monster with bites and movement handled by hand. Each m_8119_ call where
 * m_5776_ is false counts down biteCooldown and bitePoseTicks, then either steers toward the
 * target or runs the stranded branch, depending on m_20072_. Bites from both the steering tick and
 * m_7327_ go through biteTarget and share one cooldown. Damage gets a bonus from nearby piranhas.
 * Extra effects are gated by the infection day from DayScalingManager, and a bitten target is
 * pulled toward the fish. The controller plays the bite clip while bitePoseTicks is positive.
 */
package com.solnoren.entity.fauna;

import com.solnoren.scaling.DayScalingManager;
import com.solnoren.survivor.SurvivorEntity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ZombiePiranhaEntity extends Monster implements GeoEntity, ZombifiedAnimal {

    private static final RawAnimation SWIM_ANIMATION  = RawAnimation.begin().thenLoop("animation.zombie_piranha.swim");
    private static final RawAnimation BITE_ANIMATION  = RawAnimation.begin().thenPlay("animation.zombie_piranha.bite");
    /**
     * The chase speed rises from 0.185 to 0.225 once the infection day reaches 40.
     */
    private static final double WATER_CHASE_SPEED = 0.185D;
    private static final double WATER_CHASE_SPEED_DAY_40 = 0.225D;
    /**
     * 1.5625 is 1.25 squared, so bites land within a distance of 1.25.
     */
    private static final double BITE_RANGE_SQR = 1.5625D;
    private static final int BITE_COOLDOWN_TICKS = 18;
    /**
     * The pack search box grows by 8 horizontally and 2 vertically in packDamageBonus.
     */
    private static final double PACK_RADIUS = 8.0D;

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    private int biteCooldown;
    private int bitePoseTicks;

    public ZombiePiranhaEntity(EntityType<? extends ZombiePiranhaEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 2;
    }

    /**
     * Starts from Monster's attribute builder and sets five attributes: 8, 2, 0.28, 22 and 0.03.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_,      8.0D)
                .m_22268_(Attributes.f_22281_,   2.0D)
                .m_22268_(Attributes.f_22279_,  0.28D)
                .m_22268_(Attributes.f_22277_,    22.0D)
                .m_22268_(Attributes.f_22278_, 0.03D);
    }

    /**
     * Only these four target entries are added, in priority order 1 to 4. Movement toward a target
     * is done in tickWaterHunt, not by goals.
     */
    protected void m_8099_() {
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, SurvivorEntity.class, true));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, AbstractFish.class, true));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_())
            return;

        // Both counters tick before the branch, so they keep running while the fish is stranded.
        if (this.biteCooldown > 0)
            this.biteCooldown--;
        if (this.bitePoseTicks > 0)
            this.bitePoseTicks--;

        if (this.m_20072_())
            tickWaterHunt();
        else
            tickStranded();
    }

    public boolean m_6040_() { return true; }

    // Air is always refilled to the maximum.
    protected int m_7302_(int air) { return this.m_6062_(); }

    @Override
    public boolean m_7327_(Entity target) {
        // Non-living targets, and any call made during the cooldown, fail without touching the
        // cooldown.
        if (!(target instanceof LivingEntity living) || this.biteCooldown > 0)
            return false;

        return biteTarget(living);
    }

    protected SoundEvent m_7975_(DamageSource src) { return SoundEvents.f_12330_; }

    protected SoundEvent m_5592_() { return SoundEvents.f_12328_; }

    public MobType m_6336_() { return MobType.f_21641_; }

    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "zombie_piranha_controller", 3, state -> {
            // After a bite, bitePoseTicks is 10, so the bite clip shows for about 10 ticks before
            // swimming resumes.
            state.setAnimation(this.bitePoseTicks > 0 ? BITE_ANIMATION : SWIM_ANIMATION);
            return PlayState.CONTINUE;
        }));
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() { return geoCache; }

    private void tickWaterHunt() {
        LivingEntity target = this.m_5448_();
        // With no live target, velocity is scaled by 0.82 horizontally and 0.70 vertically and
        // nudged down by 0.004, so the fish slows down and slowly sinks.
        if (target == null || !target.m_6084_()) {
            this.m_20256_(this.m_20184_().m_82542_(0.82D, 0.70D, 0.82D).m_82520_(0.0D, -0.004D, 0.0D));
            return;
        }

        // The bite is tried before steering, and steering still runs on the same tick.
        if (this.m_20280_(target) <= BITE_RANGE_SQR && this.biteCooldown <= 0)
            biteTarget(target);

        // The fish aims at 45% of the target's height rather than its feet.
        Vec3 targetCenter = target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.45D, 0.0D);
        Vec3 toTarget = targetCenter.m_82546_(this.m_20182_());
        // The steering stops when the squared distance is under 0.001, which avoids normalizing a
        // near-zero vector.
        if (toTarget.m_82556_() < 1.0E-3D)
            return;

        Vec3 push = toTarget.m_82541_();
        double speed = currentInfectionDay() >= 40 ? WATER_CHASE_SPEED_DAY_40 : WATER_CHASE_SPEED;
        // The new velocity is 48% of the old one plus 52% of the chase speed along the heading.
        // From rest at day 40 or later, one tick gives 0.117. Repeating this converges to 0.225,
        // because v = 0.48v + 0.117 gives v = 0.225.
        this.m_20256_(this.m_20184_().m_82490_(0.48D).m_82549_(push.m_82490_(speed).m_82490_(0.52D)));
        this.f_19812_ = true;
        this.m_21563_().m_24960_(target, 45.0F, 35.0F);
    }

    private void tickStranded() {
        // Horizontal velocity drops to 55% each tick while vertical is left alone. Every 20th
        // tick, when m_20096_ is true, the fish takes 1 damage.
        this.m_20256_(this.m_20184_().m_82542_(0.55D, 1.0D, 0.55D));
        if (this.m_20096_() && this.f_19797_ % 20 == 0)
            this.m_6469_(this.m_269291_().m_269483_(), 1.0F);
    }

    private boolean biteTarget(LivingEntity target) {
        // Cooldown and pose are set before damage is tried, so a failed bite still uses up the
        // cooldown.
        this.biteCooldown = BITE_COOLDOWN_TICKS;
        this.bitePoseTicks = 10;

        // For example, base 2 with three other piranhas nearby gives 2 + 1.05 = 3.05 damage.
        float damage = (float) (this.m_21133_(Attributes.f_22281_) + packDamageBonus());
        boolean success = target.m_6469_(this.m_269291_().m_269333_(this), damage);
        if (!success)
            return false;

        // Effects, pull, sound and particles only follow damage that succeeded. The second effect
        // is added from day 25 onward.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 55, 0, true, true, true));
        if (currentInfectionDay() >= 25)
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 45, 0, true, true, true));

        pullTarget(target);
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12329_, SoundSource.HOSTILE, 0.72F, 0.55F);

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // The m_20072_ check picks which of the two particle types spawn at the target.
            serverLevel.m_8767_(this.m_20072_() ? ParticleTypes.f_123795_ : ParticleTypes.f_123769_,
                    target.m_20185_(), target.m_20186_() + 0.45D, target.m_20189_(),
                    7, 0.18D, 0.12D, 0.18D, 0.025D);
        }

        return true;
    }

    // Extra damage for each other live piranha nearby, capped at 2.
    private double packDamageBonus() {
        // The bonus is 0 when the level is not a ServerLevel.
        if (!(this.m_9236_() instanceof ServerLevel serverLevel))
            return 0.0D;

        AABB area = this.m_20191_().m_82377_(PACK_RADIUS, 2.0D, PACK_RADIUS);
        int nearby = serverLevel.m_6443_(ZombiePiranhaEntity.class, area,
                piranha -> piranha != this && piranha.m_6084_()).size();
        // Each other live piranha adds 0.35. Five give 1.75, and the 2.0 cap is hit at six.
        return Math.min(2.0D, nearby * 0.35D);
    }

    private void pullTarget(LivingEntity target) {
        // Only targets for which m_20072_ is true get pulled.
        if (!target.m_20072_())
            return;

        Vec3 direction = this.m_20182_().m_82546_(target.m_20182_());
        // When the target is almost straight above or below, a fixed +Z direction is used so
        // normalizing still works.
        if (direction.m_165925_() < 1.0E-4D)
            direction = new Vec3(0.0D, 0.0D, 1.0D);

        // The pull is horizontal only, with length 0.22. The -0.08 below is added to the target's
        // vertical velocity.
        Vec3 pull = new Vec3(direction.f_82479_, 0.0D, direction.f_82481_).m_82541_().m_82490_(0.22D);
        target.m_20256_(target.m_20184_().m_82520_(pull.f_82479_, -0.08D, pull.f_82481_));
        target.f_19864_ = true;
    }

    /**
     * Off a ServerLevel this returns 0, so neither the day-25 nor the day-40 threshold is ever met
     * there.
     */
    private long currentInfectionDay() {
        return this.m_9236_() instanceof ServerLevel serverLevel
                ? DayScalingManager.getCurrentDay(serverLevel)
                : 0L;
    }
}
