// Stand-in for Minecraft's ConsumeItemTrigger: fired when a player consumes an item; listeners (the advancement wiring) are told.
package net.minecraft.advancements.critereon;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class ConsumeItemTrigger {
    static final ResourceLocation ID = new ResourceLocation("consume_item");
    private final List<BiConsumer<ServerPlayer, ItemStack>> listeners = new CopyOnWriteArrayList<>();

    public ResourceLocation m_7295_() { return ID; } // getId

    // Stand-in: subscribe to triggers.
    public void addListener(BiConsumer<ServerPlayer, ItemStack> listener) { listeners.add(listener); }

    // trigger
    public void m_23682_(ServerPlayer player, ItemStack stack) {
        for (BiConsumer<ServerPlayer, ItemStack> l : listeners) l.accept(player, stack);
    }
}
