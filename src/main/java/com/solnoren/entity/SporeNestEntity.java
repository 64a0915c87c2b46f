/*
 * A stationary, GeckoLib-animated monster that releases spore particles and, when players come
 * near, bursts into a contamination cloud. On the server, each update counts down the burst and
 * hurt pose timers and the burst cooldown first, and then stops if the nest is suppressed.
 * Otherwise it emits ambient and lava-core particles and checks whether a burst should fire. Two
 * synced booleans carry the burst and hurt poses to clients, and the animation controller reads
 * them to choose between death, hurt, burst and idle clips. Suppression time and the lava-core
 * flag are written to and read back from the entity tag.
 */
package com.solnoren.entity;

import com.solnoren.infection.ContaminationCloudManager;
import com.solnoren.registry.ModSounds;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class SporeNestEntity extends Monster implements GeoEntity {
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop("animation.spore_nest.idle_pulse");
    private static final RawAnimation BURST_ANIMATION = RawAnimation.begin().thenPlay("animation.spore_nest.spore_burst");
    private static final RawAnimation HURT_ANIMATION = RawAnimation.begin().thenPlay("animation.spore_nest.hurt");
    private static final RawAnimation DEATH_ANIMATION = RawAnimation.begin().thenPlay("animation.spore_nest.death");

    /**
     * Synced pose flags that the animation controller reads on clients. They are set only inside
     * server-side branches, through triggerBurstPose, triggerHurtPose and clearActionPoses.
     */
    private static final EntityDataAccessor<Boolean> BURST_POSE = SynchedEntityData.m_135353_(SporeNestEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HURT_POSE = SynchedEntityData.m_135353_(SporeNestEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Durations in ticks: each pose stays raised this long after it is triggered, and the entity
     * is removed once its death counter reaches DEATH_ANIMATION_TICKS.
     */
    private static final int BURST_POSE_TICKS = 36;
    private static final int HURT_POSE_TICKS = 10;
    private static final int DEATH_ANIMATION_TICKS = 32;
    private static final int AMBIENT_SPORE_INTERVAL_TICKS = 48;
    private static final int BURST_SEARCH_INTERVAL_TICKS = 12;
    /**
     * Horizontal inflation of the bounding box used for the player scan; the vertical inflation is
     * a fixed 1.8 in maybeBurstSpores.
     */
    private static final double BURST_TRIGGER_RADIUS = 5.5D;
    private static final double BURST_CLOUD_RADIUS = 2.4D;
    private static final int BURST_CLOUD_DURATION_TICKS = 120;
    private static final String TAG_SUPPRESSED_TICKS = "NetherSuppressedTicks";
    private static final String TAG_LAVA_INFECTED_CORE = "LavaInfectedCore";

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * The pose counters and burstCooldownTicks count down, while searchTicks counts up toward the
     * scan interval. None of the fields below except suppressedTicks and lavaInfectedCore survive
     * a save and load.
     */
    private int burstPoseTicks;
    private int hurtPoseTicks;
    private int burstCooldownTicks;
    private int ambientSporeTicks;
    private int searchTicks;
    private int suppressedTicks;
    private boolean lavaInfectedCore;

    public SporeNestEntity(EntityType<? extends SporeNestEntity> entityType, Level level) {
        super(entityType, level);
        // Set to 8 here; markAsLavaInfectedCore raises it to at least 14.
        this.f_21364_ = 8;
        this.m_21530_();
        // nextInt-style bound of 80 gives 0..79, so the first burst waits between 90 and 169 ticks
        // after construction; a reloaded nest also gets a fresh random cooldown here.
        this.burstCooldownTicks = 90 + this.f_19796_.m_188503_(80);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 34.0D)
                .m_22268_(Attributes.f_22281_, 0.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22277_, 0.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22284_, 2.0D);
    }

    /**
     * Overridden with an empty body, so the superclass version of this hook does not run.
     */
    @Override
    protected void m_8099_() {
    }

    @Override
    protected void m_8097_() {
        // The superclass entries are defined first; both pose flags then start false.
        super.m_8097_();
        this.f_19804_.m_135372_(BURST_POSE, false);
        this.f_19804_.m_135372_(HURT_POSE, false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Stops navigation, zeroes velocity and holds rotation at f_20883_ on every update, which
        // pins the nest in place even after knockback.
        this.f_21344_.m_26573_();
        this.m_20256_(Vec3.f_82478_);
        this.m_146922_(this.f_20883_);

        // Only the server side runs behaviour. Pose timers advance before the suppression check,
        // so cooldown and searchTicks keep moving while the nest is suppressed.
        if (!this.m_9236_().m_5776_()) {
            tickActionPoses();

            if (tickSuppression()) {
                return;
            }

            emitAmbientSpores();
            emitLavaCorePressure();
            maybeBurstSpores();
        }
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    /**
     * Left empty, so contact with another entity triggers nothing.
     */
    @Override
    protected void m_7324_(Entity entity) {
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        // Feedback runs only when damage was applied and health is still above zero. A killing
        // blow therefore skips the hurt pose and goes to death handling.
        if (hurt && !this.m_9236_().m_5776_() && this.m_21223_() > 0.0F) {
            triggerHurtPose();
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(
                        ParticleTypes.f_175833_,
                        this.m_20185_(),
                        this.m_20186_() + 0.45D,
                        this.m_20189_(),
                        8,
                        0.42D,
                        0.18D,
                        0.42D,
                        0.02D
                );
                serverLevel.m_5594_(
                        null,
                        this.m_20183_(),
                        ModSounds.IDENTITY_SPORE_ATTACK.get(),
                        SoundSource.HOSTILE,
                        0.65F,
                        0.75F
                );
            }
        }
        return hurt;
    }

    @Override
    public void m_6667_(DamageSource source) {
        if (!this.m_9236_().m_5776_()) {
            // Resets both timers and synced flags before superclass death handling, so no burst or
            // hurt pose stays set during the death clip.
            clearActionPoses();
        }
        super.m_6667_(source);
    }

    @Override
    protected void m_6153_() {
        // This counter drives the whole death sequence: particles and sound at counts 1 and 16,
        // then removal at 32. The controller also switches to DEATH_ANIMATION as soon as it is
        // above zero.
        this.f_20919_++;
        if (!this.m_9236_().m_5776_() && this.m_9236_() instanceof ServerLevel serverLevel) {
            if (this.f_20919_ == 1 || this.f_20919_ == 16) {
                serverLevel.m_8767_(
                        ParticleTypes.f_175833_,
                        this.m_20185_(),
                        this.m_20186_() + 0.35D,
                        this.m_20189_(),
                        18,
                        0.72D,
                        0.22D,
                        0.72D,
                        0.028D
                );
                serverLevel.m_5594_(
                        null,
                        this.m_20183_(),
                        ModSounds.IDENTITY_SPORE_DEATH.get(),
                        SoundSource.HOSTILE,
                        0.65F,
                        1.35F
                );
            }
            // The m_213877_ check stops event 60 and removal from repeating if this runs again
            // after removal at count 32 or later.
            if (this.f_20919_ >= DEATH_ANIMATION_TICKS && !this.m_213877_()) {
                // Entity event 60 plays the death poof on clients.
                this.m_9236_().m_7605_(this, (byte) 60);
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
        // The 5 is GeckoLib's transition length in ticks. The checks below set priority: death
        // beats hurt, hurt beats burst, and idle is the fallback.
        controllers.add(new AnimationController<>(this, "spore_nest_controller", 5, state -> {
            if (this.f_20919_ > 0) {
                state.setAnimation(DEATH_ANIMATION);
                return PlayState.CONTINUE;
            }

            if (this.f_19804_.m_135370_(HURT_POSE)) {
                state.setAnimation(HURT_ANIMATION);
                return PlayState.CONTINUE;
            }

            if (this.f_19804_.m_135370_(BURST_POSE)) {
                state.setAnimation(BURST_ANIMATION);
                return PlayState.CONTINUE;
            }

            state.setAnimation(IDLE_ANIMATION);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    /**
     * Max keeps a longer suppression already running: with 50 ticks left, a call with 30 leaves
     * 50. Cooldown is raised to at least the same count, so no burst can fire the moment
     * suppression ends.
     */
    public void suppressForTicks(int ticks) {
        this.suppressedTicks = Math.max(this.suppressedTicks, ticks);
        this.burstCooldownTicks = Math.max(this.burstCooldownTicks, ticks);
        clearActionPoses();
    }

    public boolean isSuppressed() {
        return this.suppressedTicks > 0;
    }

    /**
     * Marks the nest as a lava core. When the f_22276_ attribute instance exists, its base becomes
     * 48 and m_21153_ is fed from m_21233_().
     */
    public void markAsLavaInfectedCore() {
        this.lavaInfectedCore = true;
        this.f_21364_ = Math.max(this.f_21364_, 14);
        if (this.m_21051_(Attributes.f_22276_) != null) {
            this.m_21051_(Attributes.f_22276_).m_22100_(48.0D);
            this.m_21153_(this.m_21233_());
        }
    }

    public boolean isLavaInfectedCore() {
        return this.lavaInfectedCore;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_(TAG_SUPPRESSED_TICKS, this.suppressedTicks);
        tag.m_128379_(TAG_LAVA_INFECTED_CORE, this.lavaInfectedCore);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Negative stored values are clamped to 0, so a bad tag cannot make isSuppressed
        // misbehave.
        this.suppressedTicks = Math.max(0, tag.m_128451_(TAG_SUPPRESSED_TICKS));
        this.lavaInfectedCore = tag.m_128471_(TAG_LAVA_INFECTED_CORE);
        // Re-applies the 48 base after loading, but unlike markAsLavaInfectedCore it does not call
        // m_21153_ or change f_21364_.
        if (this.lavaInfectedCore && this.m_21051_(Attributes.f_22276_) != null) {
            this.m_21051_(Attributes.f_22276_).m_22100_(48.0D);
        }
    }

    /**
     * Returns true on every tick that spends suppression time. With suppressedTicks at 1, the
     * count drops to 0 and this tick is still skipped; the next tick returns false.
     */
    private boolean tickSuppression() {
        if (this.suppressedTicks <= 0) {
            return false;
        }

        this.suppressedTicks--;
        // Smoke-style particles every 20th f_19797_ tick while suppressed.
        if (this.f_19797_ % 20 == 0 && this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(
                    ParticleTypes.f_123783_,
                    this.m_20185_(),
                    this.m_20186_() + 0.45D,
                    this.m_20189_(),
                    5,
                    0.42D,
                    0.14D,
                    0.42D,
                    0.008D
            );
        }
        return true;
    }

    private void tickActionPoses() {
        // Pre-decrement clears the flag on the call that brings the counter to zero, so a 36-tick
        // burst pose clears on its 36th update.
        if (this.burstPoseTicks > 0 && --this.burstPoseTicks <= 0) {
            this.f_19804_.m_135381_(BURST_POSE, false);
        }
        if (this.hurtPoseTicks > 0 && --this.hurtPoseTicks <= 0) {
            this.f_19804_.m_135381_(HURT_POSE, false);
        }
        if (this.burstCooldownTicks > 0) {
            this.burstCooldownTicks--;
        }
        // Counts upward without bound while the cooldown blocks bursts. The next eligible update
        // then scans immediately.
        this.searchTicks++;
    }

    private void maybeBurstSpores() {
        // searchTicks is reset only when a scan actually runs. A blocked cooldown therefore never
        // delays the first scan after it ends.
        if (this.burstCooldownTicks > 0 || this.searchTicks < BURST_SEARCH_INTERVAL_TICKS) {
            return;
        }
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        this.searchTicks = 0;
        // Box inflated 5.5 on x and z and 1.8 on y around the nest's own bounding box.
        AABB area = this.m_20191_().m_82377_(BURST_TRIGGER_RADIUS, 1.8D, BURST_TRIGGER_RADIUS);
        boolean hasNearbyPlayer = !serverLevel.m_6443_(
                ServerPlayer.class,
                area,
                player -> player.m_6084_() && !player.m_5833_() && !player.m_7500_()
        ).isEmpty();

        if (!hasNearbyPlayer) {
            return;
        }

        // nextInt-style bound of 95 gives a next-burst cooldown of 170..264 ticks.
        this.burstCooldownTicks = 170 + this.f_19796_.m_188503_(95);
        triggerBurstPose();

        // Cloud centred just above the nest's feet with radius 2.4 for 120 ticks; the sound and
        // particles below play after this call.
        ContaminationCloudManager.trySpawnCloud(
                serverLevel,
                this.m_20185_(),
                this.m_20186_() + 0.08D,
                this.m_20189_(),
                BURST_CLOUD_RADIUS,
                BURST_CLOUD_DURATION_TICKS,
                true
        );

        serverLevel.m_5594_(
                null,
                this.m_20183_(),
                ModSounds.IDENTITY_SPORE_ATTACK.get(),
                SoundSource.HOSTILE,
                0.82F,
                0.58F
        );

        serverLevel.m_8767_(
                ParticleTypes.f_175833_,
                this.m_20185_(),
                this.m_20186_() + 0.55D,
                this.m_20189_(),
                24,
                0.88D,
                0.38D,
                0.88D,
                0.035D
        );
    }

    private void emitAmbientSpores() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        // The counter advances only on the server, so particles appear on every 48th server
        // update.
        this.ambientSporeTicks++;
        if (this.ambientSporeTicks < AMBIENT_SPORE_INTERVAL_TICKS) {
            return;
        }

        this.ambientSporeTicks = 0;
        serverLevel.m_8767_(
                ParticleTypes.f_175833_,
                this.m_20185_(),
                this.m_20186_() + 0.55D,
                this.m_20189_(),
                4,
                0.56D,
                0.18D,
                0.56D,
                0.012D
        );
    }

    private void emitLavaCorePressure() {
        // Runs only for lava cores, on every 30th f_19797_ tick.
        if (!this.lavaInfectedCore || this.f_19797_ % 30 != 0 || !(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        serverLevel.m_8767_(
                ParticleTypes.f_123756_,
                this.m_20185_(),
                this.m_20186_() + 0.45D,
                this.m_20189_(),
                3,
                0.50D,
                0.12D,
                0.50D,
                0.010D
        );
        serverLevel.m_8767_(
                ParticleTypes.f_123783_,
                this.m_20185_(),
                this.m_20186_() + 0.50D,
                this.m_20189_(),
                5,
                0.62D,
                0.16D,
                0.62D,
                0.010D
        );
    }

    private void triggerBurstPose() {
        this.burstPoseTicks = BURST_POSE_TICKS;
        // A burst overrides a running hurt pose, and triggerHurtPose refuses to start while
        // BURST_POSE is set, so the two flags are never both true.
        this.hurtPoseTicks = 0;
        this.f_19804_.m_135381_(HURT_POSE, false);
        this.f_19804_.m_135381_(BURST_POSE, true);
    }

    private void triggerHurtPose() {
        if (this.f_19804_.m_135370_(BURST_POSE)) {
            return;
        }
        this.hurtPoseTicks = HURT_POSE_TICKS;
        this.f_19804_.m_135381_(HURT_POSE, true);
    }

    /**
     * Shared by death handling and suppressForTicks to drop any pose at once.
     */
    private void clearActionPoses() {
        this.burstPoseTicks = 0;
        this.hurtPoseTicks = 0;
        this.f_19804_.m_135381_(BURST_POSE, false);
        this.f_19804_.m_135381_(HURT_POSE, false);
    }
}
