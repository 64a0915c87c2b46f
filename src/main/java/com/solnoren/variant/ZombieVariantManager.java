/*
 * Decides which variant a zombie is and keeps that choice in its persistent data under
 * "noches_muertas.variant", so later calls for the same entity return it. resolveVariant tries the
 * stored id, then a requested variant vetted by ZombieVariantSpawnRules, then a weighted roll from
 * ZombieVariantSelector. A separate boolean key records whether the variant's effects were
 * applied.
 */
package com.solnoren.variant;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.monster.Zombie;

public final class ZombieVariantManager {
    private ZombieVariantManager() {
    }

    /**
     * A stored variant wins even if the rules would now reject it; a requested variant that fails
     * canAppear, such as one whose minimum day is after currentDay, is dropped in favour of a roll
     * in the same context.
     */
    public static ZombieVariantType resolveVariant(
            Zombie zombie,
            long currentDay,
            ZombieVariantSpawnContext context,
            ZombieVariantType requestedVariant
    ) {
        Optional<ZombieVariantType> storedVariant = getStoredVariant(zombie);
        if (storedVariant.isPresent()) {
            return storedVariant.get();
        }

        if (requestedVariant != null && ZombieVariantSpawnRules.canAppear(requestedVariant, currentDay, context)) {
            storeVariant(zombie, requestedVariant);
            return requestedVariant;
        }

        ZombieVariantType selectedVariant = ZombieVariantSelector.selectVariant(
                currentDay,
                zombie.m_217043_(),
                context
        );
        // Store immediately during resolution so retries cannot roll a different variant for the same entity.
        storeVariant(zombie, selectedVariant);
        return selectedVariant;
    }

    public static Optional<ZombieVariantType> getStoredVariant(Zombie zombie) {
        CompoundTag persistentData = zombie.getPersistentData();
        if (!persistentData.m_128441_("noches_muertas.variant")) {
            return Optional.empty();
        }

        return ZombieVariantType.byId(persistentData.m_128461_("noches_muertas.variant"));
    }

    /**
     * Enum identity comparison; an entity with no stored variant never matches.
     */
    public static boolean isVariant(Zombie zombie, ZombieVariantType variantType) {
        return getStoredVariant(zombie).filter(storedVariant -> storedVariant == variantType).isPresent();
    }

    public static void markVariantApplied(Zombie zombie) {
        zombie.getPersistentData().m_128379_("noches_muertas.variant_applied", true);
    }

    public static boolean hasVariantApplied(Zombie zombie) {
        return zombie.getPersistentData().m_128471_("noches_muertas.variant_applied");
    }

    /**
     * Overwrites any earlier id without consulting the spawn rules that resolveVariant applies.
     */
    public static void storeVariant(Zombie zombie, ZombieVariantType variantType) {
        zombie.getPersistentData().m_128359_("noches_muertas.variant", variantType.getId());
    }
}
