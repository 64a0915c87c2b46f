// Stand-in for Minecraft's LevelData: the world-wide time, weather, rules and difficulty.
package net.minecraft.world.level.storage;

import net.minecraft.world.Difficulty;

public interface LevelData {
    // getDifficulty
    Difficulty m_5472_();
}
