/*
 * Builds the survivor equipment screen from six survivor slots followed by 27 main-inventory slots
 * and 9 hotbar slots. On the server the survivor is passed in directly. On the client the menu is
 * rebuilt from an entity id looked up in the player's level; if no survivor is found, it falls
 * back to a plain six-slot SimpleContainer with untyped slots. Shift-click sends equipment to the
 * player inventory. Player items first try an armor, weapon or ammo slot by type, then fall back
 * to a main-inventory/hotbar swap. Open, close and validity checks are passed on to the backing
 * container.
 */
package com.solnoren.menu;

import com.google.common.collect.Multimap;
import com.solnoren.firearm.FirearmItem;
import com.solnoren.registry.ModItems;
import com.solnoren.registry.ModMenuTypes;
import com.solnoren.survivor.SurvivorEntity;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

/**
 * The survivor's own inventory screen, backed by the survivor's equipment (see
 * {@link SurvivorEquipmentContainer}).
 *
 * <p>Six survivor slots:
 * <ul>
 *   <li>Top row (y 20): weapon (MAINHAND) and ammo (OFFHAND).</li>
 *   <li>Right column: head/chest/legs/feet at y 11/29/47/65.</li>
 * </ul>
 * Then the standard player inventory (3×9) and hotbar below.
 */
public class SurvivorEquipmentMenu extends AbstractContainerMenu
{
    /**
     * Half-open menu index ranges; they hold only because the constructor adds the slots in this
     * order: six survivor slots, then 27 inventory slots, then 9 hotbar slots.
     */
    private static final int EQUIPMENT_START = 0;
    private static final int EQUIPMENT_END = 6;
    private static final int PLAYER_INVENTORY_START = 6;
    private static final int PLAYER_INVENTORY_END = 33;
    private static final int HOTBAR_START = 33;
    private static final int HOTBAR_END = 42;

    private final Container container;
    private final SurvivorEntity survivor;

    /** Client side: looks the survivor up by id in the player's own level. */
    public SurvivorEquipmentMenu(int containerId, Inventory playerInventory, int survivorEntityId)
    {
        // An id that is missing or is not a survivor yields null, which selects the
        // SimpleContainer fallback.
        this(containerId, playerInventory, findSurvivor(playerInventory, survivorEntityId));
    }

    /** Opens for the given survivor; without one, the slots are backed by an empty container. */
    public SurvivorEquipmentMenu(int containerId, Inventory playerInventory, SurvivorEntity survivor)
    {
        this(containerId, playerInventory, survivor, survivor == null
                ? new SimpleContainer(SurvivorEquipmentContainer.SLOT_COUNT)
                : new SurvivorEquipmentContainer(survivor));
    }

    private SurvivorEquipmentMenu(int containerId, Inventory playerInventory, SurvivorEntity survivor, Container container)
    {
        super(ModMenuTypes.SURVIVOR_EQUIPMENT.get(), containerId);
        this.survivor = survivor;
        this.container = container;

        // Checks that the container has at least six slots, then tells it that the owning player
        // opened it; the matching close notice is sent in the close handler.
        this.m_38869_(container, SurvivorEquipmentContainer.SLOT_COUNT);
        container.m_5856_(playerInventory.f_35978_);

        // Bound slots enforce per-slot item types and a one-item limit except on ammo, while the
        // unbound fallback slots accept anything.
        if (survivor == null)
            this.addUnboundSurvivorSlots(container);
        else
            this.addBoundSurvivorSlots(container, survivor);

        this.addPlayerInventory(playerInventory);
        this.addPlayerHotbar(playerInventory);
    }

    private static SurvivorEntity findSurvivor(Inventory playerInventory, int survivorEntityId)
    {
        // The lookup uses the player's own level and returns null when no entity has that id.
        Entity entity = playerInventory.f_35978_.m_9236_().m_6815_(survivorEntityId);
        return entity instanceof SurvivorEntity survivor ? survivor : null;
    }

    private void addUnboundSurvivorSlots(Container container)
    {
        this.m_38897_(new Slot(container, SurvivorEquipmentContainer.SLOT_WEAPON, 35, 20));
        this.m_38897_(new Slot(container, SurvivorEquipmentContainer.SLOT_AMMO, 62, 20));
        this.m_38897_(new Slot(container, SurvivorEquipmentContainer.SLOT_HEAD, 116, 11));
        this.m_38897_(new Slot(container, SurvivorEquipmentContainer.SLOT_CHEST, 116, 29));
        this.m_38897_(new Slot(container, SurvivorEquipmentContainer.SLOT_LEGS, 116, 47));
        this.m_38897_(new Slot(container, SurvivorEquipmentContainer.SLOT_FEET, 116, 65));
    }

    private void addBoundSurvivorSlots(Container container, SurvivorEntity survivor)
    {
        this.m_38897_(new SurvivorEquipmentSlot(container, survivor, SurvivorEquipmentContainer.SLOT_WEAPON, 35, 20));
        this.m_38897_(new SurvivorEquipmentSlot(container, survivor, SurvivorEquipmentContainer.SLOT_AMMO, 62, 20));
        this.m_38897_(new SurvivorEquipmentSlot(container, survivor, SurvivorEquipmentContainer.SLOT_HEAD, 116, 11));
        this.m_38897_(new SurvivorEquipmentSlot(container, survivor, SurvivorEquipmentContainer.SLOT_CHEST, 116, 29));
        this.m_38897_(new SurvivorEquipmentSlot(container, survivor, SurvivorEquipmentContainer.SLOT_LEGS, 116, 47));
        this.m_38897_(new SurvivorEquipmentSlot(container, survivor, SurvivorEquipmentContainer.SLOT_FEET, 116, 65));
    }

    private void addPlayerInventory(Inventory playerInventory)
    {
        for (int row = 0; row < 3; row++)
        {
            for (int column = 0; column < 9; column++)
                this.m_38897_(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
        }
    }

    private void addPlayerHotbar(Inventory playerInventory)
    {
        for (int column = 0; column < 9; column++)
            this.m_38897_(new Slot(playerInventory, column, 8 + column * 18, 142));
    }

    /**
     * Returns a copy of the original stack when something moved, or empty when nothing could move.
     */
    @Override
    public ItemStack m_7648_(Player player, int index)
    {
        ItemStack movedStack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);

        if (slot == null || !slot.m_6657_())
            return ItemStack.f_41583_;

        ItemStack stackInSlot = slot.m_7993_();
        movedStack = stackInSlot.m_41777_();

        if (index >= EQUIPMENT_START && index < EQUIPMENT_END)
        {
            // Equipment goes to 6..41 in forward order, so main-inventory slots are tried before
            // the hotbar.
            if (!this.m_38903_(stackInSlot, PLAYER_INVENTORY_START, HOTBAR_END, false))
                return ItemStack.f_41583_;
        }
        else if (index >= PLAYER_INVENTORY_START && index < HOTBAR_END)
        {
            // The typed equipment slot is tried first; only if that merge fails does the swap run.
            // For example, a sword while the weapon slot is already full goes to the hotbar
            // instead.
            if (!movePlayerStackToEquipment(stackInSlot))
            {
                if (index < HOTBAR_START)
                {
                    if (!this.m_38903_(stackInSlot, HOTBAR_START, HOTBAR_END, false))
                        return ItemStack.f_41583_;
                }
                else if (!this.m_38903_(stackInSlot, PLAYER_INVENTORY_START, HOTBAR_START, false))
                    return ItemStack.f_41583_;
            }
        }

        if (stackInSlot.m_41619_())
            slot.m_5852_(ItemStack.f_41583_);
        else
            slot.m_6654_();

        // An unchanged count means nothing moved, so empty stops the shift-click.
        if (stackInSlot.m_41613_() == movedStack.m_41613_())
            return ItemStack.f_41583_;

        slot.m_142406_(player, stackInSlot);
        return movedStack;
    }

    private boolean movePlayerStackToEquipment(ItemStack stack)
    {
        // Armor goes only to the slot matching its equipment type; any other type gives -1 and
        // returns false without trying another slot.
        if (stack.m_41720_() instanceof ArmorItem armorItem)
        {
            int slot = switch (armorItem.m_40402_())
            {
                case HEAD -> SurvivorEquipmentContainer.SLOT_HEAD;
                case CHEST -> SurvivorEquipmentContainer.SLOT_CHEST;
                case LEGS -> SurvivorEquipmentContainer.SLOT_LEGS;
                case FEET -> SurvivorEquipmentContainer.SLOT_FEET;
                default -> -1;
            };

            // The merge targets just that one slot, so the bound slot's type check and one-item
            // limit decide whether it fits.
            return slot >= 0 && this.m_38903_(stack, slot, slot + 1, false);
        }

        // Firearms and anything with main-hand attack damage go to the weapon slot.
        if (isWeaponStack(stack))
            return this.m_38903_(stack, SurvivorEquipmentContainer.SLOT_WEAPON, SurvivorEquipmentContainer.SLOT_WEAPON + 1, false);

        // These four ammo items are recognized here. An empty bound ammo slot also requires a
        // match with the survivor's equipped firearm, so ammo for another gun fails the merge and
        // falls back to the swap.
        if (isKnownAmmoStack(stack))
            return this.m_38903_(stack, SurvivorEquipmentContainer.SLOT_AMMO, SurvivorEquipmentContainer.SLOT_AMMO + 1, false);

        return false;
    }

    /** True for firearms and for any item that adds attack damage when held in the main hand. */
    public static boolean isWeaponStack(ItemStack stack)
    {
        if (stack.m_41720_() instanceof FirearmItem)
            return true;

        // Uses the item's attribute modifiers for the main hand, so tools that add attack damage
        // also count as weapons.
        Multimap<Attribute, AttributeModifier> modifiers = stack.m_41638_(EquipmentSlot.MAINHAND);
        return modifiers.containsKey(Attributes.f_22281_);
    }

    private static boolean isKnownAmmoStack(ItemStack stack)
    {
        return stack.m_150930_(ModItems.SCRAP_ROUNDS.get())
            || stack.m_150930_(ModItems.IMPROVISED_SHELLS.get())
            || stack.m_150930_(ModItems.HEAVY_ROUNDS.get())
            || stack.m_150930_(ModItems.BREACHER_SHELLS.get());
    }

    @Override
    public boolean m_6875_(Player player)
    {
        // Validity is left to the backing container: for a survivor this checks alive, ownership
        // and the 8-block reach.
        return this.container.m_6542_(player);
    }

    @Override
    public void m_6877_(Player player)
    {
        // After the default close handling, the container gets the close notice that pairs with
        // the open notice sent in the constructor.
        super.m_6877_(player);
        this.container.m_5785_(player);
    }

    public SurvivorEntity getSurvivor()
    {
        // Returns null on the client when the entity lookup failed.
        return this.survivor;
    }
}
