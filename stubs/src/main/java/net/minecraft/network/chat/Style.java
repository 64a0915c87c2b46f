// Stand-in for Minecraft's Style: colour and formatting of text (kept, but only text matters here).
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;
import net.minecraft.ChatFormatting;

public class Style {
    public static final Style f_131099_ = new Style(null, EnumSet.noneOf(ChatFormatting.class)); // EMPTY
    private final Integer color;
    private final Set<ChatFormatting> formats;

    private Style(Integer color, Set<ChatFormatting> formats) {
        this.color = color;
        this.formats = formats;
    }

    public Integer getColorValue() { return color; }
    public boolean m_131154_() { return formats.contains(ChatFormatting.BOLD); }   // isBold
    public boolean m_131161_() { return formats.contains(ChatFormatting.ITALIC); } // isItalic

    public Style m_178520_(int rgb) { return new Style(rgb, formats); } // withColor(int)
    public Style m_131136_(Boolean on) { return with(ChatFormatting.BOLD, on); }   // withBold
    public Style m_131155_(Boolean on) { return with(ChatFormatting.ITALIC, on); } // withItalic

    // withColor(ChatFormatting) / applyFormat: a colour replaces the colour, a format adds, RESET clears
    public Style m_131140_(ChatFormatting f) {
        if (f == ChatFormatting.RESET) return f_131099_;
        if (f.m_126664_()) return new Style(f.m_126665_(), formats);
        return with(f, true);
    }
    /**
     * Same as applyFormat here, so a colour keeps any bold and italic already set; the game's
     * legacy form clears the other formats when a colour is applied.
     */
    public Style m_131157_(ChatFormatting f) { return m_131140_(f); } // applyLegacyFormat
    public Style m_131152_(ChatFormatting... fs) { Style s = this; for (ChatFormatting f : fs) s = s.m_131140_(f); return s; } // applyFormats

    private Style with(ChatFormatting f, Boolean on) {
        Set<ChatFormatting> copy = EnumSet.noneOf(ChatFormatting.class);
        copy.addAll(formats);
        if (Boolean.TRUE.equals(on)) copy.add(f); else copy.remove(f);
        return new Style(color, copy);
    }

    @Override public boolean equals(Object o) { return o instanceof Style s && Objects.equals(s.color, color) && s.formats.equals(formats); }
    @Override public int hashCode() { return Objects.hash(color, formats); }
}
