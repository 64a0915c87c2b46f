/*
 * Drives a hostile GeckoLib-animated monster whose server-side hooks raise one of two synced
 * boolean flags, ATTACK_POSE or HURT_POSE, and keep a matching private countdown for each.
 * tickActionPoses lowers a flag when its countdown runs out. The animation controller reads the
 * flags on each frame and picks one clip in priority order: death, then hurt, then attack, then
 * walk or idle. A running attack always wins over a new hurt: triggerAttackPose clears the hurt
 * state, and triggerHurtPose does nothing while the attack countdown is above zero. Death uses its
 * own counter, f_20919_, which plays effects twice and removes the entity after
 * DEATH_ANIMATION_TICKS.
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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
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

/**
 * Bombero infectado animado con GeckoLib.
 */
public class InfectedFirefighterEntity extends Monster implements GeoEntity {
    /**
     * The idle and walk clips loop, while the axe, hurt and death clips are queued with thenPlay
     * to run once; the controller asks for a one-shot clip only while its flag or counter calls
     * for it.
     */
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.infected_firefighter.idle_heavy");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.infected_firefighter.walk_heavy");
    private static final RawAnimation AXE_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.infected_firefighter.axe_swing");
    private static final RawAnimation HURT_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.infected_firefighter.hurt_guard");
    private static final RawAnimation DEATH_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.infected_firefighter.death_drop");

    /**
     * Both flags live in the synced entity data, so the controller reads the pose the server set;
     * their defaults are registered in m_8097_, values are read with m_135370_ and written with
     * m_135381_.
     */
    private static final EntityDataAccessor<Boolean> ATTACK_POSE =
            SynchedEntityData.m_135353_(InfectedFirefighterEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HURT_POSE =
            SynchedEntityData.m_135353_(InfectedFirefighterEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Durations in ticks: the attack flag stays up 22 ticks after a landed hit, the hurt flag 12,
     * and the entity is removed when f_20919_ reaches 36; CONTROLLER_TRANSITION_TICKS is the blend
     * length handed to the AnimationController.
     */
    private static final int ATTACK_POSE_TICKS = 22;
    private static final int HURT_POSE_TICKS = 12;
    private static final int DEATH_ANIMATION_TICKS = 36;
    private static final int CONTROLLER_TRANSITION_TICKS = 4;
    /**
     * The squared value from m_20184_().m_165925_() must exceed this for isVisuallyWalking to
     * choose the walk loop when state.isMoving() is false.
     */
    private static final double WALK_MOTION_THRESHOLD_SQR = 1.5e-05;

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * These countdowns are not synced and change only on the server branch; each is set by a
     * trigger method, drops by one per tick in tickActionPoses, and lowers its flag when it hits
     * zero.
     */
    private int attackPoseTicks;
    private int hurtPoseTicks;

    public InfectedFirefighterEntity(EntityType<? extends InfectedFirefighterEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 16;
    }

    /**
     * Starts from Monster.m_33035_() and sets six attribute values; the builder is returned
     * unbuilt for the caller to finish.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 58.0D)
                .m_22268_(Attributes.f_22281_, 6.5D)
                .m_22268_(Attributes.f_22279_, 0.235D)
                .m_22268_(Attributes.f_22277_, 30.0D)
                .m_22268_(Attributes.f_22278_, 0.42D)
                .m_22268_(Attributes.f_22284_, 5.0D);
    }

    /**
     * Within each selector, lower numbers outrank higher ones, so floating (0) and melee (2) come
     * before strolling and looking; in f_21346_, striking back at an attacker (1) beats seeking
     * the nearest player (2).
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.08D, true));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.82D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 14.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /**
     * Both pose flags must be defined here, as false, before any tick reads or writes them.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ATTACK_POSE, false);
        this.f_19804_.m_135372_(HURT_POSE, false);
    }

    /**
     * The pose countdowns run after the parent tick and only where m_5776_() is false, the same
     * branch where the triggers fire.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().m_5776_()) {
            tickActionPoses();
        }
    }

    /**
     * The pose, the 8 particles 0.75 above the target and the sound fire only when the parent call
     * returns true; that result is passed back unchanged.
     */
    @Override
    public boolean m_7327_(Entity target) {
        boolean hurt = super.m_7327_(target);
        if (hurt && !this.m_9236_().m_5776_()) {
            triggerAttackPose();

            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123797_,
                        target.m_20185_(), target.m_20186_() + 0.75D, target.m_20189_(),
                        8, 0.28D, 0.16D, 0.28D, 0.025D);
                serverLevel.m_5594_(null, this.m_20183_(),
                        ModSounds.IDENTITY_FIREFIGHTER_ATTACK.get(), SoundSource.HOSTILE,
                        0.70F, 0.80F);
            }
        }
        return hurt;
    }

    /**
     * A rejected hit, or one that leaves m_21223_() at zero or below, skips the hurt pose, so a
     * killing blow goes straight to the death clip.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        if (hurt && !this.m_9236_().m_5776_() && this.m_21223_() > 0.0F) {
            triggerHurtPose();
        }
        return hurt;
    }

    /**
     * Both countdowns and flags are dropped before the parent call, so no stale pose flag stays up
     * once the death counter takes over.
     */
    @Override
    public void m_6667_(DamageSource source) {
        if (!this.m_9236_().m_5776_()) {
            clearActionPoses();
        }
        super.m_6667_(source);
    }

    /**
     * This replaces the parent body: f_20919_ rises by one per call on both sides, which drives
     * the controller's death branch. The server plays 14 particles and the death sound at counts 1
     * and 18. At 36 it sends event byte 60 and removes the entity with reason KILLED, giving the
     * death clip 36 ticks to play.
     */
    @Override
    protected void m_6153_() {
        this.f_20919_++;

        if (!this.m_9236_().m_5776_() && this.m_9236_() instanceof ServerLevel serverLevel) {
            if (this.f_20919_ == 1 || this.f_20919_ == 18) {
                serverLevel.m_8767_(ParticleTypes.f_123762_,
                        this.m_20185_(), this.m_20186_() + 0.75D, this.m_20189_(),
                        14, 0.42D, 0.20D, 0.42D, 0.025D);
                serverLevel.m_5594_(null, this.m_20183_(),
                        ModSounds.IDENTITY_FIREFIGHTER_DEATH.get(), SoundSource.HOSTILE,
                        0.85F, 0.72F);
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

    /**
     * Hurt is checked before attack, which is why triggerAttackPose lowers the hurt flag;
     * otherwise a swing landed during a hurt pose would stay hidden until the hurt flag fell.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "infected_firefighter_controller", CONTROLLER_TRANSITION_TICKS, state -> {
            if (this.f_20919_ > 0) {
                state.setAnimation(DEATH_ANIMATION);
                return PlayState.CONTINUE;
            }

            if (this.f_19804_.m_135370_(HURT_POSE)) {
                state.setAnimation(HURT_ANIMATION);
                return PlayState.CONTINUE;
            }

            if (this.f_19804_.m_135370_(ATTACK_POSE)) {
                state.setAnimation(AXE_ANIMATION);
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

    /**
     * The attack countdown restarts at 22 even when a swing is already running, and any hurt
     * countdown and flag are cancelled.
     */
    private void triggerAttackPose() {
        attackPoseTicks = ATTACK_POSE_TICKS;
        hurtPoseTicks = 0;
        this.f_19804_.m_135381_(HURT_POSE, false);
        // A swing that lands while the flag is still up lowers it for one tick, and
        // tickActionPoses raises it again, so the one-shot axe animation starts over.
        this.f_19804_.m_135381_(ATTACK_POSE, !this.f_19804_.m_135370_(ATTACK_POSE));
    }

    /**
     * A hit during a swing is ignored here; otherwise each new hit restarts the 12-tick hurt
     * countdown.
     */
    private void triggerHurtPose() {
        if (attackPoseTicks > 0) {
            return;
        }

        hurtPoseTicks = HURT_POSE_TICKS;
        this.f_19804_.m_135381_(HURT_POSE, true);
    }

    /**
     * Example: a hit sets attackPoseTicks to 22. On the next tick the count equals 22, so the
     * re-raise is skipped and it drops to 21. From then on, a flag lowered by a repeat swing is
     * raised again. After 22 ticks the count reaches 0 and the flag falls.
     */
    private void tickActionPoses() {
        if (attackPoseTicks > 0) {
            if (attackPoseTicks < ATTACK_POSE_TICKS && !this.f_19804_.m_135370_(ATTACK_POSE)) {
                this.f_19804_.m_135381_(ATTACK_POSE, true);
            }
            attackPoseTicks--;
            if (attackPoseTicks <= 0) {
                this.f_19804_.m_135381_(ATTACK_POSE, false);
            }
        }

        if (hurtPoseTicks > 0) {
            hurtPoseTicks--;
            if (hurtPoseTicks <= 0) {
                this.f_19804_.m_135381_(HURT_POSE, false);
            }
        }
    }

    /**
     * Called only from m_6667_.
     */
    private void clearActionPoses() {
        attackPoseTicks = 0;
        hurtPoseTicks = 0;
        this.f_19804_.m_135381_(ATTACK_POSE, false);
        this.f_19804_.m_135381_(HURT_POSE, false);
    }

    /**
     * Either GeckoLib's own movement test or motion above WALK_MOTION_THRESHOLD_SQR selects
     * walking; any smaller leftover motion falls back to idle.
     */
    private boolean isVisuallyWalking(AnimationState<InfectedFirefighterEntity> state) {
        return state.isMoving() || this.m_20184_().m_165925_() > WALK_MOTION_THRESHOLD_SQR;
    }
}
