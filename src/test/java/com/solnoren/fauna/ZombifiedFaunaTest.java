/*
 * Checks that an evolved infected hunts a cow from in-game day 15, and that a cow it kills rises
 * as a zombie cow, while on day 14 it ignores the cow and a cow the player kills stays dead.
 * pasture builds the shared setup, add drops each mob into the overworld, and zombieCows counts
 * what rose near the cow's spot. Both tests start their own game and stop it at the end.
 */
package com.solnoren.fauna;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Infected hunt farm animals from day 15, and animals they kill may rise zombified. */
class ZombifiedFaunaTest {
    /**
     * Creates the mob for the overworld, places it at height 64 at the given x and z, and adds it
     * to the level so it ticks with everything else.
     */
    private static <T extends Mob> T add(TestGame game, EntityType<T> type, double x, double z) {
        T mob = type.m_20615_(game.overworld());
        mob.m_6034_(x, 64, z);
        game.overworld().m_7967_(mob);
        return mob;
    }

    /** A walled pasture for an infected and a cow, the player far enough away not to be noticed. */
    private static TestGame pasture(int day) {
        TestGame game = TestGame.start();
        // Walks every block from (-3,64,-4) to (7,65,4) but sets blocks only on the perimeter (x
        // of -3 or 7, or z of ±4), giving a wall two blocks high around an inside 9 blocks along x
        // and 7 along z.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-3, 64, -4), new BlockPos(7, 65, 4))) {
            if (pos.m_123341_() == -3 || pos.m_123341_() == 7 || Math.abs(pos.m_123343_()) == 4) {
                game.overworld().m_46597_(pos.m_7949_(), Blocks.f_50069_.m_49966_());
            }
        }
        // A conversion chance of 1.0 makes the rise certain, so a single kill is enough for the
        // count.
        CommonConfig.ZOMBIFIED_FAUNA_CONVERSION_CHANCE.set(1.0D);
        CommonConfig.ENABLE_HORDES.set(false); // nobody else about
        CommonConfig.ENABLE_SURVIVOR_STRUCTURES.set(false);
        game.say("/nm dias fijar " + day);
        // The player stands at (70.5, 70.5), about 99 blocks diagonally from the infected at (0.5,
        // 0.5), so the cow is the infected's only prey.
        game.player().m_6021_(70.5, 64, 70.5);
        return game;
    }

    /**
     * Counts only zombie cows whose squared distance to the cow's spawn point (4.5, 64, 0.5) is
     * under 9, that is within 3 blocks of it.
     */
    private static long zombieCows(TestGame game) {
        return game.overworld().allEntities().stream()
                .filter(e -> e.m_6095_() == ModEntities.ZOMBIE_COW.get() && e.m_20275_(4.5, 64, 0.5) < 9.0D).count();
    }

    @Test
    void anInfectedHuntsACowAndTheCowRisesZombified() {
        TestGame game = pasture(15);
        Mob infected = add(game, ModEntities.EVOLVED_INFECTED.get(), 0.5, 0.5);
        Cow cow = add(game, EntityType.f_20557_, 4.5, 0.5);
        cow.m_21557_(true); // grazing in place
        // Two hundred ticks give the infected time to pick the cow as its target.
        game.tick(200);
        assertSame(cow, infected.m_5448_());
        // Ticks in steps of 20 while the cow lives, at most 40 steps (800 ticks), so a hunt that
        // never ends fails the test instead of hanging it.
        for (int i = 0; i < 40 && cow.m_6084_(); i++) game.tick(20);
        assertFalse(cow.m_6084_());
        // Exactly one, so the dead cow rises once and no duplicate appears.
        assertEquals(1, zombieCows(game));
        game.stop();
    }

    @Test
    void beforeDay15CowsAreLeftAloneAndACowThePlayerKillsStaysDead() {
        TestGame game = pasture(14);
        Mob infected = add(game, ModEntities.EVOLVED_INFECTED.get(), 0.5, 0.5);
        Cow cow = add(game, EntityType.f_20557_, 4.5, 0.5);
        cow.m_21557_(true);
        game.tick(200);
        // On day 14 the same 200 ticks leave the infected without a target.
        assertNull(infected.m_5448_());

        // Moving to day 20 puts the kill past day 15, so whether the cow stays dead depends on who
        // killed it, not on the day.
        game.say("/nm dias fijar 20");
        // One hundred damage from a source tied to the player, far more than a cow's health, kills
        // it in one call.
        cow.m_6469_(game.player().m_269291_().m_269075_(game.player()), 100.0F);
        assertTrue(cow.m_21224_());
        // One tick lets any rise take place before counting.
        game.tick(1);
        assertEquals(0, zombieCows(game));
        game.stop();
    }
}
