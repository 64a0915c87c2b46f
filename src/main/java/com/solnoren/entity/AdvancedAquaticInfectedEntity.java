/*
 * Defines a zombie variant that hunts in water: it chases its target at a set speed while in
 * water, is slowed horizontally on land, bites with stacked status effects that drag a swimming
 * target, and periodically lunges at a target that is also in water. Each server tick runs a fixed
 * sequence: timers, movement, a water particle trail, a speed surge, an active lunge, then a check
 * for starting a new lunge. A synced GRAB_POSE flag, set on bites and lunges and cleared by a
 * 20-tick countdown, is what the GeckoLib animation controller reads to play the grab animation.
 * From infection day 80 on, as reported by DayScalingManager, chase speed, lunge speed, lunge
 * cooldown, impact damage, bite effects and drag strength all increase.
 */
package com.solnoren.entity;

import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModSounds;
import com.solnoren.scaling.DayScalingManager;
import com.solnoren.variant.ZombieVariantManager;
import com.solnoren.variant.ZombieVariantType;

import java.util.Iterator;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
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

public class AdvancedAquaticInfectedEntity extends Zombie implements GeoEntity {

    private static final RawAnimation IDLE_WATER_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.advanced_aquatic_infected.idle_water");
    private static final RawAnimation SWIM_HUNT_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.advanced_aquatic_infected.swim_hunt");
    private static final RawAnimation WALK_LAND_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.advanced_aquatic_infected.walk_land");
    private static final RawAnimation GRAB_LUNGE_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.advanced_aquatic_infected.grab_lunge");

    /**
     * Synced entity data, so the animation controller can read the grab state on the client while
     * only the server sets it.
     */
    private static final EntityDataAccessor<Boolean> GRAB_POSE =
            SynchedEntityData.m_135353_(AdvancedAquaticInfectedEntity.class, EntityDataSerializers.f_135035_);

    private static final int GRAB_POSE_TICKS = 20;
    private static final int WATER_TRAIL_INTERVAL_TICKS = 24;
    private static final int HUNTER_SURGE_INTERVAL_TICKS = 45;
    private static final int AMBUSH_LUNGE_COOLDOWN_TICKS = 105;
    private static final int AMBUSH_LUNGE_COOLDOWN_DAY_80 = 78;
    /**
     * Squared distances, compared against m_20280_ without a square root: 16 and 196 allow a lunge
     * only between 4 and 14 blocks away.
     */
    private static final double AMBUSH_LUNGE_MIN_RANGE_SQR = 16.0D;
    private static final double AMBUSH_LUNGE_MAX_RANGE_SQR = 196.0D;
    /**
     * Chase speed used while in water; from day 80 the faster value is chosen in
     * updateWaterChaseMovement.
     */
    private static final double WATER_CHASE_SPEED = 0.205D;
    private static final double WATER_CHASE_SPEED_DAY_80 = 0.235D;
    /**
     * Multiplier on horizontal motion applied every tick out of water; a speed of 0.2 drops to
     * 0.116 in one tick.
     */
    private static final double LAND_DRAG = 0.58D;

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    private int grabPoseTicks;
    private int waterTrailTicks;
    private int hunterSurgeTicks;
    private int ambushLungeCooldown;
    private int ambushLungeTicks;
    /**
     * Set once the current lunge has hit, so a single lunge deals impact damage at most once.
     */
    private boolean ambushImpactConsumed;
    /**
     * Normalised lunge heading, reset to the zero vector when the lunge ends.
     */
    private Vec3 ambushDirection = Vec3.f_82478_;

    public AdvancedAquaticInfectedEntity(EntityType<? extends AdvancedAquaticInfectedEntity> entityType, Level level) {
        super(entityType, level);
        // Tags the entity with its variant type as soon as it is constructed.
        ZombieVariantManager.storeVariant(this, ZombieVariantType.ADVANCED_AQUATIC_INFECTED);
    }

    public static AttributeSupplier.Builder m_34328_() {
        // Starts from the Zombie attribute builder and overrides five of its base values.
        return Zombie.m_34328_()
                .m_22268_(Attributes.f_22276_, 42.0D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22279_, 0.23D)
                .m_22268_(Attributes.f_22277_, 34.0D)
                .m_22268_(Attributes.f_22278_, 0.2D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers the grab flag with a false default; it must be defined here before any code
        // sets it.
        this.f_19804_.m_135372_(GRAB_POSE, false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // The remaining steps change motion and spawn particles, and each one also requires a
        // ServerLevel.
        if (this.m_9236_().m_5776_()) {
            return;
        }

        // Timers tick before the lunge steps, so a cooldown that reaches zero this tick lets
        // tryStartAmbushLunge run the same tick, while a newly started lunge first moves the
        // entity on the next tick.
        tickTimers();
        updateAmphibiousMovement();
        emitWaterTrail();
        emitHunterSurge();
        tickAmbushLunge();
        tryStartAmbushLunge();
    }

    @Override
    public boolean m_6040_() {
        return true;
    }

    // Does not convert into another mob when kept underwater
    @Override
    protected boolean m_7593_() {
        return false;
    }

    @Override
    protected int m_7302_(int airSupply) {
        // Returns m_6062_() whatever airSupply is passed in.
        return this.m_6062_();
    }

    @Override
    public boolean m_7327_(Entity target) {
        // The extras below run only when the base attack actually hit, and only off the client.
        boolean hurt = super.m_7327_(target);
        if (hurt && !this.m_9236_().m_5776_()) {
            triggerGrabPose();
            if (target instanceof LivingEntity livingTarget) {
                applyHunterBite(livingTarget);
            }
            boolean customSounds = CommonConfig.ENABLE_VARIANT_SOUNDS.get();
            // The custom lunge sound plays at pitch 1.0; the vanilla fallback picks one of two
            // sounds depending on whether this entity is in water and lowers the pitch to 0.58.
            SoundEvent lungeSound = customSounds
                    ? ModSounds.ADVANCED_AQUATIC_LUNGE.get()
                    : (this.m_20072_() ? SoundEvents.f_11820_ : SoundEvents.f_11819_);
            this.m_9236_().m_5594_(null, this.m_20183_(), lungeSound, SoundSource.HOSTILE, 0.95F, customSounds ? 1.0F : 0.58F);
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                // Twelve particles at roughly chest height on the target, with the particle type
                // chosen by whether this entity is in water.
                serverLevel.m_8767_(
                        this.m_20072_() ? ParticleTypes.f_123795_ : ParticleTypes.f_123769_,
                        target.m_20185_(),
                        target.m_20186_() + 0.65D,
                        target.m_20189_(),
                        12,
                        0.30D,
                        0.22D,
                        0.30D,
                        0.025D
                );
            }
        }
        return hurt;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return CommonConfig.ENABLE_VARIANT_SOUNDS.get()
                ? ModSounds.ADVANCED_AQUATIC_HURT.get()
                : super.m_7975_(damageSource);
    }

    @Override
    protected SoundEvent m_5592_() {
        return CommonConfig.ENABLE_VARIANT_SOUNDS.get()
                ? ModSounds.ADVANCED_AQUATIC_DEATH.get()
                : super.m_5592_();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(
                new AnimationController<>(this, "advanced_aquatic_infected_controller", 5, state -> {
                    if (this.f_19804_.m_135370_(GRAB_POSE)) {
                        state.setAnimation(GRAB_LUNGE_ANIMATION);
                    } else if (this.m_20072_()) {
                        state.setAnimation(this.m_20184_().m_165925_() > 0.003D
                                ? SWIM_HUNT_ANIMATION
                                : IDLE_WATER_ANIMATION);
                    } else {
                        state.setAnimation(state.isMoving() ? WALK_LAND_ANIMATION : IDLE_WATER_ANIMATION);
                    }
                    return PlayState.CONTINUE;
                })
        );
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    private void tickTimers() {
        // Clears the synced flag only when the countdown reaches zero, so a fresh triggerGrabPose
        // before then extends the pose rather than toggling it.
        if (this.grabPoseTicks > 0) {
            this.grabPoseTicks--;
            if (this.grabPoseTicks <= 0) {
                this.f_19804_.m_135381_(GRAB_POSE, false);
            }
        }
        if (this.ambushLungeCooldown > 0) {
            this.ambushLungeCooldown--;
        }
    }

    private void updateAmphibiousMovement() {
        if (this.m_20072_()) {
            updateWaterChaseMovement();
            return;
        }

        // Slow horizontal movement while out of water
        Vec3 motion = this.m_20184_();
        this.m_20334_(motion.f_82479_ * LAND_DRAG, motion.f_82480_, motion.f_82481_ * LAND_DRAG);
    }

    private void updateWaterChaseMovement() {
        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_()) {
            // With no live target the entity drifts: horizontal motion keeps 80%, vertical keeps
            // 65%, and a small downward pull of 0.005 is added.
            this.m_20256_(this.m_20184_().m_82542_(0.80D, 0.65D, 0.80D).m_82520_(0.0D, -0.005D, 0.0D));
            return;
        }

        Vec3 toTarget = new Vec3(
                target.m_20185_() - this.m_20185_(),
                target.m_20188_() - this.m_20186_(),
                target.m_20189_() - this.m_20189_()
        );
        // Skipped when the target is practically on top of it, so a near-zero vector is never
        // normalised.
        if (toTarget.m_82556_() <= 0.0001D) {
            return;
        }

        Vec3 direction = toTarget.m_82541_();
        double chaseSpeed = currentInfectionDay() >= 80L ? WATER_CHASE_SPEED_DAY_80 : WATER_CHASE_SPEED;
        // Vertical chase speed is capped at 0.105 each way so the entity cannot shoot straight up
        // or down even when the target is directly above or below.
        Vec3 desired = new Vec3(
                direction.f_82479_ * chaseSpeed,
                clamp(direction.f_82480_ * chaseSpeed, -0.105D, 0.105D),
                direction.f_82481_ * chaseSpeed
        );
        // Blend current motion halfway toward the desired chase velocity
        this.m_20256_(this.m_20184_().m_82490_(0.5D).m_82549_(desired.m_82490_(0.5D)));
        this.f_19812_ = true;
        this.m_21563_().m_24960_(target, 40.0F, 30.0F);
    }

    private void emitWaterTrail() {
        if (!this.m_20072_() || !(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        // The counter only advances in water and is not reset on land, so the trail resumes from
        // where it stopped.
        this.waterTrailTicks++;
        if (this.waterTrailTicks < WATER_TRAIL_INTERVAL_TICKS) {
            return;
        }
        this.waterTrailTicks = 0;
        serverLevel.m_8767_(
                ParticleTypes.f_123795_,
                this.m_20185_(),
                this.m_20186_() + 0.8D,
                this.m_20189_(),
                9,
                0.36D,
                0.30D,
                0.36D,
                0.022D
        );
    }

    private void emitHunterSurge() {
        if (!this.m_20072_() || !(this.m_9236_() instanceof ServerLevel serverLevel) || this.m_5448_() == null) {
            return;
        }

        // Counts only ticks spent in water with a target; every 45th such tick boosts horizontal
        // speed by 10% and bursts particles.
        this.hunterSurgeTicks++;
        if (this.hunterSurgeTicks < HUNTER_SURGE_INTERVAL_TICKS) {
            return;
        }
        this.hunterSurgeTicks = 0;

        Vec3 motion = this.m_20184_();
        this.m_20334_(motion.f_82479_ * 1.10D, motion.f_82480_, motion.f_82481_ * 1.10D);
        serverLevel.m_8767_(
                ParticleTypes.f_123795_,
                this.m_20185_(),
                this.m_20186_() + 0.9D,
                this.m_20189_(),
                10,
                0.42D,
                0.24D,
                0.42D,
                0.030D
        );
    }

    private void triggerGrabPose() {
        this.grabPoseTicks = GRAB_POSE_TICKS;
        this.f_19804_.m_135381_(GRAB_POSE, true);
    }

    private void tryStartAmbushLunge() {
        // No new lunge while in water is false, a lunge is running, the cooldown is active, or the
        // level is not a ServerLevel.
        if (!this.m_20072_() || this.ambushLungeTicks > 0 || this.ambushLungeCooldown > 0 || !(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_() || !target.m_20072_()) {
            return;
        }

        double distanceSqr = this.m_20280_(target);
        if (distanceSqr < AMBUSH_LUNGE_MIN_RANGE_SQR || distanceSqr > AMBUSH_LUNGE_MAX_RANGE_SQR || !this.m_142582_(target)) {
            return;
        }

        Vec3 direction = target.m_20182_().m_82546_(this.m_20182_());
        if (direction.m_82556_() < 0.001D) {
            return;
        }

        this.ambushDirection = direction.m_82541_();
        // A lunge lasts 16 ticks. The cooldown is set now, so it runs during the lunge too: 105
        // ticks covers the 16 lunge ticks plus 89 more (78 from day 80).
        this.ambushLungeTicks = 16;
        this.ambushImpactConsumed = false;
        this.ambushLungeCooldown = currentInfectionDay() >= 80L ? AMBUSH_LUNGE_COOLDOWN_DAY_80 : AMBUSH_LUNGE_COOLDOWN_TICKS;
        triggerGrabPose();
        if (CommonConfig.ENABLE_VARIANT_SOUNDS.get()) {
            serverLevel.m_5594_(null, this.m_20183_(), ModSounds.ADVANCED_AQUATIC_LUNGE.get(), SoundSource.HOSTILE, 1.0F, 0.82F);
        }
        serverLevel.m_8767_(ParticleTypes.f_123795_, this.m_20185_(), this.m_20186_() + 0.8D, this.m_20189_(), 18, 0.48D, 0.30D, 0.48D, 0.05D);
    }

    private void tickAmbushLunge() {
        if (this.ambushLungeTicks <= 0 || !(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        this.ambushLungeTicks--;
        // Velocity is replaced each tick rather than blended: the full direction times 0.54 (0.62
        // from day 80), with vertical speed capped at 0.14 each way.
        double speed = currentInfectionDay() >= 80L ? 0.62D : 0.54D;
        this.m_20334_(
                this.ambushDirection.f_82479_ * speed,
                clamp(this.ambushDirection.f_82480_ * speed, -0.14D, 0.14D),
                this.ambushDirection.f_82481_ * speed
        );
        this.f_19864_ = true;

        // Only the first contact during a lunge deals impact damage
        if (!this.ambushImpactConsumed) {
            LivingEntity impact = findAmbushImpact(serverLevel);
            if (impact != null) {
                this.ambushImpactConsumed = true;
                applyAmbushImpact(serverLevel, impact);
            }
        }

        // Clears the heading after the last lunge tick so no stale direction remains.
        if (this.ambushLungeTicks <= 0) {
            this.ambushDirection = Vec3.f_82478_;
        }
    }

    private LivingEntity findAmbushImpact(ServerLevel serverLevel) {
        // The box is widened by 0.8 horizontally and 0.45 vertically, and the filter keeps only
        // the current live target, so at most that entity can be returned; otherwise null.
        Iterator<LivingEntity> targets = serverLevel.m_6443_(
                LivingEntity.class,
                this.m_20191_().m_82377_(0.80D, 0.45D, 0.80D),
                candidate -> candidate == this.m_5448_() && candidate.m_6084_()
        ).iterator();
        return targets.hasNext() ? targets.next() : null;
    }

    private void applyAmbushImpact(ServerLevel serverLevel, LivingEntity target) {
        float damage = currentInfectionDay() >= 80L ? 7.5F : 5.5F;
        // 5.5 damage, or 7.5 from day 80, on top of the bite effects and a burst of 18 particles.
        target.m_6469_(this.m_269291_().m_269333_(this), damage);
        applyHunterBite(target);
        serverLevel.m_8767_(
                ParticleTypes.f_123769_,
                target.m_20185_(),
                target.m_20186_() + 0.65D,
                target.m_20189_(),
                18,
                0.34D,
                0.20D,
                0.34D,
                0.04D
        );
    }

    private void applyHunterBite(LivingEntity target) {
        // Four effect instances with durations of 110, 130 and 150 ticks and amplifiers 1, 1 and
        // 0; from day 80 a fourth effect of 100 ticks is added.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 110, 1, true, true, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 130, 1, true, true, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 150, 0, true, true, true));
        if (currentInfectionDay() >= 80L) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 0, true, true, true));
        }
        if (target.m_20072_()) {
            pullTargetDeeper(target);
        }
    }

    private void pullTargetDeeper(LivingEntity target) {
        Vec3 direction = this.m_20182_().m_82546_(target.m_20182_());
        // When the target is almost exactly above or below, the horizontal part is too small to
        // normalise, so a fixed +z direction is used instead.
        if (direction.m_165925_() < 0.0001D) {
            direction = new Vec3(0.0D, 0.0D, 1.0D);
        }
        // Adds a horizontal push of length 0.44 (0.58 from day 80) toward this entity plus a
        // downward push of 0.22 (0.30); a target 3 blocks east is nudged 0.44 west and 0.22 down.
        Vec3 horizontal = new Vec3(direction.f_82479_, 0.0D, direction.f_82481_).m_82541_().m_82490_(currentInfectionDay() >= 80L ? 0.58D : 0.44D);
        target.m_20256_(target.m_20184_().m_82520_(horizontal.f_82479_, currentInfectionDay() >= 80L ? -0.30D : -0.22D, horizontal.f_82481_));
        target.f_19864_ = true;
    }

    private long currentInfectionDay() {
        // Outside a ServerLevel the day counts as 0, so no day-80 values apply there.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            return DayScalingManager.getCurrentDay(serverLevel);
        }
        return 0L;
    }

    private static double clamp(double value, double min, double max) {
        // Returns min when value is below it and max when above; e.g. 0.2 clamped to ±0.105 gives
        // 0.105.
        return Math.max(min, Math.min(max, value));
    }
}
