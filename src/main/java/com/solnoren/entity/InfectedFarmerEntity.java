/*
 * Defines one infected mob on top of EcosystemInfectedEntity: the constructor gives the parent the
 * string "infected_farmer", four integers, and an attack sound and a death sound, each paired with
 * a float, while createAttributes passes six numbers to createEcosystemAttributes.
 */
package com.solnoren.entity;

import com.solnoren.registry.ModSounds;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

public class InfectedFarmerEntity extends EcosystemInfectedEntity {

    public InfectedFarmerEntity(EntityType<? extends InfectedFarmerEntity> type, Level level) {
        super(type, level, "infected_farmer", 10, 22, 10, 38,
                ModSounds.IDENTITY_LIGHT_ATTACK.get(), 0.82F,
                ModSounds.IDENTITY_LIGHT_DEATH.get(), 0.88F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createEcosystemAttributes(36.0D, 4.0D, 0.23D, 24.0D, 0.08D, 1.0D);
    }
}
