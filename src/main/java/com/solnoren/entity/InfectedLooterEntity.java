/*
 * Defines the looter variant of EcosystemInfectedEntity, passing the string "infected_looter",
 * four integers and the fast attack and death sounds with their floats, and builds attributes
 * through createEcosystemAttributes with six fixed numbers.
 */
package com.solnoren.entity;

import com.solnoren.registry.ModSounds;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

public class InfectedLooterEntity extends EcosystemInfectedEntity {

    public InfectedLooterEntity(EntityType<? extends InfectedLooterEntity> type, Level level) {
        super(type, level, "infected_looter", 11, 22, 10, 40,
                ModSounds.IDENTITY_FAST_ATTACK.get(), 0.95F,
                ModSounds.IDENTITY_FAST_DEATH.get(), 0.95F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createEcosystemAttributes(40.0D, 4.0D, 0.245D, 26.0D, 0.12D, 1.0D);
    }
}
