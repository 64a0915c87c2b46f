/*
 * Defines a hostile mob whose combat and damage reactions drive GeckoLib animations through synced
 * entity data. Server-side code sets one of three boolean pose flags when a melee hit lands or
 * damage is taken, then counts each flag down per tick until it clears. The animation controller
 * reads the death counter f_20919_ and those flags in a fixed priority order to pick a clip,
 * falling back to walk or idle based on movement. On death the body stays for
 * DEATH_ANIMATION_TICKS so the collapse clip can finish before removal.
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

public class DraggingInfectedEntity extends Monster implements GeoEntity {
    /**
     * Idle and walk loop indefinitely. The attack, hurt and death clips play once, and the synced
     * flags decide how long each one stays selected.
     */
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.dragging_infected.idle_limp");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.dragging_infected.walk_drag");
    private static final RawAnimation SCRAPE_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.dragging_infected.scrape_swing");
    private static final RawAnimation JAW_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.dragging_infected.jaw_lunge");
    private static final RawAnimation HURT_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.dragging_infected.hurt_spasm");
    private static final RawAnimation DEATH_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.dragging_infected.death_collapse");

    /**
     * The flags are written only from the server paths below and read by the animation controller.
     * At most one is true at a time: an attack clears HURT_POSE and sets only one of JAW_POSE or
     * SCRAPE_POSE, and a hurt pose is refused while either attack flag is set.
     */
    private static final EntityDataAccessor<Boolean> SCRAPE_POSE =
            SynchedEntityData.m_135353_(DraggingInfectedEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> JAW_POSE =
            SynchedEntityData.m_135353_(DraggingInfectedEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HURT_POSE =
            SynchedEntityData.m_135353_(DraggingInfectedEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Durations are in entity ticks. At 20 ticks per second an attack pose lasts 1.1 s, a hurt
     * pose 0.5 s and the death hold 1.8 s.
     */
    private static final int ATTACK_POSE_TICKS = 22;
    private static final int HURT_POSE_TICKS = 10;
    private static final int DEATH_ANIMATION_TICKS = 36;
    private static final int CONTROLLER_TRANSITION_TICKS = 4;
    private static final double WALK_MOTION_THRESHOLD_SQR = 0.000015;

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * These are server-only countdowns and are not synced, so only the flags themselves reach the
     * animation controller.
     */
    private int attackPoseTicks;
    private int hurtPoseTicks;
    /**
     * Only the parity of attackCycle is used. Integer.MAX_VALUE (odd) wraps to Integer.MIN_VALUE
     * (even), so the alternation survives overflow.
     */
    private int attackCycle;

    public DraggingInfectedEntity(EntityType<? extends DraggingInfectedEntity> entityType, Level level) {
        super(entityType, level);
        // f_21364_ gets the same value that EcosystemInfectedEntity takes as its xpReward
        // argument.
        this.f_21364_ = 10;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from Monster.m_33035_() and applies six base values, each m_22268_ call pairing
        // one attribute with its number.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 36.0)
                .m_22268_(Attributes.f_22281_, 4.0)
                .m_22268_(Attributes.f_22279_, 0.215)
                .m_22268_(Attributes.f_22277_, 24.0)
                .m_22268_(Attributes.f_22278_, 0.12)
                .m_22268_(Attributes.f_22284_, 1.0);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers win in the goal selector, so FloatGoal at 0 preempts melee at 2, which
        // preempts strolling and looking. The melee goal moves at 1.02 times base speed, and its
        // true flag keeps chasing a target that drops out of sight.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.02, true));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.72));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        // f_21346_ holds the targeting goals. Retaliating against whoever hurt the mob comes
        // first, then the nearest Player, where true requires line of sight.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected void m_8097_() {
        // super runs first so the parent's synced values are registered before the three flags get
        // their false defaults.
        super.m_8097_();
        this.f_19804_.m_135372_(SCRAPE_POSE, false);
        this.f_19804_.m_135372_(JAW_POSE, false);
        this.f_19804_.m_135372_(HURT_POSE, false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The countdown runs after the parent tick and only when m_5776_() is false, the same
        // condition under which the flags are set.
        if (!this.m_9236_().m_5776_()) {
            tickActionPoses();
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Pose, particles and sound follow only when the parent returns true. Otherwise the
        // current pose is left untouched.
        boolean hurt = super.m_7327_(target);
        if (hurt && !this.m_9236_().m_5776_()) {
            triggerAttackPose();
            // Effects go through ServerLevel, so a level of another type skips them while the pose
            // still starts.
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20186_() + 0.62, target.m_20189_(), 5, 0.20, 0.12, 0.20, 0.018);
                serverLevel.m_5594_(null, this.m_20183_(), ModSounds.IDENTITY_LIGHT_ATTACK.get(), SoundSource.HOSTILE, 0.55F, 1.0F);
            }
        }
        return hurt;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        // Damage that leaves m_21223_() at zero or below starts no hurt pose, so the killing blow
        // goes straight to the death sequence.
        if (hurt && !this.m_9236_().m_5776_() && this.m_21223_() > 0.0F) {
            triggerHurtPose();
        }
        return hurt;
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Clearing here stops any countdown and drops the flags before f_20919_ starts counting.
        // Until the first death tick the controller still reads the flags and would otherwise show
        // a stale clip.
        if (!this.m_9236_().m_5776_()) {
            clearActionPoses();
        }
        super.m_6667_(source);
    }

    @Override
    protected void m_6153_() {
        // The counter is incremented before the side check, so it advances on both sides. The
        // animation controller needs it above zero to choose DEATH_ANIMATION.
        this.f_20919_++;
        if (this.m_9236_().m_5776_() || !(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Effects fire twice, on the first death tick and again 17 ticks later at tick 18.
        if (this.f_20919_ == 1 || this.f_20919_ == 18) {
            level.m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_() + 0.55, this.m_20189_(), 8, 0.26, 0.12, 0.26, 0.018);
            level.m_5594_(null, this.m_20183_(), ModSounds.IDENTITY_LIGHT_DEATH.get(), SoundSource.HOSTILE, 0.68F, 0.86F);
        }
        // Keep the body around until the death animation has played out.
        if (this.f_20919_ >= DEATH_ANIMATION_TICKS && !this.m_213877_()) {
            // Removal happens on the call that brings f_20919_ to 36, after both effect bursts.
            this.m_9236_().m_7605_(this, (byte)60);
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The lambda returns CONTINUE in every branch, so a clip is always set. Priority runs
        // death, hurt, jaw, scrape, then walk or idle, with CONTROLLER_TRANSITION_TICKS giving a
        // 4-tick blend between clips.
        controllers.add(new AnimationController<>(this, "dragging_infected_controller", CONTROLLER_TRANSITION_TICKS, state -> {
            if (this.f_20919_ > 0) {
                state.setAnimation(DEATH_ANIMATION);
                return PlayState.CONTINUE;
            }
            if (this.f_19804_.m_135370_(HURT_POSE)) {
                state.setAnimation(HURT_ANIMATION);
                return PlayState.CONTINUE;
            }
            if (this.f_19804_.m_135370_(JAW_POSE)) {
                state.setAnimation(JAW_ANIMATION);
                return PlayState.CONTINUE;
            }
            if (this.f_19804_.m_135370_(SCRAPE_POSE)) {
                state.setAnimation(SCRAPE_ANIMATION);
                return PlayState.CONTINUE;
            }

            // With no pose set, isVisuallyWalking alone decides between the walk and idle loops.
            state.setAnimation(isVisuallyWalking(state) ? WALK_ANIMATION : IDLE_ANIMATION);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    private void triggerAttackPose() {
        // Alternate between the scrape and jaw attacks on successive hits.
        this.attackCycle++;
        // Example: the first hit makes attackCycle 1 (odd) and sets SCRAPE_POSE; the second makes
        // it 2 (even) and sets JAW_POSE. Each hit restarts the 22-tick timer.
        this.attackPoseTicks = ATTACK_POSE_TICKS;
        // A running hurt pose is cancelled because the controller checks HURT_POSE before the
        // attack flags and would hide the attack clip.
        this.hurtPoseTicks = 0;
        this.f_19804_.m_135381_(HURT_POSE, false);
        this.f_19804_.m_135381_(JAW_POSE, (this.attackCycle & 1) == 0);
        this.f_19804_.m_135381_(SCRAPE_POSE, (this.attackCycle & 1) != 0);
    }

    private void triggerHurtPose() {
        // An active attack pose wins over damage. Otherwise a repeated hit restarts the 10-tick
        // timer even while HURT_POSE is already set.
        if (this.f_19804_.m_135370_(JAW_POSE) || this.f_19804_.m_135370_(SCRAPE_POSE)) {
            return;
        }
        this.hurtPoseTicks = HURT_POSE_TICKS;
        this.f_19804_.m_135381_(HURT_POSE, true);
    }

    private void tickActionPoses() {
        // Each counter is decremented and its flags are cleared on the call where it reaches zero.
        // Set to 22, the attack flags clear on the 22nd following call.
        if (this.attackPoseTicks > 0) {
            this.attackPoseTicks--;
            if (this.attackPoseTicks <= 0) {
                this.f_19804_.m_135381_(JAW_POSE, false);
                this.f_19804_.m_135381_(SCRAPE_POSE, false);
            }
        }

        if (this.hurtPoseTicks > 0) {
            this.hurtPoseTicks--;
            if (this.hurtPoseTicks <= 0) {
                this.f_19804_.m_135381_(HURT_POSE, false);
            }
        }
    }

    /**
     * Zeroing the timers along with the flags means tickActionPoses has nothing left to clear
     * afterwards.
     */
    private void clearActionPoses() {
        this.attackPoseTicks = 0;
        this.hurtPoseTicks = 0;
        this.f_19804_.m_135381_(JAW_POSE, false);
        this.f_19804_.m_135381_(SCRAPE_POSE, false);
        this.f_19804_.m_135381_(HURT_POSE, false);
    }

    private boolean isVisuallyWalking(AnimationState<DraggingInfectedEntity> state) {
        // Either GeckoLib's movement flag or the m_165925_() value of m_20184_() above the squared
        // cutoff counts as walking. The cutoff's root is about 0.0039.
        return state.isMoving() || this.m_20184_().m_165925_() > WALK_MOTION_THRESHOLD_SQR;
    }
}
