/*
 * Checks how infected mobs get past obstacles toward the player inside a TestGame world. Each test
 * gets its game from nightOfDay, builds a scene with the block helpers, spawns targeted mobs
 * through add, runs a fixed number of ticks and then asserts only on block states, block counts or
 * mob heights. Tests that tie a behaviour to the day build the same scene again on an earlier day,
 * stopping the first game before starting the second.
 */
package com.solnoren.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModBlocks;
import com.solnoren.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

/** Infected push through blocks, defenses, leaves and each other to reach a player. */
class ZombiePressureTest {
    private static TestGame nightOfDay(int day) {
        TestGame game = TestGame.start();
        CommonConfig.ENABLE_HORDES.set(false); // only the mobs the test adds, on a night with no event
        CommonConfig.ENABLE_NIGHT_EVENTS.set(false);
        CommonConfig.ENABLE_SURVIVOR_STRUCTURES.set(false);
        game.say("/nm dias fijar " + day);
        game.say("/nm dias noche");
        return game;
    }

    /** Walls two blocks high on the ring at distance 2 around the player. */
    private static void wallIn(ServerLevel level, BlockState wall) {
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                // Skips the inner 3 × 3 square, where |x| and |z| are both below 2, keeping the 16
                // cells with x or z at ±2: (2, 0) is walled and (1, 1) is left open.
                if (Math.abs(x) < 2 && Math.abs(z) < 2) continue;
                level.m_46597_(new BlockPos(x, 64, z), wall);
                level.m_46597_(new BlockPos(x, 65, z), wall);
            }
        }
    }

    /** Adds a mob that has the player as its target. */
    private static void add(TestGame game, EntityType<? extends Mob> type, double x, double z) {
        Mob mob = type.m_20615_(game.overworld());
        mob.m_6034_(x, 64, z);
        assertTrue(game.overworld().m_7967_(mob));
        mob.m_6710_(game.player());
    }

    @Test
    void anInfectedBreaksThroughADirtWall() {
        TestGame game = nightOfDay(10);
        wallIn(game.overworld(), Blocks.f_50493_.m_49966_());
        // The mob starts at x 3.5, just east of the wall column x = 2, so the cell (2, 64, 0)
        // checked below lies between it and the ring's centre.
        add(game, ModEntities.EVOLVED_INFECTED.get(), 3.5, 0.5);
        game.tick(500);
        assertFalse(game.overworld().m_8055_(new BlockPos(2, 64, 0)).m_60713_(Blocks.f_50493_));
        game.stop();
    }

    @Test
    void anInfectedBuildsRubbleTowardAHigherPlayerFromLevel5() {
        TestGame game = nightOfDay(10);
        for (int y = 64; y < 67; y++) game.overworld().m_46597_(new BlockPos(0, y, 0), Blocks.f_50069_.m_49966_());
        game.player().m_6021_(0.5, 67, 0.5);
        add(game, ModEntities.EVOLVED_INFECTED.get(), 4.5, 0.5);
        game.tick(40);
        assertTrue(rubbleNear(game.overworld()) > 0);
        game.stop();

        // The same scene on day 4 must leave no rubble after 40 ticks, so the building depends on
        // the day counter, somewhere above 4 and at or below 10.
        TestGame early = nightOfDay(4);
        for (int y = 64; y < 67; y++) early.overworld().m_46597_(new BlockPos(0, y, 0), Blocks.f_50069_.m_49966_());
        early.player().m_6021_(0.5, 67, 0.5);
        add(early, ModEntities.EVOLVED_INFECTED.get(), 4.5, 0.5);
        early.tick(40);
        assertEquals(0, rubbleNear(early.overworld()));
        early.stop();
    }

    private static int rubbleNear(ServerLevel level) {
        int found = 0;
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-8, 63, -8), new BlockPos(8, 68, 8))) {
            if (level.m_8055_(pos).m_60713_(ModBlocks.INFECTED_RUBBLE.get())) found++;
        }
        return found;
    }

    /**
     * A roofed stone pen, one block wide at x 3..4 and z = z0, whose end toward the player (west)
     * is a barricade at x = 2: a mob shut in it can only get out through the barricade.
     */
    private static void penBehindBarricade(ServerLevel level, int z0) {
        // Covers x 2..5, y 64..67 and z0 ± 1. Only the row z = z0 below y 67 is inner; of it, x 2
        // at y 64..65 becomes barricade and x 3..4 gets f_50016_, while the rest, including the
        // roof at y 67, the cap at (2, 66, z0) and the end at (5, y, z0), gets f_50069_.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(2, 64, z0 - 1), new BlockPos(5, 67, z0 + 1))) {
            boolean inner = pos.m_123343_() == z0 && pos.m_123342_() < 67;
            BlockState state = inner && pos.m_123341_() == 2 && pos.m_123342_() < 66 ? ModBlocks.IMPROVISED_BARRICADE.get().m_49966_()
                    : inner && pos.m_123341_() >= 3 && pos.m_123341_() <= 4 ? Blocks.f_50016_.m_49966_() : Blocks.f_50069_.m_49966_();
            level.m_46597_(pos.m_7949_(), state);
        }
    }

    /**
     * Gives 0, 1 or 2; 2 means both barricade cells are still in place.
     */
    private static int barricades(ServerLevel level, int z0) {
        int found = 0;
        for (int y = 64; y <= 65; y++) {
            if (level.m_8055_(new BlockPos(2, y, z0)).m_60713_(ModBlocks.IMPROVISED_BARRICADE.get())) found++;
        }
        return found;
    }

    @Test
    void aStrongArmedInfectedBreachesABarricadeFromDay35AndAPlainInfectedNever() {
        TestGame game = nightOfDay(35);
        penBehindBarricade(game.overworld(), 0);
        // The pens span z -1..1 and 3..5, leaving the row z = 2 between them, where the player
        // stands at z 2.5 west of both barricades.
        penBehindBarricade(game.overworld(), 4);
        game.player().m_6021_(-1.0, 64, 2.5);
        add(game, ModEntities.STRONG_ARMED_INFECTED.get(), 4.5, 0.5);
        add(game, ModEntities.EVOLVED_INFECTED.get(), 4.5, 4.5);
        game.tick(700);
        assertTrue(barricades(game.overworld(), 0) < 2);
        assertEquals(2, barricades(game.overworld(), 4));
        game.stop();

        // Day 34 with only the strong-armed pen shows the breach depends on the day and not only
        // on the mob type.
        TestGame early = nightOfDay(34);
        penBehindBarricade(early.overworld(), 0);
        early.player().m_6021_(-1.0, 64, 2.5);
        add(early, ModEntities.STRONG_ARMED_INFECTED.get(), 4.5, 0.5);
        early.tick(700);
        assertEquals(2, barricades(early.overworld(), 0));
        early.stop();
    }

    @Test
    void aTankClearsLeavesInItsWayButAPlainInfectedDoesNot() {
        TestGame game = nightOfDay(10);
        ServerLevel level = game.overworld();
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(6, 65, -8), new BlockPos(14, 67, 8))) {
            level.m_46597_(pos.m_7949_(), Blocks.f_50050_.m_49966_());
        }
        add(game, ModEntities.TANK_ZOMBIE.get(), 10.5, -5.5);
        add(game, ModEntities.EVOLVED_INFECTED.get(), 10.5, 5.5);
        game.tick(5);
        // floor(-5.5) is -6 and floor(5.5) is 5, so each checked cell at y 66 is in the column its
        // mob stands in; only 5 ticks are run.
        assertTrue(level.m_8055_(new BlockPos(10, 66, -6)).m_60795_(), "the leaves over the tank are gone");
        assertTrue(level.m_8055_(new BlockPos(10, 66, 5)).m_60713_(Blocks.f_50050_), "the plain infected left its leaves");
        game.stop();
    }

    /** Infected around a pillar with the player on top; returns how high any of them got in 10 ticks. */
    private static double crowdUnderPillar(int crowd) {
        TestGame game = nightOfDay(15);
        for (int y = 64; y < 68; y++) game.overworld().m_46597_(new BlockPos(0, y, 0), Blocks.f_50069_.m_49966_());
        game.player().m_6021_(0.5, 68, 0.5);
        // Rows of three: i % 3 gives x 1.5, 2.2 or 2.9 and i / 3 steps z from -1.0; with 7 the
        // seventh opens a third row at (1.5, 1.0), with 4 the fourth sits at (1.5, 0.0).
        for (int i = 0; i < crowd; i++) add(game, ModEntities.EVOLVED_INFECTED.get(), 1.5 + (i % 3) * 0.7, -1.0 + (i / 3) * 1.0);
        double highest = 64.0D;
        for (int t = 0; t < 10; t++) {
            game.tick(1);
            // The height is sampled after every one of the 10 ticks, so a mob lifted and then
            // dropped back still counts.
            for (var e : game.overworld().allEntities()) if (e instanceof Zombie) highest = Math.max(highest, e.m_20186_());
        }
        game.stop();
        return highest;
    }

    @Test
    void infectedCrowdedUnderAPillarBoostOneAnotherUpButAFewCannot() {
        assertTrue(crowdUnderPillar(7) > 65.0D, "six supports are enough for a boost");
        assertTrue(crowdUnderPillar(4) < 65.0D, "three supports are not");
    }
}
