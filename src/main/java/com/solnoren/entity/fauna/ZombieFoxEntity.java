/*
 * Turns a Fox into a hostile mob whose GeckoLib animation is driven by two synced boolean flags.
 * Paths guarded by m_5776_ being false set them: a landed m_7327_ starts the bite pose for 13
 * m_8107_ calls, a damaging m_6469_ that leaves m_21223_ above zero starts the hurt pose for 8,
 * tickActionPoses counts both down, and m_6667_ clears them. The controller from
 * registerControllers reads the flags and f_20919_ and picks one animation each time it is
 * evaluated, in the order death, hurt, bite, movement. m_6153_ delays removal until f_20919_
 * reaches 26 so the death animation can play.
 */
package com.solnoren.entity.fauna;

import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModSounds;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ZombieFoxEntity extends Fox implements ZombifiedAnimal, GeoEntity {
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop("animation.zombie_fox_premium_v1.idle_stalk");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin().thenLoop("animation.zombie_fox_premium_v1.walk_stalk");
    private static final RawAnimation RUN_ANIMATION = RawAnimation.begin().thenLoop("animation.zombie_fox_premium_v1.run_bound");
    private static final RawAnimation BITE_ANIMATION = RawAnimation.begin().thenPlay("animation.zombie_fox_premium_v1.bite");
    private static final RawAnimation HURT_ANIMATION = RawAnimation.begin().thenPlay("animation.zombie_fox_premium_v1.hurt");
    private static final RawAnimation DEATH_ANIMATION = RawAnimation.begin().thenPlay("animation.zombie_fox_premium_v1.death");
    /**
     * Stored in f_19804_ so the controller can read them; attackPoseTicks and hurtPoseTicks are
     * plain fields that decide when each entry goes back to false.
     */
    private static final EntityDataAccessor<Boolean> ATTACK_POSE =
            SynchedEntityData.m_135353_(ZombieFoxEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HURT_POSE =
            SynchedEntityData.m_135353_(ZombieFoxEntity.class, EntityDataSerializers.f_135035_);
    /**
     * ATTACK_POSE_TICKS and HURT_POSE_TICKS count m_8107_ calls, DEATH_ANIMATION_TICKS counts
     * m_6153_ calls, and CONTROLLER_TRANSITION_TICKS is the controller's transition length.
     */
    private static final int ATTACK_POSE_TICKS = 13;
    private static final int HURT_POSE_TICKS = 8;
    private static final int DEATH_ANIMATION_TICKS = 26;
    private static final int CONTROLLER_TRANSITION_TICKS = 3;
    /**
     * Squared speeds: above 0.055 (about 0.235) picks the run loop; walking needs more than 1.5E-5
     * (about 0.0039) unless GeckoLib already reports motion.
     */
    private static final double WALK_MOTION_THRESHOLD_SQR = 1.5E-5D;
    private static final double RUN_MOTION_THRESHOLD_SQR = 0.055D;

    /**
     * One cache per instance, handed to GeckoLib through getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    private int attackPoseTicks;
    private int hurtPoseTicks;

    public ZombieFoxEntity(EntityType<? extends ZombieFoxEntity> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder m_28553_() {
        return Fox.m_28553_()
                .m_22268_(Attributes.f_22276_, 12.0D)
                .m_22268_(Attributes.f_22281_, 3.0D)
                .m_22268_(Attributes.f_22279_, 0.38D);
    }

    @Override
    protected void m_8099_() {
        // No super call, so none of the Fox goals are registered, only those from
        // ZombifiedFaunaGoals.
        ZombifiedFaunaGoals.registerBasicHostileGoals(this, 1.32D, 1.10D);
    }

    @Override
    protected void m_8097_() {
        // Both pose entries start false; every other read or write of them relies on their being
        // defined here first.
        super.m_8097_();
        f_19804_.m_135372_(ATTACK_POSE, false);
        f_19804_.m_135372_(HURT_POSE, false);
    }

    @Override
    protected SoundEvent m_7515_() {
        // Each sound getter reads CommonConfig.ENABLE_VARIANT_SOUNDS on every call and falls back
        // to the superclass sound when it is false.
        return CommonConfig.ENABLE_VARIANT_SOUNDS.get() ? ModSounds.ZOMBIE_FOX_IDLE.get() : super.m_7515_();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return CommonConfig.ENABLE_VARIANT_SOUNDS.get() ? ModSounds.ZOMBIE_FOX_HURT.get() : super.m_7975_(source);
    }

    @Override
    protected SoundEvent m_5592_() {
        return CommonConfig.ENABLE_VARIANT_SOUNDS.get() ? ModSounds.ZOMBIE_FOX_DEATH.get() : super.m_5592_();
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // The counters only run where m_5776_ is false, the same condition under which the poses
        // are set.
        if (!m_9236_().m_5776_()) {
            tickActionPoses();
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hurt = super.m_7327_(target);
        // Only a hit the superclass reports as landed starts the bite pose.
        if (hurt && !m_9236_().m_5776_()) {
            triggerAttackPose();
        }
        return hurt;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        // A blow that leaves m_21223_ at zero does not start the hurt pose.
        if (hurt && !m_9236_().m_5776_() && m_21223_() > 0.0F) {
            triggerHurtPose();
        }
        return hurt;
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Clears both poses before the superclass runs so no bite or hurt flag lingers; the death
        // branch of the controller depends on f_20919_, not on these flags.
        if (!m_9236_().m_5776_()) {
            clearActionPoses();
        }
        super.m_6667_(source);
    }

    // Keeps the body around until the death animation has played out.
    @Override
    protected void m_6153_() {
        // Counts up on every call regardless of m_5776_, so the controller sees f_20919_ > 0 and
        // plays the death animation; only where m_5776_ is false is the entity removed, on the
        // 26th call, and the m_213877_ check keeps that from repeating.
        f_20919_++;
        if (!m_9236_().m_5776_() && f_20919_ >= DEATH_ANIMATION_TICKS && !m_213877_()) {
            m_9236_().m_7605_(this, (byte) 60);
            m_142687_(RemovalReason.KILLED);
        }
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "zombie_fox_controller", CONTROLLER_TRANSITION_TICKS, state -> {
            // Order sets priority: death beats hurt, hurt beats bite, and movement decides only
            // when no flag is set.
            if (f_20919_ > 0) {
                state.setAnimation(DEATH_ANIMATION);
                return PlayState.CONTINUE;
            }
            if (f_19804_.m_135370_(HURT_POSE)) {
                state.setAnimation(HURT_ANIMATION);
                return PlayState.CONTINUE;
            }
            if (f_19804_.m_135370_(ATTACK_POSE)) {
                state.setAnimation(BITE_ANIMATION);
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
    @Nullable
    public SpawnGroupData m_6518_(
            ServerLevelAccessor level,
            DifficultyInstance difficulty,
            MobSpawnType reason,
            @Nullable SpawnGroupData spawnData,
            @Nullable CompoundTag dataTag
    ) {
        // Returns spawnData as given without calling the superclass, so none of the Fox spawn
        // setup runs.
        return spawnData;
    }

    @Override
    public boolean m_6898_(ItemStack stack) {
        // Returns false for every stack, and m_6071_ below returns PASS for every player and hand.
        return false;
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    private void triggerAttackPose() {
        attackPoseTicks = ATTACK_POSE_TICKS;
        hurtPoseTicks = 0;
        f_19804_.m_135381_(HURT_POSE, false);
        f_19804_.m_135381_(ATTACK_POSE, true);
    }

    private void triggerHurtPose() {
        // The bite outranks the hurt pose: a hurt trigger during a bite is ignored, while
        // triggerAttackPose cancels any running hurt pose.
        if (f_19804_.m_135370_(ATTACK_POSE)) {
            return;
        }
        hurtPoseTicks = HURT_POSE_TICKS;
        f_19804_.m_135381_(HURT_POSE, true);
    }

    private void tickActionPoses() {
        // Each flag is cleared on the call where its counter hits zero; after triggerAttackPose
        // sets 13, the 13th call clears ATTACK_POSE.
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

    private RawAnimation getMovementAnimation(AnimationState<ZombieFoxEntity> state) {
        // Example: speedSqr 0.06 gives RUN; 0.01 gives WALK even if state.isMoving() is false;
        // IDLE needs both no reported motion and speedSqr at most 1.5E-5.
        double speedSqr = m_20184_().m_165925_();
        if (speedSqr > RUN_MOTION_THRESHOLD_SQR) {
            return RUN_ANIMATION;
        }
        if (!state.isMoving() && !(speedSqr > WALK_MOTION_THRESHOLD_SQR)) {
            return IDLE_ANIMATION;
        }
        return WALK_ANIMATION;
    }
}
