/*
 * Checks that aquatic infected appear in a ring of blocks laid around the origin when the day is
 * set to 50, and that none appear at day 49. pool builds the ring and sets the drowned spawn
 * config to chance 1.0 with a check on every tick. aquatic gathers the three aquatic mob classes
 * for the assertions. Each test starts its own TestGame, fixes the day with the chat command,
 * calls Quiet.night before pool, ticks, and then stops the game.
 */
package com.solnoren.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;
import com.solnoren.entity.fauna.ZombiePiranhaEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** Aquatic infected spawn in water near the player from their day and hunt him there. */
class AquaticInfectedTest {
    private static void pool(TestGame game) {
        for (int x = -14; x <= 14; x++) {
            for (int z = -14; z <= 14; z++) {
                // Skips columns inside radius 11, so only the band from distance 11 outward is
                // filled. For example, (11,0) gives 121, which is not below 121, so it is kept,
                // while (10,4) gives 116 and is skipped. The assertion that each mob is at least
                // 11.0 blocks from the player relies on this hollow centre.
                if (x * x + z * z < 11 * 11) continue;
                game.overworld().m_46597_(new BlockPos(x, 64, z), Blocks.f_49990_.m_49966_());
                game.overworld().m_46597_(new BlockPos(x, 65, z), Blocks.f_49990_.m_49966_());
            }
        }
        // A maximum spawn distance of 13 keeps spawns inside the filled band, which reaches 14 on
        // the axes.
        CommonConfig.INFECTED_DROWNED_MAX_SPAWN_DISTANCE.set(13);
        CommonConfig.INFECTED_DROWNED_SPAWN_CHANCE.set(1.0D);
        CommonConfig.INFECTED_DROWNED_SPAWN_CHECK_INTERVAL_TICKS.set(1);
    }

    private static java.util.List<Mob> aquatic(TestGame game) {
        return game.entities(Mob.class).stream().filter(m -> m instanceof InfectedDrownedEntity
                || m instanceof AdvancedAquaticInfectedEntity || m instanceof ZombiePiranhaEntity).toList();
    }

    @Test
    void aquaticInfectedRiseFromTheWaterAroundThePlayer() {
        TestGame game = TestGame.start();
        game.say("/nm dias fijar 50");
        Quiet.night(game);
        pool(game);
        // With an interval of 1, two ticks give the spawn check at least one pass.
        game.tick(2);
        var spawned = aquatic(game);
        assertFalse(spawned.isEmpty());
        for (Mob mob : spawned) {
            assertTrue(mob.m_20072_(), mob + " in water");
            assertTrue(mob.m_20270_(game.player()) >= 11.0F);
        }
        game.stop();
    }

    @Test
    void nothingBeforeTheDrownedDayAndTheAdvancedHunterFromDaySeventy() {
        TestGame game = TestGame.start();
        game.say("/nm dias fijar 49");
        Quiet.night(game);
        pool(game);
        // Twenty ticks at interval 1 and chance 1.0 give many checks, so an empty list points to
        // the day gate rather than to chance.
        game.tick(20);
        assertTrue(aquatic(game).isEmpty());

        game.say("/nm dias fijar 70");
        // With a piranha share of 0 and an advanced share of 1, the first spawn at day 70 must be
        // the advanced type, which get(0) asserts. The ring and config set by pool are still in
        // place.
        CommonConfig.ZOMBIE_PIRANHA_SPAWN_SHARE.set(0.0D);
        CommonConfig.ADVANCED_AQUATIC_SPAWN_SHARE.set(1.0D);
        game.tick(1);
        assertInstanceOf(AdvancedAquaticInfectedEntity.class, aquatic(game).get(0));
        game.stop();
    }
}
