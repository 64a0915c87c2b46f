/*
 * Writes info-level log lines when a research is completed and when research data is copied, each
 * only while the research debug log setting is on, naming the player by profile name.
 */
package com.solnoren.research;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;

import net.minecraft.server.level.ServerPlayer;

public final class ResearchDebugHelper {
    private ResearchDebugHelper() {
    }

    public static void logCompleted(ServerPlayer player, ResearchDefinition definition) {
        if (CommonConfig.ENABLE_RESEARCH_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info("Research {} completed by {}.", definition.id(), player.m_36316_().getName());
        }
    }

    public static void logClone(ServerPlayer player) {
        if (CommonConfig.ENABLE_RESEARCH_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info("Research data copied for {}.", player.m_36316_().getName());
        }
    }
}
