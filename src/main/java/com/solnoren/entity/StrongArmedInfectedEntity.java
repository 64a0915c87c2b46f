/*
 * Gives a zombie an animation driven entirely by GeckoLib keyframes, including a heavy-swing
 * animation that follows each successful melee hit. A hit in m_7327_ raises a synced boolean pose
 * flag and starts an 18-tick counter. m_8119_ counts that counter down and lowers the flag when it
 * reaches zero. The animation controller reads only the synced flag, so it can choose heavy swing
 * over walk or idle without seeing the counter. The constructor records the variant with
 * ZombieVariantManager, and m_34328_ supplies this zombie's attribute values.
 */
package com.solnoren.entity;

import com.solnoren.registry.ModSounds;
import com.solnoren.variant.ZombieVariantManager;
import com.solnoren.variant.ZombieVariantType;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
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
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Zombie Brazo Fuerte.
 *
 * - No anima su melee desde vanilla; todas las animaciones son keyframes de GeckoLib.
 */
public class StrongArmedInfectedEntity extends Zombie implements GeoEntity {

    private static final RawAnimation IDLE_ANIMATION =
            RawAnimation.begin().thenLoop("animation.strong_armed_infected.idle");

    private static final RawAnimation WALK_ANIMATION =
            RawAnimation.begin().thenLoop("animation.strong_armed_infected.walk");

    private static final RawAnimation HEAVY_SWING_ANIMATION =
            RawAnimation.begin().thenPlay("animation.strong_armed_infected.heavy_swing");

    /**
     * Boolean entry in the entity's synced data. It is the only state the animation controller
     * reads to choose the heavy swing; heavySwingTicks itself is never synced.
     */
    private static final EntityDataAccessor<Boolean> HEAVY_SWING_POSE =
            SynchedEntityData.m_135353_(StrongArmedInfectedEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Length of the heavy-swing pose. Every hit restarts the counter at this value, so two hits
     * less than 18 ticks apart extend one pose rather than stacking two.
     */
    private static final int HEAVY_SWING_TICKS = 18; // 0.9s

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Remaining ticks of the heavy-swing pose. Zero means no pose is pending, and it only changes
     * where the level's m_5776_ check is false.
     */
    private int heavySwingTicks;

    public StrongArmedInfectedEntity(EntityType<? extends StrongArmedInfectedEntity> entityType, Level level) {
        super(entityType, level);
        // Tags every instance as STRONG_ARMED_INFECTED with the variant manager as soon as it is
        // built.
        ZombieVariantManager.storeVariant(this, ZombieVariantType.STRONG_ARMED_INFECTED);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Adds the heavy-swing flag after the parent's own entries, with false as its starting
        // value.
        this.f_19804_.m_135372_(HEAVY_SWING_POSE, false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The countdown runs only where m_5776_ is false and only while a swing is pending, so an
        // entity that is not swinging does no work here.
        if (!this.m_9236_().m_5776_() && heavySwingTicks > 0) {
            heavySwingTicks--;
            // Lowering the flag at zero is what ends the animation. For example, a hit sets 18,
            // and 18 calls later the flag drops back to false.
            if (heavySwingTicks <= 0) {
                this.f_19804_.m_135381_(HEAVY_SWING_POSE, false);
            }
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        // The parent's result decides everything here. Effects fire only on a hit that counted,
        // and the same value is returned unchanged.
        boolean hurt = super.m_7327_(target);
        if (hurt && !this.m_9236_().m_5776_()) {
            triggerHeavySwing();

            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                // Eight particles spread around the target, lifted 0.65 above its position.
                serverLevel.m_8767_(ParticleTypes.f_123759_,
                        target.m_20185_(), target.m_20186_() + 0.65D, target.m_20189_(),
                        8, 0.35D, 0.20D, 0.35D, 0.02D);
                // Plays the slam sound at the attacker's position, at volume 0.85 and a low pitch
                // of 0.55.
                serverLevel.m_5594_(null, this.m_20183_(),
                        ModSounds.STRONG_ARMED_SLAM.get(), SoundSource.HOSTILE, 0.85F, 0.55F);
            }
        }
        return hurt;
    }

    @Override
    protected SoundEvent m_7515_() {
        return ModSounds.STRONG_ARMED_IDLE.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return ModSounds.STRONG_ARMED_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.STRONG_ARMED_DEATH.get();
    }

    /**
     * Starts from the parent zombie's attribute builder and overrides seven of its values.
     */
    public static AttributeSupplier.Builder m_34328_() {
        return Zombie.m_34328_()
                .m_22268_(Attributes.f_22276_, 34.0D)
                .m_22268_(Attributes.f_22281_, 5.5D)
                .m_22268_(Attributes.f_22279_, 0.21D)
                .m_22268_(Attributes.f_22277_, 26.0D)
                .m_22268_(Attributes.f_22278_, 0.30D)
                .m_22268_(Attributes.f_22284_, 4.0D)
                .m_22268_(Attributes.f_22285_, 2.0D);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Blends between animations over 7 ticks. Heavy swing wins while the synced flag is set;
        // otherwise GeckoLib's movement check picks walk or idle.
        controllers.add(new AnimationController<>(this, "strong_armed_controller", 7, state -> {
            if (isHeavySwingPoseActive()) {
                state.setAnimation(HEAVY_SWING_ANIMATION);
                return PlayState.CONTINUE;
            }

            state.setAnimation(state.isMoving() ? WALK_ANIMATION : IDLE_ANIMATION);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return geoCache;
    }

    /**
     * Sets the counter and the flag together so they stay in step. Calling it again mid-swing
     * restarts the full 18 ticks.
     */
    private void triggerHeavySwing() {
        heavySwingTicks = HEAVY_SWING_TICKS;
        this.f_19804_.m_135381_(HEAVY_SWING_POSE, true);
    }

    private boolean isHeavySwingPoseActive() {
        return this.f_19804_.m_135370_(HEAVY_SWING_POSE);
    }
}
