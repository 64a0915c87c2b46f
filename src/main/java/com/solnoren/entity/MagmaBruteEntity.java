/*
 * Defines a heavier lava-infected mob fixed at the terminal evolution stage, with stats built by
 * overriding six zombie base attributes. On the server it gives off a few particles every 16
 * ticks. On death it first releases a pulse that damages, ignites and knocks back nearby living
 * entities, sparing any lava-infected mob, and only then runs the inherited death logic. A custom
 * name takes priority over its translation key.
 */
package com.solnoren.entity;

import com.solnoren.evolution.InfectionEvolutionStage;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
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
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class MagmaBruteEntity extends LavaInfectedEntity {

    public MagmaBruteEntity(EntityType<? extends MagmaBruteEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 34;
        setEvolutionStage(InfectionEvolutionStage.STAGE_5_TERMINAL);
    }

    public static AttributeSupplier.Builder m_34328_() {
        // Starts from the zombie attribute set and overrides six values; this static method hides
        // the parent's version of the same name, so calls through this class get these values.
        return Zombie.m_34328_()
                .m_22268_(Attributes.f_22276_, 145.0D)
                .m_22268_(Attributes.f_22281_, 11.0D)
                .m_22268_(Attributes.f_22279_, 0.205D)
                .m_22268_(Attributes.f_22277_, 38.0D)
                .m_22268_(Attributes.f_22278_, 0.82D)
                .m_22268_(Attributes.f_22284_, 9.0D);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Runs only on the server and only every 16th tick, which keeps the particle count low.
        if (!this.m_9236_().m_5776_() && this.f_19797_ % 16 == 0 && this.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123756_, this.m_20185_(), this.m_20186_() + 0.35D, this.m_20189_(), 3, 0.35D, 0.18D, 0.35D, 0.01D);
        }
    }

    @Override
    public void m_6667_(DamageSource cause) {
        // The pulse fires before the inherited death handling runs.
        if (!this.m_9236_().m_5776_() && this.m_9236_() instanceof ServerLevel level) {
            deathPulse(level);
        }
        super.m_6667_(cause);
    }

    private void deathPulse(ServerLevel level) {
        // The hit area is the mob's box grown by 4 blocks on each horizontal side and 1.4
        // vertically.
        AABB area = this.m_20191_().m_82377_(4.0D, 1.4D, 4.0D);
        for (LivingEntity victim : level.m_6443_(LivingEntity.class, area, this::canPulseHit)) {
            victim.m_6469_(level.m_269111_().m_269333_(this), 6.0F);
            victim.m_20254_(5);
            Vec3 push = victim.m_20182_().m_82546_(this.m_20182_());
            // A victim standing almost exactly on the brute (squared offset at most 0.001) takes
            // damage and fire but no push, because normalizing a near-zero vector has no usable
            // direction.
            if (push.m_82556_() > 1.0E-3D) {
                Vec3 dir = push.m_82541_();
                // The push is 0.8 along the horizontal direction away from the brute plus a fixed
                // 0.35 upward, whatever the distance.
                victim.m_5997_(dir.f_82479_ * 0.8D, 0.35D, dir.f_82481_ * 0.8D);
                victim.f_19864_ = true;
            }
        }
        level.m_5594_(null, this.m_20183_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 0.85F, 0.75F);
        level.m_8767_(ParticleTypes.f_123744_, this.m_20185_(), this.m_20186_() + 0.85D, this.m_20189_(), 34, 1.2D, 0.55D, 1.2D, 0.055D);
        level.m_8767_(ParticleTypes.f_123756_, this.m_20185_(), this.m_20186_() + 0.55D, this.m_20189_(), 14, 0.85D, 0.32D, 0.85D, 0.025D);
    }

    private boolean canPulseHit(Entity target) {
        if (!(target instanceof LivingEntity living) || !living.m_6084_() || living == this) {
            return false;
        }
        // Excludes every lava-infected mob, including other brutes, so a death never harms its own
        // kind.
        return !(target instanceof LavaInfectedEntity);
    }

    @Override
    public Component m_7755_() {
        Component custom = this.m_7770_();
        return custom != null ? custom : Component.m_237115_("entity.noches_muertas.magma_brute");
    }
}
