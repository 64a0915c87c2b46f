/*
 * A zombie with GeckoLib animation whose scream, attack and hurt poses are short timed states.
 * Timers run where m_5776_ is false, and each timer mirrors its state into synced entity data
 * flags. The animation controller reads only those flags plus the death counter, so both sides
 * pick the same clip. Among poses, dying wins over screaming, screaming over hurt, and hurt over
 * attack. triggerScreamPose is public so other code can start a scream, and the scream also slows
 * the zombie for its duration.
 */
package com.solnoren.entity;

import com.solnoren.registry.ModSounds;
import com.solnoren.variant.ZombieVariantManager;
import com.solnoren.variant.ZombieVariantType;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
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
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ScreamerZombieEntity extends Zombie implements GeoEntity {
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.screamer_zombie.idle");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.screamer_zombie.walk");
    private static final RawAnimation SCREAM_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.screamer_zombie.scream_call");
    private static final RawAnimation HURT_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.screamer_zombie.hurt");
    private static final RawAnimation DEATH_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.screamer_zombie.death");
    private static final RawAnimation ATTACK_LEFT_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.screamer_zombie.attack_left");
    private static final RawAnimation ATTACK_RIGHT_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.screamer_zombie.attack_right");
    private static final RawAnimation ATTACK_BITE_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.screamer_zombie.attack_bite");
    /**
     * The three boolean flags and the attack variant are synced values, because the controller
     * needs them on the side that renders.
     */
    private static final EntityDataAccessor<Boolean> SCREAMING_POSE =
            SynchedEntityData.m_135353_(ScreamerZombieEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> ATTACK_POSE =
            SynchedEntityData.m_135353_(ScreamerZombieEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> ATTACK_VARIANT =
            SynchedEntityData.m_135353_(ScreamerZombieEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> HURT_POSE =
            SynchedEntityData.m_135353_(ScreamerZombieEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Pose lengths in ticks. The scream lasts 42 ticks, just over two seconds at 20 ticks per
     * second.
     */
    private static final int SCREAM_POSE_TICKS = 42;
    private static final int ATTACK_POSE_TICKS = 18;
    private static final int ATTACK_VARIANT_COUNT = 3;
    private static final int HURT_POSE_TICKS = 9;
    /**
     * The body is removed once the death counter reaches this value, so the death clip has 34
     * ticks to play.
     */
    private static final int DEATH_ANIMATION_TICKS = 34;
    /**
     * Blend time the controller uses when switching between clips.
     */
    private static final int CONTROLLER_TRANSITION_TICKS = 4;
    /**
     * Fallback movement threshold, so slow drift that state.isMoving misses still selects the walk
     * clip.
     */
    private static final double WALK_MOTION_THRESHOLD_SQR = 0.00002D;

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Server-side countdowns. When a countdown reaches zero, its synced flag is turned off.
     */
    private int screamPoseTicks;
    private int attackPoseTicks;
    private int hurtPoseTicks;

    public ScreamerZombieEntity(EntityType<? extends ScreamerZombieEntity> entityType, Level level) {
        super(entityType, level);
        // Tags the entity with the SCREAMER variant at construction, before it is configured
        // further.
        ZombieVariantManager.storeVariant(this, ZombieVariantType.SCREAMER);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Each accessor must get a default here, before the flags can be read or set. The defaults
        // are no pose and variant 0.
        this.f_19804_.m_135372_(SCREAMING_POSE, false);
        this.f_19804_.m_135372_(ATTACK_POSE, false);
        this.f_19804_.m_135372_(ATTACK_VARIANT, 0);
        this.f_19804_.m_135372_(HURT_POSE, false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().m_5776_()) {
            // Timers advance only where m_5776_ is false. Other copies just follow the synced
            // flags.
            tickActionPoses();
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hurtTarget = super.m_7327_(target);
        // The attack pose starts only when the hit actually lands.
        if (hurtTarget && !m_9236_().m_5776_()) {
            triggerAttackPose();
        }
        return hurtTarget;
    }

    @Override
    protected SoundEvent m_7515_() {
        return ModSounds.SCREAMER_WARNING.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return ModSounds.SCREAMER_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.SCREAMER_DEATH.get();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean damaged = super.m_6469_(source, amount);
        // No hurt pose once m_21224_ reports the zombie is dying, so death is not interrupted.
        if (damaged && !m_9236_().m_5776_() && !m_21224_()) {
            triggerHurtPose();
        }
        return damaged;
    }

    @Override
    public void m_6667_(DamageSource source) {
        if (!m_9236_().m_5776_()) {
            // Pose flags are cleared before the base death handling, so a leftover scream or
            // attack cannot linger after death.
            clearActionPoses();
        }
        super.m_6667_(source);
    }

    // Keeps the body in the world until the death animation has finished.
    @Override
    protected void m_6153_() {
        // Replaces the base death tick. The counter rises each tick, and removal happens only on
        // the non-client side.
        this.f_20919_++;
        if (!m_9236_().m_5776_() && this.f_20919_ >= DEATH_ANIMATION_TICKS && !m_213877_()) {
            // Sends entity event 60 before the removal with reason KILLED.
            m_9236_().m_7605_(this, (byte) 60);
            m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    public void triggerScreamPose() {
        if (m_9236_().m_5776_()) {
            return;
        }
        // A repeated trigger restarts the full 42 ticks rather than adding to the time left.
        this.screamPoseTicks = SCREAM_POSE_TICKS;
        this.f_19804_.m_135381_(SCREAMING_POSE, true);
    }

    public boolean isScreamingPoseActive() {
        return this.f_19804_.m_135370_(SCREAMING_POSE);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "screamer_controller", CONTROLLER_TRANSITION_TICKS, state -> {
            // f_20919_ above zero, or m_21224_, keeps the death clip even after the pose flags are
            // cleared.
            if (this.f_20919_ > 0 || m_21224_()) {
                state.setAnimation(DEATH_ANIMATION);
                return PlayState.CONTINUE;
            }
            if (isScreamingPoseActive()) {
                state.setAnimation(SCREAM_ANIMATION);
                return PlayState.CONTINUE;
            }
            if (isHurtPoseActive()) {
                state.setAnimation(HURT_ANIMATION);
                return PlayState.CONTINUE;
            }
            // f_20911_ also selects an attack clip, even without the attack pose flag.
            if (isAttackPoseActive() || this.f_20911_) {
                state.setAnimation(getAttackAnimation());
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
     * Starts from the base zombie attribute builder and overrides five of its attribute values.
     */
    public static AttributeSupplier.Builder m_34328_() {
        return Zombie.m_34328_()
                .m_22268_(Attributes.f_22276_, 24.0D)
                .m_22268_(Attributes.f_22281_, 2.5D)
                .m_22268_(Attributes.f_22279_, 0.255D)
                .m_22268_(Attributes.f_22277_, 40.0D)
                .m_22268_(Attributes.f_22278_, 0.05D);
    }

    private void tickActionPoses() {
        if (this.screamPoseTicks > 0) {
            // Each scream tick calls m_26573_ on m_21573_ and multiplies horizontal motion by
            // 0.35. After two ticks, horizontal speed is about 12% of its starting value.
            m_21573_().m_26573_();
            m_20256_(m_20184_().m_82542_(0.35D, 1.0D, 0.35D));
            this.screamPoseTicks--;
            if (this.screamPoseTicks <= 0) {
                this.f_19804_.m_135381_(SCREAMING_POSE, false);
            }
        }
        if (this.attackPoseTicks > 0) {
            this.attackPoseTicks--;
            if (this.attackPoseTicks <= 0) {
                this.f_19804_.m_135381_(ATTACK_POSE, false);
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
     * A scream blocks attacks. An attack cancels any hurt pose and picks a variant from 0 to 2.
     */
    private void triggerAttackPose() {
        if (m_21224_() || isScreamingPoseActive()) {
            return;
        }
        this.hurtPoseTicks = 0;
        this.f_19804_.m_135381_(HURT_POSE, false);
        this.attackPoseTicks = ATTACK_POSE_TICKS;
        this.f_19804_.m_135381_(ATTACK_VARIANT, m_217043_().m_188503_(ATTACK_VARIANT_COUNT));
        this.f_19804_.m_135381_(ATTACK_POSE, true);
    }

    private void triggerHurtPose() {
        // Hurt never interrupts a scream or an attack, so repeated hits during an attack keep the
        // attack clip.
        if (m_21224_() || isScreamingPoseActive() || isAttackPoseActive()) {
            return;
        }
        this.hurtPoseTicks = HURT_POSE_TICKS;
        this.f_19804_.m_135381_(HURT_POSE, true);
    }

    /**
     * Zeroes the timers and clears each flag that tickActionPoses would otherwise switch off
     * later. ATTACK_VARIANT is left unchanged.
     */
    private void clearActionPoses() {
        this.screamPoseTicks = 0;
        this.attackPoseTicks = 0;
        this.hurtPoseTicks = 0;
        this.f_19804_.m_135381_(SCREAMING_POSE, false);
        this.f_19804_.m_135381_(ATTACK_POSE, false);
        this.f_19804_.m_135381_(HURT_POSE, false);
    }

    private boolean isAttackPoseActive() {
        return this.f_19804_.m_135370_(ATTACK_POSE);
    }

    private boolean isHurtPoseActive() {
        return this.f_19804_.m_135370_(HURT_POSE);
    }

    private RawAnimation getAttackAnimation() {
        // 1 selects right, 2 selects bite, and any other value, including the default 0, selects
        // left.
        return switch (this.f_19804_.m_135370_(ATTACK_VARIANT)) {
            case 1 -> ATTACK_RIGHT_ANIMATION;
            case 2 -> ATTACK_BITE_ANIMATION;
            default -> ATTACK_LEFT_ANIMATION;
        };
    }

    private boolean isVisuallyWalking(AnimationState<ScreamerZombieEntity> state) {
        // m_165925_ of the current motion is used when the animation state does not report
        // movement.
        return state.isMoving() || m_20184_().m_165925_() > WALK_MOTION_THRESHOLD_SQR;
    }
}
