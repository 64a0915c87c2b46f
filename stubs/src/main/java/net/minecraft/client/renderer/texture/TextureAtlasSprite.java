// Stand-in for Minecraft's TextureAtlasSprite: a named sprite (no pixels).
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    private final ResourceLocation name;

    public TextureAtlasSprite(ResourceLocation name) {
        this.name = name;
    }

    /** Stand-in: the sprite's texture id. */
    public ResourceLocation getName() {
        return name;
    }

    public float m_118409_() { return 0.0F; }
    public float m_118410_() { return 1.0F; }
    public float m_118411_() { return 0.0F; }
    public float m_118412_() { return 1.0F; }

    @Override
    public String toString() {
        return "TextureAtlasSprite[" + name + "]";
    }
}
