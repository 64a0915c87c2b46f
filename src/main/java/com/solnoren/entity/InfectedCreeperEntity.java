/*
 * Makes a creeper with GeckoLib animations, where one animation controller picks death, swell,
 * hurt, walk or idle from the entity's state. The hurt pose is a synced boolean. m_6469_ raises it
 * after a hit the creeper survives while it is not swelling, m_8119_ counts it down over
 * HURT_POSE_TICKS, and m_6667_ clears it. m_6153_ takes over the death handling with the counter
 * f_20919_, which drives two spore bursts and removes the entity after DEATH_ANIMATION_TICKS. The
 * controller reads that same counter to choose the death animation.
 */
package com.solnoren.entity;

import com.solnoren.registry.ModSounds;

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
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class InfectedCreeperEntity extends Creeper implements GeoEntity {
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop("animation.infected_creeper.idle");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin().thenLoop("animation.infected_creeper.walk");
    private static final RawAnimation SWELL_ANIMATION = RawAnimation.begin().thenLoop("animation.infected_creeper.swell");
    private static final RawAnimation HURT_ANIMATION = RawAnimation.begin().thenPlay("animation.infected_creeper.hurt");
    private static final RawAnimation DEATH_ANIMATION = RawAnimation.begin().thenPlay("animation.infected_creeper.death");

    /**
     * Kept in synced data rather than a plain field, because the countdown only runs where m_5776_
     * is false while the controller reads the flag wherever it is evaluated.
     */
    private static final EntityDataAccessor<Boolean> HURT_POSE = SynchedEntityData.m_135353_(
            InfectedCreeperEntity.class, EntityDataSerializers.f_135035_);

    /**
     * The hurt flag lasts ten counted ticks: triggerHurtPose sets 10, and tickHurtPose clears the
     * flag on the call that brings the counter to 0.
     */
    private static final int HURT_POSE_TICKS = 10;
    /**
     * This is the f_20919_ value at which m_6153_ removes the entity; both spore bursts, at 1 and
     * 16, come before it.
     */
    private static final int DEATH_ANIMATION_TICKS = 34;
    private static final int CONTROLLER_TRANSITION_TICKS = 3;
    /**
     * Compared with m_165925_ of the motion vector, so it is a squared value; 1.5E-5 matches a
     * speed of roughly 0.0039 per tick.
     */
    private static final double WALK_MOTION_THRESHOLD_SQR = 1.5E-5D;

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Remaining ticks of the hurt pose; it is only changed where m_5776_ is false, so on the other
     * side it stays unused.
     */
    private int hurtPoseTicks;

    public InfectedCreeperEntity(EntityType<? extends InfectedCreeperEntity> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 13;
    }

    public static AttributeSupplier.Builder m_32318_() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 34.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22277_, 28.0D)
                .m_22268_(Attributes.f_22278_, 0.12D)
                .m_22268_(Attributes.f_22284_, 1.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // The default is false, so a newly created entity starts outside the hurt animation
        // branch.
        this.f_19804_.m_135372_(HURT_POSE, false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Only the side where m_5776_ is false drives the countdown; the other side just reads
        // HURT_POSE.
        if (!this.m_9236_().m_5776_()) {
            this.tickHurtPose();
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        // The pose is raised only when super accepted the damage, m_21223_ is still above zero and
        // m_32310_ is not positive. A killing blow or a hit during swelling therefore leaves it
        // off.
        if (hurt && !this.m_9236_().m_5776_() && this.m_21223_() > 0.0F && this.m_32310_() <= 0) {
            this.triggerHurtPose();
        }
        return hurt;
    }

    @Override
    public void m_6667_(DamageSource source) {
        if (!this.m_9236_().m_5776_()) {
            // With the flag false here, the controller cannot pick the hurt animation in the ticks
            // before m_6153_ makes f_20919_ positive.
            this.hurtPoseTicks = 0;
            this.f_19804_.m_135381_(HURT_POSE, false);
        }
        super.m_6667_(source);
    }

    // Custom death: spore bursts during the death animation, removal once it has finished
    @Override
    protected void m_6153_() {
        // Incrementing first makes the very first call count as 1, and any positive value already
        // switches the controller to DEATH_ANIMATION.
        this.f_20919_++;
        if (!this.m_9236_().m_5776_() && this.m_9236_() instanceof ServerLevel level) {
            // There are two bursts, on the first and the sixteenth call. Each is 10 particles
            // around a point 0.55 above the position, together with the spore death sound.
            if (this.f_20919_ == 1 || this.f_20919_ == 16) {
                level.m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_() + 0.55D,
                        this.m_20189_(), 10, 0.28D, 0.12D, 0.28D, 0.02D);
                level.m_5594_(null, this.m_20183_(), ModSounds.IDENTITY_SPORE_DEATH.get(),
                        SoundSource.HOSTILE, 0.62F, 0.72F);
            }
            // Example: on the 34th call f_20919_ reaches DEATH_ANIMATION_TICKS. The m_213877_
            // check stops the event and the removal from repeating if the method runs again after
            // that.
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
    public void registerControllers(final AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "infected_creeper_controller", CONTROLLER_TRANSITION_TICKS, state -> {
            // Branches are checked in the order death, swell, hurt, then walk or idle, and the
            // first match wins. A swelling creeper therefore never shows the hurt pose.
            if (this.f_20919_ > 0) {
                state.setAnimation(DEATH_ANIMATION);
                return PlayState.CONTINUE;
            }
            // Either condition is enough: a positive m_32310_, or m_32320_(0.0F) above 0.05.
            if (this.m_32310_() > 0 || this.m_32320_(0.0F) > 0.05F) {
                state.setAnimation(SWELL_ANIMATION);
                return PlayState.CONTINUE;
            }
            if (this.f_19804_.m_135370_(HURT_POSE)) {
                state.setAnimation(HURT_ANIMATION);
                return PlayState.CONTINUE;
            }

            state.setAnimation(this.isVisuallyWalking(state) ? WALK_ANIMATION : IDLE_ANIMATION);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    private void triggerHurtPose() {
        this.hurtPoseTicks = HURT_POSE_TICKS;
        this.f_19804_.m_135381_(HURT_POSE, true);
    }

    private void tickHurtPose() {
        // A zero counter means no pose is active, and returning early avoids writing HURT_POSE on
        // every tick.
        if (this.hurtPoseTicks <= 0) {
            return;
        }

        this.hurtPoseTicks--;
        // The flag goes false exactly when the counter hits 0, for example on the tenth call after
        // a trigger set it to 10.
        if (this.hurtPoseTicks <= 0) {
            this.f_19804_.m_135381_(HURT_POSE, false);
        }
    }

    private boolean isVisuallyWalking(final AnimationState<InfectedCreeperEntity> state) {
        // Either test is enough. The motion check compares a squared value with the squared
        // threshold, so no square root is taken.
        return state.isMoving() || this.m_20184_().m_165925_() > WALK_MOTION_THRESHOLD_SQR;
    }
}
