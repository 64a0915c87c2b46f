package com.solnoren.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.world.entity.Mob;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Night hordes bring event identity mobs, tagged with their event and aimed at the player. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class EventIdentitySpawnTest {
    private static TestGame nightWithCertainHorde(int day) {
        TestGame game = TestGame.start();
        CommonConfig.BASE_HORDE_CHANCE.set(1.0D);
        CommonConfig.MAX_HORDE_CHANCE.set(1.0D);
        CommonConfig.HORDE_COOLDOWN_TICKS.set(0);
        CommonConfig.ENABLE_NIGHT_EVENTS.set(false); // no event rolled at nightfall unless the test starts one
        CommonConfig.ENABLE_SURVIVOR_STRUCTURES.set(false); // and no other mobs than the horde's
        game.say("/nm dias fijar " + day);
        game.say("/nm dias noche");
        return game;
    }

    /** Ticks until the condition holds: horde checks run every 200 ticks on a schedule the process keeps across worlds. */
    private static void tickUntil(TestGame game, BooleanSupplier condition) {
        for (int i = 0; i < 420 && !condition.getAsBoolean(); i++) {
            game.tick(1);
        }
    }

    private static List<Mob> identityMobs(TestGame game) {
        return game.overworld().allEntities().stream()
                .filter(e -> e instanceof Mob m && !m.getPersistentData().getString("noches_muertas.event_identity_profile").isEmpty())
                .map(e -> (Mob) e).toList();
    }

    @Test
    @Order(1)
    void lateWorldHordeBringsIdentityMobsTargetingThePlayer() {
        TestGame game = nightWithCertainHorde(45);
        tickUntil(game, () -> !identityMobs(game).isEmpty());
        List<Mob> mobs = identityMobs(game);
        // Late-world mode (day 40+, no event) guarantees identity mobs with every horde.
        assertTrue(mobs.size() >= CommonConfig.LATE_WORLD_IDENTITY_MIN_EXTRA_MOBS_PER_HORDE.get());
        for (Mob mob : mobs) {
            assertSame(game.player(), mob.m_5448_());
            assertFalse(mob.getPersistentData().getString("noches_muertas.event_identity_event").equals("none"));
            assertTrue(EventSpawnProfileManager.isIdentityMob(mob.m_6095_()));
        }
        game.stop();
    }

    @Test
    @Order(2) // a blood moon leaves the player a long horde cooldown for the rest of the process
    void earlyPlainNightsGetNoneAndTheBloodMoonPicksItsOwnProfiles() {
        // Day 20 without an event: the horde comes, but no identity mob joins it.
        TestGame early = nightWithCertainHorde(20);
        tickUntil(early, () -> early.overworld().allEntities().size() > 1);
        early.tick(1);
        assertTrue(early.overworld().allEntities().size() > 1, "a horde spawned");
        assertTrue(identityMobs(early).isEmpty());
        early.stop();

        TestGame game = nightWithCertainHorde(35);
        CommonConfig.EVENT_IDENTITY_SPAWN_CHANCE.set(1.0D);
        CommonConfig.ENABLE_NIGHT_EVENTS.set(true);
        game.say("/nm eventos activar luna");
        tickUntil(game, () -> !identityMobs(game).isEmpty());
        List<Mob> mobs = identityMobs(game);
        assertFalse(mobs.isEmpty());
        for (Mob mob : mobs) {
            assertEquals("blood_moon", mob.getPersistentData().getString("noches_muertas.event_identity_event"));
            assertTrue(mob.getPersistentData().getString("noches_muertas.event_identity_profile").startsWith("blood_moon_"));
        }
        game.stop();
    }
}
