// Stand-in for Minecraft's BossEvent: a boss bar's id, name, progress, colour, overlay and flags.
package net.minecraft.world;

import java.util.UUID;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

/**
 * Unlike Minecraft's BossEvent, this stub has no getters and no darken-screen, boss-music or fog
 * flags, and each enum holds one value.
 */
public abstract class BossEvent {
    private final UUID id;
    protected Component f_18840_;
    protected float f_146638_;
    protected BossEvent.BossBarColor f_18842_;
    protected BossEvent.BossBarOverlay f_18843_;

    public BossEvent(UUID id, Component name, BossEvent.BossBarColor color, BossEvent.BossBarOverlay overlay) {
        this.id = id;
        this.f_18840_ = name;
        this.f_18842_ = color;
        this.f_18843_ = overlay;
        this.f_146638_ = 1.0F;
    }

    // setName
    public void m_6456_(Component name) { this.f_18840_ = name; }

    // setProgress
    public void m_142711_(float progress) { this.f_146638_ = progress; }

    public enum BossBarColor {
        RED("red", ChatFormatting.DARK_RED);

        private final String name;
        private final ChatFormatting formatting;

        BossBarColor(String name, ChatFormatting formatting) {
            this.name = name;
            this.formatting = formatting;
        }
    }

    public enum BossBarOverlay {
        PROGRESS("progress");

        private final String name;

        BossBarOverlay(String name) {
            this.name = name;
        }
    }
}
