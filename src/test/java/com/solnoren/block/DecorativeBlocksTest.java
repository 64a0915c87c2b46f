/*
 * Drives a test game through placing, opening and breaking the mod's decorative blocks, then
 * checks block states, drops and sounds. Each test starts a game, waits five ticks, acts through
 * the Hands helper or direct level edits, and stops the game at the end. Door drops are counted
 * from item entities lying in the world. The ore's reaction is read from the sounds the client has
 * heard. Both checks let a tick pass after the break before asserting.
 */
package com.solnoren.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.item.Hands;
import com.solnoren.registry.ModBlocks;
import com.solnoren.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

import org.junit.jupiter.api.Test;

/** Decorative and structure blocks: large door, decorative shapes, plants, firefly bush. */
class DecorativeBlocksTest {
    /**
     * Sums stack sizes rather than counting entities, so two doors merged into one stack still
     * count as 2. The total covers every matching item entity still in the world, which is why the
     * second break expects 2, not 1.
     */
    private static int doorsDropped(TestGame game) {
        return game.entities(ItemEntity.class).stream().filter(i -> i.m_32055_().m_150930_(ModItems.REINFORCED_GATE_DOOR.get())).mapToInt(i -> i.m_32055_().m_41613_()).sum();
    }

    @Test
    void largeDoorFillsItsFrameOpensAsOneAndBreaksAsOne() {
        TestGame game = TestGame.start();
        ServerLevel level = game.overworld();
        game.tick(5);
        // Placing at x=0 fills a frame two wide and three tall that reaches back to x=-1. That
        // covers x in -1..0 and y in 64..66 at z=3, the six blocks the loops check.
        Hands.place(game, ModBlocks.REINFORCED_GATE_DOOR.get(), new BlockPos(0, 64, 3));
        for (int x = -1; x <= 0; x++) {
            for (int y = 64; y <= 66; y++) {
                assertTrue(level.m_8055_(new BlockPos(x, y, 3)).m_60713_(ModBlocks.REINFORCED_GATE_DOOR.get()), x + "," + y);
            }
        }
        // Emptying the main hand makes the next use a plain open rather than an item use or a
        // placement.
        game.player().m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, net.minecraft.world.item.ItemStack.f_41583_);
        // The top-left part is used, and the two asserts read parts away from it, showing that
        // OPEN spreads to the whole frame.
        Hands.useOn(game, new BlockPos(-1, 66, 3), Direction.NORTH);
        assertTrue(level.m_8055_(new BlockPos(0, 64, 3)).m_61143_(LargeDoorBlock.OPEN));
        assertTrue(level.m_8055_(new BlockPos(-1, 65, 3)).m_61143_(LargeDoorBlock.OPEN));

        // A middle part, not the origin, is broken here, yet all six parts must clear and leave
        // exactly one door item.
        game.player().f_8941_.destroyBlock(new BlockPos(-1, 65, 3));
        for (int x = -1; x <= 0; x++) {
            for (int y = 64; y <= 66; y++) {
                assertTrue(level.m_8055_(new BlockPos(x, y, 3)).m_60795_());
            }
        }
        // Drops exist as entities only after a tick.
        game.tick(1);
        assertEquals(1, doorsDropped(game));

        // Broken with a pickaxe on its origin (bottom-left) part, the door drops once too, through its loot table.
        Hands.place(game, ModBlocks.REINFORCED_GATE_DOOR.get(), new BlockPos(0, 64, 3));
        Hands.hold(game, ModItems.SIEGE_PICKAXE_2X2.get(), 1);
        // Sneaking keeps the 2x2 pickaxe to the single targeted block.
        game.player().m_20260_(true);
        // Reads PART_X at (0,64,3). If that part is column 0 it is the origin, otherwise the
        // origin is at x=-1.
        BlockPos origin = new BlockPos(level.m_8055_(new BlockPos(0, 64, 3)).m_61143_(LargeDoorBlock.PART_X) == 0 ? 0 : -1, 64, 3);
        game.player().f_8941_.destroyBlock(origin);
        // The top-left part being air shows that the whole frame went with the origin.
        assertTrue(level.m_8055_(new BlockPos(-1, 66, 3)).m_60795_());
        game.tick(1);
        // Running total: one door from the first break plus one from this break gives 2.
        assertEquals(2, doorsDropped(game));
        game.stop();
    }

    @Test
    void decorationsFaceThePlayerAndTwoBlockOnesKeepBothHalves() {
        TestGame game = TestGame.start();
        ServerLevel level = game.overworld();
        game.tick(5);
        Hands.place(game, ModBlocks.SANDBAG_WALL.get(), new BlockPos(0, 64, 3));
        // The wall's FACING comes from the placing player. NORTH is what the fresh game's player
        // yields.
        assertEquals(Direction.NORTH, level.m_8055_(new BlockPos(0, 64, 3)).m_61143_(DecorativeHorizontalBlock.FACING));

        BlockPos shower = new BlockPos(3, 64, 3);
        Hands.place(game, ModBlocks.DECONTAMINATION_SHOWER.get(), shower);
        // A tall decoration puts its UPPER half in the block above, and breaking the lower half
        // must clear that upper half too.
        assertEquals(DoubleBlockHalf.UPPER, level.m_8055_(shower.m_7494_()).m_61143_(TallDecorativeHorizontalBlock.HALF));
        game.player().f_8941_.destroyBlock(shower);
        assertTrue(level.m_8055_(shower.m_7494_()).m_60795_());

        BlockPos bed = new BlockPos(-3, 64, 4);
        Hands.place(game, ModBlocks.PATIENT_RESTRAINT_BED.get(), bed);
        // The bed's HEAD part is expected one block north of the placed foot, at (-3, 64, 3).
        BlockState head = level.m_8055_(bed.m_122012_());
        assertTrue(head.m_60713_(ModBlocks.PATIENT_RESTRAINT_BED.get()));
        assertEquals(BedPart.HEAD, head.m_61143_(LongDecorativeHorizontalBlock.PART));
        game.stop();
    }

    @Test
    void plantsTakeOnlySoilAndTheFireflyBushLightsUpAtNight() {
        TestGame game = TestGame.start();
        ServerLevel level = game.overworld();
        game.tick(5);
        Hands.place(game, ModBlocks.CLEARBLOOD_PLANT.get(), new BlockPos(0, 64, 3));
        assertTrue(level.m_8055_(new BlockPos(0, 64, 3)).m_60713_(ModBlocks.CLEARBLOOD_PLANT.get()));
        // Stone is set directly under the second plant spot, and the placement on it must leave
        // air.
        level.m_46597_(new BlockPos(2, 64, 3), Blocks.f_50069_.m_49966_());
        Hands.place(game, ModBlocks.CLEARBLOOD_PLANT.get(), new BlockPos(2, 65, 3));
        assertTrue(level.m_8055_(new BlockPos(2, 65, 3)).m_60795_(), "not on stone");

        BlockPos bush = new BlockPos(-2, 64, 3);
        Hands.place(game, ModBlocks.FIREFLY_BUSH.get(), bush);
        assertFalse(level.m_8055_(bush).m_61143_(FireflyBushBlock.LIT));
        // Time 14000 is night. 125 ticks are given for the bush to notice and switch LIT.
        level.m_8615_(14000L);
        game.tick(125);
        assertTrue(level.m_8055_(bush).m_61143_(FireflyBushBlock.LIT));
        game.stop();
    }

    @Test
    void livingOreReactsWhenAPickaxeMinesItButNotWhenBrokenByHand() {
        TestGame game = TestGame.start();
        ServerLevel level = game.overworld();
        game.tick(5);
        BlockPos ore = new BlockPos(0, 64, 3);
        // The ore is set directly, and the first break happens without the pickaxe in hand.
        level.m_46597_(ore, ModBlocks.LIVING_INFECTED_ORE.get().m_49966_());
        game.player().f_8941_.destroyBlock(ore);
        game.tick(1);
        assertTrue(level.m_8055_(ore).m_60795_());
        // No sculk spread sound may have been heard before the pickaxe break.
        assertFalse(heardOreStir(game), "no reaction without the right tool");

        level.m_46597_(ore, ModBlocks.LIVING_INFECTED_ORE.get().m_49966_());
        Hands.hold(game, ModItems.SIEGE_PICKAXE_2X2.get(), 1);
        // Sneaking mines the one block; a pickaxe harvests the ore, which stirs as it breaks.
        game.player().m_20260_(true);
        game.player().f_8941_.destroyBlock(ore);
        game.tick(1);
        assertTrue(heardOreStir(game));
        game.stop();
    }

    /**
     * Matches the sculk spread sound by its path in the client's list of heard sounds. The list is
     * not cleared here, so a match counts any sound heard since the game started.
     */
    private static boolean heardOreStir(TestGame game) {
        return net.minecraft.client.Minecraft.m_91087_().m_91106_().heard.stream()
                .anyMatch(sound -> sound.sound().m_135815_().equals("block.sculk.spread"));
    }
}
