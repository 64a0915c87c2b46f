/*
 * Draws the backpack container screen from flat fills instead of a texture: a bordered panel, slot
 * frames for the backpack rows, the three player inventory rows and the hotbar, then two text
 * labels. The panel height and the second label's position grow by 18 pixels per row from
 * getBackpackRows(). The background pass recomputes its offsets from the same row count, which
 * keeps the frames lined up with the menu's slots. m_88315_ calls m_280273_, then the superclass
 * pass, then m_280072_.
 */
package com.solnoren.client;

import com.solnoren.menu.BackpackMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class BackpackScreen extends AbstractContainerScreen<BackpackMenu> {
    private static final int PANEL_COLOR = 0xEE1D1513;
    private static final int BORDER_COLOR = 0xFF7D5A45;
    private static final int SLOT_COLOR = 0xFF312320;
    private static final int SLOT_BORDER_COLOR = 0xFFB9946C;

    public BackpackScreen(BackpackMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.f_97726_ = 176;
        // With 3 backpack rows, f_97727_ becomes 168 and f_97731_ becomes 75; each extra row adds
        // 18 to both.
        this.f_97727_ = 114 + menu.getBackpackRows() * 18;
        this.f_97728_ = 8;
        this.f_97729_ = 6;
        this.f_97730_ = 8;
        this.f_97731_ = 21 + menu.getBackpackRows() * 18;
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;

        guiGraphics.m_280509_(x, y, x + this.f_97726_, y + this.f_97727_, PANEL_COLOR);
        // Four 1-pixel strips along the top, bottom, left and right edges form the border over the
        // panel fill.
        guiGraphics.m_280509_(x, y, x + this.f_97726_, y + 1, BORDER_COLOR);
        guiGraphics.m_280509_(x, y + this.f_97727_ - 1, x + this.f_97726_, y + this.f_97727_, BORDER_COLOR);
        guiGraphics.m_280509_(x, y, x + 1, y + this.f_97727_, BORDER_COLOR);
        guiGraphics.m_280509_(x + this.f_97726_ - 1, y, x + this.f_97726_, y + this.f_97727_, BORDER_COLOR);

        for (int row = 0; row < this.f_97732_.getBackpackRows(); row++) {
            for (int column = 0; column < 9; column++) {
                drawSlotFrame(guiGraphics, x + 8 + column * 18, y + 18 + row * 18);
            }
        }

        // The player inventory starts 14 pixels below the end of the backpack grid, which ends at
        // 18 + rows*18. With 3 rows the inventory sits at 86 and the hotbar 58 lower, at 144.
        int inventoryY = 32 + this.f_97732_.getBackpackRows() * 18;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                drawSlotFrame(guiGraphics, x + 8 + column * 18, y + inventoryY + row * 18);
            }
        }

        int hotbarY = inventoryY + 58;
        for (int column = 0; column < 9; column++) {
            drawSlotFrame(guiGraphics, x + 8 + column * 18, y + hotbarY);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Both labels use the same colour and are placed at the f_97728_/f_97729_ and
        // f_97730_/f_97731_ positions set in the constructor.
        guiGraphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, 0xFFEAD7C2, false);
        guiGraphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 0xFFEAD7C2, false);
    }

    private void drawSlotFrame(GuiGraphics guiGraphics, int x, int y) {
        // The border is an 18-pixel square starting one pixel outside the 16-pixel slot; it is
        // painted first so the inner fill covers its middle.
        guiGraphics.m_280509_(x - 1, y - 1, x + 17, y + 17, SLOT_BORDER_COLOR);
        guiGraphics.m_280509_(x, y, x + 16, y + 16, SLOT_COLOR);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }
}
