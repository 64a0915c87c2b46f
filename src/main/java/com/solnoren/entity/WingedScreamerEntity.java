/*
 * A flying zombie variant animated through GeckoLib, whose scream, attack and hurt poses are held
 * in synced entity data so the animation controller can read them. The server sets each pose
 * together with a countdown field, and tickTimers clears the flag when its countdown runs out.
 * Poses have a priority: a scream blocks attack and hurt, an attack blocks hurt, and the death
 * path clears all three. While alive and with a live target, each server tick steers the entity
 * toward a moving point above the target and strikes once it is in range and off cooldown.
 */
package com.solnoren.entity;

import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModSounds;
import com.solnoren.variant.ZombieVariantManager;
import com.solnoren.variant.ZombieVariantType;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class WingedScreamerEntity extends Zombie implements GeoEntity {

    /**
     * Idle, fly and scream use thenLoop and repeat while selected; the hurt, death and attack
     * clips use thenPlay and run once each time they are selected.
     */
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.winged_screamer.idle_hover");
    private static final RawAnimation FLY_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.winged_screamer.fly");
    private static final RawAnimation SCREAM_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.winged_screamer.scream");
    private static final RawAnimation HURT_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.winged_screamer.hurt");
    private static final RawAnimation DEATH_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.winged_screamer.death");
    private static final RawAnimation ATTACK_LEFT_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.winged_screamer.attack_left");
    private static final RawAnimation ATTACK_RIGHT_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.winged_screamer.attack_right");
    private static final RawAnimation ATTACK_DIVE_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.winged_screamer.attack_dive");

    /**
     * Pose state lives in synced data because the animation controller reads only these entries;
     * the int countdowns below change only where m_5776_() is false.
     */
    private static final EntityDataAccessor<Boolean> SCREAMING_POSE = SynchedEntityData.m_135353_(
            WingedScreamerEntity.class,
            EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> ATTACK_POSE = SynchedEntityData.m_135353_(
            WingedScreamerEntity.class,
            EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> ATTACK_VARIANT = SynchedEntityData.m_135353_(
            WingedScreamerEntity.class,
            EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> HURT_POSE = SynchedEntityData.m_135353_(
            WingedScreamerEntity.class,
            EntityDataSerializers.f_135035_);

    /**
     * SCREAM_POSE_TICKS, ATTACK_POSE_TICKS and HURT_POSE_TICKS lose one per tickTimers call.
     * ATTACK_DISTANCE_SQR is compared with a squared distance, so the strike reach is about 2.06
     * (the square root of 4.25).
     */
    private static final int SCREAM_POSE_TICKS = 46;
    private static final int ATTACK_POSE_TICKS = 22;
    private static final int ATTACK_VARIANT_COUNT = 3;
    private static final int HURT_POSE_TICKS = 10;
    private static final int DEATH_ANIMATION_TICKS = 44;
    private static final int CONTROLLER_TRANSITION_TICKS = 5;
    private static final int MANUAL_ATTACK_COOLDOWN_TICKS = 34;
    private static final double ATTACK_DISTANCE_SQR = 4.25;

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * A value of zero means inactive. manualAttackCooldownTicks only gates the strike in
     * updateAirborneAlarmMovement, allowing at most one strike per 34 calls.
     */
    private int screamPoseTicks;
    private int attackPoseTicks;
    private int hurtPoseTicks;
    private int manualAttackCooldownTicks;

    public WingedScreamerEntity(EntityType<? extends WingedScreamerEntity> entityType, Level level) {
        super(entityType, level);
        // The m_20242_ flag starts true, is set to true again on every live tick, and is set to
        // false on the death paths.
        this.m_20242_(true);
        ZombieVariantManager.storeVariant(this, ZombieVariantType.WINGED_SCREAMER);
    }

    /**
     * Starts from the Zombie attribute builder and overrides five attributes with this variant's
     * values.
     */
    public static AttributeSupplier.Builder m_34328_() {
        return Zombie.m_34328_()
                .m_22268_(Attributes.f_22276_, 36.0)
                .m_22268_(Attributes.f_22281_, 3.0)
                .m_22268_(Attributes.f_22279_, 0.24)
                .m_22268_(Attributes.f_22277_, 42.0)
                .m_22268_(Attributes.f_22278_, 0.08);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // The defaults leave no pose active and ATTACK_VARIANT at 0, which getAttackAnimation maps
        // to the left attack.
        this.f_19804_.m_135372_(SCREAMING_POSE, false);
        this.f_19804_.m_135372_(ATTACK_POSE, false);
        this.f_19804_.m_135372_(ATTACK_VARIANT, 0);
        this.f_19804_.m_135372_(HURT_POSE, false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Once m_21224_() is true, the flag is cleared and the method returns. Because of this,
        // timers and steering stop for good, which is why the death path has to clear the pose
        // flags itself.
        if (this.m_21224_()) {
            this.m_20242_(false);
            return;
        }

        // Forced back to true on every live tick, whatever the superclass tick did to it.
        this.m_20242_(true);

        // Timers and steering run only where m_5776_() is false; the pose flag changes they make
        // reach the controller through synced data.
        if (this.m_9236_().m_5776_()) {
            return;
        }

        this.tickTimers();
        this.updateAirborneAlarmMovement();
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hurt = super.m_7327_(target);

        // Only a hit that succeeds triggers the pose, sound and particles. triggerAttackPose may
        // refuse while a scream is active, but the sound still plays. The custom sound uses volume
        // 0.8 and pitch 1.0; the fallback uses 0.55 and 1.35.
        if (hurt && !this.m_9236_().m_5776_()) {
            this.triggerAttackPose();
            boolean customSounds = CommonConfig.ENABLE_VARIANT_SOUNDS.get();

            SoundEvent attackSound = customSounds
                    ? ModSounds.WINGED_SCREAMER_ATTACK.get()
                    : SoundEvents.f_12228_;

            this.m_9236_().m_5594_(
                    null,
                    this.m_20183_(),
                    attackSound,
                    SoundSource.HOSTILE,
                    customSounds ? 0.8F : 0.55F,
                    customSounds ? 1.0F : 1.35F);

            // Spawns four particles spread around the target, raised 0.8 above its y coordinate.
            if (this.m_9236_() instanceof ServerLevel level) {
                level.m_8767_(
                        ParticleTypes.f_123797_,
                        target.m_20185_(),
                        target.m_20186_() + 0.8,
                        target.m_20189_(),
                        4,
                        0.18,
                        0.14,
                        0.18,
                        0.018);
            }
        }

        return hurt;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);

        // The hurt pose starts only if damage landed and the entity survived it. triggerHurtPose
        // also refuses while a scream or attack pose is active.
        if (hurt && !this.m_9236_().m_5776_() && !this.m_21224_()) {
            this.triggerHurtPose();
        }

        return hurt;
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Clearing the poses here matters because m_8119_ stops calling tickTimers after death, so
        // a flag left set would never clear.
        if (!this.m_9236_().m_5776_()) {
            this.clearActionPoses();
            this.m_20242_(false);
        }

        super.m_6667_(source);
    }

    @Override
    protected void m_6153_() {
        // The counter is increased on both sides before the side check, so the controller also
        // sees f_20919_ > 0 and holds the death clip.
        this.f_20919_++;

        if (this.m_9236_().m_5776_() || !(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // Particle bursts fire on counts 1, 14 and 30 only.
        if (this.f_20919_ == 1 || this.f_20919_ == 14 || this.f_20919_ == 30) {
            this.emitDeathParticles(level);
        }

        // At DEATH_ANIMATION_TICKS (44), the method sends event byte 60 and removes the entity
        // with KILLED. The m_213877_() check keeps the removal from repeating on later calls.
        if (this.f_20919_ >= DEATH_ANIMATION_TICKS && !this.m_213877_()) {
            this.m_9236_().m_7605_(this, (byte) 60);
            this.m_142687_(RemovalReason.KILLED);
        }
    }

    /**
     * Returns false for every distance and multiplier, and never calls the superclass.
     */
    @Override
    public boolean m_142535_(float distance, float damageMultiplier, DamageSource source) {
        return false;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        // The config flag is read on each call, so changing it affects the next sound.
        return CommonConfig.ENABLE_VARIANT_SOUNDS.get()
                ? ModSounds.WINGED_SCREAMER_HURT.get()
                : super.m_7975_(source);
    }

    @Override
    protected SoundEvent m_5592_() {
        return CommonConfig.ENABLE_VARIANT_SOUNDS.get()
                ? ModSounds.WINGED_SCREAMER_DEATH.get()
                : super.m_5592_();
    }

    /**
     * This pose wins over all others: it zeroes the attack and hurt countdowns and flags, and runs
     * for 46 countdown ticks. Nothing happens where m_5776_() is true.
     */
    public void triggerScreamPose() {
        if (this.m_9236_().m_5776_()) {
            return;
        }

        this.screamPoseTicks = SCREAM_POSE_TICKS;
        this.attackPoseTicks = 0;
        this.hurtPoseTicks = 0;
        this.f_19804_.m_135381_(SCREAMING_POSE, true);
        this.f_19804_.m_135381_(ATTACK_POSE, false);
        this.f_19804_.m_135381_(HURT_POSE, false);
    }

    public boolean isScreamingPoseActive() {
        return this.f_19804_.m_135370_(SCREAMING_POSE);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The priority order is death, scream, hurt, attack, then movement, with a 5-tick blend
        // between clips. Hurt is checked before attack, but the trigger methods never leave both
        // flags set together. The attack clip also plays while f_20911_ is true, even with no
        // attack pose.
        controllers.add(new AnimationController<>(this, "winged_screamer_controller",
                CONTROLLER_TRANSITION_TICKS, state -> {
                    if (this.f_20919_ > 0 || this.m_21224_()) {
                        state.setAnimation(DEATH_ANIMATION);
                        return PlayState.CONTINUE;
                    }

                    if (this.isScreamingPoseActive()) {
                        state.setAnimation(SCREAM_ANIMATION);
                        return PlayState.CONTINUE;
                    }

                    if (this.isHurtPoseActive()) {
                        state.setAnimation(HURT_ANIMATION);
                        return PlayState.CONTINUE;
                    }

                    if (this.isAttackPoseActive() || this.f_20911_) {
                        state.setAnimation(getAttackAnimation());
                        return PlayState.CONTINUE;
                    }

                    // Fly is chosen when m_20184_().m_165925_() exceeds 0.0015 or when m_20096_()
                    // is false; otherwise the idle clip plays.
                    state.setAnimation(this.m_20184_().m_165925_() > 0.0015 || !this.m_20096_()
                            ? FLY_ANIMATION
                            : IDLE_ANIMATION);
                    return PlayState.CONTINUE;
                }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    /**
     * Each countdown clears its flag only on the call where it drops from 1 to 0. For example, an
     * attack pose set to 22 clears on the 22nd call after it was set. A countdown already at zero
     * leaves its flag alone.
     */
    private void tickTimers() {
        if (this.manualAttackCooldownTicks > 0) {
            this.manualAttackCooldownTicks--;
        }

        if (this.screamPoseTicks > 0) {
            this.screamPoseTicks--;
            if (this.screamPoseTicks <= 0) {
                this.f_19804_.m_135381_(SCREAMING_POSE, false);
            }
        }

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

    private void updateAirborneAlarmMovement() {
        // The target must be non-null and pass m_6084_(); otherwise the entity just hovers.
        LivingEntity target = this.m_5448_();

        if (target != null && target.m_6084_()) {
            double distanceSqr = this.m_20280_(target);
            // Circle around the target while holding a height above it.
            double orbit = Math.sin((this.f_19797_ + this.m_19879_()) * 0.055) * 3.2;
            double desiredY = target.m_20186_() + (distanceSqr > 49.0 ? 4.0 : 2.9);
            Vec3 toTarget = new Vec3(
                    target.m_20185_() + orbit - this.m_20185_(),
                    desiredY - this.m_20186_(),
                    target.m_20189_() - orbit * 0.38 - this.m_20189_());

            // Skipped when the offset's m_82556_() is at most 1.0E-4. Speed depends on the pose:
            // 0.045 screaming, 0.065 hurt, 0.145 attacking, 0.125 otherwise.
            if (toTarget.m_82556_() > 1.0E-4) {
                Vec3 direction = toTarget.m_82541_();
                double speed = this.isScreamingPoseActive()
                        ? 0.045
                        : this.isHurtPoseActive() ? 0.065 : this.isAttackPoseActive() ? 0.145 : 0.125;
                // The vertical part is clamped to between -0.065 and 0.085, so climbing and
                // sinking stay gentle even when the target is almost straight above or below.
                double vertical = clamp(direction.f_82480_ * speed, -0.065, 0.085);
                Vec3 desiredMotion = new Vec3(
                        direction.f_82479_ * speed,
                        vertical,
                        direction.f_82481_ * speed);

                // Blends the current motion weighted 0.7 with the desired motion weighted 0.3.
                // Starting from rest with a horizontal desired speed of 0.125, the first tick
                // gives 0.0375.
                this.m_20256_(this.m_20184_().m_82490_(0.7).m_82549_(desiredMotion.m_82490_(0.3)));
                this.f_19812_ = true;
                this.m_21563_().m_24960_(target, 35.0F, 30.0F);
            }

            // Adds 0.075 upward whenever m_20096_() is true, pushing the entity back off the
            // ground.
            if (this.m_20096_()) {
                this.m_20256_(this.m_20184_().m_82520_(0.0, 0.075, 0.0));
            }

            // Strike when close enough, then bounce back away from the target.
            if (distanceSqr <= ATTACK_DISTANCE_SQR && this.manualAttackCooldownTicks <= 0) {
                // The cooldown is set before m_7327_, so a strike that does no damage still waits
                // the full 34 calls.
                this.manualAttackCooldownTicks = MANUAL_ATTACK_COOLDOWN_TICKS;
                this.m_7327_(target);

                // The rebound is 0.16 directed away from the target plus 0.12 upward, and it is
                // added on top of the motion set above.
                Vec3 rebound = this.m_20182_()
                        .m_82546_(target.m_20182_())
                        .m_82541_()
                        .m_82490_(0.16)
                        .m_82520_(0.0, 0.12, 0.0);
                this.m_20256_(this.m_20184_().m_82549_(rebound));
            }

            return;
        }

        this.hoverWithoutTarget();
    }

    private void hoverWithoutTarget() {
        // Scales the motion by 0.88, 0.72 and 0.88 per call and adds a vertical bob of up to
        // ±0.006. An extra 0.06 upward is added when m_20096_() is true.
        double hover = Math.sin(this.f_19797_ * 0.11) * 0.006;
        this.m_20256_(this.m_20184_().m_82542_(0.88, 0.72, 0.88).m_82520_(0.0, hover, 0.0));

        if (this.m_20096_()) {
            this.m_20256_(this.m_20184_().m_82520_(0.0, 0.06, 0.0));
        }
    }

    private void triggerAttackPose() {
        // Refused while a scream is active. Otherwise it cancels any hurt pose and picks the clip
        // index from m_188503_(ATTACK_VARIANT_COUNT).
        if (this.m_9236_().m_5776_() || this.m_21224_() || this.isScreamingPoseActive()) {
            return;
        }

        this.hurtPoseTicks = 0;
        this.f_19804_.m_135381_(HURT_POSE, false);
        this.attackPoseTicks = ATTACK_POSE_TICKS;
        this.f_19804_.m_135381_(ATTACK_VARIANT, this.m_217043_().m_188503_(ATTACK_VARIANT_COUNT));
        this.f_19804_.m_135381_(ATTACK_POSE, true);
    }

    private void triggerHurtPose() {
        // A hurt pose never interrupts a scream or attack, and the countdown restarts at 10 on
        // each accepted hit.
        if (this.m_9236_().m_5776_() || this.m_21224_() || this.isScreamingPoseActive() || this.isAttackPoseActive()) {
            return;
        }

        this.hurtPoseTicks = HURT_POSE_TICKS;
        this.f_19804_.m_135381_(HURT_POSE, true);
    }

    /**
     * Resets all three countdowns and flags, but leaves ATTACK_VARIANT unchanged.
     */
    private void clearActionPoses() {
        this.screamPoseTicks = 0;
        this.attackPoseTicks = 0;
        this.hurtPoseTicks = 0;
        this.f_19804_.m_135381_(SCREAMING_POSE, false);
        this.f_19804_.m_135381_(ATTACK_POSE, false);
        this.f_19804_.m_135381_(HURT_POSE, false);
    }

    private boolean isAttackPoseActive() {
        return this.f_19804_.m_135370_(ATTACK_POSE);
    }

    private boolean isHurtPoseActive() {
        return this.f_19804_.m_135370_(HURT_POSE);
    }

    private RawAnimation getAttackAnimation() {
        // 1 maps to right and 2 to dive; 0 and any other value fall back to left.
        return switch (this.f_19804_.m_135370_(ATTACK_VARIANT)) {
            case 1 -> ATTACK_RIGHT_ANIMATION;
            case 2 -> ATTACK_DIVE_ANIMATION;
            default -> ATTACK_LEFT_ANIMATION;
        };
    }

    private void emitDeathParticles(ServerLevel level) {
        // Fires two bursts: 10 particles at 0.8 above the entity's y coordinate, then 6 at 0.65.
        level.m_8767_(
                ParticleTypes.f_123762_,
                this.m_20185_(),
                this.m_20186_() + 0.8,
                this.m_20189_(),
                10,
                0.45,
                0.28,
                0.45,
                0.02);
        level.m_8767_(
                ParticleTypes.f_123796_,
                this.m_20185_(),
                this.m_20186_() + 0.65,
                this.m_20189_(),
                6,
                0.38,
                0.2,
                0.38,
                0.014);
    }

    /**
     * If min is greater than max, the result is always min.
     */
    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
