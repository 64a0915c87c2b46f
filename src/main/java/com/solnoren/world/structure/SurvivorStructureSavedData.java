/*
 * Keeps, for each server level, the chunks where a survivor structure was attempted and,
 * separately, the chunks where one was generated, persisted as two long arrays. Chunks are held as
 * longs from pack. Callers query wasAttempted, record through markAttempted and markGenerated, and
 * call isTooCloseToGenerated to keep structures spaced apart.
 */
package com.solnoren.world.structure;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.saveddata.SavedData;

public class SurvivorStructureSavedData extends SavedData {
    private static final String DATA_NAME = "noches_muertas_survivor_structures";
    private static final String KEY_ATTEMPTED = "AttemptedChunks";
    private static final String KEY_GENERATED = "GeneratedChunks";

    private final Set<Long> attemptedChunks = new HashSet<>();
    private final Set<Long> generatedChunks = new HashSet<>();

    public static SurvivorStructureSavedData get(ServerLevel level) {
        // Returns the level's stored instance under DATA_NAME, built by load from the saved tag or
        // by the no-argument constructor when nothing is saved yet.
        return level.m_8895_().m_164861_(SurvivorStructureSavedData::load, SurvivorStructureSavedData::new, DATA_NAME);
    }

    public static SurvivorStructureSavedData load(CompoundTag tag) {
        SurvivorStructureSavedData data = new SurvivorStructureSavedData();
        for (long packed : tag.m_128467_(KEY_ATTEMPTED)) {
            data.attemptedChunks.add(packed);
        }
        for (long packed : tag.m_128467_(KEY_GENERATED)) {
            data.generatedChunks.add(packed);
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // The set order is not kept, which is harmless because load rebuilds both sets.
        tag.m_128388_(KEY_ATTEMPTED, attemptedChunks.stream().mapToLong(Long::longValue).toArray());
        tag.m_128388_(KEY_GENERATED, generatedChunks.stream().mapToLong(Long::longValue).toArray());
        return tag;
    }

    public boolean wasAttempted(long packedChunk) {
        return attemptedChunks.contains(packedChunk);
    }

    public void markAttempted(long packedChunk) {
        // The data is flagged for saving only when the chunk is new, so repeated marks cause no
        // extra save.
        if (attemptedChunks.add(packedChunk)) {
            m_77762_();
        }
    }

    public void markGenerated(long packedChunk) {
        if (generatedChunks.add(packedChunk)) {
            m_77762_();
        }
    }

    public boolean hasGeneratedStructures() {
        return !generatedChunks.isEmpty();
    }

    /**
     * The distance is measured in chunks, and with no generated chunks the method returns false.
     */
    public boolean isTooCloseToGenerated(int chunkX, int chunkZ, int minChunkDistance) {
        int minDistanceSquared = minChunkDistance * minChunkDistance;
        for (long packed : generatedChunks) {
            // Packed chunk: x in the low 32 bits, z in the high 32 bits
            int generatedX = (int) packed;
            int generatedZ = (int) (packed >> 32);
            int dx = chunkX - generatedX;
            int dz = chunkZ - generatedZ;
            // The comparison uses squared distances to avoid a square root, and the test is
            // strict. For example, with a minimum of 8 (64) and a structure at 0,0, chunk 5,6
            // gives 61 and is too close, while 6,6 gives 72 and passes.
            if (dx * dx + dz * dz < minDistanceSquared) {
                return true;
            }
        }
        return false;
    }

    /**
     * The packed value uses the same layout that isTooCloseToGenerated unpacks.
     */
    public static long pack(int chunkX, int chunkZ) {
        return ChunkPos.m_45589_(chunkX, chunkZ);
    }
}
