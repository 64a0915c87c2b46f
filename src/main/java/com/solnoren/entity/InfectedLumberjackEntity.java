/*
 * Defines the lumberjack variant of EcosystemInfectedEntity, passing the string
 * "infected_lumberjack", four integers and the heavy attack and death sounds with their floats,
 * and builds attributes through createEcosystemAttributes with six fixed numbers.
 */
package com.solnoren.entity;

import com.solnoren.registry.ModSounds;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

public class InfectedLumberjackEntity extends EcosystemInfectedEntity {

    public InfectedLumberjackEntity(EntityType<? extends InfectedLumberjackEntity> type, Level level) {
        super(type, level, "infected_lumberjack", 13, 26, 11, 42,
                ModSounds.IDENTITY_HEAVY_ATTACK.get(), 0.86F,
                ModSounds.IDENTITY_HEAVY_DEATH.get(), 0.82F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createEcosystemAttributes(46.0D, 5.0D, 0.215D, 26.0D, 0.24D, 2.0D);
    }
}
