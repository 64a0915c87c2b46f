/*
 * Defines a terminal-stage lava-infected mob whose attributes start from the zombie baseline with
 * six overrides. On the server it emits a particle burst on every tenth f_19797_ value. Each
 * landed melee hit applies two timed effects to a living target and plays a sound and particles.
 * Its display name falls back to a fixed translation key unless a custom name is set.
 */
package com.solnoren.entity;

import com.solnoren.evolution.InfectionEvolutionStage;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;

public class AshStalkerEntity extends LavaInfectedEntity {

    public AshStalkerEntity(EntityType<? extends AshStalkerEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 22;
        // The stage is fixed at construction, and nothing in this class changes it afterwards.
        this.setEvolutionStage(InfectionEvolutionStage.STAGE_5_TERMINAL);
    }

    /**
     * Starts from Zombie.m_34328_() so every zombie attribute is present, then each m_22268_ call
     * replaces one of six with this mob's own value.
     */
    public static AttributeSupplier.Builder m_34328_() {
        return Zombie.m_34328_()
            .m_22268_(Attributes.f_22276_, 58.0D)
            .m_22268_(Attributes.f_22281_, 6.0D)
            .m_22268_(Attributes.f_22279_, 0.315D)
            .m_22268_(Attributes.f_22277_, 42.0D)
            .m_22268_(Attributes.f_22278_, 0.18D)
            .m_22268_(Attributes.f_22284_, 2.0D);
    }

    @Override
    public void m_8107_() {
        // super runs first, so the inherited logic always happens; the m_5776_ return below only
        // skips the particle step.
        super.m_8107_();
        if (this.m_9236_().m_5776_()) return;

        // The modulo limits the burst to one call in ten, and the ServerLevel pattern binds level
        // for the m_8767_ call.
        if (this.f_19797_ % 10 == 0 && this.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(
                ParticleTypes.f_123783_,
                this.m_20185_(),
                this.m_20186_() + 1.15,
                this.m_20189_(),
                5,
                0.28,
                0.42,
                0.28,
                0.02
            );
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        // super decides whether the hit landed, and its result is returned unchanged, so the extra
        // effects never alter the hit outcome.
        boolean hit = super.m_7327_(target);
        // The extra effects need all three conditions: a landed hit, a LivingEntity target (other
        // entities get nothing) and m_5776_ false.
        if (hit && target instanceof LivingEntity living && !this.m_9236_().m_5776_()) {
            // MobEffectInstance takes the effect, a duration in ticks, an amplifier and three
            // flags: 90 ticks at amplifier 0 here, and 80 ticks on the next line.
            living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 90, 0, true, true, true));
            living.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 80, 0, true, true, true));

            if (this.m_9236_() instanceof ServerLevel level) {
                // The sound plays at this mob's block position, while the particles on the next
                // line are placed on the target.
                level.m_5594_(null, this.m_20183_(), SoundEvents.f_12331_, SoundSource.HOSTILE, 0.65F, 0.55F);
                level.m_8767_(ParticleTypes.f_123755_, target.m_20185_(), target.m_20186_() + 0.75, target.m_20189_(), 8, 0.25, 0.25, 0.25, 0.015);
            }
        }
        return hit;
    }

    @Override
    public net.minecraft.network.chat.Component m_7755_() {
        net.minecraft.network.chat.Component custom = this.m_7770_();
        // A custom name from m_7770_ takes priority; otherwise the fixed translation key is used.
        return custom != null ? custom : net.minecraft.network.chat.Component.m_237115_("entity.noches_muertas.ash_stalker");
    }
}
