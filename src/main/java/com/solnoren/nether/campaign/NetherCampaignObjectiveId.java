/*
 * Fixed catalogue of campaign objectives, each tying the string key used in saved data to its act,
 * default target and credit policy. fromSerializedId maps a stored key back to a constant, and
 * PlayerNetherCampaignData uses it to reject unknown tracked ids. Stored objective state is keyed
 * by the serialized id, so renaming one leaves progress saved under the old key unread, and it
 * reads as EMPTY.
 */
package com.solnoren.nether.campaign;

import java.util.Arrays;
import java.util.Optional;

public enum NetherCampaignObjectiveId {
    ENTER_NETHER("bridgehead.enter_nether", NetherCampaignAct.BRIDGEHEAD, 1, NetherCampaignCreditPolicy.ACTOR_ONLY),
    DESTROY_FIRST_NEST("bridgehead.destroy_first_nest", NetherCampaignAct.BRIDGEHEAD, 1, NetherCampaignCreditPolicy.NEARBY_TEAM),
    DESTROY_NESTS("adaptation.destroy_nests", NetherCampaignAct.ADAPTATION, 3, NetherCampaignCreditPolicy.NEARBY_TEAM),
    SURVIVE_CINDER_STORM("adaptation.survive_cinder_storm", NetherCampaignAct.ADAPTATION, 1, NetherCampaignCreditPolicy.ACTOR_ONLY),
    /**
     * The only objective with a default target above 3; migration feeds it the larger of the
     * legacy best and the carried count.
     */
    COLLECT_HOT_FRAGMENTS("adaptation.collect_hot_fragments", NetherCampaignAct.ADAPTATION, 12, NetherCampaignCreditPolicy.ACTOR_ONLY),
    FIND_REINFORCED_BREACH("triangulation.find_reinforced_breach", NetherCampaignAct.TRIANGULATION, 1, NetherCampaignCreditPolicy.NEARBY_TEAM),
    DEFEAT_PROVISIONAL_CUSTODIAN("custodian.defeat_provisional", NetherCampaignAct.CUSTODIAN, 1, NetherCampaignCreditPolicy.NEARBY_TEAM),
    OBTAIN_END_SEAL("end_preparation.obtain_seal", NetherCampaignAct.END_PREPARATION, 1, NetherCampaignCreditPolicy.ACTOR_ONLY),
    COMPLETE_END_PREPARATION("end_preparation.complete", NetherCampaignAct.END_PREPARATION, 1, NetherCampaignCreditPolicy.ACTOR_ONLY);

    private final String serializedId;
    private final NetherCampaignAct act;
    private final int defaultTarget;
    private final NetherCampaignCreditPolicy creditPolicy;

    NetherCampaignObjectiveId(String serializedId,
                              NetherCampaignAct act,
                              int defaultTarget,
                              NetherCampaignCreditPolicy creditPolicy) {
        this.serializedId = serializedId;
        this.act = act;
        this.defaultTarget = defaultTarget;
        this.creditPolicy = creditPolicy;
    }

    public String serializedId() {
        return serializedId;
    }

    public NetherCampaignAct act() {
        return act;
    }

    public int defaultTarget() {
        return defaultTarget;
    }

    public NetherCampaignCreditPolicy creditPolicy() {
        return creditPolicy;
    }

    /**
     * Linear search over the constants. The argument is passed to equals, so null or an unknown id
     * yields empty rather than throwing.
     */
    public static Optional<NetherCampaignObjectiveId> fromSerializedId(String id) {
        return Arrays.stream(values()).filter(value -> value.serializedId.equals(id)).findFirst();
    }
}
