/*
 * Drives one player through equipping a backpack and an ammo pouch, filling the pouch through its
 * own menu, firing a pistol that takes a round from the pouch, and dying so that both containers
 * fall as item entities. Each step checks the server menu and the client screen that are open at
 * that moment. The order of calls matters because each shift-click slot number is valid only for
 * the menu open when it runs.
 */
package com.solnoren.survival;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.client.BackpackScreen;
import com.solnoren.client.PlayerBackpackScreen;
import com.solnoren.config.CommonConfig;
import com.solnoren.menu.BackpackContainer;
import com.solnoren.menu.BackpackMenu;
import com.solnoren.menu.PlayerBackpackMenu;
import com.solnoren.network.ClientPlayerBackpackState;
import com.solnoren.network.ModNetwork;
import com.solnoren.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Equipped backpack and ammo pouch. */
class BackpackTest {
    @Test
    void equippedPouchFeedsTheGunAndBothDropOnDeath() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        Item rounds = ModItems.SCRAP_ROUNDS.get();
        // The inventory button asks the server for the equip screen.
        ModNetwork.sendOpenBackpackSlotToServer();
        assertTrue(player.f_36096_ instanceof PlayerBackpackMenu);
        assertTrue(Minecraft.m_91087_().f_91080_ instanceof PlayerBackpackScreen);
        // In the equip menu, slot 2 is the menu slot that shows inventory slot 9, so quick-moving
        // from it sends the backpack into its equip place.
        PlayerKit.shiftIn(player, new ItemStack(ModItems.SMALL_SURVIVAL_BACKPACK.get()), 2);
        PlayerKit.shiftIn(player, new ItemStack(ModItems.AMMO_POUCH.get()), 2);
        assertEquals(ModItems.SMALL_SURVIVAL_BACKPACK.get(), PlayerBackpackData.getBackpack(player).m_41720_());
        // The pouch is read from ClientPlayerBackpackState rather than PlayerBackpackData, which
        // checks the network-side state as well as the server data.
        assertEquals(ModItems.AMMO_POUCH.get(), ClientPlayerBackpackState.getAmmoPouch(player.m_20148_()).m_41720_());

        // The screen's pouch button opens the equipped pouch; rounds go in, and closing stores them.
        Minecraft.m_91087_().f_91072_.m_105208_(player.f_36096_.f_38840_, PlayerBackpackMenu.BUTTON_OPEN_EQUIPPED_AMMO_POUCH);
        assertTrue(player.f_36096_ instanceof BackpackMenu);
        assertTrue(Minecraft.m_91087_().f_91080_ instanceof BackpackScreen);
        // In the pouch menu, inventory slot 9 appears at menu slot 18, the same 18 given below as
        // the BackpackContainer size.
        PlayerKit.shiftIn(player, new ItemStack(rounds, 3), 18);
        // After closing, the counts show the pouch took the rounds, leaving 0 in the inventory,
        // but refused the flesh, which stays at 1.
        PlayerKit.shiftIn(player, new ItemStack(ModItems.INFECTED_FLESH.get()), 18);
        player.m_6915_();
        assertEquals(0, PlayerKit.count(player, rounds));
        assertEquals(1, PlayerKit.count(player, ModItems.INFECTED_FLESH.get()));

        // With no rounds in the inventory, the pistol draws from the pouch.
        CommonConfig.ENABLE_FIREARM_JAMMING.set(false);
        PlayerKit.useHeld(player, new ItemStack(ModItems.RUSTED_PISTOL.get()));
        // A fresh 18-slot BackpackContainer over the stored pouch stack reads its contents: 3
        // rounds put in minus 1 fired leaves 2.
        assertEquals(2, new BackpackContainer(PlayerBackpackData.getAmmoPouch(player), 18).m_18947_(rounds));

        player.m_6074_();
        // The equipped backpack must be cleared from the player's data and found as an item
        // entity, and so must the pouch.
        assertTrue(PlayerBackpackData.getBackpack(player).m_41619_());
        assertTrue(game.entities(ItemEntity.class).stream().anyMatch(item -> item.m_32055_().m_150930_(ModItems.AMMO_POUCH.get())));
        assertTrue(game.entities(ItemEntity.class).stream().anyMatch(item -> item.m_32055_().m_150930_(ModItems.SMALL_SURVIVAL_BACKPACK.get())));
        game.stop();
    }
}
