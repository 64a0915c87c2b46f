/*
 * Builds a client-side handbook screen that lists guide pages, research and vocations from a
 * ResearchGuideSnapshot in tabs, with a scrollable entry list on the left and a scrollable detail
 * pane on the right. The constructor builds every entry once, groups them by tab and sorts them.
 * Each render pass then draws the frame, tabs, list and detail, and collects the hovered item so
 * its tooltip is drawn last. Mouse handlers share the selection, scroll offsets and drag flags
 * with rendering, and several height calculators mirror the detail layout so that scroll limits
 * match what is drawn. Choosing a vocation takes two clicks and then sends a change request to the
 * server.
 */
package com.solnoren.client;

import com.solnoren.combat.CombatStatRequirement;
import com.solnoren.combat.CombatStatType;
import com.solnoren.defense.LockedDefenseItem;
import com.solnoren.defense.PlaceableDefenseItem;
import com.solnoren.explosive.GrenadeLauncherItem;
import com.solnoren.firearm.FirearmItem;
import com.solnoren.incendiary.ScrapFlamethrowerItem;
import com.solnoren.network.ModNetwork;
import com.solnoren.network.ResearchGuideSnapshot;
import com.solnoren.registry.ModBlocks;
import com.solnoren.registry.ModItems;
import com.solnoren.research.InfectedResearchRecipe;
import com.solnoren.research.InfectedResearchRecipeManager;
import com.solnoren.research.ResearchDefinition;
import com.solnoren.research.ResearchDefinitions;
import com.solnoren.research.guide.ResearchGuideIndex;
import com.solnoren.research.guide.ResearchGuideInfo;
import com.solnoren.research.guide.ResearchGuideTable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * A single Screen subclass drawn entirely with filled rectangles and text; there are no child
 * widgets, so every hit test is done by hand against the same bounds helpers the render methods
 * use.
 */
public class SurvivalLogScreen extends Screen {
    /**
     * The panel is a fixed 382 x 220 box centred on the window by left() and top(); every other
     * coordinate in the class is an offset from that corner.
     */
    private static final int PANEL_WIDTH = 382;
    private static final int PANEL_HEIGHT = 220;
    private static final int TAB_HEIGHT = 17;
    private static final int LIST_WIDTH = 136;
    /**
     * Each list row takes 20 pixels, but only 18 of them are filled and clickable, which leaves a
     * 2-pixel gap between rows.
     */
    private static final int LIST_ROW_HEIGHT = 20;
    /**
     * Seven rows fit in the list area, so maxEntryListScroll is the entry count minus 7, floored
     * at 0.
     */
    private static final int LIST_VISIBLE_ROWS = 7;
    private static final int DETAIL_ICON_SIZE = 18;
    private static final int DETAIL_LABEL_WIDTH = 68;
    private static final int VOCATION_BUTTON_WIDTH = 76;
    private static final int VOCATION_BUTTON_HEIGHT = 14;
    private static final int RECIPE_VIEWER_BUTTON_WIDTH = 62;
    private static final int RECIPE_VIEWER_BUTTON_HEIGHT = 14;
    /**
     * Width of the invisible grab strip for both scroll bars; it is wider than the 2-pixel track
     * that is drawn so the thumb is easier to catch.
     */
    private static final int SCROLL_BAR_GRAB_WIDTH = 8;
    private static final int SCROLL_THUMB_MIN_HEIGHT = 16;
    /**
     * Completion thresholds for the two counted charred-nether objectives. A counter passes once
     * it is greater than or equal to its target, and the target is also passed into the translated
     * objective text as the goal shown beside the current count.
     */
    private static final int NETHER_MISSION_NEST_TARGET = 3;
    private static final int NETHER_MISSION_HOT_FRAGMENT_TARGET = 12;
    private static final Component CREATOR_SIGNATURE = Component.m_237113_("Example_Creator");
    private static final Component CREATOR_STUDIO_SIGNATURE = Component.m_237113_("ExampleCreator By ExampleStudio");

    /**
     * Read-only progress data (day, research state, vocations, combat stats, mission flags) that
     * every status, label and button decision on this screen is taken from.
     */
    private final ResearchGuideSnapshot snapshot;

    /**
     * Chosen once in the constructor; it switches the title, the colour theme, the entry set and
     * the tab strip, which then shows the guide tab alone.
     */
    private final boolean charredNetherGuide;
    private final List<GuideEntry> allEntries;
    /**
     * Only the tabs from visibleTabs get a key here, so a lookup for any other tab falls back to
     * an empty list in visibleEntries.
     */
    private final Map<GuideTab, List<GuideEntry>> entriesByTab = new EnumMap<>(GuideTab.class);

    private GuideTab selectedTab = GuideTab.GUIDE;
    /**
     * Index into the currently visible tab's sorted list, not into allEntries; it is clamped
     * whenever it is read through selectedEntry or renderDetail.
     */
    private int selectedIndex;
    /**
     * Index of the first entry shown in the list, in rows, within 0..maxEntryListScroll().
     */
    private int scrollOffset;
    /**
     * Detail pane offset in pixels, clamped to the entry's maxDetailScroll on every render, so it
     * is reset to 0 whenever the tab or entry changes.
     */
    private int detailScrollOffset;
    /**
     * Set by a left click on a scroll bar and cleared only by a left-button release, so dragging
     * keeps working even after the cursor leaves the bar.
     */
    private boolean draggingEntryScroll;
    private boolean draggingDetailScroll;
    /**
     * Rebuilt on every frame: cleared at the start of rendering and set by renderStack, so the
     * tooltip follows whichever icon was drawn last under the cursor.
     */
    private ItemStack hoveredStack = ItemStack.f_41583_;
    /**
     * Id of the vocation whose button was clicked once and is waiting for a confirming second
     * click; the empty string means nothing is pending.
     */
    private String pendingVocationId = "";

    /**
     * Opens the standard survival log rather than the charred nether variant.
     */
    public SurvivalLogScreen(ResearchGuideSnapshot snapshot) {
        this(snapshot, false);
    }

    /**
     * Builds all entries up front, so later language or recipe changes are not seen until a new
     * screen is opened.
     */
    public SurvivalLogScreen(ResearchGuideSnapshot snapshot, boolean charredNetherGuide) {
        super(Component.m_237115_(charredNetherGuide
                ? "screen.noches_muertas.charred_nether_log.title"
                : "screen.noches_muertas.survival_log.title"));
        this.snapshot = snapshot;
        this.charredNetherGuide = charredNetherGuide;
        this.allEntries = buildEntries();
        // Each visible tab gets its own sorted list. Entries are ordered by minDay and then by
        // title key, so guide pages follow the order number passed to GuideEntry.guide, research
        // follows each definition's minimum day, and vocations (all at day 0) fall back to
        // alphabetical key order.
        for (GuideTab tab : visibleTabs()) {
            this.entriesByTab.put(tab, this.allEntries.stream()
                    .filter(entry -> entry.tab == tab)
                    .sorted(Comparator.comparingInt((GuideEntry entry) -> entry.minDay)
                            .thenComparing(entry -> entry.titleKey))
                    .toList());
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The background goes first and hoveredStack is reset before any icon is drawn, because
        // renderStack records hovers as a side effect of drawing.
        this.m_280273_(guiGraphics);
        this.hoveredStack = ItemStack.f_41583_;

        int left = this.left();
        int top = this.top();
        // The order matters: the detail pane reads selectedIndex after the list has drawn, and the
        // tooltip below must come after every icon so it sits on top.
        this.renderFrame(guiGraphics, left, top);
        this.renderTabs(guiGraphics, mouseX, mouseY, left, top);
        this.renderEntryList(guiGraphics, mouseX, mouseY, left, top);
        this.renderDetail(guiGraphics, mouseX, mouseY, left, top);

        // The tooltip is drawn once, after all panels, so no later fill can cover it.
        if (!this.hoveredStack.m_41619_()) {
            guiGraphics.m_280153_(this.f_96547_, this.hoveredStack, mouseX, mouseY);
        }
        // The superclass pass still runs so that any renderables registered with the screen are
        // drawn.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int left = this.left();
        int top = this.top();

        // Click targets are tested in a fixed order and the first hit consumes the click. The
        // recipe viewer button replaces this screen with the recipe viewer, which drops all
        // selection state here.
        int[] recipeButton = this.recipeViewerButtonBounds(left, top);
        if (this.inside(mouseX, mouseY, recipeButton[0], recipeButton[1], recipeButton[2], recipeButton[3])) {
            Minecraft.m_91087_().m_91152_(new NochesRecipeViewerScreen());
            return true;
        }

        // Switching tabs resets the selection, both scroll offsets and any pending vocation
        // confirmation, so state from one tab never carries over to another.
        for (GuideTab tab : this.visibleTabs()) {
            int[] bounds = this.tabBounds(tab, left, top);
            if (this.inside(mouseX, mouseY, bounds[0], bounds[1], bounds[2], bounds[3])) {
                this.selectedTab = tab;
                this.selectedIndex = 0;
                this.scrollOffset = 0;
                this.detailScrollOffset = 0;
                this.pendingVocationId = "";
                return true;
            }
        }

        int listX = left + 10;
        int listY = top + 43;
        List<GuideEntry> entries = this.visibleEntries();
        int maxListScroll = this.maxEntryListScroll();
        // The entry scroll bar strip overlaps the right 7 pixels of each list row (it starts at
        // listX + 129 while rows reach listX + 136), so it has to be tested before the rows or
        // clicks on it would select an entry instead.
        if (button == 0 && maxListScroll > 0) {
            int[] scrollBounds = this.entryScrollBarBounds(left, top);
            if (this.inside(mouseX, mouseY, scrollBounds[0], scrollBounds[1], scrollBounds[2], scrollBounds[3])) {
                this.draggingEntryScroll = true;
                this.updateEntryScrollFromMouse(mouseY);
                return true;
            }
        }
        // The detail bar only reacts when the selected entry's content is taller than its
        // viewport; the width 214 matches the fixed detail pane width used by the render methods.
        GuideEntry selectedEntry = this.selectedEntry();
        if (button == 0 && selectedEntry != null && this.maxDetailScroll(214, selectedEntry) > 0) {
            int[] scrollBounds = this.detailScrollBarBounds(selectedEntry);
            if (this.inside(mouseX, mouseY, scrollBounds[0], scrollBounds[1], scrollBounds[2], scrollBounds[3])) {
                this.draggingDetailScroll = true;
                this.updateDetailScrollFromMouse(mouseY, selectedEntry);
                return true;
            }
        }
        // Only the seven rows on screen can be hit. For example, with scrollOffset 3 a click on
        // the second row selects index 4, and rows past the end of the list break out of the loop.
        // Any mouse button selects a row.
        for (int row = 0; row < LIST_VISIBLE_ROWS; row++) {
            int entryIndex = this.scrollOffset + row;
            if (entryIndex >= entries.size()) {
                break;
            }
            int rowY = listY + row * LIST_ROW_HEIGHT;
            if (this.inside(mouseX, mouseY, listX, rowY, LIST_WIDTH, 18)) {
                this.selectedIndex = entryIndex;
                this.detailScrollOffset = 0;
                this.pendingVocationId = "";
                return true;
            }
        }

        // The vocation button is live only on the vocations tab and only for selectable entries,
        // and its bounds are computed with the same detailX, detailY and width that
        // renderVocationActionButton uses to draw it.
        if (button == 0 && this.selectedTab == GuideTab.VOCATIONS) {
            GuideEntry entry = this.selectedEntry();
            if (entry != null && this.isSelectableVocation(entry)) {
                int detailX = left + LIST_WIDTH + 22;
                int detailY = top + 43;
                int detailWidth = 214;
                int[] bounds = this.vocationButtonBounds(detailX, detailY, detailWidth);
                if (this.inside(mouseX, mouseY, bounds[0], bounds[1], bounds[2], bounds[3])) {
                    // Clicking the vocation that is already active is consumed but does nothing.
                    if (this.snapshot.hasActiveVocation(entry.vocationId)) {
                        return true;
                    }
                    // The first click only arms confirmation. A second click on the same entry
                    // sends the request and disarms it, and selecting another entry or tab clears
                    // the pending id in the branches above.
                    if (!this.pendingVocationId.equals(entry.vocationId)) {
                        this.pendingVocationId = entry.vocationId;
                        return true;
                    }
                    // The screen state is not changed to the new vocation here; the button label
                    // and status keep following the snapshot, which this screen never replaces.
                    ModNetwork.sendVocationChangeToServer(entry.vocationId);
                    this.pendingVocationId = "";
                    return true;
                }
            }
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * While a drag flag is set, every left-button drag moves the matching scroll bar by absolute
     * cursor position; the entry bar takes priority if both flags were somehow set.
     */
    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (button == 0 && this.draggingEntryScroll) {
            this.updateEntryScrollFromMouse(mouseY);
            return true;
        }
        GuideEntry entry = this.selectedEntry();
        if (button == 0 && this.draggingDetailScroll && entry != null) {
            this.updateDetailScrollFromMouse(mouseY, entry);
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    /**
     * A left-button release ends either drag and is consumed, so the superclass never sees the end
     * of a scroll-bar drag.
     */
    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (button == 0 && (this.draggingEntryScroll || this.draggingDetailScroll)) {
            this.draggingEntryScroll = false;
            this.draggingDetailScroll = false;
            return true;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    /**
     * The detail pane has priority: when the cursor is over it and its content overflows, the
     * wheel scrolls the detail by 18 pixels, or 36 with Shift held. Downward wheel movement
     * (negative delta) increases the offset.
     */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        GuideEntry entry = this.selectedEntry();
        if (entry != null && this.insideDetailPanel(mouseX, mouseY)) {
            int maxDetailScroll = this.maxDetailScroll(214, entry);
            if (maxDetailScroll > 0) {
                // For example, with maxDetailScroll 64, offset 50 and one downward notch without
                // Shift, the result is min(64, 68) = 64.
                int step = this.m_96638_() ? 36 : 18;
                this.detailScrollOffset = Math.max(0, Math.min(maxDetailScroll,
                        this.detailScrollOffset + (delta < 0.0D ? step : -step)));
                return true;
            }
        }
        // Otherwise the wheel scrolls the entry list when it is longer than seven rows; a list
        // that fits passes the event on unchanged.
        int maxScroll = this.maxEntryListScroll();
        if (maxScroll <= 0) {
            return super.m_6050_(mouseX, mouseY, delta);
        }
        // The list moves 2 rows per notch, or 5 with Shift held, clamped to 0..maxScroll.
        int step = this.m_96638_() ? 5 : 2;
        this.scrollOffset = Math.max(0, Math.min(maxScroll, this.scrollOffset + (delta < 0.0D ? step : -step)));
        // The selection is pulled into the visible window so the detail pane always shows an entry
        // the list is displaying. For example, after scrolling to offset 3 a selection at 1
        // becomes 3, and one at 12 becomes 9 (3 + 7 - 1).
        this.selectedIndex = Math.max(this.scrollOffset, Math.min(this.selectedIndex, this.scrollOffset + LIST_VISIBLE_ROWS - 1));
        return true;
    }

    /**
     * Paints the panel in two colour themes chosen by charredNetherGuide: an outer box, an inset,
     * the body below the header, a lit top and left edge with a dark bottom and right edge, and a
     * rule under the tabs.
     */
    private void renderFrame(GuiGraphics guiGraphics, int left, int top) {
        int outer = this.charredNetherGuide ? 0xF0060504 : 0xF00E0B0A;
        int inner = this.charredNetherGuide ? 0xEE130B08 : 0xEE1A1412;
        int body = this.charredNetherGuide ? 0xCC1B0D09 : 0xCC221917;
        int edge = this.charredNetherGuide ? 0xFF9D3B18 : 0xFF75533B;
        int side = this.charredNetherGuide ? 0xFF572010 : 0xFF5A3D32;
        int rule = this.charredNetherGuide ? 0xFF5B1E12 : 0xFF4E2C2A;
        int titleColor = this.charredNetherGuide ? 0xFFFFB06A : 0xFFE9D9C8;
        // Each fill takes corner coordinates (x1, y1, x2, y2), not a width and height, which is
        // why every call adds PANEL_WIDTH or PANEL_HEIGHT to the origin.
        guiGraphics.m_280509_(left, top, left + PANEL_WIDTH, top + PANEL_HEIGHT, outer);
        guiGraphics.m_280509_(left + 1, top + 1, left + PANEL_WIDTH - 1, top + PANEL_HEIGHT - 1, inner);
        guiGraphics.m_280509_(left + 5, top + 26, left + PANEL_WIDTH - 5, top + PANEL_HEIGHT - 5, body);
        guiGraphics.m_280509_(left + 1, top + 1, left + PANEL_WIDTH - 1, top + 2, edge);
        guiGraphics.m_280509_(left + 1, top + PANEL_HEIGHT - 2, left + PANEL_WIDTH - 1, top + PANEL_HEIGHT - 1, 0xFF080605);
        guiGraphics.m_280509_(left + 1, top + 1, left + 2, top + PANEL_HEIGHT - 1, side);
        guiGraphics.m_280509_(left + PANEL_WIDTH - 2, top + 1, left + PANEL_WIDTH - 1, top + PANEL_HEIGHT - 1, 0xFF080605);
        guiGraphics.m_280509_(left + 9, top + 27, left + PANEL_WIDTH - 9, top + 28, rule);

        // The header carries the screen title at the left, the recipe viewer button, and the
        // current day from the snapshot near the right edge.
        guiGraphics.m_280614_(this.f_96547_, this.f_96539_, left + 10, top + 8, titleColor, false);
        this.renderRecipeViewerButton(guiGraphics, left, top);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237110_("screen.noches_muertas.survival_log.day", this.snapshot.currentDay()),
                left + PANEL_WIDTH - 82, top + 8, 0xFFB9C875, false);
    }

    /**
     * Draws the recipe viewer button at the same bounds mouseClicked tests, so the drawn area and
     * the clickable area stay identical.
     */
    private void renderRecipeViewerButton(GuiGraphics guiGraphics, int left, int top) {
        int[] bounds = this.recipeViewerButtonBounds(left, top);
        guiGraphics.m_280509_(bounds[0], bounds[1], bounds[0] + bounds[2], bounds[1] + bounds[3], 0xFF2D211E);
        guiGraphics.m_280509_(bounds[0], bounds[1], bounds[0] + bounds[2], bounds[1] + 1, 0xFFB17345);
        guiGraphics.m_280509_(bounds[0], bounds[1] + bounds[3] - 1, bounds[0] + bounds[2], bounds[1] + bounds[3], 0xFF090606);
        this.drawFitted(guiGraphics, Component.m_237115_("screen.noches_muertas.recipe_viewer.short"),
                bounds[0] + 4, bounds[1] + 4, bounds[2] - 8, 0xFFFFD4A2);
    }

    /**
     * Tabs divide the 362-pixel strip evenly (see tabBounds). The selected tab gets a bright fill
     * and border, a hovered one a mid fill, and labels are shortened to the tab width by
     * drawFitted.
     */
    private void renderTabs(GuiGraphics guiGraphics, int mouseX, int mouseY, int left, int top) {
        for (GuideTab tab : this.visibleTabs()) {
            int[] bounds = this.tabBounds(tab, left, top);
            boolean selected = tab == this.selectedTab;
            boolean hovered = this.inside(mouseX, mouseY, bounds[0], bounds[1], bounds[2], bounds[3]);
            int fill = selected ? 0xFF4A2A25 : hovered ? 0xFF352421 : 0xFF1B1312;
            int border = selected ? 0xFFB17345 : 0xFF4C342A;
            guiGraphics.m_280509_(bounds[0], bounds[1], bounds[0] + bounds[2], bounds[1] + bounds[3], fill);
            guiGraphics.m_280509_(bounds[0], bounds[1], bounds[0] + bounds[2], bounds[1] + 1, border);
            guiGraphics.m_280509_(bounds[0], bounds[1] + bounds[3] - 1, bounds[0] + bounds[2], bounds[1] + bounds[3], 0xFF090606);
            Component label = Component.m_237115_(tab.translationKey);
            int color = selected ? 0xFFFFD4A2 : 0xFFBBA99A;
            this.drawFitted(guiGraphics, label, bounds[0] + 4, bounds[1] + 5, bounds[2] - 8, color);
        }
    }

    /**
     * Draws the seven visible rows starting at scrollOffset, each with a status-coloured stripe,
     * the entry icon, a clipped title and a status label. A scroll bar is added only when the list
     * overflows, and the signature sits below the rows.
     */
    private void renderEntryList(GuiGraphics guiGraphics, int mouseX, int mouseY, int left, int top) {
        int listX = left + 10;
        int listY = top + 43;
        guiGraphics.m_280509_(listX - 2, listY - 3, listX + LIST_WIDTH + 2, listY + LIST_VISIBLE_ROWS * LIST_ROW_HEIGHT + 1,
                0xAA0B0808);
        List<GuideEntry> entries = this.visibleEntries();

        // The loop stops at the end of the list, so a short tab leaves the remaining row slots
        // empty.
        for (int row = 0; row < LIST_VISIBLE_ROWS; row++) {
            int entryIndex = this.scrollOffset + row;
            if (entryIndex >= entries.size()) {
                break;
            }
            GuideEntry entry = entries.get(entryIndex);
            EntryStatus status = this.getStatus(entry);
            int rowY = listY + row * LIST_ROW_HEIGHT;
            boolean selected = entryIndex == this.selectedIndex;
            boolean hovered = this.inside(mouseX, mouseY, listX, rowY, LIST_WIDTH, 18);
            int fill = selected ? 0xFF3C2B25 : hovered ? 0xFF2B211F : 0xFF171111;
            guiGraphics.m_280509_(listX, rowY, listX + LIST_WIDTH, rowY + LIST_ROW_HEIGHT - 2, fill);
            // A 3-pixel stripe in the status colour marks each row, using the same colour as the
            // status text under the title.
            guiGraphics.m_280509_(listX, rowY, listX + 3, rowY + LIST_ROW_HEIGHT - 2, status.color);
            this.renderStack(guiGraphics, entry.icon(), listX + 6, rowY + 1, mouseX, mouseY);
            this.drawFitted(guiGraphics, Component.m_237115_(entry.titleKey), listX + 27, rowY + 3, 99, 0xFFE0D1C1);
            this.drawFitted(guiGraphics, Component.m_237115_(status.translationKey), listX + 27, rowY + 12, 99, status.color);
        }

        // The bar is drawn only when there are more than seven entries; the thumb size and
        // position come from the same helpers updateEntryScrollFromMouse uses, so dragging and
        // drawing agree.
        if (entries.size() > LIST_VISIBLE_ROWS) {
            int[] bounds = this.entryScrollBarBounds(left, top);
            int trackX = bounds[0] + 3;
            int trackY = bounds[1];
            int trackHeight = bounds[3];
            int maxScroll = this.maxEntryListScroll();
            // For example, 17 entries give maxScroll 10 and a thumb of 136 * 7 / 17 = 56 pixels;
            // at scrollOffset 5 the thumb sits 40 pixels down the 80-pixel travel.
            int thumbHeight = this.entryScrollThumbHeight(trackHeight, entries.size());
            int thumbY = this.scrollThumbY(trackY, trackHeight, thumbHeight, this.scrollOffset, maxScroll);
            guiGraphics.m_280509_(trackX, trackY, trackX + 2, trackY + trackHeight, 0xFF241A18);
            guiGraphics.m_280509_(trackX - 2, thumbY, trackX + 4, thumbY + thumbHeight, 0xFF8A5B38);
        }

        // Eight pixels below the last row slot, whether or not every slot is filled.
        this.renderCreatorSignature(guiGraphics, listX, listY + LIST_VISIBLE_ROWS * LIST_ROW_HEIGHT + 8);
    }

    /**
     * Two centred lines across the list width: the first at normal size and the second scaled to
     * 0.72 about its own centre.
     */
    private void renderCreatorSignature(GuiGraphics guiGraphics, int x, int y) {
        int width = LIST_WIDTH;
        this.drawCentered(guiGraphics, CREATOR_SIGNATURE, x, y, width, 0xFFE9D9C8);
        this.drawCenteredScaled(guiGraphics, CREATOR_STUDIO_SIGNATURE, x, y + 11, width, 0xFFB9C875, 0.72F);
    }

    /**
     * Draws the right-hand pane for the selected entry. Guide and vocation entries hand off to
     * their own renderers, and research entries get a header, requirement lines, an unlock grid
     * and an ingredient grid inside a clipped, scrollable area. An empty tab only shows a
     * placeholder message.
     */
    private void renderDetail(GuiGraphics guiGraphics, int mouseX, int mouseY, int left, int top) {
        List<GuideEntry> entries = this.visibleEntries();
        int detailX = left + LIST_WIDTH + 22;
        int detailY = top + 43;
        int detailWidth = 214;
        // The pane ends 10 pixels above the panel bottom, so detailBottom is top + 210.
        int detailBottom = top + PANEL_HEIGHT - 10;
        guiGraphics.m_280509_(detailX, detailY - 3, detailX + detailWidth, detailBottom, 0x88100909);
        if (entries.isEmpty()) {
            guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("screen.noches_muertas.survival_log.empty"),
                    detailX + 8, detailY + 8, 0xFFBFA996, false);
            return;
        }

        // The index is clamped before use, which keeps get() in range even if the list is shorter
        // than the stored index.
        this.selectedIndex = Math.max(0, Math.min(this.selectedIndex, entries.size() - 1));
        GuideEntry entry = entries.get(this.selectedIndex);
        EntryStatus status = this.getStatus(entry);
        ResearchGuideInfo guideInfo = this.guideInfo(entry);
        if (entry.kind == EntryKind.GUIDE) {
            this.renderGuideEntryDetail(guiGraphics, mouseX, mouseY, detailX, detailY, detailWidth, detailBottom, entry, status);
            return;
        }
        if (entry.kind == EntryKind.VOCATION) {
            this.renderVocationDetail(guiGraphics, mouseX, mouseY, detailX, detailY, detailWidth, detailBottom, entry, status);
            return;
        }
        ItemStack result = entry.result();
        this.renderStack(guiGraphics, result, detailX + 8, detailY + 5, mouseX, mouseY);
        this.drawFitted(guiGraphics, Component.m_237115_(entry.titleKey), detailX + 31, detailY + 5,
                detailWidth - 39, 0xFFE9D9C8);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_(status.translationKey), detailX + 31, detailY + 16,
                status.color, false);

        // For research entries the scrolling area runs from top + 78 to top + 206, a 128-pixel
        // viewport; maxDetailScroll hard-codes that same 128, so both numbers must change
        // together.
        int contentTop = detailY + 35;
        int contentBottom = detailBottom - 4;
        // Hover checks for grid icons are disabled while the cursor is outside the clipped area.
        // Otherwise an icon scrolled out of view but still positioned under the cursor, for
        // example under the header, would set hoveredStack and show a tooltip.
        int gridMouseY = mouseY >= contentTop && mouseY < contentBottom ? mouseY : Integer.MIN_VALUE;
        // The offset is clamped each frame against the current content height, which changes with
        // the selected entry and with text wrapping.
        int maxScroll = this.maxDetailScroll(detailWidth, entry);
        this.detailScrollOffset = Math.max(0, Math.min(maxScroll, this.detailScrollOffset));
        // Clipping starts here and ends after the grids, so rows scrolled above or below the
        // viewport are cut off. Drawing simply starts offsetDetailScroll pixels higher.
        guiGraphics.m_280588_(detailX + 4, contentTop, detailX + detailWidth - 4, contentBottom);
        // Every block below advances y by exactly the height recipeDetailContentHeight adds for
        // it; a layout change that is not mirrored there makes the scroll range too short or too
        // long.
        int y = contentTop - this.detailScrollOffset;
        y = this.renderLine(guiGraphics, detailX + 8, y, "screen.noches_muertas.survival_log.table",
                Component.m_237115_(entry.tableKey), detailWidth - 16);
        y = this.renderLine(guiGraphics, detailX + 8, y, "screen.noches_muertas.survival_log.unlock_summary",
                this.unlockText(entry), detailWidth - 16);
        y = this.renderGuideContext(guiGraphics, detailX + 8, y, detailWidth - 16, guideInfo);
        // renderWrappedAll returns at least one line, so the hint always takes 10 pixels per line
        // plus a 6-pixel gap.
        y += this.renderWrappedAll(guiGraphics, Component.m_237115_("screen.noches_muertas.survival_log.recipe_viewer_hint"),
                detailX + 8, y, detailWidth - 16, 0xFF9BAA6B) * 10 + 6;

        // The unlock grid appears only for research entries that unlock at least one known recipe,
        // under a label 4 pixels down and 16 pixels in total above the grid.
        if (entry.kind == EntryKind.RESEARCH && !entry.unlockedResults.isEmpty()) {
            guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("screen.noches_muertas.survival_log.unlocks"),
                    detailX + 8, y + 4, 0xFFBFA996, false);
            y += 16;
            y = this.renderStackGrid(guiGraphics, detailX + 8, y, detailWidth - 16, entry.unlockedResults, mouseX, gridMouseY);
        }

        // The ingredient grid is the last block, so its return value is not needed.
        if (!entry.inputs.isEmpty()) {
            guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("screen.noches_muertas.survival_log.ingredients"),
                    detailX + 8, y + 3, 0xFFBFA996, false);
            y += 15;
            this.renderIngredientGrid(guiGraphics, detailX + 8, y, detailWidth - 16, entry.inputs, mouseX, gridMouseY);
        }
        // Clipping ends before the scroll bar is drawn, because the bar sits partly outside the
        // clipped strip.
        guiGraphics.m_280618_();
        if (maxScroll > 0) {
            this.renderDetailScrollBar(guiGraphics, detailX + detailWidth - 5, contentTop, contentBottom - contentTop, maxScroll);
        }
    }

    /**
     * Guide pages show a description followed by bullet lines line1..lineN; the nether missions
     * page replaces the bullets with live objective rows read from the snapshot.
     */
    private void renderGuideEntryDetail(GuiGraphics guiGraphics, int mouseX, int mouseY, int detailX, int detailY,
                                        int detailWidth, int detailBottom, GuideEntry entry, EntryStatus status) {
        this.renderStack(guiGraphics, entry.result(), detailX + 8, detailY + 5, mouseX, mouseY);
        this.drawFitted(guiGraphics, Component.m_237115_(entry.titleKey), detailX + 31, detailY + 5,
                detailWidth - 39, 0xFFE9D9C8);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_(status.translationKey), detailX + 31, detailY + 16,
                status.color, false);

        if (this.isNetherMissionsEntry(entry)) {
            this.renderCharredMissionDetail(guiGraphics, detailX, detailY, detailWidth, detailBottom, entry);
            return;
        }

        // For guide pages the viewport is top + 77 to top + 206, or 129 pixels, matching the 129
        // in maxDetailScroll.
        int contentTop = detailY + 34;
        int contentBottom = detailBottom - 4;
        int maxScroll = this.maxDetailScroll(detailWidth, entry);
        this.detailScrollOffset = Math.max(0, Math.min(maxScroll, this.detailScrollOffset));
        guiGraphics.m_280588_(detailX + 4, contentTop, detailX + detailWidth - 4, contentBottom);
        int y = contentTop - this.detailScrollOffset;
        y += this.renderWrappedAll(guiGraphics, Component.m_237115_(entry.descriptionKey), detailX + 8, y,
                detailWidth - 16, 0xFFE0D1C1) * 10 + 8;
        // Each bullet line wraps at 10 pixels narrower than the description because it is indented
        // 10 pixels after the dash.
        for (String lineKey : entry.guideLineKeys) {
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("-"), detailX + 8, y, 0xFFB9C875, false);
            int lines = this.renderWrappedAll(guiGraphics, Component.m_237115_(lineKey), detailX + 18, y,
                    detailWidth - 26, 0xFFD7C8B8);
            // A bullet takes at least 11 pixels even when it is one line, plus 5 pixels of
            // spacing; guideDetailContentHeight adds the same amounts.
            y += Math.max(11, lines * 10) + 5;
        }
        guiGraphics.m_280618_();
        if (maxScroll > 0) {
            this.renderDetailScrollBar(guiGraphics, detailX + detailWidth - 5, contentTop, contentBottom - contentTop, maxScroll);
        }
    }

    /**
     * Lists the six charred-nether objectives in a fixed order with progress taken from the
     * snapshot, in the same clipped, scrollable area as other guide pages.
     */
    private void renderCharredMissionDetail(GuiGraphics guiGraphics, int detailX, int detailY, int detailWidth,
                                            int detailBottom, GuideEntry entry) {
        int contentTop = detailY + 34;
        int contentBottom = detailBottom - 4;
        int maxScroll = this.maxDetailScroll(detailWidth, entry);
        this.detailScrollOffset = Math.max(0, Math.min(maxScroll, this.detailScrollOffset));
        guiGraphics.m_280588_(detailX + 4, contentTop, detailX + detailWidth - 4, contentBottom);
        int y = contentTop - this.detailScrollOffset;
        y += this.renderWrappedAll(guiGraphics, Component.m_237115_(entry.descriptionKey), detailX + 8, y,
                detailWidth - 16, 0xFFE0D1C1) * 10 + 8;

        // The two counted objectives show their current count against the target through the
        // translated text, and count as complete once the count reaches the target.
        int nestsCleaned = this.snapshot.charredNetherMissions().nestsCleaned();
        int hotFragments = this.snapshot.charredNetherMissions().hotFragmentsBest();
        // Each call returns the next y, so rows stack by their real wrapped height;
        // charredMissionContentHeight iterates the same six hint keys in the same order.
        y = this.renderMissionObjective(guiGraphics, detailX + 8, y, detailWidth - 16,
                nestsCleaned >= NETHER_MISSION_NEST_TARGET,
                Component.m_237110_("screen.noches_muertas.survival_log.guide.nether_missions.objective.nests",
                        nestsCleaned, NETHER_MISSION_NEST_TARGET),
                Component.m_237115_("screen.noches_muertas.survival_log.guide.nether_missions.hint.nests"));
        y = this.renderMissionObjective(guiGraphics, detailX + 8, y, detailWidth - 16,
                this.snapshot.charredNetherMissions().cinderStormSurvived(),
                Component.m_237115_("screen.noches_muertas.survival_log.guide.nether_missions.objective.storm"),
                Component.m_237115_("screen.noches_muertas.survival_log.guide.nether_missions.hint.storm"));
        y = this.renderMissionObjective(guiGraphics, detailX + 8, y, detailWidth - 16,
                hotFragments >= NETHER_MISSION_HOT_FRAGMENT_TARGET,
                Component.m_237110_("screen.noches_muertas.survival_log.guide.nether_missions.objective.fragments",
                        hotFragments, NETHER_MISSION_HOT_FRAGMENT_TARGET),
                Component.m_237115_("screen.noches_muertas.survival_log.guide.nether_missions.hint.fragments"));
        y = this.renderMissionObjective(guiGraphics, detailX + 8, y, detailWidth - 16,
                this.snapshot.charredNetherMissions().portalBreachSeen(),
                Component.m_237115_("screen.noches_muertas.survival_log.guide.nether_missions.objective.breach"),
                Component.m_237115_("screen.noches_muertas.survival_log.guide.nether_missions.hint.breach"));
        y = this.renderMissionObjective(guiGraphics, detailX + 8, y, detailWidth - 16,
                this.snapshot.charredNetherMissions().fissureWardenDefeated(),
                Component.m_237115_("screen.noches_muertas.survival_log.guide.nether_missions.objective.warden"),
                Component.m_237115_("screen.noches_muertas.survival_log.guide.nether_missions.hint.warden"));
        this.renderMissionObjective(guiGraphics, detailX + 8, y, detailWidth - 16,
                this.snapshot.charredNetherMissions().endPreparationReady(),
                Component.m_237115_("screen.noches_muertas.survival_log.guide.nether_missions.objective.end_ready"),
                Component.m_237115_("screen.noches_muertas.survival_log.guide.nether_missions.hint.end_ready"));
        guiGraphics.m_280618_();
        if (maxScroll > 0) {
            this.renderDetailScrollBar(guiGraphics, detailX + detailWidth - 5, contentTop, contentBottom - contentTop, maxScroll);
        }
    }

    /**
     * Draws one objective row: a bracketed mark in green or amber, the objective and its status
     * joined on one clipped line, and the wrapped hint underneath.
     */
    private int renderMissionObjective(GuiGraphics guiGraphics, int x, int y, int width, boolean complete,
                                       Component objective, Component hint) {
        int statusColor = complete ? 0xFF9FCF66 : 0xFFC08D45;
        Component status = Component.m_237115_(complete
                ? "screen.noches_muertas.survival_log.guide.nether_missions.status.complete"
                : "screen.noches_muertas.survival_log.guide.nether_missions.status.pending");
        guiGraphics.m_280614_(this.f_96547_, Component.m_237113_(complete ? "[OK]" : "[ ]"), x, y, statusColor, false);
        this.drawFitted(guiGraphics, this.joinedSummary(objective, status), x + 26, y, width - 26, 0xFFE0D1C1);
        int hintLines = this.renderWrappedAll(guiGraphics, hint, x + 26, y + 10, width - 26, 0xFFBFA996);
        // A row is 13 pixels plus 10 per hint line. For example, a hint that wraps to two lines
        // makes the row 33 pixels tall.
        return y + 13 + hintLines * 10;
    }

    /**
     * Shows only the first missing-requirement line and the first source hint from the guide info,
     * each as a labelled line, then adds 2 pixels; a null info adds nothing, and
     * recipeDetailContentHeight skips the same 2 pixels in that case.
     */
    private int renderGuideContext(GuiGraphics guiGraphics, int x, int y, int width, ResearchGuideInfo guideInfo) {
        if (guideInfo == null) {
            return y;
        }
        Optional<Component> missingLine = guideInfo.missingRequirementLines().stream().findFirst();
        if (missingLine.isPresent()) {
            y = this.renderLine(guiGraphics, x, y, "screen.noches_muertas.survival_log.missing", missingLine.get(), width);
        }
        Optional<Component> sourceLine = guideInfo.sourceHintLines().stream().findFirst();
        if (sourceLine.isPresent()) {
            y = this.renderLine(guiGraphics, x, y, "screen.noches_muertas.survival_log.source", sourceLine.get(), width);
        }
        return y + 2;
    }

    /**
     * Vocation pages show the header with the action button, a three-line summary from the
     * snapshot, and six translated fields looked up by vocation id under the same key prefix.
     */
    private void renderVocationDetail(GuiGraphics guiGraphics, int mouseX, int mouseY, int detailX, int detailY,
                                      int detailWidth, int detailBottom, GuideEntry entry, EntryStatus status) {
        this.renderStack(guiGraphics, entry.result(), detailX + 8, detailY + 5, mouseX, mouseY);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_(entry.titleKey), detailX + 31, detailY + 5,
                0xFFE9D9C8, false);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_(status.translationKey), detailX + 31, detailY + 16,
                status.color, false);
        // The button is drawn before clipping starts because it sits in the header, above the
        // scrolling area.
        this.renderVocationActionButton(guiGraphics, mouseX, mouseY, detailX, detailY, detailWidth, entry);

        int contentTop = detailY + 33;
        int contentBottom = detailBottom - 4;
        // The viewport here is top + 76 to top + 206, 130 pixels, matching
        // maxVocationDetailScroll.
        int maxScroll = this.maxVocationDetailScroll(detailWidth, entry);
        this.detailScrollOffset = Math.max(0, Math.min(maxScroll, this.detailScrollOffset));
        guiGraphics.m_280588_(detailX + 4, contentTop, detailX + detailWidth - 4, contentBottom);
        int y = contentTop - this.detailScrollOffset;
        y = this.renderVocationSummary(guiGraphics, detailX + 8, y, detailWidth - 16, entry);
        y = this.renderVocationField(guiGraphics, detailX + 8, y, detailWidth - 16, "fantasy", entry);
        y = this.renderVocationField(guiGraphics, detailX + 8, y, detailWidth - 16, "ideal", entry);
        y = this.renderVocationField(guiGraphics, detailX + 8, y, detailWidth - 16, "nodes", entry);
        y = this.renderVocationField(guiGraphics, detailX + 8, y, detailWidth - 16, "gear", entry);
        y = this.renderVocationField(guiGraphics, detailX + 8, y, detailWidth - 16, "route", entry);
        this.renderVocationField(guiGraphics, detailX + 8, y, detailWidth - 16, "risk", entry);
        guiGraphics.m_280618_();
        if (maxScroll > 0) {
            this.renderDetailScrollBar(guiGraphics, detailX + detailWidth - 5, contentTop, contentBottom - contentTop, maxScroll);
        }
    }

    /**
     * Draws nothing for entries that cannot be selected, which matches mouseClicked skipping them.
     * The label moves through four states: already active, waiting for confirmation, first choice
     * (no active vocation), and change.
     */
    private void renderVocationActionButton(GuiGraphics guiGraphics, int mouseX, int mouseY, int detailX, int detailY,
                                            int detailWidth, GuideEntry entry) {
        if (!this.isSelectableVocation(entry)) {
            return;
        }
        int[] bounds = this.vocationButtonBounds(detailX, detailY, detailWidth);
        // The active check comes first, so an active vocation never shows the confirm label even
        // if it is pending.
        boolean active = this.snapshot.hasActiveVocation(entry.vocationId);
        boolean hovered = this.inside(mouseX, mouseY, bounds[0], bounds[1], bounds[2], bounds[3]);
        Component label;
        if (active) {
            label = Component.m_237115_("screen.noches_muertas.survival_log.vocation.button.active");
        } else if (this.pendingVocationId.equals(entry.vocationId)) {
            label = Component.m_237115_("screen.noches_muertas.survival_log.vocation.button.confirm");
        } else if (this.snapshot.activeVocationId().isBlank()) {
            label = Component.m_237115_("screen.noches_muertas.survival_log.vocation.button.choose");
        } else {
            label = Component.m_237115_("screen.noches_muertas.survival_log.vocation.button.change");
        }
        int fill = active ? 0xFF2B2825 : hovered ? 0xFF513326 : 0xFF3A251F;
        // The border turns amber while this entry waits for its confirming click, so the armed
        // state is visible.
        int border = active ? 0xFF6D665A : pendingVocationId.equals(entry.vocationId) ? 0xFFC28E45 : 0xFF9A6440;
        guiGraphics.m_280509_(bounds[0], bounds[1], bounds[0] + bounds[2], bounds[1] + bounds[3], fill);
        guiGraphics.m_280509_(bounds[0], bounds[1], bounds[0] + bounds[2], bounds[1] + 1, border);
        guiGraphics.m_280509_(bounds[0], bounds[1] + bounds[3] - 1, bounds[0] + bounds[2], bounds[1] + bounds[3], 0xFF0B0706);
        guiGraphics.m_280509_(bounds[0], bounds[1], bounds[0] + 1, bounds[1] + bounds[3], border);
        guiGraphics.m_280509_(bounds[0] + bounds[2] - 1, bounds[1], bounds[0] + bounds[2], bounds[1] + bounds[3], 0xFF0B0706);
        this.drawFitted(guiGraphics, label, bounds[0] + 5, bounds[1] + 4, bounds[2] - 10, active ? 0xFFB7B0A5 : 0xFFFFD5A2);
    }

    /**
     * Three fixed lines, 11 + 11 pixels apart plus 17 after the last one, for 39 pixels in total,
     * which is the constant returned by vocationSummaryHeight. A blank or missing vocation id
     * shows the none label through vocationDisplayName.
     */
    private int renderVocationSummary(GuiGraphics guiGraphics, int x, int y, int width, GuideEntry entry) {
        this.drawFitted(guiGraphics, Component.m_237110_("screen.noches_muertas.survival_log.vocation.active",
                this.vocationDisplayName(this.snapshot.activeVocationId())), x, y, width, 0xFFBFA996);
        y += 11;
        this.drawFitted(guiGraphics, Component.m_237110_("screen.noches_muertas.survival_log.vocation.branch_points",
                this.snapshot.branchPoints(entry.vocationId)), x, y, width, 0xFFC7D9BD);
        y += 11;
        this.drawFitted(guiGraphics, this.joinedSummary(
                Component.m_237110_("screen.noches_muertas.survival_log.vocation.suggested",
                        this.vocationDisplayName(this.snapshot.suggestedBranchId())),
                Component.m_237110_("screen.noches_muertas.survival_log.vocation.maximized",
                        this.vocationDisplayName(this.snapshot.maximizedVocationId()))), x, y, width, 0xFFC7D9BD);
        return y + 17;
    }

    /**
     * Each field is a label with its value wrapped in a column starting 42 pixels to the right.
     * The value key is built as ...vocation.<id>.<field>, so every vocation needs all six keys in
     * the language files or the raw key is shown.
     */
    private int renderVocationField(GuiGraphics guiGraphics, int x, int y, int width, String field, GuideEntry entry) {
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("screen.noches_muertas.survival_log.vocation.field." + field), x, y, 0xFFBFA996, false);
        int valueX = x + 42;
        int valueWidth = width - 42;
        Component value = Component.m_237115_("screen.noches_muertas.survival_log.vocation." + entry.vocationId + "." + field);
        int lines = this.renderWrappedAll(guiGraphics, value, valueX, y, valueWidth, 0xFFE0D1C1);
        // At least 12 pixels per field plus 3 pixels of spacing. For example, a value wrapping to
        // three lines takes 33 pixels.
        return y + Math.max(12, lines * 10) + 3;
    }

    private int renderLine(GuiGraphics guiGraphics, int x, int y, String labelKey, Component value) {
        return this.renderLine(guiGraphics, x, y, labelKey, value, 206);
    }

    /**
     * Labels occupy a 68-pixel column and values wrap in the rest, never narrower than 40 pixels.
     * With the usual width of 198 that leaves 130 pixels for the value.
     */
    private int renderLine(GuiGraphics guiGraphics, int x, int y, String labelKey, Component value, int width) {
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_(labelKey), x, y, 0xFF9F8D7F, false);
        int valueX = x + DETAIL_LABEL_WIDTH;
        int valueWidth = Math.max(40, width - DETAIL_LABEL_WIDTH);
        int lines = this.renderWrappedAll(guiGraphics, value, valueX, y, valueWidth, 0xFFE0D1C1);
        // Each line takes at least 11 pixels plus 1; lineHeight repeats this formula for scroll
        // sizing.
        return y + Math.max(11, lines * 10) + 1;
    }

    private void renderWrapped(GuiGraphics guiGraphics, Component text, int x, int y, int width, int color, int maxLines) {
        List<FormattedCharSequence> lines = this.f_96547_.m_92923_(text, width);
        for (int index = 0; index < Math.min(maxLines, lines.size()); index++) {
            guiGraphics.m_280649_(this.f_96547_, lines.get(index), x, y + index * 10, color, false);
        }
    }

    private int renderWrappedAll(GuiGraphics guiGraphics, Component text, int x, int y, int width, int color) {
        List<FormattedCharSequence> lines = this.f_96547_.m_92923_(text, width);
        for (int index = 0; index < lines.size(); index++) {
            guiGraphics.m_280649_(this.f_96547_, lines.get(index), x, y + index * 10, color, false);
        }
        return Math.max(1, lines.size());
    }

    /**
     * Lays out one icon per ingredient with its name beside it, using a representative stack whose
     * count is the required amount, in one or two columns; it returns the y below the grid.
     */
    private int renderIngredientGrid(GuiGraphics guiGraphics, int x, int y, int width,
                                     List<InfectedResearchRecipe.ResearchIngredient> ingredients, int mouseX, int mouseY) {
        // With a 198-pixel content width and more than two items there are two columns of (198 -
        // 4) / 2 = 97 pixels each, spaced 101 pixels apart.
        int columns = this.gridColumns(width, ingredients.size());
        int columnWidth = this.gridColumnWidth(width, columns);
        for (int index = 0; index < ingredients.size(); index++) {
            ItemStack stack = this.representativeStack(ingredients.get(index));
            int column = index % columns;
            int row = index / columns;
            int itemX = x + column * (columnWidth + 4);
            int itemY = y + row * 20;
            this.renderStack(guiGraphics, stack, itemX, itemY, mouseX, mouseY);
            this.drawFitted(guiGraphics, stack.m_41786_(), itemX + 21, itemY + 5, columnWidth - 23, 0xFFE0D1C1);
        }
        // The height comes from stackGridHeight so that the drawn grid and the scroll calculation
        // use the same row count.
        return y + this.stackGridHeight(ingredients.size(), width) + 2;
    }

    /**
     * Same layout as the ingredient grid, but it draws the given stacks as they are.
     */
    private int renderStackGrid(GuiGraphics guiGraphics, int x, int y, int width, List<ItemStack> stacks,
                                int mouseX, int mouseY) {
        int columns = this.gridColumns(width, stacks.size());
        int columnWidth = this.gridColumnWidth(width, columns);
        for (int index = 0; index < stacks.size(); index++) {
            ItemStack stack = stacks.get(index);
            int column = index % columns;
            int row = index / columns;
            int itemX = x + column * (columnWidth + 4);
            int itemY = y + row * 20;
            this.renderStack(guiGraphics, stack, itemX, itemY, mouseX, mouseY);
            this.drawFitted(guiGraphics, stack.m_41786_(), itemX + 21, itemY + 5, columnWidth - 23, 0xFFE0D1C1);
        }
        return y + this.stackGridHeight(stacks.size(), width) + 2;
    }

    /**
     * Two columns are used only for three or more items and widths of at least 170 pixels; one or
     * two items always stack in a single column.
     */
    private int gridColumns(int width, int count) {
        return count > 2 && width >= 170 ? 2 : 1;
    }

    private int gridColumnWidth(int width, int columns) {
        return (width - (columns - 1) * 4) / columns;
    }

    /**
     * Rows are 20 pixels each, with the item count divided by the column count rounded up. For
     * example, five items at width 198 use two columns, giving 3 rows and 60 pixels; zero items
     * take no space.
     */
    private int stackGridHeight(int count, int width) {
        if (count <= 0) {
            return 0;
        }
        int columns = this.gridColumns(width, count);
        return ((count + columns - 1) / columns) * 20;
    }

    /**
     * The scroll range is content height minus viewport height, floored at 0. The viewport is 129
     * pixels for guide pages and 128 for research and recipe entries, matching detailContentTop;
     * vocations use their own calculation.
     */
    private int maxDetailScroll(int detailWidth, GuideEntry entry) {
        if (entry.kind == EntryKind.VOCATION) {
            return this.maxVocationDetailScroll(detailWidth, entry);
        }
        int viewportHeight = entry.kind == EntryKind.GUIDE ? 129 : 128;
        int contentHeight = entry.kind == EntryKind.GUIDE
                ? this.guideDetailContentHeight(detailWidth, entry)
                : this.recipeDetailContentHeight(detailWidth, entry);
        return Math.max(0, contentHeight - viewportHeight);
    }

    /**
     * Mirrors renderGuideEntryDetail: the description plus 8 pixels, then either the mission rows
     * or each bullet at its narrower wrap width (width - 10) with the same minimum of 11 and
     * 5-pixel gap.
     */
    private int guideDetailContentHeight(int detailWidth, GuideEntry entry) {
        int width = detailWidth - 16;
        int height = this.wrappedHeight(Component.m_237115_(entry.descriptionKey), width) + 8;
        if (this.isNetherMissionsEntry(entry)) {
            return height + this.charredMissionContentHeight(width);
        }
        for (String lineKey : entry.guideLineKeys) {
            height += Math.max(11, this.wrappedHeight(Component.m_237115_(lineKey), width - 10)) + 5;
        }
        return height;
    }

    /**
     * Mirrors renderMissionObjective for the six hints, in the same order: 13 pixels plus 10 per
     * wrapped hint line each.
     */
    private int charredMissionContentHeight(int width) {
        int valueWidth = width - 26;
        int height = 0;
        for (String hint : List.of("nests", "storm", "fragments", "breach", "warden", "end_ready")) {
            height += 13 + this.wrappedHeight(Component.m_237115_("screen.noches_muertas.survival_log.guide.nether_missions.hint." + hint), valueWidth);
        }
        return height;
    }

    /**
     * Must match renderDetail block for block: table line, unlock line, optional guide context
     * with its 2 pixels, viewer hint, then the unlock and ingredient grids with their 16- and
     * 15-pixel headers and 2-pixel tails.
     */
    private int recipeDetailContentHeight(int detailWidth, GuideEntry entry) {
        int width = detailWidth - 16;
        int height = 0;
        height += this.lineHeight(Component.m_237115_(entry.tableKey), width);
        height += this.lineHeight(this.unlockText(entry), width);
        ResearchGuideInfo guideInfo = this.guideInfo(entry);
        if (guideInfo != null) {
            Optional<Component> missingLine = guideInfo.missingRequirementLines().stream().findFirst();
            if (missingLine.isPresent()) {
                height += this.lineHeight(missingLine.get(), width);
            }
            Optional<Component> sourceLine = guideInfo.sourceHintLines().stream().findFirst();
            if (sourceLine.isPresent()) {
                height += this.lineHeight(sourceLine.get(), width);
            }
            height += 2;
        }
        // The same +6 gap that renderDetail adds after the hint.
        height += this.wrappedHeight(Component.m_237115_("screen.noches_muertas.survival_log.recipe_viewer_hint"), width) + 6;
        if (entry.kind == EntryKind.RESEARCH && !entry.unlockedResults.isEmpty()) {
            height += 16 + this.stackGridHeight(entry.unlockedResults.size(), width) + 2;
        }
        if (!entry.inputs.isEmpty()) {
            height += 15 + this.stackGridHeight(entry.inputs.size(), width) + 2;
        }
        return height;
    }

    /**
     * Height of one renderLine row when measured without drawing, using the same 68-pixel label
     * column and 40-pixel minimum value width.
     */
    private int lineHeight(Component value, int width) {
        int valueWidth = Math.max(40, width - DETAIL_LABEL_WIDTH);
        return Math.max(11, this.wrappedHeight(value, valueWidth)) + 1;
    }

    /**
     * Wrapped text height at 10 pixels per line, never less than one line, matching
     * renderWrappedAll.
     */
    private int wrappedHeight(Component value, int width) {
        return Math.max(1, this.f_96547_.m_92923_(value, width).size()) * 10;
    }

    /**
     * For example, a summary of 39 plus six fields of 15 pixels each gives 129, which fits the
     * 130-pixel viewport and yields 0; one field wrapping to three lines adds 18 and makes the
     * range 17.
     */
    private int maxVocationDetailScroll(int detailWidth, GuideEntry entry) {
        int contentHeight = this.vocationSummaryHeight() + this.vocationFieldsHeight(detailWidth - 16, entry);
        int viewportHeight = 130;
        return Math.max(0, contentHeight - viewportHeight);
    }

    private int vocationSummaryHeight() {
        return 39;
    }

    /**
     * Must match renderVocationField: the same six fields, the same 42-pixel indent and the same
     * minimum of 12 pixels plus 3.
     */
    private int vocationFieldsHeight(int width, GuideEntry entry) {
        int height = 0;
        for (String field : List.of("fantasy", "ideal", "nodes", "gear", "route", "risk")) {
            Component value = Component.m_237115_("screen.noches_muertas.survival_log.vocation." + entry.vocationId + "." + field);
            int lineCount = Math.max(1, this.f_96547_.m_92923_(value, width - 42).size());
            height += Math.max(12, lineCount * 10) + 3;
        }
        return height;
    }

    /**
     * The thumb size and position use the same helpers as updateDetailScrollFromMouse, so a drag
     * lands where the thumb is drawn.
     */
    private void renderDetailScrollBar(GuiGraphics guiGraphics, int x, int y, int height, int maxScroll) {
        guiGraphics.m_280509_(x, y, x + 2, y + height, 0xFF241A18);
        int thumbHeight = this.detailScrollThumbHeight(height, maxScroll);
        int thumbY = this.scrollThumbY(y, height, thumbHeight, this.detailScrollOffset, maxScroll);
        guiGraphics.m_280509_(x - 2, thumbY, x + 4, thumbY + thumbHeight, 0xFF8A5B38);
    }

    /**
     * Empty stacks are skipped entirely, so they neither draw nor produce a tooltip. Otherwise the
     * item is drawn with its overlay, such as the count, and an 18-pixel hover square is checked
     * against the cursor.
     */
    private void renderStack(GuiGraphics guiGraphics, ItemStack stack, int x, int y, int mouseX, int mouseY) {
        if (stack.m_41619_()) {
            return;
        }
        guiGraphics.m_280480_(stack, x, y);
        guiGraphics.m_280370_(this.f_96547_, stack, x, y);
        // Hovers are recorded rather than drawn here, and a later icon under the same cursor
        // overwrites an earlier one.
        if (this.inside(mouseX, mouseY, x, y, DETAIL_ICON_SIZE, DETAIL_ICON_SIZE)) {
            this.hoveredStack = stack;
        }
    }

    /**
     * Text that fits is drawn as it is. Longer text is cut to the width that leaves room for "..."
     * and then drawn with the dots; for example, with maxWidth 99 and a 9-pixel ellipsis the text
     * is cut to 90 pixels.
     */
    private void drawFitted(GuiGraphics guiGraphics, Component text, int x, int y, int maxWidth, int color) {
        int textWidth = this.f_96547_.m_92852_(text);
        if (textWidth <= maxWidth) {
            guiGraphics.m_280614_(this.f_96547_, text, x, y, color, false);
            return;
        }
        // The clipped version is rebuilt from the plain string, so any styling on the original
        // component is not kept in shortened text.
        String clipped = this.f_96547_.m_92834_(text.getString(), Math.max(0, maxWidth - this.f_96547_.m_92895_("...")));
        guiGraphics.m_280614_(this.f_96547_, Component.m_237113_(clipped + "..."), x, y, color, false);
    }

    /**
     * Integer centring with no clipping: text wider than maxWidth gets a negative offset and
     * extends to the left of x.
     */
    private void drawCentered(GuiGraphics guiGraphics, Component text, int x, int y, int maxWidth, int color) {
        int textWidth = this.f_96547_.m_92852_(text);
        int drawX = x + (maxWidth - textWidth) / 2;
        guiGraphics.m_280614_(this.f_96547_, text, drawX, y, color, false);
    }

    /**
     * Scales the text about the centre of the area rather than about its left edge, by moving the
     * origin to the centre and drawing at minus half the unscaled width.
     */
    private void drawCenteredScaled(GuiGraphics guiGraphics, Component text, int x, int y, int maxWidth, int color, float scale) {
        int textWidth = this.f_96547_.m_92852_(text);
        float centerX = x + maxWidth / 2.0F;
        // The pose push and pop keep the translation and scale from affecting anything drawn
        // later.
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(centerX, y, 0.0F);
        guiGraphics.m_280168_().m_85841_(scale, scale, 1.0F);
        guiGraphics.m_280614_(this.f_96547_, text, -textWidth / 2, 0, color, false);
        guiGraphics.m_280168_().m_85849_();
    }

    /**
     * Concatenates two components with " | " between them, keeping each part's own styling.
     */
    private Component joinedSummary(Component first, Component second) {
        return Component.m_237119_()
                .m_7220_(first)
                .m_7220_(Component.m_237113_(" | "))
                .m_7220_(second);
    }

    /**
     * The charred guide uses only its fixed page list. The standard log combines the guide pages,
     * one entry per research definition with the recipe results it unlocks, and the vocations; the
     * constructor re-sorts them per tab, so the order here does not matter.
     */
    private List<GuideEntry> buildEntries() {
        if (this.charredNetherGuide) {
            return this.buildCharredNetherEntries();
        }
        List<InfectedResearchRecipe> recipes = InfectedResearchRecipeManager.getRecipes();
        // The map is keyed by recipe id; if two recipes share an id, the later one in the list
        // wins.
        Map<ResourceLocation, InfectedResearchRecipe> recipesById = new HashMap<>();
        for (InfectedResearchRecipe recipe : recipes) {
            recipesById.put(recipe.id(), recipe);
        }

        List<GuideEntry> entries = new ArrayList<>();
        entries.addAll(this.buildGuideEntries());
        // Unlock ids with no loaded recipe are dropped, so a research entry can end up with an
        // empty unlock grid and the fallback icon.
        for (ResearchDefinition definition : ResearchDefinitions.getDefinitions()) {
            List<ItemStack> unlockedResults = definition.unlockedRecipeIds().stream()
                    .map(recipesById::get)
                    .filter(recipe -> recipe != null)
                    .map(InfectedResearchRecipe::result)
                    .toList();
            entries.add(GuideEntry.research(definition, unlockedResults));
        }
        entries.addAll(this.buildVocationEntries());
        return entries;
    }

    /**
     * Each guide page passes an icon, an order number that becomes its sort key in the list, and
     * the number of bullet line keys (line1..lineN) it expects in the language files.
     */
    private List<GuideEntry> buildGuideEntries() {
        return List.of(
                GuideEntry.guide("progression", new ItemStack(ModItems.SURVIVAL_KIT.get()), 0, 4),
                GuideEntry.guide("tables", new ItemStack(ModBlocks.INFECTED_RESEARCH_TABLE.get()), 1, 5),
                GuideEntry.guide("research", new ItemStack(ModItems.INFECTED_CELLS.get()), 2, 4),
                GuideEntry.guide("defenses", new ItemStack(ModItems.HEAVY_AUTOMATIC_TURRET.get()), 3, 8),
                GuideEntry.guide("survivors", new ItemStack(ModItems.SURVIVOR_WHISTLE.get()), 4, 12),
                GuideEntry.guide("flesh_golems", new ItemStack(ModItems.FLESH_GOLEM_CORE.get()), 5, 6),
                GuideEntry.guide("drops", new ItemStack(ModItems.MUTATED_FRAGMENT.get()), 6, 7),
                GuideEntry.guide("events", new ItemStack(ModItems.BLOOD_ESSENCE.get()), 7, 5),
                GuideEntry.guide("mobs", new ItemStack(ModItems.INFECTED_TRACKER_SPAWN_EGG.get()), 8, 12),
                GuideEntry.guide("structures", new ItemStack(ModItems.OUTBREAK_COMPASS.get()), 9, 4),
                GuideEntry.guide("navigation", new ItemStack(ModItems.ROUTE_PAPER.get()), 10, 4),
                GuideEntry.guide("water", new ItemStack(ModItems.FISH_TRAP.get()), 11, 6),
                GuideEntry.guide("backpacks", new ItemStack(ModItems.FIELD_SURVIVAL_BACKPACK.get()), 12, 7),
                GuideEntry.guide("armors", new ItemStack(ModItems.QUARANTINE_PLATE_CHESTPLATE.get()), 13, 9),
                GuideEntry.guide("roles", new ItemStack(ModItems.FIELD_MEDIC_PACK.get()), 14, 4),
                GuideEntry.guide("contamination", new ItemStack(ModItems.DISINFECTED_CELLS.get()), 15, 4),
                GuideEntry.guide("late_game", new ItemStack(ModItems.PATIENT_ZERO_SAMPLE.get()), 16, 4)
        );
    }

    /**
     * The nether missions page is given 0 bullet lines because its body is drawn from mission
     * progress instead; isNetherMissionsEntry recognises it by its title key.
     */
    private List<GuideEntry> buildCharredNetherEntries() {
        return List.of(
                GuideEntry.guide("charred_nether", new ItemStack(ModItems.CHARRED_NETHER_GUIDE.get()), 0, 6),
                GuideEntry.guide("nether_missions", new ItemStack(ModItems.HOT_INFECTION_FRAGMENT.get()), 1, 0),
                GuideEntry.guide("nether_structures", new ItemStack(ModItems.HOT_INFECTION_FRAGMENT.get()), 2, 7),
                GuideEntry.guide("nether_events", new ItemStack(ModBlocks.ASH_PILE.get()), 3, 6),
                GuideEntry.guide("nether_threats", new ItemStack(ModItems.LAVA_INFECTED_SPAWN_EGG.get()), 4, 6),
                GuideEntry.guide("nether_predators", new ItemStack(ModItems.ASH_STALKER_SPAWN_EGG.get()), 5, 6),
                GuideEntry.guide("nether_nests", new ItemStack(ModItems.SPORE_WHELP_SPAWN_EGG.get()), 6, 6),
                GuideEntry.guide("nether_crawlers", new ItemStack(ModItems.BLISTER_CRAWLER_SPAWN_EGG.get()), 7, 6),
                GuideEntry.guide("nether_fissure_warden", new ItemStack(ModItems.NETHER_FISSURE_WARDEN_SPAWN_EGG.get()), 8, 6),
                GuideEntry.guide("nether_surge", new ItemStack(ModItems.MAGMA_BRUTE_SPAWN_EGG.get()), 9, 6),
                GuideEntry.guide("nether_resources", new ItemStack(ModItems.LIVING_INFECTED_ORE.get()), 10, 9),
                GuideEntry.guide("nether_upgrades", new ItemStack(ModItems.HOT_INFECTION_FRAGMENT.get()), 11, 5),
                GuideEntry.guide("nether_gear", new ItemStack(ModItems.FURNACE_MANTLE_CHESTPLATE.get()), 12, 11),
                GuideEntry.guide("nether_defenses", new ItemStack(ModItems.EMBER_DISPERSER.get()), 13, 6),
                GuideEntry.guide("nether_survivors", new ItemStack(ModItems.SURVIVOR_WHISTLE.get()), 14, 4)
        );
    }

    /**
     * Vocation entries use an item as their icon; the gatherer entry is shown but excluded from
     * selection by isSelectableVocation.
     */
    private List<GuideEntry> buildVocationEntries() {
        return List.of(
                GuideEntry.vocation("medic", ModItems.FIELD_MEDIC_PACK.get()),
                GuideEntry.vocation("guardian", ModItems.PADDED_CONTAINMENT_VEST.get()),
                GuideEntry.vocation("marksman", ModItems.INFECTED_MARKSMAN_RIFLE.get()),
                GuideEntry.vocation("engineer", ModItems.FIELD_ENGINEER_RIG.get()),
                GuideEntry.vocation("shadow", ModItems.SILENT_HARNESS.get()),
                GuideEntry.vocation("hunter", ModItems.RUNNER_HUNTER_SPEAR.get()),
                GuideEntry.vocation("gatherer", Items.f_42386_)
        );
    }

    /**
     * Maps an entry to the status shown as its coloured label. Guide pages are always
     * informational. For vocations, maximized beats active, which beats suggested. Research
     * entries follow the guide index state, with AVAILABLE downgraded when the player lacks the
     * ingredients.
     */
    private EntryStatus getStatus(GuideEntry entry) {
        if (entry.kind == EntryKind.GUIDE) {
            return EntryStatus.INFO;
        }
        if (entry.kind == EntryKind.VOCATION) {
            if (this.snapshot.hasMaximizedVocation(entry.vocationId)) {
                return EntryStatus.MAXIMIZED;
            }
            if (this.snapshot.hasActiveVocation(entry.vocationId)) {
                return EntryStatus.ACTIVE;
            }
            // The entry id is the receiver here, so a null suggested id from the snapshot simply
            // fails to match.
            if (entry.vocationId.equals(this.snapshot.suggestedBranchId())) {
                return EntryStatus.SUGGESTED;
            }
            return EntryStatus.INFO;
        }

        // Entries without guide info show as blocked; this includes research entries built without
        // a definition.
        ResearchGuideInfo guideInfo = this.guideInfo(entry);
        if (guideInfo == null) {
            return EntryStatus.BLOCKED;
        }
        return switch (guideInfo.state()) {
            case COMPLETED -> EntryStatus.COMPLETED;
            // Ingredients are checked every time the status is needed, which is every frame for
            // every visible row and for the detail pane.
            case AVAILABLE -> this.hasMaterials(entry.inputs) ? EntryStatus.AVAILABLE : EntryStatus.MISSING_MATERIAL;
            case MISSING_RESEARCH -> EntryStatus.MISSING_RESEARCH;
            case MISSING_DAY -> EntryStatus.MISSING_DAY;
            case MISSING_COMBAT, DISABLED -> EntryStatus.BLOCKED;
        };
    }

    /**
     * Only research and recipe entries have guide info; guide and vocation entries always get
     * null, and callers treat null as nothing to show.
     */
    private ResearchGuideInfo guideInfo(GuideEntry entry) {
        if (entry.kind == EntryKind.RESEARCH && entry.researchDefinition != null) {
            return ResearchGuideIndex.describeResearch(entry.researchDefinition, this.snapshot);
        }
        if (entry.kind == EntryKind.RECIPE && entry.recipe != null) {
            return ResearchGuideIndex.describeRecipe(entry.recipe, this.snapshot);
        }
        return null;
    }

    /**
     * Answers whether the player's items cover every ingredient at once. Matching is greedy in
     * stack order, and stacks used by one ingredient are drained before the next is checked, so
     * two ingredients cannot both count the same items. With no player present the answer is
     * false, and an empty ingredient list is true.
     */
    private boolean hasMaterials(List<InfectedResearchRecipe.ResearchIngredient> ingredients) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return false;
        }
        // Work on copies so ingredients can be consumed without touching the real inventory.
        List<ItemStack> available = new ArrayList<>();
        player.m_150109_().f_35974_.forEach(stack -> available.add(stack.m_41777_()));
        player.m_150109_().f_35976_.forEach(stack -> available.add(stack.m_41777_()));
        // Example: an ingredient needing 3 with matching stacks of 2 and 5 takes 2 from the first
        // and 1 from the second, leaving 4 for later ingredients.
        for (InfectedResearchRecipe.ResearchIngredient ingredient : ingredients) {
            int remaining = ingredient.count();
            for (ItemStack stack : available) {
                if (remaining <= 0) {
                    break;
                }
                if (!stack.m_41619_() && ingredient.ingredient().test(stack)) {
                    int consumed = Math.min(remaining, stack.m_41613_());
                    stack.m_41774_(consumed);
                    remaining -= consumed;
                }
            }
            // The first ingredient that cannot be fully covered ends the check.
            if (remaining > 0) {
                return false;
            }
        }
        return true;
    }

    private Component minDayText(int minDay) {
        if (minDay <= 0) {
            return Component.m_237115_("screen.noches_muertas.survival_log.none");
        }
        return Component.m_237113_(String.valueOf(minDay));
    }

    /**
     * Joins the research display names with ", ", or returns the none label when the list is
     * empty.
     */
    private Component researchText(List<ResourceLocation> researchIds) {
        if (researchIds.isEmpty()) {
            return Component.m_237115_("screen.noches_muertas.survival_log.none");
        }
        MutableComponent result = Component.m_237119_();
        for (int index = 0; index < researchIds.size(); index++) {
            if (index > 0) {
                result.m_7220_(Component.m_237113_(", "));
            }
            result.m_7220_(this.researchName(researchIds.get(index)));
        }
        return result;
    }

    /**
     * A disabled entry shows only the disabled label. Otherwise the day requirement and the
     * required research are joined with " | ", for example "Day 5 | A, B"; with neither, the
     * no-requirement label is used.
     */
    private Component unlockText(GuideEntry entry) {
        if (!entry.enabled) {
            return Component.m_237115_("screen.noches_muertas.survival_log.requirement.disabled");
        }
        MutableComponent result = Component.m_237119_();
        boolean hasPart = false;
        if (entry.minDay > 0) {
            result.m_7220_(Component.m_237110_("screen.noches_muertas.survival_log.day", entry.minDay));
            hasPart = true;
        }
        if (!entry.requiredResearchIds.isEmpty()) {
            if (hasPart) {
                result.m_7220_(Component.m_237113_(" | "));
            }
            result.m_7220_(this.researchText(entry.requiredResearchIds));
            hasPart = true;
        }
        if (!hasPart) {
            return Component.m_237115_("screen.noches_muertas.survival_log.unlock.none");
        }
        return result;
    }

    private Component killsText(GuideEntry entry) {
        if (entry.combatRequirements.isEmpty()) {
            return Component.m_237115_("screen.noches_muertas.survival_log.none");
        }
        MutableComponent result = Component.m_237119_();
        for (int index = 0; index < entry.combatRequirements.size(); index++) {
            CombatStatRequirement requirement = entry.combatRequirements.get(index);
            if (index > 0) {
                result.m_7220_(Component.m_237113_(", "));
            }
            result.m_7220_(Component.m_237110_(
                    this.statLabelKey(requirement.statType()),
                    this.snapshot.combatStat(requirement.statType()),
                    requirement.requiredValue()
            ));
        }
        return result;
    }

    /**
     * Unknown research ids fall back to the plain path of the id instead of a translated name.
     */
    private Component researchName(ResourceLocation researchId) {
        Optional<ResearchDefinition> definition = ResearchDefinitions.findById(researchId);
        return definition.map(value -> Component.m_237115_(value.displayNameKey()))
                .orElseGet(() -> Component.m_237113_(researchId.m_135815_()));
    }

    /**
     * Uses the first stack the ingredient offers (a copy), or a fallback item when it offers none,
     * and sets its count to the required amount so the icon's count overlay shows how many are
     * needed.
     */
    private ItemStack representativeStack(InfectedResearchRecipe.ResearchIngredient ingredient) {
        ItemStack[] stacks = ingredient.ingredient().m_43908_();
        ItemStack stack = stacks.length == 0 ? new ItemStack(Items.f_42127_) : stacks[0].m_41777_();
        stack.m_41764_(ingredient.count());
        return stack;
    }

    /**
     * Tabs with no entry in the map, including the ones outside visibleTabs, yield an empty list.
     */
    private List<GuideEntry> visibleEntries() {
        return this.entriesByTab.getOrDefault(this.selectedTab, List.of());
    }

    /**
     * Returns null for an empty tab. Otherwise it clamps selectedIndex into range and writes the
     * clamped value back, so input handlers and renderers see the same index.
     */
    private GuideEntry selectedEntry() {
        List<GuideEntry> entries = this.visibleEntries();
        if (entries.isEmpty()) {
            return null;
        }
        this.selectedIndex = Math.max(0, Math.min(this.selectedIndex, entries.size() - 1));
        return entries.get(this.selectedIndex);
    }

    /**
     * For example, 12 entries give 5, and 7 or fewer give 0, which disables the bar.
     */
    private int maxEntryListScroll() {
        return Math.max(0, this.visibleEntries().size() - LIST_VISIBLE_ROWS);
    }

    /**
     * The grab strip is 8 pixels wide at listX + 129 and 136 pixels tall from the list top; the
     * drawn track sits 3 pixels into it.
     */
    private int[] entryScrollBarBounds(int left, int top) {
        int listX = left + 10;
        int listY = top + 43;
        return new int[] {listX + LIST_WIDTH - 7, listY, SCROLL_BAR_GRAB_WIDTH, 136};
    }

    /**
     * Sets the list offset from the absolute cursor position on the bar rather than from drag
     * deltas, then keeps the selection inside the visible window, as the wheel handler does.
     */
    private void updateEntryScrollFromMouse(double mouseY) {
        List<GuideEntry> entries = this.visibleEntries();
        int maxScroll = this.maxEntryListScroll();
        if (maxScroll <= 0) {
            this.scrollOffset = 0;
            return;
        }
        int[] bounds = this.entryScrollBarBounds(this.left(), this.top());
        int thumbHeight = this.entryScrollThumbHeight(bounds[3], entries.size());
        this.scrollOffset = this.scrollFromMouse(mouseY, bounds[1], bounds[3], thumbHeight, maxScroll);
        this.selectedIndex = Math.max(this.scrollOffset, Math.min(this.selectedIndex, this.scrollOffset + LIST_VISIBLE_ROWS - 1));
    }

    /**
     * The thumb covers the share of rows on screen, between 16 pixels and the full track. For
     * example, 7 of 30 entries on a 136-pixel track gives 31 pixels.
     */
    private int entryScrollThumbHeight(int trackHeight, int entryCount) {
        return Math.max(SCROLL_THUMB_MIN_HEIGHT,
                Math.min(trackHeight, trackHeight * LIST_VISIBLE_ROWS / Math.max(LIST_VISIBLE_ROWS, entryCount)));
    }

    /**
     * The strip starts 9 pixels inside the pane's right edge and spans the clipped content area of
     * the entry's kind, so it covers the bar drawn at detailX + detailWidth - 5.
     */
    private int[] detailScrollBarBounds(GuideEntry entry) {
        int left = this.left();
        int top = this.top();
        int detailX = left + LIST_WIDTH + 22;
        int detailY = top + 43;
        int detailWidth = 214;
        int detailBottom = top + PANEL_HEIGHT - 10;
        int contentTop = this.detailContentTop(detailY, entry);
        int contentHeight = (detailBottom - 4) - contentTop;
        int trackX = detailX + detailWidth - 9;
        return new int[] {trackX, contentTop, SCROLL_BAR_GRAB_WIDTH, contentHeight};
    }

    /**
     * Content tops by kind: 33 for vocations, 35 for research and recipes, 34 for guide pages.
     * These match the contentTop values in the render methods and the viewport heights in the
     * scroll calculations.
     */
    private int detailContentTop(int detailY, GuideEntry entry) {
        return detailY + (entry.kind == EntryKind.VOCATION ? 33
                : entry.kind == EntryKind.RECIPE || entry.kind == EntryKind.RESEARCH ? 35 : 34);
    }

    /**
     * Same absolute mapping as the list bar, but in pixels of detail content.
     */
    private void updateDetailScrollFromMouse(double mouseY, GuideEntry entry) {
        int maxScroll = this.maxDetailScroll(214, entry);
        if (maxScroll <= 0) {
            this.detailScrollOffset = 0;
            return;
        }
        int[] bounds = this.detailScrollBarBounds(entry);
        int thumbHeight = this.detailScrollThumbHeight(bounds[3], maxScroll);
        this.detailScrollOffset = this.scrollFromMouse(mouseY, bounds[1], bounds[3], thumbHeight, maxScroll);
    }

    /**
     * The thumb is proportional to viewport / (viewport + overflow), with a 16-pixel minimum. For
     * example, a 128-pixel track with maxScroll 64 gives 128 * 128 / 192 = 85 pixels.
     */
    private int detailScrollThumbHeight(int trackHeight, int maxScroll) {
        return Math.max(SCROLL_THUMB_MIN_HEIGHT,
                trackHeight * trackHeight / Math.max(trackHeight, trackHeight + maxScroll));
    }

    /**
     * Spreads the scroll range over the track length minus the thumb. For example, track 128,
     * thumb 85 and scroll 32 of 64 give 43 * 0.5 = 21.5, which rounds to 22 pixels below the track
     * top.
     */
    private int scrollThumbY(int trackY, int trackHeight, int thumbHeight, int scroll, int maxScroll) {
        if (maxScroll <= 0) {
            return trackY;
        }
        int travel = Math.max(1, trackHeight - thumbHeight);
        return trackY + Math.round((scroll * travel) / (float) maxScroll);
    }

    /**
     * Inverse of scrollThumbY, centred on the thumb: a cursor at trackY + thumbHeight / 2 gives 0,
     * and one travel length further gives maxScroll. For example, trackY 100, thumb 56, travel 80
     * and cursor at 168 give 0.5 * maxScroll, and positions outside the track are clamped.
     */
    private int scrollFromMouse(double mouseY, int trackY, int trackHeight, int thumbHeight, int maxScroll) {
        int travel = Math.max(1, trackHeight - thumbHeight);
        float normalized = (float) ((mouseY - trackY - thumbHeight / 2.0D) / travel);
        return Mth.m_14045_(Math.round(normalized * maxScroll), 0, maxScroll);
    }

    /**
     * Integer centring; on a window narrower than 382 scaled pixels this goes negative and the
     * panel overhangs both sides.
     */
    private int left() {
        return (this.f_96543_ - PANEL_WIDTH) / 2;
    }

    private int top() {
        return (this.f_96544_ - PANEL_HEIGHT) / 2;
    }

    /**
     * The 362-pixel strip is split evenly with a 2-pixel gap, so three tabs are 118 pixels wide at
     * 120-pixel spacing, and the single charred tab is 360 wide. A tab that is not visible maps to
     * slot 0.
     */
    private int[] tabBounds(GuideTab tab, int left, int top) {
        List<GuideTab> tabs = this.visibleTabs();
        int index = Math.max(0, tabs.indexOf(tab));
        int tabWidth = 362 / tabs.size();
        return new int[] {left + 10 + index * tabWidth, top + 27, tabWidth - 2, TAB_HEIGHT};
    }

    /**
     * The charred guide shows only the guide tab; the standard log shows guide, research and
     * vocations, in that order.
     */
    private List<GuideTab> visibleTabs() {
        if (this.charredNetherGuide) {
            return List.of(GuideTab.GUIDE);
        }
        return List.of(GuideTab.GUIDE, GuideTab.RESEARCH, GuideTab.VOCATIONS);
    }

    /**
     * Half-open test: the left and top edges are inside, the right and bottom edges are not.
     */
    private boolean inside(double mouseX, double mouseY, int x, int y, int width, int height) {
        return mouseX >= x
                && mouseX < x + width
                && mouseY >= y
                && mouseY < y + height;
    }

    /**
     * The wheel area starts 3 pixels above detailY to include the pane's top margin and is 167
     * pixels tall, ending at top + 207.
     */
    private boolean insideDetailPanel(double mouseX, double mouseY) {
        int left = this.left();
        int top = this.top();
        int detailX = left + LIST_WIDTH + 22;
        int detailY = top + 43;
        int detailWidth = 214;
        int detailHeight = 167;
        return this.inside(mouseX, mouseY, detailX, detailY - 3, detailWidth, detailHeight);
    }

    /**
     * The button is right-aligned 6 pixels inside the detail pane and level with the header icon.
     */
    private int[] vocationButtonBounds(int detailX, int detailY, int detailWidth) {
        return new int[] {detailX + detailWidth - VOCATION_BUTTON_WIDTH - 6, detailY + 5, VOCATION_BUTTON_WIDTH, VOCATION_BUTTON_HEIGHT};
    }

    private int[] recipeViewerButtonBounds(int left, int top) {
        return new int[] {left + PANEL_WIDTH - 150, top + 6, RECIPE_VIEWER_BUTTON_WIDTH, RECIPE_VIEWER_BUTTON_HEIGHT};
    }

    /**
     * Every vocation entry except gatherer can be chosen, so gatherer never gets a button and
     * cannot be sent to the server from here.
     */
    private boolean isSelectableVocation(GuideEntry entry) {
        return entry.kind == EntryKind.VOCATION && !"gatherer".equals(entry.vocationId);
    }

    /**
     * Recognises the mission page by the end of its title key, so renaming that guide id would
     * switch it back to plain bullet rendering.
     */
    private boolean isNetherMissionsEntry(GuideEntry entry) {
        return entry.kind == EntryKind.GUIDE && entry.titleKey.endsWith(".nether_missions.title");
    }

    /**
     * Null or blank ids show the none label. Gatherer uses its survival log title key, and every
     * other id uses the vocation.noches_muertas.<id> key.
     */
    private Component vocationDisplayName(String vocationId) {
        if (vocationId == null || vocationId.isBlank()) {
            return Component.m_237115_("screen.noches_muertas.survival_log.none");
        }
        if ("gatherer".equals(vocationId)) {
            return Component.m_237115_("screen.noches_muertas.survival_log.vocation.gatherer.title");
        }
        return Component.m_237115_("vocation.noches_muertas." + vocationId);
    }

    private GuideTab classify(InfectedResearchRecipe recipe) {
        Item item = recipe.result().m_41720_();
        if (this.isAmmoOrComponent(item)) {
            return GuideTab.AMMO;
        }
        if (item instanceof FirearmItem || item instanceof GrenadeLauncherItem || item instanceof ScrapFlamethrowerItem) {
            return GuideTab.FIREARMS;
        }
        if (item instanceof ArmorItem) {
            return GuideTab.ARMOR;
        }
        if (this.isMedicine(item)) {
            return GuideTab.MEDICINE;
        }
        if (item instanceof PlaceableDefenseItem
                || item instanceof LockedDefenseItem
                || item == ModItems.IMPROVISED_BARRICADE.get()
                || item == ModItems.REINFORCED_BARRICADE.get()
                || item == ModItems.INFECTED_SPIKE_TRAP.get()
                || item == ModItems.REINFORCED_SPIKE_TRAP.get()
                || item == ModItems.BARBED_WIRE_TRAP.get()
                || item == ModItems.SNARE_TRAP.get()
                || item == ModItems.FIRE_TRAP.get()
                || item == ModItems.AMMO_SUPPLY_CRATE.get()
                || item == ModItems.AMMO_SUPPLY_PIPE.get()) {
            return GuideTab.DEFENSES;
        }
        return GuideTab.ARMAMENT;
    }

    private boolean isArmamentRecipe(InfectedResearchRecipe recipe) {
        return ResearchGuideIndex.tableForRecipe(recipe) == ResearchGuideTable.ARMAMENT;
    }

    private boolean isAmmoOrComponent(Item item) {
        return item == ModItems.FIREARM_PARTS.get()
                || item == ModItems.SCRAP_ROUNDS.get()
                || item == ModItems.IMPROVISED_SHELLS.get()
                || item == ModItems.HEAVY_ROUNDS.get()
                || item == ModItems.BREACHER_SHELLS.get()
                || item == ModItems.LAUNCHER_GRENADE.get()
                || item == ModItems.FUEL_TANK.get();
    }

    private boolean isMedicine(Item item) {
        return item == ModItems.STERILIZED_BANDAGE.get()
                || item == ModItems.HERBAL_BANDAGE.get()
                || item == ModItems.IMPROVISED_ANTISEPTIC.get()
                || item == ModItems.NATURAL_ANTISEPTIC.get()
                || item == ModItems.UNSTABLE_SERUM.get()
                || item == ModItems.PURIFYING_TONIC.get()
                || item == ModItems.DISINFECTED_CELLS.get()
                || item == ModItems.FIELD_MEDIC_PACK.get();
    }

    private String statLabelKey(CombatStatType statType) {
        return "screen.noches_muertas.survival_log.stat." + statType.key();
    }

    /**
     * One row of the log, whatever its kind. Fields that do not apply to a kind hold null, empty
     * strings or empty lists, and the static factories decide which fields each kind fills.
     */
    private static final class GuideEntry {
        private final EntryKind kind;
        private final GuideTab tab;
        private final ResourceLocation id;
        private final ResourceLocation primaryResearchId;
        private final String titleKey;
        private final String descriptionKey;
        private final String tableKey;
        private final ItemStack result;
        private final List<InfectedResearchRecipe.ResearchIngredient> inputs;
        private final List<ResourceLocation> requiredResearchIds;
        private final List<CombatStatRequirement> combatRequirements;
        private final List<ItemStack> unlockedResults;
        private final int minDay;
        private final boolean enabled;
        private final ResearchDefinition researchDefinition;
        private final InfectedResearchRecipe recipe;
        private final String vocationId;
        private final List<String> guideLineKeys;

        /**
         * Takes unmodifiable copies of every list argument, so later changes to the caller's lists
         * do not reach the entry; these copies reject null elements.
         */
        private GuideEntry(EntryKind kind, GuideTab tab, ResourceLocation id, ResourceLocation primaryResearchId,
                           String titleKey, String descriptionKey, String tableKey, ItemStack result,
                           List<InfectedResearchRecipe.ResearchIngredient> inputs,
                           List<ResourceLocation> requiredResearchIds, List<CombatStatRequirement> combatRequirements,
                           List<ItemStack> unlockedResults, int minDay, boolean enabled,
                           ResearchDefinition researchDefinition, InfectedResearchRecipe recipe, String vocationId,
                           List<String> guideLineKeys) {
            this.kind = kind;
            this.tab = tab;
            this.id = id;
            this.primaryResearchId = primaryResearchId;
            this.titleKey = titleKey;
            this.descriptionKey = descriptionKey;
            this.tableKey = tableKey;
            this.result = result;
            this.inputs = List.copyOf(inputs);
            this.requiredResearchIds = List.copyOf(requiredResearchIds);
            this.combatRequirements = List.copyOf(combatRequirements);
            this.unlockedResults = List.copyOf(unlockedResults);
            this.minDay = minDay;
            this.enabled = enabled;
            this.researchDefinition = researchDefinition;
            this.recipe = recipe;
            this.vocationId = vocationId;
            this.guideLineKeys = List.copyOf(guideLineKeys);
        }

        /**
         * Builds the title, description and numbered bullet keys from one prefix. For example,
         * "water" with lineCount 6 gives ...guide.water.line1 through line6, and the order number
         * is stored as minDay so it controls sorting.
         */
        private static GuideEntry guide(String guideId, ItemStack icon, int order, int lineCount) {
            String keyPrefix = "screen.noches_muertas.survival_log.guide." + guideId;
            List<String> lines = new ArrayList<>();
            for (int index = 1; index <= lineCount; index++) {
                lines.add(keyPrefix + ".line" + index);
            }
            return new GuideEntry(EntryKind.GUIDE, GuideTab.GUIDE, null, null, keyPrefix + ".title",
                    keyPrefix + ".description", "", icon, List.of(), List.of(), List.of(), List.of(), order,
                    true, null, null, "", lines);
        }

        /**
         * The icon is the first unlocked result, or a research guide item when nothing is
         * unlocked. The definition's minimum day, enabled flag and prerequisites feed unlockText
         * and the status lookup.
         */
        private static GuideEntry research(ResearchDefinition definition, List<ItemStack> unlockedResults) {
            ItemStack icon = unlockedResults.isEmpty()
                    ? new ItemStack(ModItems.WEAPON_RESEARCH_GUIDE.get())
                    : unlockedResults.get(0);
            return new GuideEntry(EntryKind.RESEARCH, GuideTab.RESEARCH, definition.id(), definition.id(),
                    definition.displayNameKey(), definition.descriptionKey(),
                    "screen.noches_muertas.survival_log.table.research", icon, List.of(definition.inputs()),
                    new ArrayList<>(definition.prerequisiteResearchIds()), new ArrayList<>(definition.combatStatRequirements()),
                    unlockedResults, definition.minDay(), definition.isEnabled(), definition, null, "", List.of());
        }

        private static GuideEntry recipe(InfectedResearchRecipe recipe, GuideTab tab, boolean armamentRecipe,
                                         List<ResearchDefinition> relatedResearch) {
            Set<ResourceLocation> requiredResearchIds = new HashSet<>(recipe.requiredResearchIds());
            List<CombatStatRequirement> combatRequirements = relatedResearch.stream()
                    .flatMap(definition -> definition.combatStatRequirements().stream())
                    .toList();
            int minDay = relatedResearch.stream()
                    .mapToInt(ResearchDefinition::minDay)
                    .min()
                    .orElse(0);
            return new GuideEntry(EntryKind.RECIPE, tab, recipe.id(), null, recipe.result().m_41778_(),
                    recipe.result().m_41778_(),
                    armamentRecipe ? "screen.noches_muertas.survival_log.table.armament" : "screen.noches_muertas.survival_log.table.research",
                    recipe.result(), List.of(recipe.inputs()), new ArrayList<>(requiredResearchIds), combatRequirements,
                    List.of(), minDay, recipe.isEnabled(), null, recipe, "", List.of());
        }

        /**
         * The description key is the vocation's "fantasy" field, and minDay 0 means vocations sort
         * by title key alone.
         */
        private static GuideEntry vocation(String vocationId, Item item) {
            String keyPrefix = "screen.noches_muertas.survival_log.vocation." + vocationId;
            return new GuideEntry(EntryKind.VOCATION, GuideTab.VOCATIONS, null, null, keyPrefix + ".title",
                    keyPrefix + ".fantasy", "", new ItemStack(item), List.of(), List.of(), List.of(), List.of(),
                    0, true, null, null, vocationId, List.of());
        }

        private ItemStack icon() {
            return this.result();
        }

        /**
         * Returns a copy so that callers, and the tooltip that may hold the stack for a frame,
         * never change the stored icon.
         */
        private ItemStack result() {
            return this.result.m_41777_();
        }
    }

    /**
     * Each constant carries the translation key for its tab label; the tab strip shows only the
     * tabs returned by visibleTabs.
     */
    private enum GuideTab {
        GUIDE("screen.noches_muertas.survival_log.tab.guide"),
        RESEARCH("screen.noches_muertas.survival_log.tab.research"),
        ARMAMENT("screen.noches_muertas.survival_log.tab.armament"),
        FIREARMS("screen.noches_muertas.survival_log.tab.firearms"),
        AMMO("screen.noches_muertas.survival_log.tab.ammo"),
        ARMOR("screen.noches_muertas.survival_log.tab.armor"),
        MEDICINE("screen.noches_muertas.survival_log.tab.medicine"),
        DEFENSES("screen.noches_muertas.survival_log.tab.defenses"),
        VOCATIONS("screen.noches_muertas.survival_log.tab.vocations");

        private final String translationKey;

        GuideTab(String translationKey) {
            this.translationKey = translationKey;
        }
    }

    /**
     * Decides which detail renderer, content top, viewport height and status rules apply to an
     * entry.
     */
    private enum EntryKind {
        GUIDE,
        RESEARCH,
        RECIPE,
        VOCATION
    }

    /**
     * Pairs each status label key with the colour used for both the row stripe and the status
     * text; MAXIMIZED shares COMPLETED's colour, and MISSING_MATERIAL shares SUGGESTED's.
     */
    private enum EntryStatus {
        INFO("screen.noches_muertas.survival_log.status.info", 0xFFB9C875),
        ACTIVE("screen.noches_muertas.survival_log.status.active", 0xFF9FCF66),
        COMPLETED("screen.noches_muertas.survival_log.status.completed", 0xFFE3B85C),
        MAXIMIZED("screen.noches_muertas.survival_log.status.maximized", 0xFFE3B85C),
        SUGGESTED("screen.noches_muertas.survival_log.status.suggested", 0xFF8BA0B8),
        AVAILABLE("screen.noches_muertas.survival_log.status.available", 0xFF9FCF66),
        BLOCKED("screen.noches_muertas.survival_log.status.blocked", 0xFF9A5955),
        MISSING_RESEARCH("screen.noches_muertas.survival_log.status.missing_research", 0xFFC08D45),
        MISSING_DAY("screen.noches_muertas.survival_log.status.missing_day", 0xFFB9AA5D),
        MISSING_MATERIAL("screen.noches_muertas.survival_log.status.missing_material", 0xFF8BA0B8);

        private final String translationKey;
        private final int color;

        EntryStatus(String translationKey, int color) {
            this.translationKey = translationKey;
            this.color = color;
        }
    }
}
