/*
 * Tracks each player's Nether campaign, in which objectives gain progress, progress is stored per
 * player, and the current act is worked out from which objectives are complete. Progress comes
 * from gameplay calls through addProgress and complete, which share credit among recipients. It
 * also comes from inventory scans run at login, on a tick interval and before snapshots or end
 * checks, and from QA helpers. applyProgress is the write path for normal progress, and
 * refreshActOnly turns completion flags into an act through a fixed chain of gates. Most entry
 * points call NetherCampaignMigration.ensureMigrated before reading state, and changed state is
 * pushed to clients through ModNetwork.
 */
package com.solnoren.nether.campaign;

import com.solnoren.combat.NetherWeaponUpgradeManager;
import com.solnoren.config.CommonConfig;
import com.solnoren.item.ImprovisedWeaponItem;
import com.solnoren.network.CharredNetherMissionSnapshot;
import com.solnoren.network.ModNetwork;
import com.solnoren.registry.ModArmorMaterials;
import com.solnoren.registry.ModItems;
import com.solnoren.scaling.DayScalingManager;
import com.solnoren.world.DimensionLockManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Holds only static methods and event handlers with no instance fields; campaign state is read and
 * written through PlayerNetherCampaignData, apart from one flag read straight from persistent data
 * in isEndPreparationReady.
 */
public final class NetherCampaignManager {
    private NetherCampaignManager() {
    }

    /**
     * Non-positive amounts and unknown ids return NO_CHANGE before any data is touched. Each
     * recipient chosen by the objective's credit policy gets the same relative amount. The value
     * returned is the actor's own result, so it stays NO_CHANGE when the actor is not among the
     * recipients, even if other players changed.
     */
    public static CampaignUpdateResult addProgress(ServerPlayer actor, String objectiveId, int amount, NetherCampaignContext context) {
        if (amount <= 0) return CampaignUpdateResult.NO_CHANGE;
        NetherCampaignObjectiveId objective = NetherCampaignObjectiveId.fromSerializedId(objectiveId).orElse(null);
        if (objective == null) return CampaignUpdateResult.NO_CHANGE;
        NetherCampaignMigration.ensureMigrated(actor);
        // A LinkedHashSet keeps recipient order and holds each player once, so every changed
        // player is synced a single time.
        Set<ServerPlayer> changedPlayers = new LinkedHashSet<>();
        CampaignUpdateResult actorResult = CampaignUpdateResult.NO_CHANGE;
        for (ServerPlayer recipient : NetherCampaignCreditManager.recipients(actor, objective.creditPolicy(), context)) {
            NetherCampaignMigration.ensureMigrated(recipient);
            CampaignUpdateResult result = applyProgress(recipient, objective, amount, false, context);
            if (result.changed()) changedPlayers.add(recipient);
            if (recipient == actor) actorResult = result;
        }
        // Syncing runs after the loop, so each client gets the state left by all writes, not a
        // partial one.
        changedPlayers.forEach(ModNetwork::sendCharredNetherGuideState);
        return actorResult;
    }

    /**
     * Adds an amount equal to the target on top of current progress, which from any start reaches
     * at least the target; for example target 5 with progress 2 requests 7.
     */
    public static CampaignUpdateResult complete(ServerPlayer actor, String objectiveId, NetherCampaignContext context) {
        NetherCampaignObjectiveId objective = NetherCampaignObjectiveId.fromSerializedId(objectiveId).orElse(null);
        return objective == null ? CampaignUpdateResult.NO_CHANGE : addProgress(actor, objectiveId, targetFor(objective), context);
    }

    /**
     * Public form that syncs the client, but refreshDerivedState sends the sync only when an
     * objective actually changed.
     */
    public static void refreshDerivedState(ServerPlayer player) {
        refreshDerivedState(player, true);
    }

    /**
     * Refreshes derived state without syncing, so the snapshot reflects current inventory. It then
     * builds one entry per objective enum constant in declaration order and returns an immutable
     * copy of the list.
     */
    public static NetherCampaignSnapshot snapshot(ServerPlayer player) {
        NetherCampaignMigration.ensureMigrated(player);
        refreshDerivedState(player, false);
        List<NetherCampaignObjectiveSnapshot> objectives = new ArrayList<>();
        for (NetherCampaignObjectiveId objective : NetherCampaignObjectiveId.values()) {
            NetherCampaignObjectiveState state = PlayerNetherCampaignData.getObjective(player, objective.serializedId());
            objectives.add(new NetherCampaignObjectiveSnapshot(
                    objective.serializedId(), state.progress(), targetFor(objective), state.completed(),
                    state.rewardClaimed(), state.completedDay()));
        }
        return new NetherCampaignSnapshot(
                PlayerNetherCampaignData.getDataVersion(player),
                PlayerNetherCampaignData.getCurrentAct(player),
                PlayerNetherCampaignData.getTrackedObjective(player),
                PlayerNetherCampaignData.isCampaignComplete(player),
                hasNetherReadyWeapon(player.m_150109_()),
                countNetherArmorPieces(player.m_150109_()),
                CommonConfig.NETHER_CAMPAIGN_ARMOR_PIECE_TARGET.get(),
                List.copyOf(objectives));
    }

    /**
     * Maps the full snapshot onto the older six-field mission record; missing entries fall back
     * through objective() to zero progress and not completed.
     */
    public static CharredNetherMissionSnapshot legacySnapshot(ServerPlayer player) {
        NetherCampaignSnapshot snapshot = snapshot(player);
        return new CharredNetherMissionSnapshot(
                objective(snapshot, NetherCampaignObjectiveId.DESTROY_NESTS).progress(),
                objective(snapshot, NetherCampaignObjectiveId.SURVIVE_CINDER_STORM).completed(),
                objective(snapshot, NetherCampaignObjectiveId.COLLECT_HOT_FRAGMENTS).progress(),
                objective(snapshot, NetherCampaignObjectiveId.FIND_REINFORCED_BREACH).completed(),
                objective(snapshot, NetherCampaignObjectiveId.DEFEAT_PROVISIONAL_CUSTODIAN).completed(),
                objective(snapshot, NetherCampaignObjectiveId.COMPLETE_END_PREPARATION).completed());
    }

    /**
     * The persistent-data flag short-circuits before migration or any refresh. Otherwise readiness
     * means either the whole campaign is complete or the end-preparation objective is.
     */
    public static boolean isEndPreparationReady(ServerPlayer player) {
        if (player.getPersistentData().m_128471_("noches_muertas.charred_nether_end_preparation_ready")) {
            return true;
        }
        NetherCampaignMigration.ensureMigrated(player);
        refreshDerivedState(player, false);
        return PlayerNetherCampaignData.isCampaignComplete(player)
                || PlayerNetherCampaignData.isCompleted(player, NetherCampaignObjectiveId.COMPLETE_END_PREPARATION.serializedId());
    }

    /**
     * Returns the first unmet requirement in the same order refreshDerivedState tests final
     * readiness: custodian, seal, weapon, then armor count. When all four pass, it falls through
     * to the general campaign key.
     */
    public static String missingEndRequirementKey(ServerPlayer player) {
        NetherCampaignMigration.ensureMigrated(player);
        refreshDerivedState(player, false);
        if (!isCompleted(player, NetherCampaignObjectiveId.DEFEAT_PROVISIONAL_CUSTODIAN)) {
            return "message.noches_muertas.dimension_lock.end.custodian";
        }
        if (!isCompleted(player, NetherCampaignObjectiveId.OBTAIN_END_SEAL)) {
            return "message.noches_muertas.dimension_lock.end.seal";
        }
        if (!hasNetherReadyWeapon(player.m_150109_())) {
            return "message.noches_muertas.dimension_lock.end.weapon";
        }
        if (countNetherArmorPieces(player.m_150109_()) < CommonConfig.NETHER_CAMPAIGN_ARMOR_PIECE_TARGET.get()) {
            return "message.noches_muertas.dimension_lock.end.armor";
        }
        return "message.noches_muertas.dimension_lock.end.campaign";
    }

    /**
     * The reward id is set only for the custodian objective and is an empty string for every other
     * objective; the target comes from targetFor, so it follows the config.
     */
    public static NetherCampaignObjectiveDefinition definition(NetherCampaignObjectiveId objective) {
        return new NetherCampaignObjectiveDefinition(
                objective.serializedId(), objective.act(), targetFor(objective), true,
                objective.creditPolicy(), objective == NetherCampaignObjectiveId.DEFEAT_PROVISIONAL_CUSTODIAN
                        ? "end_breach_seal" : "");
    }

    /**
     * The nest and hot-fragment targets are read from config on every call, so a config change
     * moves the target for progress already stored; all other objectives use the enum's default
     * target.
     */
    public static int targetFor(NetherCampaignObjectiveId objective) {
        return switch (objective) {
            case DESTROY_NESTS -> CommonConfig.NETHER_CAMPAIGN_NEST_TARGET.get();
            case COLLECT_HOT_FRAGMENTS -> CommonConfig.NETHER_CAMPAIGN_HOT_FRAGMENT_TARGET.get();
            default -> objective.defaultTarget();
        };
    }

    /**
     * Falls back to day 1 when the level is missing and clamps any lower day up to 1, so
     * completion days are never zero or negative.
     */
    public static long currentOutbreakDay(ServerPlayer player) {
        ServerLevel overworld = player.f_8924_.m_129880_(Level.f_46428_);
        return overworld == null ? 1L : Math.max(1L, DayScalingManager.getCurrentDay(overworld));
    }

    public static boolean isGatekeeperSummoned(ServerPlayer player) {
        NetherCampaignMigration.ensureMigrated(player);
        return PlayerNetherCampaignData.isGatekeeperSummoned(player);
    }

    /**
     * Unlike isGatekeeperSummoned, this neither runs migration nor syncs the client.
     */
    public static void markGatekeeperSummoned(ServerPlayer player) {
        PlayerNetherCampaignData.setGatekeeperSummoned(player, true);
    }

    /**
     * Uses the migration context, so act gating is skipped and no chat messages, reward or chained
     * seal progress happen. Progress is relative and goes to this player only, with no credit
     * sharing; the client is synced every time.
     */
    public static void forceObjectiveForQa(ServerPlayer player, String objectiveId, int amount) {
        NetherCampaignObjectiveId objective = NetherCampaignObjectiveId.fromSerializedId(objectiveId).orElse(null);
        if (objective == null || amount <= 0) return;
        NetherCampaignMigration.ensureMigrated(player);
        applyProgress(player, objective, amount, false, NetherCampaignContext.forMigration());
        refreshDerivedState(player, false);
        ModNetwork.sendCharredNetherGuideState(player);
    }

    public static void forceCompleteForQa(ServerPlayer player, String objectiveId) {
        NetherCampaignObjectiveId objective = NetherCampaignObjectiveId.fromSerializedId(objectiveId).orElse(null);
        if (objective != null) forceObjectiveForQa(player, objectiveId, targetFor(objective));
    }

    /**
     * Writes objectives directly with putObjective, without going through applyProgress, so no
     * messages or rewards fire. The act is then set explicitly and not derived.
     */
    public static void forceActForQa(ServerPlayer player, NetherCampaignAct act) {
        NetherCampaignMigration.ensureMigrated(player);
        for (NetherCampaignObjectiveId objective : NetherCampaignObjectiveId.values()) {
            // Skips objectives whose act order is at or after the target act, so forcing
            // ADAPTATION fills only earlier acts' objectives; forcing COMPLETE fills every
            // objective.
            if (objective.act().order() >= act.order() && act != NetherCampaignAct.COMPLETE) continue;
            NetherCampaignObjectiveState state = PlayerNetherCampaignData.getObjective(player, objective.serializedId());
            PlayerNetherCampaignData.putObjective(player, objective.serializedId(),
                    state.withProgress(targetFor(objective), targetFor(objective), currentOutbreakDay(player)));
        }
        PlayerNetherCampaignData.setCampaignCompleted(player, act == NetherCampaignAct.COMPLETE);
        PlayerNetherCampaignData.setCurrentAct(player, act);
        ModNetwork.sendCharredNetherGuideState(player);
    }

    /**
     * The legacy-migration flag is set right after clearing, so the emptied data is recorded as
     * already migrated.
     */
    public static void resetForQa(ServerPlayer player) {
        PlayerNetherCampaignData.reset(player);
        PlayerNetherCampaignData.setLegacyMigrationApplied(player, true);
        ModNetwork.sendCharredNetherGuideState(player);
    }

    /**
     * Walks the acts in order, and the first gate with an unfinished objective decides the act.
     * When every gate passes it only marks the campaign complete and leaves the stored act as it
     * was; the next call takes the early branch and sets COMPLETE, which is why applyProgress
     * calls this more than once.
     */
    static void refreshActOnly(ServerPlayer player) {
        if (PlayerNetherCampaignData.isCampaignComplete(player)) {
            PlayerNetherCampaignData.setCurrentAct(player, NetherCampaignAct.COMPLETE);
            return;
        }
        ServerLevel overworld = player.f_8924_.m_129880_(Level.f_46428_);
        // A locked Nether, or a missing level, forces LOCKED even when objectives are already
        // done.
        if (overworld == null || !DimensionLockManager.isNetherUnlocked(overworld)) {
            PlayerNetherCampaignData.setCurrentAct(player, NetherCampaignAct.LOCKED);
            return;
        }
        if (!isCompleted(player, NetherCampaignObjectiveId.ENTER_NETHER)
                || !isCompleted(player, NetherCampaignObjectiveId.DESTROY_FIRST_NEST)) {
            PlayerNetherCampaignData.setCurrentAct(player, NetherCampaignAct.BRIDGEHEAD);
            return;
        }
        if (!isCompleted(player, NetherCampaignObjectiveId.DESTROY_NESTS)
                || !isCompleted(player, NetherCampaignObjectiveId.SURVIVE_CINDER_STORM)
                || !isCompleted(player, NetherCampaignObjectiveId.COLLECT_HOT_FRAGMENTS)) {
            PlayerNetherCampaignData.setCurrentAct(player, NetherCampaignAct.ADAPTATION);
            return;
        }
        if (!isCompleted(player, NetherCampaignObjectiveId.FIND_REINFORCED_BREACH)) {
            PlayerNetherCampaignData.setCurrentAct(player, NetherCampaignAct.TRIANGULATION);
            return;
        }
        if (!isCompleted(player, NetherCampaignObjectiveId.DEFEAT_PROVISIONAL_CUSTODIAN)) {
            PlayerNetherCampaignData.setCurrentAct(player, NetherCampaignAct.CUSTODIAN);
            return;
        }
        if (!isCompleted(player, NetherCampaignObjectiveId.COMPLETE_END_PREPARATION)) {
            PlayerNetherCampaignData.setCurrentAct(player, NetherCampaignAct.END_PREPARATION);
            return;
        }
        PlayerNetherCampaignData.setCampaignCompleted(player, true);
    }

    /**
     * Migrates and refreshes inventory-derived progress at login without a sync call of its own.
     */
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            NetherCampaignMigration.ensureMigrated(player);
            refreshDerivedState(player, false);
        }
    }

    /**
     * Copies campaign data from the old player entity to its replacement, so progress is kept when
     * the entity is replaced.
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        PlayerNetherCampaignData.copy(event.getOriginal(), event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only END-phase ticks of a ServerPlayer with an unfinished campaign go on to the scan.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()
                || !(event.player instanceof ServerPlayer player)
                || PlayerNetherCampaignData.isCampaignComplete(player)) {
            return;
        }
        // The interval is floored at 20 ticks; a configured 5 still scans every 20 ticks, and the
        // scan runs when f_19797_ is a multiple of the interval.
        int interval = Math.max(20, CommonConfig.NETHER_CAMPAIGN_INVENTORY_CHECK_INTERVAL_TICKS.get());
        if (player.f_19797_ % interval == 0) refreshDerivedState(player);
    }

    private static CampaignUpdateResult applyProgress(ServerPlayer player, NetherCampaignObjectiveId objective,
                                              int amount, boolean absolute, NetherCampaignContext context) {
        // The act is read before refreshing, so actChanged also counts a change caused only by the
        // refresh on the next line.
        NetherCampaignAct previousAct = PlayerNetherCampaignData.getCurrentAct(player);
        refreshActOnly(player);
        NetherCampaignAct currentAct = PlayerNetherCampaignData.getCurrentAct(player);
        // Hot fragments are counted from the inventory, so they may be credited before their act is reached.
        boolean historicalInventoryObjective = objective == NetherCampaignObjectiveId.COLLECT_HOT_FRAGMENTS;
        if (!context.migration() && !historicalInventoryObjective && !currentAct.isAtLeast(objective.act())) {
            return CampaignUpdateResult.NO_CHANGE;
        }
        NetherCampaignObjectiveState previous = PlayerNetherCampaignData.getObjective(player, objective.serializedId());
        // Absolute mode never lowers progress, while relative mode adds to it. With previous 3:
        // absolute 5 gives 5, absolute 2 stays 3, and relative 2 gives 5.
        int requestedProgress = absolute ? Math.max(previous.progress(), amount) : previous.progress() + amount;
        NetherCampaignObjectiveState updated = previous.withProgress(requestedProgress, targetFor(objective), currentOutbreakDay(player));
        // An identical state means no write, no act refresh and a result with every flag false.
        if (updated.equals(previous)) {
            return new CampaignUpdateResult(previous.progress(), previous.progress(), false, false, false);
        }
        PlayerNetherCampaignData.putObjective(player, objective.serializedId(), updated);
        refreshActOnly(player);
        boolean rewardGranted = false;
        // Runs only on the transition into completed, so messages and rewards fire once per
        // objective.
        if (!previous.completed() && updated.completed()) {
            if (!context.migration()) sendObjectiveComplete(player, objective);
            // Defeating the custodian grants the seal reward and then completes OBTAIN_END_SEAL
            // through a nested absolute call, which follows this same path and may send its own
            // messages. The seal objective is completed whether or not the reward was delivered.
            if (objective == NetherCampaignObjectiveId.DEFEAT_PROVISIONAL_CUSTODIAN && !context.migration()) {
                NetherCampaignRewardManager.RewardResult reward =
                        NetherCampaignRewardManager.grant(player, objective.serializedId(), "end_breach_seal");
                rewardGranted = reward.delivered();
                applyProgress(player, NetherCampaignObjectiveId.OBTAIN_END_SEAL, 1, true, context);
            }
        }
        // This refresh turns a campaign just marked complete by the earlier refresh into the
        // COMPLETE act before comparing acts.
        refreshActOnly(player);
        NetherCampaignAct updatedAct = PlayerNetherCampaignData.getCurrentAct(player);
        boolean actChanged = previousAct != updatedAct;
        if (actChanged && !context.migration()) {
            player.m_5661_(Component.m_237110_(
                            "message.noches_muertas.nether_campaign.act_changed",
                            new Object[]{Component.m_237115_("message.noches_muertas.nether_campaign.act." + updatedAct.serializedId())})
                    .m_130940_(ChatFormatting.DARK_RED), false);
        }
        // Reports progress before and after, whether this call completed the objective, whether
        // the act changed and whether the reward was delivered.
        return new CampaignUpdateResult(previous.progress(), updated.progress(),
                !previous.completed() && updated.completed(), actChanged, rewardGranted);
    }

    /**
     * Returns at once for a finished campaign. Otherwise it credits held hot fragments and
     * completes end preparation once the final requirements hold, both through absolute
     * applyProgress calls.
     */
    private static void refreshDerivedState(ServerPlayer player, boolean syncClient) {
        NetherCampaignMigration.ensureMigrated(player);
        if (PlayerNetherCampaignData.isCampaignComplete(player)) return;
        boolean changed = false;
        int hotFragments = countHotFragments(player.m_150109_());
        NetherCampaignObjectiveState hotState = PlayerNetherCampaignData.getObjective(player,
                NetherCampaignObjectiveId.COLLECT_HOT_FRAGMENTS.serializedId());
        // Only a held count above stored progress is applied, so dropping or spending fragments
        // never lowers progress.
        if (hotFragments > hotState.progress()) {
            changed |= applyProgress(player, NetherCampaignObjectiveId.COLLECT_HOT_FRAGMENTS, hotFragments,
                    true, NetherCampaignContext.gameplay(player.m_20182_())).changed();
        }
        // The four checks match missingEndRequirementKey, so that method's fall-through key is
        // reached exactly when this condition holds.
        boolean finalReady = isCompleted(player, NetherCampaignObjectiveId.DEFEAT_PROVISIONAL_CUSTODIAN)
                && isCompleted(player, NetherCampaignObjectiveId.OBTAIN_END_SEAL)
                && hasNetherReadyWeapon(player.m_150109_())
                && countNetherArmorPieces(player.m_150109_()) >= CommonConfig.NETHER_CAMPAIGN_ARMOR_PIECE_TARGET.get();
        // Absolute progress of 1 completes end preparation when its target is 1; repeated scans
        // after completion are skipped by the isCompleted check.
        if (finalReady && !isCompleted(player, NetherCampaignObjectiveId.COMPLETE_END_PREPARATION)) {
            changed |= applyProgress(player, NetherCampaignObjectiveId.COMPLETE_END_PREPARATION,
                    1, true, NetherCampaignContext.gameplay(player.m_20182_())).changed();
        }
        refreshActOnly(player);
        if (changed && syncClient) ModNetwork.sendCharredNetherGuideState(player);
    }

    /**
     * Falls back to a fresh zero-progress entry with the current target when the id is absent.
     */
    private static NetherCampaignObjectiveSnapshot objective(NetherCampaignSnapshot snapshot, NetherCampaignObjectiveId id) {
        return snapshot.objectives().stream()
                .filter(objective -> objective.id().equals(id.serializedId()))
                .findFirst()
                .orElse(new NetherCampaignObjectiveSnapshot(id.serializedId(), 0,
                        targetFor(id), false, false, 0L));
    }

    private static boolean isCompleted(ServerPlayer player, NetherCampaignObjectiveId objective) {
        return PlayerNetherCampaignData.isCompleted(player, objective.serializedId());
    }

    private static void sendObjectiveComplete(ServerPlayer player, NetherCampaignObjectiveId objective) {
        // The switch expression must cover every enum constant, so adding an objective requires a
        // new case here.
        String suffix = switch (objective) {
            case ENTER_NETHER -> "enter";
            case DESTROY_FIRST_NEST -> "first_nest";
            case DESTROY_NESTS -> "nests";
            case SURVIVE_CINDER_STORM -> "storm";
            case COLLECT_HOT_FRAGMENTS -> "fragments";
            case FIND_REINFORCED_BREACH -> "breach";
            case DEFEAT_PROVISIONAL_CUSTODIAN -> "warden";
            case OBTAIN_END_SEAL -> "seal";
            case COMPLETE_END_PREPARATION -> "end_ready";
        };
        player.m_5661_(Component.m_237110_(
                        "message.noches_muertas.charred_mission_complete",
                        new Object[]{Component.m_237115_("message.noches_muertas.charred_mission." + suffix)})
                .m_130940_(ChatFormatting.GOLD), false);
    }

    /**
     * Sums whole stack sizes across both lists; stacks of 32 and 16 give 48.
     */
    private static int countHotFragments(Inventory inventory) {
        int count = 0;
        for (ItemStack stack : inventory.f_35974_) {
            count += stack.m_150930_(ModItems.HOT_INFECTION_FRAGMENT.get()) ? stack.m_41613_() : 0;
        }
        for (ItemStack stack : inventory.f_35976_) {
            count += stack.m_150930_(ModItems.HOT_INFECTION_FRAGMENT.get()) ? stack.m_41613_() : 0;
        }
        return count;
    }

    /**
     * Checks both stack lists and then the stack returned by m_36056_; the first match returns
     * true.
     */
    private static boolean hasNetherReadyWeapon(Inventory inventory) {
        for (ItemStack stack : inventory.f_35974_) {
            if (isNetherReadyWeapon(stack)) return true;
        }
        for (ItemStack stack : inventory.f_35976_) {
            if (isNetherReadyWeapon(stack)) return true;
        }
        return isNetherReadyWeapon(inventory.m_36056_());
    }

    /**
     * Empty stacks never qualify. A heated weapon qualifies whatever its type; otherwise only the
     * six listed improvised weapon types do.
     */
    private static boolean isNetherReadyWeapon(ItemStack stack) {
        if (stack.m_41619_()) return false;
        if (NetherWeaponUpgradeManager.isHeatedWeapon(stack)) return true;
        return stack.m_41720_() instanceof ImprovisedWeaponItem weapon
                && switch (weapon.getWeaponType()) {
            case SCORIA_CLEAVER, BASALT_CRUSHER, CINDER_AXE, MAGMA_HARPOON,
                    NETHERFIRE_SPEAR, TEMPERED_STEEL_RIFT -> true;
            default -> false;
        };
    }

    /**
     * Counts matching stacks in all three lists without caring about slot, so armor carried in the
     * main lists also counts. Each stack adds 1 regardless of its size.
     */
    private static int countNetherArmorPieces(Inventory inventory) {
        int pieces = 0;
        for (ItemStack stack : inventory.f_35975_) pieces += isNetherArmor(stack) ? 1 : 0;
        for (ItemStack stack : inventory.f_35974_) pieces += isNetherArmor(stack) ? 1 : 0;
        for (ItemStack stack : inventory.f_35976_) pieces += isNetherArmor(stack) ? 1 : 0;
        return pieces;
    }

    /**
     * Matches only the four listed armor materials, compared by identity.
     */
    private static boolean isNetherArmor(ItemStack stack) {
        if (stack.m_41619_() || !(stack.m_41720_() instanceof ArmorItem armor)) return false;
        return armor.m_40401_() == ModArmorMaterials.COLD_FLAME
                || armor.m_40401_() == ModArmorMaterials.BASALT_BULWARK
                || armor.m_40401_() == ModArmorMaterials.FURNACE_MANTLE
                || armor.m_40401_() == ModArmorMaterials.ASHEN_EXPEDITION;
    }
}
