/*
 * Picks and creates the Zombie entity to spawn for a ZombieVariantType. Common infected, and
 * variants that ZombieEvolutionManager marks as evolved common, always become the shared evolved
 * infected entity. Other variants with a dedicated entity type use it when their enable flag is
 * on. If creation fails, the code logs a warning when the debug flag is on, then returns either an
 * evolved infected fallback or null, as config decides. Every evolved infected gets the requested
 * variant stored on it through ZombieVariantManager, so callers must check for null and can read
 * the variant from the entity.
 */
package com.solnoren.entity;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;
import com.solnoren.evolution.ZombieEvolutionManager;
import com.solnoren.registry.ModEntities;
import com.solnoren.variant.ZombieVariantManager;
import com.solnoren.variant.ZombieVariantType;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.Zombie;

/**
 * The class holds only static methods, and the private constructor blocks instances.
 */
public final class ZombieEntityFactory {
    private ZombieEntityFactory() {
    }

    /**
     * The result can be null: when an enabled custom type yields no entity and its fallback is off
     * or absent, or when the evolved infected itself cannot be created. The custom checks run in
     * order, and a disabled flag moves on to the next check and finally to the evolved infected.
     */
    public static Zombie createForVariant(ServerLevel level, ZombieVariantType variant) {
        // This check runs before any custom branch. For example, a TANK for which
        // shouldSpawnAsEvolvedCommon returns true becomes an evolved infected with TANK stored,
        // even if the custom tank entity is enabled.
        if (variant == ZombieVariantType.COMMON_INFECTED || ZombieEvolutionManager.shouldSpawnAsEvolvedCommon(level, variant)) {
            return createEvolvedInfected(level, variant);
        }
        if (variant == ZombieVariantType.TANK && CommonConfig.ENABLE_CUSTOM_TANK_ENTITY.get()) {
            // A null from m_20615_ is what sends this branch, and each similar branch below, to
            // its logging and fallback.
            Zombie tank = ModEntities.TANK_ZOMBIE.get().m_20615_(level);
            if (tank != null) {
                return tank;
            }
            // The warning depends only on the debug flag; the return below decides separately
            // between the fallback and null.
            if (CommonConfig.TANK_CUSTOM_MODEL_DEBUG_LOGS.get()) {
                SolnoRenMod.LOGGER.warn("Failed to create custom Tank entity; using evolved infected fallback.");
            }
            // With the fallback flag on, the result is createEvolvedInfected with TANK as the
            // stored variant; with it off, the caller gets null.
            return CommonConfig.USE_VANILLA_TANK_FALLBACK.get() ? createEvolvedInfected(level, variant) : null;
        }
        if (variant == ZombieVariantType.SCREAMER && CommonConfig.ENABLE_CUSTOM_SCREAMER_ENTITY.get()) {
            Zombie screamer = ModEntities.SCREAMER_ZOMBIE.get().m_20615_(level);
            if (screamer != null) {
                return screamer;
            }
            if (CommonConfig.SCREAMER_CUSTOM_MODEL_DEBUG_LOGS.get()) {
                SolnoRenMod.LOGGER.warn("Failed to create custom Screamer entity; using evolved infected fallback.");
            }
            return CommonConfig.USE_VANILLA_SCREAMER_FALLBACK.get() ? createEvolvedInfected(level, variant) : null;
        }
        if (variant == ZombieVariantType.INFECTIOUS_BLOATER && CommonConfig.ENABLE_CUSTOM_BLOATER_ENTITY.get()) {
            Zombie bloater = ModEntities.INFECTIOUS_BLOATER.get().m_20615_(level);
            if (bloater != null) {
                return bloater;
            }
            if (CommonConfig.BLOATER_CUSTOM_MODEL_DEBUG_LOGS.get()) {
                SolnoRenMod.LOGGER.warn("Failed to create custom Infectious Bloater entity; using evolved infected fallback.");
            }
            return CommonConfig.USE_VANILLA_BLOATER_FALLBACK.get() ? createEvolvedInfected(level, variant) : null;
        }
        if (variant == ZombieVariantType.FUNGAL_HEAD_INFECTED && CommonConfig.ENABLE_CUSTOM_FUNGAL_HEAD_ENTITY.get()) {
            Zombie fungal = ModEntities.FUNGAL_HEAD_INFECTED.get().m_20615_(level);
            if (fungal != null) {
                return fungal;
            }
            if (CommonConfig.FUNGAL_HEAD_CUSTOM_MODEL_DEBUG_LOGS.get()) {
                SolnoRenMod.LOGGER.warn("No se pudo crear Hongocefalico custom; usando fallback de infectado evolucionado.");
            }
            return CommonConfig.USE_VANILLA_FUNGAL_HEAD_FALLBACK.get() ? createEvolvedInfected(level, variant) : null;
        }
        if (variant == ZombieVariantType.STRONG_ARMED_INFECTED && CommonConfig.ENABLE_CUSTOM_STRONG_ARMED_ENTITY.get()) {
            Zombie strongArmed = ModEntities.STRONG_ARMED_INFECTED.get().m_20615_(level);
            if (strongArmed != null) {
                return strongArmed;
            }
            if (CommonConfig.STRONG_ARMED_CUSTOM_MODEL_DEBUG_LOGS.get()) {
                SolnoRenMod.LOGGER.warn("No se pudo crear Brazos Fuertes custom; usando fallback de infectado evolucionado.");
            }
            return CommonConfig.USE_VANILLA_STRONG_ARMED_FALLBACK.get() ? createEvolvedInfected(level, variant) : null;
        }
        // Drowned has no fallback option, unlike most custom branches: a failed creation returns
        // null whatever the other config says.
        if (variant == ZombieVariantType.INFECTED_DROWNED && CommonConfig.ENABLE_CUSTOM_DROWNED_ENTITY.get()) {
            Zombie drowned = ModEntities.INFECTED_DROWNED.get().m_20615_(level);
            if (drowned != null) {
                return drowned;
            }
            if (CommonConfig.DROWNED_CUSTOM_MODEL_DEBUG_LOGS.get()) {
                SolnoRenMod.LOGGER.warn("No se pudo crear Ahogado infectado custom; se bloquea fallback vanilla.");
            }
            return null;
        }
        // Advanced aquatic follows the same rule as drowned: no fallback, so a failed creation
        // returns null.
        if (variant == ZombieVariantType.ADVANCED_AQUATIC_INFECTED && CommonConfig.ENABLE_CUSTOM_ADVANCED_AQUATIC_ENTITY.get()) {
            Zombie aquatic = ModEntities.ADVANCED_AQUATIC_INFECTED.get().m_20615_(level);
            if (aquatic != null) {
                return aquatic;
            }
            if (CommonConfig.ADVANCED_AQUATIC_CUSTOM_MODEL_DEBUG_LOGS.get()) {
                SolnoRenMod.LOGGER.warn("No se pudo crear Acuatico avanzado custom; se bloquea fallback vanilla.");
            }
            return null;
        }
        if (variant == ZombieVariantType.INFECTED_HARPY && CommonConfig.ENABLE_CUSTOM_HARPY_ENTITY.get()) {
            Zombie harpy = ModEntities.INFECTED_HARPY.get().m_20615_(level);
            if (harpy != null) {
                return harpy;
            }
            if (CommonConfig.HARPY_CUSTOM_MODEL_DEBUG_LOGS.get()) {
                SolnoRenMod.LOGGER.warn("No se pudo crear Harpia infectada custom; usando fallback de infectado evolucionado.");
            }
            return CommonConfig.USE_VANILLA_HARPY_FALLBACK.get() ? createEvolvedInfected(level, variant) : null;
        }
        if (variant == ZombieVariantType.SPORE_CARRIER && CommonConfig.ENABLE_CUSTOM_SPORE_CARRIER_ENTITY.get()) {
            Zombie carrier = ModEntities.SPORE_CARRIER.get().m_20615_(level);
            if (carrier != null) {
                return carrier;
            }
            if (CommonConfig.SPORE_CARRIER_CUSTOM_MODEL_DEBUG_LOGS.get()) {
                SolnoRenMod.LOGGER.warn("No se pudo crear Portador aereo de esporas custom; usando fallback de infectado evolucionado.");
            }
            return CommonConfig.USE_VANILLA_SPORE_CARRIER_FALLBACK.get() ? createEvolvedInfected(level, variant) : null;
        }
        if (variant == ZombieVariantType.WINGED_SCREAMER && CommonConfig.ENABLE_CUSTOM_WINGED_SCREAMER_ENTITY.get()) {
            Zombie wingedScreamer = ModEntities.WINGED_SCREAMER.get().m_20615_(level);
            if (wingedScreamer != null) {
                return wingedScreamer;
            }
            if (CommonConfig.WINGED_SCREAMER_CUSTOM_MODEL_DEBUG_LOGS.get()) {
                SolnoRenMod.LOGGER.warn("No se pudo crear Griton alado custom; usando fallback de infectado evolucionado.");
            }
            return CommonConfig.USE_VANILLA_WINGED_SCREAMER_FALLBACK.get() ? createEvolvedInfected(level, variant) : null;
        }
        // This line is reached by variants with no custom branch and by custom variants whose
        // enable flag is off.
        return createEvolvedInfected(level, variant);
    }

    /**
     * Creates the shared evolved entity type and tags it with the requested variant, so one entity
     * type stands in for many variants.
     */
    private static Zombie createEvolvedInfected(ServerLevel level, ZombieVariantType variant) {
        Zombie evolved = ModEntities.EVOLVED_INFECTED.get().m_20615_(level);
        // This failure is logged every time, unlike the custom branch warnings, which are gated by
        // debug flags; null is passed up.
        if (evolved == null) {
            SolnoRenMod.LOGGER.warn("No se pudo crear Infectado evolucionado; se bloquea fallback vanilla para {}.", variant.getId());
            return null;
        }
        // The variant is stored only after creation succeeds, so a null result never carries a
        // variant.
        ZombieVariantManager.storeVariant(evolved, variant);
        return evolved;
    }
}
