/*
 * Defines a terminal-stage lava-infected mob that scatters thermal scar blocks around itself and
 * its victims. On the server it emits particles on every twelfth f_19797_ value and, on every
 * seventieth, rolls a config chance to place a scar near itself when its target is close. Landed
 * hits apply two timed effects and may roll a second config chance to scar near the target. Death
 * runs a config-set number of scar attempts before the inherited death handling. All placement
 * goes through tryPlaceThermalScar, which puts down at most one block per call.
 */
package com.solnoren.entity;

import com.solnoren.config.CommonConfig;
import com.solnoren.evolution.InfectionEvolutionStage;
import com.solnoren.registry.ModBlocks;
import com.solnoren.world.NetherDefenseHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlisterCrawlerEntity extends LavaInfectedEntity {

    public BlisterCrawlerEntity(EntityType<? extends BlisterCrawlerEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 18;
        this.setEvolutionStage(InfectionEvolutionStage.STAGE_5_TERMINAL);
    }

    /**
     * Uses the same zombie baseline as the other variants, with six values overridden by m_22268_.
     */
    public static AttributeSupplier.Builder m_34328_() {
        return Zombie.m_34328_()
            .m_22268_(Attributes.f_22276_, 46.0D)
            .m_22268_(Attributes.f_22281_, 5.5D)
            .m_22268_(Attributes.f_22279_, 0.275D)
            .m_22268_(Attributes.f_22277_, 36.0D)
            .m_22268_(Attributes.f_22278_, 0.28D)
            .m_22268_(Attributes.f_22284_, 3.0D);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Both checks share one early return, and the pattern binds level for every step below;
        // super has already run regardless.
        if (this.m_9236_().m_5776_() || !(this.m_9236_() instanceof ServerLevel level)) return;

        if (this.f_19797_ % 12 == 0) {
            level.m_8767_(ParticleTypes.f_175833_, this.m_20185_(), this.m_20186_() + 0.55, this.m_20189_(), 3, 0.22, 0.18, 0.22, 0.012);
        }

        // Passive Thermal Scars only while close to the current target.
        if (this.f_19797_ % 70 == 0
            && this.m_5448_() != null
            && this.m_20280_(this.m_5448_()) < 80.0
            && level.f_46441_.m_188500_() < CommonConfig.BLISTER_CRAWLER_PASSIVE_PATCH_CHANCE.get()) {
            // The four conditions short-circuit in order, so the random roll is drawn only when
            // the tick, target and distance checks pass; a radius of 3 keeps patches close to this
            // mob.
            tryPlaceThermalScar(level, this.m_20183_(), 3);
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hit = super.m_7327_(target);
        if (hit && target instanceof LivingEntity living && !this.m_9236_().m_5776_()) {
            // This effect uses amplifier 1 for 120 ticks, against amplifier 0 on the second
            // effect; both are reapplied on every landed hit.
            living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 120, 1, true, true, true));
            living.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 80, 0, true, true, true));

            // Reached only after a landed hit on a living target; the roll uses the level's random
            // source against the attack chance from config.
            if (this.m_9236_() instanceof ServerLevel level && level.f_46441_.m_188500_() < CommonConfig.BLISTER_CRAWLER_ATTACK_PATCH_CHANCE.get()) {
                // Uses radius 4 around the target's block position; the sound on the next line
                // plays whenever the roll passed, even if every placement attempt inside fails.
                tryPlaceThermalScar(level, target.m_20183_(), 4);
                level.m_5594_(null, target.m_20183_(), SoundEvents.f_12392_, SoundSource.HOSTILE, 0.55F, 0.45F);
            }
        }
        return hit;
    }

    @Override
    public void m_6667_(DamageSource source) {
        if (!this.m_9236_().m_5776_() && this.m_9236_() instanceof ServerLevel level) {
            // Read from config on each death: 0 means no attempts, and N attempts can leave up to
            // N scars, since each call places at most one.
            int attempts = CommonConfig.BLISTER_CRAWLER_DEATH_PATCH_ATTEMPTS.get();
            for (int i = 0; i < attempts; i++) {
                tryPlaceThermalScar(level, this.m_20183_(), 5);
            }
            level.m_8767_(ParticleTypes.f_123783_, this.m_20185_(), this.m_20186_() + 0.45, this.m_20189_(), 28, 0.85, 0.25, 0.85, 0.035);
        }
        // The scars and particles are produced before super.m_6667_ runs.
        super.m_6667_(source);
    }

    /**
     * Draws up to eight random spots around origin and places one randomly chosen scar block at
     * the first spot that passes the checks, then stops. With radius 3 the horizontal draws are
     * bounded by 7 and shifted by 3, so if each draw falls in 0..6 the x and z offsets span -3..3;
     * y always uses a bound of 5 shifted by 2. If all eight spots fail, nothing is placed and no
     * particles appear.
     */
    private void tryPlaceThermalScar(ServerLevel level, BlockPos origin, int radius) {
        // The NetherDefenseHelper check runs once per call, before any position is drawn, and
        // returning here cancels every attempt.
        if (NetherDefenseHelper.blocksNetherSpread(level, origin, level.f_46441_)) return;

        for (int i = 0; i < 8; i++) {
            BlockPos pos = origin.m_7918_(
                level.f_46441_.m_188503_(radius * 2 + 1) - radius,
                level.f_46441_.m_188503_(5) - 2,
                level.f_46441_.m_188503_(radius * 2 + 1) - radius
            );
            // Positions that fail m_46749_ are skipped without reading any block state there.
            if (!level.m_46749_(pos)) continue;

            BlockPos below = pos.m_7495_();
            BlockState belowState = level.m_8055_(below);
            // The spot must pass m_60795_ on its own state and m_60783_ facing UP on the block
            // beneath it; otherwise the next draw is tried.
            if (!level.m_8055_(pos).m_60795_() || !belowState.m_60783_(level, below, Direction.UP)) continue;

            // A draw bounded by 4 selects the block: values 0 to 2 map to the first three, and
            // anything else maps to ASH_PILE.
            BlockState scar = switch (level.f_46441_.m_188503_(4)) {
                case 0 -> ModBlocks.SPORE_CRUST.get().m_49966_();
                case 1 -> ModBlocks.FLESH_PATCH.get().m_49966_();
                case 2 -> ModBlocks.INFECTED_VEINS.get().m_49966_();
                default -> ModBlocks.ASH_PILE.get().m_49966_();
            };
            level.m_7731_(pos, scar, 3);
            level.m_8767_(ParticleTypes.f_175833_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.2, pos.m_123343_() + 0.5, 6, 0.35, 0.08, 0.35, 0.012);
            // Returning after the first placement keeps one call from placing more than one block.
            return;
        }
    }

    @Override
    public net.minecraft.network.chat.Component m_7755_() {
        net.minecraft.network.chat.Component custom = this.m_7770_();
        return custom != null ? custom : net.minecraft.network.chat.Component.m_237115_("entity.noches_muertas.blister_crawler");
    }
}
