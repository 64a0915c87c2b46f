/*
 * Supplies the attribute sets for all of the mod's living entity types while the mod event bus
 * runs attribute creation. Each type from the registry is paired with a finished attribute builder
 * taken from that entity class's own static factory method. The factory names differ across base
 * classes, so each entry has to call the method that its class exposes. No state is kept; the
 * handler just fills the event once.
 */
package com.solnoren.entity;

import com.solnoren.entity.fauna.ZombieBatEntity;
import com.solnoren.entity.fauna.ZombieBeeEntity;
import com.solnoren.entity.fauna.ZombieChickenEntity;
import com.solnoren.entity.fauna.ZombieCowEntity;
import com.solnoren.entity.fauna.ZombieDolphinEntity;
import com.solnoren.entity.fauna.ZombieFoxEntity;
import com.solnoren.entity.fauna.ZombieGoatEntity;
import com.solnoren.entity.fauna.ZombieHorseEntity;
import com.solnoren.entity.fauna.ZombiePigEntity;
import com.solnoren.entity.fauna.ZombiePiranhaEntity;
import com.solnoren.entity.fauna.ZombiePolarBearEntity;
import com.solnoren.entity.fauna.ZombieSheepEntity;
import com.solnoren.entity.fauna.ZombieSquidEntity;
import com.solnoren.entity.fauna.ZombieTurtleEntity;
import com.solnoren.entity.fauna.ZombieWolfEntity;
import com.solnoren.registry.ModEntities;
import com.solnoren.survivor.ScavengerCollectorEntity;
import com.solnoren.survivor.SurvivorEntity;
import com.solnoren.survivor.SurvivorTraderEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Listening on the MOD bus rather than the game bus is needed because attribute creation is fired
 * there during loading.
 */
@Mod.EventBusSubscriber(modid = "noches_muertas", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModEntityEvents {
    private ModEntityEvents() {
    }

    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // Forge needs every living entity type to have an attribute set, so any type in
        // ModEntities left out of this method cannot be created safely.
        event.put(ModEntities.TANK_ZOMBIE.get(), TankZombieEntity.m_34328_().m_22265_());
        event.put(ModEntities.SCREAMER_ZOMBIE.get(), ScreamerZombieEntity.m_34328_().m_22265_());
        event.put(ModEntities.EVOLVED_INFECTED.get(), EvolvedInfectedEntity.m_34328_().m_22265_());
        event.put(ModEntities.INFECTIOUS_BLOATER.get(), InfectiousBloaterEntity.m_34328_().m_22265_());
        event.put(ModEntities.FUNGAL_HEAD_INFECTED.get(), FungalHeadInfectedEntity.m_34328_().m_22265_());
        event.put(ModEntities.STRONG_ARMED_INFECTED.get(), StrongArmedInfectedEntity.m_34328_().m_22265_());
        event.put(ModEntities.INFECTED_DROWNED.get(), InfectedDrownedEntity.m_34328_().m_22265_());
        // The aquatic group mixes factory names, including createAttributes, so each line must
        // match the method its own class declares.
        event.put(ModEntities.ZOMBIE_PIRANHA.get(), ZombiePiranhaEntity.createAttributes().m_22265_());
        event.put(ModEntities.ZOMBIE_DOLPHIN.get(), ZombieDolphinEntity.m_28379_().m_22265_());
        event.put(ModEntities.ZOMBIE_TURTLE.get(), ZombieTurtleEntity.m_30207_().m_22265_());
        event.put(ModEntities.ZOMBIE_SQUID.get(), ZombieSquidEntity.m_29988_().m_22265_());
        event.put(ModEntities.ADVANCED_AQUATIC_INFECTED.get(), AdvancedAquaticInfectedEntity.m_34328_().m_22265_());
        // LAVA_INFECTED and MAGMA_BRUTE register separately; the brute's factory hides the
        // parent's method of the same name, so it gets its own health, damage and armour.
        event.put(ModEntities.LAVA_INFECTED.get(), LavaInfectedEntity.m_34328_().m_22265_());
        event.put(ModEntities.ASH_STALKER.get(), AshStalkerEntity.m_34328_().m_22265_());
        event.put(ModEntities.MAGMA_BRUTE.get(), MagmaBruteEntity.m_34328_().m_22265_());
        event.put(ModEntities.SPORE_WHELP.get(), SporeWhelpEntity.m_34328_().m_22265_());
        event.put(ModEntities.BLISTER_CRAWLER.get(), BlisterCrawlerEntity.m_34328_().m_22265_());
        // Several Nether-themed types follow, each with its own factory, so editing one entry
        // changes only that type's stats.
        event.put(ModEntities.NETHER_FISSURE_WARDEN.get(), NetherFissureWardenEntity.m_34328_().m_22265_());
        event.put(ModEntities.INFECTED_HARPY.get(), InfectedHarpyEntity.m_34328_().m_22265_());
        event.put(ModEntities.SPORE_CARRIER.get(), SporeCarrierEntity.m_34328_().m_22265_());
        event.put(ModEntities.WINGED_SCREAMER.get(), WingedScreamerEntity.m_34328_().m_22265_());
        event.put(ModEntities.DEVOURER.get(), DevourerEntity.m_34328_().m_22265_());
        event.put(ModEntities.PATIENT_ZERO.get(), PatientZeroEntity.m_34328_().m_22265_());
        event.put(ModEntities.ZOMBIE_BEAST.get(), ZombieBeastEntity.createAttributes().m_22265_());
        // The two spider variants use the same factory name but are called through their own
        // classes, so each gets whatever its class provides.
        event.put(ModEntities.INFECTED_SPIDER.get(), InfectedSpiderEntity.m_33815_().m_22265_());
        event.put(ModEntities.INFECTED_CAVE_SPIDER.get(), InfectedCaveSpiderEntity.m_33815_().m_22265_());
        event.put(ModEntities.INFECTED_SKELETON.get(), InfectedSkeletonEntity.createAttributes().m_22265_());
        event.put(ModEntities.INFECTED_CREEPER.get(), InfectedCreeperEntity.m_32318_().m_22265_());
        event.put(ModEntities.INFECTED_WITCH.get(), InfectedWitchEntity.m_34155_().m_22265_());
        event.put(ModEntities.INFECTED_ENDERMAN.get(), InfectedEndermanEntity.m_32541_().m_22265_());
        event.put(ModEntities.INFECTED_VINDICATOR.get(), InfectedVindicatorEntity.m_34104_().m_22265_());
        // From here the infected variants use createAttributes factories; when a new variant is
        // added, it needs a matching line here.
        event.put(ModEntities.INFECTED_TRACKER.get(), InfectedTrackerEntity.createAttributes().m_22265_());
        event.put(ModEntities.INFECTED_FIREFIGHTER.get(), InfectedFirefighterEntity.createAttributes().m_22265_());
        event.put(ModEntities.INFECTED_PARAMEDIC.get(), InfectedParamedicEntity.createAttributes().m_22265_());
        event.put(ModEntities.INFECTED_QUARANTINE_GUARD.get(), InfectedQuarantineGuardEntity.createAttributes().m_22265_());
        event.put(ModEntities.INFECTED_MINER.get(), InfectedMinerEntity.createAttributes().m_22265_());
        event.put(ModEntities.CORPSE_CARRIER.get(), CorpseCarrierEntity.createAttributes().m_22265_());
        event.put(ModEntities.DRAGGING_INFECTED.get(), DraggingInfectedEntity.createAttributes().m_22265_());
        event.put(ModEntities.SPORE_NEST.get(), SporeNestEntity.createAttributes().m_22265_());
        event.put(ModEntities.INFECTED_FARMER.get(), InfectedFarmerEntity.createAttributes().m_22265_());
        event.put(ModEntities.INFECTED_LUMBERJACK.get(), InfectedLumberjackEntity.createAttributes().m_22265_());
        event.put(ModEntities.INFECTED_LOOTER.get(), InfectedLooterEntity.createAttributes().m_22265_());
        event.put(ModEntities.INFECTED_BURROWER.get(), InfectedBurrowerEntity.createAttributes().m_22265_());
        // Survivor, trader and collector come from the survivor package but register in this same
        // handler.
        event.put(ModEntities.SURVIVOR.get(), SurvivorEntity.createAttributes().m_22265_());
        event.put(ModEntities.SURVIVOR_TRADER.get(), SurvivorTraderEntity.createAttributes().m_22265_());
        event.put(ModEntities.SCAVENGER_COLLECTOR.get(), ScavengerCollectorEntity.createAttributes().m_22265_());
        // The three golem types share one class yet call three different factories, so their stats
        // differ even though their code is the same.
        event.put(ModEntities.FLESH_GOLEM.get(), FleshGolemEntity.createBasicAttributes().m_22265_());
        event.put(ModEntities.STITCHED_FLESH_GOLEM.get(), FleshGolemEntity.createStitchedAttributes().m_22265_());
        event.put(ModEntities.ARMORED_FLESH_GOLEM.get(), FleshGolemEntity.createArmoredAttributes().m_22265_());
        // Each infected animal is paired with its own class's factory; a new fauna type needs its
        // own entry here, like every other living type.
        event.put(ModEntities.ZOMBIE_COW.get(), ZombieCowEntity.m_28307_().m_22265_());
        event.put(ModEntities.ZOMBIE_SHEEP.get(), ZombieSheepEntity.m_29873_().m_22265_());
        event.put(ModEntities.ZOMBIE_PIG.get(), ZombiePigEntity.m_29503_().m_22265_());
        event.put(ModEntities.ZOMBIE_CHICKEN.get(), ZombieChickenEntity.m_28263_().m_22265_());
        event.put(ModEntities.ZOMBIE_WOLF.get(), ZombieWolfEntity.m_30425_().m_22265_());
        event.put(ModEntities.ZOMBIE_FOX.get(), ZombieFoxEntity.m_28553_().m_22265_());
        event.put(ModEntities.ZOMBIE_HORSE.get(), ZombieHorseEntity.m_31008_().m_22265_());
        event.put(ModEntities.ZOMBIE_POLAR_BEAR.get(), ZombiePolarBearEntity.m_29560_().m_22265_());
        event.put(ModEntities.ZOMBIE_GOAT.get(), ZombieGoatEntity.m_149401_().m_22265_());
        event.put(ModEntities.ZOMBIE_BAT.get(), ZombieBatEntity.m_27455_().m_22265_());
        event.put(ModEntities.ZOMBIE_BEE.get(), ZombieBeeEntity.m_27858_().m_22265_());
    }
}
