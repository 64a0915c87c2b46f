/*
 * Shows a centred 420 by 232 panel listing RoutePaperPointSnapshot entries, six rows at a time,
 * with a scroll offset and a scroll bar. Clicking a row sends the hand ordinal and the point's
 * index to the server, then rebuilds the local list so the clicked point shows as active without
 * waiting for a reply. Each wheel event moves the list by one row, and the render pass clamps the
 * offset again before drawing.
 */
package com.solnoren.client;

import com.solnoren.network.ModNetwork;
import com.solnoren.network.RoutePaperPointSnapshot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class RoutePaperScreen extends Screen {
    private static final int PANEL_WIDTH = 420;
    private static final int PANEL_HEIGHT = 232;
    private static final int ROW_HEIGHT = 22;
    private static final int VISIBLE_ROWS = 6;

    /**
     * handOrdinal goes back unchanged with every selection; maxPoints is clamped to zero or more
     * and appears only in the capacity label.
     */
    private final int handOrdinal;
    private final int maxPoints;

    /**
     * markActive replaces points with a new list rather than editing it; scroll is the list
     * position of the first visible row, kept between 0 and size - 6.
     */
    private List<RoutePaperPointSnapshot> points;
    private int scroll;

    public RoutePaperScreen(int handOrdinal, List<RoutePaperPointSnapshot> points, int maxPoints) {
        super(Component.m_237115_("screen.noches_muertas.route_paper.title"));
        this.handOrdinal = handOrdinal;
        this.points = points;
        this.maxPoints = Math.max(0, maxPoints);
    }

    /**
     * Draws the frame, the title, the subtitle and a right-aligned capacity label, then either the
     * empty message or the visible rows and scroll bar, and finally the hint.
     */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        int left = (this.f_96543_ - PANEL_WIDTH) / 2;
        int top = (this.f_96544_ - PANEL_HEIGHT) / 2;

        graphics.m_280509_(left, top, left + PANEL_WIDTH, top + PANEL_HEIGHT, 0xE6170F0C);
        graphics.m_280509_(left + 5, top + 5, left + PANEL_WIDTH - 5, top + PANEL_HEIGHT - 5, 0xC7241713);
        graphics.m_280656_(left + 14, left + PANEL_WIDTH - 14, top + 38, 0xFF8A5A3D);
        graphics.m_280656_(left + 14, left + PANEL_WIDTH - 14, top + PANEL_HEIGHT - 30, 0xFF5D372D);

        graphics.m_280614_(this.f_96547_, this.f_96539_, left + 16, top + 12, 0xFFEAD8C6, false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("screen.noches_muertas.route_paper.subtitle"), left + 16, top + 25, 0xFFB8D76B, false);
        Component capacity = Component.m_237110_("screen.noches_muertas.route_paper.capacity", this.points.size(), this.maxPoints);
        // Right alignment subtracts the label width from the inner right edge: a 50-pixel label
        // with left at 100 starts at 100 + 420 - 16 - 50 = 454.
        graphics.m_280614_(this.f_96547_, capacity, left + PANEL_WIDTH - 16 - this.f_96547_.m_92852_(capacity), top + 16, 0xFFE9B56D, false);

        if (this.points.isEmpty()) {
            graphics.m_280653_(this.f_96547_, Component.m_237115_("screen.noches_muertas.route_paper.empty"), left + PANEL_WIDTH / 2, top + 102, 0xFFD7C5B4);
        } else {
            int startY = top + 52;
            // Example: 10 points give maxStart 4, so positions 4 to 9 form the last window of six
            // rows.
            int maxStart = Math.max(0, this.points.size() - VISIBLE_ROWS);
            this.scroll = Math.max(0, Math.min(this.scroll, maxStart));
            for (int i = 0; i < VISIBLE_ROWS && i + this.scroll < this.points.size(); i++) {
                renderRow(graphics, mouseX, mouseY, left + 18, startY + i * ROW_HEIGHT, this.points.get(i + this.scroll));
            }
            renderScrollBar(graphics, left, top, maxStart);
        }

        graphics.m_280653_(this.f_96547_, Component.m_237115_("screen.noches_muertas.route_paper.hint"), left + PANEL_WIDTH / 2, top + PANEL_HEIGHT - 20, 0xFF9FAE7A);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    private void renderRow(GuiGraphics graphics, int mouseX, int mouseY, int x, int y, RoutePaperPointSnapshot point) {
        // The hit box spans x - 5 to x + 379 and y - 4 to y + 17, the same bounds m_6375_ tests,
        // so hover and click agree. An active point keeps its own colour whether hovered or not.
        boolean hovered = mouseX >= x - 5 && mouseX <= x + PANEL_WIDTH - 41 && mouseY >= y - 4 && mouseY <= y + ROW_HEIGHT - 5;
        int rowColor = point.active() ? 0x80543A25 : hovered ? 0x60422A20 : 0x3C1E1210;
        graphics.m_280509_(x - 5, y - 4, x + PANEL_WIDTH - 41, y + ROW_HEIGHT - 5, rowColor);
        graphics.m_280509_(x - 5, y - 4, x - 1, y + ROW_HEIGHT - 5, point.active() ? 0xFFB8D76B : 0xFF8B6042);

        // Numbers shown are one-based, so index 0 appears as #1.
        graphics.m_280056_(this.f_96547_, "#" + (point.index() + 1), x + 6, y, 0xFFBDAA9A, false);
        // Name, dimension and status are cut to 118, 104 and 116 pixels, which ends the name
        // before the dimension column at x + 164 and the dimension before the status column at x +
        // 280.
        graphics.m_280056_(this.f_96547_, trim(point.name(), 118), x + 36, y, 0xFFEAD8C6, false);
        graphics.m_280056_(this.f_96547_, trim(point.dimension(), 104), x + 164, y, 0xFF9E8A7A, false);

        Component status = point.active() ? Component.m_237115_("screen.noches_muertas.route_paper.active") : distanceText(point);
        graphics.m_280056_(this.f_96547_, trim(status.getString(), 116), x + 280, y, point.active() ? 0xFFB8D76B : 0xFFE9B56D, false);
        Component coords = Component.m_237110_("screen.noches_muertas.route_paper.coords", point.x(), point.y(), point.z());
        graphics.m_280614_(this.f_96547_, coords, x + 36, y + 11, 0xFF8C7A70, false);
    }

    /**
     * A point in another dimension shows only a notice; otherwise the text gives the distance and
     * a direction label whose key is built from directionKey.
     */
    private Component distanceText(RoutePaperPointSnapshot point) {
        if (!point.sameDimension()) {
            return Component.m_237115_("screen.noches_muertas.route_paper.other_dimension");
        }

        return Component.m_237110_(
                "screen.noches_muertas.route_paper.distance",
                point.distance(),
                Component.m_237115_("direction.noches_muertas." + point.directionKey())
        );
    }

    private void renderScrollBar(GuiGraphics graphics, int left, int top, int maxStart) {
        // No bar is drawn when every point fits in the six rows.
        if (this.points.size() <= VISIBLE_ROWS) {
            return;
        }

        int barTop = top + 52;
        int barBottom = top + 52 + VISIBLE_ROWS * ROW_HEIGHT;
        // The thumb's length is the visible share of the 132-pixel track, at least 18: 12 points
        // give 132 * 6 / 12 = 66. Its top moves linearly with scroll, so with maxStart 6 and
        // scroll 3 it sits at barTop + (132 - 66) * 3 / 6 = barTop + 33.
        int thumbHeight = Math.max(18, (barBottom - barTop) * VISIBLE_ROWS / this.points.size());
        int thumbTop = barTop + (barBottom - barTop - thumbHeight) * this.scroll / Math.max(1, maxStart);
        graphics.m_280509_(left + PANEL_WIDTH - 20, barTop, left + PANEL_WIDTH - 16, barBottom, 0x80331E1A);
        graphics.m_280509_(left + PANEL_WIDTH - 20, thumbTop, left + PANEL_WIDTH - 16, thumbTop + thumbHeight, 0xFFB8734D);
    }

    /**
     * Only button 0 selects a row. The first visible row under the cursor sends its snapshot
     * index, not its list position, marks that point active locally and consumes the click; any
     * other click goes to super.
     */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0 && !this.points.isEmpty()) {
            int left = (this.f_96543_ - PANEL_WIDTH) / 2;
            int top = (this.f_96544_ - PANEL_HEIGHT) / 2;
            int rowX = left + 18;
            int startY = top + 52;
            for (int i = 0; i < VISIBLE_ROWS && i + this.scroll < this.points.size(); i++) {
                int y = startY + i * ROW_HEIGHT;
                if (mouseX >= rowX - 5 && mouseX <= rowX + PANEL_WIDTH - 41 && mouseY >= y - 4 && mouseY <= y + ROW_HEIGHT - 5) {
                    RoutePaperPointSnapshot point = this.points.get(i + this.scroll);
                    ModNetwork.sendRoutePointSelectionToServer(this.handOrdinal, point.index());
                    markActive(point.index());
                    return true;
                }
            }
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Rebuilds every snapshot, with active true exactly where the snapshot's index equals index;
     * if no point has that index, all points become inactive. The result is stored as an
     * unmodifiable copy.
     */
    private void markActive(int index) {
        List<RoutePaperPointSnapshot> updated = new ArrayList<>(this.points.size());
        for (RoutePaperPointSnapshot point : this.points) {
            updated.add(new RoutePaperPointSnapshot(
                    point.index(),
                    point.name(),
                    point.dimension(),
                    point.x(),
                    point.y(),
                    point.z(),
                    point.distance(),
                    point.directionKey(),
                    point.sameDimension(),
                    point.index() == index
            ));
        }

        this.points = List.copyOf(updated);
    }

    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int maxStart = Math.max(0, this.points.size() - VISIBLE_ROWS);
        // Each event moves exactly one row whatever the size of delta: a positive delta moves
        // toward the top, a negative one toward the bottom, and zero does nothing. The result is
        // clamped to 0 through maxStart, and the event is always reported as handled.
        this.scroll = Math.max(0, Math.min(maxStart, this.scroll - (int) Math.signum(delta)));
        return true;
    }

    /**
     * Text wider than maxWidth is passed to m_92834_ with the ellipsis width taken off, and "..."
     * is appended; with maxWidth 118 and a 9-pixel ellipsis the limit passed is 109, never below
     * 0.
     */
    private String trim(String text, int maxWidth) {
        if (this.f_96547_.m_92895_(text) <= maxWidth) {
            return text;
        }

        int ellipsisWidth = this.f_96547_.m_92895_("...");
        return this.f_96547_.m_92834_(text, Math.max(0, maxWidth - ellipsisWidth)) + "...";
    }

    public boolean m_7043_() {
        return false;
    }
}
