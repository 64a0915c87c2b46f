/*
 * Draws the Day 100 Nether trial HUD from the flags and counters in ClientEventVisualState, once
 * per render call. Each call first passes the current trial flag to updatePresentationState. That
 * method compares it with the flag from the previous call to record when the trial began and when
 * the completion banner should end; the three static fields hold this shared state. The config
 * switch and other visibility checks run only after that bookkeeping, so timestamps keep advancing
 * even while nothing is drawn. While the trial is active the tracker and a fading intro banner are
 * drawn; afterwards a completion banner stays until completionEndsAt.
 */
package com.solnoren.client;

import com.solnoren.config.CommonConfig;
import com.solnoren.network.ClientEventVisualState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.gui.overlay.ForgeGui;

/**
 * Client-side presentation for the Day 100 Nether trial.
 *
 * Renders the state held in {@link ClientEventVisualState} as a progress tracker plus short intro and
 * completion banners.
 */
public final class Day100NetherTrialHudOverlay {

    /**
     * Cap on tracker width in pixels; renderTracker narrows the panel to screenWidth - 16 with a
     * floor of 180, so a 250-wide screen gives 234 and a 600-wide screen gives 286.
     */
    private static final int TRACKER_MAX_WIDTH = 286;
    private static final int TRACKER_HEIGHT = 62;
    /**
     * Banner lifetimes in game ticks, measured against the gameTime read in render; the intro
     * fades in and out over 35 ticks each way, the completion banner fades over its last 40.
     */
    private static final int INTRO_DURATION_TICKS = 140;
    private static final int COMPLETION_DURATION_TICKS = 160;

    /**
     * Trial flag seen on the previous render call, used to detect the inactive-to-active and
     * active-to-inactive changes.
     */
    private static boolean lastTrialActive;
    /**
     * -1 means no timestamp: renderIntro draws nothing while trialStartedAt is negative, and
     * render shows completion only while completionEndsAt exceeds gameTime, which -1 never does
     * for a gameTime of zero or more.
     */
    private static long trialStartedAt = -1L;
    private static long completionEndsAt = -1L;

    private Day100NetherTrialHudOverlay() {
    }

    /**
     * Clears the transient banner state.
     */
    public static void resetClientState() {
        // With lastTrialActive back at false, a trial still active on the next render counts as a
        // fresh start and replays the intro.
        lastTrialActive = false;
        trialStartedAt = -1L;
        completionEndsAt = -1L;
    }

    public static void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Nothing is drawn or updated until both of these client fields are set.
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) {
            return;
        }

        long gameTime = minecraft.f_91073_.m_46467_();
        // A trial whose target is zero or less counts as inactive, so it shows no tracker and
        // starts no intro.
        boolean trialActive = ClientEventVisualState.isDay100NetherTrialActive()
                && ClientEventVisualState.getDay100NetherTrialTarget() > 0;
        // State is updated before the visibility checks below, so a trial that ends while the HUD
        // is hidden or a screen is open still schedules its completion banner.
        updatePresentationState(trialActive, gameTime);

        // Drawing is skipped when the config switch is off, when either option flag is set, when a
        // screen is open, or when the current dimension differs from the Level constant compared
        // here.
        if (!CommonConfig.ENABLE_DAY100_NETHER_TRIAL_HUD.get()
                || minecraft.f_91066_.f_92062_
                || minecraft.f_91066_.f_92063_
                || minecraft.f_91080_ != null
                || minecraft.f_91073_.m_46472_() != Level.f_46428_) {
            return;
        }

        // The intro is drawn after the tracker, so it lies on top wherever the two overlap; the
        // completion banner appears only once the trial is no longer active.
        if (trialActive) {
            renderTracker(graphics, minecraft.f_91062_, screenWidth, screenHeight);
            renderIntro(graphics, minecraft.f_91062_, screenWidth, screenHeight, gameTime);
        } else if (completionEndsAt > gameTime) {
            renderCompletion(graphics, minecraft.f_91062_, screenWidth, screenHeight, gameTime);
        }
    }

    /**
     * A false-to-true change stamps the start and cancels any pending completion banner. A
     * true-to-false change schedules the banner only if ClientEventVisualState reports the Day 100
     * event completed; otherwise the tracker simply disappears. Ending at gameTime 5000 sets
     * completionEndsAt to 5160.
     */
    private static void updatePresentationState(boolean trialActive, long gameTime) {
        if (trialActive && !lastTrialActive) {
            trialStartedAt = gameTime;
            completionEndsAt = -1L;
        } else if (!trialActive && lastTrialActive && ClientEventVisualState.isDay100EventCompleted()) {
            completionEndsAt = gameTime + COMPLETION_DURATION_TICKS;
        }
        lastTrialActive = trialActive;
    }

    private static void renderTracker(GuiGraphics graphics, Font font, int screenWidth, int screenHeight) {
        int width = Math.min(TRACKER_MAX_WIDTH, Math.max(180, screenWidth - 16));
        int x = (screenWidth - width) / 2;
        // Keeps the panel 118 px above the bottom edge but never closer than 8 px to the top; a
        // 480-high screen gives y = 362.
        int y = Math.max(8, screenHeight - 118);
        // Kills and target are clamped so the counter never exceeds the target and the division
        // below never uses zero; 12 kills of 10 show 10/10 with 0 remaining.
        int kills = Math.max(0, ClientEventVisualState.getDay100NetherTrialKills());
        int target = Math.max(1, ClientEventVisualState.getDay100NetherTrialTarget());
        int displayedKills = Math.min(kills, target);
        int remaining = Math.max(0, target - displayedKills);
        // Phase is clamped to 1..3 and shown against the fixed maximum 3.
        int phase = Math.max(1, Math.min(3, ClientEventVisualState.getDay100Phase()));

        drawPanel(graphics, x, y, width, TRACKER_HEIGHT, 0xDE130D0D, 0xFF8F3027);
        // Four-pixel accent strip just inside the left border.
        graphics.m_280509_(x + 1, y + 1, x + 5, y + TRACKER_HEIGHT - 1, 0xFFD14432);

        // The title's width budget leaves 78 px on the right for the pressure text drawn at the
        // same y.
        graphics.m_280056_(font, fit(font, Component.m_237115_("hud.noches_muertas.day100.title"), width - 78),
                x + 10, y + 5, 0xFFFFD0B2, false);
        Component pressure = Component.m_237110_("hud.noches_muertas.day100.pressure", phase, 3);
        // Right-aligned with a 7 px margin by subtracting the text's measured width from the
        // panel's right edge.
        graphics.m_280614_(font, pressure, x + width - 7 - font.m_92852_(pressure), y + 5, 0xFFFF9B55, false);

        Component objective = Component.m_237115_("hud.noches_muertas.day100.objective");
        graphics.m_280056_(font, fit(font, objective, width - 96), x + 10, y + 18, 0xFFF2E5D1, false);
        Component counter = Component.m_237110_("hud.noches_muertas.day100.counter", displayedKills, target);
        graphics.m_280614_(font, counter, x + width - 7 - font.m_92852_(counter), y + 18, 0xFFFFFFFF, false);

        int barX = x + 10;
        int barY = y + 31;
        int barWidth = width - 20;
        // Fill is proportional to progress: with barWidth 266 and 3 of 10 kills, 79.8 rounds to
        // 80. The min keeps rounding from overrunning the track.
        int fillWidth = Math.min(barWidth, Math.round(barWidth * ((float) displayedKills / (float) target)));
        // Outer track, then a darker inset one pixel in on every side; the fill uses the same
        // inset.
        graphics.m_280509_(barX, barY, barX + barWidth, barY + 7, 0xFF2B2020);
        graphics.m_280509_(barX + 1, barY + 1, barX + barWidth - 1, barY + 6, 0xFF110D0D);
        // At zero kills no fill is drawn at all.
        if (fillWidth > 0) {
            graphics.m_280509_(barX + 1, barY + 1, barX + Math.max(1, fillWidth), barY + 6,
                    progressColor(displayedKills, target));
        }

        Component moonLock = Component.m_237115_("hud.noches_muertas.day100.moon_locked");
        graphics.m_280056_(font, fit(font, moonLock, width - 20), x + 10, y + 42, 0xFFB9B5AD, false);
        Component unlock = Component.m_237115_("hud.noches_muertas.day100.unlock");
        // The unlock line's budget leaves 92 px for the remaining count right-aligned on the same
        // row.
        graphics.m_280056_(font, fit(font, unlock, width - 92), x + 10, y + 52, 0xFFFFB45E, false);
        Component remainingText = Component.m_237110_("hud.noches_muertas.day100.remaining", remaining);
        graphics.m_280614_(font, remainingText, x + width - 7 - font.m_92852_(remainingText), y + 52, 0xFFE9D8BD, false);
    }

    private static void renderIntro(GuiGraphics graphics, Font font, int screenWidth, int screenHeight, long gameTime) {
        if (trialStartedAt < 0L) {
            return;
        }
        // age counts ticks since the trial started; a negative age, or one of 140 or more, hides
        // the intro.
        long age = gameTime - trialStartedAt;
        if (age < 0L || age >= INTRO_DURATION_TICKS) {
            return;
        }

        // fadeAlpha returns 0 at age 0, so nothing is drawn on the very first tick.
        int alpha = fadeAlpha(age, INTRO_DURATION_TICKS, 35);
        if (alpha == 0) {
            return;
        }
        int width = Math.min(320, Math.max(210, screenWidth - 24));
        int x = (screenWidth - width) / 2;
        int y = Math.max(12, (screenHeight / 4) - 23);

        // Background alpha is capped at 0xE6, so the panel stays partly see-through even at full
        // fade while border and text use the full alpha.
        drawPanel(graphics, x, y, width, 46,
                withAlpha(0x160D0D, Math.min(0xE6, alpha)),
                withAlpha(0xB23C2C, alpha));
        graphics.m_280509_(x + 1, y + 1, x + width - 1, y + 4, withAlpha(0xD64A37, alpha));
        drawCentered(graphics, font, Component.m_237115_("hud.noches_muertas.day100.intro_title"),
                screenWidth / 2, y + 9, withAlpha(0xFFE0C7, alpha), width - 18);
        drawCentered(graphics, font, Component.m_237115_("hud.noches_muertas.day100.intro_line1"),
                screenWidth / 2, y + 23, withAlpha(0xF4E7D4, alpha), width - 18);
        drawCentered(graphics, font, Component.m_237115_("hud.noches_muertas.day100.intro_line2"),
                screenWidth / 2, y + 34, withAlpha(0xFFB25E, alpha), width - 18);
    }

    private static void renderCompletion(GuiGraphics graphics, Font font, int screenWidth, int screenHeight, long gameTime) {
        long remaining = completionEndsAt - gameTime;
        // Fully opaque with no fade-in, then a linear fade over the last 40 ticks; with 20 ticks
        // left alpha is 20*255/40 = 127.
        int alpha = remaining < 40L ? Math.max(0, Math.min(255, (int) (remaining * 255L / 40L))) : 255;
        int width = Math.min(326, Math.max(220, screenWidth - 24));
        int x = (screenWidth - width) / 2;
        int y = Math.max(12, (screenHeight / 4) - 22);

        drawPanel(graphics, x, y, width, 45,
                withAlpha(0x101510, Math.min(0xE8, alpha)),
                withAlpha(0x739648, alpha));
        graphics.m_280509_(x + 1, y + 1, x + width - 1, y + 4, withAlpha(0xA5D85E, alpha));
        drawCentered(graphics, font, Component.m_237115_("hud.noches_muertas.day100.completed_title"),
                screenWidth / 2, y + 9, withAlpha(0xD7FF92, alpha), width - 18);
        drawCentered(graphics, font, Component.m_237115_("hud.noches_muertas.day100.completed_line1"),
                screenWidth / 2, y + 23, withAlpha(0xFFF0D2, alpha), width - 18);
        drawCentered(graphics, font, Component.m_237115_("hud.noches_muertas.day100.completed_line2"),
            screenWidth / 2, y + 34, withAlpha(0xC7D8B0, alpha), width - 18);
    }

    /**
     * Fills the whole rectangle with background, then lays one-pixel border strips along the top,
     * bottom, left and right edges, all inside the given width and height.
     */
    private static void drawPanel(GuiGraphics graphics, int x, int y, int width, int height, int background, int border) {
        graphics.m_280509_(x, y, x + width, y + height, background);
        graphics.m_280509_(x, y, x + width, y + 1, border);
        graphics.m_280509_(x, y + height - 1, x + width, y + height, border);
        graphics.m_280509_(x, y, x + 1, y + height, border);
        graphics.m_280509_(x + width - 1, y, x + width, y + height, border);
    }

    /**
     * Centres on the width of the already-fitted string, so any appended ellipsis is counted in
     * the centring.
     */
    private static void drawCentered(GuiGraphics graphics, Font font, Component text, int centerX, int y, int color, int maxWidth) {
        String fitted = fit(font, text, maxWidth);
        graphics.m_280056_(font, fitted, centerX - font.m_92895_(fitted) / 2, y, color, false);
    }

    /**
     * Returns the text unchanged when it fits; otherwise cuts it to maxWidth minus the width of
     * "..." and appends the dots in the space left.
     */
    private static String fit(Font font, Component text, int maxWidth) {
        String value = text.getString();
        if (font.m_92895_(value) <= maxWidth) {
            return value;
        }
        String suffix = "...";
        return font.m_92834_(value, Math.max(0, maxWidth - font.m_92895_(suffix))) + suffix;
    }

    /**
     * Ramps up linearly over the first fadeTicks, holds at 255, then ramps down over the last
     * fadeTicks. With duration 140 and fadeTicks 35, age 10 gives 72, age 70 gives 255 and age 120
     * gives 20*255/35 = 145.
     */
    private static int fadeAlpha(long elapsed, int duration, int fadeTicks) {
        if (elapsed < fadeTicks) {
            return Math.max(0, Math.min(255, (int) (elapsed * 255L / fadeTicks)));
        }
        long remaining = duration - elapsed;
        if (remaining < fadeTicks) {
            return Math.max(0, Math.min(255, (int) (remaining * 255L / fadeTicks)));
        }
        return 255;
    }

    /**
     * Red below half, orange from 50%, green from 75%; 7 of 10 gives 0.7, which is orange.
     */
    private static int progressColor(int kills, int target) {
        float progress = (float) kills / Math.max(1, target);
        if (progress >= 0.75F) {
            return 0xFFB9D85B;
        }
        if (progress >= 0.50F) {
            return 0xFFE09B42;
        }
        return 0xFFD34B38;
    }

    /**
     * Replaces the top byte of rgb with alpha clamped to 0..255; withAlpha(0xD64A37, 128) gives
     * 0x80D64A37.
     */
    private static int withAlpha(int rgb, int alpha) {
        int clamped = Math.max(0, Math.min(255, alpha));
        return (clamped << 24) | (rgb & 0x00FFFFFF);
    }
}
