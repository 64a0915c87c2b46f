// Stand-in for Minecraft's FormattedCharSequence: text laid out for drawing (text() is the stand-in accessor).
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSequence {
    // Stand-in: the characters of this sequence.
    String text();

    // forward
    static FormattedCharSequence m_13714_(String text, Style style) { return () -> text; }
}
