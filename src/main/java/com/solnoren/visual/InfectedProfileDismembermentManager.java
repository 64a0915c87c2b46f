/*
 * Spawns server-side particle bursts for infected hostiles on heavy hits and on death, choosing
 * the particles by entity type. Both event handlers check config switches, require a ServerLevel
 * and pass ModEntityPredicates.isInfectedHostile before handing off to a profile method. The death
 * path first resolves a CommonInfectedDeathVisualType, which emitCinematicDeathBurst turns into
 * gore-scaled particle layers. Only the generic fallback branch adds an evolution-stage accent on
 * top of that burst. All emission goes through send or sendAtHeight, which place particles at a
 * fraction of the entity's m_20206_ above its m_20186_.
 */
package com.solnoren.visual;

import com.solnoren.config.CommonConfig;
import com.solnoren.entity.CommonInfectedDeathVisualType;
import com.solnoren.entity.EvolvedInfectedEntity;
import com.solnoren.entity.ModEntityPredicates;
import com.solnoren.evolution.InfectionEvolutionStage;
import com.solnoren.registry.ModEntities;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class InfectedProfileDismembermentManager {
    /**
     * onLivingHurt ignores any damage below this, so a 6.5 hit emits nothing while a 7.0 hit does.
     */
    private static final float HEAVY_HIT_MIN_DAMAGE = 7.0F;

    private InfectedProfileDismembermentManager() {
    }

    /**
     * The raw damage amount is tested before the level and predicate checks and is passed on
     * unchanged, so the tank profile can scale its second burst by it.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();
        if (!CommonConfig.ENABLE_PROFILE_DISMEMBERMENT_VISUALS.get()) return;
        if (event.getAmount() < HEAVY_HIT_MIN_DAMAGE) return;
        // Particles are sent through the ServerLevel's m_8767_ call, so any other level returns
        // here.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        if (!ModEntityPredicates.isInfectedHostile(entity)) return;
        emitHeavyHitProfile(level, entity, event.getAmount());
    }

    /**
     * Both the general profile flag and ENABLE_DEATH_DISMEMBERMENT must be on; with either one
     * off, a death shows no particles from this class.
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        if (!CommonConfig.ENABLE_PROFILE_DISMEMBERMENT_VISUALS.get()) return;
        if (!CommonConfig.ENABLE_DEATH_DISMEMBERMENT.get()) return;
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        if (!ModEntityPredicates.isInfectedHostile(entity)) return;
        emitDeathProfile(level, entity, event.getSource());
    }

    /**
     * Branches are tried in order by entity type, then the aquatic group, then a plain blood-mist
     * fallback for any other infected hostile. The amount matters only for the tank: a hit of 12.0
     * or more raises its second burst from 4 to 8 particles.
     */
    private static void emitHeavyHitProfile(ServerLevel level, LivingEntity entity, float amount) {
        if (entity.m_6095_() == ModEntities.TANK_ZOMBIE.get()) {
            send(level, entity, new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50453_.m_49966_()), 10, 0.52, 0.36, 0.52, 0.05);
            send(level, entity, ParticleTypes.f_123797_, amount >= 12.0F ? 8 : 4, 0.42, 0.22, 0.42, 0.025);
        } else if (entity.m_6095_() == ModEntities.DEVOURER.get()) {
            send(level, entity, ModVisualParticles.bloodMist(), 9, 0.56, 0.30, 0.56, 0.035);
            send(level, entity, ModVisualParticles.infectedSpore(), 6, 0.42, 0.24, 0.42, 0.018);
        } else if (entity.m_6095_() == ModEntities.INFECTIOUS_BLOATER.get()) {
            send(level, entity, ModVisualParticles.infectedSpore(), 12, 0.55, 0.45, 0.55, 0.040);
            send(level, entity, ModVisualParticles.toxicMist(), 4, 0.36, 0.18, 0.36, 0.018);
        } else if (entity.m_6095_() == ModEntities.INFECTED_MINER.get()) {
            send(level, entity, new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_152550_.m_49966_()), 12, 0.42, 0.20, 0.42, 0.045);
            send(level, entity, ParticleTypes.f_123797_, 4, 0.24, 0.14, 0.24, 0.020);
        } else if (isAquaticProfile(entity)) {
            // The aquatic branch picks between two particle types by the entity's m_20072_ flag,
            // so the same hit looks different depending on that state.
            send(level, entity, entity.m_20072_() ? ParticleTypes.f_123795_ : ParticleTypes.f_123769_, 12, 0.42, 0.25, 0.42, 0.028);
            send(level, entity, ModVisualParticles.bloodDrop(), 4, 0.22, 0.10, 0.22, 0.020);
        } else {
            send(level, entity, ModVisualParticles.bloodMist(), 5, 0.28, 0.18, 0.28, 0.020);
        }
    }

    /**
     * The four named types use a fixed burst type plus their own extra layers. Only the aquatic
     * and fallback branches take the resolved deathVisual into account, and only the fallback
     * calls emitEvolvedStageDeathAccent.
     */
    private static void emitDeathProfile(ServerLevel level, LivingEntity entity, DamageSource source) {
        CommonInfectedDeathVisualType deathVisual = resolveDeathVisual(entity, source);
        if (entity.m_6095_() == ModEntities.TANK_ZOMBIE.get()) {
            emitCinematicDeathBurst(level, entity, CommonInfectedDeathVisualType.HEAVY_BREAK);
            send(level, entity, new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50453_.m_49966_()), 24, 0.75, 0.45, 0.75, 0.080);
            send(level, entity, ParticleTypes.f_123759_, 14, 0.70, 0.30, 0.70, 0.045);
        } else if (entity.m_6095_() == ModEntities.DEVOURER.get()) {
            emitCinematicDeathBurst(level, entity, CommonInfectedDeathVisualType.HEAVY_BREAK);
            send(level, entity, ModVisualParticles.bloodMist(), 20, 0.85, 0.42, 0.85, 0.055);
            send(level, entity, ModVisualParticles.infectedSpore(), 18, 0.70, 0.35, 0.70, 0.025);
        } else if (entity.m_6095_() == ModEntities.INFECTIOUS_BLOATER.get()) {
            emitCinematicDeathBurst(level, entity, CommonInfectedDeathVisualType.EXPLOSIVE_BREAK);
            send(level, entity, ModVisualParticles.infectedSpore(), 34, 0.95, 0.60, 0.95, 0.055);
            send(level, entity, ModVisualParticles.toxicMist(), 10, 0.72, 0.38, 0.72, 0.035);
        } else if (entity.m_6095_() == ModEntities.INFECTED_MINER.get()) {
            emitCinematicDeathBurst(level, entity, CommonInfectedDeathVisualType.HEAVY_BREAK);
            send(level, entity, new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_152550_.m_49966_()), 26, 0.68, 0.35, 0.68, 0.075);
            send(level, entity, ParticleTypes.f_123759_, 9, 0.45, 0.18, 0.45, 0.035);
        } else if (isAquaticProfile(entity)) {
            // Aquatic deaths never show the NORMAL burst: a NORMAL result is raised to
            // LIGHT_DISMEMBER, while every other type passes through unchanged.
            CommonInfectedDeathVisualType adjusted = deathVisual == CommonInfectedDeathVisualType.NORMAL
                    ? CommonInfectedDeathVisualType.LIGHT_DISMEMBER
                    : deathVisual;
            emitCinematicDeathBurst(level, entity, adjusted);
            send(level, entity, entity.m_20072_() ? ParticleTypes.f_123795_ : ParticleTypes.f_123769_, 24, 0.58, 0.32, 0.58, 0.040);
            send(level, entity, ModVisualParticles.infectedSpore(), 6, 0.34, 0.16, 0.34, 0.012);
        } else {
            emitCinematicDeathBurst(level, entity, deathVisual);
            emitEvolvedStageDeathAccent(level, entity, deathVisual);
        }
    }

    /**
     * Rules are tried in order and the first match wins. An EvolvedInfectedEntity always reports
     * its own type. Then the DamageTypeTags.f_268745_ tag or the m_6060_ flag gives BURNED, then a
     * message id containing explosion or fireworks gives EXPLOSIVE_BREAK, then a large body gives
     * HEAVY_BREAK, and only after that does a random roll decide. A source that matches both the
     * tag and an explosion id therefore resolves to BURNED.
     */
    private static CommonInfectedDeathVisualType resolveDeathVisual(LivingEntity entity, DamageSource source) {
        if (entity instanceof EvolvedInfectedEntity evolved) {
            return evolved.getDeathVisualType();
        }
        if (source.m_269533_(DamageTypeTags.f_268745_) || entity.m_6060_()) {
            return CommonInfectedDeathVisualType.BURNED;
        }
        String messageId = source.m_19385_();
        if (messageId != null && (messageId.contains("explosion") || messageId.contains("fireworks"))) {
            return CommonInfectedDeathVisualType.EXPLOSIVE_BREAK;
        }
        // Any single threshold is enough on its own: for example, an m_20205_ of 1.3 forces
        // HEAVY_BREAK even if m_21233_ and m_20206_ are small.
        if (entity.m_21233_() >= 70.0F || entity.m_20205_() >= 1.2F || entity.m_20206_() >= 2.7F) {
            return CommonInfectedDeathVisualType.HEAVY_BREAK;
        }
        // The roll is split into bands. Below 0.16 gives HEAVY_BREAK, from 0.16 up to but not
        // including 0.52 gives LIGHT_DISMEMBER, and 0.52 or above gives NORMAL; a roll of 0.30
        // therefore gives LIGHT_DISMEMBER.
        float roll = entity.m_217043_().m_188501_();
        if (roll < 0.16F) return CommonInfectedDeathVisualType.HEAVY_BREAK;
        if (roll < 0.52F) return CommonInfectedDeathVisualType.LIGHT_DISMEMBER;
        return CommonInfectedDeathVisualType.NORMAL;
    }

    /**
     * Each type maps to a fixed set of particle layers whose base counts are multiplied by the
     * gore intensity. Each layer has its own height factor, so the layers start at different
     * points along the body.
     */
    private static void emitCinematicDeathBurst(ServerLevel level, LivingEntity entity, CommonInfectedDeathVisualType type) {
        // The configured placementMultiplier is floored at 0.35, so a multiplier of 0.1 still
        // scales counts by 0.35.
        double intensity = Math.max(0.35, CommonConfig.VISUAL_GORE_LEVEL.get().placementMultiplier());
        switch (type) {
            case NORMAL -> {
                sendAtHeight(level, entity, ModVisualParticles.bloodMist(), scaled(7, intensity), 0.55, 0.30, 0.18, 0.30, 0.025);
                sendAtHeight(level, entity, ModVisualParticles.bloodDrop(), scaled(4, intensity), 0.62, 0.25, 0.12, 0.25, 0.018);
            }
            case LIGHT_DISMEMBER -> {
                sendAtHeight(level, entity, ModVisualParticles.bloodMist(), scaled(13, intensity), 0.64, 0.42, 0.24, 0.42, 0.040);
                sendAtHeight(level, entity, ModVisualParticles.fleshChunk(), scaled(7, intensity), 0.70, 0.32, 0.18, 0.32, 0.050);
                sendAtHeight(level, entity, ModVisualParticles.boneSplinter(), scaled(3, intensity), 0.70, 0.20, 0.12, 0.20, 0.035);
            }
            case HEAVY_BREAK -> {
                sendAtHeight(level, entity, ModVisualParticles.bloodMist(), scaled(20, intensity), 0.60, 0.56, 0.30, 0.56, 0.055);
                sendAtHeight(level, entity, ModVisualParticles.fleshChunk(), scaled(11, intensity), 0.62, 0.45, 0.24, 0.45, 0.060);
                sendAtHeight(level, entity, ModVisualParticles.boneSplinter(), scaled(8, intensity), 0.68, 0.34, 0.22, 0.34, 0.055);
                sendAtHeight(level, entity, ParticleTypes.f_123759_, scaled(6, intensity), 0.58, 0.40, 0.20, 0.40, 0.035);
            }
            case BURNED -> {
                sendAtHeight(level, entity, ModVisualParticles.toxicMist(), scaled(8, intensity), 0.58, 0.42, 0.26, 0.42, 0.030);
                sendAtHeight(level, entity, ModVisualParticles.blackAsh(), scaled(14, intensity), 0.62, 0.48, 0.26, 0.48, 0.020);
                sendAtHeight(level, entity, ModVisualParticles.netherEmber(), scaled(3, intensity), 0.52, 0.26, 0.12, 0.26, 0.015);
            }
            case EXPLOSIVE_BREAK -> {
                // This single particle bypasses scaled, so its count stays 1 whatever the gore
                // level.
                sendAtHeight(level, entity, ParticleTypes.f_123813_, 1, 0.58, 0.05, 0.02, 0.05, 0.010);
                sendAtHeight(level, entity, ModVisualParticles.bloodMist(), scaled(28, intensity), 0.58, 0.78, 0.42, 0.78, 0.075);
                sendAtHeight(level, entity, ModVisualParticles.fleshChunk(), scaled(18, intensity), 0.58, 0.64, 0.38, 0.64, 0.080);
                sendAtHeight(level, entity, ModVisualParticles.boneSplinter(), scaled(10, intensity), 0.68, 0.50, 0.28, 0.50, 0.065);
                sendAtHeight(level, entity, ParticleTypes.f_123759_, scaled(12, intensity), 0.58, 0.70, 0.32, 0.70, 0.045);
            }
        }
    }

    /**
     * Rounds count times intensity and never returns less than 1. For example, scaled(7, 0.5) is
     * round(3.5) = 4, and scaled(1, 0.35) rounds to 0 but is raised to 1.
     */
    private static int scaled(int count, double intensity) {
        return Math.max(1, (int) Math.round(count * intensity));
    }

    /**
     * Three entity types share the water-themed branch in both the hit and death profiles.
     */
    private static boolean isAquaticProfile(LivingEntity entity) {
        return entity.m_6095_() == ModEntities.INFECTED_DROWNED.get()
                || entity.m_6095_() == ModEntities.ADVANCED_AQUATIC_INFECTED.get()
                || entity.m_6095_() == ModEntities.ZOMBIE_PIRANHA.get();
    }

    /**
     * Adds particles on top of the main burst, keyed by evolution stage; non-evolved entities
     * return at once. STAGE_0_CLEAN and STAGE_1_MILD add drops only when the death was NORMAL, so
     * a LIGHT_DISMEMBER death at STAGE_1_MILD gets no accent.
     */
    private static void emitEvolvedStageDeathAccent(ServerLevel level, LivingEntity entity, CommonInfectedDeathVisualType deathVisual) {
        if (!(entity instanceof EvolvedInfectedEntity evolved)) return;

        InfectionEvolutionStage stage = evolved.getEvolutionStage();
        // This uses the same 0.35 floor as emitCinematicDeathBurst, so the accent and the burst
        // scale with the same gore setting.
        double intensity = Math.max(0.35, CommonConfig.VISUAL_GORE_LEVEL.get().placementMultiplier());

        switch (stage) {
            case STAGE_0_CLEAN, STAGE_1_MILD -> {
                if (deathVisual == CommonInfectedDeathVisualType.NORMAL) {
                    sendAtHeight(level, entity, ModVisualParticles.bloodDrop(), scaled(3, intensity), 0.54, 0.18, 0.08, 0.18, 0.014);
                }
            }
            case STAGE_2_FUNGAL -> {
                sendAtHeight(level, entity, ModVisualParticles.infectedSpore(), scaled(12, intensity), 0.68, 0.36, 0.22, 0.36, 0.020);
                sendAtHeight(level, entity, ModVisualParticles.toxicMist(), scaled(4, intensity), 0.58, 0.28, 0.16, 0.28, 0.018);
            }
            case STAGE_3_MUTATED_ARMS -> {
                sendAtHeight(level, entity, ModVisualParticles.fleshChunk(), scaled(5, intensity), 0.60, 0.46, 0.22, 0.46, 0.055);
                sendAtHeight(level, entity, ModVisualParticles.bloodMist(), scaled(8, intensity), 0.72, 0.44, 0.24, 0.44, 0.045);
            }
            case STAGE_4_PLATED -> {
                sendAtHeight(level, entity, ModVisualParticles.boneSplinter(), scaled(6, intensity), 0.68, 0.42, 0.24, 0.42, 0.050);
                sendAtHeight(level, entity, ParticleTypes.f_123759_, scaled(5, intensity), 0.52, 0.36, 0.18, 0.36, 0.028);
            }
            case STAGE_5_TERMINAL -> {
                sendAtHeight(level, entity, ModVisualParticles.blackAsh(), scaled(12, intensity), 0.70, 0.54, 0.30, 0.54, 0.024);
                sendAtHeight(level, entity, ModVisualParticles.mutationSpark(), scaled(6, intensity), 0.76, 0.42, 0.26, 0.42, 0.030);
                sendAtHeight(level, entity, ModVisualParticles.bloodMist(), scaled(10, intensity), 0.62, 0.58, 0.30, 0.58, 0.055);
            }
        }
    }

    /**
     * A fixed-height form of sendAtHeight: particles start at 0.48 of m_20206_ above m_20186_,
     * with m_20185_ and m_20189_ as the other two coordinates and the spreads and speed passed
     * straight through.
     */
    private static void send(ServerLevel level, LivingEntity entity, ParticleOptions particle,
                             int count, double spreadX, double spreadY, double spreadZ, double speed) {
        level.m_8767_(particle, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.48, entity.m_20189_(), count, spreadX, spreadY, spreadZ, speed);
    }

    /**
     * heightFactor is the fraction of m_20206_ added to m_20186_; with an m_20206_ of 2.0 and a
     * factor of 0.70, the particles start 1.4 above it.
     */
    private static void sendAtHeight(ServerLevel level, LivingEntity entity, ParticleOptions particle,
                                     int count, double heightFactor, double spreadX, double spreadY, double spreadZ, double speed) {
        level.m_8767_(particle, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * heightFactor, entity.m_20189_(), count, spreadX, spreadY, spreadZ, speed);
    }
}
