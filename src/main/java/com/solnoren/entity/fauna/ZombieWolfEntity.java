/*
 * A wolf subclass made hostile and non-interactive, which drives one GeckoLib animation controller
 * from two synced boolean poses. Attack and damage overrides set a pose flag together with a
 * server-side countdown. m_8107_ counts those down and clears each flag when its counter reaches
 * zero; when f_19797_ is a multiple of 40 it also hands this wolf's target to nearby pack mates.
 * The controller picks a clip in fixed priority: death while f_20919_ is positive, then hurt, then
 * bite, then a movement clip chosen by squared speed.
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ZombieWolfEntity extends Wolf implements ZombifiedAnimal, GeoEntity {
    /**
     * The idle, walk and run clips loop while selected; bite, hurt and death use thenPlay, so each
     * plays through once rather than repeating.
     */
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.zombie_wolf_premium_v1.idle_stalk");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.zombie_wolf_premium_v1.walk_limp");
    private static final RawAnimation RUN_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.zombie_wolf_premium_v1.run_pounce");
    private static final RawAnimation BITE_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.zombie_wolf_premium_v1.bite");
    private static final RawAnimation HURT_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.zombie_wolf_premium_v1.hurt");
    private static final RawAnimation DEATH_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.zombie_wolf_premium_v1.death");
    /**
     * Both pose flags live in the synced entity data, so the side running the controller sees
     * poses that only the side advancing the counters sets; both start false in m_8097_.
     */
    private static final EntityDataAccessor<Boolean> ATTACK_POSE = SynchedEntityData.m_135353_(
            ZombieWolfEntity.class,
            EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HURT_POSE = SynchedEntityData.m_135353_(
            ZombieWolfEntity.class,
            EntityDataSerializers.f_135035_);
    /**
     * Extra reach added on each horizontal side of this wolf's box when searching for pack mates;
     * the vertical reach is a fixed 6.
     */
    private static final double PACK_ASSIST_RADIUS = 14.0D;
    /**
     * Pose lengths count calls to tickActionPoses: a bite pose lasts 16 of them and a hurt pose
     * 10.
     */
    private static final int ATTACK_POSE_TICKS = 16;
    private static final int HURT_POSE_TICKS = 10;
    /**
     * The entity is removed once f_20919_ reaches this value, which gives the death clip this many
     * calls to play.
     */
    private static final int DEATH_ANIMATION_TICKS = 30;
    private static final int CONTROLLER_TRANSITION_TICKS = 3;
    /**
     * Compared against the squared value from m_165925_. For example, a speed of 0.3 squares to
     * 0.09, which is under 0.095, so the wolf walks instead of running.
     */
    private static final double WALK_MOTION_THRESHOLD_SQR = 0.000015D;
    private static final double RUN_MOTION_THRESHOLD_SQR = 0.095D;

    /**
     * Per-instance GeckoLib animation state, handed back by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Server-side countdowns behind the two synced flags; a flag is cleared when its counter drops
     * to zero.
     */
    private int attackPoseTicks;
    private int hurtPoseTicks;

    public ZombieWolfEntity(EntityType<? extends ZombieWolfEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Builds on the Wolf builder, so attributes not listed keep the parent's values while four are
     * overridden with fixed numbers.
     */
    public static AttributeSupplier.Builder m_30425_() {
        return Wolf.m_30425_()
                .m_22268_(Attributes.f_22276_, 24.0D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22279_, 0.30D)
                .m_22268_(Attributes.f_22278_, 0.12D);
    }

    @Override
    protected void m_8099_() {
        // Super is not called, so the parent's goal registration does not run and only the shared
        // hostile set is used, at attack speed 1.12 and stroll speed 0.85.
        ZombifiedFaunaGoals.registerBasicHostileGoals(this, 1.12D, 0.85D);
    }

    @Override
    protected void m_8097_() {
        // Calling super keeps the parent's data entries defined before the two pose flags are
        // added.
        super.m_8097_();
        this.f_19804_.m_135372_(ATTACK_POSE, false);
        this.f_19804_.m_135372_(HURT_POSE, false);
    }

    @Override
    protected SoundEvent m_7515_() {
        // The config value is read on every call, so toggling variant sounds switches between the
        // mod sound and the parent's without respawning.
        return CommonConfig.ENABLE_VARIANT_SOUNDS.get()
                ? ModSounds.ZOMBIE_WOLF_IDLE.get()
                : super.m_7515_();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return CommonConfig.ENABLE_VARIANT_SOUNDS.get()
                ? ModSounds.ZOMBIE_WOLF_HURT.get()
                : super.m_7975_(damageSource);
    }

    @Override
    protected SoundEvent m_5592_() {
        return CommonConfig.ENABLE_VARIANT_SOUNDS.get()
                ? ModSounds.ZOMBIE_WOLF_DEATH.get()
                : super.m_5592_();
    }

    public boolean m_21660_() {
        return true;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Pose counters advance only when m_5776_() is false, so a single side owns them and the
        // other side sees only the synced flags.
        if (!this.m_9236_().m_5776_()) {
            this.tickActionPoses();
        }
        // The pack alert runs on one call in forty, and only while a target is held, which limits
        // how often the area search runs.
        if (!this.m_9236_().m_5776_() && this.f_19797_ % 40 == 0 && this.m_5448_() != null) {
            this.alertNearbyPack(this.m_5448_());
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        // The bite pose starts only when the parent call returns true, so a failed attack shows no
        // bite.
        boolean hurt = super.m_7327_(target);
        if (hurt && !this.m_9236_().m_5776_()) {
            this.triggerAttackPose();
        }
        return hurt;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        // The m_21223_() > 0 check skips the hurt pose when that value has fallen to zero or
        // below.
        if (hurt && !this.m_9236_().m_5776_() && this.m_21223_() > 0.0F) {
            this.triggerHurtPose();
        }
        return hurt;
    }

    @Override
    public void m_6667_(DamageSource damageSource) {
        if (!this.m_9236_().m_5776_()) {
            // Both counters and flags are reset before delegating, so no bite or hurt flag stays
            // set once the death sequence begins.
            this.clearActionPoses();
        }
        super.m_6667_(damageSource);
    }

    @Override
    protected void m_6153_() {
        // The counter is incremented on both sides because the controller reads it to pick the
        // death clip; only the server removes the entity.
        this.f_20919_++;
        // The m_213877_() check stops the event and the removal from repeating on later calls
        // after the count reaches 30.
        if (!this.m_9236_().m_5776_() && this.f_20919_ >= DEATH_ANIMATION_TICKS && !this.m_213877_()) {
            this.m_9236_().m_7605_(this, (byte) 60);
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A 3-tick transition blends between clips. Every branch returns CONTINUE, so the
        // controller never stops. Death is checked first so that it wins over any pose flag still
        // set.
        controllers.add(new AnimationController<>(this, "zombie_wolf_controller", CONTROLLER_TRANSITION_TICKS, state -> {
            if (this.f_20919_ > 0) {
                state.setAnimation(DEATH_ANIMATION);
                return PlayState.CONTINUE;
            }
            if (this.f_19804_.m_135370_(HURT_POSE)) {
                state.setAnimation(HURT_ANIMATION);
                return PlayState.CONTINUE;
            }
            if (this.f_19804_.m_135370_(ATTACK_POSE)) {
                state.setAnimation(BITE_ANIMATION);
                return PlayState.CONTINUE;
            }
            state.setAnimation(this.getMovementAnimation(state));
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    private void alertNearbyPack(LivingEntity target) {
        // The search box is this wolf's own box grown by PACK_ASSIST_RADIUS across and by 6
        // vertically.
        AABB area = this.m_20191_().m_82377_(PACK_ASSIST_RADIUS, 6.0D, PACK_ASSIST_RADIUS);
        for (ZombieWolfEntity wolf : this.m_9236_().m_45976_(ZombieWolfEntity.class, area)) {
            // The query returns the caller too, hence the identity check; wolves that already hold
            // a target keep it instead of being redirected.
            if (wolf != this && wolf.m_6084_() && wolf.m_5448_() == null) {
                wolf.m_6710_(target);
            }
        }
    }

    @Override
    public boolean m_6898_(ItemStack stack) {
        return false;
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /**
     * A bite takes over a running hurt pose: hurt is cleared so the controller's earlier hurt
     * check cannot mask the bite.
     */
    private void triggerAttackPose() {
        this.attackPoseTicks = ATTACK_POSE_TICKS;
        this.hurtPoseTicks = 0;
        this.f_19804_.m_135381_(HURT_POSE, false);
        this.f_19804_.m_135381_(ATTACK_POSE, true);
    }

    private void triggerHurtPose() {
        // Hurt never interrupts a bite; a hit during the 16-call bite pose leaves only the attack
        // flag set.
        if (this.f_19804_.m_135370_(ATTACK_POSE)) {
            return;
        }
        this.hurtPoseTicks = HURT_POSE_TICKS;
        this.f_19804_.m_135381_(HURT_POSE, true);
    }

    private void tickActionPoses() {
        // Each counter clears only its own flag. For example, a hurt pose set to 10 is cleared on
        // the tenth call after it was set.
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

    private void clearActionPoses() {
        this.attackPoseTicks = 0;
        this.hurtPoseTicks = 0;
        this.f_19804_.m_135381_(ATTACK_POSE, false);
        this.f_19804_.m_135381_(HURT_POSE, false);
    }

    private RawAnimation getMovementAnimation(AnimationState<ZombieWolfEntity> state) {
        // Run wins when the value exceeds 0.095. Otherwise GeckoLib's isMoving, or any value above
        // 0.000015, selects walk, so a slight drift still limps instead of idling.
        double speedSqr = this.m_20184_().m_165925_();
        if (speedSqr > RUN_MOTION_THRESHOLD_SQR) {
            return RUN_ANIMATION;
        }
        if (state.isMoving() || speedSqr > WALK_MOTION_THRESHOLD_SQR) {
            return WALK_ANIMATION;
        }
        return IDLE_ANIMATION;
    }
}
