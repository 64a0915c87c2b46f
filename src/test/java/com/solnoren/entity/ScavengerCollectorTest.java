/*
 * Checks that a scavenger contract used on a collector depot hires one collector bound to that
 * depot and owned by the player, that a second contract is refused, and that loot dropped nearby
 * ends up in the depot. The helper useContract drives the real item-use path against the depot's
 * top face, and the test then ticks the world until the depot fills.
 */
package com.solnoren.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.solnoren.TestGame;
import com.solnoren.block.entity.CollectorDepotBlockEntity;
import com.solnoren.registry.ModBlocks;
import com.solnoren.registry.ModItems;
import com.solnoren.survivor.ScavengerCollectorEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** A scavenger contract used on a collector depot hires a collector who carries dropped loot into it. */
class ScavengerCollectorTest {
    /**
     * The depot's block position; the contract use, the binding check and the block-entity lookup
     * all refer to this one position.
     */
    private static final BlockPos DEPOT = new BlockPos(4, 64, 0);

    /**
     * Uses the held contract on the depot's top face through the player's game-mode handler,
     * aiming at the block's centre, as a real right-click would.
     */
    private static void useContract(TestGame game) {
        var player = game.player();
        player.m_20260_(true); // sneaking, so the depot's own menu does not open instead
        player.f_8941_.useItemOn(player, game.overworld(), player.m_21205_(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(DEPOT), Direction.UP, DEPOT, false));
    }

    @Test
    void contractHiresACollectorWhoCarriesLootIntoTheDepot() {
        TestGame game = TestGame.start();
        var player = game.player();
        // The depot block must be placed before the contract is used, since the hit result points
        // at this position.
        game.overworld().m_46597_(DEPOT, ModBlocks.COLLECTOR_DEPOT.get().m_49966_());
        // Two contracts, so a second use can show that a refused contract is kept rather than
        // spent.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SCAVENGER_CONTRACT.get(), 2));
        useContract(game);
        // Takes the first collector found; the assertions that follow require it to be bound to
        // DEPOT and owned by the player.
        ScavengerCollectorEntity collector = game.entities(ScavengerCollectorEntity.class).get(0);
        assertTrue(collector.isBoundToDepot(DEPOT) && collector.m_21830_(player));
        // One of the two contracts was spent on the hire.
        assertEquals(1, player.m_21205_().m_41613_());

        // A second contract on the same depot is refused and kept.
        useContract(game);
        // The count is still 1 because the refused use spends nothing.
        assertEquals(1, player.m_21205_().m_41613_());
        assertTrue(player.receivedMessages.contains(Component.m_237115_("message.noches_muertas.scavenger_contract.already_active").getString()));

        // Five items dropped about 8.5 blocks east and 6.5 blocks south of the depot, so the
        // collector has to go and fetch them.
        ItemEntity loot = new ItemEntity(game.overworld(), 12.5D, 64.0D, 6.5D, new ItemStack(Items.f_42416_, 5));
        game.overworld().m_7967_(loot);
        CollectorDepotBlockEntity depot = (CollectorDepotBlockEntity) game.overworld().m_7702_(DEPOT);
        // Ticks one at a time until the depot holds anything, for at most 400 ticks, so the test
        // ends as soon as the loot arrives.
        for (int i = 0; i < 400 && depot.m_7983_(); i++) {
            game.tick(1);
        }
        // The dropped item entity is gone once the collector has taken it.
        assertFalse(loot.m_6084_(), "picked up");
        // All five items sit together in the depot's first slot, so nothing was lost or split on
        // the way.
        assertEquals(5, depot.m_8020_(0).m_41613_());
        assertTrue(depot.m_8020_(0).m_150930_(Items.f_42416_));
        game.stop();
    }
}
