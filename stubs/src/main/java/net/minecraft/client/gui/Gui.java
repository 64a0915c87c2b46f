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

    public Gui(Minecraft minecraft, ItemRenderer itemRenderer) {
        this.f_92986_ = minecraft;
        this.f_92985_ = itemRenderer;
    }

    public void m_93063_(Component message, boolean animate) {
        this.f_92990_ = message;
        // The animate flag is ignored; the game keeps it to cycle the message's colour while it is
        // shown.
        this.f_92991_ = 60;
    }

    public void m_93066_() {
        if (f_92991_ > 0) f_92991_--;
        if (f_92970_ > 0 && --f_92970_ == 0) {
            f_93001_ = null;
            f_93002_ = null;
        }
        f_92989_++;
    }
}
