/*
 * Walks every registered entity type in the noches_muertas namespace and creates one instance of
 * each in the overworld. For each one that is a LivingEntity, it checks that a default supplier is
 * registered, that m_21233_ matches the supplier's value for Attributes.f_22276_, and that
 * m_21223_ starts equal to it. The count of living types is pinned at 60, so adding or removing a
 * living type means changing that number. The three flesh golem types are then compared pairwise.
 */
package com.solnoren.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.solnoren.TestGame;
import com.solnoren.registry.ModEntities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** Every living entity type of the mod is created with its own attribute map. */
class AttributeMapsTest {
    @Test
    @SuppressWarnings("unchecked")
    void everyLivingTypeIsBornWithItsRegisteredAttributes() {
        TestGame game = TestGame.start();
        int living = 0;
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
            // Keeps only the mod's own namespace; types from the game or from other mods are
            // skipped.
            if (!"noches_muertas".equals(ForgeRegistries.ENTITY_TYPES.getKey(type).m_135827_())) continue;
            // Types whose instance is not a LivingEntity are not counted toward the 60.
            if (!(type.m_20615_(game.overworld()) instanceof LivingEntity entity)) continue;
            living++;
            // The cast is unchecked because the registry yields EntityType<?>. It is reached only
            // for types whose instance proved to be living.
            AttributeSupplier supplier = DefaultAttributes.m_22297_((EntityType<? extends LivingEntity>) type);
            assertTrue(DefaultAttributes.m_22301_(type), type.toString());
            assertEquals(supplier.m_22245_(Attributes.f_22276_), entity.m_21233_(), type.toString());
            assertEquals(entity.m_21233_(), entity.m_21223_(), type.toString());
        }
        assertEquals(60, living);
        // The three golem types share a class but not their stats.
        float basic = ModEntities.FLESH_GOLEM.get().m_20615_(game.overworld()).m_21233_();
        float stitched = ModEntities.STITCHED_FLESH_GOLEM.get().m_20615_(game.overworld()).m_21233_();
        float armored = ModEntities.ARMORED_FLESH_GOLEM.get().m_20615_(game.overworld()).m_21233_();
        assertTrue(basic != stitched && stitched != armored && basic != armored);
        game.stop();
    }
}
