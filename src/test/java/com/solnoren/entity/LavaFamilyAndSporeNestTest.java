/*
 * Covers the lava family and the spore nest. Two tests unlock the Nether by config and day 150 and
 * move the player into Level.f_46429_. One forces lava infected spawning and checks that the first
 * one stands at least 22 blocks away and targets him. The other places two spore nests, suppresses
 * one with the ember disperser, and checks that only the other releases a cloud. The middle test
 * stays in the overworld. It checks the lava infected's burning hit, its immunity to the fire
 * source, and the magma brute's death pulse.
 */
package com.solnoren.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

/** Lava infected hunt players in the unlocked Nether and burn; brutes burst on death; spore nests puff clouds unless dispersed. */
class LavaFamilyAndSporeNestTest {
    @Test
    void lavaInfectedSpawnNearAPlayerInTheUnlockedNether() {
        TestGame game = TestGame.start();
        var player = game.player();
        // Turning off the day-100 requirement before setting the day lets day 150 unlock the
        // Nether on its own.
        CommonConfig.NETHER_UNLOCK_REQUIRES_DAY100_COMPLETED.set(false);
        game.say("/nm dias fijar 150");
        CommonConfig.LAVA_INFECTED_SPAWN_CHANCE.set(1.0D);
        CommonConfig.LAVA_INFECTED_SPAWN_CHECK_INTERVAL_TICKS.set(1);
        // The server is reached through game.game to fetch the Nether level.
        ServerLevel nether = game.game.server.m_129880_(Level.f_46429_);
        player.m_8999_(nether, 0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        LavaInfectedEntity lava = null;
        for (int i = 0; i < 100 && lava == null; i++) {
            game.tick(1);
            // The Nether level is searched directly. The cast cannot fail because the filter keeps
            // only LavaInfectedEntity instances.
            lava = (LavaInfectedEntity) nether.allEntities().stream().filter(e -> e instanceof LavaInfectedEntity).findFirst().orElse(null);
        }
        assertNotNull(lava);
        assertTrue(lava.m_20270_(player) >= 22.0F, "at " + lava.m_20270_(player));
        assertSame(player, lava.m_5448_());
        game.stop();
    }

    @Test
    void lavaInfectedBurnWhatTheyHitAndBrutesBurstOnDeath() {
        TestGame game = TestGame.start();
        var player = game.player();
        Quiet.night(game);
        LavaInfectedEntity lava = game.spawn(ModEntities.LAVA_INFECTED.get(), 1.5D, 0.0D, 0.0D);
        // The loop ends once the player is on fire or after 100 ticks.
        for (int i = 0; i < 100 && !player.m_6060_(); i++) {
            game.tick(1);
        }
        assertTrue(player.m_6060_(), "a landed hit sets the target on fire");
        // A 10-point hit of the fire source must leave its health at max.
        lava.m_6469_(game.overworld().m_269111_().m_269387_(), 10.0F);
        assertEquals(lava.m_21233_(), lava.m_21223_(), "fire does not hurt it");

        // Freezing both keeps them at 1.5 and -2 blocks from the player, so all three are close
        // together when the brute dies.
        lava.m_21557_(true);
        MagmaBruteEntity brute = game.spawn(ModEntities.MAGMA_BRUTE.get(), -2.0D, 0.0D, 0.0D);
        brute.m_21557_(true);
        game.tick(20);
        // Putting out the fire and restoring 20 health resets the player, so any burn and damage
        // seen next come from the brute's death.
        player.m_20095_();
        player.m_21153_(20.0F);
        // The lava infected's health is read just before the brute dies, so the pulse's effect on
        // it can be compared.
        float lavaHealth = lava.m_21223_();
        brute.m_6469_(game.overworld().m_269111_().m_269264_(), 1000.0F);
        assertTrue(player.m_21223_() < 20.0F && player.m_6060_(), "the death pulse burns and hurts those near");
        assertEquals(lavaHealth, lava.m_21223_(), "but spares its own kind");
        game.stop();
    }

    @Test
    void sporeNestBurstsACloudWhenAPlayerComesNearUnlessAnEmberDisperserSuppressedIt() {
        TestGame game = TestGame.start();
        var player = game.player();
        CommonConfig.NETHER_UNLOCK_REQUIRES_DAY100_COMPLETED.set(false);
        game.say("/nm dias fijar 150");
        ServerLevel nether = game.game.server.m_129880_(Level.f_46429_);
        // The player stands at x 40.5. The suppressed nest is 3 blocks behind him at 37.5, and the
        // second nest is 3 blocks ahead at 43.5.
        player.m_8999_(nether, 40.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        SporeNestEntity suppressed = ModEntities.SPORE_NEST.get().m_20615_(nether);
        suppressed.m_7678_(37.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        nether.m_7967_(suppressed);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.EMBER_DISPERSER.get()));
        // The disperser is used before the second nest exists, so only the first nest can be
        // suppressed.
        player.f_8941_.useItem(player, nether, player.m_21205_(), InteractionHand.MAIN_HAND);
        assertTrue(suppressed.isSuppressed());

        SporeNestEntity nest = ModEntities.SPORE_NEST.get().m_20615_(nether);
        nest.m_7678_(43.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        nether.m_7967_(nest);
        // 190 ticks is the wait allowed for the near nest to burst.
        game.tick(190);
        var clouds = nether.allEntities().stream().filter(e -> e instanceof AreaEffectCloud).toList();
        // Clouds are matched to nests by x alone, since the two nests differ only in x.
        assertTrue(clouds.stream().anyMatch(c -> Math.abs(c.m_20185_() - nest.m_20185_()) < 0.01D), "the nest burst");
        assertTrue(clouds.stream().noneMatch(c -> Math.abs(c.m_20185_() - suppressed.m_20185_()) < 0.01D), "the suppressed one did not");
        assertEquals(43.5D, nest.m_20185_(), "the nest never moves");
        game.stop();
    }
}
