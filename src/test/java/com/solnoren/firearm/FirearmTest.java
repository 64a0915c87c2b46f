/*
 * Exercises firearms through the player's main-hand use: a shot hurts an infected ahead, spends
 * one round from the inventory, wears the gun by one point, locks it behind a cooldown and draws
 * an infected behind the player toward the shot at night. Jams, automatic fire and the secondary
 * action on its key are checked as well. startArmed gives each test a fresh game with jamming off,
 * the ammo in the inventory and the gun in hand, and count reads the ammo left. The tick counts
 * between uses are measured against each gun's cooldown, so changing a cooldown changes these
 * tests.
 */
package com.solnoren.firearm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;
import com.solnoren.explosive.ExplosiveProjectileEntity;
import com.solnoren.item.Hands;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

/** Firearms shoot (ammo, cooldown, jam, noise) and the firearm secondary action (key V). */
class FirearmTest {
    /**
     * Key code handed to pressKey for the secondary action; each test ticks once after the press
     * before checking its effect.
     */
    private static final int SECONDARY_KEY = 86;

    private static TestGame startArmed(Supplier<Item> ammo, int rounds, Supplier<Item> gun) {
        TestGame game = TestGame.start();
        game.tick(5);
        // Jamming is off here so shots fire reliably; the jam test turns it back on itself.
        CommonConfig.ENABLE_FIREARM_JAMMING.set(false);
        // With zero rounds no stack is added, which lets the grenade test start with no launcher
        // ammo.
        if (rounds > 0) game.player().m_150109_().m_36054_(new ItemStack(ammo.get(), rounds));
        Hands.hold(game, gun.get(), 1);
        return game;
    }

    /**
     * Total of the item across the whole player inventory.
     */
    private static int count(TestGame game, Item item) {
        return game.player().m_150109_().m_18947_(item);
    }

    @Test
    void pistolShootsTheInfectedAheadSpendsRoundsWaitsItsCooldownAndCallsTheInfectedBehind() {
        TestGame game = startArmed(ModItems.SCRAP_ROUNDS, 2, ModItems.RUSTED_PISTOL);
        Item rounds = ModItems.SCRAP_ROUNDS.get();
        ServerPlayer player = game.player();
        Zombie target = game.spawn(ModEntities.EVOLVED_INFECTED.get(), 0, 0, 5);
        Zombie listener = game.spawn(ModEntities.EVOLVED_INFECTED.get(), 0, 0, -6);
        game.overworld().m_8615_(14000L); // night: the infected listen for gunshots
        float health = target.m_21223_();

        Hands.use(game);
        // The hit must take more than 10 health; the message reports how much was dealt.
        assertTrue(target.m_21223_() < health - 10.0F, "hit for " + (health - target.m_21223_()));
        assertEquals(1, count(game, rounds));
        // Damage value 1 on the held pistol: one shot costs one point of wear.
        assertEquals(1, player.m_21205_().m_41773_());
        // The gunshot calls the infected behind the player to the shot.
        assertEquals(player.m_20183_(), listener.m_21573_().m_26567_());

        health = target.m_21223_();
        // Fired straight after the first shot, this use falls inside the cooldown and spends
        // nothing.
        Hands.use(game);
        assertEquals(1, count(game, rounds), "still cooling down");
        // Eighteen ticks clear the pistol's cooldown, so the next use fires.
        game.tick(18);
        Hands.use(game);
        assertEquals(0, count(game, rounds));
        // The second shot either hurt the target further or the target was already dead.
        assertTrue(target.m_21223_() < health || !target.m_6084_());

        // Out of rounds: nothing fires, only a short lockout.
        game.tick(18);
        // A fresh infected at the same spot, so an unchanged health reading shows no shot went
        // off.
        Zombie second = game.spawn(ModEntities.EVOLVED_INFECTED.get(), 0, 0, 5);
        health = second.m_21223_();
        Hands.use(game);
        assertEquals(health, second.m_21223_());
        // The empty use still locks the pistol, but the lock is gone 10 ticks later, far shorter
        // than a shot's 18.
        assertTrue(player.m_36335_().m_41519_(ModItems.RUSTED_PISTOL.get()));
        game.tick(10);
        assertFalse(player.m_36335_().m_41519_(ModItems.RUSTED_PISTOL.get()));
        game.stop();
    }

    @Test
    void aJamSpendsNoRoundButWearsTheGunAndLocksItLonger() {
        TestGame game = startArmed(ModItems.SCRAP_ROUNDS, 2, ModItems.RUSTED_PISTOL);
        Item rounds = ModItems.SCRAP_ROUNDS.get();
        // Jamming back on with its chance multiplied by 100, so the first shot jams.
        CommonConfig.ENABLE_FIREARM_JAMMING.set(true);
        CommonConfig.FIREARM_JAM_CHANCE_MULTIPLIER.set(100.0D);
        Zombie target = game.spawn(ModEntities.EVOLVED_INFECTED.get(), 0, 0, 5);
        float health = target.m_21223_();
        Hands.use(game);
        // The jam does no damage and keeps both rounds, yet the gun still takes one point of wear.
        assertEquals(health, target.m_21223_());
        assertEquals(2, count(game, rounds));
        assertEquals(1, game.player().m_21205_().m_41773_());
        // 18 ticks of cooldown plus 36 of jam recovery.
        game.tick(53);
        assertTrue(game.player().m_36335_().m_41519_(ModItems.RUSTED_PISTOL.get()));
        game.tick(1);
        assertFalse(game.player().m_36335_().m_41519_(ModItems.RUSTED_PISTOL.get()));
        game.stop();
    }

    @Test
    void automaticKeepsFiringWhileUseIsHeldUntilTheRoundsRunOut() {
        TestGame game = startArmed(ModItems.SCRAP_ROUNDS, 3, ModItems.TUBE_SMG);
        Item rounds = ModItems.SCRAP_ROUNDS.get();
        game.spawn(ModEntities.EVOLVED_INFECTED.get(), 0, 0, 6);
        Hands.use(game);
        // Use stays held after the first shot, which is what lets the automatic keep firing.
        assertTrue(game.player().m_6117_());
        // The first round goes at once: 3 becomes 2.
        assertEquals(2, count(game, rounds));
        // While held it fires again each time the 6-tick cooldown has run out (seen the tick after).
        game.tick(7);
        // Each 7-tick step spends one more round: 2, then 1, then 0 after 14 ticks.
        assertEquals(1, count(game, rounds));
        game.tick(7);
        assertEquals(0, count(game, rounds));
        assertTrue(game.player().m_6117_());
        // Once the rounds are gone, the next due shot ends the use instead of firing.
        game.tick(7);
        assertFalse(game.player().m_6117_(), "an empty gun stops using");
        game.stop();
    }

    @Test
    void tankShotgunSecondaryShocksTheInfectedInFrontWithABreacherShell() {
        TestGame game = startArmed(ModItems.BREACHER_SHELLS, 2, ModItems.TANK_SHOTGUN);
        Item shells = ModItems.BREACHER_SHELLS.get();
        Zombie front = game.spawn(ModEntities.EVOLVED_INFECTED.get(), 0, 0, 2);
        Zombie behind = game.spawn(ModEntities.EVOLVED_INFECTED.get(), 0, 0, -2);
        // Presses the secondary key, then one tick for it to take effect.
        game.game.minecraft.pressKey(SECONDARY_KEY);
        game.tick(1);
        assertEquals(1, count(game, shells));
        // Only the infected 2 blocks ahead gets the effect; the one 2 blocks behind does not.
        assertTrue(front.m_21023_(MobEffects.f_19597_));
        assertFalse(behind.m_21023_(MobEffects.f_19597_));
        // The secondary action wears the shotgun by 3 points, against the single point of a pistol
        // shot.
        assertEquals(3, game.player().m_21205_().m_41773_());
        // The shock shares the gun's cooldown: primary fire is blocked for 120 ticks.
        Hands.use(game);
        assertEquals(1, count(game, shells));
        game.stop();
    }

    @Test
    void coupledBreacherSecondaryLaunchesAGrenadeOnlyWithLauncherAmmo() {
        // Starts with zero grenades, so the first press must launch nothing.
        TestGame game = startArmed(ModItems.LAUNCHER_GRENADE, 0, ModItems.COUPLED_BREACHER_SHOTGUN);
        Item grenades = ModItems.LAUNCHER_GRENADE.get();
        game.game.minecraft.pressKey(SECONDARY_KEY);
        game.tick(1);
        assertTrue(game.entities(ExplosiveProjectileEntity.class).isEmpty());

        game.tick(16);
        // One grenade in the inventory is enough for the second press, which spends it.
        game.player().m_150109_().m_36054_(new ItemStack(grenades, 1));
        Zombie target = game.spawn(ModEntities.EVOLVED_INFECTED.get(), 0, 0, 6);
        float health = target.m_21223_();
        game.game.minecraft.pressKey(SECONDARY_KEY);
        game.tick(1);
        assertEquals(0, count(game, grenades));
        // The launched grenade is the first explosive projectile in the level; the test keeps a
        // reference to check later.
        ExplosiveProjectileEntity grenade = game.entities(ExplosiveProjectileEntity.class).get(0);
        assertNotNull(grenade);
        // Forty ticks let the grenade fly and burst; after them it has been removed and the
        // infected 6 blocks ahead has lost health.
        game.tick(40);
        assertTrue(grenade.m_213877_());
        assertTrue(target.m_21223_() < health, "blast damage");
        game.stop();
    }
}
