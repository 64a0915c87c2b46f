/*
 * Declares every entity type of the noches_muertas namespace as an entry in one DeferredRegister,
 * and exposes each entry as a public static RegistryObject handle. Each field initializer queues a
 * path plus a lambda while the class initializes; register(IEventBus) then attaches the queue to
 * the mod event bus. When Forge fires its registry event for entity types, the lambdas run and the
 * handles become resolvable. Reading a handle's value before that event has fired fails. Entries
 * fall into four MobCategory groups: infected and zombie fauna as MONSTER, survivors and flesh
 * golems as CREATURE, and projectiles, fire areas and placed defenses as MISC.
 */
package com.solnoren.registry;

import com.solnoren.defense.PlacedDefenseEntity;
import com.solnoren.entity.AdvancedAquaticInfectedEntity;
import com.solnoren.entity.AshStalkerEntity;
import com.solnoren.entity.BlisterCrawlerEntity;
import com.solnoren.entity.CorpseCarrierEntity;
import com.solnoren.entity.DevourerEntity;
import com.solnoren.entity.DraggingInfectedEntity;
import com.solnoren.entity.EvolvedInfectedEntity;
import com.solnoren.entity.FleshGolemEntity;
import com.solnoren.entity.FungalHeadInfectedEntity;
import com.solnoren.entity.InfectedBurrowerEntity;
import com.solnoren.entity.InfectedCaveSpiderEntity;
import com.solnoren.entity.InfectedCreeperEntity;
import com.solnoren.entity.InfectedDrownedEntity;
import com.solnoren.entity.InfectedEndermanEntity;
import com.solnoren.entity.InfectedFarmerEntity;
import com.solnoren.entity.InfectedFirefighterEntity;
import com.solnoren.entity.InfectedHarpyEntity;
import com.solnoren.entity.InfectedLooterEntity;
import com.solnoren.entity.InfectedLumberjackEntity;
import com.solnoren.entity.InfectedMinerEntity;
import com.solnoren.entity.InfectedParamedicEntity;
import com.solnoren.entity.InfectedQuarantineGuardEntity;
import com.solnoren.entity.InfectedSkeletonEntity;
import com.solnoren.entity.InfectedSpiderEntity;
import com.solnoren.entity.InfectedTrackerEntity;
import com.solnoren.entity.InfectedVindicatorEntity;
import com.solnoren.entity.InfectedWitchEntity;
import com.solnoren.entity.InfectiousBloaterEntity;
import com.solnoren.entity.LavaInfectedEntity;
import com.solnoren.entity.MagmaBruteEntity;
import com.solnoren.entity.NetherFissureWardenEntity;
import com.solnoren.entity.PatientZeroEntity;
import com.solnoren.entity.ScreamerZombieEntity;
import com.solnoren.entity.SporeCarrierEntity;
import com.solnoren.entity.SporeNestEntity;
import com.solnoren.entity.SporeWhelpEntity;
import com.solnoren.entity.StrongArmedInfectedEntity;
import com.solnoren.entity.TankZombieEntity;
import com.solnoren.entity.WingedScreamerEntity;
import com.solnoren.entity.ZombieBeastEntity;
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
import com.solnoren.explosive.ExplosiveProjectileEntity;
import com.solnoren.incendiary.IncendiaryAreaEntity;
import com.solnoren.incendiary.IncendiaryProjectileEntity;
import com.solnoren.survivor.ScavengerCollectorEntity;
import com.solnoren.survivor.SurvivorEntity;
import com.solnoren.survivor.SurvivorTraderEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static state. Other code reaches entity types through these RegistryObject constants,
 * so a field's name and generic type are what callers depend on.
 */
public final class ModEntities {
    /**
     * This is the single queue every entry below goes into. Its namespace "noches_muertas"
     * prefixes each path, so "tank_zombie" is registered as noches_muertas:tank_zombie. Forge
     * rejects a second entry with the same path in one DeferredRegister, so each path here must
     * stay unique.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "noches_muertas");

    /**
     * Every entry has the same shape: a path, then a lambda that runs only when the registry event
     * fires, not while this class initializes. The constructor reference must build the class
     * named in the field's generic type, or the code does not compile. The string passed to
     * m_20712_ repeats the full id, so renaming an entry means changing both strings together.
     */
    public static final RegistryObject<EntityType<TankZombieEntity>> TANK_ZOMBIE = ENTITY_TYPES.register("tank_zombie",
            () -> EntityType.Builder.m_20704_(TankZombieEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.55F, 2.85F)
                    .m_20702_(8)
                    .m_20712_("noches_muertas:tank_zombie"));

    /**
     * The first eight entries, TANK_ZOMBIE through ZOMBIE_PIRANHA, all pass 8 to m_20702_. Each
     * entry's float pair and integer are its own; changing them here affects only that one type.
     */
    public static final RegistryObject<EntityType<ScreamerZombieEntity>> SCREAMER_ZOMBIE = ENTITY_TYPES.register("screamer_zombie",
            () -> EntityType.Builder.m_20704_(ScreamerZombieEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.82F, 2.65F)
                    .m_20702_(8)
                    .m_20712_("noches_muertas:screamer_zombie"));

    /**
     * 0.60F and 1.95F are the same pair that SURVIVOR, SURVIVOR_TRADER and SCAVENGER_COLLECTOR
     * pass further down.
     */
    public static final RegistryObject<EntityType<EvolvedInfectedEntity>> EVOLVED_INFECTED = ENTITY_TYPES.register("evolved_infected",
            () -> EntityType.Builder.m_20704_(EvolvedInfectedEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.60F, 1.95F)
                    .m_20702_(8)
                    .m_20712_("noches_muertas:evolved_infected"));

    /**
     * 2.75F as the second value is shared with FUNGAL_HEAD_INFECTED, while the first values
     * differ: 1.45F here against 0.90F there.
     */
    public static final RegistryObject<EntityType<InfectiousBloaterEntity>> INFECTIOUS_BLOATER = ENTITY_TYPES.register("infectious_bloater",
            () -> EntityType.Builder.m_20704_(InfectiousBloaterEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.45F, 2.75F)
                    .m_20702_(8)
                    .m_20712_("noches_muertas:infectious_bloater"));

    /**
     * Like every MONSTER entry, this type counts toward the monster category in the game's spawn
     * bookkeeping rather than toward creatures.
     */
    public static final RegistryObject<EntityType<FungalHeadInfectedEntity>> FUNGAL_HEAD_INFECTED = ENTITY_TYPES.register("fungal_head_infected",
            () -> EntityType.Builder.m_20704_(FungalHeadInfectedEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.90F, 2.75F)
                    .m_20702_(8)
                    .m_20712_("noches_muertas:fungal_head_infected"));

    /**
     * 1.35F as the first value also appears on MAGMA_BRUTE, SPORE_CARRIER and FLESH_GOLEM.
     */
    public static final RegistryObject<EntityType<StrongArmedInfectedEntity>> STRONG_ARMED_INFECTED = ENTITY_TYPES.register("strong_armed_infected",
            () -> EntityType.Builder.m_20704_(StrongArmedInfectedEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.35F, 2.55F)
                    .m_20702_(8)
                    .m_20712_("noches_muertas:strong_armed_infected"));

    /**
     * Nothing in this entry differs in shape from the land-based entries around it: same call
     * chain, same category, same integer 8.
     */
    public static final RegistryObject<EntityType<InfectedDrownedEntity>> INFECTED_DROWNED = ENTITY_TYPES.register("infected_drowned",
            () -> EntityType.Builder.m_20704_(InfectedDrownedEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.85F, 2.55F)
                    .m_20702_(8)
                    .m_20712_("noches_muertas:infected_drowned"));

    /**
     * Here the first float (1.25F) is larger than the second (0.80F), the reverse of the upright
     * humanoid entries above.
     */
    public static final RegistryObject<EntityType<ZombiePiranhaEntity>> ZOMBIE_PIRANHA = ENTITY_TYPES.register("zombie_piranha",
            () -> EntityType.Builder.m_20704_(ZombiePiranhaEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.25F, 0.80F)
                    .m_20702_(8)
                    .m_20712_("noches_muertas:zombie_piranha"));

    /**
     * From here on the chain is written on one line. The calls and their order match the
     * multi-line entries, so only the layout differs. This entry is the first to pass 10 to
     * m_20702_.
     */
    public static final RegistryObject<EntityType<ZombieDolphinEntity>> ZOMBIE_DOLPHIN = ENTITY_TYPES.register("zombie_dolphin",
            () -> EntityType.Builder.m_20704_(ZombieDolphinEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.9F, 0.6F).m_20702_(10).m_20712_("noches_muertas:zombie_dolphin"));

    /**
     * 1.2F over 0.45F gives the flattest shape among the MONSTER fauna entries.
     */
    public static final RegistryObject<EntityType<ZombieTurtleEntity>> ZOMBIE_TURTLE = ENTITY_TYPES.register("zombie_turtle",
            () -> EntityType.Builder.m_20704_(ZombieTurtleEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.2F, 0.45F).m_20702_(10).m_20712_("noches_muertas:zombie_turtle"));

    /**
     * Both floats are equal (0.8F, 0.8F), as they are for ZOMBIE_PIG at 0.9F.
     */
    public static final RegistryObject<EntityType<ZombieSquidEntity>> ZOMBIE_SQUID = ENTITY_TYPES.register("zombie_squid",
            () -> EntityType.Builder.m_20704_(ZombieSquidEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.8F, 0.8F).m_20702_(10).m_20712_("noches_muertas:zombie_squid"));

    /**
     * Uses the same 0.9F and 2.55F values split between INFECTED_DROWNED (second value) and this
     * one, differing from it in the first value and the integer.
     */
    public static final RegistryObject<EntityType<AdvancedAquaticInfectedEntity>> ADVANCED_AQUATIC_INFECTED = ENTITY_TYPES.register("advanced_aquatic_infected",
            () -> EntityType.Builder.m_20704_(AdvancedAquaticInfectedEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.9F, 2.55F).m_20702_(10).m_20712_("noches_muertas:advanced_aquatic_infected"));

    /**
     * m_20719_() appears only on this entry and the next five: ASH_STALKER, MAGMA_BRUTE,
     * SPORE_WHELP, BLISTER_CRAWLER and NETHER_FISSURE_WARDEN. In each it sits between the float
     * pair and the integer. Adding or dropping it changes only the entry it is on.
     */
    public static final RegistryObject<EntityType<LavaInfectedEntity>> LAVA_INFECTED = ENTITY_TYPES.register("lava_infected",
            () -> EntityType.Builder.m_20704_(LavaInfectedEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.70F, 2.05F).m_20719_().m_20702_(10).m_20712_("noches_muertas:lava_infected"));

    /**
     * Same call chain as LAVA_INFECTED, including m_20719_(); only the class, the floats and the
     * id differ.
     */
    public static final RegistryObject<EntityType<AshStalkerEntity>> ASH_STALKER = ENTITY_TYPES.register("ash_stalker",
            () -> EntityType.Builder.m_20704_(AshStalkerEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.65F, 2.05F).m_20719_().m_20702_(10).m_20712_("noches_muertas:ash_stalker"));

    /**
     * Carries m_20719_() as well; 2.85F as the second value matches TANK_ZOMBIE and
     * STITCHED_FLESH_GOLEM.
     */
    public static final RegistryObject<EntityType<MagmaBruteEntity>> MAGMA_BRUTE = ENTITY_TYPES.register("magma_brute",
            () -> EntityType.Builder.m_20704_(MagmaBruteEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.35F, 2.85F).m_20719_().m_20702_(10).m_20712_("noches_muertas:magma_brute"));

    /**
     * The smallest pair among the six m_20719_() entries (0.55F, 1.45F), still with the integer
     * 10.
     */
    public static final RegistryObject<EntityType<SporeWhelpEntity>> SPORE_WHELP = ENTITY_TYPES.register("spore_whelp",
            () -> EntityType.Builder.m_20704_(SporeWhelpEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.55F, 1.45F).m_20719_().m_20702_(10).m_20712_("noches_muertas:spore_whelp"));

    /**
     * The only m_20719_() entry whose first value is not far below its second: 0.82F against
     * 1.25F.
     */
    public static final RegistryObject<EntityType<BlisterCrawlerEntity>> BLISTER_CRAWLER = ENTITY_TYPES.register("blister_crawler",
            () -> EntityType.Builder.m_20704_(BlisterCrawlerEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.82F, 1.25F).m_20719_().m_20702_(10).m_20712_("noches_muertas:blister_crawler"));

    /**
     * The last of the six m_20719_() entries, and one of exactly three that pass 12 to m_20702_,
     * with PATIENT_ZERO and INFECTED_ENDERMAN.
     */
    public static final RegistryObject<EntityType<NetherFissureWardenEntity>> NETHER_FISSURE_WARDEN = ENTITY_TYPES.register("nether_fissure_warden",
            () -> EntityType.Builder.m_20704_(NetherFissureWardenEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.25F, 2.65F).m_20719_().m_20702_(12).m_20712_("noches_muertas:nether_fissure_warden"));

    /**
     * No m_20719_() here. This entry and the next two pass second values between 2.45F and 2.50F.
     */
    public static final RegistryObject<EntityType<InfectedHarpyEntity>> INFECTED_HARPY = ENTITY_TYPES.register("infected_harpy",
            () -> EntityType.Builder.m_20704_(InfectedHarpyEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.95F, 2.45F).m_20702_(10).m_20712_("noches_muertas:infected_harpy"));

    /**
     * Same 2.45F second value as INFECTED_HARPY, but a wider first value: 1.35F against 0.95F.
     */
    public static final RegistryObject<EntityType<SporeCarrierEntity>> SPORE_CARRIER = ENTITY_TYPES.register("spore_carrier",
            () -> EntityType.Builder.m_20704_(SporeCarrierEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.35F, 2.45F).m_20702_(10).m_20712_("noches_muertas:spore_carrier"));

    /**
     * Differs from INFECTED_HARPY only in class, id and a second value of 2.50F instead of 2.45F.
     */
    public static final RegistryObject<EntityType<WingedScreamerEntity>> WINGED_SCREAMER = ENTITY_TYPES.register("winged_screamer",
            () -> EntityType.Builder.m_20704_(WingedScreamerEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.95F, 2.50F).m_20702_(10).m_20712_("noches_muertas:winged_screamer"));

    /**
     * 2.45F by 3.75F is the largest float pair in this class on both values.
     */
    public static final RegistryObject<EntityType<DevourerEntity>> DEVOURER = ENTITY_TYPES.register("devourer",
            () -> EntityType.Builder.m_20704_(DevourerEntity::new, MobCategory.MONSTER)
                    .m_20699_(2.45F, 3.75F).m_20702_(10).m_20712_("noches_muertas:devourer"));

    /**
     * Second-largest second value after DEVOURER, and the second of the three entries that pass
     * 12.
     */
    public static final RegistryObject<EntityType<PatientZeroEntity>> PATIENT_ZERO = ENTITY_TYPES.register("patient_zero",
            () -> EntityType.Builder.m_20704_(PatientZeroEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.45F, 3.45F).m_20702_(12).m_20712_("noches_muertas:patient_zero"));

    /**
     * Wider than tall (1.65F, 1.35F), like ZOMBIE_PIRANHA and the spider entries.
     */
    public static final RegistryObject<EntityType<ZombieBeastEntity>> ZOMBIE_BEAST = ENTITY_TYPES.register("zombie_beast",
            () -> EntityType.Builder.m_20704_(ZombieBeastEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.65F, 1.35F).m_20702_(10).m_20712_("noches_muertas:zombie_beast"));

    /**
     * 1.75F by 1.0F is the widest first value among the non-boss MONSTER entries.
     */
    public static final RegistryObject<EntityType<InfectedSpiderEntity>> INFECTED_SPIDER = ENTITY_TYPES.register("infected_spider",
            () -> EntityType.Builder.m_20704_(InfectedSpiderEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.75F, 1.0F).m_20702_(10).m_20712_("noches_muertas:infected_spider"));

    /**
     * A smaller pair than INFECTED_SPIDER (0.8F, 0.52F), with the same integer 10.
     */
    public static final RegistryObject<EntityType<InfectedCaveSpiderEntity>> INFECTED_CAVE_SPIDER = ENTITY_TYPES.register("infected_cave_spider",
            () -> EntityType.Builder.m_20704_(InfectedCaveSpiderEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.8F, 0.52F).m_20702_(10).m_20712_("noches_muertas:infected_cave_spider"));

    /**
     * Plain MONSTER entry with no m_20719_(); the only per-type values are the two floats and the
     * integer.
     */
    public static final RegistryObject<EntityType<InfectedSkeletonEntity>> INFECTED_SKELETON = ENTITY_TYPES.register("infected_skeleton",
            () -> EntityType.Builder.m_20704_(InfectedSkeletonEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.82F, 2.35F).m_20702_(10).m_20712_("noches_muertas:infected_skeleton"));

    /**
     * 0.86F as the first value is shared with INFECTED_FARMER.
     */
    public static final RegistryObject<EntityType<InfectedCreeperEntity>> INFECTED_CREEPER = ENTITY_TYPES.register("infected_creeper",
            () -> EntityType.Builder.m_20704_(InfectedCreeperEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.86F, 1.95F).m_20702_(10).m_20712_("noches_muertas:infected_creeper"));

    /**
     * 2.05F as the second value matches LAVA_INFECTED and ASH_STALKER, but this entry has no
     * m_20719_() call.
     */
    public static final RegistryObject<EntityType<InfectedWitchEntity>> INFECTED_WITCH = ENTITY_TYPES.register("infected_witch",
            () -> EntityType.Builder.m_20704_(InfectedWitchEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.72F, 2.05F).m_20702_(10).m_20712_("noches_muertas:infected_witch"));

    /**
     * 3.05F is the tallest second value among the entries with a first value under 1.0F. This is
     * the third and last entry that passes 12.
     */
    public static final RegistryObject<EntityType<InfectedEndermanEntity>> INFECTED_ENDERMAN = ENTITY_TYPES.register("infected_enderman",
            () -> EntityType.Builder.m_20704_(InfectedEndermanEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.8F, 3.05F).m_20702_(12).m_20712_("noches_muertas:infected_enderman"));

    /**
     * Same 0.82F first value as SCREAMER_ZOMBIE and INFECTED_PARAMEDIC.
     */
    public static final RegistryObject<EntityType<InfectedVindicatorEntity>> INFECTED_VINDICATOR = ENTITY_TYPES.register("infected_vindicator",
            () -> EntityType.Builder.m_20704_(InfectedVindicatorEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.82F, 2.25F).m_20702_(10).m_20712_("noches_muertas:infected_vindicator"));

    /**
     * Shares 2.25F as the second value with INFECTED_VINDICATOR, INFECTED_MINER, CORPSE_CARRIER
     * and INFECTED_LOOTER.
     */
    public static final RegistryObject<EntityType<InfectedTrackerEntity>> INFECTED_TRACKER = ENTITY_TYPES.register("infected_tracker",
            () -> EntityType.Builder.m_20704_(InfectedTrackerEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.76F, 2.25F).m_20702_(10).m_20712_("noches_muertas:infected_tracker"));

    /**
     * Split over extra lines only for length. The register call and the chain behave the same as
     * the single-line entries.
     */
    public static final RegistryObject<EntityType<InfectedFirefighterEntity>> INFECTED_FIREFIGHTER = ENTITY_TYPES
            .register("infected_firefighter",
                    () -> EntityType.Builder.m_20704_(InfectedFirefighterEntity::new, MobCategory.MONSTER)
                            .m_20699_(1.1F, 2.4F).m_20702_(10).m_20712_("noches_muertas:infected_firefighter"));

    /**
     * Same layout as INFECTED_FIRECHARGER's neighbour INFECTED_FIREFIGHTER: one register call
     * whose lambda is deferred until the registry event.
     */
    public static final RegistryObject<EntityType<InfectedParamedicEntity>> INFECTED_PARAMEDIC = ENTITY_TYPES
            .register("infected_paramedic",
                    () -> EntityType.Builder.m_20704_(InfectedParamedicEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.82F, 2.2F).m_20702_(10).m_20712_("noches_muertas:infected_paramedic"));

    /**
     * The field declaration wraps before ENTITY_TYPES because of line length. The path and the
     * m_20712_ string must still agree.
     */
    public static final RegistryObject<EntityType<InfectedQuarantineGuardEntity>> INFECTED_QUARANTINE_GUARD =
            ENTITY_TYPES.register("infected_quarantine_guard",
                    () -> EntityType.Builder.m_20704_(InfectedQuarantineGuardEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.9F, 2.3F).m_20702_(10).m_20712_("noches_muertas:infected_quarantine_guard"));

    /**
     * 0.9F by 2.25F is identical to INFECTED_LOOTER's pair; the two differ only in class and id.
     */
    public static final RegistryObject<EntityType<InfectedMinerEntity>> INFECTED_MINER = ENTITY_TYPES.register("infected_miner",
            () -> EntityType.Builder.m_20704_(InfectedMinerEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.9F, 2.25F).m_20702_(10).m_20712_("noches_muertas:infected_miner"));

    /**
     * 1.2F by 2.25F puts it between the humanoid entries and STRONG_ARMED_INFECTED in width.
     */
    public static final RegistryObject<EntityType<CorpseCarrierEntity>> CORPSE_CARRIER = ENTITY_TYPES.register("corpse_carrier",
            () -> EntityType.Builder.m_20704_(CorpseCarrierEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.2F, 2.25F).m_20702_(10).m_20712_("noches_muertas:corpse_carrier"));

    /**
     * Ordinary MONSTER entry: constructor reference, float pair, integer 10, then the full id.
     */
    public static final RegistryObject<EntityType<DraggingInfectedEntity>> DRAGGING_INFECTED = ENTITY_TYPES.register("dragging_infected",
            () -> EntityType.Builder.m_20704_(DraggingInfectedEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.85F, 2.15F).m_20702_(10).m_20712_("noches_muertas:dragging_infected"));

    /**
     * Low and wide (1.65F, 0.75F). Its category is MONSTER even though the pair is unlike any
     * walking humanoid here.
     */
    public static final RegistryObject<EntityType<SporeNestEntity>> SPORE_NEST = ENTITY_TYPES.register("spore_nest",
            () -> EntityType.Builder.m_20704_(SporeNestEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.65F, 0.75F).m_20702_(10).m_20712_("noches_muertas:spore_nest"));

    /**
     * 2.38F is the only second value in the class with two hundredths that is not a multiple of
     * 0.05F.
     */
    public static final RegistryObject<EntityType<InfectedFarmerEntity>> INFECTED_FARMER = ENTITY_TYPES.register("infected_farmer",
            () -> EntityType.Builder.m_20704_(InfectedFarmerEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.86F, 2.38F).m_20702_(10).m_20712_("noches_muertas:infected_farmer"));

    /**
     * 1.12F as the first value sits close to INFECTED_FIREFIGHTER's 1.1F and INFECTED_BURROWER's
     * 1.08F.
     */
    public static final RegistryObject<EntityType<InfectedLumberjackEntity>> INFECTED_LUMBERJACK = ENTITY_TYPES.register("infected_lumberjack",
            () -> EntityType.Builder.m_20704_(InfectedLumberjackEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.12F, 2.30F).m_20702_(10).m_20712_("noches_muertas:infected_lumberjack"));

    /**
     * Same numbers as INFECTED_MINER, so any change meant for both has to be made in both entries.
     */
    public static final RegistryObject<EntityType<InfectedLooterEntity>> INFECTED_LOOTER = ENTITY_TYPES.register("infected_looter",
            () -> EntityType.Builder.m_20704_(InfectedLooterEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.90F, 2.25F).m_20702_(10).m_20712_("noches_muertas:infected_looter"));

    /**
     * This is the last MONSTER infected entry before the CREATURE group begins.
     */
    public static final RegistryObject<EntityType<InfectedBurrowerEntity>> INFECTED_BURROWER = ENTITY_TYPES.register("infected_burrower",
            () -> EntityType.Builder.m_20704_(InfectedBurrowerEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.08F, 2.15F).m_20702_(10).m_20712_("noches_muertas:infected_burrower"));

    /**
     * This is the first CREATURE entry. SURVIVOR, SURVIVOR_TRADER and SCAVENGER_COLLECTOR pass
     * identical floats and integer, so they differ only in the constructor reference and the id.
     */
    public static final RegistryObject<EntityType<SurvivorEntity>> SURVIVOR = ENTITY_TYPES.register("survivor",
            () -> EntityType.Builder.m_20704_(SurvivorEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.6F, 1.95F).m_20702_(10).m_20712_("noches_muertas:survivor"));

    /**
     * Identical numbers to SURVIVOR; the class SurvivorTraderEntity is the only behavioural
     * difference this entry sets.
     */
    public static final RegistryObject<EntityType<SurvivorTraderEntity>> SURVIVOR_TRADER = ENTITY_TYPES.register("survivor_trader",
            () -> EntityType.Builder.m_20704_(SurvivorTraderEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.6F, 1.95F).m_20702_(10).m_20712_("noches_muertas:survivor_trader"));

    /**
     * Third CREATURE entry with the 0.6F, 1.95F, 10 values.
     */
    public static final RegistryObject<EntityType<ScavengerCollectorEntity>> SCAVENGER_COLLECTOR = ENTITY_TYPES.register("scavenger_collector",
            () -> EntityType.Builder.m_20704_(ScavengerCollectorEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.6F, 1.95F).m_20702_(10).m_20712_("noches_muertas:scavenger_collector"));

    /**
     * All three flesh golem entries pass FleshGolemEntity::new and declare
     * EntityType<FleshGolemEntity>. The registered types therefore share one class and differ only
     * in id and float pair: 1.35F/2.70F here, 1.42F/2.85F and 1.50F/3.00F below.
     */
    public static final RegistryObject<EntityType<FleshGolemEntity>> FLESH_GOLEM = ENTITY_TYPES.register("flesh_golem",
            () -> EntityType.Builder.m_20704_(FleshGolemEntity::new, MobCategory.CREATURE)
                    .m_20699_(1.35F, 2.70F).m_20702_(10).m_20712_("noches_muertas:flesh_golem"));

    /**
     * This is the middle of the three golem sizes. It is a separate registry entry, so it gets its
     * own handle even though it builds the same class as FLESH_GOLEM.
     */
    public static final RegistryObject<EntityType<FleshGolemEntity>> STITCHED_FLESH_GOLEM = ENTITY_TYPES.register("stitched_flesh_golem",
            () -> EntityType.Builder.m_20704_(FleshGolemEntity::new, MobCategory.CREATURE)
                    .m_20699_(1.42F, 2.85F).m_20702_(10).m_20712_("noches_muertas:stitched_flesh_golem"));

    /**
     * This is the largest golem pair. Callers must use this handle, not FLESH_GOLEM, to get the
     * noches_muertas:armored_flesh_golem type.
     */
    public static final RegistryObject<EntityType<FleshGolemEntity>> ARMORED_FLESH_GOLEM = ENTITY_TYPES.register("armored_flesh_golem",
            () -> EntityType.Builder.m_20704_(FleshGolemEntity::new, MobCategory.CREATURE)
                    .m_20699_(1.50F, 3.00F).m_20702_(10).m_20712_("noches_muertas:armored_flesh_golem"));

    /**
     * Zombie fauna are registered as MONSTER, not CREATURE, so they count with the infected rather
     * than with the survivors and golems. Most of them pass 8 as the integer.
     */
    public static final RegistryObject<EntityType<ZombieCowEntity>> ZOMBIE_COW = ENTITY_TYPES.register("zombie_cow",
            () -> EntityType.Builder.m_20704_(ZombieCowEntity::new, MobCategory.MONSTER).m_20699_(0.9F, 1.4F).m_20702_(8).m_20712_("noches_muertas:zombie_cow"));

    /**
     * Same first value as ZOMBIE_COW (0.9F), with 1.3F instead of 1.4F.
     */
    public static final RegistryObject<EntityType<ZombieSheepEntity>> ZOMBIE_SHEEP = ENTITY_TYPES.register("zombie_sheep",
            () -> EntityType.Builder.m_20704_(ZombieSheepEntity::new, MobCategory.MONSTER).m_20699_(0.9F, 1.3F).m_20702_(8).m_20712_("noches_muertas:zombie_sheep"));

    /**
     * Equal floats (0.9F, 0.9F).
     */
    public static final RegistryObject<EntityType<ZombiePigEntity>> ZOMBIE_PIG = ENTITY_TYPES.register("zombie_pig",
            () -> EntityType.Builder.m_20704_(ZombiePigEntity::new, MobCategory.MONSTER).m_20699_(0.9F, 0.9F).m_20702_(8).m_20712_("noches_muertas:zombie_pig"));

    /**
     * 0.4F by 0.7F is the smallest first value among the fauna entries.
     */
    public static final RegistryObject<EntityType<ZombieChickenEntity>> ZOMBIE_CHICKEN = ENTITY_TYPES.register("zombie_chicken",
            () -> EntityType.Builder.m_20704_(ZombieChickenEntity::new, MobCategory.MONSTER).m_20699_(0.4F, 0.7F).m_20702_(8).m_20712_("noches_muertas:zombie_chicken"));

    /**
     * Uses the fauna integer 8, like the other ground fauna except ZOMBIE_HORSE and
     * ZOMBIE_POLAR_BEAR.
     */
    public static final RegistryObject<EntityType<ZombieWolfEntity>> ZOMBIE_WOLF = ENTITY_TYPES.register("zombie_wolf",
            () -> EntityType.Builder.m_20704_(ZombieWolfEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 0.85F).m_20702_(8).m_20712_("noches_muertas:zombie_wolf"));

    /**
     * The same first value as ZOMBIE_WOLF (0.6F), with a lower second value of 0.7F.
     */
    public static final RegistryObject<EntityType<ZombieFoxEntity>> ZOMBIE_FOX = ENTITY_TYPES.register("zombie_fox",
            () -> EntityType.Builder.m_20704_(ZombieFoxEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 0.7F).m_20702_(8).m_20712_("noches_muertas:zombie_fox"));

    /**
     * One of two ground fauna entries passing 10 instead of 8, together with ZOMBIE_POLAR_BEAR.
     */
    public static final RegistryObject<EntityType<ZombieHorseEntity>> ZOMBIE_HORSE = ENTITY_TYPES.register("zombie_horse",
            () -> EntityType.Builder.m_20704_(ZombieHorseEntity::new, MobCategory.MONSTER).m_20699_(1.4F, 1.6F).m_20702_(10).m_20712_("noches_muertas:zombie_horse"));

    /**
     * Equal floats (1.4F, 1.4F) and the integer 10.
     */
    public static final RegistryObject<EntityType<ZombiePolarBearEntity>> ZOMBIE_POLAR_BEAR = ENTITY_TYPES.register("zombie_polar_bear",
            () -> EntityType.Builder.m_20704_(ZombiePolarBearEntity::new, MobCategory.MONSTER).m_20699_(1.4F, 1.4F).m_20702_(10).m_20712_("noches_muertas:zombie_polar_bear"));

    /**
     * Identical floats to ZOMBIE_SHEEP (0.9F, 1.3F) and the same integer 8.
     */
    public static final RegistryObject<EntityType<ZombieGoatEntity>> ZOMBIE_GOAT = ENTITY_TYPES.register("zombie_goat",
            () -> EntityType.Builder.m_20704_(ZombieGoatEntity::new, MobCategory.MONSTER).m_20699_(0.9F, 1.3F).m_20702_(8).m_20712_("noches_muertas:zombie_goat"));

    /**
     * Passes 10 like ZOMBIE_BEE, unlike the ground fauna above that pass 8.
     */
    public static final RegistryObject<EntityType<ZombieBatEntity>> ZOMBIE_BAT = ENTITY_TYPES.register("zombie_bat",
            () -> EntityType.Builder.m_20704_(ZombieBatEntity::new, MobCategory.MONSTER).m_20699_(0.5F, 0.9F).m_20702_(10).m_20712_("noches_muertas:zombie_bat"));

    /**
     * This is the last MONSTER entry; everything after it is MISC.
     */
    public static final RegistryObject<EntityType<ZombieBeeEntity>> ZOMBIE_BEE = ENTITY_TYPES.register("zombie_bee",
            () -> EntityType.Builder.m_20704_(ZombieBeeEntity::new, MobCategory.MONSTER).m_20699_(0.7F, 0.6F).m_20702_(10).m_20712_("noches_muertas:zombie_bee"));

    /**
     * MISC entries differ from the rest in two ways: the factory call carries an explicit type
     * argument matching the field's generic, and the chain has an extra m_20717_ call with an
     * integer from 1 to 4. All fourteen MISC entries have both, and no other entry has either.
     */
    public static final RegistryObject<EntityType<ExplosiveProjectileEntity>> IMPROVISED_GRENADE_PROJECTILE = ENTITY_TYPES
            .register("improvised_grenade_projectile",
                    () -> EntityType.Builder.<ExplosiveProjectileEntity>m_20704_(ExplosiveProjectileEntity::new, MobCategory.MISC)
                            .m_20699_(0.35F, 0.35F)
                            .m_20702_(8)
                            .m_20717_(2)
                            .m_20712_("noches_muertas:improvised_grenade_projectile"));

    /**
     * Identical to IMPROVISED_GRENADE_PROJECTILE except for the id. Both build
     * ExplosiveProjectileEntity, so the id is what tells the two types apart.
     */
    public static final RegistryObject<EntityType<ExplosiveProjectileEntity>> NAIL_GRENADE_PROJECTILE = ENTITY_TYPES
            .register("nail_grenade_projectile",
                    () -> EntityType.Builder.<ExplosiveProjectileEntity>m_20704_(ExplosiveProjectileEntity::new, MobCategory.MISC)
                            .m_20699_(0.35F, 0.35F)
                            .m_20702_(8)
                            .m_20717_(2)
                            .m_20712_("noches_muertas:nail_grenade_projectile"));

    /**
     * This is the only entry passing 1 to m_20717_. It also uses a larger pair (0.42F) and 10
     * instead of 8, unlike the other two grenade projectiles.
     */
    public static final RegistryObject<EntityType<ExplosiveProjectileEntity>> LAUNCHER_GRENADE_PROJECTILE = ENTITY_TYPES
            .register("launcher_grenade_projectile",
                    () -> EntityType.Builder.<ExplosiveProjectileEntity>m_20704_(ExplosiveProjectileEntity::new, MobCategory.MISC)
                            .m_20699_(0.42F, 0.42F)
                            .m_20702_(10)
                            .m_20717_(1)
                            .m_20712_("noches_muertas:launcher_grenade_projectile"));

    /**
     * The factory call's arguments wrap onto a second line. 0.32F is the smallest projectile pair.
     */
    public static final RegistryObject<EntityType<IncendiaryProjectileEntity>> CRUDE_FIRE_BOTTLE_PROJECTILE = ENTITY_TYPES
            .register("crude_fire_bottle_projectile",
                    () -> EntityType.Builder.<IncendiaryProjectileEntity>m_20704_(IncendiaryProjectileEntity::new,
                                    MobCategory.MISC)
                            .m_20699_(0.32F, 0.32F)
                            .m_20702_(8)
                            .m_20717_(2)
                            .m_20712_("noches_muertas:crude_fire_bottle_projectile"));

    /**
     * Same shape as CRUDE_FIRE_BOTTLE_PROJECTILE with a 0.35F pair, matching the two hand-thrown
     * grenade entries.
     */
    public static final RegistryObject<EntityType<IncendiaryProjectileEntity>> INFECTED_FUEL_FLASK_PROJECTILE =
            ENTITY_TYPES.register("infected_fuel_flask_projectile",
                    () -> EntityType.Builder.<IncendiaryProjectileEntity>m_20704_(IncendiaryProjectileEntity::new,
                                    MobCategory.MISC)
                            .m_20699_(0.35F, 0.35F)
                            .m_20702_(8)
                            .m_20717_(2)
                            .m_20712_("noches_muertas:infected_fuel_flask_projectile"));

    /**
     * The three fire-area entries all build IncendiaryAreaEntity with identical numbers (0.1F,
     * 0.1F, 8, 2), so they differ only by id.
     */
    public static final RegistryObject<EntityType<IncendiaryAreaEntity>> CRUDE_FIRE_AREA = ENTITY_TYPES.register("crude_fire_area",
            () -> EntityType.Builder.<IncendiaryAreaEntity>m_20704_(IncendiaryAreaEntity::new, MobCategory.MISC)
                    .m_20699_(0.1F, 0.1F)
                    .m_20702_(8)
                    .m_20717_(2)
                    .m_20712_("noches_muertas:crude_fire_area"));

    /**
     * Matches CRUDE_FIRE_AREA value for value; changing the shared numbers means editing all three
     * area entries.
     */
    public static final RegistryObject<EntityType<IncendiaryAreaEntity>> INFECTED_FUEL_AREA = ENTITY_TYPES.register("infected_fuel_area",
            () -> EntityType.Builder.<IncendiaryAreaEntity>m_20704_(IncendiaryAreaEntity::new, MobCategory.MISC)
                    .m_20699_(0.1F, 0.1F)
                    .m_20702_(8)
                    .m_20717_(2)
                    .m_20712_("noches_muertas:infected_fuel_area"));

    /**
     * This is the third area type, again differing from the other two only in its path and the
     * m_20712_ string.
     */
    public static final RegistryObject<EntityType<IncendiaryAreaEntity>> FLAMETHROWER_AREA = ENTITY_TYPES.register("flamethrower_area",
            () -> EntityType.Builder.<IncendiaryAreaEntity>m_20704_(IncendiaryAreaEntity::new, MobCategory.MISC)
                    .m_20699_(0.1F, 0.1F)
                    .m_20702_(8)
                    .m_20717_(2)
                    .m_20712_("noches_muertas:flamethrower_area"));

    /**
     * The six placed-defense entries all build PlacedDefenseEntity and differ in id, floats and
     * integers. This is the only entry passing 4 to m_20717_; the other five defenses pass 3.
     */
    public static final RegistryObject<EntityType<PlacedDefenseEntity>> SCRAP_MINE_ENTITY = ENTITY_TYPES
            .register("scrap_mine_entity",
                    () -> EntityType.Builder.<PlacedDefenseEntity>m_20704_(PlacedDefenseEntity::new, MobCategory.MISC)
                            .m_20699_(0.85F, 0.28F)
                            .m_20702_(8)
                            .m_20717_(4)
                            .m_20712_("noches_muertas:scrap_mine_entity"));

    /**
     * Same 0.85F first value as SCRAP_MINE_ENTITY, with a taller 0.45F second value and 3 instead
     * of 4.
     */
    public static final RegistryObject<EntityType<PlacedDefenseEntity>> BREACHER_CHARGE_ENTITY = ENTITY_TYPES
            .register("breacher_charge_entity",
                    () -> EntityType.Builder.<PlacedDefenseEntity>m_20704_(PlacedDefenseEntity::new, MobCategory.MISC)
                            .m_20699_(0.85F, 0.45F)
                            .m_20702_(8)
                            .m_20717_(3)
                            .m_20712_("noches_muertas:breacher_charge_entity"));

    /**
     * This is the first turret entry. The turrets pass 10 rather than the 8 used by the mine and
     * the charge.
     */
    public static final RegistryObject<EntityType<PlacedDefenseEntity>> MANUAL_SCRAP_TURRET_ENTITY = ENTITY_TYPES
            .register("manual_scrap_turret_entity",
                    () -> EntityType.Builder.<PlacedDefenseEntity>m_20704_(PlacedDefenseEntity::new, MobCategory.MISC)
                            .m_20699_(0.90F, 1.45F)
                            .m_20702_(10)
                            .m_20717_(3)
                            .m_20712_("noches_muertas:manual_scrap_turret_entity"));

    /**
     * 0.94F by 1.55F; the first value is shared with GRENADE_LAUNCHER_TURRET_ENTITY.
     */
    public static final RegistryObject<EntityType<PlacedDefenseEntity>> HEAVY_AUTOMATIC_TURRET_ENTITY = ENTITY_TYPES
            .register("heavy_automatic_turret_entity",
                    () -> EntityType.Builder.<PlacedDefenseEntity>m_20704_(PlacedDefenseEntity::new, MobCategory.MISC)
                            .m_20699_(0.94F, 1.55F)
                            .m_20702_(10)
                            .m_20717_(3)
                            .m_20712_("noches_muertas:heavy_automatic_turret_entity"));

    /**
     * Differs from HEAVY_AUTOMATIC_TURRET_ENTITY only in class-independent values: id and a second
     * float of 1.58F instead of 1.55F.
     */
    public static final RegistryObject<EntityType<PlacedDefenseEntity>> GRENADE_LAUNCHER_TURRET_ENTITY = ENTITY_TYPES
            .register("grenade_launcher_turret_entity",
                    () -> EntityType.Builder.<PlacedDefenseEntity>m_20704_(PlacedDefenseEntity::new, MobCategory.MISC)
                            .m_20699_(0.94F, 1.58F)
                            .m_20702_(10)
                            .m_20717_(3)
                            .m_20712_("noches_muertas:grenade_launcher_turret_entity"));

    /**
     * This is the last queued entry. All four turrets pass 3 to m_20717_ and 10 to m_20702_.
     */
    public static final RegistryObject<EntityType<PlacedDefenseEntity>> FLAMETHROWER_TURRET_ENTITY = ENTITY_TYPES
            .register("flamethrower_turret_entity",
                    () -> EntityType.Builder.<PlacedDefenseEntity>m_20704_(PlacedDefenseEntity::new, MobCategory.MISC)
                            .m_20699_(0.92F, 1.50F)
                            .m_20702_(10)
                            .m_20717_(3)
                            .m_20712_("noches_muertas:flamethrower_turret_entity"));

    /**
     * Private and empty, so the class cannot be instantiated; all its state lives in the static
     * fields.
     */
    private ModEntities() {
    }

    /**
     * Call once, from mod construction, with the mod event bus. A caller invoking this method is
     * also the first use of the class, so Java runs every static field initializer above first,
     * queuing all entries before the register is attached. If this method is never called, the
     * lambdas never run and every handle here stays unresolved.
     */
    public static void register(IEventBus modEventBus) {
        // Hands the queue to Forge, which runs the lambdas when the entity-type registry event
        // fires. Forge refuses to attach one DeferredRegister to a second bus, and it refuses new
        // entries after that event has fired.
        ENTITY_TYPES.register(modEventBus);
    }
}
