/*
 * Starts a server-side test game for each test and measures combat through health lost: armour
 * reduction against different attackers, Nether set effects, weapon bonus ratios and kill counters
 * by kind. Damage checks compare each hit with a baseline hit in the same game, so the exact base
 * damage never matters. The infected helper relies on a vanilla zombie being replaced in the
 * level, and it takes the last Zombie in the level's list as that replacement. Config switches
 * changed in a test apply to that test's game.
 */
package com.solnoren.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModItems;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

/** Kill stats, armour damage reduction, nether armour sets, weapon bonuses. */
class CombatTest {
    @Test
    void modArmourTakesAShareOffInfectedHitsOnly() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        Level level = game.overworld();
        // A ghast is the baseline attacker because the plate's reduction applies only to infected,
        // so its hit shows the armour's plain result.
        Mob ghast = EntityType.f_20453_.m_20615_(level);
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        Zombie tank = ModEntities.TANK_ZOMBIE.get().m_20615_(level);
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.MUTATED_PLATE_CHESTPLATE.get()));
        float plain = game.hitBy(ghast);
        // A vanilla zombie counts as infected for the plate: if the ghast's hit cost 10, the
        // zombie's must cost 9.6.
        assertEquals(plain * (1.0F - 0.04F), game.hitBy(zombie), 0.001F);
        // A heavy infected adds the late-game bonus: 0.04 + 0.10.
        assertEquals(plain * (1.0F - 0.14F), game.hitBy(tank), 0.001F);
        game.stop();
    }

    @Test
    void netherSetsGrantTheirBonusesInTheNetherAndCutHeat() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.BASALT_BULWARK_HELMET.get()));
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.BASALT_BULWARK_CHESTPLATE.get()));
        // Heat (lava) loses 2 x 0.10 on top of what the armour already stops of any hit.
        float plain = game.hitBy(EntityType.f_20453_.m_20615_(game.overworld()));
        // The heat loss is measured from 20.0, the value passed to m_21153_. With a baseline of 5,
        // the heat hit must take 4, because 1 - 2 × 0.10 = 0.8.
        game.tick(20);
        player.m_21153_(20.0F);
        player.m_6469_(player.m_269291_().m_269233_(), 10.0F);
        assertEquals(plain * 0.8F, 20.0F - player.m_21223_(), 0.001F);
        // The set's effect is missing in the overworld; the check below shows it one tick after
        // the player changes level.
        assertFalse(player.m_21023_(MobEffects.f_19606_));

        // The travel block is switched off before the player is moved to the Level.f_46429_ level.
        CommonConfig.BLOCK_NETHER_TRAVEL.set(false);
        player.m_5489_(game.game.server.m_129880_(Level.f_46429_));
        game.tick(1);
        assertTrue(player.m_21023_(MobEffects.f_19606_));
        assertFalse(player.m_21023_(MobEffects.f_19607_));
        // Three cold-flame pieces bring the second effect, f_19607_, which the two basalt pieces
        // did not give.
        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.COLD_FLAME_HELMET.get()));
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.COLD_FLAME_CHESTPLATE.get()));
        player.m_8061_(EquipmentSlot.LEGS, new ItemStack(ModItems.COLD_FLAME_LEGGINGS.get()));
        game.tick(1);
        assertTrue(player.m_21023_(MobEffects.f_19607_));
        game.stop();
    }

    /** Spawns a vanilla zombie two blocks away and returns the infected that took its place in the level. */
    private static Zombie infected(TestGame game) {
        Zombie vanilla = game.spawn(EntityType.f_20501_, 2, 0, 0);
        List<Zombie> zombies = game.entities(Zombie.class);
        // The last Zombie in the list is taken as the replacement, and assertNotSame makes sure it
        // is not the vanilla zombie that was just spawned.
        Zombie standing = zombies.get(zombies.size() - 1);
        assertNotSame(vanilla, standing);
        return standing;
    }

    /** Health the zombie loses to one swing of what the player holds. */
    private static float swingAt(TestGame game, ItemStack weapon, LivingEntity target) {
        ServerPlayer player = game.player();
        // The weapon goes into the main hand before m_5706_, so the swing uses it; the result is
        // health before minus health after.
        player.m_21008_(InteractionHand.MAIN_HAND, weapon);
        float before = target.m_21223_();
        player.m_5706_(target);
        return before - target.m_21223_();
    }

    @Test
    void improvisedWeaponsHitInfectedHarderAndHeatedOnesSetThemAlight() {
        TestGame game = TestGame.start();
        ItemStack machete = new ItemStack(ModItems.RUSTED_MACHETE.get());
        float withBonus = swingAt(game, machete, infected(game));
        CommonConfig.RUSTED_MACHETE_ZOMBIE_BONUS.set(0.0D);
        float withoutBonus = swingAt(game, machete, infected(game));
        // Worked example: if the swing without the bonus takes 4.0, the swing with the configured
        // bonus must take 5.0, which is a factor of 1.25.
        assertEquals(withoutBonus * 1.25F, withBonus, 0.01F);

        // The machete bonus config is still 0 here, so the 1.35 factor comes from the heated copy
        // alone.
        ItemStack heated = NetherWeaponUpgradeManager.createHeatedCopy(machete);
        Zombie target = infected(game);
        assertEquals(withoutBonus * 1.35F, swingAt(game, heated, target), 0.01F);
        assertTrue(target.m_6060_());
        game.stop();
    }

    @Test
    void killsOfInfectedAreCountedByKind() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        // The three targets are a replaced zombie, a tank and a vanilla f_20524_. The total of 2
        // shows the third is not counted as a zombie kill.
        for (LivingEntity target : new LivingEntity[] {
                infected(game),
                game.spawn(ModEntities.TANK_ZOMBIE.get(), 2, 0, 0),
                game.spawn(EntityType.f_20524_, 2, 0, 0)}) {
            target.m_6469_(player.m_269291_().m_269075_(player), 10000.0F);
        }
        assertEquals(2, PlayerCombatStatsData.get(player, CombatStatType.TOTAL_ZOMBIE_KILLS));
        assertEquals(1, PlayerCombatStatsData.get(player, CombatStatType.COMMON_INFECTED_KILLS));
        assertEquals(1, PlayerCombatStatsData.get(player, CombatStatType.TANK_KILLS));
        // A kill not by a player, and a kill under the blood moon.
        infected(game).m_6074_();
        assertEquals(2, PlayerCombatStatsData.get(player, CombatStatType.TOTAL_ZOMBIE_KILLS));
        game.say("/nm eventos activar blood_moon");
        infected(game).m_6469_(player.m_269291_().m_269075_(player), 10000.0F);
        assertEquals(1, PlayerCombatStatsData.get(player, CombatStatType.BLOOD_MOON_KILLS));
        // The counts follow the player through a respawn.
        ServerPlayer respawned = game.game.server.m_6846_().m_11236_(player, false);
        assertEquals(3, PlayerCombatStatsData.get(respawned, CombatStatType.TOTAL_ZOMBIE_KILLS));
        game.stop();
    }
}
