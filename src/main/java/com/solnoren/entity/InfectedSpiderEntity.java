/*
 * Defines a Spider subclass that GeckoLib animates through one controller, which picks death,
 * hurt, attack, climb, walk or idle each frame. Server-side hooks raise two synced boolean flags:
 * ATTACK_POSE after a landed m_7327_ hit and HURT_POSE after damage that leaves m_21223_() above
 * 0. Each server m_8119_ then counts private tick counters down and lowers those flags, so the
 * controller only has to read them. An attack pose cancels a running hurt pose and blocks new ones
 * until it ends. The m_6153_ override keeps its own timer on f_20919_, plays effects at two fixed
 * ticks and removes the entity when that timer reaches the death animation length.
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
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Spider;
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

public class InfectedSpiderEntity extends Spider implements GeoEntity {
    /**
     * Idle, walk and climb use thenLoop so they repeat while chosen; attack, hurt and death use
     * thenPlay and run once each time the controller switches to them.
     */
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop("animation.infected_spider.idle");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin().thenLoop("animation.infected_spider.walk");
    private static final RawAnimation ATTACK_ANIMATION = RawAnimation.begin().thenPlay("animation.infected_spider.attack");

    private static final RawAnimation HURT_ANIMATION = RawAnimation.begin().thenPlay("animation.infected_spider.hurt");
    private static final RawAnimation DEATH_ANIMATION = RawAnimation.begin().thenPlay("animation.infected_spider.death");
    private static final RawAnimation CLIMB_ANIMATION = RawAnimation.begin().thenLoop("animation.infected_spider.climb");

    /**
     * The two synced pose flags start false in m_8097_ and are written only inside branches where
     * m_9236_().m_5776_() is false.
     */
    private static final EntityDataAccessor<Boolean> ATTACK_POSE = SynchedEntityData.m_135353_(
            InfectedSpiderEntity.class,
            EntityDataSerializers.f_135035_
    );
    private static final EntityDataAccessor<Boolean> HURT_POSE = SynchedEntityData.m_135353_(
            InfectedSpiderEntity.class,
            EntityDataSerializers.f_135035_
    );

    /**
     * The attack flag stays up for 18 calls of tickActionPoses and the hurt flag for 10. m_6153_
     * removes the entity when f_20919_ reaches 32, and the controller blends over 3 ticks between
     * clips.
     */
    private static final int ATTACK_POSE_TICKS = 18;
    private static final int HURT_POSE_TICKS = 10;
    private static final int DEATH_ANIMATION_TICKS = 32;
    private static final int CONTROLLER_TRANSITION_TICKS = 3;
    /**
     * This is compared against m_20184_().m_165925_(); read as a squared value, its root is about
     * 0.0039.
     */
    private static final double WALK_MOTION_THRESHOLD_SQR = 1.5E-5D;

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    private int attackPoseTicks;
    private int hurtPoseTicks;

    public InfectedSpiderEntity(
            EntityType<? extends InfectedSpiderEntity> entityType,
            Level level
    ) {
        super(entityType, level);
        this.f_21364_ = 10;
    }

    public static AttributeSupplier.Builder m_33815_() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 32.0D)
                .m_22268_(Attributes.f_22281_, 5.0D)
                .m_22268_(Attributes.f_22279_, 0.20D)
                .m_22268_(Attributes.f_22277_, 28.0D)
                .m_22268_(Attributes.f_22278_, 0.10D)
                .m_22268_(Attributes.f_22284_, 1.0D);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new LeapAtTargetGoal(this, 0.22F));
        this.f_21345_.m_25352_(3, new MeleeAttackGoal(this, 0.88D, true));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.56D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 14.0F));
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
        // Nothing extra happens unless super.m_7327_ returned true on the server side. The attack
        // pose is raised first. A living target then gets two MobEffectInstances of amplifier 0,
        // lasting 70 and 45 ticks and credited to this spider. Inside a ServerLevel, 8 particles
        // appear around the target 0.35 above its m_20186_(), and a sound plays at this spider at
        // volume 0.62, pitch 0.78.
        boolean hurt = super.m_7327_(target);
        if (hurt && !m_9236_().m_5776_()) {
            triggerAttackPose();
            if (target instanceof LivingEntity livingTarget) {
                livingTarget.m_147207_(new MobEffectInstance(MobEffects.f_19614_, 70, 0), this);
                livingTarget.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 45, 0), this);
            }
            if (m_9236_() instanceof ServerLevel level) {
                level.m_8767_(
                        ParticleTypes.f_175833_,
                        target.m_20185_(),
                        target.m_20186_() + 0.35D,
                        target.m_20189_(),
                        8,
                        0.22D,
                        0.16D,
                        0.22D,
                        0.018D
                );
                level.m_5594_(null, m_20183_(), ModSounds.IDENTITY_FAST_ATTACK.get(), SoundSource.HOSTILE, 0.62F, 0.78F);
            }
        }
        return hurt;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // A hit that leaves m_21223_() at 0 or below raises no hurt pose, so the death clip has
        // nothing to compete with.
        boolean hurt = super.m_6469_(source, amount);
        if (hurt && !m_9236_().m_5776_() && m_21223_() > 0.0F) {
            triggerHurtPose();
        }
        return hurt;
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Both counters and flags are cleared before super.m_6667_, so no attack or hurt pose is
        // still pending as the death sequence begins.
        if (!m_9236_().m_5776_()) {
            clearActionPoses();
        }
        super.m_6667_(source);
    }

    @Override
    protected void m_6153_() {
        this.f_20919_++;
        if (!m_9236_().m_5776_() && m_9236_() instanceof ServerLevel level) {
            if (this.f_20919_ == 1 || this.f_20919_ == 15) {
                level.m_8767_(
                        ParticleTypes.f_123762_,
                        m_20185_(),
                        m_20186_() + 0.28D,
                        m_20189_(),
                        10,
                        0.42D,
                        0.14D,
                        0.42D,
                        0.02D
                );
                level.m_5594_(null, m_20183_(), ModSounds.IDENTITY_FAST_DEATH.get(), SoundSource.HOSTILE, 0.72F, 0.64F);
            }

            // At f_20919_ 32, byte 60 is passed to m_7605_ and the entity is removed with KILLED.
            // The m_213877_() guard skips both calls whenever it returns true.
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
        // Priority is fixed. Any positive f_20919_ forces death, then the hurt flag, then the
        // attack flag, then climbing, and otherwise walk or idle. Hurt is checked before attack,
        // but this class never has both flags up at once. Every branch returns CONTINUE, so the
        // controller never stops.
        controllers.add(new AnimationController<>(this, "infected_spider_controller", CONTROLLER_TRANSITION_TICKS, state -> {
            if (this.f_20919_ > 0) {
                state.setAnimation(DEATH_ANIMATION);
                return PlayState.CONTINUE;
            }
            if (f_19804_.m_135370_(HURT_POSE)) {
                state.setAnimation(HURT_ANIMATION);
                return PlayState.CONTINUE;
            }
            if (f_19804_.m_135370_(ATTACK_POSE)) {
                state.setAnimation(ATTACK_ANIMATION);
                return PlayState.CONTINUE;
            }
            // Climb shows only while the synced m_33816_() is set and m_20096_() is false.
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
        // Attack wins over hurt. A second landed hit inside the window restarts the count at 18.
        attackPoseTicks = ATTACK_POSE_TICKS;
        hurtPoseTicks = 0;
        f_19804_.m_135381_(HURT_POSE, false);
        f_19804_.m_135381_(ATTACK_POSE, true);
    }

    private void triggerHurtPose() {
        // During an attack pose, hurt is dropped, not queued. Otherwise a repeat hit resets the
        // hurt count to 10.
        if (f_19804_.m_135370_(ATTACK_POSE)) {
            return;
        }
        hurtPoseTicks = HURT_POSE_TICKS;
        f_19804_.m_135381_(HURT_POSE, true);
    }

    private void tickActionPoses() {
        // Each counter falls by one per server tick and lowers its flag on the step that reaches
        // 0. After triggerAttackPose, for example, ATTACK_POSE drops on the 18th call. Counters
        // already at 0 are skipped, so their flags are not rewritten every tick.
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

    private boolean isVisuallyWalking(AnimationState<InfectedSpiderEntity> state) {
        // Either GeckoLib's movement report or motion above the cutoff is enough to select walk.
        return state.isMoving() || this.m_20184_().m_165925_() > WALK_MOTION_THRESHOLD_SQR;
    }
}
