/*
 * Checks how the evolution stage follows the infection day. With variants off, a vanilla zombie
 * that joins is replaced by an evolved infected whose stage comes from the day set by command, and
 * a later day reaches that entity at its next periodic check. A named vanilla zombie stays as it
 * is on joining, gets the stage tag and that stage's armour, and is swapped at its first check for
 * an evolved infected that keeps the name.
 */
package com.solnoren.scaling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;
import com.solnoren.entity.EvolvedInfectedEntity;
import com.solnoren.evolution.InfectionEvolutionStage;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** Common infected take the evolution stage of the day; a vanilla zombie kept as it is wears the stage's gear. */
class EvolutionTest {
    @Test
    void commonInfectedFollowTheStageOfTheDay() {
        TestGame game = TestGame.start();
        CommonConfig.ENABLE_HORDES.set(false);
        CommonConfig.ENABLE_ZOMBIE_VARIANTS.set(false);
        game.say("/nm dias fijar 22");
        // With variants off, the zombie that joins is an evolved infected, so the cast holds, and
        // day 22 gives stage 2.
        EvolvedInfectedEntity evolved = (EvolvedInfectedEntity) ZombieVariantTest.addZombie(game.overworld(), 0.5D);
        assertEquals(InfectionEvolutionStage.STAGE_2_FUNGAL, evolved.getEvolutionStage());

        // Each zombie checks its stage every 100 of its ticks.
        game.say("/nm dias fijar 80");
        // A hundred ticks make sure one check runs after day 80 is set. Day 80 gives the terminal
        // stage, which is also written to the persistent tag.
        game.tick(100);
        assertEquals(InfectionEvolutionStage.STAGE_5_TERMINAL, evolved.getEvolutionStage());
        assertEquals("stage_5_terminal", evolved.getPersistentData().m_128461_("noches_muertas.evolution_stage"));
        game.stop();
    }

    @Test
    void aNamedVanillaZombieWearsTheStageGearThenTurnsEvolved() {
        TestGame game = TestGame.start();
        CommonConfig.ENABLE_HORDES.set(false);
        CommonConfig.ENABLE_ZOMBIE_VARIANTS.set(false);
        game.say("/nm dias fijar 36");
        // Named zombies are not replaced when they join.
        Zombie bob = EntityType.f_20501_.m_20615_(game.overworld());
        bob.m_6593_(Component.m_237113_("Bob"));
        bob.m_7678_(0.5D, 64.0D, 40.5D, 0.0F, 0.0F);
        game.overworld().m_7967_(bob);
        // Day 36 gives stage 3, and the tag is already written when the zombie joins.
        assertEquals("stage_3_mutated_arms", bob.getPersistentData().m_128461_("noches_muertas.evolution_stage"));
        assertEquals(Items.f_42407_, bob.m_6844_(EquipmentSlot.HEAD).m_41720_());
        assertEquals(Items.f_42408_, bob.m_6844_(EquipmentSlot.CHEST).m_41720_());
        assertEquals(Items.f_42462_, bob.m_6844_(EquipmentSlot.LEGS).m_41720_());
        // At this stage three armour slots are filled and the feet slot is left empty.
        assertTrue(bob.m_6844_(EquipmentSlot.FEET).m_41619_());

        // Its first check after joining swaps it for an evolved infected that keeps the name.
        game.tick(100);
        // The original zombie has been removed from the world.
        assertTrue(bob.m_213877_());
        // The box from z 10 to 70 covers the join spot at z 40.5, and exactly one evolved infected
        // means the swap made a single replacement.
        List<EvolvedInfectedEntity> evolved = game.overworld().m_6443_(EvolvedInfectedEntity.class, new AABB(-30, 60, 10, 30, 70, 70), e -> true);
        assertEquals(1, evolved.size());
        assertEquals("Bob", evolved.get(0).m_7770_().getString());
        assertEquals(InfectionEvolutionStage.STAGE_3_MUTATED_ARMS, evolved.get(0).getEvolutionStage());
        game.stop();
    }
}
