// Stand-in for Minecraft's EntityRenderers: entity type -> renderer provider, built into renderers on reload.
package net.minecraft.client.renderer.entity;

import com.google.common.collect.ImmutableMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.EntityRenderersEvent;

public class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

    static {
        // Only these thirteen types get vanilla providers; Minecraft registers one for every
        // entity type it draws.
        register(EntityType.f_20558_, CreeperRenderer::new);
        register(EntityType.f_20524_, SkeletonRenderer::new);
        register(EntityType.f_20479_, SpiderRenderer::new);
        register(EntityType.f_20554_, CaveSpiderRenderer::new);
        register(EntityType.f_20495_, WitchRenderer::new);
        register(EntityType.f_20566_, EndermanRenderer::new);
        register(EntityType.f_20526_, SlimeRenderer::new);
        register(EntityType.f_20509_, PhantomRenderer::new);
        register(EntityType.f_20513_, PillagerRenderer::new);
        register(EntityType.f_20493_, VindicatorRenderer::new);
        register(EntityType.f_20568_, EvokerRenderer::new);
        register(EntityType.f_20518_, RavagerRenderer::new);
        register(EntityType.f_20562_, DrownedRenderer::new);
    }

    /** Registers (or replaces) the renderer provider of an entity type; Forge's RegisterRenderers lands here. */
    public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    public static Map<EntityType<?>, EntityRenderer<?>> m_174049_(EntityRendererProvider.Context context) {
        Map<EntityType<?>, EntityRendererProvider<?>> providers = new LinkedHashMap<>(PROVIDERS);
        providers.putAll(EntityRenderersEvent.RegisterRenderers.ENTITY_RENDERERS);
        ImmutableMap.Builder<EntityType<?>, EntityRenderer<?>> builder = ImmutableMap.builder();
        providers.forEach((type, provider) -> {
            try {
                builder.put(type, provider.m_174009_(context));
            } catch (Exception e) {
                throw new IllegalArgumentException("Failed to create model for " + EntityType.m_20613_(type), e);
            }
        });
        return builder.build();
    }

    public static Map<String, EntityRenderer<? extends Player>> m_174051_(EntityRendererProvider.Context context) {
        Map<String, EntityRenderer<? extends Player>> skins = new LinkedHashMap<>();
        skins.put("default", new PlayerRenderer(context, false));
        skins.put("slim", new PlayerRenderer(context, true));
        return ImmutableMap.copyOf(skins);
    }
}
