/*
 * Draws a container screen with two parts: a 176-pixel textured area showing a progress bar and
 * status text, and a 172-pixel panel to its right listing every CellularSkillNode as a scrollable
 * two-column grid of buttons. The grid's state lives in three fields: selectedFilter,
 * cellularScrollOffset and nodeButtons. layoutCellularButtons turns these into button positions
 * and visibility. refreshCellularButtons then asks f_97732_ which state each node is in, and that
 * decides its colours and whether it can be clicked. Pressing a node button sends button id 300
 * plus the node's ordinal through f_96541_.f_91072_. Hovering a button builds a tooltip from the
 * same requirement checks.
 */
package com.solnoren.client;

import com.solnoren.menu.InfectedResearchTableMenu;
import com.solnoren.progression.CellularSkillBranch;
import com.solnoren.progression.CellularSkillNode;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class InfectedResearchTableScreen extends AbstractContainerScreen<InfectedResearchTableMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/gui/infected_research_table.png");
    /**
     * Width of the textured part; the tree panel's left edge sits at this offset, so every panel x
     * coordinate starts from f_97735_ + 176.
     */
    private static final int BASE_TEXTURE_WIDTH = 176;
    private static final int STATUS_X = 104;
    private static final int STATUS_Y = 54;
    private static final int STATUS_MAX_WIDTH = 66;
    private static final int TREE_PANEL_WIDTH = 172;
    private static final int CELLULAR_BUTTON_WIDTH = 75;
    private static final int CELLULAR_BUTTON_HEIGHT = 9;
    /**
     * Vertical distance between grid rows, and also the amount one wheel notch scrolls, so
     * scrolling always moves by whole rows.
     */
    private static final int CELLULAR_BUTTON_ROW_STEP = 10;
    private static final int CELLULAR_BUTTON_GAP = 7;
    private static final int CELLULAR_PANEL_INSET = 8;
    /**
     * CELLULAR_LIST_TOP and CELLULAR_LIST_BOTTOM bound the grid's viewport relative to f_97736_:
     * 112 pixels, which holds 11 rows at a 10-pixel step.
     */
    private static final int CELLULAR_LIST_TOP = 27;
    private static final int CELLULAR_LIST_BOTTOM = 139;

    /**
     * Holds one button per CellularSkillNode, in the enum's order; layout and tooltip lookup both
     * walk this list in that order.
     */
    private final List<CellularNodeButton> nodeButtons = new ArrayList<>();
    private CellularNodeFilter selectedFilter = CellularNodeFilter.ALL;
    private Button filterButton;

    /**
     * Pixel offset of the grid, clamped to 0..maxCellularScroll() whenever the layout runs;
     * subtracted from each button's y.
     */
    private int cellularScrollOffset;

    public InfectedResearchTableScreen(InfectedResearchTableMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // The two widths are added, 176 + 172 = 348, so f_97726_ covers both the texture and the
        // tree panel.
        this.f_97726_ = BASE_TEXTURE_WIDTH + TREE_PANEL_WIDTH;
        this.f_97727_ = 166;
        this.f_97728_ = 8;
        this.f_97729_ = 6;
        this.f_97730_ = 8;
        this.f_97731_ = 72;
    }

    @Override
    protected void m_7856_() {
        // nodeButtons is cleared before the buttons are rebuilt, so each run of this method leaves
        // exactly one button per node in the list.
        super.m_7856_();
        nodeButtons.clear();
        int panelX = f_97735_ + BASE_TEXTURE_WIDTH + CELLULAR_PANEL_INSET;
        int buttonY = f_97736_ + CELLULAR_LIST_TOP;
        // The filter button cycles to the next filter on each press and resets the scroll to the
        // top. The old offset could point past the end of a shorter filtered list, and the layout
        // would clamp it anyway. It then relabels itself and re-lays out the grid so that hidden
        // and shown buttons update at once.
        filterButton = Button.m_253074_(Component.m_237115_(selectedFilter.translationKey), button -> {
                    selectedFilter = selectedFilter.next();
                    cellularScrollOffset = 0;
                    filterButton.m_93666_(Component.m_237115_(selectedFilter.translationKey));
                    layoutCellularButtons();
                })
                .m_252987_(f_97735_ + BASE_TEXTURE_WIDTH + TREE_PANEL_WIDTH - 74, f_97736_ + 6, 58, 14)
                .m_253136_();
        m_142416_(filterButton);
        for (CellularSkillNode node : CellularSkillNode.values()) {
            // Every button starts at the first grid cell; the layoutCellularButtons call below
            // moves each to its real slot.
            CellularNodeButton button = new CellularNodeButton(panelX, buttonY, node);
            m_142416_(button);
            nodeButtons.add(button);
        }
        // Layout must run before the refresh, because refreshVisualState reads the f_93624_ flag
        // that the layout sets when deciding f_93623_.
        layoutCellularButtons();
        refreshCellularButtons();
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = f_97735_;
        int y = f_97736_;
        // Only the first 176 pixels come from the texture; the tree panel beside it is drawn
        // entirely from filled rectangles.
        guiGraphics.m_280163_(TEXTURE, x, y, 0.0F, 0.0F, BASE_TEXTURE_WIDTH, f_97727_, BASE_TEXTURE_WIDTH, f_97727_);
        renderCellularPanel(guiGraphics, x + BASE_TEXTURE_WIDTH, y);
        // The progress fill is drawn only when the scaled value is positive, growing rightward
        // from x + 104 by that many pixels.
        int progress = f_97732_.getScaledProgress(24);
        if (progress > 0) {
            guiGraphics.m_280509_(x + 104, y + 42, x + 104 + progress, y + 47, -7660002);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        super.m_280003_(guiGraphics, mouseX, mouseY);

        Component status = Component.m_237115_(f_97732_.getStatusTranslationKey());
        // The status text is limited to 66 pixels starting at (104, 54); drawFittedString shrinks
        // it when it is wider.
        drawFittedString(guiGraphics, status, STATUS_X, STATUS_Y, STATUS_MAX_WIDTH, -10869730);
    }

    private void drawFittedString(GuiGraphics guiGraphics, Component text, int x, int y, int maxWidth, int color) {
        // Text that already fits is drawn unscaled. Otherwise the scale factor is the ratio of the
        // allowed width to the text width, with 0.72 as the lowest value it can take.
        int textWidth = f_96547_.m_92852_(text);
        if (textWidth <= maxWidth) {
            guiGraphics.m_280614_(f_96547_, text, x, y, color, false);
            return;
        }
        // Example: a 88-pixel status with a 66-pixel limit gives 0.75. A 110-pixel one gives 0.6,
        // which is raised to 0.72, so it is drawn about 79 pixels wide.
        float scale = Math.max(0.72F, maxWidth / (float) textWidth);
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_85841_(scale, scale, 1.0F);
        // The pose scales x and y, so dividing the position by scale puts the text where it would
        // have been unscaled: 104 / 0.75 ≈ 139, and 139 × 0.75 ≈ 104.
        guiGraphics.m_280614_(f_96547_, text, Math.round(x / scale), Math.round(y / scale), color, false);
        guiGraphics.m_280168_().m_85849_();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(guiGraphics);
        // Node states are recomputed every frame before the widgets draw, so colours and
        // clickability follow whatever f_97732_ reports at that moment.
        refreshCellularButtons();
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        m_280072_(guiGraphics, mouseX, mouseY);
        // The node tooltip is drawn after m_280072_, so it is the last thing painted in the frame.
        renderCellularTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int panelX = f_97735_ + BASE_TEXTURE_WIDTH;
        int panelY = f_97736_ + CELLULAR_LIST_TOP;
        int panelWidth = TREE_PANEL_WIDTH;
        int panelHeight = CELLULAR_LIST_BOTTOM - CELLULAR_LIST_TOP;
        // Only wheel movement over the grid viewport, with edges counted as inside, scrolls the
        // list. Elsewhere the event goes to the superclass unchanged.
        if (mouseX < panelX || mouseX > panelX + panelWidth || mouseY < panelY || mouseY > panelY + panelHeight) {
            return super.m_6050_(mouseX, mouseY, delta);
        }
        int maxScroll = maxCellularScroll();
        // When every filtered row fits, the event is also passed on instead of being consumed.
        if (maxScroll <= 0) {
            return super.m_6050_(mouseX, mouseY, delta);
        }
        // A negative delta moves the content down by one row step, a positive delta moves it back
        // up. The result is clamped, so with maxScroll 40 the offset stays between 0 and 40 in
        // steps of 10.
        cellularScrollOffset = Math.max(0, Math.min(maxScroll, cellularScrollOffset + (delta < 0 ? CELLULAR_BUTTON_ROW_STEP : -CELLULAR_BUTTON_ROW_STEP)));
        layoutCellularButtons();
        return true;
    }

    private void renderCellularPanel(GuiGraphics guiGraphics, int x, int y) {
        // Three nested fills, each inset further, build the panel background before the separator
        // lines, edge highlights and title are drawn on top.
        guiGraphics.m_280509_(x + 1, y, x + TREE_PANEL_WIDTH, y + f_97727_, -301135606);
        guiGraphics.m_280509_(x + 2, y + 1, x + TREE_PANEL_WIDTH - 1, y + f_97727_ - 1, -535293419);
        guiGraphics.m_280509_(x + 5, y + 5, x + TREE_PANEL_WIDTH - 5, y + f_97727_ - 5, -870246631);

        // The lines at y + 20 and y + 140 frame the list area between the title row and the points
        // readout.
        guiGraphics.m_280509_(x + 6, y + 20, x + TREE_PANEL_WIDTH - 6, y + 22, -9754062);
        guiGraphics.m_280509_(x + 6, y + 140, x + TREE_PANEL_WIDTH - 6, y + 141, -12834264);
        guiGraphics.m_280509_(x + 2, y + 1, x + TREE_PANEL_WIDTH - 2, y + 2, -9808570);
        guiGraphics.m_280509_(x + 2, y + f_97727_ - 2, x + TREE_PANEL_WIDTH - 1, y + f_97727_ - 1, -16317179);
        guiGraphics.m_280509_(x + 2, y + 1, x + 3, y + f_97727_ - 1, -10860742);
        guiGraphics.m_280509_(x + TREE_PANEL_WIDTH - 2, y + 1, x + TREE_PANEL_WIDTH - 1, y + f_97727_ - 1, -16317179);
        // These two small fills cross at (153, 9) to form a plus-shaped mark near the top-right
        // corner.
        guiGraphics.m_280509_(x + 151, y + 9, x + 156, y + 10, -8154533);
        guiGraphics.m_280509_(x + 153, y + 7, x + 154, y + 12, -8154533);
        guiGraphics.m_280614_(f_96547_, Component.m_237115_("screen.noches_muertas.cellular_tree"), x + 9, y + 8, -1451577, false);
        renderCellularRails(guiGraphics, x, y);
        renderCellularPoints(guiGraphics, x, y);
    }

    private void renderCellularRails(GuiGraphics guiGraphics, int x, int y) {
        int leftRailX = x + CELLULAR_PANEL_INSET + 3;
        // The right rail sits one column further across: 8 + 75 + 7 + 3 = 93 pixels from the panel
        // edge, matching the second column's x offset plus 3.
        int rightRailX = x + CELLULAR_PANEL_INSET + CELLULAR_BUTTON_WIDTH + CELLULAR_BUTTON_GAP + 3;
        int railTop = y + CELLULAR_LIST_TOP - 1;
        int railBottom = y + CELLULAR_LIST_BOTTOM - 1;
        guiGraphics.m_280509_(leftRailX, railTop, leftRailX + 1, railBottom, 1715087397);
        guiGraphics.m_280509_(rightRailX, railTop, rightRailX + 1, railBottom, 1715087397);

        // Row guides are drawn only for rows that exist, capped at the 11 the viewport holds. With
        // 5 visible nodes that is (5 + 1) / 2 = 3 rows.
        int rows = Math.min((visibleNodeCount() + 1) / 2, visibleViewportRows());
        for (int row = 0; row < rows; row++) {
            int rowY = y + CELLULAR_LIST_TOP + 4 + row * CELLULAR_BUTTON_ROW_STEP;
            guiGraphics.m_280509_(leftRailX, rowY, leftRailX + CELLULAR_BUTTON_WIDTH - 6, rowY + 1, 1429544736);
            guiGraphics.m_280509_(rightRailX, rowY, rightRailX + CELLULAR_BUTTON_WIDTH - 6, rowY + 1, 1429544736);
        }

        int maxScroll = maxCellularScroll();
        if (maxScroll > 0) {
            int scrollX = x + TREE_PANEL_WIDTH - 8;
            int scrollY = y + CELLULAR_LIST_TOP;
            int scrollHeight = CELLULAR_LIST_BOTTOM - CELLULAR_LIST_TOP;
            // The thumb shrinks in proportion to how much content overflows, but is never shorter
            // than 10 pixels. With maxScroll 40: 112 × 112 / 152 = 82 pixels.
            int thumbHeight = Math.max(10, scrollHeight * scrollHeight / Math.max(scrollHeight, scrollHeight + maxScroll));
            // The thumb travels the track length minus its own height. With offset 20 of 40 and an
            // 82-pixel thumb: 20 × 30 / 40 = 15 pixels below the track top.
            int thumbY = scrollY + Math.round(cellularScrollOffset * (scrollHeight - thumbHeight) / (float) maxScroll);
            guiGraphics.m_280509_(scrollX, scrollY, scrollX + 2, scrollY + scrollHeight, -14411240);
            guiGraphics.m_280509_(scrollX - 1, thumbY, scrollX + 3, thumbY + thumbHeight, -7709896);
        }
    }

    private void renderCellularPoints(GuiGraphics guiGraphics, int x, int y) {
        // Total and spent are floored at 0 before use; available is taken as reported and drives
        // the text and the second bar segment.
        int total = Math.max(0, f_97732_.getTotalCellPoints());
        int spent = Math.max(0, f_97732_.getSpentCellPoints());
        int available = f_97732_.getAvailableCellPoints();
        int barX = x + 9;
        int barY = y + 156;
        int barWidth = TREE_PANEL_WIDTH - 18;
        // Both segments are scaled to the 154-pixel bar. With total 20, spent 5 and available 10,
        // spent fills 5 × 154 / 20 = 38 pixels. Available fills min(116, 77) = 77 pixels, drawn
        // right after it. A total of 0 or less leaves both empty and avoids dividing by zero.
        int spentWidth = total <= 0 ? 0 : Math.min(barWidth, spent * barWidth / total);
        int availableWidth = total <= 0 ? 0 : Math.min(barWidth - spentWidth, available * barWidth / total);
        guiGraphics.m_280614_(f_96547_, Component.m_237110_("screen.noches_muertas.cellular_points", available, total), x + 9, y + 145, -3679811, false);
        guiGraphics.m_280614_(f_96547_, Component.m_237110_("screen.noches_muertas.cellular_spent", spent), x + 100, y + 145, -6320769, false);
        guiGraphics.m_280509_(barX, barY, barX + barWidth, barY + 4, -15594227);
        guiGraphics.m_280509_(barX + 1, barY + 1, barX + barWidth - 1, barY + 3, -13950945);
        if (spentWidth > 0) {
            guiGraphics.m_280509_(barX + 1, barY + 1, barX + 1 + spentWidth, barY + 3, -9753291);
        }
        if (availableWidth > 0) {
            guiGraphics.m_280509_(barX + 1 + spentWidth, barY + 1, barX + 1 + spentWidth + availableWidth, barY + 3, -7693735);
        }
    }

    private void refreshCellularButtons() {
        // Only recomputes state and clickability for each button; positions are left to
        // layoutCellularButtons.
        for (CellularNodeButton nodeButton : nodeButtons) {
            nodeButton.refreshVisualState();
        }
    }

    private void layoutCellularButtons() {
        int panelX = f_97735_ + BASE_TEXTURE_WIDTH + CELLULAR_PANEL_INSET;
        int buttonY = f_97736_ + CELLULAR_LIST_TOP;
        int buttonIndex = 0;
        // The offset is clamped first, because a filter change or a resize can shrink the maximum
        // below the current offset.
        cellularScrollOffset = Math.max(0, Math.min(maxCellularScroll(), cellularScrollOffset));
        for (CellularNodeButton button : nodeButtons) {
            // Buttons failing the filter are hidden and skipped without consuming a grid slot, so
            // the remaining ones pack together with no gaps.
            boolean visible = selectedFilter.matches(button.node);
            if (!visible) {
                button.f_93624_ = false;
                continue;
            }
            // Visible buttons fill left then right: index 0 goes to column 0 of row 0, index 1 to
            // column 1 of row 0, index 2 to column 0 of row 1.
            int column = buttonIndex % 2;
            int row = buttonIndex / 2;
            button.m_252865_(panelX + column * (CELLULAR_BUTTON_WIDTH + CELLULAR_BUTTON_GAP));
            int y = buttonY + row * CELLULAR_BUTTON_ROW_STEP - cellularScrollOffset;
            button.m_253211_(y);
            // A button is shown only when all 9 pixels fit inside the viewport. At offset 0, row
            // 10 (top + 100 to 109) shows, but row 11 (top + 110 to 119) exceeds the 112-pixel
            // height and is hidden.
            button.f_93624_ = y >= f_97736_ + CELLULAR_LIST_TOP && y + CELLULAR_BUTTON_HEIGHT <= f_97736_ + CELLULAR_LIST_BOTTOM;
            buttonIndex++;
        }
    }

    /**
     * Counts over CellularSkillNode.values() rather than nodeButtons; the two hold the same set
     * because m_7856_ creates one button per enum value.
     */
    private int visibleNodeCount() {
        int count = 0;
        for (CellularSkillNode node : CellularSkillNode.values()) {
            if (selectedFilter.matches(node)) {
                count++;
            }
        }
        return count;
    }

    private int visibleViewportRows() {
        // (139 − 27) / 10 = 11 rows; the floor of 1 only matters if the list bounds were changed
        // to less than one step.
        return Math.max(1, (CELLULAR_LIST_BOTTOM - CELLULAR_LIST_TOP) / CELLULAR_BUTTON_ROW_STEP);
    }

    private int maxCellularScroll() {
        // Two nodes per row, rounded up. With 30 visible nodes that is 15 rows, 4 more than fit,
        // giving a maximum offset of 40 pixels.
        int rows = (visibleNodeCount() + 1) / 2;
        int overflowRows = Math.max(0, rows - visibleViewportRows());
        return overflowRows * CELLULAR_BUTTON_ROW_STEP;
    }

    private void renderCellularTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        for (CellularNodeButton nodeButton : nodeButtons) {
            // Hit-testing uses isWithinBounds on buttons that are shown, whether or not they are
            // clickable, so nodes that cannot be unlocked still explain why.
            if (!nodeButton.f_93624_ || !nodeButton.isWithinBounds(mouseX, mouseY)) {
                continue;
            }

            CellularSkillNode node = nodeButton.node;
            List<Component> lines = new ArrayList<>();
            // The title takes the colour of the node's current state, computed during the same
            // frame's refresh.
            lines.add(Component.m_237115_(node.displayKey()).m_130940_(nodeButton.state.titleFormat));
            lines.add(Component.m_237115_(node.descriptionKey()).m_130940_(ChatFormatting.GRAY));
            lines.add(Component.m_237110_("screen.noches_muertas.cellular_branch", Component.m_237115_(node.branch().displayKey())).m_130940_(ChatFormatting.BLUE));
            lines.add(Component.m_237110_("screen.noches_muertas.cellular_branch_points", f_97732_.getBranchPoints(node.branch())).m_130940_(ChatFormatting.DARK_GREEN));
            if (!node.prerequisites().isEmpty()) {
                lines.add(Component.m_237110_("screen.noches_muertas.cellular_requires", formatPrerequisites(node)).m_130940_(ChatFormatting.DARK_AQUA));
            }
            // A deep branch node always lists its branch-point and vocation needs. The later
            // checks add a second line only for the requirement that f_97732_ currently reports as
            // unmet.
            if (node.isDeepBranchNode()) {
                lines.add(Component.m_237110_(
                        "screen.noches_muertas.cellular_deep_requirement",
                        node.requiredBranchPoints(),
                        Component.m_237115_(node.branch().displayKey())
                ).m_130940_(ChatFormatting.LIGHT_PURPLE));
                node.branch().vocation().ifPresent(vocation -> lines.add(Component.m_237110_(
                        "screen.noches_muertas.cellular_vocation_requirement",
                        Component.m_237115_(vocation.displayKey())
                ).m_130940_(ChatFormatting.LIGHT_PURPLE)));
            }
            if (node.isPrimaryCapstoneNode()) {
                lines.add(Component.m_237115_("screen.noches_muertas.cellular_primary_capstone").m_130940_(ChatFormatting.DARK_PURPLE));
            }
            if (!f_97732_.hasCellularBranchPointRequirement(node)) {
                lines.add(Component.m_237110_(
                        "screen.noches_muertas.cellular_requires_branch_points",
                        node.requiredBranchPoints(),
                        Component.m_237115_(node.branch().displayKey()),
                        f_97732_.getBranchPoints(node.branch())
                ).m_130940_(ChatFormatting.LIGHT_PURPLE));
            }
            if (!f_97732_.hasCellularVocationRequirement(node)) {
                node.branch().vocation().ifPresent(vocation -> lines.add(Component.m_237110_(
                        "screen.noches_muertas.cellular_requires_active_vocation",
                        Component.m_237115_(vocation.displayKey())
                ).m_130940_(ChatFormatting.LIGHT_PURPLE)));
            }
            if (!f_97732_.hasCellularPrimarySpecializationRequirement(node)) {
                lines.add(Component.m_237115_("screen.noches_muertas.cellular_requires_primary_specialization").m_130940_(ChatFormatting.DARK_PURPLE));
            }
            if (!f_97732_.hasCellularBetaCapstoneRequirement(node)) {
                lines.add(Component.m_237115_("screen.noches_muertas.cellular_beta_capstone_locked").m_130940_(ChatFormatting.DARK_PURPLE));
            }
            // Cost and current state close the tooltip in every case, whatever requirement lines
            // came before.
            lines.add(Component.m_237110_("screen.noches_muertas.cellular_cost", node.cost()).m_130940_(ChatFormatting.GOLD));
            lines.add(Component.m_237115_(nodeButton.state.translationKey).m_130940_(nodeButton.state.tooltipFormat));
            guiGraphics.m_280666_(f_96547_, lines, mouseX, mouseY);
            // Only the first hovered button in list order gets a tooltip; the loop ends once one
            // is drawn.
            return;
        }
    }

    private MutableComponent formatPrerequisites(CellularSkillNode node) {
        // Joins the prerequisite display names with ", "; for one prerequisite no separator is
        // added, and the caller skips this method when the list is empty.
        MutableComponent requirements = Component.m_237119_();
        for (int index = 0; index < node.prerequisites().size(); index++) {
            if (index > 0) {
                requirements.m_7220_(Component.m_237113_(", "));
            }
            requirements.m_7220_(Component.m_237115_(node.prerequisites().get(index).displayKey()));
        }
        return requirements;
    }

    private CellularNodeState getNodeState(CellularSkillNode node) {
        // The checks run in a fixed priority and the first failure decides the state. A node
        // lacking both prerequisites and points shows MISSING_PREREQUISITES. Point cost is checked
        // only after every structural requirement passes, and an unlocked node skips all checks.
        if (f_97732_.isCellularNodeUnlocked(node)) return CellularNodeState.UNLOCKED;
        if (!f_97732_.hasCellularPrerequisites(node)) return CellularNodeState.MISSING_PREREQUISITES;
        if (!f_97732_.hasCellularBranchPointRequirement(node)) return CellularNodeState.MISSING_BRANCH_POINTS;
        if (!f_97732_.hasCellularVocationRequirement(node)) return CellularNodeState.MISSING_VOCATION;
        if (!f_97732_.hasCellularPrimarySpecializationRequirement(node)) return CellularNodeState.LOCKED_SPECIALIZATION;
        if (!f_97732_.hasCellularBetaCapstoneRequirement(node)) return CellularNodeState.LOCKED_BETA_CAPSTONE;
        if (f_97732_.getAvailableCellPoints() < node.cost()) return CellularNodeState.MISSING_POINTS;
        return CellularNodeState.READY;
    }

    private final class CellularNodeButton extends Button {
        private final CellularSkillNode node;
        /**
         * MISSING_POINTS is only the value before the first refresh; refreshVisualState replaces
         * it during m_7856_ and on every frame after.
         */
        private CellularNodeState state = CellularNodeState.MISSING_POINTS;

        private CellularNodeButton(int x, int y, CellularSkillNode node) {
            super(x, y, CELLULAR_BUTTON_WIDTH, CELLULAR_BUTTON_HEIGHT, Component.m_237115_(node.shortKey()), button -> {
                // With either reference null the press does nothing, so no button id is sent.
                if (InfectedResearchTableScreen.this.f_96541_ == null || InfectedResearchTableScreen.this.f_96541_.f_91072_ == null) return;
                // Focus is cleared on the screen and on the button before the id is sent.
                InfectedResearchTableScreen.this.m_7522_(null);
                button.m_93692_(false);
                // Menu button ids from 300 upward select a cellular skill node by ordinal.
                InfectedResearchTableScreen.this.f_96541_.f_91072_.m_105208_(InfectedResearchTableScreen.this.f_97732_.f_38840_, 300 + node.ordinal());
            }, f_252438_);
            this.node = node;
        }

        private void refreshVisualState() {
            state = getNodeState(node);
            // A button can be pressed only when the current layout shows it and its node is READY.
            // Hidden, unlocked and blocked nodes stay inert even though the non-hidden ones are
            // still drawn.
            this.f_93623_ = this.f_93624_ && state == CellularNodeState.READY;
        }

        @Override
        protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            boolean hovered = isWithinBounds(mouseX, mouseY);
            int x = m_252754_();
            int y = m_252907_();
            // Hover is taken from isWithinBounds, not from an active flag, so inactive buttons
            // still brighten under the mouse.
            int borderColor = hovered ? state.hoverBorderColor : state.borderColor;
            int textColor = hovered ? state.hoverTextColor : state.textColor;

            // A dark outer fill, then the state's background inset by one pixel. The top and left
            // edges use the state's border colour, the bottom and right edges a fixed dark colour,
            // and a 2-pixel indicator strip sits at x + 3.
            guiGraphics.m_280509_(x, y, x + f_93618_, y + f_93619_, -15725812);
            guiGraphics.m_280509_(x + 1, y + 1, x + f_93618_ - 1, y + f_93619_ - 1, state.backgroundColor);
            guiGraphics.m_280509_(x, y, x + f_93618_, y + 1, borderColor);
            guiGraphics.m_280509_(x, y + f_93619_ - 1, x + f_93618_, y + f_93619_, -16251643);
            guiGraphics.m_280509_(x, y, x + 1, y + f_93619_, borderColor);
            guiGraphics.m_280509_(x + f_93618_ - 1, y, x + f_93618_, y + f_93619_, -16251643);
            guiGraphics.m_280509_(x + 3, y + 2, x + 5, y + f_93619_ - 2, state.indicatorColor);
            guiGraphics.m_280614_(InfectedResearchTableScreen.this.f_96547_, m_6035_(), x + 8, y + 1, textColor, false);
            // Pips start 14 pixels from the right edge: three pips 4 pixels apart, each 2 pixels
            // wide, end 4 pixels short of the edge.
            renderCostPips(guiGraphics, x + f_93618_ - 14, y + 2);
        }

        private boolean isWithinBounds(double mouseX, double mouseY) {
            // The left and top edges are inclusive and the right and bottom exclusive, so adjacent
            // cells never both claim a pixel.
            return mouseX >= m_252754_() && mouseY >= m_252907_() && mouseX < m_252754_() + f_93618_ && mouseY < m_252907_() + f_93619_;
        }

        private void renderCostPips(GuiGraphics guiGraphics, int x, int y) {
            for (int index = 0; index < 3; index++) {
                // Three pip slots are always drawn, and the first cost() of them take the state's
                // colour. A cost of 2 lights two; a cost above 3 lights all three.
                int color = index < node.cost() ? state.costColor : -14543081;
                guiGraphics.m_280509_(x + index * 4, y, x + index * 4 + 2, y + 2, color);
                guiGraphics.m_280509_(x + index * 4, y + 3, x + index * 4 + 2, y + 4, color);
            }
        }
    }

    /**
     * Each state bundles a translation key, two chat formats for the tooltip title and status
     * line, and seven ARGB colours used by the node button's drawing.
     */
    private enum CellularNodeState {
        READY("screen.noches_muertas.cellular_ready", ChatFormatting.GREEN, ChatFormatting.GREEN, -13687270, -5211342, -2648515, -4601739, -860753, -7516, -2516412),
        UNLOCKED("screen.noches_muertas.cellular_unlocked", ChatFormatting.AQUA, ChatFormatting.GREEN, -14865632, -10979252, -8412310, -6702994, -2496825, -1, -6506132),
        MISSING_POINTS("screen.noches_muertas.cellular_missing_points", ChatFormatting.GOLD, ChatFormatting.GOLD, -14608101, -10730447, -7642312, -8428991, -4216426, -1588331, -9285069),
        MISSING_PREREQUISITES("screen.noches_muertas.cellular_missing_prerequisites", ChatFormatting.RED, ChatFormatting.RED, -15068652, -11721173, -8769479, -8901322, -7504775, -3562334, -11916501),
        MISSING_BRANCH_POINTS("screen.noches_muertas.cellular_missing_branch_points", ChatFormatting.LIGHT_PURPLE, ChatFormatting.LIGHT_PURPLE, -15134173, -11979684, -9023091, -9745018, -4609847, -1980432, -10533768),
        MISSING_VOCATION("screen.noches_muertas.cellular_missing_vocation", ChatFormatting.LIGHT_PURPLE, ChatFormatting.LIGHT_PURPLE, -15002590, -11454883, -8761718, -7908972, -4347450, -1914387, -10141319),
        LOCKED_SPECIALIZATION("screen.noches_muertas.cellular_locked_specialization", ChatFormatting.DARK_PURPLE, ChatFormatting.DARK_PURPLE, -15200232, -12704194, -10273949, -8699281, -6520164, -3033135, -11719347),
        /**
         * LOCKED_BETA_CAPSTONE uses the same colours and formats as LOCKED_SPECIALIZATION; only
         * its translation key differs.
         */
        LOCKED_BETA_CAPSTONE("screen.noches_muertas.cellular_locked_beta_capstone", ChatFormatting.DARK_PURPLE, ChatFormatting.DARK_PURPLE, -15200232, -12704194, -10273949, -8699281, -6520164, -3033135, -11719347);

        private final String translationKey;
        private final ChatFormatting titleFormat;
        private final ChatFormatting tooltipFormat;
        private final int backgroundColor;
        private final int borderColor;
        private final int hoverBorderColor;
        private final int indicatorColor;
        private final int textColor;
        private final int hoverTextColor;
        private final int costColor;

        CellularNodeState(
                String translationKey,
                ChatFormatting titleFormat,
                ChatFormatting tooltipFormat,
                int backgroundColor,
                int borderColor,
                int hoverBorderColor,
                int indicatorColor,
                int textColor,
                int hoverTextColor,
                int costColor
        ) {
            this.translationKey = translationKey;
            this.titleFormat = titleFormat;
            this.tooltipFormat = tooltipFormat;
            this.backgroundColor = backgroundColor;
            this.borderColor = borderColor;
            this.hoverBorderColor = hoverBorderColor;
            this.indicatorColor = indicatorColor;
            this.textColor = textColor;
            this.hoverTextColor = hoverTextColor;
            this.costColor = costColor;
        }
    }

    private enum CellularNodeFilter {
        /**
         * ALL has a null branch, which matches makes accept every node.
         */
        ALL("screen.noches_muertas.cellular_filter.all", null),
        BASE("screen.noches_muertas.cellular_filter.base", CellularSkillBranch.BASE),
        MEDIC("screen.noches_muertas.cellular_filter.medic", CellularSkillBranch.MEDIC),
        GUARDIAN("screen.noches_muertas.cellular_filter.guardian", CellularSkillBranch.GUARDIAN),
        MARKSMAN("screen.noches_muertas.cellular_filter.marksman", CellularSkillBranch.MARKSMAN),
        ENGINEER("screen.noches_muertas.cellular_filter.engineer", CellularSkillBranch.ENGINEER),
        SHADOW("screen.noches_muertas.cellular_filter.shadow", CellularSkillBranch.SHADOW),
        HUNTER("screen.noches_muertas.cellular_filter.hunter", CellularSkillBranch.HUNTER),
        GATHERER("screen.noches_muertas.cellular_filter.gatherer", CellularSkillBranch.GATHERER);

        private final String translationKey;
        private final CellularSkillBranch branch;

        CellularNodeFilter(String translationKey, CellularSkillBranch branch) {
            this.translationKey = translationKey;
            this.branch = branch;
        }

        private boolean matches(CellularSkillNode node) {
            // A null branch accepts every node; any other filter keeps only nodes whose branch is
            // that exact constant.
            return branch == null || node.branch() == branch;
        }

        private CellularNodeFilter next() {
            CellularNodeFilter[] values = values();
            // Advances by ordinal and wraps, so GATHERER is followed by ALL and repeated presses
            // cycle through all nine filters.
            return values[(ordinal() + 1) % values.length];
        }
    }
}
