// Stand-in for Minecraft's DifficultyInstance: local difficulty from the difficulty, day count, chunk age and moon.
package net.minecraft.world;

/**
 * Unlike Minecraft's DifficultyInstance, this stub has no getters, so the computed effective
 * difficulty and the base can't be read back.
 */
public class DifficultyInstance {
    private final Difficulty base;
    private final float effectiveDifficulty;

    public DifficultyInstance(Difficulty base, long levelTime, long chunkInhabitedTime, float moonBrightness) {
        this.base = base;
        this.effectiveDifficulty = calculateDifficulty(base, levelTime, chunkInhabitedTime, moonBrightness);
    }

    private static float clamp(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    private static float calculateDifficulty(Difficulty difficulty, long levelTime, long inhabitedTime, float moonBrightness) {
        if (difficulty == Difficulty.PEACEFUL) return 0.0F;
        boolean hard = difficulty == Difficulty.HARD;
        float factor = 0.75F;
        float dayFactor = clamp(((float) levelTime - 72000.0F) / 1440000.0F, 0.0F, 1.0F) * 0.25F;
        factor += dayFactor;
        float local = clamp((float) inhabitedTime / 3600000.0F, 0.0F, 1.0F) * (hard ? 1.0F : 0.75F);
        local += clamp(moonBrightness * 0.25F, 0.0F, dayFactor);
        if (difficulty == Difficulty.EASY) local *= 0.5F;
        factor += local;
        return (float) difficulty.m_19028_() * factor;
    }
}
