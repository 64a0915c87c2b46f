/*
 * Draws a container screen for a menu with two featured slots above a 3×9 grid and a separate row
 * of nine, built from filled rectangles rather than textures. The constructor fixes the panel size
 * and the text positions. m_7856_ builds two buttons whose clicks send index 0 or 1 for the
 * matching slot. Every m_88315_ call first re-reads slots 0 and 1 to enable or disable those
 * buttons, then draws. The button fields stay null until m_7856_ runs, which is why
 * updateButtonState checks them.
 */
package com.solnoren.client;

import com.solnoren.menu.PlayerBackpackMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class PlayerBackpackScreen extends AbstractContainerScreen<PlayerBackpackMenu> {
    private static final int PANEL_COLOR = 0xEE1D1513;
    private static final int HEADER_COLOR = 0xFF4D2C24;
    private static final int BORDER_COLOR = 0xFF7D5A45;
    private static final int SLOT_COLOR = 0xFF312320;
    private static final int SLOT_BORDER_COLOR = 0xFFB9946C;
    private static final int SLOT_HIGHLIGHT_COLOR = 0xFFD7E87D;

    private Button openBackpackButton;
    private Button openAmmoPouchButton;

    public PlayerBackpackScreen(PlayerBackpackMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // The background uses these two fields as the panel's width and height, 176 by 168. The
        // lowest frame row, at y+144, ends at y+161, inside the bottom border at y+167.
        this.f_97726_ = 176;
        this.f_97727_ = 168;
        // These four values are the text positions that m_280003_ uses: the title at (8,6) and the
        // second label at (8,76), just above the grid that starts at y+86.
        this.f_97728_ = 8;
        this.f_97729_ = 6;
        this.f_97730_ = 8;
        this.f_97731_ = 76;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // A click passes the menu's f_38840_ and index 0 to m_105208_. Index 0 is also the slot
        // that updateButtonState reads for this button, so the two must change together.
        this.openBackpackButton = Button.m_253074_(
                Component.m_237115_("screen.noches_muertas.player_backpack.open"),
                ignored -> {
                    if (this.f_96541_ != null && this.f_96541_.f_91072_ != null) {
                        this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, 0);
                    }
                })
                .m_252987_(this.f_97735_ + 29, this.f_97736_ + 57, 52, 18)
                .m_257505_(Tooltip.m_257550_(Component.m_237115_("screen.noches_muertas.player_backpack.open.tooltip")))
                .m_253136_();
        this.m_142416_(this.openBackpackButton);

        this.openAmmoPouchButton = Button.m_253074_(
                Component.m_237115_("screen.noches_muertas.player_backpack.open_ammo"),
                ignored -> {
                    if (this.f_96541_ != null && this.f_96541_.f_91072_ != null) {
                        // Index 1 pairs with slot 1, which updateButtonState reads for this
                        // button.
                        this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, 1);
                    }
                })
                .m_252987_(this.f_97735_ + 91, this.f_97736_ + 57, 56, 18)
                .m_257505_(Tooltip.m_257550_(Component.m_237115_("screen.noches_muertas.player_backpack.open_ammo.tooltip")))
                .m_253136_();
        this.m_142416_(this.openAmmoPouchButton);

        // Setting the state here makes enablement match the slots as soon as the buttons exist,
        // before any frame is drawn.
        this.updateButtonState();
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;

        // Fill order matters: the full panel goes first, then the header over its top 18 pixels,
        // and the four one-pixel border edges last so they stay on top.
        guiGraphics.m_280509_(x, y, x + f_97726_, y + f_97727_, PANEL_COLOR);
        guiGraphics.m_280509_(x, y, x + f_97726_, y + 18, HEADER_COLOR);
        guiGraphics.m_280509_(x, y, x + f_97726_, y + 1, BORDER_COLOR);
        guiGraphics.m_280509_(x, y + f_97727_ - 1, x + f_97726_, y + f_97727_, BORDER_COLOR);
        guiGraphics.m_280509_(x, y, x + 1, y + f_97727_, BORDER_COLOR);
        guiGraphics.m_280509_(x + f_97726_ - 1, y, x + f_97726_, y + f_97727_, BORDER_COLOR);

        // Each highlighted frame is 18 pixels wide, so the one at x+53 covers x+52 to x+70.
        this.drawSlotFrame(guiGraphics, x + 53, y + 35, true);
        this.drawSlotFrame(guiGraphics, x + 105, y + 35, true);

        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("screen.noches_muertas.player_backpack.slot"), x + 38, y + 22, 0xFFEAD7C2, false);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("screen.noches_muertas.player_backpack.ammo_slot"), x + 96, y + 22, 0xFFEAD7C2, false);

        // Cells step 18 pixels, so row 2, column 8 lands at (x+152, y+122). The separate row at
        // y+144 leaves a gap after the grid ends at y+140.
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                this.drawSlotFrame(guiGraphics, x + 8 + column * 18, y + 86 + row * 18, false);
            }
        }

        for (int column = 0; column < 9; ++column) {
            this.drawSlotFrame(guiGraphics, x + 8 + column * 18, y + 144, false);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, 0xFFEAD7C2, false);
        guiGraphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 0xFFEAD7C2, false);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The state is rechecked every frame, so a slot that is filled or emptied while the screen
        // is open toggles its button at once.
        this.updateButtonState();
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    // Buttons are only usable while the matching slot holds an item
    private void updateButtonState() {
        if (this.openBackpackButton != null) {
            this.openBackpackButton.f_93623_ = this.f_97732_.m_38853_(0).m_6657_();
        }
        if (this.openAmmoPouchButton != null) {
            this.openAmmoPouchButton.f_93623_ = this.f_97732_.m_38853_(1).m_6657_();
        }
    }

    private void drawSlotFrame(GuiGraphics guiGraphics, int x, int y, boolean highlighted) {
        // The outer 18×18 fill is one pixel larger on each side, and the 16×16 inner fill leaves
        // only a one-pixel outline.
        guiGraphics.m_280509_(x - 1, y - 1, x + 17, y + 17, highlighted ? SLOT_HIGHLIGHT_COLOR : SLOT_BORDER_COLOR);
        guiGraphics.m_280509_(x, y, x + 16, y + 16, SLOT_COLOR);
    }
}
