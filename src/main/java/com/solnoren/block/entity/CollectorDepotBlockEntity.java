/*
 * Provides 27 slots of storage that may have an owner, opened through a chest menu and exposed to
 * Forge's item handler capability. insertStack fills matching stacks first and then empty slots,
 * shrinking the caller's stack so the caller keeps any leftover. The owner UUID and name are saved
 * to NBT, and the name appears in the title. canUse limits who may keep the menu open, through
 * m_6542_.
 */
package com.solnoren.block.entity;

import com.solnoren.registry.ModBlockEntities;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.InvWrapper;

import org.jetbrains.annotations.Nullable;

public class CollectorDepotBlockEntity extends BlockEntity implements Container, MenuProvider {
    public static final int SLOT_COUNT = 27;
    private static final String TAG_OWNER = "Owner";
    private static final String TAG_OWNER_NAME = "OwnerName";

    private final NonNullList<ItemStack> items = NonNullList.m_122780_(SLOT_COUNT, ItemStack.f_41583_);
    /**
     * Wraps this container itself, so capability access uses the same slot methods as the menu; it
     * is invalidated together with the block's capabilities.
     */
    private final LazyOptional<IItemHandler> itemHandler = LazyOptional.of(() -> new InvWrapper(this));
    @Nullable
    private UUID owner;
    private String ownerName = "";

    public CollectorDepotBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.COLLECTOR_DEPOT.get(), pos, state);
    }

    public void setOwner(UUID owner, String ownerName) {
        this.owner = owner;
        // A null name is stored as an empty string, which selects the generic title.
        this.ownerName = ownerName == null ? "" : ownerName;
        m_6596_();
    }

    @Nullable
    public UUID getOwner() {
        return owner;
    }

    // Unowned depots are open to everyone; otherwise only the owner or an operator (permission level 2).
    public boolean canUse(Player player) {
        return owner == null || player.m_20148_().equals(owner) || player.m_20310_(2);
    }

    /**
     * Returns the number moved, and source shrinks by the same amount. For example, 40 items
     * against a matching slot holding 50 of 64 put 14 there, then 26 into the first empty slot,
     * and return 40.
     */
    public int insertStack(ItemStack source) {
        if (source.m_41619_()) {
            return 0;
        }
        int inserted = 0;
        inserted += insertIntoExistingStacks(source);
        inserted += insertIntoEmptySlots(source);
        if (inserted > 0) {
            m_6596_();
        }
        return inserted;
    }

    private int insertIntoExistingStacks(ItemStack source) {
        int inserted = 0;
        // The loop stops once source is used up; non-matching or full stacks are skipped.
        for (int slot = 0; slot < items.size() && !source.m_41619_(); slot++) {
            ItemStack current = items.get(slot);
            if (!current.m_41619_() && ItemStack.m_150942_(current, source)) {
                int maxStackSize = Math.min(this.m_6893_(), current.m_41741_());
                int space = maxStackSize - current.m_41613_();
                if (space > 0) {
                    int moved = Math.min(space, source.m_41613_());
                    current.m_41769_(moved);
                    source.m_41774_(moved);
                    inserted += moved;
                }
            }
        }
        return inserted;
    }

    private int insertIntoEmptySlots(ItemStack source) {
        int inserted = 0;
        for (int slot = 0; slot < items.size() && !source.m_41619_(); slot++) {
            if (items.get(slot).m_41619_()) {
                // Each empty slot takes at most one full stack; the copy is sized and stored so
                // the slot does not share source's object.
                int moved = Math.min(Math.min(this.m_6893_(), source.m_41741_()), source.m_41613_());
                ItemStack insertedStack = source.m_41777_();
                insertedStack.m_41764_(moved);
                items.set(slot, insertedStack);
                source.m_41774_(moved);
                inserted += moved;
            }
        }
        return inserted;
    }

    @Override
    public Component m_5446_() {
        // A blank name gives the generic title; otherwise the owner title is built with the name
        // as its argument.
        return ownerName.isBlank()
                ? Component.m_237115_("container.noches_muertas.collector_depot")
                : Component.m_237110_("container.noches_muertas.collector_depot.owner", ownerName);
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        // The menu is built directly on this container, so its slot changes go through the methods
        // below.
        return ChestMenu.m_39237_(containerId, inventory, this);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction side) {
        // The item handler is returned for any side, including null.
        if (capability == ForgeCapabilities.ITEM_HANDLER) {
            return itemHandler.cast();
        }
        return super.getCapability(capability, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Invalidating lets holders of the optional drop it once the capabilities are invalidated.
        itemHandler.invalidate();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, items);
        // The owner is written only when set; a missing key loads as null, which makes the depot
        // open to everyone.
        if (owner != null) {
            tag.m_128362_(TAG_OWNER, owner);
        }
        tag.m_128359_(TAG_OWNER_NAME, ownerName);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        items.clear();
        ContainerHelper.m_18980_(tag, items);
        owner = tag.m_128403_(TAG_OWNER) ? tag.m_128342_(TAG_OWNER) : null;
        ownerName = tag.m_128461_(TAG_OWNER_NAME);
    }

    @Override
    public int m_6643_() {
        return SLOT_COUNT;
    }

    @Override
    public boolean m_7983_() {
        return items.stream().allMatch(ItemStack::m_41619_);
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return items.get(slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack removed = ContainerHelper.m_18969_(items, slot, amount);
        // The block is marked changed only when something was removed; m_8016_ below does not mark
        // it.
        if (!removed.m_41619_()) {
            m_6596_();
        }
        return removed;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        return ContainerHelper.m_18966_(items, slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        // As in the armament table, the count is clamped after the stack is stored, on the same
        // object.
        if (stack.m_41613_() > this.m_6893_()) {
            stack.m_41764_(this.m_6893_());
        }
        m_6596_();
    }

    @Override
    public boolean m_6542_(Player player) {
        // Besides the position and the 8-block distance checks, the player must pass canUse, so
        // non-owners cannot keep the menu open.
        return f_58857_ != null
                && f_58857_.m_7702_(f_58858_) == this
                && canUse(player)
                && player.m_20275_(f_58858_.m_123341_() + 0.5D, f_58858_.m_123342_() + 0.5D, f_58858_.m_123343_() + 0.5D) <= 64.0D;
    }

    @Override
    public void m_6211_() {
        // Clearing all slots marks the block changed unconditionally.
        items.clear();
        m_6596_();
    }
}
