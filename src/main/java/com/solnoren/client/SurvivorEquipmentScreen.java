/*
 * Draws the survivor equipment container screen entirely from filled rectangles and text, with no
 * background texture. The background pass paints a bordered dark panel and 16-pixel slot frames at
 * hard-coded panel offsets: six single slots, a 3×9 grid and a separate row of nine. The label
 * pass writes the title, the weapon, ammo and armor captions, and a second label, all in
 * panel-relative coordinates. The render override calls the base render between two extra calls.
 */
package com.solnoren.client;

import com.solnoren.menu.SurvivorEquipmentMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class SurvivorEquipmentScreen extends AbstractContainerScreen<SurvivorEquipmentMenu> {
    /**
     * Colors are ARGB ints. The panel's 0xEE alpha leaves it slightly translucent, and the rest
     * are opaque.
     */
    private static final int PANEL_COLOR = 0xEE1D1513;
    private static final int BORDER_COLOR = 0xFF7D5A45;
    private static final int SLOT_COLOR = 0xFF312320;
    private static final int SLOT_BORDER_COLOR = 0xFFB9946C;

    public SurvivorEquipmentScreen(SurvivorEquipmentMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // The panel is 176×166. f_97728_/f_97729_ position the title text, and f_97730_/f_97731_
        // position the last label drawn in the label method.
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        this.f_97728_ = 8;
        this.f_97729_ = 6;
        this.f_97730_ = 8;
        this.f_97731_ = 72;
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int left = this.f_97735_;
        int top = this.f_97736_;

        // The first rectangle fills the panel, then four 1-pixel strips outline its edges.
        guiGraphics.m_280509_(left, top, left + this.f_97726_, top + this.f_97727_, PANEL_COLOR);
        guiGraphics.m_280509_(left, top, left + this.f_97726_, top + 1, BORDER_COLOR);
        guiGraphics.m_280509_(left, top + this.f_97727_ - 1, left + this.f_97726_, top + this.f_97727_, BORDER_COLOR);
        guiGraphics.m_280509_(left, top, left + 1, top + this.f_97727_, BORDER_COLOR);
        guiGraphics.m_280509_(left + this.f_97726_ - 1, top, left + this.f_97726_, top + this.f_97727_, BORDER_COLOR);

        // Two single slots sit side by side, then a column of four slots 18 pixels apart.
        drawSlotFrame(guiGraphics, left + 35, top + 20);
        drawSlotFrame(guiGraphics, left + 62, top + 20);
        drawSlotFrame(guiGraphics, left + 116, top + 11);
        drawSlotFrame(guiGraphics, left + 116, top + 29);
        drawSlotFrame(guiGraphics, left + 116, top + 47);
        drawSlotFrame(guiGraphics, left + 116, top + 65);

        // Slots step by 18, leaving a 2-pixel gap between 16-pixel slots. The separate row at 142
        // sits lower than the 138 the grid step would give.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                drawSlotFrame(guiGraphics, left + 8 + column * 18, top + 84 + row * 18);
            }
        }
        for (int column = 0; column < 9; column++) {
            drawSlotFrame(guiGraphics, left + 8 + column * 18, top + 142);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // These coordinates are relative to the panel's top-left corner, unlike the absolute ones
        // in the background method.
        guiGraphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, 0xFFEAD7C2, false);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("screen.noches_muertas.survivor_equipment.weapon"), 31, 42, 0xFFD7C1AB, false);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("screen.noches_muertas.survivor_equipment.ammo"), 60, 42, 0xFFD7C1AB, false);
        Component armorLabel = Component.m_237115_("screen.noches_muertas.survivor_equipment.armor");
        // Subtracting the label's measured value from 114 right-aligns it just left of the armor
        // column at x 116, whatever the translated text is.
        guiGraphics.m_280614_(this.f_96547_, armorLabel, 114 - this.f_96547_.m_92852_(armorLabel), 70, 0xFFD7C1AB, false);
        guiGraphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 0xFFEAD7C2, false);
    }

    private void drawSlotFrame(GuiGraphics guiGraphics, int x, int y) {
        // The 18×18 border goes first, then the 16×16 fill covers all but a 1-pixel ring.
        guiGraphics.m_280509_(x - 1, y - 1, x + 17, y + 17, SLOT_BORDER_COLOR);
        guiGraphics.m_280509_(x, y, x + 16, y + 16, SLOT_COLOR);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The first call draws beneath the base render and the last call draws over it.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }
}
