/*
 * Removes up to a requested number of one ammo item from storage around a block and returns how
 * many were taken. Containers touching the origin are drained first. After that, AMMO_SUPPLY_PIPE
 * blocks next to the origin seed a breadth-first walk through connected pipes, and every non-pipe
 * block next to a visited pipe is tried as a source. Each source is read through the Forge
 * item-handler capability first, and through the Container interface for any shortfall. One
 * visitedContainers set is shared by both stages, so a chest touching both the origin and a pipe
 * is drained at most once per call.
 */
package com.solnoren.defense;

import com.solnoren.registry.ModBlocks;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Optional;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

public final class DefenseSupplyNetwork {

    /**
     * Counts discovered pipes, not processed ones: the walk continues while the visited set holds
     * 48 or fewer, and a single step can add several more, so the set may end slightly above the
     * limit.
     */
    private static final int MAX_PIPE_NODES = 48;

    /**
     * Manhattan distance from the origin in blocks, inclusive: an offset of (10, 5, -17) sums to
     * 32 and is in range, while (10, 5, -18) is not.
     */
    private static final int MAX_PIPE_DISTANCE = 32;

    private DefenseSupplyNetwork() {
    }

    public static int extractAmmo(ServerLevel level, BlockPos origin, Item ammoItem, int maxAmount) {
        // A zero or negative request returns before any world lookup.
        if (maxAmount <= 0) {
            return 0;
        }

        Queue<BlockPos> openPipes = new ArrayDeque<>();
        Set<BlockPos> visitedPipes = new HashSet<>();
        Set<BlockPos> visitedContainers = new HashSet<>();
        int pulled = extractFromAdjacentContainers(level, origin, ammoItem, maxAmount, visitedContainers);

        for (Direction direction : Direction.values()) {
            BlockPos neighbor = origin.m_121945_(direction);
            if (isSupplyPipe(level, neighbor) && visitedPipes.add(neighbor.m_7949_())) {
                openPipes.add(neighbor.m_7949_());
            }
        }

        while (!openPipes.isEmpty() && pulled < maxAmount && visitedPipes.size() <= MAX_PIPE_NODES) {
            BlockPos pipePos = openPipes.remove();
            for (Direction direction : Direction.values()) {
                BlockPos neighbor = pipePos.m_121945_(direction);
                // The range test covers both pipes and the containers found around a pipe, so the
                // network cannot reach beyond 32 blocks from the origin even when pipes continue.
                if (!isWithinRange(origin, neighbor)) {
                    continue;
                }

                if (isSupplyPipe(level, neighbor)) {
                    BlockPos immutableNeighbor = neighbor.m_7949_();
                    if (visitedPipes.add(immutableNeighbor)) {
                        openPipes.add(immutableNeighbor);
                    }
                    // Pipes are only conduits: after queuing one, the loop moves on without trying
                    // to extract from it.
                    continue;
                }

                pulled += extractFromContainerAt(level, neighbor, ammoItem, maxAmount - pulled, visitedContainers);
                if (pulled >= maxAmount) {
                    // Leaves only the direction loop; the while condition then sees pulled at or
                    // above maxAmount and ends the walk.
                    break;
                }
            }
        }

        return pulled;
    }

    private static int extractFromAdjacentContainers(ServerLevel level, BlockPos origin, Item ammoItem, int maxAmount, Set<BlockPos> visitedContainers) {
        int pulled = 0;
        for (Direction direction : Direction.values()) {
            pulled += extractFromContainerAt(level, origin.m_121945_(direction), ammoItem, maxAmount - pulled, visitedContainers);
            if (pulled >= maxAmount) {
                return pulled;
            }
        }
        return pulled;
    }

    private static int extractFromContainerAt(ServerLevel level, BlockPos pos, Item ammoItem, int maxAmount, Set<BlockPos> visitedContainers) {
        if (maxAmount <= 0) {
            return 0;
        }

        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity == null) {
            return 0;
        }

        BlockPos immutablePos = pos.m_7949_();
        // A position is marked visited only once a block entity is found there, so empty positions
        // are simply looked up again whenever another pipe borders them.
        if (!visitedContainers.add(immutablePos)) {
            return 0;
        }

        int pulled = extractFromItemHandler(blockEntity, ammoItem, maxAmount);
        if (pulled >= maxAmount) {
            return pulled;
        }

        if (blockEntity instanceof Container container) {
            pulled += extractFromContainer(container, ammoItem, maxAmount - pulled);
        }

        return pulled;
    }

    private static int extractFromItemHandler(BlockEntity blockEntity, Item ammoItem, int maxAmount) {
        Optional<IItemHandler> optionalHandler = blockEntity.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve();
        if (optionalHandler.isEmpty()) {
            return 0;
        }

        IItemHandler handler = optionalHandler.get();
        int pulled = 0;
        for (int slot = 0; slot < handler.getSlots() && pulled < maxAmount; slot++) {
            ItemStack stack = handler.getStackInSlot(slot);
            // Matches by Item identity only, so stacks of the same item that carry different tag
            // data all count.
            if (stack.m_41619_() || stack.m_41720_() != ammoItem) {
                continue;
            }

            // Simulate is false, so items are removed at once. A slot may give fewer than asked,
            // and the loop then asks later slots for the rest: needing 10, with 6 in one slot and
            // 8 in the next, it takes 6 and then 4.
            ItemStack extracted = handler.extractItem(slot, maxAmount - pulled, false);
            pulled += extracted.m_41613_();
        }

        return pulled;
    }

    private static int extractFromContainer(Container container, Item ammoItem, int maxAmount) {
        int pulled = 0;
        for (int slot = 0; slot < container.m_6643_() && pulled < maxAmount; slot++) {
            ItemStack stack = container.m_8020_(slot);
            if (stack.m_41619_() || stack.m_41720_() != ammoItem) {
                continue;
            }

            ItemStack removed = container.m_7407_(slot, maxAmount - pulled);
            pulled += removed.m_41613_();
        }

        // The container is flagged as changed only when something was actually taken.
        if (pulled > 0) {
            container.m_6596_();
        }

        return pulled;
    }

    private static boolean isSupplyPipe(ServerLevel level, BlockPos pos) {
        return level.m_8055_(pos).m_60713_(ModBlocks.AMMO_SUPPLY_PIPE.get());
    }

    private static boolean isWithinRange(BlockPos origin, BlockPos pos) {
        return Math.abs(origin.m_123341_() - pos.m_123341_())
                + Math.abs(origin.m_123342_() - pos.m_123342_())
                + Math.abs(origin.m_123343_() - pos.m_123343_()) <= MAX_PIPE_DISTANCE;
    }
}
