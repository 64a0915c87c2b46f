/*
 * Tests the infected spike trap and the infected bait. The trap tests check that a mob standing on
 * the trap is hurt and slowed once per cooldown, and that a zombie hurt by a trap gives no
 * experience. They also check that a cooldown saved with a player does not block the trap after a
 * restart resets the server tick count. The bait tests set the survival day with /nm dias fijar.
 * Before day 5 the bait is refused. From day 5 it calls bait-tagged zombies no closer than 24
 * blocks, spends one bait and puts the item on cooldown, even when it is the last of the stack.
 */
package com.solnoren.survival;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.loot.LootContextHelper;
import com.solnoren.loot.ZombieSpawnSource;
import com.solnoren.registry.ModBlocks;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Floor traps and infected bait. */
class TrapAndBaitTest {
    @Test
    void spikeTrapHurtsAndSlowsWhatStandsOnItOncePerCooldown() {
        TestGame game = TestGame.start();
        // Night (no sun to burn in) and a creative player (nothing to chase): the zombie stays on the trap.
        game.overworld().m_8615_(18000L);
        game.player().f_8941_.setGameMode(1);
        game.overworld().m_46597_(new BlockPos(3, 64, 0), ModBlocks.INFECTED_SPIKE_TRAP.get().m_49966_());
        Zombie zombie = game.spawn(ModEntities.EVOLVED_INFECTED.get(), 3, 0, 0);
        float health = zombie.m_21223_();
        game.tick(1);
        float afterFirst = zombie.m_21223_();
        // The first tick on the trap must take more than 3 health; the failure message shows the
        // value before and after.
        assertTrue(afterFirst < health - 3.0F, health + " -> " + afterFirst);
        assertTrue(zombie.m_21023_(MobEffects.f_19597_));
        // No further loss over 100 more ticks shows that the cooldown spans at least that long.
        game.tick(100);
        assertEquals(afterFirst, zombie.m_21223_());
        // A zombie that stepped on a trap gives no experience when the player kills it.
        zombie.m_6469_(game.player().m_269291_().m_269075_(game.player()), 1000.0F);
        game.tick(1);
        assertTrue(game.entities(ExperienceOrb.class).isEmpty());
        game.stop();
    }

    @Test
    void aSpikeTrapCooldownDoesNotOutliveAServerRestart() {
        TestGame game = TestGame.start();
        BlockPos trap = new BlockPos(3, 64, 0);
        game.overworld().m_46597_(trap, ModBlocks.INFECTED_SPIKE_TRAP.get().m_49966_());
        // 1000 ticks run first so the server tick count is well above zero when the cooldown is
        // stored.
        game.tick(1000);
        game.player().m_6021_(3.5D, 64.0D, 0.5D);
        game.tick(1);
        // Losing health proves the trap fired and stored a cooldown for this player.
        assertTrue(game.player().m_21223_() < game.player().m_21233_());
        game.stop();

        // The server's tick count starts again from 0; the cooldown stored with the player has long run out.
        TestGame again = TestGame.start(game.runDir);
        ServerPlayer player = again.player();
        // Health is reset to the value compared against below, so any drop after one tick can only
        // come from the trap.
        player.m_21153_(player.m_21233_());
        // The trap is placed again at the same spot before the player is moved onto it.
        again.overworld().m_46597_(trap, ModBlocks.INFECTED_SPIKE_TRAP.get().m_49966_());
        player.m_6021_(3.5D, 64.0D, 0.5D);
        again.tick(1);
        assertTrue(player.m_21223_() < player.m_21233_());
        again.stop();
    }

    @Test
    void baitCallsInfectedFromAfarOnlyFromItsDay() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        game.overworld().m_8615_(6000L);
        game.say("/nm dias fijar 4");
        ItemStack bait = new ItemStack(ModItems.INFECTED_BAIT.get(), 2);
        player.m_21008_(InteractionHand.MAIN_HAND, bait);
        BlockPos ground = new BlockPos(0, 63, 2);
        PlayerKit.use(player, ground);
        // On day 4 the bait is refused with this message and the stack stays at 2.
        assertTrue(player.receivedMessages.contains("La infeccion aun no responde a este cebo."));
        assertEquals(2, bait.m_41613_());

        game.say("/nm dias fijar 5");
        PlayerKit.use(player, ground);
        // Zombies called by bait are told apart by the spawn source that LootContextHelper
        // reports.
        long called = game.entities(Zombie.class).stream().filter(z -> LootContextHelper.getSpawnSource(z) == ZombieSpawnSource.BAIT).count();
        // Up to the configured 6 (5 to 6 wanted; spots that fail the safety checks are skipped).
        assertTrue(called >= 1 && called <= 6, "called " + called);
        // Every zombie, not only the called ones, must be at least 24 blocks away, measured
        // against the squared bound 24 * 24 = 576.
        assertTrue(game.entities(Zombie.class).stream().allMatch(z -> z.m_20280_(player) >= 24 * 24));
        assertEquals(1, bait.m_41613_());
        // One bait is spent, and the bait item is put on the player's cooldown.
        assertTrue(player.m_36335_().m_41519_(ModItems.INFECTED_BAIT.get()));
        // On cooldown the second bait does nothing.
        PlayerKit.use(player, ground);
        assertEquals(1, bait.m_41613_());
        game.stop();
    }

    @Test
    void theLastBaitOfAStackPutsBaitOnCooldownToo() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        game.overworld().m_8615_(6000L);
        game.say("/nm dias fijar 5");
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.INFECTED_BAIT.get(), 1));
        PlayerKit.use(player, new BlockPos(0, 63, 2));
        // With a stack of one, the use empties the hand, and the cooldown must still be set on the
        // item.
        assertTrue(player.m_21205_().m_41619_());
        assertTrue(player.m_36335_().m_41519_(ModItems.INFECTED_BAIT.get()));
        game.stop();
    }
}
