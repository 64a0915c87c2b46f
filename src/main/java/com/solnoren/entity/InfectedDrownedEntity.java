/*
 * Makes a zombie that is tagged with the INFECTED_DROWNED variant when constructed and moves
 * differently in and out of water, with GeckoLib animations. On each tick where m_5776_ is false,
 * it first counts down the synced grab pose. It then either steers toward its target in water or
 * slows its horizontal motion on land, and finally emits a periodic particle trail. A successful
 * hit through m_7327_ raises the grab pose, applies timed effects, can pull a target in water, and
 * plays sound and particles. Chase speed, the effect set and pull strength step up at infection
 * days 40 and 80, read from DayScalingManager.
 */
package com.solnoren.entity;

import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModSounds;
import com.solnoren.scaling.DayScalingManager;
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
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class InfectedDrownedEntity extends Zombie implements GeoEntity {
    private static final RawAnimation IDLE_WATER_ANIMATION = RawAnimation.begin().thenLoop("animation.infected_drowned.idle_water");
    private static final RawAnimation SWIM_ANIMATION = RawAnimation.begin().thenLoop("animation.infected_drowned.swim_fast");
    private static final RawAnimation WALK_LAND_ANIMATION = RawAnimation.begin().thenLoop("animation.infected_drowned.walk_land");
    private static final RawAnimation GRAB_ANIMATION = RawAnimation.begin().thenPlay("animation.infected_drowned.grab_attack");

    /**
     * Synced so that the grab countdown, which only runs where m_5776_ is false, reaches the
     * animation controller; the controller checks it before any movement branch.
     */
    private static final EntityDataAccessor<Boolean> GRAB_POSE = SynchedEntityData.m_135353_(
            InfectedDrownedEntity.class, EntityDataSerializers.f_135035_);

    /**
     * GRAB_ANIMATION stays selected for 18 counted ticks after each successful hit, and a new hit
     * restarts the count at 18.
     */
    private static final int GRAB_POSE_TICKS = 18;
    /**
     * Number of in-water ticks between the particle bursts of emitWaterTrail.
     */
    private static final int WATER_TRAIL_INTERVAL_TICKS = 36;
    /**
     * Per-tick target speeds for updateWaterChaseMovement, chosen by getWaterChaseSpeed: below day
     * 40, from day 40, and from day 80.
     */
    private static final double WATER_CHASE_SPEED = 0.155D;
    private static final double WATER_CHASE_SPEED_DAY_40 = 0.178D;
    private static final double WATER_CHASE_SPEED_DAY_80 = 0.202D;
    /**
     * Factor applied to x and z motion on every land tick; y motion is left alone, so vertical
     * movement is not slowed.
     */
    private static final double LAND_DRAG = 0.72D;

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    private int grabPoseTicks;
    /**
     * Counts in-water ticks since the last trail burst. It is not reset when the entity leaves
     * water, so the count resumes where it stopped.
     */
    private int waterTrailTicks;

    public InfectedDrownedEntity(EntityType<? extends InfectedDrownedEntity> entityType, Level level) {
        super(entityType, level);
        // The variant is recorded through ZombieVariantManager at construction, before any tick
        // runs.
        ZombieVariantManager.storeVariant(this, ZombieVariantType.INFECTED_DROWNED);
    }

    public static AttributeSupplier.Builder m_34328_() {
        return Zombie.m_34328_()
                .m_22268_(Attributes.f_22276_, 30.0D)
                .m_22268_(Attributes.f_22281_, 5.0D)
                .m_22268_(Attributes.f_22279_, 0.20D)
                .m_22268_(Attributes.f_22277_, 30.0D)
                .m_22268_(Attributes.f_22278_, 0.15D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(GRAB_POSE, false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_()) {
            return;
        }

        // These run after super, so land drag and water steering act on the motion that super's
        // tick left behind.
        this.tickTimers();
        this.updateAmphibiousMovement();
        this.emitWaterTrail();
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

    // Air supply never decreases
    @Override
    protected int m_7302_(int air) {
        return this.m_6062_();
    }

    @Override
    public boolean m_7327_(final Entity target) {
        boolean hurt = super.m_7327_(target);
        if (hurt && !this.m_9236_().m_5776_()) {
            this.triggerGrabPose();
            if (target instanceof LivingEntity livingEntity) {
                this.applyDrowningGrip(livingEntity);
            }

            // With variant sounds disabled, m_20072_ of this entity chooses between two vanilla
            // sounds.
            final SoundEvent grabSound = CommonConfig.ENABLE_VARIANT_SOUNDS.get()
                    ? ModSounds.INFECTED_DROWNED_GRAB.get()
                    : this.m_20072_() ? SoundEvents.f_11820_ : SoundEvents.f_11819_;
            this.m_9236_().m_5594_(null, this.m_20183_(), grabSound, SoundSource.HOSTILE, 0.85F, 1.0F);
            if (this.m_9236_() instanceof ServerLevel level) {
                // Eight particles are placed at the target, 0.65 above its position; their type
                // also follows m_20072_ of this entity.
                level.m_8767_(this.m_20072_() ? ParticleTypes.f_123795_ : ParticleTypes.f_123769_,
                        target.m_20185_(), target.m_20186_() + 0.65D, target.m_20189_(),
                        8, 0.24D, 0.18D, 0.24D, 0.02D);
            }
        }
        return hurt;
    }

    @Override
    protected SoundEvent m_7975_(final DamageSource source) {
        return CommonConfig.ENABLE_VARIANT_SOUNDS.get() ? ModSounds.INFECTED_DROWNED_HURT.get() : super.m_7975_(source);
    }

    @Override
    protected SoundEvent m_5592_() {
        return CommonConfig.ENABLE_VARIANT_SOUNDS.get() ? ModSounds.INFECTED_DROWNED_DEATH.get() : super.m_5592_();
    }

    @Override
    public void registerControllers(final AnimatableManager.ControllerRegistrar controllers) {
        // Uses a 6-tick transition, and the grab pose outranks all movement. In water, the swim
        // loop needs m_165925_ of the motion above 0.0025, about 0.05 per tick. On land,
        // IDLE_WATER_ANIMATION also serves as the idle choice when not moving.
        controllers.add(new AnimationController<>(this, "infected_drowned_controller", 6, state -> {
            if (this.f_19804_.m_135370_(GRAB_POSE)) {
                state.setAnimation(GRAB_ANIMATION);
                return PlayState.CONTINUE;
            }
            if (this.m_20072_()) {
                state.setAnimation(this.m_20184_().m_165925_() > 0.0025D ? SWIM_ANIMATION : IDLE_WATER_ANIMATION);
                return PlayState.CONTINUE;
            }
            state.setAnimation(state.isMoving() ? WALK_LAND_ANIMATION : IDLE_WATER_ANIMATION);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    private void tickTimers() {
        // Nothing is written while the counter is already 0, so GRAB_POSE is set false only once
        // per grab.
        if (this.grabPoseTicks > 0) {
            this.grabPoseTicks--;
            if (this.grabPoseTicks <= 0) {
                this.f_19804_.m_135381_(GRAB_POSE, false);
            }
        }
    }

    private void updateAmphibiousMovement() {
        if (this.m_20072_()) {
            this.updateWaterChaseMovement();
            return;
        }

        // Slowed down on land
        Vec3 motion = this.m_20184_();
        // Example: a horizontal speed of 0.2 becomes 0.144, then about 0.104 on the next land
        // tick, because the factor compounds every tick.
        this.m_20334_(motion.f_82479_ * LAND_DRAG, motion.f_82480_, motion.f_82481_ * LAND_DRAG);
    }

    private void updateWaterChaseMovement() {
        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_()) {
            // No target: damp motion and sink slowly
            this.m_20256_(this.m_20184_().m_82542_(0.82D, 0.68D, 0.82D).m_82520_(0.0D, -0.006D, 0.0D));
            return;
        }

        // The vertical part compares m_20188_ of the target with m_20186_ of this entity, while x
        // and z use plain positions.
        Vec3 toTarget = new Vec3(target.m_20185_() - this.m_20185_(), target.m_20188_() - this.m_20186_(), target.m_20189_() - this.m_20189_());
        // At a squared length of 0.0001 or less (within 0.01), the vector is too short to
        // normalize, so motion is left unchanged.
        if (toTarget.m_82556_() <= 0.0001D) {
            return;
        }

        Vec3 direction = toTarget.m_82541_();
        // Each tick, motion becomes 0.58 of itself plus 0.42 of the desired velocity, so it
        // converges on the desired value. Starting from rest below day 40, the first step gives
        // 0.42 × 0.155 ≈ 0.065 along the direction.
        double chaseSpeed = getWaterChaseSpeed();
        // Only the vertical part is clamped to ±0.085. For example, at speed 0.202 a straight-up
        // direction gives a y of 0.085 instead of 0.202.
        Vec3 desired = new Vec3(
                direction.f_82479_ * chaseSpeed,
                clamp(direction.f_82480_ * chaseSpeed, -0.085D, 0.085D),
                direction.f_82481_ * chaseSpeed
        );

        // Blend current motion towards the desired chase velocity
        this.m_20256_(this.m_20184_().m_82490_(0.58D).m_82549_(desired.m_82490_(0.42D)));
        this.f_19812_ = true;
        this.m_21563_().m_24960_(target, 35.0F, 25.0F);
    }

    private void emitWaterTrail() {
        // Runs only when m_20072_ is true and the level is a ServerLevel, which m_8767_ needs.
        if (!this.m_20072_() || !(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        this.waterTrailTicks++;
        // One burst every 36 in-water ticks: the counter goes 1 to 36, fires on 36 and restarts at
        // 0.
        if (this.waterTrailTicks < WATER_TRAIL_INTERVAL_TICKS) {
            return;
        }

        this.waterTrailTicks = 0;
        level.m_8767_(ParticleTypes.f_123795_, this.m_20185_(), this.m_20186_() + 0.80D, this.m_20189_(), 6, 0.30D, 0.25D, 0.30D, 0.018D);
    }

    private void triggerGrabPose() {
        this.grabPoseTicks = GRAB_POSE_TICKS;
        this.f_19804_.m_135381_(GRAB_POSE, true);
    }

    private void applyDrowningGrip(final LivingEntity target) {
        // The first effect lasts 90 ticks, with amplifier 1 when this entity is in water
        // (m_20072_) and 0 otherwise. The second lasts 110 ticks at amplifier 0.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 90, this.m_20072_() ? 1 : 0, true, true, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 110, 0, true, true, true));

        // From day 40 a third effect of 80 ticks is added. Off a ServerLevel the day reads 0, so
        // it is never added there.
        if (this.currentInfectionDay() >= 40L) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 80, 0, true, true, true));
        }

        // The pull depends only on m_20072_ of the target, not on where this entity is.
        if (target.m_20072_()) {
            this.pullTargetIntoWater(target);
        }
    }

    // Drags the target horizontally towards this entity and downwards, harder on later days
    private void pullTargetIntoWater(final LivingEntity target) {
        // The vector points from the target to this entity. When the two are within 0.01
        // horizontally, +z is used instead, so normalizing never receives a zero vector.
        Vec3 direction = this.m_20182_().m_82546_(target.m_20182_());
        if (direction.m_165925_() < 0.0001D) {
            direction = new Vec3(0.0D, 0.0D, 1.0D);
        }

        final Vec3 horizontal = new Vec3(direction.f_82479_, 0.0D, direction.f_82481_).m_82541_()
                .m_82490_(currentInfectionDay() >= 80L ? 0.46D : 0.34D);
        // Example: on day 50 the target gets 0.34 added horizontally and −0.17 vertically; from
        // day 80 it gets 0.46 and −0.22. These amounts are added to the target's current motion
        // rather than replacing it.
        final double sink = this.currentInfectionDay() >= 80L ? -0.22D : this.currentInfectionDay() >= 40L ? -0.17D : -0.12D;
        target.m_20256_(target.m_20184_().m_82520_(horizontal.f_82479_, sink, horizontal.f_82481_));
        target.f_19864_ = true;
    }

    private double getWaterChaseSpeed() {
        final long day = this.currentInfectionDay();
        // Both thresholds are inclusive: day 39 gives 0.155, day 40 gives 0.178 and day 80 gives
        // 0.202.
        if (day >= 80L) {
            return WATER_CHASE_SPEED_DAY_80;
        }
        if (day >= 40L) {
            return WATER_CHASE_SPEED_DAY_40;
        }
        return WATER_CHASE_SPEED;
    }

    private long currentInfectionDay() {
        // Off a ServerLevel the day is 0, so every day-based choice falls to its lowest tier
        // there.
        if (this.m_9236_() instanceof ServerLevel level) {
            return DayScalingManager.getCurrentDay(level);
        }
        return 0L;
    }

    private static double clamp(final double value, final double min, final double max) {
        // Values already within [min, max] pass through unchanged; for example, clamp(0.202,
        // -0.085, 0.085) returns 0.085.
        return Math.max(min, Math.min(max, value));
    }
}
