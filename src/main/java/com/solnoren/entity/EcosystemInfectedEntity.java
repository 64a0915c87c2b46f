/*
 * Abstract base for hostile GeckoLib mobs that share one behaviour and differ only in the
 * animation prefix, timings, experience and sounds passed to the constructor. A single synced
 * integer, ACTION_POSE, carries the current action: none, attack one, attack two or hurt.
 * Server-side hit and damage hooks set that integer, and a shared countdown in actionPoseTicks
 * resets it. The animation controller reads the death counter f_20919_ and that integer to pick a
 * clip, falling back to walk or idle from movement. Subclasses build attributes through
 * createEcosystemAttributes, and the body is removed once deathAnimationDuration death ticks have
 * passed.
 */
package com.solnoren.entity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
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
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public abstract class EcosystemInfectedEntity extends Monster implements GeoEntity {
    /**
     * One integer instead of separate flags makes the action poses mutually exclusive by
     * construction. It holds one of the four ACTION_ codes and defaults to ACTION_NONE.
     */
    private static final EntityDataAccessor<Integer> ACTION_POSE =
            SynchedEntityData.m_135353_(EcosystemInfectedEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Any value other than these codes falls through to walk or idle in the controller.
     */
    private static final int ACTION_NONE = 0;
    private static final int ACTION_ATTACK_ONE = 1;
    private static final int ACTION_ATTACK_TWO = 2;
    private static final int ACTION_HURT = 3;

    private static final int CONTROLLER_TRANSITION_TICKS = 4;
    private static final double WALK_MOTION_THRESHOLD_SQR = 0.000015;

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Clips are built per instance from the constructor's prefix, so each subclass gets its own
     * names.
     */
    private final RawAnimation idleAnimation;
    private final RawAnimation walkAnimation;
    private final RawAnimation attackOneAnimation;
    private final RawAnimation attackTwoAnimation;
    private final RawAnimation hurtAnimation;
    private final RawAnimation deathAnimation;
    private final String controllerName;
    /**
     * Durations are in ticks and come from the subclass. deathAnimationDuration decides when
     * m_6153_ removes the body.
     */
    private final int attackPoseDuration;
    private final int hurtPoseDuration;
    private final int deathAnimationDuration;
    private final SoundEvent attackSound;
    private final float attackSoundPitch;
    private final SoundEvent deathSound;
    private final float deathSoundPitch;

    /**
     * actionPoseTicks is one server-only countdown shared by attack and hurt poses, so starting
     * either one replaces the other's remaining time.
     */
    private int actionPoseTicks;
    /**
     * Only the parity of attackCycle is used, and it keeps alternating across int overflow.
     */
    private int attackCycle;

    protected EcosystemInfectedEntity(
            EntityType<? extends Monster> entityType,
            Level level,
            String animationPrefix,
            int xpReward,
            int attackPoseDuration,
            int hurtPoseDuration,
            int deathAnimationDuration,
            SoundEvent attackSound,
            float attackSoundPitch,
            SoundEvent deathSound,
            float deathSoundPitch
    ) {
        super(entityType, level);
        // xpReward is written to f_21364_, the field DraggingInfectedEntity sets to 10.
        this.f_21364_ = xpReward;
        this.attackPoseDuration = attackPoseDuration;
        this.hurtPoseDuration = hurtPoseDuration;
        this.deathAnimationDuration = deathAnimationDuration;
        this.attackSound = attackSound;
        this.attackSoundPitch = attackSoundPitch;
        this.deathSound = deathSound;
        this.deathSoundPitch = deathSoundPitch;
        // For a prefix p, the controller is named "p_controller" and the clips are
        // "animation.p.idle", "animation.p.walk", "animation.p.attack_1" and so on. Idle and walk
        // loop; the rest play once.
        this.controllerName = animationPrefix + "_controller";
        this.idleAnimation = RawAnimation.begin().thenLoop("animation." + animationPrefix + ".idle");
        this.walkAnimation = RawAnimation.begin().thenLoop("animation." + animationPrefix + ".walk");
        this.attackOneAnimation = RawAnimation.begin().thenPlay("animation." + animationPrefix + ".attack_1");
        this.attackTwoAnimation = RawAnimation.begin().thenPlay("animation." + animationPrefix + ".attack_2");
        this.hurtAnimation = RawAnimation.begin().thenPlay("animation." + animationPrefix + ".hurt");
        this.deathAnimation = RawAnimation.begin().thenPlay("animation." + animationPrefix + ".death");
    }

    protected static AttributeSupplier.Builder createEcosystemAttributes(
            double maxHealth,
            double attackDamage,
            double movementSpeed,
            double followRange,
            double knockbackResistance,
            double armor
    ) {
        // Starts from Monster.m_33035_() and applies each argument as the base value of one
        // attribute via m_22268_, in the order given.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, maxHealth)
                .m_22268_(Attributes.f_22281_, attackDamage)
                .m_22268_(Attributes.f_22279_, movementSpeed)
                .m_22268_(Attributes.f_22277_, followRange)
                .m_22268_(Attributes.f_22278_, knockbackResistance)
                .m_22268_(Attributes.f_22284_, armor);
    }

    @Override
    protected void m_8099_() {
        // The goal layout matches DraggingInfectedEntity, but with faster melee (1.05) and stroll
        // (0.78) multipliers and a longer look range of 12.0.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.05, true));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.78));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 12.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected void m_8097_() {
        // ACTION_POSE is registered after the parent's values and starts at ACTION_NONE, so a new
        // entity begins in walk or idle.
        super.m_8097_();
        this.f_19804_.m_135372_(ACTION_POSE, ACTION_NONE);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The countdown runs after the parent tick and only when m_5776_() is false, matching
        // where the pose is set.
        if (!this.m_9236_().m_5776_()) {
            tickActionPose();
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Nothing beyond the parent's attack runs unless it returns true.
        boolean hurt = super.m_7327_(target);
        if (hurt && !this.m_9236_().m_5776_()) {
            triggerAttackPose();
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20186_() + 0.72, target.m_20189_(), 6, 0.24, 0.14, 0.24, 0.02);
                // Sound and pitch come from the constructor, so subclasses sound different while
                // sharing particle count and volume.
                serverLevel.m_5594_(null, this.m_20183_(), this.attackSound, SoundSource.HOSTILE, 0.72F, this.attackSoundPitch);
            }
        }
        return hurt;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        // Damage that leaves m_21223_() at zero or below starts no hurt pose, so the killing blow
        // goes straight to the death sequence.
        if (hurt && !this.m_9236_().m_5776_() && this.m_21223_() > 0.0F) {
            triggerHurtPose();
        }
        return hurt;
    }

    @Override
    public void m_6667_(DamageSource source) {
        if (!this.m_9236_().m_5776_()) {
            // Resetting the countdown and pose before the parent's death handling keeps a stale
            // attack or hurt clip from showing before f_20919_ turns positive.
            this.actionPoseTicks = 0;
            this.f_19804_.m_135381_(ACTION_POSE, ACTION_NONE);
        }
        super.m_6667_(source);
    }

    @Override
    protected void m_6153_() {
        // The counter advances on both sides, because the animation controller needs it above zero
        // to choose the death clip.
        this.f_20919_++;
        if (this.m_9236_().m_5776_() || !(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Two bursts of 10 particles plus the death sound, at death ticks 1 and 18. If
        // deathAnimationDuration is below 18, the body is removed first and the second burst never
        // happens.
        if (this.f_20919_ == 1 || this.f_20919_ == 18) {
            serverLevel.m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_() + 0.78, this.m_20189_(), 10, 0.34, 0.16, 0.34, 0.02);
            serverLevel.m_5594_(null, this.m_20183_(), this.deathSound, SoundSource.HOSTILE, 0.78F, this.deathSoundPitch);
        }

        // Keep the body around until the death animation has played out.
        if (this.f_20919_ >= this.deathAnimationDuration && !this.m_213877_()) {
            // Removal happens on the call that brings f_20919_ to deathAnimationDuration. For
            // example, 40 gives 2 s at 20 ticks per second.
            this.m_9236_().m_7605_(this, (byte)60);
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Every branch returns CONTINUE. Priority runs death, hurt, attack two, attack one, then
        // walk or idle, with a 4-tick blend between clips.
        controllers.add(new AnimationController<>(this, this.controllerName, CONTROLLER_TRANSITION_TICKS, state -> {
            if (this.f_20919_ > 0) {
                state.setAnimation(this.deathAnimation);
                return PlayState.CONTINUE;
            }

            // The pose is read once so all three comparisons see the same value.
            int actionPose = this.f_19804_.m_135370_(ACTION_POSE);
            if (actionPose == ACTION_HURT) {
                state.setAnimation(this.hurtAnimation);
                return PlayState.CONTINUE;
            }
            if (actionPose == ACTION_ATTACK_TWO) {
                state.setAnimation(this.attackTwoAnimation);
                return PlayState.CONTINUE;
            }
            if (actionPose == ACTION_ATTACK_ONE) {
                state.setAnimation(this.attackOneAnimation);
                return PlayState.CONTINUE;
            }

            // With ACTION_NONE or an unknown code, isVisuallyWalking alone picks the walk or idle
            // loop.
            state.setAnimation(isVisuallyWalking(state) ? this.walkAnimation : this.idleAnimation);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    private void triggerAttackPose() {
        // Alternate between the two attack animations on successive hits.
        this.attackCycle++;
        // Example: the first hit makes attackCycle 1 (odd) and shows ACTION_ATTACK_ONE; the second
        // makes it 2 and shows ACTION_ATTACK_TWO. Setting the shared counter also cuts short a
        // running hurt pose.
        this.actionPoseTicks = this.attackPoseDuration;
        this.f_19804_.m_135381_(ACTION_POSE, (this.attackCycle & 1) == 0 ? ACTION_ATTACK_TWO : ACTION_ATTACK_ONE);
    }

    private void triggerHurtPose() {
        // Hurt poses never interrupt an attack pose. A hurt while already hurt restarts
        // hurtPoseDuration.
        int actionPose = this.f_19804_.m_135370_(ACTION_POSE);
        if (actionPose == ACTION_ATTACK_ONE || actionPose == ACTION_ATTACK_TWO) {
            return;
        }

        this.actionPoseTicks = this.hurtPoseDuration;
        this.f_19804_.m_135381_(ACTION_POSE, ACTION_HURT);
    }

    private void tickActionPose() {
        // With a duration of N, the pose returns to ACTION_NONE on the Nth call after being set. A
        // count already at zero leaves the pose unchanged.
        if (this.actionPoseTicks <= 0) {
            return;
        }

        this.actionPoseTicks--;
        if (this.actionPoseTicks <= 0) {
            this.f_19804_.m_135381_(ACTION_POSE, ACTION_NONE);
        }
    }

    private boolean isVisuallyWalking(AnimationState<EcosystemInfectedEntity> state) {
        // Either GeckoLib's movement flag or the m_165925_() value of m_20184_() above the squared
        // cutoff counts as walking.
        return state.isMoving() || this.m_20184_().m_165925_() > WALK_MOTION_THRESHOLD_SQR;
    }
}
