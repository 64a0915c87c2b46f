/*
 * Decides which online players receive credit for a campaign action. recipients() returns only the
 * actor under ACTOR_ONLY, during migration, or when sharing is off in config; otherwise it filters
 * the online player list by the policy's distance and team rules.
 */
package com.solnoren.nether.campaign;

import com.solnoren.config.CommonConfig;
import com.solnoren.survival.PlayerTeamManager;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public final class NetherCampaignCreditManager {
    private NetherCampaignCreditManager() {
    }

    public static List<ServerPlayer> recipients(final ServerPlayer actor,
                                                final NetherCampaignCreditPolicy policy,
                                                final NetherCampaignContext context) {
        if (policy == NetherCampaignCreditPolicy.ACTOR_ONLY || context.migration() || !CommonConfig.SHARE_NETHER_CAMPAIGN_CREDIT.get()) {
            return List.of(actor);
        }
        // A null origin falls back to a value taken from the actor itself.
        final Vec3 origin = context.origin() == null ? actor.m_20182_() : context.origin();
        final double radius = CommonConfig.NETHER_CAMPAIGN_CREDIT_RADIUS.get();
        // Squared distances are compared to avoid a square root; a radius of 32 gives 1024.
        final double radiusSquared = radius * radius;
        // The LinkedHashSet keeps the actor first and stops the actor, met again in the loop, from
        // being added twice.
        final Set<ServerPlayer> recipients = new LinkedHashSet<>();
        recipients.add(actor);
        for (final ServerPlayer candidate : actor.f_8924_.m_6846_().m_11314_()) {
            if (candidate.m_5833_() || !candidate.m_6084_()) {
                continue;
            }
            // Except under SERVER_WIDE, skip candidates whose m_284548_ differs from the actor's
            // or who lie beyond the radius from origin.
            if (policy != NetherCampaignCreditPolicy.SERVER_WIDE && (
                    candidate.m_284548_() != actor.m_284548_() || candidate.m_20238_(origin) > radiusSquared)) {
                continue;
            }
            if (policy == NetherCampaignCreditPolicy.NEARBY_TEAM && !canShareTeamCredit(actor, candidate)) {
                continue;
            }
            recipients.add(candidate);
        }
        return List.copyOf(recipients);
    }

    /**
     * Team matching applies only when config requires it; two players with no team never match,
     * because the actor's team must be present.
     */
    private static boolean canShareTeamCredit(final ServerPlayer actor, final ServerPlayer candidate) {
        if (!CommonConfig.NETHER_CAMPAIGN_REQUIRE_SAME_TEAM.get()) {
            return true;
        }
        final Optional<String> actorTeam = PlayerTeamManager.getTeamId(actor);
        final Optional<String> candidateTeam = PlayerTeamManager.getTeamId(candidate);
        return actorTeam.isPresent() && actorTeam.equals(candidateTeam);
    }
}
