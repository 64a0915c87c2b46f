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

    /**
     * Reads go to the level, so positions outside this chunk still resolve; Minecraft's chunks
     * read their own sections.
     */
    @Override public BlockState m_8055_(BlockPos pos) { return level.m_8055_(pos); }
    @Nullable @Override public BlockEntity m_7702_(BlockPos pos) { return level.m_7702_(pos); }
    @Override public int m_141928_() { return level.m_141928_(); }
    @Override public int m_141937_() { return level.m_141937_(); }
}
