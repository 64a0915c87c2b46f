/*
 * Converts a player's flat legacy campaign keys into per-objective campaign state, once per
 * player. ensureMigrated reads the legacy flags and counters, plus the hot fragments the player
 * carries now, and turns them into a value for each objective. migrateProgress merges each value
 * without ever lowering stored progress, and NetherCampaignObjectiveState decides completion. The
 * act is refreshed before the migration is marked applied, so a run that throws is attempted again
 * on a later call.
 */
package com.solnoren.nether.campaign;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class NetherCampaignMigration {
    private NetherCampaignMigration() {
    }

    /**
     * Returns true only when this call migrated the data or skipped it because the config disables
     * migration. It returns false when the data was already applied or the attempt threw. When
     * migration is disabled, the flag is still set, so later calls return early without reading
     * legacy keys.
     */
    public static boolean ensureMigrated(ServerPlayer player) {
        if (PlayerNetherCampaignData.isLegacyMigrationApplied(player)) return false;
        if (!CommonConfig.MIGRATE_LEGACY_NETHER_CAMPAIGN.get()) {
            PlayerNetherCampaignData.setLegacyMigrationApplied(player, true);
            NetherCampaignManager.refreshActOnly(player);
            return true;
        }

        try {
            // Legacy progress lives in flat keys of the player's persistent data
            CompoundTag legacy = player.getPersistentData();
            // Negative stored counts clamp to zero.
            int nests = Math.max(0, legacy.m_128451_("noches_muertas.charred_nether_nests_cleaned"));
            // Takes the larger of the recorded best and what is carried now: for example, a best
            // of 7 with 9 carried gives 9.
            int hotFragments = Math.max(
                    legacy.m_128451_("noches_muertas.charred_nether_hot_fragments_best"),
                    countCurrentHotFragments(player)
            );
            boolean storm = legacy.m_128471_("noches_muertas.charred_nether_cinder_storm_survived");
            boolean breach = legacy.m_128471_("noches_muertas.charred_nether_reinforced_breach_seen")
                    || legacy.m_128471_("noches_muertas.charred_nether_portal_breach_seen");
            boolean custodian = legacy.m_128471_("noches_muertas.charred_nether_fissure_warden_defeated");
            boolean ready = legacy.m_128471_("noches_muertas.charred_nether_end_preparation_ready");
            // Any later-stage legacy progress implies entry, as does the player's current level
            // key being Level.f_46429_ or either intro flag being set.
            boolean entered = player.m_9236_().m_46472_() == Level.f_46429_
                    || legacy.m_128471_("noches_muertas.charred_nether_log_granted")
                    || legacy.m_128471_("noches_muertas.charred_nether_intro_shown")
                    || nests > 0 || hotFragments > 0 || storm || breach || custodian || ready;

            migrateProgress(player, NetherCampaignObjectiveId.ENTER_NETHER, entered ? 1 : 0, false);
            migrateProgress(player, NetherCampaignObjectiveId.DESTROY_FIRST_NEST, nests > 0 ? 1 : 0, false);
            migrateProgress(player, NetherCampaignObjectiveId.DESTROY_NESTS, nests, false);
            migrateProgress(player, NetherCampaignObjectiveId.SURVIVE_CINDER_STORM, storm ? 1 : 0, false);
            migrateProgress(player, NetherCampaignObjectiveId.COLLECT_HOT_FRAGMENTS, hotFragments, false);
            migrateProgress(player, NetherCampaignObjectiveId.FIND_REINFORCED_BREACH, breach ? 1 : 0, false);
            // Only the custodian objective may be migrated with its reward already marked claimed,
            // and only when its legacy flag is set.
            migrateProgress(player, NetherCampaignObjectiveId.DEFEAT_PROVISIONAL_CUSTODIAN, custodian ? 1 : 0, custodian);
            // The seal objective counts as done when the custodian was defeated or preparation was
            // ready.
            migrateProgress(player, NetherCampaignObjectiveId.OBTAIN_END_SEAL, custodian || ready ? 1 : 0, false);
            migrateProgress(player, NetherCampaignObjectiveId.COMPLETE_END_PREPARATION, ready ? 1 : 0, false);

            PlayerNetherCampaignData.setGatekeeperSummoned(player,
                    legacy.m_128471_("noches_muertas.charred_nether_gatekeeper_summoned") || custodian);
            if (ready) {
                PlayerNetherCampaignData.setCampaignCompleted(player, true);
            }
            // Refreshing comes before setting the flag, so a failure here leaves the migration
            // unapplied.
            NetherCampaignManager.refreshActOnly(player);
            PlayerNetherCampaignData.setLegacyMigrationApplied(player, true);
            if (CommonConfig.NETHER_CAMPAIGN_DEBUG_LOGS.get()) {
                SolnoRenMod.LOGGER.info("Campana Nether migrada para {}: acto={}, nidos={}, fragmentos={}, lista={}",
                        player.m_36316_().getName(), PlayerNetherCampaignData.getCurrentAct(player).serializedId(),
                        nests, hotFragments, ready);
            }
            return true;
        } catch (RuntimeException exception) {
            SolnoRenMod.LOGGER.error("No se pudo migrar la campana Nether de {}", player.m_36316_().getName(), exception);
            return false;
        }
    }

    /**
     * Progress becomes the larger of the stored and the new value, with negatives read as 0.
     * Completion and its day come from withProgress, using the manager's target and current
     * outbreak day. For example, stored 2, legacy 4 and target 3 give progress 4, marked complete
     * on today's day unless it was already complete.
     */
    private static void migrateProgress(ServerPlayer player,
                                        NetherCampaignObjectiveId objectiveId,
                                        int progress,
                                        boolean rewardClaimed) {
        NetherCampaignObjectiveState previous = PlayerNetherCampaignData.getObjective(player, objectiveId.serializedId());
        int bestProgress = Math.max(previous.progress(), Math.max(0, progress));
        int target = NetherCampaignManager.targetFor(objectiveId);
        NetherCampaignObjectiveState migrated = previous.withProgress(
                bestProgress,
                target,
                NetherCampaignManager.currentOutbreakDay(player)
        );
        if (rewardClaimed) migrated = migrated.withRewardClaimed();
        PlayerNetherCampaignData.putObjective(player, objectiveId.serializedId(), migrated);
    }

    /**
     * Sums m_41613_ over HOT_INFECTION_FRAGMENT stacks in both lists, f_35974_ and f_35976_, of
     * the player's m_150109_().
     */
    private static int countCurrentHotFragments(ServerPlayer player) {
        int count = 0;
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_150930_(ModItems.HOT_INFECTION_FRAGMENT.get())) count += stack.m_41613_();
        }
        for (ItemStack stack : player.m_150109_().f_35976_) {
            if (stack.m_150930_(ModItems.HOT_INFECTION_FRAGMENT.get())) count += stack.m_41613_();
        }
        return count;
    }
}
