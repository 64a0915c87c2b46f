/*
 * Drives an infected quarantine guard monster whose GeckoLib animations follow three synced
 * boolean pose flags set by server-side code. Each landed hit bumps a cycle counter that
 * alternates the attack pose between a shield shove and a baton slam. A survived hit raises a
 * recoil pose unless an attack pose is already up. tickActionPoses clears each pose when its
 * countdown ends, and the controller picks death, hurt, baton, shove, then walk or idle, in that
 * order. Removal waits on a death counter so the kneeling death animation can finish, with
 * particles and sound at fixed counts.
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

public class InfectedQuarantineGuardEntity extends Monster implements GeoEntity {
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.infected_quarantine_guard.idle_guard");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.infected_quarantine_guard.walk_patrol_broken");
    private static final RawAnimation SHOVE_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.infected_quarantine_guard.shield_shove");
    private static final RawAnimation BATON_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.infected_quarantine_guard.baton_slam");
    private static final RawAnimation HURT_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.infected_quarantine_guard.hurt_armor_recoil");
    private static final RawAnimation DEATH_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.infected_quarantine_guard.death_kneel");
    /**
     * These flags are written only from code that runs when m_5776_() is false and are read by the
     * animation controller. At most one of BATON_POSE and SHOVE_POSE is true at a time.
     */
    private static final EntityDataAccessor<Boolean> SHOVE_POSE = SynchedEntityData.m_135353_(
            InfectedQuarantineGuardEntity.class,
            EntityDataSerializers.f_135035_
    );
    private static final EntityDataAccessor<Boolean> BATON_POSE = SynchedEntityData.m_135353_(
            InfectedQuarantineGuardEntity.class,
            EntityDataSerializers.f_135035_
    );
    private static final EntityDataAccessor<Boolean> HURT_POSE = SynchedEntityData.m_135353_(
            InfectedQuarantineGuardEntity.class,
            EntityDataSerializers.f_135035_
    );
    /**
     * These are counts of tickActionPoses calls for each pose. DEATH_ANIMATION_TICKS is the
     * f_20919_ count at which the body is removed.
     */
    private static final int ATTACK_POSE_TICKS = 22;
    private static final int HURT_POSE_TICKS = 12;
    private static final int DEATH_ANIMATION_TICKS = 38;
    private static final int CONTROLLER_TRANSITION_TICKS = 4;
    /**
     * This is compared against m_20184_().m_165925_(), and a value above it shows the walk loop
     * instead of idle.
     */
    private static final double WALK_MOTION_THRESHOLD_SQR = 1.5E-5D;

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * attackCycle counts landed hits for the entity's whole life, and only its lowest bit is read.
     * Even past int overflow the bit keeps alternating, since the largest int is odd and wraps to
     * an even minimum.
     */
    private int attackPoseTicks;
    private int hurtPoseTicks;
    private int attackCycle;

    public InfectedQuarantineGuardEntity(EntityType<? extends InfectedQuarantineGuardEntity> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 15;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Six attribute base values are layered onto the builder from Monster.m_33035_().
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 52.0D)
                .m_22268_(Attributes.f_22281_, 5.5D)
                .m_22268_(Attributes.f_22279_, 0.245D)
                .m_22268_(Attributes.f_22277_, 30.0D)
                .m_22268_(Attributes.f_22278_, 0.34D)
                .m_22268_(Attributes.f_22284_, 4.0D);
    }

    @Override
    protected void m_8099_() {
        // Movement and look goals go into f_21345_ and the two target goals into f_21346_, each at
        // the priority number given.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.08D, true));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.82D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 14.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, Player.class, true));
    }

    @Override
    protected void m_8097_() {
        // All three flags are defined after super and before any read or write, and each starts
        // false so the controller falls through to walk or idle.
        super.m_8097_();
        this.f_19804_.m_135372_(SHOVE_POSE, false);
        this.f_19804_.m_135372_(BATON_POSE, false);
        this.f_19804_.m_135372_(HURT_POSE, false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Countdowns advance only when m_5776_() is false, so flags change in one place.
        if (!this.m_9236_().m_5776_()) {
            this.tickActionPoses();
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hurt = super.m_7327_(target);
        // The attack pose and the effects follow only when super reports the hit landed.
        if (hurt && !this.m_9236_().m_5776_()) {
            this.triggerAttackPose();
            if (this.m_9236_() instanceof ServerLevel level) {
                // Seven particles burst at the target, 0.75 above its m_20186_() value, and the
                // sound plays at this entity's m_20183_().
                level.m_8767_(
                        ParticleTypes.f_123797_,
                        target.m_20185_(),
                        target.m_20186_() + 0.75D,
                        target.m_20189_(),
                        7,
                        0.24D,
                        0.16D,
                        0.24D,
                        0.02D
                );
                level.m_5594_(
                        null,
                        this.m_20183_(),
                        ModSounds.IDENTITY_QUARANTINE_ATTACK.get(),
                        SoundSource.HOSTILE,
                        0.72F,
                        0.82F
                );
            }
        }
        return hurt;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        // The m_21223_() > 0 test keeps a lethal hit from raising the recoil, which leaves it to
        // the death path.
        if (hurt && !this.m_9236_().m_5776_() && this.m_21223_() > 0.0F) {
            this.triggerHurtPose();
        }
        return hurt;
    }

    @Override
    public void m_6667_(DamageSource source) {
        if (!this.m_9236_().m_5776_()) {
            // Pose flags and counters are dropped before super runs, but attackCycle is kept.
            this.clearActionPoses();
        }
        super.m_6667_(source);
    }

    @Override
    protected void m_6153_() {
        // The counter rises before the side check whatever m_5776_() returns, so the first call
        // already sees 1.
        this.f_20919_++;
        if (!this.m_9236_().m_5776_() && this.m_9236_() instanceof ServerLevel level) {
            // Effects fire on the first call (count 1) and again at count 20.
            if (this.f_20919_ == 1 || this.f_20919_ == 20) {
                level.m_8767_(
                        ParticleTypes.f_123762_,
                        this.m_20185_(),
                        this.m_20186_() + 0.80D,
                        this.m_20189_(),
                        12,
                        0.34D,
                        0.18D,
                        0.34D,
                        0.02D
                );
                level.m_5594_(
                        null,
                        this.m_20183_(),
                        ModSounds.IDENTITY_QUARANTINE_DEATH.get(),
                        SoundSource.HOSTILE,
                        0.82F,
                        0.76F
                );
            }
            // Remove only once the death animation has had time to play out.
            if (this.f_20919_ >= DEATH_ANIMATION_TICKS && !this.m_213877_()) {
                // The entity event is sent just before removal with KILLED, and the !m_213877_()
                // check keeps both from repeating.
                this.m_9236_().m_7605_(this, (byte) 60);
                this.m_142687_(RemovalReason.KILLED);
            }
        }
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller blends changes over CONTROLLER_TRANSITION_TICKS, and every branch returns
        // CONTINUE.
        controllers.add(new AnimationController<>(
                this,
                "infected_quarantine_guard_controller",
                CONTROLLER_TRANSITION_TICKS,
                state -> {
                    // Branches are tried in priority order, and a nonzero f_20919_ overrides every
                    // pose flag. Baton is tested before shove, but the two are never set together.
                    if (this.f_20919_ > 0) {
                        state.setAnimation(DEATH_ANIMATION);
                        return PlayState.CONTINUE;
                    }
                    if (this.f_19804_.m_135370_(HURT_POSE)) {
                        state.setAnimation(HURT_ANIMATION);
                        return PlayState.CONTINUE;
                    }
                    if (this.f_19804_.m_135370_(BATON_POSE)) {
                        state.setAnimation(BATON_ANIMATION);
                        return PlayState.CONTINUE;
                    }
                    if (this.f_19804_.m_135370_(SHOVE_POSE)) {
                        state.setAnimation(SHOVE_ANIMATION);
                        return PlayState.CONTINUE;
                    }
                    state.setAnimation(isVisuallyWalking(state) ? WALK_ANIMATION : IDLE_ANIMATION);
                    return PlayState.CONTINUE;
                }
        ));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    private void triggerAttackPose() {
        // Successive hits alternate between the shield shove and the baton slam.
        this.attackCycle++;
        // A new hit restarts the 22-step countdown even mid-attack and cancels the recoil, so the
        // attack shows despite hurt ranking higher in the controller.
        this.attackPoseTicks = ATTACK_POSE_TICKS;
        this.hurtPoseTicks = 0;
        this.f_19804_.m_135381_(HURT_POSE, false);
        // For example, the first landed hit makes attackCycle 1, which is odd, so SHOVE_POSE is
        // true and BATON_POSE false. The second makes it 2 and sets BATON_POSE instead, and the
        // third returns to the shove.
        this.f_19804_.m_135381_(BATON_POSE, (this.attackCycle & 1) == 0);
        this.f_19804_.m_135381_(SHOVE_POSE, (this.attackCycle & 1) != 0);
    }

    private void triggerHurtPose() {
        // Hits taken during either attack pose are ignored. Otherwise the recoil runs 12 steps,
        // and at that point no other pose flag can be up.
        if (this.f_19804_.m_135370_(BATON_POSE) || this.f_19804_.m_135370_(SHOVE_POSE)) {
            return;
        }
        this.hurtPoseTicks = HURT_POSE_TICKS;
        this.f_19804_.m_135381_(HURT_POSE, true);
    }

    private void tickActionPoses() {
        // The two countdowns run independently. When the attack one reaches zero it clears both
        // attack flags, because either could be the one set.
        if (this.attackPoseTicks > 0) {
            this.attackPoseTicks--;
            if (this.attackPoseTicks <= 0) {
                this.f_19804_.m_135381_(BATON_POSE, false);
                this.f_19804_.m_135381_(SHOVE_POSE, false);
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
        // Every counter and flag is zeroed, but attackCycle is untouched, so the shove-and-baton
        // alternation carries on where it left off.
        this.attackPoseTicks = 0;
        this.hurtPoseTicks = 0;
        this.f_19804_.m_135381_(BATON_POSE, false);
        this.f_19804_.m_135381_(SHOVE_POSE, false);
        this.f_19804_.m_135381_(HURT_POSE, false);
    }

    private boolean isVisuallyWalking(AnimationState<InfectedQuarantineGuardEntity> state) {
        // Either signal is enough: the controller's isMoving() or motion above
        // WALK_MOTION_THRESHOLD_SQR.
        return state.isMoving() || this.m_20184_().m_165925_() > WALK_MOTION_THRESHOLD_SQR;
    }
}
