/*
 * Grants set bonuses at the end of each server tick to players in the dimension Level.f_46429_,
 * while the Nether armor expansion switch is on. For each of four armor families it counts worn
 * pieces by comparing items to that family's four registered items. Thresholds of two, three or
 * four pieces decide which effects are applied, some only while m_6060_ or m_20077_ is true or
 * while the player stands near infected blocks. Each effect lasts 50 to 260 ticks and is reapplied
 * every tick while its condition holds, so it fades soon after the armor comes off or the
 * condition ends. Every instance is ambient, with particles hidden and the icon shown.
 */
package com.solnoren.combat;

import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModBlocks;
import com.solnoren.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class NetherArmorEffectManager {
    private NetherArmorEffectManager() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Acting only on the END phase means the bonuses are applied once per tick rather than
        // once per phase.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) {
            return;
        }
        if (!CommonConfig.ENABLE_NETHER_ARMOR_EXPANSION.get()) {
            return;
        }
        // The pattern both filters out non-ServerPlayer players and binds the player; the
        // dimension key from m_46472_ must equal Level.f_46429_.
        if (!(event.player instanceof ServerPlayer player) || player.m_9236_().m_46472_() != Level.f_46429_) {
            return;
        }

        // Each family counts only its own four items, so two pieces of one family and two of
        // another meet the two-piece thresholds of both.
        int coldFlamePieces = countColdFlamePieces(player);
        if (coldFlamePieces > 0 && (player.m_6060_() || player.m_20077_())) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 50, 0, true, false, true));
        }
        // From three cold-flame pieces, f_19607_ is given at all times, without the state
        // condition that the one-piece bonus needs.
        if (coldFlamePieces >= 3) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 60, 0, true, false, true));
        }

        int basaltPieces = countBasaltBulwarkPieces(player);
        if (basaltPieces >= 2) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 60, 0, true, false, true));
        }
        // At four basalt pieces on a listed block, an 80-tick amplifier-1 instance is applied
        // right after the 60-tick amplifier-0 one.
        if (basaltPieces >= 4 && isOnInfectedPatch(player)) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 80, 1, true, false, true));
        }

        // Furnace thresholds stack: four pieces while m_6060_ is true meet all three conditions
        // and apply f_19606_, f_19617_ and f_19600_.
        int furnacePieces = countFurnaceMantlePieces(player);
        if (furnacePieces >= 2 && (player.m_6060_() || player.m_20077_())) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 70, 0, true, false, true));
        }
        if (furnacePieces >= 3 && player.m_6060_()) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 100, 0, true, false, true));
        }
        if (furnacePieces >= 4 && player.m_6060_()) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 80, 0, true, false, true));
        }

        int ashenPieces = countAshenExpeditionPieces(player);
        if (ashenPieces >= 2 && (player.m_6060_() || player.m_20077_())) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 100, 0, true, false, true));
        }
        if (ashenPieces >= 3) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 260, 0, true, false, true));
        }
        // Four ashen pieces with m_20077_ add an amplifier-1 f_19606_ and f_19596_ on top of the
        // two- and three-piece effects.
        if (ashenPieces >= 4 && player.m_20077_()) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 100, 1, true, false, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 80, 0, true, false, true));
        }
    }

    /**
     * Items are compared by identity with the registered items, so only those exact four items
     * count.
     */
    private static int countColdFlamePieces(ServerPlayer player) {
        int pieces = 0;
        for (ItemStack stack : player.m_6168_()) {
            Item item = stack.m_41720_();
            if (item == ModItems.COLD_FLAME_HELMET.get()
                    || item == ModItems.COLD_FLAME_CHESTPLATE.get()
                    || item == ModItems.COLD_FLAME_LEGGINGS.get()
                    || item == ModItems.COLD_FLAME_BOOTS.get()) {
                pieces++;
            }
        }
        return pieces;
    }

    /**
     * Same identity count as countColdFlamePieces, using the four basalt bulwark items.
     */
    private static int countBasaltBulwarkPieces(ServerPlayer player) {
        int pieces = 0;
        for (ItemStack stack : player.m_6168_()) {
            Item item = stack.m_41720_();
            if (item == ModItems.BASALT_BULWARK_HELMET.get()
                    || item == ModItems.BASALT_BULWARK_CHESTPLATE.get()
                    || item == ModItems.BASALT_BULWARK_LEGGINGS.get()
                    || item == ModItems.BASALT_BULWARK_BOOTS.get()) {
                pieces++;
            }
        }
        return pieces;
    }

    /**
     * Same identity count, using the four furnace mantle items.
     */
    private static int countFurnaceMantlePieces(ServerPlayer player) {
        int pieces = 0;
        for (ItemStack stack : player.m_6168_()) {
            Item item = stack.m_41720_();
            if (item == ModItems.FURNACE_MANTLE_HELMET.get()
                    || item == ModItems.FURNACE_MANTLE_CHESTPLATE.get()
                    || item == ModItems.FURNACE_MANTLE_LEGGINGS.get()
                    || item == ModItems.FURNACE_MANTLE_BOOTS.get()) {
                pieces++;
            }
        }
        return pieces;
    }

    /**
     * Same identity count, using the four ashen expedition items.
     */
    private static int countAshenExpeditionPieces(ServerPlayer player) {
        int pieces = 0;
        for (ItemStack stack : player.m_6168_()) {
            Item item = stack.m_41720_();
            if (item == ModItems.ASHEN_EXPEDITION_HELMET.get()
                    || item == ModItems.ASHEN_EXPEDITION_CHESTPLATE.get()
                    || item == ModItems.ASHEN_EXPEDITION_LEGGINGS.get()
                    || item == ModItems.ASHEN_EXPEDITION_BOOTS.get()) {
                pieces++;
            }
        }
        return pieces;
    }

    /**
     * Scans nine positions on one y level: offsets -1 to 1 on x and z around the position from
     * m_20183_ moved by m_7495_. It returns true at the first of the four listed blocks it finds.
     */
    private static boolean isOnInfectedPatch(ServerPlayer player) {
        BlockPos center = player.m_20183_().m_7495_();
        for (BlockPos pos : BlockPos.m_121940_(
                center.m_7918_(-1, 0, -1),
                center.m_7918_(1, 0, 1)
        )) {
            BlockState state = player.m_9236_().m_8055_(pos);
            if (state.m_60713_(ModBlocks.FLESH_PATCH.get())
                    || state.m_60713_(ModBlocks.INFECTED_VEINS.get())
                    || state.m_60713_(ModBlocks.ASH_PILE.get())
                    || state.m_60713_(ModBlocks.FLESHY_GROWTH_BLOCK.get())) {
                return true;
            }
        }
        return false;
    }
}
