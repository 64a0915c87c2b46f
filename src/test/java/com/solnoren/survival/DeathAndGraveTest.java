/*
 * Tests the death counter and the grave echo skill. The counter tests kill and respawn players
 * through PlayerKit and read PlayerDeathCounterManager. They check the death_50 advancement and
 * the broadcast seen by a second player, then restart on the same run directory to confirm that
 * both persisted. The grave echo tests unlock the node, keep ten iron ingots and die. On the
 * ground a grave marker holds the drops until the owner clicks it; in the air no marker is placed
 * and the ingots fall as items.
 */
package com.solnoren.survival;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.progression.CellularSkillNode;
import com.solnoren.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Death counter (milestone advancements) and grave echo. */
class DeathAndGraveTest {
    /**
     * Gets the player's advancement tracker from the server's player list and checks the
     * death_milestone criterion of noches_muertas:death_N; for example, deaths 50 checks
     * noches_muertas:death_50.
     */
    private static boolean hasMilestone(TestGame game, ServerPlayer player, int deaths) {
        PlayerAdvancements advancements = game.game.server.m_6846_().m_11296_(player);
        return advancements.hasDone(new ResourceLocation("noches_muertas", "death_" + deaths), "death_milestone");
    }

    @Test
    void deathsAreCountedBroadcastAndAwardedAtFifty() {
        TestGame game = TestGame.start();
        ServerPlayer watcher = game.join("Watcher");
        ServerPlayer player = PlayerKit.dieAndRespawn(game, game.player());
        assertEquals(1, PlayerDeathCounterManager.getDeaths(player));
        assertTrue(PlayerKit.saw(watcher, "message.noches_muertas.death_counter.broadcast"));
        // Starting from 1 death, the iterations for i = 1 to 48 add 48 more, bringing the count to
        // 49, one short of the milestone.
        for (int i = 1; i < 49; i++) player = PlayerKit.dieAndRespawn(game, player);
        assertEquals(49, PlayerDeathCounterManager.getDeaths(player));
        assertFalse(hasMilestone(game, player, 50));
        player = PlayerKit.dieAndRespawn(game, player);
        // The 50th death grants the milestone; the check for 100 confirms that no later milestone
        // is granted early.
        assertTrue(hasMilestone(game, player, 50));
        assertTrue(PlayerKit.saw(watcher, "message.noches_muertas.death_counter.broadcast.50"));
        assertFalse(hasMilestone(game, player, 100));
        game.stop();

        // The next login shows the count, and the award was saved with the player.
        TestGame again = TestGame.start(game.runDir);
        assertEquals(50, PlayerDeathCounterManager.getDeaths(again.player()));
        assertTrue(PlayerKit.saw(again.player(), "message.noches_muertas.death_counter.status"));
        assertTrue(hasMilestone(again, again.player(), 50));
        again.stop();
    }

    @Test
    void deathCountSurvivesLeavingTheEnd() {
        TestGame game = TestGame.start();
        PlayerList players = game.game.server.m_6846_();
        ServerPlayer player = PlayerKit.dieAndRespawn(game, game.player());
        // Leaving the End through its exit portal replaces the player as a respawn that keeps everything.
        player = players.m_11236_(player, true);
        // The count must carry over to the replacement player object returned by m_11236_.
        assertEquals(1, PlayerDeathCounterManager.getDeaths(player));
        game.stop();
    }

    /** A player with the grave echo node and nothing but ten iron ingots. */
    private static ServerPlayer graveEchoPlayerWithTenIronIngots(TestGame game) {
        // Four cells are eaten for points, and the nodes are clicked in the order given,
        // STABLE_STEP before GRAVE_ECHO.
        PlayerKit.unlockCellularNodes(game, 4, CellularSkillNode.STABLE_STEP, CellularSkillNode.GRAVE_ECHO);
        ServerPlayer player = game.player();
        // The inventory is emptied so that the only possible drops are the ten ingots placed in
        // slot 3.
        player.m_150109_().m_6211_();
        player.m_150109_().m_6836_(3, new ItemStack(Items.f_42416_, 10));
        return player;
    }

    @Test
    void graveEchoKeepsTheDropsUntilTheOwnerUsesTheMarker() {
        TestGame game = TestGame.start();
        ServerPlayer player = graveEchoPlayerWithTenIronIngots(game);
        BlockPos deathPos = player.m_20183_();
        player.m_6074_();
        assertTrue(PlayerKit.saw(player, "message.noches_muertas.grave_echo.created"));
        // Any item entity that close to deathPos (the comparison against 9) would mean the drops
        // were scattered instead of kept.
        assertTrue(game.entities(ItemEntity.class).stream().noneMatch(item -> item.m_20183_().m_123331_(deathPos) < 9));
        assertTrue(game.overworld().m_8055_(deathPos).m_60713_(ModBlocks.GRAVE_MARKER.get()));

        ServerPlayer respawned = game.game.server.m_6846_().m_11236_(player, false);
        // Leaving the End keeps the grave record too.
        respawned = game.game.server.m_6846_().m_11236_(respawned, true);
        // The owner's click on the marker must return all ten ingots and leave the block empty.
        PlayerKit.use(respawned, deathPos);
        assertEquals(10, PlayerKit.count(respawned, Items.f_42416_));
        assertTrue(game.overworld().m_8055_(deathPos).m_60795_());
        assertTrue(PlayerKit.saw(respawned, "message.noches_muertas.grave_echo.recovered"));
        game.stop();
    }

    @Test
    void graveEchoLeavesTheDropsWhereNoMarkerFits() {
        TestGame game = TestGame.start();
        ServerPlayer player = graveEchoPlayerWithTenIronIngots(game);
        // High in the air nothing lies under any spot near the death.
        player.m_6021_(0.5, 200, 0.5);
        player.m_6074_();
        assertFalse(PlayerKit.saw(player, "message.noches_muertas.grave_echo.created"));
        // The ingot counts are summed over all item entities, so the check holds however the ten
        // are split into stacks.
        assertEquals(10, game.entities(ItemEntity.class).stream().map(ItemEntity::m_32055_)
                .filter(stack -> stack.m_150930_(Items.f_42416_)).mapToInt(ItemStack::m_41613_).sum());
        game.stop();
    }
}
