/*
 * Holds an explosive item in the main hand and uses it as a player would, then ticks until the
 * projectile is gone. It checks ammo use, the cooldown between throws, launcher wear, and damage
 * to an infected in the path.
 */
package com.solnoren.explosive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.item.Hands;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModItems;

import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Grenades and the grenade launcher. */
class ExplosiveTest {
    @Test
    void thrownGrenadeBlowsUpOnTheInfectedItHitsAndTheNextThrowWaitsItsCooldown() {
        TestGame game = TestGame.start();
        // Five ticks first, before any use, in both tests.
        game.tick(5);
        Zombie target = game.spawn(ModEntities.EVOLVED_INFECTED.get(), 0, 0, 3);
        float health = target.m_21223_();
        // Two grenades, so the refused second throw can be seen in the stack count.
        Hands.hold(game, ModItems.IMPROVISED_GRENADE.get(), 2);
        Hands.use(game);
        assertEquals(1, game.player().m_21205_().m_41613_());
        assertEquals(1, game.entities(ExplosiveProjectileEntity.class).size());
        Hands.use(game);
        // The stack is still 1 because the second use came within the cooldown.
        assertEquals(1, game.player().m_21205_().m_41613_(), "24-tick cooldown");
        game.tick(10);
        assertTrue(game.entities(ExplosiveProjectileEntity.class).isEmpty());
        // The blast took more than 10 health, or the target died.
        assertTrue(target.m_21223_() < health - 10.0F || !target.m_6084_(), "blast damage " + (health - target.m_21223_()));
        game.stop();
    }

    @Test
    void launcherFiresOnlyWithLauncherGrenadesAndWearsTwoPoints() {
        TestGame game = TestGame.start();
        game.tick(5);
        Hands.hold(game, ModItems.PIPE_GRENADE_LAUNCHER.get(), 1);
        Hands.use(game);
        // Without launcher grenades nothing is fired and the launcher takes no wear.
        assertTrue(game.entities(ExplosiveProjectileEntity.class).isEmpty());
        assertEquals(0, game.player().m_21205_().m_41773_());

        // Waits out 12 ticks before the next use.
        game.tick(12);
        game.player().m_150109_().m_36054_(new ItemStack(ModItems.LAUNCHER_GRENADE.get(), 2));
        Zombie target = game.spawn(ModEntities.EVOLVED_INFECTED.get(), 0, 0, 8);
        float health = target.m_21223_();
        Hands.use(game);
        // One of the two launcher grenades was used.
        assertEquals(1, game.player().m_150109_().m_18947_(ModItems.LAUNCHER_GRENADE.get()));
        // A single shot adds two points of wear to the launcher.
        assertEquals(2, game.player().m_21205_().m_41773_());
        game.tick(20);
        assertTrue(game.entities(ExplosiveProjectileEntity.class).isEmpty());
        // The target, 8 blocks away, took damage or died.
        assertTrue(target.m_21223_() < health || !target.m_6084_());
        game.stop();
    }
}
