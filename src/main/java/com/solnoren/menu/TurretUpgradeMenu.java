/*
 * Builds the turret upgrade menu: two upgrade slots at menu indices 0 to 1 backed by a
 * TurretUpgradeContainer, then 27 main-inventory slots (2 to 28) and 9 hotbar slots (29 to 37).
 * The id-based constructor resolves the turret in the player's level and may end up with a null
 * turret; the other constructor receives it directly. Shift-clicks move upgrade items out to the
 * player, and move player items into the matching empty upgrade slot or between the main inventory
 * and the hotbar. Validity checks and close handling defer to the container.
 */
package com.solnoren.menu;

import com.solnoren.defense.PlacedDefenseEntity;
import com.solnoren.registry.ModMenuTypes;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Client+server upgrade GUI for placed defense turrets.
 */
public class TurretUpgradeMenu extends AbstractContainerMenu {
    /**
     * Menu index ranges, each end exclusive; they hold only because the constructor adds slots in
     * this order: upgrades, main inventory, hotbar.
     */
    private static final int UPGRADE_START = 0;
    private static final int UPGRADE_END = 2;
    private static final int PLAYER_INVENTORY_START = UPGRADE_END;
    private static final int PLAYER_INVENTORY_END = PLAYER_INVENTORY_START + 27;
    private static final int HOTBAR_START = PLAYER_INVENTORY_END;
    private static final int HOTBAR_END = HOTBAR_START + 9;

    private final TurretUpgradeContainer container;
    private final PlacedDefenseEntity turret;

    public TurretUpgradeMenu(int containerId, Inventory playerInventory, int turretEntityId) {
        this(containerId, playerInventory, findTurret(playerInventory, turretEntityId));
    }

    public TurretUpgradeMenu(int containerId, Inventory playerInventory, PlacedDefenseEntity turret) {
        super(ModMenuTypes.TURRET_UPGRADES.get(), containerId);
        this.turret = turret;
        this.container = new TurretUpgradeContainer(turret);

        // Checks that the container has at least two slots, then tells the container this player
        // has opened it.
        m_38869_(container, TurretUpgradeContainer.SLOT_COUNT);
        container.m_5856_(playerInventory.f_35978_);

        // Adding these first gives power menu index 0 and efficiency index 1, matching the
        // container slot numbers that quickMoveStack also uses as menu indices.
        m_38897_(new TurretUpgradeSlot(container, TurretUpgradeContainer.SLOT_POWER, 52, 27));
        m_38897_(new TurretUpgradeSlot(container, TurretUpgradeContainer.SLOT_EFFICIENCY, 106, 27));

        addPlayerInventory(playerInventory);
        addPlayerHotbar(playerInventory);
    }

    private static PlacedDefenseEntity findTurret(Inventory playerInventory, int turretEntityId) {
        // Yields null when the id does not resolve to a PlacedDefenseEntity whose profile is a
        // turret placement.
        Entity entity = playerInventory.f_35978_.m_9236_().m_6815_(turretEntityId);
        return entity instanceof PlacedDefenseEntity defense && defense.getProfile().isTurretPlacement() ? defense : null;
    }

    private void addPlayerInventory(Inventory playerInventory) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Inventory indices 9 to 35 form the main grid; for example, column 8 of row 2 is
                // inventory index 35, drawn at (152, 120).
                m_38897_(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
    }

    private void addPlayerHotbar(Inventory playerInventory) {
        for (int column = 0; column < 9; column++) {
            // The hotbar uses inventory indices 0 to 8 along y = 142.
            m_38897_(new Slot(playerInventory, column, 8 + column * 18, 142));
        }
    }

    /**
     * Returns an empty stack when nothing moved, which ends the shift-click repeat; otherwise it
     * returns a copy of the stack as it was before the move.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack copied = ItemStack.f_41583_;
        Slot sourceSlot = f_38839_.get(index);
        if (sourceSlot == null || !sourceSlot.m_6657_()) return copied;

        ItemStack sourceStack = sourceSlot.m_7993_();
        copied = sourceStack.m_41777_();

        if (index >= UPGRADE_START && index < UPGRADE_END) {
            // An upgrade goes to the first place it fits across menu indices 2 to 37, main
            // inventory before hotbar.
            if (!m_38903_(sourceStack, PLAYER_INVENTORY_START, HOTBAR_END, false)) return ItemStack.f_41583_;
        } else if (index >= PLAYER_INVENTORY_START && index < HOTBAR_END) {
            // Each upgrade slot is tried only while it is empty, and it takes a single item
            // because the slot's limit is 1. An item in both upgrade lists falls through to
            // efficiency when power is occupied.
            if (TurretUpgradeSlot.isPowerUpgrade(sourceStack)
                    && !f_38839_.get(TurretUpgradeContainer.SLOT_POWER).m_6657_()
                    && m_38903_(sourceStack, TurretUpgradeContainer.SLOT_POWER, TurretUpgradeContainer.SLOT_POWER + 1, false)) {
                // Placed in power slot.
            } else if (TurretUpgradeSlot.isEfficiencyUpgrade(sourceStack)
                    && !f_38839_.get(TurretUpgradeContainer.SLOT_EFFICIENCY).m_6657_()
                    && m_38903_(sourceStack, TurretUpgradeContainer.SLOT_EFFICIENCY, TurretUpgradeContainer.SLOT_EFFICIENCY + 1, false)) {
                // Placed in efficiency slot.
            } else if (index < HOTBAR_START) {
                // Items that fit no upgrade slot shuttle between the main inventory and the
                // hotbar.
                if (!m_38903_(sourceStack, HOTBAR_START, HOTBAR_END, false)) return ItemStack.f_41583_;
            } else if (!m_38903_(sourceStack, PLAYER_INVENTORY_START, PLAYER_INVENTORY_END, false)) {
                return ItemStack.f_41583_;
            }
        }

        // An emptied source slot is set to empty explicitly; otherwise the slot is marked changed
        // so the reduced count is synced.
        if (sourceStack.m_41619_()) sourceSlot.m_5852_(ItemStack.f_41583_);
        else sourceSlot.m_6654_();

        // An unchanged count means nothing moved; otherwise onTake runs on the source slot for
        // this player.
        if (sourceStack.m_41613_() == copied.m_41613_()) return ItemStack.f_41583_;
        sourceSlot.m_142406_(player, sourceStack);
        return copied;
    }

    @Override
    public boolean m_6875_(Player player) {
        return container.m_6542_(player);
    }

    @Override
    public void m_6877_(Player player) {
        // The base close handling runs first, then the container is told this player stopped using
        // it.
        super.m_6877_(player);
        container.m_5785_(player);
    }

    public PlacedDefenseEntity getTurret() {
        return turret;
    }
}
