/*
 * Spawns each zombified animal near the player and waits for the status effect it inflicts, then
 * checks side effects. The chicken's peck turns a nearby idle infected onto the player, a bee
 * survives 1300 ticks after stinging, and killing a sheep at close range puts an effect on the
 * player at once. huntUntil runs one animal at a time and resets the player in between, so each
 * check starts from the same state.
 */
package com.solnoren.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.solnoren.TestGame;
import com.solnoren.registry.ModEntities;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import org.junit.jupiter.api.Test;

/** Zombified animals hunt the player and each leaves its own mark. */
class ZombifiedFaunaTest {
    /** Lets one animal hunt the player until he shows the effect, then takes it away, waits a second and heals him. */
    private static boolean huntUntil(TestGame game, EntityType<? extends Mob> type, double dx, double dy, MobEffect effect) {
        // Spawns the animal at dx and dy from the player, ticks until the effect shows or 200
        // ticks pass, then removes the animal. It waits 20 ticks and sets health back to 20 so the
        // next animal faces a player at full health, and returns whether the effect was seen.
        var player = game.player();
        Mob animal = game.spawn(type, dx, dy, 0.0D);
        boolean seen = false;
        for (int i = 0; i < 200 && !seen; i++) {
            game.tick(1);
            seen = player.m_21023_(effect);
        }
        animal.m_146870_();
        game.tick(20);
        player.m_21153_(20.0F);
        return seen;
    }

    @Test
    void cowGoresSheepSporesBatBitesAndChickenRaisesTheAlarm() {
        TestGame game = TestGame.start();
        var player = game.player();
        Quiet.night(game);
        // An infected with no AI, 8 blocks away on z. With no AI it picks no target on its own, so
        // any target it gets must come from the chicken's alarm.
        EvolvedInfectedEntity idle = game.spawn(ModEntities.EVOLVED_INFECTED.get(), 0.0D, 0.0D, -8.0D);
        idle.m_21557_(true);
        assertTrue(huntUntil(game, ModEntities.ZOMBIE_COW.get(), 3.0D, 0.0D, MobEffects.f_19597_), "cow gore slows");
        assertTrue(huntUntil(game, ModEntities.ZOMBIE_SHEEP.get(), 3.0D, 0.0D, MobEffects.f_19604_), "sheep spores sicken");
        // The bat is spawned half a block out and one block up, level with the player's head.
        assertTrue(huntUntil(game, ModEntities.ZOMBIE_BAT.get(), 0.5D, 1.0D, MobEffects.f_216964_), "a bat at his head bites and darkens");
        // Before the chicken runs, none of the earlier animals has given the idle infected a
        // target.
        assertNull(idle.m_5448_());
        assertTrue(huntUntil(game, ModEntities.ZOMBIE_CHICKEN.get(), 3.0D, 0.0D, MobEffects.f_19619_), "chicken peck marks");
        assertSame(player, idle.m_5448_(), "and calls the infected nearby on him");
        game.stop();
    }

    @Test
    void aBeeThatHasStungLivesOn() {
        TestGame game = TestGame.start();
        var player = game.player();
        Quiet.night(game);
        Mob bee = game.spawn(ModEntities.ZOMBIE_BEE.get(), 1.0D, 0.0D, 0.0D);
        for (int i = 0; i < 200 && !player.m_21023_(MobEffects.f_19614_); i++) {
            game.tick(1);
        }
        assertTrue(player.m_21023_(MobEffects.f_19614_), "the bee stings");
        // Game mode 1 keeps the bee from attacking further, so the long wait shows only whether
        // stinging ends its life.
        player.f_8941_.setGameMode(1);
        // 1300 ticks is over a minute of game time.
        game.tick(1300);
        assertTrue(bee.m_6084_());
        game.stop();
    }

    @Test
    void aKilledSheepBurstsSporesOnThoseNear() {
        TestGame game = TestGame.start();
        Quiet.night(game);
        var sheep = game.spawn(ModEntities.ZOMBIE_SHEEP.get(), 1.5D, 0.0D, 0.0D);
        sheep.m_21557_(true);
        // One 1000-point hit kills the sheep in a single call, with no tick in between.
        sheep.m_6469_(game.overworld().m_269111_().m_269264_(), 1000.0F);
        // The effect is checked without ticking, so the spore burst lands on the player within the
        // killing damage call.
        assertTrue(game.player().m_21023_(MobEffects.f_19614_));
        game.stop();
    }
}
