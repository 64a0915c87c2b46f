/*
 * Keeps a player's contamination level, exposure and effect tick stamps, last warned stage and
 * exposure counters in one compound stored under a single key in the player's persistent data.
 * Every accessor goes through getOrCreateTag, so even a read creates that compound, seeded with
 * the clean stage as the last warning. Writes of the level pass through clamp, which bounds it by
 * zero and the configured maximum, and the stage is derived from the level on each request. copy
 * moves the whole compound from one player object to another, optionally halving the level and
 * resetting its timers.
 */
package com.solnoren.infection;

import com.solnoren.config.CommonConfig;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

public final class PlayerContaminationData {
    private static final String ROOT_TAG = "noches_muertas.contamination";
    private static final String CONTAMINATION_KEY = "Contamination";
    private static final String LAST_EXPOSURE_TICK_KEY = "LastExposureTick";
    private static final String NEXT_EFFECT_TICK_KEY = "NextEffectTick";
    private static final String LAST_WARNING_STAGE_KEY = "LastWarningStage";
    private static final String TOTAL_EXPOSURE_EVENTS_KEY = "TotalExposureEvents";
    private static final String HIGH_RISK_EXPOSURE_EVENTS_KEY = "HighRiskExposureEvents";

    private PlayerContaminationData() {
    }

    public static int getContamination(Player player) {
        // A missing key reads as 0, so a player with no stored data starts at contamination 0.
        return getOrCreateTag(player).m_128451_(CONTAMINATION_KEY);
    }

    public static InfectionStage getStage(Player player) {
        return InfectionStage.byContamination(getContamination(player));
    }

    public static int setContamination(Player player, int contamination) {
        // The stored value always lies between 0 and the configured maximum, and the clamped value
        // is returned so callers see what was actually stored.
        int clamped = clamp(contamination);
        getOrCreateTag(player).m_128405_(CONTAMINATION_KEY, clamped);
        return clamped;
    }

    public static int addContamination(Player player, int amount) {
        // Negative amounts count as 0, so add never lowers the level and reduce never raises it;
        // at 10 with a maximum of 100, adding 95 stores and returns 100.
        return setContamination(player, getContamination(player) + Math.max(0, amount));
    }

    public static int reduceContamination(Player player, int amount) {
        return setContamination(player, getContamination(player) - Math.max(0, amount));
    }

    public static long getLastExposureTick(Player player) {
        return getOrCreateTag(player).m_128454_(LAST_EXPOSURE_TICK_KEY);
    }

    public static void setLastExposureTick(Player player, long tick) {
        getOrCreateTag(player).m_128356_(LAST_EXPOSURE_TICK_KEY, tick);
    }

    public static long getNextEffectTick(Player player) {
        return getOrCreateTag(player).m_128454_(NEXT_EFFECT_TICK_KEY);
    }

    public static void setNextEffectTick(Player player, long tick) {
        getOrCreateTag(player).m_128356_(NEXT_EFFECT_TICK_KEY, tick);
    }

    public static InfectionStage getLastWarningStage(Player player) {
        // The stage is stored as its id and mapped back through InfectionStage.byId.
        return InfectionStage.byId(getOrCreateTag(player).m_128451_(LAST_WARNING_STAGE_KEY));
    }

    public static void setLastWarningStage(Player player, InfectionStage stage) {
        getOrCreateTag(player).m_128405_(LAST_WARNING_STAGE_KEY, stage.id());
    }

    public static int getTotalExposureEvents(Player player) {
        return getOrCreateTag(player).m_128451_(TOTAL_EXPOSURE_EVENTS_KEY);
    }

    public static int getHighRiskExposureEvents(Player player) {
        return getOrCreateTag(player).m_128451_(HIGH_RISK_EXPOSURE_EVENTS_KEY);
    }

    public static void recordExposure(Player player, boolean highRisk) {
        CompoundTag tag = getOrCreateTag(player);
        // Both counters start from 0 when absent; every call adds one to the total, and only
        // high-risk calls also add one to the second counter.
        tag.m_128405_(TOTAL_EXPOSURE_EVENTS_KEY, tag.m_128451_(TOTAL_EXPOSURE_EVENTS_KEY) + 1);
        if (highRisk) {
            tag.m_128405_(HIGH_RISK_EXPOSURE_EVENTS_KEY, tag.m_128451_(HIGH_RISK_EXPOSURE_EVENTS_KEY) + 1);
        }
    }

    public static void copy(Player original, Player target, boolean reduceOnDeath) {
        CompoundTag originalData = original.getPersistentData();
        // 10 is the NBT type id of a compound tag
        if (!originalData.m_128425_(ROOT_TAG, 10)) {
            // With no compound on the source player, the target's data is left as it was.
            return;
        }

        // The compound is copied, so later changes on either player do not reach the other's data.
        CompoundTag copy = originalData.m_128469_(ROOT_TAG).m_6426_();
        if (reduceOnDeath) {
            int contamination = copy.m_128451_(CONTAMINATION_KEY);
            // Integer division rounds down, so 7 becomes 3; the last warning stage is set to the
            // stage of the halved level and both tick stamps go back to 0.
            copy.m_128405_(CONTAMINATION_KEY, contamination / 2);
            copy.m_128356_(LAST_EXPOSURE_TICK_KEY, 0L);
            copy.m_128356_(NEXT_EFFECT_TICK_KEY, 0L);
            copy.m_128405_(LAST_WARNING_STAGE_KEY, InfectionStage.byContamination(contamination / 2).id());
        }

        // Replaces any compound the target already had under the same key.
        target.getPersistentData().m_128365_(ROOT_TAG, copy);
    }

    private static int clamp(int contamination) {
        return Math.max(0, Math.min(CommonConfig.MAX_CONTAMINATION.get(), contamination));
    }

    private static CompoundTag getOrCreateTag(Player player) {
        CompoundTag persistentData = player.getPersistentData();
        if (!persistentData.m_128425_(ROOT_TAG, 10)) {
            CompoundTag tag = new CompoundTag();
            tag.m_128405_(LAST_WARNING_STAGE_KEY, InfectionStage.CLEAN.id());
            // The put also replaces a tag of another type stored under this key, since the
            // contains check above fails for it.
            persistentData.m_128365_(ROOT_TAG, tag);
        }

        return persistentData.m_128469_(ROOT_TAG);
    }
}
