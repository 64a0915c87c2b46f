/*
 * Adapts a player's equipped backpack and ammo pouch, as stored by PlayerBackpackData, to a
 * two-slot Container. Nothing is cached: every read, write and clear goes straight to
 * PlayerBackpackData for the bound player. Change notices are passed on to that player's inventory
 * on the server only.
 */
package com.solnoren.menu;

import com.solnoren.survival.PlayerBackpackData;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class PlayerBackpackSlotContainer implements Container
{
    public static final int BACKPACK_SLOT = 0;
    public static final int AMMO_POUCH_SLOT = 1;

    private static final int SLOT_COUNT = 2;

    private final Player player;

    public PlayerBackpackSlotContainer(Player player)
    {
        this.player = player;
    }

    @Override
    public int m_6643_()
    {
        return SLOT_COUNT;
    }

    @Override
    public boolean m_7983_()
    {
        return PlayerBackpackData.getBackpack(this.player).m_41619_()
                && PlayerBackpackData.getAmmoPouch(this.player).m_41619_();
    }

    @Override
    public ItemStack m_8020_(int slot)
    {
        return switch (slot)
        {
            // Indices other than 0 and 1 read as empty, and writes to them are ignored below.
            case BACKPACK_SLOT -> PlayerBackpackData.getBackpack(this.player);
            case AMMO_POUCH_SLOT -> PlayerBackpackData.getAmmoPouch(this.player);
            default -> ItemStack.f_41583_;
        };
    }

    @Override
    public ItemStack m_7407_(int slot, int amount)
    {
        // Removal always takes the whole stack whatever the amount: asking for 1 from a stack of 3
        // returns a copy of all 3 and empties the slot.
        if (amount <= 0)
            return ItemStack.f_41583_;

        ItemStack current = this.m_8020_(slot);
        if (current.m_41619_())
            return ItemStack.f_41583_;

        ItemStack removed = current.m_41777_();
        this.m_6836_(slot, ItemStack.f_41583_);
        this.m_6596_();
        return removed;
    }

    @Override
    public ItemStack m_8016_(int slot)
    {
        // Unlike removal, this returns the live stack, not a copy, and sends no change notice.
        ItemStack current = this.m_8020_(slot);
        this.m_6836_(slot, ItemStack.f_41583_);
        return current;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack)
    {
        if (slot == BACKPACK_SLOT)
            PlayerBackpackData.setBackpack(this.player, stack);
        else if (slot == AMMO_POUCH_SLOT)
            PlayerBackpackData.setAmmoPouch(this.player, stack);
    }

    @Override
    public void m_6596_()
    {
        // Client-side levels skip the notice; on the server it marks the player's inventory
        // changed.
        if (!this.player.m_9236_().m_5776_())
            this.player.m_150109_().m_6596_();
    }

    @Override
    public boolean m_6542_(Player player)
    {
        // Only the player the container was built for may use it, and only while that player is
        // alive.
        return this.player == player && player.m_6084_();
    }

    @Override
    public void m_6211_()
    {
        PlayerBackpackData.setBackpack(this.player, ItemStack.f_41583_);
        PlayerBackpackData.setAmmoPouch(this.player, ItemStack.f_41583_);
    }
}
