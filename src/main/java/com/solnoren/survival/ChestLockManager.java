/*
 * Guards chests, barrels and shulker boxes with an owner lock kept in each block entity's
 * persistent data under three string keys. Right-click and break events both collect the target
 * block's entities, plus the other half of a double chest, then ask isLocked and canAccess whether
 * the player may go on. Holding the security key turns a right-click into lock or unlock handling
 * instead of opening the container. Other right-clicks and breaks by a non-owner are cancelled
 * with a message naming the owner. Every lock change is written to all collected entities, so both
 * chest halves agree.
 */
package com.solnoren.survival;

import com.solnoren.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class ChestLockManager {
    /**
     * Key names inside getPersistentData. lockAll writes all three and unlockAll removes all
     * three, so a locked entity always carries an owner UUID and name.
     */
    private static final String TAG_LOCKED = "noches_muertas.security_locked";
    private static final String TAG_OWNER_UUID = "noches_muertas.security_owner_uuid";
    private static final String TAG_OWNER_NAME = "noches_muertas.security_owner_name";

    private ChestLockManager() {
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Only server players in a ServerLevel are handled, so lock tags are read and written on
        // the server side only.
        if (!(event.getEntity() instanceof ServerPlayer player) || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        BlockPos pos = event.getPos();
        BlockState state = level.m_8055_(pos);
        if (!isLockable(state)) {
            return;
        }

        // A lockable block with no block entity gives an empty list, and the click passes through
        // untouched.
        List<BlockEntity> blockEntities = lockableBlockEntities(level, pos, state);
        if (blockEntities.isEmpty()) {
            return;
        }

        ItemStack heldStack = player.m_21120_(event.getHand());
        // The key branch runs before the lock check, so a non-owner holding the key is denied
        // inside handleKeyUse rather than below. Either way the click is cancelled.
        if (heldStack.m_150930_(ModItems.SECURITY_KEY.get())) {
            handleKeyUse(player, level, blockEntities);
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }

        // Cancelling with SUCCESS stops the container from opening while still reporting the
        // interaction as handled.
        if (isLocked(blockEntities) && !canAccess(player, blockEntities)) {
            deny(player, blockEntities);
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player) || !(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        BlockPos pos = event.getPos();
        BlockState state = event.getState();
        if (!isLockable(state)) {
            return;
        }

        List<BlockEntity> blockEntities = lockableBlockEntities(level, pos, state);
        // With an empty list isLocked is false, so the block breaks normally. The owner or an
        // operator can break a locked block, and its tags go with it.
        if (isLocked(blockEntities) && !canAccess(player, blockEntities)) {
            player.m_5661_(Component.m_237110_("message.noches_muertas.security_key.break_denied", ownerName(blockEntities)), true);
            event.setCanceled(true);
        }
    }

    /**
     * There are three outcomes. A non-owner is denied. An owner, or an operator since canAccess
     * passes them, unlocks when player.m_6144_() is true and otherwise only gets a reminder. An
     * unlocked container is locked to the player, so an operator can clear another player's lock.
     */
    private static void handleKeyUse(ServerPlayer player, ServerLevel level, List<BlockEntity> blockEntities) {
        if (isLocked(blockEntities) && !canAccess(player, blockEntities)) {
            deny(player, blockEntities);
            return;
        }

        if (isLocked(blockEntities)) {
            if (player.m_6144_()) {
                unlockAll(level, blockEntities);
                player.m_5661_(Component.m_237115_("message.noches_muertas.security_key.unlocked"), true);
            } else {
                player.m_5661_(Component.m_237115_("message.noches_muertas.security_key.already_locked_self"), true);
            }
            return;
        }

        // This is reached only when no collected entity is locked, so lockAll never overwrites an
        // existing owner here.
        lockAll(level, blockEntities, player);
        player.m_5661_(Component.m_237110_("message.noches_muertas.security_key.locked", player.m_36316_().getName()), true);
    }

    private static boolean isLockable(BlockState state) {
        return state.m_60734_() instanceof ChestBlock
                || state.m_60734_() instanceof BarrelBlock
                || state.m_60734_() instanceof ShulkerBoxBlock;
    }

    /**
     * Returns the target block's entity first. For a chest whose type property is not SINGLE, it
     * then adds the entity one step in the connected direction. The neighbour is only added if it
     * is the same block and a different, non-null entity, so a missing or mismatched partner
     * leaves a one-element list.
     */
    private static List<BlockEntity> lockableBlockEntities(ServerLevel level, BlockPos pos, BlockState state) {
        List<BlockEntity> blockEntities = new ArrayList<>();
        BlockEntity primary = level.m_7702_(pos);
        if (primary != null) {
            blockEntities.add(primary);
        }

        // A double chest is locked and checked as one container.
        if (state.m_60734_() instanceof ChestBlock && state.m_61138_(ChestBlock.f_51479_)) {
            ChestType chestType = state.m_61143_(ChestBlock.f_51479_);
            if (chestType != ChestType.SINGLE) {
                Direction connectedDirection = ChestBlock.m_51584_(state);
                BlockPos connectedPos = pos.m_121945_(connectedDirection);
                BlockState connectedState = level.m_8055_(connectedPos);
                if (connectedState.m_60734_() == state.m_60734_()) {
                    BlockEntity connected = level.m_7702_(connectedPos);
                    if (connected != null && connected != primary) {
                        blockEntities.add(connected);
                    }
                }
            }
        }

        return blockEntities;
    }

    /**
     * The UUID string is the identity canAccess compares. The name is only used in messages, so a
     * later rename doesn't change who owns the lock.
     */
    private static void lockAll(ServerLevel level, List<BlockEntity> blockEntities, ServerPlayer owner) {
        String ownerUuid = owner.m_20148_().toString();
        String ownerName = owner.m_36316_().getName();
        for (BlockEntity blockEntity : blockEntities) {
            CompoundTag data = blockEntity.getPersistentData();
            data.m_128379_(TAG_LOCKED, true);
            data.m_128359_(TAG_OWNER_UUID, ownerUuid);
            data.m_128359_(TAG_OWNER_NAME, ownerName);
            markChanged(level, blockEntity);
        }
    }

    private static void unlockAll(ServerLevel level, List<BlockEntity> blockEntities) {
        for (BlockEntity blockEntity : blockEntities) {
            CompoundTag data = blockEntity.getPersistentData();
            // All three keys are dropped together, so no stale owner remains for canAccess or
            // ownerName to read.
            data.m_128473_(TAG_LOCKED);
            data.m_128473_(TAG_OWNER_UUID);
            data.m_128473_(TAG_OWNER_NAME);
            markChanged(level, blockEntity);
        }
    }

    /**
     * Returns true if any single entity is locked, so a double chest with only one tagged half
     * still counts as locked.
     */
    private static boolean isLocked(List<BlockEntity> blockEntities) {
        for (BlockEntity blockEntity : blockEntities) {
            if (blockEntity.getPersistentData().m_128471_(TAG_LOCKED)) {
                return true;
            }
        }
        return false;
    }

    private static boolean canAccess(ServerPlayer player, List<BlockEntity> blockEntities) {
        // Operators bypass locks.
        if (player.m_20310_(2)) {
            return true;
        }

        // Every locked entity must hold this player's UUID. One half owned by someone else denies
        // the whole chest, while untagged halves are skipped.
        String playerUuid = player.m_20148_().toString();
        for (BlockEntity blockEntity : blockEntities) {
            CompoundTag data = blockEntity.getPersistentData();
            if (data.m_128471_(TAG_LOCKED) && !playerUuid.equals(data.m_128461_(TAG_OWNER_UUID))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Falls back to "?" when no locked entity has a non-blank name, so the denial messages always
     * get an argument.
     */
    private static String ownerName(List<BlockEntity> blockEntities) {
        for (BlockEntity blockEntity : blockEntities) {
            CompoundTag data = blockEntity.getPersistentData();
            if (data.m_128471_(TAG_LOCKED) && !data.m_128461_(TAG_OWNER_NAME).isBlank()) {
                return data.m_128461_(TAG_OWNER_NAME);
            }
        }
        return "?";
    }

    private static void deny(ServerPlayer player, List<BlockEntity> blockEntities) {
        player.m_5661_(Component.m_237110_("message.noches_muertas.security_key.locked_other", ownerName(blockEntities)), true);
    }

    /**
     * After flagging the entity as changed, it passes the current state as both the old and the
     * new state to m_7260_, so the block itself is not altered.
     */
    private static void markChanged(ServerLevel level, BlockEntity blockEntity) {
        blockEntity.m_6596_();
        BlockPos pos = blockEntity.m_58899_();
        BlockState state = level.m_8055_(pos);
        level.m_7260_(pos, state, state, 3);
    }
}
