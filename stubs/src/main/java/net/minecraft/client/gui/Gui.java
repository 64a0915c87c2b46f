// Stand-in for Minecraft's in-game Gui (HUD): keeps the title, subtitle and action-bar message last shown.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.network.chat.Component;

public class Gui {
    protected final Minecraft f_92986_;
    protected final ItemRenderer f_92985_;
    protected int f_92989_;
    protected Component f_92990_;
    protected int f_92991_;
    protected Component f_93001_;
    protected Component f_93002_;
    protected int f_92970_;
    protected int f_92977_;
    protected int f_92978_;

    public Gui(Minecraft minecraft, ItemRenderer itemRenderer) {
        this.f_92986_ = minecraft;
        this.f_92985_ = itemRenderer;
    }

    public Font m_93082_() {
        return f_92986_.f_91062_;
    }

    public void m_93063_(Component message, boolean animate) {
        this.f_92990_ = message;
        this.f_92991_ = 60;
    }

    public void m_93055_(Component message) {
        m_93063_(message, false);
    }

    public void m_168684_(Component title) {
        this.f_93001_ = title;
        this.f_92970_ = 70;
    }

    public void m_168711_(Component subtitle) {
        this.f_93002_ = subtitle;
    }

    public void m_93006_() {
        this.f_93001_ = null;
        this.f_93002_ = null;
        this.f_92970_ = 0;
    }

    public void m_93066_() {
        if (f_92991_ > 0) f_92991_--;
        if (f_92970_ > 0 && --f_92970_ == 0) {
            f_93001_ = null;
            f_93002_ = null;
        }
        f_92989_++;
    }

    public int m_93079_() {
        return f_92989_;
    }

    /** Stand-in: the action-bar message still showing, or null. */
    public Component overlayMessage() {
        return f_92991_ > 0 ? f_92990_ : null;
    }

    /** Stand-in: the title still showing, or null. */
    public Component title() {
        return f_92970_ > 0 ? f_93001_ : null;
    }
}
