// Stand-in for Minecraft's ModelLayers: vanilla layer ids (SRG names where the mod names them).
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/**
 * Fixed layer ids; a one-name id takes layer main, so zombie prints as minecraft:zombie#main.
 */
public class ModelLayers {
    public static final ModelLayerLocation f_171131_ = m_171300_("dolphin");
    public static final ModelLayerLocation f_171170_ = m_171300_("polar_bear");
    public static final ModelLayerLocation f_171182_ = m_171300_("goat");
    public static final ModelLayerLocation f_171223_ = m_171300_("zombie");
    public static final ModelLayerLocation f_171225_ = m_171300_("zombie_horse");
    public static final ModelLayerLocation f_171226_ = m_171298_("zombie", "inner_armor");
    public static final ModelLayerLocation f_171227_ = m_171298_("zombie", "outer_armor");
    public static final ModelLayerLocation f_171246_ = m_171300_("squid");
    public static final ModelLayerLocation f_171260_ = m_171300_("turtle");
    public static final ModelLayerLocation f_171265_ = m_171300_("bat");
    public static final ModelLayerLocation f_171268_ = m_171300_("bee");
    // Layers the stand-in's own vanilla renderers bake (readable names: the mod does not name them).
    public static final ModelLayerLocation PLAYER = m_171300_("player");
    public static final ModelLayerLocation PLAYER_SLIM = m_171300_("player_slim");
    public static final ModelLayerLocation PLAYER_INNER_ARMOR = m_171298_("player", "inner_armor");
    public static final ModelLayerLocation PLAYER_OUTER_ARMOR = m_171298_("player", "outer_armor");
    public static final ModelLayerLocation CREEPER = m_171300_("creeper");
    public static final ModelLayerLocation SPIDER = m_171300_("spider");
    public static final ModelLayerLocation CAVE_SPIDER = m_171300_("cave_spider");
    public static final ModelLayerLocation WITCH = m_171300_("witch");
    public static final ModelLayerLocation ENDERMAN = m_171300_("enderman");
    public static final ModelLayerLocation SLIME = m_171300_("slime");
    public static final ModelLayerLocation PHANTOM = m_171300_("phantom");
    public static final ModelLayerLocation PILLAGER = m_171300_("pillager");
    public static final ModelLayerLocation VINDICATOR = m_171300_("vindicator");
    public static final ModelLayerLocation EVOKER = m_171300_("evoker");
    public static final ModelLayerLocation RAVAGER = m_171300_("ravager");
    public static final ModelLayerLocation SKELETON = m_171300_("skeleton");
    public static final ModelLayerLocation DROWNED = m_171300_("drowned");

    private static ModelLayerLocation m_171300_(String model) {
        return m_171298_(model, "main");
    }

    /**
     * Only creates the id; the game's version also records it in a known-layer set and rejects a
     * duplicate registration.
     */
    private static ModelLayerLocation m_171298_(String model, String layer) {
        return new ModelLayerLocation(new ResourceLocation("minecraft", model), layer);
    }
}
