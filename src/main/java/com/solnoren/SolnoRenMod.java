/*
 * Acts as the mod's entry point, which Forge builds once during mod loading. It initializes
 * GeckoLib, sets up networking, and hands each content registry the mod's lifecycle event bus. It
 * then registers the common config and subscribes a long list of gameplay managers to the global
 * Forge game bus. A final log line marks the end of setup. Registries go on the mod bus while
 * managers go on `MinecraftForge.EVENT_BUS`, and the two are not interchangeable. Registry setup,
 * loading and lifecycle events arrive on the mod bus, while in-game events such as ticks, spawns
 * and player actions arrive on the game bus.
 */
package com.solnoren;

import com.mojang.logging.LogUtils;
import com.solnoren.apocalypse.ApocalypseProgressionManager;
import com.solnoren.apocalypse.Day100EventManager;
import com.solnoren.audio.AmbientSoundscapeManager;
import com.solnoren.combat.ArmorSurvivalBalanceManager;
import com.solnoren.combat.CombatStatsManager;
import com.solnoren.combat.NetherArmorEffectManager;
import com.solnoren.combat.WeaponEffectManager;
import com.solnoren.command.SolnoRenCommands;
import com.solnoren.config.CommonConfig;
import com.solnoren.entity.DevourerSpawnManager;
import com.solnoren.entity.InfectedDrownedSpawnManager;
import com.solnoren.entity.InfectedIdentityAbilityManager;
import com.solnoren.entity.InfectedUnderwaterIdentityManager;
import com.solnoren.entity.LavaInfectedSpawnManager;
import com.solnoren.entity.NetherHostileLineageSpawnManager;
import com.solnoren.entity.PatientZeroSpawnManager;
import com.solnoren.entity.TrackerSuperHordeManager;
import com.solnoren.evolution.ZombieEvolutionManager;
import com.solnoren.fauna.ZombifiedFaunaManager;
import com.solnoren.firearm.FirearmNoiseManager;
import com.solnoren.horde.HordeManager;
import com.solnoren.infection.ContaminationCloudManager;
import com.solnoren.infection.ContaminationManager;
import com.solnoren.loot.ZombieLootManager;
import com.solnoren.nether.campaign.NetherCampaignManager;
import com.solnoren.network.EventVisualStateSyncManager;
import com.solnoren.network.ModNetwork;
import com.solnoren.night.NightEventManager;
import com.solnoren.perception.InfectedPerceptionManager;
import com.solnoren.progression.CellularSkillManager;
import com.solnoren.progression.GathererSkillManager;
import com.solnoren.registry.ModBlockEntities;
import com.solnoren.registry.ModBlocks;
import com.solnoren.registry.ModCreativeTabs;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModItems;
import com.solnoren.registry.ModMenuTypes;
import com.solnoren.registry.ModParticleTypes;
import com.solnoren.registry.ModSounds;
import com.solnoren.research.ResearchManager;
import com.solnoren.scaling.InfectionDayProgressionManager;
import com.solnoren.scaling.ZombieScalingManager;
import com.solnoren.survival.CharredNetherGuideManager;
import com.solnoren.survival.CharredNetherMissionManager;
import com.solnoren.survival.ChestLockManager;
import com.solnoren.survival.DaySleepToNightManager;
import com.solnoren.survival.PlayerBackpackData;
import com.solnoren.survival.PlayerDeathCounterManager;
import com.solnoren.survival.PlayerGraveRecoveryManager;
import com.solnoren.survival.PlayerTeamManager;
import com.solnoren.survival.StarterSurvivalGuideManager;
import com.solnoren.survival.TrapDamageManager;
import com.solnoren.vanilla.MutatedVanillaMobManager;
import com.solnoren.vanilla.NetherVanillaMobCleanupManager;
import com.solnoren.vanilla.VanillaHostileReplacementManager;
import com.solnoren.variant.ScreamerAbilityManager;
import com.solnoren.variant.ZombieVariantAudioManager;
import com.solnoren.visual.FreshBloodPuddleManager;
import com.solnoren.visual.InfectedProfileDismembermentManager;
import com.solnoren.visual.InfectedStateAnimationManager;
import com.solnoren.vocation.VocationManager;
import com.solnoren.world.DimensionLockManager;
import com.solnoren.world.FireflyBushWorldgenManager;
import com.solnoren.world.InfectedDefensePressureManager;
import com.solnoren.world.InfectedSunResistanceManager;
import com.solnoren.world.LargeInfectedLeafBreakerManager;
import com.solnoren.world.MedicinalPlantGrowthManager;
import com.solnoren.world.NetherCinderStormManager;
import com.solnoren.world.NetherHeatPressureManager;
import com.solnoren.world.NetherInfectionSpreadManager;
import com.solnoren.world.NetherIronFireSurgeManager;
import com.solnoren.world.NetherPortalBreachManager;
import com.solnoren.world.NetherSilenceManager;
import com.solnoren.world.NetherV2CoreManager;
import com.solnoren.world.SkyPressureManager;
import com.solnoren.world.WorldContaminationGrowthManager;
import com.solnoren.world.WorldWaterSkyInfectionManager;
import com.solnoren.world.ZombieBlockPressureManager;
import com.solnoren.world.ZombiePileClimbManager;
import com.solnoren.world.structure.NetherInfectedStructureManager;
import com.solnoren.world.structure.SurvivorStructureManager;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

import software.bernie.geckolib.GeckoLib;

/**
 * The string is the mod id that Forge matches against the mod metadata, and it must stay equal to
 * the prefix of the config file name registered below. Changing it alone would detach the mod from
 * its metadata and from any ids built from it.
 */
@Mod("noches_muertas")
public class SolnoRenMod {
    /**
     * A single static logger shared by the whole mod; `LogUtils.getLogger()` names it after this
     * calling class.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Forge calls this constructor reflectively, once, while loading mods, so every step here runs
     * exactly once per game launch. Nothing in the world exists yet at this point.
     */
    public SolnoRenMod() {
        // GeckoLib is set up first, before any of this mod's registries or managers are touched.
        GeckoLib.initialize();
        // This is the per-mod lifecycle bus, distinct from the global game bus used further down.
        // Each registry class receives it so that its content is registered during the loader's
        // registration phase rather than immediately.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Network setup takes no bus and runs before content registration; it is invoked only from
        // here.
        ModNetwork.register();
        // Each registry call that follows receives the same `modBus`. A new content registry must
        // be added in the same way, or its entries are never registered with the game.
        ModBlocks.register(modBus);
        ModBlockEntities.register(modBus);
        ModEntities.register(modBus);
        ModItems.register(modBus);
        ModMenuTypes.register(modBus);
        ModCreativeTabs.register(modBus);
        ModSounds.register(modBus);
        ModParticleTypes.register(modBus);
        // The file name is given explicitly, so the config is written as
        // `noches_muertas-common.toml`. Forge reads its values only after construction, so any
        // code using `CommonConfig` must read it when events fire, not while this constructor
        // runs.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, CommonConfig.SPEC, "noches_muertas-common.toml");

        // Passing a `Class` rather than an instance makes Forge subscribe only its static
        // `@SubscribeEvent` methods. A manager whose handlers are instance methods would be
        // silently ignored, so every class in this list is expected to expose static handlers.
        MinecraftForge.EVENT_BUS.register(ZombieScalingManager.class);
        MinecraftForge.EVENT_BUS.register(ZombieEvolutionManager.class);
        MinecraftForge.EVENT_BUS.register(InfectedSunResistanceManager.class);
        MinecraftForge.EVENT_BUS.register(ZombifiedFaunaManager.class);
        MinecraftForge.EVENT_BUS.register(VanillaHostileReplacementManager.class);
        MinecraftForge.EVENT_BUS.register(MutatedVanillaMobManager.class);
        MinecraftForge.EVENT_BUS.register(InfectionDayProgressionManager.class);
        // Appears among the scaling and apocalypse managers but is registered in exactly the same
        // way; its position in this list does not by itself give its handlers priority over the
        // others.
        MinecraftForge.EVENT_BUS.register(EventVisualStateSyncManager.class);
        MinecraftForge.EVENT_BUS.register(ApocalypseProgressionManager.class);
        MinecraftForge.EVENT_BUS.register(Day100EventManager.class);
        MinecraftForge.EVENT_BUS.register(HordeManager.class);
        MinecraftForge.EVENT_BUS.register(NightEventManager.class);
        MinecraftForge.EVENT_BUS.register(InfectedPerceptionManager.class);
        MinecraftForge.EVENT_BUS.register(FirearmNoiseManager.class);
        MinecraftForge.EVENT_BUS.register(ZombieBlockPressureManager.class);
        MinecraftForge.EVENT_BUS.register(InfectedDefensePressureManager.class);
        MinecraftForge.EVENT_BUS.register(LargeInfectedLeafBreakerManager.class);
        MinecraftForge.EVENT_BUS.register(ZombiePileClimbManager.class);
        MinecraftForge.EVENT_BUS.register(SkyPressureManager.class);
        MinecraftForge.EVENT_BUS.register(ScreamerAbilityManager.class);
        MinecraftForge.EVENT_BUS.register(ZombieVariantAudioManager.class);
        MinecraftForge.EVENT_BUS.register(ZombieLootManager.class);
        MinecraftForge.EVENT_BUS.register(TrapDamageManager.class);
        MinecraftForge.EVENT_BUS.register(NetherVanillaMobCleanupManager.class);
        MinecraftForge.EVENT_BUS.register(DaySleepToNightManager.class);
        MinecraftForge.EVENT_BUS.register(ChestLockManager.class);
        // Subscribed in the same way as the managers even though it is a data type, so any event
        // handling it does must also be static.
        MinecraftForge.EVENT_BUS.register(PlayerBackpackData.class);
        MinecraftForge.EVENT_BUS.register(PlayerDeathCounterManager.class);
        MinecraftForge.EVENT_BUS.register(PlayerGraveRecoveryManager.class);
        MinecraftForge.EVENT_BUS.register(PlayerTeamManager.class);
        MinecraftForge.EVENT_BUS.register(StarterSurvivalGuideManager.class);
        MinecraftForge.EVENT_BUS.register(CharredNetherGuideManager.class);
        MinecraftForge.EVENT_BUS.register(CharredNetherMissionManager.class);
        MinecraftForge.EVENT_BUS.register(NetherCampaignManager.class);
        MinecraftForge.EVENT_BUS.register(ResearchManager.class);
        MinecraftForge.EVENT_BUS.register(ArmorSurvivalBalanceManager.class);
        MinecraftForge.EVENT_BUS.register(WeaponEffectManager.class);
        MinecraftForge.EVENT_BUS.register(NetherArmorEffectManager.class);
        MinecraftForge.EVENT_BUS.register(CombatStatsManager.class);
        // Contamination handling is split across two classes, each subscribed separately; dropping
        // either registration disables only that class's handlers.
        MinecraftForge.EVENT_BUS.register(ContaminationManager.class);
        MinecraftForge.EVENT_BUS.register(ContaminationCloudManager.class);
        MinecraftForge.EVENT_BUS.register(CellularSkillManager.class);
        MinecraftForge.EVENT_BUS.register(GathererSkillManager.class);
        MinecraftForge.EVENT_BUS.register(VocationManager.class);
        // The spawn-related classes from here on each listen independently, so one event can reach
        // several of them in turn.
        MinecraftForge.EVENT_BUS.register(DevourerSpawnManager.class);
        MinecraftForge.EVENT_BUS.register(PatientZeroSpawnManager.class);
        MinecraftForge.EVENT_BUS.register(InfectedDrownedSpawnManager.class);
        MinecraftForge.EVENT_BUS.register(InfectedIdentityAbilityManager.class);
        MinecraftForge.EVENT_BUS.register(InfectedUnderwaterIdentityManager.class);
        MinecraftForge.EVENT_BUS.register(TrackerSuperHordeManager.class);
        MinecraftForge.EVENT_BUS.register(LavaInfectedSpawnManager.class);
        MinecraftForge.EVENT_BUS.register(NetherHostileLineageSpawnManager.class);
        // Each Nether class from here is subscribed on its own; adding a new Nether system
        // requires another line like these.
        MinecraftForge.EVENT_BUS.register(NetherCinderStormManager.class);
        MinecraftForge.EVENT_BUS.register(NetherHeatPressureManager.class);
        MinecraftForge.EVENT_BUS.register(NetherSilenceManager.class);
        MinecraftForge.EVENT_BUS.register(NetherV2CoreManager.class);
        MinecraftForge.EVENT_BUS.register(NetherInfectionSpreadManager.class);
        MinecraftForge.EVENT_BUS.register(NetherIronFireSurgeManager.class);
        MinecraftForge.EVENT_BUS.register(NetherPortalBreachManager.class);
        MinecraftForge.EVENT_BUS.register(NetherInfectedStructureManager.class);
        MinecraftForge.EVENT_BUS.register(SurvivorStructureManager.class);
        // The world and structure managers follow the same pattern: if a class is left off this
        // list, none of its handlers ever run.
        MinecraftForge.EVENT_BUS.register(DimensionLockManager.class);
        MinecraftForge.EVENT_BUS.register(FireflyBushWorldgenManager.class);
        MinecraftForge.EVENT_BUS.register(MedicinalPlantGrowthManager.class);
        MinecraftForge.EVENT_BUS.register(WorldContaminationGrowthManager.class);
        MinecraftForge.EVENT_BUS.register(WorldWaterSkyInfectionManager.class);
        MinecraftForge.EVENT_BUS.register(AmbientSoundscapeManager.class);
        MinecraftForge.EVENT_BUS.register(FreshBloodPuddleManager.class);
        MinecraftForge.EVENT_BUS.register(InfectedProfileDismembermentManager.class);
        MinecraftForge.EVENT_BUS.register(InfectedStateAnimationManager.class);
        // Commands are subscribed on the game bus, which is where Forge posts its
        // command-registration event; registering this class on the mod bus instead would make no
        // commands appear.
        MinecraftForge.EVENT_BUS.register(SolnoRenCommands.class);
        // The `{}` placeholder is filled with the display name. Since this line runs last, seeing
        // the message in the log means every registration call above returned without throwing.
        LOGGER.info("{} cargado. Cada noche es peor que la anterior.", "Noches Muertas");
    }
}
