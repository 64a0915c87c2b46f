/*
 * Checks that a player standing high under open sky builds a charge in persistent data and that
 * the response depends on the day: at day 70 harpies come and target the player from above, at day
 * 65 there is only a warning with a cooldown, and at day 59 nothing happens. onPillar builds a
 * stone column from y 64 to 83 and moves the player to y 84 on top of it; a player on flat ground
 * builds no charge.
 */
package com.solnoren.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.entity.InfectedHarpyEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Holding a high spot under open sky builds pressure that calls infected harpies. */
class SkyPressureTest {
    /**
     * Key of the tick before which no new response is made; its presence shows that a response
     * already happened.
     */
    private static final String NEXT_RESPONSE = "noches_muertas.sky_pressure_next_response_tick";

    private static TestGame onPillar(int day) {
        TestGame game = TestGame.start();
        game.say("/nm dias fijar " + day);
        for (int y = 64; y < 84; y++) game.overworld().m_46597_(new BlockPos(0, y, 0), Blocks.f_50069_.m_49966_());
        game.player().m_6021_(0.5, 84, 0.5);
        return game;
    }

    private static List<InfectedHarpyEntity> harpies(TestGame game) {
        return game.overworld().allEntities().stream()
                .filter(e -> e instanceof InfectedHarpyEntity).map(e -> (InfectedHarpyEntity) e).toList();
    }

    @Test
    void harpiesComeForAPlayerWhoStaysOnAPillar() {
        TestGame game = onPillar(70);
        game.tick(600);
        List<InfectedHarpyEntity> harpies = harpies(game);
        assertFalse(harpies.isEmpty());
        for (InfectedHarpyEntity harpy : harpies) {
            assertSame(game.player(), harpy.m_5448_());
            // Each harpy is above the player it targets.
            assertTrue(harpy.m_20186_() > game.player().m_20186_());
        }
        game.stop();
    }

    @Test
    void beforeTheHarpyDayOnlyAWarningAndBeforeDay60OrOnFlatGroundNothing() {
        TestGame game = onPillar(65);
        game.tick(700); // 40 charge per 40-tick check, 600 needed after the anchor check
        ServerPlayer player = game.player();
        CompoundTag data = player.getPersistentData();
        assertTrue(harpies(game).isEmpty());
        // A positive value shows the warning stored its cooldown tick.
        assertTrue(data.m_128454_(NEXT_RESPONSE) > 0, "a warning response was made and its cooldown set");
        assertEquals(200, data.m_128451_("noches_muertas.sky_pressure_charge_ticks"), "charge restarts at a third");
        game.stop();

        TestGame early = onPillar(59);
        early.tick(700);
        assertTrue(harpies(early).isEmpty());
        // At day 59 the key is never written, so no response of any kind was made.
        assertFalse(early.player().getPersistentData().m_128441_(NEXT_RESPONSE));
        early.stop();

        // On flat ground near sea level nobody stands high: no charge, no response.
        TestGame flat = TestGame.start();
        flat.say("/nm dias fijar 70");
        flat.tick(700);
        assertTrue(harpies(flat).isEmpty());
        assertFalse(flat.player().getPersistentData().m_128441_(NEXT_RESPONSE));
        // The charge is still 0 when the player stands on flat ground.
        assertEquals(0, flat.player().getPersistentData().m_128451_("noches_muertas.sky_pressure_charge_ticks"));
        flat.stop();
    }
}
