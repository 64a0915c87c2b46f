/*
 * Checks that from day 25 a tank zombie burning in direct sunlight gets a relief window, stored as
 * a tick in its persistent data. It also checks that no window opens before that day, or when the
 * fire comes from another cause under a roof. tankAtNoon sets the day, sets the time to 6000, and
 * places the tank at x + 0.5, 64, 20.5 held in place.
 */
package com.solnoren.world;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.entity.TankZombieEntity;
import com.solnoren.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** From day 25 infected burning in direct sunlight get windows of relief from the fire. */
class SunResistanceTest {
    /**
     * Key of the tick until which relief lasts; its absence means no window was ever opened.
     */
    private static final String RELIEF = "noches_muertas.solar_relief_until";

    private static TankZombieEntity tankAtNoon(TestGame game, int day, int x) {
        game.say("/nm dias fijar " + day);
        game.overworld().m_8615_(6000L);
        TankZombieEntity tank = ModEntities.TANK_ZOMBIE.get().m_20615_(game.overworld());
        tank.m_6034_(x + 0.5, 64, 20.5);
        tank.m_21557_(true); // stands still in the sun
        game.overworld().m_7967_(tank);
        return tank;
    }

    @Test
    void aBurningTankInTheSunIsGivenRelief() {
        TestGame game = TestGame.start();
        TankZombieEntity tank = tankAtNoon(game, 30, 0);
        game.tick(400);
        long until = tank.getPersistentData().m_128454_(RELIEF);
        assertTrue(until > 0, "a relief window was opened");
        // The tank is still alive after 400 ticks in the sun.
        assertTrue(tank.m_6084_());
        game.stop();
    }

    @Test
    void noReliefBeforeDay25OrUnderARoof() {
        TestGame game = TestGame.start();
        // Day 24 is one day short of the threshold.
        TankZombieEntity early = tankAtNoon(game, 24, 0);
        game.tick(400);
        assertFalse(early.getPersistentData().m_128441_(RELIEF));
        game.stop();

        TestGame covered = TestGame.start();
        for (int x = -2; x <= 2; x++) {
            // Stone at y 70 over x -2 to 2 and z 18 to 23 covers the tank's column at 0, 20.
            for (int z = 18; z <= 23; z++) covered.overworld().m_46597_(new BlockPos(x, 70, z), Blocks.f_50069_.m_49966_());
        }
        TankZombieEntity roofed = tankAtNoon(covered, 30, 0);
        roofed.m_20254_(12); // set alight some other way: no sun, no relief
        covered.tick(200);
        assertFalse(roofed.getPersistentData().m_128441_(RELIEF));
        covered.stop();
    }
}
