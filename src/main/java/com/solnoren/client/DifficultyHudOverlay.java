/*
 * Draws a small always-on panel in the top-left corner with a difficulty tier, the current day and
 * a level derived from it, plus a bar that fills as the day approaches 100. The day is the larger
 * of DayScalingManager's value for the client level and the day synced into
 * ClientInfectionDayState, so either source can raise it. Tier name and colour share the
 * thresholds 5, 10, 15, 30, 50 and 100.
 */
package com.solnoren.client;

import com.solnoren.config.CommonConfig;
import com.solnoren.network.ClientInfectionDayState;
import com.solnoren.scaling.DayScalingManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.gui.overlay.ForgeGui;

public final class DifficultyHudOverlay {

    private static final int PANEL_WIDTH = 116;
    private static final int PANEL_HEIGHT = 25;
    private static final int BAR_WIDTH = 104;
    private static final int BAR_HEIGHT = 3;
    private static final int PADDING = 4;

    private DifficultyHudOverlay() {
    }

    public static void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Both config switches must be on for the panel to show.
        if (!CommonConfig.ENABLE_DIFFICULTY_HUD.get() || !CommonConfig.ENABLE_ALWAYS_ON_DIFFICULTY_HUD.get()) {
            return;
        }
        if (minecraft.f_91066_.f_92062_ || minecraft.f_91066_.f_92063_ || minecraft.f_91073_ == null
                || minecraft.f_91074_ == null || minecraft.f_91080_ != null) {
            return;
        }

        Level level = minecraft.f_91073_;
        long currentDay = Math.max(DayScalingManager.getCurrentDay(level), ClientInfectionDayState.getSyncedInfectionDay());
        // The level is the day narrowed to int, saturating at Integer.MAX_VALUE instead of
        // wrapping for huge days.
        int zombieLevel = currentDay > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) currentDay;
        int x = PADDING;
        int y = PADDING;

        renderPanel(graphics, minecraft.f_91062_, x, y, currentDay, zombieLevel);
    }

    private static void renderPanel(GuiGraphics graphics, Font font, int x, int y, long currentDay, int zombieLevel) {
        Component tierName = Component.m_237115_(getTierTranslationKey(currentDay));
        int tierColor = getTierColor(currentDay);

        int fillWidth = getFillWidth(currentDay);
        // Background with a lighter top and left edge and a darker bottom and right edge.
        graphics.m_280509_(x, y, x + PANEL_WIDTH, y + PANEL_HEIGHT, 0x66140F0E);
        graphics.m_280509_(x, y, x + PANEL_WIDTH, y + 1, 0x88482A22);
        graphics.m_280509_(x, y + PANEL_HEIGHT - 1, x + PANEL_WIDTH, y + PANEL_HEIGHT, 0x88070404);
        graphics.m_280509_(x, y, x + 1, y + PANEL_HEIGHT, 0x88482A22);
        graphics.m_280509_(x + PANEL_WIDTH - 1, y, x + PANEL_WIDTH, y + PANEL_HEIGHT, 0x88070404);

        graphics.m_280614_(
                font,
                Component.m_237110_("hud.noches_muertas.difficulty.debug", tierName),
                x + 5,
                y + 3,
                tierColor,
                false
        );

        graphics.m_280614_(
                font,
                Component.m_237110_("hud.noches_muertas.difficulty.day_level", currentDay, zombieLevel),
                x + 5,
                y + 12,
                0xBFE6D8C1,
                false
        );

        int barX = x + 5;
        int barY = y + 21;
        graphics.m_280509_(barX, barY, barX + BAR_WIDTH, barY + BAR_HEIGHT, 0x882A2220);
        // The fill uses the tier colour with its alpha lowered from 0xFF to 0xCC by the mask.
        graphics.m_280509_(barX, barY, barX + fillWidth, barY + BAR_HEIGHT, tierColor & 0xCCFFFFFF);
    }

    private static int getFillWidth(long currentDay) {
        // Days are clamped to 0..100 before scaling to the 104 px bar; day 37 fills 37*104/100 =
        // 38 px, and any day past 100 fills all 104.
        long cappedDay = Math.min(100L, Math.max(0L, currentDay));
        return (int) ((cappedDay * BAR_WIDTH) / 100L);
    }

    /**
     * Thresholds are checked from highest down, so a day lands in the first tier it reaches: day
     * 30 is high, day 29 critical. getTierColor repeats the same thresholds, so both must change
     * together.
     */
    private static String getTierTranslationKey(long currentDay) {
        if (currentDay >= 100L) {
            return "hud.noches_muertas.difficulty.tier.apocalypse";
        }
        if (currentDay >= 50L) {
            return "hud.noches_muertas.difficulty.tier.extreme";
        }
        if (currentDay >= 30L) {
            return "hud.noches_muertas.difficulty.tier.high";
        }
        if (currentDay >= 15L) {
            return "hud.noches_muertas.difficulty.tier.critical";
        }
        if (currentDay >= 10L) {
            return "hud.noches_muertas.difficulty.tier.dangerous";
        }
        if (currentDay >= 5L) {
            return "hud.noches_muertas.difficulty.tier.rising";
        }
        return "hud.noches_muertas.difficulty.tier.initial";
    }

    private static int getTierColor(long currentDay) {
        if (currentDay >= 100L) {
            return 0xFFFF4B4B;
        }
        if (currentDay >= 50L) {
            return 0xFFFF7040;
        }
        if (currentDay >= 30L) {
            return 0xFFFFA23A;
        }
        if (currentDay >= 15L) {
            return 0xFFE6C04A;
        }
        if (currentDay >= 10L) {
            return 0xFFC8D65A;
        }
        if (currentDay >= 5L) {
            return 0xFF9FCF66;
        }
        return 0xFFB8D8A0;
    }
}
