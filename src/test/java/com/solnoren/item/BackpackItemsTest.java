/*
 * Drives the backpack and ammo pouch through the player's open menus. Using a backpack opens its
 * menu and screen, shift-clicking moves items in, and a second backpack is refused. The pouch
 * takes only ammo, is equipped into the player's pouch slot through the open-slot request, and
 * then supplies the rounds a pistol fires. shiftIn puts a stack into inventory slot 9 and
 * quick-moves it, and contents are read back by wrapping the item stack in a BackpackContainer of
 * the matching size.
 */
package com.solnoren.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.client.BackpackScreen;
import com.solnoren.config.CommonConfig;
import com.solnoren.menu.BackpackContainer;
import com.solnoren.menu.BackpackMenu;
import com.solnoren.menu.PlayerBackpackMenu;
import com.solnoren.network.ModNetwork;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModItems;
import com.solnoren.survival.PlayerBackpackData;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Backpack and ammo pouch items; the equipped pouch feeds firearms. */
class BackpackItemsTest {
    /**
     * The caller gives the menu slot index showing inventory slot 9; in these tests it matches the
     * container size given to BackpackContainer (9 for the backpack, 18 for the pouch).
     */
    private static void shiftIn(ServerPlayer player, ItemStack stack, int menuSlotOfInventory9) {
        player.m_150109_().m_6836_(9, stack);
        player.f_36096_.m_150399_(menuSlotOfInventory9, 0, ClickType.QUICK_MOVE, player);
    }

    @Test
    void backpackKeepsWhatIsPutInItButNoOtherBackpack() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        game.tick(5);
        ItemStack backpack = Hands.hold(game, ModItems.SMALL_SURVIVAL_BACKPACK.get(), 1);
        Hands.use(game);
        assertTrue(player.f_36096_ instanceof BackpackMenu);
        assertTrue(Minecraft.m_91087_().f_91080_ instanceof BackpackScreen);
        shiftIn(player, new ItemStack(ModItems.INFECTED_FLESH.get(), 5), 9);
        // Inventory slot 9 is empty, so the flesh went into the backpack.
        assertTrue(player.m_150109_().m_8020_(9).m_41619_());
        shiftIn(player, new ItemStack(ModItems.FIELD_SURVIVAL_BACKPACK.get()), 9);
        // The second backpack stays in slot 9, so backpacks cannot go inside one another.
        assertEquals(ModItems.FIELD_SURVIVAL_BACKPACK.get(), player.m_150109_().m_8020_(9).m_41720_(), "no nesting");
        player.m_6915_();

        // Reading the stack as a 9-slot container after the menu closed shows the 5 flesh in its
        // first slot.
        BackpackContainer contents = new BackpackContainer(backpack, 9);
        assertEquals(5, contents.m_8020_(0).m_41613_());
        assertEquals(ModItems.INFECTED_FLESH.get(), contents.m_8020_(0).m_41720_());
        game.stop();
    }

    @Test
    void equippedPouchTakesOnlyAmmoAndFeedsTheGun() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        game.tick(5);
        CommonConfig.ENABLE_FIREARM_JAMMING.set(false);
        Hands.hold(game, ModItems.AMMO_POUCH.get(), 1);
        Hands.use(game);
        shiftIn(player, new ItemStack(ModItems.INFECTED_FLESH.get(), 3), 18);
        // All 3 flesh remain in the inventory, so the pouch refused the quick-move.
        assertEquals(3, player.m_150109_().m_18947_(ModItems.INFECTED_FLESH.get()), "the pouch refuses flesh");
        shiftIn(player, new ItemStack(ModItems.SCRAP_ROUNDS.get(), 2), 18);
        // The 2 rounds left slot 9 and went into the pouch.
        assertTrue(player.m_150109_().m_8020_(9).m_41619_());
        player.m_6915_();

        // The inventory button asks the server for the equip screen; the pouch goes in its slot.
        player.m_150109_().m_6836_(10, player.m_21205_().m_41777_());
        player.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        ModNetwork.sendOpenBackpackSlotToServer();
        assertTrue(player.f_36096_ instanceof PlayerBackpackMenu);
        // Quick-moving menu slot 3 equips the pouch: afterwards it sits in the pouch slot and none
        // remains in the inventory.
        player.f_36096_.m_150399_(3, 0, ClickType.QUICK_MOVE, player);
        player.m_6915_();
        assertEquals(ModItems.AMMO_POUCH.get(), PlayerBackpackData.getAmmoPouch(player).m_41720_());
        assertEquals(0, player.m_150109_().m_18947_(ModItems.AMMO_POUCH.get()));

        Hands.hold(game, ModItems.RUSTED_PISTOL.get(), 1);
        Zombie target = game.spawn(ModEntities.EVOLVED_INFECTED.get(), 0, 0, 5);
        float health = target.m_21223_();
        // No rounds are in the inventory, so the hit proves the pouch fed the pistol, leaving 1 of
        // its 2 rounds.
        Hands.use(game);
        assertTrue(target.m_21223_() < health);
        assertEquals(1, new BackpackContainer(PlayerBackpackData.getAmmoPouch(player), 18).m_8020_(0).m_41613_());
        game.stop();
    }
}
