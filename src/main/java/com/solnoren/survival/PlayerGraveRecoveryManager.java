/*
 * Diverts a player's death drops into a grave record and a marker block, draws a particle trail
 * back to it, and returns the items on right-click. onLivingDrops copies the non-empty drop
 * stacks, finds a position, stores the record under one key of the player's persistent data,
 * places the marker and empties the event's drop list. onPlayerClone carries that record to the
 * replacement player. onPlayerTick and onRightClickBlock both read it, and both need the skill
 * unlocked, a true Active flag and a matching dimension string. Recovery hands the stacks back,
 * deletes the record and replaces the marker block.
 */
package com.solnoren.survival;

import com.solnoren.block.DecorativeHorizontalBlock;
import com.solnoren.progression.CellularSkillNode;
import com.solnoren.progression.PlayerCellularSkillData;
import com.solnoren.registry.ModBlocks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class PlayerGraveRecoveryManager {
    /**
     * Keys inside the player's persistent data. The outer key holds one compound with the flag,
     * dimension, coordinates and item list, so a player has at most one grave at a time.
     */
    private static final String TAG_GRAVE = "noches_muertas.grave_recovery";
    private static final String TAG_ACTIVE = "Active";
    private static final String TAG_DIMENSION = "Dimension";
    private static final String TAG_X = "X";
    private static final String TAG_Y = "Y";
    private static final String TAG_Z = "Z";
    private static final String TAG_ITEMS = "Items";
    /**
     * Largest horizontal offset, in blocks, that findGravePosition tries around the death
     * position.
     */
    private static final int MAX_PLACEMENT_RADIUS = 3;
    /**
     * The trail is emitted only on ticks where the player's counter is a multiple of this. For
     * example, 40 emits and 41 skips.
     */
    private static final int TRAIL_INTERVAL_TICKS = 20;
    /**
     * Upper bound on particle points in one trail burst.
     */
    private static final int TRAIL_POINTS = 8;

    private PlayerGraveRecoveryManager() {}

    /**
     * Lowest priority makes this handler run after listeners at higher priorities have edited the
     * drop list, so the grave stores the final list.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // The drops are left alone when the game rule is set, the skill is locked, a grave is
        // already active or there is nothing to store. An existing grave is never overwritten.
        if (level.m_46469_().m_46207_(GameRules.f_46133_)
                || !PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.GRAVE_ECHO)
                || hasActiveGrave(player) || event.getDrops().isEmpty()) {
            return;
        }

        // The stacks are copied so the record still holds them after the event's list is cleared
        // below.
        List<ItemStack> drops = copyDrops(event.getDrops());
        // A non-empty drop list can still hold only empty stacks, which copyDrops skips.
        if (drops.isEmpty()) {
            return;
        }

        // findGravePosition may return the death position without checking it. The spot is checked
        // here, and on failure the drops fall normally and no record is written.
        BlockPos gravePos = findGravePosition(level, player.m_20183_());
        if (!canPlaceGrave(level, gravePos)) {
            return;
        }
        // The record is written before the marker, once the chosen position has passed the same
        // check that placeGraveMarker applies.
        saveGrave(player, level, gravePos, drops);
        placeGraveMarker(level, gravePos, player);
        // With the list emptied, the items don't spawn in the world, so the saved record is their
        // only copy.
        event.getDrops().clear();
        player.m_5661_(Component.m_237115_("message.noches_muertas.grave_echo.created"), false);
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // The grave record follows the player onto every replacement entity.
        copy(event.getOriginal(), event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The cheap phase and counter tests come first. The dimension test keeps the trail from
        // aiming at coordinates that belong to another dimension.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)
                || player.f_19797_ % TRAIL_INTERVAL_TICKS != 0
                || !PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.GRAVE_ECHO)
                || !hasActiveGrave(player)
                || !(player.m_9236_() instanceof ServerLevel level)
                || !isSameDimension(player, level)) {
            return;
        }

        BlockPos gravePos = getGravePos(player);
        emitTrail(player, level, gravePos);
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Recovery starts only on the exact stored position, in the stored dimension, while the
        // marker block is still there. Clicks on any other block pass through untouched.
        if (!(event.getEntity() instanceof ServerPlayer player) || !(player.m_9236_() instanceof ServerLevel level)
                || !PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.GRAVE_ECHO)
                || !hasActiveGrave(player)
                || !isSameDimension(player, level)
                || !event.getPos().equals(getGravePos(player))
                || !level.m_8055_(event.getPos()).m_60713_(ModBlocks.GRAVE_MARKER.get())) {
            return;
        }

        List<ItemStack> stacks = loadGraveItems(player);
        // A record whose items all load as empty is removed, and the click is still consumed.
        if (stacks.isEmpty()) {
            clearGrave(player);
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }
        // Each stack is copied and offered to the inventory first. When that call returns false,
        // the same copy goes to the fallback call on the player.
        for (ItemStack stack : stacks) {
            ItemStack remaining = stack.m_41777_();
            if (!player.m_150109_().m_36054_(remaining)) {
                player.m_36176_(remaining, false);
            }
        }
        // Once the record is removed, the trail stops and later clicks on this position fall
        // through.
        clearGrave(player);
        level.m_7731_(event.getPos(), Blocks.f_50016_.m_49966_(), 3);
        level.m_5594_(null, event.getPos(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.65F, 1.35F);
        player.m_5661_(Component.m_237115_("message.noches_muertas.grave_echo.recovered"), false);
        // Cancelling with SUCCESS stops the normal block interaction for this click.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    /**
     * Empty stacks are skipped and the rest are copied, so the saved list is separate from the
     * item entities.
     */
    private static List<ItemStack> copyDrops(Collection<ItemEntity> drops) {
        List<ItemStack> stacks = new ArrayList<>();
        for (ItemEntity drop : drops) {
            ItemStack stack = drop.m_32055_();
            if (!stack.m_41619_()) {
                stacks.add(stack.m_41777_());
            }
        }
        return stacks;
    }

    // Falls back to the death position when no free spot is found nearby.
    private static BlockPos findGravePosition(ServerLevel level, BlockPos origin) {
        // Squares grow around the origin, and each radius tests its inner cells again. dy only
        // goes upward, from 0 to 2. Radius 0 tests the origin and the two cells above it; radius 1
        // then scans the 3x3 square at dy 0, 1 and 2 before radius 2 starts.
        for (int radius = 0; radius <= MAX_PLACEMENT_RADIUS; radius++) {
            for (int dy = 0; dy <= 2; dy++) {
                for (int dx = -radius; dx <= radius; dx++) {
                    for (int dz = -radius; dz <= radius; dz++) {
                        BlockPos candidate = origin.m_7918_(dx, dy, dz);
                        if (canPlaceGrave(level, candidate)) {
                            return candidate;
                        }
                    }
                }
            }
        }
        return origin;
    }

    /**
     * A spot passes when it is inside the world border test and its y lies strictly between the
     * two level height bounds. Its own state must pass the m_60795_ test while the state below
     * fails it.
     */
    private static boolean canPlaceGrave(ServerLevel level, BlockPos pos) {
        if (!level.m_6857_().m_61937_(pos) || pos.m_123342_() <= level.m_141937_()
                || pos.m_123342_() >= level.m_151558_()) {
            return false;
        }
        BlockState state = level.m_8055_(pos);
        return state.m_60795_() && !level.m_8055_(pos.m_7495_()).m_60795_();
    }

    /**
     * The spot is checked again here, so a spot that fails canPlaceGrave is left unchanged. The
     * marker's FACING is derived from the player's direction.
     */
    private static void placeGraveMarker(ServerLevel level, BlockPos pos, ServerPlayer player) {
        if (!canPlaceGrave(level, pos)) {
            return;
        }
        BlockState state = ModBlocks.GRAVE_MARKER.get().m_49966_()
                .m_61124_(DecorativeHorizontalBlock.FACING, player.m_6350_().m_122424_());
        level.m_7731_(pos, state, 3);
        level.m_5594_(null, pos, SoundEvents.f_12635_, SoundSource.BLOCKS, 0.75F, 0.85F);
    }

    /**
     * The line starts 0.25 above the player's position and aims at a point 0.45 above the point
     * derived from the grave position.
     */
    private static void emitTrail(ServerPlayer player, ServerLevel level, BlockPos gravePos) {
        Vec3 start = player.m_20182_().m_82520_(0.0, 0.25, 0.0);
        Vec3 target = Vec3.m_82512_(gravePos).m_82520_(0.0, 0.45, 0.0);
        Vec3 delta = target.m_82546_(start);
        double distance = delta.m_82553_();

        // Within 1.5 blocks, one burst of 6 particles at the target replaces the line.
        if (distance < 1.5) {
            level.m_8624_(player, ParticleTypes.f_123810_, true, target.f_82479_, target.f_82480_, target.f_82481_,
                    6, 0.25, 0.25, 0.25, 0.01);
            return;
        }

        Vec3 direction = delta.m_82541_();
        // At distance 10, the step is min(2.4, 1.25) = 1.25 and the points are min(8, 8) = 8,
        // which reaches the target. At distance 40, the step is 2.4 and the points are capped at
        // 8, so the line covers only the first 19.2 blocks.
        double step = Math.min(2.4, distance / TRAIL_POINTS);
        int points = Math.min(TRAIL_POINTS, Math.max(2, (int) Math.ceil(distance / step)));
        for (int i = 1; i <= points; i++) {
            Vec3 point = start.m_82549_(direction.m_82490_(step * i));
            level.m_8624_(player, ParticleTypes.f_123810_, true, point.f_82479_, point.f_82480_ + 0.08, point.f_82481_,
                    1, 0.03, 0.03, 0.03, 0.0);
        }
    }

    /**
     * The dimension is saved as its location string, which isSameDimension compares later. Each
     * stack is written into its own compound, in list order.
     */
    private static void saveGrave(ServerPlayer player, ServerLevel level, BlockPos pos, List<ItemStack> stacks) {
        CompoundTag tag = new CompoundTag();
        tag.m_128379_(TAG_ACTIVE, true);
        tag.m_128359_(TAG_DIMENSION, level.m_46472_().m_135782_().toString());
        tag.m_128405_(TAG_X, pos.m_123341_());
        tag.m_128405_(TAG_Y, pos.m_123342_());
        tag.m_128405_(TAG_Z, pos.m_123343_());

        ListTag items = new ListTag();
        for (ItemStack stack : stacks) {
            items.add(stack.m_41739_(new CompoundTag()));
        }
        tag.m_128365_(TAG_ITEMS, items);
        // Any earlier record under the same key is replaced.
        player.getPersistentData().m_128365_(TAG_GRAVE, tag);
    }

    private static List<ItemStack> loadGraveItems(ServerPlayer player) {
        CompoundTag tag = graveTag(player);
        // Type 10 selects compound entries. Entries that load as empty stacks are left out.
        ListTag items = tag.m_128437_(TAG_ITEMS, 10);
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            ItemStack stack = ItemStack.m_41712_(items.m_128728_(i));
            if (!stack.m_41619_()) {
                stacks.add(stack);
            }
        }
        return stacks;
    }

    /**
     * The key must hold a compound, and its Active flag must read true.
     */
    private static boolean hasActiveGrave(ServerPlayer player) {
        CompoundTag persistent = player.getPersistentData();
        return persistent.m_128425_(TAG_GRAVE, 10)
                && persistent.m_128469_(TAG_GRAVE).m_128471_(TAG_ACTIVE);
    }

    private static CompoundTag graveTag(ServerPlayer player) {
        return player.getPersistentData().m_128469_(TAG_GRAVE);
    }

    /**
     * Both callers check hasActiveGrave before reading the coordinates.
     */
    private static BlockPos getGravePos(ServerPlayer player) {
        CompoundTag tag = graveTag(player);
        return new BlockPos(tag.m_128451_(TAG_X), tag.m_128451_(TAG_Y), tag.m_128451_(TAG_Z));
    }

    /**
     * The dimension is compared as text, matching the way saveGrave wrote it.
     */
    private static boolean isSameDimension(ServerPlayer player, ServerLevel level) {
        String dimension = graveTag(player).m_128461_(TAG_DIMENSION);
        ResourceLocation current = level.m_46472_().m_135782_();
        return current.toString().equals(dimension);
    }

    private static void clearGrave(ServerPlayer player) {
        player.getPersistentData().m_128473_(TAG_GRAVE);
    }

    /**
     * The clone receives the result of m_6426_ on the original's grave compound. When the original
     * has no grave, the clone's data is left unchanged.
     */
    private static void copy(Player original, Player clone) {
        CompoundTag originalData = original.getPersistentData();
        if (originalData.m_128425_(TAG_GRAVE, 10)) {
            clone.getPersistentData().m_128365_(TAG_GRAVE, originalData.m_128469_(TAG_GRAVE).m_6426_());
        }
    }
}
