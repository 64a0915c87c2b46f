/*
 * Defines a flying zombie variant that animates through GeckoLib, steers its own motion toward its
 * target, and can ferry another infected mob up to a player standing high above the nearby ground.
 * Each tick runs the pose timers, then either advances an active airlift or, failing that, the
 * ordinary chase-and-strike steering, so carry steering and chase steering never both run in one
 * tick. Pose state lives in two places: plain tick counters, counted down only in the branch of
 * the tick that runs when m_5776_() is false, and synced entity-data flags that the animation
 * predicate reads to choose death, spawn, slam, walk or idle. Airlift state is a cargo reference
 * plus a drop position held in fields, while cooldowns and cargo locks are stored as game times in
 * persistent data so every harpy respects them.
 */
package com.solnoren.entity;

import com.solnoren.SolnoRenMod;
import com.solnoren.apocalypse.Day100EventManager;
import com.solnoren.config.CommonConfig;
import com.solnoren.night.NightEventManager;
import com.solnoren.night.NightEventType;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModSounds;
import com.solnoren.scaling.DayScalingManager;
import com.solnoren.variant.ZombieVariantManager;
import com.solnoren.variant.ZombieVariantType;

import java.util.Comparator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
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

public class InfectedHarpyEntity extends Zombie implements GeoEntity {
    /**
     * Idle and walk loop, while spawn, death and the three slams play through once, so the
     * predicate in registerControllers can swap between them by priority.
     */
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.infected_harpy.idle");

    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.infected_harpy.walk");

    private static final RawAnimation SPAWN_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.infected_harpy.spawn");

    private static final RawAnimation DEATH_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.infected_harpy.death");

    private static final RawAnimation SLAM_1_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.infected_harpy.slam_1");

    private static final RawAnimation SLAM_2_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.infected_harpy.slam_2");

    private static final RawAnimation SLAM_3_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.infected_harpy.slam_3");

    /**
     * Three synced values: the two pose flags and the slam index. The server branch writes them in
     * tickTimers, triggerSpawnPose, triggerSlamPose and clearActionPoses, and the animation
     * predicate only reads them. Their defaults are registered in m_8097_.
     */
    private static final EntityDataAccessor<Boolean> SPAWN_POSE =
            SynchedEntityData.m_135353_(InfectedHarpyEntity.class, EntityDataSerializers.f_135035_);

    private static final EntityDataAccessor<Boolean> SLAM_POSE =
            SynchedEntityData.m_135353_(InfectedHarpyEntity.class, EntityDataSerializers.f_135035_);

    private static final EntityDataAccessor<Integer> SLAM_VARIANT =
            SynchedEntityData.m_135353_(InfectedHarpyEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Blend length handed to the GeckoLib controller when it switches animations.
     */
    private static final int CONTROLLER_TRANSITION_TICKS = 5;
    /**
     * Pose lengths in ticks. tickTimers counts spawnPoseTicks and slamPoseTicks down from these
     * values and clears the matching synced flag at zero.
     */
    private static final int SPAWN_POSE_TICKS = 38;
    private static final int SLAM_POSE_TICKS = 24;
    /**
     * triggerSlamPose draws the slam index with m_188503_(SLAM_VARIANT_COUNT). getSlamAnimation
     * maps 1 and 2 to slam_2 and slam_3, and every other value to slam_1.
     */
    private static final int SLAM_VARIANT_COUNT = 3;
    /**
     * m_6153_ removes the entity once its death counter reaches 52, so the death animation has
     * that many ticks to play.
     */
    private static final int DEATH_ANIMATION_TICKS = 52;
    /**
     * Minimum gap between the strikes that updateAirborneMovement makes on its own. The cooldown
     * restarts even when the strike misses.
     */
    private static final int MANUAL_ATTACK_COOLDOWN_TICKS = 28;
    /**
     * Squared reach for those strikes: 5.25 is about 2.29 blocks.
     */
    private static final double ATTACK_DISTANCE_SQR = 5.25D;
    /**
     * Squared horizontal motion above which idle switches to walk; 0.00012 is a horizontal length
     * of about 0.011.
     */
    private static final double WALK_MOTION_THRESHOLD_SQR = 0.00012D;
    /**
     * Used with opposite signs in tickCarriedAirliftCargo and keepCargoUnderHarpy, so the two
     * cancel: when the harpy sits at the desired height, the cargo's Y equals the drop position's
     * Y.
     */
    private static final double AIRLIFT_CARGO_Y_OFFSET = 0.38D;
    /**
     * Squared horizontal radius for arrival at the drop: 6.25 means within 2.5 blocks of the drop
     * column's centre.
     */
    private static final double AIRLIFT_DROP_REACHED_DISTANCE_SQR = 6.25D;
    /**
     * While carrying, the target and the drop position are re-chosen every 20 airlift ticks.
     */
    private static final int AIRLIFT_TARGET_REFRESH_TICKS = 20;
    /**
     * findLowestNearbySurfaceY samples the offsets -12, -8, -4, 0, 4, 8 and 12 on each axis, a 7
     * by 7 grid of 49 columns.
     */
    private static final int AIRLIFT_TERRAIN_SAMPLE_RADIUS = 12;
    private static final int AIRLIFT_TERRAIN_SAMPLE_STEP = 4;

    /**
     * Persistent flag set by triggerSpawnPose, so that maybeStartInitialSpawnPose does not start
     * the spawn pose again for this entity.
     */
    private static final String NBT_SPAWN_ANIMATION_PLAYED =
            "noches_muertas.infected_harpy_spawn_played";

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Remaining ticks of each pose and of the strike cooldown. These are plain fields counted down
     * in tickTimers and are not synced.
     */
    private int spawnPoseTicks;
    private int slamPoseTicks;
    private int manualAttackCooldownTicks;
    /**
     * Mob currently carried. A non-null value means an airlift is in progress, and
     * countActiveAirliftsNear reads this field on other harpies.
     */
    @Nullable
    private LivingEntity airliftCargo;
    /**
     * Where the cargo should be released. It is set when an airlift starts and refreshed every 20
     * airlift ticks.
     */
    @Nullable
    private BlockPos airliftDropPos;
    /**
     * Game time before which tickAirliftAssault skips scanning for a new airlift. It starts at 0,
     * so the first eligible tick scans.
     */
    private long nextAirliftScanTick;
    /**
     * Ticks since the current airlift began. It drives the 20-tick refresh, the 18-tick particles
     * and the carry time limit.
     */
    private int airliftTicks;

    /**
     * Calls m_20242_(true) and records the INFECTED_HARPY variant with ZombieVariantManager at
     * construction, before any tick runs.
     */
    public InfectedHarpyEntity(EntityType<? extends InfectedHarpyEntity> entityType, Level level) {
        super(entityType, level);
        this.m_20242_(true);
        ZombieVariantManager.storeVariant(this, ZombieVariantType.INFECTED_HARPY);
    }

    /**
     * Starts from Zombie's builder and overrides five attributes with this variant's values.
     */
    public static AttributeSupplier.Builder m_34328_() {
        return Zombie.m_34328_()
                .m_22268_(Attributes.f_22276_, 28.0D)
                .m_22268_(Attributes.f_22281_, 5.5D)
                .m_22268_(Attributes.f_22279_, 0.30D)
                .m_22268_(Attributes.f_22277_, 36.0D)
                .m_22268_(Attributes.f_22278_, 0.10D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(SPAWN_POSE, Boolean.FALSE);
        this.f_19804_.m_135372_(SLAM_POSE, Boolean.FALSE);
        this.f_19804_.m_135372_(SLAM_VARIANT, 0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Reapplied every tick after the parent tick and before the m_5776_ check, so it holds on
        // both sides.
        this.m_20242_(true);

        // Where m_5776_() is true the tick stops here, and the animation only follows the synced
        // flags.
        if (this.m_9236_().m_5776_()) {
            return;
        }

        this.maybeStartInitialSpawnPose();
        this.dampenMovementDuringSpawn();
        this.tickTimers();

        if (!this.m_21224_() && !this.isSpawnPoseActive() && this.m_9236_() instanceof ServerLevel serverLevel) {
            if (this.tickAirliftAssault(serverLevel)) {
                return;
            }
            this.updateAirborneMovement();
        }
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(
            ServerLevelAccessor level,
            DifficultyInstance difficulty,
            MobSpawnType reason,
            @Nullable SpawnGroupData spawnData,
            @Nullable CompoundTag dataTag
    ) {
        // The parent result is passed through unchanged; the spawn pose starts only when the
        // accessor is a ServerLevel.
        SpawnGroupData result = super.m_6518_(level, difficulty, reason, spawnData, dataTag);

        if (level instanceof ServerLevel) {
            this.triggerSpawnPose();
        }

        return result;
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Effects fire only when the parent call reports a hit and m_5776_() is false.
        // updateAirborneMovement calls this method directly, so its own strikes also get the slam
        // pose, sound and particles.
        boolean hurt = super.m_7327_(target);

        if (hurt && !this.m_9236_().m_5776_()) {
            this.triggerSlamPose();

            SoundEvent diveSound = CommonConfig.ENABLE_VARIANT_SOUNDS.get()
                    ? ModSounds.HARPY_DIVE.get()
                    : SoundEvents.f_12228_;

            this.m_9236_().m_5594_(
                    null,
                    this.m_20183_(),
                    diveSound,
                    SoundSource.HOSTILE,
                    0.85F,
                    1.0F
            );

            if (this.m_9236_() instanceof ServerLevel level) {
                // Five particles around the target, 0.8 above its Y, spread 0.22 horizontally and
                // 0.16 vertically.
                level.m_8767_(
                        ParticleTypes.f_123797_,
                        target.m_20185_(),
                        target.m_20186_() + 0.8D,
                        target.m_20189_(),
                        5,
                        0.22D,
                        0.16D,
                        0.22D,
                        0.02D
                );
            }
        }

        return hurt;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        // Both sound hooks fall back to the Zombie sound when ENABLE_VARIANT_SOUNDS is off.
        return CommonConfig.ENABLE_VARIANT_SOUNDS.get()
                ? ModSounds.HARPY_HURT.get()
                : super.m_7975_(source);
    }

    @Override
    protected SoundEvent m_5592_() {
        return CommonConfig.ENABLE_VARIANT_SOUNDS.get()
                ? ModSounds.HARPY_DEATH.get()
                : super.m_5592_();
    }

    @Override
    public boolean m_142535_(float distance, float damageMultiplier, DamageSource source) {
        // Returns false for every distance, multiplier and source, without calling the parent.
        return false;
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Before the parent handler runs, the cargo is released as an emergency drop, so it is not
        // repositioned. The pose timers are zeroed, so tickTimers has nothing left to count.
        if (!this.m_9236_().m_5776_()) {
            // Passes null when the level is not a ServerLevel. dropAirliftCargo then skips the
            // lock, repositioning, feedback and logging, and only clears state and adjusts the
            // cargo.
            this.dropAirliftCargo(this.m_9236_() instanceof ServerLevel level ? level : null, true);
            this.clearActionPoses();

            if (this.m_9236_() instanceof ServerLevel level) {
                this.emitDeathParticles(level);
            }
        }

        super.m_6667_(source);
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Removal for any reason also releases the cargo, so the airlift state is cleared and the
        // cargo gets its release motion and lock.
        if (!this.m_9236_().m_5776_()) {
            this.dropAirliftCargo(this.m_9236_() instanceof ServerLevel level ? level : null, true);
        }
        super.m_142687_(reason);
    }

    @Override
    protected void m_6153_() {
        // Replaces the parent handler entirely. f_20919_ is counted here, and the predicate in
        // registerControllers plays the death animation as soon as it is above zero.
        this.f_20919_++;

        if (!this.m_9236_().m_5776_() && this.m_9236_() instanceof ServerLevel level) {
            // Four particle bursts spread across the animation, at counts 1, 12, 26 and 42.
            if (this.f_20919_ == 1 || this.f_20919_ == 12 || this.f_20919_ == 26 || this.f_20919_ == 42) {
                this.emitDeathParticles(level);
            }

            // At 52 the entity sends event 60 through m_7605_ and removes itself with KILLED. The
            // m_213877_ check keeps this from repeating on later ticks.
            if (this.f_20919_ >= DEATH_ANIMATION_TICKS && !this.m_213877_()) {
                this.m_9236_().m_7605_(this, (byte) 60);
                this.m_142687_(Entity.RemovalReason.KILLED);
            }
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The predicate checks in priority order: death, then spawn, then slam, then walk or idle.
        // Every branch returns CONTINUE, so the controller never stops. All checks read the synced
        // flags rather than the plain timers.
        controllers.add(new AnimationController<>(
                this,
                "infected_harpy_controller",
                CONTROLLER_TRANSITION_TICKS,
                state -> {
                    if (this.f_20919_ > 0 || this.m_21224_()) {
                        state.setAnimation(DEATH_ANIMATION);
                        return PlayState.CONTINUE;
                    }

                    if (this.isSpawnPoseActive()) {
                        state.setAnimation(SPAWN_ANIMATION);
                        return PlayState.CONTINUE;
                    }

                    if (this.isSlamPoseActive()) {
                        state.setAnimation(this.getSlamAnimation());
                        return PlayState.CONTINUE;
                    }

                    // Walk versus idle follows isVisuallyMoving, which also counts vertical motion
                    // because this mob steers in three dimensions.
                    state.setAnimation(this.isVisuallyMoving(state) ? WALK_ANIMATION : IDLE_ANIMATION);
                    return PlayState.CONTINUE;
                }
        ));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    /**
     * Counts each timer down by one per call. Spawn particles fire whenever the remaining count is
     * a multiple of 8: starting from 38, that happens at 32, 24, 16, 8 and 0, giving five bursts
     * on top of the one in triggerSpawnPose. Reaching zero clears the matching synced flag.
     */
    private void tickTimers() {
        if (this.manualAttackCooldownTicks > 0) {
            this.manualAttackCooldownTicks--;
        }

        if (this.spawnPoseTicks > 0) {
            this.spawnPoseTicks--;

            if (this.spawnPoseTicks % 8 == 0 && this.m_9236_() instanceof ServerLevel level) {
                this.emitSpawnParticles(level);
            }

            if (this.spawnPoseTicks <= 0) {
                this.f_19804_.m_135381_(SPAWN_POSE, false);
            }
        }

        if (this.slamPoseTicks > 0) {
            this.slamPoseTicks--;

            if (this.slamPoseTicks <= 0) {
                this.f_19804_.m_135381_(SLAM_POSE, false);
            }
        }
    }

    /**
     * Chase steering aims at a point above the target: 2.1 higher when the squared distance
     * exceeds 16 (more than 4 blocks), and 0.85 higher otherwise. The harpy therefore closes in
     * high and then drops to strike height. Each tick blends 62% of the old motion with 38% of the
     * desired motion.
     */
    private void updateAirborneMovement() {
        LivingEntity target = this.m_5448_();

        if (target == null || !target.m_6084_()) {
            this.hoverWithoutTarget();
            return;
        }

        double distanceSqr = this.m_20280_(target);
        double desiredY = target.m_20186_() + (distanceSqr > 16.0D ? 2.1D : 0.85D);
        Vec3 toTarget = new Vec3(
                target.m_20185_() - this.m_20185_(),
                desiredY - this.m_20186_(),
                target.m_20189_() - this.m_20189_()
        );

        if (toTarget.m_82556_() > 0.0001D) {
            Vec3 direction = toTarget.m_82541_();
            // Example: direction (0.6, 0.8, 0) at speed 0.16 gives (0.096, 0.128 clamped to 0.10,
            // 0). The slam pose raises speed to 0.24, and the 0.10 vertical cap keeps climbs and
            // dives gentle.
            double speed = this.isSlamPoseActive() ? 0.24D : 0.16D;
            double vertical = clamp(direction.f_82480_ * speed, -0.10D, 0.10D);
            Vec3 desiredMotion = new Vec3(
                    direction.f_82479_ * speed,
                    vertical,
                    direction.f_82481_ * speed
            );

            this.m_20256_(this.m_20184_().m_82490_(0.62D).m_82549_(desiredMotion.m_82490_(0.38D)));
            this.f_19812_ = true;
            this.m_21563_().m_24960_(target, 40.0F, 30.0F);
        }

        // An extra 0.08 is added upward whenever m_20096_() is true.
        if (this.m_20096_()) {
            this.m_20256_(this.m_20184_().m_82520_(0.0D, 0.08D, 0.0D));
        }

        // Within 5.25 squared distance and off cooldown, the harpy restarts the 28-tick cooldown
        // and strikes through the m_7327_ override above. It then adds a rebound of length 0.18
        // away from the target plus 0.11 upward, so it backs off after each attempt.
        if (distanceSqr <= ATTACK_DISTANCE_SQR && this.manualAttackCooldownTicks <= 0) {
            this.manualAttackCooldownTicks = MANUAL_ATTACK_COOLDOWN_TICKS;
            this.m_7327_(target);

            Vec3 rebound = this.m_20182_()
                    .m_82546_(target.m_20182_())
                    .m_82541_()
                    .m_82490_(0.18D)
                    .m_82520_(0.0D, 0.11D, 0.0D);

            this.m_20256_(this.m_20184_().m_82549_(rebound));
        }
    }

    /**
     * Returns true only while carrying cargo, which tells m_8119_ to skip chase steering. With the
     * config off, it issues an emergency drop every tick, which does nothing without cargo. Scans
     * are spaced by the interval plus a random extra: a configured 60 stays 60 with an extra drawn
     * by m_188503_(20). Values below 8 are raised to 8.
     */
    private boolean tickAirliftAssault(ServerLevel level) {
        if (!CommonConfig.ENABLE_HARPY_AIRLIFT_ASSAULT.get()) {
            this.dropAirliftCargo(level, true);
            return false;
        }

        if (this.airliftCargo != null) {
            // Cargo that died, was removed or is in another level ends the airlift without a drop.
            // State is cleared but the cargo keeps the longer lock set at start, and this tick
            // falls through to chase steering.
            if (!this.isActiveAirliftCargo(level, this.airliftCargo)) {
                this.clearAirliftState();
                return false;
            }

            this.tickCarriedAirliftCargo(level, this.airliftCargo);
            return true;
        }

        long gameTime = level.m_46467_();
        if (gameTime < this.nextAirliftScanTick) {
            return false;
        }

        int interval = Math.max(8, CommonConfig.HARPY_AIRLIFT_SCAN_INTERVAL_TICKS.get());
        this.nextAirliftScanTick = gameTime + interval + this.m_217043_().m_188503_(Math.max(1, interval / 3));
        this.tryStartAirliftAssault(level);
        return false;
    }

    /**
     * Gates are checked in order, each returning silently: cooldown and day rules, an elevated
     * player, room under the per-player cap, then a cargo mob. On success it records the cargo and
     * drop position and sets this harpy's cooldown at least 100 ticks ahead. The cargo is locked
     * for the maximum carry time plus 120 ticks, so no other harpy picks it up mid-flight.
     */
    private void tryStartAirliftAssault(ServerLevel level) {
        if (!this.canUseAirliftAssault(level)) {
            return;
        }

        ServerPlayer target = this.findAirliftTarget(level);
        if (target == null) {
            return;
        }

        if (this.countActiveAirliftsNear(level, target) >= CommonConfig.HARPY_AIRLIFT_MAX_ACTIVE_PER_PLAYER.get()) {
            return;
        }

        LivingEntity cargo = this.findAirliftCargo(level, target);
        if (cargo == null) {
            return;
        }

        BlockPos dropPos = this.findAirliftDropPos(level, target, cargo);
        long gameTime = level.m_46467_();

        this.airliftCargo = cargo;
        this.airliftDropPos = dropPos;
        this.airliftTicks = 0;
        this.getPersistentData().m_128356_(
                "noches_muertas.harpy_airlift_next_tick",
                gameTime + Math.max(100, CommonConfig.HARPY_AIRLIFT_COOLDOWN_TICKS.get())
        );
        cargo.getPersistentData().m_128356_(
                "noches_muertas.harpy_airlift_cargo_lock_until",
                gameTime + CommonConfig.HARPY_AIRLIFT_MAX_CARRY_TICKS.get() + 120L
        );

        // The same two calls on the cargo repeat in keepCargoUnderHarpy each tick and again in
        // dropAirliftCargo.
        if (cargo instanceof Mob mob) {
            mob.m_21573_().m_26573_();
            mob.m_6710_(target);
        }

        this.emitAirliftStartFeedback(level, cargo);
        if (CommonConfig.HARPY_AIRLIFT_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info(
                    "Harpy airlift started: {} carrying {} toward elevated target {}.",
                    this.m_20148_(),
                    cargo.m_6095_(),
                    target.m_20183_()
            );
        }
    }

    /**
     * Refused while any of the five state checks on this harpy is true, or while its stored
     * cooldown time lies in the future. Before HARPY_AIRLIFT_MIN_DAY, and outside the Day100
     * event, it is allowed only during a blood moon, a SCREAMING_NIGHT or a CONTAMINATED_DAY. From
     * that day on it is always allowed.
     */
    private boolean canUseAirliftAssault(ServerLevel level) {
        if (this.m_21525_() || this.m_20159_() || this.m_20160_() || this.m_20072_() || this.m_20077_()) {
            return false;
        }

        if (this.getPersistentData().m_128454_("noches_muertas.harpy_airlift_next_tick")
                > level.m_46467_()) {
            return false;
        }

        long currentDay = DayScalingManager.getCurrentDay(level);
        if (currentDay < CommonConfig.HARPY_AIRLIFT_MIN_DAY.get() && !Day100EventManager.isActive(level)) {
            NightEventType activeEvent = NightEventManager.getActiveNightEvent(level);
            return NightEventManager.isBloodMoonActive(level)
                    || activeEvent == NightEventType.SCREAMING_NIGHT
                    || activeEvent == NightEventType.CONTAMINATED_DAY;
        }

        return true;
    }

    @Nullable
    private ServerPlayer findAirliftTarget(ServerLevel level) {
        LivingEntity current = this.m_5448_();
        if (current instanceof ServerPlayer currentPlayer && this.isValidAirliftTarget(level, currentPlayer)) {
            return currentPlayer;
        }

        double radius = CommonConfig.HARPY_AIRLIFT_TARGET_RADIUS.get();
        return level.m_6443_(
                        ServerPlayer.class,
                        this.m_20191_().m_82377_(radius, radius * 0.45D, radius),
                        player -> this.isValidAirliftTarget(level, player)
                ).stream()
                .min(Comparator.comparingDouble(player -> player.m_20280_(this)))
                .orElse(null);
    }

    /**
     * A player qualifies when m_6084_() is true, m_5833_() is false and either height measure in
     * isElevatedAirliftTarget is met.
     */
    private boolean isValidAirliftTarget(ServerLevel level, ServerPlayer player) {
        return player.m_6084_()
                && !player.m_5833_()
                && this.isElevatedAirliftTarget(level, player);
    }

    /**
     * Example: a player at Y 90, with a lowest sampled surface of 70 and an m_5736_() value of 63,
     * gives a terrain delta of 20 and a sea delta of 27. Meeting either configured minimum is
     * enough.
     */
    private boolean isElevatedAirliftTarget(ServerLevel level, ServerPlayer player) {
        int nearbyTerrainY = this.findLowestNearbySurfaceY(level, player.m_20183_());
        double terrainDelta = player.m_20186_() - nearbyTerrainY;
        double seaDelta = player.m_20186_() - level.m_5736_();

        return terrainDelta >= CommonConfig.HARPY_AIRLIFT_MIN_TARGET_HEIGHT_DELTA.get()
                || seaDelta >= CommonConfig.HARPY_AIRLIFT_MIN_TARGET_HEIGHT_ABOVE_SEA.get();
    }

    /**
     * Returns the minimum WORLD_SURFACE height over the 49 sampled columns, so a single low column
     * nearby makes the player count as high. The MAX_VALUE fallback to the centre Y applies only
     * if the loop sampled nothing, which the current positive constants rule out.
     */
    private int findLowestNearbySurfaceY(ServerLevel level, BlockPos center) {
        int lowest = Integer.MAX_VALUE;

        for (int dx = -AIRLIFT_TERRAIN_SAMPLE_RADIUS; dx <= AIRLIFT_TERRAIN_SAMPLE_RADIUS; dx += AIRLIFT_TERRAIN_SAMPLE_STEP) {
            for (int dz = -AIRLIFT_TERRAIN_SAMPLE_RADIUS; dz <= AIRLIFT_TERRAIN_SAMPLE_RADIUS; dz += AIRLIFT_TERRAIN_SAMPLE_STEP) {
                int surfaceY = level.m_6924_(
                        Heightmap.Types.WORLD_SURFACE,
                        center.m_123341_() + dx,
                        center.m_123343_() + dz
                );
                lowest = Math.min(lowest, surfaceY);
            }
        }

        return lowest == Integer.MAX_VALUE ? center.m_123342_() : lowest;
    }

    @Nullable
    private LivingEntity findAirliftCargo(ServerLevel level, ServerPlayer target) {
        double radius = CommonConfig.HARPY_AIRLIFT_SEARCH_RADIUS.get();
        AABB searchBox = this.m_20191_().m_82377_(radius, 10.0D, radius);
        long gameTime = level.m_46467_();

        return level.m_6443_(
                        LivingEntity.class,
                        searchBox,
                        candidate -> this.isAirliftCargoCandidate(candidate, gameTime)
                ).stream()
                .max(Comparator.comparingDouble(candidate -> this.scoreAirliftCargo(candidate, target)))
                .orElse(null);
    }

    /**
     * Requires a living infected hostile that is free: not this harpy, not one of the three flying
     * types, not in any of the blocked states, not a Mob with m_21525_() set, and past its lock
     * time. After a drop, the lock keeps the mob ineligible for 120 ticks.
     */
    private boolean isAirliftCargoCandidate(LivingEntity candidate, long gameTime) {
        return candidate != this
                && candidate.m_6084_()
                && !candidate.m_213877_()
                && !candidate.m_20159_()
                && !candidate.m_20160_()
                && !candidate.m_20072_()
                && !candidate.m_20077_()
                && !(candidate instanceof Mob mob && mob.m_21525_())
                && ModEntityPredicates.isInfectedHostile(candidate)
                && !this.isAerialAirliftCargo(candidate)
                && gameTime >= candidate.getPersistentData().m_128454_(
                        "noches_muertas.harpy_airlift_cargo_lock_until"
                );
    }

    /**
     * Looser than the candidate test: it only requires the same level, alive and not removed, so a
     * carried mob stays valid even though it is locked.
     */
    private boolean isActiveAirliftCargo(ServerLevel level, LivingEntity cargo) {
        return cargo.m_9236_() == level
                && cargo.m_6084_()
                && !cargo.m_213877_()
                && cargo != this;
    }

    private boolean isAerialAirliftCargo(LivingEntity candidate) {
        return candidate.m_6095_() == ModEntities.INFECTED_HARPY.get()
                || candidate.m_6095_() == ModEntities.SPORE_CARRIER.get()
                || candidate.m_6095_() == ModEntities.WINGED_SCREAMER.get();
    }

    /**
     * Size and health form the base score, plus a type bonus, a 40 bonus for mobs already
     * targeting the player, and a small distance penalty. Example: m_21233_ 20, m_20206_ 1.95 and
     * m_20205_ 0.6 give 20 + 17.55 + 3.6 = 41.15. With m_20280_ at 100 it loses 2.5, ending at
     * 38.65. The 1800 bonus puts PATIENT_ZERO far ahead of an untyped mob of similar size.
     */
    private double scoreAirliftCargo(LivingEntity candidate, ServerPlayer target) {
        double score = candidate.m_21233_()
                + candidate.m_20206_() * 9.0D
                + candidate.m_20205_() * 6.0D;

        if (candidate.m_6095_() == ModEntities.PATIENT_ZERO.get()) {
            score += 1800.0D;
        } else if (candidate.m_6095_() == ModEntities.DEVOURER.get()) {
            score += 900.0D;
        } else if (candidate.m_6095_() == ModEntities.TANK_ZOMBIE.get()) {
            score += 320.0D;
        } else if (candidate.m_6095_() == ModEntities.INFECTIOUS_BLOATER.get()) {
            score += 120.0D;
        }

        if (candidate instanceof Mob mob && mob.m_5448_() == target) {
            score += 40.0D;
        }

        return score - candidate.m_20280_(this) * 0.025D;
    }

    /**
     * Counts other living harpies with cargo in a box around the target, grown by the radius
     * sideways and by 24 vertically. A cap of zero or less returns MAX_VALUE, so the caller's
     * at-cap test always holds and airlifts never start.
     */
    private int countActiveAirliftsNear(ServerLevel level, ServerPlayer target) {
        int maxActive = CommonConfig.HARPY_AIRLIFT_MAX_ACTIVE_PER_PLAYER.get();
        if (maxActive <= 0) {
            return Integer.MAX_VALUE;
        }

        double radius = CommonConfig.HARPY_AIRLIFT_TARGET_RADIUS.get();
        return level.m_6443_(
                InfectedHarpyEntity.class,
                target.m_20191_().m_82377_(radius, 24.0D, radius),
                harpy -> harpy != this && harpy.m_6084_() && harpy.airliftCargo != null
        ).size();
    }

    /**
     * On every 20th carried tick it re-chooses the player and drop position, keeping the old drop
     * when no player qualifies. It then steers, pins the cargo and checks arrival. Example: drop Y
     * 80 and cargo height 1.95 give desiredHarpyY 81.57. Arrival releases normally; hitting
     * HARPY_AIRLIFT_MAX_CARRY_TICKS first releases as an emergency drop, which skips
     * repositioning.
     */
    private void tickCarriedAirliftCargo(ServerLevel level, LivingEntity cargo) {
        this.airliftTicks++;

        if (this.airliftTicks % AIRLIFT_TARGET_REFRESH_TICKS == 0) {
            ServerPlayer target = this.findAirliftTarget(level);
            if (target != null) {
                this.airliftDropPos = this.findAirliftDropPos(level, target, cargo);
                if (cargo instanceof Mob mob) {
                    mob.m_6710_(target);
                }
            }
        }

        if (this.airliftDropPos == null) {
            this.dropAirliftCargo(level, true);
            return;
        }

        double desiredHarpyY = this.airliftDropPos.m_123342_()
                + cargo.m_20206_()
                - AIRLIFT_CARGO_Y_OFFSET;

        this.moveTowardAirliftDrop(cargo, desiredHarpyY);
        this.keepCargoUnderHarpy(level, cargo);

        boolean reachedDrop = this.isAirliftDropReached(desiredHarpyY);
        boolean timedOut = this.airliftTicks >= CommonConfig.HARPY_AIRLIFT_MAX_CARRY_TICKS.get();

        if (reachedDrop || timedOut) {
            this.dropAirliftCargo(level, !reachedDrop);
        }
    }

    /**
     * Works like chase steering, but blends 54% old with 46% desired motion and clamps vertical
     * motion to -0.12 and 0.14, so climbing is slightly faster than descending. The aim is the
     * drop block's centre horizontally and desiredHarpyY vertically.
     */
    private void moveTowardAirliftDrop(LivingEntity cargo, double desiredHarpyY) {
        if (this.airliftDropPos == null) {
            return;
        }

        Vec3 dropCenter = Vec3.m_82512_(this.airliftDropPos);
        Vec3 toDrop = new Vec3(
                dropCenter.f_82479_ - this.m_20185_(),
                desiredHarpyY - this.m_20186_(),
                dropCenter.f_82481_ - this.m_20189_()
        );

        if (toDrop.m_82556_() > 0.0001D) {
            Vec3 direction = toDrop.m_82541_();
            double speed = this.getAirliftSpeed(cargo);
            double vertical = clamp(direction.f_82480_ * speed, -0.12D, 0.14D);
            Vec3 desiredMotion = new Vec3(
                    direction.f_82479_ * speed,
                    vertical,
                    direction.f_82481_ * speed
            );

            this.m_20256_(this.m_20184_().m_82490_(0.54D).m_82549_(desiredMotion.m_82490_(0.46D)));
            this.f_19812_ = true;
            this.m_21563_().m_24950_(
                    dropCenter.f_82479_,
                    dropCenter.f_82480_,
                    dropCenter.f_82481_,
                    35.0F,
                    30.0F
            );
        }

        // Adds 0.10 upward whenever m_20096_() is true, slightly more than chase steering's 0.08.
        if (this.m_20096_()) {
            this.m_20256_(this.m_20184_().m_82520_(0.0D, 0.10D, 0.0D));
        }
    }

    /**
     * Heavy cargo is slower: 0.135 for PATIENT_ZERO or DEVOURER and 0.18 otherwise. Either value
     * rises by 0.025 during a blood moon or the Day100 event, so 0.18 becomes 0.205.
     */
    private double getAirliftSpeed(LivingEntity cargo) {
        double speed = cargo.m_6095_() == ModEntities.PATIENT_ZERO.get()
                || cargo.m_6095_() == ModEntities.DEVOURER.get()
                ? 0.135D
                : 0.18D;

        if (NightEventManager.isBloodMoonActive(this.m_9236_())
                || this.m_9236_() instanceof ServerLevel level && Day100EventManager.isActive(level)) {
            speed += 0.025D;
        }

        return speed;
    }

    /**
     * Places the cargo below the harpy on every tick. X and Z match the harpy, and Y is the
     * harpy's Y minus the cargo's height plus 0.38, never below one above m_141937_(). Its motion
     * is set to Vec3.f_82478_. Example: a harpy at 81.57 with a 1.95-tall cargo puts the cargo at
     * 80.0.
     */
    private void keepCargoUnderHarpy(ServerLevel level, LivingEntity cargo) {
        if (cargo instanceof Mob mob) {
            mob.m_21573_().m_26573_();
            LivingEntity target = this.m_5448_();
            if (target != null && target.m_6084_()) {
                mob.m_6710_(target);
            }
        }

        double cargoY = Math.max(level.m_141937_() + 1.0D, this.m_20186_() - cargo.m_20206_() + AIRLIFT_CARGO_Y_OFFSET);
        cargo.m_7678_(this.m_20185_(), cargoY, this.m_20189_(), this.m_146908_(), cargo.m_146909_());
        cargo.m_20256_(Vec3.f_82478_);
        cargo.f_19789_ = 0.0F;
        cargo.f_19812_ = true;
        cargo.f_19864_ = true;

        // Particles every 18 carried ticks, spread in proportion to the cargo's width.
        if (this.airliftTicks % 18 == 0) {
            level.m_8767_(
                    ParticleTypes.f_123796_,
                    cargo.m_20185_(),
                    cargo.m_20186_() + cargo.m_20206_() * 0.5D,
                    cargo.m_20189_(),
                    5,
                    cargo.m_20205_() * 0.22D,
                    0.12D,
                    cargo.m_20205_() * 0.22D,
                    0.012D
            );
        }
    }

    /**
     * Arrival means within 2.5 blocks horizontally of the drop centre and within 2.35 of
     * desiredHarpyY vertically.
     */
    private boolean isAirliftDropReached(double desiredHarpyY) {
        if (this.airliftDropPos == null) {
            return false;
        }

        Vec3 dropCenter = Vec3.m_82512_(this.airliftDropPos);
        double dx = dropCenter.f_82479_ - this.m_20185_();
        double dz = dropCenter.f_82481_ - this.m_20189_();
        return dx * dx + dz * dz <= AIRLIFT_DROP_REACHED_DISTANCE_SQR
                && Math.abs(this.m_20186_() - desiredHarpyY) <= 2.35D;
    }

    /**
     * Drop height is the player's Y plus HARPY_AIRLIFT_DROP_HEIGHT, clamped between one above
     * m_141937_() and four below m_151558_(). Up to 14 tries widen the search: try 0 uses the
     * player's own column, tries 1 to 3 use radius 1, 4 to 7 radius 2, 8 to 11 radius 3, and 12
     * and 13 radius 4. If none fits, the player's column is returned anyway, so the result is
     * never null.
     */
    private BlockPos findAirliftDropPos(ServerLevel level, ServerPlayer target, LivingEntity cargo) {
        BlockPos base = target.m_20183_();
        int dropY = clampInt(
                base.m_123342_() + CommonConfig.HARPY_AIRLIFT_DROP_HEIGHT.get(),
                level.m_141937_() + 1,
                level.m_151558_() - 4
        );

        for (int attempt = 0; attempt < 14; attempt++) {
            int radius = attempt == 0 ? 0 : 1 + attempt / 4;
            int dx = radius == 0 ? 0 : this.m_217043_().m_188503_(radius * 2 + 1) - radius;
            int dz = radius == 0 ? 0 : this.m_217043_().m_188503_(radius * 2 + 1) - radius;
            BlockPos pos = new BlockPos(base.m_123341_() + dx, dropY, base.m_123343_() + dz);

            if (this.canDropCargoAt(level, cargo, pos)) {
                return pos;
            }
        }

        return new BlockPos(base.m_123341_(), dropY, base.m_123343_());
    }

    /**
     * Rejects positions failing the m_6857_() check. Otherwise it shifts the cargo's box so its
     * base centre sits at the block's horizontal centre and floor, and lets m_45756_ judge that
     * box.
     */
    private boolean canDropCargoAt(ServerLevel level, LivingEntity cargo, BlockPos pos) {
        if (!level.m_6857_().m_61937_(pos)) {
            return false;
        }

        double x = pos.m_123341_() + 0.5D;
        double y = pos.m_123342_();
        double z = pos.m_123343_() + 0.5D;
        AABB shiftedBox = cargo.m_20191_().m_82386_(
                x - cargo.m_20185_(),
                y - cargo.m_20186_(),
                z - cargo.m_20189_()
        );

        return level.m_45756_(cargo, shiftedBox);
    }

    /**
     * The fields are copied and cleared first, so any nested or later call sees no airlift and
     * cannot release the same cargo again. With a level, the cargo gets a 120-tick lock. A normal
     * drop also moves it to the drop centre when its box fits there; otherwise it stays where it
     * hangs. The cargo then gets downward motion of 0.18, or a gentler 0.05 for emergency drops.
     */
    private void dropAirliftCargo(@Nullable ServerLevel level, boolean emergencyDrop) {
        LivingEntity cargo = this.airliftCargo;
        BlockPos dropPos = this.airliftDropPos;

        this.clearAirliftState();

        if (cargo == null || cargo.m_213877_()) {
            return;
        }

        if (level != null) {
            cargo.getPersistentData().m_128356_(
                    "noches_muertas.harpy_airlift_cargo_lock_until",
                    level.m_46467_() + 120L
            );

            if (!emergencyDrop && dropPos != null && this.canDropCargoAt(level, cargo, dropPos)) {
                cargo.m_7678_(
                        dropPos.m_123341_() + 0.5D,
                        dropPos.m_123342_(),
                        dropPos.m_123343_() + 0.5D,
                        cargo.m_146908_(),
                        cargo.m_146909_()
                );
            }
        }

        if (cargo instanceof Mob mob) {
            mob.m_21573_().m_26573_();
            LivingEntity target = this.m_5448_();
            if (target != null && target.m_6084_()) {
                mob.m_6710_(target);
            }
        }

        cargo.m_20334_(0.0D, emergencyDrop ? -0.05D : -0.18D, 0.0D);
        cargo.f_19789_ = 0.0F;
        cargo.f_19812_ = true;
        cargo.f_19864_ = true;

        if (level != null) {
            this.emitAirliftDropFeedback(level, cargo);
            if (CommonConfig.HARPY_AIRLIFT_DEBUG_LOGS.get()) {
                SolnoRenMod.LOGGER.info(
                        "Harpy airlift dropped {} at {} emergency={}.",
                        cargo.m_6095_(),
                        cargo.m_20183_(),
                        emergencyDrop
                );
            }
        }
    }

    private void clearAirliftState() {
        this.airliftCargo = null;
        this.airliftDropPos = null;
        this.airliftTicks = 0;
    }

    /**
     * Twelve particles around the cargo's middle, spread by 0.35 of its width.
     */
    private void emitAirliftStartFeedback(ServerLevel level, LivingEntity cargo) {
        level.m_5594_(null, this.m_20183_(), SoundEvents.f_12230_, SoundSource.HOSTILE, 1.0F, 0.68F);
        level.m_8767_(
                ParticleTypes.f_123759_,
                cargo.m_20185_(),
                cargo.m_20186_() + cargo.m_20206_() * 0.55D,
                cargo.m_20189_(),
                12,
                cargo.m_20205_() * 0.35D,
                0.22D,
                cargo.m_20205_() * 0.35D,
                0.018D
        );
    }

    /**
     * Uses the same sound event as the start feedback, slightly quieter and lower at 0.95 and
     * 0.55.
     */
    private void emitAirliftDropFeedback(ServerLevel level, LivingEntity cargo) {
        level.m_5594_(null, cargo.m_20183_(), SoundEvents.f_12230_, SoundSource.HOSTILE, 0.95F, 0.55F);
        level.m_8767_(
                ParticleTypes.f_123777_,
                cargo.m_20185_(),
                cargo.m_20186_() + Math.min(1.4D, cargo.m_20206_() * 0.45D),
                cargo.m_20189_(),
                10,
                cargo.m_20205_() * 0.28D,
                0.18D,
                cargo.m_20205_() * 0.28D,
                0.02D
        );
    }

    /**
     * Without a live target, the harpy slows each tick, keeping 86% of x and z motion and 70% of
     * y, and bobs with a sine term of amplitude 0.006. At 0.13 per f_19797_ step, one bob cycle
     * takes about 48 steps.
     */
    private void hoverWithoutTarget() {
        double hover = Math.sin(this.f_19797_ * 0.13D) * 0.006D;
        this.m_20256_(this.m_20184_()
                .m_82542_(0.86D, 0.70D, 0.86D)
                .m_82520_(0.0D, hover, 0.0D));

        if (this.m_20096_()) {
            this.m_20256_(this.m_20184_().m_82520_(0.0D, 0.06D, 0.0D));
        }
    }

    /**
     * Starts the spawn pose in the first ticks (f_19797_ at most 2) when it is not already
     * running, m_21224_() is false and the persistent flag is unset.
     */
    private void maybeStartInitialSpawnPose() {
        if (this.f_19797_ <= 2
                && !this.isSpawnPoseActive()
                && !this.m_21224_()
                && !this.getPersistentData().m_128471_(NBT_SPAWN_ANIMATION_PLAYED)) {
            this.triggerSpawnPose();
        }
    }

    /**
     * Sets the persistent flag, restarts the 38-tick spawn timer and cancels any slam, in both the
     * fields and the synced flags. Returns early where m_5776_() or m_21224_() is true.
     */
    private void triggerSpawnPose() {
        if (this.m_9236_().m_5776_() || this.m_21224_()) {
            return;
        }

        this.getPersistentData().m_128379_(
                NBT_SPAWN_ANIMATION_PLAYED,
                true
        );

        this.spawnPoseTicks = SPAWN_POSE_TICKS;
        this.slamPoseTicks = 0;
        this.f_19804_.m_135381_(SPAWN_POSE, true);
        this.f_19804_.m_135381_(SLAM_POSE, false);

        if (this.m_9236_() instanceof ServerLevel level) {
            this.emitSpawnParticles(level);
        }

        if (CommonConfig.ENABLE_VARIANT_SOUNDS.get()) {
            this.m_9236_().m_5594_(
                    null,
                    this.m_20183_(),
                    ModSounds.HARPY_IDLE.get(),
                    SoundSource.HOSTILE,
                    0.65F,
                    0.78F
            );
        }
    }

    /**
     * Ignored during the spawn pose, so a strike cannot interrupt it. Each new slam restarts the
     * 24-tick timer and draws a fresh variant.
     */
    private void triggerSlamPose() {
        if (this.m_9236_().m_5776_() || this.isSpawnPoseActive() || this.m_21224_()) {
            return;
        }

        this.slamPoseTicks = SLAM_POSE_TICKS;
        this.f_19804_.m_135381_(SLAM_VARIANT, this.m_217043_().m_188503_(SLAM_VARIANT_COUNT));
        this.f_19804_.m_135381_(SLAM_POSE, true);
    }

    private boolean isSpawnPoseActive() {
        return this.f_19804_.m_135370_(SPAWN_POSE);
    }

    private boolean isSlamPoseActive() {
        return this.f_19804_.m_135370_(SLAM_POSE);
    }

    private RawAnimation getSlamAnimation() {
        return switch (this.f_19804_.m_135370_(SLAM_VARIANT)) {
            case 1 -> SLAM_2_ANIMATION;
            case 2 -> SLAM_3_ANIMATION;
            default -> SLAM_1_ANIMATION;
        };
    }

    /**
     * Any of three signals counts as moving: GeckoLib's state.isMoving(), horizontal motion over
     * the threshold, or vertical motion beyond 0.012.
     */
    private boolean isVisuallyMoving(AnimationState<InfectedHarpyEntity> state) {
        Vec3 movement = this.m_20184_();
        return state.isMoving()
                || movement.m_165925_() > WALK_MOTION_THRESHOLD_SQR
                || Math.abs(movement.f_82480_) > 0.012D;
    }

    /**
     * While the spawn pose runs, motion is cut to 28% horizontally and 35% vertically each tick.
     * After three ticks, horizontal motion is about 2% of where it started.
     */
    private void dampenMovementDuringSpawn() {
        if (!this.isSpawnPoseActive()) {
            return;
        }

        this.m_21573_().m_26573_();
        this.m_20256_(this.m_20184_().m_82542_(0.28D, 0.35D, 0.28D));
    }

    /**
     * Clears the timers together with the flags, so tickTimers has nothing left to count down.
     */
    private void clearActionPoses() {
        this.spawnPoseTicks = 0;
        this.slamPoseTicks = 0;
        this.f_19804_.m_135381_(SPAWN_POSE, false);
        this.f_19804_.m_135381_(SLAM_POSE, false);
    }

    private void emitSpawnParticles(ServerLevel level) {
        level.m_8767_(
                ParticleTypes.f_123796_,
                this.m_20185_(),
                this.m_20186_() + 0.65D,
                this.m_20189_(),
                14,
                0.55D,
                0.28D,
                0.55D,
                0.018D
        );
        level.m_8767_(
                ParticleTypes.f_123762_,
                this.m_20185_(),
                this.m_20186_() + 0.90D,
                this.m_20189_(),
                8,
                0.35D,
                0.22D,
                0.35D,
                0.012D
        );
    }

    /**
     * Runs once from m_6667_ and again at four points of the death counter in m_6153_.
     */
    private void emitDeathParticles(ServerLevel level) {
        level.m_8767_(
                ParticleTypes.f_123762_,
                this.m_20185_(),
                this.m_20186_() + 0.90D,
                this.m_20189_(),
                12,
                0.55D,
                0.35D,
                0.55D,
                0.025D
        );
        level.m_8767_(
                ParticleTypes.f_123796_,
                this.m_20185_(),
                this.m_20186_() + 0.60D,
                this.m_20189_(),
                8,
                0.45D,
                0.22D,
                0.45D,
                0.018D
        );
    }

    /**
     * Assumes min is at most max; if min is above max, the result is always min.
     */
    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Same rule for ints. findAirliftDropPos uses it to keep the drop height between its two level
     * bounds.
     */
    private static int clampInt(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
