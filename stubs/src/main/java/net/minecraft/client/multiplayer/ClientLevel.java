// Stand-in for Minecraft's ClientLevel: a client-side (isClientSide) view over the joined player's server level.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final Minecraft minecraft;
    private final Level source;

    public ClientLevel(Minecraft minecraft, Level source) {
        super(source, true);
        this.minecraft = minecraft;
        this.source = source;
    }

    /** Stand-in: whether this view shows the given level. */
    public boolean viewsSameLevelAs(Level level) {
        return level == source;
    }

    /** The recipes the client knows (the game syncs them from the server on join). */
    public net.minecraft.world.item.crafting.RecipeManager m_7465_() {
        return minecraft.recipeManager();
    }

    public Iterable<Entity> m_104735_() {
        return allEntities();
    }

    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        minecraft.f_91061_.m_107370_(particle, x, y, z, dx, dy, dz);
    }

    // playLocalSound: the client's sound manager plays it
    @Override
    public void m_7785_(double x, double y, double z, net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source,
                        float volume, float pitch, boolean distanceDelay) {
        minecraft.m_91106_().play(sound, source, x, y, z, volume, pitch);
    }
}
