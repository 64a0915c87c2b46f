/*
 * Exercises flying infected in two scenarios. The first builds a 3x3 pillar up to y 73 and stands
 * the player on top. It spawns an infected harpy below him and an evolved infected lower still,
 * then waits for the harpy to set that infected on the pillar top. The second spawns a spore
 * carrier and a winged screamer on either side of the player. It waits for a single area effect
 * cloud near him, then tracks how high each flyer climbs until he is hurt.
 */
package com.solnoren.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.solnoren.TestGame;
import com.solnoren.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** Flying infected hover over their target and strike; the harpy airlifts an infected up to a raised player. */
class FlyersTest {
    @Test
    void harpyCarriesAnInfectedUpToAPlayerOnAPillar() {
        TestGame game = TestGame.start();
        var player = game.player();
        player.m_150110_().f_35934_ = true; // he must stay on his pillar
        game.say("/nm dias fijar 70");
        Quiet.night(game);
        // Fills x and z from -1 to 1 for y 64 to 73, so the top surface is y 74, where the player
        // is placed and where the cargo must land.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-1, 64, -1), new BlockPos(1, 73, 1))) {
            game.overworld().m_46597_(pos, Blocks.f_50652_.m_49966_());
        }
        player.m_6021_(0.5D, 74.0D, 0.5D);
        game.spawn(ModEntities.INFECTED_HARPY.get(), 4.0D, -3.0D, 0.0D);
        // The cargo starts 10 below the player's spawn height, far under the pillar top, so it can
        // reach y 74 only by being carried.
        EvolvedInfectedEntity cargo = game.spawn(ModEntities.EVOLVED_INFECTED.get(), 6.0D, -10.0D, 0.0D);
        double highest = 0.0D;
        // The loop ends once the cargo is on the ground at y 74 or above, or after 200 ticks.
        // highest records its peak for the failure message.
        for (int i = 0; i < 200 && !(cargo.m_20096_() && cargo.m_20186_() >= 74.0D); i++) {
            game.tick(1);
            highest = Math.max(highest, cargo.m_20186_());
        }
        // Dropped from above onto the pillar top, next to the player.
        assertEquals(74.0D, cargo.m_20186_(), 0.01D, "highest " + highest);
        assertTrue(cargo.m_20270_(player) < 2.5F);
        game.stop();
    }

    @Test
    void sporeCarrierDropsACloudNearThePlayerAndBothFlyersStrikeFromAbove() {
        TestGame game = TestGame.start();
        var player = game.player();
        Quiet.night(game);
        SporeCarrierEntity carrier = game.spawn(ModEntities.SPORE_CARRIER.get(), 6.0D, 0.0D, 0.0D);
        WingedScreamerEntity screamer = game.spawn(ModEntities.WINGED_SCREAMER.get(), -6.0D, 0.0D, 0.0D);
        // Waits up to 60 ticks for the first cloud, and exactly one must exist at that point.
        for (int i = 0; i < 60 && game.entities(AreaEffectCloud.class).isEmpty(); i++) {
            game.tick(1);
        }
        var clouds = game.entities(AreaEffectCloud.class);
        assertEquals(1, clouds.size());
        double d = Math.hypot(clouds.get(0).m_20185_() - player.m_20185_(), clouds.get(0).m_20189_() - player.m_20189_());
        // Only horizontal distance is measured. The band from 1.7 to 4.3 expects the cloud near
        // the player but not on his position.
        assertTrue(d >= 1.7D && d <= 4.3D, "cloud " + d + " blocks from the player");

        double carrierTop = 0.0D, screamerTop = 0.0D;
        // Runs at least 60 ticks even if he is hurt early, so both flyers have time to climb, and
        // at most 120.
        for (int i = 0; i < 120 && (player.m_21223_() >= player.m_21233_() || i < 60); i++) {
            game.tick(1);
            carrierTop = Math.max(carrierTop, carrier.m_20186_());
            screamerTop = Math.max(screamerTop, screamer.m_20186_());
        }
        assertTrue(player.m_21223_() < player.m_21233_());
        // Each flyer's peak must exceed the player's height by more than 1.5 blocks.
        assertTrue(carrierTop > player.m_20186_() + 1.5D && screamerTop > player.m_20186_() + 1.5D, "both rose above him");
        game.stop();
    }
}
