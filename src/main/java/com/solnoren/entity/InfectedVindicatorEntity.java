/*
 * Animates a Vindicator subclass through one GeckoLib controller that reads state set where
 * m_5776_() is false. A hit accepted by super starts a countdown and sets the synced HURT_POSE
 * flag. Each m_8119_ call counts it down and clears the flag at zero, and m_6667_ resets both.
 * m_6153_ advances f_20919_, plays effects at two counts and removes the entity at 36. The
 * controller picks death, hurt, attack, then walk or idle, in that order.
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

// Vindicator variant animated through GeckoLib, with a synced hurt pose and a timed death sequence.
public class InfectedVindicatorEntity extends Vindicator implements GeoEntity {
    /**
     * The looped clips repeat while chosen; HURT_ANIMATION and DEATH_ANIMATION use thenPlay, so
     * they play once rather than loop.
     */
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.infected_vindicator.idle");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.infected_vindicator.walk");
    private static final RawAnimation ATTACK_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.infected_vindicator.attack");
    private static final RawAnimation HURT_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.infected_vindicator.hurt");
    private static final RawAnimation DEATH_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.infected_vindicator.death");
    /**
     * Boolean flag kept in f_19804_ so the controller sees the hurt pose. m_8097_ registers it as
     * false, and every later m_135381_ or m_135370_ on it relies on that entry.
     */
    private static final EntityDataAccessor<Boolean> HURT_POSE = SynchedEntityData.<Boolean>m_135353_(
            InfectedVindicatorEntity.class, EntityDataSerializers.f_135035_);

    /**
     * triggerHurtPose stores 9, and the ninth later call of tickHurtPose brings the count to 0 and
     * clears HURT_POSE.
     */
    private static final int HURT_POSE_TICKS = 9;
    /**
     * m_6153_ removes the entity once f_20919_ reaches 36, and DEATH_ANIMATION shows for the whole
     * span because f_20919_ is then above zero.
     */
    private static final int DEATH_ANIMATION_TICKS = 36;
    private static final int CONTROLLER_TRANSITION_TICKS = 3;
    private static final double WALK_MOTION_THRESHOLD_SQR = 1.5E-5D;
    private static final double ATTACK_POSE_DISTANCE_SQR = 6.25D;

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Calls of tickHurtPose left before HURT_POSE is cleared; 0 means no countdown. It lives only
     * in this field, not in f_19804_.
     */
    private int hurtPoseTicks;

    public InfectedVindicatorEntity(EntityType<? extends InfectedVindicatorEntity> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 17;
    }

    public static AttributeSupplier.Builder m_34104_() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 46.0D)
                .m_22268_(Attributes.f_22279_, 0.32D)
                .m_22268_(Attributes.f_22281_, 9.0D)
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22278_, 0.18D)
                .m_22268_(Attributes.f_22284_, 3.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // super runs first so the inherited entries exist before HURT_POSE is added.
        this.f_19804_.m_135372_(HURT_POSE, false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (!this.m_9236_().m_5776_()) {
            tickHurtPose();
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        // The pose starts only for a hit that super accepted and that leaves m_21223_() above
        // zero, so a hit that brings it to zero leaves HURT_POSE off. A second hit during the pose
        // restarts the count at 9.
        if (hurt && !this.m_9236_().m_5776_() && this.m_21223_() > 0.0F) {
            triggerHurtPose();
        }
        return hurt;
    }

    @Override
    public void m_6667_(DamageSource source) {
        if (!this.m_9236_().m_5776_()) {
            // Both the counter and the flag are reset before super runs, so a later tickHurtPose
            // has nothing left to clear.
            this.hurtPoseTicks = 0;
            this.f_19804_.m_135381_(HURT_POSE, false);
        }
        super.m_6667_(source);
    }

    protected void m_6153_() {
        this.f_20919_++;

        if (!this.m_9236_().m_5776_() && this.m_9236_() instanceof ServerLevel level) {
            // Counts 1 and 18 each give a burst of 12 particles and the death sound, marking the
            // start and the midpoint of the 36-count span.
            if (this.f_20919_ == 1 || this.f_20919_ == 18) {
                level.m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_() + 0.85D, this.m_20189_(), 12,
                        0.32D, 0.18D, 0.32D, 0.02D);
                level.m_5594_(null, this.m_20183_(), ModSounds.IDENTITY_SPORE_DEATH.get(), SoundSource.HOSTILE, 0.65F,
                        0.8F);
            }

            // The m_213877_ check stops a second event and removal if this runs again after
            // removal.
            if (this.f_20919_ >= DEATH_ANIMATION_TICKS && !this.m_213877_()) {
                this.m_9236_().m_7605_(this, (byte) 60);
                this.m_142687_(Entity.RemovalReason.KILLED);
            }
        }
    }

    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController[]{
                new AnimationController<>(this, "infected_vindicator_controller", CONTROLLER_TRANSITION_TICKS, state -> {
                    // Branch order sets priority: a positive f_20919_ beats HURT_POSE, which beats
                    // the range check, which beats movement. Every branch returns CONTINUE.
                    if (this.f_20919_ > 0) {
                        state.setAnimation(DEATH_ANIMATION);
                        return PlayState.CONTINUE;
                    }

                    if (this.f_19804_.m_135370_(HURT_POSE)) {
                        state.setAnimation(HURT_ANIMATION);
                        return PlayState.CONTINUE;
                    }

                    if (isInAttackPose()) {
                        state.setAnimation(ATTACK_ANIMATION);
                        return PlayState.CONTINUE;
                    }

                    state.setAnimation(isVisuallyWalking(state) ? WALK_ANIMATION : IDLE_ANIMATION);
                    return PlayState.CONTINUE;
                })
        });
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    private void triggerHurtPose() {
        this.hurtPoseTicks = HURT_POSE_TICKS;
        this.f_19804_.m_135381_(HURT_POSE, true);
    }

    private void tickHurtPose() {
        // Returning early when no countdown runs means the flag is written only on the step that
        // reaches zero.
        if (this.hurtPoseTicks <= 0) {
            return;
        }

        this.hurtPoseTicks--;
        if (this.hurtPoseTicks <= 0) {
            this.f_19804_.m_135381_(HURT_POSE, false);
        }
    }

    private boolean isInAttackPose() {
        // A null m_5448_() counts as not attacking. Otherwise an m_20280_ result of 6.0 passes and
        // 6.3 does not.
        LivingEntity target = this.m_5448_();
        // ATTACK_POSE_DISTANCE_SQR is 2.5 squared.
        return target != null && this.m_20280_(target) <= ATTACK_POSE_DISTANCE_SQR;
    }

    private boolean isVisuallyWalking(AnimationState<InfectedVindicatorEntity> state) {
        // Either GeckoLib's isMoving or an m_20184_().m_165925_() value above 1.5E-5 picks
        // WALK_ANIMATION, so one signal alone is enough.
        return state.isMoving() || this.m_20184_().m_165925_() > WALK_MOTION_THRESHOLD_SQR;
    }
}
