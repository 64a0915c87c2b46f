/*
 * Defines a terminal-stage lava infected boss. Each m_8107_ call counts down a charged-hit window.
 * Then, only on a ServerLevel, it emits ambient particles, runs a gatekeeper pulse when a
 * persistent-data flag is set, heals on lava and may lunge at its target. A lunge opens a 45-call
 * window, and the next successful melee hit in m_7327_ spends it on bonus damage. The same
 * persistent flag also picks the display name, and intervals, charge range, cooldown and bonus are
 * read from CommonConfig.
 */
package com.solnoren.entity;

import com.solnoren.config.CommonConfig;
import com.solnoren.evolution.InfectionEvolutionStage;

import net.minecraft.core.BlockPos;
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
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public class NetherFissureWardenEntity extends LavaInfectedEntity {
    /**
     * Tick count, in f_19797_ terms, before which no new charge starts. It starts at 0, so the
     * first charge is limited only by range and sight.
     */
    private int nextChargeTick;
    /**
     * Remaining calls during which a landed hit gets the charge bonus. A charge sets it to 45, and
     * the bonus hit clears it.
     */
    private int chargedHitWindowTicks;

    public NetherFissureWardenEntity(EntityType<? extends NetherFissureWardenEntity> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 52;
        this.setEvolutionStage(InfectionEvolutionStage.STAGE_5_TERMINAL);
    }

    public static AttributeSupplier.Builder m_34328_() {
        // Starts from the Zombie attribute set and overrides seven of its values.
        return Zombie.m_34328_()
                .m_22268_(Attributes.f_22276_, 190.0D)
                .m_22268_(Attributes.f_22281_, 12.0D)
                .m_22268_(Attributes.f_22279_, 0.255D)
                .m_22268_(Attributes.f_22277_, 48.0D)
                .m_22268_(Attributes.f_22278_, 0.88D)
                .m_22268_(Attributes.f_22284_, 11.0D)
                .m_22268_(Attributes.f_22285_, 5.0D);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Counted down before the client-side return, so the window shrinks on both sides.
        if (this.chargedHitWindowTicks > 0) {
            this.chargedHitWindowTicks--;
        }
        if (this.m_9236_().m_5776_() || !(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        if (this.f_19797_ % 12 == 0) {
            level.m_8767_(ParticleTypes.f_123745_, this.m_20185_(), this.m_20186_() + 1.05D, this.m_20189_(), 6, 0.34D, 0.42D, 0.34D, 0.018D);
        }
        if (this.isEndGatekeeper()) {
            this.tickEndGatekeeperPulse(level);
        }
        this.tryRegenerateOnLava(level);
        this.tryChargeTarget(level);
    }

    private boolean isEndGatekeeper() {
        // One persistent flag drives both the gatekeeper pulse and the choice of display name.
        return this.getPersistentData().m_128471_("noches_muertas.nether_end_gatekeeper");
    }

    private void tickEndGatekeeperPulse(ServerLevel level) {
        if (this.f_19797_ % 10 == 0) {
            level.m_8767_(ParticleTypes.f_123789_, this.m_20185_(), this.m_20186_() + 1.35D, this.m_20189_(), 10, 0.52D, 0.62D, 0.52D, 0.03D);
        }
        // The effect part fires once every 80 ticks, while the particles above run every 10.
        if (this.f_19797_ % 80 != 0) {
            return;
        }
        LivingEntity target = this.m_5448_();
        // m_20280_ gives a squared distance, so 196 is a 14-block reach. A target 15 blocks away
        // gives 225 and is skipped.
        if (target == null || !target.m_6084_() || this.m_20280_(target) > 196.0D) {
            return;
        }
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 80, 0, true, true, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 0, true, true, true));
        level.m_5594_(null, this.m_20183_(), SoundEvents.f_12377_.m_203334_(), SoundSource.HOSTILE, 0.75F, 0.55F);
        level.m_8767_(ParticleTypes.f_123799_, target.m_20185_(), target.m_20186_() + 0.7D, target.m_20189_(), 14, 0.38D, 0.32D, 0.38D, 0.018D);
    }

    private void tryRegenerateOnLava(ServerLevel level) {
        // A configured interval of zero would make this modulo throw ArithmeticException.
        if (this.f_19797_ % CommonConfig.NETHER_FISSURE_WARDEN_REGEN_INTERVAL_TICKS.get() != 0) {
            return;
        }
        BlockPos pos = this.m_20183_();
        // Counts as fed if the block at the entity's position, or the one directly below it, is
        // Blocks.f_49991_.
        boolean lavaFed = level.m_8055_(pos).m_60713_(Blocks.f_49991_) || level.m_8055_(pos.m_7495_()).m_60713_(Blocks.f_49991_);
        if (!lavaFed || this.m_21223_() >= this.m_21233_()) {
            return;
        }
        // Heals a flat 3.0 per interval. With a 40-tick interval, that is at most 3 points every
        // 40 ticks.
        this.m_5634_(3.0F);
        level.m_8767_(ParticleTypes.f_123756_, this.m_20185_(), this.m_20186_() + 0.35D, this.m_20189_(), 7, 0.42D, 0.16D, 0.42D, 0.015D);
    }

    private void tryChargeTarget(ServerLevel level) {
        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_() || this.f_19797_ < this.nextChargeTick) {
            return;
        }
        double maxDistance = CommonConfig.NETHER_FISSURE_WARDEN_CHARGE_TRIGGER_DISTANCE.get();
        double distanceSqr = this.m_20280_(target);
        // A charge needs more than 3 blocks of distance (9 squared) and no more than the
        // configured range, plus a passing m_142582_ check. With a range of 16, the squared
        // distance must lie between 9 and 256.
        if (distanceSqr < 9.0D || distanceSqr > maxDistance * maxDistance || !this.m_142582_(target)) {
            return;
        }
        Vec3 direction = target.m_20182_().m_82546_(this.m_20182_());
        // Guards the normalization below against a near-zero vector.
        if (direction.m_82556_() < 0.001D) {
            return;
        }
        Vec3 normalized = direction.m_82541_();
        // Pushes horizontally at 1.15 toward the target with a fixed 0.18 lift. The height
        // difference to the target is ignored.
        this.m_5997_(normalized.f_82479_ * 1.15D, 0.18D, normalized.f_82481_ * 1.15D);
        this.f_19864_ = true;
        this.chargedHitWindowTicks = 45;
        // Cooldown runs from this tick. A cooldown of 100 set at tick 400 blocks new charges until
        // tick 500.
        this.nextChargeTick = this.f_19797_ + CommonConfig.NETHER_FISSURE_WARDEN_CHARGE_COOLDOWN_TICKS.get();
        level.m_5594_(null, this.m_20183_(), SoundEvents.f_12651_, SoundSource.HOSTILE, 0.9F, 0.58F);
        level.m_8767_(ParticleTypes.f_123755_, this.m_20185_(), this.m_20186_() + 0.45D, this.m_20189_(), 22, 0.58D, 0.2D, 0.58D, 0.035D);
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hurt = super.m_7327_(target);
        // Effects apply only when the base attack reported a hit, on the server side, and only to
        // living targets.
        if (hurt && target instanceof LivingEntity living && !this.m_9236_().m_5776_()) {
            living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 1, true, true, true));
            living.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 140, 0, true, true, true));
            if (this.chargedHitWindowTicks > 0) {
                DamageSource source = this.m_269291_().m_269333_(this);
                // Zeroed just before the bonus damage, so that second call does not run against
                // the counter left by the base hit in the same attack.
                living.f_19802_ = 0;
                living.m_6469_(source, CommonConfig.NETHER_FISSURE_WARDEN_CHARGE_DAMAGE_BONUS.get().floatValue());
                // Clearing the window limits the bonus to one hit per charge.
                this.chargedHitWindowTicks = 0;
            }
        }
        return hurt;
    }

    @Override
    public Component m_7755_() {
        // A custom name always takes priority over both translation keys.
        Component customName = this.m_7770_();
        if (customName != null) {
            return customName;
        }
        return this.isEndGatekeeper()
                ? Component.m_237115_("entity.noches_muertas.nether_end_gatekeeper")
                : Component.m_237115_("entity.noches_muertas.nether_fissure_warden");
    }
}
