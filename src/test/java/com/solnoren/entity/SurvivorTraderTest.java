/*
 * Exercises the survivor trader's menu through client-side button clicks, which are sent to the
 * server menu by container id. One test buys an offer for emeralds and sells infected flesh for an
 * emerald. The other checks that a locked offer, too few emeralds and missing material are each
 * refused with a message and cost nothing, and that the locked offer opens from day 8. The helper
 * count totals one item over the whole inventory, and told looks for an exact message key among
 * the player's received messages.
 */
package com.solnoren.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.solnoren.TestGame;
import com.solnoren.client.SurvivorTraderScreen;
import com.solnoren.menu.SurvivorTraderMenu;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** The survivor trader opens his menu, sells offers for emeralds and buys infected materials. */
class SurvivorTraderTest {
    /**
     * Adds up the stack sizes of every slot holding the item, so counts stay right even when the
     * item is split over several stacks.
     */
    private static int count(TestGame game, Item item) {
        var inventory = game.player().m_150109_();
        int n = 0;
        for (int i = 0; i < inventory.m_6643_(); i++) {
            if (inventory.m_8020_(i).m_150930_(item)) n += inventory.m_8020_(i).m_41613_();
        }
        return n;
    }

    /**
     * Takes a full message key and matches the resolved text exactly against each received
     * message.
     */
    private static boolean told(TestGame game, String key) {
        return game.player().receivedMessages.stream().anyMatch(m -> m.equals(Component.m_237115_(key).getString()));
    }

    @Test
    void tradeThroughTheTraderMenu() {
        TestGame game = TestGame.start();
        var player = game.player();
        var trader = game.spawn(ModEntities.SURVIVOR_TRADER.get(), 2.0D, 0.0D, 0.0D);
        // Three emeralds and nine infected flesh: enough for one offer at two emeralds and one
        // material sale of eight flesh.
        player.m_150109_().m_36054_(new ItemStack(Items.f_42616_, 3));
        player.m_150109_().m_36054_(new ItemStack(ModItems.INFECTED_FLESH.get(), 9));

        // One interaction opens the menu on the server and the matching screen on the client, and
        // both are asserted below.
        player.m_36157_(trader, InteractionHand.MAIN_HAND);
        assertInstanceOf(SurvivorTraderMenu.class, player.f_36096_);
        var screen = assertInstanceOf(SurvivorTraderScreen.class, Minecraft.m_91087_().f_91080_);
        assertTrue(told(game, "message.noches_muertas.trader_voice.early"));
        // The container id is read from the client screen's menu; button clicks must carry it so
        // they reach this menu.
        int containerId = screen.m_6262_().f_38840_;
        var clicks = Minecraft.m_91087_().f_91072_;

        // Offer 0: a sterilized bandage for 2 emeralds.
        clicks.m_105208_(containerId, SurvivorTraderMenu.OFFER_BUTTON_BASE);
        // The player gained one bandage, and 3 - 2 leaves 1 emerald.
        assertEquals(1, count(game, ModItems.STERILIZED_BANDAGE.get()));
        assertEquals(1, count(game, Items.f_42616_));
        // Material 0: 8 infected flesh for an emerald.
        clicks.m_105208_(containerId, SurvivorTraderMenu.MATERIAL_BUTTON_BASE);
        // 9 - 8 leaves 1 flesh, and the emerald paid for it gives 1 + 1 = 2 emeralds.
        assertEquals(1, count(game, ModItems.INFECTED_FLESH.get()));
        assertEquals(2, count(game, Items.f_42616_));
        game.stop();
    }

    @Test
    void lockedOffersShortPurseAndMissingMaterialAreRefused() {
        TestGame game = TestGame.start();
        var player = game.player();
        var trader = game.spawn(ModEntities.SURVIVOR_TRADER.get(), 2.0D, 0.0D, 0.0D);
        // A single emerald, short of the two-emerald offer.
        player.m_150109_().m_36054_(new ItemStack(Items.f_42616_, 1));
        player.m_36157_(trader, InteractionHand.MAIN_HAND);
        // Only the server-side menu's id is needed here, since this test checks results in the
        // inventory rather than on the screen.
        int containerId = player.f_36096_.f_38840_;
        var clicks = Minecraft.m_91087_().f_91072_;

        clicks.m_105208_(containerId, 6);   // survival kit, from day 8
        assertTrue(told(game, "message.noches_muertas.trader_locked_offer"));
        clicks.m_105208_(containerId, 0);   // 2 emeralds, only 1 held
        assertTrue(told(game, "message.noches_muertas.trader_missing_emeralds"));
        clicks.m_105208_(containerId, 100); // no infected flesh
        assertTrue(told(game, "message.noches_muertas.trader_missing_material"));
        // Every refused click left the purse untouched at one emerald.
        assertEquals(1, count(game, Items.f_42616_));

        // From day 8 the kit is for sale.
        game.say("/nm dias fijar 8");
        // Four more emeralds make 5 in all.
        player.m_150109_().m_36054_(new ItemStack(Items.f_42616_, 4));
        clicks.m_105208_(containerId, 6);
        assertEquals(1, count(game, ModItems.SURVIVAL_KIT.get()));
        // The kit took all 5 emeralds, leaving none.
        assertEquals(0, count(game, Items.f_42616_));
        game.stop();
    }
}
