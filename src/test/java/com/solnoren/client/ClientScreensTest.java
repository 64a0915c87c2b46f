/*
 * Opens the mod's screens on the client through items, blocks and entities, clicks at offsets
 * inside their centred panels, and checks the drawn text, the open screen and the server state
 * that results. Two helpers carry most steps. shown ticks once, asserts the screen type and
 * returns the frame's strings. click turns panel offsets into screen pixels and returns the next
 * frame's strings. The tests walk the survival log's tabs and a vocation choice, the route paper's
 * point list and its active point, and the menu screens opened from tables, backpacks, a survivor,
 * a turret and a trader, ending in a purchase through the trader's buttons.
 */
package com.solnoren.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.network.ModNetwork;
import com.solnoren.registry.ModBlocks;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModItems;
import com.solnoren.survival.PlayerKit;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BannerBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Survival log tabs, route paper screen, the eight menu screens. */
class ClientScreensTest {
    private static final Minecraft MC = ClientKit.MC;

    /** Clicks at the offset from the top-left corner of a centred panel of the given size; returns the next frame's text. */
    static List<String> click(TestGame game, int panelWidth, int panelHeight, int dx, int dy) {
        // Centres the panel in the current screen and adds the offset. On a 480-wide screen a
        // 382-wide panel starts at (480-382)/2 = 49, so dx 135 clicks at x 184.
        MC.clickMouse((MC.f_91080_.f_96543_ - panelWidth) / 2 + dx, (MC.f_91080_.f_96544_ - panelHeight) / 2 + dy, 0);
        game.tick(1);
        return MC.lastFrame.drawnStrings;
    }

    static List<String> shown(TestGame game, Class<? extends Screen> type) {
        // Ticks first so the screen opened by the last action is in place and drawn before its
        // type is checked.
        game.tick(1);
        assertInstanceOf(type, MC.f_91080_);
        return MC.lastFrame.drawnStrings;
    }

    @Test
    void survivalLogTabsShowGuideResearchAndVocationsAndAVocationIsChosenWithTwoClicks() {
        TestGame game = ClientKit.start();
        PlayerKit.useHeld(game, new ItemStack(ModItems.WEAPON_RESEARCH_GUIDE.get()));
        assertTrue(shown(game, SurvivalLogScreen.class).contains("Progresion del apocalipsis"));

        // The tabs sit 30 down the 382 by 220 panel: x 135 picks research and x 255 vocations.
        List<String> research = click(game, 382, 220, 135, 30);
        assertTrue(research.contains("Higiene de campo") && research.contains("Aun no es el dia"), String.join("|", research));
        assertFalse(research.contains("Progresion del apocalipsis"));

        assertTrue(click(game, 382, 220, 255, 30).contains("Elegir"));
        // The third row is the guardian; its button first asks to confirm, the second click sends the choice.
        assertTrue(click(game, 382, 220, 15, 88).contains("Vocacion activa: Ninguno"));
        // Works out to 136 + 22 + 214 - 76 - 6 + 3 = 293, which lands 3 pixels inside the choice
        // button.
        int buttonX = 136 + 22 + 214 - 76 - 6 + 3;
        assertTrue(click(game, 382, 220, buttonX, 51).contains("Confirmar"));
        assertFalse(game.player().receivedMessages.contains("Vocacion activa: Guardian"));
        // The second click on the same spot sends the choice, and the server answers with the
        // guardian message.
        click(game, 382, 220, buttonX, 51);
        assertTrue(game.player().receivedMessages.contains("Vocacion activa: Guardian"));

        // The server answers with a fresh log; its vocation tab shows the choice as active.
        assertInstanceOf(SurvivalLogScreen.class, MC.f_91080_);
        // The fresh log's vocation tab and guardian row are clicked again to read the active
        // state.
        click(game, 382, 220, 255, 30);
        List<String> chosen = click(game, 382, 220, 15, 88);
        assertTrue(chosen.contains("Vocacion activa: Guardian") && chosen.contains("Activa"), String.join("|", chosen));

        // The "Recetas" button opens the recipe viewer.
        click(game, 382, 220, 382 - 150 + 5, 9);
        assertInstanceOf(NochesRecipeViewerScreen.class, MC.f_91080_);
        game.stop();
    }

    @Test
    void routePaperScreenListsSavedPointsAndAClickMakesOneActive() {
        TestGame game = ClientKit.start();
        ServerPlayer player = game.player();
        ItemStack paper = new ItemStack(ModItems.ROUTE_PAPER.get());
        BlockPos near = new BlockPos(2, 64, 0);
        BlockPos far = new BlockPos(0, 64, 30);
        // Banners are built in place with plain properties, 2 and 30 blocks from the origin. Using
        // the held paper on each saves it as a point.
        game.overworld().m_46597_(near, new BannerBlock(BlockBehaviour.Properties.m_284310_()).m_49966_());
        game.overworld().m_46597_(far, new BannerBlock(BlockBehaviour.Properties.m_284310_()).m_49966_());
        player.m_21008_(InteractionHand.MAIN_HAND, paper);
        PlayerKit.use(player, near);
        PlayerKit.use(player, far);

        // Used while sneaking, the paper opens its list on the client.
        player.m_20260_(true);
        PlayerKit.useHeld(player, paper);
        player.m_20260_(false);
        List<String> list = shown(game, RoutePaperScreen.class);
        // Two points are saved out of a limit of eight.
        assertTrue(list.contains("2/8 puntos"), String.join("|", list));
        // Rows draw as number, name, status: the first point shows as active, and the second shows
        // its distance, 30 blocks.
        assertEquals(List.of("#1", "Marca 1"), list.subList(list.indexOf("#1"), list.indexOf("#1") + 2));
        assertEquals("Ruta activa", list.get(list.indexOf("Marca 1") + 2));
        assertEquals("Marca 2", list.get(list.indexOf("#2") + 1));
        assertTrue(list.get(list.indexOf("Marca 2") + 2).startsWith("30 bloques"), String.join("|", list));

        // Clicking the second row selects it on the server, and the screen moves the highlight.
        List<String> after = click(game, 420, 232, 28, 52 + 22 + 2);
        // The held paper's tag stores the active point as a zero-based index, so the second row
        // reads 1.
        assertEquals(1, player.m_21205_().m_41783_().m_128451_("SolnoRenActiveRoutePoint"));
        assertEquals("Ruta activa", after.get(after.indexOf("Marca 2") + 2));
        assertFalse("Ruta activa".equals(after.get(after.indexOf("Marca 1") + 2)));
        game.stop();
    }

    @Test
    void theEightMenuScreensOpenFromTheirBlocksItemsAndEntitiesAndTheTraderSellsThroughItsButtons() {
        TestGame game = ClientKit.start();
        ServerPlayer player = game.player();
        PlayerKit.placeAndUse(game, ModBlocks.INFECTED_RESEARCH_TABLE.get(), new BlockPos(2, 64, 0));
        assertTrue(shown(game, InfectedResearchTableScreen.class).contains("Arbol celular"));
        MC.pressKey(GLFW.GLFW_KEY_ESCAPE);
        PlayerKit.placeAndUse(game, ModBlocks.ARMAMENT_TABLE.get(), new BlockPos(3, 64, 0));
        assertTrue(shown(game, ArmamentTableScreen.class).contains("Mesa de armamento"));
        MC.pressKey(GLFW.GLFW_KEY_ESCAPE);
        PlayerKit.placeAndUse(game, ModBlocks.MUTATED_REPAIR_TABLE.get(), new BlockPos(4, 64, 0));
        assertTrue(shown(game, MutatedRepairTableScreen.class).contains("Mesa de reparacion mutada"));
        MC.pressKey(GLFW.GLFW_KEY_ESCAPE);
        PlayerKit.useHeld(game, new ItemStack(ModItems.SMALL_SURVIVAL_BACKPACK.get()));
        assertTrue(shown(game, BackpackScreen.class).contains("Mochila de supervivencia pequena"));
        MC.pressKey(GLFW.GLFW_KEY_ESCAPE);
        // The equip screen is asked for straight through the network helper rather than through
        // the inventory button.
        ModNetwork.sendOpenBackpackSlotToServer();
        assertTrue(shown(game, PlayerBackpackScreen.class).contains("Equipo de carga"));
        MC.pressKey(GLFW.GLFW_KEY_ESCAPE);

        Entity survivor = game.spawn(ModEntities.SURVIVOR.get(), 1, 0, 1);
        // A plain use with the survival kit comes first. The sneaking use with an empty hand then
        // opens the survivor's equipment screen.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SURVIVAL_KIT.get()));
        player.m_36157_(survivor, InteractionHand.MAIN_HAND);
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        player.m_20260_(true);
        player.m_36157_(survivor, InteractionHand.MAIN_HAND);
        player.m_20260_(false);
        assertTrue(shown(game, SurvivorEquipmentScreen.class).contains("Equipo del superviviente"));
        MC.pressKey(GLFW.GLFW_KEY_ESCAPE);
        player.m_36157_(game.spawn(ModEntities.MANUAL_SCRAP_TURRET_ENTITY.get(), 1, 0, -1), InteractionHand.MAIN_HAND);
        assertTrue(shown(game, TurretUpgradeScreen.class).contains("Mejoras de torreta"));
        MC.pressKey(GLFW.GLFW_KEY_ESCAPE);

        // Two of the payment item are given. After one purchase none remain and one bandage is
        // held, so the first offer costs 2.
        player.m_150109_().m_36054_(new ItemStack(Items.f_42616_, 2));
        player.m_36157_(game.spawn(ModEntities.SURVIVOR_TRADER.get(), -1, 0, 1), InteractionHand.MAIN_HAND);
        List<String> offers = shown(game, SurvivorTraderScreen.class);
        assertTrue(offers.contains("1/4") && offers.contains("Venda esteril..."), String.join("|", offers));
        ClientKit.clickWidget(MC.f_91080_, "Comprar");
        assertEquals(0, PlayerKit.count(player, Items.f_42616_));
        assertEquals(1, PlayerKit.count(player, ModItems.STERILIZED_BANDAGE.get()));
        // The ">" button steps to the next of four offers, shown as 2/4.
        ClientKit.clickWidget(MC.f_91080_, ">");
        assertTrue(shown(game, SurvivorTraderScreen.class).contains("2/4"));
        game.stop();
    }
}
