/*
 * Defines a hostile melee mob whose GeckoLib animation is picked from three synced values that the
 * code below sets and times. A landed melee hit raises an attack pose with a random bite-or-claw
 * variant and spawns particles and a sound. Non-lethal damage raises a hurt pose unless an attack
 * pose is already showing. Each tick counts both poses down and clears their flags, and dying
 * clears them at once before a custom death sequence that ends in removal after
 * DEATH_ANIMATION_TICKS. The animation controller reads the values in a fixed order: death, hurt,
 * attack, then walk or idle.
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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ZombieBeastEntity extends Monster implements GeoEntity {

    /**
     * Idle and walk use thenLoop and repeat, while the attack, hurt and death clips use thenPlay
     * and play through once each time they are set.
     */
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop("animation.zombie_beast.idle_low");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin().thenLoop("animation.zombie_beast.crawl_walk");
    private static final RawAnimation BITE_ANIMATION = RawAnimation.begin().thenPlay("animation.zombie_beast.bite_lunge");
    private static final RawAnimation CLAW_ANIMATION = RawAnimation.begin().thenPlay("animation.zombie_beast.claw_swipe");
    private static final RawAnimation HURT_ANIMATION = RawAnimation.begin().thenPlay("animation.zombie_beast.hurt");
    private static final RawAnimation DEATH_ANIMATION = RawAnimation.begin().thenPlay("animation.zombie_beast.death");
    /**
     * These synced values get their defaults in m_8097_, and every later write happens on a path
     * guarded by !m_5776_(); the animation controller only reads them.
     */
    private static final EntityDataAccessor<Boolean> ATTACK_POSE =
            SynchedEntityData.m_135353_(ZombieBeastEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> ATTACK_VARIANT =
            SynchedEntityData.m_135353_(ZombieBeastEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> HURT_POSE =
            SynchedEntityData.m_135353_(ZombieBeastEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Pose lengths count calls to tickActionPoses, one per m_8119_ call when m_5776_() is false; a
     * value of 20 keeps ATTACK_POSE true through 20 calls, and the flag drops on the 20th call
     * when the counter reaches 0.
     */
    private static final int ATTACK_POSE_TICKS = 20;
    private static final int HURT_POSE_TICKS = 12;
    /**
     * Compared against f_20919_ in m_6153_, which rises by one per call, so the entity is removed
     * on the call where the count reaches 34.
     */
    private static final int DEATH_ANIMATION_TICKS = 34;
    /**
     * Passed to the AnimationController as its transition length when it switches clips.
     */
    private static final int CONTROLLER_TRANSITION_TICKS = 4;
    /**
     * isVisuallyWalking counts only values strictly above this as motion, so a value of exactly
     * 1.5E-5 still plays the idle clip.
     */
    private static final double WALK_MOTION_THRESHOLD_SQR = 1.5E-5D;

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * These countdowns are plain fields and are not synced; only the flags they clear reach the
     * animation controller.
     */
    private int attackPoseTicks;
    private int hurtPoseTicks;

    public ZombieBeastEntity(EntityType<? extends ZombieBeastEntity> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 18;
    }

    /**
     * Starts from Monster.m_33035_() and overrides six attribute base values, returning the
     * builder unfinished for the caller to complete.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 70.0D)
                .m_22268_(Attributes.f_22281_, 7.0D)
                .m_22268_(Attributes.f_22279_, 0.245D)
                .m_22268_(Attributes.f_22277_, 28.0D)
                .m_22268_(Attributes.f_22278_, 0.35D)
                .m_22268_(Attributes.f_22284_, 4.0D);
    }

    @Override
    protected void m_8099_() {
        // Goals are added with integer priorities: float, melee, stroll and look goals go to
        // f_21345_, and the two target-choosing goals go to f_21346_.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.05D, true));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.82D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 14.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Defaults are no attack pose, variant 0 (the bite clip) and no hurt pose; super runs
        // first so the parent's entries are defined as well.
        this.f_19804_.m_135372_(ATTACK_POSE, false);
        this.f_19804_.m_135372_(ATTACK_VARIANT, 0);
        this.f_19804_.m_135372_(HURT_POSE, false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Pose countdowns advance only when m_5776_() is false, and only after the parent's tick
        // work has run.
        if (!this.m_9236_().m_5776_()) {
            this.tickActionPoses();
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        // When the parent returns false, no pose, particle or sound follows, and false is passed
        // straight back.
        boolean hurt = super.m_7327_(target);
        if (hurt && !this.m_9236_().m_5776_()) {
            triggerAttackPose();
            // Particles and sound need a ServerLevel, but the attack pose is raised either way;
            // seven particles spread around a point 0.7 above the target.
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123797_,
                        target.m_20185_(),
                        target.m_20186_() + 0.7D,
                        target.m_20189_(),
                        7,
                        0.28D,
                        0.16D,
                        0.28D,
                        0.025D);
                serverLevel.m_5594_(null, this.m_20183_(), ModSounds.IDENTITY_HEAVY_ATTACK.get(), SoundSource.HOSTILE, 0.75F, 1.25F);
            }
        }
        return hurt;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        // The m_21223_() > 0 check keeps a killing blow from raising the hurt pose;
        // triggerHurtPose also refuses while an attack pose is active.
        if (hurt && !this.m_9236_().m_5776_() && this.m_21223_() > 0.0F) {
            triggerHurtPose();
        }
        return hurt;
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Both poses are cleared before the parent runs, so no attack or hurt flag stays set on a
        // dead entity.
        if (!this.m_9236_().m_5776_()) {
            clearActionPoses();
        }
        super.m_6667_(source);
    }

    @Override
    protected void m_6153_() {
        // The counter rises on every call, before the side check, and the animation controller
        // shows the death clip whenever it is above zero.
        this.f_20919_++;
        // Death effects play twice during the animation; the entity is removed once it has finished.
        if (!this.m_9236_().m_5776_() && this.m_9236_() instanceof ServerLevel serverLevel) {
            // Counting from 0, the effects fire at counts 1 and 16 of the 34-count sequence.
            if (this.f_20919_ == 1 || this.f_20919_ == 16) {
                serverLevel.m_8767_(ParticleTypes.f_123762_,
                        this.m_20185_(),
                        this.m_20186_() + 0.55D,
                        this.m_20189_(),
                        12,
                        0.45D,
                        0.22D,
                        0.45D,
                        0.025D);
                serverLevel.m_5594_(null, this.m_20183_(), ModSounds.IDENTITY_HEAVY_DEATH.get(), SoundSource.HOSTILE, 0.80F, 0.72F);
            }

            // Once m_213877_() returns true, later calls at or past 34 skip both the byte 60 event
            // and the removal.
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
        // The predicate always returns CONTINUE, so the controller never stops; each branch only
        // changes which RawAnimation is set.
        controllers.add(new AnimationController<>(this, "zombie_beast_controller", CONTROLLER_TRANSITION_TICKS, state -> {
            if (this.f_20919_ > 0) {
                state.setAnimation(DEATH_ANIMATION);
                return software.bernie.geckolib.core.object.PlayState.CONTINUE;
            }

            if (this.f_19804_.m_135370_(HURT_POSE)) {
                state.setAnimation(HURT_ANIMATION);
                return software.bernie.geckolib.core.object.PlayState.CONTINUE;
            }

            // triggerAttackPose clears HURT_POSE before setting ATTACK_POSE, and triggerHurtPose
            // refuses while ATTACK_POSE is set, so these writers never leave both flags true.
            if (this.f_19804_.m_135370_(ATTACK_POSE)) {
                state.setAnimation(getAttackAnimation());
                return software.bernie.geckolib.core.object.PlayState.CONTINUE;
            }

            state.setAnimation(isVisuallyWalking(state) ? WALK_ANIMATION : IDLE_ANIMATION);
            return software.bernie.geckolib.core.object.PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    /**
     * The hurt countdown and flag are reset first, so an attack always replaces a hurt clip that
     * is showing. ATTACK_VARIANT gets m_188503_(2), which getAttackAnimation reads as the bite
     * clip for 0 and the claw clip otherwise.
     */
    private void triggerAttackPose() {
        this.attackPoseTicks = ATTACK_POSE_TICKS;
        this.hurtPoseTicks = 0;
        this.f_19804_.m_135381_(ATTACK_VARIANT, this.m_217043_().m_188503_(2));
        this.f_19804_.m_135381_(HURT_POSE, false);
        this.f_19804_.m_135381_(ATTACK_POSE, true);
    }

    private void triggerHurtPose() {
        // An active attack pose blocks the hurt pose entirely; the hit is dropped rather than
        // queued for later.
        if (this.f_19804_.m_135370_(ATTACK_POSE)) {
            return;
        }
        this.hurtPoseTicks = HURT_POSE_TICKS;
        this.f_19804_.m_135381_(HURT_POSE, true);
    }

    private void tickActionPoses() {
        // A counter only runs down from a positive value, so one already at 0 never clears its
        // flag again. For example, attackPoseTicks of 1 becomes 0, and ATTACK_POSE goes false on
        // that same call.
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

    /**
     * The counters are zeroed along with the flags, so tickActionPoses finds nothing left to count
     * down.
     */
    private void clearActionPoses() {
        this.attackPoseTicks = 0;
        this.hurtPoseTicks = 0;
        this.f_19804_.m_135381_(ATTACK_POSE, false);
        this.f_19804_.m_135381_(HURT_POSE, false);
    }

    private boolean isVisuallyWalking(AnimationState<ZombieBeastEntity> state) {
        // The entity counts as walking if GeckoLib reports movement or if m_165925_() of
        // m_20184_() is above WALK_MOTION_THRESHOLD_SQR.
        return state.isMoving() || this.m_20184_().m_165925_() > WALK_MOTION_THRESHOLD_SQR;
    }

    private RawAnimation getAttackAnimation() {
        // Any variant value other than 0 maps to the claw clip.
        return this.f_19804_.m_135370_(ATTACK_VARIANT) == 0 ? BITE_ANIMATION : CLAW_ANIMATION;
    }
}
