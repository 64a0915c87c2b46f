// Stand-in for Minecraft's SoundEvent: a registered sound id with its range.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;
    private final float range;
    private final boolean newSystem;

    private SoundEvent(ResourceLocation location, float range, boolean newSystem) {
        this.location = location;
        this.range = range;
        this.newSystem = newSystem;
    }

    public static SoundEvent m_262824_(ResourceLocation id) { return new SoundEvent(id, 16.0F, false); }           // createVariableRangeEvent

    public ResourceLocation m_11660_() { return location; } // getLocation
    // getRange: fixed events keep theirs, variable ones grow with volume
    public float m_215668_(float volume) { return newSystem ? range : (volume > 1.0F ? 16.0F * volume : 16.0F); }

    @Override public String toString() { return "SoundEvent[" + location + "]"; }
}
