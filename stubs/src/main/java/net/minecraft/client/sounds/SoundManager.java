// Stand-in for Minecraft's SoundManager: plays nothing; keeps each sound the client was asked to play, as it was heard.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class SoundManager {
    private static final int KEPT = 4096;
    /** Stand-in: the sounds played since the client joined its world, oldest first. */
    public final List<Heard> heard = new ArrayList<>();

    /** Stand-in: plays a sound at a place (the game's SimpleSoundInstance through play). */
    public void play(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) {
        heard.add(new Heard(sound.m_11660_(), source, x, y, z, volume, pitch));
        if (heard.size() > 2 * KEPT) heard.subList(0, KEPT).clear();
    }

    // stop: all playing sounds end
    public void m_120407_() {
        heard.clear();
    }

    /** Stand-in: one sound played, with where, how loud and how high. */
    public record Heard(ResourceLocation sound, SoundSource source, double x, double y, double z, float volume, float pitch) {
    }
}
