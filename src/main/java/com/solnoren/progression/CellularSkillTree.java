/*
 * Decides whether a player may unlock a cellular skill node, and turns unlocked nodes and active
 * vocations into gameplay numbers. tryUnlock runs a fixed chain of checks: the config switch, the
 * already-unlocked or capstone re-claim case, prerequisites, branch depth and vocation, primary
 * specialization, and points. Only then does it call PlayerCellularSkillData.unlock, credit the
 * node's vocation with branch points and possibly fix the maximized branch. The modifier methods
 * hold no state of their own. They read unlock state from PlayerCellularSkillData, vocation state
 * from PlayerVocationData and tuning from CommonConfig, then return a scaled amount, a multiplier
 * or a random roll. Primary capstones work only while the player's maximized branch equals the
 * capstone's vocation.
 */
package com.solnoren.progression;

import com.solnoren.config.CommonConfig;
import com.solnoren.entity.ModEntityPredicates;
import com.solnoren.vocation.PlayerVocationData;
import com.solnoren.vocation.SurvivalVocation;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

/**
 * Runtime rules for cellular skill nodes.
 *
 * Unlocking a node costs cell points, can require other nodes, and can also
 * feed a vocation branch and its primary specialization.
 */
public final class CellularSkillTree {
    public static final int MENU_BUTTON_BASE = 300;

    /**
     * Bonuses granted by an active vocation alone, with no node needed; every use goes through
     * hasActiveVocation, so all of them vanish when ENABLE_VOCATIONS is off.
     */
    private static final int ACTIVE_MEDIC_MEDICAL_BONUS = 2;
    private static final double ACTIVE_GUARDIAN_DAMAGE_REDUCTION = 0.04D;
    private static final double ACTIVE_HUNTER_MELEE_DAMAGE_BONUS = 0.06D;
    private static final double ACTIVE_MARKSMAN_JAM_MULTIPLIER = 0.90D;
    private static final double ACTIVE_SHADOW_NOISE_MULTIPLIER = 0.94D;
    private static final double ACTIVE_ENGINEER_DURABILITY_SAVE_CHANCE = 0.08D;

    /**
     * Node tuning fixed in code, unlike the CommonConfig values read elsewhere; multipliers below
     * 1 shrink what they scale, reductions and bonuses are fractions, and this one is a double
     * that getMedicalBonus rounds to the int 4.
     */
    private static final double CLEAN_BLOOD_FLOW_MEDICAL_BONUS = 4D;
    private static final double BRACED_STANCE_DAMAGE_REDUCTION = 0.05D;
    private static final double BREATH_CONTROL_JAM_MULTIPLIER = 0.78D;
    private static final double AMMO_DISCIPLINE_SAVE_CHANCE = 0.10D;
    private static final double DEFENSE_CALIBRATION_COOLDOWN_MULTIPLIER = 0.90D;
    private static final double SOFT_FOOTFALL_NOISE_MULTIPLIER = 0.90D;
    private static final double SPECIALIST_TRACKER_DAMAGE_BONUS = 0.08D;
    private static final double EXECUTION_FOCUS_DAMAGE_BONUS = 0.08D;
    private static final double STERILE_HANDS_COOLDOWN_MULTIPLIER = 0.85D;
    private static final int EMERGENCY_PROTOCOL_LOW_HEALTH_MEDICAL_BONUS = 5;
    private static final double EMERGENCY_PROTOCOL_COOLDOWN_MULTIPLIER = 0.88D;
    private static final double SHIELD_DISCIPLINE_DAMAGE_REDUCTION = 0.08D;
    private static final double LAST_STAND_DAMAGE_REDUCTION = 0.10D;
    private static final double QUICK_CYCLE_COOLDOWN_MULTIPLIER = 0.92D;
    private static final double TARGET_CENTER_FIREARM_DAMAGE_BONUS = 0.08D;
    private static final double SCRAP_ECONOMY_DEFENSE_AMMO_SAVE_CHANCE = 0.12D;
    private static final double TURRET_OVERWATCH_COOLDOWN_MULTIPLIER = 0.85D;
    private static final double NO_TRACE_NOISE_MULTIPLIER = 0.85D;
    private static final double AMBUSH_STEP_DARK_MELEE_BONUS = 0.08D;
    private static final double WEAK_POINT_STUDY_DAMAGE_BONUS = 0.07D;
    private static final double PACK_BREAKER_DAMAGE_BONUS = 0.10D;

    private CellularSkillTree() {
    }

    /**
     * The checks run in order and the first failure ends the call, so the player sees only that
     * check's message. Nothing is credited, specialized or played unless
     * PlayerCellularSkillData.unlock succeeds. It also returns true when clicking an owned
     * capstone claims primary specialization.
     */
    public static boolean tryUnlock(ServerPlayer player, CellularSkillNode node) {
        if (node == null || !CommonConfig.ENABLE_CELLULAR_SKILLS.get()) {
            return false;
        }
        // An owned capstone can be clicked again to claim primary specialization while no
        // maximized branch exists; every other already-unlocked case ends with the
        // already-unlocked message.
        if (PlayerCellularSkillData.hasUnlocked(player, node)) {
            if (node.isPrimaryCapstoneNode()) {
                // Under the beta restriction, even an owned capstone cannot be activated.
                if (!isPrimaryCapstoneAvailable(node.branch().vocation().orElse(null))) {
                    player.m_5661_(Component.m_237115_("message.noches_muertas.cellular_capstone_not_in_beta_v1"), true);
                    return false;
                }
                if (PlayerVocationData.getMaximizedBranch(player).isEmpty()) {
                    return tryActivateUnlockedPrimaryCapstone(player, node);
                }
            }
            player.m_5661_(Component.m_237115_("message.noches_muertas.cellular_node_already_unlocked"), true);
            return false;
        }
        if (!hasPrerequisites(player, node)) {
            player.m_5661_(Component.m_237115_("message.noches_muertas.cellular_node_missing_prerequisites"), true);
            return false;
        }
        // This check and the next one send their own failure messages, so nothing is sent here.
        if (!hasBranchRequirements(player, node)) {
            return false;
        }
        if (!hasPrimarySpecializationRequirements(player, node)) {
            return false;
        }
        // Points are checked only after every requirement passes, so the missing-points message
        // appears only for nodes that are otherwise unlockable.
        if (PlayerCellularSkillData.getAvailableCellPoints(player) < node.cost()) {
            player.m_5661_(Component.m_237115_("message.noches_muertas.cellular_node_missing_points"), true);
            return false;
        }
        if (!PlayerCellularSkillData.unlock(player, node)) {
            return false;
        }
        // Branch points equal the node's cost and go only to branches tied to a vocation; e.g. a
        // cost-3 node in a vocation branch adds 3.
        node.branch().vocation().ifPresent(vocation -> PlayerVocationData.addBranchPoints(player, vocation, node.cost()));
        // The first capstone bought fixes the maximized branch when none is set yet.
        applyPrimarySpecializationIfNeeded(player, node);
        player.m_5661_(
                Component.m_237110_("message.noches_muertas.cellular_skill_unlocked", Component.m_237115_(node.displayKey())),
                false
        );
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.6F, 1.7F);
        return true;
    }

    /**
     * Every listed prerequisite must be unlocked; an empty list passes, because allMatch on an
     * empty stream is true. The caller sends the failure message.
     */
    public static boolean hasPrerequisites(Player player, CellularSkillNode node) {
        return node.prerequisites().stream().allMatch(prerequisite -> PlayerCellularSkillData.hasUnlocked(player, prerequisite));
    }

    /**
     * Only deep nodes are gated. Invested points are the summed costs of unlocked nodes in the
     * same branch, e.g. unlocked nodes costing 2 and 3 give 5, which fails a requirement of 6.
     * After that, a vocation-bound branch also needs that vocation active.
     */
    public static boolean hasBranchRequirements(ServerPlayer player, CellularSkillNode node) {
        if (!node.isDeepBranchNode()) {
            return true;
        }
        int investedPoints = getSpentPointsInBranch(player, node.branch());
        if (investedPoints < node.requiredBranchPoints()) {
            player.m_5661_(Component.m_237110_(
                    "message.noches_muertas.cellular_node_missing_branch_points",
                    node.requiredBranchPoints(),
                    Component.m_237115_(node.branch().displayKey())
            ), true);
            return false;
        }
        if (node.branch().vocation().isPresent()) {
            SurvivalVocation requiredVocation = node.branch().vocation().get();
            if (!PlayerVocationData.hasActiveVocation(player, requiredVocation)) {
                player.m_5661_(Component.m_237110_(
                        "message.noches_muertas.cellular_node_missing_vocation",
                        Component.m_237115_(requiredVocation.displayKey())
                ), true);
                return false;
            }
        }
        return true;
    }

    /**
     * Only capstones bound to a vocation are checked. With no maximized branch the result is true
     * (orElse), so the unlock can set one. With a maximized branch it passes only when that branch
     * matches, and otherwise names the vocation holding it.
     */
    public static boolean hasPrimarySpecializationRequirements(ServerPlayer player, CellularSkillNode node) {
        if (!node.isPrimaryCapstoneNode()) {
            return true;
        }
        SurvivalVocation requiredVocation = node.branch().vocation().orElse(null);
        if (requiredVocation == null) {
            return true;
        }
        if (!isPrimaryCapstoneAvailable(requiredVocation)) {
            player.m_5661_(Component.m_237115_("message.noches_muertas.cellular_capstone_not_in_beta_v1"), true);
            return false;
        }
        return PlayerVocationData.getMaximizedBranch(player).map(maximized -> {
            if (maximized == requiredVocation) {
                return true;
            }
            player.m_5661_(Component.m_237110_(
                    "message.noches_muertas.cellular_node_locked_by_primary_specialization",
                    Component.m_237115_(maximized.displayKey())
            ), true);
            return false;
        }).orElse(true);
    }

    /**
     * A null vocation counts as available. With VOCATION_RESTRICT_BETA_CAPSTONES on, only MEDIC
     * and GUARDIAN pass, so a HUNTER capstone returns false.
     */
    public static boolean isPrimaryCapstoneAvailable(SurvivalVocation vocation) {
        if (vocation == null) {
            return true;
        }
        if (!CommonConfig.VOCATION_RESTRICT_BETA_CAPSTONES.get()) {
            return true;
        }
        return vocation == SurvivalVocation.MEDIC || vocation == SurvivalVocation.GUARDIAN;
    }

    /**
     * A capstone works only when it is unlocked, allowed by the beta rule and matched by the
     * maximized branch; a capstone owned while another branch is maximized stays dormant.
     * Non-capstone nodes always return false here.
     */
    public static boolean hasActivePrimaryCapstone(Player player, CellularSkillNode node) {
        if (node == null || !node.isPrimaryCapstoneNode() || !PlayerCellularSkillData.hasUnlocked(player, node)) {
            return false;
        }
        SurvivalVocation vocation = node.branch().vocation().orElse(null);
        return vocation != null
                && isPrimaryCapstoneAvailable(vocation)
                && PlayerVocationData.getMaximizedBranch(player).filter(vocation::equals).isPresent();
    }

    /**
     * Reached only from tryUnlock's already-unlocked path. Unlike a fresh unlock, it requires the
     * capstone's vocation to be active before claiming specialization.
     */
    private static boolean tryActivateUnlockedPrimaryCapstone(ServerPlayer player, CellularSkillNode node) {
        SurvivalVocation vocation = node.branch().vocation().orElse(null);
        if (vocation == null) {
            return false;
        }
        if (!PlayerVocationData.hasActiveVocation(player, vocation)) {
            player.m_5661_(Component.m_237110_(
                    "message.noches_muertas.cellular_node_missing_vocation",
                    Component.m_237115_(vocation.displayKey())
            ), true);
            return false;
        }
        // Returns false without a message when a maximized branch already exists.
        if (PlayerVocationData.getMaximizedBranch(player).isPresent()) {
            return false;
        }

        PlayerVocationData.setMaximizedBranch(player, vocation);
        player.m_5661_(Component.m_237110_(
                "message.noches_muertas.cellular_primary_specialization_set",
                Component.m_237115_(vocation.displayKey())
        ), false);
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.45F, 1.35F);
        return true;
    }

    /**
     * Sets the maximized branch only when none exists, so an earlier specialization is never
     * overwritten; no sound plays here because tryUnlock plays its own afterwards.
     */
    private static void applyPrimarySpecializationIfNeeded(ServerPlayer player, CellularSkillNode node) {
        if (!node.isPrimaryCapstoneNode()) {
            return;
        }
        SurvivalVocation vocation = node.branch().vocation().orElse(null);
        if (vocation == null || PlayerVocationData.getMaximizedBranch(player).isPresent()) {
            return;
        }

        PlayerVocationData.setMaximizedBranch(player, vocation);
        player.m_5661_(Component.m_237110_(
                "message.noches_muertas.cellular_primary_specialization_set",
                Component.m_237115_(vocation.displayKey())
        ), false);
    }

    /**
     * Scans every node value on each call and sums the costs of unlocked nodes in this branch,
     * e.g. unlocked costs 1 and 3 give 4. The total comes from unlock state, not from the branch
     * points credited to PlayerVocationData.
     */
    public static int getSpentPointsInBranch(Player player, CellularSkillBranch branch) {
        int points = 0;
        for (CellularSkillNode node : CellularSkillNode.values()) {
            if (node.branch() == branch && PlayerCellularSkillData.hasUnlocked(player, node)) {
                points += node.cost();
            }
        }
        return points;
    }

    /**
     * Adds up every branch bound to the vocation; branches with no vocation never match.
     */
    public static int getSpentPointsForVocation(Player player, SurvivalVocation vocation) {
        int points = 0;
        for (CellularSkillBranch branch : CellularSkillBranch.values()) {
            if (branch.vocation().filter(vocation::equals).isPresent()) {
                points += getSpentPointsInBranch(player, branch);
            }
        }
        return points;
    }

    /**
     * ORs in node.bit() for each unlocked node; with no unlocks the mask is 0.
     */
    public static long getUnlockedMask(Player player) {
        long mask = 0L;
        for (CellularSkillNode node : CellularSkillNode.values()) {
            if (PlayerCellularSkillData.hasUnlocked(player, node)) {
                mask |= node.bit();
            }
        }
        return mask;
    }

    /**
     * The config reduction is clamped to [0, 0.95], and the result is rounded up and kept at least
     * 1, so positive exposure never reaches zero. With reduction 0.5, 10 becomes ceil(5.0) = 5;
     * with 0.95, 1 becomes ceil(0.05) = 1. Amounts of zero or less are returned unchanged.
     */
    public static int reduceExposureAmount(Player player, int amount) {
        if (amount <= 0 || !PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.RESISTANT_TISSUE)) {
            return amount;
        }
        double reduction = Math.max(0D, Math.min(0.95D, CommonConfig.CELLULAR_CONTAMINATION_REDUCTION.get()));
        return Math.max(1, (int) Math.ceil(amount * (1D - reduction)));
    }

    /**
     * A flat, additive bonus in which config terms are floored at 0. E.g. an active medic (2) with
     * CLEAN_BLOOD_FLOW (4) and EMERGENCY_PROTOCOL at low health (5) gets 11, plus any config
     * terms.
     */
    public static int getMedicalBonus(Player player) {
        int bonus = 0;
        if (hasActiveVocation(player, SurvivalVocation.MEDIC)) {
            bonus += ACTIVE_MEDIC_MEDICAL_BONUS;
        }
        if (PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.TREATMENT_RESPONSE)) {
            bonus += Math.max(0, CommonConfig.CELLULAR_MEDICAL_BONUS.get());
        }
        if (PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.SURVIVAL_MEDIC)) {
            bonus += Math.max(0, CommonConfig.CELLULAR_SURVIVAL_MEDIC_BONUS.get());
        }
        if (PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.CLEAN_BLOOD_FLOW)) {
            bonus += Math.max(0, (int) Math.round(CLEAN_BLOOD_FLOW_MEDICAL_BONUS));
        }
        if (PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.EMERGENCY_PROTOCOL) && isLowHealth(player)) {
            bonus += EMERGENCY_PROTOCOL_LOW_HEALTH_MEDICAL_BONUS;
        }
        return bonus;
    }

    /**
     * Multipliers compound. For 100 ticks with STERILE_HANDS and low-health EMERGENCY_PROTOCOL:
     * 100 × 0.85 × 0.88 = 74.8, which rounds to 75. Cooldowns of 1 or less stay untouched, and the
     * result is never below 1.
     */
    public static int adjustMedicalCooldown(Player player, int cooldownTicks) {
        if (cooldownTicks <= 1) {
            return cooldownTicks;
        }
        double multiplier = 1D;
        if (PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.STERILE_HANDS)) {
            multiplier *= STERILE_HANDS_COOLDOWN_MULTIPLIER;
        }
        if (PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.EMERGENCY_PROTOCOL) && isLowHealth(player)) {
            multiplier *= EMERGENCY_PROTOCOL_COOLDOWN_MULTIPLIER;
        }
        return Math.max(1, (int) Math.round(cooldownTicks * multiplier));
    }

    public static boolean canTreatAllies(Player player) {
        return hasActivePrimaryCapstone(player, CellularSkillNode.SQUAD_TRIAGE);
    }

    /**
     * Treating oneself (same reference) gives no ally bonus even with the capstone active; the
     * config value is floored at 0.
     */
    public static int getAllyMedicalBonus(Player healer, Player target) {
        if (healer == target || !canTreatAllies(healer)) {
            return 0;
        }
        return Math.max(0, CommonConfig.CELLULAR_ALLY_MEDICAL_BONUS.get());
    }

    /**
     * Each reduction scales the already-reduced value, so they compound rather than add. E.g. 10
     * damage for a guardian with BRACED_STANCE: 10 × 0.96 = 9.6, then × 0.95 = 9.12. Config
     * reductions are clamped to [0, 1], and Math.max keeps the result non-negative.
     */
    public static float reduceIncomingDamage(Player player, float amount) {
        if (amount <= 0F) {
            return amount;
        }
        float result = amount;
        if (hasActiveVocation(player, SurvivalVocation.GUARDIAN)) {
            result = Math.max(0, (float) (result * (1D - ACTIVE_GUARDIAN_DAMAGE_REDUCTION)));
        }
        if (PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.HARDENED_SKIN)) {
            double reduction = clamp01(CommonConfig.CELLULAR_HARDENED_SKIN_DAMAGE_REDUCTION.get());
            result = Math.max(0, (float) (result * (1D - reduction)));
        }
        if (PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.BRACED_STANCE)) {
            result = Math.max(0, (float) (result * (1D - BRACED_STANCE_DAMAGE_REDUCTION)));
        }
        if (PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.SHIELD_DISCIPLINE)
                && player.m_21254_()) {
            result = Math.max(0, (float) (result * (1D - SHIELD_DISCIPLINE_DAMAGE_REDUCTION)));
        }
        if (PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.LAST_STAND)
                && isLowHealth(player)) {
            result = Math.max(0, (float) (result * (1D - LAST_STAND_DAMAGE_REDUCTION)));
        }
        // Only a ServerPlayer can run the nearby-ally search, so for other Player instances the
        // BULWARK_SIGNAL reduction is skipped.
        if (player instanceof ServerPlayer serverPlayer
                && hasNearbyAllyWithNode(serverPlayer, CellularSkillNode.BULWARK_SIGNAL)) {
            double allyReduction = clamp01(CommonConfig.CELLULAR_ALLY_DAMAGE_REDUCTION.get());
            result = Math.max(0, (float) (result * (1D - allyReduction)));
        }
        return result;
    }

    /**
     * Bonuses add into one fraction that is applied once, unlike the compounding damage
     * reductions. Active hunter 0.06 + SPECIALIST_TRACKER 0.08 + PACK_BREAKER 0.10 = 0.24, so 10
     * becomes 12.4. The config bonus is floored at 0.
     */
    public static float increaseOutgoingMeleeDamage(Player player, float amount) {
        if (amount <= 0F) {
            return amount;
        }
        double bonus = 0D;
        if (hasActiveVocation(player, SurvivalVocation.HUNTER)) {
            bonus += ACTIVE_HUNTER_MELEE_DAMAGE_BONUS;
        }
        if (PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.PREDATORY_MUSCLE)) {
            bonus += Math.max(0D, CommonConfig.CELLULAR_PREDATORY_MUSCLE_DAMAGE_BONUS.get());
        }
        if (PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.SPECIALIST_TRACKER)) {
            bonus += SPECIALIST_TRACKER_DAMAGE_BONUS;
        }
        if (PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.EXECUTION_FOCUS)) {
            bonus += EXECUTION_FOCUS_DAMAGE_BONUS;
        }
        if (PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.AMBUSH_STEP)
                && isInDarkness(player)) {
            bonus += AMBUSH_STEP_DARK_MELEE_BONUS;
        }
        if (PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.WEAK_POINT_STUDY)) {
            bonus += WEAK_POINT_STUDY_DAMAGE_BONUS;
        }
        if (PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.PACK_BREAKER)) {
            bonus += PACK_BREAKER_DAMAGE_BONUS;
        }
        return (float) (amount * (1D + bonus));
    }

    /**
     * Applies only to targets that ModEntityPredicates.isInfectedHostile accepts; a null target or
     * a non-positive amount is returned unchanged.
     */
    public static float increaseFirearmDamage(Player player, LivingEntity target, float amount) {
        if (amount <= 0F || target == null || !ModEntityPredicates.isInfectedHostile(target)) {
            return amount;
        }
        double bonus = 0D;
        if (PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.TARGET_CENTER)) {
            bonus += TARGET_CENTER_FIREARM_DAMAGE_BONUS;
        }
        return (float) (amount * (1D + bonus));
    }

    /**
     * A marksman starts at 0.90. BREATH_CONTROL counts only when STEADY_PULSE is also unlocked,
     * because the early return skips it, giving 0.90 × config × 0.78. The config value is floored
     * at 0 but not capped above.
     */
    public static double getFirearmJamMultiplier(Player player) {
        double multiplier = hasActiveVocation(player, SurvivalVocation.MARKSMAN) ? ACTIVE_MARKSMAN_JAM_MULTIPLIER : 1D;
        if (!PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.STEADY_PULSE)) {
            return multiplier;
        }
        multiplier *= Math.max(0D, CommonConfig.CELLULAR_STEADY_PULSE_JAM_MULTIPLIER.get());
        if (PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.BREATH_CONTROL)) {
            multiplier *= BREATH_CONTROL_JAM_MULTIPLIER;
        }
        return multiplier;
    }

    /**
     * Chances add, e.g. marksman 0.04 + AMMO_DISCIPLINE 0.10 = 0.14. With a zero chance, &&
     * short-circuits and m_188500_ is never called.
     */
    public static boolean shouldPreserveFirearmAmmo(Player player) {
        double chance = 0D;
        if (hasActiveVocation(player, SurvivalVocation.MARKSMAN)) {
            chance += 0.04D;
        }
        if (PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.AMMO_DISCIPLINE)) {
            chance += AMMO_DISCIPLINE_SAVE_CHANCE;
        }
        return chance > 0D && player.m_217043_().m_188500_() < clamp01(chance);
    }

    /**
     * E.g. 20 ticks with QUICK_CYCLE: 20 × 0.92 = 18.4, which rounds to 18; the floor of 1 and the
     * pass-through for 1 or less match the medical cooldown.
     */
    public static int adjustFirearmCooldown(Player player, int cooldownTicks) {
        if (cooldownTicks <= 1) {
            return cooldownTicks;
        }
        double multiplier = 1D;
        if (PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.QUICK_CYCLE)) {
            multiplier *= QUICK_CYCLE_COOLDOWN_MULTIPLIER;
        }
        return Math.max(1, (int) Math.round(cooldownTicks * multiplier));
    }

    /**
     * Multipliers compound: a shadow with SOFT_FOOTFALL and NO_TRACE gets 0.94 × 0.90 × 0.85 ≈
     * 0.719. Config multipliers are floored at 0 with no upper cap, and the SILENT_ROUTE aura
     * needs a ServerPlayer.
     */
    public static double getNoiseIntensityMultiplier(Player player) {
        double multiplier = hasActiveVocation(player, SurvivalVocation.SHADOW) ? ACTIVE_SHADOW_NOISE_MULTIPLIER : 1D;
        if (PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.QUIET_HANDS)) {
            multiplier *= Math.max(0D, CommonConfig.CELLULAR_QUIET_HANDS_NOISE_MULTIPLIER.get());
        }
        if (PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.SOFT_FOOTFALL)) {
            multiplier *= SOFT_FOOTFALL_NOISE_MULTIPLIER;
        }
        if (PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.NO_TRACE)) {
            multiplier *= NO_TRACE_NOISE_MULTIPLIER;
        }
        if (player instanceof ServerPlayer serverPlayer
                && hasNearbyAllyWithNode(serverPlayer, CellularSkillNode.SILENT_ROUTE)) {
            multiplier *= Math.max(0D, CommonConfig.CELLULAR_ALLY_NOISE_MULTIPLIER.get());
        }
        return multiplier;
    }

    /**
     * Without FIELD_ENGINEER, only the engineer's 0.08 can apply, and DEFENSE_CALIBRATION's 0.08
     * counts only on top of FIELD_ENGINEER. E.g. engineer + config 0.10 + DEFENSE_CALIBRATION =
     * 0.26 before clamping.
     */
    public static boolean shouldPreserveGearDurability(Player player) {
        double chance = hasActiveVocation(player, SurvivalVocation.ENGINEER)
                ? ACTIVE_ENGINEER_DURABILITY_SAVE_CHANCE
                : 0D;
        if (!PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.FIELD_ENGINEER)) {
            return chance > 0D && player.m_217043_().m_188500_() < clamp01(chance);
        }
        chance += clamp01(CommonConfig.CELLULAR_FIELD_ENGINEER_DURABILITY_SAVE_CHANCE.get());
        if (PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.DEFENSE_CALIBRATION)) {
            chance += 0.08D;
        }
        return player.m_217043_().m_188500_() < clamp01(chance);
    }

    /**
     * An engineer starts at 0.94. With both nodes, 100 ticks becomes 100 × 0.94 × 0.90 × 0.85 =
     * 71.91, which rounds to 72.
     */
    public static int adjustDefenseCooldown(Player player, int cooldownTicks) {
        if (cooldownTicks <= 1) {
            return cooldownTicks;
        }
        double multiplier = hasActiveVocation(player, SurvivalVocation.ENGINEER) ? 0.94D : 1D;
        if (PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.DEFENSE_CALIBRATION)) {
            multiplier *= DEFENSE_CALIBRATION_COOLDOWN_MULTIPLIER;
        }
        if (PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.TURRET_OVERWATCH)) {
            multiplier *= TURRET_OVERWATCH_COOLDOWN_MULTIPLIER;
        }
        return Math.max(1, (int) Math.round(cooldownTicks * multiplier));
    }

    /**
     * Engineer 0.03 + SCRAP_ECONOMY 0.12 gives a 0.15 chance; with neither, no roll is made.
     */
    public static boolean shouldPreserveDefenseAmmo(Player player) {
        double chance = 0D;
        if (hasActiveVocation(player, SurvivalVocation.ENGINEER)) {
            chance += 0.03D;
        }
        if (PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.SCRAP_ECONOMY)) {
            chance += SCRAP_ECONOMY_DEFENSE_AMMO_SAVE_CHANCE;
        }
        return chance > 0D && player.m_217043_().m_188500_() < clamp01(chance);
    }

    /**
     * Returns 0 without FIELD_ENGINEER; otherwise the config amount is raised to at least 1.
     */
    public static int getFieldRepairAmount(Player player) {
        if (!PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.FIELD_ENGINEER)) {
            return 0;
        }
        return Math.max(1, CommonConfig.CELLULAR_FIELD_ENGINEER_REPAIR_AMOUNT.get());
    }

    public static boolean canRepairAllies(Player player) {
        return hasActivePrimaryCapstone(player, CellularSkillNode.FIELD_WORKSHOP);
    }

    /**
     * Returns 0 while the FIELD_WORKSHOP capstone is inactive; otherwise the config amount is
     * raised to at least 1.
     */
    public static int getFieldWorkshopRepairAmount(Player player) {
        if (!canRepairAllies(player)) {
            return 0;
        }
        return Math.max(1, CommonConfig.CELLULAR_FIELD_WORKSHOP_REPAIR_AMOUNT.get());
    }

    // True if another living, non-spectator player within the aura radius has the node's effect active.
    private static boolean hasNearbyAllyWithNode(ServerPlayer player, CellularSkillNode node) {
        // A configured radius below 1 is raised to 1. The player is excluded by reference. For an
        // ally, a capstone node counts only while the full capstone test passes for that ally.
        double radius = Math.max(1D, CommonConfig.CELLULAR_COOP_AURA_RADIUS.get());
        ServerLevel level = player.m_284548_();
        AABB searchBox = player.m_20191_().m_82400_(radius);
        return !level.m_6443_(
                ServerPlayer.class,
                searchBox,
                ally -> ally != player
                        && ally.m_6084_()
                        && !ally.m_5833_()
                        && hasNodeEffectActive(ally, node)
        ).isEmpty();
    }

    /**
     * Turning ENABLE_VOCATIONS off removes every vocation bonus here; the unlock checks call
     * PlayerVocationData directly and ignore that switch.
     */
    private static boolean hasActiveVocation(Player player, SurvivalVocation vocation) {
        return CommonConfig.ENABLE_VOCATIONS.get() && PlayerVocationData.hasActiveVocation(player, vocation);
    }

    /**
     * True when m_21223_ is at most 0.40 × m_21233_; with m_21233_ at 20, values of 8 or less
     * count.
     */
    private static boolean isLowHealth(Player player) {
        return player.m_21223_() <= player.m_21233_() * 0.40F;
    }

    /**
     * True when m_46803_ at the player's block position is 7 or less.
     */
    private static boolean isInDarkness(Player player) {
        return player.m_9236_().m_46803_(player.m_20183_()) <= 7;
    }

    /**
     * A capstone must pass hasActivePrimaryCapstone; any other node only has to be unlocked.
     */
    private static boolean hasNodeEffectActive(Player player, CellularSkillNode node) {
        if (node.isPrimaryCapstoneNode()) {
            return hasActivePrimaryCapstone(player, node);
        }
        return PlayerCellularSkillData.hasUnlocked(player, node);
    }

    /**
     * Bounds a config or summed chance to [0, 1], e.g. 1.3 becomes 1 and -0.2 becomes 0.
     */
    private static double clamp01(double value) {
        return Math.max(0D, Math.min(1D, value));
    }
}
