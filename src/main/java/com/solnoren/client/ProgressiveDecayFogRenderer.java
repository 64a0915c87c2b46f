/*
 * Thickens and tints the client's fog as the infection day count and the synced event state rise,
 * and separately darkens and greens underwater fog. Both Forge viewport handlers share the same
 * gate, canApply, and build a pressure value in 0..1 from day milestones, night events, blood
 * moon, the day-100 event and horde and world decay levels. That value is then scaled by time of
 * day, rain and config multipliers. RenderFog uses the pressure to pull the fog planes inward and
 * cancels the event so Forge applies the new values. ComputeFogColor uses it as a blend weight
 * toward a target color, and every input is reread from config and the client state classes on
 * each call.
 */
package com.solnoren.client;

import com.mojang.blaze3d.shaders.FogShape;
import com.solnoren.apocalypse.ApocalypseDecadeStage;
import com.solnoren.config.CommonConfig;
import com.solnoren.network.ClientEventVisualState;
import com.solnoren.network.ClientInfectionDayState;
import com.solnoren.night.NightEventType;
import com.solnoren.scaling.DayScalingManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FogType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the Forge event bus for the client side only, so both static handlers run every
 * frame the matching viewport event fires.
 */
@Mod.EventBusSubscriber(modid = "noches_muertas", value = Dist.CLIENT)
public final class ProgressiveDecayFogRenderer {
    /**
     * The world decay level treated as full world pressure; getVisualWorldPressure divides by it
     * and guards against a non-positive value.
     */
    private static final int MAX_WORLD_DECAY_LEVEL = ApocalypseDecadeStage.TOTAL_OUTBREAK.decayLevel();

    private ProgressiveDecayFogRenderer() {
    }

    @SubscribeEvent
    public static void onRenderFog(ViewportEvent.RenderFog event) {
        // Only terrain fog is reshaped; any other fog mode passes through unchanged.
        if (event.getMode() != FogRenderer.FogMode.FOG_TERRAIN) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;

        // Water fog takes its own path, and fog types other than WATER and NONE are left alone.
        if (event.getType() == FogType.WATER) {
            applyInfectedWaterFog(minecraft, level, event);
            return;
        }

        if (event.getType() != FogType.NONE) {
            return;
        }

        if (!canApply(minecraft, level)) {
            return;
        }

        float pressure = getFogPressure(level);
        if (pressure <= 0.0F) {
            return;
        }

        float currentFar = event.getFarPlaneDistance();
        float distanceStrength = CommonConfig.PROGRESSIVE_DECAY_FOG_DISTANCE_INTENSITY.get().floatValue();
        // Capping the reduction at 0.72 keeps the far plane at 28% or more of its incoming
        // distance before the minFar floor; e.g. pressure 0.5 with strength 0.8 gives 0.4, so a
        // far plane of 192 becomes 115.2.
        float distanceReduction = clamp(pressure * distanceStrength, 0.0F, 0.72F);
        float minFar = CommonConfig.PROGRESSIVE_DECAY_FOG_MIN_FAR_DISTANCE.get().floatValue();
        float targetFar = Math.max(minFar, currentFar * (1.0F - distanceReduction));
        // If minFar is at or beyond the current far distance, the fog would move outward, so the
        // event is left untouched.
        if (targetFar >= currentFar) {
            return;
        }

        // The near plane is held to 16% of the new far distance and never pushed past its incoming
        // value; with far 115.2 the cap is about 18.4.
        float targetNear = Math.min(event.getNearPlaneDistance(), targetFar * 0.16F);
        event.setFarPlaneDistance(targetFar);
        event.setNearPlaneDistance(Math.max(0.0F, targetNear));
        event.setFogShape(FogShape.CYLINDER);
        // Canceling is what makes Forge use the distances and shape set above.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onComputeFogColor(ViewportEvent.ComputeFogColor event) {
        if (event.getCamera().m_167685_() == FogType.WATER) {
            applyInfectedWaterFogColor(event);
            return;
        }

        if (event.getCamera().m_167685_() != FogType.NONE) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        if (!canApply(minecraft, level)) {
            return;
        }

        float pressure = getFogPressure(level);
        if (pressure <= 0.0F) {
            return;
        }

        FogColor target = getTargetColor(minecraft, level);
        // The day/night profile boost is added before clamping, and the 0.55 cap keeps at least
        // 45% of the vanilla color.
        float blend = clamp(pressure * CommonConfig.PROGRESSIVE_DECAY_FOG_COLOR_INTENSITY.get().floatValue()
                + getDayNightProfileFogColorBoost(minecraft, level), 0.0F, 0.55F);
        event.setRed(lerp(event.getRed(), target.red(), blend));
        event.setGreen(lerp(event.getGreen(), target.green(), blend));
        event.setBlue(lerp(event.getBlue(), target.blue(), blend));
    }

    private static void applyInfectedWaterFog(Minecraft minecraft, ClientLevel level, ViewportEvent.RenderFog event) {
        if (!canApply(minecraft, level)
                || !CommonConfig.ENABLE_WATER_DECAY_FOG.get()) {
            return;
        }

        float pressure = getInfectedWaterPressure(minecraft, level);
        if (pressure <= 0.0F) {
            return;
        }

        float currentFar = event.getFarPlaneDistance();
        float distanceStrength = CommonConfig.WATER_DECAY_FOG_DISTANCE_INTENSITY.get().floatValue();
        // Moves the far plane toward the configured minimum by a factor capped at 0.98; e.g. far
        // 96, minimum 8, pressure 0.6 and strength 1.0 give 96 + (8 − 96) × 0.6 = 43.2.
        float targetFar = lerp(currentFar, CommonConfig.WATER_DECAY_FOG_MIN_FAR_DISTANCE.get().floatValue(), clamp(pressure * distanceStrength, 0.0F, 0.98F));
        if (targetFar >= currentFar) {
            return;
        }

        // Near plane is limited to 12% of the new far distance, and never raised above the
        // incoming value.
        event.setNearPlaneDistance(Math.max(0.0F, Math.min(event.getNearPlaneDistance(), targetFar * 0.12F)));
        event.setFarPlaneDistance(Math.max(CommonConfig.WATER_DECAY_FOG_MIN_FAR_DISTANCE.get().floatValue(), targetFar));
        event.setFogShape(FogShape.SPHERE);
        event.setCanceled(true);
    }

    private static void applyInfectedWaterFogColor(ViewportEvent.ComputeFogColor event) {
        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        if (!canApply(minecraft, level)
                || !CommonConfig.ENABLE_WATER_DECAY_FOG.get()) {
            return;
        }

        float pressure = getInfectedWaterPressure(minecraft, level);
        if (pressure <= 0.0F) {
            return;
        }

        FogColor target = getInfectedWaterColor();
        // The 0.22 base makes any positive pressure visibly tint the water, and full pressure
        // reaches the 0.9 cap exactly.
        float blend = clamp(0.22F + pressure * 0.68F, 0.0F, 0.9F);
        event.setRed(lerp(event.getRed(), target.red(), blend));
        event.setGreen(lerp(event.getGreen(), target.green(), blend));
        event.setBlue(lerp(event.getBlue(), target.blue(), blend));
    }

    /**
     * Requires both fog toggles, a loaded level, a non-null f_91074_, the f_92063_ option unset,
     * no open screen unless configured otherwise, and the level's dimension equal to
     * Level.f_46428_.
     */
    private static boolean canApply(Minecraft minecraft, ClientLevel level) {
        return CommonConfig.ENABLE_VISUAL_TINTS.get()
                && CommonConfig.ENABLE_PROGRESSIVE_DECAY_FOG.get()
                && level != null
                && minecraft.f_91074_ != null
                && !minecraft.f_91066_.f_92063_
                && (CommonConfig.KEEP_VISUAL_EFFECTS_WITH_SCREENS.get() || minecraft.f_91080_ == null)
                && level.m_46472_() == Level.f_46428_;
    }

    private static float getInfectedWaterPressure(Minecraft minecraft, ClientLevel level) {
        // The night vision effect suppresses the infected water fog entirely
        if (minecraft.f_91074_ == null || minecraft.f_91074_.m_21023_(MobEffects.f_19611_)) {
            return 0.0F;
        }

        // Takes the larger of the locally computed and server-synced day, so either source can
        // advance the effect.
        long currentDay = Math.max(DayScalingManager.getCurrentDay(level), ClientInfectionDayState.getSyncedInfectionDay());
        int minDay = CommonConfig.WATER_DECAY_FOG_MIN_DAY.get();
        if (currentDay < minDay) {
            return 0.0F;
        }

        // Progress from minDay to day 100; e.g. minDay 40 on day 70 gives 30 / 60 = 0.5, and the
        // Math.max(1, …) keeps the divisor positive when minDay is 99 or more.
        float dayPressure = clamp((currentDay - minDay) / Math.max(1.0F, 100.0F - minDay), 0.0F, 1.0F);
        // Each event check below only raises a floor, so the strongest active cause wins rather
        // than stacking.
        float visualPressure = Math.max(dayPressure, Math.max(getVisualWorldPressure(), getVisualHordePressure()));
        NightEventType activeEvent = ClientEventVisualState.getActiveNightEvent();
        if (activeEvent == NightEventType.INFECTIOUS_FOG) {
            visualPressure = Math.max(visualPressure, 0.72F);
        } else if (activeEvent == NightEventType.CONTAMINATED_DAY) {
            visualPressure = Math.max(visualPressure, 0.64F);
        }
        if (ClientEventVisualState.isBloodMoonActive()) {
            visualPressure = Math.max(visualPressure, 0.58F);
        }
        if (ClientEventVisualState.isDay100EventActive()) {
            visualPressure = Math.max(visualPressure, 0.95F);
        } else if (isTotalOutbreakAftermath(currentDay)) {
            visualPressure = Math.max(visualPressure, 0.82F);
        }
        if (CommonConfig.REDUCE_PLAYER_PERCEPTION_EFFECTS.get()) {
            // Reduced-perception mode scales the combined floor down after all floors are applied.
            visualPressure *= 0.68F;
        }

        return clamp(visualPressure * CommonConfig.VISUAL_EFFECT_INTENSITY.get().alphaMultiplier(), 0.0F, 1.0F);
    }

    private static float getFogPressure(ClientLevel level) {
        long currentDay = Math.max(DayScalingManager.getCurrentDay(level), ClientInfectionDayState.getSyncedInfectionDay());
        // Milestone pressure is the base, then raised to event and day-100 minimums.
        float basePressure = getMilestonePressure(currentDay);

        NightEventType activeEvent = ClientEventVisualState.getActiveNightEvent();
        basePressure = Math.max(basePressure, getEventMinimumFogPressure(activeEvent));
        if (ClientEventVisualState.isDay100EventActive()) {
            basePressure = Math.max(basePressure, CommonConfig.DECAY_FOG_DAY90_INTENSITY.get().floatValue());
        } else if (isTotalOutbreakAftermath(currentDay)) {
            basePressure = Math.max(basePressure, CommonConfig.DECAY_FOG_DAY90_INTENSITY.get().floatValue() * 0.92F);
        }
        // Returning here means horde and world decay alone cannot create fog before day 25 without
        // an event.
        if (basePressure <= 0.0F) {
            return 0.0F;
        }

        // The horde level is multiplied by config directly rather than normalized, while world
        // decay adds 0.08 at most.
        float hordeExtra = Math.max(0, ClientEventVisualState.getVisualHordeDecayLevel())
                * CommonConfig.DECAY_FOG_HORDE_LEVEL_MULTIPLIER.get().floatValue();
        float worldExtra = getVisualWorldPressure() * 0.08F;
        float pressure = clamp(basePressure + hordeExtra + worldExtra, 0.0F, 1.0F);

        // Night multiplier fades in with getNightBlend, so at noon it has no effect and through
        // the night it applies fully.
        pressure *= lerp(1.0F, CommonConfig.DECAY_FOG_NIGHT_MULTIPLIER.get().floatValue(), getNightBlend(level));
        if (level.m_46471_()) {
            pressure *= CommonConfig.DECAY_FOG_RAIN_MULTIPLIER.get().floatValue();
        }
        if (ClientEventVisualState.isBloodMoonActive()) {
            pressure *= CommonConfig.DECAY_FOG_BLOOD_MOON_MULTIPLIER.get().floatValue();
        }
        if (activeEvent == NightEventType.INFECTIOUS_FOG) {
            pressure *= CommonConfig.INFECTIOUS_FOG_DECAY_FOG_MULTIPLIER.get().floatValue();
        } else if (activeEvent == NightEventType.SCREAMING_NIGHT) {
            pressure *= CommonConfig.SCREAMING_NIGHT_DECAY_FOG_MULTIPLIER.get().floatValue();
        } else if (activeEvent == NightEventType.CONTAMINATED_DAY) {
            pressure *= CommonConfig.CONTAMINATED_DAY_DECAY_FOG_MULTIPLIER.get().floatValue();
        }
        if (ClientEventVisualState.isDay100EventActive()) {
            pressure *= CommonConfig.DECAY_FOG_TOTAL_OUTBREAK_MULTIPLIER.get().floatValue();
        } else if (isTotalOutbreakAftermath(currentDay)) {
            float outbreakMultiplier = CommonConfig.DECAY_FOG_TOTAL_OUTBREAK_MULTIPLIER.get().floatValue();
            // After day 100 without the live event, only 55% of the multiplier's excess over 1 is
            // used, and values below 1 count as 1; e.g. 1.4 becomes 1.22.
            pressure *= 1.0F + ((Math.max(1.0F, outbreakMultiplier) - 1.0F) * 0.55F);
        }
        if (CommonConfig.REDUCE_PLAYER_PERCEPTION_EFFECTS.get()) {
            pressure *= 0.65F;
        }

        // Multipliers above can push pressure past 1, so the result is clamped again after the
        // intensity scale.
        return clamp(pressure * CommonConfig.VISUAL_EFFECT_INTENSITY.get().alphaMultiplier(), 0.0F, 1.0F);
    }

    /**
     * Piecewise linear between the configured intensities at days 25, 50, 75 and 90; e.g. day 60
     * is 40% of the way from the day-50 to the day-75 value.
     */
    private static float getMilestonePressure(long currentDay) {
        if (currentDay < 25L) {
            return 0.0F;
        }
        if (currentDay < 50L) {
            return lerp(CommonConfig.DECAY_FOG_DAY25_INTENSITY.get().floatValue(), CommonConfig.DECAY_FOG_DAY50_INTENSITY.get().floatValue(), (float) (currentDay - 25L) / 25.0F);
        }
        if (currentDay < 75L) {
            return lerp(CommonConfig.DECAY_FOG_DAY50_INTENSITY.get().floatValue(), CommonConfig.DECAY_FOG_DAY75_INTENSITY.get().floatValue(), (float) (currentDay - 50L) / 25.0F);
        }
        if (currentDay < 90L) {
            return lerp(CommonConfig.DECAY_FOG_DAY75_INTENSITY.get().floatValue(), CommonConfig.DECAY_FOG_DAY90_INTENSITY.get().floatValue(), (float) (currentDay - 75L) / 15.0F);
        }
        return CommonConfig.DECAY_FOG_DAY90_INTENSITY.get().floatValue();
    }

    /**
     * Minimum pressure each night event forces regardless of the day count; other event values
     * give none.
     */
    private static float getEventMinimumFogPressure(NightEventType activeEvent) {
        return switch (activeEvent) {
            case INFECTIOUS_FOG -> 0.28F;
            case SCREAMING_NIGHT -> 0.16F;
            case CONTAMINATED_DAY -> 0.22F;
            default -> 0.0F;
        };
    }

    /**
     * Picks the first match in priority order: blood moon, the three night events, the day-100
     * event, the aftermath, the day/night profile, then the default day/night pair.
     */
    private static FogColor getTargetColor(Minecraft minecraft, ClientLevel level) {
        if (ClientEventVisualState.isBloodMoonActive()) {
            return new FogColor(0.39F, 0.12F, 0.13F);
        }
        NightEventType activeEvent = ClientEventVisualState.getActiveNightEvent();
        if (activeEvent == NightEventType.INFECTIOUS_FOG) {
            return new FogColor(0.24F, 0.34F, 0.25F);
        }
        if (activeEvent == NightEventType.SCREAMING_NIGHT) {
            return new FogColor(0.31F, 0.21F, 0.24F);
        }
        if (activeEvent == NightEventType.CONTAMINATED_DAY) {
            return new FogColor(0.38F, 0.42F, 0.31F);
        }
        if (ClientEventVisualState.isDay100EventActive()) {
            return new FogColor(0.30F, 0.25F, 0.28F);
        }

        long currentDay = Math.max(DayScalingManager.getCurrentDay(level), ClientInfectionDayState.getSyncedInfectionDay());
        if (isTotalOutbreakAftermath(currentDay)) {
            return getBlendedColor(new FogColor(0.46F, 0.50F, 0.45F), new FogColor(0.22F, 0.27F, 0.25F), getNightBlend(level));
        }

        if (CommonConfig.ENABLE_DAY_NIGHT_VISUAL_PROFILE.get() && canApplyDayNightProfileFog(minecraft, level)) {
            return getBlendedColor(new FogColor(0.57F, 0.59F, 0.54F), new FogColor(0.22F, 0.25F, 0.24F), getNightBlend(level));
        }
        return getBlendedColor(new FogColor(0.54F, 0.58F, 0.54F), new FogColor(0.25F, 0.31F, 0.29F), getNightBlend(level));
    }

    /**
     * Extra color blend for the surface profile; e.g. minDay 20 on day 60 gives 0.30 + 0.5 × 0.70
     * = 0.65 before the config boost and intensity, capped at 0.30.
     */
    private static float getDayNightProfileFogColorBoost(Minecraft minecraft, ClientLevel level) {
        if (!canApplyDayNightProfileFog(minecraft, level)) {
            return 0.0F;
        }

        long currentDay = Math.max(DayScalingManager.getCurrentDay(level), ClientInfectionDayState.getSyncedInfectionDay());
        int minDay = CommonConfig.DAY_NIGHT_PROFILE_MIN_DAY.get();
        if (currentDay < minDay) {
            return 0.0F;
        }

        float pressure = 0.30F + clamp((currentDay - minDay) / Math.max(1.0F, 100.0F - minDay), 0.0F, 1.0F) * 0.70F;
        if (CommonConfig.REDUCE_PLAYER_PERCEPTION_EFFECTS.get()) {
            pressure *= 0.70F;
        }
        return clamp(pressure * CommonConfig.DAY_NIGHT_PROFILE_FOG_COLOR_BOOST.get().floatValue()
                * CommonConfig.VISUAL_EFFECT_INTENSITY.get().alphaMultiplier(), 0.0F, 0.30F);
    }

    private static boolean canApplyDayNightProfileFog(Minecraft minecraft, ClientLevel level) {
        // Surface-only profiles apply under open sky or well above sea level
        return CommonConfig.ENABLE_DAY_NIGHT_VISUAL_PROFILE.get()
                && level != null
                && minecraft.f_91074_ != null
                && (!CommonConfig.DAY_NIGHT_PROFILE_SURFACE_ONLY.get()
                || level.m_45527_(minecraft.f_91074_.m_20183_())
                || minecraft.f_91074_.m_20186_() >= level.m_5736_() + 12.0D);
    }

    /**
     * Channel-wise lerp from the day color to the night color by the night blend weight.
     */
    private static FogColor getBlendedColor(FogColor dayColor, FogColor nightColor, float nightBlend) {
        return new FogColor(
                lerp(dayColor.red(), nightColor.red(), nightBlend),
                lerp(dayColor.green(), nightColor.green(), nightBlend),
                lerp(dayColor.blue(), nightColor.blue(), nightBlend)
        );
    }

    private static float getVisualWorldPressure() {
        if (MAX_WORLD_DECAY_LEVEL <= 0) {
            return 0.0F;
        }
        return clamp(ClientEventVisualState.getVisualWorldDecayLevel() / (float) MAX_WORLD_DECAY_LEVEL, 0.0F, 1.0F);
    }

    private static float getVisualHordePressure() {
        // The Math.max(1, …) keeps a zero or negative config from dividing by zero.
        int maxLevel = Math.max(1, CommonConfig.VISUAL_HORDE_MAX_DECAY_LEVEL.get());
        return clamp(ClientEventVisualState.getVisualHordeDecayLevel() / (float) maxLevel, 0.0F, 1.0F);
    }

    private static boolean isTotalOutbreakAftermath(long currentDay) {
        // The aftermath also starts before day 100 once the synced world decay reaches the maximum
        // level.
        return currentDay >= 100L || getVisualWorldPressure() >= 1.0F;
    }

    /**
     * Same priority as the terrain color, but without screaming-night or day-100 variants.
     */
    private static FogColor getInfectedWaterColor() {
        if (ClientEventVisualState.isBloodMoonActive()) {
            return new FogColor(0.26F, 0.05F, 0.07F);
        }
        if (ClientEventVisualState.getActiveNightEvent() == NightEventType.INFECTIOUS_FOG) {
            return new FogColor(0.04F, 0.22F, 0.10F);
        }
        if (ClientEventVisualState.getActiveNightEvent() == NightEventType.CONTAMINATED_DAY) {
            return new FogColor(0.06F, 0.27F, 0.12F);
        }
        return new FogColor(0.04F, 0.20F, 0.11F);
    }

    // 0 during the day, ramps up at dusk, 1 through the night, ramps down before dawn
    private static float getNightBlend(ClientLevel level) {
        // With the window below, a day time of 12750 gives 0.5 and 23250 gives 0.5.
        long dayTime = level.m_46468_() % 24000L;
        if (dayTime < 12000L) {
            return 0.0F;
        }
        if (dayTime < 13500L) {
            return (dayTime - 12000L) / 1500.0F;
        }
        if (dayTime <= 22500L) {
            return 1.0F;
        }
        return clamp((24000L - dayTime) / 1500.0F, 0.0F, 1.0F);
    }

    private static float lerp(float start, float end, float progress) {
        // Progress is clamped, so callers may pass raw factors and the result never extrapolates
        // past either end.
        return start + (end - start) * clamp(progress, 0.0F, 1.0F);
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * RGB triple in 0..1 holding a fog target color.
     */
    private record FogColor(float red, float green, float blue) {
    }
}
