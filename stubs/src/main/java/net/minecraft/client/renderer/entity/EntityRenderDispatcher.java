// Stand-in for Minecraft's EntityRenderDispatcher: the built renderers; renders entities through them.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Map;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.fml.ModLoader;
import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();
    private Map<String, EntityRenderer<? extends Player>> playerRenderers = Map.of();
    private final ItemRenderer itemRenderer;
    private final ItemInHandRenderer itemInHandRenderer;
    private final EntityModelSet entityModels;
    private final Font font;
    public Camera f_114358_;
    public Entity f_114359_;
    public Level f_114366_;
    private Quaternionf cameraOrientation = new Quaternionf();

    public EntityRenderDispatcher(Minecraft minecraft, ItemRenderer itemRenderer, ItemInHandRenderer itemInHandRenderer,
                                  Font font, EntityModelSet entityModels) {
        this.itemRenderer = itemRenderer;
        this.itemInHandRenderer = itemInHandRenderer;
        this.font = font;
        this.entityModels = entityModels;
    }

    /** Builds every renderer from the registered providers, then lets mods add layers (Forge's AddLayers). */
    public void m_6213_() {
        // The model manager here is new and empty, not the game's loaded one as in Minecraft.
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(this, itemRenderer,
                itemInHandRenderer, new ModelManager(), entityModels, font);
        this.renderers = EntityRenderers.m_174049_(context);
        this.playerRenderers = EntityRenderers.m_174051_(context);
        ModLoader.get().postEvent(new EntityRenderersEvent.AddLayers(renderers, playerRenderers, context));
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        if (entity instanceof AbstractClientPlayer player) {
            EntityRenderer<? extends Player> renderer = playerRenderers.get(player.m_108564_());
            return (EntityRenderer<? super T>) (renderer != null ? renderer : playerRenderers.get("default"));
        }
        return (EntityRenderer<? super T>) renderers.get(entity.m_6095_());
    }

    /** Stand-in: every built renderer by entity type. */
    public Map<EntityType<?>, EntityRenderer<?>> renderers() {
        return renderers;
    }

    public void m_114408_(Level level, Camera camera, Entity crosshairPickEntity) {
        this.f_114366_ = level;
        this.f_114358_ = camera;
        this.f_114359_ = crosshairPickEntity;
        this.cameraOrientation = camera.m_253121_();
    }

    public Quaternionf m_253208_() {
        return cameraOrientation;
    }

    public double m_114471_(Entity entity) {
        // A null camera gives 0 here, where Minecraft would throw.
        if (f_114358_ == null) return 0.0D;
        return f_114358_.m_90583_().m_82557_(entity.m_20182_());
    }

    public <E extends Entity> boolean m_114397_(E entity, net.minecraft.client.renderer.culling.Frustum frustum,
                                              double camX, double camY, double camZ) {
        EntityRenderer<? super E> renderer = m_114382_(entity);
        // A missing renderer gives false here; Minecraft would throw.
        return renderer != null && renderer.m_5523_(entity, frustum, camX, camY, camZ);
    }

    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float rotationYaw,
                                            float partialTick, PoseStack poseStack, MultiBufferSource buffer,
                                            int packedLight) {
        EntityRenderer<? super E> renderer = m_114382_(entity);
        if (renderer == null) return;
        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        // Minecraft also applies the render offset and draws shadow, fire and hitboxes, reporting
        // failures as crashes; only the entity renders here.
        renderer.m_7392_(entity, rotationYaw, partialTick, poseStack, buffer, packedLight);
        poseStack.m_85849_();
    }
}
