// Stand-in for Minecraft's RenderType: a named render type, with its texture for entity types.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final Map<String, RenderType> CACHE = new ConcurrentHashMap<>();
    private static final RenderType CUTOUT = new RenderType("cutout", null);
    private final String name;
    private final ResourceLocation texture;

    /**
     * Only a name and texture are kept; Minecraft's render types also carry vertex format, draw
     * mode and shader state, none of which exist here.
     */
    protected RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    private static RenderType of(String name, ResourceLocation texture) {
        return CACHE.computeIfAbsent(name + "|" + texture, k -> new RenderType(name, texture));
    }

    public static RenderType m_110463_() { return CUTOUT; }
    public static RenderType m_110458_(ResourceLocation texture) { return of("entity_cutout_no_cull", texture); }
    public static RenderType m_110473_(ResourceLocation texture) { return of("entity_translucent", texture); }
    public static RenderType m_110431_(ResourceLocation texture) { return of("armor_cutout_no_cull", texture); }
    public static RenderType m_110454_(ResourceLocation texture) { return of("entity_translucent_cull", texture); }

    /** Stand-in: the texture this render type draws with, or null for block layers. */
    public ResourceLocation texture() {
        return texture;
    }

    @Override
    public String toString() {
        return texture == null ? name : name + "[" + texture + "]";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RenderType r && r.name.equals(name) && Objects.equals(r.texture, texture);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + Objects.hashCode(texture);
    }
}
