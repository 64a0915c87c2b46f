// Stand-in for Minecraft's TextureManager: remembers which textures were bound (no pixels).
package net.minecraft.client.renderer.texture;

public class TextureManager {
}
