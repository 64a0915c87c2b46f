// Stand-in for Minecraft's Font: every character is 6 px wide (lines 9 px high); no glyphs are drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import org.joml.Matrix4f;

public class Font {
    public static final int CHAR_WIDTH = 6;
    /** Stand-in: text drawn in the world (name tags) through drawInBatch since the last frame began. */
    public final List<String> drawnInWorld = new ArrayList<>();

    public static String text(FormattedText text) {
        if (text == null) return "";
        return text.getString();
    }

    public int m_92895_(String text) {
        // Every code point counts as 6 px, formatting codes included; the game adds each glyph's
        // own advance and skips § formatting codes.
        return text == null ? 0 : text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    public int m_92852_(FormattedText text) {
        return m_92895_(text(text));
    }

    public String m_92834_(String text, int maxWidth) {
        int chars = Math.max(0, maxWidth / CHAR_WIDTH);
        return text.length() <= chars ? text : text.substring(0, chars);
    }

    /** Splits text into lines no wider than maxWidth, breaking at spaces (or mid-word when a word is too long). */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String line : splitToStrings(text(text), maxWidth)) lines.add(FormattedCharSequence.m_13714_(line, Style.f_131099_));
        return lines;
    }

    /** Stand-in: the word-wrapping rule shared by split and the tooltip renderer. */
    public static List<String> splitToStrings(String text, int maxWidth) {
        int maxChars = Math.max(1, maxWidth / CHAR_WIDTH);
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ", -1)) {
                while (word.length() > maxChars) {
                    if (line.length() > 0) {
                        lines.add(line.toString());
                        line.setLength(0);
                    }
                    lines.add(word.substring(0, maxChars));
                    word = word.substring(maxChars);
                }
                if (line.length() == 0) {
                    line.append(word);
                } else if (line.length() + 1 + word.length() <= maxChars) {
                    line.append(' ').append(word);
                } else {
                    lines.add(line.toString());
                    line.setLength(0);
                    line.append(word);
                }
            }
            lines.add(line.toString());
        }
        return lines;
    }

    public int m_272077_(Component text, float x, float y, int color, boolean dropShadow, Matrix4f matrix,
                         MultiBufferSource buffer, DisplayMode mode, int backgroundColor, int packedLight) {
        return m_271703_(text(text), x, y, color, dropShadow, matrix, buffer, mode, backgroundColor, packedLight);
    }

    public int m_271703_(String text, float x, float y, int color, boolean dropShadow, Matrix4f matrix,
                         MultiBufferSource buffer, DisplayMode mode, int backgroundColor, int packedLight) {
        // Colour, matrix, buffer, mode, background colour and light are ignored, so no background
        // box is drawn where the game would fill one for a non-zero background colour.
        drawnInWorld.add(text);
        return (int) x + m_92895_(text) + (dropShadow ? 1 : 0);
    }

    public enum DisplayMode { NORMAL, SEE_THROUGH }
}
