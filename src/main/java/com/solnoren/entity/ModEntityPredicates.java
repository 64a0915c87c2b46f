/*
 * Classifies living entities as infected hostiles. A zombie counts if its exact entity type is on
 * a fixed list. Any other Monster counts if its registry key's namespace equals the string
 * noches_muertas.
 */
package com.solnoren.entity;

import com.solnoren.registry.ModEntities;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.registries.ForgeRegistries;

public final class ModEntityPredicates {
    private ModEntityPredicates() {}

    /**
     * Matches by type identity from m_6095_, not by instanceof, so a subclass registered under
     * some other type does not match. The list holds EntityType.f_20501_ plus thirteen ModEntities
     * types.
     */
    public static boolean isTrackedZombie(Zombie zombie) {
        return zombie.m_6095_() == EntityType.f_20501_
                || zombie.m_6095_() == ModEntities.TANK_ZOMBIE.get()
                || zombie.m_6095_() == ModEntities.SCREAMER_ZOMBIE.get()
                || zombie.m_6095_() == ModEntities.EVOLVED_INFECTED.get()
                || zombie.m_6095_() == ModEntities.INFECTIOUS_BLOATER.get()
                || zombie.m_6095_() == ModEntities.FUNGAL_HEAD_INFECTED.get()
                || zombie.m_6095_() == ModEntities.STRONG_ARMED_INFECTED.get()
                || zombie.m_6095_() == ModEntities.INFECTED_DROWNED.get()
                || zombie.m_6095_() == ModEntities.ADVANCED_AQUATIC_INFECTED.get()
                || zombie.m_6095_() == ModEntities.INFECTED_HARPY.get()
                || zombie.m_6095_() == ModEntities.SPORE_CARRIER.get()
                || zombie.m_6095_() == ModEntities.WINGED_SCREAMER.get()
                || zombie.m_6095_() == ModEntities.DEVOURER.get()
                || zombie.m_6095_() == ModEntities.PATIENT_ZERO.get();
    }

    /**
     * Tracked zombies return true here, before any registry lookup is made.
     */
    public static boolean isInfectedHostile(LivingEntity entity) {
        if (entity instanceof Zombie zombie && isTrackedZombie(zombie)) {
            return true;
        }
        // getKey may return null for a type with no registry entry. The null check below then
        // makes the result false instead of calling m_135827_ on null.
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        return entity instanceof Monster
                && key != null
                && "noches_muertas".equals(key.m_135827_());
    }
}
