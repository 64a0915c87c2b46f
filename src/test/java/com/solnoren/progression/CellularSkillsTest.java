/*
 * Exercises cellular skills through the player's stored data. Cell items are used to earn points,
 * nodes are bought with those points through a PlayerKit helper, and the tests check the resulting
 * unlocks, messages, effects, ruin drops and what the research table menu reports about the unlock
 * mask. nuggetsDropped totals the stack sizes of one item type lying in the world after a block is
 * broken.
 */
package com.solnoren.progression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;
import com.solnoren.menu.InfectedResearchTableMenu;
import com.solnoren.registry.ModBlocks;
import com.solnoren.registry.ModItems;
import com.solnoren.survival.PlayerKit;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Cellular skills (points from disinfected cells, nodes bought at the research table) and gatherer drops. */
class CellularSkillsTest {
    @Test
    void cellsGivePointsThatBuyNodesWhoseEffectsFollow() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        ItemStack cells = new ItemStack(ModItems.DISINFECTED_CELLS.get(), 2);
        // The stack holds two cells, and the first use turns one cell into one point.
        PlayerKit.useHeld(player, cells);
        assertEquals(1, PlayerCellularSkillData.getCellPoints(player));
        // The second is refused while the first cools down.
        PlayerKit.useHeld(player, cells);
        assertEquals(1, PlayerCellularSkillData.getCellPoints(player));
        // Only one cell was used up, so the refused use leaves a single cell in the stack.
        assertEquals(1, cells.m_41613_());

        // Controlled strength (2 points) cannot be bought with 1; stable step (1 point) can.
        PlayerKit.unlockCellularNodes(game, 0, CellularSkillNode.CONTROLLED_STRENGTH, CellularSkillNode.STABLE_STEP);
        assertFalse(PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.CONTROLLED_STRENGTH));
        assertTrue(PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.STABLE_STEP));
        assertEquals(0, PlayerCellularSkillData.getAvailableCellPoints(player));
        assertTrue(PlayerKit.saw(player, "message.noches_muertas.cellular_skill_unlocked"));
        // After 200 ticks the effect granted by stable step is active on the player.
        game.tick(200);
        assertTrue(player.m_21023_(MobEffects.f_19596_));
        game.stop();
    }

    @Test
    void gathererNodesAddABonusDropToBrokenRuins() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        // A chance of 1.0 makes the bonus drop certain once the nodes are owned, so the count
        // below is exact.
        CommonConfig.GATHERER_RUIN_SCRAP_EXTRA_CHANCE.set(1.0D);
        BlockPos rubble = new BlockPos(2, 64, 0);
        game.overworld().m_46597_(rubble, ModBlocks.INFECTED_RUBBLE.get().m_49966_());
        player.f_8941_.destroyBlock(rubble);
        // Without the nodes, breaking the rubble leaves none of the counted item in the world.
        assertEquals(0, nuggetsDropped(game));

        PlayerKit.unlockCellularNodes(game, 3, CellularSkillNode.GATHERER_EYE, CellularSkillNode.RUIN_PROSPECTOR);
        // The rubble is placed again because the first break removed it.
        game.overworld().m_46597_(rubble, ModBlocks.INFECTED_RUBBLE.get().m_49966_());
        player.f_8941_.destroyBlock(rubble);
        assertTrue(PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.RUIN_PROSPECTOR));
        // The total covers the whole world, but the first break added none, so this one item is
        // the bonus.
        assertEquals(1, nuggetsDropped(game));
        game.stop();
    }

    @Test
    void theTableShowsANodeUnlockedPastTheFirstSixteenBits() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        // Emergency protocol owns bit 16 of the unlocked mask.
        for (int i = 0; i < 3; i++) PlayerCellularSkillData.addCellPoint(player);
        assertTrue(PlayerCellularSkillData.unlock(player, CellularSkillNode.EMERGENCY_PROTOCOL));
        PlayerKit.placeAndUse(game, ModBlocks.INFECTED_RESEARCH_TABLE.get(), new BlockPos(5, 64, 5));
        game.tick(1);
        // The menu is read from the client player's open menu one tick later, so the check covers
        // the unlock state as the client sees it, including a bit above the low 16.
        InfectedResearchTableMenu menu = (InfectedResearchTableMenu) Minecraft.m_91087_().f_91074_.f_36096_;
        assertTrue(menu.isCellularNodeUnlocked(CellularSkillNode.EMERGENCY_PROTOCOL));
        game.stop();
    }

    private static int nuggetsDropped(TestGame game) {
        // Stack sizes are summed, so one item entity holding several items counts each of them.
        return game.entities(ItemEntity.class).stream().filter(item -> item.m_32055_().m_150930_(Items.f_42749_)).mapToInt(item -> item.m_32055_().m_41613_()).sum();
    }
}
