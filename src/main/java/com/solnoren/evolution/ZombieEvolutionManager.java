/*
 * Moves common infected zombies through infection stages as days pass. A tick handler calls
 * applyEvolutionIfNeeded on one call in a hundred per zombie. That method ignores zombies not
 * tagged as scaled or not of the common variant, updates the stage on an existing
 * EvolvedInfectedEntity, and tries to replace a plain zombie of one exact type with an evolved
 * entity. Failing that, it stores the stage id in persistent data and applies the matching
 * visuals.
 */
package com.solnoren.evolution;

import com.solnoren.config.CommonConfig;
import com.solnoren.entity.EvolvedInfectedEntity;
import com.solnoren.registry.ModEntities;
import com.solnoren.scaling.DayScalingManager;
import com.solnoren.variant.ZombieVariantManager;
import com.solnoren.variant.ZombieVariantType;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class ZombieEvolutionManager {
    private static final int RECHECK_INTERVAL_TICKS = 100;

    private ZombieEvolutionManager() {
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Skips non-zombies and the m_5776_() side, and uses f_19797_ % 100 so each zombie is
        // checked on one call in a hundred.
        if (!(event.getEntity() instanceof Zombie zombie) || zombie.m_9236_().m_5776_()
                || zombie.f_19797_ % RECHECK_INTERVAL_TICKS != 0) {
            return;
        }
        applyEvolutionIfNeeded(zombie, zombie.m_9236_());
    }

    public static void applyEvolutionIfNeeded(Zombie zombie, Level level) {
        // This overload takes the day from DayScalingManager.
        applyEvolutionIfNeeded(zombie, level, DayScalingManager.getCurrentDay(level));
    }

    public static void applyEvolutionIfNeeded(Zombie zombie, Level level, long currentDay) {
        // A zombie without the scaled tag is skipped until a later check finds it tagged.
        if (!CommonConfig.ENABLE_ZOMBIE_EVOLUTION_STAGES.get()
                || !zombie.getPersistentData().m_128471_("noches_muertas.scaled")) {
            return;
        }
        // A zombie with no stored variant counts as common.
        ZombieVariantType variant = ZombieVariantManager.getStoredVariant(zombie).orElse(ZombieVariantType.COMMON_INFECTED);
        if (variant != ZombieVariantType.COMMON_INFECTED) {
            return;
        }

        InfectionEvolutionStage stage = InfectionEvolutionStage.fromDay(currentDay);

        // Evolved entities are handled before the type check below, because they are zombies of a
        // different type.
        if (zombie instanceof EvolvedInfectedEntity evolved) {
            applyStageToEvolved(evolved, stage, currentDay);
            return;
        }

        // Only zombies whose type is exactly EntityType.f_20501_ go on to conversion or
        // retexturing.
        if (zombie.m_6095_() != EntityType.f_20501_) {
            return;
        }

        // The cast is reached only when shouldConvertToEvolvedEntity returned true, which requires
        // a ServerLevel. If the conversion then fails, execution falls through and tags the
        // original zombie instead.
        if (shouldConvertToEvolvedEntity(zombie, level)
                && convertToEvolvedEntity(zombie, (ServerLevel) level, stage)) {
            return;
        }

        String currentStage = zombie.getPersistentData().m_128461_("noches_muertas.evolution_stage");
        // Matching the stored id makes repeat checks end here, so visuals are applied only when
        // the stage changes.
        if (stage.getId().equals(currentStage)) {
            return;
        }

        zombie.getPersistentData().m_128359_("noches_muertas.evolution_stage", stage.getId());
        ZombieEvolutionTextureSelector.textureFor(stage);
        ZombieEvolutionVisualApplier.apply(zombie, stage);
        ZombieEvolutionDebugHelper.logStageApplied(zombie, stage, currentDay);
    }

    private static void applyStageToEvolved(EvolvedInfectedEntity evolved, InfectionEvolutionStage stage, long currentDay) {
        // The update is skipped when the entity already has this stage or when FIXED_STAGE_TAG
        // pins it.
        if (stage.getId().equals(evolved.getEvolutionStage().getId())
                || evolved.getPersistentData().m_128471_(EvolvedInfectedEntity.FIXED_STAGE_TAG)) {
            return;
        }

        evolved.setEvolutionStage(stage);
        ZombieEvolutionDebugHelper.logStageApplied(evolved, stage, currentDay);
    }

    private static boolean shouldConvertToEvolvedEntity(Zombie zombie, Level level) {
        return canUseEvolvedEntity(level)
                && level instanceof ServerLevel
                && zombie.f_19797_ > 1
                && zombie.m_6084_()
                && !zombie.m_20159_()
                && zombie.m_20202_() == null;
    }

    /**
     * Used at spawn time: true only for the common variant, and only when evolved entities are
     * enabled.
     */
    public static boolean shouldSpawnAsEvolvedCommon(Level level, ZombieVariantType variant) {
        return variant == ZombieVariantType.COMMON_INFECTED && canUseEvolvedEntity(level);
    }

    public static boolean canUseEvolvedEntity(Level level) {
        // Both config flags must be on, and the level must be a ServerLevel.
        return CommonConfig.ENABLE_ZOMBIE_EVOLUTION_STAGES.get()
                && CommonConfig.ENABLE_VANILLA_ZOMBIE_EVOLUTION_TEXTURES.get()
                && level instanceof ServerLevel;
    }

    private static boolean convertToEvolvedEntity(Zombie zombie, ServerLevel level, InfectionEvolutionStage stage) {
        return replaceWithEvolvedEntity(zombie, level, stage, true);
    }

    public static boolean replaceWithEvolvedEntity(Zombie zombie, ServerLevel level,
            InfectionEvolutionStage stage, boolean discardOriginal) {
        // If creation returns null, the zombie is left untouched and false is returned.
        EvolvedInfectedEntity evolved = ModEntities.EVOLVED_INFECTED.get().m_20615_(level);
        if (evolved == null) {
            return false;
        }

        // The health fraction is clamped to 0.05 to 1, and the divisor is at least 1. For example,
        // 10 of 20 gives 0.5, so an evolved entity with a maximum of 30 starts at 15.
        float healthRatio = Mth.m_14036_(zombie.m_21223_() / Math.max(1.0F, zombie.m_21233_()), 0.05F, 1.0F);
        evolved.m_7678_(zombie.m_20185_(), zombie.m_20186_(), zombie.m_20189_(), zombie.m_146908_(), zombie.m_146909_());
        evolved.m_20256_(zombie.m_20184_());
        evolved.m_5616_(zombie.m_6080_());
        evolved.f_20883_ = zombie.f_20883_;
        evolved.m_6863_(false);
        evolved.m_21553_(zombie.m_21531_());
        if (zombie.m_21532_()) {
            evolved.m_21530_();
        }
        if (zombie.m_8077_()) {
            evolved.m_6593_(zombie.m_7770_());
            evolved.m_20340_(zombie.m_20151_());
        }

        // The tags are copied, then the scaled tag is removed, so applyEvolutionIfNeeded returns
        // early for the new entity until it is tagged again. The variant is stored explicitly as
        // common.
        evolved.getPersistentData().m_128391_(zombie.getPersistentData().m_6426_());
        evolved.getPersistentData().m_128473_("noches_muertas.scaled");
        evolved.getPersistentData().m_128473_("noches_muertas.variant_applied");
        ZombieVariantManager.storeVariant(evolved, ZombieVariantType.COMMON_INFECTED);
        evolved.setEvolutionStage(stage);

        // If adding to the level fails, the original zombie is kept and false is returned.
        boolean added = level.m_7967_(evolved);
        if (!added) {
            return false;
        }

        // Target and health are set only after a successful add. Health is the new entity's own
        // maximum times the copied fraction, with a floor of 1.
        if (zombie.m_5448_() != null) {
            evolved.m_6710_(zombie.m_5448_());
        }
        evolved.m_21153_(Math.max(1.0F, evolved.m_21233_() * healthRatio));
        // With discardOriginal false, the original zombie stays in the level alongside the new
        // entity.
        if (discardOriginal) {
            zombie.m_146870_();
        }
        return true;
    }
}
