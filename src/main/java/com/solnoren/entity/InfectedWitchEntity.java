/*
 * Animates a Witch subclass through one GeckoLib controller fed by two synced flags, CAST_POSE and
 * HURT_POSE, each with its own countdown. Where m_5776_() is false, m_6504_ starts an 18-tick cast
 * pose with particles and a sound. A hit accepted by super starts a 10-tick hurt pose, and m_8119_
 * counts both poses down. Cast always wins: starting it cancels the hurt pose, and a hit during a
 * cast sets no hurt pose. m_6667_ clears both poses, and m_6153_ runs a 36-count death sequence
 * ending in removal.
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
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

// Witch variant animated through GeckoLib, with synced cast and hurt poses and a timed death sequence.
public class InfectedWitchEntity extends Witch implements GeoEntity {
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop("animation.infected_witch.idle");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin().thenLoop("animation.infected_witch.walk");
    /**
     * CAST, HURT and DEATH use thenPlay and play once; DRINK loops like idle and walk, for as long
     * as m_34161_() stays true.
     */
    private static final RawAnimation CAST_ANIMATION = RawAnimation.begin().thenPlay("animation.infected_witch.cast");
    private static final RawAnimation DRINK_ANIMATION = RawAnimation.begin().thenLoop("animation.infected_witch.drink");
    private static final RawAnimation HURT_ANIMATION = RawAnimation.begin().thenPlay("animation.infected_witch.hurt");
    private static final RawAnimation DEATH_ANIMATION = RawAnimation.begin().thenPlay("animation.infected_witch.death");
    /**
     * Both flags live in f_19804_ so the controller can read poses decided where m_5776_() is
     * false. m_8097_ must register them before anything sets or reads them.
     */
    private static final EntityDataAccessor<Boolean> CAST_POSE = SynchedEntityData.<Boolean>m_135353_(
            InfectedWitchEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HURT_POSE = SynchedEntityData.<Boolean>m_135353_(
            InfectedWitchEntity.class, EntityDataSerializers.f_135035_);

    /**
     * A cast stays visible for 18 calls of tickActionPoses and a hurt pose for 10. The cast is
     * longer, so a hit soon after a cast finds CAST_POSE still set and is ignored.
     */
    private static final int CAST_POSE_TICKS = 18;
    private static final int HURT_POSE_TICKS = 10;
    private static final int DEATH_ANIMATION_TICKS = 36;
    private static final int CONTROLLER_TRANSITION_TICKS = 4;
    private static final double WALK_MOTION_THRESHOLD_SQR = 1.5E-5D;

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Countdowns for the two flags, each 0 when idle. They are separate so one pose can end
     * without touching the other.
     */
    private int castPoseTicks;
    private int hurtPoseTicks;

    public InfectedWitchEntity(EntityType<? extends InfectedWitchEntity> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 18;
    }

    public static AttributeSupplier.Builder m_34155_() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 38.0D)
                .m_22268_(Attributes.f_22279_, 0.245D)
                .m_22268_(Attributes.f_22277_, 30.0D)
                .m_22268_(Attributes.f_22278_, 0.10D)
                .m_22268_(Attributes.f_22284_, 2.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Both entries are added after super so the inherited ones come first; each starts false.
        this.f_19804_.m_135372_(CAST_POSE, false);
        this.f_19804_.m_135372_(HURT_POSE, false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (!this.m_9236_().m_5776_()) {
            // Both countdowns advance only where m_5776_() is false, leaving one writer for the
            // synced flags.
            tickActionPoses();
        }
    }

    @Override
    public void m_6504_(LivingEntity target, float distanceFactor) {
        // super runs first, then the cast pose and effects follow: 12 particles at 1.35 above the
        // m_20186_() base and the attack sound.
        super.m_6504_(target, distanceFactor);
        if (!this.m_9236_().m_5776_()) {
            triggerCastPose();

            if (this.m_9236_() instanceof ServerLevel level) {
                level.m_8767_(ParticleTypes.f_123771_, this.m_20185_(), this.m_20186_() + 1.35D, this.m_20189_(),
                        12, 0.28D, 0.18D, 0.28D, 0.04D);
                level.m_5594_(null, this.m_20183_(), ModSounds.IDENTITY_SPORE_ATTACK.get(), SoundSource.HOSTILE,
                        0.62F, 0.88F);
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        // Beyond the Vindicator rules, no hurt pose starts while m_34161_() is true, since the
        // controller would show DRINK_ANIMATION then anyway.
        if (hurt && !this.m_9236_().m_5776_() && this.m_21223_() > 0.0F && !this.m_34161_()) {
            triggerHurtPose();
        }
        return hurt;
    }

    @Override
    public void m_6667_(DamageSource source) {
        if (!this.m_9236_().m_5776_()) {
            // Both poses are cleared before super runs, so no counter ends later and rewrites a
            // flag.
            clearActionPoses();
        }
        super.m_6667_(source);
    }

    protected void m_6153_() {
        this.f_20919_++;

        if (!this.m_9236_().m_5776_() && this.m_9236_() instanceof ServerLevel level) {
            // Effects fire at counts 1 and 18 of the 36-count span, as in the Vindicator, with
            // slightly wider spread and louder sound.
            if (this.f_20919_ == 1 || this.f_20919_ == 18) {
                level.m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_() + 0.85D, this.m_20189_(), 12,
                        0.34D, 0.18D, 0.34D, 0.025D);
                level.m_5594_(null, this.m_20183_(), ModSounds.IDENTITY_SPORE_DEATH.get(), SoundSource.HOSTILE, 0.72F,
                        0.82F);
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

    public boolean m_21222_() {
        return false;
    }

    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController[]{
                new AnimationController<>(this, "infected_witch_controller", CONTROLLER_TRANSITION_TICKS, state -> {
                    // Priority runs death, then drinking, then cast, then hurt, then movement.
                    // Because triggerCastPose clears HURT_POSE, the cast-before-hurt order matters
                    // only for the same tick, when neither rule has yet run.
                    if (this.f_20919_ > 0) {
                        state.setAnimation(DEATH_ANIMATION);
                        return PlayState.CONTINUE;
                    }

                    if (this.m_34161_()) {
                        state.setAnimation(DRINK_ANIMATION);
                        return PlayState.CONTINUE;
                    }

                    if (this.f_19804_.m_135370_(CAST_POSE)) {
                        state.setAnimation(CAST_ANIMATION);
                        return PlayState.CONTINUE;
                    }

                    if (this.f_19804_.m_135370_(HURT_POSE)) {
                        state.setAnimation(HURT_ANIMATION);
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

    private void triggerCastPose() {
        this.castPoseTicks = CAST_POSE_TICKS;
        // The hurt countdown and flag are zeroed, so the hurt clip cannot resume after the cast
        // ends; a cast during a hurt pose replaces it outright.
        this.hurtPoseTicks = 0;
        this.f_19804_.m_135381_(HURT_POSE, false);
        this.f_19804_.m_135381_(CAST_POSE, true);
    }

    private void triggerHurtPose() {
        // A set CAST_POSE blocks the hurt pose entirely; the hit is not queued until the cast
        // ends.
        if (this.f_19804_.m_135370_(CAST_POSE)) {
            return;
        }

        this.hurtPoseTicks = HURT_POSE_TICKS;
        this.f_19804_.m_135381_(HURT_POSE, true);
    }

    private void tickActionPoses() {
        // The two countdowns run independently, each clearing only its own flag. With cast at 5
        // and hurt at 0, only CAST_POSE changes, on the fifth call.
        if (this.castPoseTicks > 0) {
            this.castPoseTicks--;
            if (this.castPoseTicks <= 0) {
                this.f_19804_.m_135381_(CAST_POSE, false);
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
        // Zeroes counters and flags together, so tickActionPoses finds nothing pending afterwards.
        this.castPoseTicks = 0;
        this.hurtPoseTicks = 0;
        this.f_19804_.m_135381_(CAST_POSE, false);
        this.f_19804_.m_135381_(HURT_POSE, false);
    }

    private boolean isVisuallyWalking(AnimationState<InfectedWitchEntity> state) {
        // Same rule as the Vindicator: GeckoLib's isMoving or an m_20184_().m_165925_() value
        // above 1.5E-5 chooses walk.
        return state.isMoving() || this.m_20184_().m_165925_() > WALK_MOTION_THRESHOLD_SQR;
    }
}
