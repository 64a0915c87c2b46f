/*
 * Wires the mod's client-only presentation into Forge's mod-bus startup events: menu screens,
 * block render layers, HUD overlays, key bindings, particle factories, entity renderers, a player
 * layer and model layer definitions. Each handler is static and is called by Forge when its event
 * fires; none of them calls another, and they share no state beyond the registries they read
 * through `.get()`. Most infected renderers go through InfectedVisualLayerInstaller.install before
 * Forge receives them, while survivors, golems, some zombie animals, projectiles, area effects and
 * placed defenses register their renderer constructors directly.
 */
package com.solnoren.client;

import com.solnoren.client.model.DevourerModel;
import com.solnoren.client.model.FleshGolemT1Model;
import com.solnoren.client.model.FleshGolemT2Model;
import com.solnoren.client.model.FleshGolemT3Model;
import com.solnoren.client.model.InfectiousBloaterModel;
import com.solnoren.client.model.ModModelLayers;
import com.solnoren.client.model.PatientZeroModel;
import com.solnoren.client.model.ScreamerZombieModel;
import com.solnoren.client.model.TankZombieModel;
import com.solnoren.client.particle.NochesSpriteParticle;
import com.solnoren.client.renderer.AdvancedAquaticInfectedRenderer;
import com.solnoren.client.renderer.AshStalkerRenderer;
import com.solnoren.client.renderer.BlisterCrawlerRenderer;
import com.solnoren.client.renderer.CorpseCarrierRenderer;
import com.solnoren.client.renderer.DevourerRenderer;
import com.solnoren.client.renderer.DraggingInfectedRenderer;
import com.solnoren.client.renderer.EvolvedInfectedRenderer;
import com.solnoren.client.renderer.FleshGolemRenderer;
import com.solnoren.client.renderer.FungalHeadInfectedRenderer;
import com.solnoren.client.renderer.InfectedBurrowerRenderer;
import com.solnoren.client.renderer.InfectedCaveSpiderRenderer;
import com.solnoren.client.renderer.InfectedCreeperRenderer;
import com.solnoren.client.renderer.InfectedDrownedRenderer;
import com.solnoren.client.renderer.InfectedEndermanRenderer;
import com.solnoren.client.renderer.InfectedFarmerRenderer;
import com.solnoren.client.renderer.InfectedFirefighterRenderer;
import com.solnoren.client.renderer.InfectedHarpyRenderer;
import com.solnoren.client.renderer.InfectedLooterRenderer;
import com.solnoren.client.renderer.InfectedLumberjackRenderer;
import com.solnoren.client.renderer.InfectedMinerRenderer;
import com.solnoren.client.renderer.InfectedParamedicRenderer;
import com.solnoren.client.renderer.InfectedQuarantineGuardRenderer;
import com.solnoren.client.renderer.InfectedSkeletonRenderer;
import com.solnoren.client.renderer.InfectedSpiderRenderer;
import com.solnoren.client.renderer.InfectedTrackerRenderer;
import com.solnoren.client.renderer.InfectedVindicatorRenderer;
import com.solnoren.client.renderer.InfectedWitchRenderer;
import com.solnoren.client.renderer.InfectiousBloaterRenderer;
import com.solnoren.client.renderer.InvisibleEntityRenderer;
import com.solnoren.client.renderer.LavaInfectedRenderer;
import com.solnoren.client.renderer.MagmaBruteRenderer;
import com.solnoren.client.renderer.NetherFissureWardenRenderer;
import com.solnoren.client.renderer.PatientZeroRenderer;
import com.solnoren.client.renderer.PlacedDefenseRenderer;
import com.solnoren.client.renderer.PlayerBackpackLayer;
import com.solnoren.client.renderer.ScavengerCollectorRenderer;
import com.solnoren.client.renderer.ScreamerZombieRenderer;
import com.solnoren.client.renderer.SporeCarrierRenderer;
import com.solnoren.client.renderer.SporeNestRenderer;
import com.solnoren.client.renderer.SporeWhelpRenderer;
import com.solnoren.client.renderer.StrongArmedInfectedRenderer;
import com.solnoren.client.renderer.SurvivorRenderer;
import com.solnoren.client.renderer.SurvivorTraderRenderer;
import com.solnoren.client.renderer.TankZombieRenderer;
import com.solnoren.client.renderer.WingedScreamerRenderer;
import com.solnoren.client.renderer.ZombieBatRenderer;
import com.solnoren.client.renderer.ZombieBeastRenderer;
import com.solnoren.client.renderer.ZombieBeeRenderer;
import com.solnoren.client.renderer.ZombieChickenRenderer;
import com.solnoren.client.renderer.ZombieCowRenderer;
import com.solnoren.client.renderer.ZombieDolphinRenderer;
import com.solnoren.client.renderer.ZombieFoxRenderer;
import com.solnoren.client.renderer.ZombieGoatRenderer;
import com.solnoren.client.renderer.ZombieHorseRenderer;
import com.solnoren.client.renderer.ZombiePigRenderer;
import com.solnoren.client.renderer.ZombiePiranhaRenderer;
import com.solnoren.client.renderer.ZombiePolarBearRenderer;
import com.solnoren.client.renderer.ZombieSheepRenderer;
import com.solnoren.client.renderer.ZombieSquidRenderer;
import com.solnoren.client.renderer.ZombieTurtleRenderer;
import com.solnoren.client.renderer.ZombieWolfRenderer;
import com.solnoren.client.renderer.layer.InfectedVisualLayerInstaller;
import com.solnoren.client.renderer.vanilla.MutatedCaveSpiderRenderer;
import com.solnoren.client.renderer.vanilla.MutatedCreeperRenderer;
import com.solnoren.client.renderer.vanilla.MutatedDrownedRenderer;
import com.solnoren.client.renderer.vanilla.MutatedEndermanRenderer;
import com.solnoren.client.renderer.vanilla.MutatedEvokerRenderer;
import com.solnoren.client.renderer.vanilla.MutatedPhantomRenderer;
import com.solnoren.client.renderer.vanilla.MutatedPillagerRenderer;
import com.solnoren.client.renderer.vanilla.MutatedRavagerRenderer;
import com.solnoren.client.renderer.vanilla.MutatedSkeletonRenderer;
import com.solnoren.client.renderer.vanilla.MutatedSlimeRenderer;
import com.solnoren.client.renderer.vanilla.MutatedSpiderRenderer;
import com.solnoren.client.renderer.vanilla.MutatedVindicatorRenderer;
import com.solnoren.client.renderer.vanilla.MutatedWitchRenderer;
import com.solnoren.registry.ModBlocks;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModMenuTypes;
import com.solnoren.registry.ModParticleTypes;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * The MOD bus carries Forge's lifecycle and registration events, which is where every handler
 * below belongs. Limiting the subscriber to Dist.CLIENT keeps this class, and the client-only
 * screen, renderer and model classes it references, from being loaded on a dedicated server. The
 * modid string must match the mod's declared id, or Forge will not attach these handlers to this
 * mod's bus.
 */
@Mod.EventBusSubscriber(modid = "noches_muertas", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ModClientEvents {
    /**
     * Holds only static event handlers, so it is never instantiated.
     */
    private ModClientEvents() {
    }

    /**
     * Registers menu screens and block render layers. Client setup runs after registry events have
     * finished, so the `.get()` calls inside resolve objects that already exist.
     */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Forge may run client setup on worker threads in parallel with other mods. enqueueWork
        // defers the lambda to the main thread, because the screen-factory and render-layer tables
        // written below are plain shared maps that are not built for concurrent writes.
        event.enqueueWork(() -> {
            // Each MenuScreens m_96206_ call pairs one menu type with a factory that receives the
            // menu, the player inventory and the title and returns the screen to open. When the
            // server opens that menu type, the client looks up this factory to build the screen. A
            // menu type with no factory registered here has no screen to show on the client, so a
            // new menu type needs a line like these.
            MenuScreens.m_96206_(ModMenuTypes.INFECTED_RESEARCH_TABLE.get(), (menu, inventory, title) -> new InfectedResearchTableScreen(menu, inventory, title));
            MenuScreens.m_96206_(ModMenuTypes.ARMAMENT_TABLE.get(), (menu, inventory, title) -> new ArmamentTableScreen(menu, inventory, title));
            MenuScreens.m_96206_(ModMenuTypes.MUTATED_REPAIR_TABLE.get(), (menu, inventory, title) -> new MutatedRepairTableScreen(menu, inventory, title));
            MenuScreens.m_96206_(ModMenuTypes.SURVIVOR_EQUIPMENT.get(), (menu, inventory, title) -> new SurvivorEquipmentScreen(menu, inventory, title));
            MenuScreens.m_96206_(ModMenuTypes.BACKPACK.get(), (menu, inventory, title) -> new BackpackScreen(menu, inventory, title));
            MenuScreens.m_96206_(ModMenuTypes.PLAYER_BACKPACK.get(), (menu, inventory, title) -> new PlayerBackpackScreen(menu, inventory, title));
            MenuScreens.m_96206_(ModMenuTypes.SURVIVOR_TRADER.get(), (menu, inventory, title) -> new SurvivorTraderScreen(menu, inventory, title));
            MenuScreens.m_96206_(ModMenuTypes.TURRET_UPGRADES.get(), (menu, inventory, title) -> new TurretUpgradeScreen(menu, inventory, title));
            // Every block in this run gets the same RenderType from m_110463_, which decides how
            // the block's model is drawn in the world. Blocks not listed keep the default layer.
            // Adding a decorative block whose model relies on the same drawing mode means adding
            // one more line to this list.
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.CLEARBLOOD_PLANT.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.BITTER_ROOT_PLANT.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.PURIFYING_FUNGUS.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.FIREFLY_BUSH.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.WITHERED_FLOWER.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.CONTAMINATED_WILDFLOWER.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.INFECTED_MUSHROOM.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.CONTAMINATED_LEAVES.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.INFECTED_VINES.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.INFECTED_ROOTS.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.HANGING_CABLES.get(), RenderType.m_110463_());
            // Setting the layer for a block a second time replaces the earlier setting, so any
            // block that appears twice in this list keeps only its last entry. Keeping each block
            // on a single line avoids confusion when the layer needs to change.
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.SKY_NET.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.SEALED_SPECIMEN_CASE.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.WARNING_LAB_SIGN.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.DRY_BLOOD_SPLATTER.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.FRESH_BLOOD_PUDDLE.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.INFECTED_VEINS.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.SPORE_CRUST.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.BONE_DEBRIS.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.FLESH_PATCH.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.INFECTED_CEILING_GROWTH.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.TORN_SLEEPING_BAG.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.SANDBAG_WALL.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.SANDBAG_CORNER.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.ROAD_BARRICADE.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.QUARANTINE_TAPE_BLOCK.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.SURVIVOR_NOTICE_BOARD.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.BURNED_CAMPFIRE_RING.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.RUSTED_WATER_BARREL.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.BROKEN_RADIO.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.EMPTY_FUEL_CANISTER.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.MAKESHIFT_WORKBENCH.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.SEALED_BODY_BAG.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.GRAVE_MARKER.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.SUPPLY_PALLET.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.ROLLED_TARP.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.COLLAPSED_ROOF_DEBRIS.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.BROKEN_CONCRETE_PIPE.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.RUSTED_FENCE_PANEL.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.WARNING_ROAD_SIGN.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.ABANDONED_TOOLBOX.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.MEDICAL_WASTE_BAG.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.COVERED_SUPPLY_CACHE.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.INFECTED_GRASS_PATCH.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.ASH_PILE.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.CHARRED_LOG_PILE.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.BROKEN_ANIMAL_PEN.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.INFECTED_FEEDING_TROUGH.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.ROTTING_FEED_SACK.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.FARM_BONE_PILE.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.TORN_FENCE_BUNDLE.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.DEAD_CROP_BUNDLE.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.MUDDY_ANIMAL_TRACKS.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.STACKED_CANNED_GOODS.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.EMPTY_BOTTLE_CRATE.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.DIRTY_BEDDING.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.PATCHED_BLANKET.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.SURVIVOR_MAP_TABLE.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.SPENT_CANDLE_CLUSTER.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.WALL_SCRATCH_MARKS.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.RATION_STORAGE_BOX.get(), RenderType.m_110463_());
            // This run of lab furniture uses the same call as the plants and debris above. Order
            // inside the list has no effect, because each call touches only its own block.
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.AUTOPSY_TABLE.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.SPECIMEN_WALL_RACK.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.BROKEN_INCUBATOR.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.DECONTAMINATION_SHOWER.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.SEALED_LAB_DOOR_DECOR.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.BIOHAZARD_FLOOR_MARKER.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.FAILED_SAMPLE_PILE.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.PATIENT_RESTRAINT_BED.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.FISH_TRAP.get(), RenderType.m_110463_());
            // The list ends with the collector depot. Nothing after the lambda runs in this
            // handler, so enqueueWork holds all of the writes above.
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.COLLECTOR_DEPOT.get(), RenderType.m_110463_());
        });
    }

    /**
     * Registers the HUD overlays. Forge resolves each string id under the mod's namespace, so ids
     * must be unique within this mod. The render method reference is then called every frame the
     * overlay is drawn.
     */
    @SubscribeEvent
    public static void registerGuiOverlays(RegisterGuiOverlaysEvent event) {
        // Registering below all places this overlay before every other overlay in the draw order.
        // Anything else on the HUD, including the meter and trial overlays below, therefore paints
        // over the atmosphere layer rather than under it.
        event.registerBelowAll("world_atmosphere", WorldAtmosphereOverlay::render);
        // Both above-all overlays go to the top of the order. Because this one is registered
        // before the trial overlay, it comes earlier among the above-all group, so the trial HUD
        // draws over it wherever the two overlap.
        event.registerAboveAll("difficulty_meter", DifficultyHudOverlay::render);
        event.registerAboveAll("day100_nether_trial", Day100NetherTrialHudOverlay::render);
    }

    /**
     * Registers key bindings with the controls list so players can rebind them. Each mapping is a
     * static field owned by its holder class. This handler only hands those mappings to Forge, and
     * the code that reacts to the keys lives elsewhere.
     */
    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        // The backpack and ammo-pouch keys come from one holder class. The death-counter, firearm
        // and recipe-viewer keys come from their own holders.
        event.register(BackpackKeyMappings.OPEN_EQUIPPED_BACKPACK);
        event.register(BackpackKeyMappings.OPEN_EQUIPPED_AMMO_POUCH);
        event.register(DeathCounterKeyMappings.OPEN_DEATH_COUNTER);
        event.register(FirearmKeyMappings.FIREARM_SECONDARY);
        // The recipe viewer has two separate bindings. One opens the viewer and the other opens
        // the uses view, so each can be bound to its own key.
        event.register(RecipeViewerKeyMappings.OPEN_RECIPE_VIEWER);
        event.register(RecipeViewerKeyMappings.OPEN_RECIPE_USES);
    }

    /**
     * Attaches a client factory to each of the mod's particle types. registerSpriteSet hands the
     * factory the sprite set that Forge loads for that type's particle definition. A particle type
     * spawned without a factory registered here cannot be drawn on the client.
     */
    @SubscribeEvent
    public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
        // Every type shares NochesSpriteParticle.provider and differs only in the Profile passed
        // with its sprites. To change how a particle behaves, adjust its Profile. To add a
        // particle, add a type, a Profile and a line here.
        event.registerSpriteSet(ModParticleTypes.INFECTED_BLOOD_MIST.get(), sprites -> NochesSpriteParticle.provider(sprites, NochesSpriteParticle.Profile.BLOOD_MIST));
        event.registerSpriteSet(ModParticleTypes.INFECTED_BLOOD_DROP.get(), sprites -> NochesSpriteParticle.provider(sprites, NochesSpriteParticle.Profile.BLOOD_DROP));
        event.registerSpriteSet(ModParticleTypes.INFECTED_FLESH_CHUNK.get(), sprites -> NochesSpriteParticle.provider(sprites, NochesSpriteParticle.Profile.FLESH_CHUNK));
        event.registerSpriteSet(ModParticleTypes.INFECTED_BONE_SPLINTER.get(), sprites -> NochesSpriteParticle.provider(sprites, NochesSpriteParticle.Profile.BONE_SPLINTER));
        event.registerSpriteSet(ModParticleTypes.INFECTED_SPORE.get(), sprites -> NochesSpriteParticle.provider(sprites, NochesSpriteParticle.Profile.INFECTED_SPORE));
        event.registerSpriteSet(ModParticleTypes.TOXIC_MIST.get(), sprites -> NochesSpriteParticle.provider(sprites, NochesSpriteParticle.Profile.TOXIC_MIST));
        event.registerSpriteSet(ModParticleTypes.BLACK_ASH.get(), sprites -> NochesSpriteParticle.provider(sprites, NochesSpriteParticle.Profile.BLACK_ASH));
        event.registerSpriteSet(ModParticleTypes.NETHER_EMBER.get(), sprites -> NochesSpriteParticle.provider(sprites, NochesSpriteParticle.Profile.NETHER_EMBER));
        event.registerSpriteSet(ModParticleTypes.MUTATION_SPARK.get(), sprites -> NochesSpriteParticle.provider(sprites, NochesSpriteParticle.Profile.MUTATION_SPARK));
        // The blood-moon mote is the last sprite-backed type. Each mapping stands alone, so the
        // order of these lines does not matter.
        event.registerSpriteSet(ModParticleTypes.BLOOD_MOON_MOTE.get(), sprites -> NochesSpriteParticle.provider(sprites, NochesSpriteParticle.Profile.BLOOD_MOON_MOTE));
    }

    /**
     * Binds every entity type the client draws to a renderer factory. Forge calls each factory
     * with a renderer context when the renderers are built, and again on a resource reload, so
     * factories must construct fresh renderers each time rather than cache one instance.
     */
    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The first thirteen lines replace the renderers of vanilla entity types named by their
        // EntityType fields with the Mutated renderer classes, so those mobs are drawn by this
        // mod's code everywhere, not only when mutated. Registering another renderer for the same
        // type later would override this one.
        event.registerEntityRenderer(EntityType.f_20558_, MutatedCreeperRenderer::new);
        event.registerEntityRenderer(EntityType.f_20524_, MutatedSkeletonRenderer::new);
        event.registerEntityRenderer(EntityType.f_20479_, MutatedSpiderRenderer::new);
        event.registerEntityRenderer(EntityType.f_20554_, MutatedCaveSpiderRenderer::new);
        event.registerEntityRenderer(EntityType.f_20495_, MutatedWitchRenderer::new);
        event.registerEntityRenderer(EntityType.f_20566_, MutatedEndermanRenderer::new);
        event.registerEntityRenderer(EntityType.f_20526_, MutatedSlimeRenderer::new);
        event.registerEntityRenderer(EntityType.f_20509_, MutatedPhantomRenderer::new);
        event.registerEntityRenderer(EntityType.f_20513_, MutatedPillagerRenderer::new);
        event.registerEntityRenderer(EntityType.f_20493_, MutatedVindicatorRenderer::new);
        event.registerEntityRenderer(EntityType.f_20568_, MutatedEvokerRenderer::new);
        event.registerEntityRenderer(EntityType.f_20518_, MutatedRavagerRenderer::new);
        event.registerEntityRenderer(EntityType.f_20562_, MutatedDrownedRenderer::new);
        // The lambda builds the species renderer and passes it through
        // InfectedVisualLayerInstaller.install. Whatever install returns is what gets registered.
        // Infected renderers registered through a bare constructor reference would skip the
        // install step and whatever it adds.
        event.registerEntityRenderer(ModEntities.TANK_ZOMBIE.get(), context -> InfectedVisualLayerInstaller.install(new TankZombieRenderer(context)));
        event.registerEntityRenderer(ModEntities.SCREAMER_ZOMBIE.get(), context -> InfectedVisualLayerInstaller.install(new ScreamerZombieRenderer(context)));
        event.registerEntityRenderer(ModEntities.EVOLVED_INFECTED.get(), context -> InfectedVisualLayerInstaller.install(new EvolvedInfectedRenderer(context)));
        event.registerEntityRenderer(ModEntities.INFECTIOUS_BLOATER.get(), context -> InfectedVisualLayerInstaller.install(new InfectiousBloaterRenderer(context)));
        event.registerEntityRenderer(ModEntities.FUNGAL_HEAD_INFECTED.get(), context -> InfectedVisualLayerInstaller.install(new FungalHeadInfectedRenderer(context)));
        event.registerEntityRenderer(ModEntities.STRONG_ARMED_INFECTED.get(), context -> InfectedVisualLayerInstaller.install(new StrongArmedInfectedRenderer(context)));
        event.registerEntityRenderer(ModEntities.INFECTED_DROWNED.get(), context -> InfectedVisualLayerInstaller.install(new InfectedDrownedRenderer(context)));
        event.registerEntityRenderer(ModEntities.ZOMBIE_PIRANHA.get(), context -> InfectedVisualLayerInstaller.install(new ZombiePiranhaRenderer(context)));
        event.registerEntityRenderer(ModEntities.ADVANCED_AQUATIC_INFECTED.get(), context -> InfectedVisualLayerInstaller.install(new AdvancedAquaticInfectedRenderer(context)));
        event.registerEntityRenderer(ModEntities.LAVA_INFECTED.get(), context -> InfectedVisualLayerInstaller.install(new LavaInfectedRenderer(context)));
        event.registerEntityRenderer(ModEntities.ASH_STALKER.get(), context -> InfectedVisualLayerInstaller.install(new AshStalkerRenderer(context)));
        event.registerEntityRenderer(ModEntities.MAGMA_BRUTE.get(), context -> InfectedVisualLayerInstaller.install(new MagmaBruteRenderer(context)));
        event.registerEntityRenderer(ModEntities.SPORE_WHELP.get(), context -> InfectedVisualLayerInstaller.install(new SporeWhelpRenderer(context)));
        event.registerEntityRenderer(ModEntities.BLISTER_CRAWLER.get(), context -> InfectedVisualLayerInstaller.install(new BlisterCrawlerRenderer(context)));
        // Nether, aerial and boss infected follow the same pattern as the ground infected above,
        // so they receive the same install step.
        event.registerEntityRenderer(ModEntities.NETHER_FISSURE_WARDEN.get(), context -> InfectedVisualLayerInstaller.install(new NetherFissureWardenRenderer(context)));
        event.registerEntityRenderer(ModEntities.INFECTED_HARPY.get(), context -> InfectedVisualLayerInstaller.install(new InfectedHarpyRenderer(context)));
        event.registerEntityRenderer(ModEntities.SPORE_CARRIER.get(), context -> InfectedVisualLayerInstaller.install(new SporeCarrierRenderer(context)));
        event.registerEntityRenderer(ModEntities.WINGED_SCREAMER.get(), context -> InfectedVisualLayerInstaller.install(new WingedScreamerRenderer(context)));
        event.registerEntityRenderer(ModEntities.DEVOURER.get(), context -> InfectedVisualLayerInstaller.install(new DevourerRenderer(context)));
        event.registerEntityRenderer(ModEntities.PATIENT_ZERO.get(), context -> InfectedVisualLayerInstaller.install(new PatientZeroRenderer(context)));
        event.registerEntityRenderer(ModEntities.ZOMBIE_BEAST.get(), context -> InfectedVisualLayerInstaller.install(new ZombieBeastRenderer(context)));
        event.registerEntityRenderer(ModEntities.INFECTED_SPIDER.get(), context -> InfectedVisualLayerInstaller.install(new InfectedSpiderRenderer(context)));
        event.registerEntityRenderer(ModEntities.INFECTED_CAVE_SPIDER.get(), context -> InfectedVisualLayerInstaller.install(new InfectedCaveSpiderRenderer(context)));
        event.registerEntityRenderer(ModEntities.INFECTED_SKELETON.get(), context -> InfectedVisualLayerInstaller.install(new InfectedSkeletonRenderer(context)));
        event.registerEntityRenderer(ModEntities.INFECTED_CREEPER.get(), context -> InfectedVisualLayerInstaller.install(new InfectedCreeperRenderer(context)));
        event.registerEntityRenderer(ModEntities.INFECTED_WITCH.get(), context -> InfectedVisualLayerInstaller.install(new InfectedWitchRenderer(context)));
        event.registerEntityRenderer(ModEntities.INFECTED_ENDERMAN.get(), context -> InfectedVisualLayerInstaller.install(new InfectedEndermanRenderer(context)));
        event.registerEntityRenderer(ModEntities.INFECTED_VINDICATOR.get(), context -> InfectedVisualLayerInstaller.install(new InfectedVindicatorRenderer(context)));
        event.registerEntityRenderer(ModEntities.INFECTED_TRACKER.get(), context -> InfectedVisualLayerInstaller.install(new InfectedTrackerRenderer(context)));
        event.registerEntityRenderer(ModEntities.INFECTED_FIREFIGHTER.get(), context -> InfectedVisualLayerInstaller.install(new InfectedFirefighterRenderer(context)));
        event.registerEntityRenderer(ModEntities.INFECTED_PARAMEDIC.get(), context -> InfectedVisualLayerInstaller.install(new InfectedParamedicRenderer(context)));
        event.registerEntityRenderer(ModEntities.INFECTED_QUARANTINE_GUARD.get(), context -> InfectedVisualLayerInstaller.install(new InfectedQuarantineGuardRenderer(context)));
        event.registerEntityRenderer(ModEntities.INFECTED_MINER.get(), context -> InfectedVisualLayerInstaller.install(new InfectedMinerRenderer(context)));
        // Each lambda creates its renderer from the context supplied on that call, so no renderer
        // is shared between entity types.
        event.registerEntityRenderer(ModEntities.CORPSE_CARRIER.get(), context -> InfectedVisualLayerInstaller.install(new CorpseCarrierRenderer(context)));
        event.registerEntityRenderer(ModEntities.DRAGGING_INFECTED.get(), context -> InfectedVisualLayerInstaller.install(new DraggingInfectedRenderer(context)));
        event.registerEntityRenderer(ModEntities.SPORE_NEST.get(), context -> InfectedVisualLayerInstaller.install(new SporeNestRenderer(context)));
        event.registerEntityRenderer(ModEntities.INFECTED_FARMER.get(), context -> InfectedVisualLayerInstaller.install(new InfectedFarmerRenderer(context)));
        event.registerEntityRenderer(ModEntities.INFECTED_LUMBERJACK.get(), context -> InfectedVisualLayerInstaller.install(new InfectedLumberjackRenderer(context)));
        event.registerEntityRenderer(ModEntities.INFECTED_LOOTER.get(), context -> InfectedVisualLayerInstaller.install(new InfectedLooterRenderer(context)));
        event.registerEntityRenderer(ModEntities.INFECTED_BURROWER.get(), context -> InfectedVisualLayerInstaller.install(new InfectedBurrowerRenderer(context)));
        // Survivors, the trader and the collector register their constructors directly, without
        // the install step applied to the infected renderers.
        event.registerEntityRenderer(ModEntities.SURVIVOR.get(), SurvivorRenderer::new);
        event.registerEntityRenderer(ModEntities.SURVIVOR_TRADER.get(), SurvivorTraderRenderer::new);
        event.registerEntityRenderer(ModEntities.SCAVENGER_COLLECTOR.get(), ScavengerCollectorRenderer::new);
        // Three golem entity types share FleshGolemRenderer's constructor. Forge calls the factory
        // once per type, so each type still gets its own renderer instance. Three golem model
        // layers are registered in registerLayerDefinitions below.
        event.registerEntityRenderer(ModEntities.FLESH_GOLEM.get(), FleshGolemRenderer::new);
        event.registerEntityRenderer(ModEntities.STITCHED_FLESH_GOLEM.get(), FleshGolemRenderer::new);
        event.registerEntityRenderer(ModEntities.ARMORED_FLESH_GOLEM.get(), FleshGolemRenderer::new);
        // The cow, sheep, pig, chicken, wolf and fox go through install. The horse, polar bear,
        // goat, bat, bee, dolphin, turtle and squid that follow register their constructors
        // directly.
        event.registerEntityRenderer(ModEntities.ZOMBIE_COW.get(), context -> InfectedVisualLayerInstaller.install(new ZombieCowRenderer(context)));
        event.registerEntityRenderer(ModEntities.ZOMBIE_SHEEP.get(), context -> InfectedVisualLayerInstaller.install(new ZombieSheepRenderer(context)));
        event.registerEntityRenderer(ModEntities.ZOMBIE_PIG.get(), context -> InfectedVisualLayerInstaller.install(new ZombiePigRenderer(context)));
        event.registerEntityRenderer(ModEntities.ZOMBIE_CHICKEN.get(), context -> InfectedVisualLayerInstaller.install(new ZombieChickenRenderer(context)));
        event.registerEntityRenderer(ModEntities.ZOMBIE_WOLF.get(), context -> InfectedVisualLayerInstaller.install(new ZombieWolfRenderer(context)));
        event.registerEntityRenderer(ModEntities.ZOMBIE_FOX.get(), context -> InfectedVisualLayerInstaller.install(new ZombieFoxRenderer(context)));
        // This run skips the install step. Routing one of these animals through install means
        // wrapping it in a lambda like the six above.
        event.registerEntityRenderer(ModEntities.ZOMBIE_HORSE.get(), ZombieHorseRenderer::new);
        event.registerEntityRenderer(ModEntities.ZOMBIE_POLAR_BEAR.get(), ZombiePolarBearRenderer::new);
        event.registerEntityRenderer(ModEntities.ZOMBIE_GOAT.get(), ZombieGoatRenderer::new);
        event.registerEntityRenderer(ModEntities.ZOMBIE_BAT.get(), ZombieBatRenderer::new);
        event.registerEntityRenderer(ModEntities.ZOMBIE_BEE.get(), ZombieBeeRenderer::new);
        event.registerEntityRenderer(ModEntities.ZOMBIE_DOLPHIN.get(), ZombieDolphinRenderer::new);
        event.registerEntityRenderer(ModEntities.ZOMBIE_TURTLE.get(), ZombieTurtleRenderer::new);
        event.registerEntityRenderer(ModEntities.ZOMBIE_SQUID.get(), ZombieSquidRenderer::new);
        // The five thrown projectiles use vanilla ThrownItemRenderer, which draws the entity as
        // the item it supplies. The renderer's type bound requires each of these entity types to
        // supply that item, and the compiler checks this.
        event.registerEntityRenderer(ModEntities.IMPROVISED_GRENADE_PROJECTILE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.NAIL_GRENADE_PROJECTILE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.LAUNCHER_GRENADE_PROJECTILE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRUDE_FIRE_BOTTLE_PROJECTILE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.INFECTED_FUEL_FLASK_PROJECTILE.get(), ThrownItemRenderer::new);
        // The three fire and fuel area entities still get a renderer instance, because the client
        // looks up a renderer for every entity it tracks. InvisibleEntityRenderer fills that slot
        // for these types.
        event.registerEntityRenderer(ModEntities.CRUDE_FIRE_AREA.get(), InvisibleEntityRenderer::new);
        event.registerEntityRenderer(ModEntities.INFECTED_FUEL_AREA.get(), InvisibleEntityRenderer::new);
        event.registerEntityRenderer(ModEntities.FLAMETHROWER_AREA.get(), InvisibleEntityRenderer::new);
        // The mine, the breacher charge and the four turret types share PlacedDefenseRenderer. As
        // with the golems, each registration produces its own instance.
        event.registerEntityRenderer(ModEntities.SCRAP_MINE_ENTITY.get(), PlacedDefenseRenderer::new);
        event.registerEntityRenderer(ModEntities.BREACHER_CHARGE_ENTITY.get(), PlacedDefenseRenderer::new);
        event.registerEntityRenderer(ModEntities.MANUAL_SCRAP_TURRET_ENTITY.get(), PlacedDefenseRenderer::new);
        event.registerEntityRenderer(ModEntities.HEAVY_AUTOMATIC_TURRET_ENTITY.get(), PlacedDefenseRenderer::new);
        event.registerEntityRenderer(ModEntities.GRENADE_LAUNCHER_TURRET_ENTITY.get(), PlacedDefenseRenderer::new);
        event.registerEntityRenderer(ModEntities.FLAMETHROWER_TURRET_ENTITY.get(), PlacedDefenseRenderer::new);
    }

    /**
     * Adds the backpack layer to the player renderers. This event exposes the renderers after they
     * are built, which is why the layer is attached here rather than when renderers are
     * registered.
     */
    @SubscribeEvent
    public static void registerPlayerLayers(EntityRenderersEvent.AddLayers event) {
        // Player renderers are keyed by skin model name, and each name has a separate renderer.
        // Looping over every name gives all player models the layer, not only one of them.
        for (String skin : event.getSkins()) {
            // The instanceof pattern skips names whose renderer is missing or is not a
            // PlayerRenderer, so an unexpected entry is left alone instead of causing a cast
            // failure.
            if (event.getSkin(skin) instanceof PlayerRenderer renderer) {
                // A new PlayerBackpackLayer is created for each renderer, tied to that renderer
                // and built with the context's m_174025_ result, then attached through the
                // renderer's m_115326_ call. Each skin therefore owns its own layer instance.
                renderer.m_115326_(new PlayerBackpackLayer(renderer, event.getContext().m_174025_()));
            }
        }
    }

    /**
     * Registers the baked-model definitions for the mod's custom models, keyed by ModModelLayers
     * locations. Renderers read these layers from the context when they are built, so a renderer
     * that uses a model layer whose definition is missing here cannot build its model.
     */
    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Each createBodyLayer reference supplies the part tree and texture size for its model.
        // Forge calls it when model layers are built, not at the time of this registration.
        event.registerLayerDefinition(ModModelLayers.TANK_ZOMBIE, TankZombieModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.SCREAMER_ZOMBIE, ScreamerZombieModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.INFECTIOUS_BLOATER, InfectiousBloaterModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.DEVOURER, DevourerModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.PATIENT_ZERO, PatientZeroModel::createBodyLayer);
        // The three flesh golem tiers have separate layer locations and model classes.
        // FleshGolemRenderer, shared by the three golem entity types above, has three tier
        // definitions available to look up.
        event.registerLayerDefinition(ModModelLayers.FLESH_GOLEM_T1, FleshGolemT1Model::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.FLESH_GOLEM_T2, FleshGolemT2Model::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.FLESH_GOLEM_T3, FleshGolemT3Model::createBodyLayer);
    }
}
