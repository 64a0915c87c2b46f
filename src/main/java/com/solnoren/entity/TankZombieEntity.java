/*
 * Defines a heavy zombie with three attacks: a melee hit with knockback and effects, a short
 * straight-line charge, and an area ground slam, all scaled by the infection day from
 * DayScalingManager. Where m_5776_ is false, each m_8119_ call counts down the pose timer and both
 * cooldowns. It then checks range and line of sight to start a charge or slam, and advances any
 * charge in progress. Two synced entries, a pose flag and a variant number, tell the animation
 * controller what to show. triggerSlamPose sets them and the pose timer clears the flag.
 */
package com.solnoren.entity;

import com.solnoren.registry.ModSounds;
import com.solnoren.scaling.DayScalingManager;
import com.solnoren.survivor.SurvivorEntity;
import com.solnoren.variant.ZombieVariantManager;
import com.solnoren.variant.ZombieVariantType;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Zombie Tanque.
 *
 * - Slam en área alrededor del tanque cuando el objetivo está cerca.
 * - Embestida en línea recta cuando el objetivo está a media distancia y a la vista.
 */
public class TankZombieEntity extends Zombie implements GeoEntity {

    private static final RawAnimation IDLE_ANIMATION =
            RawAnimation.begin().thenLoop("animation.tank_zombie.idle");

    private static final RawAnimation WALK_ANIMATION =
            RawAnimation.begin().thenLoop("animation.tank_zombie.walk");

    private static final RawAnimation SLAM_LEFT_ANIMATION =
            RawAnimation.begin().thenPlay("animation.tank_zombie.slam_left");

    private static final RawAnimation SLAM_RIGHT_ANIMATION =
            RawAnimation.begin().thenPlay("animation.tank_zombie.slam_right");

    private static final RawAnimation SLAM_DOUBLE_ANIMATION =
            RawAnimation.begin().thenPlay("animation.tank_zombie.slam_double");

    private static final RawAnimation SLAM_GROUND_ANIMATION =
            RawAnimation.begin().thenPlay("animation.tank_zombie.slam_ground");

    private static final RawAnimation CHARGE_ANIMATION =
            RawAnimation.begin().thenPlay("animation.tank_zombie.charge");

    /**
     * Synced flag that makes the controller play a slam-family animation instead of walk or idle.
     * triggerSlamPose raises it and tickPoseTimer lowers it.
     */
    private static final EntityDataAccessor<Boolean> SLAM_POSE =
            SynchedEntityData.m_135353_(TankZombieEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Synced animation choice used while the pose flag is up. Values 0 to 3 select the left,
     * right, double and ground slams, 4 selects the charge, and any other value falls back to the
     * left slam.
     */
    private static final EntityDataAccessor<Integer> SLAM_VARIANT =
            SynchedEntityData.m_135353_(TankZombieEntity.class, EntityDataSerializers.f_135028_);

    private static final int SLAM_POSE_TICKS = 26;
    /**
     * Bound passed to the random draw for melee and defense poses; the charge uses its own value,
     * 4.
     */
    private static final int SLAM_VARIANT_COUNT = 4;
    private static final int CHARGE_VARIANT = 4;
    private static final int CONTROLLER_TRANSITION_TICKS = 6;
    /**
     * Squared horizontal speed above which the controller shows walking even when GeckoLib reports
     * no movement. For example, a speed of 0.005 squares to 0.000025, which is above the
     * threshold, so the walk animation plays.
     */
    private static final double WALK_MOTION_THRESHOLD_SQR = 0.00002D;

    // Slam en área.
    private static final int GROUND_SLAM_COOLDOWN_TICKS = 150;
    /**
     * Cooldowns shrink from 150 ticks to 125 from day 40 and to 100 from day 80.
     */
    private static final int GROUND_SLAM_COOLDOWN_DAY_40 = 125;
    private static final int GROUND_SLAM_COOLDOWN_DAY_80 = 100;

    // Embestida de corta duración.
    private static final int CHARGE_COOLDOWN_TICKS = 130;
    private static final int CHARGE_COOLDOWN_DAY_40 = 110;
    private static final int CHARGE_COOLDOWN_DAY_80 = 90;
    private static final int CHARGE_TICKS = 22; // ~1.1s total.

    /**
     * Squared trigger range for the slam: 16.81 is 4.1 squared, so the slam fires within 4.1
     * blocks, just under the smallest slam radius of 4.25.
     */
    private static final double GROUND_SLAM_TRIGGER_RANGE_SQR = 16.81D;
    /**
     * The charge band runs from 5.5 to 14 blocks (30.25 to 196 squared). It lies wholly outside
     * the slam's 4.1-block range, so one distance never satisfies both checks.
     */
    private static final double CHARGE_MIN_RANGE_SQR = 5.5D * 5.5D;
    private static final double CHARGE_MAX_RANGE_SQR = 14.0D * 14.0D;

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    private int slamPoseTicks;
    private int groundSlamCooldown;
    private int chargeCooldown;
    private int chargeTicks;
    /**
     * Limits each charge to at most one target hit; it is reset to false whenever a charge starts.
     */
    private boolean chargeImpactConsumed;
    /**
     * Horizontal unit direction of the current charge. It is fixed when the charge starts and set
     * back to the zero vector when the charge ends.
     */
    private Vec3 chargeDirection = Vec3.f_82478_;

    public TankZombieEntity(EntityType<? extends TankZombieEntity> entityType, Level level) {
        super(entityType, level);
        ZombieVariantManager.storeVariant(this, ZombieVariantType.TANK);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Both synced entries start out neutral: no pose, and variant 0.
        this.f_19804_.m_135372_(SLAM_POSE, false);
        this.f_19804_.m_135372_(SLAM_VARIANT, 0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Order matters here. Timers drop first, so a cooldown that reaches zero on this tick can
        // already let an ability start in tickTankAbilities.
        if (!this.m_9236_().m_5776_()) {
            tickPoseTimer();
            tickAbilityCooldowns();
            tickTankAbilities();
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hurt = super.m_7327_(target);
        if (hurt && !this.m_9236_().m_5776_()) {
            // Melee draws a random slam variant. If a charge is running, this replaces the charge
            // pose and restarts the timer at 26 ticks, while the charge movement carries on.
            triggerSlamPose(this.m_217043_().m_188503_(SLAM_VARIANT_COUNT), SLAM_POSE_TICKS);

            if (target instanceof LivingEntity living) {
                applyHeavyMeleeControl(living);
            }

            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123797_,
                        target.m_20185_(), target.m_20186_() + 0.90D, target.m_20189_(),
                        6, 0.25D, 0.18D, 0.25D, 0.025D);
            }
            // The sound goes through the plain level, so unlike the particles it does not depend
            // on the ServerLevel check above.
            this.m_9236_().m_5594_(null, this.m_20183_(),
                    ModSounds.TANK_SLAM.get(), SoundSource.HOSTILE, 0.95F, 1.00F);
        }
        return hurt;
    }

    @Override
    protected SoundEvent m_7515_() {
        return ModSounds.TANK_IDLE.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return ModSounds.TANK_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.TANK_DEATH.get();
    }

    /**
     * Builds on the parent zombie's attributes and overrides seven values.
     */
    public static AttributeSupplier.Builder m_34328_() {
        return Zombie.m_34328_()
                .m_22268_(Attributes.f_22276_, 56.0D)
                .m_22268_(Attributes.f_22281_, 7.0D)
                .m_22268_(Attributes.f_22279_, 0.195D)
                .m_22268_(Attributes.f_22277_, 34.0D)
                .m_22268_(Attributes.f_22278_, 0.68D)
                .m_22268_(Attributes.f_22284_, 14.0D)
                .m_22268_(Attributes.f_22285_, 9.0D);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Same layout as a plain walk and idle controller, but any active slam or charge pose
        // takes priority, with a 6-tick blend between animations.
        controllers.add(new AnimationController<>(this, "tank_zombie_controller", CONTROLLER_TRANSITION_TICKS, state -> {
            if (isSlamPoseActive()) {
                state.setAnimation(getSlamAnimation());
                return PlayState.CONTINUE;
            }

            state.setAnimation(isVisuallyWalking(state) ? WALK_ANIMATION : IDLE_ANIMATION);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return geoCache;
    }

    /**
     * Public hook that shows a random melee-style slam pose without dealing damage. It does
     * nothing where m_5776_ is true or when m_21224_ returns true.
     */
    public void triggerDefenseStrikePose() {
        if (!this.m_9236_().m_5776_() && !this.m_21224_()) {
            triggerSlamPose(this.m_217043_().m_188503_(SLAM_VARIANT_COUNT), SLAM_POSE_TICKS);
        }
    }

    /**
     * Lowers the synced flag exactly when the counter reaches zero, so a pose lasts the tick count
     * passed to triggerSlamPose.
     */
    private void tickPoseTimer() {
        if (slamPoseTicks > 0) {
            slamPoseTicks--;
            if (slamPoseTicks <= 0) {
                this.f_19804_.m_135381_(SLAM_POSE, false);
            }
        }
    }

    private void tickAbilityCooldowns() {
        if (groundSlamCooldown > 0) {
            groundSlamCooldown--;
        }
        if (chargeCooldown > 0) {
            chargeCooldown--;
        }
    }

    private void tickTankAbilities() {
        // Abilities run only in a ServerLevel and only while m_21224_ is false.
        if (!(this.m_9236_() instanceof ServerLevel serverLevel) || this.m_21224_()) {
            return;
        }

        LivingEntity target = this.m_5448_();
        // With no living target, a charge already under way still moves to its end, but nothing
        // new starts.
        if (target == null || !target.m_6084_()) {
            tickCharge(serverLevel);
            return;
        }

        double distanceSqr = this.m_20280_(target);

        // A charge needs no charge in progress, a spent cooldown, the target within the 5.5-to-14
        // band, and m_142582_ passing. For example, at 8 blocks the squared distance of 64 lies
        // between 30.25 and 196.
        if (chargeTicks <= 0
                && chargeCooldown <= 0
                && distanceSqr >= CHARGE_MIN_RANGE_SQR
                && distanceSqr <= CHARGE_MAX_RANGE_SQR
                && this.m_142582_(target)) {
            startCharge(serverLevel, target);
        }

        // startCharge sets chargeTicks, so a charge that started just above blocks the slam on the
        // same tick, and the slam also waits out any running charge.
        if (chargeTicks <= 0 && groundSlamCooldown <= 0 && distanceSqr <= GROUND_SLAM_TRIGGER_RANGE_SQR) {
            performGroundSlam(serverLevel);
        }

        // The charge advances even on the tick it starts, so its first movement and impact check
        // happen at once.
        tickCharge(serverLevel);
    }

    private void startCharge(ServerLevel level, LivingEntity target) {
        Vec3 direction = target.m_20182_().m_82546_(this.m_20182_());
        // If the tank and target nearly share a horizontal spot, for example a target straight
        // above, the direction cannot be used. The method then returns before any cooldown is
        // spent.
        if (direction.m_165925_() < 0.001D) {
            return;
        }

        // Only the horizontal part is kept and normalised, so the charge runs flat at the same
        // speed whatever the height difference.
        chargeDirection = new Vec3(direction.f_82479_, 0.0D, direction.f_82481_).m_82541_();
        chargeTicks = CHARGE_TICKS;
        chargeImpactConsumed = false;
        // The cooldown starts at charge start and keeps counting during the charge. Before day 40,
        // the next charge can begin 130 ticks after this one began.
        chargeCooldown = getChargeCooldownForDay();

        triggerSlamPose(CHARGE_VARIANT, CHARGE_TICKS);
        level.m_5594_(null, this.m_20183_(), ModSounds.TANK_SLAM.get(), SoundSource.HOSTILE, 1.05F, 0.72F);
        level.m_8767_(ParticleTypes.f_123759_,
                this.m_20185_(), this.m_20186_() + 0.25D, this.m_20189_(),
                12, 0.45D, 0.12D, 0.45D, 0.035D);
    }

    private void tickCharge(ServerLevel level) {
        if (chargeTicks <= 0) {
            return;
        }

        chargeTicks--;
        // Charge speed rises with the day: 0.28 below day 40, 0.31 from day 40 and 0.34 from day
        // 80. Over 22 ticks a day-0 charge is pushed about 6.2 blocks in total.
        double speed = currentInfectionDay() >= 80L ? 0.340D : currentInfectionDay() >= 40L ? 0.310D : 0.280D;
        // Horizontal velocity is overwritten on every tick of the charge, while the current
        // vertical part is kept.
        this.m_20334_(chargeDirection.f_82479_ * speed, this.m_20184_().f_82480_, chargeDirection.f_82481_ * speed);
        this.f_19864_ = true;

        // Trail particles appear on every third tick of the entity's age counter, not of the
        // charge's own ticks.
        if (this.f_19797_ % 3 == 0) {
            level.m_8767_(ParticleTypes.f_123796_,
                    this.m_20185_(), this.m_20186_() + 0.15D, this.m_20189_(),
                    3, 0.35D, 0.05D, 0.35D, 0.015D);
        }

        // Only the first entity hit during a charge takes the impact.
        if (!chargeImpactConsumed) {
            LivingEntity impact = findChargeImpact(level);
            if (impact != null) {
                chargeImpactConsumed = true;
                applyChargeImpact(level, impact);
            }
        }

        // Clears the direction once the last tick is spent. The pose flag clears separately
        // through tickPoseTimer, which was given the same 22 ticks.
        if (chargeTicks <= 0) {
            chargeDirection = Vec3.f_82478_;
        }
    }

    private LivingEntity findChargeImpact(ServerLevel level) {
        // Searches the tank's box grown by 0.85 sideways and 0.35 vertically. It returns the first
        // match in the level's listing order, or null when nothing qualifies.
        AABB area = this.m_20191_().m_82377_(0.85D, 0.35D, 0.85D);
        for (LivingEntity entity : level.m_6443_(LivingEntity.class, area, this::isTankHostileTarget)) {
            return entity;
        }
        return null;
    }

    private void applyChargeImpact(ServerLevel level, LivingEntity target) {
        // Impact damage rises with the day: 7 below day 40, 8.5 from day 40 and 10 from day 80.
        // The push strength goes from 0.85 to 1.05 at day 80.
        float damage = currentInfectionDay() >= 80L ? 10.0F : currentInfectionDay() >= 40L ? 8.5F : 7.0F;
        target.m_6469_(this.m_269291_().m_269333_(this), damage);
        pushAwayFromTank(target, currentInfectionDay() >= 80L ? 1.05D : 0.85D, 0.32D);
        // Applies the effect for 80 ticks at amplifier 1.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 1, true, true, true));

        level.m_5594_(null, target.m_20183_(), ModSounds.TANK_SLAM.get(), SoundSource.HOSTILE, 1.0F, 0.55F);
        level.m_8767_(ParticleTypes.f_123797_,
                target.m_20185_(), target.m_20186_() + 0.85D, target.m_20189_(),
                12, 0.35D, 0.24D, 0.35D, 0.05D);
    }

    private void performGroundSlam(ServerLevel level) {
        // The cooldown is set first, so the slam spends its cooldown even when nobody is inside
        // the radius. Variant 3 selects the ground-slam animation.
        groundSlamCooldown = getGroundSlamCooldownForDay();
        triggerSlamPose(3, SLAM_POSE_TICKS);

        // Radius and peak damage by day: 4.25 and 5.5 below day 40, 4.75 and 7 from day 40, and
        // 5.25 and 8.5 from day 80.
        double radius = currentInfectionDay() >= 80L ? 5.25D : currentInfectionDay() >= 40L ? 4.75D : 4.25D;
        float maxDamage = currentInfectionDay() >= 80L ? 8.5F : currentInfectionDay() >= 40L ? 7.0F : 5.5F;
        Vec3 center = this.m_20182_();
        // The search box is square and only one block taller; the exact distance check below trims
        // it to a sphere around the tank's position.
        AABB area = this.m_20191_().m_82377_(radius, 1.0D, radius);

        for (LivingEntity target : level.m_6443_(LivingEntity.class, area, this::isTankHostileTarget)) {
            double distance = Math.sqrt(target.m_20238_(center));
            if (distance > radius) {
                continue;
            }

            // Damage and push fall off linearly with distance but never below a quarter. At day 0,
            // a target 2.125 blocks away gets a falloff of 0.5, so 2.75 damage and a push of
            // 0.825. A target at the edge still gets 0.25, so 1.375 damage.
            double falloff = Math.max(0.25D, 1.0D - (distance / radius));
            target.m_6469_(this.m_269291_().m_269333_(this), (float) (maxDamage * falloff));
            pushAwayFromTank(target, 0.55D + falloff * 0.55D, 0.22D);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 1, true, true, true));
            if (currentInfectionDay() >= 80L) {
                // The extra effect is added only from day 80.
                target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 80, 0, true, true, true));
            }
        }

        level.m_5594_(null, this.m_20183_(), ModSounds.TANK_SLAM.get(), SoundSource.HOSTILE, 1.25F, 0.50F);
        level.m_8767_(ParticleTypes.f_123759_,
                this.m_20185_(), this.m_20186_() + 0.12D, this.m_20189_(),
                34, radius * 0.33D, 0.12D, radius * 0.33D, 0.07D);
        level.m_8767_(ParticleTypes.f_123797_,
                this.m_20185_(), this.m_20186_() + 0.25D, this.m_20189_(),
                12, radius * 0.22D, 0.08D, radius * 0.22D, 0.03D);
    }

    /**
     * Runs after every counted melee hit: a fixed push and a 60-tick effect, plus a second effect
     * from day 50. Day 50 is a different threshold from the 40 and 80 steps used elsewhere.
     */
    private void applyHeavyMeleeControl(LivingEntity target) {
        pushAwayFromTank(target, 0.62D, 0.18D);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 0, true, true, true));
        if (currentInfectionDay() >= 50L) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 50, 0, true, true, true));
        }
    }

    private boolean isTankHostileTarget(LivingEntity living) {
        // Matches living entities other than the tank that pass m_6084_ and are players,
        // survivors, or its current target; other mobs in range are left alone.
        return living != this && living.m_6084_() && (living instanceof Player || living == this.m_5448_() || living instanceof SurvivorEntity);
    }

    private void pushAwayFromTank(LivingEntity target, double horizontalStrength, double verticalStrength) {
        Vec3 direction = target.m_20182_().m_82546_(this.m_20182_());
        // Adds to the target's velocity rather than replacing it. When the two entities are nearly
        // stacked, the push falls back to +Z so it still has a direction.
        if (direction.m_165925_() < 0.0001D) {
            direction = new Vec3(0.0D, 0.0D, 1.0D);
        }
        Vec3 horizontal = new Vec3(direction.f_82479_, 0.0D, direction.f_82481_).m_82541_().m_82490_(horizontalStrength);
        target.m_20256_(target.m_20184_().m_82520_(horizontal.f_82479_, verticalStrength, horizontal.f_82481_));
        target.f_19864_ = true;
    }

    private int getGroundSlamCooldownForDay() {
        long day = currentInfectionDay();
        // Day 80 is checked first so the higher tier wins; for example, day 60 gives 125.
        if (day >= 80L) return GROUND_SLAM_COOLDOWN_DAY_80;
        if (day >= 40L) return GROUND_SLAM_COOLDOWN_DAY_40;
        return GROUND_SLAM_COOLDOWN_TICKS;
    }

    private int getChargeCooldownForDay() {
        long day = currentInfectionDay();
        if (day >= 80L) return CHARGE_COOLDOWN_DAY_80;
        if (day >= 40L) return CHARGE_COOLDOWN_DAY_40;
        return CHARGE_COOLDOWN_TICKS;
    }

    private long currentInfectionDay() {
        // Outside a ServerLevel this reports day 0, which puts every scaled value in its lowest
        // tier.
        return this.m_9236_() instanceof ServerLevel serverLevel ? DayScalingManager.getCurrentDay(serverLevel) : 0L;
    }

    private void triggerSlamPose(int variant, int ticks) {
        // Each call restarts the timer at the given length and replaces any pose already in
        // progress.
        slamPoseTicks = ticks;
        this.f_19804_.m_135381_(SLAM_VARIANT, variant);
        this.f_19804_.m_135381_(SLAM_POSE, true);
    }

    private boolean isSlamPoseActive() {
        return this.f_19804_.m_135370_(SLAM_POSE);
    }

    private boolean isVisuallyWalking(AnimationState<TankZombieEntity> state) {
        // Walking shows when GeckoLib reports movement or the horizontal motion exceeds the small
        // threshold, which also covers motion such as knockback.
        return state.isMoving() || this.m_20184_().m_165925_() > WALK_MOTION_THRESHOLD_SQR;
    }

    private RawAnimation getSlamAnimation() {
        return switch (this.f_19804_.m_135370_(SLAM_VARIANT)) {
            case 1 -> SLAM_RIGHT_ANIMATION;
            case 2 -> SLAM_DOUBLE_ANIMATION;
            case 3 -> SLAM_GROUND_ANIMATION;
            case CHARGE_VARIANT -> CHARGE_ANIMATION;
            // Variant 0 and any unknown value both map to the left slam.
            default -> SLAM_LEFT_ANIMATION;
        };
    }
}
