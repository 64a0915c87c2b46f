/*
 * Keeps, per world, which chunks have been primed and the day each was first primed. get asks
 * m_164861_ to build the single instance with load or create a fresh one under DATA_NAME, load and
 * m_7176_ move the map to and from NBT, and markPrimed is the only mutator.
 */
package com.solnoren.world;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.saveddata.SavedData;

public class WorldContaminationSavedData extends SavedData {
  private static final String DATA_NAME = "noches_muertas_world_contamination";
  private static final String KEY_PRIMED_CHUNKS = "PrimedChunks";

  /**
   * Packed chunk position mapped to the day it was first primed.
   */
  private final Map<Long, Long> primedChunks = new HashMap<>();

  public static WorldContaminationSavedData get(ServerLevel level) {
    return level.m_8895_().m_164861_(
        WorldContaminationSavedData::load,
        WorldContaminationSavedData::new,
        DATA_NAME);
  }

  public static WorldContaminationSavedData load(CompoundTag tag) {
    WorldContaminationSavedData data = new WorldContaminationSavedData();
    CompoundTag primedTag = tag.m_128469_(KEY_PRIMED_CHUNKS);
    // NBT keys are strings, so chunk keys are stored as decimal text, and a key that fails to
    // parse is dropped without error.
    for (String key : primedTag.m_128431_()) {
      try {
        data.primedChunks.put(Long.parseLong(key), primedTag.m_128454_(key));
      } catch (NumberFormatException ignored) {
      }
    }
    return data;
  }

  @Override
  public CompoundTag m_7176_(CompoundTag tag) {
    CompoundTag primedTag = new CompoundTag();
    for (Map.Entry<Long, Long> entry : primedChunks.entrySet()) {
      primedTag.m_128356_(Long.toString(entry.getKey()), entry.getValue());
    }
    tag.m_128365_(KEY_PRIMED_CHUNKS, primedTag);
    return tag;
  }

  public boolean wasPrimed(long packedChunk) {
    return primedChunks.containsKey(packedChunk);
  }

  public void markPrimed(long packedChunk, long currentDay) {
    // The first recorded day wins; later calls for the same chunk change nothing and skip
    // m_77762_.
    if (!primedChunks.containsKey(packedChunk)) {
      primedChunks.put(packedChunk, currentDay);
      m_77762_();
    }
  }

  /**
   * Build keys for wasPrimed and markPrimed with this so they match the stored values.
   */
  public static long pack(int chunkX, int chunkZ) {
    return ChunkPos.m_45589_(chunkX, chunkZ);
  }
}
