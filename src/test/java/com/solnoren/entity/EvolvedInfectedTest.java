/*
 * Checks the evolved infected in two ways: its stage and strike effects follow the day set by
 * command, and how it dies chooses a death visual type and a removal delay. The first test spawns
 * one beside the player at day 36 and waits for a hit. It then freezes the infected, moves the day
 * to 80, and waits for the periodic stage refresh before checking the terminal effects. The second
 * test kills three at once by different means and times one body's removal against the profile's
 * death length.
 */
package com.solnoren.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.solnoren.TestGame;
import com.solnoren.evolution.InfectionEvolutionStage;
import com.solnoren.registry.ModEntities;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffects;
import org.junit.jupiter.api.Test;

/** The evolved infected takes its stage from the infection day, strikes by stage and dies by type. */
class EvolvedInfectedTest {
    @Test
    void stageFollowsTheDayAndItsStrikeCarriesTheStageEffects() {
        TestGame game = TestGame.start();
        var player = game.player();
        game.say("/nm dias fijar 36");
        Quiet.night(game);
        EvolvedInfectedEntity infected = game.spawn(ModEntities.EVOLVED_INFECTED.get(), 1.5D, 0.0D, 0.0D);
        // Day 36 must map to the mutated-arms stage, and the display name checked next is keyed by
        // that stage.
        assertEquals(InfectionEvolutionStage.STAGE_3_MUTATED_ARMS, infected.getEvolutionStage());
        assertEquals(Component.m_237115_("entity.noches_muertas.evolved_infected.stage_3_mutated_arms").getString(), infected.m_7755_().getString());
        // Waits up to 100 ticks for the player to lose any health, which means a hit has landed.
        for (int i = 0; i < 100 && player.m_21223_() >= player.m_21233_(); i++) {
            game.tick(1);
        }
        // Mutated arms: slowness on every landed hit.
        assertTrue(player.m_21023_(MobEffects.f_19597_));

        // The stage is re-read from the day every 100 ticks (held still meanwhile).
        infected.m_21557_(true);
        game.say("/nm dias fijar 80");
        // Exactly 100 ticks are run so that at least one refresh falls after the day change.
        game.tick(100);
        assertEquals(InfectionEvolutionStage.STAGE_5_TERMINAL, infected.getEvolutionStage());
        infected.m_21557_(false);
        // Clearing effects and restoring 20 health removes the stage 3 slowness, so the checks
        // below see only what the terminal strike applies.
        player.m_21219_();
        player.m_21153_(20.0F);
        // The loop waits on f_19610_ alone; the other two effects must already be present when it
        // ends.
        for (int i = 0; i < 100 && !player.m_21023_(MobEffects.f_19610_); i++) {
            game.tick(1);
        }
        // Terminal: blindness, weakness and hunger II.
        assertTrue(player.m_21023_(MobEffects.f_19613_));
        // The value 1 is the level II of the comment above.
        assertEquals(1, player.m_21124_(MobEffects.f_19612_).m_19564_());
        game.stop();
    }

    @Test
    void deathTypeFollowsHowItDiedAndTheBodyStaysForTheStageDeathLength() {
        TestGame game = TestGame.start();
        Quiet.night(game);
        var sources = game.overworld().m_269111_();
        EvolvedInfectedEntity burned = game.spawn(ModEntities.EVOLVED_INFECTED.get(), 20.0D, 0.0D, 0.0D);
        EvolvedInfectedEntity blown = game.spawn(ModEntities.EVOLVED_INFECTED.get(), 20.0D, 0.0D, 4.0D);
        EvolvedInfectedEntity smashed = game.spawn(ModEntities.EVOLVED_INFECTED.get(), 20.0D, 0.0D, 8.0D);
        game.tick(1);
        // burned is set on fire before its lethal 1000-point hit, which the assertion ties to
        // BURNED. blown takes the explosion-style source with both causes null.
        burned.m_20254_(5);
        burned.m_6469_(sources.m_269264_(), 1000.0F);
        blown.m_6469_(sources.m_269093_(null, null), 1000.0F);
        // smashed gets m_21153_(4.0F) and then a 9-point hit of the same source as burned, without
        // fire. The assertion expects HEAVY_BREAK for that case.
        smashed.m_21153_(4.0F);
        smashed.m_6469_(sources.m_269264_(), 9.0F);
        assertEquals(CommonInfectedDeathVisualType.BURNED, burned.getDeathVisualType());
        assertEquals(CommonInfectedDeathVisualType.EXPLOSIVE_BREAK, blown.getDeathVisualType());
        assertEquals(CommonInfectedDeathVisualType.HEAVY_BREAK, smashed.getDeathVisualType());

        // The death length comes from the visual profile for the current stage. Ticking one short
        // of it must leave the body, and one more tick must remove it, so removal lands on exactly
        // that count.
        int deathTicks = smashed.getVisualProfile().getDeathAnimationTicks(smashed.getEvolutionStage());
        game.tick(deathTicks - 1);
        assertFalse(smashed.m_213877_());
        game.tick(1);
        assertTrue(smashed.m_213877_());
        game.stop();
    }
}
