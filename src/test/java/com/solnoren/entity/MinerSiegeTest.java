/*
 * Builds a closed shell around the player and sets an infected miner against him. shelter both
 * builds the shell and counts its standing blocks, so each test builds once, takes the count as a
 * baseline and compares later. angryMiner spawns the miner six blocks away and strikes it once as
 * the player. With Blocks.f_50652_, the first test expects a block to go and a frozen evolved
 * infected to gain the player as target and an effect. With Blocks.f_50080_, the second expects an
 * unchanged count after 200 ticks.
 */
package com.solnoren.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.solnoren.TestGame;
import com.solnoren.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** An infected miner tunnels into a player's shelter and rallies the infected through the breach. */
class MinerSiegeTest {
    /** A closed 5x5 shelter around the player (walls x/z = -2..2, y 64..66, roof at 67); returns how many wall blocks stand. */
    private static int shelter(TestGame game, Block block, boolean build) {
        int standing = 0;
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-2, 64, -2), new BlockPos(2, 67, 2))) {
            // A position belongs to the shell if it sits on an outer x or z edge or on the roof
            // layer. For example, (2,65,0) is wall, (0,67,0) is roof, and (1,65,1) is inside and
            // skipped, leaving a 3x3x3 space.
            boolean shell = Math.abs(pos.m_123341_()) == 2 || Math.abs(pos.m_123343_()) == 2 || pos.m_123342_() == 67;
            if (!shell) continue;
            // With build true, the shell is placed and 0 is returned. With build false, only
            // positions still holding the given block are counted, so a dug or replaced block
            // lowers the total.
            if (build) game.overworld().m_46597_(pos, block.m_49966_());
            else if (game.overworld().m_8055_(pos).m_60713_(block)) standing++;
        }
        return standing;
    }

    private static InfectedMinerEntity angryMiner(TestGame game) {
        InfectedMinerEntity miner = game.spawn(ModEntities.INFECTED_MINER.get(), 6.0D, 0.0D, 0.0D);
        // Struck by the player before he shut himself in.
        game.tick(1);
        // The hit comes one tick after the spawn, once the miner is in the level.
        miner.m_6469_(game.overworld().m_269111_().m_269075_(game.player()), 1.0F);
        return miner;
    }

    @Test
    void minerDigsIntoTheShelterAndSendsTheInfectedThroughTheBreach() {
        TestGame game = TestGame.start();
        Quiet.night(game);
        shelter(game, Blocks.f_50652_, true);
        int walls = shelter(game, Blocks.f_50652_, false);
        // The follower is frozen at (12,8), outside the shelter, so it shows the rally only
        // through its target and effect, not by moving.
        EvolvedInfectedEntity follower = game.spawn(ModEntities.EVOLVED_INFECTED.get(), 12.0D, 0.0D, 8.0D);
        follower.m_21557_(true);
        angryMiner(game);
        // Recounts the walls every tick and stops at the first missing block or after 200 ticks.
        for (int i = 0; i < 200 && shelter(game, Blocks.f_50652_, false) == walls; i++) {
            game.tick(1);
        }
        assertTrue(shelter(game, Blocks.f_50652_, false) < walls, "a wall block was dug out");
        assertSame(game.player(), follower.m_5448_());
        assertTrue(follower.m_21023_(MobEffects.f_19596_));
        game.stop();
    }

    @Test
    void obsidianHoldsTheMinerOff() {
        TestGame game = TestGame.start();
        Quiet.night(game);
        shelter(game, Blocks.f_50080_, true);
        int walls = shelter(game, Blocks.f_50080_, false);
        angryMiner(game);
        // Runs the full 200 ticks with no early exit, since success here means that nothing
        // changes.
        game.tick(200);
        assertEquals(walls, shelter(game, Blocks.f_50080_, false));
        game.stop();
    }
}
