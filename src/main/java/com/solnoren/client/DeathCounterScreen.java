/*
 * Shows a ranked, scrollable table of death counts built from the DeathCounterEntrySnapshot list
 * given to the constructor, together with a total. The list is sorted once when the screen is
 * built. Each row's index therefore doubles as its rank and drives the rank colours and titles.
 * scroll is the index of the first of seven visible rows. The mouse-wheel handler moves it one row
 * per event, and rendering clamps it again before drawing.
 */
package com.solnoren.client;

import com.solnoren.network.DeathCounterEntrySnapshot;

import java.util.Comparator;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class DeathCounterScreen extends Screen {

    private static final int PANEL_WIDTH = 430;
    private static final int PANEL_HEIGHT = 236;
    private static final int ROW_HEIGHT = 21;
    private static final int VISIBLE_ROWS = 7;

    /**
     * Rows in display order; the position in this list is the rank shown as #position+1.
     */
    private final List<DeathCounterEntrySnapshot> entries;
    private final int totalDeaths;
    /**
     * Index of the first visible row, kept within 0..entries.size() - 7 (or 0) by clamping.
     */
    private int scroll;

    public DeathCounterScreen(List<DeathCounterEntrySnapshot> entries, int totalDeaths) {
        super(Component.m_237115_("screen.noches_muertas.death_counter.title"));
        // Most deaths first; ties are ordered by player name ignoring case, so "alex" and "Bea"
        // with 5 deaths each show alex first. toList() yields an unmodifiable list.
        this.entries = entries.stream()
                .sorted(Comparator.comparingInt(DeathCounterEntrySnapshot::deaths).reversed()
                        .thenComparing(DeathCounterEntrySnapshot::playerName, String.CASE_INSENSITIVE_ORDER))
                .toList();
        // A negative total from the sender is shown as 0.
        this.totalDeaths = Math.max(0, totalDeaths);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        int left = (this.f_96543_ - PANEL_WIDTH) / 2;
        int top = (this.f_96544_ - PANEL_HEIGHT) / 2;
        graphics.m_280509_(left, top, left + PANEL_WIDTH, top + PANEL_HEIGHT, 0xE8150D0B);
        graphics.m_280509_(left + 4, top + 4, left + PANEL_WIDTH - 4, top + PANEL_HEIGHT - 4, 0xC6221412);
        graphics.m_280656_(left + 12, left + PANEL_WIDTH - 12, top + 36, 0xFF7B4B3A);
        graphics.m_280656_(left + 12, left + PANEL_WIDTH - 12, top + PANEL_HEIGHT - 30, 0xFF5D372D);

        graphics.m_280614_(this.f_96547_, this.f_96539_, left + 14, top + 12, 0xFFE7D6C5, false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("screen.noches_muertas.death_counter.subtitle"), left + 14, top + 25, 0xFFB8D76B, false);
        Component total = Component.m_237110_("screen.noches_muertas.death_counter.total", this.totalDeaths);
        graphics.m_280614_(this.f_96547_, total, left + PANEL_WIDTH - 14 - this.f_96547_.m_92852_(total), top + 15, 0xFFE9B56D, false);

        if (this.entries.isEmpty()) {
            graphics.m_280653_(this.f_96547_, Component.m_237115_("screen.noches_muertas.death_counter.empty"),
                    left + PANEL_WIDTH / 2, top + 104, 0xFFD7C5B4);
        } else {
            int startY = top + 48;
            // With 10 entries maxStart is 3, so the window can slide from rows 0-6 to rows 3-9; 7
            // or fewer entries give maxStart 0 and no scrolling.
            int maxStart = Math.max(0, this.entries.size() - VISIBLE_ROWS);
            // Re-clamped every frame so a stored scroll outside the current range never indexes
            // past the list.
            this.scroll = Math.max(0, Math.min(this.scroll, maxStart));
            for (int i = 0; i < VISIBLE_ROWS && i + this.scroll < this.entries.size(); i++) {
                renderRow(graphics, left + 14, startY + i * ROW_HEIGHT, i + this.scroll, this.entries.get(i + this.scroll));
            }
            // The scrollbar appears only when entries overflow, which also guarantees maxStart is
            // at least 1 for the division below.
            if (this.entries.size() > VISIBLE_ROWS) {
                int barTop = top + 48;
                int barBottom = top + 48 + (VISIBLE_ROWS * ROW_HEIGHT);
                // Thumb height is the visible share of the 147 px track, with an 18 px floor. With
                // 20 entries that is 147*7/20 = 51, and scroll 13 (maxStart) puts the thumb at
                // barTop + 96.
                int thumbHeight = Math.max(18, ((barBottom - barTop) * VISIBLE_ROWS) / this.entries.size());
                int thumbTop = barTop + ((barBottom - barTop - thumbHeight) * this.scroll) / maxStart;
                graphics.m_280509_(left + PANEL_WIDTH - 18, barTop, left + PANEL_WIDTH - 14, barBottom, 0x80331E1A);
                graphics.m_280509_(left + PANEL_WIDTH - 18, thumbTop, left + PANEL_WIDTH - 14, thumbTop + thumbHeight, 0xFFB8734D);
            }
        }

        graphics.m_280653_(this.f_96547_, Component.m_237115_("screen.noches_muertas.death_counter.hint"),
                left + PANEL_WIDTH / 2, top + PANEL_HEIGHT - 20, 0xFF9FAE7A);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    private void renderRow(GuiGraphics graphics, int x, int y, int index, DeathCounterEntrySnapshot entry) {
        // The viewer's own row is highlighted; other rows alternate between two shades by rank
        // index.
        int rowColor = entry.self() ? 0x704E3828 : index % 2 == 0 ? 0x501E1210 : 0x301E1210;
        graphics.m_280509_(x - 4, y - 3, x + PANEL_WIDTH - 34, y + ROW_HEIGHT - 4, rowColor);
        // Zero deaths gets a green accent at any position; otherwise the top three ranks get their
        // own colours.
        int accent = entry.deaths() <= 0 ? 0xFF8FCB71 : rankColor(index);
        graphics.m_280509_(x - 4, y - 3, x, y + ROW_HEIGHT - 4, accent);

        graphics.m_280056_(this.f_96547_, "#" + (index + 1), x + 6, y, 0xFFADC98E, false);
        // Name plus the localised self marker is trimmed to 144 px so it ends before the death
        // count at x + 188.
        String name = trim(entry.playerName() + (entry.self() ? " (" + Component.m_237115_("screen.noches_muertas.death_counter.self").getString() + ")" : ""), 144);
        graphics.m_280056_(this.f_96547_, name, x + 38, y, 0xFFE7D6C5, false);
        graphics.m_280056_(this.f_96547_, "x" + entry.deaths(), x + 188, y, accent, false);
        graphics.m_280056_(this.f_96547_, trim(titleFor(index, entry.deaths()).getString(), 168), x + 242, y, 0xFFB8D76B, false);
        // A blank last-death message is replaced by the localised placeholder.
        String last = entry.lastDeathMessage().isBlank()
                ? Component.m_237115_("screen.noches_muertas.death_counter.no_last").getString()
                : entry.lastDeathMessage();
        graphics.m_280056_(this.f_96547_, trim(Component.m_237115_("screen.noches_muertas.death_counter.last").getString() + " " + last, 344),
                x + 38, y + 10, 0xFF8C7A70, false);
    }

    /**
     * Checks are ordered so death thresholds from 20 up outrank podium position. A first-place
     * player with 25 deaths gets the 20 title, while one with 12 gets the first-place title.
     * Outside the top three, 10 or more deaths earns veteran.
     */
    private Component titleFor(int index, int deaths) {
        if (deaths <= 0) {
            return Component.m_237115_("screen.noches_muertas.death_counter.rank.alive");
        }
        if (deaths >= 400) {
            return Component.m_237115_("screen.noches_muertas.death_counter.rank.400");
        }
        if (deaths >= 300) {
            return Component.m_237115_("screen.noches_muertas.death_counter.rank.300");
        }
        if (deaths >= 200) {
            return Component.m_237115_("screen.noches_muertas.death_counter.rank.200");
        }
        if (deaths >= 100) {
            return Component.m_237115_("screen.noches_muertas.death_counter.rank.100");
        }
        if (deaths >= 50) {
            return Component.m_237115_("screen.noches_muertas.death_counter.rank.50");
        }
        if (deaths >= 20) {
            return Component.m_237115_("screen.noches_muertas.death_counter.rank.20");
        }
        if (index == 0) {
            return Component.m_237115_("screen.noches_muertas.death_counter.rank.first");
        }
        if (index == 1) {
            return Component.m_237115_("screen.noches_muertas.death_counter.rank.second");
        }
        if (index == 2) {
            return Component.m_237115_("screen.noches_muertas.death_counter.rank.third");
        }
        if (deaths >= 10) {
            return Component.m_237115_("screen.noches_muertas.death_counter.rank.veteran");
        }
        return Component.m_237115_("screen.noches_muertas.death_counter.rank.default");
    }

    private int rankColor(int index) {
        if (index == 0) {
            return 0xFFE15A4D;
        }
        if (index == 1) {
            return 0xFFE99C4C;
        }
        if (index == 2) {
            return 0xFFC9C76D;
        }
        return 0xFF9FB66D;
    }

    /**
     * Same cut-and-ellipsis rule as the HUD fit helper, measured with this screen's font.
     */
    private String trim(String text, int maxWidth) {
        if (this.f_96547_.m_92895_(text) <= maxWidth) {
            return text;
        }
        int ellipsisWidth = this.f_96547_.m_92895_("...");
        return this.f_96547_.m_92834_(text, Math.max(0, maxWidth - ellipsisWidth)) + "...";
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int maxStart = Math.max(0, this.entries.size() - VISIBLE_ROWS);
        // Each wheel event moves exactly one row whatever its magnitude: a positive delta moves
        // toward rank 1, a negative one away, clamped to 0..maxStart. The event is always reported
        // as handled.
        this.scroll = Math.max(0, Math.min(maxStart, this.scroll - (int) Math.signum(delta)));
        return true;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
