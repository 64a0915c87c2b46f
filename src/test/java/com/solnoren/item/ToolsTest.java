/*
 * Checks two tools: a machete hit on an infected takes more than 2 health and wears the machete by
 * one point, and the breach pickaxe breaking one block clears the 3×3 face it belongs to without
 * touching the block behind, while a sneaking player breaks a single block.
 */
package com.solnoren.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Improvised weapons and area pickaxes. */
class ToolsTest {
    @Test
    void macheteHitsHarderThanAFistAndWearsPerHit() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        game.tick(5);
        Zombie target = game.spawn(ModEntities.EVOLVED_INFECTED.get(), 0, 0, 2);
        Hands.hold(game, ModItems.RUSTED_MACHETE.get(), 1);
        game.tick(1);
        float health = target.m_21223_();
        // Attacks the target directly, as a player's hit would.
        player.m_5706_(target);
        // Damage must exceed 2; the message reports what was actually dealt.
        assertTrue(health - target.m_21223_() > 2.0F, "hit for " + (health - target.m_21223_()));
        assertEquals(1, player.m_21205_().m_41773_());
        game.stop();
    }

    @Test
    void breachPickaxeMinesTheThreeByThreeFaceTheBlockBelongsTo() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        game.tick(5);
        // Builds a 3×3 wall at z = 3 over x −1..1 and y 64..66, plus one block at (0,65,4) just
        // behind its centre.
        for (int x = -1; x <= 1; x++) {
            for (int y = 64; y <= 66; y++) {
                game.overworld().m_46597_(new BlockPos(x, y, 3), Blocks.f_50069_.m_49966_());
            }
        }
        game.overworld().m_46597_(new BlockPos(0, 65, 4), Blocks.f_50069_.m_49966_());
        Hands.hold(game, ModItems.BREACH_PICKAXE_3X3.get(), 1);
        // Breaking the centre block through the game mode clears the whole wall.
        player.f_8941_.destroyBlock(new BlockPos(0, 65, 3));
        for (int x = -1; x <= 1; x++) {
            for (int y = 64; y <= 66; y++) {
                assertTrue(game.overworld().m_8055_(new BlockPos(x, y, 3)).m_60795_(), x + "," + y);
            }
        }
        assertTrue(game.overworld().m_8055_(new BlockPos(0, 65, 4)).m_60713_(Blocks.f_50069_), "only the face");
        // Nine blocks broken, and the wear must be at least 9.
        assertTrue(player.m_21205_().m_41773_() >= 9);

        // Sneaking mines a single block.
        game.overworld().m_46597_(new BlockPos(0, 64, 3), Blocks.f_50069_.m_49966_());
        game.overworld().m_46597_(new BlockPos(1, 64, 3), Blocks.f_50069_.m_49966_());
        player.m_20260_(true);
        // With sneaking on, breaking (0,64,3) leaves its neighbour at (1,64,3) standing.
        player.f_8941_.destroyBlock(new BlockPos(0, 64, 3));
        assertTrue(game.overworld().m_8055_(new BlockPos(1, 64, 3)).m_60713_(Blocks.f_50069_));
        game.stop();
    }
}
