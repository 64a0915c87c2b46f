package com.solnoren.menu;

import com.solnoren.firearm.FirearmItem;
import com.solnoren.survivor.SurvivorEntity;

import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

/**
 * A survivor-equipment slot bound to one of the survivor's six inventory slots. {@link #m_5857_}
 * enforces per-slot item typing (armor must match its slot, the weapon slot only takes weapons,
 * the ammo slot only the ammo matching the equipped firearm).
 */
public class SurvivorEquipmentSlot extends Slot
{
    /**
     * The slot index doubles as the key for the type check in m_5857_.
     */
    private final SurvivorEntity survivor;
    private final int equipmentSlot;

    public SurvivorEquipmentSlot(Container container, SurvivorEntity survivor, int equipmentSlot, int x, int y)
    {
        super(container, equipmentSlot, x, y);
        this.survivor = survivor;
        this.equipmentSlot = equipmentSlot;
    }

    @Override
    public boolean m_5857_(ItemStack stack)
    {
        // Empty is always accepted, so any slot can be cleared.
        if (stack.m_41619_())
            return true;

        return switch (this.equipmentSlot)
        {
            case SurvivorEquipmentContainer.SLOT_WEAPON -> SurvivorEquipmentMenu.isWeaponStack(stack);
            // Depends on the survivor's current main-hand item. With no firearm held, no ammo is
            // accepted.
            case SurvivorEquipmentContainer.SLOT_AMMO -> isAmmoForEquippedWeapon(stack);
            case SurvivorEquipmentContainer.SLOT_HEAD -> isArmorFor(stack, EquipmentSlot.HEAD);
            case SurvivorEquipmentContainer.SLOT_CHEST -> isArmorFor(stack, EquipmentSlot.CHEST);
            case SurvivorEquipmentContainer.SLOT_LEGS -> isArmorFor(stack, EquipmentSlot.LEGS);
            case SurvivorEquipmentContainer.SLOT_FEET -> isArmorFor(stack, EquipmentSlot.FEET);
            // Indices outside 0..5 accept nothing.
            default -> false;
        };
    }

    @Override
    public int m_6641_()
    {
        // Only the ammo slot stacks; every other slot holds a single item.
        return this.equipmentSlot == SurvivorEquipmentContainer.SLOT_AMMO
                ? super.m_6641_()
                : 1;
    }

    private boolean isAmmoForEquippedWeapon(ItemStack stack)
    {
        ItemStack weapon = this.survivor.m_21205_();
        // Reads the main hand on every call, so swapping the weapon changes which ammo fits.
        return weapon.m_41720_() instanceof FirearmItem firearmItem
                && stack.m_150930_(firearmItem.getAmmoItem());
    }

    private static boolean isArmorFor(ItemStack stack, EquipmentSlot slot)
    {
        return stack.m_41720_() instanceof ArmorItem armorItem && armorItem.m_40402_() == slot;
    }
}
