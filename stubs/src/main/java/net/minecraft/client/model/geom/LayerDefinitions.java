// Stand-in for Minecraft's LayerDefinitions: the vanilla layer definitions plus those mods register.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.model.*;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraftforge.client.event.EntityRenderersEvent;

/**
 * Builds the layer table for baking: a subset of vanilla layers, then mod layers. A later put
 * replaces an earlier one with the same key, unlike the game, whose immutable map builder throws
 * on a duplicate and which also fails when any known layer is missing.
 */
public class LayerDefinitions {
    private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> MOD_LAYERS = new LinkedHashMap<>();

    public static Map<ModelLayerLocation, LayerDefinition> m_171110_() {
        Map<ModelLayerLocation, LayerDefinition> roots = new LinkedHashMap<>();
        LayerDefinition humanoid = LayerDefinition.m_171565_(HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F), 64, 64);
        LayerDefinition innerArmor = LayerDefinition.m_171565_(HumanoidModel.m_170681_(new CubeDeformation(0.5F), 0.0F), 64, 32);
        LayerDefinition outerArmor = LayerDefinition.m_171565_(HumanoidModel.m_170681_(new CubeDeformation(1.0F), 0.0F), 64, 32);
        roots.put(ModelLayers.f_171223_, humanoid);
        roots.put(ModelLayers.f_171226_, innerArmor);
        roots.put(ModelLayers.f_171227_, outerArmor);
        roots.put(ModelLayers.PLAYER_INNER_ARMOR, innerArmor);
        roots.put(ModelLayers.PLAYER_OUTER_ARMOR, outerArmor);
        roots.put(ModelLayers.PLAYER, LayerDefinition.m_171565_(PlayerModel.m_170825_(CubeDeformation.f_171458_, false), 64, 64));
        roots.put(ModelLayers.PLAYER_SLIM, LayerDefinition.m_171565_(PlayerModel.m_170825_(CubeDeformation.f_171458_, true), 64, 64));
        roots.put(ModelLayers.SKELETON, SkeletonModel.createBodyLayer(CubeDeformation.f_171458_));
        roots.put(ModelLayers.DROWNED, DrownedModel.createBodyLayer(CubeDeformation.f_171458_));
        roots.put(ModelLayers.ENDERMAN, EndermanModel.createBodyLayer(CubeDeformation.f_171458_));
        roots.put(ModelLayers.f_171131_, DolphinModel.createBodyLayer());
        roots.put(ModelLayers.f_171170_, PolarBearModel.createBodyLayer());
        roots.put(ModelLayers.f_171182_, GoatModel.createBodyLayer());
        roots.put(ModelLayers.f_171225_, HorseModel.createBodyLayer());
        roots.put(ModelLayers.f_171246_, SquidModel.createBodyLayer());
        roots.put(ModelLayers.f_171260_, TurtleModel.createBodyLayer());
        roots.put(ModelLayers.f_171265_, BatModel.createBodyLayer());
        roots.put(ModelLayers.f_171268_, BeeModel.createBodyLayer());
        roots.put(ModelLayers.CREEPER, CreeperModel.createBodyLayer());
        roots.put(ModelLayers.SPIDER, SpiderModel.createBodyLayer());
        roots.put(ModelLayers.CAVE_SPIDER, SpiderModel.createBodyLayer());
        roots.put(ModelLayers.WITCH, WitchModel.createBodyLayer());
        roots.put(ModelLayers.SLIME, SlimeModel.createBodyLayer());
        roots.put(ModelLayers.PHANTOM, PhantomModel.createBodyLayer());
        roots.put(ModelLayers.PILLAGER, IllagerModel.createBodyLayer());
        roots.put(ModelLayers.VINDICATOR, IllagerModel.createBodyLayer());
        roots.put(ModelLayers.EVOKER, IllagerModel.createBodyLayer());
        roots.put(ModelLayers.RAVAGER, RavagerModel.createBodyLayer());
        MOD_LAYERS.forEach((location, supplier) -> roots.put(location, supplier.get()));
        EntityRenderersEvent.RegisterLayerDefinitions.LAYER_DEFINITIONS.forEach((location, supplier) -> roots.put(location, supplier.get()));
        return roots;
    }
}
