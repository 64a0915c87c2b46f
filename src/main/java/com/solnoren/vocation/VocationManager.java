/*
 * Runs the vocation rules on the server. Forge event handlers keep vocation data when a player
 * entity is cloned, stamp combat ticks from damage, and push each player's active vocation id to
 * clients. tryChangeVocation and tryRespecPrimarySpecialization check requests in a fixed order:
 * vocations enabled, request applicable, no blocking world event, no recent combat, then item
 * cost. They pay and write to PlayerVocationData only after every check passes. Clients learn
 * vocations only through ModNetwork messages, where an empty id means no vocation.
 */
package com.solnoren.vocation;

import java.util.Optional;

import com.solnoren.SolnoRenMod;
import com.solnoren.apocalypse.Day100EventManager;
import com.solnoren.config.CommonConfig;
import com.solnoren.network.ModNetwork;
import com.solnoren.night.NightEventManager;
import com.solnoren.night.NightEventType;
import com.solnoren.registry.ModItems;
import com.solnoren.scaling.DayScalingManager;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class VocationManager {
    /**
     * This persistent-data flag gates clearOwnedNameplate, which undoes nameplate changes only
     * while the flag is present.
     */
    private static final String NAMEPLATE_OWNED_KEY = "noches_muertas.vocation_nameplate_owned";
    /**
     * 40 ticks is two seconds at 20 ticks per second, the same rate the combat countdown divides
     * by.
     */
    private static final int NAMEPLATE_SYNC_INTERVAL_TICKS = 40;

    private VocationManager() {
    }

    /**
     * Without this, vocation state would not carry over when the player entity is replaced by a
     * clone.
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        PlayerVocationData.copy(event.getOriginal(), event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, on the END phase, and skips levels where m_5776_ is true, the same
        // guard onLivingHurt uses.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) {
            return;
        }
        // The counter is taken modulo the interval, so a player resyncs whenever f_19797_ is a
        // multiple of 40, for example at 0, 40 and 80.
        if (event.player.f_19797_ % NAMEPLATE_SYNC_INTERVAL_TICKS != 0) {
            return;
        }
        if (event.player instanceof ServerPlayer serverPlayer) {
            syncVocationNameplate(serverPlayer);
        }
    }

    /**
     * First sends this player the vocation of every player in the server list, then broadcasts
     * this player's own vocation to its trackers and to itself.
     */
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            syncKnownVocationsTo(player);
            syncVocationNameplate(player);
        }
    }

    /**
     * Does the same two-step resync as on login.
     */
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            syncKnownVocationsTo(player);
            syncVocationNameplate(player);
        }
    }

    /**
     * Does the same two-step resync as on login.
     */
    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            syncKnownVocationsTo(player);
            syncVocationNameplate(player);
        }
    }

    /**
     * When the watcher begins tracking the target, only the watcher is sent the target's vocation,
     * keyed by the target's m_20148_.
     */
    @SubscribeEvent
    public static void onPlayerStartTracking(PlayerEvent.StartTracking event) {
        if (!(event.getEntity() instanceof ServerPlayer watcher)) {
            return;
        }
        if (!(event.getTarget() instanceof ServerPlayer target)) {
            return;
        }
        String vocationId = activeVocationId(target);
        ModNetwork.sendPlayerVocation(watcher, target.m_20148_(), vocationId);
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // While vocations are disabled, no combat ticks are recorded at all.
        if (!CommonConfig.ENABLE_VOCATIONS.get() || event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        LivingEntity target = event.getEntity();
        Entity attacker = event.getSource().m_7639_();
        // Both sides are stamped with a tick from m_129921_, the same call isBlockedByRecentCombat
        // reads its current tick from.
        long serverTick = target.m_9236_().m_7654_().m_129921_();
        // A player target is marked only when a living attacker other than itself hits it, so
        // self-damage and damage without a living attacker do not lock changes.
        if (target instanceof ServerPlayer targetPlayer && attacker instanceof LivingEntity && attacker != targetPlayer) {
            PlayerVocationData.markCombat(targetPlayer, serverTick);
        }
        // A player attacker is marked for hitting anything other than itself, including mobs that
        // are not players.
        if (attacker instanceof ServerPlayer attackerPlayer && target != attackerPlayer) {
            PlayerVocationData.markCombat(attackerPlayer, serverTick);
        }
    }

    /**
     * Returns true only once the new vocation is stored. Each failure returns false, most with a
     * message; the combat check sends its own message, and a level that is not a ServerLevel fails
     * silently.
     */
    public static boolean tryChangeVocation(ServerPlayer player, SurvivalVocation vocation) {
        if (!CommonConfig.ENABLE_VOCATIONS.get()) {
            player.m_5661_(Component.m_237115_("message.noches_muertas.vocation_disabled"), true);
            return false;
        }

        // Picking the vocation that is already active is rejected before any cost is charged.
        if (PlayerVocationData.hasActiveVocation(player, vocation)) {
            player.m_5661_(Component.m_237115_("message.noches_muertas.vocation_already_active"), true);
            return false;
        }
        if (player.m_9236_() instanceof ServerLevel level) {
            if (isBlockedByWorldEvent(level)) {
                player.m_5661_(
                        Component.m_237110_("message.noches_muertas.vocation_blocked_event", getBlockingEventName(level)),
                        true
                );
                return false;
            }
        } else {
            // Without a ServerLevel, the current day cannot be read through the cast below, so the
            // request fails.
            return false;
        }

        if (isBlockedByRecentCombat(player)) {
            return false;
        }

        long currentDay = DayScalingManager.getCurrentDay((ServerLevel) player.m_9236_());
        // Changes are free through freeUntilDay inclusive: with a setting of 3, day 3 is free and
        // day 4 costs. Negative settings count as 0.
        int freeUntilDay = Math.max(0, CommonConfig.VOCATION_FREE_CHANGE_UNTIL_DAY.get());
        // consumeChangeCost takes the items itself when it returns true; it is the last check, so
        // once items are taken the change always follows.
        if (currentDay > freeUntilDay && !consumeChangeCost(player)) {
            player.m_5661_(
                    Component.m_237110_("message.noches_muertas.vocation_missing_cost", Math.max(0, CommonConfig.VOCATION_CHANGE_INFECTED_CELLS_COST.get())),
                    true
            );
            return false;
        }

        // Branch points and the maximized branch are left as they are; only the id and the change
        // day are rewritten.
        PlayerVocationData.setActiveVocation(player, vocation, currentDay);
        // Pushes the new id to the player and its trackers right away, instead of waiting for the
        // next 40-tick resync.
        syncVocationNameplate(player);
        player.m_9236_().m_5594_(
                null,
                player.m_20183_(),
                SoundEvents.f_12493_,
                SoundSource.PLAYERS,
                0.65F,
                1.25F
        );
        player.m_5661_(
                Component.m_237110_("message.noches_muertas.vocation_changed", Component.m_237115_(vocation.displayKey())),
                false
        );
        // The passive's translation key is built from the id, so each id needs a matching
        // ".passive" entry.
        player.m_5661_(
                Component.m_237110_("message.noches_muertas.vocation_passive_active",
                        Component.m_237115_("vocation.noches_muertas." + vocation.id() + ".passive")),
                false
        );

        if (CommonConfig.VOCATION_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info("Vocation changed for {} to {} on day {}.", player.m_36316_().getName(), vocation.id(), currentDay);
        }
        return true;
    }

    /**
     * Each path first undoes any nameplate change flagged by NAMEPLATE_OWNED_KEY. It then sends
     * the player and its trackers the current id, or an empty string when vocations are disabled
     * or none is set.
     */
    public static void syncVocationNameplate(ServerPlayer player) {
        if (!CommonConfig.ENABLE_VOCATIONS.get()) {
            clearOwnedNameplate(player);
            ModNetwork.sendPlayerVocationToTrackingAndSelf(player, "");
            return;
        }
        Optional<SurvivalVocation> vocation = PlayerVocationData.getActiveVocation(player);
        if (vocation.isEmpty()) {
            clearOwnedNameplate(player);
            ModNetwork.sendPlayerVocationToTrackingAndSelf(player, "");
            return;
        }
        // The vocation is never written into the nameplate; it is only sent to clients.
        clearOwnedNameplate(player);
        ModNetwork.sendPlayerVocationToTrackingAndSelf(player, vocation.get().id());
    }

    /**
     * Returns at once when the flag is absent, leaving a name set by other code alone; removing
     * the flag afterwards makes later calls no-ops.
     */
    private static void clearOwnedNameplate(ServerPlayer player) {
        if (!player.getPersistentData().m_128471_(NAMEPLATE_OWNED_KEY)) {
            return;
        }
        player.m_6593_(null);
        player.m_20340_(false);
        player.getPersistentData().m_128473_(NAMEPLATE_OWNED_KEY);
    }

    /**
     * Sends one message per player returned by m_11314_, each carrying that player's id.
     */
    private static void syncKnownVocationsTo(ServerPlayer receiver) {
        for (ServerPlayer other : receiver.f_8924_.m_6846_().m_11314_()) {
            ModNetwork.sendPlayerVocation(receiver, other.m_20148_(), activeVocationId(other));
        }
    }

    /**
     * Reports an empty id while vocations are disabled, even if one is still stored, so clients
     * show no vocation.
     */
    private static String activeVocationId(ServerPlayer player) {
        if (!CommonConfig.ENABLE_VOCATIONS.get()) {
            return "";
        }
        return PlayerVocationData.getActiveVocation(player)
                .map(SurvivalVocation::id)
                .orElse("");
    }

    /**
     * Clears only the maximized branch, in exchange for items; the active vocation and branch
     * points are not touched. Returns true only when the branch was cleared.
     */
    public static boolean tryRespecPrimarySpecialization(ServerPlayer player) {
        if (!CommonConfig.ENABLE_VOCATIONS.get()) {
            player.m_5661_(Component.m_237115_("message.noches_muertas.vocation_disabled"), true);
            return false;
        }
        if (!CommonConfig.ENABLE_VOCATION_PRIMARY_RESPEC.get()) {
            player.m_5661_(Component.m_237115_("message.noches_muertas.vocation_respec_disabled"), true);
            return false;
        }

        // With no maximized branch there is nothing to reset, so this is rejected before any cost
        // check.
        Optional<SurvivalVocation> maximized = PlayerVocationData.getMaximizedBranch(player);
        if (maximized.isEmpty()) {
            player.m_5661_(Component.m_237115_("message.noches_muertas.vocation_respec_no_specialization"), true);
            return false;
        }

        if (player.m_9236_() instanceof ServerLevel level) {
            if (isBlockedByWorldEvent(level)) {
                player.m_5661_(
                        Component.m_237110_("message.noches_muertas.vocation_blocked_event", getBlockingEventName(level)),
                        true
                );
                return false;
            }
        } else {
            return false;
        }

        if (isBlockedByRecentCombat(player)) {
            return false;
        }

        // Negative config values count as 0, and a cost of 0 for an item means nothing of that
        // item is taken.
        int infectedCellsCost = Math.max(0, CommonConfig.VOCATION_PRIMARY_RESPEC_INFECTED_CELLS_COST.get());
        int mutatedFragmentsCost = Math.max(0, CommonConfig.VOCATION_PRIMARY_RESPEC_MUTATED_FRAGMENT_COST.get());
        int bloodEssenceCost = Math.max(0, CommonConfig.VOCATION_PRIMARY_RESPEC_BLOOD_ESSENCE_COST.get());

        // All three costs are checked before any item is taken, so a shortfall in one leaves the
        // other items in the inventory.
        if (!hasRespecCost(player, infectedCellsCost, mutatedFragmentsCost, bloodEssenceCost)) {
            player.m_5661_(
                    Component.m_237110_(
                            "message.noches_muertas.vocation_respec_missing_cost",
                            infectedCellsCost,
                            mutatedFragmentsCost,
                            bloodEssenceCost
                    ),
                    true
            );
            return false;
        }

        // Players whose f_35937_ flag is set pay nothing, which matches hasRespecCost returning
        // true for them.
        if (!player.m_150110_().f_35937_) {
            consumeItem(player, ModItems.INFECTED_CELLS.get(), infectedCellsCost);
            consumeItem(player, ModItems.MUTATED_FRAGMENT.get(), mutatedFragmentsCost);
            consumeItem(player, ModItems.BLOOD_ESSENCE.get(), bloodEssenceCost);
        }

        // Read again only for the debug log; it has the same value as maximized, which was already
        // checked to be present.
        SurvivalVocation previous = PlayerVocationData.getMaximizedBranch(player).orElse(null);
        PlayerVocationData.clearMaximizedBranch(player);
        player.m_9236_().m_5594_(
                null,
                player.m_20183_(),
                SoundEvents.f_11998_,
                SoundSource.PLAYERS,
                0.7F,
                0.9F
        );
        player.m_5661_(Component.m_237115_("message.noches_muertas.vocation_respec_done"), false);
        if (CommonConfig.VOCATION_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info(
                    "Primary specialization respec for {} from {}.",
                    player.m_36316_().getName(),
                    previous == null ? "none" : previous.id()
            );
        }
        return true;
    }

    public static Component getPrimaryRespecCostSummary() {
        return Component.m_237110_(
                "message.noches_muertas.vocation_respec_cost_summary",
                Math.max(0, CommonConfig.VOCATION_PRIMARY_RESPEC_INFECTED_CELLS_COST.get()),
                Math.max(0, CommonConfig.VOCATION_PRIMARY_RESPEC_MUTATED_FRAGMENT_COST.get()),
                Math.max(0, CommonConfig.VOCATION_PRIMARY_RESPEC_BLOOD_ESSENCE_COST.get())
        );
    }

    /**
     * Sends its own message when it blocks, so callers only return false. For example, with a
     * 200-tick lock, last combat at tick 1000 and now at 1150, 50 ticks remain, and ceil(50 / 20)
     * gives 3 seconds.
     */
    private static boolean isBlockedByRecentCombat(ServerPlayer player) {
        int combatLockTicks = Math.max(0, CommonConfig.VOCATION_RECENT_COMBAT_TICKS.get());
        long now = player.f_8924_.m_129921_();
        long lastCombat = PlayerVocationData.getLastCombatTick(player);
        // A stored tick of 0 means never in combat, and a lock of 0 disables the check. A tick
        // ahead of now was stored by an earlier server run.
        if (combatLockTicks > 0 && lastCombat > 0L && now >= lastCombat && now - lastCombat < combatLockTicks) {
            int secondsLeft = Math.max(1, (int) Math.ceil((combatLockTicks - (now - lastCombat)) / 20.0D));
            player.m_5661_(
                    Component.m_237110_("message.noches_muertas.vocation_blocked_recent_combat", secondsLeft),
                    true
            );
            return true;
        }
        return false;
    }

    /**
     * A night event for which shouldBlockSleep is true, or an active day-100 event, blocks both
     * vocation changes and respecs.
     */
    private static boolean isBlockedByWorldEvent(ServerLevel level) {
        return NightEventManager.shouldBlockSleep(level) || Day100EventManager.isActive(level);
    }

    /**
     * When the day-100 event is active, it is named; otherwise the active night event's id builds
     * the key.
     */
    private static Component getBlockingEventName(ServerLevel level) {
        if (Day100EventManager.isActive(level)) {
            return Component.m_237115_("stage.noches_muertas.apocalypse.total_outbreak");
        }
        NightEventType eventType = NightEventManager.getActiveNightEvent(level);
        return Component.m_237115_("event.noches_muertas." + eventType.getId());
    }

    /**
     * Checks each item against its own cost, and f_35937_ players always pass.
     */
    private static boolean hasRespecCost(ServerPlayer player, int infectedCellsCost, int mutatedFragmentsCost, int bloodEssenceCost) {
        if (player.m_150110_().f_35937_) {
            return true;
        }
        return countItem(player, ModItems.INFECTED_CELLS.get()) >= infectedCellsCost
                && countItem(player, ModItems.MUTATED_FRAGMENT.get()) >= mutatedFragmentsCost
                && countItem(player, ModItems.BLOOD_ESSENCE.get()) >= bloodEssenceCost;
    }

    /**
     * Checks and pays in one step. It returns true when the cost is 0, for f_35937_ players, or
     * after taking the items; when it returns false, the inventory is unchanged.
     */
    private static boolean consumeChangeCost(ServerPlayer player) {
        int cost = Math.max(0, CommonConfig.VOCATION_CHANGE_INFECTED_CELLS_COST.get());
        if (cost == 0 || player.m_150110_().f_35937_) {
            return true;
        }
        if (countItem(player, ModItems.INFECTED_CELLS.get()) < cost) {
            return false;
        }
        consumeItem(player, ModItems.INFECTED_CELLS.get(), cost);
        return true;
    }

    /**
     * Sums matching stack sizes from f_35974_ and f_35976_, the same two lists consumeItem draws
     * from.
     */
    private static int countItem(ServerPlayer player, Item item) {
        int count = 0;
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_150930_(item)) {
                count += stack.m_41613_();
            }
        }
        for (ItemStack stack : player.m_150109_().f_35976_) {
            if (stack.m_150930_(item)) {
                count += stack.m_41613_();
            }
        }
        return count;
    }

    /**
     * Draws from f_35974_ first and passes whatever is still owed on to f_35976_; callers check
     * the total with countItem beforehand, then m_6596_ is called once after both lists.
     */
    private static void consumeItem(ServerPlayer player, Item item, int amount) {
        int remaining = amount;
        remaining = consumeFromList(player.m_150109_().f_35974_, item, remaining);
        consumeFromList(player.m_150109_().f_35976_, item, remaining);
        player.m_150109_().m_6596_();
    }

    /**
     * Shrinks each matching stack in order by up to what remains, and returns what is still owed.
     * For example, an amount of 10 over matching stacks of 4 and 8 shrinks them by 4 and 6 and
     * returns 0.
     */
    private static int consumeFromList(Iterable<ItemStack> stacks, Item item, int amount) {
        int remaining = amount;
        for (ItemStack stack : stacks) {
            // Stops as soon as the amount is met, leaving later stacks untouched; an amount of 0
            // or less takes nothing.
            if (remaining <= 0) {
                break;
            }
            if (!stack.m_150930_(item)) {
                continue;
            }
            int consumed = Math.min(remaining, stack.m_41613_());
            stack.m_41774_(consumed);
            remaining -= consumed;
        }
        return remaining;
    }
}
