/*
 * Defines a terminal-stage infected variant that leaves a trail of particles, sets its melee
 * targets on fire, and ignores one tagged category of damage. Its evolution stage is pinned: both
 * the constructor and the refresh override set stage 5, so the base class cannot move it.
 */
package com.solnoren.entity;

import com.solnoren.evolution.InfectionEvolutionStage;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;

public class LavaInfectedEntity extends EvolvedInfectedEntity {
    public LavaInfectedEntity(EntityType<? extends LavaInfectedEntity> entityType, Level level) {
        super(entityType, level);
        // Experience dropped on death.
        this.f_21364_ = 18;
        setEvolutionStage(InfectionEvolutionStage.STAGE_5_TERMINAL);
    }

    /**
     * Attribute builder that starts from the zombie defaults and overrides six of them, including
     * 72 max health.
     */
    public static AttributeSupplier.Builder m_34328_() {
        return Zombie.m_34328_()
                .m_22268_(Attributes.f_22276_, 72.0D)
                .m_22268_(Attributes.f_22281_, 7.0D)
                .m_22268_(Attributes.f_22279_, 0.255D)
                .m_22268_(Attributes.f_22277_, 34.0D)
                .m_22268_(Attributes.f_22278_, 0.35D)
                .m_22268_(Attributes.f_22284_, 4.0D);
    }

    @Override
    public void refreshEvolutionStage() {
        // Ignores whatever the base class would compute and keeps the stage at terminal.
        setEvolutionStage(InfectionEvolutionStage.STAGE_5_TERMINAL);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();

        // Emits two particles every 12 ticks, on the server only.
        if (!this.m_9236_().m_5776_() && this.f_19797_ % 12 == 0) {
            if (this.m_9236_() instanceof net.minecraft.server.level.ServerLevel level) {
                level.m_8767_(ParticleTypes.f_123744_, this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(), 2,
                        0.25D, 0.35D, 0.25D, 0.01D);
            }
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hurt = super.m_7327_(target);
        if (hurt && !this.m_9236_().m_5776_()) {
            // Sets a successful hit's target on fire for 6 seconds and plays a hiss with a small
            // burst at the target.
            target.m_20254_(6);
            if (this.m_9236_() instanceof net.minecraft.server.level.ServerLevel level) {
                level.m_5594_(null, this.m_20183_(), SoundEvents.f_11704_, net.minecraft.sounds.SoundSource.HOSTILE, 0.55F, 0.65F);
                level.m_8767_(ParticleTypes.f_123756_, target.m_20185_(), target.m_20186_() + 0.6D, target.m_20189_(), 4,
                        0.2D, 0.18D, 0.2D, 0.02D);
            }
        }
        return hurt;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage carrying this damage-type tag is rejected before any base handling, so it causes
        // no hurt effects.
        if (source.m_269533_(DamageTypeTags.f_268745_)) {
            return false;
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public Component m_7755_() {
        // A custom name takes priority. Otherwise the name comes from this translation key.
        Component customName = m_7770_();
        return customName != null ? customName : Component.m_237115_("entity.noches_muertas.lava_infected");
    }
}
