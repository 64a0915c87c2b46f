/*
 * Configures an infected variant entirely through EcosystemInfectedEntity, passing its id, four
 * numbers, and heavy attack and death sounds each paired with 0.72.
 */
package com.solnoren.entity;

import com.solnoren.registry.ModSounds;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

public class InfectedBurrowerEntity extends EcosystemInfectedEntity {
    public InfectedBurrowerEntity(EntityType<? extends InfectedBurrowerEntity> entityType, Level level) {
        super(entityType, level, "infected_burrower", 12, 24, 10, 42,
                ModSounds.IDENTITY_HEAVY_ATTACK.get(), 0.72F,
                ModSounds.IDENTITY_HEAVY_DEATH.get(), 0.72F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Six attribute values go to the shared helper in its parameter order.
        return createEcosystemAttributes(44.0D, 5.0D, 0.215D, 24.0D, 0.28D, 2.0D);
    }
}
