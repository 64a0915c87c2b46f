/*
 * Checks that a vanilla zombie added to the level is replaced by a mod entity at the same
 * position. A zombie with no stored variant becomes an evolved infected, and stored variants map
 * to their own entity types. With the custom tank entity off, the tank variant falls back to an
 * evolved infected that still carries the variant tag. The helpers add zombies at distinct x
 * offsets from the player and find each replacement again by that x.
 */
package com.solnoren.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;

/** A vanilla zombie joining the level is swapped for the mod entity its variant maps to. */
class ZombieEntityFactoryTest {
    /**
     * Creates a vanilla zombie at the player's x plus dx, on y 64. For a non-null variant it marks
     * the zombie as already scaled and stores the variant string in persistent data, then adds it
     * to the overworld, which is the moment the swap happens.
     */
    private static Zombie addVanillaZombie(TestGame game, double dx, String storedVariant) {
        Zombie zombie = EntityType.f_20501_.m_20615_(game.overworld());
        zombie.m_7678_(game.player().m_20185_() + dx, 64.0D, 0.5D, 0.0F, 0.0F);
        if (storedVariant != null) {
            zombie.getPersistentData().m_128379_("noches_muertas.scaled", true);
            zombie.getPersistentData().m_128359_("noches_muertas.variant", storedVariant);
        }
        game.overworld().m_7967_(zombie);
        return zombie;
    }

    /**
     * Finds the zombie within 0.01 of the player's x plus dx; this works because the replacement
     * keeps the position of the zombie it swaps out. Fails when none is found.
     */
    private static Zombie at(TestGame game, double dx) {
        return game.entities(Zombie.class).stream()
                .filter(z -> Math.abs(z.m_20185_() - (game.player().m_20185_() + dx)) < 0.01D).findFirst().orElseThrow();
    }

    @Test
    void vanillaZombiesBecomeTheEntityOfTheirVariant() {
        TestGame game = TestGame.start();
        Quiet.night(game);
        Zombie plain = addVanillaZombie(game, 10.0D, null);
        addVanillaZombie(game, 14.0D, "tank");
        addVanillaZombie(game, 18.0D, "infected_drowned");
        // The config changes only after three zombies were added, so only the zombie at offset 22
        // is handled with the custom tank entity turned off.
        CommonConfig.ENABLE_CUSTOM_TANK_ENTITY.set(false);
        addVanillaZombie(game, 22.0D, "tank");

        // No entity of the vanilla zombie type is left, and the original object for the plain
        // zombie is gone from the level.
        assertTrue(game.entities(Zombie.class).stream().noneMatch(z -> z.m_6095_() == EntityType.f_20501_));
        assertFalse(game.overworld().allEntities().contains(plain));
        // An ordinary zombie on day 1 is a common infected: the evolved infected.
        assertInstanceOf(EvolvedInfectedEntity.class, at(game, 10.0D));
        assertInstanceOf(TankZombieEntity.class, at(game, 14.0D));
        assertInstanceOf(InfectedDrownedEntity.class, at(game, 18.0D));
        // With the custom tank entity off, the evolved infected carries the tank variant.
        Zombie fallback = at(game, 22.0D);
        assertInstanceOf(EvolvedInfectedEntity.class, fallback);
        // The fallback keeps the tank variant string in its persistent data.
        assertEquals("tank", fallback.getPersistentData().m_128461_("noches_muertas.variant"));
        game.stop();
    }
}
