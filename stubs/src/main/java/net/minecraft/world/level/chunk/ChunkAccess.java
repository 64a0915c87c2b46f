// Stand-in for Minecraft's ChunkAccess: a 16x16 column of a level, reading through to the level's block map.
package net.minecraft.world.level.chunk;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public abstract class ChunkAccess implements BlockGetter {
    protected final ChunkPos chunkPos;
    protected final Level level;

    protected ChunkAccess(ChunkPos chunkPos, Level level) {
        this.chunkPos = chunkPos;
        this.level = level;
    }

    // getPos
    public ChunkPos m_7697_() { return chunkPos; }

    // Forge: getWorldForge
    @Nullable
    public LevelAccessor getWorldForge() { return level; }

    @Override public BlockState m_8055_(BlockPos pos) { return level.m_8055_(pos); }
    @Nullable @Override public BlockEntity m_7702_(BlockPos pos) { return level.m_7702_(pos); }
    @Override public int m_141928_() { return level.m_141928_(); }
    @Override public int m_141937_() { return level.m_141937_(); }

    // setBlockState
    @Nullable
    public BlockState m_6978_(BlockPos pos, BlockState state, boolean moved) {
        BlockState old = level.m_8055_(pos);
        return level.m_7731_(pos, state, 3) ? old : null;
    }

    // getHeight(type, localX, localZ): the top block y of that column
    public int m_5885_(Heightmap.Types type, int x, int z) {
        return level.m_6924_(type, chunkPos.m_45604_() + (x & 15), chunkPos.m_45605_() + (z & 15)) - 1;
    }

    // getInhabitedTime
    public long m_6319_() { return 0L; }
}
