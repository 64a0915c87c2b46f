// Stand-in for Minecraft's ComponentContents: the own text of a component.
package net.minecraft.network.chat;

public interface ComponentContents {
    ComponentContents f_237124_ = () -> ""; // EMPTY

    // Stand-in: the resolved text of these contents alone (no siblings).
    String resolve();
}
