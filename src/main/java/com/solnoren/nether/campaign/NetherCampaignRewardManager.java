/*
 * Hands out objective rewards, and only the end breach seal is recognised. grant marks the
 * objective's reward as claimed before giving the item, so a claim is recorded once even when
 * nothing is delivered. A seal the inventory cannot take is dropped on a nearby standable block
 * instead.
 */
package com.solnoren.nether.campaign;

import com.solnoren.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

public final class NetherCampaignRewardManager {
    public static final String REWARD_END_BREACH_SEAL = "end_breach_seal";

    private NetherCampaignRewardManager() {
    }

    /**
     * Already claimed gives (false, true). An unknown reward id gives (false, false) and leaves
     * the flag untouched. A seal already held gives (false, true). Otherwise the result is (true,
     * true).
     */
    public static RewardResult grant(ServerPlayer player, String objectiveId, String rewardId) {
        NetherCampaignObjectiveState objective = PlayerNetherCampaignData.getObjective(player, objectiveId);
        if (objective.rewardClaimed()) return new RewardResult(false, true);
        if (!REWARD_END_BREACH_SEAL.equals(rewardId)) return new RewardResult(false, false);

        // The reward counts as claimed even if the player already holds a seal
        PlayerNetherCampaignData.putObjective(player, objectiveId, objective.withRewardClaimed());
        if (hasEndSeal(player)) return new RewardResult(false, true);

        ItemStack seal = new ItemStack(ModItems.END_BREACH_SEAL.get());
        // When m_36054_ returns false, the seal was not placed, so it is spawned in the world
        // instead.
        if (!player.m_150109_().m_36054_(seal)) {
            dropAtSafePosition(player, seal);
        }
        return new RewardResult(true, true);
    }

    public static boolean hasEndSeal(ServerPlayer player) {
        return player.m_150109_().f_35974_.stream().anyMatch(stack -> stack.m_150930_(ModItems.END_BREACH_SEAL.get()))
                || player.m_150109_().f_35976_.stream().anyMatch(stack -> stack.m_150930_(ModItems.END_BREACH_SEAL.get()));
    }

    private static void dropAtSafePosition(ServerPlayer player, ItemStack stack) {
        ServerLevel level = player.m_284548_();
        BlockPos origin = player.m_20183_();
        // Falls back to the player's own block when the 9x5x9 scan finds no matching candidate.
        BlockPos safePos = origin;
        // First dry air pocket, two blocks tall, standing on a solid block
        for (BlockPos candidate : BlockPos.m_121940_(origin.m_7918_(-4, -2, -4), origin.m_7918_(4, 2, 4))) {
            if (level.m_6425_(candidate).m_76178_()
                    && level.m_8055_(candidate).m_60795_()
                    && level.m_8055_(candidate.m_7494_()).m_60795_()
                    && level.m_8055_(candidate.m_7495_()).m_60804_(level, candidate.m_7495_())) {
                safePos = candidate.m_7949_();
                break;
            }
        }
        // Centred on the block horizontally, a quarter block above its base.
        ItemEntity item = new ItemEntity(level, safePos.m_123341_() + 0.5D, safePos.m_123342_() + 0.25D,
                safePos.m_123343_() + 0.5D, stack);
        item.m_32060_();
        level.m_7967_(item);
    }

    public record RewardResult(boolean delivered, boolean claimed) {
    }
}
