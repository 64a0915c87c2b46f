/*
 * Gathers every block the mod adds into one Forge DeferredRegister under the "noches_muertas"
 * namespace, each held as a RegistryObject whose supplier builds the block only when Forge runs
 * block registration. Collision and outline boxes shared by several decorative blocks are built
 * once as static VoxelShape constants and handed to the DecorativeShapeBlock,
 * DecorativeHorizontalBlock, TallDecorativeHorizontalBlock and LongDecorativeHorizontalBlock
 * constructors. Several entries pass the Properties builder a lambda that reads ACTIVE or LIT from
 * a block state, which ties them to the state definitions of their own block classes. Nothing is
 * registered until register hands BLOBS to the mod event bus, so that call has to happen during
 * mod setup, before the registry events run.
 */
package com.solnoren.registry;

import com.solnoren.block.AmmoSupplyCrateBlock;
import com.solnoren.block.AmmoSupplyPipeBlock;
import com.solnoren.block.AntiHarpyTowerBlock;
import com.solnoren.block.ArmamentTableBlock;
import com.solnoren.block.ClimberCutterBlock;
import com.solnoren.block.CollectorDepotBlock;
import com.solnoren.block.ConstructionInhibitorBlock;
import com.solnoren.block.DecorativeHorizontalBlock;
import com.solnoren.block.DecorativeShapeBlock;
import com.solnoren.block.ExcavationSensorBlock;
import com.solnoren.block.FireflyBushBlock;
import com.solnoren.block.FishTrapBlock;
import com.solnoren.block.InfectedMotionSensorBlock;
import com.solnoren.block.InfectedResearchTableBlock;
import com.solnoren.block.InfectedSpikeTrapBlock;
import com.solnoren.block.LargeDoorBlock;
import com.solnoren.block.LivingInfectedOreBlock;
import com.solnoren.block.LongDecorativeHorizontalBlock;
import com.solnoren.block.MedicinalPlantBlock;
import com.solnoren.block.MutatedRepairTableBlock;
import com.solnoren.block.QuarantineReflectorBlock;
import com.solnoren.block.SeismicTrapBlock;
import com.solnoren.block.SirenDecoyBlock;
import com.solnoren.block.SkyNetBlock;
import com.solnoren.block.TallDecorativeHorizontalBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registro de todos los bloques del mod. Incluye bloques de proposito general (decoracion,
 * estructuras, trampas, infeccion) y las mesas funcionales.
 */
public final class ModBlocks {

    /**
     * The string is the namespace put in front of every name passed to BLOCKS.register below, so
     * "fish_trap" becomes noches_muertas:fish_trap. Saved worlds store those full ids, and
     * blockstate, model, loot table and lang files are looked up by them. Renaming a registry
     * string here therefore orphans placed blocks and assets even though the Java field keeps its
     * name.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "noches_muertas");

    /**
     * A thin floor layer: full span on both horizontal axes (0 to 16) but only 1.5 high. Ten
     * entries use it: the blood, veins, spore crust, flesh patch, grass patch, roots, animal
     * tracks, blanket and floor marker blocks. Every one of them also chains m_60910_ onto its
     * properties.
     */
    private static final VoxelShape FLOOR_DECOR_SHAPE = Block.m_49796_(0.0D, 0.0D, 0.0D, 16.0D, 1.5D, 16.0D);
    /**
     * Inset by 1 on each horizontal side, which gives a 14 by 14 footprint, and 3 high. The low
     * piles below share it: bone debris, campfire ring, waste bag, ash, feed sack, farm bones,
     * crop bundle, canned goods, candles and failed samples.
     */
    private static final VoxelShape LOW_DEBRIS_SHAPE = Block.m_49796_(1.0D, 0.0D, 1.0D, 15.0D, 3.0D, 15.0D);
    /**
     * Two boxes combined into one shape. The first is a 14 by 14 plate, 3 thick, against the top
     * of the cell (y 13 to 16). The second is a 4 by 4 stem centred under it (x and z 6 to 10)
     * that hangs from y 13 down to y 8, so the shape never reaches the lower half.
     * INFECTED_CEILING_GROWTH is its only user.
     */
    private static final VoxelShape CEILING_GROWTH_SHAPE = Shapes.m_83110_(
            Block.m_49796_(1.0D, 13.0D, 1.0D, 15.0D, 16.0D, 15.0D),
            Block.m_49796_(6.0D, 8.0D, 6.0D, 10.0D, 13.0D, 10.0D));
    /**
     * This box reaches past the cell on every horizontal side: x runs from -5 to 21 (26 wide) and
     * z from -14 to 30 (44 deep), while y stays 0 to 14. AUTOPSY_TABLE receives it together with
     * the EW box, in that order.
     */
    private static final VoxelShape AUTOPSY_TABLE_SHAPE_NS = Block.m_49796_(-5.0D, 0.0D, -14.0D, 21.0D, 14.0D, 30.0D);
    /**
     * Quarter-turn partner of the NS box, with the x and z spans exchanged: x -14 to 30 (44) and z
     * -5 to 21 (26). Resize both boxes together, or the table's shape will change size when its
     * facing changes.
     */
    private static final VoxelShape AUTOPSY_TABLE_SHAPE_EW = Block.m_49796_(-14.0D, 0.0D, -5.0D, 30.0D, 14.0D, 21.0D);
    /**
     * A box covering the whole cell. DECONTAMINATION_SHOWER passes it for all four directional
     * slots, so its shape is the same whichever way it faces.
     */
    private static final VoxelShape DECONTAMINATION_SHOWER_SHAPE = Block.m_49796_(0.0D, 0.0D, 0.0D, 16.0D, 16.0D, 16.0D);
    /**
     * Each of the four sealed-lab-door boxes is a full-height slab 4 thick against a different
     * side of the cell. North sits at z 0 to 4, and east, south and west follow below. They reach
     * TallDecorativeHorizontalBlock in north, east, south, west order; swapping arguments would
     * put the slab on the wrong side.
     */
    private static final VoxelShape SEALED_LAB_DOOR_SHAPE_NORTH = Block.m_49796_(0.0D, 0.0D, 0.0D, 16.0D, 16.0D, 4.0D);
    /**
     * East slab: x 12 to 16, which is the north slab turned a quarter clockwise onto the +x side.
     */
    private static final VoxelShape SEALED_LAB_DOOR_SHAPE_EAST = Block.m_49796_(12.0D, 0.0D, 0.0D, 16.0D, 16.0D, 16.0D);
    /**
     * South mirrors north across the cell centre: z 12 to 16 is 16 minus north's 4 to 0.
     */
    private static final VoxelShape SEALED_LAB_DOOR_SHAPE_SOUTH = Block.m_49796_(0.0D, 0.0D, 12.0D, 16.0D, 16.0D, 16.0D);
    /**
     * West mirrors east: x 0 to 4 against the -x side.
     */
    private static final VoxelShape SEALED_LAB_DOOR_SHAPE_WEST = Block.m_49796_(0.0D, 0.0D, 0.0D, 4.0D, 16.0D, 16.0D);
    /**
     * Full footprint, 14 high. It is the only shape handed to LongDecorativeHorizontalBlock, for
     * the restraint bed.
     */
    private static final VoxelShape PATIENT_RESTRAINT_BED_SHAPE = Block.m_49796_(0.0D, 0.0D, 0.0D, 16.0D, 14.0D, 16.0D);
    /**
     * An off-centre box: x 4 to 14 and z 3 to 13, a 10 by 10 footprint, 15 high.
     * EMPTY_FUEL_CANISTER passes it as both of its directional shapes, so its shape stays put when
     * the facing changes even though the box is not centred.
     */
    private static final VoxelShape EMPTY_FUEL_CANISTER_SHAPE = Block.m_49796_(4.0D, 0.0D, 3.0D, 14.0D, 15.0D, 13.0D);
    /**
     * Grave marker facing north: x 4 to 12 (8 wide), z 6 to 11 (5 deep), full height. The east box
     * turns these spans into 5 wide and 8 deep; GRAVE_MARKER passes the two boxes as its
     * directional pair.
     */
    private static final VoxelShape GRAVE_MARKER_SHAPE_NORTH = Block.m_49796_(4.0D, 0.0D, 6.0D, 12.0D, 16.0D, 11.0D);
    /**
     * Paired with the north box above. Only the x and z spans differ (x 5 to 10, z 4 to 12); the
     * height is the same.
     */
    private static final VoxelShape GRAVE_MARKER_SHAPE_EAST = Block.m_49796_(5.0D, 0.0D, 4.0D, 10.0D, 16.0D, 12.0D);
    /**
     * A 5-high layer over the full footprint, used only by COLLAPSED_ROOF_DEBRIS.
     */
    private static final VoxelShape ROOF_DEBRIS_SHAPE = Block.m_49796_(0.0D, 0.0D, 0.0D, 16.0D, 5.0D, 16.0D);
    /**
     * Inset like LOW_DEBRIS_SHAPE (1 to 15 on x and z) but 14 high instead of 3. Only
     * BLOODIED_HAY_BALE uses it.
     */
    private static final VoxelShape BLOODIED_HAY_BALE_SHAPE = Block.m_49796_(1.0D, 0.0D, 1.0D, 15.0D, 14.0D, 15.0D);

    // --- Mesas funcionales ---

    public static final RegistryObject<Block> INFECTED_RESEARCH_TABLE = BLOCKS.register("infected_research_table",
            () -> new InfectedResearchTableBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)
                    .m_60913_(2.5F, 6.0F).m_60918_(SoundType.f_56736_)));

    /**
     * Most entries here use the field name in lowercase as the registry name, but this one does
     * not. Code refers to ARMAMENT_TABLE, while data files and saves use mesa_de_armamento, so a
     * search for one name will not turn up the other.
     */
    public static final RegistryObject<Block> ARMAMENT_TABLE = BLOCKS.register("mesa_de_armamento",
            () -> new ArmamentTableBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50091_)
                    .m_60913_(3.0F, 7.0F).m_60918_(SoundType.f_56736_)));

    /**
     * Of the three tables, only this one chains m_60955_. Each table is built through its own
     * block class, which receives the finished Properties object.
     */
    public static final RegistryObject<Block> MUTATED_REPAIR_TABLE = BLOCKS.register("mutated_repair_table",
            () -> new MutatedRepairTableBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50625_)
                    .m_60913_(3.5F, 8.0F).m_60955_().m_60918_(SoundType.f_56736_)));

    // --- Bloques estructurales ---

    public static final RegistryObject<Block> IMPROVISED_BARRICADE = BLOCKS.register("improvised_barricade",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)
                    .m_60913_(4.0F, 8.0F).m_60918_(SoundType.f_56736_)));

    /**
     * Same plain Block class as IMPROVISED_BARRICADE. The two differ only in source block, sound
     * and the m_60913_ pair: 8 and 18 here against 4 and 8.
     */
    public static final RegistryObject<Block> REINFORCED_BARRICADE = BLOCKS.register("reinforced_barricade",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50652_)
                    .m_60913_(8.0F, 18.0F).m_60918_(SoundType.f_56742_)));

    /**
     * Sits with the structural blocks but is built as a DecorativeHorizontalBlock through the
     * properties-only constructor, with no shape arguments. It also skips m_60955_, unlike most
     * other DecorativeHorizontalBlock entries.
     */
    public static final RegistryObject<Block> BASALT_BARRIER = BLOCKS.register("basalt_barrier",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50137_)
                    .m_60913_(10.0F, 22.0F).m_60918_(SoundType.f_56718_)));

    /**
     * The two large doors share LargeDoorBlock. They differ in the two leading int arguments (2
     * and 3 here, 3 and 3 below), the source block and the m_60913_ pair. What those ints control
     * is decided inside LargeDoorBlock.
     */
    public static final RegistryObject<Block> REINFORCED_GATE_DOOR = BLOCKS.register("reinforced_gate_door",
            () -> new LargeDoorBlock(2, 3, BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(10.0F, 28.0F).m_60918_(SoundType.f_56743_).m_60955_()));

    /**
     * Its m_60913_ pair of 18 and 60 is the highest anywhere in this registry.
     */
    public static final RegistryObject<Block> QUARANTINE_SUPER_DOOR = BLOCKS.register("quarantine_super_door",
            () -> new LargeDoorBlock(3, 3, BlockBehaviour.Properties.m_60926_(Blocks.f_50080_)
                    .m_60913_(18.0F, 60.0F).m_60918_(SoundType.f_56743_).m_60955_()));

    // --- Trampas ---

    public static final RegistryObject<Block> FISH_TRAP = BLOCKS.register("fish_trap",
            () -> new FishTrapBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50618_)
                    .m_60913_(1.2F, 2.0F).m_60918_(SoundType.f_56736_).m_60955_()));

    /**
     * Shares its source block, sound and m_60955_ call with FISH_TRAP. Only the block class and
     * the m_60913_ values (2.2 and 5 against 1.2 and 2) differ.
     */
    public static final RegistryObject<Block> COLLECTOR_DEPOT = BLOCKS.register("collector_depot",
            () -> new CollectorDepotBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50618_)
                    .m_60913_(2.2F, 5.0F).m_60918_(SoundType.f_56736_).m_60955_()));

    /**
     * InfectedSpikeTrapBlock backs five entries through different constructors. This entry passes
     * properties only; the reinforced trap adds true; barbed wire, snare and fire each add a
     * TrapType. A new variant has to pick the matching overload, because that extra argument is
     * the only thing telling the class which trap it builds.
     */
    public static final RegistryObject<Block> INFECTED_SPIKE_TRAP = BLOCKS.register("infected_spike_trap",
            () -> new InfectedSpikeTrapBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)
                    .m_60913_(1.5F, 2.0F).m_60918_(SoundType.f_56736_).m_60955_()));

    /**
     * The trailing true selects the boolean overload. The source block, sound and higher m_60913_
     * pair are shared with the barbed wire entry below.
     */
    public static final RegistryObject<Block> REINFORCED_SPIKE_TRAP = BLOCKS.register("reinforced_spike_trap",
            () -> new InfectedSpikeTrapBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(3.0F, 8.0F).m_60918_(SoundType.f_56743_).m_60955_(), true));

    /**
     * Passes TrapType.BARBED_WIRE with the same source block and sound as the reinforced trap.
     */
    public static final RegistryObject<Block> BARBED_WIRE_TRAP = BLOCKS.register("barbed_wire_trap",
            () -> new InfectedSpikeTrapBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(2.0F, 5.0F).m_60918_(SoundType.f_56743_).m_60955_(), InfectedSpikeTrapBlock.TrapType.BARBED_WIRE));

    /**
     * Snare variant. It has the lowest m_60913_ pair of the traps (1.0 and 1.5).
     */
    public static final RegistryObject<Block> SNARE_TRAP = BLOCKS.register("snare_trap",
            () -> new InfectedSpikeTrapBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)
                    .m_60913_(1.0F, 1.5F).m_60918_(SoundType.f_56736_).m_60955_(), InfectedSpikeTrapBlock.TrapType.SNARE));

    /**
     * This lambda ignores its state and returns 7 for every state. The siren and sensor lambdas
     * below return a value that depends on ACTIVE instead.
     */
    public static final RegistryObject<Block> FIRE_TRAP = BLOCKS.register("fire_trap",
            () -> new InfectedSpikeTrapBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)
                    .m_60913_(1.2F, 2.0F).m_60918_(SoundType.f_56736_).m_60953_((state) -> 7).m_60955_(), InfectedSpikeTrapBlock.TrapType.FIRE));

    /**
     * The lambda reads SirenDecoyBlock.ACTIVE through m_61143_ and returns 7 when it is true, 0
     * when it is false. This only works if SirenDecoyBlock declares ACTIVE among its state
     * properties; a state without that property cannot answer m_61143_.
     */
    public static final RegistryObject<Block> SIREN_DECOY = BLOCKS.register("siren_decoy",
            () -> new SirenDecoyBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(2.6F, 7.0F).m_60918_(SoundType.f_56743_).m_60953_((state) -> (state.m_61143_(SirenDecoyBlock.ACTIVE) ? 7 : 0)).m_60955_()));

    /**
     * Same pattern as the siren, but with 6 instead of 7. Each lambda reads the ACTIVE constant of
     * its own class, so when you copy one of these lines for a new block, change the class named
     * inside the lambda too.
     */
    public static final RegistryObject<Block> INFECTED_MOTION_SENSOR = BLOCKS.register("infected_motion_sensor",
            () -> new InfectedMotionSensorBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(2.2F, 6.0F).m_60918_(SoundType.f_56743_).m_60953_((state) -> (state.m_61143_(InfectedMotionSensorBlock.ACTIVE) ? 6 : 0)).m_60955_()));

    /**
     * Returns 12 for every state, the largest value any lambda in this registry produces.
     */
    public static final RegistryObject<Block> QUARANTINE_REFLECTOR = BLOCKS.register("quarantine_reflector",
            () -> new QuarantineReflectorBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(3.4F, 9.0F).m_60918_(SoundType.f_56743_).m_60953_((state) -> 12).m_60955_()));

    /**
     * Uses a different source block and sound from the other sensors; the same pair is used by
     * STAINED_DEEPSLATE. The lambda returns 5 when ExcavationSensorBlock.ACTIVE is true and 0
     * otherwise.
     */
    public static final RegistryObject<Block> EXCAVATION_SENSOR = BLOCKS.register("excavation_sensor",
            () -> new ExcavationSensorBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_152550_)
                    .m_60913_(3.6F, 10.0F).m_60918_(SoundType.f_154677_).m_60953_((state) -> (state.m_61143_(ExcavationSensorBlock.ACTIVE) ? 5 : 0)).m_60955_()));

    /**
     * SEISMIC_TRAP, CLIMBER_CUTTER, SKY_NET and ANTI_HARPY_TOWER pass no lambda at all. Their
     * properties differ only in source block and m_60913_ values.
     */
    public static final RegistryObject<Block> SEISMIC_TRAP = BLOCKS.register("seismic_trap",
            () -> new SeismicTrapBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(3.0F, 9.0F).m_60918_(SoundType.f_56743_).m_60955_()));

    /**
     * Same source block and sound as SEISMIC_TRAP, with a higher m_60913_ pair (4 and 12 against 3
     * and 9).
     */
    public static final RegistryObject<Block> CLIMBER_CUTTER = BLOCKS.register("climber_cutter",
            () -> new ClimberCutterBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(4.0F, 12.0F).m_60918_(SoundType.f_56743_).m_60955_()));

    /**
     * SKY_NET is the only entry that starts from Blocks.f_50183_.
     */
    public static final RegistryObject<Block> SKY_NET = BLOCKS.register("sky_net",
            () -> new SkyNetBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50183_)
                    .m_60913_(2.5F, 7.0F).m_60918_(SoundType.f_56743_).m_60955_()));

    /**
     * Its m_60913_ pair (5 and 15) is the second highest in the trap group, after the construction
     * inhibitor below.
     */
    public static final RegistryObject<Block> ANTI_HARPY_TOWER = BLOCKS.register("anti_harpy_tower",
            () -> new AntiHarpyTowerBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(5.0F, 15.0F).m_60918_(SoundType.f_56743_).m_60955_()));

    /**
     * Returns 8 for every state, with no ACTIVE check, and has the highest m_60913_ pair in the
     * trap group (5.5 and 18).
     */
    public static final RegistryObject<Block> CONSTRUCTION_INHIBITOR = BLOCKS.register("construction_inhibitor",
            () -> new ConstructionInhibitorBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(5.5F, 18.0F).m_60918_(SoundType.f_56743_).m_60953_((state) -> 8).m_60955_()));

    // --- Bloques solidos ---

    public static final RegistryObject<Block> INFECTED_RUBBLE = BLOCKS.register("infected_rubble",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50652_)
                    .m_60913_(0.8F, 1.5F).m_60918_(SoundType.f_56739_)));

    /**
     * Each entry in this section is a plain Block with no custom class and no shape. None of them
     * chains m_60955_, unlike most decorative entries further down.
     */
    public static final RegistryObject<Block> INFECTED_CRATE = BLOCKS.register("infected_crate",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)
                    .m_60913_(2.0F, 4.0F).m_60918_(SoundType.f_56736_)));

    /**
     * Starts from Blocks.f_50078_, the same source as EMPTY_SUPPLY_SHELF, which instead gets
     * DecorativeHorizontalBlock and m_60955_.
     */
    public static final RegistryObject<Block> LOOTED_SHELF = BLOCKS.register("looted_shelf",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50078_)
                    .m_60913_(1.5F, 3.0F).m_60918_(SoundType.f_56736_)));

    /**
     * Uses the metal-style pairing seen on many entries here: source Blocks.f_50075_ with
     * SoundType.f_56743_.
     */
    public static final RegistryObject<Block> BLOODY_MEDICAL_CABINET = BLOCKS.register("bloody_medical_cabinet",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(2.5F, 6.0F).m_60918_(SoundType.f_56743_)));

    /**
     * Blocks.f_50058_ is also the source for SEALED_SPECIMEN_CASE and BROKEN_INCUBATOR, and all
     * three use SoundType.f_56744_.
     */
    public static final RegistryObject<Block> LAB_SAMPLE_TANK = BLOCKS.register("lab_sample_tank",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50058_)
                    .m_60913_(1.0F, 2.0F).m_60918_(SoundType.f_56744_)));

    /**
     * A plain solid block with the same source and sound as the cabinet above but a higher
     * m_60913_ pair.
     */
    public static final RegistryObject<Block> INFECTED_WALL_PANEL = BLOCKS.register("infected_wall_panel",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(3.0F, 8.0F).m_60918_(SoundType.f_56743_)));

    /**
     * BLOOD_SPLATTERED_TILES is the only entry that starts from Blocks.f_50281_.
     */
    public static final RegistryObject<Block> BLOOD_SPLATTERED_TILES = BLOCKS.register("blood_splattered_tiles",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50281_)
                    .m_60913_(1.5F, 6.0F).m_60918_(SoundType.f_56742_)));

    /**
     * Shares Blocks.f_50451_ with FLESH_PATCH, INFECTED_CEILING_GROWTH and FAILED_SAMPLE_PILE.
     * Unlike those three, it is a full solid Block.
     */
    public static final RegistryObject<Block> FLESHY_GROWTH_BLOCK = BLOCKS.register("fleshy_growth_block",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50451_)
                    .m_60913_(0.6F, 1.0F).m_60918_(SoundType.f_56739_)));

    /**
     * Same source and sound as the barricades and crates, with its own m_60913_ pair of 2.5 and 5.
     */
    public static final RegistryObject<Block> BOARDED_WINDOW = BLOCKS.register("boarded_window",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)
                    .m_60913_(2.5F, 5.0F).m_60918_(SoundType.f_56736_)));

    // --- Bloques decorativos de laboratorio ---

    public static final RegistryObject<Block> BROKEN_LAB_TABLE = BLOCKS.register("broken_lab_table",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(2.0F, 5.0F).m_60918_(SoundType.f_56743_).m_60955_()));

    /**
     * The stretcher starts from Blocks.f_50041_, the source also used by PATIENT_RESTRAINT_BED and
     * SPENT_CANDLE_CLUSTER.
     */
    public static final RegistryObject<Block> CONTAMINATED_STRETCHER = BLOCKS.register("contaminated_stretcher",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50041_)
                    .m_60913_(1.0F, 2.0F).m_60918_(SoundType.f_56745_).m_60955_()));

    /**
     * SAMPLE_FREEZER is the only DecorativeHorizontalBlock in the lab group that does not chain
     * m_60955_.
     */
    public static final RegistryObject<Block> SAMPLE_FREEZER = BLOCKS.register("sample_freezer",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(2.8F, 6.0F).m_60918_(SoundType.f_56743_)));

    /**
     * Its Properties calls are identical to INFECTED_CRATE's (same source, 2.0 and 4.0, same
     * sound). The two differ only in registry name and whatever assets sit behind it.
     */
    public static final RegistryObject<Block> BIOHAZARD_CRATE = BLOCKS.register("biohazard_crate",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)
                    .m_60913_(2.0F, 4.0F).m_60918_(SoundType.f_56736_)));

    /**
     * A properties-only DecorativeHorizontalBlock, like most lab props here, so its shape comes
     * from that class rather than from an argument.
     */
    public static final RegistryObject<Block> BROKEN_MONITOR = BLOCKS.register("broken_monitor",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(1.0F, 2.0F).m_60918_(SoundType.f_56743_).m_60955_()));

    /**
     * HANGING_CABLES and WARNING_LAB_SIGN are the lab entries that chain m_60910_ as well as
     * m_60955_.
     */
    public static final RegistryObject<Block> HANGING_CABLES = BLOCKS.register("hanging_cables",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50033_)
                    .m_60913_(0.2F, 0.5F).m_60918_(SoundType.f_56745_).m_60910_().m_60955_()));

    /**
     * Glass-group partner of LAB_SAMPLE_TANK, built as a directional decorative block instead of a
     * plain Block.
     */
    public static final RegistryObject<Block> SEALED_SPECIMEN_CASE = BLOCKS.register("sealed_specimen_case",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50058_)
                    .m_60913_(1.5F, 3.0F).m_60918_(SoundType.f_56744_).m_60955_()));

    /**
     * Same source and sound as the wood entries, with a very low m_60913_ pair of 0.8 and 1.
     */
    public static final RegistryObject<Block> WARNING_LAB_SIGN = BLOCKS.register("warning_lab_sign",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)
                    .m_60913_(0.8F, 1.0F).m_60918_(SoundType.f_56736_).m_60910_().m_60955_()));

    // --- Decoracion variada ---

    public static final RegistryObject<Block> DRY_BLOOD_SPLATTER = BLOCKS.register("dry_blood_splatter",
            () -> new DecorativeShapeBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50350_)
                    .m_60913_(0.1F, 0.1F).m_60918_(SoundType.f_56745_).m_60910_().m_60955_(), FLOOR_DECOR_SHAPE));

    /**
     * Identical to DRY_BLOOD_SPLATTER except for its m_60913_ pair, which is halved to 0.05 and
     * 0.05.
     */
    public static final RegistryObject<Block> FRESH_BLOOD_PUDDLE = BLOCKS.register("fresh_blood_puddle",
            () -> new DecorativeShapeBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50350_)
                    .m_60913_(0.05F, 0.05F).m_60918_(SoundType.f_56745_).m_60910_().m_60955_(), FLOOR_DECOR_SHAPE));

    /**
     * The third FLOOR_DECOR_SHAPE entry built from Blocks.f_50350_, the same source as both blood
     * entries.
     */
    public static final RegistryObject<Block> INFECTED_VEINS = BLOCKS.register("infected_veins",
            () -> new DecorativeShapeBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50350_)
                    .m_60913_(0.1F, 0.1F).m_60918_(SoundType.f_56745_).m_60910_().m_60955_(), FLOOR_DECOR_SHAPE));

    /**
     * Shares Blocks.f_152543_ with INFECTED_GRASS_PATCH and INFECTED_ROOTS, but pairs it with
     * SoundType.f_154669_.
     */
    public static final RegistryObject<Block> SPORE_CRUST = BLOCKS.register("spore_crust",
            () -> new DecorativeShapeBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_152543_)
                    .m_60913_(0.2F, 0.3F).m_60918_(SoundType.f_154669_).m_60910_().m_60955_(), FLOOR_DECOR_SHAPE));

    /**
     * Unlike the flat floor entries, BONE_DEBRIS omits m_60910_, and its shape is LOW_DEBRIS_SHAPE
     * rather than the thin layer.
     */
    public static final RegistryObject<Block> BONE_DEBRIS = BLOCKS.register("bone_debris",
            () -> new DecorativeShapeBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_152497_)
                    .m_60913_(0.4F, 0.5F).m_60918_(SoundType.f_56724_).m_60955_(), LOW_DEBRIS_SHAPE));

    /**
     * Flat flesh layer that shares its source and sound with FLESHY_GROWTH_BLOCK.
     */
    public static final RegistryObject<Block> FLESH_PATCH = BLOCKS.register("flesh_patch",
            () -> new DecorativeShapeBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50451_)
                    .m_60913_(0.2F, 0.3F).m_60918_(SoundType.f_56739_).m_60910_().m_60955_(), FLOOR_DECOR_SHAPE));

    /**
     * The only entry using CEILING_GROWTH_SHAPE; the shape is passed after the properties, as with
     * every DecorativeShapeBlock here.
     */
    public static final RegistryObject<Block> INFECTED_CEILING_GROWTH = BLOCKS.register("infected_ceiling_growth",
            () -> new DecorativeShapeBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50451_)
                    .m_60913_(0.4F, 0.8F).m_60918_(SoundType.f_56739_).m_60910_().m_60955_(), CEILING_GROWTH_SHAPE));

    /**
     * A properties-only DecorativeHorizontalBlock. Resizing it means changing
     * DecorativeHorizontalBlock itself or switching to the shape-taking constructor.
     */
    public static final RegistryObject<Block> RUSTED_LOCKER = BLOCKS.register("rusted_locker",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(2.5F, 6.0F).m_60918_(SoundType.f_56743_).m_60955_()));

    /**
     * Starts from Blocks.f_50108_, which no other entry uses.
     */
    public static final RegistryObject<Block> TORN_SLEEPING_BAG = BLOCKS.register("torn_sleeping_bag",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50108_)
                    .m_60913_(0.6F, 1.0F).m_60918_(SoundType.f_56745_).m_60955_()));

    /**
     * Shares its source with LOOTED_SHELF; the difference is the block class and m_60955_.
     */
    public static final RegistryObject<Block> EMPTY_SUPPLY_SHELF = BLOCKS.register("empty_supply_shelf",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50078_)
                    .m_60913_(1.5F, 3.0F).m_60918_(SoundType.f_56736_).m_60955_()));

    /**
     * Wood-sourced entry with the highest m_60913_ pair (3 and 6) among the decorative horizontals
     * in this section.
     */
    public static final RegistryObject<Block> REINFORCED_WINDOW_VARIANT = BLOCKS.register("reinforced_window_variant",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)
                    .m_60913_(3.0F, 6.0F).m_60918_(SoundType.f_56736_).m_60955_()));

    /**
     * Metal source and sound, with m_60955_.
     */
    public static final RegistryObject<Block> QUARANTINE_BARRIER = BLOCKS.register("quarantine_barrier",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(2.0F, 5.0F).m_60918_(SoundType.f_56743_).m_60955_()));

    /**
     * Same values as INFECTED_FEEDING_TROUGH and RATION_STORAGE_BOX further down: wood source, 1.2
     * and 2.0, m_60955_.
     */
    public static final RegistryObject<Block> FIELD_MEDICAL_BOX = BLOCKS.register("field_medical_box",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)
                    .m_60913_(1.2F, 2.0F).m_60918_(SoundType.f_56736_).m_60955_()));

    /**
     * SANDBAG_WALL and SANDBAG_CORNER have identical constructor arguments. Anything that tells
     * them apart in game lies outside these Properties, in their assets.
     */
    public static final RegistryObject<Block> SANDBAG_WALL = BLOCKS.register("sandbag_wall",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_49992_)
                    .m_60913_(1.4F, 2.0F).m_60918_(SoundType.f_56746_).m_60955_()));

    /**
     * Same Properties chain as SANDBAG_WALL above, including source Blocks.f_49992_ and
     * SoundType.f_56746_.
     */
    public static final RegistryObject<Block> SANDBAG_CORNER = BLOCKS.register("sandbag_corner",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_49992_)
                    .m_60913_(1.4F, 2.0F).m_60918_(SoundType.f_56746_).m_60955_()));

    /**
     * Wood-sourced road prop with m_60955_.
     */
    public static final RegistryObject<Block> ROAD_BARRICADE = BLOCKS.register("road_barricade",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)
                    .m_60913_(2.0F, 4.0F).m_60918_(SoundType.f_56736_).m_60955_()));

    /**
     * Tape and cables both start from Blocks.f_50033_ and chain m_60910_ as well as m_60955_.
     */
    public static final RegistryObject<Block> QUARANTINE_TAPE_BLOCK = BLOCKS.register("quarantine_tape_block",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50033_)
                    .m_60913_(0.1F, 0.1F).m_60918_(SoundType.f_56745_).m_60910_().m_60955_()));

    /**
     * Same pattern as the other wood props, with a lower m_60913_ pair of 1.0 and 1.5.
     */
    public static final RegistryObject<Block> SURVIVOR_NOTICE_BOARD = BLOCKS.register("survivor_notice_board",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)
                    .m_60913_(1.0F, 1.5F).m_60918_(SoundType.f_56736_).m_60955_()));

    /**
     * EMPTY_AMMO_CRATE is a plain Block, while AMMO_SUPPLY_CRATE just below gets its own class.
     */
    public static final RegistryObject<Block> EMPTY_AMMO_CRATE = BLOCKS.register("empty_ammo_crate",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)
                    .m_60913_(1.8F, 3.0F).m_60918_(SoundType.f_56736_)));

    /**
     * Starts from Blocks.f_50618_, like FISH_TRAP and COLLECTOR_DEPOT. It has no m_60955_ call.
     */
    public static final RegistryObject<Block> AMMO_SUPPLY_CRATE = BLOCKS.register("ammo_supply_crate",
            () -> new AmmoSupplyCrateBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50618_)
                    .m_60913_(2.4F, 5.0F).m_60918_(SoundType.f_56736_)));

    /**
     * The pipe pairs Blocks.f_152504_ with SoundType.f_154663_, which no other entry does.
     */
    public static final RegistryObject<Block> AMMO_SUPPLY_PIPE = BLOCKS.register("ammo_supply_pipe",
            () -> new AmmoSupplyPipeBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_152504_)
                    .m_60913_(1.6F, 4.0F).m_60918_(SoundType.f_154663_).m_60955_()));

    /**
     * Uses LOW_DEBRIS_SHAPE without m_60910_, like BONE_DEBRIS.
     */
    public static final RegistryObject<Block> BURNED_CAMPFIRE_RING = BLOCKS.register("burned_campfire_ring",
            () -> new DecorativeShapeBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50652_)
                    .m_60913_(0.6F, 1.0F).m_60918_(SoundType.f_56742_).m_60955_(), LOW_DEBRIS_SHAPE));

    /**
     * Metal-sourced prop with no shape arguments.
     */
    public static final RegistryObject<Block> RUSTED_WATER_BARREL = BLOCKS.register("rusted_water_barrel",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(2.0F, 4.0F).m_60918_(SoundType.f_56743_).m_60955_()));

    /**
     * Has the lowest m_60913_ pair among the metal props in this section (0.8 and 1.5).
     */
    public static final RegistryObject<Block> BROKEN_RADIO = BLOCKS.register("broken_radio",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(0.8F, 1.5F).m_60918_(SoundType.f_56743_).m_60955_()));

    /**
     * Uses the three-argument DecorativeHorizontalBlock constructor with the same box twice, so
     * both directional slots hold EMPTY_FUEL_CANISTER_SHAPE.
     */
    public static final RegistryObject<Block> EMPTY_FUEL_CANISTER = BLOCKS.register("empty_fuel_canister",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(1.0F, 2.0F).m_60918_(SoundType.f_56743_).m_60955_(), EMPTY_FUEL_CANISTER_SHAPE, EMPTY_FUEL_CANISTER_SHAPE));

    /**
     * Wood-sourced prop, with the same values as COVERED_SUPPLY_CACHE below.
     */
    public static final RegistryObject<Block> MAKESHIFT_WORKBENCH = BLOCKS.register("makeshift_workbench",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)
                    .m_60913_(1.8F, 3.0F).m_60918_(SoundType.f_56736_).m_60955_()));

    /**
     * Starts from Blocks.f_50109_, which no other entry uses.
     */
    public static final RegistryObject<Block> SEALED_BODY_BAG = BLOCKS.register("sealed_body_bag",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50109_)
                    .m_60913_(0.6F, 1.0F).m_60918_(SoundType.f_56745_).m_60955_()));

    /**
     * The directional pair comes in north-then-east order. If you add a new shape for this block,
     * keep that order, and keep the x and z spans of the two boxes swapped.
     */
    public static final RegistryObject<Block> GRAVE_MARKER = BLOCKS.register("grave_marker",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)
                    .m_60913_(0.8F, 1.2F).m_60918_(SoundType.f_56736_).m_60955_(), GRAVE_MARKER_SHAPE_NORTH, GRAVE_MARKER_SHAPE_EAST));

    /**
     * Wood prop with 1.4 and 2.0, the same as SURVIVOR_MAP_TABLE.
     */
    public static final RegistryObject<Block> SUPPLY_PALLET = BLOCKS.register("supply_pallet",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)
                    .m_60913_(1.4F, 2.0F).m_60918_(SoundType.f_56736_).m_60955_()));

    /**
     * Starts from Blocks.f_50105_, which only this entry uses.
     */
    public static final RegistryObject<Block> ROLLED_TARP = BLOCKS.register("rolled_tarp",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50105_)
                    .m_60913_(0.5F, 0.8F).m_60918_(SoundType.f_56745_).m_60955_()));

    /**
     * Plain solid Block; Blocks.f_50730_ is used nowhere else.
     */
    public static final RegistryObject<Block> CRACKED_ASPHALT = BLOCKS.register("cracked_asphalt",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50730_)
                    .m_60913_(1.8F, 6.0F).m_60918_(SoundType.f_56742_)));

    /**
     * The only user of ROOF_DEBRIS_SHAPE, and one of the few DecorativeShapeBlocks that does not
     * chain m_60910_.
     */
    public static final RegistryObject<Block> COLLAPSED_ROOF_DEBRIS = BLOCKS.register("collapsed_roof_debris",
            () -> new DecorativeShapeBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50652_)
                    .m_60913_(1.2F, 3.0F).m_60918_(SoundType.f_56739_).m_60955_(), ROOF_DEBRIS_SHAPE));

    /**
     * Starts from Blocks.f_50498_ with the stone-style sound f_56742_.
     */
    public static final RegistryObject<Block> BROKEN_CONCRETE_PIPE = BLOCKS.register("broken_concrete_pipe",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50498_)
                    .m_60913_(1.5F, 4.0F).m_60918_(SoundType.f_56742_).m_60955_()));

    /**
     * Same values as BROKEN_CONCRETE_PIPE except for its metal source and sound.
     */
    public static final RegistryObject<Block> RUSTED_FENCE_PANEL = BLOCKS.register("rusted_fence_panel",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(1.5F, 4.0F).m_60918_(SoundType.f_56743_).m_60955_()));

    /**
     * Chains m_60910_ like WARNING_LAB_SIGN, but with the metal sound instead of the wood one.
     */
    public static final RegistryObject<Block> WARNING_ROAD_SIGN = BLOCKS.register("warning_road_sign",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)
                    .m_60913_(0.8F, 1.0F).m_60918_(SoundType.f_56743_).m_60910_().m_60955_()));

    /**
     * Metal prop, with the same m_60913_ pair as FIELD_MEDICAL_BOX.
     */
    public static final RegistryObject<Block> ABANDONED_TOOLBOX = BLOCKS.register("abandoned_toolbox",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(1.2F, 2.0F).m_60918_(SoundType.f_56743_).m_60955_()));

    /**
     * Starts from Blocks.f_50107_ and uses LOW_DEBRIS_SHAPE without m_60910_.
     */
    public static final RegistryObject<Block> MEDICAL_WASTE_BAG = BLOCKS.register("medical_waste_bag",
            () -> new DecorativeShapeBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50107_)
                    .m_60913_(0.3F, 0.5F).m_60918_(SoundType.f_56745_).m_60955_(), LOW_DEBRIS_SHAPE));

    /**
     * Wood prop with m_60955_.
     */
    public static final RegistryObject<Block> COVERED_SUPPLY_CACHE = BLOCKS.register("covered_supply_cache",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)
                    .m_60913_(1.8F, 3.0F).m_60918_(SoundType.f_56736_).m_60955_()));

    /**
     * Thin floor layer from Blocks.f_152543_, sounding f_56740_ like the plants below.
     */
    public static final RegistryObject<Block> INFECTED_GRASS_PATCH = BLOCKS.register("infected_grass_patch",
            () -> new DecorativeShapeBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_152543_)
                    .m_60913_(0.1F, 0.1F).m_60918_(SoundType.f_56740_).m_60910_().m_60955_(), FLOOR_DECOR_SHAPE));

    /**
     * Plain Block whose m_60913_ pair is 0.6 and 0.6, equal on both values.
     */
    public static final RegistryObject<Block> DEAD_FIELD_SOIL = BLOCKS.register("dead_field_soil",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50493_)
                    .m_60913_(0.6F, 0.6F).m_60918_(SoundType.f_56740_)));

    /**
     * CONTAMINATED_MUD and MUDDY_ANIMAL_TRACKS both pair Blocks.f_220864_ with
     * SoundType.f_222469_.
     */
    public static final RegistryObject<Block> CONTAMINATED_MUD = BLOCKS.register("contaminated_mud",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_220864_)
                    .m_60913_(0.5F, 0.5F).m_60918_(SoundType.f_222469_)));

    // --- Plantas y decoracion adicional ---

    public static final RegistryObject<Block> WITHERED_FLOWER = BLOCKS.register("withered_flower",
            () -> new MedicinalPlantBlock(false, BlockBehaviour.Properties.m_60926_(Blocks.f_50036_)
                    .m_60910_().m_60966_().m_60918_(SoundType.f_56740_).m_60955_()));

    /**
     * The boolean before the properties is true only for INFECTED_MUSHROOM and PURIFYING_FUNGUS;
     * every other MedicinalPlantBlock passes false. Plant entries chain m_60910_ and m_60966_ and
     * have no m_60913_ pair.
     */
    public static final RegistryObject<Block> CONTAMINATED_WILDFLOWER = BLOCKS.register("contaminated_wildflower",
            () -> new MedicinalPlantBlock(false, BlockBehaviour.Properties.m_60926_(Blocks.f_50112_)
                    .m_60910_().m_60966_().m_60918_(SoundType.f_56740_).m_60955_()));

    /**
     * Source Blocks.f_50072_ and sound f_56711_ are shared only with PURIFYING_FUNGUS, which also
     * passes true.
     */
    public static final RegistryObject<Block> INFECTED_MUSHROOM = BLOCKS.register("infected_mushroom",
            () -> new MedicinalPlantBlock(true, BlockBehaviour.Properties.m_60926_(Blocks.f_50072_)
                    .m_60910_().m_60966_().m_60918_(SoundType.f_56711_).m_60955_()));

    /**
     * Uses the library's LeavesBlock class directly instead of a class of the mod.
     */
    public static final RegistryObject<Block> CONTAMINATED_LEAVES = BLOCKS.register("contaminated_leaves",
            () -> new LeavesBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50050_)
                    .m_60913_(0.2F, 0.2F).m_60918_(SoundType.f_56740_).m_60955_()));

    /**
     * Uses the library's RotatedPillarBlock directly; it has no m_60955_ call.
     */
    public static final RegistryObject<Block> INFECTED_LOG = BLOCKS.register("infected_log",
            () -> new RotatedPillarBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_49999_)
                    .m_60913_(1.8F, 2.4F).m_60918_(SoundType.f_56736_)));

    /**
     * Uses the library's VineBlock directly. It chains m_60910_ but, unlike the other climbing or
     * flat growths here, not m_60955_.
     */
    public static final RegistryObject<Block> INFECTED_VINES = BLOCKS.register("infected_vines",
            () -> new VineBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50191_)
                    .m_60913_(0.2F, 0.2F).m_60918_(SoundType.f_56760_).m_60910_()));

    /**
     * Thin floor layer that shares its source with SPORE_CRUST but uses SoundType.f_56712_.
     */
    public static final RegistryObject<Block> INFECTED_ROOTS = BLOCKS.register("infected_roots",
            () -> new DecorativeShapeBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_152543_)
                    .m_60913_(0.1F, 0.1F).m_60918_(SoundType.f_56712_).m_60910_().m_60955_(), FLOOR_DECOR_SHAPE));

    /**
     * Plain stone-style Block from Blocks.f_50069_.
     */
    public static final RegistryObject<Block> STAINED_STONE = BLOCKS.register("stained_stone",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_)
                    .m_60913_(1.5F, 6.0F).m_60918_(SoundType.f_56742_)));

    /**
     * Same source and sound as EXCAVATION_SENSOR, with a lower m_60913_ pair (3 and 6).
     */
    public static final RegistryObject<Block> STAINED_DEEPSLATE = BLOCKS.register("stained_deepslate",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_152550_)
                    .m_60913_(3.0F, 6.0F).m_60918_(SoundType.f_154677_)));

    /**
     * The only entry that chains m_60999_ and m_60977_. Its lambda returns 4 for every state.
     */
    public static final RegistryObject<Block> LIVING_INFECTED_ORE = BLOCKS.register("living_infected_ore",
            () -> new LivingInfectedOreBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50331_)
                    .m_60913_(3.4F, 9.0F).m_60999_().m_60977_().m_60953_((state) -> 4).m_60918_(SoundType.f_56723_)));

    /**
     * Starts from Blocks.f_50343_. Unlike most LOW_DEBRIS_SHAPE users, it chains m_60910_.
     */
    public static final RegistryObject<Block> ASH_PILE = BLOCKS.register("ash_pile",
            () -> new DecorativeShapeBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50343_)
                    .m_60913_(0.1F, 0.1F).m_60918_(SoundType.f_56746_).m_60910_().m_60955_(), LOW_DEBRIS_SHAPE));

    /**
     * Plain Block with wood source and sound.
     */
    public static final RegistryObject<Block> BURNED_PLANKS = BLOCKS.register("burned_planks",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)
                    .m_60913_(1.4F, 3.0F).m_60918_(SoundType.f_56736_)));

    /**
     * Same m_60913_ pair as BURNED_PLANKS, but directional and with m_60955_.
     */
    public static final RegistryObject<Block> CHARRED_LOG_PILE = BLOCKS.register("charred_log_pile",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)
                    .m_60913_(1.4F, 3.0F).m_60918_(SoundType.f_56736_).m_60955_()));

    /**
     * Plain Block from Blocks.f_152497_, the source also behind BONE_DEBRIS and FARM_BONE_PILE.
     */
    public static final RegistryObject<Block> CRACKED_WALL_PLASTER = BLOCKS.register("cracked_wall_plaster",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_152497_)
                    .m_60913_(1.0F, 3.0F).m_60918_(SoundType.f_56742_)));

    /**
     * Same values as CRACKED_WALL_PLASTER except its source is Blocks.f_50291_.
     */
    public static final RegistryObject<Block> PEELING_QUARANTINE_PAINT = BLOCKS.register("peeling_quarantine_paint",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50291_)
                    .m_60913_(1.0F, 3.0F).m_60918_(SoundType.f_56742_)));

    /**
     * Wood prop, 1.4 and 2.0.
     */
    public static final RegistryObject<Block> BROKEN_ANIMAL_PEN = BLOCKS.register("broken_animal_pen",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)
                    .m_60913_(1.4F, 2.0F).m_60918_(SoundType.f_56736_).m_60955_()));

    /**
     * The only user of BLOODIED_HAY_BALE_SHAPE; it starts from Blocks.f_50106_, as do
     * ROTTING_FEED_SACK and DIRTY_BEDDING.
     */
    public static final RegistryObject<Block> BLOODIED_HAY_BALE = BLOCKS.register("bloodied_hay_bale",
            () -> new DecorativeShapeBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50106_)
                    .m_60913_(0.6F, 0.6F).m_60918_(SoundType.f_56740_).m_60955_(), BLOODIED_HAY_BALE_SHAPE));

    /**
     * Same properties as RATION_STORAGE_BOX and FIELD_MEDICAL_BOX.
     */
    public static final RegistryObject<Block> INFECTED_FEEDING_TROUGH = BLOCKS.register("infected_feeding_trough",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)
                    .m_60913_(1.2F, 2.0F).m_60918_(SoundType.f_56736_).m_60955_()));

    /**
     * Uses LOW_DEBRIS_SHAPE without m_60910_.
     */
    public static final RegistryObject<Block> ROTTING_FEED_SACK = BLOCKS.register("rotting_feed_sack",
            () -> new DecorativeShapeBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50106_)
                    .m_60913_(0.4F, 0.6F).m_60918_(SoundType.f_56745_).m_60955_(), LOW_DEBRIS_SHAPE));

    /**
     * Shares its source and SoundType.f_56724_ with BONE_DEBRIS, with a slightly higher m_60913_
     * pair.
     */
    public static final RegistryObject<Block> FARM_BONE_PILE = BLOCKS.register("farm_bone_pile",
            () -> new DecorativeShapeBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_152497_)
                    .m_60913_(0.5F, 0.8F).m_60918_(SoundType.f_56724_).m_60955_(), LOW_DEBRIS_SHAPE));

    /**
     * Wood prop with the same values as EMPTY_BOTTLE_CRATE.
     */
    public static final RegistryObject<Block> TORN_FENCE_BUNDLE = BLOCKS.register("torn_fence_bundle",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)
                    .m_60913_(1.0F, 1.5F).m_60918_(SoundType.f_56736_).m_60955_()));

    /**
     * Starts from Blocks.f_50036_, the same source as WITHERED_FLOWER and BITTER_ROOT_PLANT, but
     * is a DecorativeShapeBlock with LOW_DEBRIS_SHAPE.
     */
    public static final RegistryObject<Block> DEAD_CROP_BUNDLE = BLOCKS.register("dead_crop_bundle",
            () -> new DecorativeShapeBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50036_)
                    .m_60913_(0.2F, 0.2F).m_60918_(SoundType.f_56740_).m_60910_().m_60955_(), LOW_DEBRIS_SHAPE));

    /**
     * Flat tracks sharing their source and sound with CONTAMINATED_MUD.
     */
    public static final RegistryObject<Block> MUDDY_ANIMAL_TRACKS = BLOCKS.register("muddy_animal_tracks",
            () -> new DecorativeShapeBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_220864_)
                    .m_60913_(0.1F, 0.1F).m_60918_(SoundType.f_222469_).m_60910_().m_60955_(), FLOOR_DECOR_SHAPE));

    /**
     * Metal-sourced pile using LOW_DEBRIS_SHAPE.
     */
    public static final RegistryObject<Block> STACKED_CANNED_GOODS = BLOCKS.register("stacked_canned_goods",
            () -> new DecorativeShapeBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(0.5F, 0.8F).m_60918_(SoundType.f_56743_).m_60955_(), LOW_DEBRIS_SHAPE));

    /**
     * Wood prop.
     */
    public static final RegistryObject<Block> EMPTY_BOTTLE_CRATE = BLOCKS.register("empty_bottle_crate",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)
                    .m_60913_(1.0F, 1.5F).m_60918_(SoundType.f_56736_).m_60955_()));

    /**
     * Directional bedding from Blocks.f_50106_, without a shape argument.
     */
    public static final RegistryObject<Block> DIRTY_BEDDING = BLOCKS.register("dirty_bedding",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50106_)
                    .m_60913_(0.4F, 0.6F).m_60918_(SoundType.f_56745_).m_60955_()));

    /**
     * The only entry that starts from Blocks.f_50348_; it uses the thin floor layer.
     */
    public static final RegistryObject<Block> PATCHED_BLANKET = BLOCKS.register("patched_blanket",
            () -> new DecorativeShapeBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50348_)
                    .m_60913_(0.1F, 0.1F).m_60918_(SoundType.f_56745_).m_60910_().m_60955_(), FLOOR_DECOR_SHAPE));

    /**
     * Wood prop with 1.4 and 2.0.
     */
    public static final RegistryObject<Block> SURVIVOR_MAP_TABLE = BLOCKS.register("survivor_map_table",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)
                    .m_60913_(1.4F, 2.0F).m_60918_(SoundType.f_56736_).m_60955_()));

    /**
     * The only entry with SoundType.f_154653_.
     */
    public static final RegistryObject<Block> SPENT_CANDLE_CLUSTER = BLOCKS.register("spent_candle_cluster",
            () -> new DecorativeShapeBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50041_)
                    .m_60913_(0.1F, 0.1F).m_60918_(SoundType.f_154653_).m_60910_().m_60955_(), LOW_DEBRIS_SHAPE));

    /**
     * A directional wood prop that chains m_60910_, with a very low m_60913_ pair of 0.1 and 0.1.
     */
    public static final RegistryObject<Block> WALL_SCRATCH_MARKS = BLOCKS.register("wall_scratch_marks",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)
                    .m_60913_(0.1F, 0.1F).m_60918_(SoundType.f_56736_).m_60910_().m_60955_()));

    /**
     * Same values as INFECTED_FEEDING_TROUGH.
     */
    public static final RegistryObject<Block> RATION_STORAGE_BOX = BLOCKS.register("ration_storage_box",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)
                    .m_60913_(1.2F, 2.0F).m_60918_(SoundType.f_56736_).m_60955_()));

    /**
     * Passes the NS and EW boxes in that order; both extend well beyond the cell, as traced at
     * their declarations.
     */
    public static final RegistryObject<Block> AUTOPSY_TABLE = BLOCKS.register("autopsy_table",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(2.0F, 5.0F).m_60918_(SoundType.f_56743_).m_60955_(), AUTOPSY_TABLE_SHAPE_NS, AUTOPSY_TABLE_SHAPE_EW));

    /**
     * Metal prop that chains m_60910_.
     */
    public static final RegistryObject<Block> SPECIMEN_WALL_RACK = BLOCKS.register("specimen_wall_rack",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(1.2F, 3.0F).m_60918_(SoundType.f_56743_).m_60910_().m_60955_()));

    /**
     * Glass-sourced prop, like the sample tank and specimen case.
     */
    public static final RegistryObject<Block> BROKEN_INCUBATOR = BLOCKS.register("broken_incubator",
            () -> new DecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50058_)
                    .m_60913_(1.2F, 3.0F).m_60918_(SoundType.f_56744_).m_60955_()));

    /**
     * Passes the same full-cell box for all four directions.
     */
    public static final RegistryObject<Block> DECONTAMINATION_SHOWER = BLOCKS.register("decontamination_shower",
            () -> new TallDecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(2.0F, 5.0F).m_60918_(SoundType.f_56743_).m_60955_(), DECONTAMINATION_SHOWER_SHAPE, DECONTAMINATION_SHOWER_SHAPE, DECONTAMINATION_SHOWER_SHAPE, DECONTAMINATION_SHOWER_SHAPE));

    /**
     * Passes the four slabs in north, east, south, west order, matching their names.
     */
    public static final RegistryObject<Block> SEALED_LAB_DOOR_DECOR = BLOCKS.register("sealed_lab_door_decor",
            () -> new TallDecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(3.0F, 8.0F).m_60918_(SoundType.f_56743_).m_60955_(), SEALED_LAB_DOOR_SHAPE_NORTH, SEALED_LAB_DOOR_SHAPE_EAST, SEALED_LAB_DOOR_SHAPE_SOUTH, SEALED_LAB_DOOR_SHAPE_WEST));

    /**
     * Starts from Blocks.f_50340_, used by no other entry.
     */
    public static final RegistryObject<Block> BIOHAZARD_FLOOR_MARKER = BLOCKS.register("biohazard_floor_marker",
            () -> new DecorativeShapeBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50340_)
                    .m_60913_(0.1F, 0.1F).m_60918_(SoundType.f_56745_).m_60910_().m_60955_(), FLOOR_DECOR_SHAPE));

    /**
     * Uses LOW_DEBRIS_SHAPE and chains m_60910_.
     */
    public static final RegistryObject<Block> FAILED_SAMPLE_PILE = BLOCKS.register("failed_sample_pile",
            () -> new DecorativeShapeBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50451_)
                    .m_60913_(0.3F, 0.5F).m_60918_(SoundType.f_56739_).m_60910_().m_60955_(), LOW_DEBRIS_SHAPE));

    /**
     * The only LongDecorativeHorizontalBlock, given a single shape after its properties.
     */
    public static final RegistryObject<Block> PATIENT_RESTRAINT_BED = BLOCKS.register("patient_restraint_bed",
            () -> new LongDecorativeHorizontalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50041_)
                    .m_60913_(1.2F, 2.0F).m_60918_(SoundType.f_56745_).m_60955_(), PATIENT_RESTRAINT_BED_SHAPE));

    /**
     * Passes false, with source Blocks.f_50034_, which no other entry uses.
     */
    public static final RegistryObject<Block> CLEARBLOOD_PLANT = BLOCKS.register("clearblood_plant",
            () -> new MedicinalPlantBlock(false, BlockBehaviour.Properties.m_60926_(Blocks.f_50034_)
                    .m_60910_().m_60966_().m_60918_(SoundType.f_56740_).m_60955_()));

    /**
     * Same arguments as WITHERED_FLOWER; only the registry name differs.
     */
    public static final RegistryObject<Block> BITTER_ROOT_PLANT = BLOCKS.register("bitter_root_plant",
            () -> new MedicinalPlantBlock(false, BlockBehaviour.Properties.m_60926_(Blocks.f_50036_)
                    .m_60910_().m_60966_().m_60918_(SoundType.f_56740_).m_60955_()));

    /**
     * Same arguments as INFECTED_MUSHROOM, including true.
     */
    public static final RegistryObject<Block> PURIFYING_FUNGUS = BLOCKS.register("purifying_fungus",
            () -> new MedicinalPlantBlock(true, BlockBehaviour.Properties.m_60926_(Blocks.f_50072_)
                    .m_60910_().m_60966_().m_60918_(SoundType.f_56711_).m_60955_()));

    /**
     * The lambda returns 5 when FireflyBushBlock.LIT is true and 0 otherwise. FireflyBushBlock
     * must therefore declare LIT among its state properties.
     */
    public static final RegistryObject<Block> FIREFLY_BUSH = BLOCKS.register("firefly_bush",
            () -> new FireflyBushBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_152542_)
                    .m_60910_().m_60966_().m_60918_(SoundType.f_56740_)
                    .m_60953_((state) -> state.m_61143_(FireflyBushBlock.LIT) ? 5 : 0).m_60955_()));

    /**
     * Private constructor; every member is static, so nothing ever needs an instance.
     */
    private ModBlocks() {
    }

    /**
     * Hands BLOCKS to the mod event bus so Forge calls each supplier above during block
     * registration. Until this runs and that event fires, the RegistryObject fields hold no block,
     * and calling get on them fails.
     */
    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
    }
}
