/*
 * Runs the research, armament and repair tables end to end through their real menus. Each test
 * places a table, opens it as the player, feeds inputs with shift-clicks, ticks the server and
 * then reads the menu's slots and status key. study wraps the research table flow and returns its
 * menu for later checks. Completed studies gate the research recipes and the armament table's
 * weapons, so tests run the needed study first, after setting the infection day by command because
 * studies stay locked before their day.
 */
package com.solnoren.research;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.client.ArmamentTableScreen;
import com.solnoren.client.InfectedResearchTableScreen;
import com.solnoren.client.MutatedRepairTableScreen;
import com.solnoren.combat.NetherWeaponUpgradeManager;
import com.solnoren.menu.ArmamentTableMenu;
import com.solnoren.menu.InfectedResearchTableMenu;
import com.solnoren.menu.MutatedRepairTableMenu;
import com.solnoren.registry.ModBlocks;
import com.solnoren.registry.ModItems;
import com.solnoren.survival.PlayerKit;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Research unlocks, research recipes, armament table and heated upgrade, mutated repair table. */
class ResearchTablesTest {
    /**
     * The research and repair tables use this spot; the armament table goes at x -2 so it can sit
     * beside a research table.
     */
    private static final BlockPos TABLE = new BlockPos(2, 64, 0);

    /** Opens the research table and runs one study to its end (inputs fed through the menu). */
    private static InfectedResearchTableMenu study(TestGame game, ItemStack a, ItemStack b, ItemStack c, int ticks) {
        ServerPlayer player = game.player();
        // Placing and using the table opens it, so the player's open menu is then the research
        // menu that the cast below relies on.
        PlayerKit.placeAndUse(game, ModBlocks.INFECTED_RESEARCH_TABLE.get(), TABLE);
        InfectedResearchTableMenu menu = (InfectedResearchTableMenu) player.f_36096_;
        PlayerKit.shiftIn(player, a, 4);
        PlayerKit.shiftIn(player, b, 4);
        PlayerKit.shiftIn(player, c, 4);
        // The tick count decides whether the study can finish: the tests pass 5 to stop short and
        // 200 for a full run.
        game.tick(ticks);
        return menu;
    }

    @Test
    void researchUnlocksAtTheTableOnceTheDayIsReached() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        game.say("/nm dias fijar 1");
        InfectedResearchTableMenu menu = study(game, new ItemStack(ModItems.INFECTED_FLESH.get(), 4),
                new ItemStack(Items.f_42583_, 4), new ItemStack(ModItems.INFECTED_BAIT.get()), 5);
        // Using the table also opened the matching client screen.
        assertTrue(Minecraft.m_91087_().f_91080_ instanceof InfectedResearchTableScreen);
        // Day 1 is before the study's day 3: the table shows locked and keeps the inputs.
        assertEquals("status.noches_muertas.research.locked", menu.getStatusTranslationKey());

        game.say("/nm dias fijar 3");
        // The study was locked for its first 5 ticks and did not progress. With 199 ticks it is
        // one tick short, and the next tick completes it, so it takes 200 ticks counted from when
        // day 3 is reached.
        game.tick(199);
        assertFalse(ResearchManager.hasCompleted(player, ResearchDefinitions.INFECTED_TISSUE_STUDY));
        game.tick(1);
        assertTrue(ResearchManager.hasCompleted(player, ResearchDefinitions.INFECTED_TISSUE_STUDY));
        assertTrue(PlayerKit.saw(player, "message.noches_muertas.research_completed"));
        // Completing the study consumes all three input slots, 0 to 2.
        assertTrue(menu.m_38853_(0).m_7993_().m_41619_() && menu.m_38853_(1).m_7993_().m_41619_() && menu.m_38853_(2).m_7993_().m_41619_());
        // Research survives the respawn.
        ServerPlayer respawned = game.game.server.m_6846_().m_11236_(player, false);
        assertTrue(ResearchManager.hasCompleted(respawned, ResearchDefinitions.INFECTED_TISSUE_STUDY));
        game.stop();
    }

    @Test
    void researchRecipeIsLockedUntilItsStudyThenCrafts() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        game.say("/nm dias fijar 3");
        ItemStack bait = new ItemStack(ModItems.INFECTED_BAIT.get());
        ItemStack fragment = new ItemStack(ModItems.MUTATED_FRAGMENT.get());
        ItemStack flesh = new ItemStack(ModItems.INFECTED_FLESH.get());
        InfectedResearchTableMenu menu = study(game, bait.m_41777_(), fragment.m_41777_(), flesh.m_41777_(), 5);
        // Even on day 3, the bait recipe shows as locked before its prerequisite study is done,
        // and the inputs stay in place.
        assertEquals("status.noches_muertas.research.locked", menu.getStatusTranslationKey());
        // The locked inputs are shifted back out of slots 0 to 2 so the next study starts with an
        // empty table.
        for (int slot = 0; slot < 3; slot++) PlayerKit.shiftOut(player, slot);

        // These are the same inputs as the tissue study in the first test, run to completion here
        // so the bait recipe unlocks.
        study(game, new ItemStack(ModItems.INFECTED_FLESH.get(), 4), new ItemStack(Items.f_42583_, 4), bait.m_41777_(), 200);
        menu = study(game, bait.m_41777_(), fragment.m_41777_(), flesh.m_41777_(), 200);
        // With the study done, the same three inputs now craft the improved bait into output slot
        // 3.
        assertEquals(ModItems.IMPROVED_INFECTED_BAIT.get(), menu.m_38853_(3).m_7993_().m_41720_());
        PlayerKit.shiftOut(player, 3);
        // Shifting the output out puts exactly one improved bait in the inventory.
        assertEquals(1, PlayerKit.count(player, ModItems.IMPROVED_INFECTED_BAIT.get()));
        game.stop();
    }

    @Test
    void armamentTableCraftsUnlockedWeaponsAndHeatsThemWithNetherFragments() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        game.say("/nm dias fijar 5");
        // On day 5 this study completes IMPROVISED_BLADES, and the armament steps below run only
        // after that.
        study(game, new ItemStack(ModItems.INFECTED_FLESH.get(), 4), new ItemStack(ModItems.MUTATED_FRAGMENT.get()),
                new ItemStack(Items.f_42416_), 200);
        assertTrue(ResearchManager.hasCompleted(player, ResearchDefinitions.IMPROVISED_BLADES));

        BlockPos armament = new BlockPos(-2, 64, 0);
        PlayerKit.placeAndUse(game, ModBlocks.ARMAMENT_TABLE.get(), armament);
        assertTrue(player.f_36096_ instanceof ArmamentTableMenu);
        assertTrue(Minecraft.m_91087_().f_91080_ instanceof ArmamentTableScreen);
        ArmamentTableMenu menu = (ArmamentTableMenu) player.f_36096_;
        PlayerKit.shiftIn(player, new ItemStack(Items.f_42416_), 4);
        PlayerKit.shiftIn(player, new ItemStack(Items.f_42398_), 4);
        PlayerKit.shiftIn(player, new ItemStack(ModItems.MUTATED_FRAGMENT.get()), 4);
        // After 200 ticks the three inputs have produced the machete in output slot 3.
        game.tick(200);
        ItemStack machete = menu.m_38853_(3).m_7993_();
        assertEquals(ModItems.RUSTED_MACHETE.get(), machete.m_41720_());
        PlayerKit.shiftOut(player, 3);

        // Nether-heated upgrade: the weapon, three hot fragments and blaze powder, in any slots.
        PlayerKit.shiftIn(player, new ItemStack(ModItems.HOT_INFECTION_FRAGMENT.get(), 3), 4);
        PlayerKit.shiftIn(player, new ItemStack(Items.f_42593_), 4);
        PlayerKit.shiftIn(player, new ItemStack(ModItems.RUSTED_MACHETE.get()), 4);
        game.tick(200);
        ItemStack heated = menu.m_38853_(3).m_7993_();
        assertTrue(NetherWeaponUpgradeManager.isHeatedWeapon(heated));
        // The upgrade consumes everything in input slots 0 to 2.
        assertTrue(menu.m_38853_(0).m_7993_().m_41619_() && menu.m_38853_(1).m_7993_().m_41619_() && menu.m_38853_(2).m_7993_().m_41619_());
        game.stop();
    }

    @Test
    void repairTableRestoresModGearForFragments() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        PlayerKit.placeAndUse(game, ModBlocks.MUTATED_REPAIR_TABLE.get(), TABLE);
        assertTrue(Minecraft.m_91087_().f_91080_ instanceof MutatedRepairTableScreen);
        MutatedRepairTableMenu menu = (MutatedRepairTableMenu) player.f_36096_;
        ItemStack worn = new ItemStack(ModItems.RUSTED_MACHETE.get());
        // The machete starts with 151 damage.
        worn.m_41721_(151);
        PlayerKit.shiftIn(player, worn, 3);
        PlayerKit.shiftIn(player, new ItemStack(ModItems.MUTATED_FRAGMENT.get(), 2), 3);
        // One tick lets the menu work out its result preview in slot 2.
        game.tick(1);
        // 151 damage needs ceil(151 / 75) = 3 fragments: no preview with 2.
        assertTrue(menu.m_38853_(2).m_7993_().m_41619_());
        PlayerKit.shiftIn(player, new ItemStack(ModItems.MUTATED_FRAGMENT.get(), 2), 3);
        game.tick(1);
        // With 4 fragments the preview shows zero damage.
        assertEquals(0, menu.m_38853_(2).m_7993_().m_41773_());
        PlayerKit.shiftOut(player, 2);
        assertEquals(1, PlayerKit.count(player, ModItems.RUSTED_MACHETE.get()));
        // No machete in the main inventory carries damage, so the one taken out is fully repaired.
        assertEquals(0, player.m_150109_().f_35974_.stream().filter(s -> s.m_150930_(ModItems.RUSTED_MACHETE.get())).mapToInt(ItemStack::m_41773_).sum());
        assertTrue(menu.m_38853_(0).m_7993_().m_41619_());
        // The worn weapon is used up and 3 of the 4 fragments are spent, leaving 1 in slot 1.
        assertEquals(1, menu.m_38853_(1).m_7993_().m_41613_());
        // Vanilla gear is not repairable here: the weapon slot refuses it.
        PlayerKit.shiftIn(player, new ItemStack(Items.f_42383_), 3);
        // Slot 0 stays empty because the weapon slot refuses the vanilla item.
        assertTrue(menu.m_38853_(0).m_7993_().m_41619_());
        game.stop();
    }
}
