// Stand-in for Minecraft's Heightmap: which blocks each heightmap type counts when read from the block map.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    public enum Types {
        WORLD_SURFACE_WG, WORLD_SURFACE, OCEAN_FLOOR_WG, OCEAN_FLOOR, MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES;

        // isOpaque: the predicate a block must pass to count as the top of the column
        public Predicate<BlockState> m_64299_() {
            return switch (this) {
                case WORLD_SURFACE_WG, WORLD_SURFACE -> state -> !state.m_60795_();
                case OCEAN_FLOOR_WG, OCEAN_FLOOR -> Heightmap::blocksMotion;
                case MOTION_BLOCKING -> state -> blocksMotion(state) || !state.m_60819_().m_76178_();
                case MOTION_BLOCKING_NO_LEAVES -> state -> (blocksMotion(state) || !state.m_60819_().m_76178_()) && !(state.m_60734_() instanceof LeavesBlock);
            };
        }
    }

    // Stand-in for BlockState.blocksMotion: a block with a collision box
    public static boolean blocksMotion(BlockState state) {
        return !state.m_60795_() && !state.m_60812_(net.minecraft.world.level.EmptyBlockGetter.INSTANCE, net.minecraft.core.BlockPos.f_121853_).m_83281_();
    }
}
