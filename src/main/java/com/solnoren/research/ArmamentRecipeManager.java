/*
 * Picks out armament recipes and a heated weapon upgrade for a three-slot research station.
 * findMatching keeps only recipes whose result passes isArmamentResult, then lets
 * InfectedResearchRecipeManager choose the best match among them for the slots.
 * findNetherHeatedUpgrade does not use the recipe list: it scans the slots for an unheated
 * compatible weapon, a stack of at least three hot infection fragments and one catalyst item, then
 * returns their slot positions with a heated copy of the weapon. The match's consume shrinks
 * stacks by index, so it must get the same slot order the match was found on.
 */
package com.solnoren.research;

import com.solnoren.combat.NetherWeaponUpgradeManager;
import com.solnoren.config.CommonConfig;
import com.solnoren.defense.LockedDefenseItem;
import com.solnoren.defense.PlaceableDefenseItem;
import com.solnoren.explosive.GrenadeLauncherItem;
import com.solnoren.explosive.ThrowableExplosiveItem;
import com.solnoren.firearm.FirearmItem;
import com.solnoren.incendiary.ScrapFlamethrowerItem;
import com.solnoren.incendiary.ThrowableIncendiaryItem;
import com.solnoren.item.ImprovisedWeaponItem;
import com.solnoren.registry.ModItems;

import java.util.Optional;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class ArmamentRecipeManager {
    /**
     * Fragments taken per upgrade; the scan also requires a fragment stack at least this large, so
     * matching and consume agree.
     */
    private static final int NETHER_HEATED_UPGRADE_FRAGMENT_COST = 3;

    private ArmamentRecipeManager() {
    }

    public static Optional<InfectedResearchRecipe> findMatching(ItemStack slotA, ItemStack slotB, ItemStack slotC) {
        // Three empty slots end the search before the recipe stream is built.
        if (slotA.m_41619_() && slotB.m_41619_() && slotC.m_41619_()) {
            return Optional.empty();
        }

        return InfectedResearchRecipeManager.findBestMatching(InfectedResearchRecipeManager.getRecipes().stream()
                .filter(recipe -> isArmamentResult(recipe.result())), slotA, slotB, slotC);
    }

    public static Optional<NetherHeatedUpgradeMatch> findNetherHeatedUpgrade(ItemStack slotA, ItemStack slotB, ItemStack slotC) {
        // Both the general upgrade setting and the nether-heated setting must be on; either one
        // off gives no match.
        if (!CommonConfig.ENABLE_WEAPON_UPGRADES.get() || !CommonConfig.ENABLE_NETHER_HEATED_WEAPON_UPGRADES.get()) {
            return Optional.empty();
        }

        ItemStack[] slots = new ItemStack[] { slotA, slotB, slotC };
        int weaponSlot = -1;
        int fragmentSlot = -1;
        int catalystSlot = -1;
        // Each slot fills at most one role, tested in the order weapon, fragment, catalyst, and
        // the first slot that fits a role keeps it. Example: five fragments in slot 0 and a weapon
        // in slot 2 give fragmentSlot 0 and weaponSlot 2.
        for (int index = 0; index < slots.length; index++) {
            ItemStack stack = slots[index];
            // Weapons that are already heated are skipped, so a weapon cannot be upgraded twice.
            if (weaponSlot < 0 && NetherWeaponUpgradeManager.isCompatibleWeapon(stack) && !NetherWeaponUpgradeManager.isHeatedWeapon(stack)) {
                weaponSlot = index;
            } else if (fragmentSlot < 0 && stack.m_150930_(ModItems.HOT_INFECTION_FRAGMENT.get()) && stack.m_41613_() >= NETHER_HEATED_UPGRADE_FRAGMENT_COST) {
                fragmentSlot = index;
            } else if (catalystSlot < 0 && stack.m_150930_(Items.f_42593_)) {
                catalystSlot = index;
            }
        }

        // Any role left at -1 means a needed item is missing or the fragment stack is below the
        // cost.
        if (weaponSlot < 0 || fragmentSlot < 0 || catalystSlot < 0) {
            return Optional.empty();
        }

        // The heated result is built from the weapon stack here, but no slot is changed until
        // consume runs.
        return Optional.of(new NetherHeatedUpgradeMatch(
                weaponSlot,
                fragmentSlot,
                catalystSlot,
                NetherWeaponUpgradeManager.createHeatedCopy(slots[weaponSlot])));
    }

    /**
     * An item counts as armament when it is an instance of one of the listed weapon, explosive,
     * incendiary, defense or armor item classes, or is one of the fixed components below.
     */
    public static boolean isArmamentResult(ItemStack result) {
        Item item = result.m_41720_();
        return item instanceof ImprovisedWeaponItem
                || item instanceof FirearmItem
                || item instanceof GrenadeLauncherItem
                || item instanceof ThrowableExplosiveItem
                || item instanceof ThrowableIncendiaryItem
                || item instanceof ScrapFlamethrowerItem
                || item instanceof PlaceableDefenseItem
                || item instanceof LockedDefenseItem
                || item instanceof ArmorItem
                || isArmamentComponent(item);
    }

    /**
     * Compares item identity against registered entries, so only these exact items pass.
     */
    private static boolean isArmamentComponent(Item item) {
        return item == ModItems.FIREARM_PARTS.get()
                || item == ModItems.SCRAP_ROUNDS.get()
                || item == ModItems.IMPROVISED_SHELLS.get()
                || item == ModItems.HEAVY_ROUNDS.get()
                || item == ModItems.BREACHER_SHELLS.get()
                || item == ModItems.LAUNCHER_GRENADE.get()
                || item == ModItems.FUEL_TANK.get()
                || item == ModItems.AMMO_SUPPLY_CRATE.get()
                || item == ModItems.AMMO_SUPPLY_PIPE.get();
    }

    public record NetherHeatedUpgradeMatch(int weaponSlot, int fragmentSlot, int catalystSlot, ItemStack result) {
        /**
         * Takes one weapon, three fragments and one catalyst at the recorded indices; a list
         * ordered differently from the scanned slots would shrink the wrong stacks.
         */
        public void consume(NonNullList<ItemStack> items) {
            items.get(weaponSlot).m_41774_(1);
            items.get(fragmentSlot).m_41774_(NETHER_HEATED_UPGRADE_FRAGMENT_COST);
            items.get(catalystSlot).m_41774_(1);
        }
    }
}
