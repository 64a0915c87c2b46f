// Stand-in for Minecraft's Biome: temperature and whether it rains.
package net.minecraft.world.level.biome;

public class Biome {
    public enum Precipitation { NONE, RAIN, SNOW }

    private final float temperature;
    private final boolean hasPrecipitation;

    public Biome(float temperature, boolean hasPrecipitation) {
        this.temperature = temperature;
        this.hasPrecipitation = hasPrecipitation;
    }

    // getPrecipitationAt
    public Precipitation m_264600_(net.minecraft.core.BlockPos pos) {
        // Ignores pos, unlike Minecraft, where height lowers the temperature.
        return !hasPrecipitation ? Precipitation.NONE : temperature < 0.15F ? Precipitation.SNOW : Precipitation.RAIN;
    }
}
