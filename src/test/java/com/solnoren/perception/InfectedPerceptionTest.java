/*
 * Drives the infected perception rules in one world. Three infected are sealed in a stone box
 * where they cannot see the player, then the player breaks blocks and places items by day and at
 * night, and the test reads each mob's navigation target and attack target. boxedInfected builds
 * the box and spawns the mobs, and place simulates a click with an item in the main hand on the
 * top face of a block. The steps must stay in this order because signal cooldowns carry over from
 * one step to the next.
 */
package com.solnoren.perception;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Infected out of sight are drawn by the noise of a broken block or by a light placed at night. */
class InfectedPerceptionTest {
    /** Three infected shut in a stone box east of the player, where they cannot see him. */
    private static List<Mob> boxedInfected(TestGame game) {
        ServerLevel level = game.overworld();
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(11, 64, -2), new BlockPos(15, 67, 2))) {
            // A cell counts as interior when x is 12 to 14, z is -1 to 1 and y is below 67. That
            // leaves a 3x3x3 hollow with one-block walls on four sides and a roof at y 67, while
            // the floor is whatever lies beneath.
            boolean inside = pos.m_123341_() > 11 && pos.m_123341_() < 15 && pos.m_123343_() > -2 && pos.m_123343_() < 2 && pos.m_123342_() < 67;
            level.m_46597_(pos.m_7949_(), inside ? Blocks.f_50016_.m_49966_() : Blocks.f_50069_.m_49966_());
        }
        List<Mob> mobs = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Mob mob = ModEntities.EVOLVED_INFECTED.get().m_20615_(level);
            // The mobs stand at x 12.5, 13.5 and 14.5, the centre of each interior column, on the
            // row z 0.5.
            mob.m_6034_(12.5 + i, 64, 0.5);
            level.m_7967_(mob);
            mobs.add(mob);
        }
        return mobs;
    }

    private static void place(ServerPlayer player, Item item, BlockPos on) {
        ItemStack stack = new ItemStack(item);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        player.f_8941_.useItemOn(player, player.m_9236_(), stack, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(on).m_82520_(0, 0.5, 0), Direction.UP, on, false));
    }

    // One world for all cases: the signal cooldowns are kept per player for the whole world.
    @Test
    void noiseAndLightAtNightDrawHiddenInfectedAndSetThemOnThePlayer() {
        TestGame game = TestGame.start();
        CommonConfig.ENABLE_HORDES.set(false);
        game.say("/nm dias fijar 20");
        ServerPlayer player = game.player();
        List<Mob> mobs = boxedInfected(game);
        Mob mob = mobs.get(0);
        game.tick(5);
        BlockPos byDay = new BlockPos(2, 63, 0);
        player.f_8941_.destroyBlock(byDay);
        assertNotEquals(byDay, mob.m_21573_().m_26567_(), "by day the infected hear nothing");

        game.say("/nm dias noche");
        place(player, ModItems.IMPROVISED_BARRICADE.get(), new BlockPos(-2, 63, 0));
        // A block placed on y 63 ends up at y 64, so this is the spot a light signal would target,
        // and a block that gives no light must not draw the mob there.
        assertNotEquals(new BlockPos(-2, 64, 0), mob.m_21573_().m_26567_(), "a block that gives no light draws nobody");

        BlockPos broken = new BlockPos(2, 63, 1);
        player.f_8941_.destroyBlock(broken);
        // At night a single break pulls all three mobs to the broken block's own position, and at
        // least one of them takes the player as its attack target.
        for (Mob each : mobs) assertEquals(broken, each.m_21573_().m_26567_());
        assertTrue(mobs.stream().anyMatch(m -> m.m_5448_() == player));

        player.f_8941_.destroyBlock(new BlockPos(2, 63, -1));
        // The break at z -1 falls inside the noise cooldown that the break at z 1 started, so the
        // target stays on the earlier spot. The light placed next is still seen, so the noise
        // cooldown does not block light signals.
        assertEquals(broken, mob.m_21573_().m_26567_(), "a second break within the cooldown is not heard");
        place(player, ModItems.FIRE_TRAP.get(), new BlockPos(-2, 63, 3));
        // The light's target is one block above the clicked block at z 3, where the trap ends up.
        assertEquals(new BlockPos(-2, 64, 3), mob.m_21573_().m_26567_(), "a light placed at night is seen");
        game.stop();
    }
}
