// Stand-in for Minecraft's MutableComponent: a component with style and siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    public MutableComponent(ComponentContents contents, List<Component> siblings, Style style) {
        this.contents = contents;
        this.siblings.addAll(siblings);
        this.style = style;
    }

    // create
    public static MutableComponent m_237204_(ComponentContents contents) {
        return new MutableComponent(contents, List.of(), Style.f_131099_);
    }

    @Override public ComponentContents m_214077_() { return contents; }
    @Override public Style m_7383_() { return style; }
    /**
     * Returns a read-only view here, whereas the game returns the live sibling list, which callers
     * can change directly.
     */
    @Override public List<Component> m_7360_() { return Collections.unmodifiableList(siblings); }

    public MutableComponent m_6270_(Style style) { this.style = style; return this; }                        // setStyle
    public MutableComponent m_7220_(Component sibling) { siblings.add(sibling); return this; }              // append
    public MutableComponent m_130946_(String text) { return m_7220_(Component.m_237113_(text)); }           // append(String)
    public MutableComponent m_130940_(ChatFormatting f) { return m_6270_(style.m_131157_(f)); }             // withStyle(ChatFormatting)
    public MutableComponent m_130944_(ChatFormatting... fs) { return m_6270_(style.m_131152_(fs)); }        // withStyle(ChatFormatting...)

    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent c && c.contents.equals(contents) && c.style.equals(style) && c.siblings.equals(siblings);
    }
    @Override public int hashCode() { return contents.hashCode() * 31 + siblings.hashCode(); }
    /**
     * Gives the plain text here, whereas the game's toString prints the contents, style and
     * siblings.
     */
    @Override public String toString() { return getString(); }
}
