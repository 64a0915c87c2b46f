/*
 * A zombie-based boss, animated through GeckoLib, whose server-side tick runs pose timers, ability
 * cooldowns and two day-scaled abilities: a forward leap and an area roar. Each visual pose is a
 * synced boolean flag. Server code sets the flag and counts its timer down, and the animation
 * controller reads the flag to pick a clip. The infection day from DayScalingManager chooses the
 * tier (below 40, 40 and up, 80 and up) for cooldowns, leap speed, damage, effects and healing.
 * configureForSpawn sets the spawn attributes from config, the day and the blood-moon state. The
 * emerge pose plays once per entity, guarded by a persistent NBT flag.
 */
package com.solnoren.entity;

import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModSounds;
import com.solnoren.scaling.DayScalingManager;
import com.solnoren.survivor.SurvivorEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class DevourerEntity extends Zombie implements GeoEntity {

    /**
     * The idle, walk and roar clips loop for as long as they are selected; emerge, death and the
     * three slam clips play once.
     */
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop("animation.devourer.idle");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin().thenLoop("animation.devourer.walk");
    private static final RawAnimation SPAWN_EMERGE_ANIMATION = RawAnimation.begin()
        .thenPlay("animation.devourer.spawn_emerge");
    private static final RawAnimation DEATH_ANIMATION = RawAnimation.begin().thenPlay("animation.devourer.death");
    private static final RawAnimation ROAR_ANIMATION = RawAnimation.begin().thenLoop("animation.devourer.roar");
    private static final RawAnimation SLAM_CLAW_ANIMATION = RawAnimation.begin()
        .thenPlay("animation.devourer.slam_claw");
    private static final RawAnimation SLAM_BITE_ANIMATION = RawAnimation.begin()
        .thenPlay("animation.devourer.slam_bite");
    private static final RawAnimation SLAM_GROUND_ANIMATION = RawAnimation.begin()
        .thenPlay("animation.devourer.slam_ground");

    /**
     * The controller reads these three flags and SLAM_VARIANT on both sides; only server code
     * writes them, through the pose tick fields below.
     */
    private static final EntityDataAccessor<Boolean> SPAWN_POSE =
        SynchedEntityData.m_135353_(DevourerEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> ROARING_POSE =
        SynchedEntityData.m_135353_(DevourerEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> SLAM_POSE =
        SynchedEntityData.m_135353_(DevourerEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Holds 0, 1 or 2 from triggerSlamPose; getSlamAnimation maps any other value to the claw
     * clip.
     */
    private static final EntityDataAccessor<Integer> SLAM_VARIANT =
        SynchedEntityData.m_135353_(DevourerEntity.class, EntityDataSerializers.f_135028_);

    private static final int CONTROLLER_TRANSITION_TICKS = 6;
    /**
     * With bursts whenever the counter reaches a multiple of 6 after decrementing, the emerge
     * gives one burst when triggered plus eight more at 42, 36, 30, 24, 18, 12, 6 and 0.
     */
    private static final int SPAWN_EMERGE_TICKS = 48;
    /**
     * m_6153_ removes the body on this tick count, so it must not be shorter than the death clip
     * or the clip is cut off.
     */
    private static final int DEATH_ANIMATION_TICKS = 58;
    private static final int SLAM_VARIANT_COUNT = 3;
    /**
     * Compared against m_165925_ of the velocity, so the threshold is about 0.0045 per tick before
     * squaring.
     */
    private static final double WALK_MOTION_THRESHOLD_SQR = 0.00002D;
    /**
     * Squared so it can be compared directly with m_20280_, which gives a leap window of 20.25 to
     * 169, that is 4.5 to 13 blocks.
     */
    private static final double LEAP_MIN_RANGE_SQR = 4.5D * 4.5D;
    private static final double LEAP_MAX_RANGE_SQR = 13.0D * 13.0D;
    private static final int LEAP_TICKS = 18;
    /**
     * Leap cooldown by day tier: 135 ticks before day 40, 110 from day 40, and 86 from day 80.
     */
    private static final int LEAP_COOLDOWN_TICKS = 135;
    private static final int LEAP_COOLDOWN_DAY_40 = 110;
    private static final int LEAP_COOLDOWN_DAY_80 = 86;
    /**
     * The roar tiers use the same day thresholds: 230, 190 and 155 ticks.
     */
    private static final int ROAR_COOLDOWN_TICKS = 230;
    private static final int ROAR_COOLDOWN_DAY_40 = 190;
    private static final int ROAR_COOLDOWN_DAY_80 = 155;
    private static final double ROAR_TRIGGER_RANGE_SQR = 7.0D * 7.0D;
    /**
     * Stored in persistent data, so the emerge is not replayed after the entity is reloaded.
     */
    private static final String NBT_SPAWN_EMERGE_PLAYED = "noches_muertas.devourer_spawn_emerge_played";

    /**
     * Server-only countdowns that are not saved; each pose flag stays true while its counter is
     * above zero.
     */
    private int spawnPoseTicks;
    private int roarPoseTicks;
    private int slamPoseTicks;
    /**
     * leapCooldown counts down every tick, including during the leap; leapTicks is the number of
     * leap ticks remaining, and zero means no leap is under way.
     */
    private int leapCooldown;
    private int leapTicks;
    private int roarAbilityCooldown;
    /**
     * Reset to false when a leap starts, so each leap can hit at most one target.
     */
    private boolean leapImpactConsumed;
    /**
     * A horizontal unit vector during a leap, reset to zero once the leap ends.
     */
    private Vec3 leapDirection = Vec3.f_82478_;
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    public DevourerEntity(EntityType<? extends DevourerEntity> entityType, Level level) {
        super(entityType, level);
        // markAsDevourer is also called on every server tick and in configureForSpawn, so the tags
        // are present whichever path creates the entity.
        markAsDevourer();
    }

    @Override
    protected void m_8097_() {
        // Gives the four synced values their starting state, after the parent's own entries: no
        // pose active and slam variant 0.
        super.m_8097_();
        this.f_19804_.m_135372_(SPAWN_POSE, Boolean.valueOf(false));
        this.f_19804_.m_135372_(ROARING_POSE, Boolean.valueOf(false));
        this.f_19804_.m_135372_(SLAM_POSE, Boolean.valueOf(false));
        this.f_19804_.m_135372_(SLAM_VARIANT, Integer.valueOf(0));
    }

    public static AttributeSupplier.Builder m_34328_() {
        // Starts from the parent zombie's attribute set and overrides six values;
        // configureForSpawn later overwrites four of them for each spawn.
        return Zombie.m_34328_()
            .m_22268_(Attributes.f_22276_, 130.0D)
            .m_22268_(Attributes.f_22281_, 8.5D)
            .m_22268_(Attributes.f_22279_, 0.185D)
            .m_22268_(Attributes.f_22278_, 0.82D)
            .m_22268_(Attributes.f_22284_, 10.0D)
            .m_22268_(Attributes.f_22285_, 5.0D);
    }

    @Override
    public void m_8119_() {
        // The order matters. The emerge may start before movement is damped, so damping applies on
        // its first tick. Timers and cooldowns are updated before the abilities check them.
        super.m_8119_();
        if (!this.m_9236_().m_5776_()) {
            markAsDevourer();
            maybeStartInitialSpawnEmerge();
            dampenMovementDuringSpawnEmerge();
            tickPoseTimers();
            tickAbilityCooldowns();
            tickPredatoryAbilities();
        }
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(
        ServerLevelAccessor level,
        DifficultyInstance difficulty,
        MobSpawnType reason,
        @Nullable SpawnGroupData spawnData,
        @Nullable CompoundTag dataTag
    ) {
        // The pose is only started when the level is a ServerLevel. It sets the NBT flag, so
        // maybeStartInitialSpawnEmerge will not start it a second time.
        SpawnGroupData result = super.m_6518_(level, difficulty, reason, spawnData, dataTag);
        if (level instanceof ServerLevel && CommonConfig.ENABLE_DEVOURER_CUSTOM_ANIMATIONS.get()) {
            triggerSpawnEmergePose();
        }
        return result;
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Extra effects run only when the parent attack returned true, and only with custom
        // animations enabled. With that option off, the bite's pull, effects and healing are
        // skipped as well.
        boolean hurt = super.m_7327_(target);
        if (hurt && !this.m_9236_().m_5776_() && CommonConfig.ENABLE_DEVOURER_CUSTOM_ANIMATIONS.get()) {
            triggerSlamPose();
            if (target instanceof LivingEntity living) {
                applyDevouringBite(living);
            }

            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                // Particles are placed one block above the target's position, in a small spread.
                serverLevel.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20186_() + 1.0D,
                    target.m_20189_(), 10, 0.35D, 0.25D, 0.35D, 0.04D);
            }
            if (CommonConfig.ENABLE_DEVOURER_CUSTOM_SOUNDS.get()) {
                // Plays the roar sound at a low pitch of 0.55, so that it sounds different from
                // the leap roar (0.72) and the full roar (0.62).
                this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.DEVOURER_ROAR.get(), SoundSource.HOSTILE,
                    0.85F, 0.55F);
            }
        }
        return hurt;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        // Falls back to the parent's hurt sound when custom sounds are disabled in config.
        return CommonConfig.ENABLE_DEVOURER_CUSTOM_SOUNDS.get()
            ? ModSounds.DEVOURER_HURT.get()
            : super.m_7975_(damageSource);
    }

    @Override
    protected SoundEvent m_5592_() {
        return CommonConfig.ENABLE_DEVOURER_CUSTOM_SOUNDS.get()
            ? ModSounds.DEVOURER_DEATH.get()
            : super.m_5592_();
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Clears all action poses before the parent logic runs, so the controller's death branch
        // is not hidden behind a stale pose. One particle burst is emitted here.
        if (!this.m_9236_().m_5776_()) {
            clearActionPoses();
            if (this.m_9236_() instanceof ServerLevel level) {
                emitDeathCollapseParticles(level);
            }
        }
        super.m_6667_(source);
    }

    @Override
    protected void m_6153_() {
        // Does not call the parent, so this method alone controls the death timing. f_20919_ rises
        // by one per call, and the controller treats any value above zero as dead.
        this.f_20919_++;
        if (!this.m_9236_().m_5776_() && this.m_9236_() instanceof ServerLevel level) {
            // Bursts on four fixed ticks spread across the 58-tick clip.
            if (this.f_20919_ == 1 || this.f_20919_ == 12 || this.f_20919_ == 28 || this.f_20919_ == 44) {
                emitDeathCollapseParticles(level);
            }
            // Keep the body around until the death animation has finished playing
            if (this.f_20919_ >= DEATH_ANIMATION_TICKS && !this.m_213877_()) {
                this.m_9236_().m_7605_(this, (byte) 60);
                this.m_142687_(Entity.RemovalReason.KILLED);
            }
        }
    }

    public void configureForSpawn(ServerLevel level, long currentDay, boolean bloodMoonActive) {
        markAsDevourer();
        // Stores the day clamped to Integer.MAX_VALUE so that the narrowing cast cannot wrap to a
        // negative value.
        this.getPersistentData().m_128405_("noches_muertas.level", currentDay > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) currentDay);
        this.getPersistentData().m_128379_("noches_muertas.blood_moon_spawned", bloodMoonActive);

        // Health is capped at the configured maximum before the blood-moon bonus is applied. With
        // base 130, 2 per day, day 20 and a max of 400, health is 170, or 204 under a blood moon.
        // The bonus can push the result up to 20% past the cap.
        double health = Math.min(CommonConfig.DEVOURER_MAX_HEALTH.get(),
            CommonConfig.DEVOURER_BASE_HEALTH.get() + (currentDay * CommonConfig.DEVOURER_HEALTH_PER_DAY.get()));
        double damage = Math.min(CommonConfig.DEVOURER_MAX_DAMAGE.get(),
            CommonConfig.DEVOURER_BASE_DAMAGE.get() + (currentDay * CommonConfig.DEVOURER_DAMAGE_PER_DAY.get()));
        double speed = CommonConfig.DEVOURER_MOVEMENT_SPEED.get();

        if (bloodMoonActive) {
            health *= 1.20D;
            damage *= 1.15D;
            speed *= 1.05D;
        }

        setAttribute(Attributes.f_22276_, health);
        setAttribute(Attributes.f_22281_, damage);
        setAttribute(Attributes.f_22279_, speed);
        setAttribute(Attributes.f_22278_, CommonConfig.DEVOURER_KNOCKBACK_RESISTANCE.get());
        // Given the same health value that was just written to the attribute, cast to float.
        this.m_21153_((float) health);
    }

    public void triggerRoarPose() {
        // m_5776_ is the same guard used by every trigger method, so pose state is only written by
        // the branch where it is false.
        if (this.m_9236_().m_5776_() || !CommonConfig.ENABLE_DEVOURER_CUSTOM_ANIMATIONS.get()) {
            return;
        }
        // A roar cannot interrupt the emerge and is ignored once m_21224_ holds.
        if (isSpawnPoseActive() || this.m_21224_()) {
            return;
        }
        this.roarPoseTicks = CommonConfig.DEVOURER_ROAR_POSE_TICKS.get();
        // A config value of zero or less starts no timer and leaves the flag false, which disables
        // the roar pose.
        this.f_19804_.m_135381_(ROARING_POSE, this.roarPoseTicks > 0);
    }

    public void triggerSpawnEmergePose() {
        if (this.m_9236_().m_5776_() || !CommonConfig.ENABLE_DEVOURER_CUSTOM_ANIMATIONS.get() || this.m_21224_()) {
            return;
        }

        // Sets the flag before anything else, so later spawn paths see that the emerge has already
        // played.
        this.getPersistentData().m_128379_(NBT_SPAWN_EMERGE_PLAYED, true);
        this.spawnPoseTicks = SPAWN_EMERGE_TICKS;
        this.f_19804_.m_135381_(SPAWN_POSE, true);
        // Cancels any roar or slam, since the emerge has priority in the controller anyway.
        this.roarPoseTicks = 0;
        this.slamPoseTicks = 0;
        this.f_19804_.m_135381_(ROARING_POSE, false);
        this.f_19804_.m_135381_(SLAM_POSE, false);

        if (this.m_9236_() instanceof ServerLevel level) {
            emitSpawnEmergeParticles(level);
        }
    }

    public void triggerSlamPose() {
        if (this.m_9236_().m_5776_() || !CommonConfig.ENABLE_DEVOURER_CUSTOM_ANIMATIONS.get()) {
            return;
        }
        // Unlike the roar, there is no spawn-pose guard here. A slam can start during the emerge,
        // but the controller will still show the emerge until it ends.
        this.slamPoseTicks = CommonConfig.DEVOURER_SLAM_POSE_TICKS.get();
        // Picks a new random variant on every call, in the range 0 to SLAM_VARIANT_COUNT minus
        // one.
        this.f_19804_.m_135381_(SLAM_VARIANT, Integer.valueOf(this.m_217043_().m_188503_(SLAM_VARIANT_COUNT)));
        this.f_19804_.m_135381_(SLAM_POSE, this.slamPoseTicks > 0);
    }

    /**
     * These getters read synced data, so they return the same result on both sides and are safe
     * for the controller to call.
     */
    public boolean isRoaringPoseActive() {
        return this.f_19804_.m_135370_(ROARING_POSE);
    }

    public boolean isSlamPoseActive() {
        return this.f_19804_.m_135370_(SLAM_POSE);
    }

    public boolean isSpawnPoseActive() {
        return this.f_19804_.m_135370_(SPAWN_POSE);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Picks one clip per frame in priority order: death, emerge, roar, slam, walk, then idle.
        // The transition length is CONTROLLER_TRANSITION_TICKS.
        controllers.add(new AnimationController<>(this, "devourer_controller", CONTROLLER_TRANSITION_TICKS, state -> {
            if (this.f_20919_ > 0 || this.m_21224_()) {
                state.setAnimation(DEATH_ANIMATION);
                return PlayState.CONTINUE;
            }
            if (isSpawnPoseActive()) {
                state.setAnimation(SPAWN_EMERGE_ANIMATION);
            } else if (isRoaringPoseActive()) {
                state.setAnimation(ROAR_ANIMATION);
            } else if (isSlamPoseActive()) {
                state.setAnimation(getSlamAnimation());
            } else if (isVisuallyWalking(state)) {
                state.setAnimation(WALK_ANIMATION);
            } else {
                state.setAnimation(IDLE_ANIMATION);
            }
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    /**
     * Idempotent: each tag is written only when it is not already true, so calling this on every
     * tick only ever writes a missing tag.
     */
    private void markAsDevourer() {
        if (!this.getPersistentData().m_128471_("noches_muertas.devourer_boss")) {
            this.getPersistentData().m_128379_("noches_muertas.devourer_boss", true);
        }
        if (!this.getPersistentData().m_128471_("noches_muertas.scaled")) {
            this.getPersistentData().m_128379_("noches_muertas.scaled", true);
        }
    }

    private void tickPoseTimers() {
        // Each counter is decremented once per tick, and its flag is cleared on the tick it
        // reaches zero. Counters already at zero do nothing.
        if (this.spawnPoseTicks > 0) {
            this.spawnPoseTicks--;
            if (this.spawnPoseTicks % 6 == 0 && this.m_9236_() instanceof ServerLevel level) {
                emitSpawnEmergeParticles(level);
            }
            if (this.spawnPoseTicks <= 0) {
                this.f_19804_.m_135381_(SPAWN_POSE, false);
            }
        }
        if (this.roarPoseTicks > 0) {
            this.roarPoseTicks--;
            if (this.roarPoseTicks <= 0) {
                this.f_19804_.m_135381_(ROARING_POSE, false);
            }
        }
        if (this.slamPoseTicks > 0) {
            this.slamPoseTicks--;
            if (this.slamPoseTicks <= 0) {
                this.f_19804_.m_135381_(SLAM_POSE, false);
            }
        }
    }

    private void tickAbilityCooldowns() {
        // Floors at zero, so the ability checks can use `<= 0` for "ready".
        if (this.leapCooldown > 0) {
            this.leapCooldown--;
        }
        if (this.roarAbilityCooldown > 0) {
            this.roarAbilityCooldown--;
        }
    }

    private void tickPredatoryAbilities() {
        // Abilities stop entirely while the emerge is playing or once m_21224_ holds.
        if (!(this.m_9236_() instanceof ServerLevel level) || this.m_21224_() || isSpawnPoseActive()) {
            return;
        }
        LivingEntity target = this.m_5448_();
        // With no live target, any leap already in flight still runs to its end.
        if (target == null || !target.m_6084_()) {
            tickLeap(level);
            return;
        }

        double distanceSqr = this.m_20280_(target);
        // The leap is checked first. If it starts, leapTicks becomes positive and the roar check
        // below is skipped on the same tick. For a target 5 blocks away, which is inside both
        // ranges, a ready leap wins.
        if (this.leapTicks <= 0
            && this.leapCooldown <= 0
            && distanceSqr >= LEAP_MIN_RANGE_SQR
            && distanceSqr <= LEAP_MAX_RANGE_SQR
            && this.m_142582_(target)) {
            startPredatoryLeap(level, target);
        }

        // The roar requires no active leap, so it never fires mid-leap.
        if (this.leapTicks <= 0 && this.roarAbilityCooldown <= 0 && distanceSqr <= ROAR_TRIGGER_RANGE_SQR) {
            performPredatoryRoar(level);
        }

        tickLeap(level);
    }

    private void startPredatoryLeap(ServerLevel level, LivingEntity target) {
        // The direction is taken from this entity to the target. If the horizontal part is tiny,
        // the target is almost straight above or below, and no leap or cooldown is started.
        Vec3 direction = target.m_20182_().m_82546_(this.m_20182_());
        if (direction.m_165925_() < 0.001D) {
            return;
        }
        this.leapDirection = new Vec3(direction.f_82479_, 0.0D, direction.f_82481_).m_82541_();
        this.leapTicks = LEAP_TICKS;
        this.leapImpactConsumed = false;
        // The cooldown starts at launch, so the 18 leap ticks count towards it.
        this.leapCooldown = getLeapCooldownForDay();
        triggerSlamPose();
        if (CommonConfig.ENABLE_DEVOURER_CUSTOM_SOUNDS.get()) {
            level.m_5594_(null, this.m_20183_(), ModSounds.DEVOURER_ROAR.get(), SoundSource.HOSTILE, 1.0F, 0.72F);
        }
        level.m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_() + 0.18D,
            this.m_20189_(), 14, 0.45D, 0.1D, 0.45D, 0.035D);
    }

    private void tickLeap(ServerLevel level) {
        if (this.leapTicks <= 0) {
            return;
        }

        this.leapTicks--;
        // Leap speed tiers by infection day: 0.34, then 0.38 from day 40, then 0.42 from day 80.
        // Horizontal velocity is replaced each tick rather than added to.
        double speed = currentInfectionDay() >= 80L ? 0.42D : currentInfectionDay() >= 40L ? 0.38D : 0.34D;
        // Upward velocity is kept at 0.06 or more, so the leap never pushes the entity downward.
        this.m_20334_(this.leapDirection.f_82479_ * speed, Math.max(this.m_20184_().f_82480_, 0.06D),
            this.leapDirection.f_82481_ * speed);
        this.f_19864_ = true;

        // Trail particles every third tick, counted from f_19797_ rather than from the leap timer.
        if (this.f_19797_ % 3 == 0) {
            level.m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_() + 0.35D,
                this.m_20189_(), 3, 0.32D, 0.08D, 0.32D, 0.015D);
        }

        // Only the first entity touched during a leap takes the impact
        if (!this.leapImpactConsumed) {
            // Searched every leap tick until a hit lands, so a target that steps into the path
            // late can still be struck.
            LivingEntity impact = findLeapImpact(level);
            if (impact != null) {
                this.leapImpactConsumed = true;
                applyLeapImpact(level, impact);
            }
        }

        if (this.leapTicks <= 0) {
            this.leapDirection = Vec3.f_82478_;
        }
    }

    @Nullable
    private LivingEntity findLeapImpact(ServerLevel level) {
        // Grows the bounding box by 0.95 horizontally and 0.45 vertically. The first entry the
        // level query returns is taken.
        AABB area = this.m_20191_().m_82377_(0.95D, 0.45D, 0.95D);
        for (LivingEntity living : level.m_6443_(LivingEntity.class, area, this::isDevourerHostileTarget)) {
            return living;
        }
        return null;
    }

    private void applyLeapImpact(ServerLevel level, LivingEntity target) {
        // Damage tiers are 6.5, 8 and 10. Slowness lasts 90 ticks at level index 1, and the
        // 120-tick weakness rises to index 1 from day 80.
        float damage = currentInfectionDay() >= 80L ? 10.0F : currentInfectionDay() >= 40L ? 8.0F : 6.5F;
        target.m_6469_(this.m_269291_().m_269333_(this), damage);
        pullTowardDevourer(target, 0.55D, 0.16D);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 90, 1, true, true, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 120,
            currentInfectionDay() >= 80L ? 1 : 0, true, true, true));
        // The third effect starts at day 60, a threshold not shared with the cooldown tiers.
        if (currentInfectionDay() >= 60L) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 80, 0, true, true, true));
        }
        level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20186_() + 0.9D,
            target.m_20189_(), 16, 0.38D, 0.24D, 0.38D, 0.055D);
    }

    private void performPredatoryRoar(ServerLevel level) {
        // The cooldown is set before the pose. With animations disabled, triggerRoarPose returns
        // early, but the pull and effects still apply.
        this.roarAbilityCooldown = getRoarCooldownForDay();
        triggerRoarPose();
        double radius = currentInfectionDay() >= 80L ? 7.0D : currentInfectionDay() >= 40L ? 6.25D : 5.5D;
        // The box is only a coarse filter. Its corners reach beyond the radius, so the true
        // distance is checked inside the loop.
        AABB area = this.m_20191_().m_82377_(radius, 1.6D, radius);
        Vec3 center = this.m_20182_();

        for (LivingEntity living : level.m_6443_(LivingEntity.class, area, this::isDevourerHostileTarget)) {
            double distance = Math.sqrt(living.m_20238_(center));
            if (distance > radius) {
                continue;
            }
            // Closer targets are pulled harder, with a floor for those at the edge
            double pressure = Math.max(0.25D, 1.0D - (distance / radius));
            pullTowardDevourer(living, 0.24D + (pressure * 0.34D), 0.06D);
            living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 0, true, true, true));
            living.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 120, 0, true, true, true));
            if (currentInfectionDay() >= 80L) {
                living.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 90, 0, true, true, true));
            }
        }

        if (CommonConfig.ENABLE_DEVOURER_CUSTOM_SOUNDS.get()) {
            level.m_5594_(null, this.m_20183_(), ModSounds.DEVOURER_ROAR.get(), SoundSource.HOSTILE, 1.20F, 0.62F);
        }
        level.m_8767_(ParticleTypes.f_235902_, this.m_20185_(), this.m_20186_() + 1.35D, this.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
        level.m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_() + 1.0D,
            this.m_20189_(), 22, radius * 0.18D, 0.18D, radius * 0.18D, 0.04D);
    }

    private void applyDevouringBite(LivingEntity target) {
        // The pull is added on top of the target's existing motion.
        pullTowardDevourer(target, 0.34D, 0.08D);
        // Weakness-type effect for 140 ticks, at index 1 from day 70; the extra effect starts at
        // day 50.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 140,
            currentInfectionDay() >= 70L ? 1 : 0, true, true, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 55, 0, true, true, true));
        if (currentInfectionDay() >= 50L) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 0, true, true, true));
        }

        float heal = currentInfectionDay() >= 80L ? 6.0F : currentInfectionDay() >= 40L ? 4.5F : 3.0F;
        // The heal is 3, 4.5 or 6 depending on the tier. It is capped by m_21233_ minus m_21223_,
        // so a zero gap heals zero.
        this.m_5634_(Math.min(heal, this.m_21233_() - this.m_21223_()));
    }

    private boolean isDevourerHostileTarget(LivingEntity living) {
        // Accepts players, survivors and the current target, and never this entity itself.
        // Entities that fail m_6084_ are skipped.
        return living != this
            && living.m_6084_()
            && (living instanceof Player || living == this.m_5448_() || living instanceof SurvivorEntity);
    }

    private void pullTowardDevourer(LivingEntity target, double horizontalStrength, double verticalStrength) {
        // If the target is nearly on top of this entity, a fixed +Z direction is used instead, to
        // avoid normalizing a zero vector.
        Vec3 direction = this.m_20182_().m_82546_(target.m_20182_());
        if (direction.m_165925_() < 0.0001D) {
            direction = new Vec3(0.0D, 0.0D, 1.0D);
        }
        // The horizontal part is normalized before scaling, so distance does not change the pull
        // strength. The vertical part is a flat value.
        Vec3 horizontal = new Vec3(direction.f_82479_, 0.0D, direction.f_82481_)
            .m_82541_()
            .m_82490_(horizontalStrength);
        target.m_20256_(target.m_20184_().m_82520_(horizontal.f_82479_, verticalStrength, horizontal.f_82481_));
        target.f_19864_ = true;
    }

    private int getLeapCooldownForDay() {
        // Same day thresholds as getRoarCooldownForDay, with 135, 110 and 86 ticks.
        long day = currentInfectionDay();
        if (day >= 80L) {
            return LEAP_COOLDOWN_DAY_80;
        }
        if (day >= 40L) {
            return LEAP_COOLDOWN_DAY_40;
        }
        return LEAP_COOLDOWN_TICKS;
    }

    private int getRoarCooldownForDay() {
        long day = currentInfectionDay();
        if (day >= 80L) {
            return ROAR_COOLDOWN_DAY_80;
        }
        if (day >= 40L) {
            return ROAR_COOLDOWN_DAY_40;
        }
        return ROAR_COOLDOWN_TICKS;
    }

    private long currentInfectionDay() {
        // Off a ServerLevel this returns day 0, which selects the lowest tier in every scaled
        // value.
        if (this.m_9236_() instanceof ServerLevel level) {
            return DayScalingManager.getCurrentDay(level);
        }
        return 0L;
    }

    private void setAttribute(Attribute attribute, double value) {
        AttributeInstance inst = this.m_21051_(attribute);
        // If the attribute is missing, the value is silently not applied.
        if (inst != null) {
            inst.m_22100_(value);
        }
    }

    private RawAnimation getSlamAnimation() {
        return switch (this.f_19804_.m_135370_(SLAM_VARIANT)) {
            case 1 -> SLAM_BITE_ANIMATION;
            case 2 -> SLAM_GROUND_ANIMATION;
            default -> SLAM_CLAW_ANIMATION;
        };
    }

    private boolean isVisuallyWalking(AnimationState<DevourerEntity> state) {
        // Either GeckoLib's moving state or horizontal drift above the threshold counts as
        // walking, so small sliding still plays the walk clip.
        return state.isMoving() || this.m_20184_().m_165925_() > WALK_MOTION_THRESHOLD_SQR;
    }

    private void maybeStartInitialSpawnEmerge() {
        // Only runs in the first three ticks of existence and only if the emerge has not already
        // played. This covers entities that never pass through m_6518_.
        if (this.f_19797_ > 2
            || isSpawnPoseActive()
            || this.m_21224_()
            || this.getPersistentData().m_128471_(NBT_SPAWN_EMERGE_PLAYED)
            || !CommonConfig.ENABLE_DEVOURER_CUSTOM_ANIMATIONS.get()) {
            return;
        }
        triggerSpawnEmergePose();
    }

    private void dampenMovementDuringSpawnEmerge() {
        if (!isSpawnPoseActive()) {
            return;
        }
        // Runs every tick of the emerge: the navigation call is made, and horizontal velocity is
        // cut to 20% while vertical velocity is left as it is.
        this.m_21573_().m_26573_();
        this.m_20256_(this.m_20184_().m_82542_(0.2D, 1.0D, 0.2D));
    }

    private void clearActionPoses() {
        // Resets the counters as well as the flags, so a later tick cannot set a flag back from a
        // leftover counter.
        this.spawnPoseTicks = 0;
        this.roarPoseTicks = 0;
        this.slamPoseTicks = 0;
        this.f_19804_.m_135381_(SPAWN_POSE, false);
        this.f_19804_.m_135381_(ROARING_POSE, false);
        this.f_19804_.m_135381_(SLAM_POSE, false);
    }

    private void emitSpawnEmergeParticles(ServerLevel level) {
        // The dirt burst is placed just above the block position's Y, and a smaller second burst
        // follows it.
        BlockParticleOption dirt = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50493_.m_49966_());
        BlockPos pos = this.m_20183_();
        level.m_8767_(dirt, this.m_20185_(), pos.m_123342_() + 0.12D, this.m_20189_(), 34, 0.95D, 0.16D, 0.95D, 0.05D);
        level.m_8767_(ParticleTypes.f_123777_, this.m_20185_(), pos.m_123342_() + 0.25D, this.m_20189_(), 5,
            0.45D, 0.08D, 0.45D, 0.012D);
    }

    private void emitDeathCollapseParticles(ServerLevel level) {
        // Shared by the death start in m_6667_ and the four fixed ticks in m_6153_.
        level.m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_() + 1.1D, this.m_20189_(), 16,
            0.75D, 0.35D, 0.75D, 0.025D);
        level.m_8767_(ParticleTypes.f_123798_, this.m_20185_(), this.m_20186_() + 0.9D, this.m_20189_(), 8,
            0.60D, 0.20D, 0.60D, 0.020D);
    }
}
