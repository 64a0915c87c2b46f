package com.solnoren.horde;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.apocalypse.ApocalypseProgressionSavedData;
import com.solnoren.config.CommonConfig;
import com.solnoren.network.ClientEventVisualState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** At night a horde wave of the day's size and plan spawns near the player, then waits out the player's cooldown. */
class HordeTest {
    /** Variant counts of the zombies spawned from the given source. */
    static Map<String, Integer> wave(ServerLevel level, String source) {
        Map<String, Integer> counts = new HashMap<>();
        List<Zombie> zombies = level.m_6443_(Zombie.class, new AABB(-80, 40, -80, 80, 90, 80),
                z -> source.equals(z.getPersistentData().m_128461_("noches_muertas.spawn_source")));
        zombies.forEach(z -> counts.merge(z.getPersistentData().m_128461_("noches_muertas.variant"), 1, Integer::sum));
        return counts;
    }

    @Test
    void nightWavesFollowTheDayAndTheBloodMoon() {
        TestGame game = TestGame.start();
        ServerLevel level = game.overworld();
        game.player().f_8941_.setGameMode(1);
        CommonConfig.BASE_HORDE_CHANCE.set(1.0D);
        CommonConfig.MAX_HORDE_CHANCE.set(1.0D);
        CommonConfig.HORDE_COOLDOWN_TICKS.set(400);
        game.say("/nm dias fijar 12");
        // Checks come every 200 ticks; by day nothing comes.
        game.tick(201);
        assertTrue(wave(level, "horde").isEmpty());

        // Day 12: 3 + 12 / 5 = 5 zombies, a small assault of one runner and common infected.
        game.say("/nm dias noche");
        game.tick(200);
        assertEquals(Map.of("runner", 1, "common_infected", 4), wave(level, "horde"));
        assertEquals(1, ApocalypseProgressionSavedData.get(level).getVisualHordeWaveCount());
        game.tick(40);
        assertEquals(1, ClientEventVisualState.getVisualHordeWaveCount());

        // The next check falls inside the player's cooldown; the one after brings a blood-moon wave:
        // 9 x 1.5 = 14, x 1.1 at day 30 = 16, the specials first and runners after.
        game.say("/nm dias fijar 30");
        game.say("/nm eventos activar luna_sangrienta");
        game.tick(160);
        assertTrue(wave(level, "blood_moon_horde").isEmpty());
        game.tick(200);
        assertEquals(Map.of("tank", 1, "screamer", 1, "infectious_bloater", 1, "strong_armed_infected", 1,
                "fungal_head_infected", 1, "runner", 11), wave(level, "blood_moon_horde"));
        game.stop();
    }
}
