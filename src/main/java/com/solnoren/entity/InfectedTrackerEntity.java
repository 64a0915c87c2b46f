/*
 * Defines a Monster that GeckoLib animates through one controller, which picks death, hurt, leap,
 * run or idle each frame and has no climb branch. A landed m_7327_ hit raises a synced ATTACK_POSE
 * flag, and damage that leaves m_21223_() above 0 raises HURT_POSE. Server-side counters,
 * decremented in m_8119_, lower each flag after a fixed number of ticks. The attack pose clears a
 * running hurt pose and blocks new ones while it lasts. m_6153_ advances f_20919_ itself, plays
 * effects on two ticks and removes the entity once f_20919_ reaches 34.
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

public class InfectedTrackerEntity extends Monster implements GeoEntity {
    /**
     * The idle and run clips loop while selected; leap, hurt and death play once per switch.
     */
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.infected_tracker.idle_sniff");
    private static final RawAnimation RUN_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.infected_tracker.run_hunt");
    private static final RawAnimation LEAP_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.infected_tracker.leap_bite");
    private static final RawAnimation HURT_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.infected_tracker.hurt_recoil");
    private static final RawAnimation DEATH_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.infected_tracker.death_slide");

    /**
     * Both synced flags default to false in m_8097_ and change only inside branches where
     * m_9236_().m_5776_() is false.
     */
    private static final EntityDataAccessor<Boolean> ATTACK_POSE = SynchedEntityData.m_135353_(
            InfectedTrackerEntity.class,
            EntityDataSerializers.f_135035_
    );
    private static final EntityDataAccessor<Boolean> HURT_POSE = SynchedEntityData.m_135353_(
            InfectedTrackerEntity.class,
            EntityDataSerializers.f_135035_
    );

    /**
     * The attack flag lasts 18 tickActionPoses calls and the hurt flag 10. Removal happens at
     * f_20919_ 34, and clips blend over 3 ticks.
     */
    private static final int ATTACK_POSE_TICKS = 18;
    private static final int HURT_POSE_TICKS = 10;
    private static final int DEATH_ANIMATION_TICKS = 34;
    private static final int CONTROLLER_TRANSITION_TICKS = 3;
    /**
     * Cutoff compared with m_20184_().m_165925_(); as a square, its root is about 0.0045, slightly
     * above the spider's.
     */
    private static final double RUN_MOTION_THRESHOLD_SQR = 2.0E-5D;

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    private int attackPoseTicks;
    private int hurtPoseTicks;

    public InfectedTrackerEntity(EntityType<? extends InfectedTrackerEntity> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 12;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 38.0D)
                .m_22268_(Attributes.f_22281_, 5.0D)
                .m_22268_(Attributes.f_22279_, 0.32D)
                .m_22268_(Attributes.f_22277_, 36.0D)
                .m_22268_(Attributes.f_22278_, 0.12D)
                .m_22268_(Attributes.f_22284_, 1.0D);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // The parent's m_8099_ is not called. Melee at 2 uses speed 1.28 and stroll at 5 uses
        // 0.95, with no leap goal. Target goals mirror the spider: HurtByTargetGoal at 1, nearest
        // player at 2.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.28D, true));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.95D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 16.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(ATTACK_POSE, false);
        f_19804_.m_135372_(HURT_POSE, false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().m_5776_()) {
            tickActionPoses();
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Only a hit that super.m_7327_ reports as true, on the server side, raises the leap pose.
        // No mob effects are applied. In a ServerLevel, 6 particles appear 0.85 above the target's
        // m_20186_() and a sound plays at volume 0.55, pitch 1.35.
        boolean hurt = super.m_7327_(target);
        if (hurt && !m_9236_().m_5776_()) {
            triggerAttackPose();
            if (m_9236_() instanceof ServerLevel level) {
                level.m_8767_(
                        ParticleTypes.f_123797_,
                        target.m_20185_(),
                        target.m_20186_() + 0.85D,
                        target.m_20189_(),
                        6,
                        0.22D,
                        0.18D,
                        0.22D,
                        0.02D
                );
                level.m_5594_(null, m_20183_(), ModSounds.IDENTITY_FAST_ATTACK.get(), SoundSource.HOSTILE, 0.55F, 1.35F);
            }
        }
        return hurt;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // The hurt pose needs accepted damage, the server side and m_21223_() still above 0.
        // triggerHurtPose may still refuse it during a leap.
        boolean hurt = super.m_6469_(source, amount);
        if (hurt && !m_9236_().m_5776_() && m_21223_() > 0.0F) {
            triggerHurtPose();
        }
        return hurt;
    }

    @Override
    public void m_6667_(DamageSource source) {
        // The pose state is cleared before super.m_6667_, so neither flag stays raised into the
        // death sequence.
        if (!m_9236_().m_5776_()) {
            clearActionPoses();
        }
        super.m_6667_(source);
    }

    @Override
    protected void m_6153_() {
        // Without a super call, this increment alone advances f_20919_. Any value above 0 makes
        // the controller show the death clip.
        this.f_20919_++;
        if (!m_9236_().m_5776_() && m_9236_() instanceof ServerLevel level) {
            // Effects fire on ticks 1 and 18, and the sound plays at volume 0.7, pitch 1.18.
            if (this.f_20919_ == 1 || this.f_20919_ == 18) {
                level.m_8767_(ParticleTypes.f_123762_, m_20185_(), m_20186_() + 0.65D, m_20189_(), 10, 0.34D, 0.18D, 0.34D, 0.025D);
                level.m_5594_(null, m_20183_(), ModSounds.IDENTITY_FAST_DEATH.get(), SoundSource.HOSTILE, 0.7F, 1.18F);
            }

            // When f_20919_ reaches 34 and m_213877_() is false, byte 60 goes to m_7605_ and the
            // entity is removed with KILLED.
            if (this.f_20919_ >= DEATH_ANIMATION_TICKS && !m_213877_()) {
                m_9236_().m_7605_(this, (byte) 60);
                m_142687_(Entity.RemovalReason.KILLED);
            }
        }
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The order is death, then hurt, then leap, then run or idle. All branches return
        // CONTINUE, so the controller keeps running.
        controllers.add(new AnimationController<>(this, "infected_tracker_controller", CONTROLLER_TRANSITION_TICKS, state -> {
            if (this.f_20919_ > 0) {
                state.setAnimation(DEATH_ANIMATION);
                return PlayState.CONTINUE;
            }
            if (f_19804_.m_135370_(HURT_POSE)) {
                state.setAnimation(HURT_ANIMATION);
                return PlayState.CONTINUE;
            }
            if (f_19804_.m_135370_(ATTACK_POSE)) {
                state.setAnimation(LEAP_ANIMATION);
                return PlayState.CONTINUE;
            }
            state.setAnimation(isVisuallyRunning(state) ? RUN_ANIMATION : IDLE_ANIMATION);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    private void triggerAttackPose() {
        // Zeroing the hurt counter and flag lets the leap clip replace a hurt clip at once. A new
        // hit restarts the count at 18.
        attackPoseTicks = ATTACK_POSE_TICKS;
        hurtPoseTicks = 0;
        f_19804_.m_135381_(HURT_POSE, false);
        f_19804_.m_135381_(ATTACK_POSE, true);
    }

    private void triggerHurtPose() {
        // A hurt arriving mid-leap is discarded. Outside a leap, each new hurt restarts the count
        // at 10.
        if (f_19804_.m_135370_(ATTACK_POSE)) {
            return;
        }
        hurtPoseTicks = HURT_POSE_TICKS;
        f_19804_.m_135381_(HURT_POSE, true);
    }

    private void tickActionPoses() {
        // A flag drops on the decrement that reaches 0; HURT_POSE, for example, falls on the 10th
        // call after triggerHurtPose. Zero counters are skipped.
        if (attackPoseTicks > 0) {
            attackPoseTicks--;
            if (attackPoseTicks <= 0) {
                f_19804_.m_135381_(ATTACK_POSE, false);
            }
        }

        if (hurtPoseTicks > 0) {
            hurtPoseTicks--;
            if (hurtPoseTicks <= 0) {
                f_19804_.m_135381_(HURT_POSE, false);
            }
        }
    }

    private void clearActionPoses() {
        attackPoseTicks = 0;
        hurtPoseTicks = 0;
        f_19804_.m_135381_(ATTACK_POSE, false);
        f_19804_.m_135381_(HURT_POSE, false);
    }

    private boolean isVisuallyRunning(AnimationState<InfectedTrackerEntity> state) {
        // Either GeckoLib's movement report or motion above the cutoff selects the run clip.
        return state.isMoving() || this.m_20184_().m_165925_() > RUN_MOTION_THRESHOLD_SQR;
    }
}
