// Stand-in for Minecraft's TextureManager: remembers which textures were bound (no pixels).
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    /** Stand-in: every texture bound so far. */
    public final Set<ResourceLocation> bound = new LinkedHashSet<>();

    public void m_174784_(ResourceLocation texture) {
        bound.add(texture);
    }
}
