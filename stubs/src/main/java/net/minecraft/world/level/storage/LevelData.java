// Stand-in for Minecraft's LevelData: the world-wide time, weather, rules and difficulty.
package net.minecraft.world.level.storage;

import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;

public interface LevelData {
    // getGameTime
    long m_6793_();

    // getDayTime
    long m_6792_();

    // isRaining
    boolean m_6534_();

    // isThundering
    boolean m_6533_();

    // isHardcore
    boolean m_5466_();

    // getGameRules
    GameRules m_5470_();

    // getDifficulty
    Difficulty m_5472_();
}
