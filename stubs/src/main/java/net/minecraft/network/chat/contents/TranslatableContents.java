// Stand-in for Minecraft's TranslatableContents: a lang key with arguments, resolved through Language.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.FormattedText;

public class TranslatableContents implements ComponentContents {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    public static final Object[] f_237494_ = new Object[0]; // NO_ARGS
    private final String key;
    private final String fallback;
    private final Object[] args;

    public TranslatableContents(String key, String fallback, Object[] args) {
        this.key = key;
        this.fallback = fallback;
        this.args = args == null ? f_237494_ : args;
    }

    public String m_237508_() { return key; }       // getKey
    public Object[] m_237523_() { return args; }    // getArgs
    public String m_264577_() { return fallback; }  // getFallback

    @Override
    public String resolve() {
        Language lang = Language.m_128107_();
        String pattern = fallback != null ? lang.m_118919_(key, fallback) : lang.m_6834_(key);
        return format(pattern, args);
    }

    // Fills %s / %1$s / %% the way the game's TranslatableContents does; unused or missing args read as empty.
    public static String format(String pattern, Object[] args) {
        Matcher m = FORMAT.matcher(pattern);
        StringBuilder out = new StringBuilder();
        int next = 0, last = 0;
        while (m.find()) {
            out.append(pattern, last, m.start());
            last = m.end();
            String conv = m.group(2);
            if ("%".equals(conv) && m.group(1) == null) { out.append('%'); continue; }
            // Any conversion other than s or %% is copied out as written here; the game treats
            // such a pattern as malformed instead of filling it.
            if (!"s".equals(conv)) { out.append(m.group()); continue; }
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (index >= 0 && index < args.length) out.append(argText(args[index]));
        }
        out.append(pattern.substring(last));
        return out.toString();
    }

    private static String argText(Object arg) {
        if (arg instanceof FormattedText text) return text.getString();
        return String.valueOf(arg);
    }

    /**
     * Ignores the fallback here, unlike the game, whose equality also compares it.
     */
    @Override public boolean equals(Object o) { return o instanceof TranslatableContents t && t.key.equals(key) && Arrays.equals(t.args, args); }
    @Override public int hashCode() { return key.hashCode() * 31 + Arrays.hashCode(args); }
    @Override public String toString() { return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}"; }
}
