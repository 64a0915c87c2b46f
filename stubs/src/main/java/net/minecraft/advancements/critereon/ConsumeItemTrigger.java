// Stand-in for Minecraft's ConsumeItemTrigger: fired when a player consumes an item; listeners (the advancement wiring) are told.
package net.minecraft.advancements.critereon;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class ConsumeItemTrigger {
    private final List<BiConsumer<ServerPlayer, ItemStack>> listeners = new CopyOnWriteArrayList<>();

    // trigger
    public void m_23682_(ServerPlayer player, ItemStack stack) {
        for (BiConsumer<ServerPlayer, ItemStack> l : listeners) l.accept(player, stack);
    }
}
