/*
 * Extends a pickaxe so that breaking a block also breaks the surrounding square in a plane chosen
 * from where the player is looking. The extra blocks are broken through the server player's game
 * mode, which calls back into the mining hook; the thread-local flag stops that nested call from
 * starting another area. A block is skipped when it is air, holds a block entity, is unbreakable,
 * lies outside the build height or is not harvestable with this pick.
 */
package com.solnoren.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class AreaPickaxeItem extends PickaxeItem {
    // Guards against recursion while the extra blocks of the area are being broken
    private static final ThreadLocal<Boolean> MINING_EXTRA_BLOCKS = ThreadLocal.withInitial(() -> false);

    private final int areaSize;
    private final String tooltipKey;

    public AreaPickaxeItem(
            Tier tier,
            int attackDamageModifier,
            float attackSpeedModifier,
            int areaSize,
            Properties properties,
            String tooltipKey) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
        // Sizes below 1 become 1, and size 1 gives an offset range of 0 to 0, so nothing beyond
        // the clicked block is broken.
        this.areaSize = Math.max(1, areaSize);
        this.tooltipKey = tooltipKey;
    }

    @Override
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity entity) {
        boolean mined = super.m_6813_(stack, level, state, pos, entity);
        // Area mining runs only on the server, outside a nested call and for a server player;
        // otherwise the single-block result is returned.
        if (level.f_46443_ || MINING_EXTRA_BLOCKS.get() || !(entity instanceof ServerPlayer player)) {
            return mined;
        }

        // Creative, spectator and crouching players, a used-up tool and a block this pick cannot
        // harvest all stay at a single block.
        if (player.m_7500_() || player.m_5833_() || player.m_6144_() || stack.m_41619_() || !canMineWithThisPick(stack, state)) {
            return mined;
        }

        // A negative destroy speed marks an unbreakable block, which also stops the area.
        if (state.m_60800_(level, pos) < 0.0F) {
            return mined;
        }

        // The flag is cleared in finally, so an exception while breaking cannot leave later mining
        // stuck at single blocks.
        MINING_EXTRA_BLOCKS.set(true);
        try {
            Direction.Axis[] plane = miningPlane(player);
            // For size 3 both offsets run from -1 to 1, giving a 3x3 square whose centre, the
            // block already mined, is skipped.
            for (int first = firstOffset(); first <= lastOffset(); first++) {
                for (int second = firstOffset(); second <= lastOffset(); second++) {
                    if (first == 0 && second == 0) {
                        continue;
                    }

                    BlockPos target = offset(pos, plane[0], first, plane[1], second);
                    // The stack is checked on each block because breaking wears the tool and it
                    // can be used up partway through the square.
                    if (!isInsideWorld(level, target) || stack.m_41619_()) {
                        continue;
                    }

                    BlockState targetState = level.m_8055_(target);
                    if (canAreaMine(level, target, targetState, stack)) {
                        // Each extra block goes through the game mode's own break handling for
                        // this player.
                        player.f_8941_.m_9280_(target);
                    }
                }
            }
        } finally {
            MINING_EXTRA_BLOCKS.set(false);
        }

        return mined;
    }

    private int firstOffset() {
        // Size 2 has no centre, so it runs from 0 to 1 and the clicked block sits at a corner of
        // the 2x2 square.
        return areaSize == 2 ? 0 : -areaSize / 2;
    }

    private int lastOffset() {
        return areaSize == 2 ? 1 : areaSize / 2;
    }

    // Looking steeply up or down mines a horizontal plane, otherwise the plane facing the player
    private static Direction.Axis[] miningPlane(ServerPlayer player) {
        // Pitch is in degrees, so beyond 55 up or down the square lies flat in X and Z.
        if (Math.abs(player.m_146909_()) > 55.0F) {
            return new Direction.Axis[] {Direction.Axis.X, Direction.Axis.Z};
        }

        // Facing along X gives the Y-Z wall in front of the player, and facing along Z gives the
        // X-Y wall.
        Direction.Axis facingAxis = player.m_6350_().m_122434_();
        if (facingAxis == Direction.Axis.X) {
            return new Direction.Axis[] {Direction.Axis.Y, Direction.Axis.Z};
        }

        return new Direction.Axis[] {Direction.Axis.X, Direction.Axis.Y};
    }

    /**
     * Each plane axis takes its own offset and the third axis stays 0; plane Y,Z with offsets 1
     * and -1 moves one block up and one toward negative Z.
     */
    private static BlockPos offset(BlockPos origin, Direction.Axis firstAxis, int first, Direction.Axis secondAxis, int second) {
        int x = valueForAxis(Direction.Axis.X, firstAxis, first, secondAxis, second);
        int y = valueForAxis(Direction.Axis.Y, firstAxis, first, secondAxis, second);
        int z = valueForAxis(Direction.Axis.Z, firstAxis, first, secondAxis, second);
        return origin.m_7918_(x, y, z);
    }

    private static int valueForAxis(Direction.Axis axis, Direction.Axis firstAxis, int first, Direction.Axis secondAxis, int second) {
        if (axis == firstAxis) {
            return first;
        }
        if (axis == secondAxis) {
            return second;
        }
        return 0;
    }

    private static boolean isInsideWorld(Level level, BlockPos pos) {
        // Only height is checked; the lower bound is inclusive and the upper one exclusive.
        return pos.m_123342_() >= level.m_141937_() && pos.m_123342_() < level.m_151558_();
    }

    private static boolean canAreaMine(Level level, BlockPos pos, BlockState state, ItemStack stack) {
        // Block entities are ruled out both by the state and by looking one up at that position.
        if (state.m_60795_() || state.m_155947_() || level.m_7702_(pos) != null) {
            return false;
        }

        if (state.m_60800_(level, pos) < 0.0F) {
            return false;
        }

        return canMineWithThisPick(stack, state);
    }

    private static boolean canMineWithThisPick(ItemStack stack, BlockState state) {
        return stack.m_41735_(state);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_(tooltipKey).m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.noches_muertas.area_pickaxe.precision")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }
}
