/*
 * Makes a Pig-based hostile mob whose GeckoLib animation is picked from two SynchedEntityData
 * booleans, ATTACK_POSE and HURT_POSE, plus the death counter f_20919_. A successful m_7327_ call
 * sets the attack pose, and a non-lethal successful m_6469_ call sets the hurt pose. A tick
 * countdown in m_8107_ clears each flag once its time runs out, and m_6667_ clears both. These
 * counters and flags are only written when the level's m_5776_ check is false, and the controller
 * reads the flags. After death, m_6153_ keeps the body for DEATH_ANIMATION_TICKS so the death clip
 * can play, and the config flag picks the custom sounds or the Pig ones.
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
import net.minecraft.world.entity.animal.Pig;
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

public class ZombiePigEntity extends Pig implements ZombifiedAnimal, GeoEntity {

    /**
     * Idle and walk use thenLoop and repeat. Charge, hurt and death use thenPlay and run once, so
     * they rely on the flags being held for their tick windows.
     */
    private static final RawAnimation IDLE_ANIMATION    = RawAnimation.begin().thenLoop("animation.zombie_pig_premium_v1.idle_low");
    private static final RawAnimation WALK_ANIMATION    = RawAnimation.begin().thenLoop("animation.zombie_pig_premium_v1.walk_scuttle");
    private static final RawAnimation CHARGE_ANIMATION  = RawAnimation.begin().thenPlay("animation.zombie_pig_premium_v1.charge_bite");
    private static final RawAnimation HURT_ANIMATION    = RawAnimation.begin().thenPlay("animation.zombie_pig_premium_v1.hurt");
    private static final RawAnimation DEATH_ANIMATION   = RawAnimation.begin().thenPlay("animation.zombie_pig_premium_v1.death");

    /**
     * Both accessors are registered against this class and default to false in m_8097_. The
     * controller reads them, which is why pose state lives in synced data and not just in the int
     * counters.
     */
    private static final EntityDataAccessor<Boolean> ATTACK_POSE = SynchedEntityData.m_135353_(ZombiePigEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HURT_POSE = SynchedEntityData.m_135353_(ZombiePigEntity.class, EntityDataSerializers.f_135035_);

    /**
     * The attack pose is held for 14 countdown ticks, the hurt pose for 9, and the body for 28
     * death ticks. The 3 is the controller's transition length.
     */
    private static final int ATTACK_POSE_TICKS = 14;
    private static final int HURT_POSE_TICKS = 9;
    private static final int DEATH_ANIMATION_TICKS = 28;
    private static final int CONTROLLER_TRANSITION_TICKS = 3;
    /**
     * This compares squared horizontal speed, so the real cutoff is about sqrt(0.000015) ≈ 0.0039
     * per tick.
     */
    private static final double WALK_MOTION_THRESHOLD_SQR = 0.000015D;

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Remaining ticks before the matching flag is cleared. A value of 0 means no countdown is
     * running.
     */
    private int attackPoseTicks;
    private int hurtPoseTicks;

    public ZombiePigEntity(EntityType<? extends ZombiePigEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Starts from Pig's attribute builder and overrides four attributes with 18, 4, 0.27 and 0.10.
     */
    public static AttributeSupplier.Builder m_29503_() {
        return Pig.m_29503_()
                .m_22268_(Attributes.f_22276_, 18.0D)
                .m_22268_(Attributes.f_22281_, 4.0D)
                .m_22268_(Attributes.f_22279_, 0.27D)
                .m_22268_(Attributes.f_22278_, 0.10D);
    }

    /**
     * All goal setup goes through ZombifiedFaunaGoals, with 1.18 and 0.90 as this mob's two tuning
     * values.
     */
    protected void m_8099_() {
        ZombifiedFaunaGoals.registerBasicHostileGoals(this, 1.18D, 0.90D);
    }

    @Override
    protected void m_8097_() {
        // Super is called first so the inherited data entries exist before these two are defined.
        super.m_8097_();
        this.f_19804_.m_135372_(ATTACK_POSE, false);
        this.f_19804_.m_135372_(HURT_POSE, false);
    }

    @Override
    protected SoundEvent m_7515_() {
        // The config is read on every call. When ENABLE_VARIANT_SOUNDS is off, the normal Pig
        // sound is returned, and the hurt and death methods below behave the same way.
        return CommonConfig.ENABLE_VARIANT_SOUNDS.get()
                ? ModSounds.ZOMBIE_PIG_IDLE.get()
                : super.m_7515_();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource src) {
        return CommonConfig.ENABLE_VARIANT_SOUNDS.get()
                ? ModSounds.ZOMBIE_PIG_HURT.get()
                : super.m_7975_(src);
    }

    @Override
    protected SoundEvent m_5592_() {
        return CommonConfig.ENABLE_VARIANT_SOUNDS.get()
                ? ModSounds.ZOMBIE_PIG_DEATH.get()
                : super.m_5592_();
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // The countdown only runs under the same m_5776_ condition that sets the flags, so
        // counters and flags change together.
        if (!this.m_9236_().m_5776_())
            tickActionPoses();
    }

    @Override
    public boolean m_7327_(Entity target) {
        // The pose only starts when the inherited attack reports success, so a miss leaves the
        // current animation alone.
        boolean success = super.m_7327_(target);
        if (success && !this.m_9236_().m_5776_())
            triggerAttackPose();
        return success;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean success = super.m_6469_(source, amount);
        // The health check keeps a killing blow from starting the hurt pose, so death takes over
        // cleanly.
        if (success && !this.m_9236_().m_5776_() && this.m_21223_() > 0.0F)
            triggerHurtPose();
        return success;
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Counters and flags are reset before super so no pose countdown carries on into the death
        // ticks.
        if (!this.m_9236_().m_5776_())
            clearActionPoses();

        super.m_6667_(source);
    }

    // Keeps the corpse around long enough for the death animation before removing it.
    protected void m_6153_() {
        // The counter rises once per call. On the call where it reaches 28, byte 60 is sent to the
        // level and the entity is removed as KILLED. The m_213877_ check stops this from happening
        // twice.
        this.f_20919_++;
        if (!this.m_9236_().m_5776_() && this.f_20919_ >= DEATH_ANIMATION_TICKS && !this.m_213877_()) {
            this.m_9236_().m_7605_(this, (byte) 60);
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    public MobType m_6336_() { return MobType.f_21641_; }

    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Priority runs death, then hurt, then attack, then movement. The trigger methods never
        // leave both pose flags true at once, so hurt and attack do not compete.
        controllers.add(new AnimationController<>(this, "zombie_pig_controller", CONTROLLER_TRANSITION_TICKS, state -> {
            if (this.f_20919_ > 0) {
                state.setAnimation(DEATH_ANIMATION);
                return PlayState.CONTINUE;
            }

            if (this.f_19804_.m_135370_(HURT_POSE)) {
                state.setAnimation(HURT_ANIMATION);
                return PlayState.CONTINUE;
            }

            if (this.f_19804_.m_135370_(ATTACK_POSE)) {
                state.setAnimation(CHARGE_ANIMATION);
                return PlayState.CONTINUE;
            }

            state.setAnimation(getMovementAnimation(state));
            return PlayState.CONTINUE;
        }));
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() { return geoCache; }

    /**
     * Every item stack is refused here, and interaction returns PASS without calling super, so
     * Pig's own handling of both never runs.
     */
    public boolean m_6898_(ItemStack stack) { return false; }

    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /**
     * The attack pose wins over the hurt pose: the hurt counter and flag are cleared so the charge
     * clip shows.
     */
    private void triggerAttackPose() {
        this.attackPoseTicks = ATTACK_POSE_TICKS;
        this.hurtPoseTicks = 0;
        this.f_19804_.m_135381_(HURT_POSE, false);
        this.f_19804_.m_135381_(ATTACK_POSE, true);
    }

    private void triggerHurtPose() {
        // A hit taken while the attack flag is set is ignored, so the charge clip is not cut short
        // by the hurt clip.
        if (this.f_19804_.m_135370_(ATTACK_POSE))
            return;

        this.hurtPoseTicks = HURT_POSE_TICKS;
        this.f_19804_.m_135381_(HURT_POSE, true);
    }

    private void tickActionPoses() {
        // Each counter is decremented on its own, and its flag is cleared on the tick it reaches
        // 0. For example, an attack counter set to 14 clears ATTACK_POSE on the 14th following
        // tick.
        if (this.attackPoseTicks > 0) {
            this.attackPoseTicks--;
            if (this.attackPoseTicks <= 0)
                this.f_19804_.m_135381_(ATTACK_POSE, false);
        }

        if (this.hurtPoseTicks > 0) {
            this.hurtPoseTicks--;
            if (this.hurtPoseTicks <= 0)
                this.f_19804_.m_135381_(HURT_POSE, false);
        }
    }

    /**
     * This is only called from m_6667_. It resets both pose states so only the death animation
     * remains.
     */
    private void clearActionPoses() {
        this.attackPoseTicks = 0;
        this.hurtPoseTicks = 0;
        this.f_19804_.m_135381_(ATTACK_POSE, false);
        this.f_19804_.m_135381_(HURT_POSE, false);
    }

    private RawAnimation getMovementAnimation(AnimationState<ZombiePigEntity> state) {
        // Walk is chosen if either GeckoLib's isMoving or the velocity threshold says the mob is
        // moving. Otherwise idle is chosen.
        double horizontalSpeedSqr = this.m_20184_().m_165925_();
        return state.isMoving() || horizontalSpeedSqr > WALK_MOTION_THRESHOLD_SQR ? WALK_ANIMATION : IDLE_ANIMATION;
    }
}
