/*
 * Draws the repair table container screen, building its background from filled rectangles only: a
 * layered outer panel, a repair bay with two input frames and one output frame, and a translucent
 * player inventory grid. Each later rectangle paints over the earlier ones, so drawing order
 * decides what shows. The label pass prints the title, the inventory label, a width-limited status
 * string and, when it is positive, the repair cost, all read from the menu.
 */
package com.solnoren.client;

import com.solnoren.menu.MutatedRepairTableMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class MutatedRepairTableScreen extends AbstractContainerScreen<MutatedRepairTableMenu> {
    /**
     * Colors are ARGB ints. The FF high byte makes these opaque, whereas fills such as 0x66…
     * elsewhere are partly see-through.
     */
    private static final int PANEL = 0xFF1A0F0D;
    private static final int PANEL_INNER = 0xFF2B1916;
    private static final int BAY = 0xFF100807;
    private static final int BAY_HOT = 0xFF311713;
    private static final int LINE = 0xFF8B4E35;
    private static final int LINE_DARK = 0xFF4C241D;
    private static final int LINE_LIGHT = 0xFFC47748;
    private static final int SLOT_DARK = 0xFF0F0807;
    private static final int SLOT_INNER = 0xFF1A0C0B;
    private static final int TEXT = 0xFFEAD3C2;
    private static final int MUTATED = 0xFFB7D66A;
    private static final int MUTATED_DARK = 0xFF516A2D;
    private static final int BLOOD = 0xFF8C2430;
    private static final int BLOOD_DARK = 0xFF3C1216;

    public MutatedRepairTableScreen(MutatedRepairTableMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // 176 by 166 is the panel size every draw method measures from; the label offsets put the
        // title at (8, 6) and the inventory label at (8, 72), just above the inventory area that
        // starts at y + 76.
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        this.f_97728_ = 8;
        this.f_97729_ = 6;
        this.f_97730_ = 8;
        this.f_97731_ = 72;
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;

        drawPanel(graphics, x, y);
        drawRepairBay(graphics, x, y);
        drawInventoryArea(graphics, x, y);
    }

    private void drawPanel(GuiGraphics graphics, int x, int y) {
        // Nested fills inset by 0, 1, 2 and 5 pixels leave a 1-pixel dark edge, a 1-pixel
        // red-brown ring and a 3-pixel PANEL border around the inner area.
        graphics.m_280509_(x, y, x + this.f_97726_, y + this.f_97727_, 0xFF080404);
        graphics.m_280509_(x + 1, y + 1, x + this.f_97726_ - 1, y + this.f_97727_ - 1, 0xFF4C241D);
        graphics.m_280509_(x + 2, y + 2, x + this.f_97726_ - 2, y + this.f_97727_ - 2, PANEL);
        graphics.m_280509_(x + 5, y + 5, x + this.f_97726_ - 5, y + this.f_97727_ - 5, PANEL_INNER);
        graphics.m_280509_(x + 5, y + 5, x + this.f_97726_ - 5, y + 20, 0xFF301914);
        graphics.m_280509_(x + 6, y + 22, x + this.f_97726_ - 6, y + 24, LINE);
        graphics.m_280509_(x + 6, y + 24, x + this.f_97726_ - 6, y + 25, BLOOD_DARK);
        drawCornerBolts(graphics, x, y);
    }

    private void drawRepairBay(GuiGraphics graphics, int x, int y) {
        // The bay spans x + 14 to x + 162 and y + 28 to y + 66, so the slot frames below, whose
        // outer edges run from y + 31 to y + 54, sit inside it.
        int bayX = x + 14;
        int bayY = y + 28;
        int bayW = 148;
        int bayH = 38;

        graphics.m_280509_(bayX, bayY, bayX + bayW, bayY + bayH, 0xFF070303);
        graphics.m_280509_(bayX + 1, bayY + 1, bayX + bayW - 1, bayY + bayH - 1, BAY);
        graphics.m_280509_(bayX + 3, bayY + 3, bayX + bayW - 3, bayY + 10, BAY_HOT);
        graphics.m_280509_(bayX + 3, bayY + bayH - 8, bayX + bayW - 3, bayY + bayH - 3, 0xFF180907);

        drawWarningStrip(graphics, bayX + 6, bayY + 3, 26);
        // Starting at bayW - 32 with width 26, this strip ends at bayX + 146, because
        // drawWarningStrip covers 30 pixels for that width; that keeps it one pixel short of the
        // bay's dark rim.
        drawWarningStrip(graphics, bayX + bayW - 32, bayY + bayH - 7, 26);
        drawMutatedVeins(graphics, bayX, bayY);

        drawSlotFrame(graphics, x + 35, y + 34, false);
        drawSlotFrame(graphics, x + 71, y + 34, false);
        drawSlotFrame(graphics, x + 133, y + 34, true);

        // A cross marks the gap between the two inputs, and a bar ending in a raised block leads
        // into the output frame.
        graphics.m_280509_(x + 58, y + 42, x + 66, y + 44, MUTATED_DARK);
        graphics.m_280509_(x + 61, y + 39, x + 63, y + 47, MUTATED);
        graphics.m_280509_(x + 101, y + 42, x + 118, y + 44, MUTATED_DARK);
        graphics.m_280509_(x + 114, y + 39, x + 119, y + 44, MUTATED);
        graphics.m_280509_(x + 114, y + 44, x + 119, y + 46, MUTATED_DARK);
    }

    private void drawInventoryArea(GuiGraphics graphics, int x, int y) {
        graphics.m_280509_(x + 5, y + 76, x + this.f_97726_ - 5, y + this.f_97727_ - 5, 0x66110807);
        graphics.m_280509_(x + 6, y + 77, x + this.f_97726_ - 6, y + 78, LINE_DARK);

        // Three rows of nine start at y + 84 with an 18-pixel pitch and reach y + 138; the hotbar
        // row at y + 142 leaves a 4-pixel gap.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                drawInventorySlot(graphics, x + 8 + col * 18, y + 84 + row * 18);
            }
        }

        for (int col = 0; col < 9; col++) {
            drawInventorySlot(graphics, x + 8 + col * 18, y + 142);
        }
    }

    private void drawSlotFrame(GuiGraphics graphics, int x, int y, boolean output) {
        int accent = output ? MUTATED : LINE_LIGHT;
        // Each layer is one pixel smaller per side than the last, from a 23-pixel outer square
        // down to the 15-pixel SLOT_INNER well. accent forms the third ring, so output frames show
        // MUTATED there.
        graphics.m_280509_(x - 3, y - 3, x + 20, y + 20, 0xFF080303);
        graphics.m_280509_(x - 2, y - 2, x + 19, y + 19, LINE_DARK);
        graphics.m_280509_(x - 1, y - 1, x + 18, y + 18, accent);
        graphics.m_280509_(x, y, x + 17, y + 17, SLOT_DARK);
        graphics.m_280509_(x + 1, y + 1, x + 16, y + 16, SLOT_INNER);
        graphics.m_280509_(x + 1, y + 1, x + 16, y + 2, 0x773A1B16);
        graphics.m_280509_(x + 1, y + 15, x + 16, y + 16, 0xAA050202);

        if (output) {
            graphics.m_280509_(x - 2, y + 7, x, y + 12, MUTATED_DARK);
            graphics.m_280509_(x + 17, y + 7, x + 19, y + 12, MUTATED_DARK);
        }
    }

    private void drawInventorySlot(GuiGraphics graphics, int x, int y) {
        graphics.m_280509_(x - 1, y - 1, x + 18, y + 18, 0x884C241D);
        graphics.m_280509_(x, y, x + 17, y + 17, 0x66100807);
        graphics.m_280509_(x + 1, y + 1, x + 16, y + 16, 0x441A0C0B);
    }

    private void drawCornerBolts(GuiGraphics graphics, int x, int y) {
        drawBolt(graphics, x + 7, y + 7);
        // The left bolt is inset 7 and the right one width - 10, so a 3-pixel bolt at x + 166 ends
        // at x + 169, leaving the same 7-pixel margin on both sides.
        drawBolt(graphics, x + this.f_97726_ - 10, y + 7);
        drawBolt(graphics, x + 7, y + this.f_97727_ - 10);
        drawBolt(graphics, x + this.f_97726_ - 10, y + this.f_97727_ - 10);
    }

    private void drawBolt(GuiGraphics graphics, int x, int y) {
        graphics.m_280509_(x, y, x + 3, y + 3, LINE_DARK);
        graphics.m_280509_(x + 1, y + 1, x + 2, y + 2, LINE_LIGHT);
    }

    private void drawWarningStrip(GuiGraphics graphics, int x, int y, int width) {
        // Steps by 6 and draws a full 6-pixel light and blood pair on each step, so width 26 gives
        // i = 0, 6, 12, 18, 24: five pairs covering 30 pixels.
        for (int i = 0; i < width; i += 6) {
            graphics.m_280509_(x + i, y, x + i + 3, y + 2, LINE_LIGHT);
            graphics.m_280509_(x + i + 3, y, x + i + 6, y + 2, BLOOD);
        }
    }

    private void drawMutatedVeins(GuiGraphics graphics, int x, int y) {
        graphics.m_280509_(x + 42, y + 12, x + 75, y + 13, BLOOD_DARK);
        graphics.m_280509_(x + 73, y + 13, x + 74, y + 18, BLOOD);
        graphics.m_280509_(x + 92, y + 24, x + 124, y + 25, BLOOD_DARK);
        graphics.m_280509_(x + 96, y + 20, x + 97, y + 25, BLOOD);
        graphics.m_280509_(x + 125, y + 13, x + 139, y + 14, MUTATED_DARK);
        graphics.m_280509_(x + 132, y + 14, x + 133, y + 19, MUTATED);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, TEXT, false);
        graphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, TEXT, false);

        Component status = Component.m_237115_(this.f_97732_.getStatusTranslationKey());
        graphics.m_280614_(this.f_96547_, trim(status, 102), 35, 58, MUTATED, false);

        if (this.f_97732_.getRepairCost() > 0) {
            Component cost = Component.m_237110_("status.noches_muertas.repair.cost", this.f_97732_.getRepairCost());
            graphics.m_280614_(this.f_96547_, cost, 113, 58, 0xFFFFC36B, false);
        }
    }

    private Component trim(Component component, int maxWidth) {
        String text = component.getString();

        if (this.f_96547_.m_92895_(text) <= maxWidth) {
            return component;
        }

        // Drops one character at a time until the text plus the ellipsis fits, but never below
        // three characters, so a very narrow limit can still return text wider than maxWidth.
        while (text.length() > 3 && this.f_96547_.m_92895_(text + "...") > maxWidth) {
            text = text.substring(0, text.length() - 1);
        }

        return Component.m_237113_(text + "...");
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The background goes first so the inherited pass, which draws the background and label
        // methods above, paints over it; the tooltip call comes last so it stays on top.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }
}
