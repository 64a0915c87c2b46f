/*
 * Renders the armament table's container screen: a textured background, a progress bar whose
 * length comes from the menu's scaled progress, and a status line built from the menu's
 * translation key. The label pass draws the status through drawFittedString, which shrinks text
 * that would overflow its 66-pixel width. m_88315_ calls m_280273_ first, then the superclass
 * pass, then m_280072_.
 */
package com.solnoren.client;

import com.solnoren.menu.ArmamentTableMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class ArmamentTableScreen extends AbstractContainerScreen<ArmamentTableMenu> {
    /**
     * The whole image is drawn with f_97726_ and f_97727_ (176 by 166) as both the drawn size and
     * the texture size, so the file is expected to match those dimensions.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/gui/armament_table.png");
    private static final int STATUS_X = 104;
    private static final int STATUS_Y = 54;
    private static final int STATUS_MAX_WIDTH = 66;

    public ArmamentTableScreen(ArmamentTableMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        this.f_97728_ = 8;
        this.f_97729_ = 6;
        this.f_97730_ = 8;
        this.f_97731_ = 72;
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;

        guiGraphics.m_280163_(TEXTURE, x, y, 0.0F, 0.0F, this.f_97726_, this.f_97727_, this.f_97726_, this.f_97727_);
        // The menu scales its progress to 24, so a value of 12 gives a bar from x+104 to x+116, 5
        // pixels tall; a result of 0 draws nothing.
        int progress = this.f_97732_.getScaledProgress(24);
        if (progress > 0) {
            guiGraphics.m_280509_(x + 104, y + 42, x + 104 + progress, y + 47, 0xFFB66A24);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        super.m_280003_(guiGraphics, mouseX, mouseY);
        Component status = Component.m_237115_(this.f_97732_.getStatusTranslationKey());
        drawFittedString(guiGraphics, status, STATUS_X, STATUS_Y, STATUS_MAX_WIDTH, 0xFF513A25);
    }

    /** Draws text, shrinking it (down to a minimum scale) when it is wider than {@code maxWidth}. */
    private void drawFittedString(GuiGraphics guiGraphics, Component text, int x, int y, int maxWidth, int color) {
        int textWidth = this.f_96547_.m_92852_(text);
        if (textWidth <= maxWidth) {
            guiGraphics.m_280614_(this.f_96547_, text, x, y, color, false);
            return;
        }

        // Scale is the ratio that would make the text fit, floored at 0.72: text 88 wide in 66
        // gives 0.75, but 110 wide would give 0.6, is raised to 0.72, and still overflows to about
        // 79 pixels.
        float scale = Math.max(0.72F, (float) maxWidth / textWidth);
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_85841_(scale, scale, 1.0F);
        // Coordinates are divided by scale so that, once scaled, they land back near the unscaled
        // anchor: at 0.75 an x of 104 becomes 139, which scales back to about 104.
        guiGraphics.m_280614_(this.f_96547_, text, Math.round(x / scale), Math.round(y / scale), color, false);
        guiGraphics.m_280168_().m_85849_();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }
}
