/*
 * Tests a screamer's call through the minions it spawns and the next-shout tick it keeps in
 * persistent data. addScreamer places a screamer at a given x on the row z 0.5, and minions lists
 * zombies tagged as screamer minions near the origin. The first test checks the size, variants,
 * level and distance of one call and its 600-tick cooldown. The second checks that a screamer out
 * of range never calls and that a crowd only puts the call off by 100 ticks.
 */
package com.solnoren.scaling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;
import com.solnoren.entity.ScreamerZombieEntity;
import com.solnoren.registry.ModEntities;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** A screamer near a player calls minions around that player, then waits out its cooldown. */
class ScreamerTest {
    static final String NEXT_SHOUT = "noches_muertas.screamer_next_shout_tick";

    static List<Zombie> minions(ServerLevel level) {
        // The box spans x and z from -60 to 60 and y from 50 to 80, which is wide enough for
        // minions placed 24 or more blocks from the player.
        return level.m_6443_(Zombie.class, new AABB(-60, 50, -60, 60, 80, 60),
                z -> "screamer_minion".equals(z.getPersistentData().m_128461_("noches_muertas.spawn_source")));
    }

    static ScreamerZombieEntity addScreamer(ServerLevel level, double x) {
        ScreamerZombieEntity screamer = ModEntities.SCREAMER_ZOMBIE.get().m_20615_(level);
        screamer.m_7678_(x, 64.0D, 0.5D, 0.0F, 0.0F);
        level.m_7967_(screamer);
        return screamer;
    }

    @Test
    void aScreamerCallsMinionsAroundThePlayerOncePerCooldown() {
        TestGame game = TestGame.start();
        CommonConfig.ENABLE_HORDES.set(false);
        game.say("/nm dias fijar 20");
        ScreamerZombieEntity screamer = addScreamer(game.overworld(), 12.5D);
        // One tick lets the screamer at x 12.5 call, and the world time read right after it is the
        // tick its cooldown counts from.
        game.tick(1);
        long calledAt = game.overworld().m_46467_();
        List<Zombie> minions = minions(game.overworld());
        // 2 to 3 minions, common infected or runners, 24+ blocks from the player.
        assertTrue(minions.size() >= 2 && minions.size() <= 3, minions.toString());
        for (Zombie minion : minions) {
            String variant = minion.getPersistentData().m_128461_("noches_muertas.variant");
            assertTrue(variant.equals("common_infected") || variant.equals("runner"), variant);
            assertEquals(20, minion.getPersistentData().m_128451_("noches_muertas.level"));
            // The squared distance is compared with 23 squared, a one-block margin under the
            // 24-block spawn distance.
            assertTrue(minion.m_20280_(game.player()) >= 23.0D * 23.0D);
        }
        assertEquals(calledAt + 600L, screamer.getPersistentData().m_128454_(NEXT_SHOUT));
        game.tick(100);
        // A hundred ticks later, still inside the 600-tick cooldown, the number of minions has not
        // changed.
        assertEquals(minions.size(), minions(game.overworld()).size());
        game.stop();
    }

    @Test
    void noPlayerInRangeOrACrowdHoldTheCall() {
        TestGame game = TestGame.start();
        CommonConfig.ENABLE_HORDES.set(false);
        game.say("/nm dias fijar 20");
        ScreamerZombieEntity far = addScreamer(game.overworld(), 45.5D);
        game.tick(5);
        assertEquals(0, minions(game.overworld()).size());
        // A screamer at x 45.5 is out of range: it makes no call, and the next-shout tag is never
        // written, so it reads 0.
        assertEquals(0L, far.getPersistentData().m_128454_(NEXT_SHOUT));

        // With too many zombies around (the screamers count), it tries again 100 ticks later instead.
        CommonConfig.MAX_NEARBY_ZOMBIES_BEFORE_BLOCKING_HORDE.set(1);
        ScreamerZombieEntity crowded = addScreamer(game.overworld(), 12.5D);
        game.tick(1);
        assertEquals(0, minions(game.overworld()).size());
        // A blocked call sets the next attempt 100 ticks after the current time instead of
        // starting the 600-tick cooldown.
        assertEquals(game.overworld().m_46467_() + 100L, crowded.getPersistentData().m_128454_(NEXT_SHOUT));
        game.stop();
    }
}
