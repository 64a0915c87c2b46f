/*
 * Defines a zombie variant with its own stats, sounds and GeckoLib animations, and records it with
 * ZombieVariantManager when constructed. On each tick where m_5776_ is false, it counts toward a
 * periodic spore particle burst above its head. A landed hit plays a fungal attack sound. The
 * animation controller reads f_20911_ to pick the attack clip, and otherwise chooses walk or idle
 * by movement.
 */
package com.solnoren.entity;

import com.solnoren.registry.ModSounds;
import com.solnoren.variant.ZombieVariantManager;
import com.solnoren.variant.ZombieVariantType;

import net.minecraft.core.particles.ParticleTypes;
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

public class FungalHeadInfectedEntity extends Zombie implements GeoEntity {
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.fungal_head_infected.idle");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.fungal_head_infected.walk");
    private static final RawAnimation ATTACK_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.fungal_head_infected.attack");

    /**
     * Ticks between spore bursts; at 20 ticks per second this is 2.4 seconds.
     */
    private static final int SPORE_WARNING_INTERVAL_TICKS = 48;

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Counts ticks since the last burst; only emitOccasionalSpores reads or writes it.
     */
    private int sporeWarningTicks;

    public FungalHeadInfectedEntity(EntityType<? extends FungalHeadInfectedEntity> entityType, Level level) {
        super(entityType, level);
        // Stores the variant tag inside the constructor, so every instance carries
        // FUNGAL_HEAD_INFECTED however it is created.
        ZombieVariantManager.storeVariant(this, ZombieVariantType.FUNGAL_HEAD_INFECTED);
    }

    public static AttributeSupplier.Builder m_34328_() {
        // Starts from the inherited Zombie builder and overrides five of its values.
        return Zombie.m_34328_()
                .m_22268_(Attributes.f_22276_, 24.0D)
                .m_22268_(Attributes.f_22281_, 3.5D)
                .m_22268_(Attributes.f_22279_, 0.22D)
                .m_22268_(Attributes.f_22277_, 24.0D)
                .m_22268_(Attributes.f_22278_, 0.05D);
    }

    @Override
    public void m_8119_() {
        // The inherited tick runs first, and the spore counter advances after it.
        super.m_8119_();
        if (!this.m_9236_().m_5776_()) {
            emitOccasionalSpores();
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        // The sound plays only when the inherited attack reports a hit.
        boolean attacked = super.m_7327_(target);
        if (attacked && !this.m_9236_().m_5776_()) {
            this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.FUNGAL_ATTACK.get(), SoundSource.HOSTILE,
                    0.72F, 0.82F);
        }
        return attacked;
    }

    @Override
    protected SoundEvent m_7515_() {
        return ModSounds.FUNGAL_IDLE.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return ModSounds.FUNGAL_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.FUNGAL_DEATH.get();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Blends over seven ticks between clips; the attack clip plays once per trigger while walk
        // and idle loop.
        controllers.add(new AnimationController<>(this, "fungal_head_controller", 7, state -> {
            // f_20911_ takes priority, so the attack clip shows even while moving.
            if (this.f_20911_) {
                state.setAnimation(ATTACK_ANIMATION);
                return PlayState.CONTINUE;
            }

            state.setAnimation(state.isMoving() ? WALK_ANIMATION : IDLE_ANIMATION);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    private void emitOccasionalSpores() {
        this.sporeWarningTicks++;
        // Returns early until the counter reaches 48. After the 48th increment it resets to 0 and
        // sends 4 particles 1.35 above the base position, spread 0.25, 0.20 and 0.25, with speed
        // 0.01.
        if (this.sporeWarningTicks < SPORE_WARNING_INTERVAL_TICKS || !(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        this.sporeWarningTicks = 0;
        serverLevel.m_8767_(ParticleTypes.f_175833_, this.m_20185_(), this.m_20186_() + 1.35D, this.m_20189_(),
                4, 0.25D, 0.20D, 0.25D, 0.01D);
    }
}
