package com.solnoren.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.client.particle.NochesSpriteParticle;
import com.solnoren.client.renderer.vanilla.MutatedCreeperRenderer;
import com.solnoren.config.CommonConfig;
import com.solnoren.entity.CommonInfectedVisualProfile;
import com.solnoren.entity.EvolvedInfectedEntity;
import com.solnoren.entity.TankZombieEntity;
import com.solnoren.network.ModNetwork;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModItems;
import com.solnoren.survival.PlayerKit;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Vocation nameplate, backpack on the back, entity renderers and GeckoLib choices, infected visual layers, particles. */
class RenderersTest {
    private static final Minecraft MC = ClientKit.MC;
    private static final String LAYERS = "noches_muertas:textures/entity/layers/";

    static GeoEntityRenderer<?> geo(Entity entity) {
        return (GeoEntityRenderer<?>) MC.m_91290_().m_114382_(entity);
    }

    /** An evolved infected in front of the player, standing still under a helmet (no sunburn), after one frame. */
    static EvolvedInfectedEntity infected(TestGame game, double dx) {
        EvolvedInfectedEntity infected = game.spawn(ModEntities.EVOLVED_INFECTED.get(), dx, 0, 4);
        infected.m_21557_(true);
        infected.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42407_));
        game.tick(1);
        return infected;
    }

    /** The animation the entity's (first) controller chose in the last frame. */
    static String animation(Entity entity) {
        return ((GeoEntity) entity).getAnimatableInstanceCache().getManagerForId(entity.m_19879_())
                .getAnimationControllers().values().iterator().next().getCurrentRawAnimation().getAnimationStages().get(0).animationName();
    }

    /** The textures of the tinted passes the visual layers drew over the entity in the last frame. */
    static List<String> layers(Entity entity) {
        return geo(entity).getLastReRenderTypes().stream().map(RenderType::texture).map(ResourceLocation::toString).toList();
    }

    @Test
    void everyModEntityTypeHasARendererAndGeckoModelsFollowTheEntitysState() {
        TestGame game = ClientKit.start();
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
            ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
            if (id.m_135827_().equals("noches_muertas")) assertTrue(MC.m_91290_().renderers().containsKey(type), id + " has no renderer");
        }
        // The base game's hostiles are drawn by the mod's mutated renderers.
        assertInstanceOf(MutatedCreeperRenderer.class, MC.m_91290_().renderers().get(EntityType.f_20558_));
        ServerPlayer player = game.player();
        EvolvedInfectedEntity early = infected(game, 0);
        GeoEntityRenderer<?> renderer = geo(early);
        String profile = renderer.getLastModelResource().m_135815_().replace("geo/entity/", "").replace(".geo.json", "");
        assertEquals("animations/entity/" + profile + ".animation.json", renderer.getLastAnimationResource().m_135815_());
        assertEquals("textures/entity/zombie_variants/" + profile + "_stage_0_clean.png", renderer.getLastTextureResource().m_135815_());
        assertEquals("animation." + profile + ".idle", animation(early));
        early.m_6469_(player.m_269291_().m_269075_(player), 3.0F);
        game.tick(1);
        assertEquals("animation." + profile + ".hurt", animation(early));
        early.m_6469_(player.m_269291_().m_269075_(player), 10000.0F);
        game.tick(1);
        assertEquals("animation." + profile + ".death", animation(early));
        early.m_146870_();

        // Later in the apocalypse the infected spawn at a later stage, drawn with that stage's texture.
        game.say("/nm dias fijar 60");
        EvolvedInfectedEntity late = infected(game, 2);
        assertTrue(geo(late).getLastTextureResource().m_135815_().endsWith("_" + late.getEvolutionStage().name().toLowerCase() + ".png"));
        assertFalse(geo(late).getLastTextureResource().m_135815_().contains("stage_0"));
        late.m_146870_();

        // The tank walks while it moves and idles when it stands.
        TankZombieEntity tank = game.spawn(ModEntities.TANK_ZOMBIE.get(), -3, 0, 6);
        tank.m_21573_().m_26573_();
        tank.m_21557_(true);
        game.tick(1);
        String idle = animation(tank);
        tank.m_20256_(new Vec3(0.2D, 0.0D, 0.0D));
        game.tick(1);
        assertFalse(idle.equals(animation(tank)), idle);
        assertTrue(idle.endsWith("idle") && animation(tank).endsWith("walk"), idle + " / " + animation(tank));
        game.stop();
    }

    @Test
    void visualLayersTintInfectedByDamageEventAndNetherHeat() {
        TestGame game = ClientKit.start();
        ServerPlayer player = game.player();
        EvolvedInfectedEntity infected = infected(game, 0);
        assertEquals(List.of(), layers(infected));
        infected.m_6469_(player.m_269291_().m_269075_(player), 2.0F);
        game.tick(1);
        assertEquals(List.of(LAYERS + "common_damage_overlay_v1.png"), layers(infected));
        game.tick(12);
        assertEquals(List.of(), layers(infected), "the hurt tint lasts the hurt time");
        // Under 35% of its health the damage layer stays on.
        infected.m_21153_(infected.m_21233_() * 0.3F);
        game.tick(1);
        assertEquals(List.of(LAYERS + "common_damage_overlay_v1.png"), layers(infected));
        game.say("/nm eventos activar luna_sangrienta");
        game.tick(1);
        assertEquals(List.of(LAYERS + "common_damage_overlay_v1.png", LAYERS + "blood_moon_event_overlay_v1.png"), layers(infected));

        // Nether infected carry the heat cracks even in the overworld.
        Entity lava = game.spawn(ModEntities.LAVA_INFECTED.get(), -2, 0, 4);
        game.tick(1);
        assertTrue(layers(lava).contains(LAYERS + "nether_heat_cracks_overlay_v1.png"), String.valueOf(layers(lava)));
        CommonConfig.ENABLE_INFECTED_VISUAL_LAYER_SYSTEM.set(false);
        game.tick(1);
        assertEquals(List.of(), layers(infected));
        CommonConfig.ENABLE_INFECTED_VISUAL_LAYER_SYSTEM.set(true);
        game.stop();
    }

    static boolean backpackDrawn() {
        return MC.m_91291_().rendered.stream().anyMatch(r -> r.stack().m_150930_(ModItems.SMALL_SURVIVAL_BACKPACK.get()));
    }

    @Test
    void inThirdPersonThePlayerShowsTheVocationLabelAndTheEquippedBackpack() {
        TestGame game = ClientKit.start();
        ServerPlayer player = game.player();
        ClientKit.press(game, GLFW.GLFW_KEY_F5);
        assertTrue(MC.f_91062_.drawnInWorld.isEmpty(), "no vocation, no label: " + MC.f_91062_.drawnInWorld);
        assertFalse(backpackDrawn());

        // The command answers with a fresh survival log on the client; Escape closes it.
        game.say("/nm vocacion elegir guardian");
        ClientKit.press(game, GLFW.GLFW_KEY_ESCAPE);
        assertEquals(List.of("[Guardian]", "[Guardian]"), MC.f_91062_.drawnInWorld);
        ModNetwork.sendOpenBackpackSlotToServer();
        PlayerKit.shiftIn(player, new ItemStack(ModItems.SMALL_SURVIVAL_BACKPACK.get()), 2);
        ClientKit.press(game, GLFW.GLFW_KEY_ESCAPE);
        assertTrue(backpackDrawn(), String.valueOf(MC.m_91291_().rendered));
        game.stop();
    }

    @Test
    void everyGeckoModelAnimationFileAndParticleDescriptionTheClientAsksForIsShipped() {
        TestGame game = ClientKit.start();
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
            if (!(MC.m_91290_().renderers().get(type) instanceof GeoEntityRenderer<?>)) continue;
            // The evolved infected and the lava family take their model and animation file from their visual profile.
            for (CommonInfectedVisualProfile profile : CommonInfectedVisualProfile.values()) {
                Entity entity = game.spawn(type, 0, 0, 4);
                if (entity instanceof EvolvedInfectedEntity infected) infected.setVisualProfile(profile);
                // The frame loads the model and the animation file; one not shipped throws here.
                game.tick(1);
                ((GeoEntity) entity).getAnimatableInstanceCache().getManagerForId(entity.m_19879_()).getAnimationControllers().values()
                        .forEach(c -> assertNotNull(c.getCurrentRawAnimation(), ForgeRegistries.ENTITY_TYPES.getKey(type) + " " + c.getName()));
                entity.m_146870_();
                if (!(entity instanceof EvolvedInfectedEntity)) break;
            }
        }
        // A particle picks its sprite from the textures its description lists; with none shipped it has none to pick.
        for (ParticleType<?> type : ForgeRegistries.PARTICLE_TYPES.getValues()) {
            ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(type);
            if (id.m_135827_().equals("noches_muertas")) {
                assertEquals(id, ((TextureSheetParticle) MC.f_91061_.m_107370_((ParticleOptions) type, 0, 70, 0, 0, 0, 0)).sprite().getName());
            }
        }
        game.stop();
    }

    /** The live particles the client shows with the texture their description lists (named after the type). */
    static long particles(String type) {
        return MC.f_91061_.particles().stream()
                .filter(p -> p instanceof NochesSpriteParticle)
                .filter(p -> ((TextureSheetParticle) p).sprite().getName().toString().equals("noches_muertas:" + type))
                .count();
    }

    @Test
    void deathBurstsReachTheClientAsTheModsParticlesAndFadeAfterTheirLifetime() {
        TestGame game = ClientKit.start();
        ServerPlayer player = game.player();
        EvolvedInfectedEntity infected = infected(game, 0);
        assertEquals(0, particles("infected_blood_mist"));
        infected.m_6469_(player.m_269291_().m_269075_(player), 10000.0F);
        game.tick(1);
        assertTrue(particles("infected_blood_mist") > 0);
        assertInstanceOf(NochesSpriteParticle.class, MC.f_91061_.particles().get(0));
        // The body keeps bleeding while it falls; once it is gone, the last blood mist lives 10 to 18 ticks more.
        for (int i = 0; i < 200 && !infected.m_213877_(); i++) game.tick(1);
        assertTrue(infected.m_213877_());
        game.tick(19);
        assertEquals(0, particles("infected_blood_mist"));
        game.stop();
    }
}
