/*
 * Plays the client through keys, widget clicks and mouse moves, then checks the open screen, the
 * strings drawn in the next frame and the messages the server player received. The tests cover
 * several features. The backpack and pouch keys are tried together with the inventory's equip
 * button. The death counter must list players by deaths, and the firearm key must either zoom a
 * scoped rifle or request a secondary action. The recipe viewer must open for all recipes or for
 * the stack under the mouse. Each test starts a fresh game through ClientKit and stops it at the
 * end.
 */
package com.solnoren.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.registry.ModItems;
import com.solnoren.survival.PlayerKit;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Keys M/N, the inventory button, the death counter (K), firearm key V, recipe viewer (R/U). */
class ClientKeysTest {
    private static final Minecraft MC = ClientKit.MC;

    @Test
    void inventoryButtonEquipsAndKeysMAndNOpenTheEquippedBackpackAndPouch() {
        TestGame game = ClientKit.start();
        ServerPlayer player = game.player();
        // With nothing equipped, M opens no screen, and the server's answer is read as the last
        // message received.
        ClientKit.press(game, GLFW.GLFW_KEY_M);
        assertNull(MC.f_91080_);
        assertEquals("No llevas ninguna mochila equipada.", player.receivedMessages.get(player.receivedMessages.size() - 1));

        // E opens the inventory; the mod's "M" button there asks the server for the equip screen.
        ClientKit.press(game, GLFW.GLFW_KEY_E);
        assertInstanceOf(InventoryScreen.class, MC.f_91080_);
        ClientKit.clickWidget(MC.f_91080_, "M");
        assertInstanceOf(PlayerBackpackScreen.class, MC.f_91080_);
        // The backpack and pouch are moved in through the open equip screen so that M and N have
        // something to open.
        PlayerKit.shiftIn(player, new ItemStack(ModItems.SMALL_SURVIVAL_BACKPACK.get()), 2);
        PlayerKit.shiftIn(player, new ItemStack(ModItems.AMMO_POUCH.get()), 2);
        ClientKit.press(game, GLFW.GLFW_KEY_ESCAPE);
        assertNull(MC.f_91080_);

        // press returns the next frame's strings, so the backpack's display name among them shows
        // its screen drew.
        assertTrue(ClientKit.press(game, GLFW.GLFW_KEY_M).contains(ModItems.SMALL_SURVIVAL_BACKPACK.get().m_7968_().m_41786_().getString()));
        assertInstanceOf(BackpackScreen.class, MC.f_91080_);
        // With a screen open the key goes to the screen: N does not open the pouch over the backpack.
        ClientKit.press(game, GLFW.GLFW_KEY_N);
        // The frame still shows the backpack's name, so the pouch did not replace it.
        assertTrue(MC.lastFrame.drawnStrings.contains(ModItems.SMALL_SURVIVAL_BACKPACK.get().m_7968_().m_41786_().getString()));
        ClientKit.press(game, GLFW.GLFW_KEY_ESCAPE);
        assertTrue(ClientKit.press(game, GLFW.GLFW_KEY_N).contains(ModItems.AMMO_POUCH.get().m_7968_().m_41786_().getString()));
        assertInstanceOf(BackpackScreen.class, MC.f_91080_);
        game.stop();
    }

    @Test
    void deathCounterKeyListsPlayersMostDeathsFirst() {
        TestGame game = ClientKit.start();
        game.join("Ana");
        // The player dies twice: dieAndRespawn returns the respawned player, which is passed in
        // again for the second death.
        PlayerKit.dieAndRespawn(game, PlayerKit.dieAndRespawn(game, game.player()));
        game.tick(1);
        // Ana joined but never died, so she must come after the player, with x0.
        List<String> drawn = ClientKit.press(game, GLFW.GLFW_KEY_K);
        assertInstanceOf(DeathCounterScreen.class, MC.f_91080_);
        assertTrue(drawn.contains("Total: 2"), String.join("|", drawn));
        int dev = drawn.indexOf("Dev (tu)");
        int ana = drawn.indexOf("Ana");
        assertTrue(dev >= 0 && ana > dev, String.join("|", drawn));
        // Each row draws as rank, name, count. The string before a name is therefore its rank and
        // the string after it its deaths.
        assertEquals("#1", drawn.get(dev - 1));
        assertEquals("x2", drawn.get(dev + 1));
        assertEquals("x0", drawn.get(ana + 1));
        game.stop();
    }

    @Test
    void heldVZoomsTheScopedRifleAndOtherwiseAsksForTheSecondaryAction() {
        TestGame game = ClientKit.start();
        ServerPlayer player = game.player();
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SCOPED_INFECTED_MARKSMAN_RIFLE.get()));
        // A 100-tick cooldown is put on the rifle, so any server request for its secondary action
        // would be refused with the not-ready message.
        player.m_36335_().m_41524_(ModItems.SCOPED_INFECTED_MARKSMAN_RIFLE.get(), 100);
        game.tick(1);
        int fov = MC.f_91066_.m_231837_().m_231551_();
        // Holding V for two ticks sets the field of view to 26, and releasing it restores the
        // value read before.
        MC.keyDown(GLFW.GLFW_KEY_V);
        game.tick(2);
        assertEquals(26, MC.f_91066_.m_231837_().m_231551_());
        MC.keyUp(GLFW.GLFW_KEY_V);
        game.tick(1);
        assertEquals(fov, MC.f_91066_.m_231837_().m_231551_());
        // The scoped rifle's press zoomed only: the server was not asked (it would answer "not ready").
        assertFalse(player.receivedMessages.contains("La accion secundaria aun no esta lista."));

        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.TANK_SHOTGUN.get()));
        // The shotgun gets the same cooldown. A V press leaves the field of view unchanged and
        // brings the not-ready message, so this request did reach the server.
        player.m_36335_().m_41524_(ModItems.TANK_SHOTGUN.get(), 100);
        game.tick(1);
        ClientKit.press(game, GLFW.GLFW_KEY_V);
        assertEquals(fov, MC.f_91066_.m_231837_().m_231551_());
        assertTrue(player.receivedMessages.contains("La accion secundaria aun no esta lista."));
        game.stop();
    }

    @Test
    void recipeKeysOpenTheViewerForAllRecipesOrForTheHoveredItem() {
        TestGame game = ClientKit.start();
        List<String> all = ClientKit.press(game, GLFW.GLFW_KEY_R);
        assertInstanceOf(NochesRecipeViewerScreen.class, MC.f_91080_);
        // With no item in focus every recipe is listed ("N de N recetas").
        String count = all.get(1);
        // known is the text after " de ". For "42 de 42 recetas" it is "42 recetas", and the check
        // demands that the shown count equal the total.
        String known = count.substring(count.indexOf(" de ") + 4);
        assertEquals(known, count.substring(0, count.indexOf(" de ")) + " recetas", count);
        ClientKit.press(game, GLFW.GLFW_KEY_ESCAPE);

        // In the inventory, R and U over a stack open the viewer on that item's recipes or uses.
        game.player().m_150109_().m_6836_(9, new ItemStack(ModItems.SCRAP_ROUNDS.get()));
        game.tick(1);
        ClientKit.press(game, GLFW.GLFW_KEY_E);
        Screen inventory = MC.f_91080_;
        // The inventory panel is 176 by 166 and centred, and its main grid starts at (8, 84).
        // Adding 4 puts the mouse inside slot 9's square.
        MC.moveMouse((inventory.f_96543_ - 176) / 2 + 8 + 4, (inventory.f_96544_ - 166) / 2 + 84 + 4);
        List<String> recipes = ClientKit.press(game, GLFW.GLFW_KEY_R);
        assertEquals("1 de " + known, recipes.get(1));
        assertTrue(recipes.contains("Balas de chatarra"));
        ClientKit.press(game, GLFW.GLFW_KEY_ESCAPE);
        ClientKit.press(game, GLFW.GLFW_KEY_E);
        MC.moveMouse((inventory.f_96543_ - 176) / 2 + 8 + 4, (inventory.f_96544_ - 166) / 2 + 84 + 4);
        // Scrap rounds go into the reinforced ammo vest and the tube SMG.
        List<String> uses = ClientKit.press(game, GLFW.GLFW_KEY_U);
        // Uses list two recipes, and the item's own recipe is absent from them.
        assertEquals("2 de " + known, uses.get(1));
        assertFalse(uses.contains("Balas de chatarra"));
        // Over an empty slot the key is left to the inventory screen.
        ClientKit.press(game, GLFW.GLFW_KEY_ESCAPE);
        ClientKit.press(game, GLFW.GLFW_KEY_E);
        // 26 is one column over (8 plus 18), an empty slot, so R falls through and the inventory
        // stays open.
        MC.moveMouse((inventory.f_96543_ - 176) / 2 + 26 + 4, (inventory.f_96544_ - 166) / 2 + 84 + 4);
        ClientKit.press(game, GLFW.GLFW_KEY_R);
        assertInstanceOf(InventoryScreen.class, MC.f_91080_);
        game.stop();
    }
}
