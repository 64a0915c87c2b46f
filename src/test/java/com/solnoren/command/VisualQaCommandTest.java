package com.solnoren.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.entity.CommonInfectedVisualProfile;
import com.solnoren.entity.EvolvedInfectedEntity;
import com.solnoren.evolution.InfectionEvolutionStage;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** /nm visual infectado_comun spawns common infected samples of a chosen stage and profile, or the full grid. */
class VisualQaCommandTest {
    /** The samples in the world (hordes may add unnamed infected while the test ticks). */
    private static List<EvolvedInfectedEntity> samples(TestGame game) {
        return game.entities(EvolvedInfectedEntity.class).stream()
                .filter(e -> e.m_8077_() && e.m_7770_().getString().startsWith("QA ")).toList();
    }

    @Test
    void samplesKeepTheRequestedStageAndProfile() {
        TestGame game = TestGame.start();
        // A creative tester, so the hostile samples leave the player alone.
        game.player().f_8941_.setGameMode(1);
        assertEquals(List.of("Noches Muertas: spawneados 2 common_limping_infected en stage_5_terminal."),
                game.say("/nm visual infectado_comun fase 5 cojo 2"));
        List<EvolvedInfectedEntity> samples = samples(game);
        assertEquals(2, samples.size());
        assertEquals("QA stage_5_terminal common_limping_infected #1", samples.get(0).m_7770_().getString());
        // On day 1 the day alone would give stage 0: the samples keep stage 5 past the join, the first
        // tick and the 100-tick refreshes.
        game.tick(201);
        for (EvolvedInfectedEntity sample : samples) {
            assertEquals(InfectionEvolutionStage.STAGE_5_TERMINAL, sample.getEvolutionStage());
            assertEquals(CommonInfectedVisualProfile.LIMPING, sample.getVisualProfile());
        }

        game.say("/nm visual infectado_comun fases");
        List<EvolvedInfectedEntity> grid = samples(game);
        assertEquals(2 + 24, grid.size());
        game.tick(2);
        Set<InfectionEvolutionStage> stages = grid.stream().map(EvolvedInfectedEntity::getEvolutionStage).collect(Collectors.toSet());
        assertEquals(Set.of(InfectionEvolutionStage.values()), stages);
        game.stop();
    }

    @Test
    void anOutOfRangeStageOrUnknownProfileSpawnsNothing() {
        TestGame game = TestGame.start();
        assertTrue(game.sayJoined("/nm visual infectado_comun fase 6").contains("must not be more than 5"));
        assertEquals(List.of("Perfil visual invalido: saltarin. Usa normal, limping, hunched o dragging."),
                game.say("/nm visual infectado_comun fase 2 saltarin 3"));
        assertTrue(game.sayJoined("/nm visual infectado_comun fase 2 normal 13").contains("must not be more than 12"));
        assertEquals(0, game.entities(EvolvedInfectedEntity.class).size());
        game.stop();
    }
}
