/*
 * Declares the block entity types of the noches_muertas namespace through one Forge
 * DeferredRegister, each bound to a block entity constructor and the matching block from
 * ModBlocks. Forge calls each supplier during the registry event once register(modEventBus) has
 * attached the register to the mod bus, so the ModBlocks lookups happen then and not when the
 * fields initialise. The RegistryObject fields are filled only after that event, and reading one
 * earlier fails.
 */
package com.solnoren.registry;

import com.solnoren.block.entity.AmmoSupplyCrateBlockEntity;
import com.solnoren.block.entity.AntiHarpyTowerBlockEntity;
import com.solnoren.block.entity.ArmamentTableBlockEntity;
import com.solnoren.block.entity.ClimberCutterBlockEntity;
import com.solnoren.block.entity.CollectorDepotBlockEntity;
import com.solnoren.block.entity.ConstructionInhibitorBlockEntity;
import com.solnoren.block.entity.FishTrapBlockEntity;
import com.solnoren.block.entity.InfectedResearchTableBlockEntity;
import com.solnoren.block.entity.MutatedRepairTableBlockEntity;
import com.solnoren.block.entity.QuarantineReflectorBlockEntity;
import com.solnoren.block.entity.SeismicTrapBlockEntity;
import com.solnoren.block.entity.SirenDecoyBlockEntity;
import com.solnoren.block.entity.SkyNetBlockEntity;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlockEntities {
    /**
     * Each path registered below becomes an id of the form noches_muertas:<path>. The registry
     * stores the path string, not the Java field name.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "noches_muertas");

    /**
     * The constructor reference becomes the factory for new block entities of this type. The
     * single-element array limits the type to the one ModBlocks block it is named after, and every
     * entry below follows the same shape.
     */
    public static final RegistryObject<BlockEntityType<InfectedResearchTableBlockEntity>> INFECTED_RESEARCH_TABLE =
            BLOCK_ENTITY_TYPES.register("infected_research_table",
                    () -> BlockEntityType.Builder.m_155273_(
                            InfectedResearchTableBlockEntity::new,
                            new Block[]{ModBlocks.INFECTED_RESEARCH_TABLE.get()}
                    ).m_58966_(null));

    /**
     * The path mesa_de_armamento does not follow the field name, so the id is
     * noches_muertas:mesa_de_armamento. Renaming the field leaves the id unchanged, while editing
     * the string changes it.
     */
    public static final RegistryObject<BlockEntityType<ArmamentTableBlockEntity>> ARMAMENT_TABLE =
            BLOCK_ENTITY_TYPES.register("mesa_de_armamento",
                    () -> BlockEntityType.Builder.m_155273_(
                            ArmamentTableBlockEntity::new,
                            new Block[]{ModBlocks.ARMAMENT_TABLE.get()}
                    ).m_58966_(null));

    public static final RegistryObject<BlockEntityType<MutatedRepairTableBlockEntity>> MUTATED_REPAIR_TABLE =
            BLOCK_ENTITY_TYPES.register("mutated_repair_table",
                    () -> BlockEntityType.Builder.m_155273_(
                            MutatedRepairTableBlockEntity::new,
                            new Block[]{ModBlocks.MUTATED_REPAIR_TABLE.get()}
                    ).m_58966_(null));

    /**
     * From here to the end, each path is the field name in lower case; AMMO_SUPPLY_CRATE, for
     * example, registers as noches_muertas:ammo_supply_crate.
     */
    public static final RegistryObject<BlockEntityType<AmmoSupplyCrateBlockEntity>> AMMO_SUPPLY_CRATE =
            BLOCK_ENTITY_TYPES.register("ammo_supply_crate",
                    () -> BlockEntityType.Builder.m_155273_(
                            AmmoSupplyCrateBlockEntity::new,
                            new Block[]{ModBlocks.AMMO_SUPPLY_CRATE.get()}
                    ).m_58966_(null));

    public static final RegistryObject<BlockEntityType<FishTrapBlockEntity>> FISH_TRAP =
            BLOCK_ENTITY_TYPES.register("fish_trap",
                    () -> BlockEntityType.Builder.m_155273_(
                            FishTrapBlockEntity::new,
                            new Block[]{ModBlocks.FISH_TRAP.get()}
                    ).m_58966_(null));

    public static final RegistryObject<BlockEntityType<CollectorDepotBlockEntity>> COLLECTOR_DEPOT =
            BLOCK_ENTITY_TYPES.register("collector_depot",
                    () -> BlockEntityType.Builder.m_155273_(
                            CollectorDepotBlockEntity::new,
                            new Block[]{ModBlocks.COLLECTOR_DEPOT.get()}
                    ).m_58966_(null));

    public static final RegistryObject<BlockEntityType<SirenDecoyBlockEntity>> SIREN_DECOY =
            BLOCK_ENTITY_TYPES.register("siren_decoy",
                    () -> BlockEntityType.Builder.m_155273_(
                            SirenDecoyBlockEntity::new,
                            new Block[]{ModBlocks.SIREN_DECOY.get()}
                    ).m_58966_(null));

    public static final RegistryObject<BlockEntityType<QuarantineReflectorBlockEntity>> QUARANTINE_REFLECTOR =
            BLOCK_ENTITY_TYPES.register("quarantine_reflector",
                    () -> BlockEntityType.Builder.m_155273_(
                            QuarantineReflectorBlockEntity::new,
                            new Block[]{ModBlocks.QUARANTINE_REFLECTOR.get()}
                    ).m_58966_(null));

    public static final RegistryObject<BlockEntityType<SeismicTrapBlockEntity>> SEISMIC_TRAP =
            BLOCK_ENTITY_TYPES.register("seismic_trap",
                    () -> BlockEntityType.Builder.m_155273_(
                            SeismicTrapBlockEntity::new,
                            new Block[]{ModBlocks.SEISMIC_TRAP.get()}
                    ).m_58966_(null));

    public static final RegistryObject<BlockEntityType<ClimberCutterBlockEntity>> CLIMBER_CUTTER =
            BLOCK_ENTITY_TYPES.register("climber_cutter",
                    () -> BlockEntityType.Builder.m_155273_(
                            ClimberCutterBlockEntity::new,
                            new Block[]{ModBlocks.CLIMBER_CUTTER.get()}
                    ).m_58966_(null));

    public static final RegistryObject<BlockEntityType<SkyNetBlockEntity>> SKY_NET =
            BLOCK_ENTITY_TYPES.register("sky_net",
                    () -> BlockEntityType.Builder.m_155273_(
                            SkyNetBlockEntity::new,
                            new Block[]{ModBlocks.SKY_NET.get()}
                    ).m_58966_(null));

    public static final RegistryObject<BlockEntityType<AntiHarpyTowerBlockEntity>> ANTI_HARPY_TOWER =
            BLOCK_ENTITY_TYPES.register("anti_harpy_tower",
                    () -> BlockEntityType.Builder.m_155273_(
                            AntiHarpyTowerBlockEntity::new,
                            new Block[]{ModBlocks.ANTI_HARPY_TOWER.get()}
                    ).m_58966_(null));

    /**
     * As the last entry, it shows that any type added after it is picked up by the same
     * register(modEventBus) call with no extra wiring.
     */
    public static final RegistryObject<BlockEntityType<ConstructionInhibitorBlockEntity>> CONSTRUCTION_INHIBITOR =
            BLOCK_ENTITY_TYPES.register("construction_inhibitor",
                    () -> BlockEntityType.Builder.m_155273_(
                            ConstructionInhibitorBlockEntity::new,
                            new Block[]{ModBlocks.CONSTRUCTION_INHIBITOR.get()}
                    ).m_58966_(null));

    /**
     * The private constructor keeps the class uninstantiable, since it only holds static
     * registrations.
     */
    private ModBlockEntities() {
    }

    /**
     * Must be given the mod event bus. Without this call none of the suppliers above ever run, and
     * every RegistryObject in this class stays empty.
     */
    public static void register(IEventBus modEventBus) {
        BLOCK_ENTITY_TYPES.register(modEventBus);
    }
}
