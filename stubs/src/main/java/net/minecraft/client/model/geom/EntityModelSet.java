// Stand-in for Minecraft's EntityModelSet: layer definitions baked into model parts on demand.
package net.minecraft.client.model.geom;

import java.util.Map;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    private Map<ModelLayerLocation, LayerDefinition> roots = Map.of();

    public ModelPart m_171103_(ModelLayerLocation location) {
        LayerDefinition definition = roots.get(location);
        if (definition == null) throw new IllegalArgumentException("No model for layer " + location);
        return definition.m_171564_();
    }

    /** Stand-in for the resource reload: re-reads every vanilla and registered layer definition. */
    public void reload() {
        this.roots = Map.copyOf(LayerDefinitions.m_171110_());
    }
}
