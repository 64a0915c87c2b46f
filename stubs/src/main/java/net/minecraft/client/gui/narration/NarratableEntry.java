// Stand-in for Minecraft's NarratableEntry: widgets that narrators could read (no narration here).
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
