/*
 * Defines a GeckoLib-animated enderman-based mob with its own attributes, a timed death sequence
 * and two short action poses, teleport and hurt. The poses are stored as synced boolean entity
 * data so that clients can animate them. On each server tick, detectTeleportJump compares the
 * current position with the previous tick's and raises the teleport pose on a jump of more than 3
 * blocks, and tickActionPoses counts the pose timers down and clears the flags. Damage raises the
 * hurt pose unless the teleport pose is active, and death clears both. The animation controller
 * picks one animation by priority: death, teleport, hurt, stare, then walk or idle.
 */
package com.solnoren.entity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class InfectedEndermanEntity extends EnderMan implements GeoEntity {
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.infected_enderman.idle");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.infected_enderman.walk");
    private static final RawAnimation STARE_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.infected_enderman.stare");
    private static final RawAnimation TELEPORT_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.infected_enderman.teleport");
    private static final RawAnimation HURT_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.infected_enderman.hurt");
    private static final RawAnimation DEATH_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.infected_enderman.death");
    /**
     * Pose flags written only on the server and read by the animation controller, so clients need
     * no timers of their own.
     */
    private static final EntityDataAccessor<Boolean> TELEPORT_POSE = SynchedEntityData
            .m_135353_(InfectedEndermanEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HURT_POSE = SynchedEntityData
            .m_135353_(InfectedEndermanEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Durations in ticks; 40 death ticks is two seconds at the standard 20 ticks per second.
     */
    private static final int TELEPORT_POSE_TICKS = 14;
    private static final int HURT_POSE_TICKS = 8;
    private static final int DEATH_ANIMATION_TICKS = 40;
    private static final int CONTROLLER_TRANSITION_TICKS = 3;
    /**
     * Both limits are compared with squared lengths, so no square root is needed; 9.0 means a jump
     * longer than 3 blocks.
     */
    private static final double WALK_MOTION_THRESHOLD_SQR = 1.5E-5D;
    private static final double TELEPORT_JUMP_THRESHOLD_SQR = 9.0D;

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Server-only countdowns that are not synced; only the two boolean flags reach clients.
     */
    private int teleportPoseTicks;
    private int hurtPoseTicks;
    /**
     * Stays false until the first server tick records a position, so the first tick after creation
     * is never taken for a teleport.
     */
    private boolean hasLastPosition;
    private double lastServerX;
    private double lastServerY;
    private double lastServerZ;

    public InfectedEndermanEntity(EntityType<? extends InfectedEndermanEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 22;
    }

    public static AttributeSupplier.Builder m_32541_() {
        // Starts from the Monster builder and overrides six attributes.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 52.0D)
                .m_22268_(Attributes.f_22279_, 0.325D)
                .m_22268_(Attributes.f_22281_, 8.0D)
                .m_22268_(Attributes.f_22277_, 40.0D)
                .m_22268_(Attributes.f_22278_, 0.18D)
                .m_22268_(Attributes.f_22284_, 2.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Both flags are defined with false defaults here, so later reads and writes of the
        // accessors find an entry.
        this.f_19804_.m_135372_(TELEPORT_POSE, false);
        this.f_19804_.m_135372_(HURT_POSE, false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Pose logic runs only when m_5776_() is false; clients see the result through the synced
        // flags.
        if (!this.m_9236_().m_5776_()) {
            detectTeleportJump();
            tickActionPoses();
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        // The pose starts only when the damage call reported success and health stays above 0, so
        // a killing blow does not start a hurt pose.
        if (hurt && !this.m_9236_().m_5776_() && this.m_21223_() > 0.0F) {
            triggerHurtPose();
        }
        return hurt;
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Clears both flags before the superclass handles death, so no pose flag stays true into
        // the death animation.
        if (!this.m_9236_().m_5776_()) {
            clearActionPoses();
        }
        super.m_6667_(source);
    }

    @Override
    protected void m_6153_() {
        // Drives the death counter here without calling the superclass. Particles and a sound play
        // at counts 1 and 18. At 40 the entity broadcasts event byte 60 and removes itself with
        // KILLED; the m_213877_() guard stops this from repeating.
        this.f_20919_++;
        if (!this.m_9236_().m_5776_() && this.m_9236_() instanceof ServerLevel serverLevel) {
            if (this.f_20919_ == 1 || this.f_20919_ == 18) {
                serverLevel.m_8767_(ParticleTypes.f_123760_, this.m_20185_(), this.m_20186_() + 1.25D, this.m_20189_(),
                        26, 0.45D, 0.8D, 0.45D, 0.05D);
                serverLevel.m_5594_(null, this.m_20183_(), SoundEvents.f_11900_, SoundSource.HOSTILE, 0.72F, 0.72F);
            }
            if (this.f_20919_ >= DEATH_ANIMATION_TICKS && !this.m_213877_()) {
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
        controllers.add(new AnimationController<>(this, "infected_enderman_controller", CONTROLLER_TRANSITION_TICKS,
                state -> {
                    // The priority order matters: once the death counter is above 0, no pose flag,
                    // target or movement can replace the death animation.
                    if (this.f_20919_ > 0) {
                        state.setAnimation(DEATH_ANIMATION);
                        return PlayState.CONTINUE;
                    }
                    if (this.f_19804_.m_135370_(TELEPORT_POSE)) {
                        state.setAnimation(TELEPORT_ANIMATION);
                        return PlayState.CONTINUE;
                    }
                    if (this.f_19804_.m_135370_(HURT_POSE)) {
                        state.setAnimation(HURT_ANIMATION);
                        return PlayState.CONTINUE;
                    }
                    // Stare is chosen when m_32531_() is true or m_5448_() returns non-null, and
                    // it takes precedence over walking.
                    if (this.m_32531_() || this.m_5448_() != null) {
                        state.setAnimation(STARE_ANIMATION);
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

    // A large position jump between server ticks is treated as a teleport.
    private void detectTeleportJump() {
        if (!this.hasLastPosition) {
            rememberCurrentPosition();
            return;
        }

        double dx = this.m_20185_() - this.lastServerX;
        double dy = this.m_20186_() - this.lastServerY;
        double dz = this.m_20189_() - this.lastServerZ;
        double distanceSqr = dx * dx + dy * dy + dz * dz;
        // Example: a move of (2, 2, 1) gives 9, which is not above 9, so nothing happens; a move
        // of (2, 2, 2) gives 12 and triggers. The health check keeps movement at death from
        // triggering it.
        if (distanceSqr > TELEPORT_JUMP_THRESHOLD_SQR && this.m_21223_() > 0.0F) {
            triggerTeleportPose();
        }
        // The position is stored on every tick, so the comparison always spans exactly one tick.
        rememberCurrentPosition();
    }

    private void rememberCurrentPosition() {
        this.hasLastPosition = true;
        this.lastServerX = this.m_20185_();
        this.lastServerY = this.m_20186_();
        this.lastServerZ = this.m_20189_();
    }

    private void triggerTeleportPose() {
        // The teleport pose overrides hurt by zeroing its timer and flag before setting its own,
        // and it plays particles and a sound on the server.
        this.teleportPoseTicks = TELEPORT_POSE_TICKS;
        this.hurtPoseTicks = 0;
        this.f_19804_.m_135381_(HURT_POSE, false);
        this.f_19804_.m_135381_(TELEPORT_POSE, true);
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123760_, this.m_20185_(), this.m_20186_() + 1.35D, this.m_20189_(),
                    18, 0.35D, 0.65D, 0.35D, 0.04D);
            serverLevel.m_5594_(null, this.m_20183_(), SoundEvents.f_11852_, SoundSource.HOSTILE, 0.45F, 0.82F);
        }
    }

    private void triggerHurtPose() {
        // The hurt pose is ignored while the teleport pose is active, so a hit during a teleport
        // does not cut the teleport animation short.
        if (this.f_19804_.m_135370_(TELEPORT_POSE)) {
            return;
        }
        this.hurtPoseTicks = HURT_POSE_TICKS;
        this.f_19804_.m_135381_(HURT_POSE, true);
    }

    private void tickActionPoses() {
        // The trigger and this countdown run in the same tick, so the teleport flag is cleared on
        // the 14th call of this method, counting the trigger tick.
        if (this.teleportPoseTicks > 0) {
            this.teleportPoseTicks--;
            if (this.teleportPoseTicks <= 0) {
                this.f_19804_.m_135381_(TELEPORT_POSE, false);
            }
        }
        if (this.hurtPoseTicks > 0) {
            this.hurtPoseTicks--;
            if (this.hurtPoseTicks <= 0) {
                this.f_19804_.m_135381_(HURT_POSE, false);
            }
        }
    }

    private void clearActionPoses() {
        this.teleportPoseTicks = 0;
        this.hurtPoseTicks = 0;
        this.f_19804_.m_135381_(TELEPORT_POSE, false);
        this.f_19804_.m_135381_(HURT_POSE, false);
    }

    private boolean isVisuallyWalking(AnimationState<InfectedEndermanEntity> state) {
        // Walking is reported when GeckoLib says the entity is moving or when m_165925_() on the
        // motion vector exceeds the small threshold, which covers slow drift.
        return state.isMoving() || this.m_20184_().m_165925_() > WALK_MOTION_THRESHOLD_SQR;
    }
}
