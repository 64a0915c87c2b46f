/*
 * Defines a hostile mob whose attack, hurt and death visuals are driven by three synchronized
 * boolean pose flags that a GeckoLib animation controller reads. Landing a hit sets either the
 * swing or the drop flag, alternating by an attack counter, and tickActionPoses clears it after 30
 * calls. Taking damage sets the hurt flag for 12 calls unless an attack pose is showing. The
 * controller checks the counter f_20919_ first, then hurt, drop and swing, and otherwise falls
 * back to a walk or idle loop. m_6153_ advances that counter and removes the entity once it
 * reaches 42.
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
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class CorpseCarrierEntity extends Monster implements GeoEntity {
    /**
     * The idle and walk clips loop until the controller switches away; the four action clips use
     * thenPlay and run through once rather than repeating.
     */
    private static final RawAnimation IDLE_ANIMATION =
            RawAnimation.begin().thenLoop("animation.corpse_carrier.idle_weight_shift");
    private static final RawAnimation WALK_ANIMATION =
            RawAnimation.begin().thenLoop("animation.corpse_carrier.walk_burdened");
    private static final RawAnimation SWING_ANIMATION =
            RawAnimation.begin().thenPlay("animation.corpse_carrier.corpse_swing");
    private static final RawAnimation DROP_ANIMATION =
            RawAnimation.begin().thenPlay("animation.corpse_carrier.drop_mass");
    private static final RawAnimation HURT_ANIMATION =
            RawAnimation.begin().thenPlay("animation.corpse_carrier.hurt_load_recoil");
    private static final RawAnimation DEATH_ANIMATION =
            RawAnimation.begin().thenPlay("animation.corpse_carrier.death_spill");

    /**
     * These three flags live in synchronized entity data so the controller can read the values set
     * in the code paths guarded by m_5776_. Each gets its default of false in m_8097_.
     */
    private static final EntityDataAccessor<Boolean> SWING_POSE =
            SynchedEntityData.m_135353_(CorpseCarrierEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DROP_POSE =
            SynchedEntityData.m_135353_(CorpseCarrierEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HURT_POSE =
            SynchedEntityData.m_135353_(CorpseCarrierEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Attack poses last 30 countdown steps and hurt poses 12; removal comes after 42 steps of
     * f_20919_; the controller blends over 4 ticks between clips.
     */
    private static final int ATTACK_POSE_TICKS = 30;
    private static final int HURT_POSE_TICKS = 12;
    private static final int DEATH_ANIMATION_TICKS = 42;
    private static final int CONTROLLER_TRANSITION_TICKS = 4;
    /**
     * Compared with m_165925_ of the motion vector, so it is a squared value; its square root is
     * about 0.0039.
     */
    private static final double WALK_MOTION_THRESHOLD_SQR = 1.5E-5D;

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Both pose counters count down to zero in tickActionPoses. attackCycle only grows, and only
     * its lowest bit is read, so wrapping past Integer.MAX_VALUE still alternates (MAX_VALUE is
     * odd, MIN_VALUE even).
     */
    private int attackPoseTicks;
    private int hurtPoseTicks;
    private int attackCycle;

    public CorpseCarrierEntity(EntityType<? extends CorpseCarrierEntity> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 14;
    }

    /**
     * Static, so the builder can be made before any instance exists; it starts from
     * Monster.m_33035_ and sets six attribute values.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 50.0D)
            .m_22268_(Attributes.f_22281_, 5.0D)
            .m_22268_(Attributes.f_22279_, 0.225D)
            .m_22268_(Attributes.f_22277_, 28.0D)
            .m_22268_(Attributes.f_22278_, 0.3D)
            .m_22268_(Attributes.f_22284_, 2.0D);
    }

    /**
     * The integer given with each goal orders it within its selector, lower first: floating (0)
     * outranks melee (2), strolling, player-looking and random looking. In the second selector,
     * retaliating against an attacker (1) outranks seeking the nearest player (2).
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.06D, true));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.78D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 12.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(SWING_POSE, false);
        this.f_19804_.m_135372_(DROP_POSE, false);
        this.f_19804_.m_135372_(HURT_POSE, false);
    }

    /**
     * Countdowns advance only when m_5776_ is false, the same condition under which the flags are
     * set, so counters and flags change in one place.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().m_5776_()) {
            this.tickActionPoses();
        }
    }

    /**
     * The pose, particles and sound follow only a hit that super reported as landing, and its
     * result is returned unchanged. The instanceof pattern supplies the ServerLevel needed for the
     * particle and sound calls.
     */
    @Override
    public boolean m_7327_(Entity target) {
        boolean hurt = super.m_7327_(target);
        if (hurt && !this.m_9236_().m_5776_()) {
            this.triggerAttackPose();
            if (this.m_9236_() instanceof ServerLevel level) {
                level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20186_() + 0.7D, target.m_20189_(),
                    7, 0.26D, 0.16D, 0.26D, 0.02D);
                level.m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(),
                    4, 0.36D, 0.18D, 0.36D, 0.015D);
                level.m_5594_(null, this.m_20183_(), ModSounds.IDENTITY_HEAVY_ATTACK.get(), SoundSource.HOSTILE,
                    0.78F, 0.58F);
            }
        }
        return hurt;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        // Skipped when the hit leaves m_21223_ at zero or below, so a killing blow never starts a
        // 12-tick hurt clip.
        if (hurt && !this.m_9236_().m_5776_() && this.m_21223_() > 0.0F) {
            this.triggerHurtPose();
        }
        return hurt;
    }

    @Override
    public void m_6667_(DamageSource source) {
        // All poses are cleared before super runs, so no swing, drop or hurt flag or countdown
        // survives into death.
        if (!this.m_9236_().m_5776_()) {
            this.clearActionPoses();
        }
        super.m_6667_(source);
    }

    @Override
    protected void m_6153_() {
        // There is no super call. The increment sits outside the side check, so the counter
        // becomes positive on both sides, and that is what the controller tests to choose the
        // death clip.
        ++this.f_20919_;
        if (!this.m_9236_().m_5776_() && this.m_9236_() instanceof ServerLevel level) {
            // Two effect bursts play across the 42-step clip, at counts 1 and 22.
            if (this.f_20919_ == 1 || this.f_20919_ == 22) {
                level.m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_() + 0.85D, this.m_20189_(),
                    15, 0.50D, 0.20D, 0.50D, 0.025D);
                level.m_5594_(null, this.m_20183_(), ModSounds.IDENTITY_HEAVY_DEATH.get(), SoundSource.HOSTILE,
                    0.82F, 0.62F);
            }
            // m_213877_ keeps the broadcast of byte 60 and the removal from repeating on later
            // calls.
            if (this.f_20919_ >= DEATH_ANIMATION_TICKS && !this.m_213877_()) {
                this.m_9236_().m_7605_(this, (byte)60);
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
        // Checks run in order: death, hurt, drop, swing, then movement. triggerHurtPose refuses
        // while drop or swing is set, and triggerAttackPose clears hurt, so at most one action
        // flag is true at a time. Every branch returns CONTINUE, so the controller is never
        // stopped.
        controllers.add(new AnimationController<>(this, "corpse_carrier_controller", CONTROLLER_TRANSITION_TICKS, state -> {
            if (this.f_20919_ > 0) {
                state.setAnimation(DEATH_ANIMATION);
                return PlayState.CONTINUE;
            }
            if (this.f_19804_.m_135370_(HURT_POSE)) {
                state.setAnimation(HURT_ANIMATION);
                return PlayState.CONTINUE;
            }
            if (this.f_19804_.m_135370_(DROP_POSE)) {
                state.setAnimation(DROP_ANIMATION);
                return PlayState.CONTINUE;
            }
            if (this.f_19804_.m_135370_(SWING_POSE)) {
                state.setAnimation(SWING_ANIMATION);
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

    private void triggerAttackPose() {
        // Odd counts choose swing and even counts drop: the first hit makes attackCycle 1 (swing),
        // the second 2 (drop), the third 3 (swing). Resetting attackPoseTicks to 30 lets
        // consecutive hits extend the pose, and clearing hurt lets the attack clip show.
        ++this.attackCycle;
        this.attackPoseTicks = ATTACK_POSE_TICKS;
        this.hurtPoseTicks = 0;
        this.f_19804_.m_135381_(HURT_POSE, false);
        this.f_19804_.m_135381_(DROP_POSE, (this.attackCycle & 1) == 0);
        this.f_19804_.m_135381_(SWING_POSE, (this.attackCycle & 1) != 0);
    }

    private void triggerHurtPose() {
        // A hurt during an attack pose is ignored entirely, and hurtPoseTicks stays untouched, so
        // the attack clip plays on.
        if (this.f_19804_.m_135370_(DROP_POSE) || this.f_19804_.m_135370_(SWING_POSE)) {
            return;
        }
        this.hurtPoseTicks = HURT_POSE_TICKS;
        this.f_19804_.m_135381_(HURT_POSE, true);
    }

    private void tickActionPoses() {
        // Each counter is decremented only while positive, so its flags are cleared exactly once.
        // An attack pose set to 30 clears on the 30th call.
        if (this.attackPoseTicks > 0) {
            --this.attackPoseTicks;
            if (this.attackPoseTicks <= 0) {
                this.f_19804_.m_135381_(DROP_POSE, false);
                this.f_19804_.m_135381_(SWING_POSE, false);
            }
        }
        if (this.hurtPoseTicks > 0) {
            --this.hurtPoseTicks;
            if (this.hurtPoseTicks <= 0) {
                this.f_19804_.m_135381_(HURT_POSE, false);
            }
        }
    }

    private void clearActionPoses() {
        // The counters are zeroed along with the flags so no countdown keeps running after death.
        this.attackPoseTicks = 0;
        this.hurtPoseTicks = 0;
        this.f_19804_.m_135381_(DROP_POSE, false);
        this.f_19804_.m_135381_(SWING_POSE, false);
        this.f_19804_.m_135381_(HURT_POSE, false);
    }

    private boolean isVisuallyWalking(AnimationState<CorpseCarrierEntity> state) {
        // Either GeckoLib's movement report or the entity's own motion above the threshold is
        // enough to pick the walk loop.
        return state.isMoving() || this.m_20184_().m_165925_() > WALK_MOTION_THRESHOLD_SQR;
    }
}
