/*
 * Declares a deferred register of menu types under the namespace "noches_muertas" and queues eight
 * menu types on it. Each is built with IForgeMenuType.create, so the client can rebuild the menu
 * from a window id, the player inventory and the extra data buffer sent when the menu opens.
 * Nothing reaches the game registry until register attaches the deferred register to the mod event
 * bus, and the RegistryObject fields resolve only after that.
 */
package com.solnoren.registry;

import com.solnoren.menu.ArmamentTableMenu;
import com.solnoren.menu.BackpackMenu;
import com.solnoren.menu.InfectedResearchTableMenu;
import com.solnoren.menu.MutatedRepairTableMenu;
import com.solnoren.menu.PlayerBackpackMenu;
import com.solnoren.menu.SurvivorEquipmentMenu;
import com.solnoren.menu.SurvivorTraderMenu;
import com.solnoren.menu.TurretUpgradeMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenuTypes {
    /**
     * Static fields initialise in source order, so this must stay above every field that registers
     * into it, or those calls would find it null.
     */
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "noches_muertas");

    private ModMenuTypes() {
    }

    public static final RegistryObject<MenuType<InfectedResearchTableMenu>> INFECTED_RESEARCH_TABLE =
            MENU_TYPES.register("infected_research_table",
                    () -> IForgeMenuType.create((windowId, inventory, buffer) ->
                            new InfectedResearchTableMenu(windowId, inventory, buffer.m_130135_())));

    public static final RegistryObject<MenuType<ArmamentTableMenu>> ARMAMENT_TABLE =
            MENU_TYPES.register("mesa_de_armamento",
                    () -> IForgeMenuType.create((windowId, inventory, buffer) ->
                            new ArmamentTableMenu(windowId, inventory, buffer.m_130135_())));

    public static final RegistryObject<MenuType<MutatedRepairTableMenu>> MUTATED_REPAIR_TABLE =
            MENU_TYPES.register("mutated_repair_table",
                    () -> IForgeMenuType.create((windowId, inventory, buffer) ->
                            new MutatedRepairTableMenu(windowId, inventory, buffer.m_130135_())));

    public static final RegistryObject<MenuType<SurvivorEquipmentMenu>> SURVIVOR_EQUIPMENT =
            MENU_TYPES.register("survivor_equipment",
                    () -> IForgeMenuType.create((windowId, inventory, buffer) ->
                            new SurvivorEquipmentMenu(windowId, inventory, buffer.m_130242_())));

    public static final RegistryObject<MenuType<BackpackMenu>> BACKPACK =
            MENU_TYPES.register("backpack",
                    () -> IForgeMenuType.create((windowId, inventory, buffer) ->
                            new BackpackMenu(windowId, inventory, buffer)));

    public static final RegistryObject<MenuType<PlayerBackpackMenu>> PLAYER_BACKPACK =
            MENU_TYPES.register("player_backpack",
                    () -> IForgeMenuType.create((windowId, inventory, buffer) ->
                            new PlayerBackpackMenu(windowId, inventory)));

    public static final RegistryObject<MenuType<SurvivorTraderMenu>> SURVIVOR_TRADER =
            MENU_TYPES.register("survivor_trader",
                    () -> IForgeMenuType.create((windowId, inventory, buffer) ->
                            new SurvivorTraderMenu(windowId, inventory, buffer)));

    public static final RegistryObject<MenuType<TurretUpgradeMenu>> TURRET_UPGRADES =
            MENU_TYPES.register("turret_upgrades",
                    () -> IForgeMenuType.create((windowId, inventory, buffer) ->
                            new TurretUpgradeMenu(windowId, inventory, buffer.m_130242_())));

    public static void register(IEventBus modEventBus) {
        // Entries are created when the bus fires the registry event, not at this call.
        MENU_TYPES.register(modEventBus);
    }
}
