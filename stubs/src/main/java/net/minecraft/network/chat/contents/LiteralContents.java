// Stand-in for Minecraft's LiteralContents: fixed text.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public record LiteralContents(String text) implements ComponentContents {
    @Override public String resolve() { return text; }
    @Override public String toString() { return "literal{" + text + "}"; }
}
