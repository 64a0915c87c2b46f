/*
 * Shows a searchable recipe browser panel. The constructor gathers two kinds of recipe into one
 * fixed, sorted list: crafting recipes whose id m_135827_ equals "noches_muertas", and enabled
 * research recipes. applyFilters then narrows that list to visibleRecipes by view mode, focus item
 * and search text. Each frame the render override draws the frame, search box, mode bar, list and
 * the selected recipe's 3x3 grid, while renderStack records the stack under the mouse in
 * hoveredStack. The key, char, click and scroll overrides read that state, edit search, focusStack
 * or viewMode, and call refreshFilters, which rebuilds visibleRecipes and resets selection and
 * scroll to zero.
 */
package com.solnoren.client;

import com.solnoren.research.ArmamentRecipeManager;
import com.solnoren.research.InfectedResearchRecipe;
import com.solnoren.research.InfectedResearchRecipeManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import org.lwjgl.glfw.GLFW;

public class NochesRecipeViewerScreen extends Screen {
    /**
     * Panel size in pixels; left() and top() centre it, so on a 480 by 320 window the panel starts
     * at (49, 50).
     */
    private static final int PANEL_WIDTH = 382;
    private static final int PANEL_HEIGHT = 220;
    private static final int LIST_WIDTH = 142;
    /**
     * Rows are 20 pixels apart but drawn and hit-tested 18 pixels tall, leaving a 2 pixel gap
     * between rows.
     */
    private static final int LIST_ROW_HEIGHT = 20;
    private static final int LIST_VISIBLE_ROWS = 7;
    private static final int SLOT = 20;
    private static final int GRID_SIZE = 3;

    /**
     * Built once in the constructor and never rebuilt, so recipes loaded later do not appear until
     * a new screen is opened.
     */
    private final List<RecipeEntry> allRecipes;
    /**
     * The filtered view of allRecipes; selectedIndex and scrollOffset index into this list, not
     * into allRecipes.
     */
    private List<RecipeEntry> visibleRecipes;
    private ViewMode viewMode;
    /**
     * Item whose recipes or uses are shown; while it m_41619_ only ALL mode can produce entries.
     */
    private ItemStack focusStack;
    private String search = "";
    private int selectedIndex;
    private int scrollOffset;
    /**
     * Reset at the start of every render and set by renderStack, so the key handler sees the stack
     * hovered in the last drawn frame.
     */
    private ItemStack hoveredStack = ItemStack.f_41583_;
    // The key that opens the viewer types its character into it right after.
    private boolean skipNextChar = true;

    public NochesRecipeViewerScreen() {
        this(ItemStack.f_41583_, ViewMode.ALL);
    }

    public NochesRecipeViewerScreen(ItemStack focusStack, ViewMode viewMode) {
        super(Component.m_237115_("screen.noches_muertas.recipe_viewer.title"));
        // allRecipes must exist before applyFilters runs, since the filters stream over it.
        this.allRecipes = buildRecipes();
        this.focusStack = focusStack.m_41777_();
        // With no focus item the RECIPES and USES filters match nothing, so the mode falls back to
        // ALL.
        this.viewMode = focusStack.m_41619_() ? ViewMode.ALL : viewMode;
        this.visibleRecipes = applyFilters();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        // Cleared before drawing so that a stack hovered last frame but not now raises no tooltip;
        // if stacks overlap, the last one drawn wins.
        this.hoveredStack = ItemStack.f_41583_;

        int left = left();
        int top = top();
        renderFrame(guiGraphics, left, top);
        renderSearch(guiGraphics, left, top);
        renderModeBar(guiGraphics, left, top);
        renderList(guiGraphics, mouseX, mouseY, left, top);
        renderRecipe(guiGraphics, mouseX, mouseY, left, top);

        // The tooltip is drawn after all panels so it sits above them.
        if (!this.hoveredStack.m_41619_()) {
            guiGraphics.m_280153_(this.f_96547_, this.hoveredStack, mouseX, mouseY);
        }

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Any key press clears the skip flag; only the two refocus branches below set it again for
        // the character that follows.
        this.skipNextChar = false;
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            // Escape goes straight to the superclass before the search edits and refocus keys are
            // checked.
            return super.m_7933_(keyCode, scanCode, modifiers);
        }

        // With an empty search, Backspace and Delete fall through to the later checks instead of
        // being consumed.
        if (keyCode == GLFW.GLFW_KEY_BACKSPACE && !this.search.isEmpty()) {
            this.search = this.search.substring(0, this.search.length() - 1);
            refreshFilters();
            return true;
        }

        if (keyCode == GLFW.GLFW_KEY_DELETE && !this.search.isEmpty()) {
            this.search = "";
            refreshFilters();
            return true;
        }

        // Refocusing needs a stack under the mouse; it switches to that item's recipes and clears
        // the search so the new filter is not narrowed by old text.
        if (RecipeViewerKeyMappings.OPEN_RECIPE_VIEWER.m_90832_(keyCode, scanCode) && !this.hoveredStack.m_41619_()) {
            this.focusStack = this.hoveredStack.m_41777_();
            this.viewMode = ViewMode.RECIPES;
            this.search = "";
            this.skipNextChar = true;
            refreshFilters();
            return true;
        }

        // Same as the branch above, but lists the recipes whose grid contains the hovered item.
        if (RecipeViewerKeyMappings.OPEN_RECIPE_USES.m_90832_(keyCode, scanCode) && !this.hoveredStack.m_41619_()) {
            this.focusStack = this.hoveredStack.m_41777_();
            this.viewMode = ViewMode.USES;
            this.search = "";
            this.skipNextChar = true;
            refreshFilters();
            return true;
        }

        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        // The character typed by a key that just opened or refocused the list is not added to the search.
        if (this.skipNextChar) {
            this.skipNextChar = false;
            return true;
        }

        // Control characters below 32 and DEL are passed on rather than typed into the search.
        if (codePoint < 32 || codePoint == 127) {
            return super.m_5534_(codePoint, modifiers);
        }

        this.search += codePoint;
        refreshFilters();
        return true;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int left = left();
        int top = top();

        int[] allButton = modeButtonBounds(left, top, 0);
        int[] recipeButton = modeButtonBounds(left, top, 1);
        int[] useButton = modeButtonBounds(left, top, 2);

        // The All button clears the focus item, so RECIPES and USES stay disabled until a stack is
        // refocused with a key.
        if (inside(mouseX, mouseY, allButton[0], allButton[1], allButton[2], allButton[3])) {
            this.focusStack = ItemStack.f_41583_;
            this.viewMode = ViewMode.ALL;
            refreshFilters();
            return true;
        }

        // With no focus item, clicks on the Recipes and Uses buttons are not handled here and fall
        // through to the list check, matching the disabled look drawn by renderModeButton.
        if (inside(mouseX, mouseY, recipeButton[0], recipeButton[1], recipeButton[2], recipeButton[3])
                && !this.focusStack.m_41619_()) {
            this.viewMode = ViewMode.RECIPES;
            refreshFilters();
            return true;
        }

        if (inside(mouseX, mouseY, useButton[0], useButton[1], useButton[2], useButton[3])
                && !this.focusStack.m_41619_()) {
            this.viewMode = ViewMode.USES;
            refreshFilters();
            return true;
        }

        int listX = left + 10;
        int listY = top + 58;
        // Hit-tests only the rows actually drawn, using the same 18 pixel row rectangle as
        // renderList; a row click changes selection but keeps the scroll position.
        for (int row = 0; row < LIST_VISIBLE_ROWS; row++) {
            int entryIndex = this.scrollOffset + row;
            if (entryIndex >= this.visibleRecipes.size()) {
                break;
            }

            int rowY = listY + row * LIST_ROW_HEIGHT;
            if (inside(mouseX, mouseY, listX, rowY, LIST_WIDTH, LIST_ROW_HEIGHT - 2)) {
                this.selectedIndex = entryIndex;
                return true;
            }
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // With 10 visible entries maxScroll is 3; with 7 or fewer the list cannot scroll and the
        // event goes to the superclass.
        int maxScroll = Math.max(0, this.visibleRecipes.size() - LIST_VISIBLE_ROWS);
        if (maxScroll <= 0) {
            return super.m_6050_(mouseX, mouseY, delta);
        }

        // Each wheel event moves one row whatever its size: a negative delta scrolls down. The
        // selection is then pulled into the visible window, so at offset 3 a selection of 1
        // becomes 3.
        this.scrollOffset = Math.max(0, Math.min(maxScroll, this.scrollOffset + (delta < 0 ? 1 : -1)));
        this.selectedIndex = Math.max(this.scrollOffset, Math.min(this.selectedIndex,
                this.scrollOffset + LIST_VISIBLE_ROWS - 1));
        return true;
    }

    private void renderFrame(GuiGraphics guiGraphics, int left, int top) {
        guiGraphics.m_280509_(left, top, left + PANEL_WIDTH, top + PANEL_HEIGHT, 0xF00E0B0A);
        guiGraphics.m_280509_(left + 1, top + 1, left + PANEL_WIDTH - 1, top + PANEL_HEIGHT - 1, 0xEE1A1412);
        guiGraphics.m_280509_(left + 5, top + 30, left + PANEL_WIDTH - 5, top + PANEL_HEIGHT - 5, 0xCC221917);
        guiGraphics.m_280509_(left + 1, top + 1, left + PANEL_WIDTH - 1, top + 2, 0xFF75533B);
        guiGraphics.m_280509_(left + 10, top + 27, left + PANEL_WIDTH - 10, top + 28, 0xFF4E2C2A);
        guiGraphics.m_280614_(this.f_96547_, this.f_96539_, left + 10, top + 8, 0xFFE9D9C7, false);
        // Shows how many entries pass the filters next to the total number of entries.
        guiGraphics.m_280614_(this.f_96547_,
                Component.m_237110_("screen.noches_muertas.recipe_viewer.count",
                        new Object[]{this.visibleRecipes.size(), this.allRecipes.size()}),
                left + PANEL_WIDTH - 118, top + 8, 0xFFB9C875, false);
    }

    private void renderSearch(GuiGraphics guiGraphics, int left, int top) {
        int x = left + 10;
        int y = top + 33;
        int width = LIST_WIDTH;
        guiGraphics.m_280509_(x, y, x + width, y + 16, 0xFF0F0B0A);
        guiGraphics.m_280509_(x + 1, y + 1, x + width - 1, y + 15, 0xFF241A18);

        // isBlank treats a search made only of spaces as empty for the placeholder, matching the
        // trim in applyFilters.
        Component value = this.search.isBlank()
                ? Component.m_237115_("screen.noches_muertas.recipe_viewer.search")
                : Component.m_237113_(this.search);
        drawFitted(guiGraphics, value, x + 5, y + 5, width - 10,
                this.search.isBlank() ? 0xFF7D6F64 : 0xFFE0D1C1);
    }

    private void renderModeBar(GuiGraphics guiGraphics, int left, int top) {
        renderModeButton(guiGraphics, left, top, 0, ViewMode.ALL,
                Component.m_237115_("screen.noches_muertas.recipe_viewer.mode.all"));
        renderModeButton(guiGraphics, left, top, 1, ViewMode.RECIPES,
                Component.m_237115_("screen.noches_muertas.recipe_viewer.mode.recipes"));
        renderModeButton(guiGraphics, left, top, 2, ViewMode.USES,
                Component.m_237115_("screen.noches_muertas.recipe_viewer.mode.uses"));

        if (!this.focusStack.m_41619_()) {
            renderStack(guiGraphics, this.focusStack, left + PANEL_WIDTH - 32, top + 32, -1, -1);
        }
    }

    private void renderModeButton(GuiGraphics guiGraphics, int left, int top, int index, ViewMode mode, Component label) {
        int[] bounds = modeButtonBounds(left, top, index);
        boolean active = this.viewMode == mode;
        // RECIPES and USES look disabled whenever there is no focus item, mirroring the checks in
        // the click handler.
        boolean disabled = mode != ViewMode.ALL && this.focusStack.m_41619_();
        int fill = disabled ? 0xFF171111 : active ? 0xFF4A2A25 : 0xFF241A18;
        int color = disabled ? 0xFF6D625B : active ? 0xFFFFD4A2 : 0xFFBFA996;
        guiGraphics.m_280509_(bounds[0], bounds[1], bounds[0] + bounds[2], bounds[1] + bounds[3], fill);
        guiGraphics.m_280509_(bounds[0], bounds[1], bounds[0] + bounds[2], bounds[1] + 1,
                active ? 0xFFB17345 : 0xFF4C342A);
        drawFitted(guiGraphics, label, bounds[0] + 4, bounds[1] + 4, bounds[2] - 8, color);
    }

    private void renderList(GuiGraphics guiGraphics, int mouseX, int mouseY, int left, int top) {
        int listX = left + 10;
        int listY = top + 58;
        int totalHeight = LIST_VISIBLE_ROWS * LIST_ROW_HEIGHT;
        // Background covers all seven rows even when fewer entries exist.
        guiGraphics.m_280509_(listX - 2, listY - 3, listX + LIST_WIDTH + 2, listY + totalHeight + 1, 0xAA0B0808);

        for (int row = 0; row < LIST_VISIBLE_ROWS; row++) {
            int entryIndex = this.scrollOffset + row;
            if (entryIndex >= this.visibleRecipes.size()) {
                break;
            }

            RecipeEntry entry = this.visibleRecipes.get(entryIndex);
            int rowY = listY + row * LIST_ROW_HEIGHT;
            boolean selected = entryIndex == this.selectedIndex;
            boolean hovered = inside(mouseX, mouseY, listX, rowY, LIST_WIDTH, LIST_ROW_HEIGHT - 2);
            int fill = selected ? 0xFF3C2B25 : hovered ? 0xFF2B211F : 0xFF171111;
            guiGraphics.m_280509_(listX, rowY, listX + LIST_WIDTH, rowY + LIST_ROW_HEIGHT - 2, fill);
            // A 3 pixel strip in the entry's accent colour marks its table kind.
            guiGraphics.m_280509_(listX, rowY, listX + 3, rowY + LIST_ROW_HEIGHT - 2, entry.accentColor());
            renderStack(guiGraphics, entry.result(), listX + 6, rowY + 1, mouseX, mouseY);
            drawFitted(guiGraphics, entry.result().m_41786_(), listX + 6 + SLOT + 1, rowY + 3,
                    LIST_WIDTH - 36, 0xFFE0D1C1);
            drawFitted(guiGraphics, entry.table(), listX + 6 + SLOT + 1, rowY + 12,
                    LIST_WIDTH - 36, entry.accentColor());
        }

        if (this.visibleRecipes.size() > LIST_VISIBLE_ROWS) {
            int trackX = listX + LIST_WIDTH - 4;
            int trackY = listY;
            int trackHeight = LIST_VISIBLE_ROWS * LIST_ROW_HEIGHT - 4;
            // Math.max(1, ...) keeps the divisor non-zero, though this branch only runs with more
            // than seven entries.
            int maxScroll = Math.max(1, this.visibleRecipes.size() - LIST_VISIBLE_ROWS);
            // The 14 pixel thumb travels over 136 - 14 = 122 pixels, so with maxScroll 3 and
            // scrollOffset 3 it sits at trackY + 122.
            int thumbY = trackY + Math.round(this.scrollOffset * (float) (trackHeight - 14) / maxScroll);
            guiGraphics.m_280509_(trackX, trackY, trackX + 2, trackY + trackHeight, 0xFF241A18);
            guiGraphics.m_280509_(trackX - 1, thumbY, trackX + 3, thumbY + 14, 0xFF8A5B38);
        }
    }

    private void renderRecipe(GuiGraphics guiGraphics, int mouseX, int mouseY, int left, int top) {
        int detailX = left + 164;
        int detailY = top + 58;
        // With PANEL_WIDTH 382 and detailX at left + 164 this gives 208 pixels, reaching 10 pixels
        // short of the panel's right edge.
        int detailWidth = PANEL_WIDTH - detailX + left - 10;
        guiGraphics.m_280509_(detailX, detailY - 3, detailX + detailWidth, top + PANEL_HEIGHT - 10, 0x88100909);

        if (this.visibleRecipes.isEmpty()) {
            guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("screen.noches_muertas.recipe_viewer.empty"),
                    detailX + 8, detailY + 8, 0xFFBFA996, false);
            return;
        }

        // Clamps the selection into [0, size - 1] before get, so the lookup below stays in range
        // even if the list changed.
        this.selectedIndex = Math.max(0, Math.min(this.selectedIndex, this.visibleRecipes.size() - 1));
        RecipeEntry entry = this.visibleRecipes.get(this.selectedIndex);
        renderStack(guiGraphics, entry.result(), detailX + 8, detailY + 4, mouseX, mouseY);
        drawFitted(guiGraphics, entry.result().m_41786_(), detailX + 31, detailY + 5,
                detailWidth - 39, 0xFFE9D9C7);
        guiGraphics.m_280614_(this.f_96547_, entry.table(), detailX + 31, detailY + 16,
                entry.accentColor(), false);

        int gridX = detailX + 21;
        int gridY = detailY + 44;
        int gridPixels = GRID_SIZE * SLOT;
        guiGraphics.m_280509_(gridX - 4, gridY - 4, gridX + gridPixels + 4, gridY + gridPixels + 4, 0xFF312822);
        for (int y = 0; y < GRID_SIZE; y++) {
            for (int x = 0; x < GRID_SIZE; x++) {
                // Grid lists are row-major with 9 cells, so cell (x 2, y 1) reads index 5.
                int index = y * GRID_SIZE + x;
                int slotX = gridX + x * SLOT;
                int slotY = gridY + y * SLOT;
                renderSlot(guiGraphics, slotX, slotY);
                renderStack(guiGraphics, entry.grid().get(index), slotX + 2, slotY + 2, mouseX, mouseY);
            }
        }

        // The result slot is placed to the right of the 60 pixel grid, level with its middle row.
        int arrowX = gridX + gridPixels + 18;
        int arrowY = gridY + 21;
        guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("->"), arrowX, arrowY, 0xFFBFA996, false);
        renderSlot(guiGraphics, arrowX + 30, gridY + 19);
        renderStack(guiGraphics, entry.result(), arrowX + 32, gridY + 21, mouseX, mouseY);

        int y = gridY + gridPixels + 15;
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("screen.noches_muertas.recipe_viewer.source"),
                detailX + 8, y, 0xFFBFA996, false);
        y += 12;
        drawWrapped(guiGraphics, entry.note(), detailX + 8, y, detailWidth - 16, 0xFFD7C8B8);
    }

    private void renderSlot(GuiGraphics guiGraphics, int x, int y) {
        guiGraphics.m_280509_(x, y, x + 18, y + 18, 0xFF0F0B0A);
        guiGraphics.m_280509_(x + 1, y + 1, x + 17, y + 17, 0xFF2B211D);
        guiGraphics.m_280509_(x + 1, y + 1, x + 17, y + 2, 0xFF8A6A52);
        guiGraphics.m_280509_(x + 1, y + 1, x + 2, y + 17, 0xFF8A6A52);
        guiGraphics.m_280509_(x + 16, y + 1, x + 17, y + 17, 0xFF120D0C);
        guiGraphics.m_280509_(x + 1, y + 16, x + 17, y + 17, 0xFF120D0C);
    }

    private void renderStack(GuiGraphics guiGraphics, ItemStack stack, int x, int y, int mouseX, int mouseY) {
        if (stack.m_41619_()) {
            return;
        }

        guiGraphics.m_280480_(stack, x, y);
        guiGraphics.m_280370_(this.f_96547_, stack, x, y);
        // The 16 by 16 hover box matches the item icon drawn at (x, y).
        if (inside(mouseX, mouseY, x, y, 16, 16)) {
            this.hoveredStack = stack.m_41777_();
        }
    }

    private void drawFitted(GuiGraphics guiGraphics, Component text, int x, int y, int maxWidth, int color) {
        String value = text.getString();
        // Text that fits keeps its Component form; only text that needs shortening is redrawn as a
        // plain string.
        if (this.f_96547_.m_92895_(value) <= maxWidth) {
            guiGraphics.m_280614_(this.f_96547_, text, x, y, color, false);
            return;
        }

        String ellipsis = "...";
        // Drops one trailing character at a time until the text plus "..." fits; if nothing fits
        // the loop stops at an empty string and "..." alone is drawn.
        while (!value.isEmpty() && this.f_96547_.m_92895_(value + ellipsis) > maxWidth) {
            value = value.substring(0, value.length() - 1);
        }
        guiGraphics.m_280056_(this.f_96547_, value + ellipsis, x, y, color, false);
    }

    private void drawWrapped(GuiGraphics guiGraphics, Component text, int x, int y, int width, int color) {
        // Each wrapped line is drawn 10 pixels below the previous one.
        for (FormattedCharSequence line : this.f_96547_.m_92923_(text, width)) {
            guiGraphics.m_280649_(this.f_96547_, line, x, y, color, false);
            y += 10;
        }
    }

    /**
     * Selection and scroll go back to the top because old indexes may point past the end of the
     * new list.
     */
    private void refreshFilters() {
        this.visibleRecipes = applyFilters();
        this.selectedIndex = 0;
        this.scrollOffset = 0;
    }

    private List<RecipeEntry> applyFilters() {
        // Search is trimmed and lower-cased with Locale.ROOT, and matched as a substring of the
        // lower-cased result name, table label or id m_135815_.
        String normalizedSearch = this.search.trim().toLowerCase(Locale.ROOT);
        Item focusItem = this.focusStack.m_41619_() ? Items.f_41852_ : this.focusStack.m_41720_();

        return this.allRecipes.stream()
                .filter(entry -> switch (this.viewMode) {
                    case ALL -> true;
                    case RECIPES -> !this.focusStack.m_41619_() && entry.result().m_150930_(focusItem);
                    case USES -> !this.focusStack.m_41619_() && entry.uses(focusItem);
                })
                .filter(entry -> normalizedSearch.isEmpty()
                        || entry.result().m_41786_().getString().toLowerCase(Locale.ROOT).contains(normalizedSearch)
                        || entry.table().getString().toLowerCase(Locale.ROOT).contains(normalizedSearch)
                        || entry.id().m_135815_().toLowerCase(Locale.ROOT).contains(normalizedSearch))
                .toList();
    }

    private List<RecipeEntry> buildRecipes() {
        List<RecipeEntry> built = new ArrayList<>();
        addCraftingRecipes(built);
        addInternalRecipes(built);
        // Sorted by table label text, then by result name, so entries of the same table stay
        // together.
        built.sort(Comparator.comparing((RecipeEntry entry) -> entry.table().getString())
                .thenComparing(entry -> entry.result().m_41786_().getString()));
        // List.copyOf gives an unmodifiable list, so allRecipes cannot change after construction.
        return List.copyOf(built);
    }

    private void addCraftingRecipes(List<RecipeEntry> built) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Without f_91073_ no crafting recipes are added, and the list holds only research
        // recipes.
        if (minecraft.f_91073_ == null) {
            return;
        }

        for (CraftingRecipe recipe : minecraft.f_91073_.m_7465_()
                .m_44013_(RecipeType.f_44107_)) {
            // Only recipes whose id m_135827_ is "noches_muertas" are listed; all others are
            // skipped.
            if (!"noches_muertas".equals(recipe.m_6423_().m_135827_())) {
                continue;
            }

            ItemStack result = recipe.m_8043_(minecraft.f_91073_.m_9598_()).m_41777_();
            // Recipes whose result m_41619_ are left out, since they would give an empty list row.
            if (result.m_41619_()) {
                continue;
            }

            built.add(new RecipeEntry(recipe.m_6423_(),
                    Component.m_237115_("screen.noches_muertas.recipe_viewer.table.crafting"),
                    result,
                    craftingGrid(recipe),
                    Component.m_237115_("screen.noches_muertas.recipe_viewer.note.crafting"),
                    0xFFB9C875));
        }
    }

    private void addInternalRecipes(List<RecipeEntry> built) {
        for (InfectedResearchRecipe recipe : InfectedResearchRecipeManager.getRecipes()) {
            if (!recipe.isEnabled()) {
                continue;
            }

            // The armament check picks both the table label and the gold or blue accent colour.
            boolean armament = ArmamentRecipeManager.isArmamentResult(recipe.result());
            built.add(new RecipeEntry(recipe.id(),
                    Component.m_237115_(armament
                            ? "screen.noches_muertas.recipe_viewer.table.armament"
                            : "screen.noches_muertas.recipe_viewer.table.research"),
                    recipe.result(),
                    internalGrid(recipe),
                    Component.m_237115_(recipe.requiredResearchIds().isEmpty()
                            ? "screen.noches_muertas.recipe_viewer.note.internal_free"
                            : "screen.noches_muertas.recipe_viewer.note.internal_locked"),
                    armament ? 0xFFE3B85C : 0xFF8BA0B8));
        }
    }

    private List<ItemStack> craftingGrid(CraftingRecipe recipe) {
        List<ItemStack> grid = emptyGrid();
        List<Ingredient> ingredients = recipe.m_7527_();
        // Shaped recipes are laid out by their own width; all others are treated as 3 wide, so
        // their ingredients fill the grid in reading order.
        int recipeWidth = recipe instanceof ShapedRecipe shapedRecipe ? shapedRecipe.m_44220_() : GRID_SIZE;
        int recipeHeight = recipe instanceof ShapedRecipe shapedRecipe ? shapedRecipe.m_44221_() : GRID_SIZE;
        for (int index = 0; index < ingredients.size(); index++) {
            // For a 2 by 2 shaped recipe, ingredient 2 lands at x 0, y 1, which is grid index 3;
            // ingredients beyond the 3x3 area are dropped.
            int x = index % recipeWidth;
            int y = index / recipeWidth;
            if (x < GRID_SIZE && y < GRID_SIZE && y < recipeHeight) {
                grid.set(y * GRID_SIZE + x, representativeStack(ingredients.get(index), 1));
            }
        }
        return grid;
    }

    // Research recipes fill only the first row of the grid.
    private List<ItemStack> internalGrid(InfectedResearchRecipe recipe) {
        List<ItemStack> grid = emptyGrid();
        InfectedResearchRecipe.ResearchIngredient[] inputs = recipe.inputs();
        // Inputs past the third are not shown, so RecipeEntry.uses cannot match them either.
        for (int index = 0; index < inputs.length && index < GRID_SIZE; index++) {
            grid.set(index, representativeStack(inputs[index].ingredient(), inputs[index].count()));
        }
        return grid;
    }

    private List<ItemStack> emptyGrid() {
        List<ItemStack> grid = new ArrayList<>();
        // Holds 9 empty cells so craftingGrid and internalGrid can set cells by index without
        // bounds gaps.
        for (int index = 0; index < GRID_SIZE * GRID_SIZE; index++) {
            grid.add(ItemStack.f_41583_);
        }
        return grid;
    }

    // The first matching item stands in for the whole ingredient.
    private ItemStack representativeStack(Ingredient ingredient, int count) {
        // An ingredient with no matching stacks, or whose first stack m_41619_ or is
        // Items.f_41852_, leaves its cell empty.
        ItemStack[] stacks = ingredient.m_43908_();
        if (stacks.length == 0) {
            return ItemStack.f_41583_;
        }

        ItemStack stack = stacks[0].m_41777_();
        if (stack.m_41619_() || stack.m_150930_(Items.f_41852_)) {
            return ItemStack.f_41583_;
        }

        // Counts below 1 are raised to 1, so crafting cells, which pass 1, never show an empty
        // count.
        stack.m_41764_(Math.max(1, count));
        return stack;
    }

    private int left() {
        return (this.f_96543_ - PANEL_WIDTH) / 2;
    }

    private int top() {
        return (this.f_96544_ - PANEL_HEIGHT) / 2;
    }

    private int[] modeButtonBounds(int left, int top, int index) {
        // Buttons are 42 pixels wide and 46 apart, starting at left + 164, so button 2 begins at
        // left + 256.
        return new int[]{left + 164 + index * 46, top + 33, 42, 16};
    }

    private boolean inside(double mouseX, double mouseY, int x, int y, int width, int height) {
        // Edges are half-open: a point on the right or bottom edge counts as outside.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /**
     * ALL ignores the focus item; RECIPES keeps entries whose result matches it; USES keeps
     * entries whose grid contains it.
     */
    public enum ViewMode {
        ALL,
        RECIPES,
        USES
    }

    /**
     * One list row and its detail view: the id is used for search, the table label for sorting and
     * search, and grid always holds 9 row-major cells.
     */
    private record RecipeEntry(ResourceLocation id, Component table, ItemStack result,
                               List<ItemStack> grid, Component note, int accentColor) {
        private boolean uses(Item item) {
            // Only the representative stacks placed in the grid are checked, so an item that
            // matches an ingredient only through a later option is not found.
            return this.grid.stream().anyMatch(stack -> !stack.m_41619_() && stack.m_150930_(item));
        }
    }
}
