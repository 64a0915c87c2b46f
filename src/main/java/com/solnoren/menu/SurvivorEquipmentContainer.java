/*
 * Exposes a survivor entity's six equipment slots as a Container, mapping indices through a fixed
 * EquipmentSlot array so reads and writes go straight to the entity. Every write marks the
 * equipment as customized, stores the stack, sets that slot's drop chance and then sends a change
 * notice to the survivor. Indices outside 0..5 read as empty and ignore writes. A player may use
 * the container only while the survivor is alive, passes its check against that player, and is
 * within 8 blocks.
 */
package com.solnoren.menu;

import com.solnoren.survivor.SurvivorEntity;

import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The survivor's own inventory: six slots backed directly by the entity's equipment.
 *
 * <p>Slot layout:
 * <ul>
 *   <li>{@link #SLOT_WEAPON} (0) — MAINHAND.</li>
 *   <li>{@link #SLOT_AMMO}   (1) — OFFHAND, used for ammo.</li>
 *   <li>{@link #SLOT_HEAD}   (2) — HEAD.</li>
 *   <li>{@link #SLOT_CHEST}  (3) — CHEST.</li>
 *   <li>{@link #SLOT_LEGS}   (4) — LEGS.</li>
 *   <li>{@link #SLOT_FEET}   (5) — FEET.</li>
 * </ul>
 */
public class SurvivorEquipmentContainer implements Container
{
    public static final int SLOT_WEAPON = 0;
    public static final int SLOT_AMMO = 1;
    public static final int SLOT_HEAD = 2;
    public static final int SLOT_CHEST = 3;
    public static final int SLOT_LEGS = 4;
    public static final int SLOT_FEET = 5;
    public static final int SLOT_COUNT = 6;

    /**
     * Array order must match the SLOT_* constants, since an index is used directly as the array
     * position (for example, 2 maps to HEAD).
     */
    private static final EquipmentSlot[] EQUIPMENT_SLOTS = {
        EquipmentSlot.MAINHAND,
        EquipmentSlot.OFFHAND,
        EquipmentSlot.HEAD,
        EquipmentSlot.CHEST,
        EquipmentSlot.LEGS,
        EquipmentSlot.FEET
    };

    private final SurvivorEntity survivor;

    public SurvivorEquipmentContainer(SurvivorEntity survivor)
    {
        this.survivor = survivor;
    }

    @Override
    public int m_6643_()
    {
        return SLOT_COUNT;
    }

    @Override
    public boolean m_7983_()
    {
        // The container counts as empty only when all six slots are empty.
        for (int i = 0; i < SLOT_COUNT; i++)
            if (!this.m_8020_(i).m_41619_())
                return false;

        return true;
    }

    @Override
    public ItemStack m_8020_(int index)
    {
        EquipmentSlot slot = getEquipmentSlot(index);
        return slot == null ? ItemStack.f_41583_ : this.survivor.m_6844_(slot);
    }

    @Override
    public ItemStack m_7407_(int index, int count)
    {
        // Splits from the live stack. Taking 5 from 16 leaves 11 in place and only sends a notice,
        // while taking all 16 leaves it empty, so the slot is reset through the full write path.
        ItemStack current = this.m_8020_(index);
        if (current.m_41619_() || count <= 0)
            return ItemStack.f_41583_;

        ItemStack split = current.m_41620_(count);
        if (current.m_41619_())
            this.m_6836_(index, ItemStack.f_41583_);
        else
            this.m_6596_();

        return split;
    }

    @Override
    public ItemStack m_8016_(int index)
    {
        ItemStack current = this.m_8020_(index);
        // Returns the live stack itself, after the slot has been set to empty.
        if (current.m_41619_())
            return ItemStack.f_41583_;

        this.m_6836_(index, ItemStack.f_41583_);
        return current;
    }

    @Override
    public void m_6836_(int index, ItemStack stack)
    {
        EquipmentSlot slot = getEquipmentSlot(index);
        if (slot == null)
            return;

        // The customization mark is applied on every write, including clears and writes of an
        // empty stack.
        this.survivor.markEquipmentCustomized();
        this.survivor.m_8061_(slot, stack);
        // Gear placed through this container always drops; an emptied slot never does.
        this.survivor.m_21409_(slot, stack.m_41619_() ? 0.0F : 1.0F);
        this.m_6596_();
    }

    @Override
    public void m_6596_()
    {
        // The change notice calls the survivor's persistence setter and nothing else.
        this.survivor.m_21530_();
    }

    @Override
    public boolean m_6542_(Player player)
    {
        // 64.0 is a squared distance, so the reach is 8 blocks.
        return this.survivor.m_6084_()
            && this.survivor.m_21830_(player)
            && player.m_20280_(this.survivor) <= 64.0D;
    }

    @Override
    public void m_6211_()
    {
        // Clearing goes through the write path, so each slot also gets drop chance 0, the
        // customization mark and a notice.
        for (int i = 0; i < SLOT_COUNT; i++)
            this.m_6836_(i, ItemStack.f_41583_);
    }

    private static EquipmentSlot getEquipmentSlot(int index)
    {
        // Out-of-range indices give null, which the callers treat as empty or a no-op.
        return index < 0 || index >= EQUIPMENT_SLOTS.length ? null : EQUIPMENT_SLOTS[index];
    }
}
