/*
 * Declares two creative mode tabs through a Forge DeferredRegister under the namespace
 * noches_muertas: a main tab and a second tab named noches_muertas_nether. Each tab is a supplier
 * that runs a CreativeModeTab builder chain with a label Component, an icon supplier and a
 * (parameters, output) lambda that passes ModItems entries to output one call at a time. Nothing
 * is built when the class loads: the tab suppliers run once register(IEventBus) has tied the
 * DeferredRegister to an event bus and that registry is filled, and the item lookups inside them
 * run later still. A few items, including SPORE_NEST_SPAWN_EGG and several decorative block items,
 * are passed to both tabs.
 */
package com.solnoren.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Static holder only: the class is final, its constructor is private, and all of its state lives
 * in the three static final fields below, so the fields are set up once when the class is
 * initialized and never reassigned.
 */
public final class ModCreativeTabs {
    /**
     * Queue for both tabs; the second argument is the namespace that prefixes every name
     * registered here, so the entries end up as noches_muertas:noches_muertas and
     * noches_muertas:noches_muertas_nether. Queuing a tab only stores its supplier; the tab object
     * is created later, once this register has been attached to a bus by register(IEventBus)
     * below.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "noches_muertas");

    /**
     * Handle to the main tab. It is declared when the class is initialized, but calling get() on
     * it before the registry has been filled fails, because the RegistryObject has no value until
     * the supplier below has been run. The path "noches_muertas" matches the namespace, giving
     * noches_muertas:noches_muertas; that name has to differ from the nether tab's, since a
     * DeferredRegister rejects a second entry under the same name.
     */
    public static final RegistryObject<CreativeModeTab> NOCHES_MUERTAS_TAB = CREATIVE_MODE_TABS.register("noches_muertas",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.noches_muertas"))
                    .m_257737_(() -> new ItemStack(ModItems.BLOOD_ESSENCE.get()))
                    .m_257501_((parameters, output) -> {
                        // Materials, ammunition and supplies
                        output.m_246326_(ModItems.INFECTED_FLESH.get());
                        // Every ModItems entry is read with get() inside this lambda rather than
                        // at field setup, so the lookups only happen when the generator is
                        // invoked, after the item registry exists. Calling get() on a
                        // RegistryObject whose item has not been registered yet fails, so pulling
                        // any of these calls out of the lambda into a static field would break
                        // class initialization.
                        output.m_246326_(ModItems.MUTATED_FRAGMENT.get());
                        output.m_246326_(ModItems.ROTTEN_CORE.get());
                        // BLOOD_ESSENCE is used twice: here as an entry, and in the icon supplier
                        // above, which builds a new ItemStack of it each time that supplier is
                        // called. Renaming or removing this item therefore affects both the tab's
                        // icon and its contents.
                        output.m_246326_(ModItems.BLOOD_ESSENCE.get());
                        output.m_246326_(ModItems.DEVOURER_HEART.get());
                        output.m_246326_(ModItems.PATIENT_ZERO_SAMPLE.get());
                        output.m_246326_(ModItems.PRIMARY_INFECTED_CORE.get());
                        output.m_246326_(ModItems.INFECTED_CELLS.get());
                        output.m_246326_(ModItems.DISINFECTED_CELLS.get());
                        output.m_246326_(ModItems.FIREARM_PARTS.get());
                        output.m_246326_(ModItems.SCRAP_ROUNDS.get());
                        output.m_246326_(ModItems.IMPROVISED_SHELLS.get());
                        output.m_246326_(ModItems.HEAVY_ROUNDS.get());
                        output.m_246326_(ModItems.BREACHER_SHELLS.get());
                        output.m_246326_(ModItems.IMPROVISED_GRENADE.get());
                        output.m_246326_(ModItems.NAIL_GRENADE.get());
                        output.m_246326_(ModItems.LAUNCHER_GRENADE.get());
                        output.m_246326_(ModItems.CRUDE_FIRE_BOTTLE.get());
                        output.m_246326_(ModItems.INFECTED_FUEL_FLASK.get());
                        output.m_246326_(ModItems.FUEL_TANK.get());
                        output.m_246326_(ModItems.SCRAP_MINE.get());
                        output.m_246326_(ModItems.BREACHER_CHARGE.get());
                        output.m_246326_(ModItems.MANUAL_SCRAP_TURRET.get());
                        output.m_246326_(ModItems.HEAVY_AUTOMATIC_TURRET.get());
                        output.m_246326_(ModItems.GRENADE_LAUNCHER_TURRET.get());
                        output.m_246326_(ModItems.FLAMETHROWER_TURRET.get());
                        // Calls run top to bottom each time the generator is invoked. Entries are
                        // kept in runs under heading comments rather than sorted by name, so a new
                        // item is placed next to related entries in the section it belongs to.
                        output.m_246326_(ModItems.SURVIVAL_KIT.get());
                        output.m_246326_(ModItems.SURVIVOR_WHISTLE.get());
                        output.m_246326_(ModItems.SCAVENGER_CONTRACT.get());
                        output.m_246326_(ModItems.FLESH_GOLEM_CORE.get());
                        output.m_246326_(ModItems.STITCHED_FLESH_GOLEM_CORE.get());
                        output.m_246326_(ModItems.ARMORED_FLESH_GOLEM_CORE.get());
                        output.m_246326_(ModItems.SMALL_SURVIVAL_BACKPACK.get());
                        output.m_246326_(ModItems.FIELD_SURVIVAL_BACKPACK.get());
                        output.m_246326_(ModItems.EXPEDITION_SURVIVAL_BACKPACK.get());
                        output.m_246326_(ModItems.SIEGE_SURVIVAL_BACKPACK.get());
                        output.m_246326_(ModItems.APOCALYPSE_SURVIVAL_BACKPACK.get());
                        output.m_246326_(ModItems.AMMO_POUCH.get());
                        output.m_246326_(ModItems.SECURITY_KEY.get());
                        output.m_246326_(ModItems.SURVIVOR_NOTE.get());
                        output.m_246326_(ModItems.WALKIE_TALKIE.get());
                        output.m_246326_(ModItems.OUTBREAK_COMPASS.get());
                        output.m_246326_(ModItems.COMPANION_COMPASS.get());
                        output.m_246326_(ModItems.ROUTE_PAPER.get());
                        output.m_246326_(ModItems.WEAPON_RESEARCH_GUIDE.get());
                        output.m_246326_(ModItems.CLEARBLOOD_LEAF.get());
                        output.m_246326_(ModItems.BITTER_ROOT.get());
                        output.m_246326_(ModItems.INFECTED_BAIT.get());
                        output.m_246326_(ModItems.IMPROVED_INFECTED_BAIT.get());
                        output.m_246326_(ModItems.BLOOD_ESSENCE_VIAL.get());
                        output.m_246326_(ModItems.DEVOURER_SAMPLE.get());

                        // This run continues the section headed by the existing comment above the
                        // blank line; the blank line separates two runs of entries but adds no new
                        // heading.
                        output.m_246326_(ModItems.STERILIZED_BANDAGE.get());
                        output.m_246326_(ModItems.IMPROVISED_ANTISEPTIC.get());
                        output.m_246326_(ModItems.UNSTABLE_SERUM.get());
                        output.m_246326_(ModItems.HERBAL_BANDAGE.get());
                        output.m_246326_(ModItems.NATURAL_ANTISEPTIC.get());
                        output.m_246326_(ModItems.PURIFYING_TONIC.get());
                        output.m_246326_(ModItems.SURVIVOR_RATION.get());
                        output.m_246326_(ModItems.CHARRED_JERKY.get());
                        output.m_246326_(ModItems.INFECTED_JERKY.get());
                        output.m_246326_(ModItems.MOLDY_RATION.get());
                        output.m_246326_(ModItems.ROOT_STEW.get());
                        output.m_246326_(ModItems.FORTIFIED_SURVIVOR_RATION.get());
                        output.m_246326_(ModItems.HEARTY_ROOT_STEW.get());
                        output.m_246326_(ModItems.BLOOD_ESSENCE_BROTH.get());
                        output.m_246326_(ModItems.CLEARBLOOD_TEA.get());
                        output.m_246326_(ModItems.DIRTY_WATER_BOTTLE.get());
                        output.m_246326_(ModItems.BOILED_WATER_BOTTLE.get());
                        output.m_246326_(ModItems.BITTER_ROOT_INFUSION.get());
                        // Last entry of the first section; the Mobs run below starts with the
                        // spawn eggs that follow.
                        output.m_246326_(ModItems.FIELD_POULTICE.get());

                        // Mobs
                        output.m_246326_(ModItems.TANK_ZOMBIE_SPAWN_EGG.get());
                        // Spawn eggs are passed like any other item: each one is a ModItems entry,
                        // so output receives the egg item and never an entity type.
                        output.m_246326_(ModItems.SCREAMER_ZOMBIE_SPAWN_EGG.get());
                        output.m_246326_(ModItems.EVOLVED_INFECTED_SPAWN_EGG.get());
                        output.m_246326_(ModItems.INFECTIOUS_BLOATER_SPAWN_EGG.get());
                        output.m_246326_(ModItems.FUNGAL_HEAD_INFECTED_SPAWN_EGG.get());
                        output.m_246326_(ModItems.STRONG_ARMED_INFECTED_SPAWN_EGG.get());
                        output.m_246326_(ModItems.INFECTED_DROWNED_SPAWN_EGG.get());
                        output.m_246326_(ModItems.ZOMBIE_PIRANHA_SPAWN_EGG.get());
                        output.m_246326_(ModItems.ADVANCED_AQUATIC_INFECTED_SPAWN_EGG.get());
                        output.m_246326_(ModItems.INFECTED_HARPY_SPAWN_EGG.get());
                        output.m_246326_(ModItems.SPORE_CARRIER_SPAWN_EGG.get());
                        output.m_246326_(ModItems.WINGED_SCREAMER_SPAWN_EGG.get());
                        output.m_246326_(ModItems.DEVOURER_SPAWN_EGG.get());
                        output.m_246326_(ModItems.PATIENT_ZERO_SPAWN_EGG.get());
                        output.m_246326_(ModItems.ZOMBIE_BEAST_SPAWN_EGG.get());
                        output.m_246326_(ModItems.INFECTED_SPIDER_SPAWN_EGG.get());
                        output.m_246326_(ModItems.INFECTED_CAVE_SPIDER_SPAWN_EGG.get());
                        output.m_246326_(ModItems.INFECTED_SKELETON_SPAWN_EGG.get());
                        output.m_246326_(ModItems.INFECTED_CREEPER_SPAWN_EGG.get());
                        output.m_246326_(ModItems.INFECTED_WITCH_SPAWN_EGG.get());
                        output.m_246326_(ModItems.INFECTED_ENDERMAN_SPAWN_EGG.get());
                        output.m_246326_(ModItems.INFECTED_VINDICATOR_SPAWN_EGG.get());

                        // Second run of spawn eggs after the blank line, still under the Mobs
                        // heading; the blank line does not split the section into a separate
                        // group.
                        output.m_246326_(ModItems.INFECTED_TRACKER_SPAWN_EGG.get());
                        output.m_246326_(ModItems.INFECTED_FIREFIGHTER_SPAWN_EGG.get());
                        output.m_246326_(ModItems.INFECTED_PARAMEDIC_SPAWN_EGG.get());
                        output.m_246326_(ModItems.INFECTED_QUARANTINE_GUARD_SPAWN_EGG.get());
                        output.m_246326_(ModItems.INFECTED_MINER_SPAWN_EGG.get());
                        output.m_246326_(ModItems.CORPSE_CARRIER_SPAWN_EGG.get());
                        output.m_246326_(ModItems.DRAGGING_INFECTED_SPAWN_EGG.get());
                        // SPORE_NEST_SPAWN_EGG is also passed by the nether tab's generator.
                        // Removing it here leaves it listed there, and the reverse also holds.
                        output.m_246326_(ModItems.SPORE_NEST_SPAWN_EGG.get());
                        output.m_246326_(ModItems.INFECTED_FARMER_SPAWN_EGG.get());
                        output.m_246326_(ModItems.INFECTED_LUMBERJACK_SPAWN_EGG.get());
                        output.m_246326_(ModItems.INFECTED_LOOTER_SPAWN_EGG.get());
                        output.m_246326_(ModItems.INFECTED_BURROWER_SPAWN_EGG.get());
                        // Survivor, trader and collector eggs sit in the same Mobs run as the
                        // infected ones; the generator draws no line between them beyond their
                        // place in the sequence.
                        output.m_246326_(ModItems.SURVIVOR_SPAWN_EGG.get());
                        output.m_246326_(ModItems.SURVIVOR_TRADER_SPAWN_EGG.get());
                        output.m_246326_(ModItems.SCAVENGER_COLLECTOR_SPAWN_EGG.get());
                        output.m_246326_(ModItems.FLESH_GOLEM_SPAWN_EGG.get());
                        output.m_246326_(ModItems.STITCHED_FLESH_GOLEM_SPAWN_EGG.get());
                        output.m_246326_(ModItems.ARMORED_FLESH_GOLEM_SPAWN_EGG.get());
                        output.m_246326_(ModItems.ZOMBIE_COW_SPAWN_EGG.get());
                        output.m_246326_(ModItems.ZOMBIE_SHEEP_SPAWN_EGG.get());
                        output.m_246326_(ModItems.ZOMBIE_PIG_SPAWN_EGG.get());
                        output.m_246326_(ModItems.ZOMBIE_CHICKEN_SPAWN_EGG.get());
                        output.m_246326_(ModItems.ZOMBIE_WOLF_SPAWN_EGG.get());
                        output.m_246326_(ModItems.ZOMBIE_FOX_SPAWN_EGG.get());
                        output.m_246326_(ModItems.ZOMBIE_HORSE_SPAWN_EGG.get());
                        output.m_246326_(ModItems.ZOMBIE_POLAR_BEAR_SPAWN_EGG.get());
                        output.m_246326_(ModItems.ZOMBIE_GOAT_SPAWN_EGG.get());
                        output.m_246326_(ModItems.ZOMBIE_BAT_SPAWN_EGG.get());
                        output.m_246326_(ModItems.ZOMBIE_BEE_SPAWN_EGG.get());
                        output.m_246326_(ModItems.ZOMBIE_DOLPHIN_SPAWN_EGG.get());
                        output.m_246326_(ModItems.ZOMBIE_TURTLE_SPAWN_EGG.get());
                        output.m_246326_(ModItems.ZOMBIE_SQUID_SPAWN_EGG.get());

                        // Blocks
                        output.m_246326_(ModItems.INFECTED_RESEARCH_TABLE.get());
                        // The Blocks heading covers entries that are still read from ModItems,
                        // because output takes items; a block is only placeable from this tab
                        // through the item entry that ModItems holds for it.
                        output.m_246326_(ModItems.ARMAMENT_TABLE.get());
                        output.m_246326_(ModItems.MUTATED_REPAIR_TABLE.get());
                        output.m_246326_(ModItems.IMPROVISED_BARRICADE.get());
                        output.m_246326_(ModItems.REINFORCED_BARRICADE.get());
                        output.m_246326_(ModItems.REINFORCED_GATE_DOOR.get());
                        output.m_246326_(ModItems.QUARANTINE_SUPER_DOOR.get());
                        output.m_246326_(ModItems.FISH_TRAP.get());
                        output.m_246326_(ModItems.COLLECTOR_DEPOT.get());
                        output.m_246326_(ModItems.INFECTED_SPIKE_TRAP.get());
                        output.m_246326_(ModItems.REINFORCED_SPIKE_TRAP.get());
                        output.m_246326_(ModItems.BARBED_WIRE_TRAP.get());
                        output.m_246326_(ModItems.SNARE_TRAP.get());
                        output.m_246326_(ModItems.FIRE_TRAP.get());
                        output.m_246326_(ModItems.SIREN_DECOY.get());
                        output.m_246326_(ModItems.INFECTED_MOTION_SENSOR.get());
                        output.m_246326_(ModItems.QUARANTINE_REFLECTOR.get());
                        output.m_246326_(ModItems.EXCAVATION_SENSOR.get());
                        output.m_246326_(ModItems.SEISMIC_TRAP.get());
                        output.m_246326_(ModItems.CLIMBER_CUTTER.get());
                        output.m_246326_(ModItems.SKY_NET.get());
                        output.m_246326_(ModItems.ANTI_HARPY_TOWER.get());
                        output.m_246326_(ModItems.CONSTRUCTION_INHIBITOR.get());
                        output.m_246326_(ModItems.INFECTED_RUBBLE.get());
                        output.m_246326_(ModItems.INFECTED_CRATE.get());
                        output.m_246326_(ModItems.LOOTED_SHELF.get());
                        output.m_246326_(ModItems.BLOODY_MEDICAL_CABINET.get());
                        output.m_246326_(ModItems.LAB_SAMPLE_TANK.get());
                        output.m_246326_(ModItems.INFECTED_WALL_PANEL.get());
                        output.m_246326_(ModItems.BLOOD_SPLATTERED_TILES.get());
                        // FLESHY_GROWTH_BLOCK is one of the block items also passed by the nether
                        // tab, together with INFECTED_VEINS, FLESH_PATCH, ASH_PILE and BONE_DEBRIS
                        // further down this run. Changes to any of these entries show up in both
                        // tabs.
                        output.m_246326_(ModItems.FLESHY_GROWTH_BLOCK.get());
                        output.m_246326_(ModItems.BOARDED_WINDOW.get());
                        output.m_246326_(ModItems.BROKEN_LAB_TABLE.get());
                        output.m_246326_(ModItems.CONTAMINATED_STRETCHER.get());
                        output.m_246326_(ModItems.SAMPLE_FREEZER.get());
                        output.m_246326_(ModItems.BIOHAZARD_CRATE.get());
                        output.m_246326_(ModItems.BROKEN_MONITOR.get());
                        output.m_246326_(ModItems.HANGING_CABLES.get());
                        output.m_246326_(ModItems.SEALED_SPECIMEN_CASE.get());
                        output.m_246326_(ModItems.WARNING_LAB_SIGN.get());
                        output.m_246326_(ModItems.DRY_BLOOD_SPLATTER.get());
                        output.m_246326_(ModItems.FRESH_BLOOD_PUDDLE.get());
                        // INFECTED_VEINS is shared with the nether tab as well.
                        output.m_246326_(ModItems.INFECTED_VEINS.get());
                        output.m_246326_(ModItems.SPORE_CRUST.get());
                        // BONE_DEBRIS and FLESH_PATCH on the next line are also shared with the
                        // nether tab.
                        output.m_246326_(ModItems.BONE_DEBRIS.get());
                        output.m_246326_(ModItems.FLESH_PATCH.get());
                        output.m_246326_(ModItems.INFECTED_CEILING_GROWTH.get());
                        output.m_246326_(ModItems.RUSTED_LOCKER.get());
                        output.m_246326_(ModItems.TORN_SLEEPING_BAG.get());
                        output.m_246326_(ModItems.EMPTY_SUPPLY_SHELF.get());
                        output.m_246326_(ModItems.REINFORCED_WINDOW_VARIANT.get());
                        output.m_246326_(ModItems.QUARANTINE_BARRIER.get());
                        output.m_246326_(ModItems.FIELD_MEDICAL_BOX.get());
                        output.m_246326_(ModItems.SANDBAG_WALL.get());
                        output.m_246326_(ModItems.SANDBAG_CORNER.get());
                        output.m_246326_(ModItems.ROAD_BARRICADE.get());
                        output.m_246326_(ModItems.QUARANTINE_TAPE_BLOCK.get());
                        output.m_246326_(ModItems.SURVIVOR_NOTICE_BOARD.get());
                        output.m_246326_(ModItems.EMPTY_AMMO_CRATE.get());
                        output.m_246326_(ModItems.AMMO_SUPPLY_CRATE.get());
                        // AMMO_SUPPLY_PIPE and the supply crates are passed as ordinary item
                        // entries here; the generator does not mark them any differently from the
                        // decorative blocks around them.
                        output.m_246326_(ModItems.AMMO_SUPPLY_PIPE.get());
                        output.m_246326_(ModItems.BURNED_CAMPFIRE_RING.get());
                        output.m_246326_(ModItems.RUSTED_WATER_BARREL.get());
                        output.m_246326_(ModItems.BROKEN_RADIO.get());
                        output.m_246326_(ModItems.EMPTY_FUEL_CANISTER.get());
                        output.m_246326_(ModItems.MAKESHIFT_WORKBENCH.get());
                        output.m_246326_(ModItems.SEALED_BODY_BAG.get());
                        output.m_246326_(ModItems.GRAVE_MARKER.get());
                        output.m_246326_(ModItems.SUPPLY_PALLET.get());
                        output.m_246326_(ModItems.ROLLED_TARP.get());
                        output.m_246326_(ModItems.CRACKED_ASPHALT.get());
                        output.m_246326_(ModItems.COLLAPSED_ROOF_DEBRIS.get());
                        output.m_246326_(ModItems.BROKEN_CONCRETE_PIPE.get());
                        output.m_246326_(ModItems.RUSTED_FENCE_PANEL.get());
                        output.m_246326_(ModItems.WARNING_ROAD_SIGN.get());
                        output.m_246326_(ModItems.ABANDONED_TOOLBOX.get());
                        output.m_246326_(ModItems.MEDICAL_WASTE_BAG.get());
                        output.m_246326_(ModItems.COVERED_SUPPLY_CACHE.get());
                        output.m_246326_(ModItems.INFECTED_GRASS_PATCH.get());
                        output.m_246326_(ModItems.DEAD_FIELD_SOIL.get());
                        output.m_246326_(ModItems.CONTAMINATED_MUD.get());
                        output.m_246326_(ModItems.WITHERED_FLOWER.get());
                        output.m_246326_(ModItems.CONTAMINATED_WILDFLOWER.get());
                        output.m_246326_(ModItems.INFECTED_MUSHROOM.get());
                        output.m_246326_(ModItems.CONTAMINATED_LEAVES.get());
                        output.m_246326_(ModItems.INFECTED_LOG.get());
                        output.m_246326_(ModItems.INFECTED_VINES.get());
                        output.m_246326_(ModItems.INFECTED_ROOTS.get());
                        output.m_246326_(ModItems.STAINED_STONE.get());
                        output.m_246326_(ModItems.STAINED_DEEPSLATE.get());
                        // ASH_PILE is the last of the block items that the nether tab also passes.
                        output.m_246326_(ModItems.ASH_PILE.get());
                        output.m_246326_(ModItems.BURNED_PLANKS.get());
                        output.m_246326_(ModItems.CHARRED_LOG_PILE.get());
                        output.m_246326_(ModItems.CRACKED_WALL_PLASTER.get());
                        output.m_246326_(ModItems.PEELING_QUARANTINE_PAINT.get());
                        output.m_246326_(ModItems.BROKEN_ANIMAL_PEN.get());
                        output.m_246326_(ModItems.BLOODIED_HAY_BALE.get());
                        output.m_246326_(ModItems.INFECTED_FEEDING_TROUGH.get());
                        output.m_246326_(ModItems.ROTTING_FEED_SACK.get());
                        output.m_246326_(ModItems.FARM_BONE_PILE.get());
                        output.m_246326_(ModItems.TORN_FENCE_BUNDLE.get());
                        output.m_246326_(ModItems.DEAD_CROP_BUNDLE.get());
                        output.m_246326_(ModItems.MUDDY_ANIMAL_TRACKS.get());
                        output.m_246326_(ModItems.STACKED_CANNED_GOODS.get());
                        output.m_246326_(ModItems.EMPTY_BOTTLE_CRATE.get());
                        output.m_246326_(ModItems.DIRTY_BEDDING.get());
                        output.m_246326_(ModItems.PATCHED_BLANKET.get());
                        output.m_246326_(ModItems.SURVIVOR_MAP_TABLE.get());
                        output.m_246326_(ModItems.SPENT_CANDLE_CLUSTER.get());
                        output.m_246326_(ModItems.WALL_SCRATCH_MARKS.get());
                        output.m_246326_(ModItems.RATION_STORAGE_BOX.get());
                        output.m_246326_(ModItems.AUTOPSY_TABLE.get());
                        output.m_246326_(ModItems.SPECIMEN_WALL_RACK.get());
                        output.m_246326_(ModItems.BROKEN_INCUBATOR.get());
                        output.m_246326_(ModItems.DECONTAMINATION_SHOWER.get());
                        output.m_246326_(ModItems.SEALED_LAB_DOOR_DECOR.get());
                        output.m_246326_(ModItems.BIOHAZARD_FLOOR_MARKER.get());
                        output.m_246326_(ModItems.FAILED_SAMPLE_PILE.get());
                        output.m_246326_(ModItems.PATIENT_RESTRAINT_BED.get());
                        // The plant entries close the Blocks run; like every entry above, each one
                        // is looked up through its ModItems field at the moment the generator
                        // calls get().
                        output.m_246326_(ModItems.CLEARBLOOD_PLANT.get());
                        output.m_246326_(ModItems.BITTER_ROOT_PLANT.get());
                        output.m_246326_(ModItems.PURIFYING_FUNGUS.get());
                        output.m_246326_(ModItems.FIREFLY_BUSH.get());

                        // Gear
                        output.m_246326_(ModItems.INFECTED_JAW_HELMET.get());
                        // The Gear run passes each armor set one piece per call, in the order
                        // helmet, chestplate, leggings and boots. The single-item entries that
                        // follow each have one line of their own.
                        output.m_246326_(ModItems.BLOODIED_SCRAP_CHESTPLATE.get());
                        output.m_246326_(ModItems.BOUND_BONE_LEGGINGS.get());
                        output.m_246326_(ModItems.DRY_TENDON_BOOTS.get());
                        output.m_246326_(ModItems.MUTATED_PLATE_HELMET.get());
                        output.m_246326_(ModItems.MUTATED_PLATE_CHESTPLATE.get());
                        output.m_246326_(ModItems.MUTATED_PLATE_LEGGINGS.get());
                        output.m_246326_(ModItems.MUTATED_PLATE_BOOTS.get());
                        output.m_246326_(ModItems.PRIMARY_INFECTED_HELMET.get());
                        output.m_246326_(ModItems.PRIMARY_INFECTED_CHESTPLATE.get());
                        output.m_246326_(ModItems.PRIMARY_INFECTED_LEGGINGS.get());
                        output.m_246326_(ModItems.PRIMARY_INFECTED_BOOTS.get());
                        output.m_246326_(ModItems.QUARANTINE_PLATE_HELMET.get());
                        output.m_246326_(ModItems.QUARANTINE_PLATE_CHESTPLATE.get());
                        output.m_246326_(ModItems.QUARANTINE_PLATE_LEGGINGS.get());
                        output.m_246326_(ModItems.QUARANTINE_PLATE_BOOTS.get());
                        output.m_246326_(ModItems.SCRAP_EXOSKELETON_HELMET.get());
                        output.m_246326_(ModItems.SCRAP_EXOSKELETON_CHESTPLATE.get());
                        output.m_246326_(ModItems.SCRAP_EXOSKELETON_LEGGINGS.get());
                        output.m_246326_(ModItems.SCRAP_EXOSKELETON_BOOTS.get());
                        output.m_246326_(ModItems.SEALED_PRIMARY_CORE_HELMET.get());
                        output.m_246326_(ModItems.SEALED_PRIMARY_CORE_CHESTPLATE.get());
                        output.m_246326_(ModItems.SEALED_PRIMARY_CORE_LEGGINGS.get());
                        output.m_246326_(ModItems.SEALED_PRIMARY_CORE_BOOTS.get());
                        output.m_246326_(ModItems.ANTI_PATIENT_ZERO_HELMET.get());
                        output.m_246326_(ModItems.ANTI_PATIENT_ZERO_CHESTPLATE.get());
                        output.m_246326_(ModItems.ANTI_PATIENT_ZERO_LEGGINGS.get());
                        output.m_246326_(ModItems.ANTI_PATIENT_ZERO_BOOTS.get());
                        // From here the Gear run holds single items rather than four-piece sets.
                        output.m_246326_(ModItems.PADDED_CONTAINMENT_VEST.get());
                        output.m_246326_(ModItems.FIELD_MEDIC_PACK.get());
                        output.m_246326_(ModItems.SILENT_HARNESS.get());
                        output.m_246326_(ModItems.FIELD_ENGINEER_RIG.get());
                        output.m_246326_(ModItems.REINFORCED_AMMO_VEST.get());

                        // Weapons
                        output.m_246326_(ModItems.RUSTED_MACHETE.get());
                        // Weapons run. Melee items come first and are followed from RUSTED_PISTOL
                        // onward by ranged items; the heading comment covers both.
                        output.m_246326_(ModItems.REINFORCED_SPEAR.get());
                        output.m_246326_(ModItems.SKULLBREAKER_AXE.get());
                        output.m_246326_(ModItems.BLOODIED_BLADE.get());
                        output.m_246326_(ModItems.RUNNER_HUNTER_SPEAR.get());
                        output.m_246326_(ModItems.TANK_BREAKER_AXE.get());
                        output.m_246326_(ModItems.SCREAMER_SILENCER_MACHETE.get());
                        output.m_246326_(ModItems.BLOOD_MOON_BLADE.get());
                        output.m_246326_(ModItems.INFECTED_BONE_KNIFE.get());
                        output.m_246326_(ModItems.SCRAP_HAMMER.get());
                        output.m_246326_(ModItems.BLOATER_SAW.get());
                        output.m_246326_(ModItems.BARBED_WIRE_BAT.get());
                        output.m_246326_(ModItems.SPIKED_REBAR.get());
                        output.m_246326_(ModItems.INFECTED_FIRE_AXE.get());
                        output.m_246326_(ModItems.SCRAP_CHAIN_FLAIL.get());
                        output.m_246326_(ModItems.SAWBLADE_STAFF.get());
                        output.m_246326_(ModItems.MUTATED_CLEAVER.get());
                        output.m_246326_(ModItems.BONE_HALBERD.get());
                        output.m_246326_(ModItems.JAGGED_BONE_GREATSWORD.get());
                        output.m_246326_(ModItems.MUTATED_WAR_PICK.get());
                        output.m_246326_(ModItems.QUARANTINE_SLEDGEHAMMER.get());
                        output.m_246326_(ModItems.DEVOURER_FANG_SCYTHE.get());
                        output.m_246326_(ModItems.PRIMARY_CORE_MAUL.get());
                        // First ranged entry; the run of firearms continues to the end of this
                        // lambda.
                        output.m_246326_(ModItems.RUSTED_PISTOL.get());
                        output.m_246326_(ModItems.OLD_REVOLVER.get());
                        output.m_246326_(ModItems.SAWED_OFF_SHOTGUN.get());
                        output.m_246326_(ModItems.BOLT_ACTION_RIFLE.get());
                        output.m_246326_(ModItems.REINFORCED_PISTOL.get());
                        output.m_246326_(ModItems.SCRAP_NAILGUN.get());
                        output.m_246326_(ModItems.TUBE_SMG.get());
                        output.m_246326_(ModItems.IMPROVISED_AUTOMATIC_RIFLE.get());
                        output.m_246326_(ModItems.TRENCH_REVOLVER.get());
                        output.m_246326_(ModItems.PIPE_CARBINE.get());
                        output.m_246326_(ModItems.BREACHER_SHOTGUN.get());
                        output.m_246326_(ModItems.COUPLED_BREACHER_SHOTGUN.get());
                        output.m_246326_(ModItems.SCRAP_MACHINE_GUN.get());
                        output.m_246326_(ModItems.SUPPORT_TUBE_SMG.get());
                        output.m_246326_(ModItems.PRIMARY_COIL_RIFLE.get());
                        output.m_246326_(ModItems.UNSTABLE_PRIMARY_RIFLE.get());
                        output.m_246326_(ModItems.INFECTED_MARKSMAN_RIFLE.get());
                        output.m_246326_(ModItems.SCOPED_INFECTED_MARKSMAN_RIFLE.get());
                        output.m_246326_(ModItems.DOUBLE_BARREL_BREACHER.get());
                        output.m_246326_(ModItems.TANK_SHOTGUN.get());
                        output.m_246326_(ModItems.FIELD_MEDIC_CARBINE.get());
                        output.m_246326_(ModItems.PIPE_GRENADE_LAUNCHER.get());
                        // Last entry of the main tab. After this the lambda returns, and the
                        // builder's final call, m_257652_, produces the value that the
                        // registration supplier hands back.
                        output.m_246326_(ModItems.SCRAP_FLAMETHROWER.get());
                    })
                    .m_257652_());

    /**
     * Handle to the second tab, named noches_muertas_nether and so registered as
     * noches_muertas:noches_muertas_nether. It has its own label key and its own icon, and it
     * follows the same rule as the main tab: get() fails until the registry has been filled.
     */
    public static final RegistryObject<CreativeModeTab> NOCHES_MUERTAS_NETHER_TAB = CREATIVE_MODE_TABS.register("noches_muertas_nether",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.noches_muertas.nether"))
                    .m_257737_(() -> new ItemStack(ModItems.LAVA_INFECTED_SPAWN_EGG.get()))
                    .m_257501_((parameters, output) -> {
                        // LAVA_INFECTED_SPAWN_EGG is both the icon item, through the supplier
                        // above, and the first entry. Removing it from ModItems would break the
                        // icon as well as this line.
                        output.m_246326_(ModItems.LAVA_INFECTED_SPAWN_EGG.get());
                        output.m_246326_(ModItems.ASH_STALKER_SPAWN_EGG.get());
                        output.m_246326_(ModItems.MAGMA_BRUTE_SPAWN_EGG.get());
                        output.m_246326_(ModItems.SPORE_WHELP_SPAWN_EGG.get());
                        output.m_246326_(ModItems.BLISTER_CRAWLER_SPAWN_EGG.get());
                        output.m_246326_(ModItems.NETHER_FISSURE_WARDEN_SPAWN_EGG.get());
                        // SPORE_NEST_SPAWN_EGG repeats an entry of the main tab. Each tab runs its
                        // own generator, so the egg is offered in both.
                        output.m_246326_(ModItems.SPORE_NEST_SPAWN_EGG.get());
                        // The entries after the spawn eggs are not split by heading comments;
                        // guide, fragments, weapons, tools, armor and blocks follow one another in
                        // a single run.
                        output.m_246326_(ModItems.CHARRED_NETHER_GUIDE.get());
                        output.m_246326_(ModItems.HOT_INFECTION_FRAGMENT.get());
                        output.m_246326_(ModItems.LIVING_INFECTED_ORE.get());
                        output.m_246326_(ModItems.END_BREACH_SEAL.get());
                        output.m_246326_(ModItems.CINDER_AXE.get());
                        output.m_246326_(ModItems.MAGMA_HARPOON.get());
                        output.m_246326_(ModItems.NETHERFIRE_SPEAR.get());
                        output.m_246326_(ModItems.TEMPERED_STEEL_RIFT.get());
                        output.m_246326_(ModItems.SCORIA_CLEAVER.get());
                        output.m_246326_(ModItems.BASALT_CRUSHER.get());
                        // The pickaxe entries keep the size suffixes SIEGE_PICKAXE_2X2 and
                        // BREACH_PICKAXE_3X3 as part of their ModItems field names.
                        output.m_246326_(ModItems.SIEGE_PICKAXE_2X2.get());
                        output.m_246326_(ModItems.BREACH_PICKAXE_3X3.get());
                        // Armor sets are passed one piece per call, in the order helmet,
                        // chestplate, leggings and boots, matching the sets in the main tab.
                        output.m_246326_(ModItems.COLD_FLAME_HELMET.get());
                        output.m_246326_(ModItems.COLD_FLAME_CHESTPLATE.get());
                        output.m_246326_(ModItems.COLD_FLAME_LEGGINGS.get());
                        output.m_246326_(ModItems.COLD_FLAME_BOOTS.get());
                        output.m_246326_(ModItems.BASALT_BULWARK_HELMET.get());
                        output.m_246326_(ModItems.BASALT_BULWARK_CHESTPLATE.get());
                        output.m_246326_(ModItems.BASALT_BULWARK_LEGGINGS.get());
                        output.m_246326_(ModItems.BASALT_BULWARK_BOOTS.get());
                        output.m_246326_(ModItems.FURNACE_MANTLE_HELMET.get());
                        output.m_246326_(ModItems.FURNACE_MANTLE_CHESTPLATE.get());
                        output.m_246326_(ModItems.FURNACE_MANTLE_LEGGINGS.get());
                        output.m_246326_(ModItems.FURNACE_MANTLE_BOOTS.get());
                        output.m_246326_(ModItems.ASHEN_EXPEDITION_HELMET.get());
                        output.m_246326_(ModItems.ASHEN_EXPEDITION_CHESTPLATE.get());
                        output.m_246326_(ModItems.ASHEN_EXPEDITION_LEGGINGS.get());
                        output.m_246326_(ModItems.ASHEN_EXPEDITION_BOOTS.get());
                        // BASALT_BARRIER and EMBER_DISPERSER appear only in this tab; the entries
                        // after them are the shared block items.
                        output.m_246326_(ModItems.BASALT_BARRIER.get());
                        output.m_246326_(ModItems.EMBER_DISPERSER.get());
                        // The five block items from here to the end are also passed by the main
                        // tab's Blocks run. Keeping them in both lists is what makes them
                        // reachable from either tab.
                        output.m_246326_(ModItems.FLESHY_GROWTH_BLOCK.get());
                        output.m_246326_(ModItems.INFECTED_VEINS.get());
                        output.m_246326_(ModItems.FLESH_PATCH.get());
                        output.m_246326_(ModItems.ASH_PILE.get());
                        // Last entry of the nether tab; the builder chain is then finished the
                        // same way as the main tab's, with m_257652_.
                        output.m_246326_(ModItems.BONE_DEBRIS.get());
                    })
                    .m_257652_());

    /**
     * Prevents instances. Everything here is reached through the static fields and the static
     * register method.
     */
    private ModCreativeTabs() {
    }

    /**
     * Attaches the queued tabs to the given bus. Until this runs, neither tab supplier is ever
     * called, and both RegistryObject fields stay empty so that get() on them fails. It has to
     * receive the bus on which the mod's registry events fire; a different bus would leave the
     * tabs unregistered.
     */
    public static void register(IEventBus modEventBus) {
        // Registers the DeferredRegister itself as a listener on the bus, so the two suppliers
        // above are run when that bus posts the registry event for creative mode tabs.
        CREATIVE_MODE_TABS.register(modEventBus);
    }
}
