/*
 * Container block entity with 27 slots that holds only items from a fixed ammunition list. Ammo
 * arrives through insertFromHand, which first tops up matching stacks and then fills empty slots
 * with copies, or through the Container methods. The same item list is also exposed through
 * Forge's item-handler capability via an InvWrapper around this object. countStoredSupply totals
 * the ammo held. ContainerHelper saves and loads the list from NBT, and most item-moving methods
 * mark the entity changed with m_6596_.
 */
package com.solnoren.block.entity;

import com.solnoren.registry.ModBlockEntities;
import com.solnoren.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.InvWrapper;

import org.jetbrains.annotations.Nullable;

public class AmmoSupplyCrateBlockEntity extends BlockEntity implements Container {
    /**
     * Also the value returned by m_6643_.
     */
    public static final int SLOT_COUNT = 27;
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(SLOT_COUNT, ItemStack.f_41583_);
    /**
     * Created on the first capability request. It wraps this container itself, so capability users
     * see the same items list.
     */
    private final LazyOptional<IItemHandler> itemHandler = LazyOptional.of(() -> new InvWrapper(this));

    public AmmoSupplyCrateBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.AMMO_SUPPLY_CRATE.get(), pos, state);
    }

    /**
     * Compares the item by identity against each registered ammo item. Anything else is rejected
     * by insertFromHand, m_6836_ and m_7013_.
     */
    public static boolean isSupplyAmmo(Item item) {
        return item == ModItems.SCRAP_ROUNDS.get()
                || item == ModItems.IMPROVISED_SHELLS.get()
                || item == ModItems.HEAVY_ROUNDS.get()
                || item == ModItems.BREACHER_SHELLS.get()
                || item == ModItems.LAUNCHER_GRENADE.get()
                || item == ModItems.FUEL_TANK.get()
                || item == ModItems.IMPROVISED_GRENADE.get()
                || item == ModItems.NAIL_GRENADE.get()
                || item == ModItems.CRUDE_FIRE_BOTTLE.get()
                || item == ModItems.INFECTED_FUEL_FLASK.get();
    }

    /**
     * Returns how many items were moved: 0 for an empty stack, a non-ammo item or a crate with no
     * room. A creative source keeps its count, so its ammo is copied in rather than moved.
     */
    public int insertFromHand(ItemStack source, boolean creativeSource) {
        if (source.m_41619_() || !isSupplyAmmo(source.m_41720_())) {
            return 0;
        }
        int inserted = insertCopy(source, source.m_41613_());
        if (inserted > 0) {
            if (!creativeSource) {
                // The hand stack shrinks by exactly what went in. For example, 64 rounds offered
                // to a crate with room for 40 leave 24 in hand.
                source.m_41774_(inserted);
            }
            m_6596_();
        }
        return inserted;
    }

    /**
     * Adds up the counts of non-empty ammo stacks in all slots and ignores anything else that
     * happens to be stored.
     */
    public int countStoredSupply() {
        int count = 0;
        for (ItemStack stack : items) {
            if (!stack.m_41619_() && isSupplyAmmo(stack.m_41720_())) {
                count += stack.m_41613_();
            }
        }
        return count;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction side) {
        if (capability == ForgeCapabilities.ITEM_HANDLER) {
            return itemHandler.cast();
        }
        return super.getCapability(capability, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // The handler is invalidated after the parent, so holders of the LazyOptional stop using
        // this crate once its capabilities are dropped.
        itemHandler.invalidate();
    }

    // Tops up matching stacks first, then fills empty slots with copies of the source
    private int insertCopy(ItemStack source, int maxAmount) {
        // The amount to move never exceeds the source's own count.
        int remaining = Math.min(maxAmount, source.m_41613_());
        int inserted = 0;
        for (int slot = 0; slot < items.size() && remaining > 0; slot++) {
            ItemStack current = items.get(slot);
            // Only non-empty slots that ItemStack.m_150942_ reports as matching the source are
            // topped up in this first pass.
            if (!current.m_41619_() && ItemStack.m_150942_(current, source)) {
                // The cap is the smaller of the container limit m_6893_() and the item's own
                // maximum. For example, a limit of 64, an item maximum of 16 and 10 stored leave
                // space for 6.
                int maxStackSize = Math.min(m_6893_(), current.m_41741_());
                int space = maxStackSize - current.m_41613_();
                if (space > 0) {
                    int moved = Math.min(space, remaining);
                    current.m_41769_(moved);
                    remaining -= moved;
                    inserted += moved;
                }
            }
        }
        // In the second pass, each empty slot receives a stack capped the same way, so one call
        // can fill several slots. For example, 100 remaining with a cap of 64 puts 64 in one slot
        // and 36 in the next.
        for (int slot = 0; slot < items.size() && remaining > 0; slot++) {
            if (items.get(slot).m_41619_()) {
                int moved = Math.min(Math.min(m_6893_(), source.m_41741_()), remaining);
                // A copy is stored, so the crate never shares the ItemStack object held in the
                // player's hand.
                ItemStack insertedStack = source.m_41777_();
                insertedStack.m_41764_(moved);
                items.set(slot, insertedStack);
                remaining -= moved;
                inserted += moved;
            }
        }
        return inserted;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, items);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // The list is cleared before loading, so slots absent from the tag end up empty instead of
        // keeping their old stacks.
        items.clear();
        ContainerHelper.m_18980_(tag, items);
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
        // m_6596_ is called only when something came out, so taking from an empty slot leaves the
        // crate unmarked.
        ItemStack removed = ContainerHelper.m_18969_(items, slot, amount);
        if (!removed.m_41619_()) {
            m_6596_();
        }
        return removed;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        // Takes the whole stack out of the slot without calling m_6596_.
        return ContainerHelper.m_18966_(items, slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        // A non-ammo stack is ignored and the slot stays unchanged. An empty stack still passes
        // and clears the slot.
        if (!stack.m_41619_() && !isSupplyAmmo(stack.m_41720_())) {
            return;
        }
        items.set(slot, stack);
        // The stack is stored first and then trimmed in place to m_6893_(), so the stored object
        // is the one that gets cut down.
        if (stack.m_41613_() > m_6893_()) {
            stack.m_41764_(m_6893_());
        }
        m_6596_();
    }

    @Override
    public boolean m_6542_(Player player) {
        // Usable only while this crate is still the block entity at its position and
        // player.m_20275_ to the block's centre is at most 64.0.
        return f_58857_ != null
                && f_58857_.m_7702_(f_58858_) == this
                && player.m_20275_(f_58858_.m_123341_() + 0.5D, f_58858_.m_123342_() + 0.5D, f_58858_.m_123343_() + 0.5D) <= 64.0D;
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        // Both m_6836_ and this check reject non-ammo items, and this check also rejects an empty
        // stack.
        return !stack.m_41619_() && isSupplyAmmo(stack.m_41720_());
    }

    @Override
    public void m_6211_() {
        // Clearing resets every slot to empty and marks the crate changed.
        items.clear();
        m_6596_();
    }
}
