/*
 * Defines an infected cave spider animated through GeckoLib. Its attack and hurt poses are set
 * where m_5776_ is false and shared through two synced booleans that the animation controller
 * reads. A landed bite sets the attack pose, applies three timed effects and plays particles and a
 * sound; a non-fatal hit sets the hurt pose unless an attack pose is active. Countdown fields
 * clear each pose after a fixed number of ticks, and death runs a 28-tick sequence before removal.
 */
package com.solnoren.entity;

import com.solnoren.registry.ModSounds;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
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
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LeapAtTargetGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class InfectedCaveSpiderEntity extends CaveSpider implements GeoEntity {
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.infected_cave_spider.idle");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.infected_cave_spider.walk");
    private static final RawAnimation ATTACK_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.infected_cave_spider.attack");
    private static final RawAnimation HURT_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.infected_cave_spider.hurt");
    private static final RawAnimation DEATH_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.infected_cave_spider.death");
    private static final RawAnimation CLIMB_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.infected_cave_spider.climb");

    /**
     * Both poses are synced entity data, so the controller on the client sees what the other side
     * decided; the countdowns that clear them are plain fields.
     */
    private static final EntityDataAccessor<Boolean> ATTACK_POSE =
            SynchedEntityData.m_135353_(InfectedCaveSpiderEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HURT_POSE =
            SynchedEntityData.m_135353_(InfectedCaveSpiderEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Durations in ticks: an attack pose lasts 14, a hurt pose 8, and the death sequence 28 before
     * removal.
     */
    private static final int ATTACK_POSE_TICKS = 14;
    private static final int HURT_POSE_TICKS = 8;
    private static final int DEATH_ANIMATION_TICKS = 28;
    private static final int CONTROLLER_TRANSITION_TICKS = 3;
    /**
     * A motion value above this counts as walking even when GeckoLib's isMoving is false.
     */
    private static final double WALK_MOTION_THRESHOLD_SQR = 0.000012D;

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    private int attackPoseTicks;
    private int hurtPoseTicks;

    public InfectedCaveSpiderEntity(EntityType<? extends InfectedCaveSpiderEntity> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 9;
    }

    public static AttributeSupplier.Builder m_33815_() {
        // Builds on the Monster defaults instead of the inherited spider builder, setting six
        // values on top of them.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 16.0D)
                .m_22268_(Attributes.f_22281_, 3.0D)
                .m_22268_(Attributes.f_22279_, 0.31D)
                .m_22268_(Attributes.f_22277_, 26.0D)
                .m_22268_(Attributes.f_22278_, 0.04D)
                .m_22268_(Attributes.f_22284_, 0.5D);
    }

    @Override
    protected void m_8099_() {
        // Floating has priority 0, and leaping at the target (2) comes before melee (3). Apart
        // from retaliation, the only automatic target is a visible Player.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new LeapAtTargetGoal(this, 0.32F));
        this.f_21345_.m_25352_(3, new MeleeAttackGoal(this, 1.02D, true));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.72D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 14.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected void m_8097_() {
        // Both pose flags are defined here, after the inherited entries, so that m_135381_ and
        // m_135370_ can later write and read them.
        super.m_8097_();
        this.f_19804_.m_135372_(ATTACK_POSE, false);
        this.f_19804_.m_135372_(HURT_POSE, false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Countdowns run only where m_5776_ is false, so the flags change in one place and reach
        // clients by sync.
        if (!this.m_9236_().m_5776_()) {
            tickActionPoses();
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean attacked = super.m_7327_(target);
        if (attacked && !this.m_9236_().m_5776_()) {
            // Setting the attack pose also cancels any running hurt pose.
            triggerAttackPose();

            if (target instanceof LivingEntity living) {
                // The three effects last 95, 45 and 35 ticks at amplifier 0 and name this spider
                // as their source.
                living.m_147207_(new MobEffectInstance(MobEffects.f_19614_, 95, 0), this);
                living.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 45, 0), this);
                living.m_147207_(new MobEffectInstance(MobEffects.f_19604_, 35, 0), this);
            }

            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_175833_,
                        target.m_20185_(), target.m_20186_() + 0.2D, target.m_20189_(),
                        10, 0.18D, 0.12D, 0.18D, 0.02D);
                serverLevel.m_5594_(null, this.m_20183_(), ModSounds.IDENTITY_FAST_ATTACK.get(),
                        SoundSource.HOSTILE, 0.58F, 1.08F);
            }
        }
        return attacked;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        // The pose is skipped when the hit leaves m_21223_ at zero, so a killing blow goes
        // straight to the death clip.
        if (hurt && !this.m_9236_().m_5776_() && this.m_21223_() > 0.0F) {
            triggerHurtPose();
        }
        return hurt;
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Clearing poses here keeps a stale attack or hurt flag from lingering during the death
        // sequence, although the controller checks f_20919_ first anyway.
        if (!this.m_9236_().m_5776_()) {
            clearActionPoses();
        }
        super.m_6667_(source);
    }

    @Override
    protected void m_6153_() {
        // Replaces the inherited handling with its own countdown on f_20919_, which the controller
        // also reads to choose the death clip.
        this.f_20919_++;
        if (!this.m_9236_().m_5776_() && this.m_9236_() instanceof ServerLevel serverLevel) {
            // Particles and the death sound fire twice, at counts 1 and 13, within the 28-tick
            // sequence.
            if (this.f_20919_ == 1 || this.f_20919_ == 13) {
                serverLevel.m_8767_(ParticleTypes.f_123762_,
                        this.m_20185_(), this.m_20186_() + 0.18D, this.m_20189_(),
                        8, 0.28D, 0.10D, 0.28D, 0.018D);
                serverLevel.m_5594_(null, this.m_20183_(), ModSounds.IDENTITY_FAST_DEATH.get(),
                        SoundSource.HOSTILE, 0.62F, 0.82F);
            }

            // At count 28 it broadcasts event byte 60 and removes itself as KILLED; the m_213877_
            // check stops this repeating on later ticks.
            if (this.f_20919_ >= DEATH_ANIMATION_TICKS && !this.m_213877_()) {
                this.m_9236_().m_7605_(this, (byte) 60);
                this.m_142687_(Entity.RemovalReason.KILLED);
            }
        }
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Checks run in priority order: death, hurt, attack, climbing (m_33816_ true while
        // m_20096_ is false), then walk or idle, with three ticks of blending between clips.
        controllers.add(new AnimationController<>(this, "infected_cave_spider_controller", CONTROLLER_TRANSITION_TICKS, state -> {
            if (this.f_20919_ > 0) {
                state.setAnimation(DEATH_ANIMATION);
                return PlayState.CONTINUE;
            }

            if (this.f_19804_.m_135370_(HURT_POSE)) {
                state.setAnimation(HURT_ANIMATION);
                return PlayState.CONTINUE;
            }

            if (this.f_19804_.m_135370_(ATTACK_POSE)) {
                state.setAnimation(ATTACK_ANIMATION);
                return PlayState.CONTINUE;
            }

            if (this.m_33816_() && !this.m_20096_()) {
                state.setAnimation(CLIMB_ANIMATION);
                return PlayState.CONTINUE;
            }

            state.setAnimation(isVisuallyWalking(state) ? WALK_ANIMATION : IDLE_ANIMATION);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    private void triggerAttackPose() {
        this.attackPoseTicks = ATTACK_POSE_TICKS;
        this.hurtPoseTicks = 0;
        this.f_19804_.m_135381_(HURT_POSE, false);
        this.f_19804_.m_135381_(ATTACK_POSE, true);
    }

    private void triggerHurtPose() {
        // An active attack pose blocks the hurt pose, so a spider hit mid-bite keeps its attack
        // clip. For example, hit 5 ticks after biting, it stays in attack for the remaining 9.
        if (this.f_19804_.m_135370_(ATTACK_POSE)) {
            return;
        }

        this.hurtPoseTicks = HURT_POSE_TICKS;
        this.f_19804_.m_135381_(HURT_POSE, true);
    }

    /**
     * Each call lowers any counter above zero by one and turns its flag off when that counter
     * reaches zero; counters already at zero are left untouched.
     */
    private void tickActionPoses() {
        if (this.attackPoseTicks > 0) {
            this.attackPoseTicks--;
            if (this.attackPoseTicks <= 0) {
                this.f_19804_.m_135381_(ATTACK_POSE, false);
            }
        }

        if (this.hurtPoseTicks > 0) {
            this.hurtPoseTicks--;
            if (this.hurtPoseTicks <= 0) {
                this.f_19804_.m_135381_(HURT_POSE, false);
            }
        }
    }

    private void clearActionPoses() {
        // Resets both counters and both flags at once, so no pose carries into the death sequence.
        this.attackPoseTicks = 0;
        this.hurtPoseTicks = 0;
        this.f_19804_.m_135381_(ATTACK_POSE, false);
        this.f_19804_.m_135381_(HURT_POSE, false);
    }

    private boolean isVisuallyWalking(AnimationState<InfectedCaveSpiderEntity> state) {
        // Either GeckoLib's movement flag or the m_165925_ value of the motion vector above
        // 0.000012 selects walking.
        return state.isMoving() || this.m_20184_().m_165925_() > WALK_MOTION_THRESHOLD_SQR;
    }
}
