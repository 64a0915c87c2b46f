/*
 * Ways campaign credit is shared, from the actor alone to every online player.
 */
package com.solnoren.nether.campaign;

public enum NetherCampaignCreditPolicy {
    ACTOR_ONLY,
    NEARBY_TEAM,
    NEARBY_PLAYERS,
    SERVER_WIDE
}
