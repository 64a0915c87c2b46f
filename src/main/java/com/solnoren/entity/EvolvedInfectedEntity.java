/*
 * A Zombie subclass animated through GeckoLib, whose synced entity data holds an evolution stage,
 * a visual profile, short timed action poses and a death visual type. Code guarded by !m_5776_()
 * writes that data. The stage comes from the current day through InfectionEvolutionStage.fromDay
 * and is re-read on a schedule unless FIXED_STAGE_TAG is set. Landed attacks and hits start slam
 * or hurt poses, which tickActionPoses counts down, and dying picks a death visual type that
 * drives particle bursts. The animation controller reads the same synced values and picks clips
 * from the visual profile in a fixed priority order.
 */
package com.solnoren.entity;

import com.solnoren.config.CommonConfig;
import com.solnoren.evolution.InfectionEvolutionStage;
import com.solnoren.registry.ModSounds;
import com.solnoren.scaling.DayScalingManager;
import com.solnoren.variant.ZombieVariantManager;
import com.solnoren.variant.ZombieVariantType;
import com.solnoren.visual.ModVisualParticles;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Implements GeoEntity so that geoCache and registerControllers supply the animations; every
 * visual choice below rests on the synced accessors declared next.
 */
public class EvolvedInfectedEntity extends Zombie implements GeoEntity {
    /**
     * Synced accessors registered against this class, each given a default in m_8097_. String
     * accessors hold ids that byId turns back into enum values.
     */
    private static final EntityDataAccessor<String> EVOLUTION_STAGE  = SynchedEntityData.m_135353_(EvolvedInfectedEntity.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<String> VISUAL_PROFILE   = SynchedEntityData.m_135353_(EvolvedInfectedEntity.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<Boolean> SLAM_POSE       = SynchedEntityData.m_135353_(EvolvedInfectedEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> SLAM_VARIANT    = SynchedEntityData.m_135353_(EvolvedInfectedEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> HURT_POSE       = SynchedEntityData.m_135353_(EvolvedInfectedEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<String> DEATH_VISUAL     = SynchedEntityData.m_135353_(EvolvedInfectedEntity.class, EntityDataSerializers.f_135030_);
    /**
     * Holds one of the STATE_POSE_* ints below; only one state pose exists at a time, and
     * tickActionPoses resets it to STATE_POSE_NONE when statePoseTicks runs out.
     */
    private static final EntityDataAccessor<Integer> STATE_POSE      = SynchedEntityData.m_135353_(EvolvedInfectedEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Values stored in STATE_POSE. CHASE is set by triggerChasePose, but the controller has no
     * branch for it, so a chase pose falls through to walk or idle.
     */
    private static final int STATE_POSE_NONE = 0;
    private static final int STATE_POSE_DETECT = 1;
    private static final int STATE_POSE_CHASE = 2;
    private static final int STATE_POSE_DEFENSE = 3;

    /**
     * Set on the /nm visual QA samples: their stage stays the one the command gave them instead of
     * following the day.
     */
    public static final String FIXED_STAGE_TAG = "noches_muertas.fixed_stage";

    /**
     * The stage is re-read when f_19797_ is at most 1 or a multiple of this value, for example at
     * 100, 200 and 300.
     */
    private static final int STAGE_REFRESH_INTERVAL_TICKS = 100;
    /**
     * Blend length handed to the GeckoLib AnimationController when it switches clips.
     */
    private static final int CONTROLLER_TRANSITION_TICKS  = 4;
    /**
     * Compared with m_165925_() of the motion vector; as a squared value it matches a speed of
     * about 0.0045.
     */
    private static final double WALK_MOTION_THRESHOLD_SQR = 0.00002D;

    /**
     * One cache per entity instance, returned by getAnimatableInstanceCache for GeckoLib's
     * per-instance animation state.
     */
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Countdowns paired with SLAM_POSE, HURT_POSE and STATE_POSE; only the flags are synced, and
     * m_7380_ writes none of these counters.
     */
    private int slamPoseTicks;
    private int hurtPoseTicks;
    private int statePoseTicks;
    /**
     * Set on every m_6469_ call, even when the parent rejects the hit; resolveDeathVisualType
     * reads whatever amount came last.
     */
    private float lastDamageAmount;

    /**
     * Forces m_6863_(false) and tags the entity with the COMMON_INFECTED variant. Where m_5776_()
     * is false, it picks the stage for the current day and a profile for that stage; m_7378_ may
     * later overwrite both.
     */
    public EvolvedInfectedEntity(EntityType<? extends EvolvedInfectedEntity> entityType, Level level) {
        super(entityType, level);
        this.m_6863_(false);
        ZombieVariantManager.storeVariant(this, ZombieVariantType.COMMON_INFECTED);

        if (!level.m_5776_()) {
            InfectionEvolutionStage stage = InfectionEvolutionStage.fromDay(DayScalingManager.getCurrentDay(level));
            setEvolutionStage(stage);
            setVisualProfile(resolveInitialVisualProfile(stage));
        }
    }

    /**
     * Starts from Zombie's attribute builder and overrides five attributes with fixed values.
     */
    public static AttributeSupplier.Builder m_34328_() {
        return Zombie.m_34328_()
            .m_22268_(Attributes.f_22276_, 20.0D)
            .m_22268_(Attributes.f_22281_, 3.0D)
            .m_22268_(Attributes.f_22279_, 0.23D)
            .m_22268_(Attributes.f_22277_, 24.0D)
            .m_22268_(Attributes.f_22278_, 0.0D);
    }

    /**
     * Always false, matching the m_6863_ override below, which ignores its argument.
     */
    @Override
    public boolean m_6162_() { return false; }

    @Override
    public void m_6863_(boolean baby) {
        // Passes false whatever the argument, so callers can never switch this entity the other
        // way.
        super.m_6863_(false);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(EVOLUTION_STAGE, InfectionEvolutionStage.STAGE_0_CLEAN.getId());
        this.f_19804_.m_135372_(VISUAL_PROFILE, CommonInfectedVisualProfile.NORMAL.getId());
        this.f_19804_.m_135372_(SLAM_POSE, false);
        this.f_19804_.m_135372_(SLAM_VARIANT, 0);
        this.f_19804_.m_135372_(HURT_POSE, false);
        this.f_19804_.m_135372_(DEATH_VISUAL, CommonInfectedDeathVisualType.NORMAL.getId());
        this.f_19804_.m_135372_(STATE_POSE, STATE_POSE_NONE);
    }

    // ── Sonidos por stage ──

    @Override
    protected SoundEvent m_7515_() {
        // With ENABLE_VARIANT_SOUNDS off, the parent's sound is used. Otherwise the switch maps
        // each stage to its idle sound; as a switch expression over the enum it covers every
        // constant without a default.
        if (!CommonConfig.ENABLE_VARIANT_SOUNDS.get()) return super.m_7515_();
        return switch (this.getEvolutionStage()) {
            case STAGE_0_CLEAN -> ModSounds.EVOLVED_INFECTED_STAGE_0_IDLE.get();
            case STAGE_1_MILD -> ModSounds.EVOLVED_INFECTED_STAGE_1_IDLE.get();
            case STAGE_2_FUNGAL -> ModSounds.EVOLVED_INFECTED_STAGE_2_IDLE.get();
            case STAGE_3_MUTATED_ARMS -> ModSounds.EVOLVED_INFECTED_STAGE_3_IDLE.get();
            case STAGE_4_PLATED -> ModSounds.EVOLVED_INFECTED_STAGE_4_IDLE.get();
            case STAGE_5_TERMINAL -> ModSounds.EVOLVED_INFECTED_STAGE_5_IDLE.get();
        };
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        // Same config gate and stage mapping as the idle sound, using the hurt set; source only
        // reaches the parent.
        if (!CommonConfig.ENABLE_VARIANT_SOUNDS.get()) return super.m_7975_(source);
        return switch (this.getEvolutionStage()) {
            case STAGE_0_CLEAN -> ModSounds.EVOLVED_INFECTED_STAGE_0_HURT.get();
            case STAGE_1_MILD -> ModSounds.EVOLVED_INFECTED_STAGE_1_HURT.get();
            case STAGE_2_FUNGAL -> ModSounds.EVOLVED_INFECTED_STAGE_2_HURT.get();
            case STAGE_3_MUTATED_ARMS -> ModSounds.EVOLVED_INFECTED_STAGE_3_HURT.get();
            case STAGE_4_PLATED -> ModSounds.EVOLVED_INFECTED_STAGE_4_HURT.get();
            case STAGE_5_TERMINAL -> ModSounds.EVOLVED_INFECTED_STAGE_5_HURT.get();
        };
    }

    @Override
    protected SoundEvent m_5592_() {
        // Death sound, chosen the same way as the idle and hurt sounds.
        if (!CommonConfig.ENABLE_VARIANT_SOUNDS.get()) return super.m_5592_();
        return switch (this.getEvolutionStage()) {
            case STAGE_0_CLEAN -> ModSounds.EVOLVED_INFECTED_STAGE_0_DEATH.get();
            case STAGE_1_MILD -> ModSounds.EVOLVED_INFECTED_STAGE_1_DEATH.get();
            case STAGE_2_FUNGAL -> ModSounds.EVOLVED_INFECTED_STAGE_2_DEATH.get();
            case STAGE_3_MUTATED_ARMS -> ModSounds.EVOLVED_INFECTED_STAGE_3_DEATH.get();
            case STAGE_4_PLATED -> ModSounds.EVOLVED_INFECTED_STAGE_4_DEATH.get();
            case STAGE_5_TERMINAL -> ModSounds.EVOLVED_INFECTED_STAGE_5_DEATH.get();
        };
    }

    /**
     * Runs the parent logic first. Where m_5776_() is true, it only emits ambient particles and
     * returns, so stage refresh and pose countdowns run on the other side alone and reach clients
     * through the synced data.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_()) {
            this.emitAmbientStageParticles();
            return;
        }
        // The <= 1 test refreshes the stage right after the counter starts instead of waiting for
        // the first multiple of 100.
        if (this.f_19797_ <= 1 || this.f_19797_ % STAGE_REFRESH_INTERVAL_TICKS == 0) {
            this.refreshEvolutionStage();
        }
        this.tickActionPoses();
    }

    /**
     * Starts a slam pose only when the parent reports that the hit landed and m_5776_() is false.
     */
    @Override
    public boolean m_7327_(Entity target) {
        boolean hurt = super.m_7327_(target);
        if (hurt && !this.m_9236_().m_5776_()) {
            this.triggerSlamPose();
        }
        return hurt;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        this.lastDamageAmount = amount;
        boolean hurt = super.m_6469_(source, amount);
        // The m_21224_() test keeps a hurt pose from starting when it is true after the hit,
        // leaving the controller's death branch to act.
        if (hurt && !this.m_9236_().m_5776_() && !this.m_21224_()) {
            this.triggerHurtPose();
        }
        return hurt;
    }

    /**
     * Before the parent runs, fixes the death visual from the killing source and clears every
     * pose, so no pose flag or countdown stays set while dying.
     */
    @Override
    public void m_6667_(DamageSource source) {
        if (!this.m_9236_().m_5776_()) {
            this.setDeathVisualType(this.resolveDeathVisualType(source));
            this.clearActionPoses();
        }
        super.m_6667_(source);
    }

    /**
     * Replaces the parent body instead of calling it. f_20919_ is incremented before the particle
     * call, so the first pass sees 1, the value emitDeathVisualTick keys its opening bursts on.
     * Once the counter reaches the profile's death length for the stage, byte 60 is broadcast and
     * the entity is removed.
     */
    @Override
    protected void m_6153_() {
        this.f_20919_++;
        if (!this.m_9236_().m_5776_() && this.m_9236_() instanceof ServerLevel level) {
            this.emitDeathVisualTick(level);
        }
        // The m_213877_() test stops the broadcast and removal from repeating while it returns
        // true.
        if (!this.m_9236_().m_5776_()
            && this.f_20919_ >= this.getVisualProfile().getDeathAnimationTicks(this.getEvolutionStage())
            && !this.m_213877_()) {
            this.m_9236_().m_7605_(this, (byte) 60);
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    /**
     * A custom name wins; otherwise the name is the translation of the current stage's key, so it
     * follows stage refreshes.
     */
    @Override
    public Component m_7755_() {
        Component customName = this.m_7770_();
        if (customName != null) return customName;
        return Component.m_237115_(this.getEvolutionStage().getTranslationKey());
    }

    /**
     * Writes the stage and profile ids under the same keys that setEvolutionStage and
     * setVisualProfile use in persistent data.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128359_("noches_muertas.evolution_stage", this.getEvolutionStage().getId());
        tag.m_128359_("noches_muertas.common_infected_visual_profile", this.getVisualProfile().getId());
    }

    /**
     * A saved stage replaces the constructor's day-based one. If the profile key is absent, a new
     * profile is rolled for the loaded stage where m_5776_() is false; if it is present, the saved
     * look is kept.
     */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // m_8119_ still re-derives the stage when f_19797_ is at most 1 or a multiple of 100,
        // unless FIXED_STAGE_TAG is set.
        if (tag.m_128441_("noches_muertas.evolution_stage")) {
            this.setEvolutionStage(InfectionEvolutionStage.byId(tag.m_128461_("noches_muertas.evolution_stage")));
        }
        if (tag.m_128441_("noches_muertas.common_infected_visual_profile")) {
            this.setVisualProfile(CommonInfectedVisualProfile.byId(tag.m_128461_("noches_muertas.common_infected_visual_profile")));
        } else if (!this.m_9236_().m_5776_()) {
            this.setVisualProfile(this.resolveInitialVisualProfile(this.getEvolutionStage()));
        }
    }

    /**
     * With ENABLE_EXTRA_WALK_ANIMATIONS off, every entity uses NORMAL; otherwise randomForStage
     * draws from m_217043_(). The profile is chosen here only, so it is not re-rolled when the
     * stage later changes.
     */
    private CommonInfectedVisualProfile resolveInitialVisualProfile(InfectionEvolutionStage stage) {
        if (!CommonConfig.ENABLE_EXTRA_WALK_ANIMATIONS.get()) {
            return CommonInfectedVisualProfile.NORMAL;
        }
        return CommonInfectedVisualProfile.randomForStage(this.m_217043_(), stage);
    }

    /**
     * Stages 0 and 1 get no ambient particles; later stages get one main particle every interval
     * ticks, plus a random companion.
     */
    private void emitAmbientStageParticles() {
        // Skips the entity when m_21224_() or m_20145_() is true, or once f_20919_ has started
        // counting.
        if (this.m_21224_() || this.f_20919_ > 0 || this.m_20145_()) return;
        InfectionEvolutionStage stage = this.getEvolutionStage();
        int interval = switch (stage) {
            case STAGE_0_CLEAN, STAGE_1_MILD -> 0;
            case STAGE_2_FUNGAL -> 72;
            case STAGE_3_MUTATED_ARMS -> 64;
            case STAGE_4_PLATED -> 58;
            case STAGE_5_TERMINAL -> 48;
        };
        // Adding m_19879_() * 7 offsets the phase per entity. Example: interval 48, f_19797_ 10
        // and m_19879_() 2 give 24, which is not a multiple, so nothing spawns; at f_19797_ 34 the
        // sum is 48 and a particle appears.
        if (interval <= 0 || (this.f_19797_ + this.m_19879_() * 7) % interval != 0) return;

        // The horizontal offset is (roll - 0.5) times max(0.18, 0.4 * m_20205_()); a width of 0.6
        // gives a scale of 0.24, above the floor. The height lies between 0.42 and 0.77 of
        // m_20206_() for rolls between 0 and 1.
        double x = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * Math.max(0.18D, this.m_20205_() * 0.4D);
        double y = this.m_20186_() + this.m_20206_() * (0.42D + this.f_19796_.m_188500_() * 0.35D);
        double z = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * Math.max(0.18D, this.m_20205_() * 0.4D);
        // Each stage from 2 to 5 pairs a main particle with a companion that fires when
        // m_188501_() is below 0.22, 0.18, 0.16 or 0.34 respectively.
        switch (stage) {
            case STAGE_2_FUNGAL -> {
                this.m_9236_().m_7106_(ModVisualParticles.infectedSpore(), x, y, z, 0.0D, 0.012D, 0.0D);
                if (this.f_19796_.m_188501_() < 0.22F) {
                    this.m_9236_().m_7106_(ModVisualParticles.toxicMist(), x, y - 0.08D, z, 0.0D, 0.004D, 0.0D);
                }
            }
            case STAGE_3_MUTATED_ARMS -> {
                this.m_9236_().m_7106_(ModVisualParticles.bloodDrop(), x, y, z, 0.0D, -0.01D, 0.0D);
                if (this.f_19796_.m_188501_() < 0.18F) {
                    this.m_9236_().m_7106_(ModVisualParticles.mutationSpark(), x, y + 0.1D, z, 0.0D, 0.012D, 0.0D);
                }
            }
            case STAGE_4_PLATED -> {
                this.m_9236_().m_7106_(ModVisualParticles.blackAsh(), x, y, z, 0.0D, 0.006D, 0.0D);
                if (this.f_19796_.m_188501_() < 0.16F) {
                    this.m_9236_().m_7106_(ModVisualParticles.boneSplinter(), x, y - 0.05D, z, 0.0D, -0.006D, 0.0D);
                }
            }
            case STAGE_5_TERMINAL -> {
                this.m_9236_().m_7106_(ModVisualParticles.blackAsh(), x, y, z, 0.0D, 0.014D, 0.0D);
                if (this.f_19796_.m_188501_() < 0.34F) {
                    this.m_9236_().m_7106_(ModVisualParticles.mutationSpark(), x, y + 0.12D, z, 0.0D, 0.018D, 0.0D);
                }
            }
            // Stages 0 and 1 have already returned because their interval is 0, so this branch
            // does nothing.
            default -> {}
        }
    }

    /**
     * A single controller whose lambda checks synced state in priority order, so the first match
     * wins: dying, hurt, slam (flag or f_20911_), defense, detect, then walk or idle. Defense
     * reuses the slam clip with the current SLAM_VARIANT, and detect reuses the hurt clip.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "evolved_infected_visual_controller", CONTROLLER_TRANSITION_TICKS, state -> {
            CommonInfectedVisualProfile profile = this.getVisualProfile();
            InfectionEvolutionStage stage = this.getEvolutionStage();
            if (this.f_20919_ > 0 || this.m_21224_()) {
                state.setAnimation(profile.getDeathAnimation(stage));
                return PlayState.CONTINUE;
            }
            if (this.isHurtPoseActive()) {
                state.setAnimation(profile.getHurtAnimation(stage));
                return PlayState.CONTINUE;
            }
            if (this.isSlamPoseActive() || this.f_20911_) {
                state.setAnimation(profile.getSlamAnimation(stage, this.f_19804_.m_135370_(SLAM_VARIANT)));
                return PlayState.CONTINUE;
            }
            if (this.isDefensePoseActive()) {
                state.setAnimation(profile.getSlamAnimation(stage, this.f_19804_.m_135370_(SLAM_VARIANT)));
                return PlayState.CONTINUE;
            }
            if (this.isDetectPoseActive()) {
                state.setAnimation(profile.getHurtAnimation(stage));
                return PlayState.CONTINUE;
            }
            state.setAnimation(this.isVisuallyWalking(state) ? profile.getWalkAnimation(stage) : profile.getIdleAnimation(stage));
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return this.geoCache; }

    /**
     * Returns early for entities whose persistent data carries FIXED_STAGE_TAG. Otherwise it
     * writes the day's stage to synced and persistent data even when the stage is unchanged.
     */
    public void refreshEvolutionStage() {
        if (this.getPersistentData().m_128471_(FIXED_STAGE_TAG)) return;
        this.setEvolutionStage(InfectionEvolutionStage.fromDay(DayScalingManager.getCurrentDay(this.m_9236_())));
    }

    /**
     * Stored as a string id; byId maps it back to the enum.
     */
    public InfectionEvolutionStage getEvolutionStage() {
        return InfectionEvolutionStage.byId(this.f_19804_.m_135370_(EVOLUTION_STAGE));
    }

    /**
     * Writes the synced value that clients' controller and name read, and a copy in persistent
     * data under the key the save tag uses.
     */
    public void setEvolutionStage(InfectionEvolutionStage stage) {
        this.f_19804_.m_135381_(EVOLUTION_STAGE, stage.getId());
        this.getPersistentData().m_128359_("noches_muertas.evolution_stage", stage.getId());
    }

    public CommonInfectedVisualProfile getVisualProfile() {
        return CommonInfectedVisualProfile.byId(this.f_19804_.m_135370_(VISUAL_PROFILE));
    }

    /**
     * Same dual write as setEvolutionStage, so the profile is found both in synced data and in
     * persistent data.
     */
    public void setVisualProfile(CommonInfectedVisualProfile profile) {
        this.f_19804_.m_135381_(VISUAL_PROFILE, profile.getId());
        this.getPersistentData().m_128359_("noches_muertas.common_infected_visual_profile", profile.getId());
    }

    /**
     * Read by emitDeathVisualTick on every dying tick to pick the particle schedule.
     */
    public CommonInfectedDeathVisualType getDeathVisualType() {
        return CommonInfectedDeathVisualType.byId(this.f_19804_.m_135370_(DEATH_VISUAL));
    }

    /**
     * Raw STATE_POSE int; this class only ever stores one of the STATE_POSE_* constants there.
     */
    public int getStatePoseId() {
        return this.f_19804_.m_135370_(STATE_POSE);
    }

    /**
     * An 18-tick detect pose, refused while a slam or hurt pose is showing; it replaces a chase or
     * defense pose already in STATE_POSE.
     */
    public void triggerDetectPose() {
        if (this.m_9236_().m_5776_() || this.m_21224_() || this.isSlamPoseActive() || this.isHurtPoseActive()) return;
        this.statePoseTicks = 18;
        this.f_19804_.m_135381_(STATE_POSE, STATE_POSE_DETECT);
    }

    /**
     * A 12-tick chase pose, also refused while detect is showing, so a chase call cannot cut a
     * detect pose short.
     */
    public void triggerChasePose() {
        if (this.m_9236_().m_5776_() || this.m_21224_() || this.isSlamPoseActive() || this.isHurtPoseActive() || this.isDetectPoseActive()) return;
        this.statePoseTicks = 12;
        this.f_19804_.m_135381_(STATE_POSE, STATE_POSE_CHASE);
    }

    /**
     * Defense overrides hurt and slam poses and runs for 22 ticks. It flips SLAM_VARIANT between 0
     * and 1, so successive defenses alternate the slam clip the controller plays.
     */
    public void triggerDefensePose() {
        if (this.m_9236_().m_5776_() || this.m_21224_()) return;
        this.hurtPoseTicks = 0;
        this.f_19804_.m_135381_(HURT_POSE, false);
        this.slamPoseTicks = 0;
        this.f_19804_.m_135381_(SLAM_POSE, false);

        this.statePoseTicks = 22;
        this.f_19804_.m_135381_(SLAM_VARIANT, this.f_19804_.m_135370_(SLAM_VARIANT) == 0 ? 1 : 0);
        this.f_19804_.m_135381_(STATE_POSE, STATE_POSE_DEFENSE);
    }

    private void setDeathVisualType(CommonInfectedDeathVisualType type) {
        // A null type falls back to NORMAL before the id is written.
        CommonInfectedDeathVisualType safeType = type == null ? CommonInfectedDeathVisualType.NORMAL : type;
        this.f_19804_.m_135381_(DEATH_VISUAL, safeType.getId());
    }

    /**
     * Checked in order: a source tagged DamageTypeTags.f_268745_, or m_6060_() being true, gives
     * BURNED; a message id containing explosion or fireworks gives EXPLOSIVE_BREAK; a last hit at
     * or above the threshold gives HEAVY_BREAK; otherwise a per-stage roll decides.
     */
    private CommonInfectedDeathVisualType resolveDeathVisualType(DamageSource source) {
        if (source.m_269533_(DamageTypeTags.f_268745_) || this.m_6060_()) {
            return CommonInfectedDeathVisualType.BURNED;
        }
        String messageId = source.m_19385_();
        if (messageId != null && (messageId.contains("explosion") || messageId.contains("fireworks"))) {
            return CommonInfectedDeathVisualType.EXPLOSIVE_BREAK;
        }
        // The threshold is the larger of 8 and 22% of m_21233_(): at 20 the 22% comes to 4.4, so 8
        // applies; at 50 it comes to 11.
        float heavyThreshold = Math.max(8.0F, this.m_21233_() * 0.22F);
        if (this.lastDamageAmount >= heavyThreshold) {
            return CommonInfectedDeathVisualType.HEAVY_BREAK;
        }
        // For stage 2, a roll of 0.10 gives HEAVY_BREAK, 0.40 gives LIGHT_DISMEMBER and 0.70 gives
        // NORMAL; stage 5 never yields NORMAL.
        float roll = this.f_19796_.m_188501_();
        return switch (this.getEvolutionStage()) {
            case STAGE_0_CLEAN -> roll < 0.34F
                ? CommonInfectedDeathVisualType.LIGHT_DISMEMBER
                : CommonInfectedDeathVisualType.NORMAL;
            case STAGE_1_MILD -> roll < 0.42F
                ? CommonInfectedDeathVisualType.LIGHT_DISMEMBER
                : CommonInfectedDeathVisualType.NORMAL;
            case STAGE_2_FUNGAL -> roll < 0.18F
                ? CommonInfectedDeathVisualType.HEAVY_BREAK
                : roll < 0.58F
                    ? CommonInfectedDeathVisualType.LIGHT_DISMEMBER
                    : CommonInfectedDeathVisualType.NORMAL;
            case STAGE_3_MUTATED_ARMS -> roll < 0.32F
                ? CommonInfectedDeathVisualType.HEAVY_BREAK
                : roll < 0.70F
                    ? CommonInfectedDeathVisualType.LIGHT_DISMEMBER
                    : CommonInfectedDeathVisualType.NORMAL;
            case STAGE_4_PLATED -> roll < 0.40F
                ? CommonInfectedDeathVisualType.HEAVY_BREAK
                : roll < 0.68F
                    ? CommonInfectedDeathVisualType.LIGHT_DISMEMBER
                    : CommonInfectedDeathVisualType.NORMAL;
            case STAGE_5_TERMINAL -> roll < 0.18F
                ? CommonInfectedDeathVisualType.EXPLOSIVE_BREAK
                : roll < 0.56F
                    ? CommonInfectedDeathVisualType.HEAVY_BREAK
                    : CommonInfectedDeathVisualType.LIGHT_DISMEMBER;
        };
    }

    /**
     * Bursts are keyed to exact f_20919_ values: NORMAL at 1, LIGHT_DISMEMBER at 1 and 10,
     * HEAVY_BREAK at 1, 8 and 18, BURNED at 1, 12 and 24, EXPLOSIVE_BREAK at 1 and then at 7 and
     * 16. Bursts set past the profile's death length never play, since m_6153_ removes the entity
     * first.
     */
    private void emitDeathVisualTick(ServerLevel level) {
        CommonInfectedDeathVisualType type = this.getDeathVisualType();
        // NORMAL exits early on every tick except the first; the switch below repeats the same
        // test.
        if (type == CommonInfectedDeathVisualType.NORMAL && this.f_20919_ != 1) return;

        switch (type) {
            case NORMAL -> {
                if (this.f_20919_ == 1) {
                    this.emitBloodParticles(level, 4, 0.08D);
                }
            }
            case LIGHT_DISMEMBER -> {
                if (this.f_20919_ == 1 || this.f_20919_ == 10) {
                    this.emitBloodParticles(level, 8, 0.10D);
                }
            }
            case HEAVY_BREAK -> {
                if (this.f_20919_ == 1 || this.f_20919_ == 8 || this.f_20919_ == 18) {
                    this.emitBloodParticles(level, 14, 0.16D);
                    level.m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_() + 0.9D, this.m_20189_(), 6, 0.35D, 0.35D, 0.35D, 0.03D);
                }
            }
            case BURNED -> {
                if (this.f_20919_ == 1 || this.f_20919_ == 12 || this.f_20919_ == 24) {
                    level.m_8767_(ModVisualParticles.toxicMist(), this.m_20185_(), this.m_20186_() + 0.85D, this.m_20189_(), 14, 0.35D, 0.40D, 0.35D, 0.025D);
                    level.m_8767_(ModVisualParticles.blackAsh(), this.m_20185_(), this.m_20186_() + 0.75D, this.m_20189_(), 10, 0.32D, 0.35D, 0.32D, 0.015D);
                    level.m_8767_(ModVisualParticles.netherEmber(), this.m_20185_(), this.m_20186_() + 0.65D, this.m_20189_(), 4, 0.22D, 0.25D, 0.22D, 0.010D);
                }
            }
            case EXPLOSIVE_BREAK -> {
                if (this.f_20919_ == 1) {
                    level.m_8767_(ParticleTypes.f_123813_, this.m_20185_(), this.m_20186_() + 0.8D, this.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
                    this.emitBloodParticles(level, 18, 0.22D);
                } else if (this.f_20919_ == 7 || this.f_20919_ == 16) {
                    level.m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_() + 0.85D, this.m_20189_(), 12, 0.45D, 0.35D, 0.45D, 0.04D);
                    this.emitBloodParticles(level, 10, 0.18D);
                }
            }
        }
    }

    /**
     * Blood mist centred 0.85 above m_20186_() and spread over 35% of m_20205_() horizontally and
     * 0.28 vertically; count and speed pass straight to m_8767_.
     */
    private void emitBloodParticles(ServerLevel level, int count, double speed) {
        level.m_8767_(ModVisualParticles.bloodMist(), this.m_20185_(), this.m_20186_() + 0.85D, this.m_20189_(),
            count, this.m_20205_() * 0.35D, 0.28D, this.m_20205_() * 0.35D, speed);
    }

    /**
     * Decrements each running countdown once per call and clears its synced flag on the call where
     * it reaches zero; a hurt pose set to 6 clears on the sixth call. Counters already at zero are
     * left alone.
     */
    private void tickActionPoses() {
        if (this.slamPoseTicks > 0) {
            this.slamPoseTicks--;
            if (this.slamPoseTicks <= 0) this.f_19804_.m_135381_(SLAM_POSE, false);
        }
        if (this.hurtPoseTicks > 0) {
            this.hurtPoseTicks--;
            if (this.hurtPoseTicks <= 0) this.f_19804_.m_135381_(HURT_POSE, false);
        }
        if (this.statePoseTicks > 0) {
            this.statePoseTicks--;
            if (this.statePoseTicks <= 0) {
                this.f_19804_.m_135381_(STATE_POSE, STATE_POSE_NONE);
            }
        }
    }

    /**
     * A landed attack overrides hurt and any state pose, takes its length from the profile and
     * stage, and flips SLAM_VARIANT so consecutive slams alternate. SLAM_POSE is set after the
     * other flags are cleared.
     */
    private void triggerSlamPose() {
        if (this.m_21224_()) return;
        this.hurtPoseTicks = 0;
        this.f_19804_.m_135381_(HURT_POSE, false);
        this.slamPoseTicks = this.getVisualProfile().getSlamPoseTicks(this.getEvolutionStage());
        this.f_19804_.m_135381_(SLAM_VARIANT, this.f_19804_.m_135370_(SLAM_VARIANT) == 0 ? 1 : 0);
        this.statePoseTicks = 0;
        this.f_19804_.m_135381_(STATE_POSE, STATE_POSE_NONE);
        this.f_19804_.m_135381_(SLAM_POSE, true);
    }

    /**
     * A hurt pose never interrupts a running slam; further hits restart its countdown from the
     * profile value.
     */
    private void triggerHurtPose() {
        if (this.m_21224_() || this.isSlamPoseActive()) return;
        this.hurtPoseTicks = this.getVisualProfile().getHurtPoseTicks(this.getEvolutionStage());
        this.f_19804_.m_135381_(HURT_POSE, true);
    }

    /**
     * Zeroes the counters as well as the flags, so a later tickActionPoses call has nothing left
     * to change.
     */
    private void clearActionPoses() {
        this.slamPoseTicks = 0;
        this.hurtPoseTicks = 0;
        this.statePoseTicks = 0;
        this.f_19804_.m_135381_(SLAM_POSE, false);
        this.f_19804_.m_135381_(HURT_POSE, false);
        this.f_19804_.m_135381_(STATE_POSE, STATE_POSE_NONE);
    }

    private boolean isSlamPoseActive() {
        return this.f_19804_.m_135370_(SLAM_POSE);
    }

    private boolean isHurtPoseActive() {
        return this.f_19804_.m_135370_(HURT_POSE);
    }

    private boolean isDetectPoseActive() {
        return this.f_19804_.m_135370_(STATE_POSE) == STATE_POSE_DETECT;
    }

    private boolean isDefensePoseActive() {
        return this.f_19804_.m_135370_(STATE_POSE) == STATE_POSE_DEFENSE;
    }

    /**
     * Either GeckoLib's own movement flag or motion above the threshold counts, so slow drift
     * still picks the walk clip.
     */
    private boolean isVisuallyWalking(AnimationState<EvolvedInfectedEntity> state) {
        return state.isMoving() || this.m_20184_().m_165925_() > WALK_MOTION_THRESHOLD_SQR;
    }
}
