/*
 * Immutable record describing one campaign objective's configuration, including its act, target,
 * credit policy and reward; it holds no logic.
 */
package com.solnoren.nether.campaign;

public record NetherCampaignObjectiveDefinition(String id,
                                                NetherCampaignAct act,
                                                int target,
                                                boolean required,
                                                NetherCampaignCreditPolicy creditPolicy,
                                                String rewardId) {
}
