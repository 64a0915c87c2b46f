// Stand-in for Minecraft's LevelRenderer: counts the frames and entities "rendered" (nothing drawn).
package net.minecraft.client.renderer;

public class LevelRenderer {
    /** Stand-in: entities passed to their renderers in the last frame. */
    public int renderedEntities;
    /** Stand-in: frames rendered so far. */
    public int ticks;
}
