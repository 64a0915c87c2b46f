/*
 * Draws a 176 by 166 panel for TurretUpgradeMenu from colored regions: a header, a border, two
 * upgrade slot frames joined by a "+", then a 3-by-9 grid and a separate row of nine. m_280003_
 * labels the two upgrade slots and calls drawUpgradeStats. That method reads the stacks in menu
 * slots 0 and 1 on every frame and shows the percentages TurretUpgradeSlot computes from them. The
 * screen keeps no state of its own between frames.
 */
package com.solnoren.client;

import com.solnoren.menu.TurretUpgradeMenu;
import com.solnoren.menu.TurretUpgradeSlot;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class TurretUpgradeScreen extends AbstractContainerScreen<TurretUpgradeMenu> {
    private static final int PANEL_COLOR = -300083949;
    private static final int HEADER_COLOR = -11917793;
    private static final int BORDER_COLOR = -6592951;
    private static final int SLOT_COLOR = -14411754;
    private static final int SLOT_BORDER_COLOR = -3764895;

    public TurretUpgradeScreen(TurretUpgradeMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        this.f_97728_ = 8;
        this.f_97729_ = 7;
        // m_280003_ draws f_169604_ at f_97730_, f_97731_, here (8, 72), just above the grid that
        // starts at y 84.
        this.f_97730_ = 8;
        this.f_97731_ = 72;
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;
        guiGraphics.m_280509_(x, y, x + this.f_97726_, y + this.f_97727_, PANEL_COLOR);
        guiGraphics.m_280509_(x, y, x + this.f_97726_, y + 23, HEADER_COLOR);
        guiGraphics.m_280509_(x, y, x + this.f_97726_, y + 1, BORDER_COLOR);
        guiGraphics.m_280509_(x, y + this.f_97727_ - 1, x + this.f_97726_, y + this.f_97727_, BORDER_COLOR);
        guiGraphics.m_280509_(x, y, x + 1, y + this.f_97727_, BORDER_COLOR);
        guiGraphics.m_280509_(x + this.f_97726_ - 1, y, x + this.f_97726_, y + this.f_97727_, BORDER_COLOR);
        // This darker box spans x 28 to 148 and y 24 to 56, behind both upgrade frames.
        guiGraphics.m_280509_(x + 28, y + 24, x + 148, y + 56, -1441657845);

        // The two frames sit 54 apart at x 52 and 106, with the "+" at x 82 between them.
        this.drawSlotFrame(guiGraphics, x + 52, y + 27);
        this.drawSlotFrame(guiGraphics, x + 106, y + 27);
        guiGraphics.m_280056_(this.f_96547_, "+", x + 82, y + 32, -3282069, false);

        // Grid rows start at y 84, 102 and 120, and columns at x 8 to 152 in steps of 18.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                this.drawSlotFrame(guiGraphics, x + 8 + column * 18, y + 84 + row * 18);
            }
        }
        // The last grid frame ends at y 137 and this row's border starts at y 141, leaving a small
        // gap.
        for (int column = 0; column < 9; column++) {
            this.drawSlotFrame(guiGraphics, x + 8 + column * 18, y + 142);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, -1386558, false);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("screen.noches_muertas.turret_upgrades.power"),
                38, 48, -2637397, false);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("screen.noches_muertas.turret_upgrades.efficiency"),
                89, 48, -2637397, false);
        this.drawUpgradeStats(guiGraphics);
        guiGraphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, -1386558, false);
    }

    /**
     * A bonus above zero shows the numbered ".bonus" text in the brighter color. Zero or less
     * shows the ".empty" text in the muted color.
     */
    private void drawUpgradeStats(GuiGraphics guiGraphics) {
        // Slot 0 holds the power upgrade, slot 1 the efficiency upgrade.
        ItemStack power = this.f_97732_.m_38853_(0).m_7993_();
        ItemStack efficiency = this.f_97732_.m_38853_(1).m_7993_();
        int damageBonus = TurretUpgradeSlot.getDamageBonusPercent(power);
        int efficiencyBonus = TurretUpgradeSlot.getAmmoPreservePercent(efficiency);
        Component powerText = damageBonus > 0
                ? Component.m_237110_("screen.noches_muertas.turret_upgrades.power.bonus", damageBonus)
                : Component.m_237115_("screen.noches_muertas.turret_upgrades.power.empty");
        Component efficiencyText = efficiencyBonus > 0
                ? Component.m_237110_("screen.noches_muertas.turret_upgrades.efficiency.bonus", efficiencyBonus)
                : Component.m_237115_("screen.noches_muertas.turret_upgrades.efficiency.empty");
        guiGraphics.m_280614_(this.f_96547_, powerText, 12, 61, damageBonus > 0 ? -3282069 : -6651532, false);
        guiGraphics.m_280614_(this.f_96547_, efficiencyText, 91, 61,
                efficiencyBonus > 0 ? -3282069 : -6651532, false);
    }

    /**
     * The border is an 18 by 18 square one pixel outside a 16 by 16 inner square, so (x, y) is the
     * inner corner.
     */
    private void drawSlotFrame(GuiGraphics guiGraphics, int x, int y) {
        guiGraphics.m_280509_(x - 1, y - 1, x + 17, y + 17, SLOT_BORDER_COLOR);
        guiGraphics.m_280509_(x, y, x + 16, y + 16, SLOT_COLOR);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // No per-frame state refresh is needed here, since drawUpgradeStats reads the slots during
        // drawing.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }
}
