package com.solnoren.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.block.FireflyBushBlock;
import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModBlocks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

/** Newly generated overworld chunks get firefly bushes on grass; chunks seen before get none. */
class FireflyBushWorldgenTest {
    static List<BlockPos> bushesAround(ServerLevel level, int cx, int cz, int radius) {
        List<BlockPos> found = new ArrayList<>();
        for (int x = cx - radius; x <= cx + radius; x++) {
            for (int z = cz - radius; z <= cz + radius; z++) {
                BlockPos pos = new BlockPos(x, 64, z);
                if (level.m_8055_(pos).m_60713_(ModBlocks.FIREFLY_BUSH.get())) found.add(pos);
            }
        }
        return found;
    }

    @Test
    void newChunksGetBushesAndReloadedChunksDoNot() {
        TestGame game = TestGame.start();
        // Each chunk rolls once from a generator seeded by the world seed and its position; with
        // the chance at 1 no seed leaves a whole area bare.
        CommonConfig.FIREFLY_BUSH_CHUNK_CHANCE.set(1.0D);
        game.tick(200); // the spawn chunks are queued on load and handled two per tick
        List<BlockPos> bushes = bushesAround(game.overworld(), 0, 0, 136);
        assertTrue(bushes.size() > 0);
        for (BlockPos pos : bushes) {
            assertTrue(game.overworld().m_8055_(pos.m_7495_()).m_60713_(Blocks.f_50440_));
        }
        game.stop();

        // The same world again: its chunks are not new, so nothing is placed (blocks are not saved here).
        TestGame again = TestGame.start(game.runDir);
        CommonConfig.FIREFLY_BUSH_CHUNK_CHANCE.set(1.0D);
        again.say("/nm dias noche");
        again.tick(200);
        assertEquals(0, bushesAround(again.overworld(), 0, 0, 136).size());

        // Walking into unexplored land generates new chunks; at night their bushes glow.
        again.player().m_6021_(4000.5, 64, 4000.5);
        again.tick(200);
        List<BlockPos> far = bushesAround(again.overworld(), 4000, 4000, 136);
        assertTrue(far.size() > 0);
        for (BlockPos pos : far) {
            BlockState state = again.overworld().m_8055_(pos);
            assertTrue(state.m_61143_(FireflyBushBlock.LIT));
        }
        again.stop();
    }
}
