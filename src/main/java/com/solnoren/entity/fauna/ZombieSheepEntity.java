/*
 * Defines a sheep-based hostile mob whose GeckoLib animation is driven by two synced boolean pose
 * flags and the inherited f_20919_ counter. Where m_9236_().m_5776_() is false, a landed m_7327_
 * or a non-lethal m_6469_ raises a flag and starts a tick counter, m_8107_ counts it down and
 * drops the flag, and m_6667_ clears both. The animation controller reads only those flags and
 * f_20919_, and picks death first, then hurt, then headbutt, then walk or idle. m_6153_ keeps the
 * body around for the length of the death clip before removing it.
 */
package com.solnoren.entity.fauna;

import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModSounds;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ZombieSheepEntity extends Sheep implements ZombifiedAnimal, GeoEntity {
    /**
     * The two movement clips loop through thenLoop, while the three action clips below use
     * thenPlay and play once.
     */
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop("animation.zombie_sheep_premium_v1.idle_bloat");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin().thenLoop("animation.zombie_sheep_premium_v1.walk_stagger");
    private static final RawAnimation HEADBUTT_ANIMATION = RawAnimation.begin().thenPlay("animation.zombie_sheep_premium_v1.headbutt");
    private static final RawAnimation HURT_ANIMATION = RawAnimation.begin().thenPlay("animation.zombie_sheep_premium_v1.hurt");
    private static final RawAnimation DEATH_ANIMATION = RawAnimation.begin().thenPlay("animation.zombie_sheep_premium_v1.death");
    /**
     * Both pose flags live in SynchedEntityData, so the animation controller reads the same value
     * on either side. Apart from their defaults in m_8097_, they are written only by the helper
     * methods near the end of the class.
     */
    private static final EntityDataAccessor<Boolean> ATTACK_POSE = SynchedEntityData.m_135353_(ZombieSheepEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HURT_POSE = SynchedEntityData.m_135353_(ZombieSheepEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Pose lengths are counted in m_8107_ calls: an attack flag set with 15 is cleared on the 15th
     * call that follows, and a hurt flag is cleared after 9.
     */
    private static final int ATTACK_POSE_TICKS = 15;
    private static final int HURT_POSE_TICKS = 9;
    /**
     * Compared with f_20919_ in m_6153_; removal happens on the call that brings it to 30.
     */
    private static final int DEATH_ANIMATION_TICKS = 30;
    /**
     * Passed to the GeckoLib controller as the blend time used when it switches clips.
     */
    private static final int CONTROLLER_TRANSITION_TICKS = 4;
    /**
     * This is the square of roughly 0.0039, so drift shorter than that length still shows the idle
     * clip.
     */
    private static final double WALK_MOTION_THRESHOLD_SQR = 0.000015D;

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * The countdowns are only advanced where m_5776_ is false, and they are not synced; the flags
     * carry their effect to the controller.
     */
    private int attackPoseTicks;
    private int hurtPoseTicks;

    public ZombieSheepEntity(EntityType<? extends ZombieSheepEntity> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder m_29873_() {
        // Starts from the inherited sheep builder and overrides three attributes with 14, 3 and
        // 0.22; every attribute not listed keeps its sheep value.
        return Sheep.m_29873_()
            .m_22268_(Attributes.f_22276_, 14.0D)
            .m_22268_(Attributes.f_22281_, 3.0D)
            .m_22268_(Attributes.f_22279_, 0.22D);
    }

    @Override
    protected void m_8099_() {
        // super is not called, so the inherited sheep goals are replaced by the shared helper's
        // goals, with speed values 1.0 and 0.8.
        ZombifiedFaunaGoals.registerBasicHostileGoals(this, 1.0D, 0.8D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // super runs first; then both pose flags get a starting value of false.
        f_19804_.m_135372_(ATTACK_POSE, false);
        f_19804_.m_135372_(HURT_POSE, false);
    }

    @Override
    protected SoundEvent m_7515_() {
        // Each sound method returns the mod's variant sound when ENABLE_VARIANT_SOUNDS is true and
        // otherwise falls back to the sheep sound. The config value is read on every call.
        return CommonConfig.ENABLE_VARIANT_SOUNDS.get()
            ? ModSounds.ZOMBIE_SHEEP_IDLE.get()
            : super.m_7515_();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return CommonConfig.ENABLE_VARIANT_SOUNDS.get()
            ? ModSounds.ZOMBIE_SHEEP_HURT.get()
            : super.m_7975_(source);
    }

    @Override
    protected SoundEvent m_5592_() {
        return CommonConfig.ENABLE_VARIANT_SOUNDS.get()
            ? ModSounds.ZOMBIE_SHEEP_DEATH.get()
            : super.m_5592_();
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Pose counters advance one step per m_8107_ call, after the inherited work, and only
        // where m_5776_ is false.
        if (!m_9236_().m_5776_()) {
            tickActionPoses();
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hurt = super.m_7327_(target);
        // Only a hit that super reports as landing starts the headbutt pose; a failed attack
        // leaves both flags untouched.
        if (hurt && !m_9236_().m_5776_()) {
            triggerAttackPose();
        }
        return hurt;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        // The m_21223_ check skips the hurt pose for a hit that leaves nothing above zero, so a
        // lethal hit goes straight to the death clip. triggerHurtPose also refuses while the
        // attack flag is up.
        if (hurt && !m_9236_().m_5776_() && m_21223_() > 0.0F) {
            triggerHurtPose();
        }
        return hurt;
    }

    @Override
    public void m_6667_(DamageSource source) {
        if (!m_9236_().m_5776_()) {
            // Clearing both flags before super leaves no headbutt or hurt flag set during the
            // dying state.
            clearActionPoses();
        }
        super.m_6667_(source);
    }

    // Keeps the body around until the death animation has played, then removes it with the death-particle event.
    @Override
    protected void m_6153_() {
        // f_20919_ rises on every call regardless of the m_5776_ check, and the controller
        // switches to the death clip as soon as it is positive.
        f_20919_++;
        // The m_213877_ check stops the event and the removal from repeating. For example,
        // starting from 0, the 30th call sends byte 60 and removes the entity with KILLED.
        if (!m_9236_().m_5776_() && f_20919_ >= DEATH_ANIMATION_TICKS && !m_213877_()) {
            m_9236_().m_7605_(this, (byte) 60);
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The predicate tests in priority order: a positive f_20919_ wins, then the hurt flag,
        // then the attack flag, then movement. Every branch returns CONTINUE.
        controllers.add(new AnimationController<>(this, "zombie_sheep_controller", CONTROLLER_TRANSITION_TICKS, state -> {
            if (f_20919_ > 0) {
                state.setAnimation(DEATH_ANIMATION);
                return PlayState.CONTINUE;
            }

            if (f_19804_.m_135370_(HURT_POSE)) {
                state.setAnimation(HURT_ANIMATION);
                return PlayState.CONTINUE;
            }

            if (f_19804_.m_135370_(ATTACK_POSE)) {
                state.setAnimation(HEADBUTT_ANIMATION);
                return PlayState.CONTINUE;
            }

            state.setAnimation(getMovementAnimation(state));
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return geoCache;
    }

    @Override
    protected void m_8024_() {
    }

    @Override
    public boolean m_6898_(ItemStack stack) {
        return false;
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    private void triggerAttackPose() {
        // Starting an attack cancels any running hurt pose, so this path never leaves both flags
        // true.
        attackPoseTicks = ATTACK_POSE_TICKS;
        hurtPoseTicks = 0;
        f_19804_.m_135381_(HURT_POSE, false);
        f_19804_.m_135381_(ATTACK_POSE, true);
    }

    private void triggerHurtPose() {
        // Attack takes precedence: while the attack flag is up, a hit neither starts nor restarts
        // the hurt pose. A second hit during a hurt pose resets the count to 9.
        if (f_19804_.m_135370_(ATTACK_POSE)) {
            return;
        }

        hurtPoseTicks = HURT_POSE_TICKS;
        f_19804_.m_135381_(HURT_POSE, true);
    }

    private void tickActionPoses() {
        // A counter already at zero is skipped, so flags reset by clearActionPoses or
        // triggerAttackPose are not written again here.
        if (attackPoseTicks > 0) {
            attackPoseTicks--;
            if (attackPoseTicks <= 0) {
                f_19804_.m_135381_(ATTACK_POSE, false);
            }
        }

        if (hurtPoseTicks > 0) {
            hurtPoseTicks--;
            if (hurtPoseTicks <= 0) {
                f_19804_.m_135381_(HURT_POSE, false);
            }
        }
    }

    private void clearActionPoses() {
        attackPoseTicks = 0;
        hurtPoseTicks = 0;
        f_19804_.m_135381_(ATTACK_POSE, false);
        f_19804_.m_135381_(HURT_POSE, false);
    }

    private RawAnimation getMovementAnimation(AnimationState<ZombieSheepEntity> state) {
        // Picks the walk clip if either GeckoLib reports movement or the squared length of the
        // m_20184_ vector is above the threshold; either test alone is enough.
        double speedSqr = m_20184_().m_165925_();
        return state.isMoving() || speedSqr > WALK_MOTION_THRESHOLD_SQR ? WALK_ANIMATION : IDLE_ANIMATION;
    }
}
