/*
 * Darkens the HUD each frame with stacked full-screen colour tints whose strengths come from the
 * infection day, the day/night cycle, the player's surroundings and event state synced to the
 * client. render computes every layer's alpha first, then draws the layers in a fixed order
 * through fillWithinBudget, which shares one combined alpha budget so that earlier layers take
 * priority and later ones are cut short or skipped. Almost every alpha passes through scaledAlpha,
 * which applies the global intensity multiplier and a per-layer cap. Two static fields carry the
 * decade-pulse state from frame to frame, and resetClientState clears them.
 */
package com.solnoren.client;

import com.solnoren.apocalypse.ApocalypseDecadeStage;
import com.solnoren.config.CommonConfig;
import com.solnoren.network.ClientEventVisualState;
import com.solnoren.network.ClientInfectionDayState;
import com.solnoren.scaling.DayScalingManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.gui.overlay.ForgeGui;

public final class WorldAtmosphereOverlay {
	/**
	 * Colours are plain 0xRRGGBB values. withAlpha adds the alpha byte when a layer is drawn.
	 */
	private static final int DECAY_TINT_COLOR = 0x232620;
	private static final int NIGHT_DECAY_TINT_COLOR = 0x1F2B24;
	private static final int DAY_SICK_PROFILE_COLOR = 0x3F4A3C;
	private static final int NIGHT_DANGER_PROFILE_COLOR = 0x251619;
	private static final int DECADE_PULSE_COLOR = 0x5B6259;
	private static final int HORDE_DECAY_TINT_COLOR = 0x2D3130;
	private static final int PLAYER_PERCEPTION_TINT_COLOR = 0x171A17;
	private static final int CAVE_DECAY_TINT_COLOR = 0x202820;
	private static final int WATER_DECAY_TINT_COLOR = 0x0F4A26;
	private static final int BLOOD_MOON_WATER_TINT_COLOR = 0x4C1114;
	private static final int BLOOD_MOON_TINT_COLOR = 0x5F0E12;
	private static final int INFECTIOUS_FOG_TINT_COLOR = 0x263C29;
	private static final int SCREAMING_NIGHT_TINT_COLOR = 0x362126;
	private static final int CONTAMINATED_DAY_TINT_COLOR = 0x48513A;
	private static final int TOTAL_OUTBREAK_TINT_COLOR = 0x302128;
	private static final int TOTAL_OUTBREAK_NETHER_TRIAL_TINT_COLOR = 0xCAD7CF;
	/**
	 * Denominator for normalising both the stage decay level and the synced visual world decay
	 * level into the 0..1 range.
	 */
	private static final int MAX_DECAY_LEVEL = ApocalypseDecadeStage.TOTAL_OUTBREAK.decayLevel();
	/**
	 * Base total alpha for all layers together, before the global multiplier is applied in
	 * getOverlayAlphaBudget.
	 */
	private static final float MAX_COMBINED_OVERLAY_ALPHA = 0.24F;
	/**
	 * -1 means no milestone has been seen yet. The first observation is then recorded without
	 * starting a pulse.
	 */
	private static int lastPulseMilestone = -1;
	/**
	 * Game time at which the current pulse ends. -1 means no pulse, so the remaining ticks are not
	 * positive.
	 */
	private static long pulseEndGameTime = -1L;

	private WorldAtmosphereOverlay() {
	}

	/**
	 * Restores the first-observation behaviour, so the next frame adopts the current milestone
	 * without a pulse.
	 */
	public static void resetClientState() {
		lastPulseMilestone = -1;
		pulseEndGameTime = -1L;
	}

	public static void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
		Minecraft minecraft = Minecraft.m_91087_();

		// Later helpers dereference minecraft.f_91073_ and minecraft.f_91074_ without checks, so
		// the null guards here must stay ahead of every call below.
		if (!CommonConfig.ENABLE_VISUAL_TINTS.get() || minecraft.f_91066_.f_92063_ || minecraft.f_91073_ == null || minecraft.f_91074_ == null || (!CommonConfig.KEEP_VISUAL_EFFECTS_WITH_SCREENS.get() && minecraft.f_91080_ != null) || minecraft.f_91073_.m_46472_() != Level.f_46428_) {
			return;
		}

		// Takes the larger of the locally computed day and the synced infection day, so either
		// source can push the visuals forward.
		long currentDay = Math.max(DayScalingManager.getCurrentDay(minecraft.f_91073_), ClientInfectionDayState.getSyncedInfectionDay());
		float decayAlpha = getDecayAlpha(currentDay);
		float nightAlpha = getNightDecayAlpha(minecraft.f_91073_, currentDay);
		float daySickProfileAlpha = getDaySickProfileAlpha(minecraft, currentDay);
		float nightDangerProfileAlpha = getNightDangerProfileAlpha(minecraft, currentDay);
		// Must run every frame, even when the budget is already used up, because it updates the
		// static pulse state.
		float pulseAlpha = getDecadePulseAlpha(minecraft, currentDay);
		float hordeDecayAlpha = getHordeDecayAlpha();
		float perceptionAlpha = getPlayerPerceptionAlpha(currentDay);
		float caveAlpha = getCaveDecayAlpha(minecraft, currentDay);
		float waterAlpha = getWaterDecayAlpha(minecraft, currentDay);
		float bloodMoonWaterAlpha = getBloodMoonWaterAlpha(minecraft);
		float bloodMoonAlpha = getBloodMoonAlpha();
		EventTint worldEventTint = getWorldEventTint();
		float totalOutbreakAlpha = getTotalOutbreakAlpha(currentDay);
		int totalOutbreakColor = ClientEventVisualState.isDay100NetherTrialActive()
				? TOTAL_OUTBREAK_NETHER_TRIAL_TINT_COLOR
				: TOTAL_OUTBREAK_TINT_COLOR;
		// Each call below subtracts what it drew from the remaining budget. With a budget of 0.24,
		// a decay request of 0.20 leaves 0.04, a following night request of 0.10 is drawn at only
		// 0.04, and every later layer is skipped.
		float remainingAlpha = getOverlayAlphaBudget();

		remainingAlpha = fillWithinBudget(
				graphics, screenWidth, screenHeight, DECAY_TINT_COLOR, decayAlpha, remainingAlpha);
		remainingAlpha = fillWithinBudget(
				graphics, screenWidth, screenHeight, NIGHT_DECAY_TINT_COLOR, nightAlpha, remainingAlpha);
		remainingAlpha = fillWithinBudget(
				graphics, screenWidth, screenHeight, DAY_SICK_PROFILE_COLOR, daySickProfileAlpha, remainingAlpha);
		remainingAlpha = fillWithinBudget(
				graphics, screenWidth, screenHeight, NIGHT_DANGER_PROFILE_COLOR, nightDangerProfileAlpha, remainingAlpha);
		remainingAlpha = fillWithinBudget(
				graphics, screenWidth, screenHeight, DECADE_PULSE_COLOR, pulseAlpha, remainingAlpha);
		remainingAlpha = fillWithinBudget(
				graphics, screenWidth, screenHeight, HORDE_DECAY_TINT_COLOR, hordeDecayAlpha, remainingAlpha);
		remainingAlpha = fillWithinBudget(
				graphics, screenWidth, screenHeight, PLAYER_PERCEPTION_TINT_COLOR, perceptionAlpha, remainingAlpha);
		remainingAlpha = fillWithinBudget(
				graphics, screenWidth, screenHeight, CAVE_DECAY_TINT_COLOR, caveAlpha, remainingAlpha);
		remainingAlpha = fillWithinBudget(
				graphics, screenWidth, screenHeight, WATER_DECAY_TINT_COLOR, waterAlpha, remainingAlpha);
		remainingAlpha = fillWithinBudget(
				graphics, screenWidth, screenHeight, BLOOD_MOON_WATER_TINT_COLOR, bloodMoonWaterAlpha, remainingAlpha);
		remainingAlpha = fillWithinBudget(
				graphics, screenWidth, screenHeight, BLOOD_MOON_TINT_COLOR, bloodMoonAlpha, remainingAlpha);
		remainingAlpha = fillWithinBudget(
				graphics, screenWidth, screenHeight, worldEventTint.color(), worldEventTint.alpha(), remainingAlpha);
		// The last layer, so it only receives whatever alpha the earlier layers left over.
		fillWithinBudget(
				graphics, screenWidth, screenHeight, totalOutbreakColor, totalOutbreakAlpha, remainingAlpha);
	}

	private static float getDecayAlpha(long currentDay) {
		if (!CommonConfig.ENABLE_WORLD_DECAY_TINT.get()) {
			return 0.0F;
		}

		ApocalypseDecadeStage stage = ApocalypseDecadeStage.byDay(currentDay);
		// The guard stops a division by zero if the final stage's decay level is not positive.
		float normalizedDecay = MAX_DECAY_LEVEL <= 0 ? 0.0F : (float) stage.decayLevel() / MAX_DECAY_LEVEL;

		return scaledAlpha(normalizedDecay * CommonConfig.WORLD_DECAY_TINT_INTENSITY.get().floatValue(), 0.35F);
	}

	private static float getNightDecayAlpha(Level level, long currentDay) {
		if (!CommonConfig.ENABLE_NIGHT_DECAY_TINT.get() || currentDay < 50L || !isNight(level)) {
			return 0.0F;
		}

		// Ramps linearly from day 50 to day 100. Day 75 gives 25 / 50 = 0.5.
		float dayScale = clamp((float) (currentDay - 50L) / 50.0F, 0.0F, 1.0F);

		return scaledAlpha(dayScale * CommonConfig.NIGHT_DECAY_TINT_INTENSITY.get().floatValue(), 0.20F);
	}

	private static float getDaySickProfileAlpha(Minecraft minecraft, long currentDay) {
		if (!canApplyDayNightProfile(minecraft, currentDay)) {
			return 0.0F;
		}

		// getNightBlend returns a value in 0..1, so the day and night profiles cross-fade and
		// their blend weights add up to 1.
		float dayBlend = 1.0F - getNightBlend(minecraft.f_91073_);

		if (dayBlend <= 0.0F) {
			return 0.0F;
		}

		float alpha = dayBlend * getDayNightProfilePressure(currentDay) * CommonConfig.DAY_SICK_PROFILE_INTENSITY.get().floatValue();

		if (CommonConfig.REDUCE_PLAYER_PERCEPTION_EFFECTS.get()) {
			alpha *= 0.70F;
		}

		return scaledAlpha(alpha, 0.12F);
	}

	private static float getNightDangerProfileAlpha(Minecraft minecraft, long currentDay) {
		if (!canApplyDayNightProfile(minecraft, currentDay)) {
			return 0.0F;
		}

		float nightBlend = getNightBlend(minecraft.f_91073_);

		if (nightBlend <= 0.0F) {
			return 0.0F;
		}

		float alpha = nightBlend * getDayNightProfilePressure(currentDay) * CommonConfig.NIGHT_DANGER_PROFILE_INTENSITY.get().floatValue();

		if (CommonConfig.REDUCE_PLAYER_PERCEPTION_EFFECTS.get()) {
			alpha *= 0.70F;
		}

		return scaledAlpha(alpha, 0.16F);
	}

	/**
	 * A pulse starts when the day milestone (20, 50, 80, 100) rises, then fades linearly over
	 * DECADE_PULSE_DURATION_TICKS. With a duration of 100 ticks and 25 ticks remaining, the fade
	 * is 0.25 before intensity and scaling are applied.
	 */
	private static float getDecadePulseAlpha(Minecraft minecraft, long currentDay) {
		int currentMilestone = getPulseMilestone(currentDay);
		long gameTime = minecraft.f_91073_.m_46467_();

		if (!CommonConfig.ENABLE_DECADE_PULSE.get()) {
			// The milestone is kept in sync while disabled, so re-enabling does not fire a pulse
			// for a milestone already passed.
			lastPulseMilestone = currentMilestone;
			pulseEndGameTime = -1L;
			return 0.0F;
		}

		if (lastPulseMilestone < 0) {
			lastPulseMilestone = currentMilestone;
		} else if (currentMilestone > lastPulseMilestone && currentMilestone > 0) {
			lastPulseMilestone = currentMilestone;
			pulseEndGameTime = gameTime + CommonConfig.DECADE_PULSE_DURATION_TICKS.get();
		} else if (currentMilestone < lastPulseMilestone) {
			lastPulseMilestone = currentMilestone;
			pulseEndGameTime = -1L;
		}

		long remainingTicks = pulseEndGameTime - gameTime;

		if (remainingTicks <= 0L) {
			return 0.0F;
		}

		// Math.max keeps the divisor at least 1 if the configured duration is zero or negative.
		float duration = Math.max(1, CommonConfig.DECADE_PULSE_DURATION_TICKS.get());
		float fade = (float) remainingTicks / duration;

		return scaledAlpha(fade * CommonConfig.DECADE_PULSE_INTENSITY.get().floatValue(), 0.35F);
	}

	private static float getBloodMoonAlpha() {
		if (!CommonConfig.ENABLE_BLOOD_MOON_OVERLAY.get() || !ClientEventVisualState.isBloodMoonActive()) {
			return 0.0F;
		}

		return scaledAlpha(CommonConfig.BLOOD_MOON_OVERLAY_INTENSITY.get().floatValue(), 0.35F);
	}

	private static EventTint getWorldEventTint() {
		return switch (ClientEventVisualState.getActiveNightEvent()) {
			// Event tints use fixed base alphas. The default case returns alpha 0, which
			// fillWithinBudget skips.
			case INFECTIOUS_FOG -> new EventTint(INFECTIOUS_FOG_TINT_COLOR, scaledAlpha(0.075F, 0.16F));
			case SCREAMING_NIGHT -> new EventTint(SCREAMING_NIGHT_TINT_COLOR, scaledAlpha(0.070F, 0.15F));
			case CONTAMINATED_DAY -> new EventTint(CONTAMINATED_DAY_TINT_COLOR, scaledAlpha(0.060F, 0.14F));
			default -> new EventTint(0, 0.0F);
		};
	}

	private static float getHordeDecayAlpha() {
		if (!CommonConfig.ENABLE_VISUAL_HORDE_DECAY_TINT.get()) {
			return 0.0F;
		}

		// maxLevel is at least 1, and the synced level is clamped to 0..maxLevel. Level 3 of 5
		// normalises to 0.6.
		int maxLevel = Math.max(1, CommonConfig.VISUAL_HORDE_MAX_DECAY_LEVEL.get());
		int level = Math.max(0, Math.min(maxLevel, ClientEventVisualState.getVisualHordeDecayLevel()));

		if (level <= 0) {
			return 0.0F;
		}

		float normalized = (float) level / maxLevel;

		return scaledAlpha(normalized * CommonConfig.VISUAL_HORDE_DECAY_TINT_INTENSITY.get().floatValue(), 0.25F);
	}

	private static float getPlayerPerceptionAlpha(long currentDay) {
		if (!CommonConfig.ENABLE_PLAYER_PERCEPTION_DECAY.get()
				|| currentDay < CommonConfig.PLAYER_PERCEPTION_MIN_DAY.get()) {
			return 0.0F;
		}

		// Perception strength is the largest of day progress, world decay and horde decay, and an
		// active day-100 event forces full pressure.
		float dayPressure = getDayPressure(currentDay, CommonConfig.PLAYER_PERCEPTION_MIN_DAY.get());
		float eventPressure = ClientEventVisualState.isDay100EventActive() ? 1.0F : 0.0F;
		float visualPressure = Math.max(dayPressure, Math.max(getVisualWorldPressure(), getVisualHordePressure()));
		float alpha = Math.max(visualPressure, eventPressure) * CommonConfig.PLAYER_PERCEPTION_INTENSITY.get().floatValue();

		if (CommonConfig.REDUCE_PLAYER_PERCEPTION_EFFECTS.get()) {
			alpha *= 0.45F;
		}

		return scaledAlpha(alpha, 0.18F);
	}

	private static float getCaveDecayAlpha(Minecraft minecraft, long currentDay) {
		if (!CommonConfig.ENABLE_CAVE_DECAY_TINT.get()
				|| currentDay < CommonConfig.CAVE_DECAY_MIN_DAY.get()
				|| minecraft.f_91074_.m_204029_(FluidTags.f_13131_)
				|| !isUnderground(minecraft)) {
			return 0.0F;
		}

		float dayPressure = getDayPressure(currentDay, CommonConfig.CAVE_DECAY_MIN_DAY.get());
		float visualPressure = Math.max(dayPressure, Math.max(getVisualWorldPressure(), getVisualHordePressure()));
		// seaPressure rises from 0 to 1 as m_20186_ falls from 8 above m_5736_ to 40 below it.
		// darknessPressure is 1 at brightness 0 and 0 at 10 or more, so brightness 4 gives 0.6.
		float seaPressure = clamp((minecraft.f_91073_.m_5736_() + 8.0F - (float) minecraft.f_91074_.m_20186_()) / 48.0F, 0.0F, 1.0F);
		int brightness = minecraft.f_91073_.m_45524_(minecraft.f_91074_.m_20183_(), 0);
		float darknessPressure = clamp((10.0F - brightness) / 10.0F, 0.0F, 1.0F);
		// Ranges from 0.45 to 1.0. A seaPressure of 0.5 and a darknessPressure of 0.6 give 0.45 +
		// 0.175 + 0.12 = 0.745.
		float cavePressure = 0.45F + (seaPressure * 0.35F) + (darknessPressure * 0.20F);

		return scaledAlpha(visualPressure * cavePressure * CommonConfig.CAVE_DECAY_TINT_INTENSITY.get().floatValue(), 0.24F);
	}

	private static float getWaterDecayAlpha(Minecraft minecraft, long currentDay) {
		if (!CommonConfig.ENABLE_WATER_DECAY_TINT.get()
				|| currentDay < CommonConfig.WATER_DECAY_MIN_DAY.get()
				|| !minecraft.f_91074_.m_204029_(FluidTags.f_13131_)) {
			return 0.0F;
		}

		float dayPressure = getDayPressure(currentDay, CommonConfig.WATER_DECAY_MIN_DAY.get());
		float visualPressure = Math.max(dayPressure, Math.max(getVisualWorldPressure(), getVisualHordePressure()));

		return scaledAlpha(visualPressure * CommonConfig.WATER_DECAY_TINT_INTENSITY.get().floatValue(), 0.30F);
	}

	private static float getBloodMoonWaterAlpha(Minecraft minecraft) {
		if (!CommonConfig.ENABLE_WATER_DECAY_TINT.get()
				|| !ClientEventVisualState.isBloodMoonActive()
				|| !minecraft.f_91074_.m_204029_(FluidTags.f_13131_)) {
			return 0.0F;
		}

		return scaledAlpha(CommonConfig.BLOOD_MOON_WATER_TINT_INTENSITY.get().floatValue(), 0.25F);
	}

	private static float getTotalOutbreakAlpha(long currentDay) {
		if (!CommonConfig.ENABLE_TOTAL_OUTBREAK_OVERLAY.get()) {
			return 0.0F;
		}

		if (!ClientEventVisualState.isDay100EventActive()) {
			// Outside the event, a weaker tint (intensity × 0.55, capped at 0.20) still shows from
			// day 100 on, or once world decay is at its maximum.
			return currentDay >= 100L || getVisualWorldPressure() >= 1.0F
					? scaledAlpha(CommonConfig.TOTAL_OUTBREAK_OVERLAY_INTENSITY.get().floatValue() * 0.55F, 0.20F)
					: 0.0F;
		}

		int phase = Math.max(1, ClientEventVisualState.getDay100Phase());
		// Phase 1 gives 0.8 and phase 3 gives 1.0. Phase is raised to at least 1.
		float phaseScale = 0.70F + phase * 0.10F;

		if (ClientEventVisualState.isDay100NetherTrialActive()) {
			// The target is at least 1, which prevents division by zero. 20 kills out of 40 give
			// progress 0.5 and a scale of 1.175, which is used only if it exceeds the phase scale.
			int target = Math.max(1, ClientEventVisualState.getDay100NetherTrialTarget());
			float progress = clamp((float) ClientEventVisualState.getDay100NetherTrialKills() / target, 0.0F, 1.0F);
			phaseScale = Math.max(phaseScale, 1.0F + progress * 0.35F);
		}

		return scaledAlpha(CommonConfig.TOTAL_OUTBREAK_OVERLAY_INTENSITY.get().floatValue() * phaseScale, 0.35F);
	}

	/**
	 * Maps a day to the highest threshold reached. Days below 20 give 0, and that value never
	 * starts a pulse.
	 */
	private static int getPulseMilestone(long currentDay) {
		if (currentDay >= 100L) {
			return 100;
		}

		if (currentDay >= 80L) {
			return 80;
		}

		if (currentDay >= 50L) {
			return 50;
		}

		if (currentDay >= 20L) {
			return 20;
		}

		return 0;
	}

	private static boolean isNight(Level level) {
		long dayTime = level.m_46468_() % 24000L;
		// Works on the m_46468_ value modulo 24000. Both ends of the 13000..23000 window are
		// inclusive.
		return dayTime >= 13000L && dayTime <= 23000L;
	}

	/**
	 * Ramps from 0 to 1 over 12000..13500, holds at 1 through 22500, then falls back toward 0.
	 * 12750 and 23250 both give 0.5.
	 */
	private static float getNightBlend(Level level) {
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

	private static boolean canApplyDayNightProfile(Minecraft minecraft, long currentDay) {
		if (!CommonConfig.ENABLE_DAY_NIGHT_VISUAL_PROFILE.get()
				|| currentDay < CommonConfig.DAY_NIGHT_PROFILE_MIN_DAY.get()
				|| minecraft.f_91074_.m_204029_(FluidTags.f_13131_)) {
			return false;
		}

		// With the surface-only setting on, the profile is suppressed wherever isUnderground is
		// true.
		return !CommonConfig.DAY_NIGHT_PROFILE_SURFACE_ONLY.get() || !isUnderground(minecraft);
	}

	private static float getDayNightProfilePressure(long currentDay) {
		int minDay = CommonConfig.DAY_NIGHT_PROFILE_MIN_DAY.get();
		// Starts at 0.30 on the minimum day and reaches 1.0 at day 100. Horde decay counts at 80%.
		// With a minimum day of 40, day 70 gives 0.30 + 0.5 × 0.70 = 0.65.
		float dayPressure = 0.30F + (getDayPressure(currentDay, minDay) * 0.70F);
		float visualPressure = Math.max(getVisualWorldPressure(), getVisualHordePressure() * 0.80F);

		return clamp(Math.max(dayPressure, visualPressure), 0.0F, 1.0F);
	}

	private static boolean isUnderground(Minecraft minecraft) {
		// Both conditions must hold: m_45527_ is false at m_20183_, and m_20186_ is below m_5736_
		// plus 12.
		return !minecraft.f_91073_.m_45527_(minecraft.f_91074_.m_20183_())
				&& minecraft.f_91074_.m_20186_() < minecraft.f_91073_.m_5736_() + 12.0D;
	}

	private static float getDayPressure(long currentDay, int minDay) {
		// Linear from minDay to day 100. minDay 40 on day 70 gives 30 / 60 = 0.5. For a minDay of
		// 99 or more the divisor stays at 1, which avoids dividing by zero or a negative number.
		return clamp((float) (currentDay - minDay) / Math.max(1.0F, 100.0F - minDay), 0.0F, 1.0F);
	}

	private static float getVisualWorldPressure() {
		return MAX_DECAY_LEVEL <= 0
				? 0.0F
				: clamp((float) ClientEventVisualState.getVisualWorldDecayLevel() / MAX_DECAY_LEVEL, 0.0F, 1.0F);
	}

	private static float getVisualHordePressure() {
		int maxLevel = Math.max(1, CommonConfig.VISUAL_HORDE_MAX_DECAY_LEVEL.get());
		return clamp((float) ClientEventVisualState.getVisualHordeDecayLevel() / maxLevel, 0.0F, 1.0F);
	}

	/**
	 * Applies the global intensity multiplier, then clamps the result to 0..max, so each layer has
	 * its own ceiling whatever the configured intensity.
	 */
	private static float scaledAlpha(float alpha, float max) {
		return clamp(
				alpha * CommonConfig.VISUAL_EFFECT_INTENSITY.get().alphaMultiplier(),
				0.0F,
				max);
	}

	private static float getOverlayAlphaBudget() {
		// The multiplied budget is capped at 0.30. A multiplier of 1.5 would give 0.36, which
		// becomes 0.30.
		return clamp(
				MAX_COMBINED_OVERLAY_ALPHA * CommonConfig.VISUAL_EFFECT_INTENSITY.get().alphaMultiplier(),
				0.0F,
				0.30F);
	}

	// Draws the tint with at most the remaining alpha budget and returns what is left of it.
	private static float fillWithinBudget(GuiGraphics graphics, int screenWidth, int screenHeight, int color,
			float requestedAlpha, float remainingAlpha) {
		if (requestedAlpha <= 0.0F || remainingAlpha <= 0.0F) {
			return remainingAlpha;
		}

		float appliedAlpha = Math.min(requestedAlpha, remainingAlpha);
		graphics.m_280509_(0, 0, screenWidth, screenHeight, withAlpha(color, appliedAlpha));

		return remainingAlpha - appliedAlpha;
	}

	private static int withAlpha(int rgb, float alpha) {
		// The alpha is clamped before it becomes a byte. 0.24 rounds to 61 (0x3D), so 0x232620
		// becomes 0x3D232620. Masking the input keeps only its RGB bits.
		int alphaByte = Math.round(clamp(alpha, 0.0F, 1.0F) * 255.0F);
		return (alphaByte << 24) | (rgb & 0xFFFFFF);
	}

	private static float clamp(float value, float min, float max) {
		return Math.max(min, Math.min(max, value));
	}

	/**
	 * Lets event selection return a colour and its alpha together from one switch.
	 */
	private record EventTint(int color, float alpha) {
	}
}
