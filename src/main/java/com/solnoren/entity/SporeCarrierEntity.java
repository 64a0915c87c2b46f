/*
 * Drives a flying zombie variant. After its early return, each m_8119_ call advances the cooldown
 * counters, steers toward a point above and beside its m_5448_ target, may drop a contamination
 * cloud near that target through ContaminationCloudManager, and emits periodic spore particles.
 * The synced DROPPING_SPORES flag links this logic to the GeckoLib controller: triggerDropPose
 * writes it true and tickTimers writes it false once dropPoseTicks runs out. Every sound choice
 * depends on CommonConfig.ENABLE_VARIANT_SOUNDS.
 */
package com.solnoren.entity;

import com.solnoren.config.CommonConfig;
import com.solnoren.infection.ContaminationCloudManager;
import com.solnoren.registry.ModSounds;
import com.solnoren.variant.ZombieVariantManager;
import com.solnoren.variant.ZombieVariantType;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Portador Esporico: zombi volador que persigue a su objetivo desde el aire y
 * suelta nubes de esporas mediante ContaminationCloudManager.
 */
public class SporeCarrierEntity extends Zombie implements GeoEntity {
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.spore_carrier.idle_heavy");
    private static final RawAnimation FLY_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.spore_carrier.fly_heavy");
    private static final RawAnimation DROP_SPORES_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.spore_carrier.drop_spores");

    /**
     * Boolean entry registered for this class. m_8097_ defines it as FALSE, and the animation
     * predicate reads it each time it runs.
     */
    private static final EntityDataAccessor<Boolean> DROPPING_SPORES = SynchedEntityData.m_135353_(
            SporeCarrierEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Count of tickTimers calls the drop flag stays true: starting at 34, the 34th decrement
     * reaches 0 and writes false.
     */
    private static final int DROP_POSE_TICKS = 34;
    /**
     * Minimum wait between melee hits issued from updateHeavyAirborneMovement, whether or not the
     * hit lands.
     */
    private static final int MANUAL_ATTACK_COOLDOWN_TICKS = 38;
    /**
     * emitAmbientSpores counts up to this value, then resets, giving one particle burst per 55
     * calls.
     */
    private static final int AMBIENT_SPORE_INTERVAL_TICKS = 55;
    /**
     * Squared distance, about 2.12 blocks, within which the manual melee hit fires.
     */
    private static final double ATTACK_DISTANCE_SQR = 4.5D;
    /** 25 bloques — distancia maxima al objetivo para soltar la nube esporica */
    private static final double CLOUD_DROP_DISTANCE_SQR = 25.0D * 25.0D;

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Remaining ticks of the drop pose; zero means the pose is not active.
     */
    private int dropPoseTicks;
    private int sporeCloudCooldownTicks;
    private int manualAttackCooldownTicks;
    private int ambientSporeTicks;

    public SporeCarrierEntity(EntityType<? extends SporeCarrierEntity> entityType, Level level) {
        super(entityType, level);
        // m_8119_ repeats this call after each super call.
        this.m_20242_(true);
        ZombieVariantManager.storeVariant(this, ZombieVariantType.SPORE_CARRIER);
    }

    /**
     * Starts from the Zombie attribute builder and overrides five of its values.
     */
    public static AttributeSupplier.Builder m_34328_() {
        return Zombie.m_34328_()
                .m_22268_(Attributes.f_22276_, 40.0D)
                .m_22268_(Attributes.f_22281_, 3.5D)
                .m_22268_(Attributes.f_22279_, 0.21D)
                .m_22268_(Attributes.f_22277_, 36.0D)
                .m_22268_(Attributes.f_22278_, 0.20D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DROPPING_SPORES, Boolean.FALSE);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.m_20242_(true);
        // When m_5776_ is true, none of the timer, movement, cloud or particle steps run.
        if (this.m_9236_().m_5776_()) {
            return;
        }

        // Timers run first, so a cooldown that reaches 0 on this tick already allows an attack or
        // cloud in the same call.
        this.tickTimers();
        this.updateHeavyAirborneMovement();
        this.maybeDropSporeCloud();
        this.emitAmbientSpores();
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hurt = super.m_7327_(target);
        // Extra sound and particles follow only a hit that super reports as landed. The custom
        // sound plays at 0.75/1.0, otherwise f_12228_ plays at 0.45/0.62.
        if (hurt && !this.m_9236_().m_5776_()) {
            boolean useCustom = CommonConfig.ENABLE_VARIANT_SOUNDS.get();
            SoundEvent attackSound = useCustom ? ModSounds.SPORE_CARRIER_ATTACK.get() : SoundEvents.f_12228_;
            this.m_9236_().m_5594_(null, this.m_20183_(), attackSound, SoundSource.HOSTILE,
                    useCustom ? 0.75F : 0.45F, useCustom ? 1.0F : 0.62F);
            if (this.m_9236_() instanceof ServerLevel level) {
                level.m_8767_(ParticleTypes.f_175833_, target.m_20185_(),
                        target.m_20186_() + 0.8D, target.m_20189_(), 6, 0.25D, 0.18D, 0.25D, 0.02D);
            }
        }
        return hurt;
    }

    @Override
    public boolean m_142535_(float fallDistance, float damageMultiplier, DamageSource damageSource) {
        // Físicamente suspendida — inmune a fall damage
        return false;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return CommonConfig.ENABLE_VARIANT_SOUNDS.get()
                ? ModSounds.SPORE_CARRIER_HURT.get()
                : super.m_7975_(damageSource);
    }

    @Override
    protected SoundEvent m_5592_() {
        return CommonConfig.ENABLE_VARIANT_SOUNDS.get()
                ? ModSounds.SPORE_CARRIER_DEATH.get()
                : super.m_5592_();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 7 passed here is the GeckoLib transition length in ticks between animations.
        controllers.add(new AnimationController<>(this, "spore_carrier_controller", 7, state -> {
            // The drop pose takes priority over the fly and idle choice.
            if (this.f_19804_.m_135370_(DROPPING_SPORES)) {
                state.setAnimation(DROP_SPORES_ANIMATION);
                return PlayState.CONTINUE;
            }
            state.setAnimation(this.m_20184_().m_165925_() > 0.0015D || !this.m_20096_() ? FLY_ANIMATION : IDLE_ANIMATION);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    private void tickTimers() {
        // Each counter stops at 0 and never goes negative.
        if (this.sporeCloudCooldownTicks > 0) {
            this.sporeCloudCooldownTicks--;
        }
        if (this.manualAttackCooldownTicks > 0) {
            this.manualAttackCooldownTicks--;
        }
        if (this.dropPoseTicks > 0) {
            this.dropPoseTicks--;
            // False is written only on the tick the counter reaches 0, not on every tick while it
            // stays at 0.
            if (this.dropPoseTicks <= 0) {
                this.f_19804_.m_135381_(DROPPING_SPORES, false);
            }
        }
    }

    private void updateHeavyAirborneMovement() {
        LivingEntity target = this.m_5448_();
        // A null target or one whose m_6084_ is false sends the entity to the hover path, so no
        // melee hit can happen.
        if (target == null || !target.m_6084_()) {
            this.hoverWithoutTarget();
            return;
        }

        double distanceSqr = this.m_20280_(target);
        // Swings between -2.4 and 2.4 with a period of about 139.6 units of f_19797_. Adding
        // m_19879_ shifts the phase, so carriers with different values swing out of step.
        double orbit = Math.sin((this.f_19797_ + this.m_19879_()) * 0.045D) * 2.4D;
        // 36 is 6 blocks squared. Beyond that the aim point sits 3.4 above the target, and within
        // it 2.35 above.
        double desiredY = target.m_20186_() + (distanceSqr > 36.0D ? 3.4D : 2.35D);
        // The Z offset is -0.45 times the X offset. With orbit = 2.4, the aim point is x + 2.4, z
        // - 1.08.
        Vec3 toTarget = new Vec3(
                target.m_20185_() + orbit - this.m_20185_(),
                desiredY - this.m_20186_(),
                target.m_20189_() - orbit * 0.45D - this.m_20189_());

        // Steering is skipped when m_82556_ of the offset is at most 0.0001.
        if (toTarget.m_82556_() > 0.0001D) {
            Vec3 direction = toTarget.m_82541_();
            // Moves slower while the drop pose is active: 0.055 instead of 0.095.
            double speed = this.f_19804_.m_135370_(DROPPING_SPORES) ? 0.055D : 0.095D;
            // Vertical speed is limited unevenly. At speed 0.095, straight up gives 0.095, clamped
            // to 0.065; straight down gives -0.095, clamped to -0.055.
            double vertical = clamp(direction.f_82480_ * speed, -0.055D, 0.065D);
            Vec3 desiredMotion = new Vec3(direction.f_82479_ * speed, vertical, direction.f_82481_ * speed);
            // Keeps 0.74 of the current m_20184_ value and adds 0.26 of the desired motion, so the
            // speed approaches the target value over several ticks rather than jumping to it.
            this.m_20256_(this.m_20184_().m_82490_(0.74D).m_82549_(desiredMotion.m_82490_(0.26D)));
            this.f_19812_ = true;
            this.m_21563_().m_24960_(target, 28.0F, 22.0F);
        }

        // While m_20096_ is true, an extra 0.07 upward is added.
        if (this.m_20096_()) {
            this.m_20256_(this.m_20184_().m_82520_(0.0D, 0.07D, 0.0D));
        }

        // distanceSqr was measured before this tick's motion. The cooldown is set before m_7327_,
        // so a missed hit still waits 38 ticks.
        if (distanceSqr <= ATTACK_DISTANCE_SQR && this.manualAttackCooldownTicks <= 0) {
            this.manualAttackCooldownTicks = MANUAL_ATTACK_COOLDOWN_TICKS;
            this.m_7327_(target);
            // Pushes the carrier 0.12 directly away from the target, plus 0.10 upward.
            Vec3 rebound = this.m_20182_().m_82546_(target.m_20182_()).m_82541_().m_82490_(0.12D).m_82520_(0.0D, 0.10D, 0.0D);
            this.m_20256_(this.m_20184_().m_82549_(rebound));
        }
    }

    private void hoverWithoutTarget() {
        double hover = Math.sin(this.f_19797_ * 0.09D) * 0.005D;
        // Shrinks motion to 0.88 horizontally and 0.72 vertically, then adds a sine drift of at
        // most 0.005.
        this.m_20256_(this.m_20184_().m_82542_(0.88D, 0.72D, 0.88D).m_82520_(0.0D, hover, 0.0D));
        if (this.m_20096_()) {
            this.m_20256_(this.m_20184_().m_82520_(0.0D, 0.055D, 0.0D));
        }
    }

    private void maybeDropSporeCloud() {
        // The cooldown is checked first, so the target lookup is skipped while it is still
        // counting down.
        if (this.sporeCloudCooldownTicks > 0 || !(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        LivingEntity target = this.m_5448_();
        // 25 blocks squared is 625, the farthest squared distance at which a cloud is dropped.
        if (target == null || !target.m_6084_() || this.m_20280_(target) > CLOUD_DROP_DISTANCE_SQR) {
            return;
        }

        // Picks a random point on a ring 1.75 to 4.25 blocks from the target, at 0.1 above its
        // m_20186_.
        double angle = this.m_217043_().m_188500_() * Math.PI * 2.0D;
        double distance = 1.75D + this.m_217043_().m_188500_() * 2.5D;
        double cloudX = target.m_20185_() + Math.cos(angle) * distance;
        double cloudZ = target.m_20189_() + Math.sin(angle) * distance;
        boolean placed = ContaminationCloudManager.trySpawnCloud(level,
                cloudX, target.m_20186_() + 0.1D, cloudZ,
                CommonConfig.SPORE_CARRIER_CLOUD_RADIUS.get(),
                CommonConfig.SPORE_CARRIER_CLOUD_DURATION_TICKS.get(), true);
        // The cooldown resets even when placement fails: the config value plus a random extra from
        // m_188503_(90).
        this.sporeCloudCooldownTicks = CommonConfig.SPORE_CARRIER_CLOUD_COOLDOWN_TICKS.get() + this.m_217043_().m_188503_(90);
        // The pose, sound and particles follow only a cloud that was actually placed.
        if (!placed) {
            return;
        }

        this.triggerDropPose();
        boolean useCustom = CommonConfig.ENABLE_VARIANT_SOUNDS.get();
        SoundEvent dropSound = useCustom ? ModSounds.SPORE_CARRIER_DROP.get() : SoundEvents.f_144187_;
        level.m_5594_(null, this.m_20183_(), dropSound, SoundSource.HOSTILE,
                useCustom ? 0.85F : 0.75F, useCustom ? 1.0F : 0.55F);
        level.m_8767_(ParticleTypes.f_175833_, this.m_20185_(), this.m_20186_() + 0.9D, this.m_20189_(),
                14, 0.45D, 0.35D, 0.45D, 0.025D);
    }

    private void emitAmbientSpores() {
        if (!(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // The counter advances only inside a ServerLevel.
        this.ambientSporeTicks++;
        if (this.ambientSporeTicks < AMBIENT_SPORE_INTERVAL_TICKS) {
            return;
        }
        this.ambientSporeTicks = 0;
        level.m_8767_(ParticleTypes.f_175833_, this.m_20185_(), this.m_20186_() + 1.2D, this.m_20189_(),
                5, 0.5D, 0.32D, 0.5D, 0.012D);
    }

    private void triggerDropPose() {
        this.dropPoseTicks = DROP_POSE_TICKS;
        this.f_19804_.m_135381_(DROPPING_SPORES, true);
    }

    /**
     * Limits a value to the range min to max; if min exceeds max, the result is min.
     */
    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
