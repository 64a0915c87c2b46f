package com.solnoren.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;
import com.solnoren.entity.PatientZeroEntity.PatientZeroPhase;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;

/** Patient Zero spawns near the player at night from day 30 and fights in three phases. */
class PatientZeroTest {
    private static String text(String key) {
        return Component.m_237115_(key).getString();
    }

    private static long minions(TestGame game) {
        return game.entities(Zombie.class).stream()
                .filter(z -> "boss_minion".equals(z.getPersistentData().m_128461_("noches_muertas.spawn_source"))).count();
    }

    @Test
    void spawnsAtNightAndFightsThroughItsPhasesUntilDefeated() {
        TestGame game = TestGame.start();
        game.player().m_150110_().f_35934_ = true; // the boss's minions must not end the fight early
        game.say("/nm dias fijar 30");
        Quiet.night(game);
        CommonConfig.PATIENT_ZERO_REQUIRES_BLOOD_MOON.set(false);
        CommonConfig.PATIENT_ZERO_BASE_CHANCE.set(1.0D);
        CommonConfig.PATIENT_ZERO_CHECK_INTERVAL_TICKS.set(1);
        for (int i = 0; i < 100 && game.entities(PatientZeroEntity.class).isEmpty(); i++) {
            game.tick(1);
        }

        PatientZeroEntity boss = game.entities(PatientZeroEntity.class).get(0);
        assertTrue(boss.m_20270_(game.player()) >= 24.0F, "spawned away from the player");
        // Health grows per day past the minimum day, up to the configured cap (no blood moon).
        double expected = Math.min(CommonConfig.PATIENT_ZERO_MAX_HEALTH.get(), CommonConfig.PATIENT_ZERO_BASE_HEALTH.get()
                + (30 - CommonConfig.PATIENT_ZERO_MIN_DAY.get()) * CommonConfig.PATIENT_ZERO_HEALTH_PER_DAY.get());
        assertEquals((float) expected, boss.m_21233_());
        assertTrue(game.player().receivedMessages.contains(text("message.noches_muertas.patient_zero_warning")));
        assertEquals(PatientZeroPhase.PORTADOR, boss.getPatientZeroPhase());

        // The infectious call (120 ticks after spawning) brings 3 to 5 minions around the player.
        game.tick(125);
        assertTrue(minions(game) >= 3, "minions: " + minions(game));

        // Below 70% the boss turns to the active outbreak: the pulse leaves a contamination cloud.
        boss.m_6469_(game.player().m_269291_().m_269075_(game.player()), boss.m_21233_() * 0.5F);
        game.tick(140);
        assertEquals(PatientZeroPhase.BROTE_ACTIVO, boss.getPatientZeroPhase());
        assertFalse(game.entities(AreaEffectCloud.class).isEmpty());

        // At 35% or less it collapses and calls the total outbreak once.
        long before = minions(game);
        boss.m_6469_(game.player().m_269291_().m_269075_(game.player()), boss.m_21233_() * 0.4F);
        game.tick(2);
        assertEquals(PatientZeroPhase.COLAPSO, boss.getPatientZeroPhase());
        assertTrue(minions(game) > before);
        assertTrue(game.player().receivedMessages.contains(text("message.noches_muertas.patient_zero_total_outbreak")));

        boss.m_6469_(game.player().m_269291_().m_269075_(game.player()), boss.m_21233_() * 2.0F);
        game.tick(25);
        assertTrue(game.player().receivedMessages.contains(text("message.noches_muertas.patient_zero_defeated")));
        assertTrue(boss.m_213877_());
        game.stop();
    }
}
