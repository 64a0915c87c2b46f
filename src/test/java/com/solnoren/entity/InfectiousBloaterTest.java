package com.solnoren.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.solnoren.TestGame;
import com.solnoren.registry.ModEntities;

import org.junit.jupiter.api.Test;

/** The Bloater pressurizes near its target, bursts after its fuse and damages what is near. */
class InfectiousBloaterTest {
    @Test
    void fuseNearThePlayerEndsInABlastThatKillsTheBloater() {
        TestGame game = TestGame.start();
        var player = game.player();
        game.say("/nm dias noche");
        InfectiousBloaterEntity bloater = game.spawn(ModEntities.INFECTIOUS_BLOATER.get(), 3.0D, 0.0D, 0.0D);
        EvolvedInfectedEntity bystander = game.spawn(ModEntities.EVOLVED_INFECTED.get(), 3.0D, 0.0D, 2.0D);
        bystander.m_21557_(true);
        int ticks = 0;
        while (bloater.m_6084_() && ticks++ < 100) {
            game.tick(1);
        }
        // It takes its target, then bursts at the end of a fuse of 22 to 50 ticks.
        assertTrue(ticks > 22 && ticks < 100, "burst after " + ticks + " ticks");
        assertTrue(player.m_21223_() < player.m_21233_());
        assertTrue(bystander.m_21223_() < bystander.m_21233_(), "the blast hurts every living thing in reach");
        game.tick(44);
        assertTrue(bloater.m_213877_());
        game.stop();
    }

    @Test
    void aWoundedBloaterBurstsByItselfAndAKilledOneBurstsLate() {
        TestGame game = TestGame.start();
        game.say("/nm dias noche");
        // Far from any player: no target, but wounded to a third it starts its fuse anyway.
        InfectiousBloaterEntity wounded = game.spawn(ModEntities.INFECTIOUS_BLOATER.get(), 60.0D, 0.0D, 0.0D);
        wounded.m_6469_(game.overworld().m_269111_().m_269264_(), wounded.m_21233_() * 0.7F);
        game.tick(45);
        assertTrue(wounded.m_6084_());
        game.tick(10);
        assertFalse(wounded.m_6084_());

        // Killed outright, it blasts 36 ticks into its death.
        InfectiousBloaterEntity killed = game.spawn(ModEntities.INFECTIOUS_BLOATER.get(), -60.0D, 0.0D, 0.0D);
        EvolvedInfectedEntity neighbour = game.spawn(ModEntities.EVOLVED_INFECTED.get(), -61.0D, 0.0D, 0.0D);
        neighbour.m_21557_(true);
        killed.m_6469_(game.overworld().m_269111_().m_269264_(), 1000.0F);
        game.tick(35);
        assertEquals(neighbour.m_21233_(), neighbour.m_21223_());
        game.tick(1);
        assertTrue(neighbour.m_21223_() < neighbour.m_21233_());
        game.tick(8);
        assertTrue(killed.m_213877_());
        game.stop();
    }
}
