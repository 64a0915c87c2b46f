/*
 * Configures an EcosystemInfectedEntity subclass entirely through constructor arguments, namely an
 * id string, four integers, and light attack and death sounds with their floats. Its attribute
 * values are supplied through createEcosystemAttributes.
 */
package com.solnoren.entity;

import com.solnoren.registry.ModSounds;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

public class InfectedSkeletonEntity extends EcosystemInfectedEntity {
    public InfectedSkeletonEntity(EntityType<? extends InfectedSkeletonEntity> entityType, Level level) {
        super(entityType, level, "infected_skeleton", 14, 20, 10, 38, ModSounds.IDENTITY_LIGHT_ATTACK.get(), 0.72F, ModSounds.IDENTITY_LIGHT_DEATH.get(), 0.68F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createEcosystemAttributes(42.0D, 5.0D, 0.255D, 30.0D, 0.16D, 2.0D);
    }
}
