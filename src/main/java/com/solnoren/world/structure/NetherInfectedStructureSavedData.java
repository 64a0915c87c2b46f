/*
 * Saves, per level, two sets of packed chunk coordinates: chunks where structure placement was
 * tried and chunks where it was generated. get fetches or creates the single instance from the
 * level's data storage, using load to rebuild the sets from long arrays and m_7176_ to write them
 * back. The mark methods flag the data dirty only for new chunks, and isTooCloseToGenerated keeps
 * new placements spaced from earlier ones.
 */
package com.solnoren.world.structure;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.saveddata.SavedData;

public class NetherInfectedStructureSavedData extends SavedData {
	private static final String DATA_NAME = "noches_muertas_nether_infected_structures";
	private static final String KEY_ATTEMPTED = "AttemptedChunks";
	private static final String KEY_GENERATED = "GeneratedChunks";

	private final Set<Long> attemptedChunks = new HashSet<>();
	private final Set<Long> generatedChunks = new HashSet<>();

	public static NetherInfectedStructureSavedData get(ServerLevel level) {
		return level.m_8895_().m_164861_(NetherInfectedStructureSavedData::load,
			NetherInfectedStructureSavedData::new, DATA_NAME);
	}

	public static NetherInfectedStructureSavedData load(CompoundTag tag) {
		NetherInfectedStructureSavedData data = new NetherInfectedStructureSavedData();
		for (long attemptedChunk : tag.m_128467_(KEY_ATTEMPTED)) {
			data.attemptedChunks.add(attemptedChunk);
		}
		for (long generatedChunk : tag.m_128467_(KEY_GENERATED)) {
			data.generatedChunks.add(generatedChunk);
		}
		return data;
	}

	@Override
	public CompoundTag m_7176_(CompoundTag tag) {
		tag.m_128388_(KEY_ATTEMPTED, attemptedChunks.stream().mapToLong(Long::longValue).toArray());
		tag.m_128388_(KEY_GENERATED, generatedChunks.stream().mapToLong(Long::longValue).toArray());
		return tag;
	}

	public boolean wasAttempted(long packedChunk) {
		return attemptedChunks.contains(packedChunk);
	}

	public void markAttempted(long packedChunk) {
		// add returns false for a chunk already present, so m_77762_ runs only on a real change.
		if (attemptedChunks.add(packedChunk)) {
			m_77762_();
		}
	}

	public void markGenerated(long packedChunk) {
		if (generatedChunks.add(packedChunk)) {
			m_77762_();
		}
	}

	/**
	 * Strict Euclidean check in chunk units: with minimum 8, a generated chunk at dx 5, dz 6 (61 <
	 * 64) is too close, one at dx 8, dz 0 is not. Each call loops over every generated chunk.
	 */
	public boolean isTooCloseToGenerated(int chunkX, int chunkZ, int minChunkDistance) {
		int minDistanceSquared = minChunkDistance * minChunkDistance;
		for (long packedGenerated : generatedChunks) {
			// Low 32 bits hold the chunk X, high 32 bits the chunk Z
			int generatedX = (int) packedGenerated;
			int generatedZ = (int) (packedGenerated >> 32);
			int dx = chunkX - generatedX;
			int dz = chunkZ - generatedZ;
			if (dx * dx + dz * dz < minDistanceSquared) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Uses ChunkPos packing, whose layout the decoding in isTooCloseToGenerated relies on.
	 */
	public static long pack(int chunkX, int chunkZ) {
		return ChunkPos.m_45589_(chunkX, chunkZ);
	}
}
