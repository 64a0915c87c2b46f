/*
 * Backs a trader screen that has no slots. It carries only the trader's entity id and a day
 * number, read from the open buffer on the client or taken from the trader on the server. Client
 * button clicks become buy and sell actions: ids from 100 up sell the material at index id - 100,
 * and ids 0..99 buy the offer at that index. The trader is re-resolved and range-checked on every
 * click. The menu stays valid only while survivor traders are enabled in config and the trader is
 * alive within 8 blocks.
 */
package com.solnoren.menu;

import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModMenuTypes;
import com.solnoren.survivor.SurvivorTraderEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class SurvivorTraderMenu extends AbstractContainerMenu
{
    public static final int OFFER_BUTTON_BASE = 0;
    public static final int MATERIAL_BUTTON_BASE = 100;

    private final int traderId;
    private final int day;
    private final SurvivorTraderEntity serverTrader;

    public SurvivorTraderMenu(int containerId, Inventory playerInventory, FriendlyByteBuf buffer)
    {
        // Reads the trader id first and the day second, so the server must write them in that
        // order. The client never gets a trader reference.
        this(containerId, playerInventory, buffer.m_130242_(), buffer.m_130242_(), null);
    }

    public SurvivorTraderMenu(int containerId, Inventory playerInventory, SurvivorTraderEntity trader)
    {
        this(containerId, playerInventory, trader.m_19879_(), trader.currentDay(), trader);
    }

    private SurvivorTraderMenu(int containerId, Inventory playerInventory, int traderId, int day, SurvivorTraderEntity serverTrader)
    {
        super(ModMenuTypes.SURVIVOR_TRADER.get(), containerId);
        this.traderId = traderId;
        this.day = day;
        this.serverTrader = serverTrader;
    }

    public int getDay()
    {
        return this.day;
    }

    public int getTraderId()
    {
        return this.traderId;
    }

    @Override
    public ItemStack m_7648_(Player player, int index)
    {
        // With no slots, shift-click never moves anything.
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6366_(Player player, int id)
    {
        // Only the server acts on clicks; on the client every id returns false.
        if (!(player instanceof ServerPlayer serverPlayer))
            return false;

        SurvivorTraderEntity trader = this.resolveTrader(serverPlayer);
        if (trader == null)
            return false;

        // For example, id 103 sells material index 3 and id 7 buys offer index 7. Negative ids
        // pass both checks and get the default handling.
        if (id >= MATERIAL_BUTTON_BASE)
        {
            trader.sellMaterial(serverPlayer, id - MATERIAL_BUTTON_BASE);
            return true;
        }

        if (id >= OFFER_BUTTON_BASE)
        {
            trader.buyOffer(serverPlayer, id - OFFER_BUTTON_BASE);
            return true;
        }

        return super.m_6366_(player, id);
    }

    @Override
    public boolean m_6875_(Player player)
    {
        if (!CommonConfig.ENABLE_SURVIVOR_TRADERS.get())
            return false;

        // The trader is looked up by id on each check, so this also works on the client, where no
        // trader reference is held.
        Entity entity = player.m_9236_().m_6815_(this.traderId);
        if (!(entity instanceof SurvivorTraderEntity trader) || !trader.m_6084_())
            return false;

        return player.m_20280_(trader) <= 64.0D;
    }

    private SurvivorTraderEntity resolveTrader(ServerPlayer player)
    {
        // Prefers the reference held on the server and falls back to an id lookup; both paths
        // require a living trader within 8 blocks (squared distance 64).
        if (this.serverTrader != null && this.serverTrader.m_6084_() && player.m_20280_(this.serverTrader) <= 64.0D)
            return this.serverTrader;

        Entity entity = player.m_9236_().m_6815_(this.traderId);
        if (entity instanceof SurvivorTraderEntity trader && trader.m_6084_() && player.m_20280_(trader) <= 64.0D)
            return trader;

        return null;
    }
}
