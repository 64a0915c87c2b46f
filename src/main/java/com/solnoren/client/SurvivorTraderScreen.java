/*
 * Shows a two-panel trading screen. The left panel pages through SurvivorTraderEntity.OFFERS six
 * at a time, each with a buy button, and the right panel lists every MATERIAL_TRADES entry with a
 * sell button. Each button sends a numeric id through clickButton. The menu's getDay() decides
 * which offers are unlocked; locked ones are drawn in locked colors and their buy buttons get
 * f_93623_ set false. offerPage is the only mutable state: the page buttons, renderOffers,
 * updateButtonState and the buy handlers all read it, and updateButtonState reruns every frame so
 * button states follow the current page and day.
 */
package com.solnoren.client;

import com.solnoren.menu.SurvivorTraderMenu;
import com.solnoren.survivor.SurvivorTraderEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class SurvivorTraderScreen extends AbstractContainerScreen<SurvivorTraderMenu> {
    private static final int LEFT_PANEL_X = 12;
    private static final int LEFT_PANEL_END_X = 204;
    private static final int RIGHT_PANEL_X = 218;
    private static final int RIGHT_PANEL_END_X = 440;
    private static final int DIVIDER_X = 210;
    /**
     * renderMaterials also derives its text width from SELL_BUTTON_X, so moving the sell buttons
     * changes how much of each material label fits.
     */
    private static final int BUY_BUTTON_X = 144;
    private static final int SELL_BUTTON_X = 366;
    private static final int TRADE_BUTTON_WIDTH = 62;
    private static final int TRADE_BUTTON_HEIGHT = 18;
    /**
     * Row r starts at ROW_START_Y + r * ROW_HEIGHT, so rows 0 to 5 start at 56, 78, 100, 122, 144
     * and 166; both panels and both button columns use this spacing.
     */
    private static final int ROW_START_Y = 56;
    private static final int ROW_HEIGHT = 22;
    private static final int PANEL_COLOR = -300083949;
    private static final int HEADER_COLOR = -11719644;
    private static final int BORDER_COLOR = -8562107;
    private static final int ROW_COLOR = 1429283616;
    private static final int ROW_LOCKED_COLOR = 1142362898;
    private static final int TEXT_COLOR = -1386558;
    private static final int MUTED_TEXT_COLOR = -4615060;
    private static final int GOOD_TEXT_COLOR = -2627459;
    private static final int LOCKED_TEXT_COLOR = -6399150;
    /**
     * PAGE_SIZE sets both how many buy buttons exist and how many offers one page shows; a row
     * maps to offer index offerPage * PAGE_SIZE + row.
     */
    private static final int PAGE_SIZE = 6;

    private final List<Button> offerButtons = new ArrayList<>();
    private final List<Button> materialButtons = new ArrayList<>();
    /**
     * Zero-based page into OFFERS, kept within 0..maxOfferPage() by the page buttons' handlers.
     */
    private int offerPage;
    private Button previousOfferPageButton;
    private Button nextOfferPageButton;

    public SurvivorTraderScreen(SurvivorTraderMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // m_7286_ uses f_97726_ and f_97727_ as the panel's width and height, 452 by 240, and
        // m_280003_ draws the title at f_97728_, f_97729_.
        this.f_97726_ = 452;
        this.f_97727_ = 240;
        this.f_97728_ = 12;
        this.f_97729_ = 9;
        // Set to zero; m_280003_ in this class never draws at f_97730_, f_97731_.
        this.f_97730_ = 0;
        this.f_97731_ = 0;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // If this method runs again, clearing keeps the lists from holding buttons from the
        // earlier run, which updateButtonState would otherwise keep changing.
        this.offerButtons.clear();
        this.materialButtons.clear();
        // Both page handlers clamp offerPage and refresh button states at once rather than waiting
        // for the next frame.
        this.previousOfferPageButton = Button.m_253074_(Component.m_237113_("<"), button -> {
                    this.offerPage = Math.max(0, this.offerPage - 1);
                    this.updateButtonState();
                })
                .m_252987_(this.f_97735_ + 164, this.f_97736_ + 31, 18, 18)
                .m_257505_(Tooltip.m_257550_(Component.m_237115_("screen.noches_muertas.survivor_trader.previous")))
                .m_253136_();
        this.nextOfferPageButton = Button.m_253074_(Component.m_237113_(">"), button -> {
                    this.offerPage = Math.min(this.maxOfferPage(), this.offerPage + 1);
                    this.updateButtonState();
                })
                .m_252987_(this.f_97735_ + 184, this.f_97736_ + 31, 18, 18)
                .m_257505_(Tooltip.m_257550_(Component.m_237115_("screen.noches_muertas.survivor_trader.next")))
                .m_253136_();
        this.m_142416_(this.previousOfferPageButton);
        this.m_142416_(this.nextOfferPageButton);

        // Menu button ids: offers start at 0, material sales start at 100.
        for (int row = 0; row < PAGE_SIZE; row++) {
            // row changes on every pass, so each lambda captures this final copy instead.
            final int offerRow = row;
            // The handler reads offerPage when clicked, not when built, so one set of six buttons
            // serves every page; on page 1, row 2 sends 0 + 6 + 2 = 8.
            Button button = Button.m_253074_(Component.m_237115_("screen.noches_muertas.survivor_trader.buy"),
                            ignored -> this.clickButton(0 + this.offerPage * PAGE_SIZE + offerRow))
                    .m_252987_(this.f_97735_ + BUY_BUTTON_X, this.f_97736_ + ROW_START_Y + row * ROW_HEIGHT, TRADE_BUTTON_WIDTH, TRADE_BUTTON_HEIGHT)
                    .m_253136_();
            this.offerButtons.add(button);
            this.m_142416_(button);
        }

        // Material rows are not paged: there is one sell button per MATERIAL_TRADES entry, and row
        // 3 sends id 103.
        for (int row = 0; row < SurvivorTraderEntity.MATERIAL_TRADES.size(); row++) {
            final int materialRow = row;
            Button button = Button.m_253074_(Component.m_237115_("screen.noches_muertas.survivor_trader.sell"),
                            ignored -> this.clickButton(100 + materialRow))
                    .m_252987_(this.f_97735_ + SELL_BUTTON_X, this.f_97736_ + ROW_START_Y + row * ROW_HEIGHT, TRADE_BUTTON_WIDTH, TRADE_BUTTON_HEIGHT)
                    .m_253136_();
            this.materialButtons.add(button);
            this.m_142416_(button);
        }

        // Sets button states for the current page and day before the first frame is drawn.
        this.updateButtonState();
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Every coordinate here adds f_97735_ and f_97736_; each call takes two corners and a
        // color.
        int x = this.f_97735_;
        int y = this.f_97736_;
        guiGraphics.m_280509_(x, y, x + this.f_97726_, y + this.f_97727_, PANEL_COLOR);
        guiGraphics.m_280509_(x, y, x + this.f_97726_, y + 24, HEADER_COLOR);
        guiGraphics.m_280509_(x, y, x + this.f_97726_, y + 1, BORDER_COLOR);
        guiGraphics.m_280509_(x, y + this.f_97727_ - 1, x + this.f_97726_, y + this.f_97727_, BORDER_COLOR);
        guiGraphics.m_280509_(x, y, x + 1, y + this.f_97727_, BORDER_COLOR);
        guiGraphics.m_280509_(x + this.f_97726_ - 1, y, x + this.f_97726_, y + this.f_97727_, BORDER_COLOR);
        // The left box runs from 4 above the first row to 2 below the sixth, y 52 to 190; the
        // right box reaches 22 further, to 212.
        guiGraphics.m_280509_(x + LEFT_PANEL_X, y + ROW_START_Y - 4, x + LEFT_PANEL_END_X, y + ROW_START_Y + PAGE_SIZE * ROW_HEIGHT + 2, 1428428564);
        guiGraphics.m_280509_(x + RIGHT_PANEL_X, y + ROW_START_Y - 4, x + RIGHT_PANEL_END_X, y + ROW_START_Y + PAGE_SIZE * ROW_HEIGHT + 24, 1428428564);
        guiGraphics.m_280509_(x + DIVIDER_X, y + 30, x + DIVIDER_X + 1, y + 220, BORDER_COLOR);
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Unlike m_7286_ and the buttons, coordinates in this method carry no f_97735_ or f_97736_
        // offset.
        guiGraphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, TEXT_COLOR, false);
        // The day label starts at f_97726_ - 76, which is 376 for the 452-wide panel.
        guiGraphics.m_280614_(this.f_96547_, Component.m_237110_("screen.noches_muertas.survivor_trader.day", this.f_97732_.getDay()),
                this.f_97726_ - 76, 9, GOOD_TEXT_COLOR, false);
        this.drawTrimmed(guiGraphics, Component.m_237115_("screen.noches_muertas.survivor_trader.offers"), 14, 34, 116, TEXT_COLOR);
        // With 13 offers, page 0 shows "1/3", because maxOfferPage() returns 2.
        guiGraphics.m_280614_(this.f_96547_, Component.m_237113_((this.offerPage + 1) + "/" + (this.maxOfferPage() + 1)), 134, 35, MUTED_TEXT_COLOR, false);
        this.drawTrimmed(guiGraphics, Component.m_237115_("screen.noches_muertas.survivor_trader.materials"), 220, 34, 142, TEXT_COLOR);
        this.renderOffers(guiGraphics);
        this.renderMaterials(guiGraphics);
        this.drawTrimmed(guiGraphics, Component.m_237115_("screen.noches_muertas.survivor_trader.hint"), 14, 218, this.f_97726_ - 28, MUTED_TEXT_COLOR);
    }

    /**
     * Always draws six row backgrounds; rows past the end of OFFERS get only the locked background
     * and no item or text.
     */
    private void renderOffers(GuiGraphics guiGraphics) {
        int start = this.offerPage * PAGE_SIZE;
        for (int row = 0; row < PAGE_SIZE; row++) {
            int index = start + row;
            int y = ROW_START_Y + row * ROW_HEIGHT;
            boolean present = index < SurvivorTraderEntity.OFFERS.size();
            // This uses the same unlock test as updateButtonState, so row colors and buy button
            // states agree.
            boolean unlocked = present && SurvivorTraderEntity.OFFERS.get(index).isUnlocked(this.f_97732_.getDay());
            guiGraphics.m_280509_(14, y - 2, 141, y + 18, unlocked ? ROW_COLOR : ROW_LOCKED_COLOR);
            if (!present) {
                continue;
            }
            SurvivorTraderEntity.TradeOffer offer = SurvivorTraderEntity.OFFERS.get(index);
            // The stack exists only to draw the icon and name, sized to the offer's count.
            ItemStack stack = new ItemStack(offer.item().get(), offer.count());
            guiGraphics.m_280480_(stack, 18, y);
            this.drawTrimmed(guiGraphics, stack.m_41786_(), 39, y, 97, unlocked ? TEXT_COLOR : LOCKED_TEXT_COLOR);
            // Unlocked rows show the emerald cost, and locked rows show the minimum day instead.
            Component cost = unlocked
                    ? Component.m_237110_("screen.noches_muertas.survivor_trader.cost", offer.emeraldCost())
                    : Component.m_237110_("screen.noches_muertas.survivor_trader.locked_day", offer.minDay());
            this.drawTrimmed(guiGraphics, cost, 39, y + 9, 97, unlocked ? GOOD_TEXT_COLOR : LOCKED_TEXT_COLOR);
        }
    }

    /**
     * Draws every material trade in order with no paging, using the same row spacing as the
     * offers.
     */
    private void renderMaterials(GuiGraphics guiGraphics) {
        for (int row = 0; row < SurvivorTraderEntity.MATERIAL_TRADES.size(); row++) {
            int y = ROW_START_Y + row * ROW_HEIGHT;
            SurvivorTraderEntity.MaterialTrade trade = SurvivorTraderEntity.MATERIAL_TRADES.get(row);
            ItemStack stack = new ItemStack(trade.item().get(), trade.materialCost());
            guiGraphics.m_280509_(220, y - 2, 362, y + 18, ROW_COLOR);
            guiGraphics.m_280480_(stack, 226, y);
            int textX = 248;
            // 366 - 248 - 8 = 110 pixels, ending 8 short of the sell button.
            int textWidth = SELL_BUTTON_X - textX - 8;
            // The first line reads "x", the material count and a space, then a copy of the item
            // name.
            this.drawTrimmed(guiGraphics, Component.m_237113_("x" + trade.materialCost() + " ").m_7220_(stack.m_41786_().m_6881_()),
                    textX, y, textWidth, TEXT_COLOR);
            this.drawTrimmed(guiGraphics, Component.m_237110_("screen.noches_muertas.survivor_trader.reward", trade.emeraldReward()),
                    textX, y + 9, textWidth, GOOD_TEXT_COLOR);
        }
    }

    /**
     * Measures the plain string and, if it is wider than maxWidth, cuts it to leave room for "..."
     * and appends that. Math.max keeps the cut width at zero when maxWidth is narrower than "...",
     * so only "..." shows. Styling in the Component is lost because only getString() is drawn.
     */
    private void drawTrimmed(GuiGraphics guiGraphics, Component text, int x, int y, int maxWidth, int color) {
        String value = text.getString();
        if (this.f_96547_.m_92895_(value) > maxWidth) {
            value = this.f_96547_.m_92834_(value, Math.max(0, maxWidth - this.f_96547_.m_92895_("..."))) + "...";
        }
        guiGraphics.m_280056_(this.f_96547_, value, x, y, color, false);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Refreshing every frame lets a change in getDay() enable a buy button without reopening
        // the screen.
        this.updateButtonState();
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    /**
     * Sends the id together with the menu's f_38840_; if f_96541_ or its f_91072_ is null, the
     * click does nothing.
     */
    private void clickButton(int id) {
        if (this.f_96541_ != null && this.f_96541_.f_91072_ != null) {
            this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, id);
        }
    }

    /**
     * Buy button f_93623_ needs both a present offer and an unlocked day. Buy button f_93624_
     * needs only presence, so a locked offer keeps its button with f_93623_ false, while rows past
     * the end get both flags false.
     */
    private void updateButtonState() {
        int start = this.offerPage * PAGE_SIZE;
        for (int row = 0; row < this.offerButtons.size(); row++) {
            int index = start + row;
            boolean active = index < SurvivorTraderEntity.OFFERS.size()
                    && SurvivorTraderEntity.OFFERS.get(index).isUnlocked(this.f_97732_.getDay());
            this.offerButtons.get(row).f_93623_ = active;
            this.offerButtons.get(row).f_93624_ = index < SurvivorTraderEntity.OFFERS.size();
        }
        for (Button materialButton : this.materialButtons) {
            // Sell buttons are never disabled here, whatever the day.
            materialButton.f_93623_ = true;
        }
        // These null checks cover calls made before m_7856_ has built the page buttons.
        if (this.previousOfferPageButton != null) {
            this.previousOfferPageButton.f_93623_ = this.offerPage > 0;
        }
        if (this.nextOfferPageButton != null) {
            this.nextOfferPageButton.f_93623_ = this.offerPage < this.maxOfferPage();
        }
    }

    /**
     * The integer division truncates toward zero: 13 offers give 12 / 6 = 2, six give 0, and zero
     * offers give -1 / 6 = 0, so there is always at least page 0.
     */
    private int maxOfferPage() {
        return Math.max(0, (SurvivorTraderEntity.OFFERS.size() - 1) / PAGE_SIZE);
    }
}
