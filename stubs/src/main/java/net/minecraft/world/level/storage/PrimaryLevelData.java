// Stand-in for Minecraft's PrimaryLevelData: one world's seed, clock, weather and rules, kept in <world>/level.dat.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;

public class PrimaryLevelData implements LevelData {
    public long seed;
    public long gameTime;
    public long dayTime;
    public boolean raining;
    public boolean thundering;
    public int clearWeatherTime;
    public int rainTime;
    public int thunderTime;
    public boolean hardcore;
    public Difficulty difficulty = Difficulty.NORMAL;
    public final GameRules gameRules = new GameRules();

    public PrimaryLevelData(long seed) { this.seed = seed; }

    @Override public Difficulty m_5472_() { return difficulty; }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        // The seed goes at the top level under RandomSeed; vanilla level.dat keeps it inside
        // WorldGenSettings.
        tag.m_128356_("RandomSeed", seed);
        tag.m_128356_("Time", gameTime);
        tag.m_128356_("DayTime", dayTime);
        tag.m_128379_("raining", raining);
        tag.m_128379_("thundering", thundering);
        tag.m_128405_("clearWeatherTime", clearWeatherTime);
        tag.m_128405_("rainTime", rainTime);
        tag.m_128405_("thunderTime", thunderTime);
        tag.m_128379_("hardcore", hardcore);
        // Stored as an int; vanilla level.dat writes Difficulty as a byte.
        tag.m_128405_("Difficulty", difficulty.ordinal());
        tag.m_128365_("GameRules", gameRules.m_46163_());
        return tag;
    }

    public static PrimaryLevelData load(CompoundTag tag) {
        PrimaryLevelData data = new PrimaryLevelData(tag.m_128454_("RandomSeed"));
        data.gameTime = tag.m_128454_("Time");
        data.dayTime = tag.m_128454_("DayTime");
        data.raining = tag.m_128471_("raining");
        data.thundering = tag.m_128471_("thundering");
        data.clearWeatherTime = tag.m_128451_("clearWeatherTime");
        data.rainTime = tag.m_128451_("rainTime");
        data.thunderTime = tag.m_128451_("thunderTime");
        data.hardcore = tag.m_128471_("hardcore");
        int d = tag.m_128451_("Difficulty");
        if (d >= 0 && d < Difficulty.values().length) data.difficulty = Difficulty.values()[d];
        data.gameRules.m_46177_(tag.m_128469_("GameRules"));
        return data;
    }
}
