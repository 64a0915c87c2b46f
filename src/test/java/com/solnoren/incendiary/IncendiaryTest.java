/*
 * Checks both fire items through main-hand use. A thrown fire bottle becomes a single burning area
 * that hurts and ignites an infected, then expires. The flamethrower with no fuel tank in the
 * inventory only locks itself, while with one it spends the tank, lays four burning areas and
 * takes three points of wear without setting its wielder alight.
 */
package com.solnoren.incendiary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.item.Hands;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModItems;

import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Incendiaries and the flamethrower. */
class IncendiaryTest {
    @Test
    void fireBottleLeavesABurningAreaWhereItLands() {
        TestGame game = TestGame.start();
        game.tick(5);
        Zombie target = game.spawn(ModEntities.EVOLVED_INFECTED.get(), 0, 0, 3);
        float health = target.m_21223_();
        Hands.hold(game, ModItems.CRUDE_FIRE_BOTTLE.get(), 1);
        Hands.use(game);
        // The only bottle in hand is used up on throwing.
        assertTrue(game.player().m_21205_().m_41619_());
        // Five ticks for the thrown bottle to land and leave its area.
        game.tick(5);
        assertEquals(1, game.entities(IncendiaryAreaEntity.class).size());
        game.tick(10);
        assertTrue(target.m_21223_() < health);
        assertTrue(target.m_6060_(), "set on fire");
        // The area burns for its profile's duration, then goes.
        game.tick(80);
        // Ninety-five ticks after the throw the area is gone, so its duration has to stay below
        // that for this check.
        assertTrue(game.entities(IncendiaryAreaEntity.class).isEmpty());
        game.stop();
    }

    @Test
    void flamethrowerBurnsALineAheadWithAFuelTankAndWarnsWithoutOne() {
        TestGame game = TestGame.start();
        game.tick(5);
        Hands.hold(game, ModItems.SCRAP_FLAMETHROWER.get(), 1);
        Hands.use(game);
        // Without fuel nothing burns and the gun takes no wear, but it is still put on cooldown.
        assertTrue(game.entities(IncendiaryAreaEntity.class).isEmpty());
        assertEquals(0, game.player().m_21205_().m_41773_());
        assertTrue(game.player().m_36335_().m_41519_(ModItems.SCRAP_FLAMETHROWER.get()));

        // Fourteen ticks clear that cooldown before the fueled use.
        game.tick(14);
        game.player().m_150109_().m_36054_(new ItemStack(ModItems.FUEL_TANK.get(), 1));
        Zombie target = game.spawn(ModEntities.EVOLVED_INFECTED.get(), 0, 0, 4);
        float health = target.m_21223_();
        Hands.use(game);
        assertEquals(0, game.player().m_150109_().m_18947_(ModItems.FUEL_TANK.get()));
        // One use spends the one tank and places four areas, enough to reach and hurt the infected
        // 4 blocks ahead.
        assertEquals(4, game.entities(IncendiaryAreaEntity.class).size());
        assertEquals(3, game.player().m_21205_().m_41773_());
        game.tick(10);
        assertTrue(target.m_21223_() < health);
        assertFalse(game.player().m_6060_(), "the wielder is spared");
        game.stop();
    }
}
