// Stand-in for Minecraft's client: one in-process client (player, level, screen, options, font, gui) over the integrated server.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.joml.Matrix4f;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    public final Options f_91066_;
    public final Font f_91062_;
    public final Gui f_91065_;
    public final MouseHandler f_91067_ = new MouseHandler();
    public MultiPlayerGameMode f_91072_;
    public final GameRenderer f_91063_;
    public final LevelRenderer f_91060_ = new LevelRenderer();
    public final ParticleEngine f_91061_;
    public Entity f_91075_;
    public Entity f_91076_;
    private final Window window = new Window(854, 480);
    private final TextureManager textureManager = new TextureManager();
    private final net.minecraft.client.sounds.SoundManager soundManager = new net.minecraft.client.sounds.SoundManager();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer(itemRenderer);
    private final EntityModelSet entityModels = new EntityModelSet();
    private final EntityRenderDispatcher entityRenderDispatcher;
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();
    private final Set<Integer> keysDown = new HashSet<>();
    private final net.minecraft.world.item.crafting.RecipeManager recipeManager = new net.minecraft.world.item.crafting.RecipeManager();
    private ServerPlayer serverPlayer;
    private int loadedRegistrations = -1;
    private float partialTick = 1.0F;
    private int frames;
    /** Stand-in: what the last renderFrame drew (strings, items, tooltips). */
    public GuiGraphics lastFrame;

    private Minecraft() {
        instance = this;
        this.f_91066_ = new Options();
        this.f_91062_ = new Font();
        this.f_91063_ = new GameRenderer(this);
        this.f_91061_ = new ParticleEngine(null, textureManager);
        this.entityRenderDispatcher = new EntityRenderDispatcher(this, itemRenderer, itemInHandRenderer, f_91062_, entityModels);
        this.f_91065_ = new ForgeGui(this);
    }

    /**
     * Builds the client on first call; in Minecraft the instance exists from game start and this
     * only returns it.
     */
    public static Minecraft m_91087_() {
        if (instance == null) new Minecraft();
        return instance;
    }

    public Window m_91268_() { return window; }
    public ItemRenderer m_91291_() { return itemRenderer; }
    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }
    public net.minecraft.client.sounds.SoundManager m_91106_() { return soundManager; }
    public Entity m_91288_() { return f_91075_; }

    /** The recipes this client knows: the game syncs the integrated server's recipes to the client. */
    public net.minecraft.world.item.crafting.RecipeManager recipeManager() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server != null ? server.m_129894_() : recipeManager;
    }

    /** Stand-in: the server player this client plays as (null before joinWorld). */
    public ServerPlayer serverPlayer() {
        return serverPlayer;
    }

    /** Stand-in: builds the layer models and entity renderers (the game's resource reload), posting AddLayers. */
    public void reloadResources() {
        loadedRegistrations = registrations();
        f_91066_.addKeyMappings(net.minecraftforge.client.event.RegisterKeyMappingsEvent.KEY_MAPPINGS);
        entityModels.reload();
        entityRenderDispatcher.m_6213_();
    }

    private static int registrations() {
        return (EntityRenderersEvent.RegisterRenderers.ENTITY_RENDERERS.size() * 31
                + EntityRenderersEvent.RegisterLayerDefinitions.LAYER_DEFINITIONS.size()) * 31
                + net.minecraftforge.client.event.RegisterKeyMappingsEvent.KEY_MAPPINGS.size();
    }

    /** Builds the renderers on first use, and again when mods registered renderers or layers since. */
    private void ensureResources() {
        if (loadedRegistrations != registrations()) reloadResources();
    }

    /** Stand-in: joins the world as this server player: a client level over its server level and a mirroring local player. */
    public void joinWorld(ServerPlayer player) {
        ensureResources();
        this.serverPlayer = player;
        this.f_91073_ = new ClientLevel(this, player.m_9236_());
        this.f_91074_ = new LocalPlayer(this, f_91073_, player);
        this.f_91075_ = f_91074_;
        this.f_91072_ = new MultiPlayerGameMode(this);
        this.f_91061_.m_107342_(f_91073_);
        this.soundManager.m_120407_();
        f_91074_.mirror(player);
        m_91152_(null);
    }

    /** Stand-in: leaves the world (the game's disconnect). */
    public void leaveWorld() {
        m_91152_(null);
        this.serverPlayer = null;
        this.f_91074_ = null;
        this.f_91073_ = null;
        this.f_91075_ = null;
        this.f_91072_ = null;
        this.f_91061_.m_107342_(null);
    }

    public void m_91152_(Screen screen) {
        // A null screen stays null here, and no ScreenEvent.Opening or Closing is posted;
        // Minecraft shows the title screen without a level and the death screen for a dying
        // player.
        Screen old = this.f_91080_;
        if (old != null && screen != old) old.m_7861_();
        this.f_91080_ = screen;
        if (screen != null) {
            KeyMapping.m_90854_();
            screen.m_6575_(this, window.m_85445_(), window.m_85446_());
        }
    }

    // ---- ticking ----

    /** One client tick: ClientTickEvent START, mirror of the server player, gui/screen/keybinds/particles, ClientTickEvent END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        followServerPlayer();
        f_91065_.m_93066_();
        if (f_91080_ != null) f_91080_.m_86600_();
        if (f_91080_ == null && f_91074_ != null) handleKeybinds();
        if (f_91072_ != null) f_91072_.syncOpenMenu();
        f_91061_.m_107388_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private void followServerPlayer() {
        if (serverPlayer == null) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        ServerPlayer current = server == null ? serverPlayer : server.m_6846_().m_11259_(serverPlayer.m_20148_());
        if (current == null) current = serverPlayer;
        if (current != serverPlayer || !f_91073_.viewsSameLevelAs(current.m_9236_())) {
            Screen screen = f_91080_;
            this.serverPlayer = current;
            if (!f_91073_.viewsSameLevelAs(current.m_9236_())) {
                this.f_91073_ = new ClientLevel(this, current.m_9236_());
                this.f_91061_.m_107342_(f_91073_);
            }
            this.f_91074_ = new LocalPlayer(this, f_91073_, current);
            this.f_91075_ = f_91074_;
            if (screen != null && !(screen instanceof net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<?>)) {
                this.f_91080_ = screen;
            } else {
                m_91152_(null);
            }
        }
        f_91074_.mirror(serverPlayer);
    }

    private void handleKeybinds() {
        while (f_91066_.f_92103_.m_90859_()) {
            f_91066_.m_92157_(f_91066_.m_92176_().m_90614_());
        }
        for (int i = 0; i < 9; i++) {
            while (f_91066_.f_92056_[i].m_90859_()) {
                // Sets the slot on client and server at once; Minecraft sets it client-side and
                // sends it later, and spectators get the spectator menu instead.
                f_91074_.m_150109_().f_35977_ = i;
                serverPlayer.m_150109_().f_35977_ = i;
            }
        }
        while (f_91066_.f_92092_.m_90859_()) {
            m_91152_(new InventoryScreen(f_91074_));
        }
    }

    // ---- rendering ----

    /** Renders one frame at the latest tick. */
    public GuiGraphics renderFrame() {
        return renderFrame(1.0F);
    }

    /** One frame: fog events, level stages, every entity near the camera through its renderer, gui overlays, the screen. */
    public GuiGraphics renderFrame(float partialTick) {
        ensureResources();
        this.partialTick = partialTick;
        this.frames++;
        itemRenderer.rendered.clear();
        f_91062_.drawnInWorld.clear();
        bufferSource.m_109911_();
        GuiGraphics graphics = new GuiGraphics(this, bufferSource);
        if (f_91073_ != null && f_91075_ != null) renderLevel(partialTick);
        int width = window.m_85445_();
        int height = window.m_85446_();
        if (!f_91066_.f_92062_) {
            for (java.util.Map.Entry<net.minecraft.resources.ResourceLocation, IGuiOverlay> overlay : RegisterGuiOverlaysEvent.ordered()) {
                overlay.getValue().render((ForgeGui) f_91065_, graphics, partialTick, width, height);
            }
        }
        if (f_91080_ != null) {
            int mouseX = (int) (f_91067_.m_91589_() * width / window.m_85443_());
            int mouseY = (int) (f_91067_.m_91594_() * height / window.m_85444_());
            f_91080_.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
        this.lastFrame = graphics;
        return graphics;
    }

    private void renderLevel(float partialTick) {
        f_91063_.setupCamera(partialTick);
        Camera camera = f_91063_.m_109153_();
        float renderDistance = f_91063_.m_109152_();
        entityRenderDispatcher.m_114408_(f_91073_, camera, f_91076_);
        FogRenderer.m_109018_(camera, partialTick, f_91073_, f_91066_.m_193772_(), 0.0F);
        FogRenderer.m_109017_();
        FogRenderer.m_234172_(camera, FogRenderer.FogMode.FOG_SKY, renderDistance, false, partialTick);
        PoseStack poseStack = new PoseStack();
        // The raw FOV option is used, without the changes Minecraft's game renderer makes to it
        // during play.
        Matrix4f projection = new Matrix4f().perspective((float) Math.toRadians(f_91066_.m_231837_().m_231551_()),
                (float) window.m_85441_() / window.m_85442_(), 0.05F, renderDistance * 4.0F);
        Vec3 cam = camera.m_90583_();
        Frustum frustum = new Frustum();
        frustum.m_113002_(cam.f_82479_, cam.f_82480_, cam.f_82481_);
        // Only seven stages are posted in all; Forge also posts the cutout, block-entity and
        // tripwire stages.
        postStage(RenderLevelStageEvent.Stage.AFTER_SKY, poseStack, projection, partialTick, camera, frustum);
        FogRenderer.m_234172_(camera, FogRenderer.FogMode.FOG_TERRAIN, Math.max(renderDistance, 32.0F), false, partialTick);
        postStage(RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS, poseStack, projection, partialTick, camera, frustum);
        int rendered = 0;
        for (Entity entity : f_91073_.m_104735_()) {
            Entity target = entity;
            if (entity instanceof Player) {
                // Other players are never drawn, and this client's own player only in a detached
                // view, drawn as the local player; Minecraft draws other players.
                if (entity != serverPlayer || !camera.m_90594_()) continue;
                target = f_91074_;
            }
            // An extra cut at render distance squared, so 16 gives 256; Minecraft leaves distance
            // to each entity's own check inside shouldRender.
            if (target.m_20275_(cam.f_82479_, cam.f_82480_, cam.f_82481_) > renderDistance * renderDistance) continue;
            if (!entityRenderDispatcher.m_114397_(target, frustum, cam.f_82479_, cam.f_82480_, cam.f_82481_)) continue;
            Vec3 pos = target.m_20318_(partialTick);
            // One fixed LightTexture value for every entity; Minecraft uses the light at each
            // entity's position.
            entityRenderDispatcher.m_114384_(target, pos.f_82479_ - cam.f_82479_, pos.f_82480_ - cam.f_82480_,
                    pos.f_82481_ - cam.f_82481_, target.m_5675_(partialTick), partialTick, poseStack, bufferSource,
                    LightTexture.f_173040_);
            rendered++;
        }
        f_91060_.renderedEntities = rendered;
        f_91060_.ticks++;
        postStage(RenderLevelStageEvent.Stage.AFTER_ENTITIES, poseStack, projection, partialTick, camera, frustum);
        postStage(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, poseStack, projection, partialTick, camera, frustum);
        postStage(RenderLevelStageEvent.Stage.AFTER_PARTICLES, poseStack, projection, partialTick, camera, frustum);
        postStage(RenderLevelStageEvent.Stage.AFTER_WEATHER, poseStack, projection, partialTick, camera, frustum);
        postStage(RenderLevelStageEvent.Stage.AFTER_LEVEL, poseStack, projection, partialTick, camera, frustum);
    }

    private void postStage(RenderLevelStageEvent.Stage stage, PoseStack poseStack, Matrix4f projection,
                           float partialTick, Camera camera, Frustum frustum) {
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, f_91060_, poseStack, projection, frames,
                partialTick, camera, frustum));
    }

    // ---- input (stand-in) ----

    /** Stand-in: whether a key (GLFW code) is held. */
    public boolean isKeyDown(int glfwKey) {
        return keysDown.contains(glfwKey);
    }

    private int modifiers() {
        int mods = 0;
        if (isKeyDown(340) || isKeyDown(344)) mods |= 1;
        if (isKeyDown(341) || isKeyDown(345)) mods |= 2;
        if (isKeyDown(342) || isKeyDown(346)) mods |= 4;
        return mods;
    }

    /** Stand-in: a key press and release, as the keyboard handler sees it, with the character a letter types. */
    public void pressKey(int glfwKey) {
        keyDown(glfwKey);
        // A letter key also types its character, into the screen that is open once the key was handled.
        if (f_91080_ != null && glfwKey >= 65 && glfwKey <= 90) {
            f_91080_.m_5534_((char) ((modifiers() & 1) != 0 ? glfwKey : glfwKey + 32), modifiers());
        }
        keyUp(glfwKey);
    }

    /** Stand-in: a key goes down: the open screen gets it first; otherwise key mappings are set and clicked; InputEvent.Key is posted. */
    public void keyDown(int glfwKey) {
        keysDown.add(glfwKey);
        int mods = modifiers();
        InputConstants.Key key = InputConstants.m_84827_(glfwKey, 0);
        Screen screen = f_91080_;
        if (screen != null) {
            boolean handled = MinecraftForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Pre(screen, glfwKey, 0, mods))
                    || screen.m_7933_(glfwKey, 0, mods)
                    || MinecraftForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Post(screen, glfwKey, 0, mods));
            if (handled) return;
        }
        // No built-in keys act here, so Escape opens no pause menu and F1 does not hide the gui,
        // as they do in Minecraft.
        if (f_91080_ == null) {
            KeyMapping.m_90837_(key, true);
            KeyMapping.m_90835_(key);
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(glfwKey, 0, InputConstants.f_166384_, mods));
    }

    /** Stand-in: a key comes up. */
    public void keyUp(int glfwKey) {
        keysDown.remove(glfwKey);
        int mods = modifiers();
        Screen screen = f_91080_;
        if (screen != null) {
            boolean handled = MinecraftForge.EVENT_BUS.post(new ScreenEvent.KeyReleased.Pre(screen, glfwKey, 0, mods))
                    || screen.m_7920_(glfwKey, 0, mods)
                    || MinecraftForge.EVENT_BUS.post(new ScreenEvent.KeyReleased.Post(screen, glfwKey, 0, mods));
            if (handled) return;
        }
        KeyMapping.m_90837_(InputConstants.m_84827_(glfwKey, 0), false);
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(glfwKey, 0, InputConstants.f_166385_, mods));
    }

    /** Stand-in: moves the pointer to gui coordinates. */
    public void moveMouse(double guiX, double guiY) {
        f_91067_.setPosition(guiX * window.m_85443_() / window.m_85445_(), guiY * window.m_85444_() / window.m_85446_());
        if (f_91080_ != null) f_91080_.m_94757_(guiX, guiY);
    }

    /** Stand-in: a mouse click (press and release) at gui coordinates; returns whether the screen handled the press. */
    public boolean clickMouse(double guiX, double guiY, int button) {
        moveMouse(guiX, guiY);
        // With no screen the button is only clicked, never held down, and no
        // InputEvent.MouseButton or screen mouse events are posted, unlike Forge's Minecraft.
        if (f_91080_ == null) {
            KeyMapping.m_90835_(InputConstants.Type.MOUSE.m_84895_(button));
            return false;
        }
        Screen screen = f_91080_;
        boolean handled = screen.m_6375_(guiX, guiY, button);
        if (f_91080_ == screen) screen.m_6348_(guiX, guiY, button);
        return handled;
    }
}
