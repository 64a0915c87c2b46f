/*
 * Raises a stitched flesh golem by using its core item on a block. It then checks the golem's
 * type, its height, and that the core stack is used up. It also checks that the golem never
 * targets the player after he strikes it, while it fights a frozen infected nearby. Finally,
 * feeding it from a stack of two must heal 6 and leave one item.
 */
package com.solnoren.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.solnoren.TestGame;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** A flesh golem raised from its core guards the player against the infected and is mended with flesh. */
class FleshGolemTest {
    @Test
    void coreRaisesAGolemThatFightsTheInfectedButNeverThePlayer() {
        TestGame game = TestGame.start();
        var player = game.player();
        Quiet.night(game);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.STITCHED_FLESH_GOLEM_CORE.get()));
        // Using the item on the top face of the block at y 63 puts the golem at y 64, which the
        // height assertion checks.
        BlockPos ground = new BlockPos(3, 63, 0);
        player.f_8941_.useItemOn(player, game.overworld(), player.m_21205_(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(ground), Direction.UP, ground, false));
        // get(0) needs the use call to have added the golem at once, with no tick in between.
        FleshGolemEntity golem = game.entities(FleshGolemEntity.class).get(0);
        assertSame(ModEntities.STITCHED_FLESH_GOLEM.get(), golem.m_6095_());
        assertEquals(64.0D, golem.m_20186_());
        assertTrue(player.m_21205_().m_41619_(), "the core is spent");

        // Struck by its maker, it does not turn on him; an infected close by is fought.
        game.tick(1);
        // A 20-point hit caused by the player comes before the infected exists. The loop below
        // checks on each tick that the golem's target is not the player.
        golem.m_6469_(game.overworld().m_269111_().m_269075_(player), 20.0F);
        EvolvedInfectedEntity infected = game.spawn(ModEntities.EVOLVED_INFECTED.get(), 8.0D, 0.0D, 0.0D);
        // Freezing the infected keeps it 8 blocks away, so only the golem can close the distance.
        infected.m_21557_(true);
        // The loop stops when the infected dies or loses health, or after 100 ticks.
        for (int i = 0; i < 100 && infected.m_6084_() && infected.m_21223_() >= infected.m_21233_(); i++) {
            game.tick(1);
            assertNotSame(player, golem.m_5448_());
        }
        assertTrue(infected.m_21223_() < infected.m_21233_() || !infected.m_6084_());
        // The player must still be unhurt, so neither the golem nor the infected struck him.
        assertEquals(player.m_21233_(), player.m_21223_());

        // Rotten flesh mends it by 6.
        float before = golem.m_21223_();
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42583_, 2));
        // The golem took 20 damage earlier, so it has room for the 6 measured from before. One of
        // the two items is spent.
        player.m_36157_(golem, InteractionHand.MAIN_HAND);
        assertEquals(before + 6.0F, golem.m_21223_(), 0.01F);
        assertEquals(1, player.m_21205_().m_41613_());
        game.stop();
    }
}
