/*
 * Checks two blocks through a running test game. One is a bait-fed trap that catches on a timer
 * when surrounded by water. The other is a depot that opens as a chest and binds a single hired
 * collector. Both tests act as the player through Hands, read block entity state directly, and
 * count items in the player's inventory to confirm what was handed over.
 */
package com.solnoren.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.block.entity.CollectorDepotBlockEntity;
import com.solnoren.block.entity.FishTrapBlockEntity;
import com.solnoren.item.Hands;
import com.solnoren.registry.ModBlocks;
import com.solnoren.registry.ModItems;
import com.solnoren.survivor.ScavengerCollectorEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Fish trap, collector depot and scavenger contract. */
class FishTrapAndDepotTest {
    @Test
    void baitedTrapInWaterCatchesAFishEveryFiftyFiveSecondsAndHandsItOver() {
        TestGame game = TestGame.start();
        game.tick(5);
        BlockPos trapPos = new BlockPos(0, 64, 3);
        // Fills a 3x3 of water centred on the trap spot so the trap placed into it comes out
        // waterlogged.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                game.overworld().m_46597_(trapPos.m_7918_(dx, 0, dz), Blocks.f_49990_.m_49966_());
            }
        }
        Hands.place(game, ModBlocks.FISH_TRAP.get(), trapPos);
        assertTrue(game.overworld().m_8055_(trapPos).m_61143_(FishTrapBlock.WATERLOGGED));
        FishTrapBlockEntity trap = (FishTrapBlockEntity) game.overworld().m_7702_(trapPos);

        // Using one flesh drops the hand from 2 to 1, and the trap then reports 3 bait.
        Hands.hold(game, ModItems.INFECTED_FLESH.get(), 2);
        Hands.useOn(game, trapPos, Direction.UP);
        assertEquals(3, trap.getBait());
        assertEquals(1, game.player().m_21205_().m_41613_());

        // 55 seconds at 20 ticks each is 1100 ticks. This waits 1080, one second short, and the
        // player holds none of the four catch items yet.
        game.tick(55 * 20 - 20);
        assertEquals(0, game.player().m_150109_().m_18947_(Items.f_42526_) + game.player().m_150109_().m_18947_(Items.f_42527_)
                + game.player().m_150109_().m_18947_(Items.f_42528_) + game.player().m_150109_().m_18947_(Items.f_42529_));
        // The last 20 ticks reach 1100, and the catch spends one bait, taking it from 3 to 2.
        game.tick(20);
        assertEquals(2, trap.getBait(), "one bait per catch");
        // With an empty hand, using the trap hands the stored catch to the player instead of
        // adding bait; the sum over the four items must then be 1.
        game.player().m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        Hands.useOn(game, trapPos, Direction.UP);
        assertEquals(1, game.player().m_150109_().m_18947_(Items.f_42526_) + game.player().m_150109_().m_18947_(Items.f_42527_)
                + game.player().m_150109_().m_18947_(Items.f_42528_) + game.player().m_150109_().m_18947_(Items.f_42529_));
        game.stop();
    }

    @Test
    void contractOnTheDepotHiresOneCollectorAndTheDepotOpensAsAChest() {
        TestGame game = TestGame.start();
        game.tick(5);
        BlockPos depotPos = new BlockPos(4, 64, 0);
        Hands.place(game, ModBlocks.COLLECTOR_DEPOT.get(), depotPos);
        CollectorDepotBlockEntity depot = (CollectorDepotBlockEntity) game.overworld().m_7702_(depotPos);
        // The placing player becomes the depot's owner, compared by UUID.
        assertEquals(game.player().m_20148_(), depot.getOwner());

        // A plain click opens the depot; the contract is used on it while sneaking.
        Hands.hold(game, ModItems.SCAVENGER_CONTRACT.get(), 2);
        game.player().m_20260_(true);
        // A sneaking use spends one contract, taking it from 2 to 1, and spawns exactly one
        // collector bound to this depot.
        Hands.useOn(game, depotPos, Direction.UP);
        assertEquals(1, game.player().m_21205_().m_41613_());
        assertEquals(1, game.entities(ScavengerCollectorEntity.class).size());
        assertTrue(game.entities(ScavengerCollectorEntity.class).get(0).isBoundToDepot(depotPos));
        // A second sneaking use is refused: the contract stays at 1 and no second collector
        // appears.
        Hands.useOn(game, depotPos, Direction.UP);
        assertEquals(1, game.player().m_21205_().m_41613_(), "one collector per depot");
        assertEquals(1, game.entities(ScavengerCollectorEntity.class).size());

        game.player().m_20260_(false);
        // Without sneaking the same use opens the depot's chest menu on the server player.
        Hands.useOn(game, depotPos, Direction.UP);
        assertTrue(game.player().f_36096_ instanceof ChestMenu);
        game.stop();
    }
}
